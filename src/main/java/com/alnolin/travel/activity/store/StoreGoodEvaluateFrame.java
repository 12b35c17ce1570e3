/*
 * Shows the paged list of comments for the current goods inside a header view pager tab. lazyLoad
 * fetches the first page once, when the view exists and the page is visible. Pull-to-load-more
 * raises pageNumber and calls loadData again, which posts goodsId and the page to the comment list
 * endpoint. The callbacks then either replace or extend dataList, which the adapter displays, or
 * roll pageNumber back on failure. pageNumber, dataList, listView and the progress dialog are
 * shared by all the callbacks.
 */
package com.alnolin.travel.activity.store;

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
import com.alnolin.travel.adapter.EvaluateAdapter;
import com.alnolin.travel.application.BaseApplication;
import com.alnolin.travel.constant.Constant;
import com.alnolin.travel.dialog.CustomProgressDialog;
import com.alnolin.travel.entity.CommentListEntity;
import com.alnolin.travel.utils.DateUtil;
import com.alnolin.travel.utils.JsonParse;
import com.alnolin.travel.utils.Utils;
import com.alnolin.travel.views.font.TTextView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class StoreGoodEvaluateFrame extends HeaderViewPagerFragment {
    /**
     * The same list instance is handed to the adapter, so it is changed in place and followed by
     * notifyDataSetChanged, never reassigned.
     */
    private List<CommentListEntity> dataList = null;
    private EvaluateAdapter adapter;
    public static StoreGoodEvaluateFrame newInstance() {
        StoreGoodEvaluateFrame fra = new StoreGoodEvaluateFrame();
        return fra;
    }
    private boolean isPrepared;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

            View view = inflater.inflate(R.layout.item_sceneryevaluate, container, false);
            listView=(XListView)view.findViewById(R.id.evaluate_listview);
            listView.setPullLoadEnable(true);
            // Pull-to-refresh is switched off, so onRefresh below only runs if something else
            // triggers it; when it does, it reloads from page 1.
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
                    // The page is raised before the request; onFailed and the offline branch lower
                    // it again so a failed load retries the same page.
                    pageNumber++;
                    loadData();
                }
            });
            dataList = new ArrayList<CommentListEntity>();
            adapter = new EvaluateAdapter(getActivity(), dataList);
            listView.setAdapter(adapter);
        isPrepared = true;
        lazyLoad();
        return view;
    }
    @Override
    public View getScrollableView() {
        return listView;
    }
    private XListView listView = null;
    private boolean first = false;
    /**
     * Without a network connection, page 1 does nothing, while a later page rolls back its
     * increment and stops the load-more footer.
     */
    private void loadData() {
        if (Utils.isNetWorking(getActivity())) {
            showProgressDialog(null);
            VolleyUtil volleyUtil = new VolleyUtil(getActivity());
            VolleyUtil.VolleyJsonObjectCallback jsonObjectCallback = new VolleyUtil.VolleyJsonObjectCallback() {
                @Override
                public void onSuccess(JSONObject response) {
                    System.out.println(response.toString());
                    dismisProgressDialog();
                    if (JsonParse.getIntState(response)) {
                        List<CommentListEntity> list = JsonParse.getCommentList(response);
                        // Page 1 replaces the whole list, and any later page appends to it.
                        if (pageNumber == 1) {
                            dataList.clear();
                            listView.stopRefresh();
                        } else {
                            // The selection goes to the last old item before the new page is
                            // appended, so the list stays near where the user scrolled.
                            listView.setSelection(dataList.size() - 1);
                            listView.stopLoadMore();
                        }
                        dataList.addAll(list);
                        adapter.notifyDataSetChanged();
                        // A page shorter than Constant.pagenumber is taken as the last one and
                        // turns load-more off. For example, with a threshold of 10, a page of 4
                        // comments disables further loading.
                        if (list.size() < Constant.pagenumber) {
                            listView.setPullLoadEnable(false);
                        } else {
                            listView.setPullLoadEnable(true);
                        }
                    } else {
                        // A reply with a failing state is handled like a network failure, so the
                        // page rollback and the toast happen there too.
                        onFailed(null);
                    }
                }
                @Override
                public void onFailed(String result) {
                    if (pageNumber == 1) {
                        listView.stopRefresh();
                    } else {
                        pageNumber--;
                        listView.stopLoadMore();
                    }
                    // getResources needs the fragment to be attached, and the reply can arrive
                    // after it has been detached.
                    if (isAdded()) {
                        displayToast(getResources().getString(R.string.failed));
                    }
                    dismisProgressDialog();
                }
            };
            volleyUtil.getJsonObjectData(Constant.commentList, setParams(), jsonObjectCallback);
        } else if (pageNumber > 1) {
            pageNumber--;
            listView.stopLoadMore();
        }
    }
    /**
     * The page index is sent as a string, while the page size is sent as Constant.pagesize as it
     * stands; type is fixed at "1".
     */
    private JSONObject setParams() {
        JSONObject json = new JSONObject();
        try {
            json.put("id", GoodDetailActivity.goodsId);
            json.put("pageindex", ""+pageNumber);
            json.put("pagesize",Constant.pagesize);
            json.put("type","1");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.i("parameters------:", json.toString());
        return json;
    }

    /**
     * Starts at 1, so the first lazyLoad fetches the first page with clear-and-replace handling.
     */
    private int pageNumber = 1;
    @Override
    protected void lazyLoad() {
        // The first flag makes the initial fetch happen only once, however often the page becomes
        // visible again.
        if(!isPrepared||!isVisible||first){
            return;
        }
        first = true;
         loadData();
    }
    // 显示加载
    private CustomProgressDialog dialog = null;
    /**
     * Every call creates a new dialog and overwrites the reference, so only the most recent one
     * can be dismissed through dismisProgressDialog.
     */
    public void showProgressDialog(String message) {
        dialog = new CustomProgressDialog(getActivity(), message);
        dialog.show();
    }
    // 取消加载
    public void dismisProgressDialog() {
        // The reference is cleared after dismissing, so a second call, for example from onFailed
        // after onSuccess, does nothing.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            dialog = null;
        }
    }
    // 显示Toast
    public void displayToast(String result) {
        if (result != null) {
            View toastRoot = getActivity().getLayoutInflater().inflate(R.layout.myself_toast, null);
            TTextView text = (TTextView) toastRoot.findViewById(R.id.chapterName);
            text.setText(result);
            Toast toast = new Toast(getActivity());
            // The toast sits one sixth of the screen height above the bottom edge: on a 1920 px
            // screen it is 320 px up.
            int toast_height = BaseApplication.getInstance().getScreenHeight() / 6;  //吐司高度
            toast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, toast_height);
            toast.setDuration(Toast.LENGTH_SHORT);
            toast.setView(toastRoot);
            toast.show();
        }
    }
}
