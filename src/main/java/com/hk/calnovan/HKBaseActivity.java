/*
 * Base activity for the app's screens. onCreate stores `activity` and `res`, sets the window input
 * and pixel modes, and loads sounds into a SoundPool that is static and so shared by every
 * instance. Helpers that use `res` only work after onCreate. The loading dialog and the toast are
 * each created lazily, once per activity, and then reused. The back key and onDestroy both dismiss
 * the loading dialog, so it does not outlive the activity. The remaining methods are small
 * helpers: emptiness checks that treat the text "null" as empty, navigation with string extras,
 * and trimmed text getters.
 */
package com.hk.calnovan;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.PixelFormat;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.util.SparseIntArray;
import android.view.KeyEvent;
import android.view.WindowManager.LayoutParams;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.hk.calnovan.task.Config;
import com.hk.alsalia.m2stocktake.R;

import java.util.List;

public class HKBaseActivity extends Activity {
    protected HKBaseActivity activity;

    public TextView vTitlePage;
    Resources res;

    public HKDialogLoading mDialogLoading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        res = this.getResources();

        activity = this;
        getWindow().setSoftInputMode(LayoutParams.SOFT_INPUT_ADJUST_PAN);//不遮罩Input
        getWindow().setFormat(PixelFormat.RGBA_8888);//8位图像


        readySound();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back dismisses the loading dialog and finishes. The event still reaches super, so the
        // return value is super's.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (mDialogLoading != null) {
                    mDialogLoading.dismiss();
                }
                mDialogLoading = null;
                finish();
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // A dialog still showing is dismissed, so its window does not outlive the activity.
        if (mDialogLoading != null) {
            mDialogLoading.dismiss();
        }
        mDialogLoading = null;
        super.onDestroy();
    }


    /**
     * Hiding keeps the instance, so the next show reuses the same dialog. Hiding before any show
     * does nothing.
     */
    public void showDialogLoading(boolean isShow) {
        if (isShow) {
            if (mDialogLoading == null) {
                mDialogLoading = new HKDialogLoading(this);
            }
            mDialogLoading.show();
        } else {
            if (mDialogLoading != null && mDialogLoading.isShowing()) {
                mDialogLoading.dismiss();
            }

        }
    }


    /**
     * Static, so all activities share one pool and one map. The first readySound in the process
     * loads them.
     */
    static SoundPool soundPool = null;
    static SparseIntArray soundMap = null;

    private void readySound() {
        // Both are checked, so a state with only one of them set is reloaded.
        if (soundPool == null || soundMap == null) {
            // At most two sounds play at once on the notification stream.
            soundPool = new SoundPool(2, AudioManager.STREAM_NOTIFICATION, 0);
            soundMap = new SparseIntArray();
            // Keys 1, 2, 3, 5 and 6 map to sample IDs. Key 4 is absent, and SparseIntArray.get
            // returns 0 for it, which matches no loaded sample. SoundPool loads asynchronously, so
            // a play right after the first load may be silent.
            soundMap.put(1, soundPool.load(this, R.raw.beep, 1));
            soundMap.put(2, soundPool.load(this, R.raw.error, 1));
            soundMap.put(3, soundPool.load(this, R.raw.stop, 1));
            soundMap.put(5, soundPool.load(this, R.raw.failed, 1));
            soundMap.put(6, soundPool.load(this, R.raw.win, 1));
        }
    }

    void playSound(int sound) {
        readySound();
        // Full left and right volume, priority 1, loop 0 (play once), normal rate.
        soundPool.play(soundMap.get(sound), 1, 1, 1, 0, 1.0F); //开始播放音频
    }

    /**
     * 播放提示音
     */
    public void playBeep() {
        playSound(1);
    }

    /**
     * 播放错误音
     */
    public void playError() {
        playSound(2);
    }


    /**
     * 播放停止音
     */
    public void playStop() {
        playSound(3);
    }


    /**
     * 暂停其他声音后播放成功音
     */
    public void playWin() {
        // autoPause pauses every active stream of the shared pool before the success sound. This
        // line uses soundPool before playSound runs readySound, so it relies on onCreate having
        // loaded the pool.
        soundPool.autoPause();
        playSound(6);
    }


    /**
     * The dialog does not block, so the sound plays while it is showing.
     */
    public void showDialogWithErrorSound(String msg) {
        showDialogOK(msg);
        playError();
    }

    public void showDialogWithStopSound(String msg) {
        showDialogOK(msg);
        playStop();
    }

    public void showDialogWithWinSound(String msg) {
        showDialogOK(msg);
        playWin();
    }

    public void showDialogOK(int resID) {
        showDialogOK(getStr(resID));
    }

    public void showDialogOK(String msg) {
        HKDialog1 dailog = new HKDialog1(this, msg);
        dailog.show();
    }



    public String getCompanyID() {
        return Config.CompanyID;
    }


    public String getUserID() {
        return Config.UserID;
    }


    /**
     * v must be non-null. Empty text and "null" in any case both count as empty.
     */
    public boolean isNull(EditText v) {
        String str = v.getText().toString();
        return (str == null || "".equals(str) || "null".equalsIgnoreCase(str));
    }

    public boolean isNull(TextView v) {
        String str = v.getText().toString();
        return (str == null || "".equals(str) || "null".equalsIgnoreCase(str));
    }

    public boolean isNull(String str) {
        return str == null || "".equals(str) || "null".equalsIgnoreCase(str);
    }

    /**
     * Null and empty lists both count as empty.
     */
    public boolean isNull(List<?> list) {
        return list == null || list.size() <= 0;
    }

    public boolean isNull(Object[] arr) {
        return arr == null || arr.length <= 0;
    }


    public boolean isStr(String str) {
        return !isNull(str);
    }


    /**
     * REORDER_TO_FRONT brings an existing instance of cls in the task to the front instead of
     * stacking a new one.
     */
    public void gotoExistActivity(Class<?> cls) {
        Intent intent = new Intent(this, cls);
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        startActivity(intent);
    }

    public void gotoActivity(Class<?> cls) {
        Intent intent = new Intent(this, cls);
        startActivity(intent);
    }

    /**
     * Strings go in as extras "param0" to "param9". For example, 12 entries give param0 to param9,
     * and the last two are dropped. A null array sends an empty Bundle.
     */
    public void gotoActivity(Class<?> cls, String[] paramArr) {
        Intent intent = new Intent(this, cls);


        int len = 0;
        Bundle b = new Bundle();
        if (paramArr != null) {
            len = paramArr.length;
        }

        // 最多传递10个参数
        if (len > 10) {
            len = 10;
        }


        for (int i = 0; i < len; i++) {
            String param = paramArr[i];
            b.putString("param" + i, param);
        }

        intent.putExtras(b);

        startActivity(intent);
    }

    public void toast(String msg) {
        toastMy(msg, Toast.LENGTH_LONG);
    }

    public void toast(int resId) {
        toastMy(res.getString(resId), Toast.LENGTH_LONG);
    }

    public void toastShort(String msg) {
        toastMy(msg, Toast.LENGTH_SHORT);
    }

    public void toastLong(String msg) {
        toastMy(msg, Toast.LENGTH_LONG);
    }

    public void toastLong(int resId) {
        toastMy(res.getString(resId), Toast.LENGTH_LONG);
    }


    /**
     * One HKToast per activity. Later calls only change its message, so the duration given to
     * later toastMy calls is not applied.
     */
    HKToast toast;


    public void toastMy(String msg, int time) {
        if (toast == null) {
            toast = new HKToast(this, msg, time);
            toast.show();
        } else {
            toast.setMsg(msg);
            toast.show();
        }
    }


    public String getStr(int resId) {
        return res.getString(resId);
    }

    /**
     * A null view gives null. Otherwise the text comes back trimmed.
     */
    public String getStr(EditText v) {
        return v == null ? null : v.getText().toString().trim();
    }

    public String getStr(TextView v) {
        return v == null ? null : v.getText().toString().trim();
    }

}
