/*
 * Lists the logged-in member's shipping addresses for management: rows can be set as default,
 * edited or deleted after a confirmation dialog, and new ones added, but tapping a row does
 * nothing here. getData posts the member id to Constant.getAddressList on every onResume and
 * passes the parsed list straight to the adapter. Set-default and delete post to
 * Constant.getEditAddress, told apart by the "op" field ("mod" or "del"), and on a success state
 * they reload the list and toast the server's message. Each request shows a progress dialog that
 * its callback dismisses on success or failure.
 */
package com.alnolin.travel.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.android.volley.toolbox.VolleyUtil;
import com.alnolin.travel.activity.R;
import com.alnolin.travel.adapter.AddressManageAdapter;
import com.alnolin.travel.application.BaseActivity;
import com.alnolin.travel.application.BaseApplication;
import com.alnolin.travel.constant.Constant;
import com.alnolin.travel.dialog.MessageDialog;
import com.alnolin.travel.entity.AddressManageEntity;
import com.alnolin.travel.utils.JsonParse;
import com.alnolin.travel.views.font.TTextView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述：地址管理
 *
 */

public class AddressManageActivity extends BaseActivity implements View.OnClickListener {

    private ImageButton imgbtnBack;//返回按钮
    private TTextView txtTitle;//标题
    private ListView listView;
    /**
     * Only gives the adapter an empty list before the first fetch; getData hands the adapter a
     * fresh parsed list each time instead of refilling this one.
     */
    private List<AddressManageEntity> dataList;
    private AddressManageAdapter adapter;
    private LinearLayout layoutAddrAdd;//添加地址
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addressmanage);
        initView();
    }

    @Override
    public void initView() {
        imgbtnBack = (ImageButton) findViewById(R.id.imgbtn_back);
        txtTitle = (TTextView) findViewById(R.id.txtTitle);
        listView = (ListView) findViewById(R.id.addr_listview);
        layoutAddrAdd = (LinearLayout) findViewById(R.id.layout_addr_add);
        imgbtnBack.setVisibility(View.VISIBLE);
        txtTitle.setText("收货地址管理");

        imgbtnBack.setOnClickListener(this);
        layoutAddrAdd.setOnClickListener(this);


        dataList = new ArrayList<>();
        adapter = new AddressManageAdapter(this);
        adapter.setData(dataList);
        listView.setAdapter(adapter);
        adapter.setOnItemClickListener(new AddressManageAdapter.OnItemClick() {
            @Override
            public void setIsDefaultListener(final AddressManageEntity entity, final String flag) {

                final MessageDialog defmsg = new MessageDialog(AddressManageActivity.this,"您确定要设置默认地址吗?");
                defmsg.setOnClickListener(new MessageDialog.OnSubmitCallBack() {
                    @Override
                    public void setOnClickListener() {
                        // setDefault runs only when the user confirms, and flag is forwarded
                        // unchanged as is_default.
                        setDefault(entity,flag);
                        defmsg.dismiss();
                    }
                });
                defmsg.show();
            }

            @Override
            public void setEditListener(final AddressManageEntity entity) {

                final MessageDialog edit = new MessageDialog(AddressManageActivity.this,"您确定要编辑地址吗?");
                edit.setOnClickListener(new MessageDialog.OnSubmitCallBack() {
                    @Override
                    public void setOnClickListener() {
                        Bundle bundle = new Bundle();
                        // The edit screen receives the serialized entity under "entity" and is
                        // started without a result; the list reloads through onResume when it
                        // closes.
                        Intent intent = new Intent(AddressManageActivity.this, AddressEditActivity.class);
                        bundle.putSerializable("entity",entity);
                        intent.putExtras(bundle);
                        startActivity(intent);
                        edit.dismiss();
                    }
                });
                edit.show();
            }

            @Override
            public void setDeleteListener(final String id) {

                final MessageDialog delete = new MessageDialog(AddressManageActivity.this,"您确定要删除吗?");
                delete.setOnClickListener(new MessageDialog.OnSubmitCallBack() {
                    @Override
                    public void setOnClickListener() {
                        // The dialog closes before the request starts; the list is reloaded only
                        // from delete's success callback, after the server confirms the removal.
                        delete.dismiss();
                        delete(id);
                    }
                });
                delete.show();
            }
        });
    }

    @Override
    protected void onResume() {
        // getData is called before super.onResume, so the first display and every return from the
        // add or edit screens fetch the list anew.
        getData();
        super.onResume();
    }
    @Override
    public void getData() {
        showProgressDialog(null);
        VolleyUtil volleyUtil = new VolleyUtil(this);
        VolleyUtil.VolleyJsonObjectCallback volleyJsonObjectCallback = new VolleyUtil.VolleyJsonObjectCallback() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                dismisProgressDialog();
                // The parsed list replaces the adapter's contents wholesale; a failed fetch leaves
                // the shown rows as they were and toasts the error text.
                List<AddressManageEntity> list = JsonParse.getAddressManage(jsonObject);
                adapter.setData(list);
            }

            @Override
            public void onFailed(String result) {
                displayToast(result);
                dismisProgressDialog();
            }
        };
        volleyUtil.getJsonObjectData(Constant.getAddressList, setParameter(), volleyJsonObjectCallback);
    }

    private JSONObject setParameter() {
        JSONObject json = new JSONObject();
        try {
            // The query is scoped to the logged-in member with isDefault sent as an empty string;
            // a JSONException is only printed and the partial object is still sent.
            json.put("memberId", BaseApplication.getUserInfoEntity().getId());
            json.put("isDefault", "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.i("***************:", json.toString());
        return json;
    }

    /**
     * 删除一个收货地址
     */
    private void delete(String id) {
        showProgressDialog("正在删除...");
        VolleyUtil volleyUtil = new VolleyUtil(this);
        VolleyUtil.VolleyJsonObjectCallback volleyJsonObjectCallback = new VolleyUtil.VolleyJsonObjectCallback() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                dismisProgressDialog();
                // Both branches toast the server's message; only a success state reloads, so the
                // removed row leaves the list.
                if (JsonParse.getState(jsonObject)) {
                    getData();
                    displayToast(JsonParse.returnMessage(jsonObject));
                } else {
                    displayToast(JsonParse.returnMessage(jsonObject));
                }
            }

            @Override
            public void onFailed(String result) {
                displayToast(result);
                dismisProgressDialog();
            }
        };
        volleyUtil.getJsonObjectData(Constant.getEditAddress, setDeleteParameter(id), volleyJsonObjectCallback);
    }

    private JSONObject setDeleteParameter(String id) {
        JSONObject json = new JSONObject();
        try {
            json.put("op", "del");
            json.put("id", id);
            // member_id here comes from the logged-in user, whereas the modify request takes it
            // from the entity.
            json.put("member_id", BaseApplication.getUserInfoEntity().getId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.i("-----------------", json.toString());
        return json;
    }

    private void setDefault(AddressManageEntity entity,String flag) {
        showProgressDialog(null);
        VolleyUtil volleyUtil = new VolleyUtil(this);
        VolleyUtil.VolleyJsonObjectCallback volleyJsonObjectCallback = new VolleyUtil.VolleyJsonObjectCallback() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                dismisProgressDialog();
                // A successful change refetches the list so every row shows the server's updated
                // default state.
                if (JsonParse.getState(jsonObject)) {
                    getData();
                    displayToast(JsonParse.returnMessage(jsonObject));
                } else {
                    displayToast(JsonParse.returnMessage(jsonObject));
                }
            }

            @Override
            public void onFailed(String result) {
                displayToast(result);
                dismisProgressDialog();
            }
        };
        volleyUtil.getJsonObjectData(Constant.getEditAddress, setDefaultParameter(entity,flag), volleyJsonObjectCallback);
    }

    private JSONObject setDefaultParameter(AddressManageEntity entity,String flag) {
        JSONObject json = new JSONObject();
        try {
            // The modify request resends every address field together with the new is_default
            // value, so the server receives the full record, not only the flag.
            json.put("op", "mod");
            json.put("id", entity.getId());
            json.put("member_id", entity.getMember_id());
            json.put("is_default", flag);
            json.put("name", entity.getName());
            json.put("phone", entity.getPhone());
            json.put("postcode", entity.getPostcode());
            json.put("province", entity.getProvince());
            json.put("city", entity.getCity());
            json.put("area", entity.getArea());
            json.put("address", entity.getAddress());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.i("xxxxxxxxxxxxxx", json.toString());
        return json;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // AddressAddActivity is opened without a result; the new address appears through the
            // onResume reload.
            case R.id.layout_addr_add:
                openNewActivity(AddressAddActivity.class);
                break;
            case R.id.imgbtn_back:
                finish();
                break;
        }
    }
}
