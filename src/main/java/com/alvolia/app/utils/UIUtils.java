/*
 * Collects UI and formatting helpers: tap debouncing, layout inflation, dp-to-pixel conversion,
 * formatting of sizes, durations and large counts, two-decimal arithmetic, and reading a flag from
 * the loaded user. The only shared state is the last accepted click time used by isFastClick,
 * which every caller in the app shares.
 */
package com.alvolia.app.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.IBinder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alvolia.app.App;
import com.alvolia.app.R;

import java.io.File;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.List;

/**
 * @desc UIUtils
 */
public class UIUtils {
    private static long lastClickTime;

    /**
     * Synchronized so concurrent callers see one timestamp. The time is stored only on an accepted
     * click, so the 500 ms window runs from the last accepted tap; for example, taps at t, t+300
     * and t+600 ms return false, true, false.
     */
    public synchronized static boolean isFastClick() {
        long time = System.currentTimeMillis();
        if (time - lastClickTime < 500) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    /**
     * 给SwipeRefreshLayout设置默认四个色
     */
    public static void setColorSchemeResources(SwipeRefreshLayout refreshLayout) {
        // The refresh spinner cycles through these four colors: one app color resource followed by
        // three platform holo colors.
        refreshLayout.setColorSchemeResources(R.color.SwipeRefreshLayout_1, android.R.color.holo_green_light,
                android.R.color.holo_red_light, android.R.color.holo_orange_light);
    }

    /**
     * 获取一个布局
     *
     * @return View
     */
    public static View getInflaterView(Context context, int id) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        return inflater.inflate(id, null);
    }

    public static View getInflaterView(Context context, int id, ViewGroup group) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With a non-null group, the inflated layout is attached to it and the group itself is
        // returned, not the inflated child.
        return inflater.inflate(id, group);
    }

    public static View getInflaterView(Context context, int id, ViewGroup group, boolean attachToRoot) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        return inflater.inflate(id, group, attachToRoot);
    }

    /**
     * 获取当前界面的根布局
     */
    public static View getDecorView(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    public static void exitInput(Activity activity) {
        // Does nothing when the activity is null or no view holds focus, since the focused view
        // supplies the window token.
        if (activity != null && activity.getCurrentFocus() != null) {
            exitOrShowInput(activity.getCurrentFocus().getWindowToken(), null);
        }
    }

    public static void exitInput(View v) {
        exitOrShowInput(v.getWindowToken(), null);
    }

    private static void exitOrShowInput(IBinder windowToken, View v) {
    }

    public static int dp2px(Context context, float value) {
        // Adds 0.5 before truncating, which rounds positive values to the nearest pixel; for
        // example, 3 dp at density 1.5 gives 4.5 + 0.5 = 5 px.
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (value * scale + 0.5f);
    }

    /**
     * 得到文件大小,超过1048576个字节就用兆来表示，超过1024个字节就用千来表示
     */
    public static String formetFileSize(long size) {
        String fileSize;
        // Two decimals are always printed; for example, 512 bytes gives 512.00B and 1536 bytes
        // gives 1536/1024 = 1.50K.
        DecimalFormat df = new DecimalFormat("#.00");
        if (size < 1024)
            fileSize = df.format((double) size) + "B";
        else if (size < 1048576)
            fileSize = df.format((double) size / 1024) + "K";
        else if (size < 1073741824)
            fileSize = df.format((double) size / 1048576) + "M";
        else
            fileSize = df.format((double) size / 1073741824) + "G";

        return fileSize;
    }

    public static String formatDuring(long mss) {
        // Whole days are dropped by the modulo. For example, 3,725,000 ms gives 1 h, 2 min, 5 s,
        // printed as 01:02:05, while 90,000 ms prints 01:30 because a zero hour part is omitted.
        long hours = (mss % (1000 * 60 * 60 * 24)) / (1000 * 60 * 60);
        long minutes = (mss % (1000 * 60 * 60)) / (1000 * 60);
        long seconds = (mss % (1000 * 60)) / 1000;
        DecimalFormat df = new DecimalFormat("00");
        if (hours == 0) {
            return df.format(minutes) + ":" + df.format(seconds);
        } else {
            return df.format(hours) + ":" + df.format(minutes) + ":" + df.format(seconds);
        }
    }

    /**
     * 扫描文件
     */
    public static void scanFile(Context context, File file) {
        Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        scanIntent.setData(Uri.fromFile(file));
        context.sendBroadcast(scanIntent);
    }

    public static boolean isWeixinAvilible(Context context) {

        PackageManager pm = context.getPackageManager();
        // Returns false when the package list is null or no installed package matches the fixed
        // name.
        List<PackageInfo> pinfo = pm.getInstalledPackages(0);
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                if (pn.equals("com.tencent.mm")) {
                    return true;
                }
            }
        }
        return false;
    }
    public static BigDecimal add(double val1,double val2) {
        // Building from Double.toString keeps the decimal text rather than the binary expansion,
        // so add(1.005, 0) gives 1.01 after half-up rounding to two places.
        BigDecimal b1 = new BigDecimal(Double.toString(val1));
        BigDecimal b2 = new BigDecimal(Double.toString(val2));

        return b1.add(b2).setScale(2,BigDecimal.ROUND_HALF_UP);
    }

    public static BigDecimal add(BigDecimal val1,BigDecimal val2) {
        return val1.add(val2).setScale(2,BigDecimal.ROUND_HALF_UP);
    }
    public static BigDecimal multiply(double val1,double val2) {
        BigDecimal b1 = new BigDecimal(Double.toString(val1));
        BigDecimal b2 = new BigDecimal(Double.toString(val2));

        // For example, 2.5 × 1.35 = 3.375, which rounds half-up to 3.38.
        return b1.multiply(b2).setScale(2,BigDecimal.ROUND_HALF_UP);
    }

    public static String covertToString(int data){
        if(data>9999){
            // Values above 9999 are shown in units of ten thousand with one decimal, so 12345
            // becomes 1.2w and 10000 becomes 1.0w.
            return new BigDecimal(((double) data)/10000).setScale(1,BigDecimal.ROUND_HALF_UP).doubleValue()+"w";
        }else{
            return ""+data;
        }
    }

    public static Boolean getToC(){
        if(App.userInfo!=null) {
            return App.userInfo.isHas_course2c_vip_access_permission();
        }else{
            return false;
        }
    }

    public static String unNullString(Object object){
        if(object==null){
            return "";
        }else{
            return object.toString();
        }
    }
}
