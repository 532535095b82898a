package com.alvolia.app.activitys;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;

import com.alvolia.app.App;
import com.alvolia.app.R;
import com.alvolia.app.base.activity.BaseMvpActivity;
import com.alvolia.app.base.http.Constant;
import com.alvolia.app.manager.ActivityManager;
import com.alvolia.app.modules.login.iview.IUserInfoView;
import com.alvolia.app.modules.login.model.RespUserInfoPresenterData;
import com.alvolia.app.modules.login.presenter.UserInfoPresenter;
import com.alvolia.app.widget.MyToast;

public class LogOutActivity extends BaseMvpActivity<IUserInfoView, UserInfoPresenter> implements IUserInfoView {

    @BindView(R.id.linep)
    LinearLayout linearLayout;
    @BindView(R.id.sekuang)
    ImageView kuangImageView;
    @BindView(R.id.nextbutton)
    Button nextButton;
    Boolean isSelect = false;
    @Override
    public int getContentView() {
        return R.layout.logout_layout;
    }

    @Override
    public void initView() {
        setViewTitle("示例应用账号注销须知");
        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isSelect = !isSelect;
                if(isSelect){
                    kuangImageView.setImageResource(R.drawable.checkbox_se);
                    nextButton.setBackgroundResource(R.drawable.rect_rounded_fill);
                    nextButton.setTextColor(Color.parseColor("#ffffff"));
                }else {
                    kuangImageView.setImageResource(R.drawable.checkbox_un);
                    nextButton.setBackgroundResource(R.drawable.rect_rounded_fill_newgrey);
                    nextButton.setTextColor(Color.parseColor("#9BA3B2"));
                }
            }
        });
        ActivityManager.getInstance().pushActivity(this);
    }

    public void doViewAgreement(View view){
        WebActivity.startUI(this, "", Constant.CANCELLATION);

    }
    public void doNext(View view){
        if(isSelect){
            showXY();
        }

    }

    public static void startUI(Context context) {
        Intent intent = new Intent(context, LogOutActivity.class);
        context.startActivity(intent);
    }


    private void showXY() {
        LayoutInflater inflater = LayoutInflater.from(this);
        View layout = inflater.inflate(R.layout.dialog_logout, null);
        TextView tv_title = (TextView) layout.findViewById(R.id.tv_title);
        TextView sure = (TextView) layout.findViewById(R.id.tv_content);
        TextView tv_no = (TextView) layout.findViewById(R.id.tv_no);
        TextView tv_bottom = (TextView) layout.findViewById(R.id.tv_bottom);

        TextView edit_text = (TextView) layout.findViewById(R.id.edit_text);

        final Dialog dialog = new AlertDialog.Builder(this)
                .setView(layout)
                .setCancelable(false)//点击空白是否消失
                .show();

        tv_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        tv_bottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (edit_text.getText().toString().equals("删除账号")) {
                    dialog.dismiss();
                    presenter.logoutAccount();
                } else {
                    MyToast.makeText2(LogOutActivity.this, "输入错误", Toast.LENGTH_SHORT).show();
                }

            }
        });

        WindowManager.LayoutParams params = dialog.getWindow().getAttributes(); // 获取对话框当前的参值

        WindowManager wm = (WindowManager) (App.getContext().getSystemService(Context.WINDOW_SERVICE));
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        params.width = (int) (outMetrics.widthPixels * 0.8);    //宽度为屏幕宽度的全部*0.8
        dialog.getWindow().setAttributes(params);    //设置生效
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }
    private void showProblem1() {
        LayoutInflater inflater = LayoutInflater.from(this);
        View layout = inflater.inflate(R.layout.dialog_logout_result, null);

        TextView sure = (TextView) layout.findViewById(R.id.tv_content);
        TextView tv_bottom = (TextView) layout.findViewById(R.id.tv_bottom);

        sure.setText("您的账号仍存在未解除的权限或登录绑定关系，您可发送邮件support@sample-app.example，或拨打400-000-0000电话，联系示例应用协助您删除账号。");

        final Dialog dialog = new AlertDialog.Builder(this)
                .setView(layout)
                .setCancelable(false)//点击空白是否消失
                .show();

        tv_bottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        WindowManager.LayoutParams params = dialog.getWindow().getAttributes(); // 获取对话框当前的参值

        WindowManager wm = (WindowManager) (App.getContext().getSystemService(Context.WINDOW_SERVICE));
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        params.width = (int) (outMetrics.widthPixels * 0.8);    //宽度为屏幕宽度的全部*0.8
        dialog.getWindow().setAttributes(params);    //设置生效
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }
    private void showProblem2() {
        LayoutInflater inflater = LayoutInflater.from(this);
        View layout = inflater.inflate(R.layout.dialog_logout_result, null);

        TextView sure = (TextView) layout.findViewById(R.id.tv_content);
        TextView tv_bottom = (TextView) layout.findViewById(R.id.tv_bottom);

        sure.setText("您的账号目前仍未从所有组织中退出，您可发送邮件到support@sample-app.example，或拨打400-000-0000电话，联系示例应用协助您删除账号。");

        final Dialog dialog = new AlertDialog.Builder(this)
                .setView(layout)
                .setCancelable(false)//点击空白是否消失
                .show();

        tv_bottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        WindowManager.LayoutParams params = dialog.getWindow().getAttributes(); // 获取对话框当前的参值

        WindowManager wm = (WindowManager) (App.getContext().getSystemService(Context.WINDOW_SERVICE));
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        params.width = (int) (outMetrics.widthPixels * 0.8);    //宽度为屏幕宽度的全部*0.8
        dialog.getWindow().setAttributes(params);    //设置生效
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }
    @Override
    public UserInfoPresenter initPresenter() {
        return new UserInfoPresenter();
    }

    @Override
    public void logout() {

    }

    @Override
    public void logoutAccout(int code) {
        if(code == 1){
            FinishLogOutActivity.startUI(this);
        }else if(code == 31501){
            showProblem1();
        }else {
            showProblem2();
        }

    }

    @Override
    public void getWeChatInfo() {

    }

    @Override
    public void getUserInfo(RespUserInfoPresenterData respUserInfoPresenterData) {

    }
}
