// Stand-in for the LanSong video SDK (com.lansosdk, commercial renderer, no registry serves it): a filter with a
// second input picture, which it keeps.
package com.lansosdk.LanSongFilter;

import android.graphics.Bitmap;

public class LanSongTwoInputFilter extends LanSongFilter {
    private Bitmap bitmap;

    public LanSongTwoInputFilter() {
    }

    public LanSongTwoInputFilter(String vertexShader, String fragmentShader) {
        super(vertexShader, fragmentShader);
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }
}
