/*
 * Dialog for entering a code and a quantity. It hands both to the subclass's onBtnOKClick and then
 * closes. The keyboard's done action moves from the code field to the quantity field, and from
 * there it confirms by the same path as the OK button. An empty quantity counts as 1. onCreate
 * uses the context stored by the constructor to set the window width to 280 dp.
 */
package com.hk.alsalia.comm;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import com.hk.alsalia.m2stocktake.R;

public abstract class DialogCodeAdd extends Dialog implements OnClickListener{
	String title;
	String msg="";
	Context context;
	public Button bt_ok;
	public Button bt_cancel;
	private EditText vCode;
	private EditText vQty;
	@Override
	public void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before the content view is set, so these calls come
        // before setContentView.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
	    this.requestWindowFeature(-1); 
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_code_add);
		vCode=(EditText) findViewById(R.id.dialog_code_add_code);
		vQty=(EditText) findViewById(R.id.dialog_code_add_qty);
		bt_ok=(Button) findViewById(R.id.dialog_code_add_ok);
		bt_cancel=(Button) findViewById(R.id.dialog_code_add_cancel);
		bt_ok.setOnClickListener(this);
		bt_cancel.setOnClickListener(this);
		vCode.setOnEditorActionListener(new OnEditorActionListener() {
			
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// An action id of IME_ACTION_UNSPECIFIED, as sent when no IME action is set, is
				// handled the same as done.
				if (actionId == EditorInfo.IME_ACTION_DONE ||actionId==EditorInfo.IME_ACTION_UNSPECIFIED) {
					vQty.requestFocus();
					return true;
				}
				return false;
			}
		});
		vQty.setOnEditorActionListener(new OnEditorActionListener() {
			
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				if (actionId == EditorInfo.IME_ACTION_DONE ||actionId==EditorInfo.IME_ACTION_UNSPECIFIED) {
					btnOKClick();
					return true;
				}
				return false;
			}
		});

		LayoutParams p = getWindow().getAttributes();  //获取对话框当前的参数值
		if(p!=null){
			// 280 dp converted to pixels for the current density.
			p.width = Util.dip2px(context, 280); 
		}
		// Hook for subclasses, called after every view and listener has been set up.
		ini();
	}
    protected void ini(){
    	
    }

	private void btnOKClick(){
		// An empty quantity defaults to 1; otherwise the text is converted by Util.toInt. The
		// dialog is dismissed after the callback returns.
		if(Util.isNull(vQty.getText().toString())){
			onBtnOKClick(vCode.getText().toString(),1);
		}else{
			onBtnOKClick(vCode.getText().toString(),Util.toInt(vQty.getText().toString()));
		}
		dismiss();
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.dialog_code_add_ok:
			btnOKClick();
			break;
		case R.id.dialog_code_add_cancel:
			// Cancel only hides the dialog and never calls onBtnOKClick.
			this.hide();
			break;
		}
		
	}
	protected abstract void onBtnOKClick(String code,int qty);
	public DialogCodeAdd(Context context) {
		super(context);
		this.context=context;
	}
	@Override  
    public boolean onKeyDown(int keyCode, KeyEvent event) {  
        // True is returned for every key, so back dismisses the dialog and all other keys are
        // consumed here.
        if(keyCode == KeyEvent.KEYCODE_BACK){
        	dismiss();
        }
        return true;  
    } 
}
