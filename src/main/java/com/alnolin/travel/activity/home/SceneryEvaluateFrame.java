/*
 * Fragment page listing comments for the spot whose id is in SceneryInfoActivity.id, paged by
 * pull-up loading. onCreateView builds the list and adapter, then lazyLoad fetches page one once
 * the view is ready and visible; later pages come from onLoadMore. loadData posts the JSON from
 * setParams. Its callbacks replace or append rows, disable pull-up after a short page and roll
 * pageNumber back on failure. The fragment keeps its own progress dialog and custom toast helpers.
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

/**
 * 描述：评论
 */
public class SceneryEvaluateFrame extends HeaderViewPagerFragment {

    private EvaluateAdapter adapter;
    private List<CommentListEntity> dataList = null;
    private XListView listView = null;
    private boolean isPrepared;
    private boolean first = false;
    private CustomProgressDialog dialog = null;
    /**
     * One-based page index, lowered again after a failed load-more.
     */
    private int pageNumber = 1;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.item_sceneryevaluate, container, false);
        listView = (XListView) view.findViewById(R.id.evaluate_listview);
        listView.setPullLoadEnable(true);
        // Pull-down refresh is turned off here; only pull-up paging is offered.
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
                // Checks the network before incrementing the page. loadData does nothing offline,
                // so without this check the indicator would keep spinning and the page number
                // would stay advanced.
                if (!Utils.isNetWorking(getActivity())) {
                    listView.stopLoadMore();
                    return;
                }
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

    public static SceneryEvaluateFrame newInstance() {
        SceneryEvaluateFrame fragment = new SceneryEvaluateFrame();
        return fragment;
    }

    private void loadData() {
        if (Utils.isNetWorking(getActivity())) {
            showProgressDialog(null);

            VolleyUtil volleyUtil = new VolleyUtil(getActivity());

            VolleyUtil.VolleyJsonObjectCallback callback = new VolleyUtil.VolleyJsonObjectCallback() {

                @Override
                public void onSuccess(JSONObject jsonObject) {
                    System.out.println(jsonObject.toString());
                    dismisProgressDialog();
                    // A response that fails the state check goes through onFailed(null), so it
                    // gets the same page rollback and toast as a network failure.
                    if (JsonParse.getIntState(jsonObject)) {
                        List<CommentListEntity> list = JsonParse.getCommentList(jsonObject);
                        if (pageNumber == 1) {
                            dataList.clear();
                            listView.stopRefresh();
                        } else {
                            // For later pages, the selection moves to the last row already shown
                            // before the new rows are appended.
                            listView.setSelection(dataList.size() - 1);
                            listView.stopLoadMore();
                        }
                        dataList.addAll(list);

                        adapter.notifyDataSetChanged();

                        // A page shorter than Constant.pagenumber rows disables further pull-up
                        // loading; a full page keeps it enabled.
                        if (list.size() < Constant.pagenumber) {
                            listView.setPullLoadEnable(false);
                        } else {
                            listView.setPullLoadEnable(true);
                        }

                    } else {
                        onFailed(null);
                    }
                }

                @Override
                public void onFailed(String result) {
                    if (pageNumber == 1) {
                        listView.stopRefresh();
                    } else {
                        listView.stopLoadMore();
                        pageNumber--;
                    }
                    // getResources needs the fragment to be attached to an activity when the
                    // response arrives, so the toast is shown only while isAdded is true.
                    if (isAdded()) {
                        displayToast(getResources().getString(R.string.failed));
                    }
                    dismisProgressDialog();
                }
            };
            volleyUtil.getJsonObjectData(Constant.commentList, setParams(), callback);
        }
    }

    private JSONObject setParams() {
        JSONObject json = new JSONObject();
        try {
            // The spot id comes from the static id in SceneryInfoActivity, sent with type "0" and
            // a page size of Constant.pagesize. JSON errors are only printed.
            json.put("id", SceneryInfoActivity.id);
            json.put("pageindex", "" + pageNumber);
            json.put("pagesize", Constant.pagesize);
            json.put("type", "0");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.i("parameters------:", json.toString());
        return json;
    }

    @Override
    protected void lazyLoad() {
        // Runs once per instance. It needs onCreateView to have run and the inherited isVisible
        // flag to be set; first blocks any repeat.
        if (!isPrepared || !isVisible || first) {
            return;
        }

        first = true;
        loadData();
    }

    /**
     * 显示ProgressDialog
     */
    public void showProgressDialog(String msg) {
        // Each call creates and shows a new dialog and keeps only the latest one in the dialog
        // field.
        dialog = new CustomProgressDialog(getActivity(), msg);
        dialog.show();

    }

    public void dismisProgressDialog() {
        // Clearing the field means a second dismiss call finds null and does nothing.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            dialog = null;

        }

    }

    public void displayToast(String msg) {
        // Null messages are ignored; any other message is shown in the myself_toast layout.
        if (msg != null) {
            View view = getActivity().getLayoutInflater().inflate(R.layout.myself_toast,
                    null);
            TTextView txMessage = (TTextView) view.findViewById(R.id.chapterName);
            txMessage.setText(msg);

            Toast toast = new Toast(getActivity());
            int screenHeight = BaseApplication.getInstance().getScreenHeight();
            // Lifts the toast a sixth of the screen height above the bottom; for example, a 1920px
            // screen gives a 320px offset.
            int height = screenHeight / 6;
            toast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, height);
            toast.setDuration(Toast.LENGTH_SHORT);
            toast.setView(view);
            toast.show();
        }
    }
}
