/*
 * Shows the signed-in member's profile read-only, with a masked phone number and the same
 * 20-per-field completeness bar, and offers logout and a route to the edit screen. onResume resets
 * the bar and refetches on every return, so edits or a new login show up. The fetch callback fills
 * the views and then starts a worker thread that counts the bar up through a main-thread Handler.
 * The edit button sends users with no stored mobile to login instead.
 */
package com.alnolin.travel.activity.mine;

import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.android.volley.toolbox.VolleyUtil;
import com.bumptech.glide.Glide;
import com.alnolin.library.GlideCircleTransform;
import com.alnolin.travel.activity.LoginActivity;
import com.alnolin.travel.activity.MineFragment;
import com.alnolin.travel.activity.R;
import com.alnolin.travel.application.BaseActivity;
import com.alnolin.travel.application.BaseApplication;
import com.alnolin.travel.constant.Constant;
import com.alnolin.travel.dialog.ExitLoginDialog;
import com.alnolin.travel.entity.UserInfoEntity;
import com.alnolin.travel.utils.JsonParse;
import com.alnolin.travel.utils.Utils;
import com.alnolin.travel.views.SaundProgressBar;
import com.alnolin.travel.views.font.Button;
import com.alnolin.travel.views.font.TTextView;
import com.alnolin.travel.views.font.TextView;

import org.json.JSONException;
import org.json.JSONObject;

public class PersonInfoShowActivity extends BaseActivity implements View.OnClickListener {

    private TTextView txtTitle;
    private ImageButton imgBack, imgSearch;
    private ImageView pic;
    private TextView username;
    private TextView tvBirthday;
    private TextView sex;
    private TextView email;
    private TextView cellphone;
    private Button btnExitLogin;
    private SaundProgressBar mPbar;

    private int progress = 0;
    private int progressTarget = 0;
    private Message message;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personinfoshow);
        // The first fetch comes from onResume, which follows onCreate, so none is started here.
        initView();
    }

    @Override
    public void initView() {
        txtTitle = (TTextView) findViewById(R.id.txtTitle);
        imgBack = (ImageButton) findViewById(R.id.imgbtn_back);
        imgSearch = (ImageButton) findViewById(R.id.imgbtn_search);
        pic = (ImageView) findViewById(R.id.img_pic);
        username = (TextView) findViewById(R.id.tv_username);
        tvBirthday = (TextView) findViewById(R.id.tv_birthday);
        sex = (TextView) findViewById(R.id.tv_sex);
        cellphone = (TextView) findViewById(R.id.tvPhoneNumber);
        email = (TextView) findViewById(R.id.tv_email);
        btnExitLogin = (Button) findViewById(R.id.btn_exit_login);

        txtTitle.setText("个人信息");
        // The search button is restyled with an edit icon and reused as the way into editing.
        imgSearch.setBackgroundResource(R.drawable.mine_personinfo_edit);
        imgSearch.setOnClickListener(this);
        imgBack.setOnClickListener(this);
        btnExitLogin.setOnClickListener(this);
        imgBack.setVisibility(View.VISIBLE);
        imgSearch.setVisibility(View.VISIBLE);

        mPbar = (SaundProgressBar) findViewById(R.id.regularprogressbar);
        mPbar.setMax(100);
        Drawable d = getResources().getDrawable(R.drawable.progress_indicator);
        // Same indicator setup as the edit screen: intrinsic size with 5 pixels added to the
        // width.
        Rect bounds = new Rect(0, 0, d.getIntrinsicWidth() + 5, d.getIntrinsicHeight());
        d.setBounds(bounds);
        mPbar.setProgressIndicator(d);
        mPbar.setProgress(0);
        mPbar.setVisibility(View.VISIBLE);
    }

    @Override
    public void getData() {
        showProgressDialog(null);
        VolleyUtil member = new VolleyUtil(this);
        VolleyUtil.VolleyJsonObjectCallback callback = new VolleyUtil.VolleyJsonObjectCallback() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                dismisProgressDialog();
                System.out.println(jsonObject.toString());
                // Unlike the edit screen, this checks getState. A false state leaves the previous
                // values shown with no message.
                if (JsonParse.getState(jsonObject)) {
                    UserInfoEntity entity = JsonParse.getMemberInfo(jsonObject);
                    username.setText(entity.getUserName());
                    tvBirthday.setText(entity.getDateOfBirth());
                    // Only an 11-character mobile is masked and shown, keeping the first three and
                    // last four characters; e.g. 12345678901 becomes 123****8901. Any other length
                    // leaves the field as it was.
                    if (!Utils.isStringEmpty(entity.getMobile())) {
                        if (entity.getMobile().length() == 11) {
                            String mobile = entity.getMobile().substring(0, 3) + "****"
                                    + entity.getMobile().substring(7, 11);
                            cellphone.setText(mobile);
                        }
                    }
                    email.setText(entity.getEmail());
                    // Sex "0" shows 男 and every other value, empty included, shows 女.
                    if ("0".equals(entity.getSex())) {
                        sex.setText("男");
                    } else {
                        sex.setText("女");
                    }
                    // As on the edit screen, each of the five filled fields adds 20, so a full
                    // profile reaches 100.
                    if (!Utils.isStringEmpty(entity.getElectronicPhoto())) {
                        Glide.with(PersonInfoShowActivity.this).load(Utils.getImagePath(entity.getElectronicPhoto()))
                                .transform(new GlideCircleTransform(PersonInfoShowActivity.this))
                                .into(pic);
                        progressTarget += 20;
                    }
                    if (!Utils.isStringEmpty(entity.getUserName())) {
                        progressTarget += 20;
                    }
                    if (!Utils.isStringEmpty(entity.getSex())) {
                        progressTarget += 20;
                    }
                    if (!Utils.isStringEmpty(entity.getDateOfBirth())) {
                        progressTarget += 20;
                    }
                    if (!Utils.isStringEmpty(entity.getEmail())) {
                        progressTarget += 20;
                    }
                    new Thread(runnable).start();
                }
            }

            @Override
            public void onFailed(String jsonObject) {
                dismisProgressDialog();
                displayToast(getResources().getString(R.string.failed));
            }
        };
        member.getJsonObjectData(Constant.getMemberInfo, setParameters(), callback);
    }

    private JSONObject setParameters() {
        JSONObject object = new JSONObject();
        try {
            object.put("userId", BaseApplication.getUserInfoEntity().getId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_exit_login:
                ExitLoginDialog dialog = new ExitLoginDialog(this);
                dialog.setExitLoginListener(new ExitLoginDialog.LeaveCallBack() {
                    @Override
                    public void setOnClick() {
                        // Clears the stored user state through BaseApplication before closing this
                        // screen.
                        BaseApplication.getClearCache();
                        finish();
                        dialog.dismiss();
                    }
                });
                dialog.show();
                break;
            case R.id.imgbtn_back:
                // Returns result code -1, the value of RESULT_OK, with an intent that names
                // MineFragment as its class.
                Intent intent = new Intent(PersonInfoShowActivity.this, MineFragment.class);
                setResult(-1, intent);
                finish();
                break;
            case R.id.imgbtn_search:
                // An empty stored mobile is treated as not logged in, so the user is sent to
                // login. On return, onResume refetches.
                if (Utils.isStringEmpty(BaseApplication.getUserInfoEntity().getMobile())) {
                    displayToast("请您先登录");
                    openNewActivity(LoginActivity.class);
                } else {
                    openNewActivity(PersonInfoEditActivity.class);
                }
                break;
        }
    }


    //登陆后返回刷新数据
    @Override
    protected void onResume() {
        // Reset before getData because the callback adds to progressTarget and the thread counts
        // on from progress. Without the reset, each resume would push both past their earlier
        // values.
        progressTarget = 0;
        progress = 0;
        mPbar.setProgress(0);
        getData();
        super.onResume();
    }

    /**
     * 逐步推进进度条
     */
    private Runnable runnable = new Runnable() {
        // Sends progressTarget+1 values, 15 ms apart, counting up from progress; with progress
        // reset to 0 and a target of 100 it posts 0 through 100.
        public void run() {
            message = handler.obtainMessage();
            try {
                for (int i = 1; i <= progressTarget + 1; i++) {
                    message.what = progress++;
                    handler.sendEmptyMessage(message.what);
                    Thread.sleep(15);
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    };
    /**
     * Built on the main thread with the activity, so the bar is updated there and not on the
     * worker thread.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int progress = msg.what;
            mPbar.setProgress(progress);
        }
    };
}
