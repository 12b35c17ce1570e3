/*
 * Shows the per-day price breakdown for a room booking. initView reads the RoomEntity, the room
 * count and the total text from the Intent. getData, which runs after it from onCreate, then adds
 * one row per price-list entry showing the date and the nightly price times the count. The total
 * is shown exactly as it was passed in and is not recomputed here.
 */
package com.alnolin.travel.activity.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.alnolin.travel.activity.R;
import com.alnolin.travel.application.BaseActivity;
import com.alnolin.travel.entity.RoomEntity;
import com.alnolin.travel.views.font.TTextView;
import com.alnolin.travel.views.font.TextView;

import java.text.SimpleDateFormat;
import java.util.Map;

public class RoomlMingXiActity extends BaseActivity implements View.OnClickListener{
    private ImageButton imgbtnBack;
    private TTextView txtTitle;
    private String titletxt = "";
    private SimpleDateFormat simpleDateFormat;
    private LinearLayout ly_mingxi;
    private TextView tv_sumprice;
    private RoomEntity entity;
    private String roomnum;
    private String sumprice;
    private Intent intent;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_room_mingxi);
        initView();
        getData();
    }
    @Override
    public void initView() {
        // The extras are read before getData builds its rows from them.
        intent = getIntent();
        entity = (RoomEntity) intent.getSerializableExtra("entity");
        roomnum = intent.getStringExtra("roomnum");
        sumprice = intent.getStringExtra("sumprice");
        simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        imgbtnBack = (ImageButton)findViewById(R.id.imgbtn_back);
        txtTitle = (TTextView)findViewById(R.id.txtTitle);
        imgbtnBack.setVisibility(View.VISIBLE);
        txtTitle.setText("每日明细");
        ly_mingxi = (LinearLayout)findViewById(R.id.ly_mingxi);
        tv_sumprice = (TextView)findViewById(R.id.tv_sumprice);
        imgbtnBack.setOnClickListener(this);
    }
    @Override
    public void getData() {
        // Row order follows the iteration order of the entity's price map, and roomnum is the
        // passed string, shown as-is.
        for( Map.Entry<String, String> map : entity.getPriceList().entrySet() ){
            LayoutInflater li = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View item_view = li.inflate(R.layout.item_mingxi, null, false);
            TextView tv_date = (TextView)item_view.findViewById(R.id.tv_date);
            TextView tv_price = (TextView)item_view.findViewById(R.id.tv_price);
            tv_date.setText(map.getKey()+"：");
            tv_price.setText("¥"+map.getValue()+" x "+roomnum);
            ly_mingxi.addView(item_view);
        }
        // When launched from RoomOrderInfoActivity, this text is that screen's total label, so it
        // already carries the currency sign and any coupon deduction.
        tv_sumprice.setText(sumprice);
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
