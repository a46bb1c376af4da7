/*
 * Blocks the calling thread on an object's monitor until it is notified, the wait times out or the
 * thread is interrupted; the interruption is swallowed.
 */
package com.evtetra.universal.base;

import com.evtetra.universal.Constants;

public class Wait {

	private final static Object OBJECT = new Object();

	public static void on() {
		on(OBJECT, 0L);
	}

	public static void on(long seconds) {
		on(OBJECT, seconds);
	}

	public static void on(Object object) {
		on(object, 0L);
	}

	public static void on(Object object, long seconds) {

		synchronized (object) {
			try {
				// Zero or negative seconds take the untimed wait below.
				if (seconds > 0L) {
					object.wait(seconds * Constants.ONE_SECOND_IN_MILLISECONDS);
				}
				else {
					object.wait();
				}
			}
			catch (InterruptedException ie) {
			}
		}
	}
}
