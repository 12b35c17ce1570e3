/*
 * Shows a paged, pull-to-refresh list of scenic spots fetched from the server, filtered by price
 * range, sort order, theme and typed keyword. onCreate resets the filter state in conditionEntity,
 * wires the views, fetches page one and then asks for the option lists that build the three filter
 * dialogs. Each filter choice or search resets pageNumber to 1 and calls getData again. getData
 * sends the JSON from setParams, built from pageNumber and conditionEntity; its callbacks replace
 * the rows for page 1 or append them for later pages, while stopListView and onFailed roll
 * pageNumber back when a later page can't be loaded. For logged-in users, a top-right button opens
 * a popup that leads to the chat screens.
 */
package com.alnolin.travel.activity.home;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.android.volley.toolbox.VolleyUtil;
import com.alnolin.newui.hzwlistview.xlist.XListView;
import com.alnolin.travel.activity.LoginActivity;
import com.alnolin.travel.activity.R;
import com.alnolin.travel.adapter.SceneryListAdapter;
import com.alnolin.travel.application.BaseActivity;
import com.alnolin.travel.application.BaseApplication;
import com.alnolin.travel.constant.Constant;
import com.alnolin.travel.dialog.CarTypeDialog;
import com.alnolin.travel.entity.CSFEntity;
import com.alnolin.travel.entity.SceneryEntity;
import com.alnolin.travel.huanxin.ui.ChatActivity;
import com.alnolin.travel.huanxin.ui.ConversationActivity;
import com.alnolin.travel.utils.ConditionEntity;
import com.alnolin.travel.utils.DateUtil;
import com.alnolin.travel.utils.JsonParse;
import com.alnolin.travel.utils.Utils;
import com.alnolin.travel.views.callback.SceneryTicketCallback;
import com.alnolin.travel.views.font.EditText;
import com.alnolin.travel.views.font.TTextView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 景区列表
 */

public class SceneryActivity extends BaseActivity implements View.OnClickListener {

    private ImageButton imgbtnBack;
    private TTextView txtTitle;
    private SceneryListAdapter adapter = null;
    private XListView listView = null;
    /**
     * One-based page index sent as pageindex. It is raised before a load-more request and lowered
     * again if that request doesn't succeed, so it keeps naming the last page that was loaded.
     */
    private int pageNumber = 1;
    /**
     * Backing list for the list view; getData clears it on page 1 and appends to it for later
     * pages.
     */
    private List<SceneryEntity> dataList = null;
    /**
     * Filter dialogs built by loadSearch: dialog1 sets sort order, dialog2 sets price range and
     * dialog3 sets theme. Each stays null until its option list arrives and is non-empty.
     */
    private CarTypeDialog dialog1 = null, dialog2 = null, dialog3 = null;
    /**
     * Current filters. Its theme value is also sent as the keyword, so a typed search and a theme
     * choice overwrite each other.
     */
    private ConditionEntity conditionEntity = null;

    private EditText edt_search = null;
    private ImageButton btnSearch, imgbtnSearch;
    private LinearLayout layoutTicketArea, layoutTicketPrice, layoutTicketTheme;

    private LinearLayout layoutPopList, layoutPopTast;
    /**
     * Rebuilt on every tap of the top-right button; the popup rows' click handlers dismiss
     * whichever instance is stored here when they run.
     */
    private PopupWindow mPopupWindow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sceneryticket);

        // Order matters: setParams reads conditionEntity, and getData's callbacks use listView,
        // dataList and adapter, so all of these must exist before the first request. loadSearch
        // fills the dialogs later, whenever its data arrives.
        setCondition();
        initView();
        setListView();
        getData();
        loadSearch();
    }

    /**
     * Starts every filter as an empty string, so setParams sends each key with an empty value
     * instead of a null.
     */
    private void setCondition() {
        conditionEntity = new ConditionEntity();
        conditionEntity.setPrice("");
        conditionEntity.setArea("");
        conditionEntity.setTheme("");

        conditionEntity.setMinPrice("");
        conditionEntity.setMaxPrice("");
    }

    @Override
    public void initView() {
        layoutTicketArea = (LinearLayout) findViewById(R.id.layout_ticket_area);
        layoutTicketPrice = (LinearLayout) findViewById(R.id.layout_ticket_price);
        layoutTicketTheme = (LinearLayout) findViewById(R.id.layout_ticket_theme);

        btnSearch = (ImageButton) findViewById(R.id.imgbtn_search_value);
        imgbtnSearch = (ImageButton) findViewById(R.id.imgbtn_search);

        imgbtnBack = (ImageButton) findViewById(R.id.imgbtn_back);
        txtTitle = (TTextView) findViewById(R.id.txtTitle);
        edt_search = (EditText) findViewById(R.id.edt_search_value);

        // The top-right button shows the img_more drawable and opens the chat popup through
        // onClick.
        imgbtnSearch.setVisibility(View.VISIBLE);
        imgbtnSearch.setBackgroundResource(R.drawable.img_more);
        imgbtnSearch.setOnClickListener(this);

        imgbtnBack.setVisibility(View.VISIBLE);
        txtTitle.setText("景区服务");

        imgbtnBack.setOnClickListener(this);
        btnSearch.setOnClickListener(this);
        layoutTicketArea.setOnClickListener(this);
        layoutTicketPrice.setOnClickListener(this);
        layoutTicketTheme.setOnClickListener(this);
    }

    private void setListView() {
        listView = (XListView) findViewById(R.id.ticket_listview);
        listView.setPullLoadEnable(true);
        listView.setPullRefreshEnable(true);
        // Pull-down resets to page 1 and refetches, and pull-up asks for the next page. Both go
        // through getData, whose callbacks stop the matching indicator.
        listView.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                listView.setRefreshTime(DateUtil.getDateTimeString(new Date()));
                pageNumber = 1;
                getData();
            }

            @Override
            public void onLoadMore() {
                pageNumber++;
                getData();
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // the list has a header row, so positions are shifted by one
                SceneryEntity entity = (SceneryEntity) adapter.getItem(position - 1);
                Intent intent = new Intent(SceneryActivity.this, SceneryInfoActivity.class);
                intent.putExtra("id", entity.getId());
                intent.putExtra("flag", "1");
                startActivity(intent);

            }
        });

        dataList = new ArrayList<SceneryEntity>();
        adapter = new SceneryListAdapter(this, dataList, 0);
        listView.setAdapter(adapter);
    }

    @Override
    public void getData() {
        // With no network no request is made; stopListView only ends the pull indicator and undoes
        // a load-more page increment.
        if (Utils.isNetWorking(this)) {
            showProgressDialog(null);

            VolleyUtil volleyUtil = new VolleyUtil(this);

            VolleyUtil.VolleyJsonObjectCallback callback = new VolleyUtil.VolleyJsonObjectCallback() {

                @Override
                public void onSuccess(JSONObject jsonObject) {
                    dismisProgressDialog();
                    // A response whose state check fails only dismisses the progress dialog and
                    // stops the pull indicator.
                    if (JsonParse.getIntState(jsonObject)) {
                        List<SceneryEntity> list = JsonParse.getJqList(jsonObject);
                        // Page 1 replaces the rows. A later page keeps them, moves the selection
                        // to the last existing row and then appends the new rows.
                        if (pageNumber == 1) {
                            dataList.clear();
                            listView.stopRefresh();
                        } else {
                            listView.setSelection(dataList.size() - 1);
                            listView.stopLoadMore();
                        }
                        dataList.addAll(list);
                        adapter.notifyDataSetChanged();

                        // A page shorter than Constant.pagenumber is treated as the last one and
                        // turns pull-up loading off; a full page turns it back on. For example, a
                        // full first page followed by a shorter second page disables loading after
                        // page 2.
                        if (list.size() < Constant.pagenumber) {
                            listView.setPullLoadEnable(false);
                        } else {
                            listView.setPullLoadEnable(true);
                        }

                    } else {
                        stopListView();
                    }
                }

                @Override
                public void onFailed(String result) {
                    // A failed load-more lowers pageNumber so the next pull-up retries the same
                    // page. If page 2 fails, the index goes back to 1 and the next pull asks for
                    // page 2 again.
                    if (pageNumber == 1) {
                        listView.stopRefresh();
                    } else {
                        listView.stopLoadMore();
                        pageNumber--;
                    }
                    displayToast(getResources().getString(R.string.failed));
                    dismisProgressDialog();
                }
            };
            // Constant.pagenumber serves both as the requested page size and as the threshold used
            // above to detect the last page.
            volleyUtil.getJsonObjectData(Constant.getJqList, setParams(), callback);
        } else {
            stopListView();
        }
    }

    /**
     * Used by the no-network path and by a response that fails the state check. It mirrors the
     * pager handling in onFailed, without the toast or the dialog dismissal.
     */
    private void stopListView() {
        if (pageNumber == 1) {
            listView.stopRefresh();
        } else {
            listView.stopLoadMore();
            pageNumber--;
        }
    }

    /**
     * Builds the request body from the paging values and the filters, all as strings. The theme is
     * sent as keyword and the sort choice held in the area field is sent as sortType. A
     * JSONException is only printed, and the object is returned as it stands.
     */
    private JSONObject setParams() {
        JSONObject json = new JSONObject();
        try {
            json.put("pagesize", "" + Constant.pagenumber);
            json.put("pageindex", "" + pageNumber);
            json.put("type", "2");
            json.put("keyword", conditionEntity.getTheme());
            json.put("sortType", conditionEntity.getArea());
            json.put("minPrice", conditionEntity.getMinPrice());
            json.put("maxPrice", conditionEntity.getMaxPrice());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.i("parameters------:", json.toString());
        return json;
    }

    private void loadSearch() {
        // Each listener receives one option list and builds its dialog only when
        // Utils.isStringEmpty reports that list as non-empty. A choice updates conditionEntity,
        // closes the dialog and reloads from page 1.
        new SceneryTicketCallback().loadData(this, new SceneryTicketCallback.CSFCallBack() {

            @Override
            public void priceListener(List<CSFEntity> dataList) {
                if (!Utils.isStringEmpty(dataList)) {
                    dialog2 = new CarTypeDialog(SceneryActivity.this, dataList, "价格区间");
                    dialog2.setOnItemListener(new CarTypeDialog.SearchCallBack() {
                        @Override
                        public void setOnClickListener(CSFEntity entity) {
                            // Price ids map to bounds, where an empty string leaves that side
                            // open: 0 clears both bounds, 1 sets a maximum of 50, 2 sets 50 to
                            // 100, and any other id sets a minimum of 100 with no maximum.
                            if (entity.getId().equals("0")) {
                                conditionEntity.setMinPrice("");
                                conditionEntity.setMaxPrice("");
                            } else if (entity.getId().equals("1")) {
                                conditionEntity.setMaxPrice("50");
                                conditionEntity.setMinPrice("");
                            } else if (entity.getId().equals("2")) {
                                conditionEntity.setMinPrice("50");
                                conditionEntity.setMaxPrice("100");
                            } else {
                                conditionEntity.setMinPrice("100");
                                conditionEntity.setMaxPrice("");
                            }
                            dialog2.dismiss();
                            pageNumber = 1;
                            getData();
                        }
                    });
                }
            }

            @Override
            public void areaListener(List<CSFEntity> dataList) {
                if (!Utils.isStringEmpty(dataList)) {
                    dialog1 = new CarTypeDialog(SceneryActivity.this, dataList, "排序推荐");
                    dialog1.setOnItemListener(new CarTypeDialog.SearchCallBack() {
                        @Override
                        public void setOnClickListener(CSFEntity entity) {
                            // The sort option's id is stored in the area field and later sent as
                            // sortType.
                            conditionEntity.setArea(entity.getId());
                            dialog1.dismiss();
                            pageNumber = 1;
                            getData();
                        }
                    });
                }
            }

            @Override
            public void themeListener(List<CSFEntity> dataList) {
                if (!Utils.isStringEmpty(dataList)) {
                    dialog3 = new CarTypeDialog(SceneryActivity.this, dataList, "景区主题");
                    dialog3.setOnItemListener(new CarTypeDialog.SearchCallBack() {
                        @Override
                        public void setOnClickListener(CSFEntity entity) {
                            // Theme id "0" clears the theme. Any other id is sent as the keyword
                            // and replaces any typed search text.
                            if (entity.getId().equals("0")) {
                                conditionEntity.setTheme("");
                            } else {
                                conditionEntity.setTheme(entity.getId());
                            }
                            dialog3.dismiss();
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
        switch (v.getId()) {
            case R.id.imgbtn_search_value:
                // The typed text goes into the theme field, replacing any theme picked in dialog3,
                // and the list reloads from page 1.
                conditionEntity.setTheme(edt_search.getText().toString());
                pageNumber = 1;
                getData();
                break;
            case R.id.imgbtn_back:
                finish();
                break;
            case R.id.layout_ticket_price:
                // dialog2 is assigned only once loadSearch delivers a non-empty price list, so it
                // may still be null here. The same applies to dialog3 and dialog1 below.
                if (dialog2 != null) dialog2.show();
                break;
            case R.id.layout_ticket_theme:
                if (dialog3 != null) dialog3.show();
                break;
            case R.id.layout_ticket_area:
                if (dialog1 != null) dialog1.show();
                break;
            case R.id.imgbtn_search:
                // An empty mobile number on the stored user counts as logged out. In that case the
                // user is sent to the login screen instead of seeing the popup.
                if (Utils.isStringEmpty(BaseApplication.getUserInfoEntity().getMobile())) {

                    displayToast("请您先登录");
                    openNewActivity(LoginActivity.class);

                } else {
                    setPopupWindowShow();
                }

                break;
            default:
                break;
        }
    }

    /**
     * Inflates a fresh popup view on each call. Its click handlers read mPopupWindow only when
     * clicked, and setPopupWindowShow assigns that field right after this method returns, so it is
     * set before any tap can reach them.
     */
    private View getPopupWindowContentView() {
        View contentView =
                LayoutInflater.from(this).inflate(R.layout.popup_content_layout, null);

        layoutPopList = (LinearLayout) contentView.findViewById(R.id.layout_pop_list);
        layoutPopTast = (LinearLayout) contentView.findViewById(R.id.layout_pop_tast);

        layoutPopList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SceneryActivity.this, ConversationActivity.class);
                startActivity(intent);
                mPopupWindow.dismiss();
            }
        });

        layoutPopTast.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens a chat addressed to the service id stored on the logged-in user.
                Intent intent = new Intent(SceneryActivity.this, ChatActivity.class);
                intent.putExtra("userId", BaseApplication.getUserInfoEntity().getServiceId());
                startActivity(intent);
                mPopupWindow.dismiss();
            }
        });
        return contentView;
    }

    private void setPopupWindowShow() {
        View contentView = getPopupWindowContentView();
        // Created focusable, so the popup takes input while it is open.
        mPopupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable());
        // Measuring the content before it is shown gives it a width that the offset below can use.
        contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        // center the popup horizontally under the button
        int xOffset = imgbtnSearch.getWidth() / 2 - contentView.getMeasuredWidth() / 2;
        // For example, a 100px button and a 160px popup give 50 - 80 = -30, which shifts the popup
        // 30px left of the button's left edge.
        mPopupWindow.showAsDropDown(imgbtnSearch, xOffset, 0);
    }

}
