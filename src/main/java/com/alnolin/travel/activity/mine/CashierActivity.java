/*
 * Cashier screen that pays an existing order by WeChat or Alipay. The order id, name and amount
 * arrive as intent extras and are only displayed. Tapping a payment row asks the server for signed
 * payment parameters, passing the order id in the query string. For WeChat those fields fill a
 * PayReq sent through the IWXAPI registered in initView. For Alipay the returned order string goes
 * to PayTask.payV2 on a worker thread, and mHandler reports the result on the main thread. A
 * static instance field exposes the live cashier to other classes.
 */
package com.alnolin.travel.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.android.volley.toolbox.VolleyUtil;
import com.alnolin.travel.activity.R;
import com.alnolin.travel.application.BaseActivity;
import com.alnolin.travel.constant.Constant;
import com.alnolin.travel.entity.AliPayEntity;
import com.alnolin.travel.entity.WeiXinPayEntity;
import com.alnolin.travel.utils.JsonParse;
import com.alnolin.travel.views.font.TTextView;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 收银台
 */
public class CashierActivity extends BaseActivity implements View.OnClickListener {
    private TTextView tvCashierOrder;

    private TTextView tvCashierTitle;
    private TTextView tvCashierPayfor;
    private LinearLayout layoutWechat;
    private LinearLayout layoutAlipay;
    private ImageButton imgbtnBack;
    private TTextView txtTitle;
    private Intent intent;
    private String cashierOrderstr;
    private String cashierTitlestr;
    private String cashierPayforstr;

    private IWXAPI api;


    /**
     * Each new cashier overwrites this in onCreate so other classes can reach it. onDestroy clears
     * it while it still refers to that cashier.
     */
    public static CashierActivity instance = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cashier);
        instance = this;
        initView();
        getData();

    }

    @Override
    protected void onDestroy() {
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

    @Override
    public void initView() {
        // The WeChat API object is created and registered before any click can reach weixinPay,
        // which needs api to send the PayReq.
        api = WXAPIFactory.createWXAPI(this, null);
        //注册微信
        api.registerApp("YOUR_WECHAT_APP_ID");
        intent = getIntent();
        // These extras are read once and kept in fields. cashierOrderstr is reused later as the
        // orderid query parameter of both payment requests. If that extra is missing, string
        // concatenation puts the text null into the URL.
        cashierOrderstr = intent.getStringExtra("orderid");
        cashierTitlestr = intent.getStringExtra("ordername");
        cashierPayforstr = intent.getStringExtra("amount");
        imgbtnBack = (ImageButton) findViewById(R.id.imgbtn_back);
        txtTitle = (TTextView) findViewById(R.id.txtTitle);
        tvCashierOrder = (TTextView) findViewById(R.id.tv_cashier_order);
        tvCashierTitle = (TTextView) findViewById(R.id.tv_cashier_title);
        tvCashierPayfor = (TTextView) findViewById(R.id.tv_cashier_payfor);
        layoutWechat = (LinearLayout) findViewById(R.id.layout_wechat);
        layoutAlipay = (LinearLayout) findViewById(R.id.layout_alipay);

        imgbtnBack.setVisibility(View.VISIBLE);

        imgbtnBack.setOnClickListener(this);
        layoutAlipay.setOnClickListener(this);
        layoutWechat.setOnClickListener(this);
        txtTitle.setText("收银台");
    }

    @Override
    public void getData() {
        // Only fills the labels from the extras; no request is made. For example, an amount extra
        // of 120.00 displays as ¥120.00.
        tvCashierOrder.setText(cashierOrderstr);
        tvCashierTitle.setText(cashierTitlestr);
        tvCashierPayfor.setText("¥" + cashierPayforstr);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_wechat:
                weixinPay();
                break;
            case R.id.layout_alipay:
                alipay();

                break;
            case R.id.imgbtn_back:
                finish();
                break;
        }

    }


    /**
     * The handler is created as a field on the main thread with the no-argument Handler
     * constructor, so it is bound to that thread's looper. That lets handleMessage touch the UI
     * even though the Alipay result comes from payThread.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {

            HashMap<String, String> hashMap = (HashMap<String, String>) msg.obj;
            String status = hashMap.get("resultStatus");
            // Only resultStatus in the Alipay result map is checked. The code treats 9000 as
            // success: it closes the cashier and shows a toast. Any other status shows a failure
            // toast and leaves the screen open for another try.
            if (status.equals("9000")) {
                CashierActivity.this.finish();
                Toast.makeText(CashierActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(CashierActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
            }

        }
    };

    public void weixinPay() {
        showProgressDialog(null);
        VolleyUtil volleyUtil = new VolleyUtil(this);
        VolleyUtil.VolleyJsonObjectCallback callback = new VolleyUtil.VolleyJsonObjectCallback() {

            @Override
            public void onSuccess(JSONObject response) {
                dismisProgressDialog();
                // JsonParse.getIntState checks the server reply. If the reply is rejected, the
                // dialog is already gone and nothing else happens, with no toast.
                if (JsonParse.getIntState(response)) {
                    WeiXinPayEntity entity = JsonParse.getWeiXinPay(response);
                    //封装了需要传第三方的参数
                    PayReq req = new PayReq();
                    req.appId = entity.getAppid();
                    req.partnerId = entity.getPartnerid();
                    req.prepayId = entity.getPrepayid();
                    req.packageValue = entity.getPackages();
                    req.nonceStr = entity.getNoncestr();
                    req.timeStamp = entity.getTimestamp();
                    req.sign = entity.getSign();
                    // sendReq only hands the request to the WeChat client and returns whether it
                    // was sent. The result is printed, not acted on, and this class does not
                    // handle the payment outcome.
                    boolean isOpen = api.sendReq(req);
                    System.out.println("++++++++++++++++++:" + isOpen);
                }
            }

            @Override
            public void onFailed(String errormsg) {
                displayToast(getResources().getString(R.string.failed));
                dismisProgressDialog();
            }
        };

        volleyUtil.getJsonObjectData(Constant.weixintoPay + "?orderid=" + cashierOrderstr, setParams(), callback);
    }

    public void alipay() {
        showProgressDialog(null);
        VolleyUtil volleyUtil = new VolleyUtil(this);
        VolleyUtil.VolleyJsonObjectCallback callback = new VolleyUtil.VolleyJsonObjectCallback() {

            @Override
            public void onSuccess(JSONObject response) {
                dismisProgressDialog();

                if (JsonParse.getIntState(response)) {
                    AliPayEntity entity = JsonParse.getAliPay(response);
                    final String orderInfo = entity.getOrderInfo();//订单信息
                    System.out.println(orderInfo + "aaaaaaaaaaa");
                    // payV2 blocks until the Alipay flow finishes. It therefore runs on a new
                    // thread and passes the result map back through mHandler instead of touching
                    // views itself.
                    Runnable payRunnable = new Runnable() {
                        @Override
                        public void run() {
                            // 构造PayTask 对象
                            PayTask alipay = new PayTask(CashierActivity.this);
                            Map<String, String> result = alipay.payV2(orderInfo, true);

                            // 处理返回结果
                            Message msg = new Message();
                            msg.what = 1;
                            msg.obj = result;
                            mHandler.sendMessage(msg);
                        }
                    };
                    Thread payThread = new Thread(payRunnable);
                    payThread.start();
                }
            }

            @Override
            public void onFailed(String errormsg) {
                displayToast(getResources().getString(R.string.failed));
                dismisProgressDialog();
            }
        };

        volleyUtil.getJsonObjectData(Constant.alitopay + "?orderid=" + cashierOrderstr, setParams(), callback);
    }

    /**
     * Both payment calls send this empty object as the body, so the order id travels only in the
     * query string. The log line always prints {}.
     */
    private JSONObject setParams() {
        JSONObject jobj = new JSONObject();
        Log.i("parameters------:", jobj.toString());
        return jobj;
    }

}
