/*
 * Scans items into boxes of the current stocktake task. The task, the current box and the task's
 * box list come from static fields of ListTaskActivity and ListBoxActivity; with no current box
 * the screen starts by asking for a box code. Enter in the box field goes to createOrEditBox and
 * Enter in the barcode field goes to addCode. addCode keeps an in-memory list with the latest scan
 * on top and a running total. saveListScan writes that list in one transaction on Finish, New Box,
 * Back and finish(), and ShowCodeActivity hands a picked barcode back through its static barCode.
 */
package com.hk.alsalia.m2stocktake;

import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.hk.alsalia.BaseScanActivity;
import com.hk.alsalia.comm.HKDialog2;
import com.hk.alsalia.comm.HKDialogInputNumDiff;
import com.hk.alsalia.comm.UtilPre;
import com.hk.alsalia.db.BarcodeDao;
import com.hk.alsalia.db.MatSizeDao;
import com.hk.alsalia.m2stocktake.pojo.MatSize;
import com.hk.alsalia.pojo.Barcode;
import com.hk.alsalia.pojo.BoxMatInfo;
import com.hk.alsalia.pojo.Task;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;

public class ScanActivity extends BaseScanActivity implements View.OnClickListener,
		AdapterView.OnItemLongClickListener {
	Task task;
	/**
	 * Current box; while null, addCode turns scans away with a prompt to enter a box code first.
	 */
	Barcode box;
	Barcode boxTemp;
	/**
	 * Same list object as ListBoxActivity.listBox, so a box added here in createOrEditBox also
	 * shows up there.
	 */
	ArrayList<Barcode> listBox;// 该任务已有的箱号
	ArrayList<Barcode> listScan;// 箱内扫描
	EditText vBox, vBarcode;
	TextView vBoxQty;
	ListView vListScan;
	BarcodeAdapter adapterScan;
	Button btFinish, btNextNew, btEditBoxCode, btChooseCode;
	boolean isCreateNewBox = false;// 是否正在新建箱号
	boolean isEditBoxCode = false;// 是否正在编辑箱号
	BarcodeDao dao;
	MatSizeDao daoMSB;
	/** 是否已执行过保存 */
	boolean isSaveAll = false;
	/** 箱内数量 */
	int qtyAll = 0;
	int[] buttonArray = { R.string.comm_export };

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.m2_scan);
		vBox = (EditText) findViewById(R.id.m2_scan_title);
		vBoxQty = (TextView) findViewById(R.id.m2_scan_title_qty);
		vBarcode = (EditText) findViewById(R.id.m2_scan_barcode);
		vListScan = (ListView) findViewById(R.id.m2_scan_list);
		btFinish = (Button) findViewById(R.id.m2_scan_finish);
		btNextNew = (Button) findViewById(R.id.m2_scan_newBox);
		btEditBoxCode = (Button) findViewById(R.id.m2_scan_editBoxCode);
		btChooseCode = (Button) findViewById(R.id.btn_choose_barcode);
		vListScan.setOnItemLongClickListener(this);
		btFinish.setOnClickListener(this);
		btNextNew.setOnClickListener(this);
		btEditBoxCode.setOnClickListener(this);
		btChooseCode.setOnClickListener(this);
		// onScanEnter tells the two fields apart by these views' ids.
		readyScan(new EditText[] { vBox, vBarcode });
		this.ini();
	}

	/**
	 * Copies the barcode last picked in ShowCodeActivity; finish() resets it to an empty string,
	 * so a fresh screen starts blank.
	 */
	private void getBarCode() {
		String barcode = ShowCodeActivity.barCode;
		vBarcode.setText(barcode);
	}

	/** 初始化 */
	void ini() {
		daoMSB = new MatSizeDao(this);
		dao = new BarcodeDao(this);
		task = ListTaskActivity.currentTask;
		box = ListBoxActivity.currentBox;
		listBox = ListBoxActivity.listBox;
		if (task == null) {
			toast("获取任务失败,请尝试新建任务");
		} else if (box == null) {
			iniNewBox();
		} else {
			editBox(false);
			vBox.setText(box.barcode);
			this.updateList();
		}
	}

	/**
	 * 新建箱号
	 */
	void iniNewBox() {
		// Saves the previous box's scans before the list is replaced. If that fails, the box and its
		// scans stay on screen for another try. On the first call listScan is still null and
		// nothing is saved.
		if (!saveListScan()) {
			return;
		}
		vBox.setText("");
		vBarcode.setText("");
		vBox.setEnabled(true);
		vBox.requestFocus();
		this.box = null;
		isCreateNewBox = true;
		listScan = new ArrayList<Barcode>();
		adapterScan = new BarcodeAdapter(this, listScan);
		vListScan.setAdapter(adapterScan);
		this.refreshTitleQty();
	}

	/**
	 * 加载箱号
	 */
	void updateList() {
		if (this.box != null) {
			listScan = dao.getCodeListInBox(this.box);
			for (Barcode obj : listScan) {
				BoxMatInfo boxmat = daoMSB.getBoxMatByBarCode(obj.barcode);
				obj.matCode = boxmat.getMatCode();
				obj.sizeName = boxmat.getMatSize();
				obj.cardName = boxmat.getCardName();
				obj.price = boxmat.getPrice();
				obj.matName = boxmat.getMatName();
			}

		}
		adapterScan = new BarcodeAdapter(this, listScan, false);
		vListScan.setAdapter(adapterScan);
		this.refreshTitleQty();
	}

	/**
	 * 新建或编辑箱号
	 */
	void createOrEditBox(final String code) {
		if (!isNull(code)) {
			vBarcode.setText("");
			if (isEditBoxCode) {// 编辑箱号
				for (Barcode obj : listBox) {
					if (code.equalsIgnoreCase(obj.barcode)) {
					
						playError();
						toast(R.string.m2_scan_ExistBoxCode);
						return;
					}
				}
				String oldCode = this.box.barcode;
				this.box.barcode = code;
				if (-1 == dao.update(this.box)) {
					// After a failed update the box keeps its old code and there is no current
					// box, and addCode refuses scans until a box is entered again.
					this.box.barcode = oldCode;
					this.box = null;
				   
					toast("编辑箱号失败!");
					 playError();
				} else {
					vBox.setText(code);
					toast("编辑箱号成功!");
					playBeep();
				}
				// The code field is locked again whether the rename worked or not.
				editBox(false);
			} else {// 新增箱号
				Barcode objTemp = null;
				for (Barcode obj : listBox) {
					if (code.equalsIgnoreCase(obj.barcode)) {
						objTemp = obj;
						
						playError();
						toast(R.string.m2_scan_ExistBoxCode);
						break;
					}
				}
				if (objTemp != null) {// 已有该箱号
					this.box = objTemp;
					isCreateNewBox = false;
					editBox(false);
					updateList();
				} else {// 新建箱号
					box = new Barcode(task.id, 0, 0, code, 0);
					if (-1 == dao.insert(this.box)) {
						this.box = null;
						
						toast("新建箱号失败!");
						playError();
					} else {
						 playBeep();
						toast("新建箱号成功!");
						listBox.add(this.box);
						isCreateNewBox = false;
						vBox.setText(this.box.barcode);
						vBarcode.setText("");
						editBox(false);
						updateList();
					}
				}
			}
		} else {
			this.toast("Pleas Input Code!");
		}
	}

	/**
	 * 新增一个条码,若有,则累加数量
	 */
	protected void addCode(final String data, int qty) {
		if (!isNull(data)) {
			if (this.box != null) {// 正常输入

				Barcode objNow = null;
				for (Barcode obj : listScan) {
					if (data.equalsIgnoreCase(obj.barcode)) {// 已有该条码
						objNow = obj;
						break;
					}
				}
				if (objNow == null) {// 箱内没有该条码
					
				      
					if (UtilPre.getBoolean(this, UtilPre.ParamName.isCheckBarCode)) {
						MatSize objMatSize = daoMSB.getByBarCode(data);
						if (objMatSize == null) {											
							this.showDialogWithStopSound("条码不存在!");
							
							return;
						}
					} else {
						if (PreferencesActivity.targetCodeLength != 0) {
							if (data.length() != PreferencesActivity.targetCodeLength) {
									
								toast("条码长度错误!");
								playError();
								return;
					          }
						}
					}
					objNow = new Barcode(task.id, box.id, 1, data, 0);
					BoxMatInfo boxmat = daoMSB.getBoxMatByBarCode(objNow.barcode);
					objNow.matCode = boxmat.getMatCode();
					objNow.sizeName = boxmat.getMatSize();
					objNow.cardName = boxmat.getCardName();
					objNow.matName = boxmat.getMatName();
					objNow.price = boxmat.getPrice();
					
				} else {// 箱内已有该条码
                   // The match is removed here so that the add at index 0 below moves it to the
                   // top instead of adding a second copy.
                   listScan.remove(objNow);	
				}
				objNow.qty=objNow.qty+qty;
				qtyAll+=qty;
				// 更新时间,放最前面
				objNow.time = Calendar.getInstance().getTimeInMillis();
				listScan.add(0, objNow);
                adapterScan.notifyDataSetChanged();
				vBoxQty.setText(qtyAll+"");
				playBeep();
			} else {
				this.showDialogWithErrorSound("输入箱号后请按回车!");
			}
		}
	}

	/**
	 * 编辑箱号,非新建
	 */
	private void editBox(boolean isEdit) {
		vBox.setEnabled(isEdit);
		this.isEditBoxCode = isEdit;
		if (isEdit) {
			vBox.requestFocus();
		} else {
			vBarcode.requestFocus();
		}
	}

	/** 刷新箱内数量 */
	private int refreshTitleQty() {
		qtyAll = 0;
		if (!isNull(listScan)) {
			for (Barcode obj : listScan) {
				qtyAll += obj.qty;
			}
		}
		if (adapterScan != null) {
			adapterScan.notifyDataSetChanged();
		}
		vBoxQty.setText(qtyAll + "");
		return qtyAll;
	}

	/** 保存数据,return=是否成功 */
	private boolean saveListScan() {
		// All rows are saved in one transaction, which is marked successful after the loop. A
		// negative result from any save, or an exception that rolls the transaction back, makes
		// the whole call report failure and show the retry dialog. A null listScan counts as
		// success.
		boolean isOK = true;
		if (listScan != null) {
			boolean isFinishAll = true;
			SQLiteDatabase db = dao.getWritableDatabase();
			db.beginTransaction();
			try {
				for (Barcode bar : listScan) {
					if (dao.save(bar, db) < 0) {// 有错误
						isFinishAll = false;
					}
				}
				db.setTransactionSuccessful();
			} catch (Exception e) {
				isFinishAll = false;
				System.out.println("CreateDatabaseException:" + e.getMessage());
				e.printStackTrace();
			} finally {
				db.endTransaction();
				db.close();
			}
			if (isFinishAll) {
				isOK = true;
				isSaveAll = true;
			} else {
				this.showDialogOK("保存数据失败!请点击'完成'按钮重新尝试!");
				isOK = false;
			}
		}
		return isOK;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, final int position,
			long id) {
		final Barcode mat = this.listScan.get(position);
		vBarcode.setText(mat.barcode);
		vBarcode.requestFocus();
		vBarcode.setSelection(0, mat.barcode.length());
		HKDialogInputNumDiff dialog = new HKDialogInputNumDiff(this, mat.qty) {// 编辑数量
					@Override
					protected void onBtnOKClick(int qty) {
						int tmpQty = mat.qty + qty;
						if (tmpQty <= 0) {// 删除
							ScanActivity.this.playStop();
							HKDialog2 dialog2 = new HKDialog2(ScanActivity.this,
									"确定删除吗?") {
								@Override
								protected void onBtnOKClick() {
									if (mat.id != null) {
										ScanActivity.this.dao.delete(mat.id);
									}
									// position is the one captured when the long press started.
									ScanActivity.this.listScan.remove(position);
									ScanActivity.this.refreshTitleQty();
								}
							};
							dialog2.show();
						} else {
							ScanActivity.this.addCode(mat.barcode, qty);
						}
					}
				};
		dialog.show();
		return false;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_choose_barcode:
			gotoActivity(ShowCodeActivity.class);
			break;
		// The screen closes only after a successful save; on failure saveListScan has already
		// shown the retry message.
		case R.id.m2_scan_finish:
			if (this.saveListScan()) {
				finish();
			}
			break;
		case R.id.m2_scan_editBoxCode:
			// Renaming needs a current box; without one the button does nothing.
			if (box != null) {
				editBox(true);
			}
			break;
		case R.id.m2_scan_newBox:
			this.iniNewBox();
			break;

		default:
			break;
		}
	}

	@Override
	protected void onResume() {
		// Cleared so that any scans made after returning from ShowCodeActivity are saved again by
		// finish().
		isSaveAll = false;
		getBarCode();
		super.onResume();
	}

	@Override
	public void finish() {
		if (!isSaveAll) {
			this.saveListScan();
		}
		ShowCodeActivity.barCode = "";
		super.finish();

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (this.isEditBoxCode) {
				editBox(false);
				return true;
			}
			if (!this.saveListScan()) {
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onScanEnter(int resID, String code) {
		
		switch (resID) {
		case R.id.m2_scan_title:
			createOrEditBox(code);
			break;
		case R.id.m2_scan_barcode:
			addCode(code, 1);
			break;
		default:
			break;
		}
	}
}
