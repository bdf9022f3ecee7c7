/*
 * Public slots for up to seven TextViews of a list item; the table adapters here fill v1 to v3.
 */
package com.hk.alsalia.adapter;

import android.widget.TextView;

public class TextViewHolder {
	public TextView v1;
	public TextView v2;
	public TextView v3;
	public TextView v4;
	public TextView v5;
	public TextView v6;
	public TextView v7;
}
