package com.alvolia.app.activitys;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.alvolia.app.App;
import com.alvolia.app.MainActivity;
import com.alvolia.app.R;
import com.alvolia.app.base.activity.BaseActivity;
import com.alvolia.app.base.http.Constant;
import com.alvolia.app.utils.SPUtils;

import java.util.ArrayList;

/**
 * 新手引导
 */
public class GuideActivity extends BaseActivity {

    @BindView(R.id.view_pager)
    ViewPager view_pager;

    private ArrayList<View> viewList = new ArrayList<>();

    public static void startUI(Context context) {
        Intent intent = new Intent(context, GuideActivity.class);
        context.startActivity(intent);
    }

    PagerAdapter pagerAdapter = new PagerAdapter() {
        @Override
        public int getCount() {
            return viewList.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            //vp加载布局
            container.addView(viewList.get(position));
            //vp返回加载布局对象
            return viewList.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            //vp移除加载布局
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    };


    @Override
    public int getContentView() {
        return R.layout.activity_guide;
    }

    @Override
    public void initView() {
        //第一屏
        View firstView = LayoutInflater.from(this).inflate(R.layout.layout_guide_item, null, false);
        ImageView imageView = (ImageView) firstView.findViewById(R.id.image);
        imageView.setImageResource(R.mipmap.guiding_1);
        TextView tv_title = (TextView) firstView.findViewById(R.id.tv_title);
        tv_title.setText("最新动态");
        TextView tv_info = (TextView) firstView.findViewById(R.id.tv_info);
        tv_info.setText("提供最专业的企业和科技类高级分析图表");
        ImageView iv_point = (ImageView) firstView.findViewById(R.id.iv_point);
        iv_point.setImageResource(R.mipmap.guiding_first_plot);

        TextView btn_skip = (TextView) firstView.findViewById(R.id.btn_skip);
        btn_skip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SPUtils.put(GuideActivity.this, "isFirst", false);
                MainActivity.startUI(GuideActivity.this);
                finish();
            }
        });
        viewList.add(firstView);

        //第二屏
        View secondView = LayoutInflater.from(this).inflate(R.layout.layout_guide_item, null, false);
        ImageView secondImageView = (ImageView) secondView.findViewById(R.id.image);
        secondImageView.setImageResource(R.mipmap.guiding_2);
        TextView second_tv_title = (TextView) secondView.findViewById(R.id.tv_title);
        second_tv_title.setText("查找专利");
        TextView second_tv_info = (TextView) secondView.findViewById(R.id.tv_info);
        second_tv_info.setText("随时随地查看全球116个受理局1.4亿+专利数据");
        ImageView second_iv_point = (ImageView) secondView.findViewById(R.id.iv_point);
        second_iv_point.setImageResource(R.mipmap.guiding_second_plot);
        TextView second_btn_skip = (TextView) secondView.findViewById(R.id.btn_skip);
        second_btn_skip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SPUtils.put(GuideActivity.this, "isFirst", false);
                MainActivity.startUI(GuideActivity.this);
                finish();
            }
        });
        viewList.add(secondView);


        //第三屏
        View thirdView = LayoutInflater.from(this).inflate(R.layout.layout_guide_item, null, false);
        ImageView thirdImageView = (ImageView) thirdView.findViewById(R.id.image);
        thirdImageView.setImageResource(R.mipmap.guiding_3);
        thirdView.findViewById(R.id.btn_skip).setVisibility(View.INVISIBLE);
        Button button = (Button) thirdView.findViewById(R.id.btn_enter_app);
        button.setVisibility(View.VISIBLE);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SPUtils.put(GuideActivity.this, "isFirst", false);
                MainActivity.startUI(GuideActivity.this);
                finish();
            }
        });
        viewList.add(thirdView);

        view_pager.setAdapter(pagerAdapter);


    }

    private void showXY() {
        if (!((String)SPUtils.get(GuideActivity.this,"dialogxyshow","")).equals("1")){
            LayoutInflater inflater = LayoutInflater.from(this);
            View layout = inflater.inflate(R.layout.dialog_xieyi, null);
            TextView tv_title = (TextView) layout.findViewById(R.id.tv_title);
            tv_title.setText("示例应用声明与条款");
            TextView sure = (TextView) layout.findViewById(R.id.tv_content);
            TextView tv_no = (TextView) layout.findViewById(R.id.tv_no);
            TextView tv_bottom = (TextView) layout.findViewById(R.id.tv_bottom);
            SpannableStringBuilder ssb = new SpannableStringBuilder("亲爱的用户，感谢您的信任并使用本产品。\n我们依据最新的法律要求，加强对您个人信息的保护，更好地保障您的个人隐私安全，我们更新了隐私权政策。您在点击同意下列协议《用户协议》和《隐私政策》前，请您务必审慎阅读，并充分理解协议条款内容。");

            ClickableSpan agreement = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    WebLoadingActivity.startUI(GuideActivity.this,"",Constant.PRIVACY);
                }
            };
            ClickableSpan agreementImp = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    WebLoadingActivity.startUI(GuideActivity.this,"",Constant.AGREEMENT);
                }
            };

            ForegroundColorSpan redSpan = new ForegroundColorSpan(getResources().getColor(R.color.colordilog));
            ForegroundColorSpan colorSpanImp = new ForegroundColorSpan(getResources().getColor(R.color.colordilog));
            ssb.setSpan(agreementImp, 79, 85, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ssb.setSpan(redSpan, 79, 85, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

            ssb.setSpan(agreement, 86, 92, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ssb.setSpan(colorSpanImp, 86, 92, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

            sure.setMovementMethod(LinkMovementMethod.getInstance());
            sure.setText(ssb);

            final Dialog dialog = new AlertDialog.Builder(this)
                    .setView(layout)
                    .setCancelable(false)//点击空白是否消失
                    .show();

            tv_no.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });

            tv_bottom.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SPUtils.put(GuideActivity.this,"dialogxyshow","1");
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

    }
}
