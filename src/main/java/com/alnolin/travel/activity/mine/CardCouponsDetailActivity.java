/*
 * Shows the details of one electronic ticket order. onCreate binds the views and reads the order
 * id from the "ID" extra, then getData posts that id to Constant.getOrderDetail while a progress
 * dialog is shown. If JsonParse.getState accepts the reply, the parsed OrderEntity is split into
 * its order info and its customer list, and setDataEntity writes both into the text views. A
 * failed request only shows a toast.
 */
package com.alnolin.travel.activity.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

import com.android.volley.toolbox.VolleyUtil;
import com.alnolin.travel.activity.R;
import com.alnolin.travel.application.BaseActivity;
import com.alnolin.travel.constant.Constant;
import com.alnolin.travel.entity.OrderCustomerListEntity;
import com.alnolin.travel.entity.OrderEntity;
import com.alnolin.travel.entity.OrderInfoEntity;
import com.alnolin.travel.utils.JsonParse;
import com.alnolin.travel.utils.Utils;
import com.alnolin.travel.views.font.TTextView;
import com.alnolin.travel.views.font.TextView;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CardCouponsDetailActivity extends BaseActivity {

    private TextView tvTicketName;
    private TextView tvTicketBuynum;
    private TextView tvTicketLinkperson;
    private TextView tvTicketLinkphone;
    private TextView tvTicketCustomername;
    private TextView tvTicketMerchantfullname;
    private TextView tvTicketMerchantname;
    private TextView tvTicketUsedate;
    private TextView tvTicketAmount;
    private TextView tvTicketState;
    private ImageButton imgbtnBack;
    private TTextView txtTitle;
    private String orderId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cardcouponsdetail);
        initView();
        getData();
    }

    @Override
    public void initView() {
        // orderId must be read here, before getData runs, because setParameters puts it in the
        // request body. If the "ID" extra is absent the value is null, and org.json's put then
        // leaves the orderId key out.
        orderId = getIntent().getStringExtra("ID");
        imgbtnBack = (ImageButton) findViewById(R.id.imgbtn_back);
        txtTitle = (TTextView) findViewById(R.id.txtTitle);
        tvTicketName = (TextView) findViewById(R.id.tv_ticket_name);
        tvTicketBuynum = (TextView) findViewById(R.id.tv_ticket_buynum);
        tvTicketLinkperson = (TextView) findViewById(R.id.tv_ticket_linkperson);
        tvTicketLinkphone = (TextView) findViewById(R.id.tv_ticket_linkphone);
        tvTicketCustomername = (TextView) findViewById(R.id.tv_ticket_customername);
        tvTicketMerchantfullname = (TextView) findViewById(R.id.tv_ticket_merchantfullname);
        tvTicketMerchantname = (TextView) findViewById(R.id.tv_ticket_merchantname);
        tvTicketUsedate = (TextView) findViewById(R.id.tv_ticket_usedate);
        tvTicketAmount = (TextView) findViewById(R.id.tv_ticket_amount);
        tvTicketState = (TextView) findViewById(R.id.tv_ticket_state);
        imgbtnBack.setVisibility(View.VISIBLE);

        imgbtnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                finish();
            }
        });
        txtTitle.setText("电子券详情");
    }

    @Override
    public void getData() {
        showProgressDialog(null);//加载窗
        VolleyUtil volleyUtil = new VolleyUtil(this);
        VolleyUtil.VolleyJsonObjectCallback callback = new VolleyUtil.VolleyJsonObjectCallback() {

            @Override
            public void onSuccess(JSONObject response) {
                dismisProgressDialog();
                // Both callbacks dismiss the dialog first. If the state check fails, nothing is
                // filled in and no toast appears, so the screen keeps its layout defaults.
                if (JsonParse.getState(response)) {
                    OrderEntity oe = JsonParse.getOrderDetail(response);
                    setDataEntity(oe.getOrderEntity(), oe.getCustomerListEntitie());
                }

            }

            @Override
            public void onFailed(String errormsg) {
                dismisProgressDialog();
                displayToast(getResources().getString(R.string.failed));

            }
        };

        // The request body holds only orderId. The callback runs after onCreate has finished
        // initView, so setDataEntity always finds the views already bound.
        volleyUtil.getJsonObjectData(Constant.getOrderDetail, setParameters(), callback);

    }

    /**
     * 得到请求的参数
     *
     * @return
     */

    private JSONObject setParameters() {
        JSONObject jobj = new JSONObject();
        try {
            jobj.put("orderId", orderId);

        } catch (JSONException e1) {
            e1.printStackTrace();
        }

        return jobj;
    }

    /**
     * 设置数据
     *
     * @param info
     */

    private void setDataEntity(OrderInfoEntity info, List<OrderCustomerListEntity> listEntity) {
        // Customer names are joined with the 、 separator, and the substring cuts off the trailing
        // one. For example, names A and B build "A、B、", which becomes "A、B". append adds this
        // after whatever text the view already holds instead of replacing it.
        if (!Utils.isStringEmpty(listEntity)) {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < listEntity.size(); i++) {
                String strValue = listEntity.get(i).getName() + "、";
                sb.append(strValue);

            }
            tvTicketCustomername.append(sb.substring(0, sb.toString().length() - 1));
        }
        // The view named for the ticket name shows the order code. Further down, the two merchant
        // views receive merchant_name and goods_name.
        tvTicketName.setText(info.getCode());
        tvTicketBuynum.setText(String.valueOf(info.getBuy_num()));
        tvTicketLinkperson.setText(info.getLink_man());
        tvTicketLinkphone.setText(info.getLink_phone());

        tvTicketMerchantfullname.setText(info.getMerchant_name());
        tvTicketMerchantname.setText(info.getGoods_name());
        // The use period joins the start and end times with 至. The amount is wrapped as
        // ¥<amount>元, so an amount of 88 shows as ¥88元.
        tvTicketUsedate.setText(info.getUse_start_time() + " 至 " + info.getUse_end_time());
        tvTicketAmount.setText("¥" + info.getOrder_amount() + "元");
        tvTicketState.setText(info.getOrder_status_name());

    }
}
