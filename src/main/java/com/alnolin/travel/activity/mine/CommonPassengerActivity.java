/*
 * Lists the user's frequent travellers in a pull-to-refresh XListView and opens
 * AppendPassengerActivity to add one. initView builds the adapter on the same datalist object, so
 * getData only has to change that list and call notifyDataSetChanged. Each getData call appends
 * five blank CommonPassengerEntity rows, then uses the list size to choose between the list and
 * the empty-state layout.
 */
package com.alnolin.travel.activity.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.alnolin.newui.hzwlistview.xlist.XListView;
import com.alnolin.travel.activity.R;
import com.alnolin.travel.adapter.CommonPassengerAdapter;
import com.alnolin.travel.application.BaseActivity;
import com.alnolin.travel.entity.CommonPassengerEntity;
import com.alnolin.travel.utils.DateUtil;
import com.alnolin.travel.views.font.TTextView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CommonPassengerActivity extends BaseActivity implements View.OnClickListener {

    private XListView listView = null;
    private ImageButton imgbtnBack;
    private TTextView txtTitle;
    private LinearLayout layoutCommonpassengerAdd;

    private CommonPassengerAdapter adapter;
    private List<CommonPassengerEntity> datalist;
    /**
     * pageNumber is reset to 1 on pull-to-refresh and incremented on load-more. Both paths then
     * call getData.
     */
    private int pageNumber = 1;
    private LinearLayout ly_listview;
    private RelativeLayout relativeNophoto;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_commonpassenger);
        initView();
        getData();

    }

    @Override
    public void initView() {
        listView = (XListView) findViewById(R.id.passenger_listview);

        imgbtnBack = (ImageButton) findViewById(R.id.imgbtn_back);
        txtTitle = (TTextView) findViewById(R.id.txtTitle);
        layoutCommonpassengerAdd= (LinearLayout) findViewById(R.id.layout_commonpassenger_add);
        ly_listview = (LinearLayout) findViewById(R.id.ly_listview);
        relativeNophoto = (RelativeLayout) findViewById(R.id.relative_nophoto);

        imgbtnBack.setVisibility(View.VISIBLE);
        imgbtnBack.setOnClickListener(this);
        txtTitle.setText("常用旅客");
        // The empty-state layout starts visible and stays so only until getData runs, which hides
        // it whenever datalist holds rows.
        relativeNophoto.setVisibility(View.VISIBLE);
        layoutCommonpassengerAdd.setOnClickListener(this);


        // datalist must exist before the adapter is built, because the adapter receives this same
        // list and getData adds to it in place.
        datalist = new ArrayList<>();
        adapter = new CommonPassengerAdapter(CommonPassengerActivity.this,
                datalist);
        listView.setAdapter(adapter);

        listView.setPullLoadEnable(true);
        listView.setPullRefreshEnable(true);
        listView.setXListViewListener(new XListView.IXListViewListener() {

            @Override
            public void onRefresh() {
                listView.setRefreshTime(DateUtil.getDateTimeString(new Date()));
                pageNumber = 1;
                // getData does not clear datalist, so a refresh adds five rows to those already
                // shown instead of replacing them. For example, after onCreate and one refresh the
                // list has 10 rows.
                getData();
                // stopRefresh and stopLoadMore are called right after getData returns because
                // getData fills the list synchronously.
                listView.stopRefresh();
            }

            @Override
            public void onLoadMore() {
                pageNumber++;
                getData();
                listView.stopLoadMore();

            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }
        });

    }

    @Override
    public void getData() {
        for (int i = 0; i < 5; i++) {
            CommonPassengerEntity commonPassengerEntity = new CommonPassengerEntity();
            datalist.add(commonPassengerEntity);

        }
        adapter.notifyDataSetChanged();
        // Five rows are always added just before this check, so it always takes the list branch.
        if (datalist.size() > 0) {
            relativeNophoto.setVisibility(View.GONE);
            ly_listview.setVisibility(View.VISIBLE);
        } else {
            relativeNophoto.setVisibility(View.VISIBLE);
            ly_listview.setVisibility(View.GONE);
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.layout_commonpassenger_add:
                openNewActivity(AppendPassengerActivity.class);
                break;
            case R.id.imgbtn_back:
                finish();
                break;
        }
    }
}
