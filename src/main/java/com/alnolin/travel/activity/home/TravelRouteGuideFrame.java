/*
 * Lists the guides available for a route and start date, and lets a caller read the chosen one.
 * onCreateView binds GuideAdapter to datelist and calls lazyLoad. lazyLoad fetches from
 * Constant.routeGuides only once, after the view is prepared and visible. refresh calls loadData
 * again with no checks. getGuide reads the adapter's choseIndex as a position in datelist.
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
import com.alnolin.travel.adapter.GuideAdapter;
import com.alnolin.travel.constant.Constant;
import com.alnolin.travel.entity.GuideEntity;
import com.alnolin.travel.utils.JsonParse;
import com.alnolin.travel.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class TravelRouteGuideFrame extends HeaderViewPagerFragment {
    private ListView listView;
    private GuideAdapter adapter;
    private boolean isPrepared;
    private boolean first = false;
    private List<GuideEntity> datelist;

    public static TravelRouteGuideFrame newInstance() {
        return new TravelRouteGuideFrame();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Uses the same layout as the day list. Only the adapter and the data differ.
        View view = inflater.inflate(R.layout.item_routeday,container,false);
        listView = (ListView) view.findViewById(R.id.listview);
        isPrepared = true;
        datelist = new ArrayList<>();
        adapter = new GuideAdapter(getActivity(),datelist);
        listView.setAdapter(adapter);

        lazyLoad();
        return view;
    }
    // Returns the guide selected in the adapter, or an empty one if none is selected
    public GuideEntity getGuide(){
        // choseIndex is used directly as a position in datelist, so any non-negative value must be
        // below datelist.size().
        if(adapter.choseIndex > -1){
            return datelist.get(adapter.choseIndex);
        }else{
            // When nothing is chosen (choseIndex -1), a new empty GuideEntity is returned instead
            // of null.
            return new GuideEntity();
        }
    }

    @Override
    public View getScrollableView() {
        return listView;
    }

    private void loadData() {
        if (Utils.isNetWorking(getActivity())) {
            VolleyUtil volleyUtil = new VolleyUtil(getActivity());
            VolleyUtil.VolleyJsonObjectCallback volleyJsonObjectCallback = new VolleyUtil.VolleyJsonObjectCallback() {
                @Override
                public void onSuccess(JSONObject result) {
                    if (JsonParse.getIntState(result)) {
                        List<GuideEntity> userlist = JsonParse.getGuideList(result);
                        // The list is replaced in place for the adapter. The adapter's choseIndex
                        // is not changed here.
                        datelist.clear();
                        datelist.addAll(userlist);
                        adapter.notifyDataSetChanged();
                    }
                }
                @Override
                public void onFailed(String result) {
                }
            };
            volleyUtil.getJsonObjectData(Constant.routeGuides, setParams(), volleyJsonObjectCallback);
        }
    }

    private JSONObject setParams() {
        JSONObject params = new JSONObject();
        try {
            // Sends the route id as routeId and TravelRouteActivity.dataStr as useStartTime. The
            // guides depend on both values.
            params.put("routeId",TravelRouteActivity.id);
            params.put("useStartTime",TravelRouteActivity.dataStr);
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
        // This guard applies only to lazyLoad. refresh skips it.
        first = true;
        loadData();
    }
    /**
     * Reloads regardless of visibility or first. It needs onCreateView to have run, because the
     * callback uses adapter and datelist.
     */
    public void refresh() {
        loadData();
    }
}
