/*
 * Ticket tab of the merchant screen: shows a paged XListView of ReserveTicketEntity rows fetched
 * from Constant.ticketsList with SceneryInfoActivity.id and pageNumber. onCreateView sets up the
 * list and adapter, then lazyLoad fetches page 1 once the fragment is both prepared and visible,
 * and the first flag makes that happen once. Pulling up increments pageNumber and loadData appends
 * the rows; a page with fewer than 10 rows turns further loading off. Failed or unsuccessful later
 * pages roll pageNumber back.
 */
package com.alnolin.travel.activity.home;

import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.android.volley.toolbox.VolleyUtil;
import com.alnolin.newui.headViewPager.HeaderViewPagerFragment;
import com.alnolin.newui.hzwlistview.xlist.XListView;
import com.alnolin.travel.activity.R;
import com.alnolin.travel.adapter.ReserveTicketAdapter;
import com.alnolin.travel.application.BaseApplication;
import com.alnolin.travel.constant.Constant;
import com.alnolin.travel.dialog.CustomProgressDialog;
import com.alnolin.travel.entity.ReserveTicketEntity;
import com.alnolin.travel.utils.DateUtil;
import com.alnolin.travel.utils.JsonParse;
import com.alnolin.travel.utils.Utils;
import com.alnolin.travel.views.font.TTextView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 门票
 */

public class SceneryTicketFrame extends HeaderViewPagerFragment {
    /**
     * Shared with the adapter. loadData changes it in place, so notifyDataSetChanged is enough to
     * show the change.
     */
    private List<ReserveTicketEntity> dataList = null;
    private ReserveTicketAdapter adapter;
    private XListView listView = null;
    /**
     * Set the first time lazyLoad loads, so later visibility changes do not reload.
     */
    private boolean first = false;
    private CustomProgressDialog dialog = null;
    /**
     * 1-based page index sent as "pageindex". The value 1 means the reply replaces the list rather
     * than extending it.
     */
    private int pageNumber = 1;
    /**
     * Becomes true once the views exist. lazyLoad checks it together with the superclass's
     * isVisible.
     */
    private boolean isPrepared;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.item_reserveticket, container, false);
        listView = (XListView) view.findViewById(R.id.reserve_listview);
        listView.setPullLoadEnable(true);
        listView.setPullRefreshEnable(false);
        listView.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                listView.setRefreshTime(DateUtil.getDateTimeString(new Date()));
                pageNumber = 1;
                loadData();
            }

            @Override
            public void onLoadMore() {
                // Without a network the footer is stopped and pageNumber stays unchanged.
                if (!Utils.isNetWorking(getActivity())) {
                    listView.stopLoadMore();
                    return;
                }
                pageNumber += 1;
                loadData();
            }
        });
        dataList = new ArrayList<ReserveTicketEntity>();
        adapter = new ReserveTicketAdapter(getActivity(), dataList);
        listView.setAdapter(adapter);
        // isPrepared is set before lazyLoad, so a tab that is already visible loads right away.
        isPrepared = true;
        lazyLoad();
        return view;
    }

    @Override
    public View getScrollableView() {
        return listView;
    }

    public static SceneryTicketFrame newInstance() {
        SceneryTicketFrame newFragment = new SceneryTicketFrame();
        return newFragment;
    }

    /**
     * @Description: 加载门票列表
     */
    private void loadData() {
        // Without a network no request is sent and no dialog is shown.
        if (Utils.isNetWorking(getActivity())) {
            showProgressDialog(null);
            VolleyUtil vu = new VolleyUtil(getActivity());
            VolleyUtil.VolleyJsonObjectCallback callBack = new VolleyUtil.VolleyJsonObjectCallback() {
                @Override
                public void onSuccess(JSONObject data) {
                    dismisProgressDialog();
                    if (JsonParse.getIntState(data)) {
                        List<ReserveTicketEntity> templist = JsonParse.getTicketList(data);
                        // Page 1 clears the list and ends the refresh. Later pages keep the old
                        // rows, move the selection to the last old row and end the load-more
                        // footer.
                        if (pageNumber == 1) {
                            dataList.clear();
                            listView.stopRefresh();
                        } else {
                            listView.setSelection(dataList.size() - 1);
                            listView.stopLoadMore();
                        }
                        dataList.addAll(templist);
                        adapter.notifyDataSetChanged();
                        // A short page is taken as the last one. 7 rows turn load-more off, while
                        // 10 rows keep it on.
                        if (templist.size() < 10) {
                            listView.setPullLoadEnable(false);
                        } else {
                            listView.setPullLoadEnable(true);
                        }

                    } else if (pageNumber == 1) {
                        listView.stopRefresh();
                    } else {
                        listView.stopLoadMore();
                        pageNumber--;
                    }
                }

                @Override
                public void onFailed(String failed) {
                    // Stops whichever indicator the current pageNumber started, and rolls back a
                    // page that did not come.
                    if (pageNumber == 1) {
                        listView.stopRefresh();
                    } else {
                        listView.stopLoadMore();
                        pageNumber--;
                    }
                    // getResources needs an attached fragment, so the toast is skipped after
                    // detachment.
                    if (isAdded()) {
                        displayToast(getResources().getString(R.string.failed));
                    }
                    dismisProgressDialog();
                }
            };
            vu.getJsonObjectData(Constant.ticketsList, setParams(), callBack);
        }
    }

    private JSONObject setParams() {
        JSONObject data = new JSONObject();
        try {
            // Sends the merchant id from the activity's static field and the current page index.
            data.put("id", SceneryInfoActivity.id);
            data.put("pageindex", pageNumber);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.i("parameters------:", data.toString());
        return data;
    }


    @Override
    protected void lazyLoad() {
        // Loads only when the views exist, the tab is visible and no load has happened before, so
        // it calls loadData at most once per instance.
        if (!isPrepared || !isVisible || first) {
            return;
        } else {
            first = true;
            loadData();
        }
    }

    /**
     * @Description: 显示加载进度
     */
    public void showProgressDialog(String msg) {
        // Every call makes a new dialog on the host activity and overwrites the reference.
        dialog = new CustomProgressDialog(getActivity(), msg);
        dialog.show();
    }

    /**
     * @Description: 取消进度
     */
    public void dismisProgressDialog() {
        // Dismisses only a showing dialog and clears the reference, so repeated calls are
        // harmless.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            dialog = null;
        }
    }

    /**
     * Same custom toast as the activity: bottom-centre, raised by one sixth of the screen height;
     * a null msg shows nothing.
     */
    public void displayToast(String msg) {
        if (msg != null) {
            View toastRoot = getActivity().getLayoutInflater().inflate(R.layout.myself_toast,
                    null);
            TTextView message = (TTextView) toastRoot.findViewById(R.id.chapterName);
            message.setText(msg);
            Toast toast = new Toast(getActivity());
            int height = BaseApplication.getInstance().getScreenHeight() / 6;
            toast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL,
                    0, height);
            toast.setDuration(Toast.LENGTH_SHORT);
            toast.setView(toastRoot);
            toast.show();
        }
    }
}
