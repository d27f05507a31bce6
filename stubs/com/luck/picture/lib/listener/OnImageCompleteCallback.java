// Stand-in for PictureSelector 2 (com.luck.picture.lib.listener.OnImageCompleteCallback): long-image loading progress.
package com.luck.picture.lib.listener;

public interface OnImageCompleteCallback {

    void onShowLoading();

    void onHideLoading();
}
