/*
 * Pages through a fixed array of prebuilt views. Each page is the array element at its position,
 * added to the container when instantiated and removed when destroyed.
 */
package com.hk.alsalia.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

public class HKPagerAdapter extends PagerAdapter {
	private View[] arrView;
	public HKPagerAdapter(View[] v) {
		arrView=v;
	}
	
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView(arrView[position]);
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// Index 0 puts the view first among the container's children. The view itself is returned
		// as the page key, which isViewFromObject compares by identity.
		container.addView(arrView[position],0);
		return arrView[position];
	}

	@Override
	public int getCount() {
		return arrView.length;
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		return arg0==arg1;
	}
}
