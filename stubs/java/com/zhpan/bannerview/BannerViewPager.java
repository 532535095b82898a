/*
 * Stand-in for the BannerViewPager library (com.zhpan.bannerview), which no registry serves.
 * A banner over androidx ViewPager2: one page per item of its BaseBannerAdapter, taps on a page go
 * to the page click listener, pages advance every interval between startLoop and stopLoop (a
 * Handler on the main looper), refreshData replaces the items, and round dots at the bottom centre
 * mark the current page. Only the members the app calls.
 */
package com.zhpan.bannerview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewpager2.widget.ViewPager2;

import java.util.List;

public class BannerViewPager<T, VH extends BaseViewHolder<T>> extends FrameLayout {

    /** Told the index, in getData(), of the page the user tapped. */
    public interface OnPageClickListener {
        void onPageClick(int position);
    }

    private final ViewPager2 mViewPager;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private BaseBannerAdapter<T, VH> mAdapter;
    private OnPageClickListener mOnPageClickListener;
    private int mInterval = 3000;
    private boolean mLooping;
    private int mIndicatorRadius;
    private int mIndicatorNormalColor = 0x88FFFFFF;
    private int mIndicatorCheckedColor = 0xFFFFFFFF;

    private final Runnable mLoopRunnable = new Runnable() {
        @Override
        public void run() {
            int count = mAdapter == null ? 0 : mAdapter.getItemCount();
            if (!mLooping || count <= 1) {
                mLooping = false;
                return;
            }
            int next = mViewPager.getCurrentItem() + 1;
            // After the last page the banner goes back to the first.
            mViewPager.setCurrentItem(next % count, next < count);
            mHandler.postDelayed(this, mInterval);
        }
    };

    public BannerViewPager(Context context) {
        this(context, null);
    }

    public BannerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        mIndicatorRadius = (int) (4 * context.getResources().getDisplayMetrics().density);
        mViewPager = new ViewPager2(context);
        addView(mViewPager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mViewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                invalidate();
            }
        });
    }

    /** ViewPager2 has no scroll duration to set; pages change at its own speed. */
    public BannerViewPager<T, VH> setScrollDuration(int duration) {
        return this;
    }

    /** The stand-in draws round dots only (style 0, the one the app asks for). */
    public BannerViewPager<T, VH> setIndicatorStyle(int style) {
        return this;
    }

    /** The stand-in moves the checked dot at once, whatever the slide mode. */
    public BannerViewPager<T, VH> setIndicatorSlideMode(int slideMode) {
        return this;
    }

    /** Time between two pages while looping, in ms. */
    public BannerViewPager<T, VH> setInterval(int interval) {
        mInterval = interval;
        return this;
    }

    /** The stand-in centres the dots (gravity 0, the one the app asks for). */
    public BannerViewPager<T, VH> setIndicatorGravity(int gravity) {
        return this;
    }

    public BannerViewPager<T, VH> setIndicatorSliderRadius(int radius) {
        mIndicatorRadius = radius;
        return this;
    }

    public BannerViewPager<T, VH> setIndicatorSliderColor(int normalColor, int checkedColor) {
        mIndicatorNormalColor = normalColor;
        mIndicatorCheckedColor = checkedColor;
        return this;
    }

    public BannerViewPager<T, VH> setAdapter(BaseBannerAdapter<T, VH> adapter) {
        mAdapter = adapter;
        return this;
    }

    public BannerViewPager<T, VH> registerOnPageChangeCallback(ViewPager2.OnPageChangeCallback callback) {
        mViewPager.registerOnPageChangeCallback(callback);
        return this;
    }

    public BannerViewPager<T, VH> setOnPageClickListener(OnPageClickListener listener) {
        mOnPageClickListener = listener;
        if (mAdapter != null) {
            mAdapter.setPageClickListener(listener);
        }
        return this;
    }

    /** Puts the adapter on the pager; call after the setters. */
    public void create() {
        mAdapter.setPageClickListener(mOnPageClickListener);
        mViewPager.setAdapter(mAdapter);
        startLoop();
    }

    /** The items shown, indexed as the page positions. */
    public List<T> getData() {
        return mAdapter.getData();
    }

    /** Replaces the items, goes back to the first page and loops if there is more than one. */
    public void refreshData(List<T> list) {
        stopLoop();
        mAdapter.setData(list);
        mViewPager.setCurrentItem(0, false);
        invalidate();
        startLoop();
    }

    public void startLoop() {
        if (!mLooping && mAdapter != null && mAdapter.getItemCount() > 1) {
            mLooping = true;
            mHandler.postDelayed(mLoopRunnable, mInterval);
        }
    }

    public void stopLoop() {
        mLooping = false;
        mHandler.removeCallbacks(mLoopRunnable);
    }

    @Override
    protected void onDetachedFromWindow() {
        stopLoop();
        super.onDetachedFromWindow();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        int count = mAdapter == null ? 0 : mAdapter.getItemCount();
        if (count <= 1) {
            return;
        }
        int gap = mIndicatorRadius * 2;
        int total = count * mIndicatorRadius * 2 + (count - 1) * gap;
        float x = (getWidth() - total) / 2f + mIndicatorRadius;
        float y = getHeight() - mIndicatorRadius * 3;
        int current = mViewPager.getCurrentItem();
        for (int i = 0; i < count; i++) {
            mPaint.setColor(i == current ? mIndicatorCheckedColor : mIndicatorNormalColor);
            canvas.drawCircle(x, y, mIndicatorRadius, mPaint);
            x += mIndicatorRadius * 2 + gap;
        }
    }
}
