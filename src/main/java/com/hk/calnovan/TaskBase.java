/*
 * Runs one piece of work off the UI thread and handles its result on the UI thread, with an
 * optional loading dialog and toast helpers. Subclasses supply doInThread, called on the
 * AsyncTask's background thread, and onTaskFinish, called on the UI thread with the string
 * doInThread returned. The myTask field serves as the busy flag: it is non-null from execute until
 * onPostExecute or onCancelled clears it. At most one run per TaskBase is therefore in flight.
 */
package com.hk.calnovan;

import android.app.Activity;
import android.os.AsyncTask;
import android.widget.Toast;

import com.hk.alsalia.m2stocktake.R;

public abstract class TaskBase {


    public Activity activity;
    protected HKDialogLoading mDialogLoading;

    HKToast toast;

    boolean isNeedLoadingDialog =true;
    protected boolean isExecuteInBackground=false;



    public TaskBase(Activity activity) {
        this.activity = activity;
    }

    public TaskBase(Activity activity, boolean isNeedLoadingDialog) {
        this.activity = activity;
        this.isNeedLoadingDialog = isNeedLoadingDialog;
    }

    public void execute() {
        isExecuteInBackground=false;
        if (myTask == null) {
            myTask = new MyTask();
            myTask.execute();
            showDialogLoading(true);
        }else{
            // A second execute while a run is still going is refused with a toast, whereas
            // executeInBackground ignores it silently.
            toast(R.string.msg_TaskIsWorking);
        }
    }


    public void executeInBackground() {
        // This path never shows the loading dialog, though the finish handlers still dismiss one
        // if it is showing.
        isExecuteInBackground=true;
        if (myTask == null) {
            myTask = new MyTask();
            myTask.execute();
        }
    }

    protected abstract String doInThread();
    protected abstract void onTaskFinish(String result);


    protected MyTask myTask;

    private class MyTask extends AsyncTask<Void, Void, Boolean> {
        String result;
        @Override
        protected Boolean doInBackground(Void... arg) {
            result = doInThread();
            return true;
        }

        @Override
        protected void onPostExecute(Boolean success) {
            myTask = null;
            showDialogLoading(false);
            // The result is dropped when the activity is gone or finishing, so onTaskFinish can
            // touch its views without checking.
            if (activity != null && !activity.isFinishing()) {
                onTaskFinish(result);
            }
        }

        @Override
        protected void onCancelled() {
            myTask = null;
            showDialogLoading(false);
        }

    }



    protected  void showDialogLoading(boolean isShow){

        if (isShow && isNeedLoadingDialog) {
            if (mDialogLoading == null) {
                mDialogLoading = new HKDialogLoading(activity);
            }
            mDialogLoading.show();
        } else {
            if (mDialogLoading != null && mDialogLoading.isShowing()) {
                try {
                    mDialogLoading.dismiss();
                } catch (Exception e) {

                }
            }
        }
    }



    public void showDialogOK(String msg){
        HKDialog1 dailog =new HKDialog1(activity, msg);
        dailog.show();
    }


    public void toast(String msg){
        toastMy(msg,Toast.LENGTH_SHORT);
    }

    public void toast(int resID){
        toastMy(activity.getResources().getString(resID),Toast.LENGTH_SHORT);
    }
    public void toastLong(String msg){
        toastMy(msg,Toast.LENGTH_LONG);
    }

    public void toastMy(String msg, int duration){

        // One HKToast is made per TaskBase and reused by changing its text. The duration given on
        // later calls is ignored, since only the first call passes it to the constructor.
        if(toast==null) {
            toast=new HKToast(activity,msg,duration);
            toast.show();
        } else {
            toast.setMsg(msg);
            toast.show();
        }
    }

}
