// Stand-in for the AE template renderer view of the AE rendering library (com.valnero.ae), a renderer that is not rebuilt: it composes nothing and hands back a copy of the template's background (or colour) video.
package com.valnero.ae.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.lansosdk.box.OnAERenderCompletedListener;
import com.lansosdk.box.OnAERenderErrorListener;
import com.lansosdk.box.OnAERenderProgressListener;
import com.valnero.ae.data.AeStyleConfig;

import org.apache.commons.io.FileUtils;

import java.io.File;

/**
 * load takes the config and reports at once that it is loaded. startRender writes the output
 * file, a copy of the template's background video (its colour video when it has none) under the
 * cache folder, and reports 100 % and its path, or an error when there is no such video or it
 * can't be copied.
 */
public class AePreviewView extends View {

    private AeStyleConfig config;

    public AePreviewView(Context context) {
        super(context);
    }

    public interface OnAELoadCompletedListener {
        void onLoadCompleted();
    }

    public void load(AeStyleConfig config, OnAELoadCompletedListener listener) {
        this.config = config;
        listener.onLoadCompleted();
    }

    public void startRender(boolean textAtTop, OnAERenderErrorListener errorListener,
                            OnAERenderProgressListener progressListener,
                            OnAERenderCompletedListener completedListener) {
        String bg = config.getBgVideoPath();
        if (TextUtils.isEmpty(bg) || !new File(bg).isFile()) {
            bg = config.getMvColorPath();
        }
        if (TextUtils.isEmpty(bg) || !new File(bg).isFile()) {
            errorListener.onError("no template video: " + bg);
            return;
        }
        File out = new File(getContext().getCacheDir(), "ae_" + System.currentTimeMillis() + ".mp4");
        try {
            FileUtils.copyFile(new File(bg), out);
        } catch (Exception e) {
            errorListener.onError(e.getMessage());
            return;
        }
        progressListener.onProgress(0, 100);
        completedListener.onCompleted(out.getAbsolutePath());
    }
}
