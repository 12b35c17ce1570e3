/*
 * Shows how many unused cards and coupons the signed-in user has, and opens the screens that list
 * them. onResume fetches both counts through getData every time the screen comes to the front. The
 * two rows route through onClick, which sends a user with no stored mobile number to
 * LoginActivity. Otherwise one row opens CardCouponsActivity and the other opens a WebViewActivity
 * page whose URL carries the user id.
 */
package com.alnolin.travel.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.android.volley.toolbox.VolleyUtil;
import com.android.volley.toolbox.VolleyUtil.VolleyJsonObjectCallback;
import com.alnolin.travel.activity.LoginActivity;
import com.alnolin.travel.activity.R;
import com.alnolin.travel.activity.home.WebViewActivity;
import com.alnolin.travel.application.BaseActivity;
import com.alnolin.travel.application.BaseApplication;
import com.alnolin.travel.constant.Constant;
import com.alnolin.travel.utils.JsonParse;
import com.alnolin.travel.utils.Utils;
import com.alnolin.travel.views.font.TTextView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @className MyCardCouponActivity.java
 * @Description 我的卡券
 */
public class MyCardCouponActivity extends BaseActivity implements OnClickListener {

    // 标题控件
    private TTextView txtTitle;
    // 返回键
    private ImageButton imgbtnBack;
    /**
     * The two count labels are filled by getData in the form "(n张)".
     */
    private TTextView tvCouponCount;
    private TTextView tvCardCount;
    /**
     * These two rows are the tap targets that onClick handles after the login check.
     */
    private LinearLayout layoutCoupon;
    private LinearLayout layoutElectronic;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mycardcoupon);
        initView();
    }

    @Override
    protected void onResume() {
        // Calling getData here rather than in onCreate reloads the counts on every return to this
        // screen.
        super.onResume();
        getData();
    }

    @Override
    public void initView() {
        imgbtnBack = (ImageButton) findViewById(R.id.imgbtn_back);
        txtTitle = (TTextView) findViewById(R.id.txtTitle);
        tvCouponCount = (TTextView) findViewById(R.id.tv_coupon_count);
        tvCardCount = (TTextView) findViewById(R.id.tv_card_count);
        layoutCoupon = (LinearLayout) findViewById(R.id.layout_coupon);
        layoutElectronic = (LinearLayout) findViewById(R.id.layout_electronic);

        txtTitle.setText("我的卡券");
        imgbtnBack.setVisibility(View.VISIBLE);
        imgbtnBack.setOnClickListener(this);
        layoutCoupon.setOnClickListener(this);
        layoutElectronic.setOnClickListener(this);
    }

    @Override
    public void getData() {
        showProgressDialog(null);
        VolleyUtil volleyUtil = new VolleyUtil(this);
        VolleyJsonObjectCallback callback = new VolleyJsonObjectCallback() {

            @Override
            public void onSuccess(JSONObject jsonObject) {
                dismisProgressDialog();
                // A success flag of false leaves both labels as they were, and the only visible
                // effect is that the dialog closes.
                if (JsonParse.getState(jsonObject)) {
                    // Both counts are read as strings from the named response fields, so a count
                    // of 3 is shown as "(3张)".
                    String couponCount = JsonParse.getStringNodeValue(jsonObject, "couponCount");
                    String cardCount = JsonParse.getStringNodeValue(jsonObject, "codeCount");
                    tvCardCount.setText("(" + couponCount + "张)");
                    tvCouponCount.setText("(" + cardCount + "张)");
                }
            }

            @Override
            public void onFailed(String result) {
                dismisProgressDialog();
                // A network failure shows the raw result text as the toast.
                displayToast(result);
            }
        };

        volleyUtil.getJsonObjectData(Constant.getNoUseCount, setParameter(), callback);
    }

    /**
     * The request body carries only the current user's id, under the key "id".
     */
    private JSONObject setParameter() {
        JSONObject json = new JSONObject();
        try {
            json.put("id", BaseApplication.getUserInfoEntity().getId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.i("my card coupon ***", json.toString());
        return json;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgbtn_back:
                finish();
                break;
            case R.id.layout_coupon:
                // An empty mobile number on the stored user is treated as signed out, and both
                // rows check it before opening anything.
                if (Utils.isStringEmpty(BaseApplication.getUserInfoEntity().getMobile())) {
                    displayToast("请您先登录");
                    openNewActivity(LoginActivity.class);
                } else {
                    openNewActivity(CardCouponsActivity.class);
                }
                break;
            case R.id.layout_electronic:
                if (Utils.isStringEmpty(BaseApplication.getUserInfoEntity().getMobile())) {
                    displayToast("请您先登录");
                    openNewActivity(LoginActivity.class);
                } else {
                    Intent intent = new Intent(this, WebViewActivity.class);
                    // The page URL is Constant.WebURL followed by the query "path=coupon&id=" and
                    // the user id. For a user id of 42 the suffix is "path=coupon&id=42".
                    intent.putExtra("url", Constant.WebURL + "path=coupon&id=" + BaseApplication.getUserInfoEntity().getId());
                    intent.putExtra("title", "我的优惠券");
                    startActivity(intent);
                }
                break;
            default:
                break;
        }

    }

}
