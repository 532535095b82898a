/*
 * Splash screen that waits one second and then either opens the main screen or shows a terms
 * dialog. A delayed Handler message drives the choice from the stored "isFirst" flag. The dialog
 * has two clickable links that open web pages, a button that quits, and an accept button that
 * records consent and moves to the guide screen. Consent is stored under "dialogxyshow", and the
 * dialog appears only while that value is not "1".
 */
package com.alvolia.app.activitys;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.alvolia.app.App;
import com.alvolia.app.MainActivity;
import com.alvolia.app.R;
import com.alvolia.app.base.activity.BaseActivity;
import com.alvolia.app.base.http.Constant;
import com.alvolia.app.utils.SPUtils;

public class WelcomeActivity extends BaseActivity {

    private boolean isFirst = true;
    private SharedPreferences.Editor editor;
    private SharedPreferences shared;
    /**
     * The Handler is created while the activity is constructed on the main thread, so messages are
     * handled on the UI thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (msg.what == 0) {
                // If "isFirst" has never been stored it defaults to true, which takes the dialog
                // path.
                isFirst = (boolean) SPUtils.get(WelcomeActivity.this, "isFirst", true);
                if (isFirst){
                    showXY();
                }else{
                    MainActivity.startUI(WelcomeActivity.this);
                    finish();
                }
            }
        }
    };

    @Override
    public int getContentView() {
        return R.layout.activity_welcome;
    }

    @Override
    public void initView() {
        // Message 0 after 1000 ms is the only trigger for the flow above; onDestroy removes it if
        // the screen closes sooner.
        handler.sendEmptyMessageDelayed(0, 1000);
    }


    @Override
    protected void onDestroy() {
        // Left within the first second: the delayed start no longer runs.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    private void showXY(){
        String b = (String) SPUtils.get(this,"dialogxyshow","");
        // Once the accept button has stored "1", this block is skipped entirely and no dialog or
        // navigation happens here.
        if (!b.equals("1")){
            View view = LayoutInflater.from(this).inflate(R.layout.dialog_xieyi, null);
            TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
            tv_title.setText("智慧芽声明与条款");
            TextView tv_content = (TextView) view.findViewById(R.id.tv_content);
            TextView tv_no = (TextView) view.findViewById(R.id.tv_no);
            TextView tv_bottom = (TextView) view.findViewById(R.id.tv_bottom);
            SpannableStringBuilder spannableInfo = new SpannableStringBuilder("亲爱的用户，感谢您的信任并使用本产品。\n我们依据最新的法律要求，加强对您个人信息的保护，更好地保障您的个人隐私安全，我们更新了隐私权政策。您在点击同意下列协议《用户协议》和《隐私政策》前，请您务必审慎阅读，并充分理解协议条款内容。");
            ClickableSpan c1 = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    WebLoadingActivity.startUI(WelcomeActivity.this, "", Constant.PRIVACY);
                }
            };
            ClickableSpan c2 = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    WebLoadingActivity.startUI(WelcomeActivity.this, "", Constant.AGREEMENT);
                }
            };
            ForegroundColorSpan s = new ForegroundColorSpan(getResources().getColor(R.color.colordilog));
            ForegroundColorSpan s2 = new ForegroundColorSpan(getResources().getColor(R.color.colordilog));

            // 79-85 为《用户协议》，86-92 为《隐私政策》
            spannableInfo.setSpan(c2, 79, 85, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableInfo.setSpan(s, 79, 85, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            spannableInfo.setSpan(c1, 86, 92, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableInfo.setSpan(s2, 86, 92, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            // Without LinkMovementMethod the TextView ignores taps, and the ClickableSpans would
            // not fire.
            tv_content.setMovementMethod(LinkMovementMethod.getInstance());
            tv_content.setText(spannableInfo);
            // Not cancelable, so back presses and outside taps do nothing; only the two buttons
            // close it.
            Dialog dialog = new AlertDialog.Builder(this).setView(view).setCancelable(false).show();
            tv_no.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            tv_bottom.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SPUtils.put(WelcomeActivity.this,"dialogxyshow","1");
                    dialog.dismiss();
                    GuideActivity.startUI(WelcomeActivity.this);
                    finish();
                }
            });

            WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
            WindowManager wm = (WindowManager) App.getContext().getSystemService(Context.WINDOW_SERVICE);
            DisplayMetrics outMetrics = new DisplayMetrics();
            wm.getDefaultDisplay().getMetrics(outMetrics);

            // Dialog width is 80% of the screen width; for example, a 1080 px wide screen gives
            // 864 px.
            params.width =  (int) (outMetrics.widthPixels * 0.8);


            dialog.getWindow().setAttributes(params);
            // A transparent window background lets the shape drawn by the inflated layout show
            // without the default dialog frame.
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        }
    }


}
