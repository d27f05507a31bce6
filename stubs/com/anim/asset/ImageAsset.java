// Stand-in for the AE animation player com.anim (unknown origin, no registry serves it): an image slot of an
// animation, named by id, folder and file.
package com.anim.asset;

public class ImageAsset {
    private final String id;
    private final String dirName;
    private final String fileName;

    public ImageAsset(String id, String dirName, String fileName) {
        this.id = id;
        this.dirName = dirName;
        this.fileName = fileName;
    }

    public String getId() {
        return id;
    }

    public String getDirName() {
        return dirName;
    }

    public String getFileName() {
        return fileName;
    }
}
