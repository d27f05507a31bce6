/*
 * Serializable holder for an h and w pair plus a list of Image assets, which starts empty.
 */
package com.dalmeren.effect.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Data implements Serializable {
    public List<Image> assets = new ArrayList<>();
    public int h;
    public int w;

}
