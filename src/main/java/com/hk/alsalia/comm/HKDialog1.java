/*
 * Message dialog with a title, a message and three buttons, customised by overriding its hooks.
 * onCreate inflates hk_dialog, fills the title and message from fields set by a constructor or
 * setMsg, sizes the window and then calls ini. Each button click goes through onClick to
 * btnOKClick, onBtnCancelClick or onBtn3Click, which by default just dismiss. The button setters
 * use views found in onCreate, so they work only once the dialog has been created.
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
import android.widget.Button;
import android.widget.TextView;

import com.hk.alsalia.m2stocktake.R;

public class HKDialog1 extends Dialog implements OnClickListener{
	String title;
	String msg="";
	Context context;
	public Button bt_ok;
	public Button bt_cancel;
	public Button bt_3;
	public TextView titleView;
	public TextView msgView;


	@Override
	public void onCreate(Bundle savedInstanceState) {
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
	    this.requestWindowFeature(-1); 
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hk_dialog);
		titleView=(TextView) findViewById(R.id.HKDialog_title);
		msgView=(TextView) findViewById(R.id.HKDialog_msg);
		bt_ok=(Button) findViewById(R.id.HKDialog_bt1);
		bt_cancel=(Button) findViewById(R.id.HKDialog_bt2);
		bt_3=(Button) findViewById(R.id.HKDialog_bt3);
		bt_ok.setOnClickListener(this);
		bt_cancel.setOnClickListener(this);
		bt_3.setOnClickListener(this);
		// Without a title from the constructor, the dialog_title string resource is used.
		if(title==null){
			title=context.getResources().getString(R.string.dialog_title);
		}
		titleView.setText(title);
		msgView.setText(msg);
		LayoutParams p = getWindow().getAttributes();  //获取对话框当前的参数值
		if(p!=null){
			// The width is 90 percent of Comm.screenWidth, 432 px for 480.
			p.width = (int) (Comm.screenWidth * 0.9); 
		}
		// ini runs after all views are bound, so overrides can change texts and buttons. After it,
		// a touch outside the dialog no longer closes it.
		ini();
		setCanceledOnTouchOutside(false);
	}
    protected void ini(){
    }
	/**
	 * Sets the height on the same window attribute object that onCreate adjusts for width.
	 */
	public void setHeight(int height){
		LayoutParams p = getWindow().getAttributes();  //获取对话框当前的参数值
		if(p!=null){
			p.height = height; 
		}
	}
	protected void setButtonText(){
		
	}
	/**
	 * Index 1 maps to OK, 2 to cancel and 3 to the third button; any other index does nothing.
	 */
	public  void setButtonVisible(int buttonIndex,boolean need){
		//在ini()之后调用才有效
		switch (buttonIndex) {
		case 1:
			if(need){
				bt_ok.setVisibility(View.VISIBLE);
			}else{
				bt_ok.setVisibility(View.GONE);
			}
			break;
		case 2:
			if(need){
				bt_cancel.setVisibility(View.VISIBLE);
			}else{
				bt_cancel.setVisibility(View.GONE);
			}
			break;
		case 3:
			if(need){
				bt_3.setVisibility(View.VISIBLE);
			}else{
				bt_3.setVisibility(View.GONE);
			}
			break;
		default:
			break;
		}
	}
	public void setButtonText(int buttonIndex,String text){
		//在ini()之后调用才有效
		if(Util.isNull(text)){
			return;
		}
		switch (buttonIndex) {
		case 1:
			bt_ok.setText(text);
			break;
		case 2:
			bt_cancel.setText(text);
			break;
		case 3:
			bt_3.setText(text);
			break;
		default:
			break;
		}
	}
	
	/**
	 * This only stores the text. onCreate copies it into msgView, so it shows only if set before
	 * the dialog is first created.
	 */
	public void setMsg(String msg){
		this.msg=msg;
	}
	/**
	 * 该方法在不覆盖onClick(View v)的情况下使用，否则此方法不会执行。
	 */
	protected void btnOKClick(){
		
		dismiss();
	}

	public void onBtnCancelClick(){
		
		dismiss();
	}
	protected void onBtn3Click(){
		dismiss();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.HKDialog_bt1:
			btnOKClick();
			break;
		case R.id.HKDialog_bt2:
			onBtnCancelClick();
			break;
		case R.id.HKDialog_bt3:
			onBtn3Click();
			break;
		}
		
	}
	public HKDialog1(Context context) {
		super(context);
		this.context=context;
	}
	/**
	 * The message is loaded from a string resource, and the title falls back to the default in
	 * onCreate.
	 */
	public HKDialog1(Context context,int msgResid) {
		super(context);
		this.context=context;
		msg=context.getString(msgResid);
	}
	public HKDialog1(Context context,String msg) {
		super(context);
		this.context=context;
		this.msg=msg;
	}
	public HKDialog1(Context context,String title,String msg) {
		super(context);
		this.context=context;
		this.title=title;
		this.msg=msg;
	}
	@Override  
    public boolean onKeyDown(int keyCode, KeyEvent event) {  
        // Back dismisses the dialog. True is returned for every key, so none reach the default
        // handling.
        if(keyCode == KeyEvent.KEYCODE_BACK){
        	dismiss();
        }
        return true;  
    } 
}
