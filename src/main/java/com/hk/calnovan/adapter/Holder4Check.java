/*
 * Caches a list row's checkbox and seven text views for reuse.
 */
package com.hk.calnovan.adapter;

import android.widget.CheckBox;
import android.widget.TextView;

public class Holder4Check {
	public CheckBox vCheck;
	public TextView v1, v2, v3, v4, v5, v6, v7;

}
