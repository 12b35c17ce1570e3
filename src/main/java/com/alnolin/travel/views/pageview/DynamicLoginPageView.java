/*
 * Provides a page for signing in with a phone number plus a code requested from the server, with a
 * link to registration. Clicks on the three controls all go through onClick: the code button
 * starts a countdown and posts the phone number to Constant.getPhoneCode, and the login button
 * runs login(), which checks the fields and posts them to Constant.getLogin. A successful login
 * starts a separate chat-server login for the returned user, stores the user in BaseApplication
 * and closes the hosting activity. Every toast and dialog call casts context to BaseActivity, so
 * the page must be created with such an activity.
 */
package com.alnolin.travel.views.pageview;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.jpush.android.api.JPushInterface;

import com.android.volley.toolbox.VolleyUtil;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.easeui.domain.EaseUser;
import com.alnolin.newui.pageview.BasePageView;
import com.alnolin.travel.activity.R;
import com.alnolin.travel.activity.RegisterActivity;
import com.alnolin.travel.application.BaseActivity;
import com.alnolin.travel.application.BaseApplication;
import com.alnolin.travel.constant.Constant;
import com.alnolin.travel.entity.UserInfoEntity;
import com.alnolin.travel.huanxin.DemoHelper;
import com.alnolin.travel.huanxin.DemoModel;
import com.alnolin.travel.utils.JsonParse;
import com.alnolin.travel.utils.Utils;
import com.alnolin.travel.views.CountDownButtonHelper;
import com.alnolin.travel.views.font.Button;
import com.alnolin.travel.views.font.EditText;
import com.alnolin.travel.views.font.TextView;

import org.json.JSONException;
import org.json.JSONObject;

/*************************************************************************************************************************
 * 功能描述：动态密码登录
 *************************************************************************************************************************/
public class DynamicLoginPageView extends BasePageView implements View.OnClickListener {

    /** 上下文对象 */
    private Context context = null;

    /** 手机号码输入框 */
    private EditText edtDynamincName;
    /** 动态码输入框 */
    private EditText edtDynaminCode;
    /** 动态码获取按钮 */
    private Button btnDynaminCode;
    /** 动态码登录按钮 */
    private Button btnDynaminLogin;
    /** 注册按钮 */
    private TextView tvDynamincRegister;

    // 计时器
    private CountDownButtonHelper helper = null;

    /**
     * The context is kept for toasts, dialogs, requests and intents, so it must be a BaseActivity.
     * Controls are looked up and wired before the inflated layout is added to this page.
     */
    public DynamicLoginPageView(Context context) {
        super(context);
        this.context = context;

        View view = Utils.getLayoutInflater(context).inflate(R.layout.item_dynaminclogin, null);

        findViewById(view);                     //  初始化按钮控件

        addView(view);
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

    }

    /**
     * Takes the inflated layout, not this page. It must run before any click, because onClick,
     * login and setParameterCode all read these fields.
     */
    private void findViewById(View view) {
        edtDynamincName = (EditText) view.findViewById(R.id.edt_dynaminc_name);
        edtDynaminCode = (EditText) view.findViewById(R.id.edt_dynamin_code);
        btnDynaminCode = (Button) view.findViewById(R.id.btn_dynamin_code);
        btnDynaminLogin = (Button)view.findViewById(R.id.btn_dynamin_login);
        tvDynamincRegister = (TextView)view.findViewById(R.id.tv_dynaminc_register);

        btnDynaminCode.setOnClickListener(this);        //  获取动态密码
        btnDynaminLogin.setOnClickListener(this);       //  登录按钮
        tvDynamincRegister.setOnClickListener(this);    //  注册按钮
    }

    /**
     * 登录操作
     */
    private void login() {

        // The network check comes first, so offline the user sees only the R.string.error toast
        // and no field is validated or sent.
        if (!Utils.isNetWorking(context)) {
            ((BaseActivity)context).displayToast(getResources().getString(R.string.error));
        } else {
            String account = edtDynamincName.getText().toString().trim();
            String pwd = edtDynaminCode.getText().toString().trim();

            // The phone number is checked before the code. Both were trimmed, so input made only
            // of spaces counts as empty.
            if (Utils.isStringEmpty(account)) {
                ((BaseActivity) context).displayToast("手机号不能为空");
            } else if (Utils.isStringEmpty(pwd)) {
                ((BaseActivity) context).displayToast("密码不能为空");
            } else {

                ((BaseActivity)context).showProgressDialog("正在登录...");

                // The progress dialog shown just above is dismissed in both onSuccess and
                // onFailed.
                VolleyUtil volleyUtil = new VolleyUtil(context);
                VolleyUtil.VolleyJsonObjectCallback volleyCallBack = new VolleyUtil.VolleyJsonObjectCallback() {

                    @Override
                    public void onSuccess(JSONObject object) {
                        ((BaseActivity)context).dismisProgressDialog();

                        // Success is judged from the response body. A reply that arrives but
                        // reports failure shows login_failed, not the timeout toast used for
                        // transport failures.
                        if (JsonParse.getState(object)) {

                            final UserInfoEntity entity = JsonParse.getUserInfo(object);
                            if (null != entity) {

                                /** 登录聊天服务器 */
                                EMClient.getInstance().login(entity.getMobile(), "123456", new EMCallBack() {
                                    // May run after the activity has already finished, because the
                                    // app-level login below does not wait for it. It records the
                                    // mobile number as the current chat user and saves the
                                    // returned service contact's id and nickname locally.
                                    @Override
                                    public void onSuccess() {
                                        DemoHelper.getInstance().setCurrentUserName(entity.getMobile());

                                        //获取IM数据模型
                                        DemoModel demoModel = new DemoModel(context);

                                        EaseUser easeUser = new EaseUser(entity.getServiceId());
                                        easeUser.setNickname(entity.getServiceName());
                                        demoModel.saveContact(easeUser);

                                        System.out.println("登录聊天服务器成功！");
                                    }

                                    // A chat login failure is only printed. The app-level login
                                    // has already been stored and is not undone.
                                    @Override
                                    public void onError(int code, String message) {
                                        System.out.println("登录聊天服务器失败！");
                                    }

                                    @Override
                                    public void onProgress(int progress, String status) {

                                    }
                                });

                                ((BaseActivity) context).displayToast(context.getResources().getString(R.string.login_success));
                                // Stored without waiting for the chat login. The activity is then
                                // closed, so the chat callbacks run after this page is gone.
                                BaseApplication.setUserInfoEntity(entity, context, "");

                                ((BaseActivity) context).finish();
                            }
                        } else {
                            ((BaseActivity) context).displayToast(context.getResources().getString(R.string.login_failed));
                        }
                    }

                    // Transport failures show the overtime toast and hide the dialog; the fields
                    // keep their contents for a retry.
                    @Override
                    public void onFailed(String error) {
                        ((BaseActivity)context).displayToast(context.getResources().getString(R.string.overtime));
                        ((BaseActivity)context).dismisProgressDialog();
                    }
                };
                volleyUtil.getJsonObjectData(Constant.getLogin, setParameters(account, pwd),volleyCallBack);
            }
        }
    }

    /**
     * 为动态登录界面的参数 进行赋值
     *
     * @return
     */
    private JSONObject setParameters(String account, String pwd) {
        // Reuses the password-login request shape: "pwd" is sent blank and the typed code travels
        // in "code". The JPush registration ID links this device's push channel to the account.
        JSONObject json = new JSONObject();

        try {
            json.put("phone", account);
            json.put("pwd", "");
            json.put("code", pwd);
            json.put("registrationID", JPushInterface.getRegistrationID(context));
            json.put("registrationType", "android");

        } catch (JSONException e) {
            // If a put fails, the partly filled object is still returned and sent.
            e.printStackTrace();
        }

        return json;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_dynamin_code:

                String dynaminAccount = edtDynamincName.getText().toString().trim();
                if (Utils.isStringEmpty(dynaminAccount)) {
                    ((BaseActivity) context).displayToast("手机号码不能为空");
                } else {
                    // A new helper is built on each valid click and started before the request
                    // goes out, so the countdown runs whatever the request returns.
                    helper = new CountDownButtonHelper(btnDynaminCode, "获取验证码", 60, 1);
                    helper.setOnFinishListener(new CountDownButtonHelper.OnFinishListener() {

                        @Override
                        public void finish() {
                        }
                    });
                    helper.start();
                    // Runs only after the empty check above, so setParameterCode re-reads a phone
                    // number already known to be non-empty.
                    getDynamiCode();
                }
                break;
            case R.id.btn_dynamin_login:

                login();
                break;
            case R.id.tv_dynaminc_register:
                // Registration is opened on top; this page and its activity stay in place.
                Intent intent = new Intent(context, RegisterActivity.class);
                context.startActivity(intent);

                break;

            default:
                break;
        }
    }

    /**
     * 获取验证码
     */
    private void getDynamiCode() {
        ((BaseActivity)context).showProgressDialog("正在获取...");

        // Shows a progress dialog first, which both callbacks below dismiss.
        VolleyUtil volleyUtil = new VolleyUtil(context);
        VolleyUtil.VolleyJsonObjectCallback volleyCallBack = new VolleyUtil.VolleyJsonObjectCallback() {

            @Override
            public void onSuccess(JSONObject object) {
                ((BaseActivity)context).dismisProgressDialog();
                // The code goes to the phone alone; the server checks it at log-in.
            }

            // Only the dialog and a generic failure toast are handled here; the countdown started
            // in onClick is not touched.
            @Override
            public void onFailed(String error) {
                ((BaseActivity)context).dismisProgressDialog();
                ((BaseActivity)context).displayToast(getResources().getString(R.string.failed));

            }
        };
        // Parameters are built at send time from the current text of the phone field.
        volleyUtil.getJsonObjectData(Constant.getPhoneCode, setParameterCode(),volleyCallBack);
    }

    /**
     * 为获取验证码请求设置参数
     *
     * @return
     */
    private JSONObject setParameterCode() {
        // The phone number is read again rather than passed in; within one click it equals the
        // value just checked in onClick.
        String dynaminAccount = edtDynamincName.getText().toString().trim();
        JSONObject json = new JSONObject();

        try {
            json.put("phone", dynaminAccount);
            // Utils.LOGIN_CODE tells the server the code is requested for logging in.
            json.put("type", Utils.LOGIN_CODE);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return json;
    }
}
