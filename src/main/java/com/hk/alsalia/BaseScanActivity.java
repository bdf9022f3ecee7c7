/*
 * Abstract activity that feeds hardware barcode scans into its EditText fields and reports each
 * finished scan to the subclass through onScanEnter. The static sysModel picks the source: PE900,
 * I6200S and SHT30 send broadcasts, registered in onResume and unregistered in onPause; other
 * models use the static Controll, opened by openScan and answering through the MainHandler that
 * readyScan installs. Every source ends in BarcodeDealBeforeSend, which appends a newline and
 * writes the code into the target field, whose TextWatcher strips it and calls onScanEnter. A
 * touch-blocking lock overlay and a focus-cycling key are provided too.
 */
package com.hk.alsalia;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.device.ScanManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.hk.alsalia.comm.SwitchView;
import com.hk.alsalia.m2stocktake.R;

import java.lang.ref.WeakReference;

@SuppressLint("HandlerLeak")
public abstract class BaseScanActivity extends BaseActivity{
	//设备型号
	public static String sysModel;
	/**
	 * Created and opened anew on each resume of an I6200S device; onPause stops its decoding.
	 */
	private ScanManager mScanManager;
	protected LinearLayout vLock;
	SwitchView sv;
	/**
	 * vScanArray gets the listeners and vFocusArray is the order changeFocus cycles through;
	 * readyScan sets both to the same array.
	 */
	private EditText[] vFocusArray,vScanArray;
	/**
	 * Field that receives the next barcode; focus changes set it, and it falls back to the first
	 * scan field.
	 */
	protected EditText vScanWhere;
	//--scan paramas start--
	//---------PE900------------------
		public static final String ACTION_BARCODE_SERVICE_BROADCAST = "action_barcode_broadcast";
		public static final String KEY_BARCODE_STR = "key_barcode_string";
	//-------I6200S-----------
	private static final String SCAN_ACTION = "urovo.rcv.message";
	//--supoinSHT30---
	public static final String SCN_CUST_ACTION_SCODE = "com.android.server.scannerservice.broadcast";
	 public static final String SCN_CUST_ACTION_START = "android.intent.action.SCANNER_BUTTON_DOWN";
    public static final String SCN_CUST_ACTION_CANCEL = "android.intent.action.SCANNER_BUTTON_UP";
    public static final String SCN_CUST_EX_SCODE = "scannerdata";
	//----scan over-----
	protected void readyScan(EditText[] vScanArray) { 
		System.out.println("---------------readyScan-----------------");
		if(!isFinishing()){
		this.vScanArray=vScanArray;
		vFocusArray=vScanArray;
		iniScanView();
		 if (!(isPE900() || isI6200S() || isSupoinSHT30())) {
	        	Controll.m_handler = new MainHandler(this);
	    }
		}
	}  
	/**
	 * Clears each field and attaches a new watcher and focus listener, so calling it again on the
	 * same fields adds a second pair to each.
	 */
	protected void iniScanView() {
		if(vScanArray!=null&&vScanArray.length>0){
			for(EditText vScan:vScanArray){
				vScan.setText("");
				vScan.addTextChangedListener(new TextWatcher4Scan(vScan));
				vScan.setOnFocusChangeListener(new OnFocusChangeListener4Scan(vScan,vScanWhere));
			}
			// A target chosen before this call is kept; otherwise the first field becomes the
			// target.
			if(vScanWhere==null)vScanWhere=vScanArray[0];
		}
	}
	protected abstract void onScanEnter(int _viewID,String _barcode);
	/**
	 * Focus is requested before setText, so the field's focus listener also marks it as the target
	 * and selects its old text.
	 */
	protected void onBarcodeRead(String barcode) {
		if(!isNull(barcode)){
			if(vScanWhere==null&&vScanArray!=null&&vScanArray.length>0)vScanWhere=vScanArray[0];
			if(vScanWhere!=null){
				vScanWhere.requestFocus();
				vScanWhere.setText(barcode);
			}
		}
	}
	
    /**
     * For a code 123, this passes 123 plus a newline; setText makes the watcher find the newline
     * at index 3, rewrite the field as 123 and call onScanEnter with 123.
     */
    private void BarcodeDealBeforeSend(String barcode) {
		onBarcodeRead(barcode+"\n");
	}
	/**
	 * Holds the activity weakly so a pending message does not keep a closed activity alive;
	 * results arriving once it is gone or finishing are dropped.
	 */
	private static class MainHandler extends Handler {
        private final WeakReference<BaseScanActivity> weakReference;
        public MainHandler(BaseScanActivity activity) {
            weakReference = new WeakReference<BaseScanActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
        	BaseScanActivity activity=weakReference.get();
        	switch (msg.what) {
			case 10: // 扫描结果
				if (activity != null && !activity.isFinishing()) {
					String code = msg.obj.toString();
					activity.BarcodeDealBeforeSend(code);
				}
				break;
			default:
				break;
			}
        }
    }
    class TextWatcher4Scan implements TextWatcher{
    	EditText vParent;
    	
		public TextWatcher4Scan(EditText _vParent) {
			this.vParent = _vParent;
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			// A newline with a code beside it, before or after, means a finished scan or Enter after
			// a code; a newline with no code is Enter typed alone and only clears the field.
			int enterIndex=s.toString().indexOf("\n");
			String barcode=BaseScanActivity.this.editableToBarcode(s);
			if (enterIndex >= 0 && barcode.length() > 0) {// 当文本中存在回车符时，表示有扫描内容（除非用户输入回车）
				// Writing the cleaned code back runs this watcher again, but that text has no
				// newline, so the nested pass does nothing; the code is then selected so the next
				// input replaces it.
				vParent.setText(barcode);
				vParent.setSelection(0, barcode.length());
				// The field's view id lets a subclass tell which field was scanned.
				onScanEnter(vParent.getId(),barcode);
			}else if(enterIndex>=0){// 回车只有回车
				vParent.setText("");
			}
		}
	}
    class OnFocusChangeListener4Scan implements View.OnFocusChangeListener{
    	EditText vParent,vCurrentScanEditText;

		public OnFocusChangeListener4Scan(EditText vParent,EditText _vCurrentScanEditText) {
			super();
			this.vParent = vParent;
			this.vCurrentScanEditText = _vCurrentScanEditText;
		}

		@Override
		public void onFocusChange(View v, boolean hasFocus) {
			// Gaining focus makes this field the scan target and selects its whole text; losing
			// focus changes nothing.
			if(hasFocus){
				vParent.setSelection(0, vParent.length());
				vScanWhere=vParent;
			}
		}
	}
    /**
     * Static, so it is shared by every scan activity; it keeps a held scan key from restarting the
     * scanner on repeated key-down events until key-up clears it.
     */
    private static boolean isScanning = false;  

    /** 
     * 注册广播，用于接收从Service发送回来的扫描到的条码信息 
     */ 
    @Override
    protected void onResume() {   
        super.onResume();  
        // sysModel must be set before the activity resumes, because equalsIgnoreCase is called on
        // it here.
        if (isPE900()) {
        	//---PE900---
	        IntentFilter filter = new IntentFilter();
	        filter.addAction(ACTION_BARCODE_SERVICE_BROADCAST);
	        // Each register here has a matching unregister in onPause under the same model test,
	        // so sysModel must not change between the two.
	        registerReceiver(receiverPE900, filter);
        }else if(isI6200S()){
        	//-----i6200s---
        	mScanManager = new ScanManager();
            mScanManager.openScanner();
            IntentFilter filter = new IntentFilter();
            filter.addAction(SCAN_ACTION);
            registerReceiver(receiverI6200S, filter);
        }else if(isSupoinSHT30()){
        	IntentFilter intentFilter = new IntentFilter(SCN_CUST_ACTION_SCODE);
			registerReceiver(receiverSupoinSHT30, intentFilter);
        }
    }  
   
    /** 
     * 注销广播 
     */ 
    @Override
    protected void onPause() {  
        super.onPause();
        if (isPE900()) {
        	//--PE900--
	        unregisterReceiver(receiverPE900);
        }else if(isI6200S()){
        	//----i6200s----
        	if (mScanManager != null) 
            {   mScanManager.stopDecode();  
            }
            unregisterReceiver(receiverI6200S);
        }else if(isSupoinSHT30()){
        	unregisterReceiver(receiverSupoinSHT30);
        }
    }
    /** 
     * 当接收到广播时，需要把接收的内容从资源字符串中取出来，然后过滤处理，最后发送到输入框中。 
     */ 
    private BroadcastReceiver receiverPE900 = new BroadcastReceiver() {   
        @Override
        public void onReceive(Context ctx, Intent intent) {  
            if (intent.getAction().equals(ACTION_BARCODE_SERVICE_BROADCAST)) {  
                Bundle b = intent.getExtras();  
                String barcode = b.getString(KEY_BARCODE_STR);  
                BarcodeDealBeforeSend(barcode);  
            }  
        }  
    };
    
	private BroadcastReceiver receiverI6200S = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Takes the first length bytes, decoded with the platform default charset; with no
            // length extra the count is 0, the string is empty, and the field gets only a newline,
            // which the watcher clears.
            byte[] barcode = intent.getByteArrayExtra("barcode");
            int barocodelen = intent.getIntExtra("length", 0);
            String barcodeStr = new String(barcode, 0, barocodelen);
            BarcodeDealBeforeSend(barcodeStr);
        }
    };
    private BroadcastReceiver receiverSupoinSHT30 = new BroadcastReceiver() {
    	@Override
    	public void onReceive(Context context, Intent intent) {
    		String action = intent.getAction();
    		if (action.equals(SCN_CUST_ACTION_SCODE)) {
    			String barcode = intent.getStringExtra(SCN_CUST_EX_SCODE);
    			BarcodeDealBeforeSend(barcode);
    		}
    	}
    };
    boolean isPE900(){
    	return sysModel.equalsIgnoreCase("PE900");
    }
    boolean isI6200S(){
    	return sysModel.equalsIgnoreCase("I6200S");
    }
    boolean isSupoinSHT30(){
    	return sysModel.equalsIgnoreCase("SHT30");
    }
    /** 
     * 打开扫描设备 
     */ 
    public static void openScan() {  
        System.out.println("---openScan---");  
        // Static, so one controller is shared by every scan activity; readyScan attaches its
        // handler to it.
        Controll = new HKHadwareControll();  
        Controll.Open();  
    } 
    /** 
     * 关闭扫描设备 
     */ 
    public static void closeScan() {
    	System.out.println("---closeScan---");
        if (Controll != null) {   
            Controll.Close();  
            // Clearing the handler and the static reference means openScan must run again before
            // readyScan or the scan keys use it.
            Controll.m_handler=null;
            Controll=null;
        }  
    }
    /** 
     * 绑定扫描按钮及其他功能按键的动作 
     */ 
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
    	System.out.println("keyCode:"+keyCode);
    	boolean rv = true;
    	// On every model except PE900 and I6200S, key codes 139, 140 and 141 start the Controll
    	// scan on the first key-down and are consumed without reaching the base class.
    	if (!(isPE900() || isI6200S())&&(keyCode == 139 || keyCode == 140
				|| keyCode == 141)) {// 扫描键
			if (!isScanning) {
				isScanning = true;
				Controll.scan_start();
			}
    	} else {
    		switch (keyCode) {
        	case KeyEvent.KEYCODE_BACK:// 退返回键
        	case KeyEvent.KEYCODE_MENU:
        		// While the lock overlay is visible, Back and Menu are consumed here, so
        		// BaseActivity's Back handling does not finish the activity.
        		if(vLock!=null&&vLock.getVisibility()==View.VISIBLE){
        			//锁屏时不允许退出当前Activity
        			return true;
        		}
        		break;
        	case 131:
        	case 137:// 锁屏键
        		lockScreem();
        		break;
        	case 132:
        	case 138:// 切换焦点键
        		changeFocus();
        		break;
            default:
        		break;
    		}
    		// Every key outside the scan-key case reaches the base class here, so an unlocked Back
    		// still closes the loading dialog and finishes.
    		rv = super.onKeyDown(keyCode, event); 
    	}
        return rv; 
    }
    
    /** 
     * 绑定按钮动作的响应 
     */ 
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {  
        boolean rv = true;
        // Mirrors onKeyDown: releasing a scan key stops the scan only if one was started.
        if(!(isPE900() || isI6200S())&&(keyCode == 139 || keyCode == 140 || keyCode == 141)) {  
            if (isScanning) {  
                isScanning = false;  
                Controll.scan_stop();
            }  
        } else {
        	rv = super.onKeyUp(keyCode, event);
        }
        return rv;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
    	getMenuInflater().inflate(R.menu.scan_comm, menu);
    	return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
    	switch (item.getItemId()) {
    	case R.id.menu_scan_lock:
    		lockScreem();
    		return true;
    	default:
    		return super.onOptionsItemSelected(item);
    	}
    }

    /** 
     * 锁屏：显示遮罩层拦截触摸，关闭开关后解锁 
     */ 
    protected void lockScreem() {
    	// The overlay and switch are built on the first call and kept; later calls only show the
    	// overlay again and turn the switch back on.
    	if(vLock!=null){
    		vLock.setVisibility(View.VISIBLE);
    		if(sv!=null)sv.setChecked(true);
    	}else{
    		vLock=new LinearLayout(this);
    		vLock.setBackgroundColor(res.getColor(R.color.bg_lock));
    		// Consuming every touch keeps the views below from reacting while locked.
    		vLock.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					return true;
				}
			});
    		LinearLayout.LayoutParams lp=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
    		lp.gravity=android.view.Gravity.CENTER;
    		addContentView(vLock, lp);
    		LinearLayout.LayoutParams lpSub=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    		lpSub.gravity=android.view.Gravity.CENTER;
    		sv=new SwitchView(this);
    		sv.setOnCheckedChangeListener(new SwitchView.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(boolean isChecked) {
					// Turning the switch off hides the overlay; turning it on does nothing here.
					if(!isChecked){
						vLock.setVisibility(View.GONE);
					}
				}
			});
    		vLock.addView(sv, lpSub);
    	}
    }

    /** 
     * 焦点移到下一个输入框，最后一个之后回到第一个 
     */ 
    protected void changeFocus() {
    	// Does nothing without fields; any exception while moving focus is swallowed.
    	if(!isNull(vFocusArray)){
    		try{
    			int index=0;
    			// index ends at the focused field's position, or at the array length when no field
    			// has focus.
    			for(EditText vET:vFocusArray){
    				if(vET.hasFocus())break;
    				index++;
    			}
    			// Wraps around: with 3 fields and focus on index 2, or on none, focus moves to index 0.
    			if(index>=vFocusArray.length-1){
    				vFocusArray[0].requestFocus();
    			}else{
    				vFocusArray[index+1].requestFocus();
    			}
    		}catch(Exception e){
    		}
    	}
    }

	/**
	 * 将文本转换为条码并清除不必要特殊字符
	 */
	protected String editableToBarcode(Editable s) {
		// Removes every newline, then trims: a field holding " 12\n" yields "12".
		return s.toString().replace("\n", "").trim();

	}
}
