// Stand-in for the LanSong video SDK (com.lansosdk, commercial renderer, no registry serves it): pad refresh mode.
package com.lansosdk.box;

public enum DrawPadUpdateMode {
    AUTO_FLUSH
}
