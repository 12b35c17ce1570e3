/*
 * Tab page that shows the fetched route's content HTML in a WebView, loading it once after its
 * view exists, while it is visible and once TravelRouteActivity.entity is set.
 */
package com.alnolin.travel.activity.home;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.alnolin.newui.headViewPager.HeaderViewPagerFragment;
import com.alnolin.travel.activity.R;

public class TravelRouteContentFrameOne extends HeaderViewPagerFragment {
	private View scrollView;
	private WebView web_content;
	private boolean isPrepared;
	private boolean first = false;

	public static TravelRouteContentFrameOne newInstance() {
		return new TravelRouteContentFrameOne();
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		scrollView = inflater.inflate(R.layout.item_routedetail, container, false);
		LinearLayout layout = (LinearLayout) scrollView.findViewById(R.id.container);
		web_content = (WebView) scrollView.findViewById(R.id.web_content);

		isPrepared = true;
		lazyLoad();

		return scrollView;
	}

	@Override
	public View getScrollableView() {
		return scrollView;
	}

	private void loadData() {
		System.out.println("content");
		// No base URL is given, so relative links in the HTML have nothing to resolve against.
		web_content.loadDataWithBaseURL(null, TravelRouteActivity.entity.getContent(), "text/html", "UTF-8", null);
	}

	@Override
	protected void lazyLoad() {
		// first makes this a one-time load. If any other check fails, first stays false, so a
		// later call can still load.
		if (isPrepared && isVisible && !first && TravelRouteActivity.entity != null) {
			first = true;
			loadData();
		}

	}
}
