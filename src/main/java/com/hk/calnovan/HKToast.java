/*
 * Shows a toast with a custom layout whose text can be changed after creation. The static instance
 * holds the most recent toast built through the three-argument constructor, and building a new one
 * cancels the previous one. Only one such toast is kept on screen per process, and setMsg updates
 * the text of an existing toast.
 */
package com.hk.calnovan;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.hk.alsalia.m2stocktake.R;

public class HKToast extends Toast {

    public static HKToast instance=null;
    View layout;
    TextView textView;

    public HKToast(Context context) {
        super(context);
    }
    public HKToast(Context context,String msg) {
        this(context);
    }
    /**
     * length:0=LENGTH_SHORT;1=LENGTH_LONG;
     * @param activity
     * @param msg
     * @param length
     */
    public HKToast(Activity activity,String msg,int length) {
        this(activity);
        ini(activity,msg,length);
    }

    private void ini(Activity activity,String msg,int length){
        if(instance!=null) {
            instance.cancel();
            instance=null;
        }
        instance=this;

        layout = activity.getLayoutInflater().inflate(R.layout.hk_toast, null);
        textView=(TextView)layout.findViewById(R.id.hk_toast_msg);
        textView.setText(msg);
        setView(layout);
        setDuration(length);
    }

    public void setMsg(String msg){
        textView.setText(msg);
    }

    @Override
    public void show() {
        super.show();
    }

}
