/*
 * Closes the screen when isNull(Config.UserID) holds; on recreation from saved state it kills the
 * whole process instead of just finishing.
 */
package com.hk.alsalia.m2stocktake;

import android.os.Bundle;

import com.hk.calnovan.task.Config;

public class Base2Activity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		if (isNull(Config.UserID)) {
			if(savedInstanceState!=null){//强制系统重启时
				android.os.Process.killProcess(android.os.Process.myPid());
			}else{
				finish();
			}
		}
	}

}
