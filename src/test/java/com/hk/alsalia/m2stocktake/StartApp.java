/*
 * Launches the app's launcher activity under Robolectric with native graphics, against a BdsServer
 * whose URL is saved as the service URL, then prints the visible texts of the first screen and
 * writes a PNG of it. The activity class comes from the package's launch intent, so the run
 * follows whichever activity the manifest marks as the launcher. print walks the view tree, and
 * shot lays the root out at the display size and draws it to a file.
 */
package com.hk.alsalia.m2stocktake;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hk.alsalia.comm.UtilPre;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import bds.BdsServer;

/**
 * Starts the app the way the launcher does, on Robolectric, against the BDS service stand-in:
 * mvn -q test -Dtest=StartApp. Prints the texts on the first screen and writes a screenshot.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        BdsServer bds = new BdsServer();
        String url = bds.start();
        Application app = RuntimeEnvironment.getApplication();
        UtilPre.save(app, UtilPre.ParamName.ServiceURL, url);
        System.out.println("BDS service stand-in: " + url);

        // The launch intent's component names the activity class, which is loaded by name and
        // built with that same intent.
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        @SuppressWarnings("unchecked")
        Class<? extends Activity> start = (Class<? extends Activity>) Class.forName(launcher.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(start, launcher).setup().get();
        System.out.println("Screen " + start.getSimpleName() + ":");
        print(activity.getWindow().getDecorView());
        System.out.println("Screenshot: " + shot(activity.getWindow().getDecorView(), "start").getAbsolutePath());
        bds.stop();
    }

    /** Prints the text of every visible TextView, button and field. */
    static void print(View view) {
        // An invisible or gone view is skipped together with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // Empty text falls back to the hint in brackets, which prints (null) when there is no
            // hint either.
            String shown = text.getText().length() > 0 ? text.getText().toString() : "(" + text.getHint() + ")";
            System.out.println("  " + view.getClass().getSimpleName() + ": " + shown);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    /** Draws the view into target/screens/{name}.png. */
    static File shot(View root, String name) throws IOException {
        // Measures at exactly the display width and at most the display height, lays out at the
        // measured size, then draws into an ARGB_8888 bitmap of that size.
        int width = root.getResources().getDisplayMetrics().widthPixels;
        int height = root.getResources().getDisplayMetrics().heightPixels;
        root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.AT_MOST));
        root.layout(0, 0, root.getMeasuredWidth(), root.getMeasuredHeight());
        Bitmap bitmap = Bitmap.createBitmap(root.getMeasuredWidth(), root.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory; mkdirs creates target/screens when
        // absent, and an earlier file of the same name is overwritten.
        File file = new File("target/screens/" + name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
