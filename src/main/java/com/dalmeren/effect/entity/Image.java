/*
 * Serializable record of an id, h, w, p and u value.
 */
package com.dalmeren.effect.entity;

import java.io.Serializable;

public class Image implements Serializable {
    public String id;
    public int h;
    public int w;
    public String p;
    public String u;

}
