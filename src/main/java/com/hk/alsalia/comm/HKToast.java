/*
 * A Toast with a custom layout. Only the three-argument constructor inflates the view, sets the
 * message and duration, and stores itself in the static instance after cancelling the previous
 * one. As a result, only the latest toast built that way stays on screen.
 */
package com.hk.alsalia.comm;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.hk.alsalia.m2stocktake.R;

public class HKToast extends Toast {
	public static HKToast instance = null;
	View layout;
	TextView textView;

	public HKToast(Context context) {
		super(context);
	}
	
	public HKToast(Context context, String msg) {
		this(context);
	}

	public HKToast(Activity activity, String msg, int duration) {
		this(activity);
		ini(activity, msg, duration);
	}

	private void ini(Activity activity, String msg, int duration) {
		// Cancels the toast held in instance, so a new message replaces the old one instead of
		// queueing behind it.
		if (instance != null) {
			instance.cancel();
			instance = null;
		}
		instance = this;
		layout = activity.getLayoutInflater().inflate(R.layout.hk_toast, null);
		textView = (TextView) layout.findViewById(R.id.hk_toast_msg);
		textView.setText(msg);
		this.setView(layout);
		this.setDuration(duration);
	}

	public void setMsg(String msg) {
		// textView is assigned only through the three-argument constructor.
		textView.setText(msg);
	}

	@Override
	public void show() {
		super.show();
	}
}
