/*
 * Shows one travel guide's detail screen, keyed by the "id" intent extra. When the network is up,
 * getData shows a progress dialog and defines a Volley callback; on a successful state, the
 * callback parses a GuideDetailEntity and hands it to setDataEntity. setDataEntity loads the title
 * image with Glide, fills the text fields and rating, and builds the HTML body on a worker thread.
 * Tapping the floating layout opens the comment list for the same id.
 */
package com.alnolin.travel.activity.home;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;

import com.android.volley.toolbox.VolleyUtil;
import com.bumptech.glide.Glide;
import com.alnolin.travel.activity.R;
import com.alnolin.travel.application.BaseActivity;
import com.alnolin.travel.entity.GuideDetailEntity;
import com.alnolin.travel.utils.JsonParse;
import com.alnolin.travel.utils.Utils;
import com.alnolin.travel.views.font.TTextView;
import com.alnolin.travel.views.font.TextView;

import java.io.InputStream;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 文件描述：旅游攻略详情
 */
public class RaiderDetailActivity extends BaseActivity implements View.OnClickListener {

	private ImageButton imgbtnBack;
	private ImageView imgRaiderPic;
	private TTextView txtTitle;
	private TextView tvRaiderTheme;
	private TextView tvRaiderBudget;
	private TextView tvRaiderTime;
	private TextView tvRaiderSeason;
	private RatingBar tvRaiderRatings;
	private TextView tvOfficialIntro; // 官方介绍

	private TextView tvRecommendreason;
	private TextView tvtRaiderContent;
	private TextView tvTrafficline;// 交通路线
	private TextView tvNotice;// 注意事项
	private LinearLayout layoutSuspend;
	/**
	 * Read from the intent in onCreate, so the "" default is replaced, by null if the extra is
	 * absent; it is reused as the request key and passed on to the comment list.
	 */
	private String id = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_raiderdetail);
		id = getIntent().getStringExtra("id");
		initView();
		getData();
	}

	@Override
	public void initView() {
		layoutSuspend = findViewById(R.id.layout_suspend);
		imgbtnBack = findViewById(R.id.imgbtn_back);
		txtTitle = findViewById(R.id.txtTitle);
		imgRaiderPic = findViewById(R.id.img_raider_pic);
		tvRaiderTheme = findViewById(R.id.tv_raider_theme);
		tvRaiderBudget = findViewById(R.id.tv_raider_budget);
		tvRaiderTime = findViewById(R.id.tv_raider_time);
		tvRaiderSeason = findViewById(R.id.tv_raider_season);
		tvRaiderRatings = findViewById(R.id.tv_raider_ratings);
		tvOfficialIntro = findViewById(R.id.tv_officialIntro);

		tvRecommendreason = findViewById(R.id.tv_recommendreason);
		tvtRaiderContent = findViewById(R.id.tv_raider_content);
		tvTrafficline = findViewById(R.id.tv_trafficline);
		tvNotice = findViewById(R.id.tv_notice);
		txtTitle.setText("攻略详情");
		imgbtnBack.setVisibility(View.VISIBLE);
		imgbtnBack.setOnClickListener(this);
		layoutSuspend.setOnClickListener(this);
	}

	@Override
	public void getData() {
		// With no network, nothing is requested and no message or dialog is shown.
		if (Utils.isNetWorking(RaiderDetailActivity.this)) {
			showProgressDialog(null);
			new VolleyUtil(RaiderDetailActivity.this);
			VolleyUtil.VolleyJsonObjectCallback callback = new VolleyUtil.VolleyJsonObjectCallback() {
				@Override
				public void onSuccess(JSONObject jsonObject) {
					dismisProgressDialog();
					// If JsonParse.getState reports failure, the dialog is already gone and the
					// screen stays empty.
					if (JsonParse.getState(jsonObject)) {
						GuideDetailEntity entity = JsonParse
								.getTravelTipsContent(jsonObject);
						setDataEntity(entity);
					}
				}

				@Override
				public void onFailed(String result) {
					dismisProgressDialog();
					displayToast(getResources().getString(R.string.failed));
				}
			};
		}

	}

	/**
	 * Builds the body {"id": id}; a JSONException is only logged, and the object is still
	 * returned.
	 */
	private JSONObject setParameters() {
		JSONObject json = new JSONObject();
		try {
			json.put("id", id);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

	private void setDataEntity(GuideDetailEntity entity) {
		// Every field, not just the image, is filled only when the entity exists and has a
		// non-empty title image URL.
		if (entity != null && !Utils.isStringEmpty(entity.getTitleImgUrl())) {
			Glide.with(this)
					.load(Utils.getImagePath(entity.getTitleImgUrl()))
					.into(imgRaiderPic);
			tvRaiderTheme.setText(entity.getTipsSubject());
			tvRaiderBudget.setText(entity.getBudget());
			tvRaiderTime.setText(entity.getDistanceTime());
			tvRaiderSeason.setText(entity.getRecommendationSeason());
			// The index must be an integer string: "4" gives four stars, while "4.5" or "" makes
			// parseInt throw NumberFormatException.
			tvRaiderRatings.setRating(Integer.parseInt(entity
					.getRecommendationIndex()));
			tvOfficialIntro.setText(entity.getOfficialIntro());
			tvRecommendreason.setText(entity.getRecommendationReason());

			tvTrafficline.setText(entity.getTraffic());
			tvNotice.setText(entity.getNotice());

			if (!Utils.isStringEmpty(entity.getContent())) {
				// Android refuses network access on the main thread, so the images are fetched and the
				// text is built on a worker thread, then set on the main thread.
				new Thread(new Runnable() {
					@Override
					public void run() {
						// Html.fromHtml calls the ImageGetter synchronously for each image tag, so
						// every image download blocks this worker thread in turn.
						final Spanned sp = Html.fromHtml(entity.getContent(),
								new Html.ImageGetter() {

									@Override
									public Drawable getDrawable(String source) {
										Drawable drawable;
										try {
											// Any failure here, such as a bad URL, an I/O error,
											// or a stream that createFromStream cannot decode
											// (null, so setBounds throws), is caught and yields
											// null for that one image.
											InputStream is = (InputStream) new URL(source).getContent();
											drawable = Drawable.createFromStream(is, "src");
											// A new Drawable has empty bounds and would draw
											// nothing; its intrinsic size uses the image's own
											// pixel dimensions.
											drawable.setBounds(0, 0,
													drawable.getIntrinsicWidth(),
													drawable.getIntrinsicHeight());
											is.close();

										} catch (Exception e) {
											drawable = null;
										}
										return drawable;
									}
								}, null);
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								tvtRaiderContent.setText(sp);
							}
						});
					}
				}).start();
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imgbtn_back:
			finish();
			break;
		case R.id.layout_suspend:
			Intent intent = new Intent(RaiderDetailActivity.this,CommentListActivity.class);
			intent.putExtra("id", id);
			// The comment list receives this screen's id together with the fixed type "4".
			intent.putExtra("type", "4");
			startActivity(intent);
			break;
		}
	}

}
