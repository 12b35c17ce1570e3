/*
 * Shows theme travel categories in a grid and leads to the trip list. getData posts to
 * Constant.getTravelCondition through VolleyUtil. The success callback checks the state with
 * JsonParse and passes the parsed TravelEntity list to setData, which builds the adapter and the
 * cell click handler. Tapping a cell or searching a keyword both open TripCircuitActivity titled
 * "主题游": a cell sends its value as "Theme", a search sends "KeyWord".
 */
package com.alnolin.travel.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;

import com.android.volley.toolbox.VolleyUtil;
import com.alnolin.travel.activity.R;
import com.alnolin.travel.adapter.TravelAdapter;
import com.alnolin.travel.application.BaseActivity;
import com.alnolin.travel.constant.Constant;
import com.alnolin.travel.entity.TravelEntity;
import com.alnolin.travel.utils.JsonParse;
import com.alnolin.travel.utils.Utils;
import com.alnolin.travel.views.MyGridView;
import com.alnolin.travel.views.font.EditText;
import com.alnolin.travel.views.font.TTextView;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 主题游
 */
public class ThemeTravelActivity extends BaseActivity implements View.OnClickListener {

	private ImageButton imgbtnBack;
	private TTextView txtTitle;
	private EditText edtSearchValue;
	private ImageButton imgbtnSearch;
	private MyGridView gridView;
	/**
	 * Null until data arrives; the item click handler reads this field to find the tapped entity.
	 */
	private TravelAdapter adapter = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_themetravel);
		initView();
		getData();
	}

	@Override
	public void initView() {
		imgbtnBack = (ImageButton) findViewById(R.id.imgbtn_back);
		txtTitle = (TTextView) findViewById(R.id.txtTitle);
		edtSearchValue = (EditText) findViewById(R.id.edt_search_value);
		imgbtnSearch = (ImageButton) findViewById(R.id.imgbtn_search_value);
		gridView = (MyGridView) findViewById(R.id.themetravel_gridview);
		txtTitle.setText("主题游");
		imgbtnBack.setOnClickListener(this);
		imgbtnSearch.setOnClickListener(this);
	}

	@Override
	public void getData() {
		showProgressDialog(null);
		VolleyUtil volleyUtil = new VolleyUtil(this);
		VolleyUtil.VolleyJsonObjectCallback volleyJsonObjectCallback = new VolleyUtil.VolleyJsonObjectCallback() {

			@Override
			public void onSuccess(JSONObject result) {
				dismisProgressDialog();
				// When the state check fails, the grid is left unchanged and no message is shown.
				if(JsonParse.getState(result)){
					List<TravelEntity> dataList = JsonParse.getTravelCondition(result);
					setData(dataList);
				}
			}

			@Override
			public void onFailed(String result) {
				dismisProgressDialog();
				// The failure text from VolleyUtil is shown to the user as it is.
				displayToast(result);
			}
		};
		volleyUtil.getJsonObjectData(Constant.getTravelCondition, setParameters(), volleyJsonObjectCallback);
	}
	
	/**
	 * Request body for the condition query; a JSONException from put is printed and the object is
	 * returned anyway.
	 */
	private JSONObject setParameters() {
		JSONObject json = new JSONObject();
		try {
			json.put("", "");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

	private void setData(List<TravelEntity> dataList) {
		// If Utils.isStringEmpty reports true for the list, nothing is bound and no click handler
		// is set.
		if (Utils.isStringEmpty(dataList)) {
			return;
		}
		// A new adapter is made on each call and replaces any earlier one in the grid.
		adapter = new TravelAdapter(this);
		adapter.setData(dataList);
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				TravelEntity entity = (TravelEntity)adapter.getItem(position);
				Intent intent = new Intent(ThemeTravelActivity.this, TripCircuitActivity.class);
				intent.putExtra("Title", "主题游");
				intent.putExtra("Theme", entity.getValue());
				startActivity(intent);
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imgbtn_search_value:
			// Trimmed so that spaces alone trigger the prompt instead of a search.
			String value = edtSearchValue.getText().toString().trim();
			if (Utils.isStringEmpty(value)) {
				displayToast("请输入关键字查询");
				return;
			}
			Intent intent = new Intent(ThemeTravelActivity.this, TripCircuitActivity.class);
			intent.putExtra("Title", "主题游");
			intent.putExtra("KeyWord", value);
			startActivity(intent);
			break;
		case R.id.imgbtn_back:
			finish();
			break;
		}

	}

}
