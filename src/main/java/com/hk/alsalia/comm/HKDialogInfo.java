/*
 * Dialog that shows a title and any caller-supplied view inside a scroll area, with a close image.
 * A constructor can give the title and child before the dialog exists. onCreate binds the views,
 * sizes the window and calls ini, which applies them. After creation, setContent can swap the
 * child, and both back and the close image go through onBtnCloseClick.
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
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.hk.alsalia.m2stocktake.R;

public class HKDialogInfo extends Dialog implements OnClickListener{
	Context context; 
	String title;
	public View vChild;
	public TextView vTitle;
	public ScrollView vContent;
	public ImageView bt_close;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Window features are requested before setContentView, as the platform requires.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE); 
        this.requestWindowFeature(-1); 

        super.onCreate(savedInstanceState);
        setContentView(R.layout.hk_dialog_info);
        vTitle=(TextView) findViewById(R.id.dailog_info_title);
        vContent=(ScrollView) findViewById(R.id.dailog_info_content);
        bt_close=(ImageView) findViewById(R.id.dailog_info_close);
        bt_close.setOnClickListener(this);
        
		LayoutParams p = getWindow().getAttributes();  //获取对话框当前的参数值
		if(p!=null){
			// The width is 90 percent of Comm.screenWidth, 432 px for the default 480.
			p.width = (int) (Comm.screenWidth * 0.9); 
		}
        ini();
    }
    protected void ini(){
    	// A null title keeps the layout's text, and a null child leaves the scroll area as
    	// inflated.
    	if(title!=null){
    		vTitle.setText(title);
    	}
    	if(vChild!=null){
    		setContent(vChild);
    	}
    }
	public HKDialogInfo(Context context) {
		super(context);
		this.context=context;
	}
	public HKDialogInfo(Context context,String title) {
		super(context);
		this.context=context;
		this.title=title;
	}
	public HKDialogInfo(Context context,View child) {
		super(context); 
		this.context=context;
		vChild=child;
	}
	public HKDialogInfo(Context context,String title,View child) {
		super(context);
		this.context=context;
		this.title=title;
		vChild=child;
	}
	public void setHeight(int height){
		LayoutParams p = getWindow().getAttributes();  //获取对话框当前的参数值
		if(p!=null){
			p.height = height; 
		}
	}
	/**
	 * All views are removed first because a ScrollView accepts only one direct child. Calling this
	 * before onCreate fails, since vContent is still null then.
	 */
	public void setContent(View v){
		vContent.removeAllViews();
		vContent.addView(v);
	}
	protected void onBtnCloseClick(){
		dismiss();
	}
	@Override  
    public boolean onKeyDown(int keyCode, KeyEvent event) {  
        // Back is routed to onBtnCloseClick so subclass overrides also run for it, while other
        // keys keep their default handling.
        if(keyCode == KeyEvent.KEYCODE_BACK){
        	onBtnCloseClick();
        	return true;
        }else{
        	return super.onKeyDown(keyCode, event);
        }
    } 
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.dailog_info_close:
			onBtnCloseClick();
			break;
		}
	}
}
