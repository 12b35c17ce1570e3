/*
 * Fragment page inside a header view pager that lists room types in an XListView. The hotel and
 * dates come from the static id, inday and outday fields of SceneryInfoActivity. onCreateView
 * builds the list and adapter, marks the fragment prepared and calls lazyLoad, which fetches the
 * first page once, after both isPrepared and isVisible are true. loadData sends a request only
 * when the network is reachable; its callbacks replace the list on page 1, append on later pages
 * and roll pageNumber back on failure. The fragment keeps its own progress dialog and toast
 * helpers instead of an activity's.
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
import com.alnolin.travel.adapter.HotelRoomAdapter;
import com.alnolin.travel.application.BaseApplication;
import com.alnolin.travel.constant.Constant;
import com.alnolin.travel.dialog.CustomProgressDialog;
import com.alnolin.travel.entity.RoomEntity;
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
 * 房型选择
 */
public class HotelRoomFrame extends HeaderViewPagerFragment {

	/**
	 * Set only once the list view exists, so lazyLoad triggered by visibility before onCreateView
	 * does not touch null views.
	 */
	private boolean isPrepared;
	private List<RoomEntity> dataList=null;
	private XListView listView=null;
	private HotelRoomAdapter adapter;
	/**
	 * Set by lazyLoad so the automatic first load happens once, not on every visibility change.
	 */
	private boolean first=false;
	private CustomProgressDialog dialog=null;
	/**
	 * 1-based page index, sent as a number in setParams and adjusted by the listeners and
	 * callbacks.
	 */
	private int pageNumber = 1;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.item_reserveticket, container, false);
		listView=(XListView) view.findViewById(R.id.reserve_listview);
		listView.setPullLoadEnable(true);    //设置上拉加载
		listView.setPullRefreshEnable(false);//设置下拉刷新
		listView.setXListViewListener(new XListView.IXListViewListener() {

			@Override
			public void onRefresh() {
				listView.setRefreshTime(DateUtil.getDateTimeString(new Date()));               //刷新时间
				pageNumber = 1;													//刷新页数
				loadData();
			}

			@Override
			public void onLoadMore() {
				// When offline, the footer is stopped and pageNumber is left as it was, so there
				// is nothing to roll back.
				if (!Utils.isNetWorking(getActivity())) {
					listView.stopLoadMore();
					return;
				}
				pageNumber++;														//加载页数
				loadData();
			}
		});
		dataList= new ArrayList<RoomEntity>();
		adapter = new HotelRoomAdapter(getActivity(), dataList);
		listView.setAdapter(adapter);
		isPrepared = true;
		// Loads at once if the fragment is already visible; otherwise a later visibility change
		// through lazyLoad does it.
		lazyLoad();
		return view;
	}

	@Override
	public View getScrollableView() {
		return listView;
	}
	public static HotelRoomFrame newInstance() {
		HotelRoomFrame fragment=new HotelRoomFrame();
		return fragment;
	}

	private void loadData() {
		// When offline, loadData returns without a request and without stopping any refresh or
		// load-more indicator.
		if (Utils.isNetWorking(getActivity())) {
			showProgressDialog(null);
			VolleyUtil volleyUtil=new VolleyUtil(getActivity());
			VolleyUtil.VolleyJsonObjectCallback callback=new VolleyUtil.VolleyJsonObjectCallback() {
				
				@Override
				public void onSuccess(JSONObject jsonObject) {
				    dismisProgressDialog();
					if (JsonParse.getIntState(jsonObject)) {
						List<RoomEntity> list = JsonParse.getRoomList(jsonObject);
						if (pageNumber == 1) {
							dataList.clear();
							listView.stopRefresh();
						}else {
							listView.setSelection(dataList.size() - 1);
							listView.stopLoadMore();
						}
						dataList.addAll(list);
						adapter.notifyDataSetChanged();        //刷性页面数据
						// A page with fewer than 10 rooms ends paging, while exactly 10 keeps
						// pull-up on. A final full page therefore costs one more request, whose 0
						// rooms then turn paging off.
						if (list.size() < 10) {
							listView.setPullLoadEnable(false);
						}else {
							listView.setPullLoadEnable(true);
						}
					}else if (pageNumber == 1) {
						listView.stopRefresh();
					}else {
						listView.stopLoadMore();
						pageNumber--;
					}
				}
				
				@Override
				public void onFailed(String result) {
					if (pageNumber == 1) {
						listView.stopRefresh();
					}else {
						listView.stopLoadMore();
						pageNumber--;
					}
					// Checks attachment first, because getResources needs the fragment attached
					// when the response arrives.
					if (isAdded()) {
						displayToast(getResources().getString(R.string.failed));
					}
                    dismisProgressDialog();
				}
			};
			volleyUtil.getJsonObjectData(Constant.roomList,setParams(), callback);
		}
		
	}
	
	private JSONObject setParams(){
		JSONObject json=new JSONObject();
		try {
			// All query values come from static fields of SceneryInfoActivity, so that screen must
			// have set them before this fragment loads.
			json.put("id", SceneryInfoActivity.id);
			json.put("useStartTime", SceneryInfoActivity.inday);
			json.put("useEndTime", SceneryInfoActivity.outday);
			json.put("pageindex", pageNumber);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		Log.i("parameters------:", json.toString());
		return json;
	}
	@Override
	protected void lazyLoad() {
		// Returns until the view is built and the page is visible, and after the first load has
		// been started.
		if(!isPrepared || !isVisible || first){
            return;
        }else {
        	first=true;
        	loadData();
		}
	}
   /**
    * 显示进度条 
    */
	public void  showProgressDialog(String message){
		// Each call replaces the field with a new dialog, and dismisProgressDialog closes only the
		// latest one.
		dialog=new CustomProgressDialog(getActivity(), message);
		dialog.show();
	}
	/**
	 * 隐藏进度条
	 */
	public void dismisProgressDialog(){
		if (dialog!=null && dialog.isShowing()) {
			dialog.dismiss();
			// Cleared so a second dismiss call does nothing.
			dialog=null;
		}
	}
	/**
	 * 提示信息
	 * @param text
	 */
	public void displayToast(String text) {
		if (text != null) {
			View view = getActivity().getLayoutInflater().inflate(R.layout.myself_toast, null);
			TTextView message = (TTextView) view.findViewById(R.id.chapterName);
			message.setText(text);
			Toast start = new Toast(getActivity());
		    // The toast sits one sixth of the screen height above the bottom; for example, 320 px
		    // on a 1920 px tall screen.
		    int get_height= BaseApplication.getInstance().getScreenHeight()/6;
			start.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, get_height);
			start.setDuration(Toast.LENGTH_SHORT);
			start.setView(view);
			start.show();
		}
	}
}
