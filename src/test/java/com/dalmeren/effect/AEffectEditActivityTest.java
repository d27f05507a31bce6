package com.dalmeren.effect;

import android.graphics.BitmapFactory;
import android.graphics.Color;

import androidx.fragment.app.Fragment;

import com.daldazo.video.AppSession;
import com.daldazo.video.ui.MainActivity;
import com.daldazo.video.ui.fragment.AEffectFragment;
import com.dalmeren.effect.entity.AEffect;
import com.dalmeren.material.Flow;
import com.dalmeren.prev.VideoPreviewActivity;
import com.dalmeren.ui.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 41 特效视频: tab 2, a 推荐 template downloaded and unpacked, its picture replaced, rendered to a video. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AEffectEditActivityTest {
    @Test
    public void downloadedTemplateWithReplacedPictureIsRendered() throws Exception {
        MainActivity main = Flow.home();
        AEffectListFragment list = null;
        for (Fragment tab : main.getSupportFragmentManager().getFragments()) {
            if (tab instanceof AEffectFragment) {
                for (Fragment page : tab.getChildFragmentManager().getFragments()) {
                    if ("推荐".equals(((AEffectListFragment) page).getTitle())) {
                        list = (AEffectListFragment) page;
                    }
                }
            }
        }
        Flow.item(list.getView(), 0).performClick();
        AEffectInfoActivity info = AppSession.next(main);
        info.findViewById(R.id.makeButton).performClick();
        AppSession.waitFor(() -> shadowOf(info).peekNextStartedActivity() != null);
        AEffectEditActivity editor = AppSession.next(info);

        Flow.item(editor.findViewById(R.id.menuContentLayout), 0).findViewById(R.id.imageLayout).performClick();
        Flow.pick(editor, Flow.png("face.png", 64, 64, Color.MAGENTA));
        editor.findViewById(R.id.rightText).performClick();
        VideoPreviewActivity preview = AppSession.preview(editor);

        assertTrue(new java.io.File(preview.getIntent().getStringExtra("path")).length() > 0);
        AEffect effect = (AEffect) editor.getIntent().getSerializableExtra("ae");
        String replaced = new com.dalmeren.effect.control.AEffectEditor()
                .loadRule(com.dalmeren.common.FileManager.get().getAEFilePath(effect.getId(), effect.getSource()))
                .getReplaceImage(effect.getId(), effect.getSource(), 0);
        assertEquals(Color.MAGENTA, BitmapFactory.decodeFile(replaced).getPixel(32, 32));
    }
}
