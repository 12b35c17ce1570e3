/*
 * Search input screen that hands a query back to its caller through setResult. It keeps a
 * comma-separated history in shared preferences under "history". getData rebuilds the tag cloud
 * from that string each time it runs. Tapping a tag returns its text, and the search button saves
 * and returns the typed text, while the keyboard search action only saves it. Entries are written
 * newest-first, and an exact repeat is not stored again.
 */
package com.alnolin.travel.activity.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageButton;

import com.alnolin.newui.clearedittext.ClearEditText;
import com.alnolin.travel.activity.R;
import com.alnolin.travel.application.BaseActivity;
import com.alnolin.travel.application.BaseApplication;
import com.alnolin.travel.views.FlowLayoutView;
import com.alnolin.travel.views.font.TextView;

/**
 * 搜索
 *
 */
public class HotelSearchActivity extends BaseActivity implements View.OnClickListener {
	private ImageButton imgback; 
	private FlowLayoutView flowLayout; 
	private ClearEditText editText;
	private TextView search,clearhistory;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hotel_search);
		initView();
		getData();
	}

	@Override
	public void initView() {
		// Query prefilled by the caller; it is placed in the box unless it is "".
		String searchstr = getIntent().getStringExtra("searchstr");
		imgback = (ImageButton) findViewById(R.id.imgbtn_book_back);
		flowLayout=(FlowLayoutView) findViewById(R.id.flowlayout);
		search = (TextView) findViewById(R.id.tv_search);
		editText = (ClearEditText) findViewById(R.id.filter_edit);
		clearhistory = (TextView) findViewById(R.id.tv_clearhistory);
		editText.setOnEditorActionListener(new OnEditor());
		search.setOnClickListener(this);    //搜索
		clearhistory.setOnClickListener(this); //清空历史搜索记录
		imgback.setOnClickListener(this);     //后退
		if(!searchstr.equals("")){ 
			editText.setText(searchstr); 
		} 
	}

	@Override
	public void getData() {   //获取本地历史搜索信息
		// The flow layout is emptied first so that calling getData again, as after clearing the
		// history, does not duplicate tags.
		flowLayout.removeAllViews();      //获取数据前先Remove掉flowLayout里的子view
		String history =BaseApplication.sf.getString("history", "");
		// A blank or missing history hides the clear button instead of drawing tags.
		if (!history.trim().equals("")) {
			clearhistory.setVisibility(View.VISIBLE);
			// Entries are split on commas, so a query that itself contains a comma shows up as
			// separate tags.
			String[] harr = history.split(",");
			for (String str : harr) {
				LayoutInflater mInflater = LayoutInflater.from(this);
				// Inflated with the flow layout's layout params but not attached; it is added
				// explicitly below.
				TextView tv =(TextView) mInflater.inflate(R.layout.item_tv_tags, flowLayout, false); 
                tv.setText(str); 
                tv.setBackgroundColor(getResources().getColor(R.color.main_bg)); 
                tv.setTextColor(getResources().getColor(R.color.word_8787)); 
                tv.setOnClickListener(new View.OnClickListener() {   //点击历史搜索记录，直接搜索
					@Override
					public void onClick(View v) {
						InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
						imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
						Intent intent = new Intent();
						// The result carries the tapped tag's text, and the stored history is left
						// in its current order.
						intent.putExtra("searchstr", ((TextView)v).getText().toString());
						setResult(RESULT_OK, intent);
						finish();
					}
				}); 
				flowLayout.addView(tv); 
			}
		}else {
			clearhistory.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {
			case R.id.tv_clearhistory:
				// Removes the key and then rebuilds the view, which hides the clear button because
				// the history is now empty.
				BaseApplication.editor.remove("history");
				BaseApplication.editor.commit();
				getData();
				break;
			case R.id.imgbtn_book_back:
				// Back returns RESULT_CANCELED with an empty intent.
				setResult(RESULT_CANCELED, intent);
				finish();
				break;
			case R.id.tv_search:                         //联想搜索
				String searchstr = editText.getText().toString().trim();
				// An empty query is not saved, but it is still returned as RESULT_OK with "".
				setSharedPreference(searchstr);         //将搜索内容保存到本地
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
				intent.putExtra("searchstr", searchstr);
				setResult(RESULT_OK, intent);
				finish();
				break;
			default:
				break;
		}
	}
	
	
	/**
	 * 保存本地
	 * @param searchstr
	 */
	public void setSharedPreference(String searchstr){
		if (!searchstr.equals("")) {
			String history =BaseApplication.sf.getString("history", "");   //获取之前的搜索记录
			String[] harr=history.split(",");              //通过“,”分割
			for (String str :harr) {
				// An exact match leaves the history unchanged, so a repeated query keeps its old
				// position rather than moving to the front.
				if (str.equals(searchstr)) {
					return;                            //判断搜索内容与之间的搜索记录是否一样，一样return,不保存
				}
			}
			// New entries are prepended: history "a,b" plus "c" becomes "c,a,b". With an empty
			// history the result is "c," and split drops the trailing empty string.
			history = searchstr + "," + history;           //不一样，将搜索内容加入历史搜索记录中
			// 保存到本地的SharedPreferences中  
			BaseApplication.editor.putString("history", history);
			BaseApplication.editor.commit();
		}
	}
	//软键盘回车键搜索监听
	class OnEditor implements android.widget.TextView.OnEditorActionListener {

		@Override
		public boolean onEditorAction(android.widget.TextView v, int actionId, KeyEvent event) {
			// Fires on the IME search action or on an Enter key event; event is null for many IME
			// actions, hence the null check.
			if (actionId == EditorInfo.IME_ACTION_SEARCH || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {

				editText.requestFocus();
				String str = editText.getText().toString().trim();
				// This path only saves the query: it neither returns a result nor closes the
				// screen, and the tag cloud is not rebuilt.
				setSharedPreference(str);
				return true;

			}
			return false;
		}
	}
}
