/*
 * Variant of HKDialog1 whose OK button calls the abstract onBtnOKClick before dismissing. Its
 * cancel button is made visible after the base onCreate, and so after ini, overriding whatever ini
 * or the layout set.
 */
package com.hk.alsalia.comm;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

public abstract class HKDialog2 extends HKDialog1{

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		bt_cancel.setVisibility(View.VISIBLE);
	}
	public HKDialog2(Context context) {
		super(context);
		this.context=context;
	}
	public HKDialog2(Context context,String msg) {
		super(context);
		this.context=context;
		this.msg=msg;
	}
	public HKDialog2(Context context,int msgResid) {
		super(context);
		this.context=context;
		this.msg=context.getString(msgResid);
	}
	public HKDialog2(Context context,String title,String msg) {
		super(context);
		this.context=context;
		this.title=title;
		this.msg=msg;
	}
	
	protected abstract void onBtnOKClick();

	@Override
	protected void btnOKClick(){
		onBtnOKClick();
		dismiss();
	}
	
}
