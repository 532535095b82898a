/*
 * Spaces RecyclerView items with 10dp on the left and right and at the outer top and bottom of the
 * list, and 5dp on each inner edge. Two neighbouring items therefore end up 10dp apart, the same
 * as the outer margins.
 */
package com.alvolia.app.base.decoration;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alvolia.app.utils.UIUtils;

public class MarginItemDecoration extends RecyclerView.ItemDecoration {

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);

        // The adapter must be non-null here. The count is read on every call, so the last-item
        // check follows changes in the data.
        int itemCount = parent.getAdapter().getItemCount();
        int indexInAdapter = parent.getChildAdapterPosition(view);
        //第0项设置top的间距
        if (indexInAdapter == 0) {
            outRect.top = UIUtils.dp2px(view.getContext(), 10);
        } else {
            outRect.top = UIUtils.dp2px(view.getContext(), 5);
        }
        //最后一项设置底部的间距
        if (indexInAdapter == (itemCount - 1)) {
            outRect.bottom = UIUtils.dp2px(view.getContext(), 10);
        } else {
            outRect.bottom = UIUtils.dp2px(view.getContext(), 5);
        }
        outRect.left = UIUtils.dp2px(view.getContext(), 10);
        outRect.right = UIUtils.dp2px(view.getContext(), 10);
    }
}
