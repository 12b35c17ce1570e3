/*
 * Lists the coupons that apply to a goods item at a given price and returns the chosen one to the
 * caller. initView reads goodsid and price from the launching intent and binds the adapter to
 * couponList. The adapter's tap callback goes to lq. getData, called once from onCreate, posts
 * goodsId, the logged-in user's id and price, and appends the parsed coupons when the response
 * state is true. lq writes the chosen coupon's name, id and face value into the launching intent
 * and finishes with RESULT_OK.
 */
package com.alnolin.travel.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;

import com.android.volley.toolbox.VolleyUtil;
import com.alnolin.travel.activity.R;
import com.alnolin.travel.adapter.UseYhjAdapter;
import com.alnolin.travel.application.BaseActivity;
import com.alnolin.travel.application.BaseApplication;
import com.alnolin.travel.constant.Constant;
import com.alnolin.travel.entity.CouponEntity;
import com.alnolin.travel.utils.JsonParse;
import com.alnolin.travel.views.font.TTextView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class UseYhjListActivity extends BaseActivity implements View.OnClickListener {
    private ImageButton imgbtnBack;
    private TTextView txtTitle;
    private ListView listView;
    private String price,goodsid;
    private List<CouponEntity> couponList;
    private UseYhjAdapter adapter;
    private Intent intent;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yhj_list);
        initView();
        getData();
    }

    @Override
    public void getData() {
        VolleyUtil volleyUtil = new VolleyUtil(this);
        VolleyUtil.VolleyJsonObjectCallback callback2 = new VolleyUtil.VolleyJsonObjectCallback() {

            @Override
            public void onSuccess(JSONObject object) {
                if(volleyUtil.getNum() == 0){
                    dismisProgressDialog();
                }
                if(JsonParse.getIntState(object)){
                    List<CouponEntity> myList = JsonParse.getCouponEntityList(object);
                    // Results are appended without clearing; the list is only filled once, from
                    // onCreate, so it starts empty.
                    couponList.addAll(myList);
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailed(String arg0) {
                // A failed request only shows a toast; the list stays as it was.
                displayToast(getResources().getString(R.string.failed));
                dismisProgressDialog();
            }
        };
        volleyUtil.getJsonObjectData(Constant.useCouponList, setParams2(),callback2);
    }

    @Override
    public void initView() {
        intent = getIntent();
        price = intent.getStringExtra("price");
        goodsid = intent.getStringExtra("goodsid");
        imgbtnBack = (ImageButton) this.findViewById(R.id.imgbtn_back);
        txtTitle = (TTextView) this.findViewById(R.id.txtTitle);
        imgbtnBack.setVisibility(View.VISIBLE);
        txtTitle.setText("可使用优惠券");
        imgbtnBack.setOnClickListener(this);
        listView = (ListView) this.findViewById(R.id.listview);
        couponList = new ArrayList<CouponEntity>();
        adapter = new UseYhjAdapter(this,couponList);
        listView.setAdapter(adapter);
        // Taps on a coupon's button arrive here with the row position and are passed to lq.
        adapter.setCallback(new UseYhjAdapter.Callback() {
            @Override
            public void OnLqListener(int position) {
                lq(position);
            }
        });
    }
    private JSONObject setParams2(){
        JSONObject json = new JSONObject();
        try {
            json.put("goodsId", goodsid);
            // The user id comes from the application's stored user entity, so a user must be
            // stored before this screen opens.
            json.put("userId",BaseApplication.getUserInfoEntity().getId());
            json.put("price",price);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.i("parameters------:", json.toString());
        return json;
    }
    public void lq(int position){
        // Position indexes couponList directly, since this plain ListView adds no offset.
        CouponEntity entity = couponList.get(position);
        // The launching intent is reused as the result, so its original extras, goodsid and price,
        // go back to the caller with name, coupon_id and coupon_price.
        intent.putExtra("name", entity.getName());
        intent.putExtra("coupon_id", entity.getId());
        intent.putExtra("coupon_price", entity.getMianzhi());
        setResult(RESULT_OK, intent);
        finish();
    }
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.imgbtn_back:
                finish();
                break;
        }
    }
}
