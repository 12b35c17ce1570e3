/*
 * Loads the one-day tour page: it inflates the layout, wires the back button and title, then
 * requests the page data while a progress dialog shows. A successful response is parsed only when
 * JsonParse.getState accepts it, and its three lists fill the banner, a vertical route list and a
 * recommended-scenery grid. Each filled list gets click handlers that open TravelRouteActivity or
 * SceneryInfoActivity with the chosen item's id. initView must run before getData, because the
 * response callback writes into the views initView looks up.
 */
package com.alnolin.travel.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.android.volley.toolbox.VolleyUtil;
import com.alnolin.travel.activity.R;
import com.alnolin.travel.adapter.RecommendAdapter;
import com.alnolin.travel.adapter.TourismAdapter;
import com.alnolin.travel.application.BaseActivity;
import com.alnolin.travel.constant.Constant;
import com.alnolin.travel.entity.BannerEntity;
import com.alnolin.travel.entity.ScenicEntity;
import com.alnolin.travel.entity.TourismLineEntity;
import com.alnolin.travel.entity.TripCircuitEntity;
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

public class OneDayTourActivity extends BaseActivity {

    private ImageButton imgbtnBack;
    private TTextView txtTitle;
    /**
     * Container for the recommended-scenery grid; setRecommend shows it when the scenic list is
     * present and hides it otherwise.
     */
    private LinearLayout layoutScence = null;//推荐景点
    private RecyclerView listView;//路线列表
    private BannerSlideShowView showView;
    /**
     * Both adapters are created only inside the success path, so they stay null if the request
     * fails or returns no lists.
     */
    private TourismAdapter adapter = null;
    private RecommendAdapter rAdapter = null;
    private MyGridView gridView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_onedaytour);
        initView();
        getData();
    }

    @Override
    public void initView() {
        imgbtnBack = (ImageButton) findViewById(R.id.imgbtn_back);
        txtTitle = (TTextView) findViewById(R.id.txtTitle);
        layoutScence = (LinearLayout) findViewById(R.id.layout_scence);
        showView = (BannerSlideShowView) findViewById(R.id.oneday_photo);
        gridView = (MyGridView) findViewById(R.id.oneday_gridview);
        listView = (RecyclerView) findViewById(R.id.oneday_listview);
        imgbtnBack.setVisibility(View.VISIBLE);
        imgbtnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                finish();
            }
        });
        txtTitle.setText("一日游");
    }

    @Override
    public void getData() {
        // The dialog opened here is dismissed in both callbacks, so it closes whether the request
        // succeeds or fails.
        showProgressDialog(null);
        VolleyUtil volleyUtil = new VolleyUtil(this);
        VolleyUtil.VolleyJsonObjectCallback callback = new VolleyUtil.VolleyJsonObjectCallback() {
            @Override
            public void onSuccess(JSONObject result) {
                dismisProgressDialog();
                // When the state check fails the dialog is already gone, but no toast appears and
                // every section keeps its layout defaults.
                if (JsonParse.getState(result)) {
                    TourismLineEntity entity = JsonParse.gettravelHomePage(result);
                    // 加载Banner
                    loadBanner(entity.getBannerdataList());
                    // 设置数据列表
                    setDataList(entity.getTripdataList());
                    // 推荐景点
                    setRecommend(entity.getScenicList());
                }
            }

            @Override
            public void onFailed(String result) {
                dismisProgressDialog();
                displayToast(result);
            }
        };
        volleyUtil.getJsonObjectData(Constant.getOneDayTravel, setParameters(), callback);
    }

    private void loadBanner(List<BannerEntity> entity) {
        // The banner is set up only when Utils.isStringEmpty reports the list as non-empty;
        // otherwise the slide view is left untouched.
        if (!Utils.isStringEmpty(entity)) {
            List<String> imageUrl = new ArrayList<>();
            for (int i = 0; i < entity.size(); i++) {

                // Entries with an empty path are skipped, so the image list can be shorter than
                // the entity list: three banners, one of them blank, give two images.
                if (!Utils.isStringEmpty(entity.get(i).getBannerPath())) {
                    String str = Utils.getImagePath(entity.get(i).getBannerPath());
                    imageUrl.add(str);
                }

            }
            showView.setTitles(null, true);
            // The collected URLs are handed to the slide view as an Object array in the server's
            // order.
            showView.setView(imageUrl.toArray());
        }
    }

    private void setDataList(List<TripCircuitEntity> entity) {
        if (!Utils.isStringEmpty(entity)) {

            // Fixed size lets RecyclerView skip measuring itself again when the adapter content
            // changes.
            listView.setHasFixedSize(true);
            adapter = new TourismAdapter(this);
            adapter.setData(entity);

            LinearLayoutManager manager = new LinearLayoutManager(this) {
                @Override
                public boolean canScrollVertically() {
                    //not allow RecyclerView vertical scrolling ,any scrollable view you find,please add this method for disable scrolling
                    return false;
                }
            };
            manager.setOrientation(LinearLayoutManager.VERTICAL);
            listView.setLayoutManager(manager);
            listView.setAdapter(adapter);
            adapter.setOnItemListener(new TourismAdapter.OnItemClickListener() {
                @Override
                public void setOnClickListener(TripCircuitEntity entity) {
                    // The route screen gets the route id, goods id and current price under the
                    // keys "id", "goodId" and "cxj".
                    Intent intent = new Intent(OneDayTourActivity.this, TravelRouteActivity.class);
                    intent.putExtra("id", entity.getId());
                    intent.putExtra("goodId", entity.getGoodsId());
                    intent.putExtra("cxj", entity.getPrice());
                    // The saving is the original price minus the current price, sent as a string.
                    // For example "128" and "98" give "30". Both must parse as numbers, or
                    // BigDecimal throws NumberFormatException and the click fails.
                    intent.putExtra("ys", new BigDecimal(entity.getOriginal_price()).subtract(new BigDecimal(entity.getPrice())).toPlainString());
                    startActivity(intent);

                }
            });

        }
    }

    // 推荐景点展示
    private void setRecommend(List<ScenicEntity> entity) {

        // An empty or missing scenic list hides the whole recommendation block rather than showing
        // an empty grid.
        if (!Utils.isStringEmpty(entity)) {
            layoutScence.setVisibility(View.VISIBLE);
            rAdapter = new RecommendAdapter(this);
            rAdapter.setData(entity);
            gridView.setAdapter(rAdapter);
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    // The item is fetched from the adapter by the clicked position, so the
                    // adapter's item order must match the grid order.
                    ScenicEntity entity = (ScenicEntity) rAdapter.getItem(i);
                    Intent intent = new Intent(OneDayTourActivity.this, SceneryInfoActivity.class);
                    intent.putExtra("id", entity.getId());
                    // A fixed "1" is sent under "flag" alongside the scenic id.
                    intent.putExtra("flag", "1");
                    startActivity(intent);
                }
            });
        } else {
            layoutScence.setVisibility(View.GONE);
        }

    }

    /**
     * 网络请求参数
     */
    private JSONObject setParameters() {
        JSONObject params = new JSONObject();
        try {
            params.put("", "");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return params;
    }
}
