/*
 * Shows a place's name, address and coordinates from the launching intent as text, hiding the
 * address and coordinate lines when their values are missing.
 */
package com.alnolin.travel.activity.amap;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.alnolin.travel.activity.R;
import com.alnolin.travel.application.BaseActivity;
import com.alnolin.travel.views.font.TTextView;

/**
 * 位置：显示调用方传来的地点名称 "name"、地址 "endAddress"、坐标 "latitude"/"longitude"（不画地图）
 */
public class MapActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_map_place);
		initView();
		getData();
	}

	@Override
	public void initView() {
		ImageButton imgbtnBack = (ImageButton) findViewById(R.id.imgbtn_back);
		((TTextView) findViewById(R.id.txtTitle)).setText("位置");
		imgbtnBack.setVisibility(View.VISIBLE);
		imgbtnBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	public void getData() {
		String latitude = extra("latitude"), longitude = extra("longitude"), address = extra("endAddress");
		((TextView) findViewById(R.id.tv_map_name)).setText(extra("name"));
		TextView tvAddress = (TextView) findViewById(R.id.tv_map_address);
		tvAddress.setText("地址：" + address);
		// An empty address hides the line instead of showing only the label.
		tvAddress.setVisibility(address.length() > 0 ? View.VISIBLE : View.GONE);
		TextView tvCoordinate = (TextView) findViewById(R.id.tv_map_coordinate);
		tvCoordinate.setText("纬度：" + latitude + "  经度：" + longitude);
		// Shown when either coordinate exists; a missing one appears as an empty value after its
		// label.
		tvCoordinate.setVisibility(latitude.length() > 0 || longitude.length() > 0 ? View.VISIBLE : View.GONE);
	}

	/** extra的文字，没有时为"" */
	private String extra(String key) {
		// Bundle.get accepts any stored type and toString turns it into text, so a double latitude
		// such as 34.5 shows as "34.5". A missing bundle or key yields an empty string.
		Object value = getIntent().getExtras() == null ? null : getIntent().getExtras().get(key);
		return value == null ? "" : value.toString();
	}
}
