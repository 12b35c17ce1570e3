/*
 * Shows a fixed list of car brand filter entries that is built locally, with pull to refresh and
 * load more both turned off. Tapping any entry only shows a placeholder toast. loadData runs from
 * the constructor after the layout is added, because it looks up the list inside that layout. The
 * context must be a BaseActivity for the toast cast.
 */
package com.alnolin.travel.views.pageview;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.alnolin.newui.hzwlistview.xlist.XListView;
import com.alnolin.newui.pageview.BasePageView;
import com.alnolin.travel.activity.R;
import com.alnolin.travel.adapter.CarTypeFilterAdapter;
import com.alnolin.travel.application.BaseActivity;
import com.alnolin.travel.entity.CarTypeFilterEntity;
import com.alnolin.travel.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 车品牌切换界面
 *
 */
public class CarBandPageView extends BasePageView {

	private XListView listView = null;
	private CarTypeFilterAdapter adapter = null;
	private Context context = null;

	public CarBandPageView(Context context) {
		super(context);
		this.context = context;
		View view = Utils.getLayoutInflater(context).inflate(
				R.layout.item_listview, null);
		this.addView(view);
		loadData();
	}

	public void loadData() {
		listView = (XListView) findViewById(R.id.public_listview);
		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(false);
		List<CarTypeFilterEntity> dataList = new ArrayList<CarTypeFilterEntity>();
		// The loop runs from 1 to 9, giving nine entries with ids 1 to 9, named with the suffixes
		// X1 to X9.
		for (int i = 1; i < 10; i++) {
			CarTypeFilterEntity entity = new CarTypeFilterEntity();
			entity.setId(i);
			entity.setName("大众朗逸 X" + i);
			dataList.add(entity);
		}
		adapter = new CarTypeFilterAdapter(context, dataList);
		listView.setAdapter(adapter);
		// Every position gets the same toast, and the entity is not read.
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				((BaseActivity) context).displayToast("敬请期待");
			}
		});
	}

	/**
	 * No state is saved and nothing is released by this page.
	 */
	@Override
	public void onSaveInstanceState(Bundle outState) {

	}

	@Override
	public void onDestroy() {

	}

}
