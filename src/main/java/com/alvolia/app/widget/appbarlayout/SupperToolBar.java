package com.alvolia.app.widget.appbarlayout;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

/**
 * The toolbar of the screen layouts (id toolbar); BaseActivity binds it when present.
 */
public class SupperToolBar extends Toolbar {

    public SupperToolBar(Context context) {
        super(context);
    }

    public SupperToolBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SupperToolBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
