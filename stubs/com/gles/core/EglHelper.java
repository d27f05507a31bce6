// Stand-in for the EGL helper com.gles.core (unknown origin, no registry serves it): an off-screen GL context shared
// with the given one; no GL runs here.
package com.gles.core;

import android.opengl.EGLContext;

public class EglHelper {
    private final EGLContext sharedContext;
    private boolean released;

    public EglHelper(EGLContext sharedContext, int flags) {
        this.sharedContext = sharedContext;
    }

    public void release() {
        released = true;
    }
}
