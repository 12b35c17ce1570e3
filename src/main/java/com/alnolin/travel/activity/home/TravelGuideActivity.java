/*
 * Shows a list of travel tips with pull-to-refresh and pull-to-load-more, and opens
 * RaiderDetailActivity with the tapped item's id. One list instance is shared by the adapter and
 * the reply callback, and pageNumber decides whether a reply replaces the list or is appended to
 * it. setListView must run before getData, since the callback uses listView, dataList and adapter.
 * A refresh resets pageNumber to 1 and load-more increments it before getData runs.
 */
package com.alnolin.travel.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;

import com.android.volley.toolbox.VolleyUtil;
import com.alnolin.newui.hzwlistview.xlist.XListView;
import com.alnolin.travel.activity.R;
import com.alnolin.travel.adapter.TraveGuidAdapter;
import com.alnolin.travel.application.BaseActivity;
import com.alnolin.travel.constant.Constant;
import com.alnolin.travel.entity.NovelEntity;
import com.alnolin.travel.utils.DateUtil;
import com.alnolin.travel.utils.JsonParse;
import com.alnolin.travel.utils.Utils;
import com.alnolin.travel.views.font.TextView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class TravelGuideActivity extends BaseActivity {
    private ImageButton imgbtnGuideBack = null;
    private TextView edtGuideSearch = null;

    /**
     * Pages count from 1; the callbacks compare against 1 to tell a refresh from a load-more.
     */
    private int pageNumber = 1;
    //ListView
    private List<NovelEntity> dataList = null;
    private TraveGuidAdapter adapter = null;
    private XListView listView = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_travelguide);
        initView();
        setListView();
        getData();
    }

    @Override
    public void initView() {
        imgbtnGuideBack = (ImageButton) findViewById(R.id.imgbtn_guide_back);
        edtGuideSearch = (TextView) findViewById(R.id.edt_guide_search);
        //onclik
        imgbtnGuideBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TravelGuideActivity.this.finish();
            }
        });
    }

    private void setListView() {
        listView = (XListView) findViewById(R.id.guide_listview);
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
                // Incrementing before getData makes the callback see a page above 1 and append
                // instead of clearing.
                pageNumber++;
                getData();
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The tapped position is reduced by one before reading the adapter, so list
                // position 1 maps to adapter item 0.
                NovelEntity entity = (NovelEntity) adapter.getItem(i - 1);
                Intent detail = new Intent(TravelGuideActivity.this, RaiderDetailActivity.class);
                detail.putExtra("id", entity.getId());
                startActivity(detail);
            }
        });
        dataList = new ArrayList<NovelEntity>();
        adapter = new TraveGuidAdapter(TravelGuideActivity.this, dataList);
        listView.setAdapter(adapter);
    }

    @Override
    public void getData() {
        // Nothing happens, not even the progress dialog, when Utils.isNetWorking reports no
        // connection.
        if (Utils.isNetWorking(TravelGuideActivity.this)) {
            showProgressDialog(null);
            VolleyUtil volleyUtil = new VolleyUtil(TravelGuideActivity.this);
            VolleyUtil.VolleyJsonObjectCallback callback = new VolleyUtil.VolleyJsonObjectCallback() {
                @Override
                public void onSuccess(JSONObject jsonObject) {
                    dismisProgressDialog();
                    if (JsonParse.getState(jsonObject)) {
                        List<NovelEntity> list = JsonParse.getTravelTipsList(jsonObject);
                        // Page 1 clears the list so a refresh replaces it; a later page first
                        // selects the last existing row (index 9 of 10 rows) and then appends.
                        if (pageNumber == 1) {
                            dataList.clear();
                            listView.stopRefresh();
                        } else {
                            listView.setSelection(dataList.size() - 1);
                            listView.stopLoadMore();
                        }
                        dataList.addAll(list);
                        adapter.notifyDataSetChanged();
                        // A short page means no more data: with a page size of 10, a reply of 7
                        // items turns load-more off, while 10 items keep it on.
                        if (list.size() < Integer.parseInt(Constant.pagesize)) {
                            listView.setPullLoadEnable(false);
                        } else {
                            listView.setPullLoadEnable(true);
                        }
                    }
                }

                @Override
                public void onFailed(String result) {
                    // On failure the indicator matching the current page is stopped, and the list
                    // is left as it was.
                    if (pageNumber == 1) {
                        listView.stopRefresh();
                    } else {
                        listView.stopLoadMore();
                    }
                    dismisProgressDialog();
                }
            };
        }
    }

    /**
     * Builds the paging body: "pagesize" from Constant.pagenumber, "pageindex" from the current
     * pageNumber, and an empty "title".
     */
    private JSONObject setParameters() {
        JSONObject json = new JSONObject();
        try {
            json.put("pagesize", Constant.pagenumber);
            json.put("pageindex", pageNumber);
            json.put("title", "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }
}
