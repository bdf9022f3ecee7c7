/*
 * Holds a count-sized array of text views; slots start null.
 */
package com.hk.calnovan.adapter;

import android.widget.TextView;

public class Holder4Report {
	public TextView[] tvs;

	public Holder4Report(int count) {
		tvs = new TextView[count];
	}
}
