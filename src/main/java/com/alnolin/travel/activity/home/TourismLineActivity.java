/*
 * Builds the tourism-line home screen: a banner carousel and a vertical trip list filled from one
 * JSON request, a category grid built from local resource arrays, and a pop-up menu under the
 * top-right button. onCreate runs initView first, because loadMenu and getData use the views it
 * looks up, then builds the grid, then starts the request. The banner and list are filled only
 * inside the success callback, so they stay empty until a successful reply arrives. The grid, the
 * trip list and the pop-up each turn a tap into an Intent for another activity, carrying ids,
 * prices or a serialized menu entity as extras.
 */
package com.alnolin.travel.activity.home;

import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.android.volley.toolbox.VolleyUtil;
import com.alnolin.travel.activity.LoginActivity;
import com.alnolin.travel.activity.R;
import com.alnolin.travel.adapter.TourismAdapter;
import com.alnolin.travel.adapter.TourismLineAdapter;
import com.alnolin.travel.application.BaseActivity;
import com.alnolin.travel.application.BaseApplication;
import com.alnolin.travel.constant.Constant;
import com.alnolin.travel.entity.BannerEntity;
import com.alnolin.travel.entity.MenuEntity;
import com.alnolin.travel.entity.TourismLineEntity;
import com.alnolin.travel.entity.TripCircuitEntity;
import com.alnolin.travel.huanxin.ui.ChatActivity;
import com.alnolin.travel.huanxin.ui.ConversationActivity;
import com.alnolin.travel.utils.JsonParse;
import com.alnolin.travel.utils.Utils;
import com.alnolin.travel.views.BannerSlideShowView;
import com.alnolin.travel.views.MyGridView;
import com.alnolin.travel.views.font.TTextView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class TourismLineActivity extends BaseActivity {
    private ImageButton imgbtnBack = null;
    private TTextView txtTitle = null;

    //Banner
    private BannerSlideShowView showView = null;
    //menu
    private MyGridView gridView = null;
    /**
     * Kept as a field because the grid's click listener reads the tapped MenuEntity back from this
     * adapter by position.
     */
    private TourismLineAdapter tAdapter = null;
    //ListView
    private TourismAdapter adapter = null;
    private RecyclerView listView = null;
    private ImageButton imgbtnSearch = null;
    //pop
    private PopupWindow mPopupWindow;
    private LinearLayout layoutPopList;
    private LinearLayout layoutPopTast;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, or every findViewById call there returns null.
        setContentView(R.layout.activity_tourismline);
        // init UI
        initView();
        // The grid comes from resources only, so it is shown before the network reply and does not
        // depend on it.
        loadMenu();
        getData();
    }

    @Override
    public void initView() {
        imgbtnBack = (ImageButton) findViewById(R.id.imgbtn_back);
        txtTitle = (TTextView) findViewById(R.id.txtTitle);
        imgbtnSearch = (ImageButton) findViewById(R.id.imgbtn_search);

        showView = (BannerSlideShowView) findViewById(R.id.tourism_photo);
        gridView = (MyGridView) findViewById(R.id.tourism_gridview);
        listView = (RecyclerView) findViewById(R.id.tourism_listview);

        imgbtnBack.setVisibility(View.VISIBLE);
        imgbtnSearch.setVisibility(View.VISIBLE);
        imgbtnSearch.setBackgroundResource(R.drawable.img_more);

        imgbtnSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty mobile number in the stored user info counts as not logged in: the user
                // gets a toast and the login screen instead of the pop-up.
                if (Utils.isStringEmpty(BaseApplication.getUserInfoEntity().getMobile())) {
                    TourismLineActivity.this.displayToast("请您先登录");
                    openNewActivity(LoginActivity.class);
                } else {
                    setPopupWindowShow();
                }
            }
        });

        txtTitle.setText("旅游线路");
        imgbtnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TourismLineActivity.this.finish();
            }
        });
    }

    //Banner
    private void loadBanner(List<BannerEntity> dataList) {
        // Returns early when Utils.isStringEmpty reports the list empty, leaving the banner as it
        // was.
        if (Utils.isStringEmpty(dataList))
            return;
        List<String> imageUrl = new ArrayList<String>();
        // Entries with an empty banner path are skipped, so the carousel can have fewer images
        // than the list has entries; each kept path goes through Utils.getImagePath first.
        for (int i = 0; i < dataList.size(); i++) {
            if (!Utils.isStringEmpty(dataList.get(i).getBannerPath())) {
                String str = com.alnolin.travel.utils.Utils.getImagePath(dataList.get(i).getBannerPath());
                imageUrl.add(str);
            }
        }
        showView.setTitles(null, true);
        showView.setView(imageUrl.toArray());
    }

    //menu
    private void loadMenu() {
        // Names and icons come from two parallel resource arrays read by the same index; if the
        // icon array is shorter, getResourceId returns the default 0 for the missing entries.
        CharSequence[] menuData = getResources().getStringArray(R.array.tourism_menu);
        TypedArray array = getResources().obtainTypedArray(R.array.tourism_image);
        List<MenuEntity> dataList = new ArrayList<MenuEntity>();
        for (int i = 0; i < menuData.length; i++) {
            MenuEntity entity = new MenuEntity();
            // Positions 0 to 2 get a type code, 6 to 8 a style code, and 3 to 5 an empty style;
            // these codes reach TripCircuitActivity inside the serialized entity.
            if (i == 0) {
                entity.setType("1080201");
            } else if (i == 1) {
                entity.setType("1080202");
            } else if (i == 2) {
                entity.setType("1080203");
            } else if (i == 6) {
                entity.setStyle("1080603");
            } else if (i == 7) {
                entity.setStyle("1080602");
            }else if(i==8){
                entity.setStyle("1080601");
            }else {
                entity.setStyle("");
            }
            // The id equals the array position, and the click switch below picks the target screen
            // by this id.
            entity.setId(i);
            entity.setMenuIcon(array.getResourceId(i, 0));
            entity.setMenuName(menuData[i].toString());
            dataList.add(entity);
        }
        // The TypedArray is no longer read once every icon id has been copied, so it is released
        // here.
        array.recycle();
        tAdapter = new TourismLineAdapter(this);
        tAdapter.setData(dataList);
        gridView.setAdapter(tAdapter);

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                MenuEntity entity = (MenuEntity) tAdapter.getItem(position);
                // Ids 0, 1, 2, 6, 7 and 8 all open TripCircuitActivity with the entity under
                // "Entity" and a screen title under "Title"; ids 3, 4 and 5 open other screens and
                // send no entity.
                switch (entity.getId()) {
                    case 0:
                        Bundle bundle0 = new Bundle();
                        Intent intent0 = new Intent(TourismLineActivity.this, TripCircuitActivity.class);
                        bundle0.putSerializable("Entity", entity);
                        intent0.putExtra("Title", "跟团游");
                        intent0.putExtras(bundle0);
                        startActivity(intent0);
                        break;
                    case 1:
                        Bundle bundle1 = new Bundle();
                        Intent intent1 = new Intent(TourismLineActivity.this, TripCircuitActivity.class);
                        bundle1.putSerializable("Entity", entity);
                        intent1.putExtra("Title", "自助游");
                        intent1.putExtras(bundle1);
                        startActivity(intent1);
                        break;
                    case 2:
                        Bundle bundle2 = new Bundle();
                        Intent intent2 = new Intent(TourismLineActivity.this, TripCircuitActivity.class);
                        bundle2.putSerializable("Entity", entity);
                        intent2.putExtra("Title", "自驾游");
                        intent2.putExtras(bundle2);
                        startActivity(intent2);
                        break;
                    case 3:
                        Intent theme = new Intent(TourismLineActivity.this, ThemeTravelActivity.class);
                        startActivity(theme);
                        break;
                    case 4:
                        Intent day = new Intent(TourismLineActivity.this, OneDayTourActivity.class);
                        startActivity(day);
                        break;
                    case 5:
                        // Id 5 opens the in-app web view with a fixed page address and title under
                        // the keys "url" and "title".
                        Intent scene = new Intent(TourismLineActivity.this, WebViewActivity.class);
                        scene.putExtra("url", "http://travel.example/wesite/customization/travelCustomization.chtml");
                        scene.putExtra("title", "旅游定制");
                        startActivity(scene);
                        break;
                    case 6:
                        Bundle bundle6 = new Bundle();
                        Intent intent6 = new Intent(TourismLineActivity.this, TripCircuitActivity.class);
                        bundle6.putSerializable("Entity", entity);
                        intent6.putExtra("Title", "周边游");
                        intent6.putExtras(bundle6);
                        startActivity(intent6);
                        break;
                    case 7:
                        Bundle bundle7 = new Bundle();
                        Intent intent7 = new Intent(TourismLineActivity.this, TripCircuitActivity.class);
                        bundle7.putSerializable("Entity", entity);
                        intent7.putExtra("Title", "国内游");
                        intent7.putExtras(bundle7);
                        startActivity(intent7);
                        break;
                    case 8:
                        Bundle bundle8 = new Bundle();
                        Intent intent8 = new Intent(TourismLineActivity.this, TripCircuitActivity.class);
                        bundle8.putSerializable("Entity", entity);
                        intent8.putExtra("Title", "出境游");
                        intent8.putExtras(bundle8);
                        startActivity(intent8);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    //Network
    @Override
    public void getData() {
        // The dialog shown here is dismissed in both callbacks, so every reply, good or bad,
        // closes it.
        showProgressDialog(null);
        VolleyUtil volleyUtil = new VolleyUtil(this);
        VolleyUtil.VolleyJsonObjectCallback callback = new VolleyUtil.VolleyJsonObjectCallback() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                dismisProgressDialog();
                // When the reply's state check fails, only the dialog is closed; no toast is shown
                // and nothing on screen changes.
                if (JsonParse.getState(jsonObject)) {
                    TourismLineEntity entity = JsonParse.gettravelHomePage(jsonObject);
                    // Banner and list are filled independently, each only when its own list is
                    // non-empty.
                    if (!Utils.isStringEmpty(entity.getBannerdataList()))
                        loadBanner(entity.getBannerdataList());
                    if (!Utils.isStringEmpty(entity.getTripdataList())) {
                        listView.setHasFixedSize(true);
                        adapter = new TourismAdapter(TourismLineActivity.this);
                        adapter.setData(entity.getTripdataList());
                        // Overriding canScrollVertically to false stops the RecyclerView from
                        // scrolling by itself, so its rows move only with whatever layout holds
                        // it.
                        LinearLayoutManager manager = new LinearLayoutManager(TourismLineActivity.this) {
                            @Override
                            public boolean canScrollVertically() {
                                return false;
                            }
                        };
                        manager.setOrientation(LinearLayoutManager.VERTICAL);
                        listView.setLayoutManager(manager);
                        listView.setAdapter(adapter);

                        adapter.setOnItemListener(new TourismAdapter.OnItemClickListener() {
                            @Override
                            public void setOnClickListener(TripCircuitEntity entity) {
                                // The detail screen receives the trip id, the goods id, the sale
                                // price under "cxj" and the saving under "ys".
                                Intent intent = new Intent(TourismLineActivity.this, TravelRouteActivity.class);
                                intent.putExtra("id", entity.getId());
                                intent.putExtra("goodId", entity.getGoodsId());
                                intent.putExtra("cxj", entity.getPrice());
                                // "ys" is the original price minus the sale price, sent as text;
                                // an original of "1299" and a price of "999" give "300".
                                intent.putExtra("ys", new BigDecimal(entity.getOriginal_price()).subtract(new BigDecimal(entity.getPrice())).toPlainString());
                                startActivity(intent);
                            }
                        });
                    }
                }
            }

            @Override
            public void onFailed(String result) {
                // The failure path shows a toast before closing the dialog; the banner and list
                // stay as they were.
                TourismLineActivity.this.displayToast("获取数据失败");
                dismisProgressDialog();
            }
        };
        // The body passed along is the fixed object from setParams, so every call sends the same
        // request.
        volleyUtil.getJsonObjectData(Constant.gettravelHomePage, setParams(), callback);
    }

    /**
     * Returns a JSON object with one fixed entry and no per-screen values.
     */
    public JSONObject setParams() {
        JSONObject json = new JSONObject();
        try {
            json.put("", "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    //pop
    private View getPopupWindowContentView() {
        // A fresh view is inflated on every show, and the two row fields are rebound to it, so
        // their listeners always act on the newest pop-up.
        View contentView = LayoutInflater.from(this).inflate(R.layout.popup_content_layout, null);
        layoutPopList = (LinearLayout) contentView.findViewById(R.id.layout_pop_list);
        layoutPopTast = (LinearLayout) contentView.findViewById(R.id.layout_pop_tast);
        layoutPopList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(TourismLineActivity.this, ConversationActivity.class);
                startActivity(intent);
                // The pop-up is dismissed after the conversation list is started, so returning to
                // this screen shows it closed.
                mPopupWindow.dismiss();
            }
        });
        layoutPopTast.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(TourismLineActivity.this, ChatActivity.class);
                // Opens a chat with the fixed user id "system".
                intent.putExtra("userId", "system");
                startActivity(intent);
                mPopupWindow.dismiss();
            }
        });
        return contentView;
    }

    private void setPopupWindowShow() {
        View contentView = getPopupWindowContentView();
        // The last argument makes the window focusable; together with the background drawable set
        // next, this lets a back press or an outside touch dismiss it.
        mPopupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable());
        // Measuring with zero specs (unspecified) gives the content a width before it is shown,
        // which the offset below needs.
        contentView.measure(0, 0);
        // Centres the pop-up under the button: a 96-pixel button and a 300-pixel menu give 48 -
        // 150 = -102, shifting the menu 102 pixels left.
        int xOffset = imgbtnSearch.getWidth() / 2 - contentView.getMeasuredWidth() / 2;
        mPopupWindow.showAsDropDown(imgbtnSearch, xOffset, 0);
    }
}
