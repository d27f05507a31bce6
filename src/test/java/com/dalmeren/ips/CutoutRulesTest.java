/*
 * Unit-level checks of the cutout helpers, run against real bitmaps and files. The history test
 * covers case-insensitive ids, delete, and a reload from storage. The brush test covers the crop
 * to non-transparent pixels. The portrait test covers segmentation through the test server, where
 * a size is scaled down only when both sides pass 600. The sampling test covers
 * `decodeSampledBitmap`'s choice of sample size. Segmentation and token requests answer through
 * callbacks, so each such test stores the answer in a one-element array and polls until it is set.
 */
package com.dalmeren.ips;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.daldazo.video.AppSession;
import com.dalmeren.data.LocalData;
import com.dalmeren.ips.model.WSCutoutHistoryInfo;
import com.dalmeren.ips.model.WSHistoryManager;
import com.dalmeren.ips.utils.HPClipartBitmapUtils;
import com.dalmeren.ips.utils.HPCutoutUtils;
import com.dalmeren.koutu.utils.AccessTokenUtils;
import com.dalmeren.koutu.utils.PicSegUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

/** Rules of the cutout tools: the cut-out history, the crop to the brushed pixels, and the size of a segmented portrait. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CutoutRulesTest {

    @Test
    public void historyIsSavedAndMatchesIdsIgnoringCase() {
        Application app = RuntimeEnvironment.getApplication();
        // Loads the cache and then empties it, so earlier entries cannot affect the lookups below.
        WSHistoryManager.initCache(app);
        WSHistoryManager.getAll().clear();
        // Three entries whose ids differ only in case, so two of them collide.
        WSHistoryManager.add(new WSCutoutHistoryInfo("Mark-1", "/a.png"));
        WSHistoryManager.add(new WSCutoutHistoryInfo("mark-1", "/b.png"));
        WSHistoryManager.add(new WSCutoutHistoryInfo("mark-2", "/c.png"));
        // Both Mark-1 entries are kept, and a lookup in any case returns the one added first,
        // /a.png.
        assertEquals("/a.png", WSHistoryManager.get("MARK-1").filePath);
        assertNull(WSHistoryManager.get("mark-3"));

        // Deleting removes only the first match: afterwards the lookup finds /b.png.
        WSHistoryManager.del("MARK-1");
        assertEquals("/b.png", WSHistoryManager.get("mark-1").filePath);

        // what a later start reads back
        WSHistoryManager.getAll().clear();
        WSHistoryManager.initCache(app);
        assertEquals(2, WSHistoryManager.getAll().size());
        assertEquals("/c.png", WSHistoryManager.get("MARK-2").filePath);
    }

    @Test
    public void brushedCutoutIsCroppedToItsVisiblePixels() {
        Bitmap brushed = Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888);
        // The brushed block covers x 5–9 and y 3–12, that is 5×10 pixels, so the crop is 5 wide
        // and 10 tall.
        for (int y = 3; y <= 12; y++) {
            for (int x = 5; x <= 9; x++) {
                // Alpha 1 is the least opacity possible and still counts as visible for the crop.
                brushed.setPixel(x, y, Color.argb(1, 0, 0, 0));
            }
        }
        Bitmap cut = HPCutoutUtils.cutoutBrushBitmap(brushed).bitmap;
        assertEquals(5, cut.getWidth());
        assertEquals(10, cut.getHeight());

        Bitmap empty = Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888);
        // A fully transparent bitmap has nothing to crop to and comes back as the same instance.
        assertSame(empty, HPCutoutUtils.cutoutBrushBitmap(empty).bitmap);
    }

    /**
     * Writes a plain yellow PNG of the given size and segments it; the result is "WxH" of the
     * returned bitmap, or "timeout" or "none" from the matching callback.
     */
    private static String segmentedSize(String token, int width, int height) throws Exception {
        Bitmap picture = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.YELLOW);
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), width + "x" + height + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // A one-element array lets the anonymous callback store its answer, since a local variable
        // it uses must stay unchanged.
        String[] size = new String[1];
        PicSegUtils.segmentPicture(token, file.getPath(), new PicSegUtils.SegCallback() {
            public void onTimeout() {
                size[0] = "timeout";
            }

            public void onRequesting() {
            }

            public void onResult(Bitmap bitmap) {
                size[0] = bitmap.getWidth() + "x" + bitmap.getHeight();
            }

            public void onNoPerson() {
                size[0] = "none";
            }
        });
        AppSession.waitFor(() -> size[0] != null);
        return size[0];
    }

    @Test
    public void segmentedPortraitIsScaledDownOnlyWhenBothSidesExceed600() throws Exception {
        AppSession.startServer();
        LocalData.get().setBaiDuAccessToken("");
        String[] token = new String[1];
        // The segmentation call needs an access token, fetched here through its callback before
        // any picture is sent.
        AccessTokenUtils.getAccessToken(new AccessTokenUtils.TokenCallback() {
            public void onTimeout() {
            }

            public void onRequesting() {
            }

            public void onTokenReceived(String received) {
                token[0] = received;
            }
        });
        AppSession.waitFor(() -> token[0] != null);
        // Both sides of 1200x900 exceed 600, so the result is scaled to 600x450, keeping the 4:3
        // ratio.
        assertEquals("600x450", segmentedSize(token[0], 1200, 900));
        // The 500 side of 1000x500 does not exceed 600, so the size is left as it is.
        assertEquals("1000x500", segmentedSize(token[0], 1000, 500));
    }

    @Test
    public void sampledDecodeHalvesWhileBothSidesStayAtLeastTheTarget() throws Exception {
        Bitmap picture = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "sample.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        android.net.Uri uri = android.net.Uri.fromFile(file);
        // 400x300 for 100x100: halves to 200x150, then 100x75 would be below the target height
        HPClipartBitmapUtils.BitmapSampled sampled = HPClipartBitmapUtils.decodeSampledBitmap(RuntimeEnvironment.getApplication(), uri, 100, 100);
        // A sample size of 2 halves each side, giving 200 wide.
        assertEquals(2, sampled.sampleSize);
        assertEquals(200, sampled.bitmap.getWidth());
        // Asking for 300x300, the 300 height of 400x300 would halve to 150, below the target, so
        // no halving happens and the sample size stays 1.
        assertEquals(1, HPClipartBitmapUtils.decodeSampledBitmap(RuntimeEnvironment.getApplication(), uri, 300, 300).sampleSize);
    }
}
