/*
 * Shows a pull-to-refresh, load-more list with the title 延安颂, backed by YananSongAdapter over
 * dataList. Refreshing stamps the current time on the list, resets pageNumber to 1 and calls
 * getData; loading more raises pageNumber by one and calls getData. Tapping a row opens
 * RaiderDetailActivity with that item's id.
 */
package com.alnolin.travel.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;

import com.alnolin.newui.hzwlistview.xlist.XListView;
import com.alnolin.travel.activity.R;
import com.alnolin.travel.adapter.YananSongAdapter;
import com.alnolin.travel.application.BaseActivity;
import com.alnolin.travel.entity.NovelEntity;
import com.alnolin.travel.entity.YananSongEntity;
import com.alnolin.travel.utils.DateUtil;
import com.alnolin.travel.views.font.TTextView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class YananSongActivity extends BaseActivity {

    //adapter
    private YananSongAdapter adapter = null;
    //XlistView
    private XListView listview = null;
    private ImageButton imgbtnBack;
    private TTextView txtTitle;
    /**
     * Page that getData is to request; starts at 1, goes back to 1 on refresh and goes up by one
     * on each load-more.
     */
    private int pageNumber = 1;
    private List<YananSongEntity> dataList = null ;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yanansong);
        initView();
        // Runs before getData so the list, its listener and the adapter exist before any data is
        // requested.
        setListView();
        getData();
    }

    @Override
    public void initView() {
        imgbtnBack = (ImageButton) findViewById(R.id.imgbtn_back);
        txtTitle = (TTextView) findViewById(R.id.txtTitle);
        imgbtnBack.setVisibility(View.VISIBLE);
        txtTitle.setText("延安颂");
        imgbtnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void setListView(){
        listview = (XListView) findViewById(R.id.song_listview);
        listview.setPullLoadEnable(true);
        listview.setPullRefreshEnable(true);
        listview.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                listview.setRefreshTime(DateUtil.getDateTimeString(new Date()));
                pageNumber = 1;
                getData();
            }

            @Override
            public void onLoadMore() {
                pageNumber++;
                getData();
            }
        });

        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Subtracts one because the list's header row is counted in the click position, so
                // the first data row arrives as 1.
                NovelEntity entity = (NovelEntity) adapter.getItem(position-1);

                Intent intent = new Intent(YananSongActivity.this,RaiderDetailActivity.class);
                intent.putExtra("id",entity.getId());
                startActivity(intent);
            }
        });
        // The adapter is created once over this list here; later pages are expected to go into the
        // same list.
        dataList = new ArrayList<YananSongEntity>();
        adapter = new YananSongAdapter(this,dataList);
        listview.setAdapter(adapter);
    }


    @Override
    public void getData() {

    }
}
