/*
 * Builds a booking for a travel route from the route entity, departure date and adult and child
 * counts passed in the launching Intent, shows a price summary, and posts a batch of orders before
 * handing off to the cashier screen. onCreate runs initView, which adds traveller rows and sums
 * ticket, goods, attachment and route-node prices into the shared total, and then getData, which
 * loads selectable attachments into the list adapter. The adapter callback, the attachment
 * response and the coupon result all adjust the same total, price and price label. On submit,
 * onClick checks the inputs, and setParams2 packs a main order followed by one child order per
 * bought good into a single JSON array.
 */
package com.alnolin.travel.activity.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.android.volley.toolbox.VolleyUtil;
import com.google.gson.Gson;
import com.alnolin.travel.activity.LoginActivity;
import com.alnolin.travel.activity.R;
import com.alnolin.travel.activity.mine.CashierActivity;
import com.alnolin.travel.adapter.AttachAdapter2;
import com.alnolin.travel.application.BaseActivity;
import com.alnolin.travel.application.BaseApplication;
import com.alnolin.travel.constant.Constant;
import com.alnolin.travel.entity.AttachEntity;
import com.alnolin.travel.entity.GoodEntity;
import com.alnolin.travel.entity.OrderInfoEntity;
import com.alnolin.travel.entity.RouteDaysEntity;
import com.alnolin.travel.entity.RouteDetailEntity;
import com.alnolin.travel.entity.SendOrderEntity;
import com.alnolin.travel.utils.DateUtil;
import com.alnolin.travel.utils.JsonParse;
import com.alnolin.travel.utils.Utils;
import com.alnolin.travel.views.font.EditText;
import com.alnolin.travel.views.font.TTextView;
import com.alnolin.travel.views.font.TextView;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 旅游产品  路线预订界面
 *
 */
public class TravelRouteOrderActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Route passed by the caller; its price maps, goods, attachments and route days drive both the
     * total and the order contents.
     */
    private RouteDetailEntity entity;
    private String datestr;
    /**
     * Default to 0 when the extra is absent; their sum sets the number of traveller rows and the
     * multiplier for attachments chosen in the list.
     */
    private int adultnum;
    private int childnum;
    private ImageButton imgbtnBack;
    private TTextView txtTitle;
    private TTextView tv_title;

    private TextView tv_date, tv_num, tv_attch;
    private ListView bxlistview;
    private LinearLayout ly_add_person;
    private AttachAdapter2 adapter;
    private List<AttachEntity> attachEntityList;

    private CheckBox chk_one, chk_two;
    private TextView tv_tel;

    private TextView tv_ticket_totalprice;
    /**
     * Unrounded running sum of every price component; price keeps the two-decimal rounded copy
     * used for display and for the coupon screen.
     */
    float total = 0f;// 总价
    private LinearLayout btnOrderubmit, ly_yhj;// 提交
    private Intent intent;
    /**
     * orderList holds the child orders built once in initView; orderListMain is rebuilt on every
     * submit with the main order first.
     */
    private List<SendOrderEntity> orderList;
    private List<SendOrderEntity> orderListMain;
    /**
     * Main order; attachList, customerList and nodeGoodsList are attached to it in setParams2, and
     * attachList is filled both by initView and by the adapter callback.
     */
    private SendOrderEntity sendOrderEntity;
    private List<SendOrderEntity.attach> attachList;
    private List<SendOrderEntity.customer> customerList;
    private List<SendOrderEntity.nodeGoods> nodeGoodsList;

    /**
     * coupon_id stays empty and coupon_price null until a coupon is returned; the adapter callback
     * subtracts the coupon only when coupon_price is set.
     */
    private String coupon_id = "", coupon_price;
    private TextView tv_yhjname;
    private float price = 0f;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initView must run before getData: setParams reads entity, and the response callback uses
        // attachEntityList, adapter and total, all set up in initView.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_travel_route_order);
        initView();
        getData();
    }

    @Override
    public void initView() {
        intent = getIntent();
        entity = (RouteDetailEntity) intent.getSerializableExtra("entity");
        datestr = intent.getStringExtra("date");
        adultnum = intent.getIntExtra("adultnum", 0);
        childnum = intent.getIntExtra("childnum", 0);
        imgbtnBack = (ImageButton) findViewById(R.id.imgbtn_back);
        //标题
        txtTitle = (TTextView) findViewById(R.id.txtTitle);
        txtTitle.setText("订单信息");
        //订单商品的信息
        tv_title = (TTextView) findViewById(R.id.tv_title);
        tv_date = (TextView) findViewById(R.id.tv_date);
        tv_num = (TextView) findViewById(R.id.tv_num);
        tv_attch = (TextView) findViewById(R.id.tv_attch);
        bxlistview = (ListView) findViewById(R.id.bxlistview);
        ly_add_person = (LinearLayout) findViewById(R.id.ly_add_person);
        //联系人电话
        tv_tel = (TextView) findViewById(R.id.tv_tel);
        //出游条件和服务条款的checkbox
        chk_one = (CheckBox) findViewById(R.id.chk_one);
        chk_two = (CheckBox) findViewById(R.id.chk_two);
        //出游人1的信息
        TextView tv_lxr = (TextView) findViewById(R.id.tv_personnum);
        tv_lxr.setText("出游人1");
        tv_ticket_totalprice = (TextView) findViewById(R.id.tv_ticket_totalprice);
        btnOrderubmit = (LinearLayout) findViewById(R.id.btn_order_submit);
        ly_yhj = (LinearLayout) findViewById(R.id.ly_yhj);
        tv_yhjname = (TextView) findViewById(R.id.tv_yhjname);
        //提交按钮 选择优惠券 返回
        btnOrderubmit.setOnClickListener(this);
        imgbtnBack.setOnClickListener(this);
        ly_yhj.setOnClickListener(this);

        //bxlistview的适配器
        attachEntityList = new ArrayList<>();
        adapter = new AttachAdapter2(this, attachEntityList);
        adapter.setOnItemClickListener(new AttachAdapter2.OnClickCallBack() {
            @Override
            public void onChose(boolean bool, int pos) {
                if (bool) {
                    SendOrderEntity.attach attachorder = sendOrderEntity.new attach();
                    attachorder.setId(attachEntityList.get(pos).getId());
                    attachorder.setBuynum("");
                    attachList.add(attachorder);
                    // The entry's position in attachList is saved on the attachment, so unchecking
                    // it later removes the entry at that saved position (later saved positions move
                    // down by one); -1 marks an unchosen attachment.
                    attachEntityList.get(pos).setIndex(attachList.size() - 1);
                    float fcount = Float.parseFloat(attachEntityList.get(pos).getAttachprice()) * (adultnum + childnum);
                    total += fcount;
                } else {
                    int removed = attachEntityList.get(pos).getIndex();
                    attachList.remove(removed);
                    for (AttachEntity a : attachEntityList) if (a.getIndex() > removed) a.setIndex(a.getIndex() - 1);
                    attachEntityList.get(pos).setIndex(-1);
                    float fcount = Float.parseFloat(attachEntityList.get(pos).getAttachprice()) * (adultnum + childnum);
                    total -= fcount;
                }
                // Rounds to two decimals, e.g. 123.456 becomes 12345.6, rounds to 12346, then
                // 123.46; the coupon is subtracted only in the label, so price stays the
                // pre-coupon amount.
                float b = (float) Math.round(100 * total) / 100;
                price = b;
                tv_ticket_totalprice.setText("¥" + (coupon_price == null ? price : price - Float.parseFloat(coupon_price)));
            }
        });
        bxlistview.setAdapter(adapter);

        tv_title.setText(entity.getName());
        //出发日期
        tv_date.setText("出发日期:  " + datestr);
        //出游人数(成人儿童)
        tv_num.setText("出游人数:  " + "成人 " + adultnum + "   儿童 " + childnum);
        //联系人电话
        tv_tel.setText(BaseApplication.getUserInfoEntity().getMobile());

        // The callback registered above dereferences sendOrderEntity and attachList, so these must
        // exist before any item in the list is clicked.
        orderListMain = new ArrayList<SendOrderEntity>();
        orderList = new ArrayList<SendOrderEntity>();
        sendOrderEntity = new SendOrderEntity();
        attachList = new ArrayList<SendOrderEntity.attach>();
        customerList = new ArrayList<SendOrderEntity.customer>();
        nodeGoodsList = new ArrayList<SendOrderEntity.nodeGoods>();

        //每有一个出游人人数就在其基础上加上一条“出游人:”
        for (int i = 2; i <= adultnum + childnum; i++) {
            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View convertView = inflater.inflate(R.layout.item_addperson2, null, false);
            TextView tv_lxr2 = (TextView) convertView.findViewById(R.id.tv_personnum);
            tv_lxr2.setText("出游人" + i + ":");
            ly_add_person.addView(convertView);
        }

        //如果门票价格存在就是用总钱数加上门票价格乘以成人人数
        if (!Utils.isStringEmpty(entity.getPriceMap().get(datestr))) {
            total = total + Float.parseFloat(entity.getPriceMap().get(datestr)) * (adultnum);
        }
        //如果儿童门票价格存在就是用总钱数加上儿童门票价格乘以儿童人数
        if (!Utils.isStringEmpty(entity.getChildpriceMap().get(datestr))) {
            total = total + Float.parseFloat(entity.getChildpriceMap().get(datestr)) * (childnum);
        }
        //返回数据的商品属性
        String nameStr = "";
        // Each good with a non-empty, positive num adds num times its unit price for its own date,
        // one summary line, and a separate child order; an empty num is skipped before parseInt
        // would fail on it.
        for (GoodEntity goodsEntity : entity.getGoodsList()) {
            //如果数量不为空
            if (!goodsEntity.getNum().equals("")) {
                //如果数量大于0
                if (Integer.parseInt(goodsEntity.getNum()) > 0) {
                    //总产品的展示列表
                    nameStr += goodsEntity.getName() + "  购买数量" + goodsEntity.getNum() + "  单价" + goodsEntity.getPriceMap().get(goodsEntity.getDate()) + "  使用时间" + goodsEntity.getDate();
                    nameStr += "\n";
                    //每个订单产品的总价
                    total += Float.parseFloat(goodsEntity.getNum()) * Float.parseFloat(goodsEntity.getPriceMap().get(goodsEntity.getDate()));
                    //把每条数据的信息放到订单里
                    SendOrderEntity sendOrderEntitychild = new SendOrderEntity();
                    sendOrderEntitychild.setGoodsId(goodsEntity.getId());
                    sendOrderEntitychild.setMemberId(BaseApplication.getUserInfoEntity().getId());
                    sendOrderEntitychild.setLinkMan("-");
                    sendOrderEntitychild.setLinkPhone(BaseApplication.getUserInfoEntity().getMobile());
                    sendOrderEntitychild.setOrderSource("2");
                    sendOrderEntitychild.setUseStartTime(goodsEntity.getDate());
                    // End time is the day after the good's date; if the date does not parse, the
                    // end time is sent as an empty string.
                    String gooddater = "";
                    try {
                        Date compareDate = DateUtil.getDate(goodsEntity.getDate(), "yyyy-MM-dd");
                        Calendar ca = new GregorianCalendar();
                        ca.setTime(compareDate);
                        ca.add(Calendar.DATE, 1);
                        Date newda = ca.getTime();
                        gooddater = DateUtil.getDateString(newda);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    sendOrderEntitychild.setUseEndTime(gooddater);
                    sendOrderEntitychild.setMerType(goodsEntity.getMerType());
                    sendOrderEntitychild.setBuynum(goodsEntity.getNum());
                    List<SendOrderEntity.customer> customerListchild = new ArrayList<SendOrderEntity.customer>();
                    SendOrderEntity.customer customerEntity = sendOrderEntitychild.new customer();
                    customerEntity.setName("-");
                    customerEntity.setTel("-");
                    customerListchild.add(customerEntity);
                    sendOrderEntitychild.setCustomerList(customerListchild);
                    orderList.add(sendOrderEntitychild);
                }
            }
        }
        //遍历挂件数据
        for (AttachEntity attachEntity : entity.getAttachList()) {
            //如果挂件数量不为空
            if (!attachEntity.getNum().equals("")) {
                //如果挂件数量大于0
                if (Integer.parseInt(attachEntity.getNum()) > 0) {
                    //把挂件信息添加到展示列表
                    nameStr += attachEntity.getAttachGoodsName() + "  购买数量" + attachEntity.getNum() + "  单价" + attachEntity.getAttachprice();
                    nameStr += "\n";
                    //总价
                    total += Float.parseFloat(attachEntity.getNum()) * Float.parseFloat(attachEntity.getAttachprice());
                    SendOrderEntity.attach attachorder = sendOrderEntity.new attach();
                    attachorder.setId(attachEntity.getId());
                    attachorder.setBuynum(attachEntity.getNum());
                    attachList.add(attachorder);
                }
            }
        }

        //遍历节点数据
        for (RouteDaysEntity routEntity : entity.getRouteDaysList()) {
            String isBuy = routEntity.getIsChecked();
            //如果节点已选中购买
            if (isBuy.equals("1")) {
                total += Float.parseFloat(routEntity.getGoods_price());
                SendOrderEntity.nodeGoods nodeEntity = sendOrderEntity.new nodeGoods();
                nodeEntity.setId(routEntity.getId());
                nodeGoodsList.add(nodeEntity);
            }
        }

        tv_attch.setText(nameStr);
        // Summary text and rounded total are shown once all components above have been summed.
        float b = (float) Math.round(100 * total) / 100;
        price = b;
        tv_ticket_totalprice.setText("¥" + price);
    }

    @Override
    public void getData() {
        // Requests the attachments for the route's goods id; on a success state the adapter list
        // is replaced, and each item flagged isCheck "1" adds its price once, not multiplied by
        // travellers, refreshing the label after each.
        showProgressDialog(null);
        VolleyUtil volleyUtil = new VolleyUtil(this);
        VolleyUtil.VolleyJsonObjectCallback callback = new VolleyUtil.VolleyJsonObjectCallback() {
            //返回成功
            @Override
            public void onSuccess(JSONObject json) {
                System.out.println(json.toString());
                dismisProgressDialog();
                if (JsonParse.getIntState(json)) {
                    List<AttachEntity> datalist = JsonParse.getGoodsAttachs(json);
                    attachEntityList.clear();
                    attachEntityList.addAll(datalist);
                    adapter.notifyDataSetChanged();
                    for (AttachEntity item : datalist) {
                        if (item.getIsCheck().equals("1")) {
                            total += Float.parseFloat(item.getAttachprice());
                            float b = (float) Math.round(100 * total) / 100;
                            price = b;
                            tv_ticket_totalprice.setText("¥" + price);
                        }
                    }
                }
            }

            //返回失败
            @Override
            public void onFailed(String arg0) {
                displayToast(getResources().getString(R.string.failed));
                dismisProgressDialog();
            }
        };
        volleyUtil.getJsonObjectData(Constant.getGoodsAttachs, setParams(), callback);
    }

    private JSONObject setParams() {
        // Query for the attachment list: the route's goods id with type "1".
        JSONObject parameters = new JSONObject();
        try {
            parameters.put("id", entity.getGoods_id());
            parameters.put("type", "1");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.i("parameters------:", parameters.toString());
        return parameters;
    }

    //订单
    public void submit() {
        // On a success state reads the new order id and amount and opens CashierActivity,
        // finishing this screen so Back does not return to a submitted form; otherwise shows the
        // server's message.
        showProgressDialog(null);
        VolleyUtil volleyUtil = new VolleyUtil(this);
        VolleyUtil.VolleyJsonObjectCallback callback = new VolleyUtil.VolleyJsonObjectCallback() {
            @Override
            public void onSuccess(JSONObject json) {
                dismisProgressDialog();
                if (JsonParse.getIntState(json)) {
                    OrderInfoEntity backentity = JsonParse.getOrderInfo(json);
                    Intent orderintent = new Intent(TravelRouteOrderActivity.this, CashierActivity.class);
                    orderintent.putExtra("orderid", backentity.getOrderId());
                    orderintent.putExtra("ordername", entity.getName());
                    orderintent.putExtra("amount", backentity.getAmount());
                    startActivity(orderintent);
                    finish();
                } else {
                    displayToast(JsonParse.returnMessage(json));
                }
            }

            @Override
            public void onFailed(String arg0) {
                displayToast(getResources().getString(R.string.failed));
                dismisProgressDialog();
            }
        };
        volleyUtil.getJsonObjectData(Constant.batchCreateOrder, setParams2(), callback);
    }

    //提交订单数据转json
    private JSONObject setParams2() {
        // Both lists are cleared first so a repeated submit does not send duplicate customers or
        // orders.
        orderListMain.clear();
        customerList.clear();
        JSONObject parameters = new JSONObject();
        try {
            // One customer per traveller row, named from that row's edit_person text, with the
            // phone fixed to "-".
            for (int i = 0; i < ly_add_person.getChildCount(); i++) {
                EditText editText = (EditText) ly_add_person.getChildAt(i).findViewById(R.id.edit_person);
                SendOrderEntity.customer customerEntity = sendOrderEntity.new customer();
                customerEntity.setName(editText.getText().toString().trim());
                customerEntity.setTel("-");
                customerList.add(customerEntity);
            }
            sendOrderEntity.setGoodsId(entity.getGoods_id());
            sendOrderEntity.setMemberId(BaseApplication.getUserInfoEntity().getId());
            sendOrderEntity.setLinkMan("-");
            sendOrderEntity.setLinkPhone(BaseApplication.getUserInfoEntity().getMobile());
            sendOrderEntity.setOrderSource("2");
            sendOrderEntity.setUseStartTime(datestr);
            String newdate = "";
            try {
                Date compareDate = DateUtil.getDate(datestr, "yyyy-MM-dd");
                Calendar ca = new GregorianCalendar();
                ca.setTime(compareDate);
                ca.add(Calendar.DATE, 1);
                Date newda = ca.getTime();
                newdate = DateUtil.getDateString(newda);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            sendOrderEntity.setUseEndTime(newdate);
            // Main order carries merType "4", adults as buynum and children as childnum, plus the
            // route guide, chosen attachments, node goods and coupon id.
            sendOrderEntity.setMerType("4");
            sendOrderEntity.setBuynum(adultnum + "");
            sendOrderEntity.setChildnum(childnum + "");

            sendOrderEntity.setGuideId(entity.getGuideEntity().getId());
            sendOrderEntity.setAttachList(attachList);
            sendOrderEntity.setCustomerList(customerList);
            sendOrderEntity.setNodeGoodsList(nodeGoodsList);
            sendOrderEntity.setUserCouponId(coupon_id);
            // Main order goes at index 0, followed by the child orders; the list is serialized
            // with Gson and reparsed so it can be put as a JSONArray, and on a JSONException the
            // request goes out without orderList.
            orderListMain.add(0, sendOrderEntity);
            orderListMain.addAll(orderList);
            Gson gson = new Gson();
            String gsonstr = gson.toJson(orderListMain);
            JSONArray array = new JSONArray(gsonstr);
            parameters.put("orderList", array);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.i("parameters------:", parameters.toString());
        return parameters;
    }

    @Override
    public void onClick(View v) {
        // Submit checks, in order: a stored mobile (else go to login), a non-empty name in every
        // traveller row, then both checkboxes; the first failure shows a toast and stops. The
        // coupon row passes the pre-coupon price and goods id under request code 2.
        switch (v.getId()) {
            case R.id.btn_order_submit:
                if (Utils.isStringEmpty(BaseApplication.getUserInfoEntity().getMobile())) {
                    displayToast("请您先登录");
                    openNewActivity(LoginActivity.class);
                    return;
                }
                //检查名字是否为空  如果为空就返回不进行下一步操作
                for (int i = 0; i < ly_add_person.getChildCount(); i++) {
                    View viewitem = ly_add_person.getChildAt(i);
                    TextView tv = (TextView) viewitem.findViewById(R.id.tv_personnum);
                    EditText editText = (EditText) viewitem.findViewById(R.id.edit_person);
                    if (editText.getText().toString().trim().equals("")) {
                        customerList.clear();
                        displayToast(tv.getText() + "信息不能为空");
                        return;
                    }
                }
                //第一个CheckBox没有勾选
                if (!chk_one.isChecked()) {
                    displayToast("请确定所有出游人是否满足出游条件");
                    return;
                }
                //第二个CheckBox没有勾选
                if (!chk_two.isChecked()) {
                    displayToast("请先阅读并接受预订须知、合同、保险等条款");
                    return;
                }
                submit();

                break;

            case R.id.ly_yhj:
                Intent intent4 = new Intent(TravelRouteOrderActivity.this, UseYhjListActivity.class);
                intent4.putExtra("price", price + "");
                intent4.putExtra("goodsid", entity.getGoods_id());
                startActivityForResult(intent4, 2);
                break;

            case R.id.imgbtn_back:
                finish();
                break;
            default:
                break;
        }
    }

    //选择优惠券返回
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 2 with RESULT_OK is handled: it stores the coupon id and amount and
        // shows price minus the coupon, and later attachment changes subtract the same coupon from
        // the recomputed price again.
        dismisProgressDialog();
        if (requestCode == 2 && resultCode == Activity.RESULT_OK) {
            String name = data.getStringExtra("name");
            coupon_id = data.getStringExtra("coupon_id");
            coupon_price = data.getStringExtra("coupon_price");
            tv_ticket_totalprice.setText(price - Float.parseFloat(coupon_price) + "");
            tv_yhjname.setText(name);
        }
    }

}
