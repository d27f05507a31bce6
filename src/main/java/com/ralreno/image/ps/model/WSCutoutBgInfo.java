/*
 * Serializable response shape: an int code plus data holding a list of background details, each
 * with path, name, type and index.
 */
package com.ralreno.image.ps.model;

import java.io.Serializable;
import java.util.List;

public class WSCutoutBgInfo implements Serializable {
    public int code;
    public WSCutoutBgInfoData data;

    public static class WSCutoutBgInfoData implements Serializable {
        public List<WSCutoutBgInfoDetail> details;
    }

    public static class WSCutoutBgInfoDetail implements Serializable {
        public String path;
        public String name;
        public int type;
        public int index;

        public WSCutoutBgInfoDetail(int type) {
            this.type = type;
        }

        public WSCutoutBgInfoDetail(int index, int index1) {
            // This constructor always sets type to 3 and takes index from its second argument.
            type = 3;
            this.index = index1;
        }
    }
}
