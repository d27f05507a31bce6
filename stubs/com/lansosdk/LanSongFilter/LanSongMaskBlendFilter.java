// Stand-in for the LanSong video SDK (com.lansosdk, commercial renderer, no registry serves it): the filter that
// masks a layer with a second picture; it keeps the mask (not applied here).
package com.lansosdk.LanSongFilter;

public class LanSongMaskBlendFilter extends LanSongTwoInputFilter {
    public LanSongMaskBlendFilter() {
    }
}
