/*
 * Builds an activity landing screen from two sources: a grid of categories read from resource
 * arrays, and a server reply carrying banner images and an activity list. onCreate runs initView,
 * then getData, then loadData, since both later steps write into views that initView looks up.
 * Grid taps open the event list with a type code. List taps open the detail screen with the tapped
 * entity passed as a serializable extra.
 */
package com.alnolin.travel.activity.store;

import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;

import com.android.volley.toolbox.VolleyUtil;
import com.alnolin.travel.activity.R;
import com.alnolin.travel.activity.consult.EventDetailActivity;
import com.alnolin.travel.activity.consult.EventListActivity;
import com.alnolin.travel.adapter.ConsultListAdapter;
import com.alnolin.travel.adapter.ConsultTypeAdapter;
import com.alnolin.travel.application.BaseActivity;
import com.alnolin.travel.constant.Constant;
import com.alnolin.travel.entity.BannerEntity;
import com.alnolin.travel.entity.ConsultEntity;
import com.alnolin.travel.entity.ConsultListEntity;
import com.alnolin.travel.entity.MenuEntity;
import com.alnolin.travel.utils.JsonParse;
import com.alnolin.travel.utils.Utils;
import com.alnolin.travel.views.BannerSlideShowView;
import com.alnolin.travel.views.MyGridView;
import com.alnolin.travel.views.font.TTextView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class DiscountActivity extends BaseActivity implements
		View.OnClickListener {
	private TTextView txtTitle = null;
	private ImageButton imgBack = null;
	private RecyclerView listView = null;
	private ConsultListAdapter adapter = null;
	private MyGridView gridview = null;
	private ConsultTypeAdapter typeAdapter = null;
	private BannerSlideShowView showView = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.consult_fragment);
		initView();
		getData();
		loadData();
	}

	/**
	 * Collects a full image path for each banner with a non-empty path and gives them all to the
	 * slideshow; entries without a path are dropped, so three banners with one blank path show two
	 * images. An empty banner list leaves the slideshow untouched.
	 */
	private void loadBanner(List<BannerEntity> dataList) {
		if (!Utils.isStringEmpty(dataList)) {
			List<String> imageUrl = new ArrayList<>();
			for (int i = 0; i < dataList.size(); i++) {
				if (!Utils.isStringEmpty(dataList.get(i).getBannerPath())) {
					String imagePath = Utils.getImagePath(dataList.get(i).getBannerPath());
					imageUrl.add(imagePath);
				}
			}
			showView.setTitles(null, true);
			showView.setView(imageUrl.toArray());
		}
	}

	@Override
	public void initView() {
		showView = (BannerSlideShowView) findViewById(R.id.consult_photo);
		imgBack = (ImageButton) findViewById(R.id.imgbtn_back);
		txtTitle = (TTextView) findViewById(R.id.txtTitle);
		listView = (RecyclerView) findViewById(R.id.consult_listview);
		gridview = (MyGridView) findViewById(R.id.consult_gridview);
		txtTitle.setText("折扣活动");
		imgBack.setVisibility(View.VISIBLE);
		imgBack.setOnClickListener(this);
	}

	@Override
	public void getData() {
		// The two resource arrays pair up by index: name i and icon i become menu entry i+1. A
		// missing icon gives resource id 0.
		String[] typeData = getResources().getStringArray(R.array.consult_type);
		TypedArray array = getResources().obtainTypedArray(R.array.consult_iamge);
		List<MenuEntity> dataList = new ArrayList<>();
		for (int i = 0; i < typeData.length; i++) {
			MenuEntity entity = new MenuEntity();
			entity.setId(i+1);
			entity.setMenuName(typeData[i].toString());
			entity.setMenuIcon(array.getResourceId(i, 0));
			dataList.add(entity);
		}
		// Releases the TypedArray once every icon id has been copied out; the plain int ids stay
		// usable afterwards.
		array.recycle();
		typeAdapter = new ConsultTypeAdapter(this);
		typeAdapter.setData(dataList);
		gridview.setAdapter(typeAdapter);
		gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
				MenuEntity entity = (MenuEntity) typeAdapter.getItem(position);
				// The menu id, not the grid position, picks the type extra: ids 1 and 2 send "2"
				// and "1", ids 3 and 4 send their own number. Any id above 4 does nothing.
				switch (entity.getId()) {
					case 1:
						Intent intent = new Intent(DiscountActivity.this,EventListActivity.class);
						intent.putExtra("type","2");
						startActivity(intent);
						break;
					case 2:
						Intent intent2 = new Intent(DiscountActivity.this,EventListActivity.class);
						intent2.putExtra("type","1");
						startActivity(intent2);
						break;
					case 3:
						Intent intent3 = new Intent(DiscountActivity.this,EventListActivity.class);
						intent3.putExtra("type","3");
						startActivity(intent3);
						break;
					case 4:
						Intent intent4 = new Intent(DiscountActivity.this,EventListActivity.class);
						intent4.putExtra("type","4");
						startActivity(intent4);
						break;
				}
			}
		});
	}

	private void loadData() {
		// The progress dialog is dismissed on success and on failure, but a reply whose state
		// check fails shows nothing else.
		showProgressDialog(null);
		VolleyUtil volleyUtil = new VolleyUtil(this);
		VolleyUtil.VolleyJsonObjectCallback callback = new VolleyUtil.VolleyJsonObjectCallback() {
			@Override
			public void onSuccess(JSONObject jsonObject) {
				dismisProgressDialog();
				if (JsonParse.getState(jsonObject)) {
					ConsultEntity entity = JsonParse.getActivityHomeList(jsonObject);
					loadBanner(entity.getBannerList());
					if (!Utils.isStringEmpty(entity.getConsultList())) {
						// The list is set up only when the reply has entries; an empty list leaves
						// the RecyclerView without an adapter.
						listView.setHasFixedSize(true);
						adapter = new ConsultListAdapter(DiscountActivity.this);
						adapter.setData(entity.getConsultList());
						// Vertical scrolling is turned off in the layout manager, so the
						// RecyclerView does not scroll by itself.
						LinearLayoutManager manager = new LinearLayoutManager(DiscountActivity.this){
							@Override
							public boolean canScrollVertically() {
								return false;
							}
						};
						manager.setOrientation(LinearLayoutManager.VERTICAL);
						listView.setLayoutManager(manager);
						listView.setAdapter(adapter);
						adapter.setOnItemClickListener(new ConsultListAdapter.ConsultCallBack() {
							@Override
							public void setClickListener(ConsultListEntity entity) {
								Bundle bundle = new Bundle();
								Intent intent = new Intent(DiscountActivity.this,EventDetailActivity.class);
								bundle.putSerializable("Entity", entity);
								intent.putExtras(bundle);
								startActivity(intent);
							}
						});
					}
				}
			}

			@Override
			public void onFailed(String result) {
				dismisProgressDialog();
				displayToast(getResources().getString(R.string.failed));
			}
		};
		volleyUtil.getJsonObjectData(Constant.getActiviyHomePage,setParameters(),callback);
	}

	private JSONObject setParameters() {
		// Request body sent with the home-page request; no paging or filter values go with it.
		JSONObject json = new JSONObject();
		try {
			json.put("","");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imgbtn_back:
			finish();
			break;
		}
	}
}
