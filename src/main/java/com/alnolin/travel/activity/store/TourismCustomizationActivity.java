/*
 * Reuses WebViewActivity for the travel customization page. It puts the title and url extras into
 * its own intent before super.onCreate, so they are present while the parent's creation runs.
 */
package com.alnolin.travel.activity.store;

import android.os.Bundle;

import com.alnolin.travel.activity.home.WebViewActivity;
import com.alnolin.travel.constant.Constant;

/**
 * 旅游定制（网页）
 */
public class TourismCustomizationActivity extends WebViewActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		getIntent().putExtra("title", "旅游定制")
				.putExtra("url", Constant.NEW_URLROOT + "/wesite/customization/travelCustomization.chtml");
		super.onCreate(savedInstanceState);
	}
}
