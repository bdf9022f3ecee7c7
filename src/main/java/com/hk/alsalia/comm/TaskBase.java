/*
 * Base for tasks that keep a Context to show short or long toasts and to show or hide a single,
 * lazily created loading dialog.
 */
package com.hk.alsalia.comm;

import android.content.Context;
import android.widget.Toast;

public class TaskBase {
	protected HkDialogLoading mDialogLoading;

	public TaskBase(final Context context) {
		super();
		this.context = context;
	}
	public TaskBase(final Context context,final boolean isNeedLoadingDialog) {
		super();
		this.context = context;
		this.isNeedLoadingDialog = isNeedLoadingDialog;
	}

	public Context context;
	
	/**提示类容*/
	public void toast(int id) {
		Toast.makeText(context, id, Toast.LENGTH_SHORT).show();
	}
	/**提示类容*/
	public void toast(String str) {
		Toast.makeText(context, str, Toast.LENGTH_SHORT).show();
	}
	/**提示类容*/
	public void toastLong(String str) {
		Toast.makeText(context, str, Toast.LENGTH_LONG).show();
	}
	
	/**
	 * Defaults to true, so the one-argument constructor leaves the loading dialog enabled.
	 */
	boolean isNeedLoadingDialog = true;
	
	protected void showDialogLoading(boolean areShow){
		// A false flag blocks showing, and any call that does not show hides an existing dialog if
		// it is showing.
		if (areShow&&isNeedLoadingDialog) {
			if (mDialogLoading==null)
				mDialogLoading = new HkDialogLoading(context);
			mDialogLoading.show();
		}
		else if(mDialogLoading!=null&&mDialogLoading.isShowing())
			mDialogLoading.hide();		
	}
}
