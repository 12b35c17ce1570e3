/*
 * Lists a route's days in a ListView through TimeAxisAdapter, fetched once from
 * Constant.travelDayDetails. onCreateView binds the adapter to datelist and calls lazyLoad, which
 * starts loadData only when the view is prepared and visible and no load has started. The request
 * body carries TravelRouteActivity.id. On a successful state the callback refills the same
 * datelist in place and notifies the adapter.
 */
package com.alnolin.travel.activity.home;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.android.volley.toolbox.VolleyUtil;
import com.alnolin.newui.headViewPager.HeaderViewPagerFragment;
import com.alnolin.travel.activity.R;
import com.alnolin.travel.adapter.TimeAxisAdapter;
import com.alnolin.travel.constant.Constant;
import com.alnolin.travel.entity.RouteDaysEntity;
import com.alnolin.travel.utils.JsonParse;
import com.alnolin.travel.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class TravelRouteDayFrame extends HeaderViewPagerFragment {
    private ListView listView;
    private TimeAxisAdapter adapter;
    private boolean isPrepared;
    private boolean first = false;
    /**
     * This list is the same instance the adapter holds, so it is refilled in place and never
     * reassigned.
     */
    private List<RouteDaysEntity> datelist;

    public static TravelRouteDayFrame newInstance() {
        return new TravelRouteDayFrame();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.item_routeday,container,false);
        listView = (ListView) view.findViewById(R.id.listview);
        isPrepared = true;
        // Created before the adapter, which is given this exact list.
        datelist = new ArrayList<>();
        adapter = new TimeAxisAdapter(getActivity(),datelist);
        listView.setAdapter(adapter);

        lazyLoad();
        return view;
    }
    /**
     * Returns the live list: it is empty until a request succeeds, and callers holding it see
     * later refills.
     */
    public List<RouteDaysEntity> getListDate(){
        return datelist;
    }

    @Override
    public View getScrollableView() {
        return listView;
    }

    private void loadData() {
        // When offline, no request is sent. lazyLoad has already set first, so it will not try
        // again.
        if (Utils.isNetWorking(getActivity())) {
            VolleyUtil volleyUtil = new VolleyUtil(getActivity());
            VolleyUtil.VolleyJsonObjectCallback volleyJsonObjectCallback = new VolleyUtil.VolleyJsonObjectCallback() {
                @Override
                public void onSuccess(JSONObject result) {
                    // The list is replaced only when getIntState reports success. Otherwise the
                    // previous contents stay.
                    if (JsonParse.getIntState(result)) {
                        List<RouteDaysEntity> userlist = JsonParse.getRouteDaysList(result);
                        // clear followed by addAll keeps the adapter's list instance while
                        // swapping in the new days.
                        datelist.clear();
                        datelist.addAll(userlist);
                        adapter.notifyDataSetChanged();
                    }
                }
                @Override
                public void onFailed(String result) {
                }
            };
            volleyUtil.getJsonObjectData(Constant.travelDayDetails, setParams(), volleyJsonObjectCallback);
        }
    }

    /**
     * Builds a body such as {"id": <route id>}. A JSONException is only printed, and the body is
     * still sent.
     */
    private JSONObject setParams() {
        JSONObject params = new JSONObject();
        try {
            params.put("id",TravelRouteActivity.id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.i("parameters------:", params.toString());
        return params;
    }

    // Loads once, after the view is created and the fragment is visible
    @Override
    protected void lazyLoad() {
        if (!isPrepared || !isVisible || first) {
            return;
        }
        // first is set before the network check in loadData, so a single attempt is made even when
        // it sends nothing.
        first = true;
        loadData();
    }
}
