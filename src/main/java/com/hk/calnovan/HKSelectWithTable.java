/*
 * Shows a DataTable as a pick list in a dialog and hands the chosen row to a subclass. The
 * constructors only store the table, the column names to display and whether the clear and refresh
 * buttons are used. onCreate inflates the layout, wires the listeners and calls ini, which binds
 * an HKDataTableAdapter3 and sets up the column headers. Tapping a row calls onSelect with that
 * row and then dismisses the dialog, while the two buttons call onClear or onRefresh, which
 * subclasses implement.
 */
package com.hk.calnovan;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.hk.calnovan.adapter.HKDataTableAdapter3;
import com.hk.alsalia.comm.Util;
import com.hk.calnovan.hktable.DataRow;
import com.hk.calnovan.hktable.DataTable;
import com.hk.alsalia.m2stocktake.R;

public abstract class HKSelectWithTable extends Dialog
implements AdapterView.OnItemClickListener,View.OnClickListener
{

	/**
	 * Shown as the dialog heading only when Util.isNull(title) is false, and it must be set before
	 * onCreate runs.
	 */
	public String title;
	
	private ListView vList;
	private Button vClear,vRefresh;
	private TextView vTitle,vColumn0,vColumn1,vColumn2;
	int mTextSize=20;
	
	Context context;
	boolean isUseBuff=false;

	DataTable table;
	String[] cNames,cTitles;
	
	private HKDataTableAdapter3 adapter;

	public HKSelectWithTable(Context context, DataTable table,String columnName,boolean isUse) {
		super(context);
		this.context=context;
		this.table=table;
		cNames=new String[1];
		cNames[0]=columnName;
		this.isUseBuff=isUse;
	}

	public HKSelectWithTable(Context context, DataTable table,String[] cNames,String[] columnTitles,boolean isUse) {
		super(context);
		this.context=context;
		this.table=table;
		this.cNames=cNames;
		this.cTitles=columnTitles;
		this.isUseBuff=isUse;
	}
	
	public HKSelectWithTable(Context context, String title,DataTable table,String columnName,boolean isUse) {
		super(context);
		this.title=title;
		this.context=context;
		this.table=table;
		cNames=new String[1];
		cNames[0]=columnName;
		this.isUseBuff=isUse;
		
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Window features have to be requested before setContentView, so these calls come before
		// the layout is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		requestWindowFeature(-1);
		super.onCreate(savedInstanceState);

		setContentView(R.layout.hk_popup_select_3);
		
		vTitle=(TextView)findViewById(R.id.hk_popup_select_3_title);
		vList=(ListView)findViewById(R.id.hk_popup_select_3_list);
		vClear=(Button)findViewById(R.id.hk_popup_select_3_clear);
		vRefresh=(Button)findViewById(R.id.hk_popup_select_3_refresh);
		vColumn0=(TextView)findViewById(R.id.hk_popup_select_3_column0);
		vColumn1=(TextView)findViewById(R.id.hk_popup_select_3_column1);
		vColumn2=(TextView)findViewById(R.id.hk_popup_select_3_column2);
		
		
		
		
		
		// When isUseBuff is false the buttons are set to GONE and get no click listener, so
		// onClear and onRefresh are never reached from them.
		if(isUseBuff){
			vClear.setOnClickListener(this);
			vRefresh.setOnClickListener(this);
		}else{
			vClear.setVisibility(View.GONE);
			vRefresh.setVisibility(View.GONE);
		}
		
		
		
		vList.setOnItemClickListener(this);
		
		if (!Util.isNull(title)) {
			vTitle.setText(title);
		} 
		WindowManager.LayoutParams p = getWindow().getAttributes(); // 获取对话框当前的参数值
		if(p!=null){
			p.width=Util.dip2px(context, 320);
		}
		setCanceledOnTouchOutside(true);
		
		ini();
	}
	
	private void ini(){
		adapter= new HKDataTableAdapter3(context, table,cNames);
		vList.setAdapter(adapter);
		
		// Headers follow the number of titles. Three titles show all columns, and two show columns
		// 0 and 1 and hide column 2. One title hides all three, because the length-below-2 branch
		// hides column 0 even after its text was set.
		if(cTitles!=null && cTitles.length>0){
			
			
			if(cTitles.length>=1){
				vColumn0.setText(cTitles[0]);
			}
			if(cTitles.length>=2){
				vColumn1.setText(cTitles[1]);
			}else{
				vColumn0.setVisibility(View.GONE);
				vColumn1.setVisibility(View.GONE);
			}
			if(cTitles.length>=3){
				vColumn2.setText(cTitles[2]);
			}else{
				vColumn2.setVisibility(View.GONE);
			}
			
		}else{
			vColumn0.setVisibility(View.GONE);
			vColumn1.setVisibility(View.GONE);
			vColumn2.setVisibility(View.GONE);
		}
	}

	
	public void setHeight(int height){
		WindowManager.LayoutParams p = getWindow().getAttributes(); // 获取对话框当前的参数值
		if(p!=null){
			p.height=height;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {		
		// The list position is used directly as an index into table.rows, so the adapter must show
		// the rows in table order with none skipped.
		DataRow dr= table.rows.get(position);
		onSelect(dr);
		dismiss();
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()) {
		case R.id.hk_popup_select_3_clear:
			onClear();
			break;
		case R.id.hk_popup_select_3_refresh:
			onRefresh();
			break;

		default:
			break;
		}	
	}
	
	protected void setBtnClearVisiable(int visiable){
		vClear.setVisibility(visiable);
	}
	
	protected void setBtnRefreshVisiable(int visiable){
		vRefresh.setVisibility(visiable);
	}

	/* 按下键盘按键时的操作
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true for every key consumes all key presses while the dialog is up. Only Back
		// does anything, and it closes the dialog.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			dismiss();
		}
		return true;
	}
	
	public abstract void onSelect(DataRow dr);
	public abstract void onClear();
	public abstract void onRefresh();
}
