/*
 * Shows a message dialog from the hk_dialog layout, with a title, a message, three buttons and a
 * text input. onCreate binds the views and writes the title and message once, so title and msg
 * must be set before the first show. A null title falls back to a string resource. The OK action
 * runs on the OK button, the Enter key, or a line feed in the input. It clears the input and
 * dismisses the dialog. Subclasses customise the dialog through ini and the three button handlers.
 */
package com.hk.calnovan;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.hk.alsalia.comm.Util;
import com.hk.alsalia.m2stocktake.R;

public class HKDialog1 extends Dialog implements android.view.View.OnClickListener {
    /**
     * Kept for resource lookups in onCreate.
     */
    Context context;
    String title;
    String msg = "";
    private TextView vInput;
    public Button bt_ok;
    public Button bt_cancel;
    public Button bt_3;
    public TextView titleView, msgView;

    public HKDialog1(Context context) {
        super(context);
        this.context = context;
    }

    public HKDialog1(Context context, String msg) {
        super(context);
        this.context = context;
        this.msg = msg;
    }

    public HKDialog1(Context context, int resId) {
        super(context);
        this.context = context;
        this.msg = context.getString(resId);
    }

    public HKDialog1(Context context, String title, String msg) {
        super(context);
        this.context = context;
        this.title = title;
        this.msg = msg;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Window features have to be requested before the content view is set.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.requestWindowFeature(-1);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hk_dialog);

        titleView = (TextView) findViewById(R.id.HKDialog_title);
        msgView = (TextView) findViewById(R.id.HKDialog_msg);
        bt_ok = (Button) findViewById(R.id.HKDialog_bt1);
        bt_cancel = (Button) findViewById(R.id.HKDialog_bt2);
        bt_3 = (Button) findViewById(R.id.HKDialog_bt3);

        bt_ok.setOnClickListener(this);
        bt_cancel.setOnClickListener(this);
        bt_3.setOnClickListener(this);

        // Only null is replaced. An empty title string is shown as it is.
        if (title == null) {
            title = context.getResources().getString(R.string.dialog_title);
        }
        titleView.setText(title);
        msgView.setText(msg);

        // Only the width is set here. The height keeps its layout value unless setHeight is used.
        android.view.ViewGroup.LayoutParams p = getWindow().getAttributes();  //获取对话框当前的参数值
        if (p != null) {
            p.width = Util.dip2px(context, 320);    //宽度为320dp
        }

        // ini runs after the views are bound and filled, so overrides can change them.
        ini();
        // A touch outside the dialog does not dismiss it.
        this.setCanceledOnTouchOutside(false);

        vInput = (TextView) findViewById(R.id.HKDialog_input);
        vInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // 输入中出现换行符时视为确认
                int enterIndex = s.toString().indexOf('\n');
                if (enterIndex >= 0) {
                    btnOKClick();
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // Focus goes to the input, so typed text lands there.
        vInput.requestFocus();
    }

    protected void ini() {

    }


    @Override
    public void show() {
        super.show();
    }

    /**
     * The value goes into the window layout params as a pixel height.
     */
    public void setHeight(int height){
        android.view.ViewGroup.LayoutParams p = getWindow().getAttributes();  //获取对话框当前的参数值
        if (p != null) {
            p.height = height;    //height=-2 自适应
        }
    }
    protected void setButtonText() {

    }


    /**
     * 1 is OK, 2 is cancel, 3 is the third button, and any other number is ignored. onCreate must
     * already have run, or the buttons are null.
     */
    public void setButtonVisible(int button, boolean need) {
        switch (button) {
            case 1:
                if (need) {
                    bt_ok.setVisibility(View.VISIBLE);
                } else {
                    bt_ok.setVisibility(View.GONE);
                }
                break;

            case 2:
                if (need) {
                    bt_cancel.setVisibility(View.VISIBLE);
                } else {
                    bt_cancel.setVisibility(View.GONE);
                }
                break;
            case 3:
                if (need) {
                    bt_3.setVisibility(View.VISIBLE);
                } else {
                    bt_3.setVisibility(View.GONE);
                }
                break;
        }
    }

    /**
     * Text that Util.isNull rejects leaves the label unchanged.
     */
    public void setButtonText(int button, String str) {
        if (!Util.isNull(str)) {
            switch (button) {
                case 1:
                    bt_ok.setText(str);
                    break;

                case 2:
                    bt_cancel.setText(str);
                    break;
                case 3:
                    bt_3.setText(str);
                    break;
            }
        }


    }

    /**
     * Only stores the text. Once onCreate has run, the shown message does not change.
     */
    public void setMsg(String msg) {
        this.msg = msg;
    }


    /**
     * Clearing first keeps old text out of the next show.
     */
    protected void btnOKClick() {
        vInput.setText("");
        dismiss();
    }

    public void onBtnCancelClick() {
        dismiss();
    }

    protected void onBtn3Click() {
        dismiss();
    }

    @Override
    public void onClick(View v) {
        // Dispatches by the clicked view's id to the overridable handlers.
        switch (v.getId()) {
            case R.id.HKDialog_bt2:
                onBtnCancelClick();
                break;
            case R.id.HKDialog_bt1:
                btnOKClick();
                break;
            case R.id.HKDialog_bt3:
                onBtn3Click();

                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
        // Back and Enter are consumed by returning true. Other keys return super's result.
        boolean isDispatch = true;
        System.out.println("keyCode:" + keyCode);
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            dismiss();
        } else if (keyCode == KeyEvent.KEYCODE_ENTER) {
            btnOKClick();
        } else {
            isDispatch = super.onKeyDown(keyCode, event);
        }
        return isDispatch;
    }


}
