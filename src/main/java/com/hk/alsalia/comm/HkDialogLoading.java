/*
 * A loading dialog that shows a spinning icon. onCreate loads the rotate animation with a linear
 * interpolator and adds a centred ImageView. show() restarts the animation each time the dialog
 * appears. Back hides the dialog rather than dismissing it.
 */
package com.hk.alsalia.comm;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.hk.alsalia.m2stocktake.R;

/**
 * 全局载入中弹框
 */
public class HkDialogLoading extends Dialog {
	ImageView vLoading;
	Animation anim;
	Context context;

	/**
	 * 全局弹出框
	 * 
	 * @param context
	 */
	public HkDialogLoading(Context context) {
		super(context, R.style.HKDialogLoading);
		this.context = context;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().requestFeature(-1);
		super.onCreate(savedInstanceState);

		// 获取动画资源
		anim = AnimationUtils.loadAnimation(getContext(),
				R.anim.rotate_repeat);
		LinearInterpolator lin = new LinearInterpolator();
		// The linear interpolator keeps the rotation at a constant speed, with no easing at each
		// repeat.
		anim.setInterpolator(lin);

		vLoading = new ImageView(context);
		vLoading.setImageResource(R.drawable.loading_icon);

		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		lp.gravity = Gravity.CENTER;
		addContentView(vLoading, lp);

		// Touches outside the dialog do not close it.
		setCanceledOnTouchOutside(false);
	}

	@Override
	public void show() {
		super.show();

		// 动画播放
		vLoading.startAnimation(anim);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean returnValue = false;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			returnValue = true;
			// hide() keeps the dialog's window so it can be shown again. Other keys are reported
			// as unhandled.
			this.hide();
			break;
		}
		return returnValue;
	}
}
