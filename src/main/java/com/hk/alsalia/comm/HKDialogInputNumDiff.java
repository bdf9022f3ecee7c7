/*
 * A dialog for entering a stock quantity change in one of three modes, chosen with a radio group:
 * -1, +1, or manual entry of a new absolute count. inputMode records the current mode;
 * onCheckedChanged sets it and onBtnOKClick() reads it. The OK button, an editor action, or a
 * newline appearing in the text all call onBtnOKClick(). That method passes the resulting
 * difference to the subclass's onBtnOKClick(int) and then dismisses. The dialog opens in -1 mode,
 * with a read-only field showing "-1".
 */
package com.hk.alsalia.comm;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.hk.alsalia.m2stocktake.R;

/**
 * 差异数量录入框
 *
 */
public abstract class HKDialogInputNumDiff extends Dialog implements
		View.OnClickListener, RadioGroup.OnCheckedChangeListener {
	String title;

	/**
	 * 初始默认值
	 */
	int defualtValue = 0;

	/**
	 * 当前录入模式 <br>
	 * -1=减1;+1=加1;2=手工录入
	 */
	int inputMode = -1;
	Context context;

	/**
	 * 差异数量录入框
	 * 
	 * @param context
	 */
	public HKDialogInputNumDiff(Context context) {
		super(context);
		this.context = context;
	}

	/**
	 * 
	 * @param context
	 * @param defaultValue 初始默认值
	 */
	public HKDialogInputNumDiff(Context context, int defaultValue) {
		this(context);
		this.defualtValue = defaultValue;
	}

	/**
	 * 
	 * @param context
	 * @param title 标题
	 * @param defualtValue
	 */
	public HKDialogInputNumDiff(Context context, String title, int defualtValue) {
		this(context, defualtValue);
		this.title = title;
	}

	public TextView vTitle;
	public EditText vEdit;
	public Button btOK, btCancel;
	/**
	 * Its checked item drives inputMode and the field's text and editability.
	 */
	RadioGroup radioGroup;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.requestWindowFeature(Window.FEATURE_NO_TITLE);
		Window window = this.getWindow();
		window.requestFeature(-1);
		super.onCreate(savedInstanceState);

		setContentView(R.layout.hk_dialog_input_1);

		vTitle = (TextView) findViewById(R.id.hk_dialog_input_title);
		vEdit = (EditText) findViewById(R.id.hk_dialog_input_edit);

		btOK = (Button) findViewById(R.id.hk_dialog_input_ok);
		btCancel = (Button) findViewById(R.id.hk_dialog_input_cancel);
		radioGroup = (RadioGroup) findViewById(R.id.hk_dialog_input_radioGroup);
		btOK.setOnClickListener(this);
		btCancel.setOnClickListener(this);
		radioGroup.setOnCheckedChangeListener(this);

		if (title == null || "".equals(title))
			title = "录入";

		vTitle.setText(title);

		// 设置初始值
		vEdit.setText("-1");
		// In the fixed-step modes the field only displays the step and cannot be edited. It is
		// enabled only in manual mode.
		vEdit.setEnabled(false);

		// 设置dialog大小
		WindowManager.LayoutParams p = getWindow().getAttributes();
		if (p != null) {
			p.width = Util.dip2px(context, 280);
		}

		System.out.println("HKDialogInput:afterTextChanged:");
		vEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			// 实现这个接口是为了监听输入法的完成按钮
			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				onBtnOKClick();
				// Any editor action submits, whatever the current mode.
				return false;
			}
		});

		// 响应扫描枪的键入
		vEdit.addTextChangedListener(new TextWatcher() {// 对所输入的内容进行监听

			// 文本修改后状态
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// A newline anywhere in the text counts as the scanner's Enter and submits
				// immediately.
				int enterIndex = s.toString().indexOf('\n');
				if (enterIndex >= 0) {
					// 检测到扫描枪点击回车键
					onBtnOKClick();
				}
			}

			// 要修改文本之前的状态
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			// 文本修改后所处状态
			@Override
			public void afterTextChanged(Editable s) {

			}
		});

		// Runs once every view is bound and all listeners are attached.
		ini();
	}

	protected void ini() {

	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		switch (checkedId) {
		case R.id.hk_dialog_input_radio0:
			inputMode = -1;
			vEdit.setText("-1");
			vEdit.setEnabled(false);
			break;
		case R.id.hk_dialog_input_radio1:
			inputMode = 1;
			vEdit.setText("+1");
			vEdit.setEnabled(false);
			break;
		case R.id.hk_dialog_input_radio2:
			inputMode = 2;
			// Manual mode shows the default value as the starting absolute count. Setting the text
			// also fires the watcher above.
			vEdit.setText(defualtValue + "");
			// Selects everything, so a typed number replaces the default.
			vEdit.setSelection(0, vEdit.length());
			vEdit.setEnabled(true);
			break;
		}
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

	public void setDefaultValue(int defaultValue) {
		// Read both when manual mode is selected and on submit. A change made after manual mode is
		// picked alters the base of the difference without updating the shown text.
		defualtValue = defaultValue;
	}

	protected abstract void onBtnOKClick(int diff);

	protected void onBtnOKClick() {
		// inputMode is only ever set to -1, 1 or 2, so one of these cases always runs.
		switch (inputMode) {
		case -1:
			onBtnOKClick(-1);
			this.dismiss();
			break;
		case 1:
			onBtnOKClick(1);
			this.dismiss();
			break;
		case 2:
			int val = Util.toInt(vEdit.getText().toString());
			// Reports the change, not the new count. With a default of 10, typing 7 gives -3 and
			// typing 15 gives +5.
			onBtnOKClick(val - defualtValue);
			this.dismiss();
			break;
		}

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
		// Every key is consumed; Back only dismisses.
		return true;
	}

}
