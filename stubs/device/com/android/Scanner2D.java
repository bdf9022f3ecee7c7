package com.android;

/**
 * Stand-in for the P501 soft scanner (Scanner2D), which only that device ships. It lets the app's
 * code run elsewhere; no scans come from it.
 */
public class Scanner2D {
	private final BarcodeJNI.ScanCallBack callBack;
	private boolean open;

	public Scanner2D(BarcodeJNI.ScanCallBack callBack) {
		this.callBack = callBack;
	}

	/** There is no soft scanner here, so BarcodeJNI falls back to its native module. */
	public boolean doOpen() {
		open = false;
		return open;
	}

	public void doClose() {
		open = false;
	}

	public void doStart() {
	}

	public void doStop() {
	}
}
