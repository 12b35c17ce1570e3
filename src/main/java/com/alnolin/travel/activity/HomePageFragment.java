/*
 * Builds the home screen: a paged grid of menu shortcuts, check-in and check-out date fields, and
 * banner, popular, recommended and newly discovered sections filled from one network request.
 * onCreateView binds views and sets the dates to today and tomorrow, builds menu entries from
 * resources, splits them into pager pages of eight, then starts loadData. The success callback of
 * loadData hands each list in the parsed HomePageEntity to its section method. Taps open other
 * screens with intents; the date fields round-trip through CalendarActivity, and onActivityResult
 * writes the chosen dates back. The host activity must be a BaseActivity, since progress dialogs
 * and toasts are reached through that cast.
 */
package com.alnolin.travel.activity;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.android.volley.toolbox.VolleyUtil;
import com.alnolin.travel.activity.consult.EventDetailActivity;
import com.alnolin.travel.activity.consult.EventListActivity;
import com.alnolin.travel.activity.home.AccommodationActivity;
import com.alnolin.travel.activity.home.HotelHomeActivity;
import com.alnolin.travel.activity.home.RealListActivity;
import com.alnolin.travel.activity.home.SceneryActivity;
import com.alnolin.travel.activity.home.SceneryInfoActivity;
import com.alnolin.travel.activity.home.TourismLineActivity;
import com.alnolin.travel.activity.home.TravelRouteActivity;
import com.alnolin.travel.activity.home.UseCarActivity;
import com.alnolin.travel.activity.home.WebViewActivity;
import com.alnolin.travel.adapter.GroomGridAdapter;
import com.alnolin.travel.adapter.HaveFunAdapter;
import com.alnolin.travel.adapter.MenuGridAdapter;
import com.alnolin.travel.adapter.NovelAdapter;
import com.alnolin.travel.adapter.ViewPagerAdapter;
import com.alnolin.travel.application.BaseActivity;
import com.alnolin.travel.application.BaseApplication;
import com.alnolin.travel.constant.Constant;
import com.alnolin.travel.entity.BannerEntity;
import com.alnolin.travel.entity.ConsultListEntity;
import com.alnolin.travel.entity.HomePageEntity;
import com.alnolin.travel.entity.MenuEntity;
import com.alnolin.travel.entity.RouteListEntity;
import com.alnolin.travel.entity.ScenicListEntity;
import com.alnolin.travel.utils.DateUtil;
import com.alnolin.travel.utils.JsonParse;
import com.alnolin.travel.utils.Utils;
import com.alnolin.travel.views.BannerSlideShowView;
import com.alnolin.travel.views.MyGridView;
import com.alnolin.travel.views.font.Button;
import com.alnolin.travel.views.font.TextView;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class HomePageFragment extends Fragment implements View.OnClickListener {

	private View view;

	/**
	 * Public and static; overwritten with the host activity every time onCreateView runs.
	 */
	public static Activity activity = null;
	private TextView txtRecommend = null;// 推荐推荐
	private TextView tvnovelmore = null;// 最新发现&更多
	private TextView tv_live_date, tv_leave_date, tvLiveWeek, tvLeaveWeek;

	private SimpleDateFormat simpleDateFormat;

	private LayoutInflater inflater;
	/**
	 * Menu items per pager page; each MenuGridAdapter receives it with its page index, and item
	 * clicks use it to turn a grid position into an index in mDatas.
	 */
	private int pageSize = 8;
	private int pageCount;
	/**
	 * Pager page used to map menu clicks; only the page listener registered in setOvalLayout
	 * changes it, otherwise it stays 0.
	 */
	private int curIndex = 0;
	private ViewPager mPager;
	private LinearLayout mLlDot;
	private List<MenuEntity> mDatas;
	private List<View> mPagerList;

	private MyGridView popGridView = null;// 热门活动GridView
	private GroomGridAdapter gAdapter = null;

	private RecyclerView novelView = null;// 最新发现列表
	private NovelAdapter nAdapter = null;

	private MyGridView goodGridView = null;// 精品推荐GridView
	private HaveFunAdapter hAdapter = null;

	private Button btnImmediately = null;

	private BannerSlideShowView showView = null;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater
				.inflate(R.layout.homepage_fragment, container, false);
		activity = getActivity();
		// Order matters: findViewByID binds mPager, navigationData fills mDatas, and both are used
		// by navigationMenu; loadData runs last because its callback fills views bound here.
		findViewByID(view);
		navigationData();
		navigationMenu();
		loadData();
		return view;
	}

	private void findViewByID(View view) {
		simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
		showView = (BannerSlideShowView) view.findViewById(R.id.sv_photo);
		btnImmediately = (Button) view.findViewById(R.id.btn_immediately);
		txtRecommend = (TextView) view.findViewById(R.id.tv_recommend_more);
		tvnovelmore = (TextView) view.findViewById(R.id.tv_novel_more);
		mPager = (ViewPager) view.findViewById(R.id.viewpager);
		mLlDot = (LinearLayout) view.findViewById(R.id.layout_circle);
		popGridView = (MyGridView) view.findViewById(R.id.popular_gridview);// 热门活动
		novelView = (RecyclerView) view.findViewById(R.id.novel_listview);
		goodGridView = (MyGridView) view.findViewById(R.id.good_gridview);
		tv_live_date = (TextView) view.findViewById(R.id.tv_live_date);
		tv_leave_date = (TextView) view.findViewById(R.id.tv_leave_date);
		tvLiveWeek = (TextView) view.findViewById(R.id.tv_live_week);
		tvLeaveWeek = (TextView) view.findViewById(R.id.tv_leave_week);

		// Default dates are today and the next day, both as yyyy-MM-dd; adding one to DAY_OF_YEAR
		// lets Calendar roll over month and year ends, and DateUtil.getWeek gets the same strings.
		String today = simpleDateFormat.format(new Date());
		Calendar cal = Calendar.getInstance();
		cal.setTime(new Date());
		cal.add(Calendar.DAY_OF_YEAR, 1);
		String tomorrow = simpleDateFormat.format(cal.getTime());
		tv_live_date.setText(today);
		tv_leave_date.setText(tomorrow);
		
		tvLiveWeek.setText(DateUtil.getWeek(today));
		tvLeaveWeek.setText(DateUtil.getWeek(tomorrow));

		btnImmediately.setOnClickListener(this);
		txtRecommend.setOnClickListener(this);
		tvnovelmore.setOnClickListener(this);
		tv_live_date.setOnClickListener(this);
		tv_leave_date.setOnClickListener(this);
	}

	/**
	 * 数据加载：首页
	 */
	private void loadData() {
		((BaseActivity) getActivity()).showProgressDialog(null);
		// The progress dialog shown just before this is dismissed first thing in both callbacks.
		VolleyUtil volleyUtil = new VolleyUtil(getActivity());
		VolleyUtil.VolleyJsonObjectCallback callback = new VolleyUtil.VolleyJsonObjectCallback() {

			@Override
			public void onSuccess(JSONObject jsonObject) {
				((BaseActivity) getActivity()).dismisProgressDialog();
				// Sections are filled only when JsonParse.getState accepts the response; otherwise
				// the dialog closes and the sections stay unfilled with no message.
				if (JsonParse.getState(jsonObject)) {
					HomePageEntity entity = JsonParse.getHomeListInfo(jsonObject);// 首页数据
					// 轮播图片
					_loadBanner(entity.getBannerList());
					// 热门活动
					_SetPopular(entity.getActiviyList());
					// 精品推荐
					_HaveFunData(entity.getScenicList());
					// 最新发现&更多
					_DiscoverNove(entity.getRouteList());

				}
			}

			@Override
			public void onFailed(String result) {
				((BaseActivity) getActivity()).dismisProgressDialog();
				((BaseActivity) getActivity()).displayToast(getResources()
						.getString(R.string.failed));
			}
		};
		// Requests Constant.getHomePageInfo with the object from setParameters; the outcome
		// arrives through the callback above.
		volleyUtil.getJsonObjectData(Constant.getHomePageInfo, setParameters(),
				callback);
	}
	
	/**
	 * Builds the JSON parameter object for the home request; a JSONException is printed and the
	 * object is still returned.
	 */
	private JSONObject setParameters(){
		JSONObject json = new JSONObject();
		try {
			json.put("", "");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

	/**
	 * 加载首页轮播图片
	 */
	private void _loadBanner(List<BannerEntity> dataList) {
		// Nothing changes when Utils.isStringEmpty reports the list empty. Entries with an empty
		// banner path are skipped, so imageUrl can be shorter than dataList, and each kept path
		// goes through Utils.getImagePath before reaching the slide view.
		if (!Utils.isStringEmpty(dataList)) {
			List<String> imageUrl = new ArrayList<String>();
			for (int i = 0; i < dataList.size(); i++) {
				if (!Utils.isStringEmpty(dataList.get(i).getBannerPath())) {
					String str = Utils.getImagePath(dataList.get(i)
							.getBannerPath());
					imageUrl.add(str);
				}
			}
			showView.setTitles(null, true);
			showView.setView(imageUrl.toArray());
		}
	}

	private void navigationData() {
		// Titles and icons come from two parallel resource arrays read by the same index, so
		// menu_bg needs at least as many entries as menu_native; getResourceId falls back to 0 for
		// a missing one. Each entry gets id index + 1, which the click switch in navigationMenu
		// matches.
		String[] titles = getActivity().getResources().getStringArray(
				R.array.menu_native);
		TypedArray array = getActivity().getResources().obtainTypedArray(
				R.array.menu_bg);
		mDatas = new ArrayList<MenuEntity>();
		for (int i = 0; i < titles.length; i++) {
			mDatas.add(new MenuEntity(titles[i], array.getResourceId(i, 0),
					i + 1));
		}
		// The TypedArray must be recycled once its ids have been read.
		array.recycle();
	}

	private void navigationMenu() {
		inflater = LayoutInflater.from(getActivity());
		// Pages needed for all entries, rounded up; multiplying by 1.0 forces floating-point
		// division, e.g. 10 entries give ceil(1.25) = 2 pages and 8 give 1.
		pageCount = (int) Math.ceil(mDatas.size() * 1.0 / pageSize);
		mPagerList = new ArrayList<View>();
		for (int i = 0; i < pageCount; i++) {
			MyGridView gridView = (MyGridView) inflater.inflate(
					R.layout.gridview, mPager, false);
			gridView.setAdapter(new MenuGridAdapter(getActivity(), mDatas, i,
					pageSize));
			// A cache color hint of 0 and a transparent ColorDrawable selector drop the default
			// list background and press highlight.
			gridView.setCacheColorHint(0);
			gridView.setSelector(new ColorDrawable(0));
			mPagerList.add(gridView);
			gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					// Grid position plus the current page's offset gives the index in mDatas; e.g.
					// position 2 with curIndex 1 is 2 + 8 = 10, the entry with id 11, which falls
					// to default and does nothing.
					int pos = position + curIndex * pageSize;
					int index = mDatas.get(pos).getId();
					switch (index) {
					case 1:
						// Ids 1 and 2 open WebViewActivity on Constant.WebURL with a path and the
						// id from BaseApplication.getUserInfoEntity() appended; a null user entity
						// would make getId throw here.
						Intent brand = new Intent(getActivity(),
								WebViewActivity.class);
						brand.putExtra("url", Constant.WebURL
								+ "path=YASong&id="
								+ BaseApplication.getUserInfoEntity().getId());
						brand.putExtra("title", "延安颂");
						startActivity(brand);
						break;
					case 2:
						Intent addr = new Intent(getActivity(),
								WebViewActivity.class);
						addr.putExtra("url", Constant.WebURL
								+ "path=YAChuagnQi&id="
								+ BaseApplication.getUserInfoEntity().getId());
						addr.putExtra("title", "传奇•延安");
						startActivity(addr);
						break;
					case 3:

						Intent scene = new Intent(getActivity(),
								RealListActivity.class);
						startActivity(scene);
						break;
					case 4:
						Intent guide = new Intent(getActivity(),
								WebViewActivity.class);
						guide.putExtra("url", Constant.Guide_URL
								+ "path=traveltips");
						guide.putExtra("title", "旅游攻略");
						startActivity(guide);
						break;
					case 5:
						// Ids 5 to 8 open their service screen through openNewActivity with a
						// title, the image flag false and an empty Id.
						openNewActivity(SceneryActivity.class, "景区服务", false,
								"");
						break;
					case 6:
						openNewActivity(HotelHomeActivity.class, "酒店服务",
								false, "");
						break;
					case 7:
						openNewActivity(UseCarActivity.class, "租车服务", false, "");
						break;
					case 8:
						openNewActivity(TourismLineActivity.class, "线路服务",
								false, "");
						break;
					default:
						break;
					}
				}
			});
		}
		mPager.setAdapter(new ViewPagerAdapter(mPagerList));
	}

	/**
	 * Adds one dot per menu page and highlights the first; the listener moves the highlight from
	 * curIndex to the new page and stores that page in curIndex, which menu clicks read. It needs
	 * pageCount and inflater from navigationMenu, and at least one page, or getChildAt(0) returns
	 * null.
	 */
	private void setOvalLayout() {
		for (int i = 0; i < pageCount; i++) {
			mLlDot.addView(inflater.inflate(R.layout.item_menu_circle, null));
		}
		mLlDot.getChildAt(0).findViewById(R.id.v_dot)
				.setBackgroundResource(R.drawable.dot_selected);
		mPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				mLlDot.getChildAt(curIndex).findViewById(R.id.v_dot)
						.setBackgroundResource(R.drawable.dot_normal);
				mLlDot.getChildAt(position).findViewById(R.id.v_dot)
						.setBackgroundResource(R.drawable.dot_selected);
				curIndex = position;
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});
	}

	/**
	 * 热门活动 设置数据
	 */
	private void _SetPopular(List<ConsultListEntity> dataList) {
		// A tapped popular entry is passed whole, as a Serializable under "Entity", to
		// EventDetailActivity.
		if (!Utils.isStringEmpty(dataList)) {
			gAdapter = new GroomGridAdapter(getActivity());
			gAdapter.setData(dataList);
			popGridView.setAdapter(gAdapter);
			gAdapter.setItemListener(new GroomGridAdapter.GroomCallBack() {

				@Override
				public void setGroomListener(ConsultListEntity entity) {
					Bundle bundle = new Bundle();
					Intent intent = new Intent(getActivity(),
							EventDetailActivity.class);
					bundle.putSerializable("Entity", entity);
					intent.putExtras(bundle);
					startActivity(intent);
				}
			});
		}
	}

	/**
	 * 精品推荐 设置数据
	 */
	private void _HaveFunData(List<ScenicListEntity> dataList) {
		if (!Utils.isStringEmpty(dataList)) {
			hAdapter = new HaveFunAdapter(getActivity());
			hAdapter.setData(dataList);
			goodGridView.setAdapter(hAdapter);
			hAdapter.setHaveFunListener(new HaveFunAdapter.HaveFunCallBack() {
				@Override
				public void setHaveFun(String id) {
					Intent jq = new Intent(getActivity(),
							SceneryInfoActivity.class);
					jq.putExtra("id", id);
					jq.putExtra("flag", "1");
					startActivity(jq);
				}
			});
		}
	}

	/**
	 * 最新发现&更多 设置数据
	 */
	private void _DiscoverNove(List<RouteListEntity> dataList) {
		if (!Utils.isStringEmpty(dataList)) {
			// setHasFixedSize tells RecyclerView its size does not change with adapter content;
			// the manager below refuses vertical scrolling, so the list does not scroll by itself.
			novelView.setHasFixedSize(true);
			nAdapter = new NovelAdapter(getActivity());
			nAdapter.setData(dataList);
			LinearLayoutManager manager = new LinearLayoutManager(getActivity()) {
				@Override
				public boolean canScrollVertically() {
					return false;
				}
			};
			manager.setOrientation(android.widget.LinearLayout.VERTICAL);
			novelView.setLayoutManager(manager);
			novelView.setAdapter(nAdapter);
			nAdapter.setOnItemListener(new NovelAdapter.OnItemClickListener() {
				@Override
				public void setOnClickListener(RouteListEntity entity) {
					Intent intent = new Intent(getActivity(),
							TravelRouteActivity.class);
					intent.putExtra("id", entity.getId());
					intent.putExtra("goodId", entity.getGoodsId());
					intent.putExtra("cxj", entity.getPrice());
					// "ys" is the original price minus the current price, sent as a string. For
					// example, 120 and 98 give "22". A price that is null or not numeric makes
					// BigDecimal throw when the item is tapped.
					intent.putExtra(
							"ys",
							new BigDecimal(entity.getOriginal_price()).subtract(
									new BigDecimal(entity.getPrice())).toPlainString());
					startActivity(intent);
				}
			});
		}
	}

	/**
	 * 带参数打开界面
	 */
	protected void openNewActivity(Class<?> pClass, String title,
			boolean ispic, String Id) {
		// Target screens receive the extras Title, Image and Id; the class is set afterwards with
		// setClass.
		Intent _Intent = new Intent();
		_Intent.putExtra("Title", title);
		_Intent.putExtra("Image", ispic);
		_Intent.putExtra("Id", Id);
		_Intent.setClass(getActivity(), pClass);
		startActivity(_Intent);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.tv_novel_more:
			// 更多
			openActivity(TourismLineActivity.class);
			break;
		case R.id.tv_live_date:
			((BaseActivity) getActivity()).showProgressDialog(null);
			Intent intent = new Intent();
			intent.setClass(getActivity(), CalendarActivity.class);
			intent.putExtra("inday", tv_live_date.getText());
			intent.putExtra("outday", tv_leave_date.getText());
			startActivityForResult(intent, 0);
			break;

		case R.id.tv_leave_date:
			((BaseActivity) getActivity()).showProgressDialog(null);
			Intent intent2 = new Intent();
			intent2.setClass(getActivity(), CalendarActivity.class);
			intent2.putExtra("inday", tv_live_date.getText());
			intent2.putExtra("outday", tv_leave_date.getText());
			startActivityForResult(intent2, 0);
			break;
		// 立即预定
		case R.id.btn_immediately:
			Intent immediately = new Intent();
			immediately.setClass(getActivity(), AccommodationActivity.class);
			// Booking passes the dates currently shown, as the CharSequence from getText, to
			// AccommodationActivity.
			immediately.putExtra("inday", tv_live_date.getText());
			immediately.putExtra("outday", tv_leave_date.getText());
			startActivity(immediately);
			break;
		case R.id.tv_recommend_more:
			// more
			Intent type = new Intent(getActivity(), EventListActivity.class);
			type.putExtra("type", "4");
			startActivity(type);
			break;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		((BaseActivity) getActivity()).dismisProgressDialog();
		// The dialog from a date tap is dismissed for every result, including a cancel. Only
		// request 0 with RESULT_OK updates the dates, so a cancelled pick leaves them unchanged; a
		// successful result must carry inday and outday.
		if (requestCode == 0) {
			if (resultCode == Activity.RESULT_OK) {
				String inday = data.getStringExtra("inday");
				String outday = data.getStringExtra("outday");
				tv_live_date.setText(inday);
				tv_leave_date.setText(outday);
				
				tvLiveWeek.setText(DateUtil.getWeek(inday));
				tvLeaveWeek.setText(DateUtil.getWeek(outday));
			}
		}
	}

	/**
	 * 界面跳转，不带返回值
	 */
	protected void openActivity(Class<?> pClass) {
		// Opens pClass with no extras and no result expected.
		Intent _intent = new Intent();
		_intent.setClass(getActivity(), pClass);
		startActivity(_intent);
	}
}
