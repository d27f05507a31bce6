/*
 * Callbacks fired on each tap: onMaterialSelected, then onMaterialClicked.
 */
package com.dalmeren.material;

public interface BgPicSelectListener {

    void onMaterialSelected(MaterialData material);
    void onMaterialClicked(MaterialData material);
}
