/*
 * Lists the signed-in user's own comments in a paged list with pull-down refresh and pull-up
 * loading. The first page is requested once from onCreate, after initView and setListView have
 * built the views that the response callback touches. Pull-down resets the shared pageNumber to 1
 * and pull-up increments it. getData's callback reads pageNumber to choose between replacing and
 * appending rows. stopLoading undoes an increment whenever a request cannot complete, whether from
 * no network, a failed state or a network error.
 */
package com.alnolin.travel.activity.mine;

import android.os.Bundle;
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
import com.alnolin.travel.activity.R;
import com.alnolin.travel.adapter.CommentAdapter;
import com.alnolin.travel.application.BaseActivity;
import com.alnolin.travel.application.BaseApplication;
import com.alnolin.travel.constant.Constant;
import com.alnolin.travel.entity.CommentEntity;
import com.alnolin.travel.entity.UserInfoEntity;
import com.alnolin.travel.utils.DateUtil;
import com.alnolin.travel.utils.JsonParse;
import com.alnolin.travel.utils.Utils;
import com.alnolin.travel.views.font.TTextView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MyCommentListActivity extends BaseActivity implements OnClickListener
{
    private XListView listView;
    private CommentAdapter adapter;
    private List<CommentEntity> dataList;
    /**
     * 1-based index of the page last requested, shared by the pull listeners, getData, its
     * callback and stopLoading.
     */
    private int pageNumber = 1;
    /**
     * Made visible only when page 1 comes back with no comments.
     */
    private LinearLayout layoutCommentData = null;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_comment_list);
        initView();
        setListView();
        // The list loads only here, so returning to this screen from another one does not reload
        // it. Only pull-down does.
        getData();
    }

    @Override
    public void initView()
    {
        TTextView tvtitle = (TTextView) findViewById(R.id.txtTitle);
        ImageButton backbutton = (ImageButton) findViewById(R.id.imgbtn_back);
        layoutCommentData = (LinearLayout) findViewById(R.id.layout_comment_data);
        tvtitle.setText("我的点评");
        backbutton.setOnClickListener(this);
    }

    private void setListView()
    {
        listView = (XListView) findViewById(R.id.mycomment_listview);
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
            // Tapping a comment row has no effect.
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
            }
        });
        // getData clears and appends to this list in place, and it is never reassigned after this
        // point.
        dataList = new ArrayList<CommentEntity>();
        adapter = new CommentAdapter(this, dataList);
        listView.setAdapter(adapter);
    }

    @Override
    public void getData()
    {
        // Without a network the method returns before any request, after stopping the pull
        // indicator and undoing any increment from onLoadMore.
        if (!Utils.isNetWorking(this))
        {
            displayToast(getResources().getString(R.string.error));
            stopLoading();
            return;
        }
        showProgressDialog(null);
        VolleyUtil volleyUtil = new VolleyUtil(this);
        VolleyJsonObjectCallback callback = new VolleyJsonObjectCallback()
        {

            @Override
            public void onSuccess(JSONObject jsonObject)
            {
                dismisProgressDialog();
                // This endpoint's success is read with getIntState. A failed state shows no
                // message and leaves the list unchanged, only the pull indicator stops.
                if (JsonParse.getIntState(jsonObject))
                {
                    List<CommentEntity> list = JsonParse.getMyCommentList(jsonObject);
                    // Only an empty page 1 shows the no-data layout. A later page with zero rows
                    // leaves the earlier rows listed.
                    if (list.size() > 0 || pageNumber > 1)
                    {
                        layoutCommentData.setVisibility(View.GONE);
                    }
                    else
                    {
                        layoutCommentData.setVisibility(View.VISIBLE);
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
                        // Selects the last row already listed before the new rows are appended.
                        // With 15 rows listed it selects index 14.
                        listView.setSelection(dataList.size() - 1);
                        listView.stopLoadMore();
                    }
                    dataList.addAll(list);
                    adapter.notifyDataSetChanged();
                    // A page with fewer rows than Constant.pagenumber is taken as the last one and
                    // disables pull-up, while a full page keeps it on.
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
                    stopLoading();
                }
            }

            @Override
            public void onFailed(String result)
            {
                // No message is shown. The dialog is dismissed and the pull indicator stopped.
                dismisProgressDialog();
                stopLoading();
            }
        };
        // The request body is built at send time from the current pageNumber.
        volleyUtil.getJsonObjectData(Constant.getMyCommentList, setParameter(), callback);
    }

    /**
     * Ends the indicator of a request that failed. A failed later page lowers pageNumber again, so
     * the next pull-up asks for that page.
     */
    private void stopLoading()
    {
        if (pageNumber == 1)
        {
            listView.stopRefresh();
        }
        else
        {
            listView.stopLoadMore();
            pageNumber--;
        }
    }

    /**
     * Builds the request from the page index as a string, the page size and the current user's id,
     * with no status filters. A JSONException is printed, and the partly filled object is still
     * returned.
     */
    private JSONObject setParameter()
    {
        UserInfoEntity entity = BaseApplication.getUserInfoEntity();
        JSONObject json = new JSONObject();
        try
        {
            json.put("pageindex", String.valueOf(pageNumber));
            json.put("pagesize", Constant.pagesize);
            json.put("userId", entity.getId());
        } catch (JSONException e)
        {
            e.printStackTrace();
        }
        return json;
    }

    @Override
    public void onClick(View v)
    {
        // Only the back button is registered with this listener, so no other id is handled.
        switch (v.getId())
        {
            case R.id.imgbtn_back:
                finish();
                break;
        }
    }
}
