/*
 * A TextView that works as an on/off toggle. Every constructor attaches a click listener that
 * flips isCheck and swaps the background to show the new state, and FilterManager reads the field
 * directly.
 */
package com.alvolia.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.alvolia.app.R;

public class FilterTextView extends TextView {

    /**
     * Package-private so FilterManager in the same package reads it without the getter.
     */
    boolean isCheck = false;

    public FilterTextView(Context context) {
        super(context);
        addOnClickListener();
    }

    public FilterTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        addOnClickListener();
    }

    public FilterTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        addOnClickListener();
    }

    public boolean isCheck() {
        return isCheck;
    }

    /**
     * Flips rather than sets the state, so two calls restore the original value and background.
     */
    public void setCheck() {
        this.isCheck = !this.isCheck;

        if (isCheck) {
            setBackgroundResource(R.drawable.find_select);
        } else {
            setBackgroundResource(R.drawable.rect_rounded_border_b2b2b2);
        }
    }

    /**
     * setOnClickListener keeps a single listener, so assigning another click listener later
     * removes this toggling.
     */
    public void addOnClickListener() {
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setCheck();
            }
        });
    }
}
