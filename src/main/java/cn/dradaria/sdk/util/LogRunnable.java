/*
 * Runnable that hands one stored message to Logger2.write.
 */
package cn.dradaria.sdk.util;

class LogRunnable implements Runnable {
	private String message;
	LogRunnable(String msg) {
		this.message = msg;
	}

	@Override
	public void run() {
		Logger2.write(this.message);
	}
}
