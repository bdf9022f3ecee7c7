package com.hk.alsalia;

import android.os.Handler;

import com.android.BarcodeJNI;

/**
 * Drives the built-in scanner through BarcodeJNI. Each code read is handed to m_handler as message
 * 10 with the code in obj.
 */
public class HKHadwareControll implements BarcodeJNI.ScanCallBack {
	public Handler m_handler;
	private BarcodeJNI barcodeJNI;

	public void Open() {
		barcodeJNI = new BarcodeJNI(this);
		barcodeJNI.Barcode_open();
	}

	public void Close() {
		barcodeJNI.Barcode_Close();
	}

	public void scan_start() {
		barcodeJNI.Barcode_StartScan();
	}

	public void scan_stop() {
		barcodeJNI.Barcode_StopScan();
	}

	@Override
	public void onScanResults(byte[] btScanCode) {
		Handler handler = m_handler;
		if (handler != null && btScanCode != null) {
			handler.obtainMessage(10, new String(btScanCode)).sendToTarget();
		}
	}
}
