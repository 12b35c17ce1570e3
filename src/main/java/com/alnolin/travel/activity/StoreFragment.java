/*
 * Builds the store tab: a paged grid of menu shortcuts from resource arrays, then banner, three
 * product grids and a route list filled from one server request. onCreateView runs the steps in a
 * fixed order: it binds views first, then builds menu entries, then pages the menu into mPager,
 * and last starts the network load. The request callback hands each list from the parsed
 * StoreHomePageEntity to its own setter. Each setter fills its view only when the list is
 * non-empty. Taps on menu items, products, routes and the header links each start a separate
 * activity with intent extras.
 */
package com.alnolin.travel.activity;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.android.volley.toolbox.VolleyUtil;
import com.alnolin.travel.activity.home.HotelHomeActivity;
import com.alnolin.travel.activity.home.SceneryActivity;
import com.alnolin.travel.activity.home.TourismLineActivity;
import com.alnolin.travel.activity.home.TravelRouteActivity;
import com.alnolin.travel.activity.home.UseCarActivity;
import com.alnolin.travel.activity.store.AllGoodActivity;
import com.alnolin.travel.activity.store.DiscountActivity;
import com.alnolin.travel.activity.store.GoodActivity;
import com.alnolin.travel.activity.store.GoodDetailActivity;
import com.alnolin.travel.activity.store.TourismCustomizationActivity;
import com.alnolin.travel.adapter.MenuGridAdapter;
import com.alnolin.travel.adapter.NovelAdapter;
import com.alnolin.travel.adapter.StoreGridAdapter;
import com.alnolin.travel.adapter.ViewPagerAdapter;
import com.alnolin.travel.application.BaseActivity;
import com.alnolin.travel.constant.Constant;
import com.alnolin.travel.entity.BannerEntity;
import com.alnolin.travel.entity.MenuEntity;
import com.alnolin.travel.entity.RouteListEntity;
import com.alnolin.travel.entity.StoreGoodEntity;
import com.alnolin.travel.entity.StoreHomePageEntity;
import com.alnolin.travel.utils.JsonParse;
import com.alnolin.travel.utils.Utils;
import com.alnolin.travel.views.BannerSlideShowView;
import com.alnolin.travel.views.MyGridView;
import com.alnolin.travel.views.font.TTextView;
import com.alnolin.travel.views.font.TextView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @ClassName: StoreFragment.java
 * @Description: ***商城页面
 */
public class StoreFragment extends Fragment implements View.OnClickListener {
    private ImageButton imgbtn_search;
    /**
     * The two layouts in the header row open DiscountActivity and TourismCustomizationActivity
     * through onClick.
     */
    private LinearLayout online, discount;// 在线预定
    private TextView onemore, twomore, threemore;//更多
    private TTextView txtTitle;
    private ImageButton imgBack;
    private BannerSlideShowView showView;

    private View view;
    private ViewPager mPager;//页卡内容
    private List<MenuEntity> mDatas;//对象集合
    private List<View> mPagerList;//gridview数组
    private LayoutInflater inflater;
    private int pageCount;
    /**
     * Number of menu items per pager page; navigationMenu and the click handler both divide or
     * multiply by it, so they must agree.
     */
    private int pageSize = 8;
    /**
     * Page index used to turn a grid position into an mDatas index; no code here assigns it after
     * this initial 0.
     */
    private int curIndex = 0;// 当前页卡编号
    private LinearLayout mLlDot;//圆点容器

    private MyGridView eatGridView = null, techanGridView = null, playGridView = null;
    private StoreGridAdapter eatAdapter = null, techanAdapter = null, playAdapter = null;
    private RecyclerView novelView = null;
    private NovelAdapter nAdapter = null;
    /**
     * Static reference to the hosting activity, replaced each time onCreateView runs.
     */
    public static Activity activity;//得到当前的Activity

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The order below matters: views must be bound before navigationMenu uses mPager, and
        // mDatas must be built before navigationMenu computes pageCount from its size.
        view = inflater.inflate(R.layout.store_fragment, container, false);
        activity = getActivity();
        findViewByID(view);
        navigationData();
        navigationMenu();
        loadData();
        return view;
    }


    private void findViewByID(View view) {
        showView = (BannerSlideShowView) view.findViewById(R.id.sv_photo);
        onemore = (TextView) view.findViewById(R.id.one_more_tv);
        twomore = (TextView) view.findViewById(R.id.two_more_tv);
        threemore = (TextView) view.findViewById(R.id.three_more_tv);

        discount = (LinearLayout) view.findViewById(R.id.discount);
        online = (LinearLayout) view.findViewById(R.id.online);
        mPager = (ViewPager) view.findViewById(R.id.viewpager);
        mLlDot = (LinearLayout) view.findViewById(R.id.layout_circle);
        eatGridView = (MyGridView) view.findViewById(R.id.eat_gridview);
        techanGridView = (MyGridView) view.findViewById(R.id.techan_gridview);
        playGridView = (MyGridView) view.findViewById(R.id.play_gridview);
        novelView = (RecyclerView) view.findViewById(R.id.novel_listview);

        imgbtn_search = (ImageButton) view.findViewById(R.id.imgbtn_search);
        txtTitle = (TTextView) view.findViewById(R.id.txtTitle);
        imgBack = (ImageButton) view.findViewById(R.id.imgbtn_back);

        // The shared title bar is reused here with fixed text and with its search and back buttons
        // hidden.
        txtTitle.setText("旅游商城");
        imgbtn_search.setVisibility(View.GONE);
        imgBack.setVisibility(View.GONE);

        onemore.setOnClickListener(this);
        twomore.setOnClickListener(this);
        threemore.setOnClickListener(this);
        discount.setOnClickListener(this);
        online.setOnClickListener(this);
    }

    /**
     * Shows a progress dialog and then fetches the store home page. Both callbacks dismiss the
     * dialog. The sections are filled only when JsonParse.getState accepts the response; otherwise
     * they stay empty with no message. A failed request shows the failure string as a toast. The
     * casts require the host activity to be a BaseActivity.
     */
    private void loadData() {
        ((BaseActivity) getActivity()).showProgressDialog(null);
        VolleyUtil volleyUtil = new VolleyUtil(getActivity());
        VolleyUtil.VolleyJsonObjectCallback callback = new VolleyUtil.VolleyJsonObjectCallback() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                ((BaseActivity) getActivity()).dismisProgressDialog();
                if (JsonParse.getState(jsonObject)) {
                    StoreHomePageEntity entity = JsonParse.getStoreHomeListInfo(jsonObject);
                    _loadBanner(entity.getBannerList());
                    _SetEat(entity.getFoodList());
                    _SetTechan(entity.getSpecialtyList());
                    _SetPlay(entity.getEntertainmentList());
                    _DiscoverNove(entity.getRouteList());
                }
            }

            @Override
            public void onFailed(String result) {
                ((BaseActivity) getActivity()).dismisProgressDialog();
                ((BaseActivity) getActivity()).displayToast(getResources().getString(R.string.failed));
            }
        };
        // The request body comes from setParameters; the result arrives in the callback above.
        volleyUtil.getJsonObjectData(Constant.getstorePageInfo, setParameters(), callback);
    }

    /**
     * Builds the request body with a single placeholder entry; JSONException from put is only
     * printed.
     */
    private JSONObject setParameters() {
        JSONObject json = new JSONObject();
        try {
            json.put("", "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }


    /**
     * 轮播图--设置数据
     */
    private void _loadBanner(List<BannerEntity> dataList) {
        // Drops banner entries with an empty path and maps the others through Utils.getImagePath.
        // The view then gets only the remaining URLs, so three banners with one empty path yield
        // two slides.
        if (!Utils.isStringEmpty(dataList)) {
            List<String> imageUrl = new ArrayList<String>();
            for (int i = 0; i < dataList.size(); i++) {
                if (!Utils.isStringEmpty(dataList.get(i).getBannerPath())) {
                    String str = Utils.getImagePath(dataList.get(i).getBannerPath());
                    imageUrl.add(str);
                }
            }
            // Titles are set to null before the image array is passed to the slideshow.
            showView.setTitles(null, true);
            showView.setView(imageUrl.toArray());
        }
    }


    /**
     * 导向按钮--获取数据
     */
    private void navigationData() {
        // Titles and icons come from two parallel resource arrays matched by index. Each entry
        // gets id i + 1, so the first five titles get ids 1 to 5, which the click switch in
        // navigationMenu uses.
        CharSequence[] titles = getActivity().getResources().getStringArray(R.array.menu_store);
        TypedArray array = getActivity().getResources().obtainTypedArray(R.array.menu_store_bg);
        mDatas = new ArrayList<MenuEntity>();

        for (int i = 0; i < titles.length; i++) {
            // getResourceId falls back to 0 when the icon array has no resource at that index.
            mDatas.add(new MenuEntity(titles[i].toString(), array.getResourceId(i, 0), i + 1));
        }
        // The TypedArray is recycled once the loop has read all the ids it needs.
        array.recycle();
    }

    /**
     * 导向按钮--设置数据
     */
    private void navigationMenu() {
        inflater = LayoutInflater.from(getActivity());
        //总的页数=总数/每页数量，并取整
        pageCount = (int) Math.ceil(mDatas.size() * 1.0 / pageSize);

        mPagerList = new ArrayList<View>();
        for (int i = 0; i < pageCount; i++) {
            //每个页面都是inflate出一个新实例
            MyGridView gridview = (MyGridView) inflater.inflate(R.layout.gridview_five, mPager, false);
            gridview.setAdapter(new MenuGridAdapter(getActivity(), mDatas, i, pageSize));
            // A zero cache color hint and a transparent selector stop the grid from painting a
            // background or highlight on pressed items.
            gridview.setCacheColorHint(0);
            gridview.setSelector(new ColorDrawable(Color.TRANSPARENT));
            mPagerList.add(gridview);

            //菜单点击
            gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Converts the page-local position to an mDatas index: with curIndex 0 and
                    // pageSize 8, position 3 maps to mDatas index 3.
                    int pos = position + curIndex * pageSize;
                    int index = mDatas.get(pos).getId();
                    // Switches on the entry id set in navigationData, not on its position. Ids 1
                    // to 4 open the scenery, hotel, car rental and route screens with a Chinese
                    // title. Id 5 opens AllGoodActivity with an empty title. Any other id does
                    // nothing.
                    switch (index) {
                        case 1:
                            openNewActivity(SceneryActivity.class, "景区服务", false, "");
                            break;
                        case 2:
                            openNewActivity(HotelHomeActivity.class, "酒店服务", false, "");
                            break;
                        case 3:
                            openNewActivity(UseCarActivity.class, "租车服务", false, "");
                            break;
                        case 4:
                            openNewActivity(TourismLineActivity.class, "线路服务", false, "");
                            break;
                        case 5:
                            openNewActivity(AllGoodActivity.class, "", false, "");
                            break;
                    }
                }
            });
        }
        // The pager is given its adapter only after every page has been built and added to
        // mPagerList.
        mPager.setAdapter(new ViewPagerAdapter(mPagerList));
    }


    /**
     * Does nothing for an empty list. Otherwise it puts a new StoreGridAdapter on the eat grid,
     * replacing any earlier one. A tapped product opens GoodDetailActivity with its id as
     * "goodsId". _SetTechan and _SetPlay do the same for their own grids.
     */
    private void _SetEat(List<StoreGoodEntity> dataList) {
        if (!Utils.isStringEmpty(dataList)) {
            eatAdapter = new StoreGridAdapter(getActivity());
            eatAdapter.setData(dataList);
            eatGridView.setAdapter(eatAdapter);

            eatAdapter.setItemListener(new StoreGridAdapter.GroomCallBack() {
                @Override
                public void setGroomListener(StoreGoodEntity entity) {
                    Intent intent = new Intent(getActivity(), GoodDetailActivity.class);
                    intent.putExtra("goodsId", entity.getId());
                    startActivity(intent);
                }
            });
        }
    }

    private void _SetTechan(List<StoreGoodEntity> dataList) {
        if (!Utils.isStringEmpty(dataList)) {
            techanAdapter = new StoreGridAdapter(getActivity());
            techanAdapter.setData(dataList);
            techanGridView.setAdapter(techanAdapter);

            techanAdapter.setItemListener(new StoreGridAdapter.GroomCallBack() {
                @Override
                public void setGroomListener(StoreGoodEntity entity) {
                    Intent intent = new Intent(getActivity(), GoodDetailActivity.class);
                    intent.putExtra("goodsId", entity.getId());
                    startActivity(intent);
                }
            });
        }
    }

    private void _SetPlay(List<StoreGoodEntity> dataList) {
        if (!Utils.isStringEmpty(dataList)) {
            playAdapter = new StoreGridAdapter(getActivity());
            playAdapter.setData(dataList);
            playGridView.setAdapter(playAdapter);
            playAdapter.setItemListener(new StoreGridAdapter.GroomCallBack() {
                @Override
                public void setGroomListener(StoreGoodEntity entity) {
                    Intent intent = new Intent(getActivity(), GoodDetailActivity.class);
                    intent.putExtra("goodsId", entity.getId());
                    startActivity(intent);
                }
            });
        }
    }


    /**
     * Fills the route list only when the list is non-empty, using a vertical LinearLayoutManager.
     */
    private void _DiscoverNove(List<RouteListEntity> dataList) {
        if (!Utils.isStringEmpty(dataList)) {
            // Fixed size tells RecyclerView that adapter changes do not resize the view, so it can
            // skip a full layout pass.
            novelView.setHasFixedSize(true);//设置为true，对适配器内容进行约束
            //Adapter
            nAdapter = new NovelAdapter(getActivity());
            nAdapter.setData(dataList);
            LinearLayoutManager manager = new LinearLayoutManager(getActivity()) {
                @Override
                public boolean canScrollVertically() {
                    // Returning false makes this RecyclerView stop handling vertical scroll
                    // gestures itself.
                    return false;
                }
            };
            manager.setOrientation(LinearLayoutManager.VERTICAL);

            novelView.setLayoutManager(manager);
            novelView.setAdapter(nAdapter);
            nAdapter.setOnItemListener(new NovelAdapter.OnItemClickListener() {
                @Override
                public void setOnClickListener(RouteListEntity entity) {
                    // A tapped route opens TravelRouteActivity with its id, goods id and price as
                    // "cxj".
                    Intent intent = new Intent(getActivity(), TravelRouteActivity.class);
                    intent.putExtra("id", entity.getId());
                    intent.putExtra("goodId", entity.getGoodsId());
                    intent.putExtra("cxj", entity.getPrice());
                    // "ys" is original price minus price, computed with BigDecimal to avoid binary
                    // rounding. For example 120.00 − 99.50 gives "20.50". toPlainString keeps the
                    // result out of exponent notation.
                    intent.putExtra("ys", new BigDecimal(entity.getOriginal_price()).subtract(new BigDecimal(entity.getPrice())).toPlainString());
                    startActivity(intent);
                }
            });
        }
    }


    /**
     * Starts pClass with "Title", "Image" and "Id" extras. The menu calls here always pass false
     * and an empty id.
     */
    protected void openNewActivity(Class<?> pClass, String title, boolean ispic, String Id) {
        Intent intent = new Intent();
        intent.putExtra("Title", title);
        intent.putExtra("Image", ispic);
        intent.putExtra("Id", Id);
        intent.setClass(getActivity(), pClass);
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        // Each "more" link opens GoodActivity with a different "flag" value ("5", "6" or "7"). The
        // other two ids open screens that take no extras.
        switch (v.getId()) {
            case R.id.one_more_tv:
                Intent one = new Intent(getActivity(), GoodActivity.class);
                one.putExtra("flag", "5");
                startActivity(one);
                break;
            case R.id.two_more_tv:
                Intent two = new Intent(getActivity(), GoodActivity.class);
                two.putExtra("flag", "6");
                startActivity(two);
                break;

            case R.id.three_more_tv:
                Intent three = new Intent(getActivity(), GoodActivity.class);
                three.putExtra("flag", "7");
                startActivity(three);
                break;
            case R.id.discount:
                Intent dis = new Intent(getActivity(), DiscountActivity.class);
                startActivity(dis);
                break;
            case R.id.online:
                Intent touris = new Intent(getActivity(), TourismCustomizationActivity.class);
                startActivity(touris);
                break;
            default:
                break;
        }
    }
}
