/*
 * Shows the signed-in user's orders in a paged list with pull-down refresh and pull-up loading,
 * filtered by the payStatus and orderStatus strings that the starting Intent carries. onCreate
 * reads those filters and builds the views and adapter. onResume then loads page 1 through
 * getData. Pull-down and pull-up change the shared pageNumber before calling getData, and its
 * callback reads pageNumber again to decide whether to replace or append rows. Buttons inside each
 * row report through the adapter's OrderCallBack, which opens CashierActivity,
 * RemoveOrderActivity, EvaluateActivity and other order screens, or sends a receipt-confirmation
 * or refund-info request. A confirmed receipt reloads the list from page 1.
 */
package com.alnolin.travel.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.android.volley.toolbox.VolleyUtil;
import com.android.volley.toolbox.VolleyUtil.VolleyJsonObjectCallback;
import com.alnolin.newui.hzwlistview.xlist.XListView;
import com.alnolin.newui.hzwlistview.xlist.XListView.IXListViewListener;
import com.alnolin.travel.activity.LoginActivity;
import com.alnolin.travel.activity.R;
import com.alnolin.travel.adapter.MineOrdersListAdapter;
import com.alnolin.travel.adapter.MineOrdersListAdapter.OrderCallBack;
import com.alnolin.travel.application.BaseActivity;
import com.alnolin.travel.application.BaseApplication;
import com.alnolin.travel.constant.Constant;
import com.alnolin.travel.entity.OrderListEntity;
import com.alnolin.travel.entity.RefundEntity;
import com.alnolin.travel.entity.UserInfoEntity;
import com.alnolin.travel.utils.ConditionEntity;
import com.alnolin.travel.utils.DateUtil;
import com.alnolin.travel.utils.JsonParse;
import com.alnolin.travel.utils.Utils;
import com.alnolin.travel.views.font.TTextView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MineOrdersListActivity extends BaseActivity implements OnClickListener
{
    private XListView listView = null;
    private MineOrdersListAdapter adapter = null;
    /**
     * The one list the adapter is built with. getData clears and appends to it in place and then
     * notifies the adapter, and it is never reassigned after setListView.
     */
    private List<OrderListEntity> dataList;
    /**
     * Together with orderStatus, copied from the Intent in initView and sent unchanged with every
     * list request as a server-side filter.
     */
    private String payStatus = "";
    private String orderStatus = "";
    /**
     * 1-based index of the page last requested. onResume and pull-down reset it to 1, pull-up adds
     * one, and a failed later page takes the increment back so that a retry asks for the same
     * page.
     */
    private int pageNumber = 1;
    private ConditionEntity conditionEntity = null;
    /**
     * Made visible only when page 1 comes back with no rows.
     */
    private LinearLayout layoutOrderNodata = null;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mineorderslist);
        setCondition();
        initView();
        // setListView creates listView, dataList and adapter before onResume's first getData,
        // because the response callback uses all three.
        setListView();
    }

    private void setCondition()
    {
        conditionEntity = new ConditionEntity();
        conditionEntity.setResult("");
    }

    @Override
    protected void onResume()
    {
        // Runs on first show and on every return from a child screen, so an order's state changes
        // after paying, cancelling or reviewing. It starts again at page 1, which replaces the list.
        pageNumber = 1;
        getData();
        super.onResume();
    }

    @Override
    public void initView()
    {
        payStatus = getIntent().getStringExtra("payStatus");
        orderStatus = getIntent().getStringExtra("orderStatus");

        ImageButton imgbtnBack = (ImageButton) findViewById(R.id.imgbtn_back);
        TTextView txtTitle = (TTextView) findViewById(R.id.txtTitle);
        layoutOrderNodata = (LinearLayout) findViewById(R.id.layout_order_nodata);
        imgbtnBack.setVisibility(View.VISIBLE);
        imgbtnBack.setOnClickListener(this);
        txtTitle.setText("订单列表");
        // Four known filter pairs each pick a specific title, and any other pair keeps the generic
        // title set just above. For example, orderStatus "10" with payStatus "0" reaches the last
        // branch.
        if (orderStatus.equals("0") && payStatus.equals("0"))
        {
            txtTitle.setText("全部订单");
        }
        else if (orderStatus.equals("0") && payStatus.equals("1"))
        {
            txtTitle.setText("待付款");
        }
        else if (orderStatus.equals("0") && payStatus.equals("2"))
        {
            txtTitle.setText("已付款");
        }
        else if (orderStatus.equals("10") && payStatus.equals("0"))
        {
            txtTitle.setText("待评价");
        }
    }

    private void setListView()
    {
        listView = (XListView) findViewById(R.id.mineorder_listview);
        // Pull-up starts enabled, and getData turns it off once a page comes back short.
        listView.setPullLoadEnable(true);
        listView.setPullRefreshEnable(true);
        listView.setXListViewListener(new IXListViewListener()
        {
            @Override
            public void onRefresh()
            {
                listView.setRefreshTime(DateUtil.getDateTimeString(new Date()));
                pageNumber = 1;
                getData();
            }

            @Override
            public void onLoadMore()
            {

                pageNumber++;
                getData();
            }
        });
        listView.setOnItemClickListener(new OnItemClickListener()
        {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                // Position 0 is ignored and every later position is shifted down by one before
                // reading the adapter, so a tap at position 3 opens adapter item 2.
                if (position > 0)
                {
                    OrderListEntity entity = (OrderListEntity) adapter.getItem(position - 1);
                    Intent intent = new Intent(MineOrdersListActivity.this, OrderDetailActivity.class);
                    // The detail screen receives the order's type and id, not the whole entity.
                    intent.putExtra("Type", entity.getMer_type());
                    intent.putExtra("ID", entity.getId());
                    startActivity(intent);
                }
            }
        });
        dataList = new ArrayList<>();
        adapter = new MineOrdersListAdapter(this, dataList);
        listView.setAdapter(adapter);
        // Each of the eight handlers receives the entity of the row whose button was pressed.
        adapter.setOnItemClickListener(new OrderCallBack()
        {

            @Override
            public void setClickListener1(OrderListEntity entity)
            {
                // CashierActivity receives the order id, goods name and order amount as separate
                // extras.
                Intent intent1 = new Intent(MineOrdersListActivity.this, CashierActivity.class);
                intent1.putExtra("orderid", entity.getId());
                intent1.putExtra("ordername", entity.getGoods_name());
                intent1.putExtra("amount", entity.getOrder_amount());
                startActivity(intent1);
            }

            @Override
            public void setClickListener2(OrderListEntity entity)
            {
                // An empty mobile number on the stored user is treated as signed out, and the user
                // is sent to LoginActivity instead of RemoveOrderActivity.
                if (Utils.isStringEmpty(BaseApplication.getUserInfoEntity().getMobile()))
                {
                    displayToast("请您先登录");
                    openNewActivity(LoginActivity.class);
                }
                else
                {
                    Intent intent = new Intent(MineOrdersListActivity.this, RemoveOrderActivity.class);
                    intent.putExtra("orderId", entity.getId());
                    startActivity(intent);
                }

            }

            @Override
            public void setClickListener3(OrderListEntity entity)
            {
                // The same signed-out check as in setClickListener2 guards the review screen.
                if (Utils.isStringEmpty(BaseApplication.getUserInfoEntity().getMobile()))
                {
                    displayToast("请您先登录");
                    openNewActivity(LoginActivity.class);
                }
                else
                {
                    Intent intent = new Intent(MineOrdersListActivity.this, EvaluateActivity.class);
                    Bundle b = new Bundle();
                    // The whole order entity is passed as a Serializable extra, unlike the other
                    // handlers, which pass only ids.
                    b.putSerializable("Entity", entity);
                    intent.putExtras(b);
                    startActivity(intent);
                }

            }

            @Override
            public void setClickListener4(OrderListEntity entity)
            {
                Intent intent = new Intent(MineOrdersListActivity.this, OrderFollowActivity.class);
                intent.putExtra("ID", entity.getId());
                startActivity(intent);

            }

            @Override
            public void setClickListener5(OrderListEntity entity)
            {
                Intent intent = new Intent(MineOrdersListActivity.this, CardCouponsDetailActivity.class);
                intent.putExtra("ID", entity.getId());
                startActivity(intent);
            }

            @Override
            public void setClickListener6(OrderListEntity entity)
            {
                // Confirms receipt through setReceipt, which reloads the list from page 1 on
                // success.
                setReceipt(entity.getId());
            }

            @Override
            public void setClickListener7(OrderListEntity entity)
            {
                // Refund data is fetched first, and ReturnGoodsActivity opens only if that lookup
                // succeeds.
                setRefundInfo(entity.getId());
            }

            @Override
            public void setClickListener8(OrderListEntity entity)
            {
                // 添加售后服务
                Intent intent = new Intent(MineOrdersListActivity.this, OptionServiceActivity.class);
                // The after-sales screen receives the goods id, bought quantity and order id.
                intent.putExtra("GoodID", entity.getGoods_id());
                intent.putExtra("BuyNum", entity.getBuy_num());
                intent.putExtra("OrderID", entity.getId());
                startActivity(intent);
            }
        });
    }

    @Override
    public void getData()
    {
        // Each call shows a progress dialog that both callbacks dismiss.
        showProgressDialog(null);
        VolleyUtil volleyUtil = new VolleyUtil(this);
        VolleyJsonObjectCallback callback = new VolleyJsonObjectCallback()
        {

            @Override
            public void onSuccess(JSONObject jsonObject)
            {
                dismisProgressDialog();
                if (JsonParse.getState(jsonObject))
                {
                    List<OrderListEntity> list = JsonParse.getOrderList(jsonObject);
                    // Only an empty page 1 shows the no-data layout. A later page with zero rows
                    // leaves the earlier rows listed.
                    if (list.size() > 0 || pageNumber > 1)
                    {
                        layoutOrderNodata.setVisibility(View.GONE);
                    }
                    else
                    {
                        layoutOrderNodata.setVisibility(View.VISIBLE);
                    }
                    // Page 1 replaces every listed row and ends the pull-down indicator, while a
                    // later page keeps the rows and ends the pull-up indicator.
                    if (pageNumber == 1)
                    {
                        dataList.clear();
                        listView.stopRefresh();
                    }
                    else
                    {
                        // Selects the last row already listed before the new rows are appended, so
                        // the list stays where the user pulled up. For example, with 20 rows
                        // listed it selects index 19.
                        listView.setSelection(dataList.size() - 1);
                        listView.stopLoadMore();
                    }
                    dataList.addAll(list);
                    adapter.notifyDataSetChanged();
                    // A page with fewer rows than Constant.pagenumber is taken as the last one and
                    // disables pull-up, while a full page keeps it on. The request itself asks for
                    // Constant.pagesize rows.
                    if (list.size() < Constant.pagenumber)
                    {
                        listView.setPullLoadEnable(false);
                    }
                    else
                    {
                        listView.setPullLoadEnable(true);
                    }
                }
                else
                {
                    // A success flag of false from the server is handled like a network failure,
                    // except that the toast shows the server's own message.
                    if (pageNumber == 1)
                    {
                        listView.stopRefresh();
                    }
                    else
                    {
                        listView.stopLoadMore();
                        pageNumber--;
                    }
                    displayToast(JsonParse.returnMessage(jsonObject));
                }
            }

            @Override
            public void onFailed(String result)
            {
                // Ends whichever indicator matches the kind of request that failed. A failed
                // later page lowers pageNumber again, so the next pull-up asks for that page.
                if (pageNumber == 1)
                {
                    listView.stopRefresh();
                }
                else
                {
                    listView.stopLoadMore();
                    pageNumber--;
                }
                displayToast(getResources().getString(R.string.failed));
                dismisProgressDialog();
            }
        };
        // The request body is built at send time from the current pageNumber, and the callback
        // reads pageNumber again when the response arrives.
        volleyUtil.getJsonObjectData(Constant.getOrderList, setParameters(), callback);
    }

    /**
     * Builds the list request from the page index as a string, the page size, both filters and the
     * current user's id. A JSONException is printed, and the partly filled object is still
     * returned.
     */
    private JSONObject setParameters()
    {
        UserInfoEntity entity = BaseApplication.getUserInfoEntity();
        JSONObject json = new JSONObject();
        try
        {
            json.put("pageindex", String.valueOf(pageNumber));
            json.put("pagesize", Constant.pagesize);
            json.put("payStatus", payStatus);
            json.put("orderStatus", orderStatus);
            json.put("userId", entity.getId());
        } catch (JSONException e)
        {
            e.printStackTrace();
        }
        // Writes the full request body to the log.
        Log.i("eeeeeeeeeeeee:", json.toString());
        return json;
    }

    /**
     * Looks up refund data for one order. On success it opens ReturnGoodsActivity with the parsed
     * RefundEntity under "entity" and the order id under "orderId".
     */
    private void setRefundInfo(final String id)
    {
        showProgressDialog(null);
        VolleyUtil volleyUtil = new VolleyUtil(this);
        VolleyJsonObjectCallback callback = new VolleyJsonObjectCallback()
        {

            @Override
            public void onSuccess(JSONObject jsonObject)
            {
                dismisProgressDialog();
                if (JsonParse.getState(jsonObject))
                {
                    RefundEntity entity = JsonParse.getRefundInfo(jsonObject);
                    Bundle bundle = new Bundle();
                    Intent intent = new Intent(MineOrdersListActivity.this, ReturnGoodsActivity.class);
                    bundle.putSerializable("entity", entity);
                    intent.putExtra("orderId", id);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
                else
                {
                    displayToast(JsonParse.returnMessage(jsonObject));
                }

            }

            @Override
            public void onFailed(String result)
            {
                dismisProgressDialog();
                // A network failure shows the raw result text, whereas getData's failure shows a
                // string resource.
                displayToast(result);

            }
        };
        volleyUtil.getJsonObjectData(Constant.getRefundInfo, setRefund(id), callback);
    }

    /**
     * The refund lookup body carries only the order id.
     */
    private JSONObject setRefund(String orderId)
    {
        JSONObject json = new JSONObject();
        try
        {
            json.put("orderId", orderId);
        } catch (JSONException e)
        {
            e.printStackTrace();
        }
        Log.i("-----------:", json.toString());
        return json;
    }

    // 确认收货
    private void setReceipt(String id)
    {
        // A success or failure reported by the server both show the server's message. A network
        // failure shows the raw result text instead.
        showProgressDialog(null);
        VolleyUtil volleyUtil = new VolleyUtil(this);
        VolleyJsonObjectCallback callback = new VolleyJsonObjectCallback()
        {

            @Override
            public void onSuccess(JSONObject jsonObject)
            {
                dismisProgressDialog();
                if (JsonParse.getState(jsonObject))
                {
                    // getData shows a fresh progress dialog after this one has been dismissed, and
                    // it reloads from page 1.
                    pageNumber = 1;
                    getData();
                    displayToast(JsonParse.returnMessage(jsonObject));
                }
                else
                    displayToast(JsonParse.returnMessage(jsonObject));
            }

            @Override
            public void onFailed(String result)
            {
                displayToast(result);
                dismisProgressDialog();
            }
        };
        volleyUtil.getJsonObjectData(Constant.getConfirmReceipt, setReceiptParameter(id), callback);
    }

    /**
     * The receipt body carries the order id and the current user's id.
     */
    private JSONObject setReceiptParameter(String id)
    {
        JSONObject json = new JSONObject();
        try
        {
            json.put("orderId", id);
            json.put("userId", BaseApplication.getUserInfoEntity().getId());
        } catch (JSONException e)
        {
            e.printStackTrace();
        }
        Log.i("LLLLLLLLLLLLLLLL", json.toString());
        return json;
    }

    @Override
    public void onClick(View v)
    {
        // Only the back button is registered with this listener, so any other id falls through to
        // the empty default.
        switch (v.getId())
        {
            case R.id.imgbtn_back:
                finish();
                break;
            default:
                break;
        }
    }

}
