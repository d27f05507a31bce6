/*
 * Checks LimitConfig's per-account trial counts against whichever user LocalData holds: two saves
 * and five tries per function for non-VIP accounts, one extra try for rating, and no limit for VIP
 * or signed-out users. The store helper rebuilds the expected count file path, so the test can
 * read the Base64 JSON it holds and check that VIP accounts write none. Each test signs out
 * afterwards so the shared LocalData user does not leak into other tests.
 */
package com.dalmeren.data;

import android.os.Environment;
import android.util.Base64;

import com.dalmeren.common.entity.AppUserInfo;
import com.dalmeren.util.FileUtils;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import static com.dalmeren.data.LimitConfig.Option.ADD;
import static com.dalmeren.data.LimitConfig.Option.NONE;
import static com.dalmeren.data.LimitConfig.Option.SUBTRACT;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The trial counts (save quota and experience quota) that LimitConfig keeps per account, and the file it keeps them in. */
@RunWith(RobolectricTestRunner.class)
public class LimitConfigTest {
    /**
     * A singleton shared by every test, so each test uses its own account ids to keep counts
     * apart.
     */
    private final LimitConfig limit = LimitConfig.getInstance();

    private static AppUserInfo user(String id, int vipLevel) {
        return new Gson().fromJson("{\"id\":\"" + id + "\",\"vipLevel\":" + vipLevel + "}", AppUserInfo.class);
    }

    private static File store(String id) {
        // String.hashCode can be negative, so the file name can start with a minus sign.
        String name = (RuntimeEnvironment.getApplication().getPackageName() + id).hashCode() + ".dat";
        return new File(Environment.getExternalStorageDirectory(), ".sysfun/" + name);
    }

    @After
    public void signOut() {
        LocalData.get().setUserInfo(null);
    }

    /** A non-VIP account saves twice, counted in its own Base64 JSON file in /sdcard/.sysfun. */
    @Test
    public void saveQuotaIsTwoPerAccount() {
        LocalData.get().setUserInfo(user("saver", AppUserInfo.VIP_LEVEL_UN_PAY));
        assertTrue(limit.hasSaveQuota("videoSave"));
        // Two subtractions use up the quota of two; the third leaves the stored count at 0 rather
        // than taking it to -1.
        limit.updateCount("videoSave", SUBTRACT);
        assertTrue(limit.hasSaveQuota("videoSave"));
        limit.updateCount("videoSave", SUBTRACT);
        assertFalse(limit.hasSaveQuota("videoSave"));
        limit.updateCount("videoSave", SUBTRACT);
        String json = new String(Base64.decode(FileUtils.readFile(store("saver").getPath()), Base64.DEFAULT));
        assertEquals("{\"videoSave\":\"0\"}", json);

        // A different id reads a different file, so its quota is still full.
        LocalData.get().setUserInfo(user("other", AppUserInfo.VIP_LEVEL_UN_PAY));
        assertTrue(limit.hasSaveQuota("videoSave"));
    }

    /** Five tries per function; rating the app adds one more, only once; functions count apart. */
    @Test
    public void experienceQuotaIsFiveAndRatingAddsOneOnce() {
        LocalData.get().setUserInfo(user("trier", AppUserInfo.VIP_LEVEL_UN_PAY));
        assertTrue(limit.isCommentFree("videoExtract"));
        for (int i = 0; i < 5; i++) {
            assertTrue(limit.hasExperienceQuota("videoExtract"));
            limit.updateCounts("videoExtract", SUBTRACT, NONE);
        }
        assertFalse(limit.hasExperienceQuota("videoExtract"));
        assertTrue(limit.hasExperienceQuota("textTranslate"));

        // After five uses the count is 0; rating adds one, making 1, so one more try is allowed
        // and isCommentFree turns false.
        limit.updateCounts("videoExtract", ADD, NONE);
        assertFalse(limit.isCommentFree("videoExtract"));
        assertTrue(limit.hasExperienceQuota("videoExtract"));
        limit.updateCounts("videoExtract", SUBTRACT, NONE);
        // A second ADD is ignored, so the count stays at 0.
        limit.updateCounts("videoExtract", ADD, NONE);
        assertFalse(limit.hasExperienceQuota("videoExtract"));
    }

    /** VIP levels 1 and 2, and a signed-out user, are not limited, and nothing is counted for them. */
    @Test
    public void limitsApplyOnlyToSignedInNonVip() {
        for (int level : new int[]{AppUserInfo.VIP_LEVEL_PAY, AppUserInfo.VIP_LEVEL_FOREVER}) {
            LocalData.get().setUserInfo(user("vip" + level, level));
            // Six rounds go past both quotas, yet nothing is counted, and no file is created for
            // the VIP id.
            for (int i = 0; i < 6; i++) {
                limit.updateCount("videoSave", SUBTRACT);
                limit.updateCounts("videoExtract", SUBTRACT, NONE);
            }
            assertTrue(limit.hasSaveQuota("videoSave"));
            assertTrue(limit.hasExperienceQuota("videoExtract"));
            assertFalse(store("vip" + level).exists());
        }
        LocalData.get().setUserInfo(null);
        assertTrue(limit.hasSaveQuota("videoSave"));
        assertTrue(limit.hasExperienceQuota("videoExtract"));
    }
}
