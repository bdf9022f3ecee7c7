/*
 * Builds the main menu under Robolectric, checks the version label, then clicks each of the four
 * menu buttons in turn and checks which activity each one starts.
 */
package com.hk.alsalia.m2stocktake;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void mainMenuShowsVersionAndOpensItsScreens() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        assertEquals(" v1.0", ((TextView) main.findViewById(R.id.login_version)).getText().toString());
        // buttons and screens are parallel arrays: the button at index i must start the activity
        // at index i, so both keep the same order and length.
        int[] buttons = {R.id.m2_main_new_task, R.id.m2_main_list, R.id.m2_main_set, R.id.m2_main_datasyn};
        Class<?>[] screens = {NewTaskActivity.class, ListTaskActivity.class, PreferencesActivity.class, LoginActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            main.findViewById(buttons[i]).performClick();
            // getNextStartedActivity takes the queued intent off the queue, so each pass sees only
            // the intent its own click started.
            Intent next = shadowOf(main).getNextStartedActivity();
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
        }
        controller.destroy();
    }
}
