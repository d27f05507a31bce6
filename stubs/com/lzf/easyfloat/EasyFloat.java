// Stand-in for EasyFloat 2.x (com.lzf.easyfloat.EasyFloat): floating windows added through WindowManager, addressed by tag;
// they can be dragged unless turned off, shown, hidden and dismissed.
package com.lzf.easyfloat;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.lzf.easyfloat.enums.ShowPattern;
import com.lzf.easyfloat.interfaces.OnFloatAnimator;
import com.lzf.easyfloat.interfaces.OnInvokeView;

import java.util.HashMap;
import java.util.Map;

public class EasyFloat {
    private static final String TAG = "EasyFloat";
    private static final String DEFAULT_TAG = "default";
    private static final Map<String, FloatWindow> FLOATS = new HashMap<>();

    public static Builder with(Context context) {
        return new Builder(context);
    }

    public static void dismiss(String tag) {
        FloatWindow window = FLOATS.remove(tag == null ? DEFAULT_TAG : tag);
        if (window != null) {
            window.windowManager.removeViewImmediate(window.root);
        }
    }

    public static void hide(String tag) {
        FloatWindow window = FLOATS.get(tag == null ? DEFAULT_TAG : tag);
        if (window != null) {
            window.root.setVisibility(View.GONE);
        }
    }

    public static void show(String tag) {
        FloatWindow window = FLOATS.get(tag == null ? DEFAULT_TAG : tag);
        if (window != null) {
            window.root.setVisibility(View.VISIBLE);
        }
    }

    public static boolean isShow(String tag) {
        FloatWindow window = FLOATS.get(tag == null ? DEFAULT_TAG : tag);
        return window != null && window.root.getVisibility() == View.VISIBLE;
    }

    private static final class FloatWindow {
        final WindowManager windowManager;
        final FrameLayout root;

        FloatWindow(WindowManager windowManager, FrameLayout root) {
            this.windowManager = windowManager;
            this.root = root;
        }
    }

    public static class Builder {
        private final Context context;
        private String tag = DEFAULT_TAG;
        private int layoutId;
        private OnInvokeView invokeView;
        private ShowPattern showPattern = ShowPattern.CURRENT_ACTIVITY;
        private int x;
        private int y;
        private boolean dragEnable = true;
        private boolean hasEditText;
        private int gravity = Gravity.TOP | Gravity.START;
        private boolean widthMatch;
        private boolean heightMatch;

        Builder(Context context) {
            this.context = context;
        }

        public Builder setTag(String tag) {
            this.tag = tag == null ? DEFAULT_TAG : tag;
            return this;
        }

        public Builder setLayout(int layoutId, OnInvokeView invokeView) {
            this.layoutId = layoutId;
            this.invokeView = invokeView;
            return this;
        }

        public Builder setShowPattern(ShowPattern showPattern) {
            this.showPattern = showPattern;
            return this;
        }

        public Builder setLocation(int x, int y) {
            this.x = x;
            this.y = y;
            return this;
        }

        public Builder setAnimator(OnFloatAnimator animator) {
            // The animator is dropped in this stub, so floats appear and go without animation,
            // unlike EasyFloat, which runs a float's enter and exit animations.
            return this;
        }

        public Builder setDragEnable(boolean dragEnable) {
            this.dragEnable = dragEnable;
            return this;
        }

        public Builder hasEditText(boolean hasEditText) {
            this.hasEditText = hasEditText;
            return this;
        }

        public Builder setGravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        public Builder setMatchParent(boolean widthMatch, boolean heightMatch) {
            this.widthMatch = widthMatch;
            this.heightMatch = heightMatch;
            return this;
        }

        /** Adds the float; a float of the same tag is replaced. */
        public void show() {
            // A float already shown under this tag is removed and replaced in this stub, unlike
            // EasyFloat, which refuses a repeated tag and keeps the first float.
            dismiss(tag);
            WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            WindowManager.LayoutParams params = new WindowManager.LayoutParams();
            // Only CURRENT_ACTIVITY is told apart in this stub. FOREGROUND, BACKGROUND and
            // ALL_TIME all become the same overlay that stays visible, unlike EasyFloat, which
            // shows or hides the float as the app moves between foreground and background.
            if (showPattern == ShowPattern.CURRENT_ACTIVITY) {
                params.type = WindowManager.LayoutParams.TYPE_APPLICATION;
            } else {
                params.type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                        ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE;
            }
            params.format = PixelFormat.RGBA_8888;
            params.flags = WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
                    | (hasEditText ? WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                    : WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            params.gravity = gravity;
            params.x = x;
            params.y = y;
            params.width = widthMatch ? WindowManager.LayoutParams.MATCH_PARENT : WindowManager.LayoutParams.WRAP_CONTENT;
            params.height = heightMatch ? WindowManager.LayoutParams.MATCH_PARENT : WindowManager.LayoutParams.WRAP_CONTENT;

            FrameLayout root = new DragFrame(context, windowManager, params, dragEnable);
            View view = LayoutInflater.from(context).inflate(layoutId, root, true);
            if (invokeView != null) {
                invokeView.invoke(view);
            }
            try {
                windowManager.addView(root, params);
                FLOATS.put(tag, new FloatWindow(windowManager, root));
            } catch (RuntimeException e) {
                Log.e(TAG, "float " + tag + " not shown (overlay permission?)", e);
            }
        }
    }

    /** The float's root: moves the window when dragged. */
    private static final class DragFrame extends FrameLayout {
        private final WindowManager windowManager;
        private final WindowManager.LayoutParams params;
        private final boolean dragEnable;
        private final int touchSlop;
        private float downX, downY;
        private int startX, startY;
        private boolean dragging;

        DragFrame(Context context, WindowManager windowManager, WindowManager.LayoutParams params, boolean dragEnable) {
            super(context);
            this.windowManager = windowManager;
            this.params = params;
            this.dragEnable = dragEnable;
            touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent ev) {
            if (!dragEnable) {
                return false;
            }
            if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
                downX = ev.getRawX();
                downY = ev.getRawY();
                startX = params.x;
                startY = params.y;
                dragging = false;
            } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
                dragging = Math.abs(ev.getRawX() - downX) > touchSlop || Math.abs(ev.getRawY() - downY) > touchSlop;
            }
            return dragging;
        }

        @Override
        public boolean onTouchEvent(MotionEvent ev) {
            if (!dragEnable) {
                return super.onTouchEvent(ev);
            }
            if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
                params.x = startX + (int) (ev.getRawX() - downX);
                params.y = startY + (int) (ev.getRawY() - downY);
                if (isAttachedToWindow()) {
                    windowManager.updateViewLayout(this, params);
                }
            }
            return true;
        }
    }
}
