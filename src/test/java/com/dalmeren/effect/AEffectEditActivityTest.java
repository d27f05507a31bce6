/*
 * Opens the 特效视频 editor for a 推荐 template through Flow.aeEditor and replaces the template's first
 * picture with a generated magenta image. After rendering, it checks that a non-empty video
 * reached the preview. It also loads the template's rule again and checks that the image stored
 * for slot 0 really is the picked picture.
 */
package com.dalmeren.effect;

import android.graphics.BitmapFactory;
import android.graphics.Color;


import com.daldazo.video.AppSession;
import com.daldazo.video.ui.MainActivity;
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

/** 特效视频: tab 2, a 推荐 template downloaded and unpacked, its picture replaced, rendered to a video. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AEffectEditActivityTest {
    @Test
    public void downloadedTemplateWithReplacedPictureIsRendered() throws Exception {
        MainActivity main = Flow.home();
        AEffectEditActivity editor = Flow.aeEditor(main, "推荐");

        // The first item's imageLayout opens the picker for that replaceable picture.
        Flow.item(editor.findViewById(R.id.menuContentLayout), 0).findViewById(R.id.imageLayout).performClick();
        Flow.pick(editor, Flow.png("face.png", 64, 64, Color.MAGENTA));
        editor.findViewById(R.id.rightText).performClick();
        VideoPreviewActivity preview = AppSession.preview(editor);

        // Only the size is checked: a file of zero bytes means the render produced nothing.
        assertTrue(new java.io.File(preview.getIntent().getStringExtra("path")).length() > 0);
        AEffect effect = (AEffect) editor.getIntent().getSerializableExtra("ae");
        // Loads the rule from the template's unpacked directory; getReplaceImage with index 0
        // gives the file now used for the first picture.
        String replaced = new com.dalmeren.effect.control.AEffectEditor()
                .loadRule(com.dalmeren.common.FileManager.get().getAEFilePath(effect.getId(), effect.getSource()))
                .getReplaceImage(effect.getId(), effect.getSource(), 0);
        // (32, 32) is the centre of the 64 × 64 picture, so any scaled copy still has magenta
        // there.
        assertEquals(Color.MAGENTA, BitmapFactory.decodeFile(replaced).getPixel(32, 32));
    }
}
