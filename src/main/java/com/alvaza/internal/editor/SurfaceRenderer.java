/*
 * Drives native video-editor rendering from a GL view: a state field, guarded by the viewport
 * lock, moves from surface creation through renderer setup and viewport sizing into steady frame
 * rendering, and each onDrawFrame call acts on the current state. Native code calls back through
 * postEventFromNative with a weak reference to request surface textures, redraws,
 * reinitialisation, resets, resizes and frame notices. Setters and those events push the state
 * back so that the next frame redoes the setup it needs. Frame notices are moved onto a Handler
 * looper for the FrameCallback, and textures created on request are released when the surface is
 * destroyed.
 */
package com.alvaza.internal.editor;

import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Rect;
import android.opengl.GLES20;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.alvaza.graphics.Canvas;
import com.alvaza.internal.editor.modal.Clip;
import com.alvaza.internal.editor.util.VeLogger;
import com.alvaza.internal.view.GL2ViewBase;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Objects;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public final class SurfaceRenderer implements GL2ViewBase.GLRenderer {
    private RendererHandler handler;
    private InnerRendererListener listener;
    /**
     * Surface textures handed to native code through createTexture; the list is created lazily,
     * and releaseTextures releases it and sets it to null.
     */
    private ArrayList<ExSurfaceTexture> textures;
    /**
     * Upper bound on the longer side of the size passed to native_initRenderer, set by
     * setMaxTextureSize.
     */
    private int maxTextureSize;
    private int clearColor = Color.BLACK;
    private GL2ViewBase glView;
    /**
     * Read only as a flag: while it is zero, release and finalize skip their native calls and
     * postEventFromNative drops every event except texture creation.
     */
    private long m_lNativeContext;
    /**
     * onDrawFrame switches on these values, and requestRender and the native events compare them
     * with < and >, so their numeric order matters.
     */
    private static final int STATE_UNINITIALIZED = 0;
    private static final int STATE_INITIALIZED = 1;
    private static final int STATE_REINITIALIZING = 2;
    private static final int STATE_RENDERER_READY = 3;
    private static final int STATE_RESETTING = 4;
    private static final int STATE_RENDERING = 5;
    private int state = STATE_UNINITIALIZED;
    private int viewWidth = 0;
    private int viewHeight = 0;
    /**
     * Starts at 0, so the viewport step in onDrawFrame waits until setZoom supplies a positive
     * value.
     */
    private float zoom = 0f;
    /**
     * Target rectangle for glViewport, and also the lock object that guards changes to state,
     * size, zoom and fit mode.
     */
    private final Rect viewport = new Rect();
    /**
     * 1 fits, 2 fills, and any other value uses the whole view; see the viewport step in
     * onDrawFrame.
     */
    private int fitMode = 1;
    /**
     * Set when a reinitialisation is requested while the renderer is not yet in a later state; the
     * viewport step then calls initRenderer once more with mode 2 and clears the flag.
     */
    private boolean pendingReinit;
    private FrameCallback frameCallback;

    /**
     * Called from initRenderer, onDrawFrame and onSurfaceDestroyed; if onPreFrame returns true,
     * native rendering of that frame is skipped.
     */
    public interface InnerRendererListener {
        void onRendererReady(SurfaceRenderer renderer);

        void onSizeChange(SurfaceRenderer renderer, int width, int height);

        boolean onPreFrame(SurfaceRenderer renderer);

        void onFrameRendered(SurfaceRenderer renderer);

        void onSurfaceDestroyed(SurfaceRenderer renderer);
    }

    /**
     * Receives native frame notices (event 6) on the handler's looper, with the event's two ints
     * as width and height and null as the last argument.
     */
    public interface FrameCallback {
        void onFrame(SurfaceRenderer renderer, int width, int height, Object o);
    }

    protected static void initNative() {
        Canvas.nativeInit();
        native_init();
        ExSurfaceTexture.native_init();
    }

    private static native void native_init();

    /**
     * Requires the editor to be initialised first; builds the handler and native peer, then sets
     * the default texture limit by passing 0 to setMaxTextureSize.
     */
    public SurfaceRenderer(GL2ViewBase glView) {
        Objects.requireNonNull(glView, "GL2View is null");
        if (!EnhanceVideoEditor.isInitialized()) {
            throw new IllegalStateException("AlvaZa not initialized!");
        }
        this.glView = glView;
        initHandler();
        setMaxTextureSize(0);
    }

    /**
     * The handler binds to the calling thread's looper, falls back to the main looper, and stays
     * null if neither exists, in which case frame notices are dropped. native_setup receives only
     * a weak reference, which postEventFromNative dereferences.
     */
    private void initHandler() {
        Looper looper = Looper.myLooper();
        if (looper != null) {
            handler = new RendererHandler(this, looper);
        } else {
            looper = Looper.getMainLooper();
            if (looper == null) {
                handler = null;
            } else {
                handler = new RendererHandler(this, looper);
            }
        }
        native_setup(new WeakReference<SurfaceRenderer>(this));
    }

    // Creates a surface texture requested by native code and keeps it for later release
    private FrameSource createTexture(int id) {
        ExSurfaceTexture surfaceTexture = new ExSurfaceTexture(id);
        if (textures == null) {
            textures = new ArrayList<>();
        }
        textures.add(surfaceTexture);
        return surfaceTexture;
    }

    private native void native_setup(Object renderThis);

    /**
     * Holds the renderer weakly so that queued messages do not keep it alive; only message 6 is
     * acted on.
     */
    private static class RendererHandler extends Handler {

        private WeakReference<SurfaceRenderer> rendererRef;

        public RendererHandler(SurfaceRenderer r, Looper l) {
            super(l);
            rendererRef = new WeakReference<>(r);
        }

        @Override
        public void handleMessage(Message msg) {

            if (rendererRef == null || rendererRef.get() == null) {
                VeLogger.w("Renderer", "Renderer went away with unhandled events");
                return;
            }
            SurfaceRenderer ins = rendererRef.get();
            if (ins == null) {
                return;
            }
            if (msg.what == 6) {
                if (ins.frameCallback != null) {
                    ins.frameCallback.onFrame(ins, msg.arg1, msg.arg2, null);
                }
            }
        }
    }

    // Called from native code with a weak reference to the renderer
    private static Object postEventFromNative(Object rendererRef, int what,
                                              int arg1, int arg2, Object obj) {
        // Only event 2 returns a value, the new texture, and it is served even before the native
        // context is set; every other event returns null.
        SurfaceRenderer r = (SurfaceRenderer) ((WeakReference<?>) rendererRef)
                .get();
        if (r == null) {
            return null;
        }
        if (what == 2) {
            return r.createTexture(arg1);
        }
        if (r.m_lNativeContext == 0) {
            VeLogger.w("Renderer",
                    "Surface renderer went away with unhandled events");
            return null;
        }
        switch (what) {
            case 1:
                if (r.state == STATE_RENDERING) {
                    r.refresh();
                }
                break;
            case 3:
                // Example: in state 5 this sets state 3, so the next frame calls initRenderer with
                // mode 2; in state 2 the flag makes the viewport step do the same after its own
                // setup.
                synchronized (r.viewport) {
                    if (r.state > STATE_RENDERER_READY) {
                        r.state = STATE_RENDERER_READY;
                        r.glView.setRenderMode(1);
                    } else {
                        r.pendingReinit = true;
                    }
                }
                break;
            case 4:
                synchronized (r.viewport) {
                    // Only state 5 is above 4, so a renderer still in setup keeps its state, but a
                    // new frame is requested either way.
                    if (r.state > STATE_RESETTING) {
                        r.state = STATE_RESETTING;
                    }
                    r.glView.setRenderMode(1);
                }
                break;
            case 5:
                final SurfaceRenderer rr = r;
                final int arg_1 = arg1;
                final int arg_2 = arg2;
                // Runs through the view's event queue instead of on the caller's thread; the two
                // ints become width and height and are scaled down by initRenderer if they are too
                // large.
                rr.glView.queueEvent(new Runnable() {
                    @Override
                    public void run() {

                        rr.initRenderer(STATE_RENDERER_READY, arg_1, arg_2);
                    }
                });

                break;

            case 6:
                if (r.handler != null) {
                    Message m = r.handler.obtainMessage(6, arg1, arg2);
                    r.handler.sendMessage(m);
                }
                break;
            default:
                VeLogger.e("Renderer", "Unknown message type " + what);
                break;
        }

        return null;

    }


    /**
     * The base limit is 960 on screens wider than 720 px running Lollipop or later, otherwise 640.
     * The result is the larger of that base and the argument, capped at the longer screen side.
     * Example: on a 1080x1920 screen, 0 gives 960 and 4000 gives 1920.
     */
    public SurfaceRenderer setMaxTextureSize(int maxTextureSize) {

        if (Resources.getSystem().getDisplayMetrics().widthPixels > 720 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            this.maxTextureSize = 960;
        } else {
            this.maxTextureSize = 640;
        }
        this.maxTextureSize = Math.min(Math.max(Resources.getSystem().getDisplayMetrics().widthPixels, Resources.getSystem().getDisplayMetrics().heightPixels),
                Math.max(maxTextureSize, this.maxTextureSize));


        return this;
    }

    public SurfaceRenderer setFrameCallback(FrameCallback frameCallback) {
        this.frameCallback = frameCallback;
        return this;
    }

    /**
     * Marks the size as unknown, so the viewport step waits and the next onSurfaceChanged counts
     * as a change whatever size it reports.
     */
    public void invalidateSize() {
        viewWidth = -1;
        viewHeight = -1;
    }

    public void setZoom(float zoom) {
        synchronized (viewport) {
            if (this.zoom != zoom) {
                this.zoom = zoom;
                requestRender();
            }
        }
    }

    private void clearFrame() {
        clearColorBuffer(clearColor);
    }

    /**
     * arg1 is passed to native code as the init mode; only mode 1 notifies the listener, with
     * onSizeChange before the native call and onRendererReady after it. When both sizes are
     * positive and the longer side exceeds maxTextureSize, the size is scaled down and rounded to
     * even.
     */
    private void initRenderer(int arg1, int arg2, int arg3) {
        if (arg2 > 0 && arg3 > 0) {
            int maxSize = Math.max(arg2, arg3);

            if (maxSize > maxTextureSize) {
                float ratio = (float) arg2 / arg3;

                // A square keeps the area of a 16:9 frame whose long side equals the limit: with
                // limit 960, ((int)(960/1.7777778)+1)&~1 is 540, sqrt(960*540) is 720, and 721
                // rounds down to the even 720, giving 720x720.
                if (ratio == 1.0f) {
                    arg2 = (int) Math.floor(Math.pow(
                            maxTextureSize * (((int) (maxTextureSize / 1.7777778f) + 1) & ~1),
                            0.5)) + 1;
                    arg2 &= ~1;
                    arg3 = arg2;
                } else if (arg2 >= arg3) {
                    arg3 = (int) (maxTextureSize * (float) arg3 / arg2) + 1;
                    arg3 &= ~1;
                    arg2 = maxTextureSize;

                } else {
                    arg2 = (int) (maxTextureSize * (float) arg2 / arg3) + 1;
                    arg2 &= ~1;
                    arg3 = maxTextureSize;
                }
            }

        }

        if (arg1 == STATE_INITIALIZED && listener != null) {
            listener.onSizeChange(this, arg2, arg3);
        }
        native_initRenderer(arg1, arg2, arg3);

        if (arg1 == STATE_INITIALIZED && listener != null) {
            listener.onRendererReady(this);
        }
    }

    private void refresh() {
        glView.requestRender();
    }

    /**
     * From states 3, 4 or 5 the renderer drops back to 2 so the next frame recomputes the
     * viewport; leaving state 3 sets pendingReinit so its mode 2 call is not lost. States 0 and 1
     * stay as they are, because setup reaches the viewport step anyway.
     */
    private void requestRender() {
        if (state > STATE_REINITIALIZING) {
            if (state == STATE_RENDERER_READY) {
                pendingReinit = true;
            }
            state = STATE_REINITIALIZING;
        }
        if (glView == null) {
            throw new IllegalStateException("GL2View is null.");
        }
        glView.setRenderMode(1);
    }

    @Override
    public void onDrawFrame(GL10 gl) {

        // The buffer is cleared on every frame, including setup states that draw nothing else.
        clearFrame();

        synchronized (viewport) {
            switch (state) {
                case STATE_UNINITIALIZED:
                    break;
                case STATE_INITIALIZED:
                    // Set before the calls so that the next frame runs the viewport step; the
                    // second call passes mode 3 with 3 and the clear colour as its two ints.
                    state = STATE_REINITIALIZING;
                    initRenderer(0, 0, 0);
                    // 提前设置clearcolor
                    initRenderer(STATE_RENDERER_READY, STATE_RENDERER_READY, clearColor);
                    break;
                case STATE_REINITIALIZING:
                    // Until a positive size and zoom exist, frames show only the clear colour.
                    if (viewWidth <= 0 || viewHeight <= 0 || !(zoom > 0.0f)) {
                        break;
                    }
                    switch (fitMode) {
                        case 1:
                            Clip.fitViewport(viewWidth,
                                    viewHeight, zoom, viewport);
                            break;
                        case 2:
                            Clip.fillViewport(zoom, viewWidth,
                                    viewHeight, viewport);
                            break;
                        default:
                            viewport.set(0, 0, viewWidth, viewHeight);
                            break;
                    }
                    GLES20.glViewport(viewport.left, viewport.top, viewport.width(), viewport.height());
                    initRenderer(STATE_INITIALIZED, viewport.width(), viewport.height());
                    if (pendingReinit) {
                        initRenderer(2, viewport.width(), viewport.height());
                        pendingReinit = false;
                    }
                    // The next frame enters the rendering branch, which switches to render mode 0.
                    state = STATE_RENDERING;
                    glView.setRenderMode(1);
                    break;
                // Reached only through native event 3; reinitialises native code with mode 2 at
                // the current viewport.
                case STATE_RENDERER_READY:
                    initRenderer(2, viewport.width(), viewport.height());
                    pendingReinit = false;
                    state = STATE_RENDERING;
                    glView.setRenderMode(0);
                    break;
                case STATE_RESETTING:
                    // State 4 comes only from native event 4.
                    native_reset();
                    state = STATE_RENDERING;
                    break;
                case STATE_RENDERING:
                    GLES20.glViewport(viewport.left, viewport.top, viewport.width(), viewport.height());
                    glView.setRenderMode(0);
                    // A listener that returns true from onPreFrame takes over the frame, and both
                    // native rendering and onFrameRendered are skipped.
                    if (listener == null || !listener.onPreFrame(this)) {
                        native_renderFrame();
                        if (listener != null) {
                            listener.onFrameRendered(this);
                        }
                    }
                    break;
            }
        }

    }


    /**
     * An unchanged size is ignored; a new size sends the renderer back through the viewport step.
     */
    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        synchronized (viewport) {
            if (this.viewWidth != width || this.viewHeight != height) {
                this.viewWidth = width;
                this.viewHeight = height;
                requestRender();
            }
        }
    }

    /**
     * Restarts the state machine and sets the size to -1, so the following onSurfaceChanged always
     * counts as a change.
     */
    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        state = STATE_INITIALIZED;
        glView.setRenderMode(1);
        viewWidth = -1;
        viewHeight = -1;
    }

    /**
     * Textures are released before native code is told the view is gone, and the listener is
     * notified last.
     */
    @Override
    public void onSurfaceDestroyed(GL10 gl) {

        releaseTextures();
        native_viewDestroyed();

        if (listener != null) {
            listener.onSurfaceDestroyed(this);
        }

    }

    /**
     * createTexture builds a new list on the next request after this.
     */
    private void releaseTextures() {
        if (textures != null) {
            for (ExSurfaceTexture s : textures) {
                s.release();
            }
            textures.clear();
            textures = null;
        }

    }

    private native void native_release();

    private native void native_reset();

    private native void native_renderFrame();

    private native void native_initRenderer(int initialized, int width,
                                            int height);

    private native void native_viewDestroyed();


    private native void native_finalize();

    /**
     * Uses native_finalize instead of native_release, and also drops the view and callback
     * references.
     */
    @Override
    protected void finalize() throws Throwable {
        try {
            if (m_lNativeContext != 0) {
                native_finalize();
            }
            if (handler != null) {
                handler.removeCallbacksAndMessages(null);
                handler = null;
            }
            glView = null;
            frameCallback = null;
        } finally {
            super.finalize();
        }
    }

    public void setFitMode(int fitMode) {
        synchronized (viewport) {
            if (this.fitMode != fitMode) {
                this.fitMode = fitMode;
                requestRender();
            }
        }
    }

    /**
     * Textures are not touched here; onSurfaceDestroyed releases them. With the handler removed
     * and set to null, later frame notices are dropped.
     */
    public void release() {
        if (m_lNativeContext != 0) {
            native_release();
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    /**
     * The queued task reads the field when it runs, so after several quick calls the last colour
     * wins; onDrawFrame also clears with the new colour from the next frame on.
     */
    public void setClearColor(int clearColor) {
        this.clearColor = clearColor;
        glView.queueEvent(new Runnable() {
            @Override
            public void run() {
                initRenderer(STATE_RENDERER_READY, STATE_RENDERER_READY, SurfaceRenderer.this.clearColor);
            }
        });
    }

    private void clearColorBuffer(int color) {
        // The mask is set so that the clear writes all four channels, whatever mask earlier
        // drawing left behind.
        GLES20.glColorMask(true, true, true, true);


        // The ARGB int is split into floats from 0 to 1; for example, 0xFF000000 gives 0, 0, 0, 1.
        GLES20.glClearColor((float) Color.red(color) / 255.0f, (float) Color.green(color) / 255.0f, (float) Color.blue(color) / 255.0f, (float) Color.alpha(color) / 255.0f);

        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
    }
}
