/*
 * Edits or deletes the task held in ListTaskActivity.currentTask, which must be set before this
 * screen opens. Save writes both fields back into that same Task object and persists it through
 * TaskDao. Delete asks for confirmation first. Each completed action finishes the screen.
 */
package com.hk.alsalia.m2stocktake;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;

import com.hk.alsalia.BaseActivity;
import com.hk.alsalia.comm.HKDialog2;
import com.hk.alsalia.db.TaskDao;
import com.hk.alsalia.pojo.Task;

public class EditTaskActivity extends BaseActivity implements OnClickListener {
	private Button btDelete, btSave, btBack;
	private EditText vLabel, vOperator;
	private Task task;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.m2_edittask);
		setTitle(R.string.edittask_title);
		// 获取控件
		btDelete = (Button) this.findViewById(R.id.edittask_delete);
		btSave = (Button) this.findViewById(R.id.edittask_save);
		btBack = (Button) this.findViewById(R.id.edittask_back);
		vLabel = (EditText) this.findViewById(R.id.edittask_label);
		vOperator = (EditText) this.findViewById(R.id.edittask_operator);
		btDelete.setOnClickListener(this);
		btSave.setOnClickListener(this);
		btBack.setOnClickListener(this);
		ini();
		// This runs after the resource title set earlier, so this text is the one shown.
		this.setTitle("修改任务");
	}

	void ini() {
		// This takes the shared object itself rather than a copy, so edits saved below also change
		// the task held by ListTaskActivity.
		task = ListTaskActivity.currentTask;
		vLabel.setText(task.label);
		vOperator.setText(task.operator);
	}

	@Override
	public void onClick(View v) {
		TaskDao tm = new TaskDao(this);
		switch (v.getId()) {
		case R.id.edittask_delete:
			HKDialog2 dialog = new HKDialog2(this, R.string.msg_delete_sure) {
				protected void onBtnOKClick() {
					tm.delete(task.id);
					EditTaskActivity.this.finish();
				}
			};
			dialog.show();
			break;
		case R.id.edittask_save: {
			String label = getStr(vLabel);
			String operator = getStr(vOperator);
			// Both fields are required; if either fails the check, only the toast is shown and
			// nothing is written or closed.
			if (isNull(label) || isNull(operator)) {
				this.toast("任务标签和操作员不能为空！");
				return;
			}
			task.label = label;
			task.operator = operator;
			tm.update(task);
			this.finish();
		}
			break;
		case R.id.edittask_back:
			this.finish();
			break;
		}
	}

}
