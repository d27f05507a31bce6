/*
 * Immutable pair of a file path and an integer index, both set by the constructor.
 */
package com.dalmeren.data;

public class ImportFileInfo {
    private String path;
    /**
     * The -1 initializer is always replaced by the constructor argument.
     */
    private int index=-1;
    public ImportFileInfo(String path, int index) {
        this.path = path;
        this.index = index;
    }

    public String getPath() {
        return path;
    }

    public int getIndex() {
        return index;
    }
}
