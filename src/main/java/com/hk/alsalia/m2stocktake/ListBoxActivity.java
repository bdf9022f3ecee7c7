/*
 * Shows the boxes of the task in ListTaskActivity.currentTask and lets the user open, add, edit,
 * clear, delete or export them. The list is reloaded from BarcodeDao in every onResume, so it is
 * rebuilt each time the screen comes back to the front. Before ScanActivity or EditBoxActivity is
 * started, the chosen box is placed in the public static currentBox, which is set to null for a
 * new box. listBox holds the rows behind the adapter, so list positions index straight into it.
 */
package com.hk.alsalia.m2stocktake;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.hk.alsalia.BaseActivity;
import com.hk.alsalia.comm.HKDialog2;
import com.hk.alsalia.comm.HKPopupMenu;
import com.hk.alsalia.comm.Util;
import com.hk.alsalia.comm.UtilFile;
import com.hk.alsalia.db.BarcodeDao;
import com.hk.alsalia.pojo.Barcode;
import com.hk.alsalia.pojo.Task;

import java.util.ArrayList;

/**
 * 
 * @ClassName: ListBoxActivity
 * @Description: 显示当前任务的列表页面
 * 
 */
public class ListBoxActivity extends BaseActivity implements
		OnItemClickListener, OnClickListener, OnItemLongClickListener {
	ListView listView;
	public static Barcode currentBox;
	public static ArrayList<Barcode> listBox;
	Task task;
	Button btFinish, btNew;
	BoxAdapter adapter;
	BarcodeDao mBox;
	EditText vBarcode;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.m2_list_box);
		// 获取控件
		btFinish = (Button) this.findViewById(R.id.list_box_finish);
		btNew = (Button) this.findViewById(R.id.list_box_new);
		listView = (ListView) this.findViewById(R.id.list_box_list);
		listView.setOnItemClickListener(this);
		listView.setOnItemLongClickListener(this);
		// 设置监听
		btFinish.setOnClickListener(this);
		btNew.setOnClickListener(this);
		ini();
	}

	void ini() {
		task = ListTaskActivity.currentTask;
		// Without a task, mBox is never created; updateList checks task first, so it never touches
		// the null DAO.
		if (task == null) {
			this.toast("获取任务失败,请返回,新建任务");
			return;
		} else if (NewTaskActivity.isCreateNewTask) {
			// 是否是新建任务,如果是则跳转到扫码页面
			NewTaskActivity.isCreateNewTask = false;
			this.gotoActivity(ScanActivity.class);
		}
		this.mBox = new BarcodeDao(this);

		this.setTitle("任务:" + task.label);
	}

	@Override
	public void onClick(View v) {
		// 跳转到新建箱号
		switch (v.getId()) {
		case R.id.list_box_finish:
			this.finish();
			break;
		case R.id.list_box_new:
			// 条码清空
			currentBox = null;
			this.gotoActivity(ScanActivity.class);
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// position indexes listBox, which matches the adapter built in the last updateList.
		currentBox = listBox.get(position);
		this.gotoActivity(ScanActivity.class);
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		currentBox = listBox.get(position);
		ArrayList<String> list = new ArrayList<String>();
		list.add("修改");
		list.add("清零");
		list.add("删除");
		list.add("导出");
		list.add("导出到粘贴板");
		final HKPopupMenu menu = new HKPopupMenu(this, list) {
			@Override
			public void onItemClick(int position) {
				switch (position) {
				case 0:
					ListBoxActivity.this.gotoActivity(EditBoxActivity.class);
					break;
				case 1:
					HKDialog2 dialog1 = new HKDialog2(ListBoxActivity.this,
							R.string.msg_clear_0_sure) {
						protected void onBtnOKClick() {
							mBox.clearCodeInBox(currentBox);
							updateList();
						}

					};
					dialog1.show();
					break;
				case 2:

					HKDialog2 dialog = new HKDialog2(ListBoxActivity.this,
							R.string.msg_delete_sure) {
						protected void onBtnOKClick() {
							int res = mBox.delete(currentBox.id);
							// The toast shows only when a row was deleted, but the list is
							// reloaded either way.
							if (res > 0) {
								ListBoxActivity.this.toast("删除成功!");
							}
							updateList();
						}
					};
					dialog.show();
					break;
				case 3:
					exportCurrentTask(currentBox);
					break;
				case 4:
					copyToClip(getExportData(currentBox));
					break;
				}
			}
		};
		menu.show();
		return true;
	}

	@Override
	protected void onResume() {
		// Reloading before super.onResume keeps the list current after returning from any screen
		// this one started.
		this.updateList();
		super.onResume();
	}

	void updateList() {
		if (task != null) {
			listBox = mBox.getBoxListByTaskEx(task);
			adapter = new BoxAdapter(this, listBox, false);
			// 设置适配器
			listView.setAdapter(adapter);
		}
	}

	/**
	 * 复制文本到粘贴板
	 */
	private void copyToClip(String strText) {
        ClipboardManager clipboardManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
		// 得到一个新的ClipData
		ClipData clipdata = ClipData.newPlainText("", strText);
		// 把新的ClipData设置为系统的ClipData
		clipboardManager.setPrimaryClip(clipdata);
		this.toast("已经复制到粘贴板");
	}

	/**
	 * 获取导出的数据
	 */
	private String getExportData(Barcode box) {
		// Builds one line per barcode in the box as barcode,qty with CRLF endings and no header.
		// For example, code A1 with qty 3 gives A1,3 followed by CRLF, and an empty box gives an
		// empty string.
		StringBuffer sb = new StringBuffer();
		BarcodeDao bm = new BarcodeDao(this);
		ArrayList<Barcode> listCode = bm.getCodeListInBox(box);
		for (Barcode code : listCode) {
			sb.append(code.barcode);
			sb.append(",").append(code.qty).append("\r\n");
		}
		return sb.toString();
	}

	/**
	 * 导出箱内数据到文件
	 */
	private void exportCurrentTask(Barcode box) {
		// 创建文件名 用箱号和当前时间
		String time = Util.timeFormat("yyMMddHHmmss");
		// The file name joins the box barcode and a yyMMddHHmmss timestamp, so box B7 gives B7_
		// followed by twelve digits; the dialog reports whether saveDataToFile returned true.
		if (UtilFile.saveDataToFile(box.barcode + "_" + time,
				getExportData(box))) {
			showDialogOK(R.string.msg_export_sucess);
		} else {
			showDialogOK(R.string.msg_export_failure);
		}
	}

}
