/*
 * Exercises BaseActivity's checkUserLogin and checkUserVip on a minimal subclass, recording the
 * MessageEvent codes they post on the default EventBus. setUp builds the activity first and then
 * registers the test as a subscriber; tearDown unregisters it and clears the user. This keeps the
 * shared LocalData and EventBus singletons from carrying state into other tests.
 */
package com.dalmeren.common;

import com.dalmeren.common.entity.AppUserInfo;
import com.dalmeren.data.LocalData;
import com.dalmeren.data.MessageEvent;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The login gate and the VIP gate that every screen inherits from BaseActivity. */
@RunWith(RobolectricTestRunner.class)
public class BaseActivityGateTest {
    /**
     * A concrete subclass with an empty initViews, so that only the inherited gate logic runs.
     */
    public static class Screen extends BaseActivity {
        @Override
        protected void initViews() {
        }
    }

    /**
     * Event codes in the order they were posted; the VIP loop clears them for each level.
     */
    private final List<Integer> events = new ArrayList<>();
    private BaseActivity screen;

    /**
     * EventBus finds this handler by the annotation, and with its default posting thread mode it
     * runs inside post, so codes are present right after each check.
     */
    @Subscribe
    public void onEvent(MessageEvent event) {
        events.add(event.getCode());
    }

    @Before
    public void setUp() {
        screen = Robolectric.buildActivity(Screen.class).setup().get();
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        // The default EventBus lives for the whole process, so without unregistering, this
        // instance would keep receiving events from later tests.
        EventBus.getDefault().unregister(this);
        LocalData.get().setUserInfo(null);
    }

    /** Without an account both checks fail with NEED_LOGIN only, and the stored token is wiped. */
    @Test
    public void signedOutUserGetsNeedLoginAndIsLoggedOut() {
        LocalData.get().setUserInfo(null);
        // A leftover token is planted so the test can see that a failed login check resets it to
        // an empty string.
        LocalData.get().setToken("stale-token");
        assertFalse(screen.checkUserLogin());
        assertFalse(screen.checkUserVip());
        assertTrue(events.contains(MessageEvent.NEED_LOGIN));
        assertFalse(events.contains(MessageEvent.NEED_PAY));
        assertEquals("", LocalData.get().getToken());
        assertNull(LocalData.get().getUserInfo());
    }

    /** Only levels 1 (paid) and 2 (forever) are VIP; any other level meets NEED_PAY. */
    @Test
    public void onlyPaidAndForeverLevelsPassTheVipGate() {
        // Levels -1 to 3 cover both VIP levels and the values on each side of them.
        for (int level = -1; level <= 3; level++) {
            LocalData.get().setUserInfo(new Gson().fromJson("{\"id\":\"u\",\"vipLevel\":" + level + "}", AppUserInfo.class));
            events.clear();
            boolean vip = level == AppUserInfo.VIP_LEVEL_PAY || level == AppUserInfo.VIP_LEVEL_FOREVER;
            assertEquals("level " + level, vip, screen.checkUserVip());
            assertEquals("level " + level, !vip, events.contains(MessageEvent.NEED_PAY));
            assertFalse(events.contains(MessageEvent.NEED_LOGIN));
        }
    }
}
