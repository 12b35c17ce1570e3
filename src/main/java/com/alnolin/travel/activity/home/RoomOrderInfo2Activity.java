/*
 * Builds the booking form for one room passed in the starting intent, lets the user pick a room
 * count, guest names, stay dates, a coupon and an arrival time, then posts the order. onCreate
 * runs initView, which reads the extras and wires the views, then getData, which fills the labels
 * and computes the first total. The pre-coupon total lives in price and is rebuilt by the same
 * loop in three places: at start, when the room count changes, and when new dates bring a new
 * price list. Child screens return through onActivityResult, with request code 0 for dates and 2
 * for coupons.
 */
package com.alnolin.travel.activity.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.android.volley.toolbox.VolleyUtil;
import com.alnolin.travel.activity.CalendarActivity;
import com.alnolin.travel.activity.LoginActivity;
import com.alnolin.travel.activity.R;
import com.alnolin.travel.application.BaseActivity;
import com.alnolin.travel.application.BaseApplication;
import com.alnolin.travel.constant.Constant;
import com.alnolin.travel.dialog.TimePickerDialog;
import com.alnolin.travel.entity.RoomEntity;
import com.alnolin.travel.utils.DateUtil;
import com.alnolin.travel.utils.JsonParse;
import com.alnolin.travel.utils.Utils;
import com.alnolin.travel.views.font.EditText;
import com.alnolin.travel.views.font.TTextView;
import com.alnolin.travel.views.font.TextView;
import com.alnolin.travel.views.itemview.AddSubtractView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RoomOrderInfo2Activity extends BaseActivity implements View.OnClickListener {
    private ImageButton imgBack = null;
    private TTextView txtTitle = null;
    private TTextView tv_room_title;
    private LinearLayout layout_num;
    /**
     * Last count reported by the stepper, starting at 1 to match the stepper's initial value;
     * onNumChange compares against it to add or remove a guest row, and it multiplies every
     * nightly price and is sent as buynum.
     */
    public int roomnum = 1;
    private TTextView tv_room_price;
    private TextView tv_room_date;
    private TextView tv_breakfast;
    private TextView tv_mrmx;
    private LinearLayout ly_add_person;
    private TextView tv_phone;
    private TextView tv_late;
    private TextView tv_alert;
    private LinearLayout ly_modifydate;
    private TextView ly_scenery_ydxz;
    private CheckBox display_notice_checkBox;
    private TextView tv_ticket_totalprice;
    private LinearLayout btn_order_submit;
    private EditText edit_ticket_person;
    private AddSubtractView addSubtractView = null;
    /**
     * Same yyyy-MM-dd form as the keys of the room's price list, so a default check-in date can be
     * used to look up its nightly price.
     */
    private SimpleDateFormat simpleDateFormat;
    private RoomEntity entity;
    private Intent intent;
    /**
     * Nights between the check-in and check-out strings as DateUtil.daysOf2Day computes them; the
     * totals here come from summing the price list instead.
     */
    private int daynum = 1;
    /**
     * Stays empty until the coupon screen returns one, and is sent as userCouponId either way.
     */
    private String coupon_id = "";
    /**
     * Check-in date string, yyyy-MM-dd; when the intent has none, getData sets it to today and
     * outday to tomorrow.
     */
    private String inday = "";
    private String outday = "";
    private LinearLayout ly_yhj;
    private TextView tv_yhjname;
    /**
     * Coupon amount as text, null until the coupon screen returns; it is parsed and subtracted
     * only for the displayed total, never stored into price.
     */
    private String coupon_price;
    /**
     * Total before any coupon, rounded to cents; also passed as text to the coupon screen.
     */
    private float price = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_roomorderinfo);
        // initView must run first because getData reads entity, inday and simpleDateFormat, which
        // initView sets.
        initView();
        getData();
    }

    @Override
    public void initView() {
        intent = getIntent();
        inday = intent.getStringExtra("inday");
        outday = intent.getStringExtra("outday");
        simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        // Every later method reads the room from this extra, including its id, name and
        // date-to-price map.
        entity = (RoomEntity) intent.getSerializableExtra("entity");
        txtTitle = (TTextView) findViewById(R.id.txtTitle);
        imgBack = (ImageButton) findViewById(R.id.imgbtn_back);
        txtTitle.setText("订单信息");
        imgBack.setVisibility(View.VISIBLE);
        imgBack.setOnClickListener(this);
        tv_room_title = (TTextView) findViewById(R.id.tv_room_title);
        tv_room_price = (TTextView) findViewById(R.id.tv_room_price);
        tv_room_date = (TextView) findViewById(R.id.tv_room_date);
        tv_breakfast = (TextView) findViewById(R.id.tv_breakfast);
        tv_mrmx = (TextView) findViewById(R.id.tv_mrmx);
        layout_num = (LinearLayout) findViewById(R.id.layout_num);
        edit_ticket_person = (EditText) findViewById(R.id.edit_ticket_person);
        ly_add_person = (LinearLayout) findViewById(R.id.ly_add_person);
        tv_phone = (TextView) findViewById(R.id.tv_phone);
        tv_late = (TextView) findViewById(R.id.tv_late);
        tv_alert = (TextView) findViewById(R.id.tv_alert);
        ly_modifydate = (LinearLayout) findViewById(R.id.ly_modifydate);
        ly_scenery_ydxz = (TextView) findViewById(R.id.ly_scenery_ydxz);
        display_notice_checkBox = (CheckBox) findViewById(R.id.display_notice_checkBox);
        tv_ticket_totalprice = (TextView) findViewById(R.id.tv_ticket_totalprice);
        btn_order_submit = (LinearLayout) findViewById(R.id.btn_order_submit);
        ly_yhj = (LinearLayout) findViewById(R.id.ly_yhj);
        tv_yhjname = (TextView) findViewById(R.id.tv_yhjname);
        tv_mrmx.setOnClickListener(this);
        ly_scenery_ydxz.setOnClickListener(this);
        btn_order_submit.setOnClickListener(this);
        ly_modifydate.setOnClickListener(this);
        ly_yhj.setOnClickListener(this);
        // The stepper starts at 1, matching roomnum, so the first change is compared against the
        // right value.
        addSubtractView = new AddSubtractView(this, 1);
        layout_num.addView(addSubtractView);
        addSubtractView.setEditEnable(false);
        addSubtractView.setOnNumChangeListener(new AddSubtractView.OnNumChangeListener() {

            @Override
            public void onNumChange(int num) {
                // One row is added or removed per call, whatever the size of the change; a new row
                // is labelled with the new count, so going from 1 to 2 adds a row labelled with 2.
                if (num > roomnum) {
                    LayoutInflater inflater = (LayoutInflater) getSystemService(
                            Context.LAYOUT_INFLATER_SERVICE);
                    View view = inflater.inflate(R.layout.item_addperson, null, false);
                    TextView tv_personnum = (TextView) view.findViewById(R.id.tv_personnum);
                    tv_personnum.setText("入住人" + num + ":");
                    ly_add_person.addView(view);
                } else if (num < roomnum) {
                    ly_add_person.removeViewAt(ly_add_person.getChildCount() - 1);
                }
                // Updated before the sum so the loop multiplies by the new count.
                roomnum = num;
                float sum = 0;
                // Every entry in the price list is added, each times the room count; prices
                // "298.5" and "310" with 2 rooms give (298.5 + 310) × 2 = 1217.0.
                for (Map.Entry<String, String> entry : entity.getPriceList().entrySet()) {
                    int count = roomnum;
                    sum += Float.parseFloat(entry.getValue()) * count;
                }
                // The cast applies to the rounded long, so the division by 100 is a float
                // division: 1217.004 becomes 121700 and then 1217.0.
                sum = (float) Math.round(sum * 100) / 100;
                price = sum;
                // With a coupon of "20" chosen, a total of 1217.0 is shown as 1197.0; price itself
                // keeps 1217.0.
                tv_ticket_totalprice.setText("¥" + (coupon_price == null ? price : price - Float.parseFloat(coupon_price)));
            }
        });
    }

    @Override
    public void getData() {
        tv_room_title.setText(entity.getName());
        // Defaults are applied only when no check-in date came in: today and tomorrow, in the
        // price list's key format.
        if (inday == null) {
            inday = simpleDateFormat.format(new Date());
            Calendar cal = Calendar.getInstance();
            cal.setTime(new Date());
            cal.add(Calendar.DAY_OF_YEAR, 1);
            outday = simpleDateFormat.format(cal.getTime());
        }
        // The nightly price shown is the entry keyed by the check-in date string.
        tv_room_price.setText("¥" + entity.getPriceList().get(inday) + "/天");
        tv_room_date.setText(inday + "至" + outday);
        // Any value other than "0" is shown as including breakfast.
        if (entity.getIs_breakfast().equals("0")) {
            tv_breakfast.setText("不含早餐");
        } else {
            tv_breakfast.setText("含早餐");
        }
        daynum = Integer.parseInt(DateUtil.daysOf2Day(inday, outday)+"");
        // The contact phone is the logged-in user's mobile, the same value sent as linkPhone.
        tv_phone.setText(BaseApplication.getUserInfoEntity().getMobile());
        tv_late.setOnClickListener(this);
        tv_alert.setText("加床：请提前咨询酒店前台\n示例出行承诺到店无房赔付首晚");
        // Same sum as in onNumChange, but no coupon can be chosen yet, so the total is shown as
        // is.
        float sum = 0;
        for (Map.Entry<String, String> entry : entity.getPriceList().entrySet()) {
            int count = roomnum;
            sum += Float.parseFloat(entry.getValue()) * count;
        }
        sum = (float) Math.round(sum * 100) / 100;
        price = sum;
        tv_ticket_totalprice.setText("¥" + price);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
          case R.id.ly_yhj:
            Intent intent2 = new Intent(RoomOrderInfo2Activity.this, UseYhjListActivity.class);
            // The pre-coupon total goes to the coupon screen as text, with request code 2 matching
            // the branch in onActivityResult.
            intent2.putExtra("price", price + "");
            intent2.putExtra("goodsid", entity.getId());
            startActivityForResult(intent2, 2);
            break;
          case R.id.ly_modifydate:
            // The progress dialog stays up until onActivityResult dismisses it on return from the
            // calendar, whatever the result.
            showProgressDialog(null);
            Intent intento = new Intent();
            intento.setClass(RoomOrderInfo2Activity.this, CalendarActivity.class);
            intento.putExtra("inday", inday);
            intento.putExtra("outday", outday);
            startActivityForResult(intento, 0);
            break;
          case R.id.tv_mrmx:
            Intent intentm = new Intent(this, RoomlMingXiActity.class);
            // The detail screen gets the room count as text and the total exactly as it is
            // displayed, coupon already subtracted.
            intentm.putExtra("roomnum", roomnum + "");
            Bundle bun = new Bundle();
            bun.putSerializable("entity", entity);
            intentm.putExtras(bun);
            intentm.putExtra("sumprice", tv_ticket_totalprice.getText().toString());
            startActivity(intentm);
            break;
          case R.id.tv_late:
            TimePickerDialog dialog = new TimePickerDialog(this);
            dialog.show();
            // The chosen time becomes the label text, which setParams later sends as the order
            // remark.
            dialog.setOnClickListener(new TimePickerDialog.TimePickerCallBack() {

                @Override
                public void onClickListener(String date) {
                    tv_late.setText(date);
                }
            });
            break;
          case R.id.ly_scenery_ydxz:

            // The booking notice comes from the static entity on SceneryInfoActivity; when that is
            // null the tap does nothing.
            if (SceneryInfoActivity.entity == null) {
                break;
            }
            Intent intentins = new Intent(RoomOrderInfo2Activity.this, WebInfoActity.class);
            intentins.putExtra("title", "预定须知");
            intentins.putExtra("msg", SceneryInfoActivity.entity.getReserveNotice());
            startActivity(intentins);
            break;
          case R.id.imgbtn_back:
            finish();
            break;
          case R.id.btn_order_submit:
            // An empty mobile number is taken as not logged in, and the user is sent to the login
            // screen instead of submitting.
            if (Utils.isStringEmpty(BaseApplication.getUserInfoEntity().getMobile())) {
                displayToast("请您先登录");
                openNewActivity(LoginActivity.class);
                break;
            }
            // Each guest row needs a non-blank name; the first empty row stops the whole click
            // with a message built from that row's label.
            for (int i = 0; i < ly_add_person.getChildCount(); i++) {
                View view1 = ly_add_person.getChildAt(i);
                TextView tv = (TextView) view1.findViewById(R.id.tv_personnum);
                EditText et = (EditText) view1.findViewById(R.id.edit_ticket_person);
                if (et.getText().toString().trim().equals("")) {
                    displayToast(tv.getText() + "不能为空");
                    return;
                }
            }
            // The order is sent only when the notice checkbox is ticked.
            if (display_notice_checkBox.isChecked()) {
                submit();
            } else {
                displayToast("请阅读并接受《预订须知》");
            }
            break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Dismissed on every return, matching the dialog shown before the calendar opens.
        dismisProgressDialog();
        if (requestCode == 0) {
            if (resultCode == RESULT_OK) {
                String bdate = data.getStringExtra("inday");
                String adate = data.getStringExtra("outday");
                inday = bdate;
                outday = adate;
                tv_room_date.setText(bdate + "至" + adate);
                // New dates fetch the room's nightly prices for the new stay, then recompute the
                // total with the current room count, less a coupon already chosen.
                daynum = Integer.parseInt(DateUtil.daysOf2Day(bdate, adate)+"");
                new VolleyUtil(this).getJsonObjectData(Constant.roomList, roomParams(), new VolleyUtil.VolleyJsonObjectCallback() {
                    @Override
                    public void onSuccess(JSONObject jobj) {
                        // Only the room with the same id gets its price list replaced; if none
                        // matches, the old prices stay and the total is rebuilt from them.
                        for (RoomEntity room : JsonParse.getRoomList(jobj)) {
                            if (room.getId().equals(entity.getId())) entity.setPriceList(room.getPriceList());
                        }
                        // The nightly price is looked up again for the new check-in date.
                        tv_room_price.setText("¥" + entity.getPriceList().get(inday) + "/天");
                        float sum = 0;
                        for (Map.Entry<String, String> entry : entity.getPriceList().entrySet()) {
                            int count = roomnum;
                            sum += Float.parseFloat(entry.getValue()) * count;
                        }
                        sum = (float) Math.round(sum * 100) / 100;
                        price = sum;
                        tv_ticket_totalprice.setText("¥" + (coupon_price == null ? price : price - Float.parseFloat(coupon_price)));
                    }

                    @Override
                    public void onFailed(String str) {
                        displayToast(getResources().getString(R.string.failed));
                    }
                });
            }
        } else if (requestCode == 2) {
            if (resultCode == RESULT_OK) {
                String couponname = data.getStringExtra("name");
                coupon_id = data.getStringExtra("coupon_id");
                coupon_price = data.getStringExtra("coupon_price");
                // Only the display changes; price stays the pre-coupon total, so later recomputes
                // subtract the same coupon again.
                tv_ticket_totalprice.setText("¥" + (price - Float.parseFloat(coupon_price)));
                tv_yhjname.setText(couponname);
            }
        }
    }

    public void submit() {
        // The dialog stays up until either callback dismisses it.
        showProgressDialog(null);
        final VolleyUtil volleyUtil = new VolleyUtil(RoomOrderInfo2Activity.this);
        VolleyUtil.VolleyJsonObjectCallback callback = new VolleyUtil.VolleyJsonObjectCallback() {

            @Override
            public void onSuccess(JSONObject JsonObject) {
                dismisProgressDialog();
                // On success the screen closes; otherwise the server's message is shown and the
                // form stays open for another try.
                if (JsonParse.getIntState(JsonObject)) {
                    displayToast("提交成功");
                    finish();
                } else {
                    displayToast(JsonParse.returnMessage(JsonObject));
                }
            }

            @Override
            public void onFailed(String str) {
                displayToast(getResources().getString(R.string.failed));
                dismisProgressDialog();
            }
        };
        // The payload is built at send time, so it reflects the current dates, count, guests and
        // coupon.
        volleyUtil.getJsonObjectData(Constant.createOrder, setParams(), callback);
    }

    private JSONObject roomParams() {
        JSONObject jsonobj = new JSONObject();
        try {
            // The room list is requested with the static id from SceneryInfoActivity and the stay
            // dates just stored in inday and outday.
            jsonobj.put("id", SceneryInfoActivity.id);
            jsonobj.put("useStartTime", inday);
            jsonobj.put("useEndTime", outday);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonobj;
    }

    private JSONObject setParams() {
        JSONObject jsonobj = new JSONObject();
        try {
            jsonobj.put("goodsId", entity.getId());
            // Fixed string codes for payment type, order source and merchant type are sent
            // unchanged on every order.
            jsonobj.put("payType", "2");
            jsonobj.put("memberId", BaseApplication.getUserInfoEntity().getId());
            jsonobj.put("linkPhone", BaseApplication.getUserInfoEntity().getMobile());
            jsonobj.put("orderSource", "2");
            jsonobj.put("useStartTime", inday);
            jsonobj.put("merType", "1");
            jsonobj.put("useEndTime", outday);
            // The room count is sent as a string, with no children counted.
            jsonobj.put("buynum", roomnum + "");
            jsonobj.put("childnum", "0");
            // The remark is whatever text the arrival-time label holds, chosen or not.
            jsonobj.put("remark", tv_late.getText().toString());
            JSONArray array = new JSONArray();
            JSONObject obj = null;
            // Each guest row becomes one customer with its name and an empty phone; the first
            // row's name also serves as the contact name.
            for (int i = 0; i < ly_add_person.getChildCount(); i++) {
                View view1 = ly_add_person.getChildAt(i);
                TextView tv = (TextView) view1.findViewById(R.id.tv_personnum);
                EditText et = (EditText) view1.findViewById(R.id.edit_ticket_person);
                obj = new JSONObject();
                obj.put("name", et.getText().toString());
                obj.put("tel", "");
                array.put(obj);
                if (i == 0) {
                    jsonobj.put("linkMan", et.getText().toString());
                }
            }
            jsonobj.put("customerList", array);
            jsonobj.put("userCouponId", coupon_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.i("parameters------:", jsonobj.toString());
        return jsonobj;
    }
}
