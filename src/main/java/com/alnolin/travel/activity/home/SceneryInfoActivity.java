/*
 * Shows the detail screen for one merchant, a scenic spot when flag is "1" or a hotel when flag is
 * "4", using the id, flag and stay dates read from the launching Intent. onCreate builds the views
 * and a tabbed pager of header fragments. getData then posts the id to Constant.merchantInfo and
 * fills the header from the parsed SceneryEntity. The id, flag, dates, address and entity live in
 * static fields, and SceneryTicketFrame reads id from here for its own request. Header clicks open
 * the dialer, map, image pager, notice pages, chat or coupons, and most of them read the loaded
 * entity.
 */
package com.alnolin.travel.activity.home;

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
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.android.volley.toolbox.VolleyUtil;
import com.bumptech.glide.Glide;
import com.hyphenate.easeui.domain.EaseUser;
import com.alnolin.newui.headViewPager.HeaderViewPager;
import com.alnolin.newui.headViewPager.HeaderViewPagerFragment;
import com.alnolin.newui.headViewPager.PagerSlidingTabStrip;
import com.alnolin.travel.activity.LoginActivity;
import com.alnolin.travel.activity.R;
import com.alnolin.travel.activity.amap.MapActivity;
import com.alnolin.travel.activity.pic.ImagePagerActivity;
import com.alnolin.travel.application.BaseApplication;
import com.alnolin.travel.constant.Constant;
import com.alnolin.travel.dialog.CustomProgressDialog;
import com.alnolin.travel.entity.SceneryEntity;
import com.alnolin.travel.entity.UserInfoEntity;
import com.alnolin.travel.huanxin.DemoModel;
import com.alnolin.travel.huanxin.ui.ChatActivity;
import com.alnolin.travel.utils.JsonParse;
import com.alnolin.travel.utils.PermissionUtils;
import com.alnolin.travel.utils.Utils;
import com.alnolin.travel.views.font.TTextView;
import com.alnolin.travel.views.font.TextView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 景点信息
 */
public class SceneryInfoActivity extends FragmentActivity implements View.OnClickListener {
    private HeaderViewPager scrollableLayout;
    private ViewPager viewPager;
    /**
     * Merchant id from the Intent. Because it is static and SceneryTicketFrame reads it, it holds
     * the id of the most recently initialised instance.
     */
    public static String id;
    /**
     * "1" selects scenic-spot texts and a ticket tab, and "4" selects hotel texts and a room tab.
     * Any other value leaves only the introduction and review tabs.
     */
    public static String flag = "";
    /**
     * Filled from the entity's address after a successful load, and empty until then.
     */
    public static String address = "";
    /**
     * Stay dates taken from the Intent extras "inday" and "outday"; in this class they are only
     * logged.
     */
    public static String inday = "";
    public static String outday = "";
    private Intent intent;
    private ImageButton imgbtnBack;
    private TTextView txtTitle;

    private ImageView img_scenerypic;

    private TTextView tv_scenery_name;
    private TextView tv_scenery_location;
    private TTextView tv_scenery_telephone;
    private TTextView tv_scenery_opentime;
    private TextView tv_piccont;

    private LinearLayout ly_scenery_jdxz;
    private LinearLayout ly_scenery_ydxz;
    private LinearLayout ly_keyword;
    private LinearLayout ly_kf;
    private View view_kf;
    private LinearLayout ly_yhj;

    private ImageView img_address;
    private ImageView img_sceneryphone;

    private TTextView tv_scenery_ydxz;

    /**
     * Holds the current progress dialog. showProgressDialog replaces it and dismisProgressDialog
     * clears it to null.
     */
    private CustomProgressDialog dialog = null;
    /**
     * Stays null until getData succeeds, so the click cases that read it either check for null or
     * get their listener only after loading.
     */
    public static SceneryEntity entity;
    /**
     * Pager pages in tab order. The page listener also uses this list to choose HeaderViewPager's
     * scroll container.
     */
    public List<HeaderViewPagerFragment> fragments;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sceneryinfo);
        // initView must run before getData because the success callback writes into the views
        // found there and reads flag.
        initView();
        getData();

    }

    /**
     * Reads the extras first because flag decides the titles, the first page and, inside
     * ContentAdapter, the tab titles.
     */
    public void initView() {
        intent = getIntent();
        id = intent.getStringExtra("id");
        flag = intent.getStringExtra("flag");
        inday = intent.getStringExtra("inday");
        outday = intent.getStringExtra("outday");
        Log.i("~~~~~~~~~~", id + "|" + flag + "|" + inday + "|" + outday);
        imgbtnBack = (ImageButton) findViewById(R.id.imgbtn_back);
        txtTitle = (TTextView) findViewById(R.id.txtTitle);
        tv_scenery_ydxz = (TTextView) findViewById(R.id.tv_scenery_ydxz);
        imgbtnBack.setVisibility(View.VISIBLE);
        // Requires the "flag" extra to be present, since equals is called on it directly.
        if (flag.equals("1")) {
            txtTitle.setText("景区信息");
            tv_scenery_ydxz.setText("景点须知");
        } else if (flag.equals("4")) {
            txtTitle.setText("酒店信息");
            tv_scenery_ydxz.setText("酒店须知");
        }
        imgbtnBack.setOnClickListener(this);
        img_scenerypic = (ImageView) findViewById(R.id.img_scenerypic);
        img_address = (ImageView) findViewById(R.id.img_address);
        tv_scenery_name = (TTextView) findViewById(R.id.tv_scenery_name);
        tv_scenery_location = (TextView) findViewById(R.id.tv_scenery_location);
        tv_scenery_telephone = (TTextView) findViewById(R.id.tv_scenery_telephone);
        tv_scenery_opentime = (TTextView) findViewById(R.id.tv_scenery_opentime);
        ly_scenery_jdxz = (LinearLayout) findViewById(R.id.ly_scenery_jdxz);
        ly_scenery_ydxz = (LinearLayout) findViewById(R.id.ly_scenery_ydxz);
        ly_keyword = (LinearLayout) findViewById(R.id.ly_keyword);
        ly_kf = (LinearLayout) findViewById(R.id.layout_kf);
        view_kf = findViewById(R.id.view_kf);
        ly_yhj = (LinearLayout) findViewById(R.id.ly_yhj);
        scrollableLayout = (HeaderViewPager) findViewById(R.id.scrollableLayout);
        img_sceneryphone = (ImageView) findViewById(R.id.img_sceneryphone);
        tv_piccont = (TextView) findViewById(R.id.tv_piccont);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        fragments = new ArrayList<>();
        // For "1" the pages are ticket, introduction and review; for "4" they are room,
        // introduction and review; otherwise only introduction and review. This matches the title
        // arrays in ContentAdapter.
        if (flag.equals("1")) {
            fragments.add(SceneryTicketFrame.newInstance());
        } else if (flag.equals("4")) {
            fragments.add(HotelRoomFrame.newInstance());
        }

        fragments.add(SceneryContentFrame.newInstance());
        fragments.add(SceneryEvaluateFrame.newInstance());
        viewPager.setAdapter(new ContentAdapter(
                getSupportFragmentManager(), fragments));
        PagerSlidingTabStrip tabs = (PagerSlidingTabStrip) findViewById(R.id.tabs);
        tabs.setViewPager(viewPager);
        tabs.setDividerColorResource(R.color.main_gird_line);
        tabs.setIndicatorColorResource(R.color.red);
        tabs.setTextColorResource(R.color.word_8787);
        tabs.setTextSize(50);
        // HeaderViewPager needs the fragment whose list currently scrolls. It starts with page 0,
        // and the listener below switches it on every page change.
        scrollableLayout.setCurrentScrollableContainer(fragments.get(0));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                scrollableLayout.setCurrentScrollableContainer(fragments.get(position));
            }
        });
        viewPager.setCurrentItem(0);
        img_sceneryphone.setOnClickListener(this);
        img_scenerypic.setOnClickListener(this);
        img_address.setOnClickListener(this);
        ly_kf.setOnClickListener(this);
        ly_yhj.setOnClickListener(this);
    }


    /**
     * @Description: 景点详情
     */
    public void getData() {
        // The dialog is shown before the request, and both callbacks dismiss it.
        showProgressDialog(null);
        VolleyUtil vu = new VolleyUtil(this);
        VolleyUtil.VolleyJsonObjectCallback callBack = new VolleyUtil.VolleyJsonObjectCallback() {
            @Override
            public void onSuccess(JSONObject data) {
                dismisProgressDialog();
                // Only when JsonParse.getIntState reports success is the entity replaced and the
                // header filled.
                if (JsonParse.getIntState(data)) {
                    entity = JsonParse.getSceneryEntity(data);
                    // The customer-service row and its divider appear only when the merchant has a
                    // server id, because the layout_kf click uses that id as the chat user.
                    if (Utils.isStringEmpty(entity.getServerId())) {
                        ly_kf.setVisibility(View.GONE);
                        view_kf.setVisibility(View.GONE);
                    } else {
                        ly_kf.setVisibility(View.VISIBLE);
                        view_kf.setVisibility(View.VISIBLE);
                    }
                    Glide.with(SceneryInfoActivity.this).load(Utils.getImagePath(entity.getTitleImg())).into(img_scenerypic);
                    tv_scenery_name.setText(entity.getName());
                    tv_scenery_location.setText(entity.getAddress());
                    tv_scenery_telephone.setText(entity.getPhone());
                    // Shows opening hours as start-end. For example, start "08:00" and end "18:00"
                    // give "08:00-18:00".
                    tv_scenery_opentime.setText(entity.getOpenSTime() + "-" + entity.getOpenETime());
                    // The image count comes from the image URL list; 12 URLs display as "共12张".
                    tv_piccont.setText("共" + entity.getImgListStr().size() + "张");
                    // The notice rows get their listeners only here, after entity is set, because
                    // their clicks read it.
                    ly_scenery_jdxz.setOnClickListener(SceneryInfoActivity.this);
                    ly_scenery_ydxz.setOnClickListener(SceneryInfoActivity.this);
                    address = entity.getAddress();
                    // Splits the keywords on two spaces and adds one ImageView with a drawable
                    // background per piece into ly_keyword, which is set GONE first. For example,
                    // "lake  park" adds two views.
                    if (flag.equals("1")) {
                        ly_keyword.setVisibility(View.GONE);
                        String keywords[] = entity.getKeyword().split("  ");
                        for (String str : keywords) {
                            ImageView view = new ImageView(SceneryInfoActivity.this);
                            view.setBackground(getResources().getDrawable(R.drawable.em_settings_selected));
                            ly_keyword.addView(view);
                        }
                    } else if (flag.equals("4")) {
                        ly_keyword.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onFailed(String failed) {
                // A failure shows the shared failure string and then closes the dialog.
                displayToast(getResources().getString(R.string.failed));
                dismisProgressDialog();
            }
        };
        // Posts {"id": id} to Constant.merchantInfo, and the callback above handles the reply.
        vu.getJsonObjectData(Constant.merchantInfo, setParams(), callBack);
    }

    /**
     * Builds the request body with only the merchant id. If put throws, the error is printed and
     * the object is still returned.
     */
    private JSONObject setParams() {
        JSONObject data = new JSONObject();
        try {
            data.put("id", id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.i("parameters------:", data.toString());
        return data;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgbtn_back:
                finish();
                break;
            case R.id.img_sceneryphone:
                // Dials the number currently shown in the telephone field. The call starts only if
                // CALL_PHONE is already granted; otherwise the click does nothing.
                Intent in = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + tv_scenery_telephone.getText()));
                if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                    startActivity(in);
                }
                break;
            case R.id.img_address:
                // entity is null until the load finishes, so the map and the image viewer are
                // skipped before then.
                if (entity == null) {
                    break;
                }
                // getInstance is given this activity before the static check, and the map opens
                // only when requestLocationPermissions returns true.
                PermissionUtils.getInstance(this);
                if (PermissionUtils.requestLocationPermissions()) {
                    Intent intent_address = new Intent();
                    intent_address.setClass(this, MapActivity.class);
                    // MapActivity is started in "point" mode with the merchant name and
                    // coordinates.
                    intent_address.putExtra("flag", "point");
                    intent_address.putExtra("name", entity.getName());
                    intent_address.putExtra("latitude", entity.getLatitude());
                    intent_address.putExtra("longitude", entity.getLongitude());
                    startActivity(intent_address);
                }
                break;
            case R.id.img_scenerypic:
                if (entity == null) {
                    break;
                }
                Intent intent_img = new Intent(SceneryInfoActivity.this, ImagePagerActivity.class);
                intent_img.putExtra("image_urls", entity.getImgListStr());
                // The image viewer receives every image URL and starts at the first one.
                intent_img.putExtra("image_index", 0);
                startActivity(intent_img);
                break;
            case R.id.ly_scenery_ydxz:
                // Opens WebInfoActity with the reservation notice. Its listener exists only after
                // a successful load, so entity is set when this runs.
                Intent in_ydxz = new Intent(SceneryInfoActivity.this, WebInfoActity.class);
                in_ydxz.putExtra("title", "预定须知");
                in_ydxz.putExtra("msg", entity.getReserveNotice());
                startActivity(in_ydxz);
                break;
            case R.id.ly_scenery_jdxz:
                Intent in_jdxz = new Intent(SceneryInfoActivity.this, WebInfoActity.class);
                // Both flags send the introduction text and differ only in title; other flag
                // values start nothing.
                if (flag.equals("1")) {
                    in_jdxz.putExtra("title", "景点须知");
                    in_jdxz.putExtra("msg", entity.getIntroduce());
                    startActivity(in_jdxz);
                } else if (flag.equals("4")) {
                    in_jdxz.putExtra("title", "酒店须知");
                    in_jdxz.putExtra("msg", entity.getIntroduce());
                    startActivity(in_jdxz);
                }
                break;
            case R.id.layout_kf:
                // An empty mobile number in the application's user info counts as logged out and
                // sends the user to LoginActivity.
                UserInfoEntity userInfoEntity = BaseApplication.getUserInfoEntity();
                if (Utils.isStringEmpty(userInfoEntity.getMobile())) {
                    displayToast("请您先登录");
                    Intent login = new Intent(SceneryInfoActivity.this, LoginActivity.class);
                    startActivity(login);
                } else {
                    // Stores the merchant's service account as a contact with id and nickname,
                    // then opens ChatActivity with that id.
                    DemoModel demoModel = new DemoModel(getApplication());
                    EaseUser easeUser = new EaseUser(entity.getServerId());
                    easeUser.setNickname(entity.getServerName());
                    demoModel.saveContact(easeUser);
                    Intent talk = new Intent(SceneryInfoActivity.this, ChatActivity.class);
                    talk.putExtra("userId", entity.getServerId());
                    startActivity(talk);
                }
                break;

            case R.id.ly_yhj:
                // Uses the same login check as the chat row, then passes the merchant id to
                // YhjListActivity.
                UserInfoEntity userInfoEntitybb = BaseApplication.getUserInfoEntity();
                if (Utils.isStringEmpty(userInfoEntitybb.getMobile())) {
                    displayToast("请您先登录");
                    Intent login = new Intent(getApplicationContext(), LoginActivity.class);
                    startActivity(login);
                } else {
                    Intent coupn = new Intent(SceneryInfoActivity.this, YhjListActivity.class);
                    coupn.putExtra("id", id);
                    startActivity(coupn);
                }
                break;
            default:
                break;
        }
    }

    /**
     * @Description: 显示加载进度
     */
    public void showProgressDialog(String msg) {
        // Every call creates a new dialog and overwrites the reference, so only the last one can
        // be dismissed through this field.
        dialog = new CustomProgressDialog(this, msg);
        dialog.show();
    }

    /**
     * @Description: 取消进度
     */
    public void dismisProgressDialog() {
        // Dismisses only a showing dialog and then clears the reference, so a second call does
        // nothing.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            dialog = null;
        }
    }

    /**
     * Shows msg in the custom toast layout, centred horizontally at the bottom and raised by one
     * sixth of the screen height. A 1920 px screen gives a 320 px offset; a null msg shows
     * nothing.
     */
    public void displayToast(String msg) {
        if (msg != null) {
            View toastRoot = getLayoutInflater().inflate(R.layout.myself_toast,
                    null);
            TTextView message = (TTextView) toastRoot.findViewById(R.id.chapterName);
            message.setText(msg);
            Toast toast = new Toast(this);
            int height = BaseApplication.getInstance().getScreenHeight() / 6;
            toast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL,
                    0, height);
            toast.setDuration(Toast.LENGTH_SHORT);
            toast.setView(toastRoot);
            toast.show();
        }
    }


    /**
     * Feeds the shared fragment list to the pager and chooses tab titles from flag, so the number
     * of titles equals the number of pages for every flag value.
     */
    private class ContentAdapter extends FragmentPagerAdapter {

        /**
         * Indexed by page position; holds one title per fragment.
         */
        public String[] titles = new String[]{"购票", "景区介绍", "点评"};
        private List<HeaderViewPagerFragment> fragments;

        /**
         * Replaces the default titles according to flag. getPageTitle indexes them by position, so
         * their count must match getCount.
         */
        public ContentAdapter(FragmentManager fm, List<HeaderViewPagerFragment> fragments) {
            super(fm);
            this.fragments = fragments;
            if (flag.equals("1")) {
                titles = new String[]{"购票", "景区介绍", "点评"};
            } else if (flag.equals("4")) {
                titles = new String[]{"订房", "酒店介绍", "点评"};
            } else {
                titles = new String[]{"景区介绍", "点评"};
            }
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        /**
         * Left empty so the superclass never detaches a fragment when its page leaves the retained
         * range, and every page stays attached.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
        }
    }
}
