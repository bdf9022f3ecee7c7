/*
 * Adds nothing to HKBaseActivity; onCreate only forwards to the parent.
 */
package com.hk.alsalia.m2stocktake;

import android.os.Bundle;

import com.hk.calnovan.HKBaseActivity;

public class BaseActivity extends HKBaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
	}
	
}
