/*
 * Static helpers shared across screens. They cover a click debouncer, date reformatting that
 * blanks sentinel dates, and system-service lookups for the inflater, network state and screen
 * size. They also cover null-or-empty checks and fixed code-to-label mappings. The only mutable
 * state is lastClickTime, guarded by the synchronized isFastClick.
 */
package com.alnolin.travel.utils;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;

import com.alnolin.travel.constant.Constant;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 工具类
 */
public class Utils {
    // 上次点击时间
    private static long lastClickTime;

    // 忘记密码
    public static String FORGET_CODE = "2";
    // 登录
    public static String LOGIN_CODE = "3";
    // 注册
    public static String REGISTER_CODE = "4";

    // 防连击（500毫秒内视为连击）
    public static synchronized boolean isFastClick() {
        // Only an accepted click moves lastClickTime, so taps at 0, 400 and 800 ms give false,
        // true, false. 400 is within 500 of 0, while 800 is 800 past the last accepted tap.
        long time = System.currentTimeMillis();
        if (time - lastClickTime < 500) {
            return true;
        } else {
            lastClickTime = time;
            return false;
        }
    }

    // 时间转换
    public static String formatDateTime(String strDate) {
        String fromatDate = "";
        if (strDate != null && !"".equals(strDate)) {
            try {
                // The leading text must match dash-separated year-month-day. On a ParseException
                // fromatDate stays empty, and Time keeps it empty.
                Date date = new SimpleDateFormat("yyyy-MM-dd").parse(strDate);
                fromatDate = new SimpleDateFormat("yyyy/MM/dd").format(date);
            } catch (ParseException e) {
            }
            // Time only ever receives the slash form or an empty string here, so of its sentinels
            // only the slash one can match.
            fromatDate = Time(fromatDate);
        }
        return fromatDate;
    }

    // 转换空时间
    private static String Time(String time) {
        if (time.equals("1900-01-01") || time.equals("1900-01-01 00:00") || time.equals("1900/01/01")) {
            return "";
        }
        return time;
    }

    // 布局渲染
    public static LayoutInflater getLayoutInflater(Context context) {
        return (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    // 判断网络
    public static boolean isNetWorking(Context contxt) {
        ConnectivityManager cm = (ConnectivityManager) contxt.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netinfo = cm.getActiveNetworkInfo();
        // False both when no network is active and when one exists but is not connected.
        if (netinfo != null && netinfo.isConnected()) {
            return true;
        }
        return false;
    }

    // 得到手机高度
    public static int getHeight(Context cxt) {
        // The context must be an Activity or the cast throws ClassCastException.
        DisplayMetrics dm = new DisplayMetrics();
        ((Activity) cxt).getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm.heightPixels;
    }

    // 得到手机宽度
    public static int getWidth(Context cxt) {
        // Same Activity requirement as getHeight.
        DisplayMetrics dm = new DisplayMetrics();
        ((Activity) cxt).getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }


    // 判断字符串是否为空
    public static boolean isStringEmpty(String data) {
        return data == null || "".equals(data);
    }

    // 判断list是否为空
    public static boolean isStringEmpty(List<?> list) {
        return list == null || list.size() == 0;
    }

    // 图片加拼接前缀
    public static String getImagePath(String path) {
        // Null or empty paths give an empty string rather than the bare prefix.
        return isStringEmpty(path) ? "" : Constant.PicPath + path;
    }


    // 获取订单类型
    public static String getOrderType(String type) {
        String strValue = "";
        // Switching on a String throws NullPointerException for null. Any code other than "1" to
        // "4" falls to the default label.
        switch (type) {
            case "1":
                strValue = "酒店服务";
                break;
            case "2":
                strValue = "景区服务";
                break;
            case "3":
                strValue = "汽车服务";
                break;
            case "4":
                strValue = "旅行社服务";
                break;
            default:
                strValue = "商城商品";
                break;
        }
        return strValue;
    }

    /**
     * 返回数字（0~5）转换百分比
     *
     * @param score
     * @return String 转换后的百分比
     */
    public static String getDegree(int score) {
        String flag = "";
        // Scores 1 to 5 map to score times 20 percent, so 3 gives 60%. 0 also gives 100%, and
        // anything outside 0 to 5 returns an empty string.
        if (score == 0) {
            flag = "100%";
        } else if (score == 1) {
            flag = "20%";
        } else if (score == 2) {
            flag = "40%";
        } else if (score == 3) {
            flag = "60%";
        } else if (score == 4) {
            flag = "80%";
        } else if (score == 5) {
            flag = "100%";
        }
        return flag;
    }
}
