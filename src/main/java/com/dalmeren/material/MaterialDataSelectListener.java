/*
 * Callbacks fired when a material item is tapped or chosen for use.
 */
package com.dalmeren.material;

public interface MaterialDataSelectListener {

    void onSelect(MaterialData data);

    //使用某个素材的时的回调
    void onUse(MaterialData data);
}
