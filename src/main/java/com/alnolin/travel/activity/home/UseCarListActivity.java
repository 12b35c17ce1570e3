/*
 * Shows a paged, pull-to-refresh list of rental cars for the start time, end time and car count
 * passed in as intent extras, narrowed by a keyword, model, brand and seat count. onCreate first
 * creates the filter holder, then reads extras and wires the views, binds the adapter to dataList,
 * requests page 1 and loads the filter options. The options become three dialogs. Each dialog
 * choice or search tap writes into conditionEntity, resets pageNumber to 1 and calls getData, and
 * setParams turns the dates, page and filters into the request body. pageNumber and dataList are
 * shared by the pull listeners, the dialogs and the response callbacks, which either replace the
 * list (page 1) or append to it.
 */
package com.alnolin.travel.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.android.volley.toolbox.VolleyUtil;
import com.alnolin.newui.hzwlistview.xlist.XListView;
import com.alnolin.travel.activity.R;
import com.alnolin.travel.adapter.UseCarListAdapter;
import com.alnolin.travel.application.BaseActivity;
import com.alnolin.travel.constant.Constant;
import com.alnolin.travel.dialog.CarTypeDialog;
import com.alnolin.travel.entity.CSFEntity;
import com.alnolin.travel.entity.UseCarListEntity;
import com.alnolin.travel.utils.ConditionEntity;
import com.alnolin.travel.utils.DateUtil;
import com.alnolin.travel.utils.JsonParse;
import com.alnolin.travel.utils.Utils;
import com.alnolin.travel.views.callback.CarTypeCallback;
import com.alnolin.travel.views.font.EditText;
import com.alnolin.travel.views.font.TTextView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/*****************
 *租车列表页
 */
public class UseCarListActivity extends BaseActivity implements View.OnClickListener {
    private UseCarListAdapter adapter = null;
    private XListView listView = null;
    private ImageButton imgbtnBack = null;
    private TTextView txtTitle = null;
    private LinearLayout layoutCarType = null;
    private LinearLayout layoutCarSiteNum = null;
    private LinearLayout layoutCarBrand = null;
    /**
     * One-based page index. Page 1 means the response replaces the list and any higher page means
     * it is appended; a failed load-more steps it back so the same page is asked for again.
     */
    private int pageNumber = 1;
    private List<UseCarListEntity> dataList = null;
    private CarTypeDialog dialog1 = null;//座位数筛选
    private CarTypeDialog dialog2 = null;//车型筛选
    private CarTypeDialog dialog3 = null;//品牌筛选
    /**
     * The filter fields are reused under other names, as setParams shows: theme holds the keyword,
     * star the model, feature the brand and price the seat count.
     */
    private ConditionEntity conditionEntity = null;
    private EditText edt_search = null;
    private ImageButton btn_search = null;
    private Intent intent;
    /**
     * Read from the launching intent, sent as useStartTime, useEndTime and buynum on every
     * request, and passed on again to the order screen.
     */
    private String inday,outday,carnum;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_usecarlist);
        // setCondition and setListView must run before getData, because setParams reads
        // conditionEntity and the response handler uses listView, dataList and adapter.
        setCondition();
        initView();
        setListView();
        getData();
        loadSearch();
    }

    /**
     * Model, brand and seat filters start as empty strings, so the first request is unfiltered on
     * those fields; theme stays unset until the search button is pressed.
     */
    private void setCondition() {
        conditionEntity = new ConditionEntity();
        conditionEntity.setFeature("");
        conditionEntity.setStar("");
        conditionEntity.setPrice("");
    }

    @Override
    public void initView() {
        // The launching intent is kept, so the item click can retarget this same object and carry
        // its extras forward.
        intent = getIntent();
        inday = intent.getStringExtra("inday");
        outday = intent.getStringExtra("outday");
        carnum = intent.getStringExtra("carnum");
        imgbtnBack = (ImageButton) this.findViewById(R.id.imgbtn_back);
        txtTitle = (TTextView) this.findViewById(R.id.txtTitle);
        layoutCarBrand = (LinearLayout) this.findViewById(R.id.layout_car_brand);
        layoutCarType = (LinearLayout) this.findViewById(R.id.layout_car_type);
        layoutCarSiteNum = (LinearLayout) this.findViewById(R.id.layout_car_sitenum);
        edt_search = (EditText) this.findViewById(R.id.edt_search_value);
        btn_search = (ImageButton) this.findViewById(R.id.imgbtn_search_value);
        imgbtnBack.setVisibility(View.VISIBLE);
        imgbtnBack.setOnClickListener(this);
        txtTitle.setText("租车服务");
        layoutCarType.setOnClickListener(this);
        layoutCarBrand.setOnClickListener(this);
        layoutCarSiteNum.setOnClickListener(this);
        btn_search.setOnClickListener(this);
    }
    private void setListView(){
        listView = (XListView) this.findViewById(R.id.car_listview);
        listView.setPullLoadEnable(true);
        listView.setPullRefreshEnable(true);
        listView.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                listView.setRefreshTime(DateUtil.getDateTimeString(new Date()));
                // Pull-down always restarts from page 1, so the response clears and refills the
                // list.
                pageNumber = 1;
                getData();
            }
            @Override
            public void onLoadMore() {
                // The page only advances when online. Offline, getData just stops the indicators,
                // so the next load-more asks for the same page, e.g. it stays at 2 instead of
                // jumping to 3.
                if (Utils.isNetWorking(UseCarListActivity.this)) {
                    pageNumber = pageNumber + 1;
                }
                getData();
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The list row is sent to the order screen in the reused intent, along with the
                // dates and car count.
                intent.setClass(UseCarListActivity.this,CarOrderInfoActivity.class);
                Bundle bundle = new Bundle();
                // Position is shifted down by one before indexing, so position 1 maps to dataList
                // index 0.
                bundle.putSerializable("entity",(Serializable) dataList.get(position - 1));
                intent.putExtras(bundle);
                intent.putExtra("inday",inday);
                intent.putExtra("outday",outday);
                intent.putExtra("carnum",carnum);
                startActivity(intent);
            }
        });
        // dataList is the adapter's backing list; it is changed in place and then
        // notifyDataSetChanged is called, never replaced.
        dataList = new ArrayList<UseCarListEntity>();
        adapter = new UseCarListAdapter(this,dataList);
        listView.setAdapter(adapter);
    }
    @Override
    public void getData() {
        // When offline nothing is requested; only the pull indicators are stopped.
        if (Utils.isNetWorking(UseCarListActivity.this))
        {
            // Both onSuccess and onFailed dismiss this dialog, so every online request closes it.
            this.showProgressDialog(null);
            VolleyUtil volleyUtil = new VolleyUtil(this);
            VolleyUtil.VolleyJsonObjectCallback callback = new VolleyUtil.VolleyJsonObjectCallback() {
                @Override
                public void onSuccess(JSONObject object) {
                    dismisProgressDialog();
                    // A false state is handled as a failed request.
                    if (JsonParse.getIntState(object))
                    {
                        List<UseCarListEntity> list = JsonParse.getCarList(object);
                        // On page 1 the old rows are cleared before the new ones are added, so a
                        // refresh, filter or search shows only fresh results.
                        if (pageNumber == 1)
                        {
                            dataList.clear();
                            listView.stopRefresh();
                        }
                        else
                        {
                            // Selection moves to the last old row before appending, e.g. with 20
                            // rows loaded it goes to index 19, so the new page appears below it.
                            listView.setSelection(dataList.size() - 1);
                            listView.stopLoadMore();
                        }
                        dataList.addAll(list);
                        adapter.notifyDataSetChanged();
                        // A page shorter than Constant.pagenumber is treated as the last one and
                        // pull-to-load is switched off. A full page switches it back on, so a
                        // refresh after reaching the end can page again.
                        if (list.size() < Constant.pagenumber){
                            listView.setPullLoadEnable(false);
                        }else{
                            listView.setPullLoadEnable(true);
                        }
                    }
                    else
                    {
                        onFailed(null);
                    }
                }
                @Override
                public void onFailed(String arg0) {
                    // On a failed first page the existing rows are left in place and only the
                    // refresh indicator stops.
                    if (pageNumber == 1)
                    {
                        listView.stopRefresh();
                    }
                    else
                    {
                        listView.stopLoadMore();
                        // The page counter is rolled back, e.g. a failed page 3 returns it to 2,
                        // so the next load-more asks for page 3 again.
                        pageNumber = pageNumber - 1;
                    }
                    displayToast(getResources().getString(R.string.failed));
                    dismisProgressDialog();
                }
            };
            volleyUtil.getJsonObjectData(Constant.getCarList, setParams(), callback);
        }
        else
        {
            listView.stopRefresh();
            listView.stopLoadMore();
        }
    }
    /**
     * pageindex is sent as a string. A JSONException is caught and logged, so the object built up
     * to that point is still returned.
     */
    private JSONObject setParams(){
        JSONObject json = new JSONObject();
        try {
            json.put("useStartTime",inday);
            json.put("useEndTime",outday);
            json.put("buynum",carnum);
            json.put("pagesize", Constant.pagesize);
            json.put("pageindex", String.valueOf(pageNumber));
            json.put("keyword",conditionEntity.getTheme());//关键字
            json.put("model",conditionEntity.getStar());//车辆型号
            json.put("brand",conditionEntity.getFeature());//品牌
            json.put("sitnum",conditionEntity.getPrice());//座位
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.i("parameters------:",json.toString());
        return json;
    }
    private void loadSearch(){
        // loadData reports model, brand and seat lists through three separate callbacks; each one
        // builds its dialog only when its list is non-empty.
        CarTypeCallback typeCallback = new CarTypeCallback();
        typeCallback.loadData(this, new CarTypeCallback.CSFCallBack() {
            @Override
            public void typeListener(List<CSFEntity> list) {
                // If this list is reported empty, dialog2 stays null and tapping the model row
                // does nothing.
                if (!Utils.isStringEmpty(list)) {
                    dialog2 = new CarTypeDialog(UseCarListActivity.this,list,"提供车型");
                    dialog2.setOnItemListener(new CarTypeDialog.SearchCallBack() {
                        @Override
                        public void setOnClickListener(CSFEntity searchEntity) {
                            // Code "0" clears the model filter to an empty string; any other code
                            // is sent as the model value.
                            if(searchEntity.getCode().equals("0")){
                                conditionEntity.setStar("");
                            }else{
                                conditionEntity.setStar(searchEntity.getCode());
                            }
                            dialog2.dismiss();
                            pageNumber = 1;
                            getData();
                        }
                    });
                }
            }

            @Override
            public void brandListener(List<CSFEntity> list) {
                if (!Utils.isStringEmpty(list)) {
                    dialog3 = new CarTypeDialog(UseCarListActivity.this,list,"品牌");
                    dialog3.setOnItemListener(new CarTypeDialog.SearchCallBack() {
                        @Override
                        public void setOnClickListener(CSFEntity searchEntity) {
                            // Same rule as the model dialog: code "0" clears the brand filter,
                            // other codes are sent as brand.
                            if(searchEntity.getCode().equals("0")){
                                conditionEntity.setFeature("");
                            }else{
                                conditionEntity.setFeature(searchEntity.getCode());
                            }
                            dialog3.dismiss();
                            pageNumber = 1;
                            getData();
                        }
                    });
                }
            }

            @Override
            public void siteNumListener(List<CSFEntity> list) {
                if (!Utils.isStringEmpty(list)) {
                    dialog1 = new CarTypeDialog(UseCarListActivity.this,list,"提供车型");
                    dialog1.setOnItemListener(new CarTypeDialog.SearchCallBack() {
                        @Override
                        public void setOnClickListener(CSFEntity searchEntity) {
                            // Unlike the other two dialogs, the seat code is stored as it is,
                            // including "0".
                            conditionEntity.setPrice(searchEntity.getCode());
                            dialog1.dismiss();
                            pageNumber = 1;
                            getData();
                        }
                    });
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.layout_car_brand:
                // 筛选数据未加载时对话框为空
                if (dialog3 != null) {
                    dialog3.show();
                }
                break;
            case R.id.layout_car_type:
                if (dialog2 != null) {
                    dialog2.show();
                }
                break;
            case R.id.layout_car_sitenum:
                if (dialog1 != null) {
                    dialog1.show();
                }
                break;
            case R.id.imgbtn_search_value:
                // The typed text becomes the keyword and the list restarts from page 1, keeping
                // the current dialog filters.
                conditionEntity.setTheme(edt_search.getText().toString());
                pageNumber = 1;
                getData();
                break;
            case R.id.imgbtn_back:
                finish();
                break;
        }
    }
}
