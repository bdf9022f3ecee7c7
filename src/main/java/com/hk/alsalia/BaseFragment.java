/*
 * Base fragment giving subclasses navigation helpers started from the host activity, a reused
 * toast, and a way to enable or disable a TextView with a matching text colour.
 */
package com.hk.alsalia;

import android.content.Intent;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.widget.TextView;
import android.widget.Toast;

import com.hk.alsalia.comm.HKToast;

public class BaseFragment extends Fragment{
	HKToast toast;
	/**
	 * Enabled text is white; disabled text is light grey, RGB 220, 220, 220.
	 */
	public void setTextViewEnabled(TextView _v,boolean _enabled){
		_v.setEnabled(_enabled);
		if(_enabled){
			_v.setTextColor(Color.WHITE);
		}else{
			_v.setTextColor(Color.rgb(220, 220, 220));
		}
	}
	
	public void gotoExistActivity(Class<?> _cls){
		Intent intent = new Intent(getActivity(),_cls);
		intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);//重新以前的页面，而不是创建新页面
		startActivity(intent);
	}
	
	public void gotoActivity(Class<?> _cls){
		Intent intent = new Intent(getActivity(),_cls);
		startActivity(intent);
	}
	
	/**
	 * Short duration here, while BaseActivity.toast uses the long one.
	 */
	public void toast(String tip) {
		toastMy(tip, Toast.LENGTH_SHORT);
	}
	
	public void toastLong(String tip) {
		toastMy(tip, Toast.LENGTH_LONG);
	}
	
	public void toast(int resID) {
		toastMy(getActivity().getResources().getString(resID), Toast.LENGTH_SHORT);
	}
	/**
	 * Builds one HKToast on first use; later calls only replace the message and show it again, so
	 * the first duration stays.
	 */
	public void toastMy(String tip,int TYPE) {
		if(toast==null){
			toast=new HKToast(getActivity(),tip, TYPE);
			toast.show();
		}else{
			toast.setMsg(tip);
			toast.show();
		}
	}
}
