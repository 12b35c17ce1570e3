/*
 * Collects a hotel room booking and sends it as an order. onCreate runs initView and then getData,
 * in that order, because getData reads the views and the entity that initView sets. initView reads
 * the stay dates and the RoomEntity from the launching Intent and wires up the room counter.
 * getData fills the labels and computes the first total. The total is kept in price and is rebuilt
 * from the entity's price list whenever the room count or the dates change; a chosen coupon is
 * taken off only in the label. Date and coupon choices come back through onActivityResult under
 * request codes 0 and 2, and a submit that passes its checks posts setParams and hands the new
 * order to CashierActivity.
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
import com.alnolin.travel.activity.mine.CashierActivity;
import com.alnolin.travel.application.BaseActivity;
import com.alnolin.travel.application.BaseApplication;
import com.alnolin.travel.constant.Constant;
import com.alnolin.travel.entity.OrderInfoEntity;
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

public class RoomOrderInfoActivity extends BaseActivity implements View.OnClickListener{
    private ImageButton imgBack = null;
    private TTextView txtTitle = null;
    private TTextView tv_room_title;
    private TTextView tv_room_price;
    private TextView tv_room_date;
    private TextView tv_breakfast;
    private TextView tv_mrmx;
    /**
     * Number of rooms booked. It starts at 1 to match the counter built in initView, and it is
     * sent as buynum. onNumChange compares each new count with it before overwriting it.
     */
    public int roomnum = 1;
    private LinearLayout layout_num;
    private AddSubtractView addSubtractView = null;
    private EditText edit_ticket_person;
    private LinearLayout ly_add_person;
    private TextView tv_phone;
    private TextView tv_late;
    private TextView tv_alert;

    private TextView ly_scenery_ydxz;
    private CheckBox display_notice_checkBox;
    private TextView tv_ticket_totalprice;
    private LinearLayout btn_order_submit;
    private Intent intent;
    private SimpleDateFormat simpleDateFormat;
    private RoomEntity entity;
    private LinearLayout ly_modifydate;
    private int daynum = 1;//天数
    /**
     * Stay dates as yyyy-MM-dd strings. They key the price list, fill the date label and are sent
     * in both requests; a null inday from the Intent is replaced in getData.
     */
    private String inday = "";
    private String outday = "";
    private LinearLayout ly_yhj;//优惠券
    private TextView tv_yhjname;
    /**
     * Stays empty until a coupon is picked, and is sent as userCouponId either way.
     */
    private String coupon_id = "";
    /**
     * Null until a coupon is picked. The totals test it to decide whether to subtract, and it must
     * then parse as a float.
     */
    private String coupon_price;
    /**
     * Always holds the undiscounted total rounded to cents. It is passed to the coupon list as a
     * string.
     */
    private float price = 0f;// 总价格

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_roomorderinfo);
        initView();
        getData();
    }

    @Override
    public void initView() {
        // The extras are read first because getData and the counter callback both use entity and
        // the dates; inday may still be null at this point.
        intent = getIntent();
        inday = intent.getStringExtra("inday");
        outday = intent.getStringExtra("outday");
        simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        entity = (RoomEntity) intent.getSerializableExtra("entity");
        txtTitle = (TTextView) findViewById(R.id.txtTitle);
        imgBack = (ImageButton) findViewById(R.id.imgbtn_back);
        txtTitle.setText("订单信息");
        imgBack.setVisibility(View.VISIBLE);
        imgBack.setOnClickListener(this);

        tv_room_title = (TTextView)findViewById(R.id.tv_room_title);
        tv_room_price = (TTextView)findViewById(R.id.tv_room_price);
        tv_room_date = (TextView)findViewById(R.id.tv_room_date);
        tv_breakfast = (TextView)findViewById(R.id.tv_breakfast);

        tv_mrmx = (TextView) findViewById(R.id.tv_mrmx);
        layout_num = (LinearLayout)findViewById(R.id.layout_num);
        edit_ticket_person = (EditText)findViewById(R.id.edit_ticket_person);

        ly_add_person = (LinearLayout)findViewById(R.id.ly_add_person);
        tv_phone = (TextView)findViewById(R.id.tv_phone);
        tv_late = (TextView)findViewById(R.id.tv_late);
        tv_alert = (TextView)findViewById(R.id.tv_alert);
        ly_modifydate = (LinearLayout)findViewById(R.id.ly_modifydate);

        ly_scenery_ydxz = (TextView) findViewById(R.id.ly_scenery_ydxz);
        display_notice_checkBox = (CheckBox) findViewById(R.id.display_notice_checkBox);
        tv_ticket_totalprice = (TextView)findViewById(R.id.tv_ticket_totalprice);

        btn_order_submit = (LinearLayout) findViewById(R.id.btn_order_submit);

        ly_yhj = (LinearLayout)findViewById(R.id.ly_yhj);
        tv_yhjname = (TextView)findViewById(R.id.tv_yhjname);

        tv_mrmx.setOnClickListener(this);
        ly_scenery_ydxz.setOnClickListener(this);
        btn_order_submit.setOnClickListener(this);
        ly_modifydate.setOnClickListener(this);
        // The counter starts at 1, the same as roomnum, and its editing is switched off.
        addSubtractView = new AddSubtractView(this, 1);
        ly_yhj.setOnClickListener(this);
        layout_num.addView(addSubtractView);
        addSubtractView.setEditEnable(false);

        addSubtractView.setOnNumChangeListener(new AddSubtractView.OnNumChangeListener() {
            @Override
            public void onNumChange(int num) {
                // Each call appends one guest row numbered with the new count when the count
                // rises, or drops the last row when it falls. roomnum is compared before it is
                // updated, so this order matters.
                if (num > roomnum) {
                    LayoutInflater li = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    View item_view = li.inflate(R.layout.item_addperson, null, false);
                    TextView tv_personnum = (TextView) item_view.findViewById(R.id.tv_personnum);
                    tv_personnum.setText("入住人" + num + ":");
                    ly_add_person.addView(item_view);
                } else if (num < roomnum) {
                    ly_add_person.removeViewAt(ly_add_person.getChildCount() - 1);
                }
                roomnum = num;
                // The total sums every entry of the price list times the room count, then rounds
                // to cents: Math.round gives whole cents, and the float cast keeps the division
                // fractional. For example, nightly prices 300.5 and 299.5 with 2 rooms give
                // 1200.0.
                float f= 0f;
                for( Map.Entry<String, String> map : entity.getPriceList().entrySet() ){
                    f += (roomnum * Float.parseFloat(map.getValue() ));
                }
                f = (float) Math.round(f* 100) / 100;

                price = f;
                // The coupon is subtracted only for display, so price stays undiscounted.
                tv_ticket_totalprice.setText("¥" + (coupon_price == null ? price : price - Float.parseFloat(coupon_price)));
            }
        });
    }

    @Override
    public void getData() {
        tv_room_title.setText(entity.getName());
        // With no dates from the Intent, the stay defaults to today through tomorrow, in the same
        // format as the price list keys.
        if(inday==null) {
            inday = simpleDateFormat.format(new Date());
            Calendar cal = Calendar.getInstance();
            cal.setTime(new Date());
            cal.add(Calendar.DAY_OF_YEAR, 1);
            outday = simpleDateFormat.format(cal.getTime());
        }
        // The per-night label shows the price for the check-in date, looked up by its date string.
        tv_room_price.setText("¥"+entity.getPriceList().get(inday)+"/天");
        tv_room_date.setText(inday+"至"+outday);
        // Any is_breakfast value other than "0" is shown as including breakfast.
        if(entity.getIs_breakfast().equals("0")){
            tv_breakfast.setText("不含早餐");
        }else{
            tv_breakfast.setText("含早餐");
        }
        daynum = Integer.parseInt(""+ DateUtil.daysOf2Day(inday,outday));

        tv_phone.setText(BaseApplication.getUserInfoEntity().getMobile());
        tv_late.setText("18:00");
        tv_alert.setText("加床：请提前咨询酒店前台\n悦行承诺到店无房赔付首晚");

        // This is the same sum as in onNumChange. No coupon can be chosen yet, so the label shows
        // price alone.
        float f= 0f;
        for( Map.Entry<String, String> map : entity.getPriceList().entrySet() ){
            f += (roomnum * Float.parseFloat(map.getValue() ));
        }
        f = (float) Math.round(f* 100) / 100;
        price = f;
        tv_ticket_totalprice.setText("¥" + price);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ly_yhj:
                // The coupon list receives the undiscounted total and the goods id, and answers
                // under request code 2.
                Intent intent4 = new Intent(RoomOrderInfoActivity.this,UseYhjListActivity.class);
                intent4.putExtra("price",""+price);
                intent4.putExtra("goodsid", entity.getId());
                startActivityForResult(intent4,2);
                break;
            case R.id.ly_modifydate:
                // The progress dialog stays up until onActivityResult, which dismisses it first
                // thing for any result.
                showProgressDialog(null);
                Intent intent = new Intent();
                intent.setClass(RoomOrderInfoActivity.this, CalendarActivity.class);
                intent.putExtra("inday",inday);
                intent.putExtra("outday",outday);
                startActivityForResult(intent,0);
                break;
            case R.id.tv_mrmx:
                Intent intent3 = new Intent(RoomOrderInfoActivity.this,RoomlMingXiActity.class);
                // The detail screen receives the room count as a string and the total exactly as
                // it is labeled, currency sign and any coupon deduction included.
                intent3.putExtra("roomnum",""+roomnum);
                Bundle bundle = new Bundle();
                bundle.putSerializable("entity",entity);
                intent3.putExtras(bundle);
                intent3.putExtra("sumprice",tv_ticket_totalprice.getText().toString());
                startActivity(intent3);
                break;
            case R.id.ly_scenery_ydxz:
                // The booking notice comes from the static entity of SceneryInfoActivity; if none
                // is loaded, the tap does nothing.
                if (SceneryInfoActivity.entity == null) {
                    break;
                }
                Intent intent2 = new Intent(this, WebInfoActity.class);
                intent2.putExtra("title","预定须知");
                intent2.putExtra("msg", SceneryInfoActivity.entity.getReserveNotice());
                startActivity(intent2);
                break;
            case R.id.imgbtn_back:
                finish();
                break;
            case R.id.btn_order_submit:
                // The checks run in order, and the first one that fails stops the submit: first a
                // logged-in mobile number, then a non-blank name in every guest row, then the
                // accepted notice.
                if(Utils.isStringEmpty(BaseApplication.getUserInfoEntity().getMobile())){
                    displayToast("请您先登录");
                    openNewActivity(LoginActivity.class);
                    return;
                }
                for(int i=0;i<ly_add_person.getChildCount();i++){
                    View view = ly_add_person.getChildAt(i);
                    TextView textView = (TextView)view.findViewById(R.id.tv_personnum);
                    EditText editText = (EditText) view.findViewById(R.id.edit_ticket_person);
                    if(editText.getText().toString().trim().equals("")) {
                        displayToast(textView.getText()+"不能为空");
                        return;
                    }
                }
                if (!display_notice_checkBox.isChecked()) {
                    displayToast("请阅读并接受《预订须知》");
                    return;
                }
                submit();
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        dismisProgressDialog();
        if (requestCode == 0) {
            if (resultCode == RESULT_OK) {
                inday = data.getStringExtra("inday");
                outday = data.getStringExtra("outday");
                tv_room_date.setText(inday+"至"+outday);
                daynum = Integer.parseInt(""+ DateUtil.daysOf2Day(inday,outday));
                // The room's nightly prices for the new stay are fetched, then the total is
                // recomputed from them, less a coupon already chosen.
                new VolleyUtil(this).getJsonObjectData(Constant.roomList, roomParams(), new VolleyUtil.VolleyJsonObjectCallback() {
                    @Override
                    public void onSuccess(JSONObject jobj) {
                        // Only a room whose id matches replaces the entity's prices. If none
                        // matches, the old price list stays and is summed for the new dates.
                        for (RoomEntity room : JsonParse.getRoomList(jobj)) {
                            if (room.getId().equals(entity.getId())) entity.setPriceList(room.getPriceList());
                        }
                        tv_room_price.setText("¥"+entity.getPriceList().get(inday)+"/天");
                        float f= 0f;
                        for( Map.Entry<String, String> map : entity.getPriceList().entrySet() ){
                            f += (roomnum * Float.parseFloat(map.getValue() ));
                        }
                        f = (float) Math.round(f* 100) / 100;
                        price = f;
                        tv_ticket_totalprice.setText("¥" + (coupon_price == null ? price : price - Float.parseFloat(coupon_price)));
                    }

                    @Override
                    public void onFailed(String msg) {
                        displayToast(getResources().getString(R.string.failed));
                    }
                });
            }
        } else if (requestCode == 2) {
            if (resultCode == RESULT_OK) {
                String name = data.getStringExtra("name");
                coupon_id = data.getStringExtra("coupon_id");
                coupon_price = data.getStringExtra("coupon_price");
                // Only the label shows the deduction. price keeps the undiscounted total, and
                // coupon_price must parse as a number. For example, 900.0 minus "50" shows "¥850.0".
                tv_ticket_totalprice.setText("¥"+(price-Float.parseFloat(coupon_price)));
                tv_yhjname.setText(name);
            }
        }
    }


    public void submit() {
        // The dialog is closed in both callbacks.
        showProgressDialog(null);
        VolleyUtil volleyUtil = new VolleyUtil(this);
        VolleyUtil.VolleyJsonObjectCallback callback = new VolleyUtil.VolleyJsonObjectCallback() {

            @Override
            public void onSuccess(JSONObject jobj) {
                dismisProgressDialog();
                // On a success state, the server's order id and amount go to the cashier and this
                // screen finishes. Otherwise the server's message is shown.
                if (JsonParse.getIntState(jobj)) {
                    OrderInfoEntity backentity =  JsonParse.getOrderInfo(jobj);
                    Intent intent=new Intent(RoomOrderInfoActivity.this, CashierActivity.class);
                    intent.putExtra("orderid",backentity.getOrderId());
                    intent.putExtra("ordername",entity.getName());
                    intent.putExtra("amount",backentity.getAmount());
                    startActivity(intent);
                    finish();
                } else {
                    displayToast(JsonParse.returnMessage(jobj));
                }
            }

            @Override
            public void onFailed(String msg) {
                displayToast(getResources().getString(R.string.failed));
                dismisProgressDialog();
            }
        };
        volleyUtil.getJsonObjectData(Constant.createOrder, setParams(), callback);
    }
    /**
     * Builds the room-list query after a date change, keyed by the static id of
     * SceneryInfoActivity and the new dates. A JSONException is only printed, leaving a partly
     * filled object.
     */
    private JSONObject roomParams() {
        JSONObject json = new JSONObject();
        try {
            json.put("id", SceneryInfoActivity.id);
            json.put("useStartTime", inday);
            json.put("useEndTime", outday);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * Builds the order body from the current state, with counts and flags sent as strings. On a
     * JSONException the partly filled object is still returned.
     */
    private JSONObject setParams() {
        JSONObject json = new JSONObject();
        try {
            json.put("goodsId",entity.getId());
            json.put("payType","2");
            json.put("memberId", BaseApplication.getUserInfoEntity().getId());
            json.put("linkPhone",BaseApplication.getUserInfoEntity().getMobile());
            json.put("orderSource", "2");//订单来源
            json.put("useStartTime",inday);
            json.put("merType","1");
            json.put("useEndTime",outday);
            json.put("buynum",""+roomnum);
            json.put("childnum","0");
            JSONArray array = new JSONArray();
            // Each guest row becomes one customer with an empty phone, in row order. The first
            // row's name is also sent as the contact name.
            for(int i=0;i<ly_add_person.getChildCount();i++){
                View view = ly_add_person.getChildAt(i);
                TextView textView = (TextView)view.findViewById(R.id.tv_personnum);
                EditText editText = (EditText) view.findViewById(R.id.edit_ticket_person);
                JSONObject object = new JSONObject();
                object.put("name",editText.getText().toString());
                object.put("tel","");
                array.put(object);
                if(i==0){
                    json.put("linkMan",editText.getText().toString());
                }
            }
            json.put("customerList",array);
            json.put("userCouponId",coupon_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.i("parameters------:", json.toString());
        return json;
    }
}
