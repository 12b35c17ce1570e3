/*
 * Fragment page that renders the current scenic spot's HTML description, read from
 * SceneryInfoActivity.entity, in a WebView. onCreateView marks the view ready and calls lazyLoad.
 * lazyLoad loads the description at most once, and only when the view exists, the page is visible
 * and the entity is set.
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

/**
 * 描述：景区内容
 */
public class SceneryContentFrame extends HeaderViewPagerFragment {

    private View scrollView;
    private WebView web_content;

    /**
     * Set once the WebView exists, so lazyLoad cannot run before onCreateView.
     */
    private boolean isPrepared;
    /**
     * Set before the first load, so the description loads at most once per fragment instance.
     */
    private boolean first = false;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        scrollView = inflater.inflate(R.layout.item_ticketdetails,
                container, false);

        LinearLayout layout = (LinearLayout) scrollView
                .findViewById(R.id.container);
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
        // Uses a null base URL and a null history URL; the HTML string is passed as UTF-8
        // text/html.
        web_content.loadDataWithBaseURL(null, SceneryInfoActivity.entity.getContent(), "text/html", "UTF-8", null);
    }

    public static SceneryContentFrame newInstance() {
        SceneryContentFrame fragment = new SceneryContentFrame();
        return fragment;
    }

    @Override
    protected void lazyLoad() {
        // load only once, after the view exists and the page is visible
        if (!isPrepared || !isVisible || first || SceneryInfoActivity.entity == null) {
            return;
        }

        first = true;
        loadData();
    }
}
