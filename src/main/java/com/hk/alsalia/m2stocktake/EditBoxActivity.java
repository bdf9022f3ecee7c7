/*
 * Edits or deletes the box record handed over through ListBoxActivity.currentBox, and writes
 * changes through BarcodeDao.
 */
package com.hk.alsalia.m2stocktake;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.hk.alsalia.comm.HKDialog2;
import com.hk.alsalia.db.BarcodeDao;
import com.hk.alsalia.pojo.Barcode;

public class EditBoxActivity extends com.hk.alsalia.BaseActivity implements View.OnClickListener {
	private Barcode box;
	private EditText vCode;
	private Button btDelete;
	private Button btSave;
	private Button btBack;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.m2_edit_box);
		setTitle(R.string.edit_box_title);

		btDelete = (Button) findViewById(R.id.edit_box_delete);
		btSave = (Button) findViewById(R.id.edit_box_save);
		btBack = (Button) findViewById(R.id.edit_box_back);

		vCode = (EditText) findViewById(R.id.edit_box_code);

		btDelete.setOnClickListener(this);
		btSave.setOnClickListener(this);
		btBack.setOnClickListener(this);

		ini();
		// Runs after setTitle(R.string.edit_box_title), so this text is the title that remains.
		setTitle("修改箱号");
	}

	void ini() {
		// The box is shared through a static field on ListBoxActivity. When it is null, a toast
		// appears, the screen stays open and only the back button acts.
		box = ListBoxActivity.currentBox;
		if (box == null) {
			toast("获取箱号失败,请返回重试！");
		} else {
			vCode.setText(box.barcode);
		}
	}

	@Override
	public void onClick(View v) {
		// A new BarcodeDao is created on every click. Without a box, only the back button gets
		// past the guard.
		BarcodeDao bm = new BarcodeDao(this);
		if (box == null && v.getId() != R.id.edit_box_back) {
			toast("获取箱号失败,请返回重试！");
			return;
		}
		switch (v.getId()) {
		case R.id.edit_box_delete:
			// Deletion waits for the dialog's OK; the record is then removed by its id and the
			// screen closes.
			HKDialog2 dialog = new HKDialog2(this, R.string.msg_delete_sure) {
				@Override
				protected void onBtnOKClick() {
					bm.delete(EditBoxActivity.this.box.id);
					EditBoxActivity.this.finish();
				}
			};
			dialog.show();
			break;
		case R.id.edit_box_save:
			String code = getStr(vCode);
			if (isNull(code)) {
				toast("箱号不可以为空！");
				return;
			}
			// Empty input was rejected above, keeping the old code. box is the same object as
			// ListBoxActivity.currentBox, so the new code is visible there even before update
			// writes it.
			box.barcode = code;
			bm.update(box);
			finish();
			break;
		case R.id.edit_box_back:
			finish();
			break;
		default:
			break;
		}
	}
}
