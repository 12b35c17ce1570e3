/*
 * Shows a login screen with two swipeable pages, account login and dynamic login, kept in step
 * with a pair of radio buttons. Checking a button moves the ViewPager, and swiping the pager
 * clicks the matching button, so both paths lead into onCheckedChanged, which records the previous
 * and current page indexes. When a scroll settles, the page-change listener hides the old page,
 * creates the new one if needed and shows it. onResume rebuilds the pager at the remembered index
 * each time the screen returns.
 */
package com.alnolin.travel.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import cn.jpush.android.api.JPushInterface;

import com.alnolin.newui.pageview.PageView;
import com.alnolin.newui.pageview.PageViewAdapter;
import com.alnolin.travel.application.BaseActivity;
import com.alnolin.travel.views.font.TTextView;
import com.alnolin.travel.views.pageview.AccountLoginPageView;
import com.alnolin.travel.views.pageview.DynamicLoginPageView;

import java.util.ArrayList;
import java.util.List;

public class LoginActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener
{
	private List<PageView> pageViews = null;
	private ViewPager viewPager = null;
	private ImageButton imgBack = null;
	
	private RadioButton rbtLoginAccounts = null;	//账号登录按钮
	private RadioButton rbtLoginDynamic = null; //动态登录按钮
	
	/**
	 * Index of the page now selected (0 account, 1 dynamic) and of the one before it; both are
	 * changed only in onCheckedChanged and read when a scroll goes idle.
	 */
	private int currNum = 0;
	private int oldNum = 0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		
		//初始化组件
		initView();
	}

	@Override
	public void initView()
	{
		//输出RegistrationID
		System.out.println(JPushInterface.getRegistrationID(getApplicationContext()));
		
		//标题
		TTextView txtTitle = (TTextView) this.findViewById(R.id.txtTitle);
		//登录选项
		RadioGroup rgpLogin = (RadioGroup) this.findViewById(R.id.rgp_login);
		rbtLoginAccounts = (RadioButton) this.findViewById(R.id.rbt_login_accounts);
		rbtLoginDynamic = (RadioButton) this.findViewById(R.id.rbt_login_dynamic);
		
		//VP
		viewPager = (ViewPager) this.findViewById(R.id.login_viewpager);
		//返回按钮
		imgBack = (ImageButton) this.findViewById(R.id.imgbtn_back);
		imgBack.setVisibility(View.GONE);//隐藏
		//登录选项事件侦听
		rgpLogin.setOnCheckedChangeListener(this);
		
		//设置标题名称
		txtTitle.setText("登录");
	}

	@Override
	public void getData()
	{
		
	}
	
	/**
	 * 初始化视图导航事件
	 * @param selectIndex
	 */
	private void initViewPager(int selectIndex)
	{
		//获取视图页
		pageViews = new ArrayList<PageView>();
		//账号登陆页面
		AccountLoginPageView accountLoginPageView = new AccountLoginPageView(this);
		//动态登录页面
		DynamicLoginPageView dynamicLoginPageView = new DynamicLoginPageView(this);
		
		//添加页面
		pageViews.add(accountLoginPageView);
		pageViews.add(dynamicLoginPageView);
		
		//适配器
		PageViewAdapter adapter = new PageViewAdapter(pageViews);
		//设置
		viewPager.setAdapter(adapter);
		viewPager.setCurrentItem(selectIndex);
		
		// The scroll-idle handler only creates pages after the index changes, so the first page
		// has to be created and shown here directly.
		PageView view = pageViews.get(selectIndex);
		view.onCreate(null);
		view.visible();
		
		// This runs on every onResume, so earlier listeners are removed first; otherwise each
		// resume would add one more and every page switch would be handled several times.
		viewPager.clearOnPageChangeListeners();
		viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener()
		{
			@Override
			public void onPageSelected(int position)
			{
				//设置按钮样式
				setButtonPerformClick(position);
			}
			
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {}
			
			@Override
			public void onPageScrollStateChanged(int state)
			{
				//滑动完成
				if (state == 0)
				{
					// Example: swiping from account to dynamic sets oldNum 0 and currNum 1, so
					// page 0 is hidden and page 1 shown; a scroll that settles back on the same
					// page leaves them equal and nothing happens.
					if (oldNum != currNum)
					{
						PageView oldView = pageViews.get(oldNum);
						if (oldView.isCreated())
						{
							oldView.disVisible(); //变得不可见 
						}
						PageView newView = pageViews.get(currNum);
						if (!newView.isCreated())
						{
							newView.onCreate(null); //创建页面事件 
						}
						newView.visible(); //变得可见 
					}
				}
			}
		});
	}
	

	
	/**
	 * 类型按钮事件
	 * 
	 * @param position
	 */
	protected void setButtonPerformClick(int position)
	{
		switch (position)
		{
		case 0:
			rbtLoginAccounts.performClick();
			break;
		case 1:
			rbtLoginDynamic.performClick();
			break;
		}
	}
	
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId)
	{
		// An unrecognised id falls through with 0 and selects the account page.
		int id = 0;
		switch (checkedId)
		{
		case R.id.rbt_login_accounts://账号登录
			id = 0;
			break;
		case R.id.rbt_login_dynamic://动态登录
			id = 1;
			break;
		}
		//赋值
		oldNum = currNum;
		currNum = id;
		viewPager.setCurrentItem(id);
	}
	
	@Override
	protected void onResume()
	{
		// currNum survives pauses, so the rebuilt pager reopens on the page last shown.
		initViewPager(currNum);
		switch (currNum)
		{
		case 0:
			rbtLoginAccounts.setChecked(true);
			break;
		case 1:
			rbtLoginDynamic.setChecked(true);
			break;
		}
		
		super.onResume();
	}
}
