package com.alvaza;

import java.lang.ref.WeakReference;

/**
 * Java-side wrapper for a native M3U8 downloader. Every call forwards the handle returned by
 * nativeInit, so the handle must stay valid until finalize releases it.
 */
class M3U8DownloaderImpl implements AlvaZaHelper.M3U8Downloader
{
    public M3U8DownloaderImpl()
    {
        // The weak reference lets native code refer back to this object without keeping it
        // reachable, so the object can still be collected and finalized.
        nativeHandle = nativeInit(new WeakReference<AlvaZaHelper.M3U8Downloader>(this));
    }

    @Override
    public void CloseM3U8()
    {
        CloseM3U8(nativeHandle);
    }

    @Override
    public double Duration(int item)
    {
        return Duration(nativeHandle, item);
    }

    @Override
    public boolean IsOpened()
    {
        return IsOpened(nativeHandle);
    }

    @Override
    public boolean OpenM3U8(String playlistPath)
    {
        return OpenM3U8(nativeHandle, playlistPath);
    }

    @Override
    public boolean PlaylistEof()
    {
        return PlaylistEof(nativeHandle);
    }

    @Override
    public boolean StartDownload(String playlistPath, double offset, double duration)
    {
        return StartDownload(nativeHandle, playlistPath, offset, duration);
    }

    @Override
    public void StopDownload()
    {
        StopDownload(nativeHandle);
    }

    @Override
    protected void finalize() throws Throwable
    {
        try
        {
            // A zero handle means nothing is left to release. Resetting it after release keeps a
            // repeated finalize from freeing the same native object twice.
            if(nativeHandle != 0)
            {
                nativeFinalize(nativeHandle);
                nativeHandle = 0;
            }
        }
        finally
        {
            // Runs even if nativeFinalize throws, so the superclass cleanup is never skipped.
            super.finalize();
        }
    }

    @Override
    public void setOnDownloadListener(AlvaZaHelper.DownloadListener listener)
    {
        downloadListener = listener;
    }

    private long nativeHandle;

    private AlvaZaHelper.DownloadListener downloadListener;// 下载片段的状态回调

    /**
     * Opens a M3U8 playlist
     * @param object native handle
     * @param playlistPath url of playlist
     */
    private static native boolean OpenM3U8(long object, String playlistPath);

    /**
     * Dispose or close the M3U8 list, release resource
     * @param object native handle
     */
    private static native void CloseM3U8(long object);

    /**
     * Begin downloading the M3U8 list
     * @param object native handle
     * @param playlistPath  url of playlist
     * @param offset  start position of playlist
     * @param duration duration of play time
     * @return  true if download started, otherwise false
     */
    private static native boolean StartDownload(long object, String playlistPath, double offset, double duration);

    /**
     * Stop download
     */
    private static native void StopDownload(long object);

    /**
     * Open and downloading of playlist completed
     * @param object native handle
     */
    private static native boolean PlaylistEof(long object);

    /**
     * Test if the playlist is opened
     * @param object native handle
     */
    private static native boolean IsOpened(long object);

    private static native double Duration(long object, int item);

    /**
     * Init native M3U8 module
     * @param downloader_weak_this weak reference to this
     * @return  native handle
     */
    private static native long nativeInit(Object downloader_weak_this);
    /**
     * Finalize this object. This call should be the last one for this
     * class to ensure that the native handle is released properly.
     */
    private static native void nativeFinalize(long objectHandle);
}
