/*
 * Front screen for hotel booking: a banner carousel, the current address, and check-in/check-out
 * dates, ending in a launch of the accommodation list. onCreate builds an empty filter, binds
 * views, requests banners of type "1", then starts location and fills in today and tomorrow as
 * default dates. Tapping either date opens CalendarActivity with request code 0, and the area row
 * opens AreaListActivity with code 1. onActivityResult writes the returned values into the text
 * views and conditionEntity, which the submit button then reads. The date text views themselves
 * hold the chosen dates, so whatever they show is what gets passed on.
 */
package com.alnolin.travel.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.amap.api.location.AMapLocation;
import com.android.volley.toolbox.VolleyUtil;
import com.alnolin.travel.activity.CalendarActivity;
import com.alnolin.travel.activity.R;
import com.alnolin.travel.application.BaseActivity;
import com.alnolin.travel.constant.Constant;
import com.alnolin.travel.entity.BannerEntity;
import com.alnolin.travel.utils.ConditionEntity;
import com.alnolin.travel.utils.DateUtil;
import com.alnolin.travel.utils.GaoDeMapLocation;
import com.alnolin.travel.utils.JsonParse;
import com.alnolin.travel.utils.Utils;
import com.alnolin.travel.views.BannerSlideShowView;
import com.alnolin.travel.views.font.Button;
import com.alnolin.travel.views.font.TTextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 酒店订单
 *
 */
public class HotelHomeActivity extends BaseActivity implements View.OnClickListener {

	private ImageButton imgbtnBack;
	private TTextView txtTitle;
	private BannerSlideShowView showView;
	private SimpleDateFormat simpleDateFormat;
	private LinearLayout layoutLocation,ly_modifydate;
	private TTextView tvHotelLocation,tvHotelLive,tvHotelLeave,tvHotelDays;
	private Button btnHotelSubmit;
	private LinearLayout layoutArea = null;
	/**
	 * Filter state; only its theme is used here, set to the picked area and passed as the "theme"
	 * extra on submit.
	 */
	private ConditionEntity conditionEntity = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hotelhome);
		// Runs first so conditionEntity exists before any click handler reads its theme.
		setCondition();
		initView();
		getData();
		setData();
	}

	/**
	 * 筛选
	 */
	private void setCondition(){
		conditionEntity = new ConditionEntity();
		// Starts as an empty theme, so submitting before picking an area sends "" rather than
		// null.
		conditionEntity.setTheme("");
	}

	/**
	 * 初始化视图
	 */
	@Override
	public void initView() {
		imgbtnBack = (ImageButton) findViewById(R.id.imgbtn_back);
		txtTitle = (TTextView) findViewById(R.id.txtTitle);
		showView = (BannerSlideShowView) findViewById(R.id.hotel_banner);
		tvHotelLocation = (TTextView) findViewById(R.id.tv_hotel_location);
		layoutLocation = (LinearLayout) findViewById(R.id.layout_location);
		tvHotelLive = (TTextView) findViewById(R.id.tv_hotel_live);
		tvHotelLeave = (TTextView) findViewById(R.id.tv_hotel_leave);
		tvHotelDays = (TTextView) findViewById(R.id.tv_hotel_days);
		ly_modifydate=(LinearLayout) findViewById(R.id.ly_modifydate);
		btnHotelSubmit = (Button) findViewById(R.id.btn_hotel_submit);
		layoutArea = (LinearLayout) findViewById(R.id.layout_area);

		txtTitle.setText("酒店服务");
		imgbtnBack.setVisibility(View.VISIBLE);

		imgbtnBack.setOnClickListener(this);
		tvHotelLive.setOnClickListener(this);
		tvHotelLeave.setOnClickListener(this);
		btnHotelSubmit.setOnClickListener(this);
		layoutArea.setOnClickListener(this);
		layoutLocation.setOnClickListener(this);
	}

	@Override
	public void getData() {
		// The dialog opened here is closed by both the success and the failure callback.
		showProgressDialog(null);
		VolleyUtil volleyUtil = new VolleyUtil(this);
		VolleyUtil.VolleyJsonObjectCallback callback=new VolleyUtil.VolleyJsonObjectCallback() {
			
			@Override
			public void onSuccess(JSONObject jsonObject) {
				dismisProgressDialog();
				// Banners load only when JsonParse.getState accepts the response; otherwise the
				// carousel is left as laid out and no message is shown.
				if (JsonParse.getState(jsonObject)) {
					List<BannerEntity> list = JsonParse.getBannerListInfo(jsonObject);  // 获取轮播信息
					_loadBanner(list);
				}
			}
			
			@Override
			public void onFailed(String result) {
				dismisProgressDialog();
				displayToast(result);
			}
		};
		volleyUtil.getJsonObjectData(Constant.getBannerList, setParameter(), callback);
	}
	
	private JSONObject setParameter() {
		JSONObject json=new JSONObject();
		try {
			json.put("type", "1");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}
	/**
	 * 加载轮播数据
	 * @param dataList
	 */
	private void _loadBanner(List<BannerEntity> dataList) {
		// The emptiness check is applied to the list itself; only a non-empty list rebuilds the
		// carousel.
		if(!Utils.isStringEmpty(dataList)){
			List<String> imageUrl = new ArrayList<String>();
			for (int i = 0; i < dataList.size(); i++) {
				// Entries without a banner path are skipped, so imageUrl can hold fewer items than
				// dataList.
				if(!Utils.isStringEmpty(dataList.get(i).getBannerPath())) {
					String str = Utils.getImagePath(dataList.get(i).getBannerPath());
					imageUrl.add(str);
				}
			}
			showView.setTitles(null, true);
			showView.setView(imageUrl.toArray());
		}
	}
	/**
	 * 设置数据
	 *
	 */
	private void setData() {

		// 定位数据
		GaoDeMapLocation map = new GaoDeMapLocation(this);
		// Initial location fill: a null result leaves the field unchanged, unlike the manual retry
		// in onClick, which shows a failure toast.
		map.startLocation(new GaoDeMapLocation.LocationCallBack() {

			@Override
			public void location(AMapLocation loc) {
				if (loc != null) {
					tvHotelLocation.setText(loc.getAddress());
				}
			}
		});

		// 设置日期
		simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
		// Default stay is one night, with check-in today and check-out tomorrow, both formatted
		// yyyy-MM-dd.
		String today = simpleDateFormat.format(new Date());
		Calendar cal = Calendar.getInstance();
		cal.setTime(new Date());
		// Adding to DAY_OF_YEAR rolls over month and year boundaries, so the last day of a month
		// still yields the first day of the next.
		cal.add(Calendar.DAY_OF_YEAR, 1);    //添加一天
		String tomorrow = simpleDateFormat.format(cal.getTime());
		tvHotelLive.setText(today);
		tvHotelLeave.setText(tomorrow);
		// The night count comes from DateUtil.daysOf2Day on the two date strings and is shown with
		// a 天 suffix.
		tvHotelDays.setText(DateUtil.daysOf2Day(today, tomorrow) + "天");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.layout_area:
				Intent area = new Intent(this, AreaListActivity.class);
				// Request code 1 routes the picked area back through onActivityResult.
				startActivityForResult(area, 1);
				break;
			case R.id.layout_location:
				// Placeholder shown while a fresh location request runs; it is replaced by the
				// address, or left in place with a failure toast.
				tvHotelLocation.setText("正在定位...");
				GaoDeMapLocation map = new GaoDeMapLocation(this);
				map.startLocation(new GaoDeMapLocation.LocationCallBack() {

					@Override
					public void location(AMapLocation loc) {
						if (loc != null) {
							tvHotelLocation.setText(loc.getAddress());
						}else {
							displayToast("定位失败");
						}
					}
				});
				break;
			case R.id.tv_hotel_live:
				// The dialog stays up while the calendar is open and is closed at the top of
				// onActivityResult.
				showProgressDialog(null);
				Intent intent=new Intent();
				intent.setClass(this, CalendarActivity.class);
				// Both current dates are passed so the calendar opens on the existing selection.
				intent.putExtra("inday", tvHotelLive.getText().toString());
				intent.putExtra("outday", tvHotelLeave.getText().toString());
				startActivityForResult(intent, 0);
				break;
			// Tapping check-out behaves exactly like tapping check-in: the same calendar, both
			// dates and request code 0.
			case R.id.tv_hotel_leave:
				showProgressDialog(null);
				Intent intent1=new Intent();
				intent1.setClass(this, CalendarActivity.class);
				intent1.putExtra("inday", tvHotelLive.getText().toString());
				intent1.putExtra("outday", tvHotelLeave.getText().toString());
				startActivityForResult(intent1, 0);
				break;
			case R.id.btn_hotel_submit:
				// The dates are sent exactly as the text views show them, along with the chosen
				// area as the theme.
				Intent i = new Intent(this, AccommodationActivity.class);
				i.putExtra("inday", tvHotelLive.getText().toString());
				i.putExtra("outday", tvHotelLeave.getText().toString());
				i.putExtra("theme", conditionEntity.getTheme());
				startActivity(i);
				break;
			case R.id.imgbtn_back:
				finish();
				break;
			default:
				break;
		}
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Closes the dialog opened before the calendar launch, whatever the request code or
		// result.
		dismisProgressDialog();
		// On a calendar result, both dates and the night count are replaced together so they stay
		// consistent.
		if (requestCode == 0) {
			if (resultCode == RESULT_OK) {
				String inday=data.getStringExtra("inday");
				String outday=data.getStringExtra("outday");
				tvHotelLive.setText(inday);
				tvHotelLeave.setText(outday);
				tvHotelDays.setText(DateUtil.daysOf2Day(inday, outday) + "天");
			}
		}
		// On an area result, the area is stored as the theme for submit and also shown in the
		// location field, overwriting any located address.
		if (requestCode == 1) {
			if (resultCode == RESULT_OK) {
				String area = data.getStringExtra("area");
				this.conditionEntity.setTheme(area);
				tvHotelLocation.setText(area);
			}
		}
	}
}
