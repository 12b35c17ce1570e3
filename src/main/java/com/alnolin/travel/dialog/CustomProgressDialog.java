/*
 * Progress dialog showing a frame animation with an optional tip text passed to the constructor.
 * onCreate finds the views, starts the animation and sets the tip.
 */
package com.alnolin.travel.dialog;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.widget.ImageView;

import com.alnolin.travel.activity.R;
import com.alnolin.travel.utils.Utils;
import com.alnolin.travel.views.font.TTextView;

/**
 * 自定义进度对话框
 */
public class CustomProgressDialog extends ProgressDialog {
	private Context mContext;
	private TTextView mLoadingTv;
	private ImageView mImageView;
	private String mLoadingTip;
	private AnimationDrawable mAnimation;

	public CustomProgressDialog(Context context, String content) {
		super(context, R.style.my_dialog);
		this.mContext = context;
		this.mLoadingTip = content;
		// This is overridden by the false set at the end of onCreate once the dialog is created.
		this.setCanceledOnTouchOutside(true);

	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// initView must run first, because initData uses the views it finds.
		initView();
		initData();
		setCanceledOnTouchOutside(false);

	}

	private void initData() {
		mImageView.setBackgroundResource(R.drawable.frame);

		mAnimation = (AnimationDrawable) mImageView.getBackground();

		// Starting is posted to the view's queue so it runs after the view is attached, not during
		// onCreate.
		mImageView.post(new Runnable() {  
            @Override  
            public void run() {  
            	mAnimation.start();  
            }  
        });  

		setContent(mLoadingTip);

	}

	private void setContent(String content) {
		// A tip that Utils.isStringEmpty rejects leaves the layout's own text in place.
		if (!Utils.isStringEmpty(content)) {
			mLoadingTv.setText(content);

		}
	}

	private void initView() {
		setContentView(R.layout.progress_dialog);
		mLoadingTv = (TTextView) findViewById(R.id.loadingTv);
		mImageView = (ImageView) findViewById(R.id.loadingIv);
	}

}
