// Stand-in for OpenCV for Android's org.opencv.android.LoaderCallbackInterface (OpenCV Manager API), beside the served org.openpnp:opencv.
package org.opencv.android;

public interface LoaderCallbackInterface {
    int SUCCESS = 0;
    int INIT_FAILED = 255;

    void onManagerConnected(int status);
}
