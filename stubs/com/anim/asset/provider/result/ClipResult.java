// Stand-in for the AE animation player com.anim (unknown origin, no registry serves it): a slot filled with one
// picture or clip, with the layer it is for.
package com.anim.asset.provider.result;

import com.anim.asset.ImageAssetProvider;

public class ClipResult extends ImageAssetProvider.Result {
    private final Object layer;

    private ClipResult(Object content, Object layer) {
        super(content);
        this.layer = layer;
    }

    public static ClipResult create(Object content, Object layer) {
        return new ClipResult(content, layer);
    }

    public Object getLayer() {
        return layer;
    }
}
