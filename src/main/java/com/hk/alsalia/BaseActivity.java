/*
 * Base activity that registers itself with the application on creation and gives subclasses shared
 * helpers. These cover a lazily created loading dialog, a single reused toast, message dialogs
 * paired with sounds, empty-value checks, text reading and navigation. The sound pool and its map
 * are static, so the first activity created loads them once for the process and later activities
 * reuse them. A shown loading dialog is dismissed and dropped on Back and in onDestroy, so it is
 * closed before the activity goes away.
 */
package com.hk.alsalia;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.PixelFormat;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.util.SparseIntArray;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.hk.alsalia.comm.Comm;
import com.hk.alsalia.comm.HKDialog1;
import com.hk.alsalia.comm.HKToast;
import com.hk.alsalia.comm.HkDialogLoading;
import com.hk.alsalia.m2stocktake.R;

import java.util.List;

public class BaseActivity extends Activity {
	public String mTitle="";
	protected Resources res;
	
	//---io---
	 public TextView vTitlePage;
	//---base
	 public BaseApplication app;
	//---scan control
		protected static HKHadwareControll Controll;
		HKToast toast;
	//---dialog---
		public HkDialogLoading mDialogLoading;
	
	 @Override
	 protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			app=(BaseApplication)this.getApplication();
			app.addActivity(this);
			res=getResources();
			// Pan rather than resize when the soft keyboard opens, so the layout keeps its size.
			getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
			getWindow().setFormat(PixelFormat.RGBA_8888); 
			readySound();
		}
	/**
	 * Looks up the shared header_title view on each call; in a layout without it the exception is
	 * caught and the title is simply left unset.
	 */
	protected void setTitle(String _strTitle) {
		try{
			vTitlePage=((TextView)findViewById(R.id.header_title));
			vTitlePage.setText(_strTitle);
		}catch(Exception ex){
		}
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)  {
	    switch (keyCode)  {
	    case KeyEvent.KEYCODE_BACK:
			 // Back closes the loading dialog and finishes here, then still passes the key on to
			 // the platform.
			 if(this.mDialogLoading!=null)this.mDialogLoading.dismiss();
			 mDialogLoading=null;
	         finish();
	    }
	    return super.onKeyDown(keyCode, event);
	}
	@Override
	protected void onDestroy() {
		if(this.mDialogLoading!=null)this.mDialogLoading.dismiss();
		mDialogLoading = null;
		super.onDestroy();
	} 
	/**
	 * Keeps one dialog instance: showing creates it only if absent, and hiding dismisses it only
	 * if it is showing, keeping it for the next show.
	 */
	public void showDialogLoading(boolean _isShow){
		if(_isShow){
			if(mDialogLoading==null){
				mDialogLoading=new HkDialogLoading(this);
			}
			mDialogLoading.show();
		}else{
			if(mDialogLoading!=null){
				if (mDialogLoading.isShowing())mDialogLoading.dismiss();
			}
		}
	}
	//---Sound---
	static SoundPool soundPool; 
	static SparseIntArray soundMap; 
	private void readySound(){
		// Loads only while the static pool or map is missing, so every activity after the first
		// reuses the same pool; the music stream volume is raised to its maximum only on that
		// first load.
		if(soundPool==null||soundMap==null){
			final AudioManager mgr = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
			final int v = mgr.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
			mgr.setStreamVolume(AudioManager.STREAM_MUSIC, v, 0);
			// Up to two sounds can play at once, on the music stream.
			soundPool =new SoundPool(2, AudioManager.STREAM_MUSIC, 0); 
			soundMap = new SparseIntArray(); 
			// Map keys are the ids playSound takes (1 beep, 2 error, 3 stop, 5 failed, 6 win); the
			// values are the pool's own sample ids returned by load.
			soundMap.put(1, soundPool.load(this, R.raw.beep, 1));
			soundMap.put(2, soundPool.load(this, R.raw.error, 1));
			soundMap.put(3, soundPool.load(this, R.raw.stop, 1));
			soundMap.put(5, soundPool.load(this, R.raw.failed, 1));
			soundMap.put(6, soundPool.load(this, R.raw.win, 1));
		}
	}
	/**
	 * Calls readySound first so the static pool exists, then plays the sample once at full volume
	 * on both channels at normal rate.
	 */
	void playSound(int soundID) { 
		readySound();
		soundPool.play(soundMap.get(soundID), 1, 1, 1, 0, 1); 
	} 
	public void playBeep() {
		playSound(1);
	}
	public void playError() {
		playSound(2);
	}
	public void playStop() {
		playSound(3);
	}
	
	public void playWin() {
		// Pauses every sound still playing in the pool before the win sound starts.
		soundPool.autoPause();
		playSound(6);
	}
	public void showDialogWithErrorSound(String _str){
		showDialogOK(_str);
		playError();
	}
	public void showDialogWithStopSound(String _str){
		showDialogOK(_str);
		playStop();
	}
	public void showDialogWithWinSound(String _str){
		showDialogOK(_str);
		playWin();
	}
	public String getCompanyID() {
		return Comm.CompanyID;
	}
	public String getStockID() {
		return Comm.StockID;
	}
	public String getUserID() {
		return Comm.UserID;
	}
	//common
	public boolean isNull(EditText _v) {
		// Reads the raw, untrimmed text, unlike getStr.
		String _val=_v.getText().toString();
		return isNull(_val);
	}
	public boolean isNull(TextView _v) {
		String _val=_v.getText().toString();
		return isNull(_val);
	}
	/**
	 * Treats null, the empty string and the text "null" in any letter case as empty; whitespace
	 * alone, such as " ", counts as not empty.
	 */
	public boolean isNull(String text) {
		return text == null||"".equals(text)||"null".equalsIgnoreCase(text);
	}
	
	public boolean isNull(List<?> data) {
		return data == null || data.size() <= 0;
	}
	
	public boolean isNull(Object[] _objs) {
		return _objs==null||_objs.length<=0;
	}
	
	public boolean isStr(String text) {
		return !isNull(text);
	}
	
	
	public void gotoExistActivity(Class<?> _cls){
		Intent intent = new Intent(this,_cls);
		intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);//重新以前的页面，而不是创建新页面
		startActivity(intent);
	}
	
	public void gotoActivity(Class<?> _cls){
		Intent intent = new Intent(this,_cls);
		startActivity(intent);
	}
	
	/**
	 * Both toast and toastLong use the long duration here.
	 */
	public void toast(String tip) {
		toastMy(tip, Toast.LENGTH_LONG);
	}
	public void toast(int _resID) {
		toastMy(res.getString(_resID), Toast.LENGTH_LONG);
	}
	public void toastLong(String tip) {
		toastMy(tip, Toast.LENGTH_LONG);
	}
	public void toastLong(int _resID) {
		toastMy(res.getString(_resID), Toast.LENGTH_LONG);
	}
	/**
	 * One HKToast is kept per activity: the first call builds it with this message and duration,
	 * and later calls only swap the message and show it again, so the duration stays the one it
	 * was built with.
	 */
	public void toastMy(String tip,int TYPE) {
		if(toast==null){
			toast=new HKToast(this,tip, TYPE);
			toast.show();
		}else{
			toast.setMsg(tip);
			toast.show();
		}
	}
	public String getStr(int _strID) {
		return res.getString(_strID);
	}
	public String getStr(EditText _v) {
		// Returns null for a missing view, otherwise the text with surrounding whitespace trimmed.
		if(_v==null)return null;
		return _v.getText().toString().trim();
	}
	public String getStr(TextView _v) {
		if(_v==null)return null;
		return _v.getText().toString().trim();
	}
	
	public void showDialogOK(int resID) {
		showDialogOK(getStr(resID));
	}
	/**
	 * Each call builds and shows a new dialog object.
	 */
	public void showDialogOK(String message) {
		HKDialog1 dailog=new HKDialog1(this,message);
		dailog.show();
	}
}
