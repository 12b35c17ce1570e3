/*
 * Opens the web page named in the intent inside a WebView under a title bar. System back steps
 * through page history first, while the title-bar back button closes the screen at once.
 */
package com.alnolin.travel.activity.home;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;

import com.alnolin.travel.activity.R;
import com.alnolin.travel.application.BaseActivity;
import com.alnolin.travel.views.font.TTextView;

/**
 * 网页：显示extra "url" 指向的页面，标题为extra "title"
 */
public class WebViewActivity extends BaseActivity implements View.OnClickListener {
	private WebView webView;
	private ImageButton imgbtnBack;
	private TTextView txtTitle;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_web_view_page);
		initView();
		getData();
	}

	@Override
	public void initView() {
		imgbtnBack = (ImageButton) findViewById(R.id.imgbtn_back);
		txtTitle = (TTextView) findViewById(R.id.txtTitle);
		webView = (WebView) findViewById(R.id.web_page);
		imgbtnBack.setVisibility(View.VISIBLE);
		imgbtnBack.setOnClickListener(this);
		txtTitle.setText(getIntent().getStringExtra("title"));
		webView.getSettings().setJavaScriptEnabled(true);
		// 页内链接在本页打开
		webView.setWebViewClient(new WebViewClient());
	}

	@Override
	public void getData() {
		// onCreate calls initView first, so the WebView is configured before the page loads.
		webView.loadUrl(getIntent().getStringExtra("url"));
	}

	@Override
	public void onBackPressed() {
		// Returns to the previous page while history exists, closing the screen only from the
		// first page.
		if (webView.canGoBack()) {
			webView.goBack();
		} else {
			super.onBackPressed();
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.imgbtn_back) {
			finish();
		}
	}
}
