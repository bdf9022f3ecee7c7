package com.hk.calnovan;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

/**
 * Confirm dialog. Cancel is shown, and subclasses supply onBtnOKClick.
 */
public abstract class HKDialog2 extends HKDialog1 {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after the base layout and buttons are bound, otherwise bt_cancel would be null.
        bt_cancel.setVisibility(View.VISIBLE);

    }

    public HKDialog2(Context context) {
        super(context);
        this.context = context;
    }

    public HKDialog2(Context context, String msg) {
        super(context);
        this.context = context;
        this.msg = msg;
    }

    public HKDialog2(Context context, int msgResId) {
        super(context);
        this.context = context;
        this.msg = context.getString(msgResId);
    }

    public HKDialog2(Context context, String title, String msg) {
        super(context);
        this.context = context;
        this.title = title;
        this.msg = msg;
    }

protected void btnOKClick(){
            // The subclass action runs before the dialog closes. The base clears the input, so a
            // later show does not start with a line feed in it.
            onBtnOKClick();
        	super.btnOKClick();
	}

protected abstract void onBtnOKClick();



}
