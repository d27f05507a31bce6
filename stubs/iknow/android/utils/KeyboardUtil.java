// Stand-in for iknow android-utils (iknow.android.utils.KeyboardUtil): shows and hides the soft keyboard.
package iknow.android.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.ResultReceiver;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import iknow.android.utils.callback.SingleCallback;

public class KeyboardUtil {

    public static void hideKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        if (view == null) {
            view = activity.getWindow().getDecorView();
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /** Focuses the field, shows the keyboard and tells the callback (shown, result code of the input method). */
    public static void showKeyboardWithCallback(EditText editText, SingleCallback<Object, Object> callback) {
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) {
            return;
        }
        imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT, new ResultReceiver(new Handler(Looper.getMainLooper())) {
            @Override
            protected void onReceiveResult(int resultCode, Bundle resultData) {
                if (callback != null) {
                    boolean shown = resultCode == InputMethodManager.RESULT_SHOWN
                            || resultCode == InputMethodManager.RESULT_UNCHANGED_SHOWN;
                    callback.onSingleCallback(shown, resultCode);
                }
            }
        });
    }
}
