/*
 * Takes a single screenshot on its own Looper thread. start waits for any earlier shot thread to
 * finish, then creates an EglHelper sharing the caller's EGLContext. It starts the thread, then
 * queues a config message followed by a request message. The messages are handled in the order
 * they are queued: config builds a GlFrameReader and makes it current, and request renders through
 * the caller's renderer and passes the captured bitmap to the callback. Each request then queues
 * finish, which releases the reader and the EGL helper, and a quit message. When the loop exits,
 * run clears started, ready and handler and wakes waiters. lock guards these three fields.
 */
package com.alvaza.recorder;

import android.graphics.Bitmap;
import android.opengl.EGLContext;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.gles.core.EglHelper;
import com.gles.core.GlFrameReader;

import java.io.IOException;
import java.lang.ref.WeakReference;

class ScreenShotThread implements Runnable {
	private GlFrameReader reader;
	private EglHelper eglHelper;
	private int quality;
	private Object lock = new Object();
	private String filePath;

	private boolean ready, started;
	public interface ShotCallback {
		public void onBitmap(Bitmap bitmap);
	}

	private ShotCallback callback;

	public ScreenShotThread(ShotCallback callback) {
		this.callback = callback;

	}

	/**
	 * Volatile because it is read outside lock by requestStop and sendRequest on other threads.
	 */
	private volatile ShotHandler handler;

	/**
	 * Runs on the shot thread; the callback receives null when capture throws an IOException.
	 */
	private void deliverBitmap() {
		try {
			Bitmap bitmap = reader.captureBitmap();
			if (callback != null) {
				callback.onBitmap(bitmap);
			}

		} catch (IOException e1) {
			if (callback != null) {
				callback.onBitmap(null);
			}

		}
	}

	private void release() {
		if (reader != null) {
			reader.release();
			reader = null;
		}
		if (eglHelper != null) {
			eglHelper.release();
			eglHelper = null;
		}

	}

	/*
	 * finish while not exit
	 */
	private void cleanup() {
		release();
	}

	public void start(EGLContext eglContext, int width, int height,String filepath,int quality,ShotRequest mthis) {
		synchronized (lock) {
			// Waits for a previous shot thread to finish its cleanup, unless called from that thread.
			while (started && (handler == null || handler.getLooper() != Looper.myLooper())) {
				try {
					lock.wait();
				} catch (InterruptedException e) {
				}
			}
			// Created outside the shot thread and released by cleanup, so each finished shot
			// forces a new helper on the next start.
			if (eglHelper == null) {
				eglHelper = new EglHelper(eglContext, 0);
			}
		}
		startThread(new ShotConfig(width, height,filepath,quality));
		sendRequest(mthis);
	}

	public void requestStop() {
		// The two messages are queued back to back, so cleanup runs before the looper quits.
		if (handler != null) {
			handler
					.sendMessage(handler.obtainMessage(ShotHandler.MSG_FINISH));
			handler
					.sendMessage(handler.obtainMessage(ShotHandler.MSG_dole_HANDLER));
		}

	}

	@Override
	public void run() {
		// The Looper must exist on this thread before the ShotHandler is created, because a
		// Handler binds to the current thread's Looper.
		Looper.prepare();
		synchronized (lock) {
			handler = new ShotHandler(this);
			ready = true;
			lock.notifyAll();
		}
		Looper.loop();
		// Reached only after MSG_dole_HANDLER quits the loop; the reset lets a waiting start
		// proceed.
		synchronized (lock) {
			started = false;
			ready = false;
			handler = null;
			lock.notifyAll();
		}
	}

	private static class ShotHandler extends Handler {
		/**
		 * Holds the owner weakly; if it has been collected, messages are logged and dropped.
		 */
		private WeakReference<ScreenShotThread> mWeakPrevieweThread;
		private static final int MSG_CONFIG = 0;
		private static final int MSG_FINISH = 1;
		private static final int MSG_REQUEST = 2;
		private static final int MSG_dole_HANDLER = 5;

		public ShotHandler(ScreenShotThread previeweThread) {
			mWeakPrevieweThread = new WeakReference<>(previeweThread);
		}

		@Override
		public void handleMessage(Message msg) {
			int what = msg.what;
			Object obj = msg.obj;
			ScreenShotThread th = mWeakPrevieweThread.get();
			if (th == null) {
				Log.w("EglShotView",
						"PreviewerHandler.handleMessage: Previewer is null");
				return;
			}
			switch (what) {
			case MSG_CONFIG:
				th.applyConfig((ShotConfig) obj);
				break;
			case MSG_FINISH:
				th.cleanup();
				break;
			case MSG_REQUEST:
				th.handleRequest((ShotRequest) obj);
				break;
			case MSG_dole_HANDLER:
				Looper.myLooper().quit();
				break;
			default:
				throw new RuntimeException("Unhandled msg what=" + what);
			}

		}

	}

	private class ShotConfig {

		int width, height;
		String filePath;
		int quality;

		public ShotConfig(int width, int height,String filepath,int quality) {

			this.width = width;
			this.height = height;
			this.filePath = filepath;
			this.quality = quality;
		}

		@Override
		public String toString() {

			return "TexturePreviewConfig [mWidth=" + width + ", mHeight="
					+ height + ", mfilepath=" + filePath + "]";
		}

	}

	public int getQuality() {
		return quality;
	}

	/**
	 * 应用处理器配置
	 * 
	 * @param prewviewConfig
	 */
	private void applyConfig(ShotConfig prewviewConfig) {
		this.filePath = prewviewConfig.filePath;
		this.quality = prewviewConfig.quality;
		initReader(prewviewConfig.width,prewviewConfig.height);

	}

	/**
	 * 处理请求
	 * 
	 * @param mthis
	 */
	private void handleRequest(ShotRequest mthis) {
		// With a null renderer no capture is made and the callback is not called, but the thread
		// still stops.
		GL2Renderer renderer = mthis.renderer;
		if (renderer != null) {
			renderer.renderShot(mthis);
			deliverBitmap();
		}
		requestStop();
	}

	public String getFilePath() {
		return filePath;
	}

	/**
	 * 启动线程并获取handler
	 * 
	 * @param prewviewConfig
	 */
	public void startThread(ShotConfig prewviewConfig) {
		synchronized (lock) {
			// start waits until started is false unless it is called on the shot thread itself, so
			// this branch skips queuing the config.
			if (started) {
				Log.w("EglShotView", "Previewer thread already running");
				return;
			}
			started = true;
			new Thread(this, "ScreenShot").start();
			// Blocks until run has created the handler, so handler is non-null below.
			while (!ready) {
				try {
					lock.wait();
				} catch (InterruptedException e) {
				}
			}
		}
		handler.sendMessage(handler.obtainMessage(ShotHandler.MSG_CONFIG,
				prewviewConfig));

	}

	public void sendRequest(ShotRequest mthis) {
		synchronized (lock) {
			// A request is dropped without notice when no shot thread is ready.
			if (!ready) {
				return;
			}
		}
		handler.sendMessage(handler.obtainMessage(ShotHandler.MSG_REQUEST,
				0, 0, mthis));

	}


	private void initReader(int mWidth,int mHeight) {
		reader = new GlFrameReader(eglHelper, mWidth,
					mHeight);
			reader.makeCurrent();
	}

}
