/*
 * Shows the detail page for one travel route: it reads ids and prices from the launching intent,
 * fetches the route with one JSON request, and fills the header, price, goods and add-on lists
 * from the reply. The parsed route is kept in the static entity field, which the tab fragments
 * read directly. It is reset to null before each request, and the handlers that need it check it
 * first. Date picking, ordering, chat, coupons and reviews each start another activity, and the
 * picked date comes back through onActivityResult. initView must run before getData because the
 * reply callback writes into the views and adapters that initView creates.
 */
package com.alnolin.travel.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.android.volley.toolbox.VolleyUtil;
import com.alnolin.newui.headViewPager.HeaderViewPager;
import com.alnolin.newui.headViewPager.HeaderViewPagerFragment;
import com.alnolin.newui.headViewPager.PagerSlidingTabStrip;
import com.alnolin.travel.activity.LoginActivity;
import com.alnolin.travel.activity.R;
import com.alnolin.travel.adapter.AttachAdapter;
import com.alnolin.travel.adapter.GoodAdapter;
import com.alnolin.travel.application.BaseApplication;
import com.alnolin.travel.constant.Constant;
import com.alnolin.travel.dialog.CustomProgressDialog;
import com.alnolin.travel.entity.AttachEntity;
import com.alnolin.travel.entity.CouponEntity;
import com.alnolin.travel.entity.GoodEntity;
import com.alnolin.travel.entity.RouteDetailEntity;
import com.alnolin.travel.entity.SerializableMap;
import com.alnolin.travel.entity.UserInfoEntity;
import com.alnolin.travel.huanxin.ui.ChatActivity;
import com.alnolin.travel.utils.DateUtil;
import com.alnolin.travel.utils.JsonParse;
import com.alnolin.travel.utils.Utils;
import com.alnolin.travel.views.BannerSlideShowView;
import com.alnolin.travel.views.font.TTextView;
import com.alnolin.travel.views.font.TextView;
import com.alnolin.travel.views.itemview.AddSubtractView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 出发路线详情
 */
public class TravelRouteActivity extends FragmentActivity implements View.OnClickListener {

	//标题栏
	private ImageButton imgbtnBack;
	private TTextView txtTitle;

	//标签页容器
	public List<HeaderViewPagerFragment> fragments;

	//轮播广告
	private BannerSlideShowView showView;

	//控件
	private HeaderViewPager scrollableLayout;
	private ViewPager viewPager;
	private LinearLayout layout_route_date;
	private TextView tv_travel_date;
	private LinearLayout layout_adultnum;
	private LinearLayout layout_childnum;
	private TextView tv_childnum;
	private TextView tv_travel_title, tv_travel_price, tv_travel_saveprice, tv_travel_fromaddress;
	private TextView tv_myd, tv_pj, tv_order, tv_general;
	private LinearLayout ly_xlfw, ly_fjsp, ly_kf;
	private View view_kf;
	private ListView good_listview, attach_listview;
	private LinearLayout layoutRouteYhq;

	/**
	 * Backing list for GoodAdapter, which was built over this same list. It is only assigned in
	 * initView, and later updates clear and refill it in place so the adapter keeps seeing it.
	 */
	private List<GoodEntity> datelist;
	private List<AttachEntity> attachList;
	private GoodAdapter adapter;
	private AttachAdapter attachAdapter;

	// Frame
	private TravelRouteDayFrame travelRouteDayFrame;
	private TravelRouteGuideFrame travelRouteGuideFrame;
	private TravelRouteContentFrameOne travelRouteContentFrameOne;
	private TravelRouteContentFrameTwo travelRouteContentFrameTwo;
	private TravelRouteContentFrameThree travelRouteContentFrameThree;

	//旅游产品
	public static RouteDetailEntity entity;
	//对象id
	public static String id;
	//商品id
	public static String goodId;
	//日期
	public static String dataStr = "";
	//天数
	public static String days;
	/**
	 * Prices passed in by the caller. cxj is shown as the price until a date is picked, and ys
	 * fills the second price text. Neither is taken from the fetched route.
	 */
	private String cxj, ys;
	//加成人
	private AddSubtractView addadult = null;
	//加小孩
	private AddSubtractView addchild = null;
	private Intent intent;

	/**
	 * Set by showProgressDialog and set back to null once dismisProgressDialog closes it.
	 */
	private CustomProgressDialog dialog = null;

	//成人数量
	private int adultnum = 1;
	//小孩数量
	private int childnum = 0;
	//评价
	private LinearLayout layoutPj = null;

	//优惠卷集合
	private List<CouponEntity> couponList = new ArrayList<CouponEntity>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_travelroute);
		initView();
		getData();
	}

	public void initView() {

		intent = getIntent();
		// id and goodId serve different uses: goodId is sent as the request's id parameter, while
		// id is only passed on to the coupon list.
		id = intent.getStringExtra("id");
		goodId = intent.getStringExtra("goodId");
		cxj = intent.getStringExtra("cxj");
		ys = intent.getStringExtra("ys");

		// 设置默认出行日期为当前日期
		dataStr = DateUtil.getDateString(new Date());

		imgbtnBack = (ImageButton) findViewById(R.id.imgbtn_back);
		txtTitle = (TTextView) findViewById(R.id.txtTitle);
		imgbtnBack.setVisibility(View.VISIBLE);
		imgbtnBack.setOnClickListener(this);
		txtTitle.setText("出行路线");

		scrollableLayout = (HeaderViewPager) findViewById(R.id.scrollableLayout);

		viewPager = (ViewPager) findViewById(R.id.route_viewPager);
		showView = (BannerSlideShowView) findViewById(R.id.travelroute_photo);

		tv_travel_title = (TextView) findViewById(R.id.tv_travel_title);
		tv_travel_price = (TextView) findViewById(R.id.tv_travel_price);
		tv_travel_saveprice = (TextView) findViewById(R.id.tv_travel_saveprice);
		tv_travel_fromaddress = (TextView) findViewById(R.id.tv_travel_fromaddress);
		tv_travel_date = (TextView) findViewById(R.id.tv_travel_date);
		layout_route_date = (LinearLayout) findViewById(R.id.layout_route_date);
		layout_adultnum = (LinearLayout) findViewById(R.id.layout_adultnum);
		layout_childnum = (LinearLayout) findViewById(R.id.layout_childnum);
		tv_childnum = (TextView) findViewById(R.id.tv_childnum);
		tv_myd = (TextView) findViewById(R.id.tv_myd);
		tv_pj = (TextView) findViewById(R.id.tv_pj);
		tv_general = (TextView) findViewById(R.id.tv_general);
		layoutPj = (LinearLayout) findViewById(R.id.layout_pj);

		ly_xlfw = (LinearLayout) findViewById(R.id.ly_xlfw);
		ly_fjsp = (LinearLayout) findViewById(R.id.ly_fjsp);
		ly_kf = (LinearLayout) findViewById(R.id.layout_route_kf);
		view_kf = findViewById(R.id.view_route_kf);
		layoutRouteYhq = (LinearLayout) findViewById(R.id.layout_route_yhq);

		good_listview = (ListView) findViewById(R.id.good_listview);
		attach_listview = (ListView) findViewById(R.id.attach_listview);

		tv_order = (TextView) findViewById(R.id.tv_order);

		// Tab order here must match ContentAdapter.titles. The adapter looks up titles by
		// position, so a sixth fragment without a sixth title would throw in getPageTitle.
		fragments = new ArrayList<>();
		travelRouteDayFrame = TravelRouteDayFrame.newInstance();
		travelRouteGuideFrame = TravelRouteGuideFrame.newInstance();
		travelRouteContentFrameOne = TravelRouteContentFrameOne.newInstance();
		travelRouteContentFrameTwo = TravelRouteContentFrameTwo.newInstance();
		travelRouteContentFrameThree = TravelRouteContentFrameThree.newInstance();

		fragments.add(travelRouteDayFrame);
		fragments.add(travelRouteGuideFrame);
		fragments.add(travelRouteContentFrameOne);
		fragments.add(travelRouteContentFrameTwo);
		fragments.add(travelRouteContentFrameThree);
		viewPager.setAdapter(new ContentAdapter(getSupportFragmentManager(), fragments));
		final PagerSlidingTabStrip tabs = (PagerSlidingTabStrip) findViewById(R.id.tabs);
		tabs.setViewPager(viewPager);
		tabs.setDividerColorResource(R.color.main_gird_line);
		tabs.setIndicatorColorResource(R.color.red);
		tabs.setTextColorResource(R.color.word_8787);
		tabs.setTextSize(40);
		// The header layout scrolls together with one inner view at a time. It starts with the
		// first tab, and the listener below switches it to the selected page; without that,
		// scrolling would follow a tab that is not shown.
		scrollableLayout.setCurrentScrollableContainer(fragments.get(0));
		viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				scrollableLayout.setCurrentScrollableContainer(fragments.get(position));
			}
		});
		viewPager.setCurrentItem(0);

		// 成人加减控件
		addadult = new AddSubtractView(this, 1);
		// Starts at 1 so the control matches the adultnum default of 1. Editing is turned off
		// below, and the listener keeps adultnum in step with the control.
		layout_adultnum.addView(addadult);
		addadult.setEditEnable(false);
		addadult.setOnNumChangeListener(new AddSubtractView.OnNumChangeListener() {
			@Override
			public void onNumChange(int num) {
				adultnum = num;
			}
		});

		// 儿童加减控件
		addchild = new AddSubtractView(this, 0);
		addchild.setEditEnable(false);
		// Unlike the adult control, the child count may go down to 0. Its initial 0 matches the
		// childnum default.
		addchild.setMinNum(0);
		layout_childnum.addView(addchild);
		addchild.setOnNumChangeListener(new AddSubtractView.OnNumChangeListener() {
			@Override
			public void onNumChange(int num) {
				childnum = num;
			}
		});

		layout_route_date.setOnClickListener(this);
		datelist = new ArrayList<GoodEntity>();
		attachList = new ArrayList<AttachEntity>();
		adapter = new GoodAdapter(this, datelist);
		attachAdapter = new AttachAdapter(this, attachList);
		good_listview.setAdapter(adapter);
		attach_listview.setAdapter(attachAdapter);
		tv_order.setOnClickListener(this);
		ly_kf.setOnClickListener(this);
		layoutRouteYhq.setOnClickListener(this);

		// Shows today's date until the calendar returns another one.
		tv_travel_date.setText(dataStr);
	}

	/**
	 * Sizes a ListView to the sum of its rows' heights so every row shows at once inside the outer
	 * scrolling layout. Each row is built fresh from the adapter and measured with measure(0, 0),
	 * which means unspecified width and height. For example, rows measuring 120, 120 and 96 px
	 * give a height of 336. Call it after the adapter's data changes, as getData does after
	 * notifyDataSetChanged.
	 */
	public void setHeight(BaseAdapter adapter, ListView listView) {
		int listViewHeight = 0;
		int adaptCount = adapter.getCount();
		for (int i = 0; i < adaptCount; i++) {
			View temp = adapter.getView(i, null, listView);
			temp.measure(0, 0);
			listViewHeight += temp.getMeasuredHeight();// 统计所有子项的总高度
		}
		ViewGroup.LayoutParams layoutParams = listView.getLayoutParams();
		layoutParams.width = LinearLayout.LayoutParams.FILL_PARENT;
		layoutParams.height = listViewHeight;
		listView.setLayoutParams(layoutParams);
	}

	/**
	 * Turns image entries into full URLs through Utils.getImagePath, skips entries whose path is
	 * empty, and hands the URLs to the banner without titles. If Utils.isStringEmpty reports the
	 * list itself empty, the banner is left as it was.
	 */
	private void loadBanner(List<RouteDetailEntity.ImageEntity> dataList) {
		List<String> imgList = new ArrayList<String>();

		if (!Utils.isStringEmpty(dataList)) {
			for (int i = 0; i < dataList.size(); i++) {
				if (!Utils.isStringEmpty(dataList.get(i).getPath())) {
					imgList.add(Utils.getImagePath(dataList.get(i).getPath()));
				}
			}
			showView.setTitles(null, true);
			showView.setView(imgList.toArray());
		}
	}

	/**
	 * 初始化旅游路线数据
	 */
	public void getData() {
		// The dialog is dismissed on both success and failure. If the state check fails, no view
		// changes and entity stays null, which the click handlers and tab fragments read.
		entity = null;
		// entity is cleared before the request so the date, order and chat handlers ignore taps
		// until a new reply arrives.
		showProgressDialog(null);
		VolleyUtil volleyUtil = new VolleyUtil(this);
		VolleyUtil.VolleyJsonObjectCallback callback = new VolleyUtil.VolleyJsonObjectCallback() {
			@Override
			public void onSuccess(JSONObject jsonObject) {
				dismisProgressDialog();
				if (JsonParse.getIntState(jsonObject)) {
					entity = JsonParse.getRouteDetails(jsonObject);
					// An empty service id hides both the chat entry and its divider view;
					// otherwise both are shown.
					if (Utils.isStringEmpty(entity.getServiceId())) {
						ly_kf.setVisibility(View.GONE);
						view_kf.setVisibility(View.GONE);
					} else {
						ly_kf.setVisibility(View.VISIBLE);
						view_kf.setVisibility(View.VISIBLE);
					}

					days = entity.getDays();
					tv_travel_title.setText(entity.getName());
					// These prices come from the launching intent, not from the reply.
					tv_travel_price.setText(cxj);
					tv_travel_saveprice.setText(ys);
					tv_general.setText(entity.getGeneral());
					tv_travel_fromaddress.setText(entity.getStart_place());
					tv_myd.setText(Utils.getDegree(entity.getScore()));
					// The count is compared as the string "0". Only a non-zero count gets the
					// click listener that opens the review list, keyed by the route's goods id.
					if (entity.getComment_count().equals("0")) {
						tv_pj.setText("暂无评价");
					} else {
						tv_pj.setText("共" + entity.getComment_count() + "人评价");
						layoutPj.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View view) {
								Intent intent = new Intent(TravelRouteActivity.this, EvaluateListActivity.class);
								intent.putExtra("ID", entity.getGoods_id());
								startActivity(intent);
							}
						});
					}
					// Routes with no child prices hide the child counter and its label, so
					// childnum stays at its default 0.
					if (entity.getChildpriceMap().size() <= 0) {
						tv_childnum.setVisibility(View.GONE);
						layout_childnum.setVisibility(View.GONE);
					}
					loadBanner(entity.getImgList());
					// The list is refilled in place because the adapter holds this same list. The
					// height is recomputed after the notify so the resized ListView covers the new
					// rows.
					if (entity.getGoodsList().size() > 0) {
						ly_xlfw.setVisibility(View.VISIBLE);
						datelist.clear();
						datelist.addAll(entity.getGoodsList());
						adapter.notifyDataSetChanged();
						setHeight(adapter, good_listview);
					} else {
						ly_xlfw.setVisibility(View.GONE);
					}

					// Add-on items get the same refill and resize as the goods list.
					if (entity.getAttachList().size() > 0) {
						ly_fjsp.setVisibility(View.VISIBLE);
						attachList.clear();
						attachList.addAll(entity.getAttachList());
						attachAdapter.notifyDataSetChanged();
						setHeight(attachAdapter, attach_listview);
					} else {
						ly_fjsp.setVisibility(View.GONE);
					}

				}
			}

			@Override
			public void onFailed(String result) {
				displayToast(getResources().getString(R.string.failed));
				dismisProgressDialog();
			}
		};
		volleyUtil.getJsonObjectData(Constant.travelDetails, setParams(), callback);
	}

	/**
	 * Builds the request body {"id": goodId}. If goodId is null, JSONObject.put removes the key
	 * and the body is an empty object.
	 */
	private JSONObject setParams() {
		JSONObject json = new JSONObject();
		try {
			json.put("id", goodId);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		Log.i("parameters------:", json.toString());
		return json;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

			case R.id.imgbtn_back:
				finish();
				break;
			case R.id.layout_route_date:
				// Date, order and chat all need the loaded route, so each of them ignores the tap
				// while entity is null.
				if (entity == null) {
					break;
				}
				Intent intent2 = new Intent();
				intent2.setClass(this, CalendarPriceActivity.class);

				// 传入当前日期，跳转到日期选择页面
				intent2.putExtra("inday", tv_travel_date.getText());

				// Both price maps are wrapped in one SerializableMap stored under "pricemap".
				// Request code 0 sends the picked date back into onActivityResult.
				Bundle bundle = new Bundle();
				SerializableMap tmpmap = new SerializableMap();
				tmpmap.setMap(entity.getPriceMap());
				tmpmap.setMapRemain(entity.getPriceMapRemain());
				bundle.putSerializable("pricemap", tmpmap);

				intent2.putExtras(bundle);
				startActivityForResult(intent2, 0);
				break;
			case R.id.tv_order:
				if (entity == null) {
					break;
				}
				// A non-empty mobile number counts as being logged in, both here and for coupons.
				if (Utils.isStringEmpty(BaseApplication.getUserInfoEntity().getMobile())) {
					displayToast("请您先登录");
					Intent login = new Intent(TravelRouteActivity.this, LoginActivity.class);
					startActivity(login);
				} else {
					Intent intent3 = new Intent();
					Bundle bundle2 = new Bundle();
					// The day schedule and the guide are read from their tab fragments and stored
					// on the shared entity before it is serialized into the order intent. The
					// order screen therefore gets whatever those tabs hold at the moment of the
					// tap.
					entity.setRouteDaysList(travelRouteDayFrame.getListDate());
					entity.setGuideEntity(travelRouteGuideFrame.getGuide());

					bundle2.putSerializable("entity", entity);
					intent3.putExtras(bundle2);

					intent3.putExtra("date", tv_travel_date.getText().toString());
					intent3.putExtra("adultnum", adultnum);
					intent3.putExtra("childnum", childnum);
					intent3.setClass(TravelRouteActivity.this, TravelRouteOrderActivity.class);
					startActivity(intent3);
				}

				break;
			case R.id.layout_route_kf:
				if (entity == null) {
					break;
				}
				Intent talk = new Intent(TravelRouteActivity.this, ChatActivity.class);
				talk.putExtra("userId", entity.getServiceId());
				startActivity(talk);
				break;
			// Coupons do not need the route, so this case has no entity check. It passes the
			// intent's id, not goodId.
			case R.id.layout_route_yhq:
				UserInfoEntity userInfo = BaseApplication.getUserInfoEntity();
				if (Utils.isStringEmpty(userInfo.getMobile())) {
					displayToast("请您先登录");
					Intent login = new Intent(getApplicationContext(), LoginActivity.class);
					startActivity(login);
				} else {
					Intent coupn = new Intent(TravelRouteActivity.this, YhjListActivity.class);
					coupn.putExtra("id", id);
					startActivity(coupn);
				}
				break;
		}
	}


	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request 0 is the route calendar. The chosen day replaces the date text, the price text
		// (looked up by that day in the route's price map) and the shared dataStr, and then the
		// guide tab refreshes.
		if (requestCode == 0) {
			if (resultCode == RESULT_OK) {
				String inday = data.getStringExtra("inday");
				tv_travel_date.setText(inday);
				tv_travel_price.setText((CharSequence) entity.getPriceMap().get(inday));
				dataStr = inday;
				//刷新导游日历
				travelRouteGuideFrame.refresh();
			}
		} else if (requestCode == 1) {
			// Request 1 carries a goods row index and its picked date. That row's date and price
			// are updated from the row's own price map, and the list is redrawn.
			if (resultCode == RESULT_OK) {
				String inday = data.getStringExtra("inday");
				int position = data.getIntExtra("index", -1);

				datelist.get(position).setDate(inday);
				datelist.get(position).setPrice(datelist.get(position).getPriceMap().get(inday));
				adapter.notifyDataSetChanged();
			}
		}
	}

	/**
	 * Each call replaces the stored dialog, so only the most recent one can be closed through
	 * dismisProgressDialog.
	 */
	public void showProgressDialog(String message) {
		dialog = new CustomProgressDialog(this, message);
		dialog.show();
	}

	public void dismisProgressDialog() {
		// Clearing the reference makes a second call do nothing.
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
			dialog = null;
		}
	}

	/**
	 * Toast
	 */
	public void displayToast(String str) {
		// Null messages are ignored. The custom toast sits at the bottom centre, raised by a sixth
		// of the screen height, for example 320 px on a 1920 px screen.
		if (str != null) {
			View view = getLayoutInflater().inflate(R.layout.myself_toast, null);
			TTextView message = (TTextView) view.findViewById(R.id.chapterName);
			message.setText(str);
			Toast start = new Toast(TravelRouteActivity.this);
			int screenHeight = BaseApplication.getInstance().getScreenHeight();
			int get_height = screenHeight / 6;
			start.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, get_height);
			start.setDuration(Toast.LENGTH_SHORT);
			start.setView(view);
			start.show();
		}
	}


	/**
	 * Serves the shared fragment list as pages and the fixed titles array as tab labels, matched
	 * by position.
	 */
	private class ContentAdapter extends FragmentPagerAdapter {
		public String[] titles = {"行程", "导游", "产品特色", "费用说明", "出行参考"};
		private List<HeaderViewPagerFragment> fragments;

		public ContentAdapter(FragmentManager fm, List<HeaderViewPagerFragment> fragments) {
			super(fm);
			this.fragments = fragments;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return titles[position];
		}

		@Override
		public Fragment getItem(int position) {
			return fragments.get(position);
		}

		@Override
		public int getCount() {
			return fragments.size();
		}

		/**
		 * Left empty so FragmentPagerAdapter does not detach pages that scroll out of range, which
		 * keeps each tab's view and loaded content alive.
		 */
		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
		}
	}
}
