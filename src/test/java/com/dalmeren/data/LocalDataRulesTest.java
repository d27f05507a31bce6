package com.dalmeren.data;

import com.dalmeren.common.FileManager;
import com.dalmeren.common.entity.AppUserInfo;
import com.dalmeren.material.MaterialTemplateData;
import com.dalmeren.material.RecentFacePic;
import com.dalmeren.subtitles.entity.AV;
import com.dalmeren.util.FileUtils;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** LocalData's draft box, cached project and recent lists, as the editors and the draft screen use them. */
@RunWith(RobolectricTestRunner.class)
public class LocalDataRulesTest {
    private final LocalData data = LocalData.get();

    private static void signIn(String id) {
        LocalData.get().setUserInfo(new Gson().fromJson("{\"id\":\"" + id + "\"}", AppUserInfo.class));
    }

    /** Lets the clock move on, so the next save gets a later time. */
    private static void tick() throws InterruptedException {
        ShadowSystemClock.advanceBy(Duration.ofMillis(10));
        Thread.sleep(10);
    }

    private static AV av(String id) {
        AV av = new AV();
        av.setId(id);
        return av;
    }

    private List<String> draftIds() {
        List<String> ids = new ArrayList<>();
        for (AV av : data.getDraftList()) {
            ids.add(av.getId());
        }
        return ids;
    }

    @After
    public void signOut() {
        data.setUserInfo(null);
    }

    /** A draft is stored as av/<id>/av.json and listed newest first; saving it again moves it up without a second entry. */
    @Test
    public void draftsAreListedNewestFirstOnceEachAndDeletedWithTheirFile() throws InterruptedException {
        signIn("drafter");
        data.saveAVToDraft(av("av_a"));
        tick();
        data.saveAVToDraft(av("av_b"));
        File fileA = new File(FileManager.get().getAVRootPath("av_a"), "av.json");
        assertTrue(fileA.isFile());
        assertEquals(Arrays.asList("av_b", "av_a"), draftIds());
        tick();
        data.saveAVToDraft(av("av_a"));
        assertEquals(Arrays.asList("av_a", "av_b"), draftIds());
        assertEquals(Arrays.asList("av_a", "av_b"), data.getDraftItemList());

        // a draft whose file is gone is not shown
        assertTrue(new File(FileManager.get().getAVFilePath("av_b", "av.json")).delete());
        assertEquals(Arrays.asList("av_a"), draftIds());

        data.deleteDraftItem("av_unknown");
        assertEquals(Arrays.asList("av_a", "av_b"), data.getDraftItemList());
        data.deleteAVFromDraft("av_a");
        assertFalse(fileA.exists());
        assertEquals(Arrays.asList("av_b"), data.getDraftItemList());
        assertTrue(data.getDraftList().isEmpty());
    }

    /** Each account sees its own drafts; signed out there is no list, and a save then lists nothing. */
    @Test
    public void draftListsBelongToTheSignedInAccount() {
        signIn("first");
        data.saveAVToDraft(av("av_first"));
        signIn("second");
        assertTrue(data.getDraftItemList().isEmpty());
        assertTrue(data.getDraftList().isEmpty());

        data.setUserInfo(null);
        assertNull(data.getDraftItemList());
        assertTrue(data.getDraftList().isEmpty());
        data.saveAVToDraft(av("av_nobody"));
        assertTrue(FileUtils.fileExists(FileManager.get().getAVFilePath("av_nobody", "av.json")));

        signIn("first");
        assertEquals(Arrays.asList("av_first"), draftIds());
    }

    /** The project kept for a crash restore reads back; none, an empty file or a broken one reads as null. */
    @Test
    public void cachedProjectReadsBackOrNull() {
        data.saveCacheAV(av("av_cached"));
        assertEquals("av_cached", data.getCacheAV().getId());
        data.saveCacheAV(null);
        assertNull(data.getCacheAV());
        FileUtils.writeFile(FileManager.get().getAVRootPath("cacheav.json"), "{\"id\":");
        assertNull(data.getCacheAV());
    }

    /** Recent pictures are one per path, newest first; template lists 0, 1 and 2 are apart, other values use list 0. */
    @Test
    public void recentListsKeepOneEntryPerKeyNewestFirst() throws InterruptedException {
        signIn("recent");
        data.addRecentFacePic("/p/one.png");
        tick();
        data.addRecentFacePic("/p/two.png");
        tick();
        List<RecentFacePic> pics = data.addRecentFacePic("/p/one.png");
        assertEquals(2, pics.size());
        assertEquals("/p/one.png", pics.get(0).getPath());
        assertEquals("/p/two.png", data.removeRecentFacePic("/p/one.png").get(0).getPath());
        assertEquals(1, data.getRecentFacePic().size());

        data.addRecentMaterialTemplateData(1, new MaterialTemplateData(5, "u", "c"));
        assertEquals(1, data.getRecentMaterialTemplateData(1).size());
        assertTrue(data.getRecentMaterialTemplateData(2).isEmpty());
        assertTrue(data.getRecentMaterialTemplateData(0).isEmpty());
        data.addRecentMaterialTemplateData(9, new MaterialTemplateData(6, "u", "c"));
        assertEquals(1, data.getRecentMaterialTemplateData(0).size());
        assertEquals(6, data.getRecentMaterialTemplateData(-3).get(0).getId());
    }

    /** The free face use granted for a rating starts at one and never goes below zero. */
    @Test
    public void ratingFaceUsesStartAtOneAndStopAtZero() {
        assertEquals(1, data.getFaceTimesHaoPing());
        data.decreaseFaceTimesHaoPing();
        data.decreaseFaceTimesHaoPing();
        assertEquals(0, data.getFaceTimesHaoPing());
    }
}
