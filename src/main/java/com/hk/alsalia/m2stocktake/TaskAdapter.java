/*
 * Shows tasks in a list, one item_task row each, with label, operator and creation time. The
 * adapter holds the caller's list itself, so changes to it appear after notifyDataSetChanged.
 */
package com.hk.alsalia.m2stocktake;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.hk.alsalia.comm.Util;
import com.hk.alsalia.pojo.Task;

import java.util.ArrayList;
import java.util.Date;

/**
 * One row per task: label, operator and creation time.
 */
public class TaskAdapter extends BaseAdapter {
	Context context;
	ArrayList<Task> list;

	public TaskAdapter(Context context, ArrayList<Task> list) {
		this.context = context;
		// A null list becomes empty, so getCount gives 0 instead of throwing.
		this.list = list == null ? new ArrayList<Task>() : list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Task getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so it does not stay with a task when the list is reordered.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Task item = getItem(position);
		// A recycled row is reused as it is; all three fields are set again below, so no earlier
		// task's text is left.
		View view = convertView != null ? convertView
				: LayoutInflater.from(context).inflate(R.layout.item_task, null);
		((TextView) view.findViewById(R.id.item_task_lebal)).setText(item.label);
		((TextView) view.findViewById(R.id.item_task_operator)).setText(item.operator);
		((TextView) view.findViewById(R.id.item_task_time)).setText(Util.timeFormat(new Date(item.time)));
		return view;
	}
}
