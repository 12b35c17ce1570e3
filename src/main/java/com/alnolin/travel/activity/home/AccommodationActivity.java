/*
 * Lists hotels near the device, fetched page by page and narrowed by a keyword, three filter
 * dialogs and a typed search. onCreate resets the shared ConditionEntity, reads the launch extras,
 * then waits for a location fix. Only that fix creates the list, the adapter and the first
 * request, so listView and dataList stay null until it arrives. Every request is built by
 * setParams from conditionEntity and pageNumber, and every filter or search change resets
 * pageNumber to 1 before calling getData. loadSearch builds the filter dialogs once from its
 * callback data, and the title-bar button opens a chat popup only for users with a mobile number
 * on file.
 */
package com.alnolin.travel.activity.home;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.amap.api.location.AMapLocation;
import com.android.volley.toolbox.VolleyUtil;
import com.alnolin.newui.hzwlistview.xlist.XListView;
import com.alnolin.travel.activity.LoginActivity;
import com.alnolin.travel.activity.R;
import com.alnolin.travel.adapter.SceneryListAdapter;
import com.alnolin.travel.application.BaseActivity;
import com.alnolin.travel.application.BaseApplication;
import com.alnolin.travel.constant.Constant;
import com.alnolin.travel.dialog.CarTypeDialog;
import com.alnolin.travel.dialog.FatherSonDialog;
import com.alnolin.travel.dialog.MultipleFilterDialog;
import com.alnolin.travel.entity.CSFEntity;
import com.alnolin.travel.entity.FatherEntity;
import com.alnolin.travel.entity.SceneryEntity;
import com.alnolin.travel.huanxin.ui.ChatActivity;
import com.alnolin.travel.huanxin.ui.ConversationActivity;
import com.alnolin.travel.utils.ConditionEntity;
import com.alnolin.travel.utils.DateUtil;
import com.alnolin.travel.utils.GaoDeMapLocation;
import com.alnolin.travel.utils.JsonParse;
import com.alnolin.travel.utils.PermissionUtils;
import com.alnolin.travel.utils.Utils;
import com.alnolin.travel.views.callback.AccommodationCallback;
import com.alnolin.travel.views.font.EditText;
import com.alnolin.travel.views.font.TTextView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 住宿志
 * <ol>
 * <li>住宿条件搜索</li>
 * </ol>
 */
public class AccommodationActivity extends BaseActivity implements
		View.OnClickListener {

	private TTextView txtTitle;
	private ImageButton imgbtnBack;
	private Intent intent;
	private SceneryListAdapter adapter = null;
	private XListView listView = null;

	/**
	 * Page to request next, starting at 1. Load-more raises it before the request and the failure
	 * paths lower it again, so a failed page is retried rather than skipped.
	 */
	private int pageNumber = 1;
	private List<SceneryEntity> dataList = null;
	private FatherSonDialog dialog1 = null;// 筛选
	private MultipleFilterDialog dialog2 = null;// 多条件筛选
	private CarTypeDialog dialog3 = null;// 单独筛选
	/**
	 * Filter state shared by the dialogs, the search box and setParams; each field is sent as one
	 * request parameter.
	 */
	private ConditionEntity conditionEntity = null;

	private EditText edt_search = null;
	private ImageButton btn_search = null;
	/**
	 * The check-in and check-out extras are not used in the query; they are only forwarded to the
	 * detail screen.
	 */
	private String inday = "";
	private String outday = "";

	private LinearLayout layoutOne;
	private LinearLayout layoutTwo;
	private LinearLayout layoutThree;

	private ImageButton imgbtnSearch = null;
	private PopupWindow mPopupWindow;
	private LinearLayout layoutPopList;
	private LinearLayout layoutPopTast;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_accommodation);
		// setCondition must run before initView, which writes the theme extra into
		// conditionEntity.
		setCondition();
		initView();
		getLocation();
		loadSearch();
	}

	/**
	 * Empty strings keep each key present in the request, since JSONObject.put with a null value
	 * removes the key instead of storing it.
	 */
	private void setCondition() {
		conditionEntity = new ConditionEntity();
		conditionEntity.setPrice("");
		conditionEntity.setArea("");
		conditionEntity.setTheme("");
		conditionEntity.setMinPrice("");
		conditionEntity.setMaxPrice("");
		conditionEntity.setLongitude("");
		conditionEntity.setLatitude("");
	}

	@Override
	public void initView() {
		intent = getIntent();
		inday = intent.getStringExtra("inday");
		outday = intent.getStringExtra("outday");
		String theme = intent.getStringExtra("theme");
		// A missing theme extra stores null here, so the keyword key is left out of the request
		// until a filter or search sets a theme.
		conditionEntity.setTheme(theme);

		imgbtnSearch = (ImageButton) findViewById(R.id.imgbtn_search);
		layoutOne = (LinearLayout) findViewById(R.id.layout_one);
		layoutTwo = (LinearLayout) findViewById(R.id.layout_two);
		layoutThree = (LinearLayout) findViewById(R.id.layout_three);
		imgbtnBack = (ImageButton) findViewById(R.id.imgbtn_back);
		txtTitle = (TTextView) findViewById(R.id.txtTitle);
		edt_search = (EditText) findViewById(R.id.edt_search_value);
		btn_search = (ImageButton) findViewById(R.id.imgbtn_search_value);

		imgbtnSearch.setVisibility(View.VISIBLE);
		imgbtnSearch.setBackgroundResource(R.drawable.img_more);
		imgbtnBack.setVisibility(View.VISIBLE);
		txtTitle.setText("酒店服务");

		imgbtnBack.setOnClickListener(this);
		layoutOne.setOnClickListener(this);
		layoutTwo.setOnClickListener(this);
		layoutThree.setOnClickListener(this);
		btn_search.setOnClickListener(this);
		imgbtnSearch.setOnClickListener(this);
	}

	/**
	 * 获取定位
	 */
	private void getLocation() {
		PermissionUtils.getInstance(this);
		// The location fix is requested straight after permissions are asked for. The progress
		// dialog stays up until a page request succeeds or fails, or no request can be sent.
		PermissionUtils.requestLocationPermissions();
		showProgressDialog(null);
		GaoDeMapLocation location = new GaoDeMapLocation(this);
		location.startLocation(new GaoDeMapLocation.LocationCallBack() {
			@Override
			public void location(AMapLocation loc) {
				// Without a fix no list is set up and no request is sent; only the progress dialog
				// is closed.
				if (loc != null) {
					conditionEntity.setLongitude(String.valueOf(loc
							.getLongitude()));
					conditionEntity
							.setLatitude(String.valueOf(loc.getLatitude()));
					// The list must exist before getData, whose callbacks use listView, dataList
					// and adapter.
					setListView();
					getData();
				} else {
					dismisProgressDialog();
				}
			}
		});

	}

	/** 设置列表展示效果 **/
	private void setListView() {
		listView = (XListView) findViewById(R.id.ticket_listview);
		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(true);
		listView.setXListViewListener(new XListView.IXListViewListener() {

			@Override
			public void onRefresh() {
				// Pull-to-refresh restarts from page 1, and the success path clears dataList
				// before adding the new rows.
				listView.setRefreshTime(DateUtil.getDateTimeString(new Date()));
				pageNumber = 1;
				getData();
			}

			@Override
			public void onLoadMore() {
				// The page is raised before the request; onFailed or the offline branch lowers it
				// back.
				pageNumber++;
				getData();
			}
		});

		// 列表点击事件
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view,
					int position, long id) {
				// Positions count one leading row before the adapter's items, so position 2 maps
				// to dataList index 1.
				SceneryEntity entity = (SceneryEntity) adapter
						.getItem(position - 1);
				Intent intent = new Intent(AccommodationActivity.this,
						SceneryInfoActivity.class);
				intent.putExtra("id", entity.getId());
				intent.putExtra("flag", "4");
				intent.putExtra("inday", inday);
				intent.putExtra("outday", outday);
				startActivity(intent);
			}
		});
		// A fresh list and adapter replace any earlier ones each time a location fix arrives.
		dataList = new ArrayList<SceneryEntity>();
		adapter = new SceneryListAdapter(this, dataList, 1);
		// 给LisView绑定数据
		listView.setAdapter(adapter);
	}

	/**
	 * 获取数据
	 */
	@Override
	public void getData() {
		// When offline, no request is sent; the pull indicators are only stopped. listView is still
		// null if a filter is picked before the first location fix.
		if (Utils.isNetWorking(this)) {
			VolleyUtil volleyUtil = new VolleyUtil(this);
			VolleyUtil.VolleyJsonObjectCallback callback = new VolleyUtil.VolleyJsonObjectCallback() {
				@Override
				public void onSuccess(JSONObject jsonObject) {
					dismisProgressDialog();
					// A response whose state check fails is handled like a network failure: the
					// page is rolled back and the failure toast is shown.
					if (JsonParse.getIntState(jsonObject)) {
						List<SceneryEntity> list = JsonParse
								.getJqList(jsonObject);
						// Page 1 replaces the shown items. Later pages are appended after moving
						// the selection to the last existing row, so the view stays where the user
						// was reading.
						if (pageNumber == 1) {
							dataList.clear();
							listView.stopRefresh();
						} else {
							listView.setSelection(dataList.size() - 1);
							listView.stopLoadMore();
						}
						dataList.addAll(list);
						adapter.notifyDataSetChanged();
						// A page shorter than Constant.pagenumber is taken as the last one and
						// turns load-more off. A full page turns it back on, for example after a
						// filter change that yields more results.
						if (list.size() < Constant.pagenumber) {
							listView.setPullLoadEnable(false);
						} else {
							listView.setPullLoadEnable(true);
						}
					} else {
						onFailed(null);
					}
				}

				@Override
				public void onFailed(String result) {
					if (pageNumber == 1) {
						listView.stopRefresh();
					} else {
						listView.stopLoadMore();
						// Undoes the increment from onLoadMore so the next pull asks for the same
						// page again.
						pageNumber--;
					}
					displayToast(getResources().getString(R.string.failed));
					dismisProgressDialog();
				}
			};
			volleyUtil.getJsonObjectData(Constant.getJqList, setParams(),
					callback);
		} else {
			dismisProgressDialog();
			if (pageNumber > 1) {
				listView.stopLoadMore();
				pageNumber--;
			} else if (listView != null) {
				listView.stopRefresh();
			}
		}
	}

	/**
	 * 设置请求参数
	 */
	private JSONObject setParams() {
		JSONObject json = new JSONObject();
		try {
			// All paging values go as strings. pageindex is whatever pageNumber holds at send
			// time, so callers set it before calling getData.
			json.put("pagesize", "" + Constant.pagenumber);
			json.put("pageindex", "" + pageNumber);
			json.put("type", "1");
			json.put("longitude", conditionEntity.getLongitude());
			json.put("latitude", conditionEntity.getLatitude());
			json.put("keyword", conditionEntity.getTheme());
			// sortType carries the area field, which holds the id chosen in the sort dialog, not a
			// region.
			json.put("sortType", conditionEntity.getArea());
			json.put("minPrice", conditionEntity.getMinPrice());
			json.put("maxPrice", conditionEntity.getMaxPrice());
			json.put("star", conditionEntity.getStar());
		} catch (JSONException e) {
			// A JSONException is only logged; the partly filled object is still returned and sent.
			e.printStackTrace();
		}
		Log.i("parameters------:", json.toString());
		return json;
	}

	/**
	 * 加载搜索菜单,只需加载一次数据，后面请求根据选择的结果去请求数据即可
	 */
	private void loadSearch() {
		// Fetched once; the dialogs built here keep their options, and only their selections drive
		// later requests. Each dialog is created only when its option list is non-empty, so with
		// no options its field stays null and onClick ignores its tab.
		new AccommodationCallback().loadData(this,
				new AccommodationCallback.CSFCallBack() {
					@Override
					public void fatherfilter(List<FatherEntity> dataList) {
						if (!Utils.isStringEmpty(dataList)) {
							dialog1 = new FatherSonDialog(
									AccommodationActivity.this, dataList, "筛选",
									false);
							dialog1.setOnClickEnsureListener(new FatherSonDialog.SearchCallBack() {
								@Override
								public void setOnClickListener(String theme) {
									// The chosen theme replaces any typed search text, since both
									// are sent as keyword.
									conditionEntity.setTheme(theme);
									dialog1.dismiss();
									pageNumber = 1;
									getData();
								}
							});
						}
					}

					@Override
					public void startfilter(List<CSFEntity> dataList,
							List<CSFEntity> dataList2) {
						if (!Utils.isStringEmpty(dataList)) {
							dialog2 = new MultipleFilterDialog(
									AccommodationActivity.this, dataList,
									dataList2, "价格星级");
							dialog2.setOnItemListener(new MultipleFilterDialog.SearchCallBack() {
								@Override
								public void setOnClickListener(String price,
										String stars) {
									// 0-全部，１－０-150　，２－１５０－３００　３－３０１－４５０　４－４５１－６００　５－６０１－１０００　６－１０００以上）
									if (price.equals("0")) {
										// Each price code maps to a min and max bound, and an
										// empty bound is left open. Code 1 sends maxPrice 150 with
										// no minimum; code 6 sends minPrice 1000 with no maximum.
										conditionEntity.setMinPrice("");
										conditionEntity.setMaxPrice("");
									} else if (price.equals("1")) {
										conditionEntity.setMinPrice("");
										conditionEntity.setMaxPrice("150");
									} else if (price.equals("2")) {
										conditionEntity.setMinPrice("150");
										conditionEntity.setMaxPrice("300");
									} else if (price.equals("3")) {
										conditionEntity.setMinPrice("301");
										conditionEntity.setMaxPrice("450");
									} else if (price.equals("4")) {
										conditionEntity.setMinPrice("451");
										conditionEntity.setMaxPrice("600");
									} else if (price.equals("5")) {
										conditionEntity.setMinPrice("601");
										conditionEntity.setMaxPrice("1000");
									} else if (price.equals("6")) {
										conditionEntity.setMinPrice("1000");
										conditionEntity.setMaxPrice("");
									}
									// An unrecognised price code keeps the previous bounds, but
									// the star choice is still applied.
									conditionEntity.setStar(stars);
									dialog2.dismiss();
									pageNumber = 1;
									getData();
								}
							});
						}
					}

					@Override
					public void tuijianfilter(List<CSFEntity> dataList) {
						if (!Utils.isStringEmpty(dataList)) {
							dialog3 = new CarTypeDialog(
									AccommodationActivity.this, dataList, "排序推荐");
							dialog3.setOnItemListener(new CarTypeDialog.SearchCallBack() {
								@Override
								public void setOnClickListener(CSFEntity entity) {
									// The chosen entry's id becomes the sort value sent as
									// sortType.
									conditionEntity.setArea(entity.getId());
									dialog3.dismiss();
									pageNumber = 1;
									getData();
								}
							});
						}
					}
				});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_one:// 筛选
			// Filter tabs do nothing until loadSearch has delivered that dialog's options.
			if (dialog1 != null) {
				dialog1.show();
			}
			break;
		case R.id.layout_two:// 价格星级
			if (dialog2 != null) {
				dialog2.show();
			}
			break;
		case R.id.layout_three:// 排序推荐
			if (dialog3 != null) {
				dialog3.show();
			}
			break;
		case R.id.imgbtn_search_value:// 搜索
			// The typed text replaces the filter theme. The request is skipped until the first
			// location fix has created the list.
			conditionEntity.setTheme(edt_search.getText().toString());
			pageNumber = 1;
			if (listView != null) {
				getData();
			}
			break;
		case R.id.imgbtn_back:
			finish();
			break;
		case R.id.imgbtn_search:
			// An empty mobile number is treated as not logged in and leads to the login screen
			// instead of the popup.
			if (Utils.isStringEmpty(BaseApplication.getUserInfoEntity()
					.getMobile())) {
				displayToast("请您先登录");
				openNewActivity(LoginActivity.class);
			} else {
				setPopupWindowShow();
			}
			break;
		default:
			break;
		}
	}

	// 设置mPopupWindow以及布局
	private View getPopupWindowContentView() {
		// The popup content is inflated anew on each show, and both rows close the popup after
		// starting their chat screen.
		View contentView = LayoutInflater.from(this).inflate(
				R.layout.popup_content_layout, null);
		layoutPopList = (LinearLayout) contentView
				.findViewById(R.id.layout_pop_list);
		layoutPopTast = (LinearLayout) contentView
				.findViewById(R.id.layout_pop_tast);
		layoutPopList.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 聊天列表
				Intent intent = new Intent(AccommodationActivity.this,
						ConversationActivity.class);
				startActivity(intent);
				mPopupWindow.dismiss();
			}
		});
		layoutPopTast.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 单聊
				Intent intent = new Intent(AccommodationActivity.this,
						ChatActivity.class);
				// Opens a one-to-one chat with the fixed user id system.
				intent.putExtra("userId", "system");
				startActivity(intent);
				mPopupWindow.dismiss();
			}
		});
		return contentView;
	}

	// 在更多按钮下方显示PopupWindow弹窗
	private void setPopupWindowShow() {
		View contentView = getPopupWindowContentView();
		// The final true makes the popup focusable, so it takes touches and back presses while
		// shown.
		mPopupWindow = new PopupWindow(contentView,
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, true);
		// A background drawable is needed for touches outside the popup to dismiss it.
		mPopupWindow.setBackgroundDrawable(new ColorDrawable());
		// Measuring with unspecified sizes gives the content's natural width before it is shown,
		// which the centring offset below needs.
		contentView.measure(0, 0);
		// Centres the popup under the button. A 48-pixel button and a 200-pixel popup give 24
		// minus 100, an x offset of minus 76.
		int xOffset = imgbtnSearch.getWidth() / 2
				- contentView.getMeasuredWidth() / 2;
		mPopupWindow.showAsDropDown(imgbtnSearch, xOffset, 0);
	}

}
