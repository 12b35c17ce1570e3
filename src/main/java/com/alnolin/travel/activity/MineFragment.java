/*
 * Shows the personal-center screen: onCreateView inflates the layout, and initView attaches
 * header, zoom and content views to a pull-to-zoom scroll view, looks up the rows, and fills in
 * the nickname, avatar and app version. The title bar fades in as the content scrolls. onClick
 * sends each row to its screen, first checking whether the stored user has a mobile number, and
 * sends users without one to login. Screens started for a result (login, personal info) come back
 * through onActivityResult, which re-reads the user record to refresh the name and avatar.
 */
package com.alnolin.travel.activity;

import android.app.Fragment;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.alnolin.library.GlideCircleTransform;
import com.alnolin.newui.pulltozoom.PullToZoomScrollViewEx;
import com.alnolin.travel.activity.home.WebViewActivity;
import com.alnolin.travel.activity.mine.AddressManageActivity;
import com.alnolin.travel.activity.mine.CommonPassengerActivity;
import com.alnolin.travel.activity.mine.MineOrdersListActivity;
import com.alnolin.travel.activity.mine.MyCardCouponActivity;
import com.alnolin.travel.activity.mine.MyCommentListActivity;
import com.alnolin.travel.activity.mine.PersonInfoShowActivity;
import com.alnolin.travel.activity.mine.UpdatePasswordActivity;
import com.alnolin.travel.application.BaseActivity;
import com.alnolin.travel.application.BaseApplication;
import com.alnolin.travel.constant.Constant;
import com.alnolin.travel.utils.UpdateManager;
import com.alnolin.travel.utils.Utils;
import com.alnolin.travel.views.font.Button;
import com.alnolin.travel.views.font.TTextView;
import com.alnolin.travel.views.font.TextView;

/**
 * 个人中心
 */
public class MineFragment extends Fragment implements View.OnClickListener{
    // 我的评论
    private LinearLayout layoutMineComment;
    // 我的故事
    private LinearLayout layoutMineStory;
    // 待付款
    private LinearLayout layoutMinePendingpayment;
    // 待评价
    private LinearLayout layoutMinePendevaluation;
    // 全部订单
    private LinearLayout layoutMineUnsubscribe;
    // 个人资料
    private LinearLayout layoutMinePersoninfo;
    // 修改密码
    private LinearLayout layoutMineUpdatepwd;
    // 常用乘车人
    private LinearLayout layoutMineCommonpassenger;
    // 邀请码
    private LinearLayout layoutMineInvitationcode;
    // 服务反馈
    private LinearLayout layoutMineFaceback;
    // 一申请退款
    private LinearLayout layoutMinePaidpayment;
    // 检测版本更新
    private LinearLayout layoutVersionUpdate;
    // 私人定制
    private LinearLayout layout_mine_srdz;
    // 显示版本
    private TextView tVersionCode;
    // 退出登录按钮
    private Button btnExitLogin = null;
    // 头像
    private ImageView img_pic;
    // 昵称
    private TTextView tv_nickname;
    // 地址
    private LinearLayout layoutAddress;
    // 布局变量
    private View view;
    /**
     * Pull-to-zoom container; the scroll offset of its inner scrollView member drives the title
     * bar's fade.
     */
    private PullToZoomScrollViewEx scrollView;
    /**
     * Title bar laid over the scroll view; its background alpha runs from 0 at the top to 255 once
     * the content has scrolled past the bar's own height.
     */
    private RelativeLayout title;
    /**
     * Title text, hidden while the scroll offset is exactly 0 and shown at any other offset.
     */
    private TTextView txtTitle;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated with attachToRoot false because the fragment manager adds the returned view to
        // the container itself.
        view = inflater.inflate(R.layout.mine_fragment, container, false);
        initView(view);
        return view;
    }
    public void initView(View v) {
        // Must run first: the rows and labels below are looked up inside the scroll view, so the
        // header, zoom and content views have to be attached to it before those findViewById
        // calls.
        loadViewForCode(v);
        scrollView=(PullToZoomScrollViewEx)v.findViewById(R.id.scroll_view);
        title=(RelativeLayout) v.findViewById(R.id.title);
        txtTitle=(TTextView) v.findViewById(R.id.txtTitle);
        layoutMineComment = (LinearLayout) scrollView.findViewById(R.id.layout_mine_comment);
        layoutMineStory = (LinearLayout) scrollView.findViewById(R.id.layout_mine_story);
        layoutMinePendingpayment = (LinearLayout) scrollView.findViewById(R.id.layout_mine_pendingpayment);
        layoutMinePendevaluation = (LinearLayout) scrollView.findViewById(R.id.layout_mine_pendevaluation);
        layoutMineUnsubscribe = (LinearLayout) scrollView.findViewById(R.id.layout_mine_unsubscribe);
        layoutMinePersoninfo = (LinearLayout) scrollView.findViewById(R.id.layout_mine_personinfo);
        layoutMineUpdatepwd = (LinearLayout) scrollView.findViewById(R.id.layout_mine_updatepwd);
        layoutMineInvitationcode = (LinearLayout) scrollView.findViewById(R.id.layout_mine_invitationcode);
        layoutMineCommonpassenger = (LinearLayout) scrollView.findViewById(R.id.layout_mine_commonpassenger);
        layoutMineFaceback = (LinearLayout) scrollView.findViewById(R.id.layout_mine_faceback);
        layoutVersionUpdate = (LinearLayout) scrollView.findViewById(R.id.layout_mine_versionupdate);
        layoutMinePaidpayment = (LinearLayout) scrollView.findViewById(R.id.layout_mine_paidpayment);
        layout_mine_srdz = (LinearLayout) scrollView.findViewById(R.id.layout_mine_srdzx);
        tVersionCode = (TextView) scrollView.findViewById(R.id.tv_version_code);
        btnExitLogin = (Button) scrollView.findViewById(R.id.btn_exitlogin);
        img_pic = (ImageView) scrollView.findViewById(R.id.img_pic);
        tv_nickname = (TTextView) scrollView.findViewById(R.id.tv_nickname);
        layoutAddress = (LinearLayout) scrollView.findViewById(R.id.layout_mine_address);
        // Every clickable row, the exit button and the nickname share this fragment as their
        // listener, and onClick tells them apart by view id, so a new row needs both a listener
        // here and a case there.
        layoutMinePendevaluation.setOnClickListener(this);
        layoutMinePendingpayment.setOnClickListener(this);
        layoutMineUnsubscribe.setOnClickListener(this);
        layoutMinePersoninfo.setOnClickListener(this);
        layoutMineUpdatepwd.setOnClickListener(this);
        layoutMineInvitationcode.setOnClickListener(this);
        layoutMineCommonpassenger.setOnClickListener(this);
        layoutMineStory.setOnClickListener(this);
        layoutMineComment.setOnClickListener(this);
        layoutMineFaceback.setOnClickListener(this);
        btnExitLogin.setOnClickListener(this);
        layoutVersionUpdate.setOnClickListener(this);
        layoutMinePaidpayment.setOnClickListener(this);
        layout_mine_srdz.setOnClickListener(this);
        layoutAddress.setOnClickListener(this);
        tv_nickname.setOnClickListener(this);
        btnExitLogin.setVisibility(View.GONE);
        // Starts with a fully transparent title background and no title text, matching a scroll
        // offset of 0.
        title.getBackground().setAlpha(0);
        txtTitle.setVisibility(View.GONE);
        scrollView.scrollView.setOnScrollViewChangedListener(new PullToZoomScrollViewEx.OnScrollViewChangedListener() {
            
            @Override
            public void onInternalScrollChanged(int l, int t, int oldl, int oldt) {
                // Reads the current offset directly rather than using t, then scales it by the
                // title bar's height.
                float scrolly = scrollView.scrollView.getScrollY();
                float height = title.getHeight();
                // 标题栏透明度随滚动距离变化
                float aph = scrolly / height * 255;
                // Worked example: a title height of 120 and scrollY of 60 give 60/120*255 = 127.5,
                // which is cast to alpha 127; scrollY of 240 gives 510, which the branch below
                // clamps to 255. If the height is still 0, any nonzero scroll gives infinity and
                // also takes the clamped branch.
                if (aph <= 255) {
                    // Only an offset of exactly 0 hides the title text; any positive offset shows
                    // it, even at a low alpha.
                    if (aph == 0) {
                        txtTitle.setVisibility(View.GONE);
                        title.getBackground().setAlpha(0);
                    }else{
                        txtTitle.setVisibility(View.VISIBLE);
                        title.getBackground().setAlpha((int) aph);
                    }
                } else if(aph > 255){
                    txtTitle.setVisibility(View.VISIBLE);
                    title.getBackground().setAlpha(255);
                }
            }
        });
        // An empty mobile number in the stored user record is the test for a logged-out user
        // throughout this class. The placeholder label set here is also compared as a string in
        // onClick, so the two must stay identical.
        if (Utils.isStringEmpty(BaseApplication.getUserInfoEntity().getMobile())){
            //未登陆
            tv_nickname.setText("马上登录");
        }else {
            tv_nickname.setText(BaseApplication.getUserInfoEntity().getUserName());
        }
        // Shows the label built by getVersion, or its fallback text if the package lookup fails.
        tVersionCode.setText(getVersion());
        // Resolves the stored photo path through Utils.getImagePath and crops the image to a
        // circle before showing it.
        Glide.with(getActivity())
                .load(Utils.getImagePath(BaseApplication.getUserInfoEntity().getElectronicPhoto()))
                .transform(new GlideCircleTransform(getActivity()))
                .into(img_pic);
    }

    /**
     * Repeats the name and avatar part of initView so they follow the user record after a started
     * screen returns; it does not touch the title fade or the listeners.
     */
    private void setUpdateUI() {
        if (Utils.isStringEmpty(BaseApplication.getUserInfoEntity().getMobile())){
            tv_nickname.setText("马上登录");
        }else {
            tv_nickname.setText(BaseApplication.getUserInfoEntity().getUserName());
        }
        Glide.with(getActivity())
        .load(Utils.getImagePath(BaseApplication.getUserInfoEntity().getElectronicPhoto()))
        .transform(new GlideCircleTransform(getActivity()))
        .into(img_pic);
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Only the result code is checked, not the request code. 0 equals
        // Activity.RESULT_CANCELED, which a started screen returns when it finishes without
        // calling setResult; -1 (RESULT_OK) is what the profile screen's back button returns.
        // Either refreshes the name and photo; any other result code leaves them as they are.
        switch(resultCode)
        {
        case 0:
        case -1:
            setUpdateUI();
            break;
        default:
            break;
        }

        super.onActivityResult(requestCode, resultCode, data);
    }
    private void loadViewForCode(View v) {
        // Uses a local lookup because the scrollView field is assigned only after this method
        // returns.
        PullToZoomScrollViewEx scrollView = (PullToZoomScrollViewEx) v.findViewById(R.id.scroll_view);
        View headView = LayoutInflater.from(getActivity()).inflate(R.layout.mine_head_view, null, false);
        View zoomView = LayoutInflater.from(getActivity()).inflate(R.layout.mine_zoom_view, null, false);
        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.mine_content_view, null, false);
        scrollView.setHeaderView(headView);
        scrollView.setZoomView(zoomView);
        scrollView.setScrollContentView(contentView);
    }
    @Override
    public void onClick(View v) {
        // intent1 and intent2 are only scratch references; each case builds and starts its own
        // Intent.
        Intent intent1 = null;
        Intent intent2 = null;
        switch (v.getId()) {
            // On this and most other rows, a logged-out tap shows a toast and opens login through
            // openActivity. That method uses startActivityForResult, so returning from login
            // refreshes the name and avatar.
            case R.id.layout_mine_pendevaluation: // 待评价
                if (Utils.isStringEmpty(BaseApplication.getUserInfoEntity().getMobile())){
                    ((BaseActivity)(getActivity())).displayToast("请您先登录");
                    openActivity(LoginActivity.class);
                }else {
                        // Extras passed to the order list as orderStatus/payStatus: "10"/"0" here,
                        // "0"/"0" for all orders, "0"/"1" for pending payment and "0"/"2" for the
                        // paid row.
                        openNewActivity(MineOrdersListActivity.class, "10", "0");
                }
                break;
            case R.id.layout_mine_unsubscribe://全部订单
                if (Utils.isStringEmpty(BaseApplication.getUserInfoEntity().getMobile())){
                    ((BaseActivity)(getActivity())).displayToast("请您先登录");
                    openActivity(LoginActivity.class);
                }else {
                    openNewActivity(MineOrdersListActivity.class, "0", "0");
                }
                break;
            case R.id.layout_mine_pendingpayment://待付款
                if (Utils.isStringEmpty(BaseApplication.getUserInfoEntity().getMobile())){
                    ((BaseActivity)(getActivity())).displayToast("请您先登录");
                    openActivity(LoginActivity.class);
                }else {
                    openNewActivity(MineOrdersListActivity.class, "0", "1");
                }
                break;
            case R.id.layout_mine_paidpayment://已付款
                if (Utils.isStringEmpty(BaseApplication.getUserInfoEntity().getMobile())){
                    ((BaseActivity)(getActivity())).displayToast("请您先登录");
                    openActivity(LoginActivity.class);
                }else {
                    openNewActivity(MineOrdersListActivity.class, "0", "2");
                }
                break;
            case R.id.layout_mine_personinfo: // 个人信息
                if (Utils.isStringEmpty(BaseApplication.getUserInfoEntity().getMobile())){
                    ((BaseActivity)(getActivity())).displayToast("请您先登录");
                    openActivity(LoginActivity.class);
                }else {
                    intent1 = new Intent(getActivity(),PersonInfoShowActivity.class);
                    // Started for a result so that returning from the personal-info screen can
                    // refresh the name and avatar.
                    startActivityForResult(intent1,0);
                }
                break;
            case R.id.layout_mine_updatepwd: // 修改密码
                if (Utils.isStringEmpty(BaseApplication.getUserInfoEntity().getMobile())){
                    ((BaseActivity)(getActivity())).displayToast("请您先登录");
                    openActivity(LoginActivity.class);
                }else {
                    intent1 = new Intent(getActivity(), UpdatePasswordActivity.class);
                    startActivity(intent1);
                }

                break;
            case R.id.layout_mine_address: // 常用地址
                if (Utils.isStringEmpty(BaseApplication.getUserInfoEntity().getMobile())){
                    ((BaseActivity)(getActivity())).displayToast("请您先登录");
                    openActivity(LoginActivity.class);
                }else {
                    intent1 = new Intent(getActivity(), AddressManageActivity.class);
                    startActivity(intent1);
                }

                break;

            case R.id.layout_mine_invitationcode: // 我的优惠券
                if (Utils.isStringEmpty(BaseApplication.getUserInfoEntity().getMobile())){
                    ((BaseActivity)(getActivity())).displayToast("请您先登录");
                    openActivity(LoginActivity.class);
                }else {
                    intent1 = new Intent(getActivity(), MyCardCouponActivity.class);
                    startActivity(intent1);
                }
                break;
            case R.id.layout_mine_commonpassenger: // 常用乘车人
                if (Utils.isStringEmpty(BaseApplication.getUserInfoEntity().getMobile())){
                    ((BaseActivity)(getActivity())).displayToast("请您先登录");
                    openActivity(LoginActivity.class);
                }else {
                    intent1 = new Intent(getActivity(), CommonPassengerActivity.class);
                    startActivity(intent1);
                }


                break;
            case R.id.layout_mine_story: // 我的故事
                // Unlike the other guarded rows, a logged-out tap here shows no toast and uses
                // plain startActivity, so returning from login does not pass through
                // onActivityResult.
                if (Utils.isStringEmpty(BaseApplication.getUserInfoEntity().getMobile())){
                    intent1 = new Intent(getActivity(),LoginActivity.class);
                    startActivity(intent1);
                }else {
                    intent1 = new Intent(getActivity(),WebViewActivity.class);
                    // The web page is chosen by the path query value and the user's id, both
                    // appended to Constant.WebURL.
                    intent1.putExtra("url", Constant.WebURL+"path=mystory&id="+BaseApplication.getUserInfoEntity().getId());
                    intent1.putExtra("title", "我的故事");
                    startActivity(intent1);
                }
                break;

            case R.id.layout_mine_comment: // 我的评论
                if (Utils.isStringEmpty(BaseApplication.getUserInfoEntity().getMobile())){
                    ((BaseActivity)(getActivity())).displayToast("请您先登录");
                    openActivity(LoginActivity.class);
                }else {
                    intent2 = new Intent(getActivity(), MyCommentListActivity.class);
                    startActivity(intent2);
                }
                break;

            case R.id.layout_mine_srdzx: // 私人定制
                if (Utils.isStringEmpty(BaseApplication.getUserInfoEntity().getMobile())){
                    ((BaseActivity)(getActivity())).displayToast("请您先登录");
                    openActivity(LoginActivity.class);
                }else {
                    intent1 = new Intent(getActivity(),WebViewActivity.class);
                    intent1.putExtra("url", Constant.WebURL+"path=customizationList&id="+BaseApplication.getUserInfoEntity().getId());
                    intent1.putExtra("title", "私人定制");
                    startActivity(intent1);
                }
                break;

            case R.id.layout_mine_faceback: // 服务反馈
                // No login check on this row: the user's id is appended to the URL whatever its
                // value.
                intent1 = new Intent(getActivity(),WebViewActivity.class);
                intent1.putExtra("url", Constant.WebURL+"path=consult&id="+BaseApplication.getUserInfoEntity().getId());
                intent1.putExtra("title", "服务咨询");
                startActivity(intent1);
                break;

            case R.id.layout_mine_versionupdate:
                // Available without login; a new UpdateManager is built on each tap.
                UpdateManager um = new UpdateManager(getActivity());
                um.checkUpdate();// 检查更新
                break;
            case R.id.btn_exitlogin:
                intent2 = new Intent();
                intent2.setClass(getActivity(), MainActivity.class);
                startActivity(intent2);
                break;
            case R.id.tv_nickname:
                // Acts only while the label still shows the logged-out placeholder set in initView
                // or setUpdateUI; once a user name is shown, the tap does nothing.
                if (tv_nickname.getText().toString().equals("马上登录"))
                    openActivity(LoginActivity.class);
                break;
            default:
                break;
        }
    }

    /**
     * Builds the label from the package's versionName. Any exception in the try block, including a
     * null activity once the fragment is detached, returns the fallback text instead.
     */
    private String getVersion() {
        String version="";
        try {
            PackageManager mpackageManager = getActivity().getPackageManager();// 获得PackageManager对象
            PackageInfo packInfo = mpackageManager.getPackageInfo(getActivity().getPackageName(), 0);
            version = packInfo.versionName;
            return "当前版本："+version;
        } catch (Exception e) {
            e.printStackTrace();
            return "暂无版本信息";
        }
    }
    /**
     * Starts pClass for a result with request code 0, so its return passes through
     * onActivityResult.
     */
    protected void openActivity(Class<?> pClass) {
        Intent _Intent = new Intent();
        _Intent.setClass(getActivity(), pClass);
        startActivityForResult(_Intent,0);
    }
    /**
     * Starts pClass without waiting for a result, passing str01 as the orderStatus extra and str02
     * as the payStatus extra.
     */
    protected void openNewActivity(Class<?> pClass,String str01,String str02) {
        Intent _Intent = new Intent();
        _Intent.putExtra("orderStatus", str01);
        _Intent.putExtra("payStatus", str02);
        _Intent.setClass(getActivity(), pClass);
        startActivity(_Intent);
    }

}
