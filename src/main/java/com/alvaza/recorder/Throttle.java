/*
 * Records a mark time and reports through RecorderHolder whether 30 seconds have passed since the
 * mark (returns 0) or not (returns 1).
 */
package com.alvaza.recorder;

class Throttle {
	static private long lastTime = 0l;
	static private int intervalMs = 1000 * 30;

	static void markTime() {
		lastTime = System.currentTimeMillis();
	}

	static int checkThrottle() {
		if (System.currentTimeMillis() - lastTime < intervalMs) {

			RecorderHolder.getInstance().onWithinInterval();
			return 1;
		} else {
			RecorderHolder.getInstance().onIntervalPassed();
			return 0;
		}
	}

	static int getIntervalMs() {
		return intervalMs;
	}

}
