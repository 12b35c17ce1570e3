/*
 * Bottom popup with three linked wheels for province, city and district. The constructor parses
 * province.xml from assets with XmlParserHandler and fills the province wheel, then cascades.
 * updateCities rebuilds the city wheel from the current province and calls updateAreas, which
 * rebuilds the district wheel from the current city. Wheel change listeners repeat that cascade.
 * Each rebuild replaces an adapter, which moves that wheel back to its first item. Confirm reports
 * the three selected names to the listener, and both buttons dismiss the popup.
 */
package com.alnolin.travel.views.popwindow;

import android.content.Context;
import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alnolin.travel.activity.R;
import com.alnolin.travel.entity.CityEntity;
import com.alnolin.travel.entity.DistrictEntity;
import com.alnolin.travel.entity.ProvinceEntity;
import com.alnolin.travel.utils.Utils;
import com.alnolin.travel.utils.XmlParserHandler;
import com.alnolin.travel.views.wheelview.OnWheelChangedListener;
import com.alnolin.travel.views.wheelview.WheelView;
import com.alnolin.travel.views.wheelview.adapter.WheelViewAdapter;

import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.SAXParserFactory;

/**
 * 底部弹出的省市区三级滚轮选择，数据来自 assets/province.xml，点确定时回调所选的省、市、区
 */
public class ChangeAddressPopwindow extends PopupWindow {

	/**
	 * Used by AddressAdapter to create the item TextViews.
	 */
	private Context context;
	private WheelView wvProvince;
	private WheelView wvCity;
	private WheelView wvArea;
	private AddressAdapter provinceAdapter;
	private AddressAdapter cityAdapter;
	private AddressAdapter areaAdapter;
	/**
	 * Stays empty if parsing fails. All three wheels are then empty and confirm reports empty
	 * strings.
	 */
	private List<ProvinceEntity> provinceList = new ArrayList<ProvinceEntity>();
	private OnAddressCListener listener = null;

	public ChangeAddressPopwindow(Context context) {
		this.context = context;
		View view = Utils.getLayoutInflater(context).inflate(R.layout.change_address_popwindow, null);
		wvProvince = (WheelView) view.findViewById(R.id.wv_address_province);
		wvCity = (WheelView) view.findViewById(R.id.wv_address_city);
		wvArea = (WheelView) view.findViewById(R.id.wv_address_area);
		setContentView(view);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setFocusable(true);
		setAnimationStyle(R.style.AnimBottom);
		setBackgroundDrawable(new ColorDrawable(0x00000000));

		try {
			XmlParserHandler handler = new XmlParserHandler();
			// Parse errors are only logged. provinceList is assigned only on success, so partly
			// gathered data is not used.
			SAXParserFactory.newInstance().newSAXParser().parse(context.getAssets().open("province.xml"), handler);
			provinceList = handler.getDataList();
		} catch (Exception e) {
			e.printStackTrace();
		}
		List<String> names = new ArrayList<String>();
		for (ProvinceEntity province : provinceList) {
			names.add(province.getProvinceName());
		}
		provinceAdapter = new AddressAdapter(wvProvince, names);
		wvProvince.setViewAdapter(provinceAdapter);
		// Builds the city and district wheels for the first province.
		updateCities();
		// 换省时刷新市、区，换市时刷新区
		wvProvince.addChangingListener(new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				updateCities();
			}
		});
		wvCity.addChangingListener(new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				updateAreas();
			}
		});
		view.findViewById(R.id.tv_change_address_cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		view.findViewById(R.id.tv_change_address_ok).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.onClick(provinceAdapter.selected(), cityAdapter.selected(), areaAdapter.selected());
				}
				dismiss();
			}
		});
	}

	private void updateCities() {
		List<String> names = new ArrayList<String>();
		if (!provinceList.isEmpty()) {
			// Indexes by the province wheel's current item; provinceList and the province adapter
			// share the same order.
			for (CityEntity city : provinceList.get(wvProvince.getCurrentItem()).getCityList()) {
				names.add(city.getCityName());
			}
		}
		// Replacing the adapter resets the city wheel to item 0 without calling its change
		// listener, so updateAreas is called directly next.
		cityAdapter = new AddressAdapter(wvCity, names);
		wvCity.setViewAdapter(cityAdapter);
		updateAreas();
	}

	private void updateAreas() {
		List<String> names = new ArrayList<String>();
		// Checking the city count keeps a province with no cities from indexing into an empty
		// list.
		if (cityAdapter.getItemsCount() > 0) {
			CityEntity city = provinceList.get(wvProvince.getCurrentItem()).getCityList().get(wvCity.getCurrentItem());
			for (DistrictEntity district : city.getDistrictList()) {
				names.add(district.getDistrictName());
			}
		}
		areaAdapter = new AddressAdapter(wvArea, names);
		wvArea.setViewAdapter(areaAdapter);
	}

	/**
	 * 设置初始选中的省市区，名称可省略后缀，如 "广东" 选中 "广东省"
	 */
	public void setAddress(String province, String city, String area) {
		// Order matters here. Setting the province fires its listener, which rebuilds cityAdapter
		// before the city is looked up. Setting the city likewise rebuilds areaAdapter. A name
		// that is not found selects index 0.
		wvProvince.setCurrentItem(provinceAdapter.indexOf(province));
		wvCity.setCurrentItem(cityAdapter.indexOf(city));
		wvArea.setCurrentItem(areaAdapter.indexOf(area));
	}

	public void setAddresskListener(OnAddressCListener listener) {
		this.listener = listener;
	}

	public interface OnAddressCListener {
		void onClick(String province, String city, String area);
	}

	/**
	 * 滚轮的文字项，选中项深色
	 */
	private class AddressAdapter implements WheelViewAdapter {
		private WheelView wheel;
		private List<String> items;
		/**
		 * WheelView registers its observer here. New data comes from building a new adapter, not
		 * from notifying this one.
		 */
		private DataSetObservable observable = new DataSetObservable();

		AddressAdapter(WheelView wheel, List<String> items) {
			this.wheel = wheel;
			this.items = items;
		}

		/**
		 * An empty wheel gives an empty string instead of an index error.
		 */
		String selected() {
			return items.isEmpty() ? "" : items.get(wheel.getCurrentItem());
		}

		/**
		 * Prefix match where the first hit wins, e.g. "广东" finds "广东省". With no match the result
		 * is 0, so the first item is chosen.
		 */
		int indexOf(String name) {
			for (int i = 0; i < items.size(); i++) {
				if (items.get(i).startsWith(name)) {
					return i;
				}
			}
			return 0;
		}

		@Override
		public int getItemsCount() {
			return items.size();
		}

		@Override
		public View getItem(int index, View convertView, ViewGroup parent) {
			TextView view = (TextView) getEmptyItem(convertView, parent);
			view.setText(items.get(index));
			// The colour is decided from the current item at draw time, and WheelView redraws
			// after every change, so the highlight follows the selection.
			view.setTextColor(index == wheel.getCurrentItem() ? 0xff333333 : 0xffaaaaaa);
			return view;
		}

		@Override
		public View getEmptyItem(View convertView, ViewGroup parent) {
			// Reuses the view that WheelView passes back from its cache; a new TextView is created
			// only for a null slot.
			TextView view = (TextView) convertView;
			if (view == null) {
				view = new TextView(context);
				view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
				view.setGravity(Gravity.CENTER);
				view.setTextSize(16);
				view.setSingleLine(true);
			}
			// Cleared so that a reused view shows nothing when it fills a slot beyond either end
			// of the list.
			view.setText("");
			return view;
		}

		@Override
		public void registerDataSetObserver(DataSetObserver observer) {
			observable.registerObserver(observer);
		}

		@Override
		public void unregisterDataSetObserver(DataSetObserver observer) {
			observable.unregisterObserver(observer);
		}
	}
}
