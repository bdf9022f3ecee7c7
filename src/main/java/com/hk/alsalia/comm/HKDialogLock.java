/*
 * A lock screen dialog that the user cannot cancel. onCreate adds a SwitchView to the layout, and
 * only switching it off dismisses the dialog. The Back and Home keys are swallowed; other keys get
 * the default Dialog handling.
 */
package com.hk.alsalia.comm;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hk.alsalia.m2stocktake.R;

public class HKDialogLock extends Dialog {
	String title;
	int keyHomeCount = 0;
	Context context;

	public HKDialogLock(Context context) {
		super(context);
		this.context = context;
		// Stops the default Dialog paths, such as Back or an outside touch, from cancelling the
		// lock.
		this.setCancelable(false);
	}

	public TextView vTitle;
	public LinearLayout vContent;
	public ImageView bt_close;
	public View vChild;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.requestWindowFeature(Window.FEATURE_NO_TITLE);
		Window window = this.getWindow();
		window.requestFeature(-1);
		super.onCreate(savedInstanceState);

		setContentView(R.layout.hk_dialog_lock);

		vContent = (LinearLayout) findViewById(R.id.hk_dialog_lock_layout);

		SwitchView sv = new SwitchView(context);
		vContent.addView(sv);

		// 滑动开关关闭后解锁
		sv.setOnCheckedChangeListener(new SwitchView.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(boolean isChecked) {
				if (!isChecked) {
					// Only a change to off unlocks; switching on does nothing.
					dismiss();
				}
			}
		});

		ini();
	}

	protected void ini() {

	}

	protected void onBtnCloseClick() {
		this.dismiss();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
		case KeyEvent.KEYCODE_HOME:
			// Consumed here so these keys cannot close or leave the lock.
			return true;

		default:
			return super.onKeyDown(keyCode, event);
		}
	}

}
