// Stand-in for iknow android-utils (iknow.android.utils.BaseUtils): keeps the application context for the other helpers.
package iknow.android.utils;

import android.content.Context;

public class BaseUtils {
    private static Context sContext;

    public static void init(Context context) {
        sContext = context.getApplicationContext();
    }

    public static Context getContext() {
        if (sContext == null) {
            throw new IllegalStateException("BaseUtils.init(context) was not called");
        }
        return sContext;
    }
}
