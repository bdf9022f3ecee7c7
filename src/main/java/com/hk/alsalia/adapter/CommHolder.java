/*
 * Plain holder of public image, text and edit view references for a list item; it has no behaviour
 * of its own.
 */
package com.hk.alsalia.adapter;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

public class CommHolder {
	public ImageView image1;
	public ImageView image2;
	public TextView text1;
	public TextView text2;
	public TextView text3;
	public TextView text4;
	public TextView text5;
	public EditText edit1;
	public EditText edit2;
	
	
}
