/*
 * Splash screen that waits three seconds and then picks the next screen from a stored flag and the
 * saved user. On a first run, or with no stored flag, it opens GuidePageActivity. Otherwise, with
 * no saved mobile number it opens MainActivity directly. With a saved number it logs in to the
 * server first and, on success, also starts a chat-server login. Every path that leaves the screen
 * finishes it. The static isForeground flag tracks whether this activity is resumed.
 */
package com.alnolin.travel.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.WindowManager;

import cn.jpush.android.api.JPushInterface;

import com.android.volley.toolbox.VolleyUtil;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.easeui.domain.EaseUser;
import com.alnolin.travel.application.BaseActivity;
import com.alnolin.travel.application.BaseApplication;
import com.alnolin.travel.constant.Constant;
import com.alnolin.travel.entity.UserInfoEntity;
import com.alnolin.travel.huanxin.DemoHelper;
import com.alnolin.travel.huanxin.DemoModel;
import com.alnolin.travel.utils.JsonParse;
import com.alnolin.travel.utils.Utils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @ClassName: WelcomeActivity.java
 * @Description: 欢迎页
 */
public class WelcomeActivity extends BaseActivity {
    // 延迟3秒
    private static final long SPLASH_DELAY_MILLIS = 3000;
    /**
     * Preference file holding the "isFirstIn" flag read in initView.
     */
    private static final String SHAREDPREFERENCES_NAME = "first_pref";
    /**
     * Handler:跳转到不同界面
     */
    private final static int GO_HOME = 1000;
    private final static int GO_GUIDE = 1001;
    private boolean isFirstIn = false;
    /**
     * True only between onResume and onPause of this activity.
     */
    public static boolean isForeground = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fullscreen flags are set before setContentView so the splash is drawn without the status
        // bar.
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_welcome);
        initView();
    }


    @Override
    public void initView() {
        // 读取SharedPreferences中需要的数据
        SharedPreferences preferences = getSharedPreferences(
                SHAREDPREFERENCES_NAME, MODE_PRIVATE);
        // 取得相应的值，如果没有该值，说明还未写入，用true作为默认值
        isFirstIn = preferences.getBoolean("isFirstIn", true);
        // 判断程序是否第一次运行，如果是第一次运行则跳转到引导界面，否则跳转到主界面
        if (isFirstIn) {
            // When "isFirstIn" is missing it defaults to true, so this sends GO_HOME, which
            // mHandler routes to GuidePageActivity. Stored false sends GO_GUIDE, which checks the
            // saved user.
            mHandler.sendEmptyMessageDelayed(GO_HOME, SPLASH_DELAY_MILLIS);
        } else {
            mHandler.sendEmptyMessageDelayed(GO_GUIDE, SPLASH_DELAY_MILLIS);
        }
        // The timer task runs alongside the delayed message; the navigation does not depend on its
        // result.
        goTimerTask();
    }

    @Override
    public void getData() {
        // Logs in with the stored credentials. On state success it also starts a chat-server login
        // but opens MainActivity right away without waiting for it. A rejected or failed request
        // opens MainActivity as well.
        showProgressDialog("正在登录...");
        VolleyUtil volleyUtil = new VolleyUtil(this);
        VolleyUtil.VolleyJsonObjectCallback callback = new VolleyUtil.VolleyJsonObjectCallback() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                dismisProgressDialog();
                if (JsonParse.getState(jsonObject)) {
                    String phone = BaseApplication.getUserInfoEntity().getMobile();
                    // The chat login is asynchronous. Its success callback records the current
                    // user name and saves a contact built from the service id and service name.
                    // Errors are only printed.
                    EMClient.getInstance().login(phone, "123456", new EMCallBack() {
                        @Override
                        public void onSuccess() {
                            //保存当前用户名
                            DemoHelper.getInstance().setCurrentUserName(BaseApplication.getUserInfoEntity().getMobile());
                            DemoModel demoModel = new DemoModel(WelcomeActivity.this);
                            EaseUser easeUser = new EaseUser(BaseApplication.getUserInfoEntity().getServiceId());
                            easeUser.setNickname(BaseApplication.getUserInfoEntity().getServiceName());
                            demoModel.saveContact(easeUser);
                            System.out.println("--------登录聊天服务器成功！");
                        }

                        @Override
                        public void onProgress(int progress, String status) {

                        }

                        @Override
                        public void onError(int code, String message) {
                            System.out.println("---------登录聊天服务器失败！");
                        }
                    });
                    openNewActivity(MainActivity.class);
                    finish();
                } else {
                    openNewActivity(MainActivity.class);
                    finish();
                }
            }

            @Override
            public void onFailed(String result) {
                dismisProgressDialog();
                openNewActivity(MainActivity.class);
                finish();
            }
        };
        volleyUtil.getJsonObjectData(Constant.getLogin, setParameters(), callback);
    }


    /**
     * Sends the stored phone and password, an empty code, the JPush registration id and the
     * platform type. JSONException is only printed.
     */
    private JSONObject setParameters() {
        UserInfoEntity entity = BaseApplication.getUserInfoEntity();
        JSONObject json = new JSONObject();
        try {
            json.put("phone", entity.getMobile());
            json.put("pwd", entity.getPwd());
            json.put("code", "");
            json.put("registrationID", JPushInterface.getRegistrationID(WelcomeActivity.this));
            json.put("registrationType", "android");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    private void goTimerTask() {
        new TimerCountTask().execute();
    }

    /**
     * Created while the activity is being constructed on the main thread, so messages are handled
     * on the UI thread. onDestroy clears its queue.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Intent intent;
            switch (msg.what) {
                case GO_HOME:
                    intent = new Intent(WelcomeActivity.this, GuidePageActivity.class);
                    startActivity(intent);
                    finish();

                    break;
                case GO_GUIDE:
                    UserInfoEntity entity = BaseApplication.getUserInfoEntity();
                    if (Utils.isStringEmpty(entity.getMobile())) {
                        intent = new Intent(WelcomeActivity.this, MainActivity.class);
                        startActivity(intent);
                        finish();
                    } else {
                        getData();
                    }
                    break;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Records the start time and checks the elapsed time once. If more than 2000 ms have passed it
     * returns true. Otherwise it sleeps for 1500 ms minus the elapsed time and returns false.
     * onPostExecute does not use the result.
     */
    public class TimerCountTask extends AsyncTask<String, Boolean, Boolean> {
        @Override
        protected Boolean doInBackground(String... params) {
            Boolean flag = false;
            long time1 = System.currentTimeMillis();
            while (true) {
                long time2 = System.currentTimeMillis();
                if (time2 - time1 > 2 * 1000) {
                    flag = true;
                    break;
                } else {// 短于设置间隔返回false
                    flag = false;
                    try {
                        Thread.sleep(1500 - (time2 - time1));
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    break;
                }
            }
            return flag;
        }

        @Override
        protected void onPostExecute(Boolean flag) {
            super.onPostExecute(flag);


        }
    }

    @Override
    protected void onResume() {
        isForeground = true;
        super.onResume();
    }


    @Override
    protected void onPause() {
        isForeground = false;
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Removing pending messages keeps a delayed navigation from firing after this activity is
        // destroyed.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

}
