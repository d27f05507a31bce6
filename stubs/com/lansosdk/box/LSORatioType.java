// Stand-in for the LanSong video SDK (com.lansosdk, commercial renderer, no registry serves it): composition aspect ratio.
package com.lansosdk.box;

public enum LSORatioType {
    RATIO_NONE, RATIO_9_16, RATIO_1_1, RATIO_3_4, RATIO_4_3, RATIO_16_9, RATIO_6_7
}
