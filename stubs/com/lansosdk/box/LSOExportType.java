// Stand-in for the LanSong video SDK (com.lansosdk, commercial renderer, no registry serves it): export resolution.
package com.lansosdk.box;

public enum LSOExportType {
    TYPE_ORIGINAL, TYPE_480P, TYPE_540P, TYPE_720P, TYPE_1080P, TYPE_4K
}
