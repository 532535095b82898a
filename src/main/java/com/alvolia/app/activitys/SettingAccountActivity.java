/*
 * An account management screen that sets its title and opens LogOutActivity when tapLayout is
 * tapped. On setup, it also adds itself to the ActivityManager instance.
 */
package com.alvolia.app.activitys;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.alvolia.app.R;
import com.alvolia.app.base.activity.BaseActivity;
import com.alvolia.app.manager.ActivityManager;

public class SettingAccountActivity extends BaseActivity {

    @BindView(R.id.taplayout)
    LinearLayout tapLayout;
    public static void startUI(Context context){
        context.startActivity(new Intent(context, SettingAccountActivity.class));
    }

    @Override
    public int getContentView() {
        return R.layout.setting_layout;
    }

    @Override
    public void initView() {
        setViewTitle("账号管理");
        tapLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogOutActivity.startUI(SettingAccountActivity.this);
            }
        });
        // Adding the activity to ActivityManager's stack runs after the click listener is set,
        // once during initView.
        ActivityManager.getInstance().pushActivity(this);
    }
}
