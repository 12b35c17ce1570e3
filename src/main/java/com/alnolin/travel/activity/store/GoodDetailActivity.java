/*
 * Shows one store good: initView reads the goods id from the "goodsId" intent extra and wires the
 * header, the two-tab pager and the click targets, then getData requests the good's detail and
 * fills the header views. The parsed StoreGoodEntity is kept in a static field that is null until
 * a successful response, so the click handlers that need it do nothing before then. On success the
 * detail tab's fragment is told to load only after the header is filled. The HeaderViewPager is
 * kept pointed at the selected tab's fragment so its scrolling follows the visible list.
 */
package com.alnolin.travel.activity.store;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.android.volley.toolbox.VolleyUtil;
import com.bumptech.glide.Glide;
import com.alnolin.newui.headViewPager.HeaderViewPager;
import com.alnolin.newui.headViewPager.HeaderViewPagerFragment;
import com.alnolin.newui.headViewPager.PagerSlidingTabStrip;
import com.alnolin.travel.activity.LoginActivity;
import com.alnolin.travel.activity.R;
import com.alnolin.travel.activity.amap.MapActivity;
import com.alnolin.travel.activity.home.YhjListActivity;
import com.alnolin.travel.activity.pic.ImagePagerActivity;
import com.alnolin.travel.application.BaseApplication;
import com.alnolin.travel.constant.Constant;
import com.alnolin.travel.dialog.CustomProgressDialog;
import com.alnolin.travel.entity.StoreGoodEntity;
import com.alnolin.travel.entity.UserInfoEntity;
import com.alnolin.travel.utils.JsonParse;
import com.alnolin.travel.utils.PermissionUtils;
import com.alnolin.travel.utils.Utils;
import com.alnolin.travel.views.font.TTextView;
import com.alnolin.travel.views.font.TextView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GoodDetailActivity extends FragmentActivity implements View.OnClickListener {

    private HeaderViewPager scrollableLayout;
    private ViewPager viewPager;
    private Intent intent;
    /**
     * Read from the launching intent in initView and sent by setParams; being static, it keeps the
     * last value across instances, so each new screen overwrites it before its request.
     */
    public static String goodsId;
    private ImageButton imgbtnBack;
    private TTextView txtTitle;

    private LinearLayout telus, buy, ly_yhj, ly_address;
    private CustomProgressDialog dialog = null;
    /**
     * Reset to null at the start of each getData call and set only by a successful response; the
     * img_pic, ly_address, telus and buy handlers check it for null before use.
     */
    public static StoreGoodEntity entity;

    private ImageView img_pic;
    private TextView tv_piccont;
    private TextView name;
    private TextView context;
    private TextView price;
    private TTextView ghs;
    private TTextView address;
    private TTextView delivery;

    private StoreGoodContentFrame storeGoodContentFrame;
    private StoreGoodEvaluateFrame storeGoodEvaluateFrame;
    /**
     * Holds the two tab fragments in tab order; the same list backs the pager adapter and the
     * page-change listener, so index 0 is the detail tab and 1 the review tab, matching
     * ContentAdapter's titles.
     */
    public List<HeaderViewPagerFragment> fragments;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_good_detail);
        // initView must run before getData: it sets goodsId, which setParams sends, and creates
        // storeGoodContentFrame, which the success callback calls.
        initView();
        getData();
    }

    public void initView() {

        intent = getIntent();
        goodsId = intent.getStringExtra("goodsId");
        scrollableLayout = (HeaderViewPager) findViewById(R.id.scrollableLayout);
        imgbtnBack = (ImageButton) findViewById(R.id.imgbtn_back);
        txtTitle = (TTextView) findViewById(R.id.txtTitle);
        img_pic = (ImageView) findViewById(R.id.img_pic);
        tv_piccont = (TextView) findViewById(R.id.tv_piccont);
        name = (TextView) findViewById(R.id.name);
        context = (TextView) findViewById(R.id.context);
        price = (TextView) findViewById(R.id.price);
        ghs = (TTextView) findViewById(R.id.ghs);
        address = (TTextView) findViewById(R.id.address);
        delivery = (TTextView) findViewById(R.id.delivery);
        viewPager = (ViewPager) findViewById(R.id.viewPager);

        fragments = new ArrayList<>();
        telus = (LinearLayout) findViewById(R.id.telus);
        buy = (LinearLayout) findViewById(R.id.buy);
        ly_yhj = (LinearLayout) findViewById(R.id.ly_yhj);
        ly_address = (LinearLayout) findViewById(R.id.ly_address);

        storeGoodContentFrame = StoreGoodContentFrame.newInstance();
        storeGoodEvaluateFrame = StoreGoodEvaluateFrame.newInstance();
        fragments.add(storeGoodContentFrame);
        fragments.add(storeGoodEvaluateFrame);
        // The adapter receives the same list object as the field, so indexes used by the page
        // listener and the adapter agree.
        viewPager.setAdapter(new ContentAdapter(getSupportFragmentManager(), fragments));
        PagerSlidingTabStrip tabs = (PagerSlidingTabStrip) findViewById(R.id.tabs);
        tabs.setViewPager(viewPager);
        tabs.setDividerColorResource(R.color.main_gird_line);
        tabs.setIndicatorColorResource(R.color.red);
        tabs.setTextColorResource(R.color.word_8787);
        tabs.setTextSize(50);

        // The header starts on the first tab here because setCurrentItem(0) below does not report
        // a selection when the pager is already on page 0.
        scrollableLayout.setCurrentScrollableContainer(fragments.get(0));

        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Each tab switch repoints the header layout at that tab's fragment so vertical
                // scrolling is handed to the visible list.
                scrollableLayout.setCurrentScrollableContainer(fragments.get(position));
            }
        });
        viewPager.setCurrentItem(0);

        txtTitle.setText("商品详细信息");
        imgbtnBack.setOnClickListener(this);
        img_pic.setOnClickListener(this);
        telus.setOnClickListener(this);
        buy.setOnClickListener(this);
        ly_yhj.setOnClickListener(this);
        ly_address.setOnClickListener(this);
    }

    public void getData() {
        // Cleared first so taps made while the request runs find no good and are ignored.
        entity = null;
        showProgressDialog(null);
        VolleyUtil volleyUtil = new VolleyUtil(this);
        VolleyUtil.VolleyJsonObjectCallback callback = new VolleyUtil.VolleyJsonObjectCallback() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                dismisProgressDialog();
                // On a failed state nothing is filled in, so entity stays null.
                if (JsonParse.getIntState(jsonObject)) {
                    entity = JsonParse.getStoreGoodDetail(jsonObject);
                    // The first image URL becomes the header picture; with no images the picture
                    // is left as it is, while the counter below still shows the count, e.g. three
                    // URLs give "共3张" (3 images in total).
                    if (entity.getImgListStr().size() > 0) {
                        Glide.with(GoodDetailActivity.this).load(Utils.getImagePath(entity.getImgListStr().get(0))).into(img_pic);
                    }
                    tv_piccont.setText("共" + entity.getImgListStr().size() + "张");
                    name.setText(entity.getName());
                    context.setText(entity.getGoods_remark());
                    price.setText("¥"+entity.getMin_price());
                    ghs.setText("供货商：" + entity.getMerchant_name());
                    address.setText("地址：" + entity.getAddress());
                    // Delivery code "1" shows express shipping and "2" self pickup; any other code
                    // leaves the view's text unchanged.
                    if (entity.getDelivery().equals("1")) {
                        delivery.setText("快递");
                    } else if (entity.getDelivery().equals("2")) {
                        delivery.setText("自取");
                    }
                    // The detail tab is loaded only on success and only after entity is set, so it
                    // can read the parsed good.
                    storeGoodContentFrame.loadData();
                }
            }

            @Override
            public void onFailed(String result) {
                // A network failure shows the generic failure string and leaves entity null, so
                // the entity-dependent taps stay inactive.
                displayToast(getResources().getString(R.string.failed));
                dismisProgressDialog();
            }
        };
        volleyUtil.getJsonObjectData(Constant.storeGoodsDetail, setParams(), callback);
    }

    private JSONObject setParams() {
        JSONObject json = new JSONObject();
        try {
            // Only the goods id is sent; a JSONException is just logged, leaving the object
            // without the key.
            json.put("goodsId", goodsId);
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
            case R.id.img_pic:
                // Opens the image pager on the first image with the good's whole URL list.
                if (entity == null) break;
                Intent intent = new Intent(this, ImagePagerActivity.class);
                intent.putExtra("image_urls", entity.getImgListStr());
                intent.putExtra("image_index", 0);
                startActivity(intent);
                break;
            case R.id.ly_yhj:
                // Coupons need a signed-in user, recognized here by a non-empty mobile number;
                // this branch uses goodsId rather than entity, so it works before the detail has
                // loaded.
                UserInfoEntity userInfo = BaseApplication.getUserInfoEntity();
                if (Utils.isStringEmpty(userInfo.getMobile())) {
                    displayToast("请您先登录");
                    Intent login = new Intent(getApplicationContext(), LoginActivity.class);
                    startActivity(login);
                } else {
                    Intent coupn = new Intent(this, YhjListActivity.class);
                    coupn.putExtra("id", goodsId);
                    startActivity(coupn);
                }
                break;
            case R.id.ly_address:
                if (entity == null) break;
                // getInstance is called with this activity before the static check; the map opens
                // only when requestLocationPermissions returns true, and a false result ends the
                // tap here.
                PermissionUtils.getInstance(this);
                if (PermissionUtils.requestLocationPermissions()) {
                    Intent intent_address = new Intent();
                    intent_address.setClass(GoodDetailActivity.this, MapActivity.class);
                    intent_address.putExtra("flag", "point");
                    intent_address.putExtra("name", entity.getName());
                    intent_address.putExtra("latitude", entity.getLatitude());
                    intent_address.putExtra("longitude", entity.getLongitude());
                    startActivity(intent_address);
                }
                break;
            case R.id.telus:
                if (entity == null) break;
                // The call starts only if CALL_PHONE is already granted; otherwise the tap does
                // nothing and no permission is requested from this handler.
                Intent phone = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + entity.getYy_phone()));
                if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                    startActivity(phone);
                }
                break;
            case R.id.buy:
                if (entity == null) break;
                // The whole entity goes to the order screen as a Serializable under "entity", so
                // that screen works from the good as loaded here.
                intent = new Intent(this, StoreGoodOrderActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("entity", entity);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
        }
    }

    // 进度加载
    public void showProgressDialog(String mes) {
        // Each call creates a new dialog and replaces the field.
        dialog = new CustomProgressDialog(this, mes);
        dialog.show();
    }

    // 取消进度加载
    public void dismisProgressDialog() {
        // Clearing the field after dismissing makes a second call a no-op.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            dialog = null;
        }
    }


    /**
     * Shows a custom-layout toast near the bottom, raised by a sixth of the screen height, e.g.
     * 320 px on a 1920 px screen; a null message shows nothing.
     */
    public void displayToast(String s) {
        if (s != null) {
            LayoutInflater inflater = getLayoutInflater();
            View layout = inflater.inflate(R.layout.myself_toast, null);
            TTextView msg = (TTextView) layout.findViewById(R.id.chapterName);
            msg.setText(s);
            Toast toast = new Toast(this);
            int get_height = BaseApplication.getInstance().getScreenHeight()/6;
            toast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, get_height);
            toast.setDuration(Toast.LENGTH_SHORT);
            toast.setView(layout);
            toast.show();
        }
    }

    /**
     * getPageTitle indexes the fixed two-entry titles array, so the fragment list must hold
     * exactly as many pages as there are titles.
     */
    private class ContentAdapter extends FragmentPagerAdapter {
        private List<HeaderViewPagerFragment> fragments;
        public String[] titles = {"详情", "评价"};

        public ContentAdapter(FragmentManager fm, List<HeaderViewPagerFragment> fragments) {
            super(fm);
            this.fragments = fragments;
            titles = new String[]{"详情", "评价"};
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
         * Left empty so pages swiped away are not detached, which keeps both fragments and their
         * views alive for the header layout to scroll.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
        }
    }
}
