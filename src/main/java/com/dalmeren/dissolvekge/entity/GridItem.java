/*
 * Per-cell flag read by GridViewAdapter; false leaves that cell's frame invisible.
 */
package com.dalmeren.dissolvekge.entity;

public class GridItem {
    public boolean visible = false;
}
