/*
 * Drives a barcode scanner through a native library, which is loaded once when the class
 * initialises, and a Scanner2D object. Barcode_open picks the path. When GetPlatform returns 4 and
 * Scanner2D's doOpen succeeds, Scanner2D_Soft becomes true, and close, start and stop then go to
 * Scanner2D. Otherwise they go to the native methods. Until Barcode_open runs, the flag is false,
 * so start and stop reach the native methods. ScanResults keeps the last scan bytes and hands them
 * to the registered ScanCallBack.
 */
package com.android;

import android.content.Context;

public class BarcodeJNI {
    /**
     * Chooses the path for close, start and stop: true uses Scanner2D, false uses the native
     * methods.
     */
    boolean Scanner2D_Soft = false;
    byte[] mScanCode = null;
    /**
     * True between a Scanner2D doStart and its doStop, so repeated start or stop calls do nothing
     * on that path.
     */
    boolean bScaning = false;
    Scanner2D mScanner = null;
    int mScanModel=1;

    Context m_contextContext = null;

    private static boolean bScanning = false;

    public interface ScanCallBack {
        public void onScanResults(byte[] btScanCode);
    }

    ScanCallBack mScanCB;

    static {
        // If the library cannot be found, class initialisation fails here, before any native
        // method can be called.
        System.loadLibrary("barcode");
    }

    public BarcodeJNI(ScanCallBack callBack) {
        setmScanCB(callBack);
    }



    public void Barcode_open() {
        // When doOpen returns false, the native path is also switched on as a fallback.
        if (GetPlatform() == 4) {
            // The callback is captured when Scanner2D is built, so a later setmScanCB does not
            // reach an existing instance.
            if (mScanner == null)
                mScanner = new Scanner2D(mScanCB);
            Scanner2D_Soft = mScanner.doOpen();
            if (!Scanner2D_Soft)
                setScannerOn();
        } else {
            Scanner2D_Soft = false;
            setScannerOn();
        }
    }

    public void Barcode_Close() {
        if (Scanner2D_Soft) {
            // An instance is built even on close, so doClose always has a non-null target.
            if (mScanner == null)
                mScanner = new Scanner2D(mScanCB);
            mScanner.doClose();
            // Dropping the instance makes the next open or start build a fresh Scanner2D, which
            // is not scanning.
            mScanner = null;
            bScaning = false;
        } else {
            setScannerOff();
        }
    }

    public void Barcode_StartScan() {
        if (Scanner2D_Soft) {
            // Start is sent only when not already scanning, so a second call before stop is a
            // no-op.
            if (!bScaning) {
                if (mScanner == null)
                    mScanner = new Scanner2D(mScanCB);
                mScanner.doStart();
                bScaning = true;
            }
        } else {
            // The native path has no scanning guard: each call goes through.
            SetScannerStart();
        }
    }

    public void Barcode_StopScan() {
        if (Scanner2D_Soft) {
            if (bScaning) {
                if (mScanner == null)
                    mScanner = new Scanner2D(mScanCB);
                mScanner.doStop();
                bScaning = false;
            }
        } else {
            SetScannerStop();
        }
    }



    public void setmScanCB(ScanCallBack mScanCB) {
        this.mScanCB = mScanCB;
    }

    //条码回调
    public void ScanResults(final byte[] btScanCode) {
        // The bytes are stored even when no callback is set, so mScanCode always holds the latest
        // result.
        mScanCode = btScanCode;
        if (mScanCB != null)
            mScanCB.onScanResults(mScanCode);
    }

    /**
     * 设置扫描器是否使用的标志
     * @param nClass:1表示BSS-P80X模块，2表示Honeywell扫描枪软件接口或者广播，3表示BLE-P80X模块，4表示P501自家软触
     */
    public native void setScannerFlg(int nClass);
    public native int setScannerParameter(int nType,int nFlg);
    /**
     * 获取平台信息
     * @return 整数。0表示失败，1表示BSS,2表示Honeywell的软触发，3表示BLE，4表示P501自家软触
     */
    public native int GetPlatform();
    public native void setScannerOn();//打开P80X模块

    public native void setScannerOff();// 关闭P80X模块

    private native void SetScannerStart();

    private native void SetScannerStop();
    /**
     * 串口写的函数
     * @return 返回写的数据量
     */
    public native int write(byte[] bWData);

    /**
     * Returns the count that the native write reports.
     */
    public int Barcode_Write(byte[] bWData) {
        return write(bWData);
    }


}
