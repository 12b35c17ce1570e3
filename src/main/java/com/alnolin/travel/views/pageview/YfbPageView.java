/*
 * Shows the current user's published travel stories in a pull-to-refresh, load-more list, fetched
 * page by page from Constant.getTravelMyNotsList. The first call to visible() starts the first
 * fetch. After that, pulls either reset pageNumber to 1 or advance it, and getDate sends
 * setParams(), which is built from that shared counter. The response callback replaces the list
 * for page 1 or appends to it otherwise, and it turns load-more off when a page comes back short.
 * Tapping a row opens StoryDetailActivity for that story.
 */
package com.alnolin.travel.views.pageview;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;

import com.android.volley.toolbox.VolleyUtil;
import com.alnolin.newui.hzwlistview.xlist.XListView;
import com.alnolin.newui.pageview.BasePageView;
import com.alnolin.travel.activity.R;
import com.alnolin.travel.activity.home.StoryDetailActivity;
import com.alnolin.travel.adapter.TravelStorySwipeAdapter;
import com.alnolin.travel.application.BaseActivity;
import com.alnolin.travel.application.BaseApplication;
import com.alnolin.travel.constant.Constant;
import com.alnolin.travel.entity.TravleStoryEntity;
import com.alnolin.travel.utils.DateUtil;
import com.alnolin.travel.utils.JsonParse;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/*****************
 * 功能描述 : 游信宝游记中, 已发表标签页中
 *****************/
public class YfbPageView extends BasePageView {

    // 用于显示已发表数据的视图
    private XListView listView = null;
    //  用于存放已发表数据的集合
    private List<TravleStoryEntity> dataList = null;
    //  当前请求的页码
    private int pageNumber = 1;
    //  第一次赋值的判断
    private boolean isFirst = false;
    //  用于游记适配的对象
    private TravelStorySwipeAdapter adapter = null;
    /**
     * Must be a BaseActivity, since every dialog call casts it.
     */
    private Context context = null;

    public YfbPageView(Context context) {
        super(context);
        this.context = context;
        LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View view = mInflater.inflate(R.layout.yfb_pageview, null);
        addView(view);

        // Runs after addView, because initView finds the list through this page's own view tree.
        initView();
    }

    @Override
    public void visible() {
        super.visible();
        // Loads only on the first time the page becomes visible; later reloads come from the pull
        // gestures.
        if (!isFirst) {
            getDate();
            isFirst = true;
        }
    }

    //  初始化视图
    private void initView() {
        listView = (XListView) findViewById(R.id.story_listview);

        dataList = new ArrayList<TravleStoryEntity>();
        // The adapter shares this same dataList instance, so every change to dataList is followed
        // by notifyDataSetChanged.
        adapter = new TravelStorySwipeAdapter(context, dataList);
        listView.setAdapter(adapter);

        //   加载更多
        listView.setPullLoadEnable(true);
        //   刷新
        listView.setPullRefreshEnable(true);

        listView.setXListViewListener(new XListView.IXListViewListener() {

            @Override
            public void onRefresh() {
                listView.setRefreshTime(DateUtil.getDateTimeString(new Date()));
                // A refresh restarts from page 1, so the success callback clears the old rows.
                pageNumber = 1;
                getDate();
            }

            @Override
            public void onLoadMore() {
                // Advanced before the request. If the request fails, onFailed steps it back, so a
                // failed page 3 returns the counter to 2 and the next pull asks for page 3 again.
                pageNumber++;
                getDate();
            }
        });

        //  显示游记的条目
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(context, StoryDetailActivity.class);
                intent.putExtra("flag", "edit");
                // The list's positions run one ahead of dataList indexes, so position 1 maps to
                // dataList[0].
                intent.putExtra("id", dataList.get(position - 1).getId());
                context.startActivity(intent);
            }
        });

        adapter.setOnClickSwipeBtn(new TravelStorySwipeAdapter.OnClickSwipeBtn() {
            //  删除按钮
            @Override
            public void onClickDelBtn(int position, View view) {
                // Removes the row from the local list only; no request is sent here.
                dataList.remove(position);
                adapter.notifyDataSetChanged();
            }
        });
    }

    //  加载游记列表的数据
    public void getDate() {
        ((BaseActivity) context).showProgressDialog(null);

        VolleyUtil volleyUtil = new VolleyUtil(context);
        VolleyUtil.VolleyJsonObjectCallback volleyCallBack = new VolleyUtil.VolleyJsonObjectCallback() {

            @Override
            public void onSuccess(JSONObject object) {
                ((BaseActivity) context).dismisProgressDialog();
                if (JsonParse.getState(object)) {
                    List<TravleStoryEntity> list = JsonParse.getTravleStoryList(object);
                    // Page 1 means a refresh: old rows are dropped and the refresh indicator is
                    // stopped.
                    if (pageNumber == 1) {
                        dataList.clear();
                        listView.stopRefresh();
                    } else {
                        // Selecting the last old row before appending keeps the view where the
                        // user was reading.
                        listView.setSelection(dataList.size() - 1);
                        listView.stopLoadMore();
                    }
                    dataList.addAll(list);
                    adapter.notifyDataSetChanged();
                    // A page shorter than the requested size means there is no more data. For
                    // example, if Constant.pagenumber is 10 and 7 stories return, load-more is
                    // turned off until a later full page turns it back on.
                    if (list.size() < Constant.pagenumber) {
                        listView.setPullLoadEnable(false);
                    } else {
                        listView.setPullLoadEnable(true);
                    }
                } else {
                    // A reply that reports failure goes through the same path as a network error,
                    // so the page counter is rolled back too.
                    onFailed(null);
                }
            }

            @Override
            public void onFailed(String error) {
                if (pageNumber == 1) {
                    listView.stopRefresh();
                } else {
                    listView.stopLoadMore();
                    // Undoes the increment from onLoadMore, so pageNumber again names the last
                    // page that loaded.
                    pageNumber--;
                }
                ((BaseActivity) context).dismisProgressDialog();
            }
        };

        volleyUtil.getJsonObjectData(Constant.getTravelMyNotsList, setParams(), volleyCallBack);
    }

    private JSONObject setParams() {
        JSONObject json = new JSONObject();

        try {
            json.put("pagesize", Constant.pagenumber);
            json.put("pageindex", pageNumber);
            // Requires a logged-in user entity in BaseApplication when the request is built.
            json.put("userName", BaseApplication.getUserInfoEntity().getUserName());
            json.put("isPublic", "1");
            json.put("title", "");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Logs the full request, including the user name, at info level.
        Log.i("parameters------:", json.toString());
        return json;
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

    }
}
