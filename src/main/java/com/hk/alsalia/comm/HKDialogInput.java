/*
 * A single-line text input dialog whose subclasses receive the entered text through
 * onBtnOKClick(String). The constructors only store the title and the starting value. onCreate
 * then binds the views, shows the title (falling back to "录入" when it is null or empty), pre-fills
 * and selects the value, sets the width to 280dp and finally calls the ini() hook. The OK button
 * and any editor action both go through onBtnOKClick(), which hands over the current text and
 * dismisses. Back dismisses the dialog.
 */
package com.hk.alsalia.comm;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.hk.alsalia.m2stocktake.R;

public abstract class HKDialogInput extends Dialog implements View.OnClickListener {
	String title;

	/**
	 * Starts as "" so that onCreate always has a string to select. It is read only once, in
	 * onCreate.
	 */
	String value = "";
	Context context;

	public HKDialogInput(Context context) {
		super(context);
		this.context = context;
	}

	public HKDialogInput(Context context, String defaultValue) {
		this(context);
		this.value = defaultValue;
	}

	public HKDialogInput(Context context, String title, String defaultValue) {
		this(context, defaultValue);
		this.title = title;
	}

	public TextView vTitle;
	public EditText vEdit;
	public Button btOK, btCancel;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.requestWindowFeature(Window.FEATURE_NO_TITLE);
		Window window = this.getWindow();
		window.requestFeature(-1);
		super.onCreate(savedInstanceState);

		setContentView(R.layout.hk_dialog_input);

		vTitle = (TextView) findViewById(R.id.hk_dialog_input_title);
		vEdit = (EditText) findViewById(R.id.hk_dialog_input_edit);

		btOK = (Button) findViewById(R.id.hk_dialog_input_ok);
		btCancel = (Button) findViewById(R.id.hk_dialog_input_cancel);
		btOK.setOnClickListener(this);
		btCancel.setOnClickListener(this);

		if (title == null || "".equals(title))
			title = "录入";

		vTitle.setText(title);

		// 设置初始值
		if (value == null || "".equals(value))
			value = "";
		vEdit.setText(value);
		// Selects the whole pre-filled text so that typing replaces it. For example, "12" gives a
		// selection of 0..2.
		vEdit.setSelection(0, value.length());

		// 设置dialog大小
		WindowManager.LayoutParams p = getWindow().getAttributes();
		if (p != null) {
			p.width = Util.dip2px(context, 280);
		}

		System.out.println("HKDialogInput:afterTextChanged:");
		vEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			// 实现这个接口是为了监听输入法的完成按钮
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				onBtnOKClick();
				// Any editor action, whatever its actionId, submits the text and dismisses the
				// dialog.
				return false;
			}
		});

		// Runs after every view field is bound, so overrides can use vEdit and the buttons.
		ini();
	}

	protected void ini() {

	}

	/**
	 * 设置弹出框高度
	 * 
	 * @param height
	 */
	public void setHeight(int height) {
		// 设置dialog大小
		WindowManager.LayoutParams p = getWindow().getAttributes();
		if (p != null) {
			p.height = height;
		}
	}

	/**
	 * 设置按钮是否可见 <br>
	 * 1=确定,2=取消
	 * 
	 * @param index
	 * @param needVisibility
	 */
	public void setButtonVisible(int index, boolean needVisibility) {
		// Any index other than 1 or 2 is ignored. The buttons are bound in onCreate, so call this
		// only after the dialog has been created.
		switch (index) {
		case 1:
			if (needVisibility)
				btOK.setVisibility(View.VISIBLE);
			else
				btOK.setVisibility(View.GONE);
			break;
		case 2:
			if (needVisibility)
				btCancel.setVisibility(View.VISIBLE);
			else
				btCancel.setVisibility(View.GONE);
			break;
		}

	}

	public void setButtonText(int index, String text) {
		// A text that Util.isNull rejects leaves the button label unchanged.
		if (Util.isNull(text))
			return;

		switch (index) {
		case 1:
			btOK.setText(text);
			break;
		case 2:
			btCancel.setText(text);
			break;
		}
	}

	public void setDefaultValue(String defaultValue) {
		// Affects the pre-fill only when called before onCreate, because the value is read there
		// just once.
		value = defaultValue;
	}

	protected abstract void onBtnOKClick(String value);

	protected void onBtnOKClick() {
		// The subclass callback runs before the dismiss, while the dialog is still showing.
		onBtnOKClick(vEdit.getText().toString());
		this.dismiss();
	}

	protected void onBtnCancelClick() {
		this.dismiss();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.hk_dialog_input_ok:
			onBtnOKClick();
			break;
		case R.id.hk_dialog_input_cancel:
			onBtnCancelClick();
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			this.dismiss();
		}
		// Returns true for every key, so no key reaches the default Dialog handling.
		return true;
	}

}
