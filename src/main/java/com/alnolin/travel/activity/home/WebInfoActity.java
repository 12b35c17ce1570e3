/*
 * Shows a title and an HTML body, passed as the "title" and "msg" intent extras, in a WebView with
 * a back button.
 */
package com.alnolin.travel.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;

import com.alnolin.travel.activity.R;
import com.alnolin.travel.application.BaseActivity;
import com.alnolin.travel.views.font.TTextView;

public class WebInfoActity extends BaseActivity implements View.OnClickListener {
    private WebView webView;
    private ImageButton imgbtnBack;
    private TTextView txtTitle;
    /**
     * These defaults are replaced in initView by the intent extras, which may be null if the
     * caller did not set them.
     */
    private String titletxt = "",msg = "";
    private Intent intent;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_info_actity);
        // initView must run first, because getData uses the webView and msg assigned there.
        initView();
        getData();
    }

    @Override
    public void initView() {
        intent = getIntent();
        titletxt = intent.getStringExtra("title");
        msg = intent.getStringExtra("msg");
        imgbtnBack = (ImageButton) this.findViewById(R.id.imgbtn_back);
        txtTitle = (TTextView) this.findViewById(R.id.txtTitle);
        webView = (WebView) this.findViewById(R.id.webview);
        imgbtnBack.setVisibility(View.VISIBLE);
        txtTitle.setText(titletxt);
        imgbtnBack.setOnClickListener(this);
    }
    @Override
    public void getData() {
        // msg is rendered as UTF-8 HTML with no base URL, so it is treated as markup text rather
        // than an address.
        webView.loadDataWithBaseURL(null, msg, "text/html", "UTF-8", null);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.imgbtn_back:
                finish();
                break;
        }
    }
}
