/*
 * Caches up to seven text views of one list row for reuse.
 */
package com.hk.calnovan.adapter;

import android.widget.TextView;

public class Holder4TextView {
	public TextView v1, v2, v3, v4, v5, v6, v7;

}
