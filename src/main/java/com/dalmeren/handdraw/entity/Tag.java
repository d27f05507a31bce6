package com.dalmeren.handdraw.entity;

import java.io.Serializable;

/**
 * A hand-draw element category: the id is sent as the category of the element list request, the
 * name is the tab title.
 */
public class Tag implements Serializable {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
