/*
 * Builds the goods detail tab shown as a page of a header view pager. The shared goods record held
 * in GoodDetailActivity.entity supplies specification strings, laid out two per row, and an HTML
 * body that goes into a WebView. onCreateView inflates the layout and keeps the view references
 * that loadData writes into, so loadData must run after onCreateView and after the static entity
 * has been set.
 */
package com.alnolin.travel.activity.store;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.alnolin.newui.headViewPager.HeaderViewPagerFragment;
import com.alnolin.travel.activity.R;
import com.alnolin.travel.views.font.TextView;

/**
 * Every value this fragment shows comes from the static GoodDetailActivity.entity, not from
 * fragment arguments, so newInstance needs no parameters.
 */
public class StoreGoodContentFrame extends HeaderViewPagerFragment {
    private WebView web_content;
    private LinearLayout good_gg;
    /**
     * Once this is true, later lazyLoad calls return at once.
     */
    private boolean first = false;
    public static StoreGoodContentFrame newInstance() {
        StoreGoodContentFrame fra = new StoreGoodContentFrame();
        return fra;
    }
    private View scrollView;
    /**
     * Set only in onCreateView, after the view references exist, so lazyLoad never runs before the
     * layout is inflated.
     */
    private boolean isPrepared;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        scrollView = inflater.inflate(R.layout.item_storegooddetails, container, false);
        LinearLayout container1 = (LinearLayout) scrollView.findViewById(R.id.container);
        web_content= (WebView) scrollView.findViewById(R.id.web_content);
        good_gg=(LinearLayout)scrollView.findViewById(R.id.good_gg);
        // The flag is raised before calling lazyLoad so that the guard inside it can pass on this
        // first call.
        isPrepared = true;
        lazyLoad();
        return scrollView;
    }
    @Override
    public View getScrollableView() {
        // The whole inflated layout is handed to the header pager as the view whose scrolling it
        // follows.
        return scrollView;
    }
    /**
     * Each call appends new rows to good_gg without clearing it, so calling it twice shows the
     * specifications twice.
     */
    public void loadData() {
        if(GoodDetailActivity.entity.getSpecList()!=null) {
            // Row count is size divided by two, rounded up: 5 entries give 5/2 = 2, and the odd
            // remainder raises it to 3 rows.
            int line=GoodDetailActivity.entity.getSpecList().size()/2;
            if(GoodDetailActivity.entity.getSpecList().size()%2!=0){
                line=line+1;
            }
            for(int i=0;i<line;i++) {
                LinearLayout layout = new LinearLayout(getActivity());
                layout.setOrientation(LinearLayout.HORIZONTAL);
                TextView textView = new TextView(getActivity());
                // Both cells use MATCH_PARENT with weight 1, so the two TextViews split the row
                // width equally.
                LinearLayout.LayoutParams params= new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
                textView.setLayoutParams(params);
                textView.setGravity(Gravity.LEFT);
                textView.setTextColor(getResources().getColor(R.color.word_8787));
                textView.setTextSize(16);
                // Row i shows entries 2i and 2i+1; with 5 entries, row 2 takes index 4 on the
                // left.
                textView.setText(GoodDetailActivity.entity.getSpecList().get(2 * i));
                layout.addView(textView);
                TextView textView1 = new TextView(getActivity());
                LinearLayout.LayoutParams params1= new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
                textView1.setLayoutParams(params1);
                textView1.setGravity(Gravity.LEFT);
                textView1.setTextColor(getResources().getColor(R.color.word_8787));
                textView1.setTextSize(16);
                // the last row of an odd-sized list has no second entry
                if (2 * i + 1 < GoodDetailActivity.entity.getSpecList().size()) {
                    textView1.setText(GoodDetailActivity.entity.getSpecList().get(2 * i + 1));
                }
                layout.addView(textView1);
                good_gg.addView(layout);
            }


        }

        // The content string is loaded as HTML with no base URL, so relative links in it have
        // nothing to resolve against.
        web_content.loadDataWithBaseURL(null, GoodDetailActivity.entity.getContent(),
                "text/html", "UTF-8", null);
    }
    @Override
    protected void lazyLoad() {
        // Relies on isVisible from the base pager fragment; only the first call that finds the
        // view built and the page visible gets past this check.
        if (!isPrepared || !isVisible || first) {
            return;
        }
        first = true;
    }
}
