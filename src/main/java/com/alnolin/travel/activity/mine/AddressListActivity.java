/*
 * Shows the logged-in member's shipping addresses so one can be picked, and lets any row be set as
 * default, edited or deleted after a confirmation dialog. Tapping a row puts that address under
 * "entity" in the intent that started this screen, sets RESULT_OK and finishes, so the caller
 * receives the choice. The list is fetched from Constant.getAddressList on every onResume, which
 * also refreshes it after the add and edit screens close. Set-default and delete both post to
 * Constant.getEditAddress, where the "op" field picks the action, and they reload the list when
 * JsonParse.getState reports success. Each request shows a progress dialog until one of its
 * callbacks dismisses it.
 */
package com.alnolin.travel.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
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
 * 描述：选择地址列表界面
 *
 */

public class AddressListActivity extends BaseActivity implements View.OnClickListener {

    //上一个界面传过来的数据
    private Intent intent;
    private ImageButton imgbtnBack;//返回按钮
    private TTextView txtTitle;//标题
    private ListView listView;
    /**
     * Rows from the latest fetch, cleared and refilled in place by getData, and read by list
     * position when a row is tapped.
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
        // The starting intent is kept so the row tap handler can attach the chosen address to it
        // and hand it back through setResult.
        intent = getIntent();
        imgbtnBack = (ImageButton) findViewById(R.id.imgbtn_back);
        txtTitle = (TTextView) findViewById(R.id.txtTitle);
        listView = (ListView) findViewById(R.id.addr_listview);
        layoutAddrAdd = (LinearLayout) findViewById(R.id.layout_addr_add);
        imgbtnBack.setVisibility(View.VISIBLE);
        txtTitle.setText("收货地址管理");

        imgbtnBack.setOnClickListener(this);
        layoutAddrAdd.setOnClickListener(this);


        // dataList and adapter are created here, before onResume's first getData, because the
        // fetch callback writes into both.
        dataList = new ArrayList<>();
        adapter = new AddressManageAdapter(this);
        adapter.setData(dataList);
        adapter.setOnItemClickListener(new AddressManageAdapter.OnItemClick() {
            @Override
            public void setIsDefaultListener(final AddressManageEntity entity,final String flag) {

                // setDefault runs only when the user confirms, and flag is passed through
                // unchanged as the is_default value.
                final MessageDialog defmsg = new MessageDialog(AddressListActivity.this,"您确定要设置默认地址吗?");
                defmsg.setOnClickListener(new MessageDialog.OnSubmitCallBack() {
                    @Override
                    public void setOnClickListener() {
                        setDefault(entity,flag);
                        defmsg.dismiss();
                    }
                });
                defmsg.show();

            }

            @Override
            public void setEditListener(final AddressManageEntity entity) {
                final MessageDialog edit = new MessageDialog(AddressListActivity.this,"您确定要编辑地址吗?");
                edit.setOnClickListener(new MessageDialog.OnSubmitCallBack() {
                    @Override
                    public void setOnClickListener() {
                        Bundle bundle = new Bundle();
                        // The edit screen receives the whole entity serialized under "entity" and
                        // is started without expecting a result; the list reloads through onResume
                        // when it closes.
                        Intent intent = new Intent(AddressListActivity.this, AddressEditActivity.class);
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
                final MessageDialog delete = new MessageDialog(AddressListActivity.this,"您确定要删除吗?");
                delete.setOnClickListener(new MessageDialog.OnSubmitCallBack() {
                    @Override
                    public void setOnClickListener() {
                        // delete and getData are both asynchronous, so this reload is sent without
                        // waiting for the delete reply; delete's own success callback reloads once
                        // more after the server confirms.
                        delete(id);
                        delete.dismiss();
                        getData();
                    }
                });
                delete.show();
            }
        });
        listView.setAdapter(adapter);


        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                Bundle bundle = new Bundle();
                // This plain ListView has no header row, so position indexes dataList directly:
                // position 0 returns the first address.
                bundle.putSerializable("entity",dataList.get(position));
                intent.putExtras(bundle);
                setResult(RESULT_OK,intent);
                finish();
            }
        });
    }

    @Override
    protected void onResume() {
        // getData runs before super.onResume, and every return to this screen re-reads the list
        // from the server.
        getData();
        super.onResume();
    }

    @Override
    public void getData() {
        // The dialog stays up until either callback dismisses it; a failed fetch leaves the
        // previous rows in place and shows the error text as a toast.
        showProgressDialog(null);
        VolleyUtil volleyUtil = new VolleyUtil(this);
        VolleyUtil.VolleyJsonObjectCallback volleyJsonObjectCallback = new VolleyUtil.VolleyJsonObjectCallback() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                dismisProgressDialog();
                // The adapter keeps its own copy, so it is given dataList again after the refill;
                // the item click handler reads dataList, which holds the same rows.
                dataList.clear();
                dataList.addAll(JsonParse.getAddressManage(jsonObject));
                adapter.setData(dataList);
            }

            @Override
            public void onFailed(String result) {
                dismisProgressDialog();
                displayToast(result);
            }
        };
        volleyUtil.getJsonObjectData(Constant.getAddressList, setParameter(), volleyJsonObjectCallback);
    }

    private JSONObject setParameter() {
        JSONObject json = new JSONObject();
        try {
            // The query is scoped to the logged-in member, and isDefault is sent as an empty
            // string.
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
                // Both outcomes toast the server's message; only a success state triggers a
                // reload, so the deleted row leaves the list.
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
            // Delete takes member_id from the logged-in user, while setDefaultParameter takes it
            // from the entity itself.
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
                if (JsonParse.getState(jsonObject)) {
                    // After a successful change the list is fetched again so the rows reflect the
                    // server's updated default state.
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
            // The modify request carries every address field from the entity along with the new
            // is_default value, so the server receives the whole record rather than only the flag.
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
            // AddressAddActivity is opened without a result; a new address shows up through the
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
