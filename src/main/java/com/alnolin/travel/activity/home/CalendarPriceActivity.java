/*
 * Shows this month and the next as calendars carrying price and remaining stock, and returns one
 * picked day to the caller. onCreate runs initView first, which sets up the date formats, today's
 * string and the container. getData then reads inday, index and the price maps from the launching
 * intent and builds the calendars in init. An accepted tap sends the day and the unchanged index
 * back with RESULT_OK, while the back button returns code 0 instead.
 */
package com.alnolin.travel.activity.home;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alnolin.newui.calendar.MyCalendar2;
import com.alnolin.travel.activity.R;
import com.alnolin.travel.application.BaseActivity;
import com.alnolin.travel.entity.SerializableMap;
import com.alnolin.travel.views.font.TTextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * 日历选择（带价格和余量）
 */
public class CalendarPriceActivity extends BaseActivity
        implements MyCalendar2.OnDaySelectListener{
    private LinearLayout ll;
    private String inday,nowday;
    private Intent intent;
    private Date date;
    /**
     * This is 86,400,000 ms, so dividing a millisecond gap by it gives the whole days used for the
     * 30-day limit.
     */
    private long nd = 1000 * 24 * 60 * 60; // 一天的毫秒数
    private SimpleDateFormat simpleDateFormat;
    private SimpleDateFormat sd1;
    /**
     * Both maps are keyed by the same day strings the calendar reports. A remaining value of "" is
     * not treated as zero, so such days stay selectable.
     */
    private Map<String, String> priceMap, priceMapRemain;//价格集合
    /**
     * Holds only the calendar created last in init, since the loop reassigns it for each month.
     */
    private MyCalendar2 c1;
    private int position=-1;// 进入本页面时传入的索引，选择后原样返回

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cal_main);
        initView();
        getData();
    }

    @Override
    public void initView() {
        simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        nowday=simpleDateFormat.format(new Date());//当前日期
        sd1 = new SimpleDateFormat("yyyy");
        ll = (LinearLayout) findViewById(R.id.ll);

        TTextView tvtitle = (TTextView) findViewById(R.id.txtTitle);
        ImageButton backbtn = (ImageButton) findViewById(R.id.imgbtn_back);
        tvtitle.setText("选择日期");
        backbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(0, intent);
                finish();
            }
        });
    }

    @Override
    public void getData() {
        intent = getIntent();
        inday = intent.getStringExtra("inday");
        position =intent.getIntExtra("index",-1);
        // The launching intent must carry a "pricemap" extra of type SerializableMap, and both
        // maps are taken from it.
        SerializableMap serializableMap = (SerializableMap) intent.getExtras().get("pricemap");
        priceMap = serializableMap.getMap();
        priceMapRemain = serializableMap.getMapRemain();
        init();
    }

    private void init() {
        List<String> listDate = getDateList();
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        for (int i = 0; i < listDate.size(); i++) {
            c1 = new MyCalendar2(this, "", "",priceMap,priceMapRemain);
            c1.setLayoutParams(params);
            Date date = null;
            try {
                // A failed parse is only logged and leaves date null for that month's widget.
                date = simpleDateFormat.parse(listDate.get(i));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            c1.setInDay(inday);
            c1.setTheDay(date);
            c1.setOnDaySelectListener(this);
            ll.addView(c1);
        }
    }

    @Override
    public void onDaySelectListener(View view, String day) {

        TextView textDayView = (TextView) view.findViewById(R.id.tv_calendar_day);
        TextView textView = (TextView) view.findViewById(R.id.tv_calendar);
        try {
            // 只能选择今天起30天内、有价格且余量不为0的日期
            if (simpleDateFormat.parse(day).getTime() < simpleDateFormat.parse(nowday).getTime()
                    || (simpleDateFormat.parse(day).getTime() - simpleDateFormat.parse(nowday).getTime()) / nd > 30
                    || !priceMap.containsKey(day)
                    || (!priceMapRemain.get(day).equals("") && Integer.parseInt(priceMapRemain.get(day)) == 0)) {
                // Rejected taps are ignored with no message. For example, a day exactly 30 days
                // after today gives 30 and passes, 31 days gives 31 and is rejected, and a
                // remaining value of "0" is rejected.
                return;
            } else {
                // Clears the previous in-day highlight on c1 before the tapped cell is
                // highlighted.
                c1.viewIn.setBackgroundColor(Color.WHITE);
                ((TextView) c1.viewIn.findViewById(R.id.tv_calendar_day))
                        .setTextColor(Color.BLACK);

                view.setBackgroundColor(getResources().getColor(R.color.word_eb30));
                textView.setTextColor(getResources().getColor(R.color.white));
                textDayView.setTextColor(Color.WHITE);
                inday = day;
            }
            intent.putExtra("inday", inday);
            // position goes back unchanged, or as -1 when the caller passed no index.
            intent.putExtra("index", position);
            setResult(RESULT_OK, intent);
            finish();
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }


    /**
     * Builds first-of-month strings for this month and the next, using unpadded month numbers and
     * the current year. In month 12 the second entry is "yyyy-13-01", which SimpleDateFormat's
     * default lenient parse in init rolls over to January of the next year.
     */
    public List<String> getDateList() {
        List<String> list = new ArrayList<String>();
        int m, month;
        Date date = new Date();
        m = date.getMonth() + 1;
        String yy = sd1.format(date);
        for (int j = 0; j < 2; j++) {
            month = m + j;
            list.add(yy + "-" + month + "-01");
        }
        return list;
    }
}
