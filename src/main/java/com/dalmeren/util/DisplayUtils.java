/*
 * Static display helpers: dp to px conversion from either the system's or a given context's
 * display metrics, screen size in pixels, navigation bar height from the platform dimen,
 * orientation checks and forcing portrait, and hiding or detecting the soft keyboard. Several
 * methods only delegate to another one.
 */
package com.dalmeren.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Rect;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.Keep;

/**
 * Display helpers: dp conversion (with or without a context), screen size, orientation and the
 * soft keyboard.
 */
@Keep
public class DisplayUtils {

    public static int dp2px(float dp) {
        // Adding 0.5 before truncating rounds to the nearest pixel: 3 dp at density 2.625 gives
        // 7.875 + 0.5, which becomes 8. This overload uses the system metrics, not the app's
        // resources.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dpToPx(float dp) {
        return dp2px(dp);
    }

    public static int dip2px(float dp) {
        return dp2px(dp);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int getNavigationBarHeight(Context context) {
        Resources resources = context.getResources();
        // The platform dimen is looked up by name; 0 when it is not defined, and otherwise its
        // value whether or not a bar is shown.
        int id = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }

    public static boolean isLandscape(Activity activity) {
        return activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    public static void setPortrait(Activity activity) {
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    public static void hideSoftInput(Activity activity) {
        View view = activity.getCurrentFocus();
        // With nothing focused, the decor view supplies the window token, so the keyboard can
        // still be hidden.
        if (view == null) {
            view = activity.getWindow().getDecorView();
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * The keyboard counts as shown when the visible part of the window is shorter than the
     * screen by more than a fifth of the screen (the navigation bar alone is less).
     */
    public static boolean isSoftInputShown(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        Rect rect = new Rect();
        decor.getWindowVisibleDisplayFrame(rect);
        int screenHeight = decor.getRootView().getHeight();
        // With a screen height of 2400, a visible bottom at 1500 leaves 900 > 480, so the keyboard
        // counts as shown; a bottom at 2280 leaves 120, so it does not.
        return screenHeight - rect.bottom > screenHeight / 5;
    }

    public static boolean isSoftInputShowing(Activity activity) {
        return isSoftInputShown(activity);
    }
}
