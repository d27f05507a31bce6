/*
 * Builds an ACTION_SEND intent aimed at one named activity, carrying the file as a content URI
 * from the app's FileProvider.
 */
package com.dalmeren.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.annotation.Keep;
import androidx.core.content.FileProvider;

import java.io.File;

/**
 * Sends a saved file to one chosen app's share screen.
 */
@Keep
public class ShareUtils {

    public static void share(Context context, String packageName, String activityName, String path) {
        File file = new File(path);
        // The authority must match the provider declared for this package, and FileProvider
        // rejects a file outside its configured paths.
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".provider", file);
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setComponent(new ComponentName(packageName, activityName));
        intent.setType(CommUtil.isImageFile(path) ? "image/*" : "video/*");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        // NEW_TASK lets a non-activity context start the share; a missing target activity makes
        // startActivity throw.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
