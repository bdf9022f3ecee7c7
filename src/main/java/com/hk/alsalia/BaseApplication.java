package com.hk.alsalia;

import android.app.Activity;
import android.app.Application;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * The application: keeps the activities that are open.
 */
public class BaseApplication extends Application {
	private final ArrayList<Activity> activities = new ArrayList<Activity>();

	/** Adds the activity and drops those already destroyed. */
	public void addActivity(Activity activity) {
		for (Iterator<Activity> it = activities.iterator(); it.hasNext();) {
			if (it.next().isDestroyed()) {
				it.remove();
			}
		}
		activities.add(activity);
	}
}
