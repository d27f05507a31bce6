/*
 * A background of the filter type that holds the index of the chosen filter, set when it is
 * created and changeable later.
 */
package com.valnero.animation.data;

public class FilterBackground extends VideoBackground {

    private int mFilterIndex;


    public FilterBackground(int filterIndex) {
        super(BACKGROUND_TYPE_FILTER);

        mFilterIndex = filterIndex;
    }

    public int getFilterIndex() {
        return mFilterIndex;
    }

    public void setFilterIndex(int filterIndex) {
        mFilterIndex = filterIndex;
    }
}
