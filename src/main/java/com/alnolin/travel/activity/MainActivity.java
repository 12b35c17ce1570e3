/*
 * Hosts the main screen: a bottom bar of four tabs, each showing one lazily created fragment
 * inside the content frame. Selecting a tab resets all four icons and labels to their normal look
 * and highlights the chosen one. In one transaction it hides every fragment that exists, then
 * either adds the chosen fragment under a fixed tag or shows the existing one. After recreation
 * the fragments are looked up by those same tags, so they are reused and not added twice. Back
 * must be pressed twice within two seconds to leave, and an update check runs once on creation.
 */
package com.alnolin.travel.activity;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.alnolin.travel.application.BaseActivity;
import com.alnolin.travel.utils.UpdateManager;
import com.alnolin.travel.views.font.TTextView;

/**
 * 主界面
 */
public class MainActivity extends BaseActivity implements View.OnClickListener
{

	// 首页、消息页、品牌商城、个人中心四个fragment
	private HomePageFragment homepageFragment = null;
	private StoreFragment storeFragment = null;
	private BrandFragment brandFragment = null;
	private MineFragment mineFragment = null;

	// FragmentManager对象
	private FragmentManager fragmentManager = null;

	// 底部导航条上面的4个布局
	private FrameLayout tabHomepage = null;
	private FrameLayout tabNews = null;
	private FrameLayout tabTravel = null;
	private FrameLayout tabMine = null;

	// 主界面显示的内容
	private FrameLayout content = null;

	// 主页,消息,品牌,我的
	private ImageView imgHomepage = null;
	private ImageView imgNews = null;
	private ImageView imgTravel = null;
	private ImageView imgMine = null;

	private TTextView txtHomepage = null;
	private TTextView txtNews = null;
	private TTextView txtTravel = null;
	private TTextView txtMine = null;
	
	/**
	 * Time in milliseconds of the last back press that showed the exit hint; 0 means none yet, so
	 * the first press always shows it because the current time minus 0 far exceeds 2000.
	 */
	private long exitTime = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		//获取FragmentManager对象
		fragmentManager = this.getFragmentManager();
		// The tags looked up here must match those passed to transaction.add in setTabSelection;
		// without this lookup the fields would stay null, setTabSelection(0) would add a second
		// home fragment and the restored ones could not be hidden.
		if (savedInstanceState != null)
		{
			// Pick up the fragments the FragmentManager restored so they can be hidden and reused.
			homepageFragment = (HomePageFragment) fragmentManager.findFragmentByTag("homepage");
			storeFragment = (StoreFragment) fragmentManager.findFragmentByTag("store");
			brandFragment = (BrandFragment) fragmentManager.findFragmentByTag("brand");
			mineFragment = (MineFragment) fragmentManager.findFragmentByTag("mine");
		}
		//初始化视图
		initView();
		// Always opens on the home tab, including after recreation.
		setTabSelection(0);
		
		//检测升级
		checkVersion();
	}

	/**
	 * 检测新版本
	 */
	private void checkVersion()
	{
		//初始化版本更新组件
		UpdateManager um = new UpdateManager(this);
		
		//检测升级
		um.checkUpdate();
	}

	public void initView()
	{
		content = (FrameLayout) findViewById(R.id.content);
		// 首页
		tabHomepage = (FrameLayout) this.findViewById(R.id.tab_homepage);
		imgHomepage = (ImageView) this.findViewById(R.id.img_homepage);
		txtHomepage = (TTextView) this.findViewById(R.id.txt_homepage);

		// 资讯
		tabNews = (FrameLayout) this.findViewById(R.id.tab_news);
		imgNews = (ImageView) this.findViewById(R.id.img_news);
		txtNews = (TTextView) this.findViewById(R.id.txt_news);

		// 旅游
		tabTravel = (FrameLayout) this.findViewById(R.id.tab_travel);
		imgTravel = (ImageView) this.findViewById(R.id.img_travel);
		txtTravel = (TTextView) this.findViewById(R.id.txt_travel);

		// 我的
		tabMine = (FrameLayout) this.findViewById(R.id.tab_mine);
		imgMine = (ImageView) this.findViewById(R.id.img_mine);
		txtMine = (TTextView) this.findViewById(R.id.txt_mine);

		tabHomepage.setOnClickListener(this);
		tabMine.setOnClickListener(this);
		tabNews.setOnClickListener(this);
		tabTravel.setOnClickListener(this);
	}

	/**
	 * Despite its name, this only resets the bottom bar: every icon goes to its normal drawable
	 * and every label to grey, so setTabSelection can then highlight a single tab.
	 */
	public void getData()
	{
		// 重置底部导航样式
		imgHomepage.setImageResource(R.drawable.menu_home_normal);
		imgNews.setImageResource(R.drawable.menu_store_normal);
		imgTravel.setImageResource(R.drawable.menu_brand_normal);
		imgMine.setImageResource(R.drawable.menu_mine_normal);

		txtHomepage.setTextColor(Color.parseColor("#818080"));
		txtNews.setTextColor(Color.parseColor("#818080"));
		txtTravel.setTextColor(Color.parseColor("#818080"));
		txtMine.setTextColor(Color.parseColor("#818080"));
	}

	/**
	 * Fragments never created are null and are skipped; hiding all existing ones first leaves only
	 * the chosen tab visible after the commit.
	 */
	private void hideFragments(FragmentTransaction transaction)
	{
		if (homepageFragment != null)
		{
			transaction.hide(homepageFragment);
		}
		if (storeFragment != null)
		{
			transaction.hide(storeFragment);
		}
		if (brandFragment != null)
		{
			transaction.hide(brandFragment);
		}
		if (mineFragment != null)
		{
			transaction.hide(mineFragment);
		}
	}

	/**
	 * 点击事件处理
	 * 
	 * @param index
	 */
	private void setTabSelection(int index)
	{
		//重置底部导航样式
		getData();
		//获取FTM
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		//隐藏Fragment
		hideFragments(transaction);
		
		// An index outside 0 to 3 highlights nothing and commits a transaction that only hides
		// fragments, so no fragment is left visible.
		switch (index)
		{
			case 0:
				// 第0个Tab被选择时
				imgHomepage.setImageResource(R.drawable.menu_home_selector);	//图片
				txtHomepage.setTextColor(Color.parseColor("#eb3027"));			//字体颜色
				if (homepageFragment == null)
				{
					// 如果Fragment为空，则创建一个并添加到界面上
					homepageFragment = new HomePageFragment();
					// The tag lets onCreate find this fragment again after the activity is
					// recreated.
					transaction.add(R.id.content, homepageFragment, "homepage");
				}
				else
				{
					// 如果不为空，则直接将它显示出来
					transaction.show(homepageFragment);
				}
				break;
			case 1:
				// 第1个Tab被选择时
				imgNews.setImageResource(R.drawable.menu_store_selector);
				txtNews.setTextColor(Color.parseColor("#eb3027"));
				if (storeFragment == null)
				{
					// 如果商城Fragment为空，则创建一个并添加到界面上
					storeFragment = new StoreFragment();
					transaction.add(R.id.content, storeFragment, "store");
				}
				else
				{
					// 如果不为空，则直接将它显示出来
					transaction.show(storeFragment);
				}
				break;
			case 2:
				// 第2个Tab被选择时
				imgTravel.setImageResource(R.drawable.menu_brand_selector);
				txtTravel.setTextColor(Color.parseColor("#eb3027"));
				if (brandFragment == null)
				{
					// 如果品牌Fragment为空，则创建一个并添加到界面上
					brandFragment = new BrandFragment();
					transaction.add(R.id.content, brandFragment, "brand");
				}
				else
				{
					// 如果不为空，则直接将它显示出来
					transaction.show(brandFragment);
				}
				break;
			case 3:
				// 第3个Tab被选择时
				imgMine.setImageResource(R.drawable.menu_mine_selector);
				txtMine.setTextColor(Color.parseColor("#eb3027"));
				if (mineFragment == null)
				{
					// 如果我的Fragment为空，则创建一个并添加到界面上
					mineFragment = new MineFragment();
					transaction.add(R.id.content, mineFragment, "mine");
				}
				else
				{
					// 如果不为空，则直接将它显示出来
					transaction.show(mineFragment);
				}
				break;
		}
		transaction.commit();
	}

    @Override  
    public boolean onKeyDown(int keyCode, KeyEvent event) {  
      
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getAction() == KeyEvent.ACTION_DOWN) {  
              
            // Example: a press at 10000 ms with exitTime 0 shows the hint and stores 10000; a
            // press at 11500 comes 1500 ms later and exits, while one at 12500 comes 2500 ms later
            // and shows the hint again.
            if ((System.currentTimeMillis() - exitTime) > 2000) {  
                displayToast("再按一次退出程序");
                exitTime = System.currentTimeMillis();  
            } else {
            	this.finish();
            	 // 退出程序
		        System.exit(0);
            }  
              
            return true;  
        }  
        return super.onKeyDown(keyCode, event);  
    }  
	
	@Override
	public boolean dispatchKeyEvent(KeyEvent event)
	{
		// Applies the same two-second double-press rule as onKeyDown, but at dispatch time;
		// returning true without calling super consumes the back press so it goes no further.
		if ((event.getKeyCode() == KeyEvent.KEYCODE_BACK) && event.getAction() == KeyEvent.ACTION_DOWN)
		{
			if ((System.currentTimeMillis() - exitTime) > 2000)
			{
				displayToast("再按一次退出程序");
				exitTime = System.currentTimeMillis();
			}
			else
			{
				this.finish();
				//结束所有Activity
				ActivityStackControlUtil.finishProgram();
				// 退出程序
		        System.exit(0);
			}
			
			return true;
		}

		return super.dispatchKeyEvent(event);
	}
	
	@Override
	protected void onDestroy()
	{
		ActivityStackControlUtil.finishProgram();
		super.onDestroy();
	}
	
	@Override
	public void onClick(View v)
	{
		// Maps each tab's view id to its index: the news tab opens the store fragment and the
		// travel tab the brand fragment, matching the cases in setTabSelection.
		switch (v.getId())
		{
			case R.id.tab_homepage:
				setTabSelection(0);
				break;
			case R.id.tab_news:
				setTabSelection(1);
				break;
			case R.id.tab_travel:
				setTabSelection(2);
				break;
			case R.id.tab_mine:
				setTabSelection(3);
				break;
		}
	}

}
