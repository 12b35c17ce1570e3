/*
 * Lets the user filter cars through three swipeable pages (price, type and band), kept in step
 * with a radio group and a row of indicator images. Each resume rebuilds the pager and creates
 * only the page at currNum. The other pages are created once the pager settles on them. Tapping a
 * radio button records the previous index, moves the indicator and pages the pager; swiping calls
 * performClick on the matching button, so both paths end in onCheckedChanged. Indexes 0, 1 and 2
 * stand for price, type and band in every switch and in the page list.
 */
package com.alnolin.travel.activity.home;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.alnolin.newui.pageview.PageView;
import com.alnolin.newui.pageview.PageViewAdapter;
import com.alnolin.travel.activity.R;
import com.alnolin.travel.application.BaseActivity;
import com.alnolin.travel.views.font.TTextView;
import com.alnolin.travel.views.pageview.CarBandPageView;
import com.alnolin.travel.views.pageview.CarPricePageView;
import com.alnolin.travel.views.pageview.CarTypePageView;

import java.util.ArrayList;
import java.util.List;

public class CarTypeFilterActivity extends BaseActivity implements View.OnClickListener,RadioGroup.OnCheckedChangeListener{

	private ImageButton imgBack = null;
	private TTextView  txtTitle = null  ;
	private RadioGroup rgpCartype = null ;
	private RadioButton rbtCheckPrice = null  ;
	private RadioButton rbtCheckType  = null  ;
	private RadioButton rbtCheckBand  = null  ;	
	private ViewPager    viewPager = null ;
	private CarBandPageView  carBandPageView = null ;
	private CarPricePageView carPricePageView = null ;
	private CarTypePageView  carTypePageView  = null ;  
	/**
	 * Pages in pager order; their positions must match the indexes used by the radio-button
	 * switches.
	 */
	private List<PageView>  pageViews = null ;
	/**
	 * Index of the selected page; oldNum keeps the one before it so the idle handler knows which
	 * page to hide.
	 */
	private int currNum = 0 ;
	private int oldNum =0 ;
	private ImageView imgPrice  = null ;
	private ImageView imgBand   = null ;
	private ImageView imgType   = null ;
	private ImageView imgCartype = null ;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cartypefilter);
		this.initView();
	}

	@Override
	public void getData() {
	}

	@Override
	public void initView() {
		imgBack    = (ImageButton)findViewById(R.id.imgbtn_back);
		txtTitle   = (TTextView)findViewById(R.id.txtTitle);
		rgpCartype = (RadioGroup)findViewById(R.id.rgp_cartype) ;
		rbtCheckPrice = (RadioButton)findViewById(R.id.rbt_check_price);
		rbtCheckType  = (RadioButton)findViewById(R.id.rbt_check_type) ;
		rbtCheckBand  = (RadioButton)findViewById(R.id.rbt_check_band) ;
		imgCartype = (ImageView)findViewById(R.id.img_cartype) ;
		imgPrice   = (ImageView)findViewById(R.id.img_price) ;
		imgType    = (ImageView)findViewById(R.id.img_type) ;
		imgBand    = (ImageView)findViewById(R.id.img_band) ;
		viewPager  = (ViewPager)findViewById(R.id.cartype_viewpager) ;
		rgpCartype.setOnCheckedChangeListener(this) ;
		imgBack.setVisibility(View.VISIBLE);
		imgBack.setOnClickListener(this);
		txtTitle.setText("筛选");
	}
	
	@SuppressWarnings("deprecation")
	private void initViewPager(int index){
		pageViews = new ArrayList<PageView>() ;
		carPricePageView = new CarPricePageView(this) ;
		carTypePageView  = new CarTypePageView(this)  ;
		carBandPageView  = new CarBandPageView(this)  ;
		pageViews.add(carPricePageView) ;
		pageViews.add(carTypePageView)  ;
		pageViews.add(carBandPageView)  ;
		viewPager.setAdapter(new PageViewAdapter(pageViews));
		viewPager.setCurrentItem(index);
		PageView pageView = pageViews.get(index);
		// onCreate(null) builds the page content before visible() shows it; the idle handler below
		// keeps the same order.
		pageView.onCreate(null) ;
		pageView.visible() ;
		// Clearing first stops listeners added on earlier resumes from piling up on the same
		// pager.
		viewPager.clearOnPageChangeListeners();
		viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			
			@Override
			public void onPageSelected(int currNum) {
				 // Clicking the page's radio button routes a swipe through onCheckedChanged, which
				 // updates currNum and oldNum. A radio button that is already checked stays
				 // checked when clicked, so the setCurrentItem that follows does not loop.
				 setButtonPerformClick(currNum);
			}
			
			@Override
			public void onPageScrolled(int position, float positionOffset,
					int positionOffsetPixels) {
				
			}
			
			@Override
			public void onPageScrollStateChanged(int state) {
				// Acts only once scrolling stops on a new index. For example, after a swipe from 0
				// to 1, oldNum is 0 and currNum is 1, so page 0 is hidden and page 1 is created if
				// needed, then shown.
				if( state == ViewPager.SCROLL_STATE_IDLE && oldNum != currNum ){
					PageView  tempPageView = pageViews.get(oldNum) ;
					if( tempPageView.isCreated() ){
						tempPageView.disVisible();
					}
					tempPageView =pageViews.get(currNum)        ;
					if( !tempPageView.isCreated() ){
						tempPageView.onCreate(null); 
					}
					tempPageView.visible();
				}
			}
		});
	}
	
	/**
	 * Maps a page index to its radio button; an index outside 0 to 2 clicks nothing.
	 */
	protected void setButtonPerformClick(int currNum){
		switch(currNum){
		case 0  : 
			rbtCheckPrice.performClick();
			break    ;
		case 1  :
			rbtCheckType.performClick() ;
			break   ;
		case 2  :
			rbtCheckBand.performClick() ;
			break   ;
		}
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case  R.id.imgbtn_back :
			this.finish()      ;
			break              ;
		}
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Local index that shadows the field; if checkedId matches none of the three buttons it
		// stays 0.
		int currNum = 0          ;
		switch(checkedId){
		case R.id.rbt_check_price :
			currNum = 0         ;
			imgPrice.setVisibility(View.VISIBLE)  ;
			imgType.setVisibility(View.INVISIBLE) ;
			imgBand.setVisibility(View.INVISIBLE) ;
			break   ;
		case R.id.rbt_check_type  :
			currNum = 1         ;
			imgType.setVisibility(View.VISIBLE)   ;
			imgPrice.setVisibility(View.INVISIBLE) ;
			imgBand.setVisibility(View.INVISIBLE)  ;
			break   ;
		case R.id.rbt_check_band  :
			currNum = 2         ;
			imgBand.setVisibility(View.VISIBLE)   ;
			imgPrice.setVisibility(View.INVISIBLE) ;
			imgType.setVisibility(View.INVISIBLE)  ;
			break   ;
		}
		 // The field is saved into oldNum before it is overwritten, which the pager's idle handler
		 // relies on.
		 oldNum = this.currNum ;
		 this.currNum = currNum ;
		 viewPager.setCurrentItem(currNum) ;
	}

	@Override
	protected void onResume() {
		// Restores the page that was selected before the activity paused; the first time this is
		// 0.
		this.initViewPager(currNum) ;
		switch(currNum){
		case 0  : 
			rbtCheckPrice.setChecked(true) ;
			break   ;
		case 1  : 
			rbtCheckType.setChecked( true)  ;
			break   ;
		case 2  : 
			rbtCheckBand.setChecked( true)  ;
			break   ;
		}
		super.onResume();
	}
}
