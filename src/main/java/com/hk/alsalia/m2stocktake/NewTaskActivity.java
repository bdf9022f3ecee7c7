/*
 * Creates a stocktake task from a label, an operator name and one of three modes chosen with
 * buttons. On start it selects box mode, generates a label for it and fills the operator from the
 * newest stored task. Confirming checks both fields and inserts the task through TaskDao. On
 * success it publishes the task as ListTaskActivity.currentTask, clears ListBoxActivity's shared
 * box list and current box, sets isCreateNewTask, then opens the box list and closes itself.
 */
package com.hk.alsalia.m2stocktake;

import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.hk.alsalia.comm.Util;
import com.hk.alsalia.db.TaskDao;
import com.hk.alsalia.pojo.Task;

import java.util.ArrayList;

/**
 * 新建任务
 */
public class NewTaskActivity extends com.hk.alsalia.BaseActivity implements View.OnClickListener {
	private EditText vLabel,vOperator;
	private Button btMulti,btSingle,btBox;
	TextView btOK;
	/** 是否已新建任务 */
	public static boolean isCreateNewTask = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.m2_newtask);
		
		btMulti=(Button)findViewById(R.id.newtask_multi);
		btSingle=(Button)findViewById(R.id.newtask_single);
		btBox=(Button)findViewById(R.id.newtask_box);
		btOK=(TextView)findViewById(R.id.newtask_ok);
		vLabel=(EditText)findViewById(R.id.newtask_label);
		vOperator=(EditText)findViewById(R.id.newtask_operator);
		
		btMulti.setOnClickListener(this);
		btSingle.setOnClickListener(this);
		btBox.setOnClickListener(this);
		btOK.setOnClickListener(this);
		
		ini();
		
		
		setTitle(this.getStr(R.string.newtask_title)); 
	}
	
	/**
	 * refresh runs first because it writes to the buttons and label found in onCreate. The query
	 * sorts tasks newest first; if a task comes back, its operator fills the field, otherwise the
	 * field keeps its layout value.
	 */
	void ini(){
		refresh();
		TaskDao temp= new TaskDao(this);
		Task tempTask=temp.getOneAsSQL("select * from Task order by time desc");
		if(tempTask!=null){
			vOperator.setText(tempTask.operator);
		}
	}
	
	/** 模式,0=单次盘点,1=多次盘点,2=箱内盘点 */
	private int model=2;
	/**
	 * 更新盘点模式的显示效果
	 */
	void refresh(){
		// The current mode's button is disabled so it reads as selected. The label is regenerated
		// as the mode letter S, M or B followed by a 12-digit timestamp on the 24-hour clock.
		switch (model) {
		case 0:
			btBox.setEnabled(true);
			btMulti.setEnabled(true);
			btSingle.setEnabled(false);
			vLabel.setText("S"+Util.timeFormat("yyMMddHHmmss"));
			break;
		case 1:
			btBox.setEnabled(true);
			btMulti.setEnabled(false);
			btSingle.setEnabled(true);
			vLabel.setText("M"+Util.timeFormat("yyMMddHHmmss"));
			break;
		case 2:
			btBox.setEnabled(false);
			btMulti.setEnabled(true);
			btSingle.setEnabled(true);
			vLabel.setText("B"+Util.timeFormat("yyMMddHHmmss"));
			break;

		default:
			break;
		}
		
	}
	
	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	@Override
	public void onClick(View v) {
		// Each mode button sets model and calls refresh, which also replaces any typed label. For
		// example, tapping the single-count button gives "S" plus the current yyMMddHHmmss time.
		switch (v.getId()) {
		case R.id.newtask_multi:
			model=1;
			refresh();
			break;
		case R.id.newtask_single:
			model=0;
			refresh();
			break;
		case R.id.newtask_box:
			model=2;
			refresh();
			break;
		case R.id.newtask_ok:
			// The label is checked before the operator, so with both empty only the label gets
			// focus and its message.
			if(this.isNull(vLabel)){
				vLabel.requestFocus();
				this.toast(R.string.newtask_msg_labelIsNull);
			}else if(this.isNull(vOperator)){
				vOperator.requestFocus();
				this.toast(R.string.newtask_msg_operatorIsNull);
			}else{
				TaskDao tm = new TaskDao(this);
				ListTaskActivity.currentTask = new Task(this.getStr(vLabel), this.getStr(vOperator), this.model);
				long newID=tm.insert(ListTaskActivity.currentTask);
				// A return value of -1 from insert counts as failure; the screen stays open so OK
				// can be pressed again.
				if(-1==newID){
					toast("新建任务失败");
				}else{
					isCreateNewTask=true;
					// A new empty box list and a null current box make ScanActivity.ini take its
					// new-box path for this task.
					ListBoxActivity.listBox=new ArrayList<>();
					ListBoxActivity.currentBox=null;
					gotoActivity(ListBoxActivity.class);
					finish();
				}
			} 
			break;

		default:
			break;
		}
	}
}
