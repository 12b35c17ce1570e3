/*
 * Shows the brand web page for the logged-in user in a WebView inside a fragment.
 */
package com.alnolin.travel.activity;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alnolin.travel.application.BaseApplication;
import com.alnolin.travel.constant.Constant;
import com.alnolin.travel.views.font.TTextView;

/**
 * 品牌页面：首页"延安颂"品牌网页
 */
public class BrandFragment extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Not attached here; the fragment's container receives the returned view.
		View view = inflater.inflate(R.layout.fragment_brand_page, container, false);
		((TTextView) view.findViewById(R.id.txtTitle)).setText("品牌");
		WebView webView = (WebView) view.findViewById(R.id.web_brand);
		webView.getSettings().setJavaScriptEnabled(true);
		// Keeps link navigation inside this WebView.
		webView.setWebViewClient(new WebViewClient());
		// The query carries the brand path and the current user's id.
		webView.loadUrl(Constant.WebURL + "path=YASong&id=" + BaseApplication.getUserInfoEntity().getId());
		return view;
	}
}
