/*
 * Walks one script through the prompter feature in a single test. PrompterCreateActivity returns
 * the script as a PrompterEntity once a title is set, and PrompterPreviewActivity plays it. The
 * setting dialog then repaints it, FloatManager floats it, and FloatServices adds a draggable
 * overlay window. The test object itself subscribes to the default EventBus to catch what the
 * preview posts. It raises the VIP level of the shared user data from LocalData midway, so the
 * steps depend on running in the order written. AppSession.idle advances time for the countdown
 * and the scrolling.
 */
package com.xs.prompter.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.daldazo.video.AppSession;
import com.daldazo.video.ui.Shell;
import com.dalmeren.common.entity.AppUserInfo;
import com.dalmeren.data.LocalData;
import com.dalmeren.teleprompter.service.FloatServices;
import com.lzf.easyfloat.EasyFloat;
import com.xs.prompter.R;
import com.xs.prompter.entity.PrompterEntity;
import com.xs.prompter.fragment.CountTimeDialog;
import com.xs.prompter.fragment.PrompterSettingDialogFragment;
import com.xs.prompter.util.LocalShared;
import com.xs.prompter.view.AutoScrollView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A script written, played after the countdown (VIP only), shown in the floating prompter and the overlay. */
@RunWith(RobolectricTestRunner.class)
public class PrompterTest {
    /**
     * Filled by onPrompter only while this test is registered on the default EventBus, which
     * covers the first play tap alone.
     */
    private final List<PrompterEntity> posted = new ArrayList<>();

    @Subscribe
    public void onPrompter(PrompterEntity entity) {
        posted.add(entity);
    }

    @Test
    public void scriptIsWrittenPlayedAndFloated() throws Exception {
        Shell.home();
        StringBuilder script = new StringBuilder();
        // Eighty lines make the script long enough to scroll, so the play check can see it move
        // before it reaches the bottom.
        for (int i = 1; i <= 80; i++) {
            script.append("第").append(i).append("行台词\n");
        }

        // write: nothing is returned while the title is empty
        PrompterCreateActivity create = Robolectric.buildActivity(PrompterCreateActivity.class).setup().get();
        ((EditText) create.findViewById(R.id.content_et)).setText(script);
        create.findViewById(R.id.base_right_tv).performClick();
        assertFalse(create.isFinishing());
        ((EditText) create.findViewById(R.id.text_title_et)).setText(" 开场白 ");
        create.findViewById(R.id.base_right_tv).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(create).getResultCode());
        // The result is read under the class's simple name, while the preview below is started
        // with the full class name as its key, so the two activities use different extra keys.
        PrompterEntity entity = (PrompterEntity) shadowOf(create).getResultIntent().getSerializableExtra(PrompterEntity.class.getSimpleName());
        assertEquals("开场白", entity.getTitle());
        assertEquals(script.toString().trim(), entity.getContent());

        // play: a non-VIP account is turned back (an empty PrompterEntity on the EventBus), a VIP one scrolls after 3-2-1
        Intent play = new Intent(RuntimeEnvironment.getApplication(), PrompterPreviewActivity.class)
                .putExtra(PrompterEntity.class.getName(), entity);
        PrompterPreviewActivity preview = Robolectric.buildActivity(PrompterPreviewActivity.class, play).setup().get();
        assertEquals("开场白", ((TextView) preview.findViewById(R.id.prompter_preview_title)).getText().toString());
        AutoScrollView scroll = preview.findViewById(R.id.scrollView);
        // Unregistering in finally takes this object off the default bus even if the click throws,
        // so later posts cannot reach the list.
        EventBus.getDefault().register(this);
        try {
            preview.findViewById(R.id.prompter_preview).performClick();
        } finally {
            EventBus.getDefault().unregister(this);
        }
        assertEquals(1, posted.size());
        // A null title marks the empty entity that turns away the non-VIP account.
        assertNull(posted.get(0).getTitle());

        Thread.sleep(450); // the buttons drop taps within 400 ms (wall clock) of the last one
        ((AppUserInfo) LocalData.get().getUserInfo()).setVipLevel(AppUserInfo.VIP_LEVEL_PAY); // test-only VIP
        preview.findViewById(R.id.prompter_preview).performClick();
        // Commits the pending dialog transaction now, so the countdown is the first fragment in
        // the list.
        preview.getSupportFragmentManager().executePendingTransactions();
        Fragment countdown = preview.getSupportFragmentManager().getFragments().get(0);
        assertTrue(countdown instanceof CountTimeDialog);
        assertEquals("3", ((TextView) countdown.requireView().findViewById(R.id.count_view_tv)).getText().toString());
        // Up to 300 frames of 16 ms allow 4.8 s for the 3-2-1 countdown, and the loop stops as
        // soon as the dialog is removed.
        for (int frame = 0; frame < 300 && countdown.isAdded(); frame++) {
            draw(((CountTimeDialog) countdown).requireDialog().getWindow().getDecorView());
            AppSession.idle(16);
        }
        assertFalse(countdown.isAdded());
        AppSession.idle(1000);
        assertTrue(scroll.getScrollY() > 0);
        // played to its end, the script leaves the main thread as it was
        for (int step = 0; step < 1000 && !scroll.isAtBottom(); step++) {
            AppSession.idle(100);
        }
        assertTrue(scroll.isAtBottom());
        // The flag is read on the test's own thread, which is the main thread here, after playback
        // has ended.
        assertFalse(Thread.currentThread().isInterrupted());

        // settings: the colours of assets/color.txt; a picked colour is kept and paints the script
        Thread.sleep(450);
        preview.findViewById(R.id.prompter_setting).performClick();
        // The dialog is found under the empty tag, so it must have been shown with that tag.
        PrompterSettingDialogFragment setting = (PrompterSettingDialogFragment) preview.getSupportFragmentManager().findFragmentByTag("");
        View panel = setting.requireDialog().getWindow().getDecorView();
        // The dialog window is measured and laid out by hand at 1080 wide so that the RecyclerView
        // creates child views; without a layout, getChildAt(2) would return nothing to click.
        panel.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        panel.layout(0, 0, 1080, panel.getMeasuredHeight());
        RecyclerView colors = panel.findViewById(R.id.rv);
        assertEquals(10, colors.getAdapter().getItemCount());
        colors.getChildAt(2).performClick();
        assertEquals("FD4274", LocalShared.INSTANCE.getSettingColor());
        // The stored hex has no alpha, and the text colour gets full alpha: FD4274 becomes
        // 0xFFFD4274.
        assertEquals(0xFFFD4274, ((TextView) preview.findViewById(R.id.prompter_preview_content)).getCurrentTextColor());

        // the floating prompter shows the script; minimised it leaves an icon that brings it back
        Context app = RuntimeEnvironment.getApplication();
        // This shadow records the windows added through the app's window manager, and find and
        // findOrNull search them by view id.
        ShadowWindowManagerImpl windows = Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE));
        // The float is shown under the tag "prompter", the same tag passed to EasyFloat.isShow.
        new FloatManager(preview, entity, R.drawable.prompter_ico_yulan_nor).showPrompterFloat("prompter");
        // The lookup uses the minimise button's id and returns the float's root view, in which the
        // content view must show the whole script.
        View floating = find(windows, R.id.prompter_ico_zuixiaohua);
        assertEquals(entity.getContent(), ((TextView) floating.findViewById(R.id.prompter_preview_content)).getText().toString());
        assertTrue(EasyFloat.isShow("prompter"));
        Thread.sleep(450);
        // Minimising must hide the float and add a window holding minIv; clicking that window
        // shows the float again.
        floating.findViewById(R.id.prompter_ico_zuixiaohua).performClick();
        assertFalse(EasyFloat.isShow("prompter"));
        find(windows, R.id.minIv).performClick();
        assertTrue(EasyFloat.isShow("prompter"));

        // the overlay service adds its window when the app may draw over others; "关闭" takes it away
        ShadowSettings.setCanDrawOverlays(true);
        Robolectric.buildService(FloatServices.class).create().startCommand(0, 1);
        View overlay = find(windows, com.dalmeren.ui.R.id.closeMenu);
        // dragged by the finger, the window follows it
        overlay.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 300, 0));
        overlay.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_MOVE, 130, 360, 0));
        assertEquals(30, ((WindowManager.LayoutParams) overlay.getLayoutParams()).x);
        assertEquals(60, ((WindowManager.LayoutParams) overlay.getLayoutParams()).y);
        overlay.findViewById(com.dalmeren.ui.R.id.closeMenu).performClick();
        // The lookup searches only the windows the manager still holds, so a null result means the
        // overlay's window was removed, not merely hidden.
        assertNull(findOrNull(windows, com.dalmeren.ui.R.id.closeMenu));
    }

    private static void draw(View view) {
        // Views of zero size are skipped because Bitmap.createBitmap throws for a zero width or
        // height.
        if (view.getWidth() > 0 && view.getHeight() > 0) {
            view.draw(new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888)));
        }
    }

    private static View find(ShadowWindowManagerImpl windows, int id) {
        View view = findOrNull(windows, id);
        assertNotNull(view);
        return view;
    }

    /** The window (its root view) that holds the view of this id. */
    private static View findOrNull(ShadowWindowManagerImpl windows, int id) {
        // Returns the root of the first window whose tree holds the id, so callers get the whole
        // window rather than the view with that id.
        for (View root : windows.getViews()) {
            if (root.findViewById(id) != null) {
                return root;
            }
        }
        return null;
    }
}
