/*
 * Wraps a gesture-enabled image view and a crop-area overlay, both inflated from one layout, and
 * stores an origin size and a current image size next to them. The aspect given at construction is
 * applied to the overlay by init. refresh applies that aspect again and copies the origin size
 * into the current size. setAspect changes the overlay without storing the new value, so a later
 * refresh brings back the construction aspect. setBitmap relies on init having already looked up
 * both views, because it binds the overlay to the image view.
 */
package com.dalmeren.gif.subview;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.alexvasilkov.gestures.commons.CropAreaView;
import com.alexvasilkov.gestures.views.GestureImageView;
import com.dalmeren.ui.R;
import com.dalmeren.util.BitmapUtils;

public class CropImageView extends FrameLayout {

    GestureImageView imageView;
    CropAreaView cropAreaView;
    private int originWidth;
    private int originHeight;
    private int imageWidth;
    private int imageHeight;
    /**
     * Aspect that init and refresh apply; setAspect leaves this field unchanged.
     */
    private float aspect = 1.0f;

    public CropImageView(@NonNull Context context) {
        this(context, 1.0f);
    }

    public CropImageView(@NonNull Context context, float aspect) {
        super(context);
        init(context, aspect);
    }

    public void init(Context context, float aspect) {
        this.aspect = aspect;
        FrameLayout.inflate(context, R.layout.layout_gif_image_edit, this);
        imageView = findViewById(R.id.image_crop_viewer);
        cropAreaView = findViewById(R.id.image_crop_area);
        cropAreaView.setRulesCount(1, 1);
        cropAreaView.setAspect(aspect);
    }

    /**
     * Resets imageWidth and imageHeight to the origin values, so setOriginWidth and
     * setOriginHeight should run first; otherwise both become 0.
     */
    public void refresh() {
        cropAreaView.setAspect(aspect);
        cropAreaView.setRounded(false);
        cropAreaView.update(true);
        setImageWidth(originWidth);
        setImageHeight(originHeight);
    }

    public CropAreaView getCropAreaView() {
        return cropAreaView;
    }

    public int getImageHeight() {
        return imageHeight;
    }

    public GestureImageView getImageView() {
        return imageView;
    }

    public int getImageWidth() {
        return imageWidth;
    }

    public int getOriginHeight() {
        return originHeight;
    }

    public int getOriginWidth() {
        return originWidth;
    }

    /**
     * Only the overlay gets this aspect, so refresh later switches back to the stored field value.
     */
    public void setAspect(float aspect) {
        cropAreaView.setAspect(aspect);
        cropAreaView.setRounded(false);
        cropAreaView.update(true);
    }

    public void setBitmap(Bitmap bitmap) {
        imageView.setImageDrawable(BitmapUtils.toDrawable(getContext(), bitmap));
        // The overlay is bound after the drawable is set, so it is tied to the image view that now
        // holds the new bitmap.
        cropAreaView.setImageView(imageView);
    }

    public void setImageHeight(int height) {
        this.imageHeight = height;
    }

    public void setImageWidth(int width) {
        this.imageWidth = width;
    }

    public void setOriginHeight(int height) {
        this.originHeight = height;
    }

    public void setOriginWidth(int width) {
        this.originWidth = width;
    }
}
