/*
 * Shows one month as a grid of day cells, Sunday first, each labelled with a price and remaining
 * stock looked up by "yyyy-MM-dd" keys, with check-in and check-out days highlighted. setTheDay
 * picks the month and runs init, which builds the cell strings, inflates the layout once and binds
 * the adapter. The adapter greys past days, days more than 30 days ahead and days without a price,
 * and records the highlighted cells in static fields. A tap on a day cell becomes a "yyyy-MM-dd"
 * string passed to the registered listener. The context, maps and highlight fields are static, so
 * every instance shares them.
 */
package com.alnolin.newui.calendar;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alnolin.newui.R;
import com.alnolin.travel.views.MyGridView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 *
 * 带价格和余量的日历 2
 */

public class MyCalendar2 extends LinearLayout {

    /**
     * Static because the static adapter inflates its cells with it; each constructor overwrites
     * it, so the last calendar created wins.
     */
    private static Context context = null;
    private Date theInDay;
    private TextView header;
    private MyGridView gv;
    private calendarGridViewAdapter gridViewAdapter;
    private List<String> gvList;
    private View view;
    private OnDaySelectListener callBack;
    // 外部设置的入住日期
    private String inday = "";
    // 外部设置的离店日期
    private String outday = "";
    public static String indaytext = "";
    public static String outdaytext = "";
    /**
     * Prices keyed by "yyyy-MM-dd"; shared by all instances and captured by the adapter when it is
     * created.
     */
    public static Map<String, String> map;
    /**
     * viewIn, viewOut, positionIn and positionOut are written by getView whenever the check-in or
     * check-out cell is bound; the positions hold the day-of-month text, not adapter positions.
     */
    public static View viewIn;
    public static View viewOut;
    public static String positionIn;
    public static String positionOut;

    /**
     * Remaining stock keyed by "yyyy-MM-dd"; a null or empty value hides the stock label for that
     * day.
     */
    public static Map<String, String> mapRemain;
    private String[] strlist;

    public void setInDay(String inday) {
        this.inday = inday;
    }

    public void setOutDay(String outday) {
        this.outday = outday;
    }

    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMM");

    /**
     * Leaves map and mapRemain as whatever the statics already hold; getView reads both without
     * null checks, so they must be set before setTheDay.
     */
    public MyCalendar2(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    /**
     * i and o go into the shared static fields; o is later shown in place of the price on the
     * check-out cell.
     */
    public MyCalendar2(final Context context, final String i, final String o, Map<String, String> m, Map<String, String> mRemain) {
        super(context);
        this.context = context;
        indaytext = i;
        outdaytext = o;
        map = m;
        mapRemain = mRemain;
    }

    // 日历插件入口
    public void setTheDay(Date dateIn) {
        // 设置入住日期
        theInDay = dateIn;
        // Call setInDay and setOutDay before the first setTheDay, because the adapter copies inday
        // and outday only when it is created.
        init();
    }

    private void init() {
        // 在gv中的数据只包含 年月和日期
        gvList = new ArrayList<String>();
        // Moving to day 1 lets DAY_OF_WEEK give the weekday the month starts on, which sets the
        // number of leading blanks.
        final Calendar cal = Calendar.getInstance();
        cal.setTime(theInDay);
        cal.set(Calendar.DATE, 1);
        // 本月第一天前需要空几格
        int tempSum = countNeedHowMuchEmpety(cal);
        // 只显示当月有的天数
        int dayNumInMonth = getDayNumInMonth(cal);
        // 放入本月第一天前的空格 和 本月所有天
        String YM = cal.get(Calendar.YEAR) + "-" + getMonth(cal.get(Calendar.MONTH) + 1);
        nowday = dateFormat2.format(new Date());
        // YM is "yyyy-MM" with a zero-padded month, so a cell "yyyy-MM,7" later yields the key
        // "yyyy-MM-07" that matches the maps.
        setGvListData(tempSum, dayNumInMonth, YM);
        // 初始化setting中的Ui
        if (view == null) {
            // attachToRoot is true, so the layout is added to this view once; later setTheDay
            // calls reuse header and gv.
            view = LayoutInflater.from(context).inflate(R.layout.comm_calendar, this, true);
            header = (TextView) view.findViewById(R.id.header);
            gv = (MyGridView) view.findViewById(R.id.gv_calendar);
        }
        header.setText(cal.get(Calendar.YEAR) + "年" + (cal.get(Calendar.MONTH) + 1) + "月");
        // 绑定数据
        if (gridViewAdapter == null) {
            // The adapter keeps the list, inday, outday and both maps it is given here.
            gridViewAdapter = new calendarGridViewAdapter(gvList, inday, outday,
                    map, mapRemain);
            gv.setAdapter(gridViewAdapter);
        } else {
            // 改变数据集
            gridViewAdapter.notifyDataSetChanged();
        }

        // Set on every init, replacing the previous listener.
        gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                String[] date = ((String) parent.getAdapter().getItem(position)).split(",");
                // Blank cells split into [" ", " "], so this skips them; day cells pad the day,
                // e.g. "yyyy-MM,5" becomes "yyyy-MM-05".
                if (!" ".equals(date[1])) {
                    String day;
                    if (Integer.parseInt(date[1]) < 10) {
                        day = "0" + date[1];
                    } else {
                        day = date[1];
                    }
                    String choiceDay = date[0] + "-" + day;
                    // 回调点中的时间
                    if (callBack != null)
                        callBack.onDaySelectListener(view, choiceDay);
                }

            }
        });

    }

    /*
     * 设置在gv本月有的天数的加载，也的就是月份变化的时候，数据源的改变
     */
    private void setGvListData(int tempSum, int dayNumInMonth, String YM) {
        // 清数据源
        gvList.clear();
        // 放入本月第一天前的空格
        for (int i = 0; i < tempSum; i++) {
            // " , " splits into two strings of one space each, which both the click handler and
            // getView treat as a blank cell.
            gvList.add(" , ");
        }
        // 放入本月所有天
        for (int j = 1; j <= dayNumInMonth; j++)
            gvList.add(YM + "," + String.valueOf(j));
    }

    // 月份补零
    private String getMonth(int month) {
        String mon;
        if (month < 10)
            mon = "0" + month;
        else
            mon = "" + month;
        return mon;
    }

    // 返回当月的天数
    private int getDayNumInMonth(Calendar cal) {
        // Gives 28 to 31 and follows leap years, e.g. 29 for February in a leap year.
        return cal.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    // 本月第一天前空几格
    private int countNeedHowMuchEmpety(Calendar cal) {
        // DAY_OF_WEEK is 1 for Sunday, so a month starting on Wednesday (4) gets 3 blanks for
        // Sunday to Tuesday.
        int firstDayInWeek = cal.get(Calendar.DAY_OF_WEEK) - 1;
        return firstDayInWeek;
    }

    /**
     * Set again on each init, so "today" advances while the process keeps running.
     */
    private static String nowday = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    static private SimpleDateFormat dateFormat2 = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Milliseconds in one day, 86,400,000, which fits in an int before widening; used to turn date
     * differences into days.
     */
    static long nd = 1000 * 24 * 60 * 60;

    /**
     * Binds cell strings to views, styling each day from the price and stock maps, today, the
     * check-in and check-out days, and the 30-day window.
     */
    static class calendarGridViewAdapter extends BaseAdapter {

        List<String> gvList;
        String inday;
        String outday;

        Map<String, String> map;
        Map<String, String> mapRemain;

        public calendarGridViewAdapter(List<String> gvList, String inday, String outday, Map<String, String> map, Map<String, String> mapRemain) {
            this.gvList = gvList;
            this.inday = inday;
            this.outday = outday;
            this.map = map;
            this.mapRemain = mapRemain;
        }

        @Override
        public int getCount() {
            return gvList.size();
        }

        @Override
        public String getItem(int position) {
            return gvList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            GrideViewHolder holder;
            String day;
            if (view == null) {
                holder = new GrideViewHolder();
                view = View.inflate(context, R.layout.common_calendar_gridview_item, null);
                holder.tv = (TextView) view.findViewById(R.id.tv_calendar);
                holder.tvDay = (TextView) view.findViewById(R.id.tv_calendar_day);
                holder.tvRemain = (TextView) view.findViewById(R.id.tv_remain);
                // The default color, px size and background are saved once per view so that each
                // later bind can undo styling left by the previous day.
                holder.dayColors = holder.tvDay.getTextColors();
                holder.daySize = holder.tvDay.getTextSize();
                holder.background = view.getBackground();
                view.setTag(holder);
            } else {
                holder = (GrideViewHolder) view.getTag();
            }
            // A recycled view may still carry the today, highlight or grey styling, so every style
            // is reset before this cell is styled.
            holder.tv.setTextColor(Color.parseColor("#eb3027"));
            holder.tv.setText("");
            holder.tvRemain.setText("");
            holder.tvDay.setTextColor(holder.dayColors);
            holder.tvDay.setTextSize(TypedValue.COMPLEX_UNIT_PX, holder.daySize);
            view.setBackgroundDrawable(holder.background);
            String[] date = getItem(i).split(",");
            holder.tvDay.setText(date[1]);

            // 周末的日期设置为绿色
            if ((i + 1) % 7 == 0 || i % 7 == 0) {
                // With Sunday-first rows, i % 7 of 0 or 6 is the Sunday or Saturday column; blank
                // cells there also get the color but show no text.
                holder.tvDay.setTextColor(Color.parseColor("#339900"));
            }
            
            // 将i的日期 － 当天日期，如果>30 则设置为灰色，如果map里没有这天的数据也将其置为灰色
            if (!date[1].equals(" ")) {
                if (Integer.parseInt(date[1]) < 10) {
                    day = "0" + date[1];
                } else {
                    day = date[1];
                }
                // 本月的
                String monday = date[0] + "-" + day;
                // 如果是今天的
                if (monday.equals(nowday)) {
                    // setTextSize(15) is in sp, while the reset above restores the saved px size
                    // when the view is reused.
                    holder.tvDay.setTextColor(Color.parseColor("#FF6600"));
                    holder.tvDay.setTextSize(15);
                    holder.tvDay.setText("今天");
                    holder.tv.setTextColor(Color.parseColor("#eb3027"));
                }
                // 设置时间对应的价格
                if (map.containsKey(monday)) {
                    holder.tv.setText("¥" + map.get(monday));
                }
                //设置时间对应的剩余库存
                if (mapRemain.containsKey(monday)) {

                    // A key whose value is null or empty hides the label instead of showing "余"
                    // with nothing after it.
                    if (mapRemain.get(monday) == null || mapRemain.get(monday).equals("")) {
                        holder.tvRemain.setVisibility(View.INVISIBLE);

                    } else {
                        holder.tvRemain.setVisibility(View.VISIBLE);
                        holder.tvRemain.setText("余" + mapRemain.get(monday));
                    }


                }

                // 入住日期的形势
                if (!"".equals(inday) && monday.equals(inday)) {
                    // 修改颜色
                    view.setBackgroundColor(Color.parseColor("#eb3027"));
                    // If check-in is also today, the "今天" label is kept; otherwise the day number
                    // is restored.
                    holder.tvDay.setTextColor(Color.WHITE);
                    if (!holder.tvDay.getText().equals("今天")) {
                        holder.tvDay.setText(date[1]);
                    }
                    holder.tv.setTextColor(Color.WHITE);
                    // Stores the last view bound as check-in, so code outside can reach the
                    // highlighted cell.
                    viewIn = view;
                    positionIn = date[1];

                }
                // 离开日期的形势
                if (!"".equals(outday) && monday.equals(outday)) {
                    // 修改颜色
                    view.setBackgroundColor(Color.parseColor("#eb3027"));
                    holder.tvDay.setTextColor(Color.WHITE);
                    // Check-out always shows the number, even on today, and its price slot shows
                    // outdaytext instead of the price.
                    holder.tvDay.setText(date[1]);
                    holder.tv.setText(outdaytext);

                    viewOut = view;
                    positionOut = date[1];

                }
                // These checks run after the highlight styling, so a check-in or check-out day
                // that is past, unpriced or beyond 30 days gets grey text over the white.
                try {
                    // 如果时间是过去的
                    if (dateFormat2.parse(monday).getTime() < dateFormat2.parse(nowday).getTime()) {
                        holder.tvDay.setTextColor(Color.parseColor("#999999"));
                    }
                    // 如果时间大于30天以后的
                    if ((dateFormat2.parse(monday).getTime() - dateFormat2.parse(nowday).getTime()) / nd > 30) {
                        holder.tvDay.setTextColor(Color.parseColor("#999999"));
                    }
                    // 如果map（后台给的）里没有这天
                    if (!map.containsKey(monday)) {
                        holder.tvDay.setTextColor(Color.parseColor("#999999"));
                    }

                } catch (ParseException e) {
                    // Only malformed day strings reach here; the error is logged and the colors
                    // set so far are kept.
                    e.printStackTrace();
                }

            }

            // 最终返回完整的convertView
            return view;
        }

    }

    /**
     * Per-cell views plus the default color, size and background captured at inflation, used to
     * reset recycled cells.
     */
    static class GrideViewHolder {
        TextView tv;
        TextView tvDay;
        TextView tvRemain;
        ColorStateList dayColors;
        float daySize;
        Drawable background;
    }

    /**
     * Replaces any earlier listener; with null, taps are ignored.
     */
    public void setOnDaySelectListener(OnDaySelectListener o) {
        callBack = o;
    }

    /**
     * 提供能够选中天数并且改变数据的接口
     */
    public interface OnDaySelectListener {
        /**
         * day is "yyyy-MM-dd" with a zero-padded month and day; view is the tapped cell.
         */
        void onDaySelectListener(View view, String day);
    }
}
