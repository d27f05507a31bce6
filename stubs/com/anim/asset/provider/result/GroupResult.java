// Stand-in for the AE animation player com.anim (unknown origin, no registry serves it): a slot filled with a group
// of clips, with the layer it is for.
package com.anim.asset.provider.result;

import com.anim.asset.ImageAssetProvider;

public class GroupResult extends ImageAssetProvider.Result {
    private final Object layer;

    private GroupResult(Object group, Object layer) {
        super(group);
        this.layer = layer;
    }

    public static GroupResult create(Object group, Object layer) {
        return new GroupResult(group, layer);
    }

    public Object getLayer() {
        return layer;
    }
}
