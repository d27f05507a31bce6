package com.dalmeren.material;

import androidx.annotation.Keep;

import java.io.Serializable;

/**
 * A category of the material server. Categories sort by sort, ascending, so the local
 * recent-use category built with sort -1 comes first.
 */
@Keep
public class MaterialCategory implements Serializable, Comparable<MaterialCategory> {
    private int id;
    private String title;
    private int sort;

    public MaterialCategory(int id, String title, int sort) {
        this.id = id;
        this.title = title;
        this.sort = sort;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public int compareTo(MaterialCategory o) {
        return Integer.compare(sort, o.sort);
    }
}
