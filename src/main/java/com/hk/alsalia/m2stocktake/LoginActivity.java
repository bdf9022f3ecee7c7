/*
 * Signs a user in against the server in two steps. A first submit with no company chosen sends the
 * user code and password to get the user's companies and selects the first one; a later submit
 * sends code, password and company to get user, personnel and session data. On start it records
 * the screen size, reads the app version and a device identifier (IMEI, else the wlan0 MAC), and
 * loads the API key and service address into Config, opening the settings screen if either is
 * empty. A successful login copies the user into the Config and Comm statics, clears the stored
 * stock when the company changed, and opens the data sync screen.
 */
package com.hk.alsalia.m2stocktake;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.hk.calnovan.HKSelectWithTable;
import com.hk.calnovan.TaskDownload;
import com.hk.calnovan.TaskDownloadDialog;
import com.hk.calnovan.TaskGetWhenNotLoginedIn;
import com.hk.calnovan.hktable.DataRow;
import com.hk.calnovan.hktable.DataTable;
import com.hk.calnovan.task.Config;
import com.hk.calnovan.task.TaskGetTableByLabel;
import com.hk.alsalia.BaseScanActivity;
import com.hk.alsalia.comm.Comm;
import com.hk.alsalia.comm.UtilPre;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.util.ArrayList;

/**
 * A login screen that offers login via UserCode/password.
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {
 
    /**
     * These hold the code and password from the last beforeLogin call, which compares them with
     * the fields to decide whether the cached company list still applies.
     */
    private String mUserID="",mUserName="",mUserCode="",mUserPassword="",mPersonnelID="",mPersonnelName="",mCompanyID="",mCompanyName="";
    /**
     * Static so other screens can read them; imei and currentVersionNo are sent with both login
     * requests.
     */
    public static String imei="",currentVersionNo="1.0";
	private String newVersionNo="1.0",versionInfo="",versionModifyDTM="";
	/**
	 * Company list from the first login step; null means the next company selection asks the
	 * server again. It is cleared when the code or password changes and after a login.
	 */
	DataTable dtCompany;
   
	private Button vLogin,vLoginOffLine;
	private EditText vUserCode,vUserPassword;
	private TextView vCompany,vTitle,vVersion;
	private ImageView vLog,vLogApp;
 

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		System.out.println("savedInstanceState:"+savedInstanceState);
		// A non-null bundle means the activity was rebuilt after the system reclaimed it, so the
		// login has to be done again.
		if(savedInstanceState!=null){
			toast("程序被系统回收,需要重新登录!");
		}
		//获取屏幕尺寸
		DisplayMetrics dMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dMetrics);
		// Kept in Comm statics for other screens; ini reads Comm.screenHeight, so this must run
		// before ini.
		Comm.screenWidth=dMetrics.widthPixels;
		Comm.screenHeight=dMetrics.heightPixels;
		System.out.println("Comm.screenWidth:"+Comm.screenWidth);
		System.out.println("Comm.screenHeight:"+Comm.screenHeight);
		exitIscan();
		//初始化程序
		ini();
		//设置登录方式
		vLogin.setOnClickListener(this);
		vLoginOffLine.setOnClickListener(this);
		vLog.setOnClickListener(this);
		vCompany.setOnClickListener(this);
		// With a key event, login runs only on key-up and true is returned so both down and up are
		// consumed, giving one login per Enter press; a soft-keyboard action arrives without an
		// event and logs in directly.
		vUserPassword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView textView, int id, KeyEvent keyEvent) {
				if (id == EditorInfo.IME_ACTION_SEND || id == EditorInfo.IME_NULL|| id ==EditorInfo.IME_ACTION_DONE) {
					if(keyEvent!=null){
						if (keyEvent.getAction() == KeyEvent.ACTION_UP){
							  attemptLogin();
						}
						return true;
					}else{
						 attemptLogin();
						 return false;
					}
				}
				return false;
			}
		});

		 vUserPassword.addTextChangedListener(new TextWatcher() {// 绑定文本改变监听器
			 @Override
			 public void onTextChanged(CharSequence s, int start, int before,
			 int count) {
				// A newline reaching the password field, typed or pasted, submits the login; a
				// newline at index 0 is ignored, and beforeLogin strips newlines before use.
				int enterIndex=s.toString().indexOf('\n');
				if(enterIndex>0){
					attemptLogin();
				}
			  }  
			
			 @Override
			 public void beforeTextChanged(CharSequence s, int start,
			 int count, int after) {
			 }
			 @Override
			 public void afterTextChanged(Editable s) {
			 }  
		 });
		
		// Tapping the version label starts the apk download with an empty message.
		vVersion.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				doUpdate("");
			}});
		test();
	}
	
 /**
  * 退出iscan服务
  */
private void exitIscan() {
	try {
		Intent intent = new Intent();
		intent.setAction("com.android.iScan.antoExit");
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		getApplicationContext().sendBroadcast(intent);
	} catch (Exception e) {
	}
}
   
    void ini(){
     
		vTitle=(TextView)findViewById(R.id.login_title);
		vVersion=(TextView)findViewById(R.id.login_version);
		vUserCode=(EditText)findViewById(R.id.login_UserCode);
		vUserPassword=(EditText) findViewById(R.id.login_UserPassword);
		vCompany=(TextView)findViewById(R.id.login_company);
		vLog=(ImageView)findViewById(R.id.login_logo);
		vLogApp=(ImageView)findViewById(R.id.login_logo_app);
		vLogin=(Button)findViewById(R.id.login_sign_in);
		vLoginOffLine=(Button)findViewById(R.id.login_sign_in_off);
		
		
    	//获取版本号及设备IMEI
		try  {
			currentVersionNo = getPackageManager().getPackageInfo( getPackageName(), 0).versionName;
		} catch  (PackageManager.NameNotFoundException e) {
		}
		// If getDeviceId gives nothing, the wlan0 MAC is used; if that also fails, only a toast is
		// shown and login goes on with an empty imei.
		TelephonyManager mTelephonyMgr = (TelephonyManager)  getSystemService(TELEPHONY_SERVICE);
	     imei = mTelephonyMgr.getDeviceId();
	     if(isNull(imei)) imei=getMac();
	     if(isNull(imei)){
	    	 toast("设备不能设别!\n获取设备IMEI错误!");
	     }

	     // A model saved in preferences takes precedence over Build.MODEL.
	     BaseScanActivity.sysModel = UtilPre.get(this,UtilPre.ParamName.SysModel);
	    	 if(isNull(BaseScanActivity.sysModel)){
	    		 BaseScanActivity.sysModel = Build.MODEL;
	    	 }
	    	 System.out.println("设备型号: " + BaseScanActivity.sysModel);
	    	 vTitle.setText(getStr(R.string.app_name));
			 vVersion.setText(" v"+currentVersionNo);
	     
	     // On screens 480 px high or less, the app logo is hidden.
	     if(Comm.screenHeight<=480)vLogApp.setVisibility(View.GONE);

		//获取用户工号
		mUserCode= UtilPre.getString(this, UtilPre.ParamName.UserCode);
		if(!isNull(mUserCode)){
			vUserCode.setText(mUserCode);
			vUserPassword.requestFocus();
		}
	     //获取服务
		String apikey= UtilPre.getString(this, UtilPre.ParamName.APIKey,"android_dbs");
		// iniURL builds request addresses from URLServer and the /api/BDS/ path, so it runs only
		// once an address exists; an empty key or address opens the settings screen instead.
		String serviceURL= UtilPre.get(this, UtilPre.ParamName.ServiceURL);
		if(!isNull(apikey)){//apikey设置
			Config.APIKey=apikey;
			if(!isNull(serviceURL)){//serviceURL设置
			   Config.URLServer=serviceURL;
			   Config.iniURL("/api/BDS/");
			}else{
				toast("请保存服务地址!");
				gotoActivity(LoginSetActivity.class);
			}
		}else{//apikey未设置
			toast("APIKey不能为空,请先设置");
			gotoActivity(LoginSetActivity.class);
		}
	}
    
    void test(){ 
		 if( Comm.debug){
		 }
	}
	/**
	 * With no company chosen this runs the company step; otherwise it runs the full login.
	 */
	public void attemptLogin() {
		System.out.println("CompanyID====="+mCompanyID);
		if(isNull(mCompanyID)||isNull(vCompany))showCompanySelect();
		else doLoginTask();
	}
	/** 
	 * 选择公司
	 */
	private void showCompanySelect(){
		// Validation runs first, and it also drops the cached list when the credentials changed.
		if(beforeLogin()==false)return;
		 if(DataTable.isNull(dtCompany)){
			 // Parameter order: code, password, the literal "LoginNoCom" in the company slot, API
			 // key, device id, server address, system tag, app version.
			 TaskGetWhenNotLoginedIn task=new TaskGetWhenNotLoginedIn(this,"User_UserLoginNoCompanyID" ,
					 new String[] {mUserCode ,mUserPassword ,"LoginNoCom",Config.APIKey,imei,Config.URLServer,"BDS",currentVersionNo}){
				 @Override
				 public void onTaskSuccess(DataTable[] ds, boolean isAsk, String msg,
						 ArrayList<String> msgList) {
					 // Saved so that ini pre-fills the code next time.
					 UtilPre.save(activity, UtilPre.ParamName.UserCode, mUserCode);
					 // The sixth table carries the server's version row. It is checked before the
					 // company check, so an update can be offered even when no company comes back.
					 if(ds!=null&&ds.length>5)checkNewVersion(ds[5]);
					 if(DataTable.isNull(ds)||DataTable.isNull(ds[0])){
						 showDialogWithErrorSound("登录失败:没有获取到用户所属公司!");
						 return;
					 }
					 dtCompany=ds[0];
					 // The first company is selected automatically; tapping the company field then
					 // opens a picker over this cached list.
					 setCompnay(dtCompany.rows.get(0));
				 }
			 };task.execute();
		 }else{
			 HKSelectWithTable pop =new HKSelectWithTable(this, "选择公司",dtCompany, "CompanyName",false) {
				@Override
				public void onSelect(DataRow dr) {
					setCompnay(dr);
				}@Override
				public void onRefresh() {
				}@Override
				public void onClear() {
				}
			};
			pop.show();
		 }
	}
	/** 设置公司 */ 
	private void setCompnay(DataRow drCompany){
		// The row must have CompanyID and CompanyName columns; the name is shown and the id is
		// sent by doLoginTask.
		mCompanyID=drCompany.get("CompanyID");
		mCompanyName=drCompany.get("CompanyName");
		vCompany.setText(mCompanyName);
	}
	/** 带CompanyID登录 */ 
	private void doLoginTask(){
		if(beforeLogin()==false)return;
		// Same parameter order as the company step, with the chosen company id in the third slot.
		TaskGetWhenNotLoginedIn task=new TaskGetWhenNotLoginedIn(this,"User_UserLoginWithCompanyID" ,
				new String[] {mUserCode ,mUserPassword ,mCompanyID,Config.APIKey,imei,Config.URLServer,"BDS",currentVersionNo}
				){
			@Override
			public void onTaskSuccess(DataTable[] ds, boolean isAsk, String msg,
					ArrayList<String> msgList) {
				// The messages must hold at least five entries, in this order: user id, user name,
				// personnel id, personnel name, session key.
				if(isNull(msgList)||msgList.size()<5){
					showDialogWithErrorSound("获取用户信息失败!");
					return;
				}
				mUserID=msgList.get(0);
				mUserName=msgList.get(1);
				mPersonnelID=msgList.get(2);
				mPersonnelName=msgList.get(3);
				// MainActivity checks Config.SessionKey to choose between this screen and the sync
				// screen.
				Config.SessionKey=msgList.get(4);
				loginSuccess();
			}
		};task.execute();
	}
	private void loginSuccess(){
		// A user with no bound personnel record gets a dialog and stays on this screen.
		if(isNull(mPersonnelID)){
			showDialogWithStopSound("没有职员信息!\r\n用户需要绑定职员信息才能使用作业系统.");
			return;
		}
		Config.CompanyID=mCompanyID;
		Config.UserID=mUserID;
		Comm.UserCode=mUserCode;
		Comm.UserName=mUserName;
		Comm.PersonnelID=mPersonnelID;
		Comm.PersonnelName=mPersonnelName;
		// The password and company are cleared, so coming back here needs a fresh entry.
		vUserPassword.setText("");
		dtCompany=null;
		vCompany.setText("");
		
		String tmp=UtilPre.getString(this,UtilPre.ParamName.CompanyID);
		// Stored stock id and name belong to a company. Example: if the stored company is A and
		// the login is for B, CompanyID becomes B and StockID and StockName become empty; if it is
		// A again, they stay.
		if(tmp.equalsIgnoreCase(Config.CompanyID)){}
		else{
			UtilPre.save(this,UtilPre.ParamName.CompanyID,Config.CompanyID);
			UtilPre.save(this,UtilPre.ParamName.StockID,"");
			UtilPre.save(this,UtilPre.ParamName.StockName,"");
		}
		
		// Login ends by opening the data sync screen.
		gotoExistActivity(DataSynActivity.class);
	}
	 
	boolean beforeLogin(){
		boolean result=false;
		// Newlines left by the text watcher are removed, written back and the cursor moved to the
		// end.
		String tmpCode=getStr(vUserCode);
		String tmpPasswrod=getStr(vUserPassword).replace("\n", "");
		vUserPassword.setText(tmpPasswrod);
		vUserPassword.setSelection(tmpPasswrod.length());
		// The comparison ignores case, so "Abc" after "abc" counts as unchanged and keeps the
		// cached companies; any other change clears the company text and list, so the next attempt
		// fetches again.
		if(tmpCode.equalsIgnoreCase(mUserCode)&&tmpPasswrod.equalsIgnoreCase(mUserPassword)){}
		else{
			vCompany.setText("");
			dtCompany=null;
		}
		mUserCode=getStr(vUserCode);
		mUserPassword=getStr(vUserPassword);
		// Reset errors.
		vUserCode.setError(null);
		// The code is checked before the password; only the first empty field gets the error and
		// focus. The result is true only when both are non-empty.
		if (isNull(mUserCode)) {
			vUserCode.setError(getString(R.string.error_field_required));
			vUserCode.requestFocus();
		}else{
			vUserPassword.setError(null);
			if (isNull(mUserPassword)) {
				vUserPassword.setError(getString(R.string.error_field_required));
				vUserPassword.requestFocus();
			}else{
				result=true;
			}
		}
		return result;
	}
	public void loginOffLine(){
		TaskGetTableByLabel task=new TaskGetTableByLabel(this,"SalShip_GetBillMaster"
		,new String[] {Config.CompanyID,"2014-10-10","2014-11-30"}){
			 @Override
			protected void onTaskSuccessAndHaveData(DataTable table,  boolean isAsk, String msg,ArrayList<String> msgList) {

			}
		};task.execute();
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.login_logo:
				gotoActivity(LoginSetActivity.class);
				break;
			case R.id.login_company:
				showCompanySelect();
				break;
			case R.id.login_sign_in:
				attemptLogin();
				break;
			case R.id.login_sign_in_off:
				loginOffLine();
				break;
			default:
				break;
		}
	}
	
	/**
	 * Runs a shell cat of the wlan0 address file and returns the first output line, trimmed; the
	 * result is null when there is no output or an IOException occurs.
	 */
	String getMac(){
		String str="",macSerial=null;
		try {
			Process pp = Runtime.getRuntime().exec("cat /sys/class/net/wlan0/address ");
			InputStreamReader ir = new InputStreamReader(pp.getInputStream());
			LineNumberReader input = new LineNumberReader(ir);
				do  {
					if(str==null)break;
					str = input.readLine();
					if (str != null) {
						macSerial = str.trim();
						break;
					}
				}
				while(true);
				input.close();
				pp.destroy();
			} 
		catch  (IOException ex)  {
		}
		return macSerial;
	}
	
	/**
	 * Reads VersionNo, VersionInfo and ModifyDTM from the first row; any exception, such as an
	 * empty table, gives false.
	 */
	private boolean checkNewVersion(DataTable dtVersion){
		boolean result=false;
		try {
			DataRow drVersion=dtVersion.rows.get(0);
			 newVersionNo=drVersion.get("VersionNo");
			 versionInfo=drVersion.get("VersionInfo");
			 versionModifyDTM=drVersion.get("ModifyDTM");
			 result=showNewVersionInfo();
		} catch (Exception e) {
		}
		return result;
	}
	private boolean showNewVersionInfo(){
		boolean result;
		// An update is offered only when the server version is strictly newer.
		if(!isNull(newVersionNo)&&compareVersion(newVersionNo,currentVersionNo)>0){
			toast("发现新版本,请更新程序!");
			String msg="新版本:v"+newVersionNo+"\n"+versionInfo+"\n("+versionModifyDTM+")"; 
			doUpdate(msg);
			result=true;
		}else result=false;
		return result;
	}
	/** Compares dotted versions part by part, numbers as numbers, so 1.10 is newer than 1.9. */
	static int compareVersion(String a,String b){
		// Missing parts count as 0 and non-numeric parts compare as text ignoring case. Example:
		// "2.0.1" vs "2.0" compares 1 with a padded 0 and gives positive; "1.0" vs "1" gives 0.
		String[] pa=a.split("\\."),pb=b.split("\\.");
		for(int i=0;i<Math.max(pa.length,pb.length);i++){
			String x=i<pa.length?pa[i]:"0",y=i<pb.length?pb[i]:"0";
			int c=x.matches("\\d+")&&y.matches("\\d+")?Long.compare(Long.parseLong(x),Long.parseLong(y)):x.compareToIgnoreCase(y);
			if(c!=0)return c;
		}
		return 0;
	}
	 TaskDownloadDialog dailogDownload;
	void doUpdate(String msg){
		// The dialog is reused unless the service address changed since it was made.
		if( dailogDownload==null||!dailogDownload.url.equals(Config.URLServer+"/res/app/"+"HKStocktake.apk"))  dailogDownload=new TaskDownloadDialog(this,Config.URLServer+"/res/app/"+"HKStocktake.apk","HKStocktake.apk"){
		 	 	@Override
			public void onTaskOver(Boolean result,String msg) {
		 	 		// Download completion goes to doInstal.
		 	 		doInstal(result,msg);
			}
		};
	    dailogDownload.show("版本更新中,请稍后...", msg);
	}
	void doInstal(Boolean result,String msg){
		 System.out.println("apk下载完成!");
		 if(result){
			 Intent intent = new Intent(Intent.ACTION_VIEW);
			 // Opens the downloaded file from TaskDownload.filePath with the package-archive type
			 // so the system installer handles it; a failed download shows its message instead.
			 intent.setDataAndType(Uri.fromFile(new File(TaskDownload.filePath,"HKStocktake.apk")), "application/vnd.android.package-archive");
			 startActivity(intent);
		 }else{
			 showDialogOK(msg);
		 }
	}
	
}
