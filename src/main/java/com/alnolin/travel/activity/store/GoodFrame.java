/*
 * Lists store goods of one merchant type in a paged list that loads on first visibility and can be
 * filtered by kind, price range and delivery method. loadData posts the page number, the search
 * text from AllGoodActivity.edtSearch and the current ConditionEntity to the goods-list endpoint;
 * page 1 replaces the rows and later pages append. The first successful response also builds the
 * three filter dialogs, and each filter choice updates the shared ConditionEntity, resets to page
 * 1 and reloads. lazyLoad must run before loadData, since it creates the ConditionEntity that
 * setParams reads.
 */
package com.alnolin.travel.activity.store;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.android.volley.toolbox.VolleyUtil;
import com.alnolin.newui.headViewPager.HeaderViewPagerFragment;
import com.alnolin.newui.hzwlistview.xlist.XListView;
import com.alnolin.travel.activity.R;
import com.alnolin.travel.adapter.StoreGoodAdapter;
import com.alnolin.travel.application.BaseApplication;
import com.alnolin.travel.constant.Constant;
import com.alnolin.travel.dialog.CarTypeDialog;
import com.alnolin.travel.dialog.CustomProgressDialog;
import com.alnolin.travel.dialog.FatherSonDialog;
import com.alnolin.travel.entity.CSFEntity;
import com.alnolin.travel.entity.FatherEntity;
import com.alnolin.travel.entity.StoreGoodEntity;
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

public class GoodFrame extends HeaderViewPagerFragment implements View.OnClickListener {

    /**
     * Shared with the adapter and only cleared and refilled, never replaced, so
     * notifyDataSetChanged sees every change.
     */
    private List<StoreGoodEntity> dataList = null;
    private StoreGoodAdapter adapter;
    private boolean isPrepared;
    private List<FatherEntity> fatherList = null;
    private List<CSFEntity> csfList = null;
    private List<CSFEntity> csfList2 = null;
    private XListView listView = null;
    private boolean first = false;
    private CustomProgressDialog dialog = null;
    /**
     * Page being requested, starting at 1; load-more increments it before the request and a
     * failure rolls it back, so after a failed load-more it names the last page shown again.
     */
    int pageNumber = 1;
    /**
     * Created in lazyLoad and kept for the fragment's life, so a kind, a price range and a
     * delivery choice made in turn all apply together.
     */
    private ConditionEntity conditionEntity = null;
    private FatherSonDialog dialog1 = null;
    private CarTypeDialog dialog2 = null;
    private CarTypeDialog dialog3 = null;
    /**
     * Sent as merchantType in every request; set only through newInstance.
     */
    private String flag = "";

    private LinearLayout layoutGoodPrice;
    private LinearLayout layoutGoodType;
    private LinearLayout layoutGoodDelivery;
    /**
     * Makes the filter dialogs come from the first successful response only; later pages and
     * filtered reloads do not rebuild them.
     */
    private boolean once = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.good_frame, container, false);
        layoutGoodPrice = (LinearLayout) view.findViewById(R.id.layout_good_price);
        layoutGoodType = (LinearLayout) view.findViewById(R.id.layout_good_type);
        layoutGoodDelivery = (LinearLayout) view.findViewById(R.id.layout_good_delivery);

        listView = (XListView) view.findViewById(R.id.good_listview);
        // Load-more is on and pull-to-refresh off; loadData later turns load-more off when a short
        // page arrives.
        listView.setPullLoadEnable(true);
        listView.setPullRefreshEnable(false);
        listView.setXListViewListener(new XListView.IXListViewListener() {

            @Override
            public void onRefresh() {
                listView.setRefreshTime(DateUtil.getDateTimeString(new Date()));
                // A refresh restarts at page 1, so the success path clears the rows before adding
                // the new ones.
                pageNumber = 1;
                loadData();
            }

            @Override
            public void onLoadMore() {
                // E.g. on page 2 this requests page 3; if that fails, onFailed returns pageNumber
                // to 2.
                pageNumber += 1;
                loadData();
            }
        });
        dataList = new ArrayList<>();
        adapter = new StoreGoodAdapter(getActivity(), dataList);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), GoodDetailActivity.class);
                // List positions are offset by one, so the first goods row arrives as position 1
                // and maps to dataList index 0.
                intent.putExtra("goodsId",dataList.get(position-1).getId());
                startActivity(intent);
            }

        });
        // Set before lazyLoad is called below so its guard lets the first load through.
        isPrepared = true;
        layoutGoodPrice.setOnClickListener(this);
        layoutGoodType.setOnClickListener(this);
        layoutGoodDelivery.setOnClickListener(this);
        lazyLoad();
        return view;
    }

    @Override
    public View getScrollableView() {
        // The HeaderViewPager scrolls this list when this fragment is the current tab.
        return listView;
    }

    /**
     * The merchant type chosen here is sent as merchantType on every request.
     */
    public static GoodFrame newInstance(String flag) {
        GoodFrame goodFrame = new GoodFrame();
        goodFrame.flag = flag;
        return goodFrame;
    }

    // 请求数据
    public void loadData() {
        // Without a network nothing is requested, and no dialog or toast is shown. A pending
        // load-more is stopped and its page step is undone.
        if (Utils.isNetWorking(getActivity())) {
            showProgressDialog(null);
            VolleyUtil volleyUtil = new VolleyUtil(getActivity());
            VolleyUtil.VolleyJsonObjectCallback callback = new VolleyUtil.VolleyJsonObjectCallback() {
                @Override
                public void onSuccess(JSONObject jsonObject) {
                    dismisProgressDialog();
                    // A screen left before the answer came has no activity for the filter dialogs.
                    if (!isAdded()) {
                        return;
                    }
                    if (JsonParse.getIntState(jsonObject)) {
                        // Rows are read from the "goodsList" array of the response.
                        List<StoreGoodEntity> list = JsonParse.getStoreGood(jsonObject, "goodsList");
                        if (!once) {
                            fatherList = JsonParse.getStoreFatherList(jsonObject);
                            csfList = JsonParse.getPriceListInfo();
                            csfList2 = JsonParse.getdelivery();
                            loadSearch();
                            once = true;
                        }
                        // Page 1 replaces the rows and ends the refresh spinner; later pages end
                        // the load-more footer instead.
                        if (pageNumber == 1) {
                            dataList.clear();
                            listView.stopRefresh();
                        } else {
                            // Scrolls to the last row already shown before appending, so the new
                            // page appears just below it.
                            listView.setSelection(dataList.size() - 1);
                            listView.stopLoadMore();
                        }
                        dataList.addAll(list);
                        adapter.notifyDataSetChanged();
                        // A page with fewer rows than Constant.pagenumber is taken as the last one
                        // and load-more is turned off; e.g. if that value were 10, 7 rows would
                        // disable it and 10 would keep it.
                        if (list.size() < Constant.pagenumber) {
                            listView.setPullLoadEnable(false);
                        } else {
                            listView.setPullLoadEnable(true);
                        }
                    } else {
                        // A response whose state is not success takes the same rollback and toast
                        // path as a network failure.
                        onFailed(null);
                    }
                }

                @Override
                public void onFailed(String result) {
                    if (pageNumber == 1) {
                        listView.stopRefresh();
                    } else {
                        listView.stopLoadMore();
                        // Undoes the increment made by onLoadMore so the next load-more asks for
                        // the same page again.
                        pageNumber--;
                    }
                    // getResources needs the fragment attached, so the toast is skipped once the
                    // screen is gone.
                    if (isAdded()) {
                        displayToast(getResources().getString(R.string.failed));
                    }
                    dismisProgressDialog();
                }
            };
            volleyUtil.getJsonObjectData(Constant.storegoodsList, setParams(), callback);
        } else if (pageNumber > 1) {
            listView.stopLoadMore();
            pageNumber--;
        }
    }

    private JSONObject setParams() {
        JSONObject json = new JSONObject();
        try {
            json.put("merchantType", flag);
            json.put("pagesize", Constant.pagesize);
            // The page index is sent as a string, while the page size comes from
            // Constant.pagesize.
            json.put("pageindex", "" + pageNumber);
            // The keyword is read from the search field held statically by AllGoodActivity, so
            // that field must be set whenever a load runs.
            json.put("keyword",AllGoodActivity.edtSearch.getText().toString());
            // A null value passed to org.json's put removes the key, so e.g. after choosing
            // delivery "0" the request carries no "delivery" entry.
            json.put("goodsType",conditionEntity.getTheme());
            json.put("minPrice",conditionEntity.getMinPrice());
            json.put("maxPrice",conditionEntity.getMaxPrice());
            json.put("delivery",conditionEntity.getCode());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.i("parameters------:", json.toString());
        return json;
    }


    @Override
    protected void lazyLoad() {
        // Runs at most once per instance: it needs the view built and the fragment visible, and
        // first blocks every later call.
        if (!isPrepared || !isVisible || first) {
            return;
        }
        // Filters start empty, so the first request lists all goods of this merchant type.
        conditionEntity = new ConditionEntity();
        first = true;
        loadData();
    }

    //加载条件
    public void loadSearch() {
        // The kind dialog is built only when Utils.isStringEmpty reports the kind list as not
        // empty; otherwise dialog1 stays null and tapping the kind tab does nothing.
        if (!Utils.isStringEmpty(fatherList)) {
            dialog1 = new FatherSonDialog(getActivity(), fatherList, "种类", true);
            dialog1.setOnClickEnsureListener(new FatherSonDialog.SearchCallBack() {

                @Override
                public void setOnClickListener(String str) {
                    conditionEntity.setTheme(str);
                    // Choosing a kind resets to page 1 so the filtered result replaces the rows;
                    // the price and delivery choices made earlier stay in effect.
                    pageNumber = 1;
                    dialog1.dismiss();
                    loadData();
                }
            });
        }
        dialog2 = new CarTypeDialog(getActivity(), csfList, "价格区间");
        dialog2.setOnItemListener(new CarTypeDialog.SearchCallBack() {

            @Override
            public void setOnClickListener(CSFEntity entity) {
                // Id "0" clears both bounds, "1" gives 0–50, "2" gives 50–100 and "3" gives 100
                // with no maximum; any other id keeps the previous bounds.
                if (entity.getId().equals("0")) {
                    conditionEntity.setMinPrice("");
                    conditionEntity.setMaxPrice("");
                } else if (entity.getId().equals("1")) {
                    conditionEntity.setMinPrice("0");
                    conditionEntity.setMaxPrice("50");
                } else if (entity.getId().equals("2")) {
                    conditionEntity.setMinPrice("50");
                    conditionEntity.setMaxPrice("100");
                } else if (entity.getId().equals("3")) {
                    conditionEntity.setMinPrice("100");
                    conditionEntity.setMaxPrice("");
                }
                dialog2.dismiss();
                pageNumber = 1;
                loadData();
            }
        });

        dialog3 = new CarTypeDialog(getActivity(), csfList2, "收货方式");
        dialog3.setOnItemListener(new CarTypeDialog.SearchCallBack() {

            @Override
            public void setOnClickListener(CSFEntity entity) {
                // Id "0" removes the delivery filter by sending no key, while "1" and "2" filter
                // on that code; other ids keep the previous choice.
                if (entity.getId().equals("0")) {
                    conditionEntity.setCode(null);
                } else if (entity.getId().equals("1")) {
                    conditionEntity.setCode("1");
                } else if (entity.getId().equals("2")) {
                    conditionEntity.setCode("2");
                }
                dialog3.dismiss();
                pageNumber = 1;
                loadData();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.layout_good_type:
                // dialog1 can stay null even after loading, when the response held no kinds.
                if (null != dialog1) {
                    dialog1.show();
                }
                break;

            case R.id.layout_good_delivery:
                // dialogs exist only after the first successful load
                if (null != dialog3) {
                    dialog3.show();
                }
                break;

            case R.id.layout_good_price:
                if (null != dialog2) {
                    dialog2.show();
                }
                break;
        }
    }

    // 进度加载
    public void showProgressDialog(String mes) {
        // Each call creates a new dialog bound to the hosting activity and replaces the field.
        dialog = new CustomProgressDialog(getActivity(), mes);
        dialog.show();
    }

    // 取消进度加载
    public void dismisProgressDialog() {
        // Clearing the field after dismissing makes repeated calls from both callbacks harmless.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            dialog = null;
        }
    }

    /**
     * @Description: 输出
     */
    public void displayToast(String s) {
        if (s != null) {
            // getActivity must not be null here, which is why the failure path checks isAdded
            // before calling this.
            LayoutInflater inflater = getActivity().getLayoutInflater();
            View layout = inflater.inflate(R.layout.myself_toast, null);
            TTextView msg = (TTextView) layout.findViewById(R.id.chapterName);
            msg.setText(s);
            Toast toast = new Toast(getActivity());
            // The toast sits at the bottom, raised by a sixth of the screen height; a null message
            // shows nothing.
            int get_height = BaseApplication.getInstance().getScreenHeight() / 6;
            toast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, get_height);
            toast.setDuration(Toast.LENGTH_SHORT);
            toast.setView(layout);
            toast.show();
        }
    }

}
