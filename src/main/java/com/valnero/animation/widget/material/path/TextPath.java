/*
 * Serializable base for text-path shapes tagged by an int type. Its getPath returns null, so
 * subclasses such as ArcTextPath supply the geometry.
 */
package com.valnero.animation.widget.material.path;

import android.graphics.Path;

import java.io.Serializable;

public class TextPath implements Serializable {

    public static final int TYPE_ARC = 0;

    private int type;

    public TextPath(int type) {
        super();
        this.type = type;
    }

    public Path getPath() {
        return null;
    }

    public int getType() {
        return type;
    }
}
