/*
 * Caches the child views of one inflated row. The holder is stored as the row view's tag, so a
 * recycled row hands back its holder along with the children it has already looked up.
 */
package com.alvolia.app.base.view.baseadapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

public class ViewHolder {

	private SparseArray<View> mViews;
	private int mPosition;
	private View mConvertView;

	public ViewHolder(Context context, ViewGroup parent, int layoutId,
					  int position) {
		this.mPosition = position;
		this.mViews = new SparseArray<View>();
		// attachToRoot is false, so the row comes back unattached for the AdapterView to add
		// itself, while parent still supplies the layout params.
		mConvertView = LayoutInflater.from(context).inflate(layoutId, parent,false);
		mConvertView.setTag(this);
	}
	

	public static ViewHolder get(Context context, View convertView,
                                 ViewGroup parent, int layoutId, int position) {
		if (convertView == null) {
			return new ViewHolder(context, parent, layoutId, position);
		} else {
			// Every recycled view must have been created here, since its tag is cast to
			// ViewHolder. Only the position is refreshed.
			ViewHolder holder = (ViewHolder) convertView.getTag();
			holder.mPosition = position;
			return holder;
		}

	}

	public <T extends View> T getView(int viewId) {
		// Lookups are memoized by id, so each child is searched once per row. An id that is not
		// found caches null and is searched again on the next call. The unchecked cast fails at
		// the caller if the type is wrong.
		View view = mViews.get(viewId);
		if (view == null) {
			view = mConvertView.findViewById(viewId);
			mViews.put(viewId, view);
		}
		return (T) view;
	}

	public View getConvertView() {
		return mConvertView;
	}
	
	public ViewHolder setText(int viewId, String text){
		TextView txt = getView(viewId);
		txt.setText(text);
		return this;
	}
	
	public ViewHolder setImage(int viewId, String url){
		ImageView img = getView(viewId);
		// Only visibility depends on the URL. Null or empty hides the image, and INVISIBLE keeps
		// its space in the layout.
		if(TextUtils.isEmpty(url)){
			img.setVisibility(View.INVISIBLE);
		}else{
			img.setVisibility(View.VISIBLE);
		}
		return this;
	}


}
