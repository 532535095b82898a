package com.alvolia.app.modules.course.adapter;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alvolia.app.utils.UIUtils;

/**
 * Divider for grids: the caller says, per adapter position, which sides of the item get a divider,
 * in the order left, top, right, bottom. A top or bottom divider is the full line width; a left or
 * right one is half of it, so the two halves between neighbouring columns make one line. The
 * dividers are painted in the given colour.
 */
public abstract class GridDecoration extends RecyclerView.ItemDecoration {

    private final int lineWidth;
    private final Paint paint;

    public GridDecoration(Context context, int lineWidthDp, int color) {
        lineWidth = UIUtils.dp2px(context, lineWidthDp);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);
    }

    /**
     * Sides of the item at position that get a divider: left, top, right, bottom.
     */
    public abstract boolean[] getItemSidesIsHaveOffsets(int position);

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition();
        boolean[] sides = getItemSidesIsHaveOffsets(position);
        outRect.set(sides[0] ? lineWidth / 2 : 0,
                sides[1] ? lineWidth : 0,
                sides[2] ? lineWidth / 2 : 0,
                sides[3] ? lineWidth : 0);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = ((RecyclerView.LayoutParams) child.getLayoutParams()).getViewLayoutPosition();
            boolean[] sides = getItemSidesIsHaveOffsets(position);
            int left = child.getLeft();
            int top = child.getTop();
            int right = child.getRight();
            int bottom = child.getBottom();
            int half = lineWidth / 2;
            if (sides[0]) {
                c.drawRect(left - half, top, left, bottom, paint);
            }
            if (sides[1]) {
                c.drawRect(left, top - lineWidth, right, top, paint);
            }
            if (sides[2]) {
                c.drawRect(right, top, right + half, bottom, paint);
            }
            if (sides[3]) {
                c.drawRect(left - (sides[0] ? half : 0), bottom,
                        right + (sides[2] ? half : 0), bottom + lineWidth, paint);
            }
        }
    }
}
