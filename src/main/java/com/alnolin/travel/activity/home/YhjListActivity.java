/*
 * Loads the coupons that can be claimed for the id passed in the intent and lets the user claim
 * one. getData posts that id and the logged-in user's id to Constant.getCouponList; on a success
 * state, setData builds a YhjAdapter whose callback calls submit with the chosen coupon id. submit
 * posts couponId and userId to Constant.userGetCoupon, then closes the screen on success or shows
 * the server's message otherwise. Both requests show a progress dialog that each of their
 * callbacks dismisses.
 */
package com.alnolin.travel.activity.home;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;

import com.android.volley.toolbox.VolleyUtil;
import com.alnolin.travel.activity.R;
import com.alnolin.travel.adapter.YhjAdapter;
import com.alnolin.travel.application.BaseActivity;
import com.alnolin.travel.application.BaseApplication;
import com.alnolin.travel.constant.Constant;
import com.alnolin.travel.entity.CouponEntity;
import com.alnolin.travel.utils.JsonParse;
import com.alnolin.travel.utils.Utils;
import com.alnolin.travel.views.font.TTextView;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class YhjListActivity extends BaseActivity implements View.OnClickListener {

    private ListView listView;
    private ImageButton imgbtnBack;
    private TTextView txtTitle;
    /**
     * Page target id, read from the intent extra "id" in initView; onCreate calls initView before
     * getData so setParamer sees it.
     */
    private String Id  = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yhj_list);
        initView();
        getData();
    }

    @Override
    public void initView() {
        Id = getIntent().getStringExtra("id");
        imgbtnBack = (ImageButton) findViewById(R.id.imgbtn_back);
        txtTitle = (TTextView) findViewById(R.id.txtTitle);
        imgbtnBack.setVisibility(View.VISIBLE);
        txtTitle.setText("可领优惠券");
        imgbtnBack.setOnClickListener(this);
        listView  = (ListView) findViewById(R.id.listview);
    }

    @Override
    public void getData() {
        showProgressDialog(null);
        VolleyUtil volleyUtil = new VolleyUtil(this);
        VolleyUtil.VolleyJsonObjectCallback volleyJsonObjectCallback = new VolleyUtil.VolleyJsonObjectCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                dismisProgressDialog();
                // The dialog is already dismissed above, so a failing state just leaves the list
                // empty with no message.
                if (JsonParse.getIntState(response)){
                    List<CouponEntity> couponEntityList = JsonParse.getCouponEntityList(response);
                    setData(couponEntityList);
                }
            }

            @Override
            public void onFailed(String response) {
                displayToast(getResources().getString(R.string.failed));
                dismisProgressDialog();
            }
        };
        volleyUtil.getJsonObjectData(Constant.getCouponList,setParamer(),volleyJsonObjectCallback);
    }

    private JSONObject setParamer(){
        JSONObject json = new JSONObject();
        try {
            json.put("id", Id);
            // Both requests send the user id from the application-wide user entity, so a logged-in
            // user is needed.
            json.put("userId",BaseApplication.getUserInfoEntity().getId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.i("parameters------:", json.toString());
        return json;
    }

    private void setData(List<CouponEntity> couponEntityList){
        // When Utils.isStringEmpty reports the list as empty, no adapter is set and the screen
        // stays blank.
        if (!Utils.isStringEmpty(couponEntityList)){
            adapter = new YhjAdapter(this);
            adapter.setData(couponEntityList);
            listView.setAdapter(adapter);
            // A claim tapped in a row reports that coupon's id, which goes straight to submit.
            adapter.setCallback(new YhjAdapter.Callback() {
                @Override
                public void OnLqListener(String id) {
                    submit(id);
                }
            });
        }
    }

    private YhjAdapter adapter;

    /**
     * The Id parameter is the coupon id from the row; it hides the field Id, which holds the
     * page's target id.
     */
    public void submit(String Id){
        showProgressDialog(null);
        VolleyUtil volleyUtil = new VolleyUtil(this);
        VolleyUtil.VolleyJsonObjectCallback volleyJsonObjectCallback = new VolleyUtil.VolleyJsonObjectCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                dismisProgressDialog();
                if (JsonParse.getIntState(response)){
                    displayToast("领取成功");
                    // A successful claim closes the list, so claiming another coupon needs the
                    // screen opened again.
                    finish();
                }else {
                    displayToast(JsonParse.returnMessage(response));
                }
            }

            @Override
            public void onFailed(String response) {
                displayToast(getResources().getString(R.string.failed));
                dismisProgressDialog();
            }
        };
        volleyUtil.getJsonObjectData(Constant.userGetCoupon,setParams(Id),volleyJsonObjectCallback);
    }

    private JSONObject setParams(String Id){
        JSONObject json = new JSONObject();
        try {
            // The coupon id is sent under the key "couponId", while the list request used "id" for
            // the page's target id.
            json.put("couponId",Id);
            json.put("userId",BaseApplication.getUserInfoEntity().getId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.i("parameters------:", json.toString());
        return json;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.imgbtn_back:
                finish();
                break;
        }
    }

}
