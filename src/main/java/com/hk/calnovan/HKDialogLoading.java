/*
 * Shows a modal spinner: a centred image that rotates at constant speed. onCreate builds the image
 * and loads the animation. show starts the rotation after the dialog appears. Back dismisses the
 * dialog, other keys are reported as not handled, and outside touches do not close it.
 */
package com.hk.calnovan;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.hk.alsalia.m2stocktake.R;

public class HKDialogLoading extends Dialog {
    Context context;
    ImageView vLoading;
    Animation anim;

    public HKDialogLoading(Context context) {
        super(context, R.style.hk_dialog_loading);
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.requestWindowFeature(-1);
        super.onCreate(savedInstanceState);
        // Loaded once per dialog, and the linear interpolator keeps the rotation speed even.
        anim = AnimationUtils.loadAnimation(getContext(), R.anim.rotate_repeat);
        anim.setInterpolator(new LinearInterpolator());

        vLoading = new ImageView(context);
        vLoading.setImageResource(R.drawable.hk_loading);
        // The image spans the full width with wrapped height, centred in the dialog.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER;
        this.addContentView(vLoading, lp);

        this.setCanceledOnTouchOutside(false);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean isDispatch = true;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            this.dismiss();
        } else {
            // Other keys return false without going to super.
            isDispatch = false;
        }
        return isDispatch;
    }

    @Override
    public void show() {
        // The first super.show runs onCreate, so vLoading exists before the animation starts. Any
        // exception from showing or animating is discarded silently.
        try {
            super.show();
            vLoading.startAnimation(anim);
        } catch (Exception e) {
        }

    }


}
