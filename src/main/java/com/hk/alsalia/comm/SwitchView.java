package com.hk.alsalia.comm;

import android.content.Context;
import android.widget.CompoundButton;
import android.widget.Switch;

/**
 * The lock screen's switch. It starts on, as it is shown with the lock it stands for.
 */
public class SwitchView extends Switch {

	public interface OnCheckedChangeListener {
		void onCheckedChanged(boolean isChecked);
	}

	public SwitchView(Context context) {
		super(context);
		setChecked(true);
	}

	public void setOnCheckedChangeListener(final OnCheckedChangeListener listener) {
		super.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				listener.onCheckedChanged(isChecked);
			}
		});
	}
}
