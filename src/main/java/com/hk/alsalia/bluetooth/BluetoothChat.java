package com.hk.alsalia.bluetooth;

import android.app.Activity;

/**
 * Bluetooth test screen named by the preferences screen; no view opens it.
 */
public class BluetoothChat extends Activity {
}
