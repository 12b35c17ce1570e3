/*
 * Shows the member's electronic coupons as a paged pull-to-refresh list, built from the order list
 * endpoint with payStatus fixed at "2". pageNumber is the shared paging state: refresh resets it
 * to 1, load-more increments it, and a failed load-more steps it back so the same page is
 * requested again. getData sends the current page, then either replaces the rows (page 1) or
 * appends them, toggles the empty-state layout, and turns pull-to-load off when a page comes back
 * short. Tapping a row opens CardCouponsDetailActivity with that row's id.
 */
package com.alnolin.travel.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.android.volley.toolbox.VolleyUtil;
import com.alnolin.newui.hzwlistview.xlist.XListView;
import com.alnolin.travel.activity.R;
import com.alnolin.travel.adapter.CardCouponsAdapter;
import com.alnolin.travel.application.BaseActivity;
import com.alnolin.travel.application.BaseApplication;
import com.alnolin.travel.constant.Constant;
import com.alnolin.travel.entity.OrderListEntity;
import com.alnolin.travel.entity.UserInfoEntity;
import com.alnolin.travel.utils.DateUtil;
import com.alnolin.travel.utils.JsonParse;
import com.alnolin.travel.views.font.TTextView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述：电子券列表
 *
 */

public class CardCouponsActivity extends BaseActivity {
    private ImageButton imgBack = null;
    private TTextView txtTitle = null;
    private XListView listView = null;
    private List<OrderListEntity> dataList;
    private CardCouponsAdapter adapter = null;
    /**
     * Page currently requested, starting at 1; changed by refresh, load-more and a failed
     * load-more, and read by setParameters.
     */
    private int pageNumber = 1;
    private LinearLayout layoutOrderNodata = null;
    private ImageView imgNothingPic;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mineorderslist);
        initView();
        // setListView must run before getData because it creates the listView, dataList and
        // adapter the callbacks touch; data is fetched only here, not on resume.
        setListView();
        getData();
    }
    @Override
    public void initView() {
        imgBack = (ImageButton) findViewById(R.id.imgbtn_back);
        txtTitle = (TTextView) findViewById(R.id.txtTitle);
        imgNothingPic = (ImageView) findViewById(R.id.img_nothing_pic);
        layoutOrderNodata = (LinearLayout) findViewById(R.id.layout_order_nodata);
        imgNothingPic.setImageResource(R.drawable.img_nothing_punpon);
        imgBack.setVisibility(View.VISIBLE);
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        txtTitle.setText("我的电子券");

    }

    /**
     * ListView设置
     */
    private void setListView() {
        listView = (XListView) findViewById(R.id.mineorder_listview);
        listView.setPullLoadEnable(true);
        listView.setPullRefreshEnable(true);
        listView.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                listView.setRefreshTime(DateUtil.getDateTimeString(new Date()));
                pageNumber = 1;

                getData();

            }

            @Override
            public void onLoadMore() {
                pageNumber = pageNumber + 1;
                getData();
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // position 0 是列表头部
                if (i > 0) {
                    // Subtracting one maps list positions to adapter rows, so tapping position 1
                    // opens the first coupon.
                    OrderListEntity entity = (OrderListEntity) adapter.getItem(i - 1);
                    Intent intent = new Intent(CardCouponsActivity.this, CardCouponsDetailActivity.class);
                    intent.putExtra("ID", entity.getId());
                    startActivity(intent);
                }
            }
        });

        dataList = new ArrayList<>();
        adapter = new CardCouponsAdapter(this, dataList);
        listView.setAdapter(adapter);

    }

    /**
     * 获取列表数据
     */
    @Override
    public void getData() {
        showProgressDialog(null);
        VolleyUtil volleyUtil = new VolleyUtil(this);
        VolleyUtil.VolleyJsonObjectCallback volleyJsonObjectCallback = new VolleyUtil.VolleyJsonObjectCallback() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                dismisProgressDialog();
                if (JsonParse.getState(jsonObject)) {
                    List<OrderListEntity> list = JsonParse.getOrderList(jsonObject);
                    //有数据时隐藏无数据提示
                    if (list.size() > 0 || (pageNumber > 1 && dataList.size() > 0)) {
                        layoutOrderNodata.setVisibility(View.GONE);
                    } else {
                        layoutOrderNodata.setVisibility(View.VISIBLE);
                    }
                    if (pageNumber == 1) {
                        dataList.clear();
                        listView.stopRefresh();
                    } else {
                        // Before the new rows are appended, the selection moves to the last
                        // existing row so the view stays at the end of what was already loaded.
                        listView.setSelection(dataList.size() - 1);
                        listView.stopLoadMore();

                    }
                    dataList.addAll(list);
                    adapter.notifyDataSetChanged();


                    // A page shorter than Constant.pagenumber turns pull-to-load off, while the
                    // request size comes from Constant.pagesize; if the threshold were 10, a reply
                    // of 7 rows stops further load-more until a later full page turns it back on.
                    if (list.size() < Constant.pagenumber) {
                        listView.setPullLoadEnable(false);
                    } else {
                        listView.setPullLoadEnable(true);

                    }
                } else {
                    // A false state is handled as a failure, so the server's message is not shown
                    // and paging is rolled back the same way.
                    onFailed(null);
                }
            }

            @Override
            public void onFailed(String result) {
                //listview停止刷新和加载
                if (pageNumber == 1) {
                    listView.stopRefresh();
                } else {
                    // Rolling back keeps pageNumber on the last page actually loaded: a load-more
                    // for page 3 that fails returns it to 2, so the next load-more asks for page 3
                    // again.
                    pageNumber = pageNumber - 1;
                    listView.stopLoadMore();
                }
                // The toast always shows the generic failed string; the result text passed in is
                // not displayed.
                displayToast(getResources().getString(R.string.failed));
                dismisProgressDialog();
            }
        };

        volleyUtil.getJsonObjectData(Constant.getOrderList, setParameters(), volleyJsonObjectCallback);
    }

    private JSONObject setParameters() {
        UserInfoEntity mUserInfoEntity = BaseApplication.getUserInfoEntity();
        JSONObject json = new JSONObject();
        try {
            // pageindex is sent as a string, and the same fixed payStatus and empty orderStatus go
            // with every page so refresh and load-more page through one query.
            json.put("pageindex", String.valueOf(pageNumber));
            json.put("pagesize", Constant.pagesize);
            json.put("payStatus", "2");
            json.put("orderStatus", "");
            json.put("userId", mUserInfoEntity.getId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

}
