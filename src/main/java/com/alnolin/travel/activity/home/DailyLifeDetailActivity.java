/*
 * Reuses the web page screen for a news detail by rewriting its intent extras.
 */
package com.alnolin.travel.activity.home;

import android.os.Bundle;

import com.alnolin.travel.constant.Constant;

/**
 * 资讯详情：列表页传来的标题 "Title" 与资讯 "Id"，详情为网页
 */
public class DailyLifeDetailActivity extends WebViewActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Written before super.onCreate, which reads "title" and "url" while building the page.
		getIntent().putExtra("title", getIntent().getStringExtra("Title"))
				.putExtra("url", Constant.WebURL + "path=infoDetail&id=" + getIntent().getStringExtra("Id"));
		super.onCreate(savedInstanceState);
	}
}
