/*
 * Shows a route's included and excluded HTML in two WebViews inside a header view pager tab.
 * onCreateView inflates the layout, keeps both WebViews, marks the fragment prepared and calls
 * lazyLoad. lazyLoad runs loadData at most once, and only when the view exists, the inherited
 * isVisible flag is set and TravelRouteActivity.entity is non-null.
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

public class TravelRouteContentFrameTwo extends HeaderViewPagerFragment {
    /**
     * Inflated root view, returned both from onCreateView and as the scrollable view.
     */
    private View scrollView;
    private boolean isPrepared;
    /**
     * Set when loading starts so that later lazyLoad calls do nothing.
     */
    private boolean first = false;
    private WebView web_content,web_content2;

    public static TravelRouteContentFrameTwo newInstance() {
        return new TravelRouteContentFrameTwo();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.scrollView = inflater.inflate(R.layout.item_routedetailtwo, container, false);
        LinearLayout container2 = (LinearLayout) this.scrollView.findViewById(R.id.container);
        web_content = (WebView) scrollView.findViewById(R.id.web_content);
        web_content2 = (WebView) scrollView.findViewById(R.id.web_content2);
        // Both WebViews are assigned before this flag is set and lazyLoad is called, because
        // loadData uses them directly.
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
            // A null base URL makes the WebView render the entity's string as inline HTML with no
            // page to resolve relative links against.
            web_content.loadDataWithBaseURL(null, TravelRouteActivity.entity.getIncluded(),
                    "text/html", "UTF-8", null);
            web_content2.loadDataWithBaseURL(null, TravelRouteActivity.entity.getExcluded(),
                    "text/html", "UTF-8", null);
    }




    // Loads once, after the view is created and the fragment is visible
    @Override
    protected void lazyLoad() {
        // When entity is null, this returns without setting first, so a later lazyLoad call can
        // still load once the entity is available.
        if (!isPrepared || !isVisible || first || TravelRouteActivity.entity == null) {
            return;
        }
        first = true;
        loadData();
    }
}
