/*
 * Shows a static about-us page. startUI launches it, initView only sets the title, the layout
 * comes from getContentView, and no presenter exists because initPresenter returns null.
 */
package com.alvolia.app.activitys;

import android.content.Context;
import android.content.Intent;

import com.alvolia.app.R;
import com.alvolia.app.base.activity.BaseMvpActivity;
import com.alvolia.app.base.present.BasePresenter;

/**
 * Describe  关于我们
 */
public class AboutWeActivity extends BaseMvpActivity {

    public static void startUI(Context context) {
        Intent intent = new Intent(context, AboutWeActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void initView() {
        setViewTitle("关于我们");
    }

    @Override
    public BasePresenter initPresenter() {
        return null;
    }

    @Override
    public int getContentView() {
        return R.layout.activity_about_we;
    }
}
