/*
 * Adapts a List to an Android AdapterView using a single row layout. getView obtains a recycled or
 * newly inflated ViewHolder for each row and passes it, with the row's item, to the subclass's
 * convert to fill in.
 */
package com.alvolia.app.base.view.baseadapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

public abstract class ListViewAdapter<T> extends BaseAdapter {
	protected LayoutInflater mInflater;
	protected Context context;
	protected List<T> mDatas;
	private int layoutId;

	public ListViewAdapter(Context context, List<T> mDatas,int layoutId) {
		// The list is stored as given, not copied, so later changes to it show after
		// notifyDataSetChanged. A null list makes getCount throw.
		this.mDatas = mDatas;
		this.context = context;
		this.mInflater = LayoutInflater.from(context);
		this.layoutId = layoutId;
	}

	@Override
	public int getCount() {
		return mDatas.size();
	}

	@Override
	public T getItem(int position) {
		return mDatas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		final ViewHolder holder = ViewHolder.get(context, convertView,
				parent, layoutId, position);
		convert(holder, getItem(position));
		return holder.getConvertView();
	}

	public abstract void convert(ViewHolder holder, T item);
}
