/*
 * Lists the tasks returned by TaskDao.getListOrder and is where a task is chosen. The list is
 * rebuilt in each onResume. A tap or long press stores the chosen row in the public static
 * currentTask, which ListBoxActivity and EditTaskActivity read when they start. The long-press
 * menu can export the task's boxes and codes as CSV text to a file or the clipboard, open the edit
 * screen, or delete the task after confirmation.
 */
package com.hk.alsalia.m2stocktake;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.ListView;

import com.hk.alsalia.BaseActivity;
import com.hk.alsalia.comm.HKDialog2;
import com.hk.alsalia.comm.HKPopupMenu;
import com.hk.alsalia.comm.Util;
import com.hk.alsalia.comm.UtilFile;
import com.hk.alsalia.db.BarcodeDao;
import com.hk.alsalia.db.TaskDao;
import com.hk.alsalia.pojo.Barcode;
import com.hk.alsalia.pojo.Task;

import java.util.ArrayList;

/**
 * 
 * @ClassName: ListTaskActivity
 * @Description: 任务的列表页面
 * 
 */
public class ListTaskActivity extends BaseActivity implements
		OnItemClickListener, OnItemLongClickListener {
	ListView listView;
	TaskAdapter adapter;
	public static Task currentTask;
	int buttonArray[] = { R.string.comm_export };
	ArrayList<Task> list;
	TaskDao taskManager;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.m2_list_task);
		listView = (ListView) this.findViewById(R.id.manage_list);
		listView.setOnItemClickListener(this);
		listView.setOnItemLongClickListener(this);
		ini();
		this.setTitle(this.getStr(R.string.list_task_title));
	}

	void ini() {

	}

	/**
	 * 更新列表
	 */
	void updateList() {
		// taskManager is replaced on each refresh and is the DAO the delete dialog below uses, so
		// updateList must have run, as it does in onResume, before any long press.
		taskManager = new TaskDao(this);
		list = taskManager.getListOrder();
		adapter = new TaskAdapter(this, list);
		// 设置适配器
		listView.setAdapter(adapter);

	}

	@Override
	protected void onResume() {
		this.updateList();
		super.onResume();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		currentTask = list.get(position);
		this.gotoActivity(ListBoxActivity.class);
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		// currentTask is read from the field list before the local menu list below shadows that
		// name.
		currentTask = list.get(position);
		ArrayList<String> list = new ArrayList<String>();
		list.add("导出");
		list.add("导出到粘贴板");
		list.add("编辑");
		list.add("删除");
		HKPopupMenu menu = new HKPopupMenu(this, list) {
			@Override
			public void onItemClick(int position) {
				// position here is the menu item index, matching the order of the labels added
				// above.
				switch (position) {
				case 0:
					exportCurrentTask();
					break;
				case 1:
					copyToClip(getExportData());
					break;
				case 2:
					ListTaskActivity.this.gotoActivity(EditTaskActivity.class);
					break;
				case 3:
					HKDialog2 dialog = new HKDialog2(ListTaskActivity.this,
							R.string.msg_delete_sure) {
						protected void onBtnOKClick() {
							int res = taskManager.delete(currentTask.id);
							if (res > 0) {
								ListTaskActivity.this.toast("删除成功!");
							}
							// The list reloads whether or not the delete removed a row; the toast
							// shows only when the count is positive.
							updateList();
						}
					};
					dialog.show();
					break;
				}
			}
		};

		menu.show();
		return true;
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
     * 获取需要导出的数据
     */
    private String getExportData() {
        // Starts with a header row, then writes one row per code in each box of currentTask, with
        // box and barcode in double quotes and qty bare. For example, box B1 holding code C9 with
        // qty 2 gives "B1","C9",2 plus CRLF. A task with no boxes yields only the header.
        StringBuffer sb = new StringBuffer();
        sb.append("箱号,条形码,数量\r\n");
        BarcodeDao bm = new BarcodeDao(this);
        ArrayList<Barcode> listBox = bm.getBoxListByTask(currentTask);
        for (Barcode box : listBox) {
            ArrayList<Barcode> listCode = bm.getCodeListInBox(box);
            for (Barcode code : listCode) {
                sb.append("\"").append(box.barcode);
                sb.append("\",\"").append(code.barcode);
                sb.append("\",").append(code.qty).append("\r\n");
            }
        }

        return sb.toString();
    }

	/**
	 * 导出任务到文件
	 */
	private void exportCurrentTask() {
		// Stops here when no task is selected, before the file name is built from its operator.
		if (currentTask == null) {
			toast("导出作业失败");
			return;
		}
		// 创建文件名 用操作员和当前时间
		String time = Util.timeFormat("yyMMddHHmmss");
		// The operator plus a yyMMddHHmmss timestamp names the file, so operator OP1 gives OP1_
		// followed by twelve digits.
		if (UtilFile.saveDataToFile(currentTask.operator + "_" + time,
				getExportData())) {
			showDialogOK(R.string.msg_export_sucess);
		} else {
			showDialogOK(R.string.msg_export_failure);
		}
	}
}
