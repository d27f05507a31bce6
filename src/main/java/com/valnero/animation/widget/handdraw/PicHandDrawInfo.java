/*
 * Stores the saved form of a picture element: its image path, plus the ordered edge-point sequence
 * and the source grid size it was traced at, so the drawing order need not be recomputed. Default
 * serialization writes only path and the two sizes, as listed in serialPersistentFields.
 * writeObject then appends the points as integer pairs, and readObject reads them back in the same
 * order.
 */
package com.valnero.animation.widget.handdraw;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.valnero.animation.utils.BitmapUtils;

import java.io.File;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamField;
import java.io.Serializable;
import java.util.ArrayList;

public class PicHandDrawInfo extends HandDrawInfo implements Serializable {
    private static final long serialVersionUID = 3556699887722L;
    private String path;
    private int mSrcBmWidth;
    private int mSrcBmHeight;
    private ArrayList<Point> mSequencePoints;
    // Point is not Serializable, so the sequence points are written as coordinates by writeObject.
    private static final ObjectStreamField[] serialPersistentFields = {
            new ObjectStreamField("path", String.class),
            new ObjectStreamField("mSrcBmWidth", int.class),
            new ObjectStreamField("mSrcBmHeight", int.class)
    };

    public PicHandDrawInfo() {
        setElementAppearAnimationType(ElementAppearAnimationType.DRAW_GRADUALLY);
        setElementDisappearAnimationType(ElementDisappearAnimationType.DISAPPEAR_TYPE_EASY_OUT);
    }

    @Override
    public boolean checkValid() {
        // Valid only when path is non-empty, names an existing file, and decodes to a bitmap at a
        // 60 by 60 request size.
        String path = getPath();
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        if (!new File(path).exists()) {
            return false;
        }
        Bitmap bitmap = BitmapUtils.decodeBitmap(path,60, 60);
        return bitmap != null;
    }

    @Override
    public HandDrawInfo copy() {
        // The copy receives the shared fields through copyInfo, plus the path, but no sequence
        // points or grid size. PicHandDrawObject therefore traces its points again from the image.
        PicHandDrawInfo copy = new PicHandDrawInfo();
        copyInfo(copy);
        copy.path = this.path;
        return copy;
    }

    @Override
    public Bitmap getBitmap(int minSize) {
        Bitmap bitmap = BitmapUtils.decodeBitmap(path ,minSize, minSize);
        if (bitmap == null) {
            return null;
        }
        // Scales the decoded bitmap to a height of minSize, keeping the aspect ratio. For example,
        // a 300 by 200 decode with minSize 100 becomes 150 by 100; integer math truncates the
        // width.
        return Bitmap.createScaledBitmap(bitmap, bitmap.getWidth() * minSize / bitmap.getHeight(), minSize, false);
    }

    public int getBmHeight() {
        return mSrcBmHeight;
    }

    public int getBmWidth() {
        return mSrcBmWidth;
    }

    public String getPath() {
        return path;
    }

    public ArrayList<Point> getSequencePoints() {
        return mSequencePoints;
    }

    /**
     * Copies the points into a new list, so later changes to the caller's list do not alter the
     * saved sequence. width and height are the size of the edge grid the points index into.
     */
    public void savePathInfo(ArrayList<Point> points,int width, int height) {
        mSequencePoints = new ArrayList<>();
        mSequencePoints.addAll(points);
        mSrcBmWidth=width;
        mSrcBmHeight=height;
    }

    public void setPath(String path) {
        this.path = path;
    }

    private void writeObject(ObjectOutputStream out) throws IOException {
        out.defaultWriteObject();
        // A count of -1 marks a null list, as distinct from an empty one, so that readObject
        // leaves mSequencePoints null.
        out.writeInt(mSequencePoints == null ? -1 : mSequencePoints.size());
        if (mSequencePoints != null) {
            for (Point p : mSequencePoints) {
                out.writeInt(p.x);
                out.writeInt(p.y);
            }
        }
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        in.defaultReadObject();
        int size = in.readInt();
        if (size < 0) {
            return;
        }
        mSequencePoints = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            int x = in.readInt();
            int y = in.readInt();
            mSequencePoints.add(new Point(x, y));
        }
    }

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }

}
