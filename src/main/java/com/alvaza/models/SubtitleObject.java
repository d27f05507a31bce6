package com.alvaza.models;

import android.content.Context;
import android.graphics.PointF;
import android.graphics.RectF;
import android.os.Parcel;
import android.os.Parcelable;

import com.alvaza.base.lib.utils.FileUtils;
import com.alvaza.exception.InvalidArgumentException;
import com.alvaza.models.caption.CaptionLiteObject;

import java.io.File;

/**
 * Use {@link com.alvaza.models.caption.CaptionLiteObject} instead
 **/
@Deprecated
public class SubtitleObject extends CaptionLiteObject {


    @Deprecated
    public SubtitleObject(String contents, int width, int height, int rotation, int gravity) {
        this(contents, width, height);
    }

    /**
     * @see SubtitleObject#SubtitleObject(String, int, int)
     */
    public SubtitleObject(String textContent, int destWidth, int destHeight,
                          boolean isFlashCount, int flashSpeed) throws InvalidArgumentException {
        super(textContent, destWidth, destHeight, isFlashCount, flashSpeed);
    }

    /**
     * @param textContent text content
     * @param destWidth   view width
     * @param destHeight  view height
     */
    public SubtitleObject(String textContent, int destWidth, int destHeight) {
        super(textContent, destWidth, destHeight);
    }

    public SubtitleObject(Context context, String path) {
        super(context, path);
    }

    public SubtitleObject(SubtitleObject other) {
        super(other);
    }

    protected SubtitleObject(Parcel in) {
        super(in);
    }

    /**
     * @param mDraftFolderPath the draft folder to move the file into
     * @return a copy pointing to the moved file, or null if the folder does not exist
     */
    @Override
    public SubtitleObject moveToDraft(String mDraftFolderPath) {
        // Returns null when the draft folder does not exist. If the current path already contains
        // the folder path anywhere, a plain copy is returned and no file is moved. Otherwise the
        // file keeps its name, is moved into the folder, and the returned copy points at the new
        // location. If the move fails, a plain copy is returned.
        if (FileUtils.isExist(mDraftFolderPath)) {
            String localPath = getPath();
            if (!localPath.contains(mDraftFolderPath)) {
                File file = new File(localPath);
                String filename = file.getName();
                File newFile = new File(mDraftFolderPath, filename);
                if (!file.renameTo(newFile)) {
                    return new SubtitleObject(this);
                }
                SubtitleObject object = new SubtitleObject(this);
                object.path = newFile.getAbsolutePath();
                return object;
            }
            return new SubtitleObject(this);
        }
        return null;
    }

    /**
     * Lets Parcel rebuild this subclass rather than the base caption type.
     */
    public static final Creator<SubtitleObject> CREATOR = new Creator<SubtitleObject>() {
        @Override
        public SubtitleObject createFromParcel(Parcel source) {
            return new SubtitleObject(source);
        }

        @Override
        public SubtitleObject[] newArray(int size) {
            return new SubtitleObject[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }

    /**
     * These overrides only narrow the return type, so chained calls keep returning a
     * SubtitleObject.
     */
    @Override
    public SubtitleObject setAppliedByMask(boolean appliedByMask) {
        super.setAppliedByMask(appliedByMask);
        return this;
    }

    @Override
    public SubtitleObject setFadeInOut(float in, float out) {
        super.setFadeInOut(in, out);
        return this;
    }

    @Override
    public SubtitleObject setShowRectangle(RectF targetRectF) {
        super.setShowRectangle(targetRectF);
        return this;
    }

    @Override
    public SubtitleObject setShowPointFs(PointF a, PointF b, PointF c, PointF d) {
        super.setShowPointFs(a, b, c, d);
        return this;
    }

    @Override
    public SubtitleObject setTimelineRange(float fromTime, float toTime) {
        super.setTimelineRange(fromTime, toTime);
        return this;
    }
}
