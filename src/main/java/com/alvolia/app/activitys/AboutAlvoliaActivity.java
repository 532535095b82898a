package com.alvolia.app.activitys;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alvolia.app.R;
import com.alvolia.app.base.activity.BaseMvpActivity;
import com.alvolia.app.base.http.Constant;
import com.alvolia.app.base.present.BasePresenter;

import java.util.Calendar;

/**
 * Describe  关于页面
 */
public class AboutAlvoliaActivity extends BaseMvpActivity {
    @BindView(R.id.tv_copyright)
    TextView tvCopyRight;

    public static void startUI(Context context) {
        Intent intent = new Intent(context, AboutAlvoliaActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void initView() {
        setViewTitle("关于青禾");
        // The end year is read from the device clock each time the view is built, so the range
        // advances without code changes.
        String copyRightTxt = "Copyright © 2007 - " + getYear() + " 青禾网络集团 版权所有. 隐私权政策";
        tvCopyRight.setText(copyRightTxt);
    }

    @OnClick(R.id.layout_about_we)
    public void enterAboutWe(View view) {
        // Both rows pass an empty title; the page address comes from the Constant class.
        WebLoadingActivity.startUI(this, "", Constant.PRIVACY);
    }

    @OnClick(R.id.layout_privacy_agreement)
    public void enterPrivacyAgreement(View view) {
        WebLoadingActivity.startUI(this, "", Constant.AGREEMENT);
    }

    /**
     * Uses the default Calendar in the device's time zone, so around New Year the result follows
     * local time.
     */
    public static int getYear() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    @Override
    public BasePresenter initPresenter() {
        return null;
    }

    @Override
    public int getContentView() {
        return R.layout.activity_about_alvolia;
    }

}
