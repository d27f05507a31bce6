/*
 * Wraps an Android SurfaceTexture for a native counterpart, which holds only a weak reference and
 * drives this object through postEventFromNative event codes. The producer's onFrameAvailable sets
 * a single flag under frameLock and wakes waiters. A native frame request then runs updateFrame,
 * which latches the frame with updateTexImage and passes the new transform matrix to native code.
 * The same event path creates the Surface, resizes the buffer and releases everything.
 */
package com.alvaza.internal.editor;

import android.graphics.SurfaceTexture;
import android.view.Surface;

import com.alvaza.internal.editor.util.VeLogger;

import java.lang.ref.WeakReference;

final class ExSurfaceTexture implements SurfaceTexture.OnFrameAvailableListener, FrameSource {
    /**
     * Guards frameAvailable and is the monitor updateFrame waits on and onFrameAvailable notifies.
     */
    private final Object frameLock = new Object();
    private long m_lNativeContext;
    private SurfaceTexture surfaceTexture;
    private SurfaceTexture.OnFrameAvailableListener frameListener;
    private Surface surface;
    private float[] transformMatrix;
    private int width;
    private int height;
    private boolean frameAvailable;

    public ExSurfaceTexture(int texName) {
        setupNative();
        // The 16 entries are the 4x4 matrix SurfaceTexture fills in; they start as all 1.0 until
        // the first frame overwrites them.
        transformMatrix = new float[16];
        for (int i = 0; i < transformMatrix.length; i++)
            transformMatrix[i] = 1.0f;
        surfaceTexture = new SurfaceTexture(texName);
        surfaceTexture.setOnFrameAvailableListener(this);
    }

    private void setSize(int width, int height) {
        // Unchanged sizes skip setDefaultBufferSize.
        if (this.width == width && this.height == height)
            return;
        surfaceTexture.setDefaultBufferSize(width, height);
        this.width = width;
        this.height = height;
    }

    /**
     * Consumes a ready frame at once; otherwise waits up to wait milliseconds (no wait when zero
     * or less) and checks again. Returns false if no frame arrived or the wait was interrupted. An
     * exception while latching is printed and the result is still true.
     */
    private boolean updateFrame(int wait) {
        synchronized (frameLock) {
            if (frameAvailable) {
                frameAvailable = false;
                try {
                    surfaceTexture.updateTexImage();
                    surfaceTexture.getTransformMatrix(transformMatrix);
                    native_setTransformMatrix(transformMatrix);
                } catch (Exception ignored) {
                    ignored.printStackTrace();
                }
            } else {
                try {
                    if (wait > 0)
                        frameLock.wait(wait);
                } catch (InterruptedException ex) {
                    VeLogger.error("HWCodec", "updateTexImage called," + ex.toString());
                    return false;
                }
                if (frameAvailable) {
                    frameAvailable = false;
                    try {
                        surfaceTexture.updateTexImage();
                        surfaceTexture.getTransformMatrix(transformMatrix);
                        native_setTransformMatrix(transformMatrix);
                    } catch (Exception ignored) {
                        ignored.printStackTrace();
                    }
                } else
                    return false;
            }
        }
        return true;
    }

    private void setupNative() {
        // The weak reference lets this object be collected; postEventFromNative then returns null
        // for every event.
        native_setup(new WeakReference<ExSurfaceTexture>(this));
    }

    static native void native_init();

    private native void native_setup(Object object);

    private native void native_finalize();

    private native void native_release();

    private native void native_setTransformMatrix(float[] matrix);

    private static Object postEventFromNative(Object weakThiz, int what,
                                              int arg1, int arg2, Object obj) {
        final ExSurfaceTexture texture = (ExSurfaceTexture) ((WeakReference) weakThiz).get();
        if (texture == null)
            return null;

        // event codes sent by the native side
        switch (what) {
            case 1:
                // The native side gets TRUE when a frame was latched and null otherwise.
                return texture.updateFrame(arg1) ? Boolean.TRUE : null;
            case 2:
                return texture.getSurface();
            case 3:
                if (texture.surface != null) {
                    texture.surface.release();
                    texture.surface = null;
                }
                break;
            case 4:
                texture.release();
                break;
            case 5:
                // Non-positive sizes are ignored.
                if (arg1 > 0 && arg2 > 0)
                    texture.setSize(arg1, arg2);
                break;
            case 6:
                return texture.getSurfaceTexture();
        }
        return null;
    }

    public void release() {
        if (surface != null) {
            surface.release();
            surface = null;
        }

        if (surfaceTexture != null) {
            // The texture is detached from its GL context and its listener cleared before release,
            // and release calls native_release only when the native context is non-zero.
            surfaceTexture.detachFromGLContext();
            surfaceTexture.setOnFrameAvailableListener(null);
            surfaceTexture.release();
            surfaceTexture = null;
        }

        if (m_lNativeContext != 0) {
            native_release();
        }
        transformMatrix = null;
        frameListener = null;
    }

    public SurfaceTexture getSurfaceTexture() {
        return surfaceTexture;
    }

    @Override
    public void onFrameAvailable(SurfaceTexture surfaceTexture) {
        if (frameListener != null)
            frameListener.onFrameAvailable(surfaceTexture);
        synchronized (frameLock) {
            // The flag is one boolean, so two arrivals before updateFrame are latched as a single
            // update.
            if (frameAvailable) {
                VeLogger.warn("ExSurfaceTexture", " frame could be dropped");
            }
            frameAvailable = true;
            frameLock.notifyAll();
        }
    }

    protected Surface getSurface() {
        // The Surface is created on first request and reused until event 3 or release frees it.
        if (surface == null)
            surface = new Surface(surfaceTexture);
        return surface;
    }
}
