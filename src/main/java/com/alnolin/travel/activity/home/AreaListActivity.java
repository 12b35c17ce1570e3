/*
 * Fetches a list of regions, shows them in a grid and hands the tapped region's title back to the
 * calling screen. onCreate sets up the title bar and requests the data at once. setData attaches
 * the adapter and the tap handler only when the response holds items, and a tap sets the result
 * and finishes.
 */
package com.alnolin.travel.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;

import com.android.volley.toolbox.VolleyUtil;
import com.alnolin.travel.activity.R;
import com.alnolin.travel.adapter.AreaListAdapter;
import com.alnolin.travel.application.BaseActivity;
import com.alnolin.travel.constant.Constant;
import com.alnolin.travel.entity.FatherEntity;
import com.alnolin.travel.utils.JsonParse;
import com.alnolin.travel.utils.Utils;
import com.alnolin.travel.views.MyGridView;
import com.alnolin.travel.views.font.TTextView;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 地区列表
 */
public class AreaListActivity extends BaseActivity implements View.OnClickListener {

	private TTextView txtTitle;
	private ImageButton imgbtnBack;
	private MyGridView gridview;
	private AreaListAdapter adapter = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_arealist);
		initView();
		getData();
	}

	@Override
	public void initView() {
		imgbtnBack = (ImageButton) findViewById(R.id.imgbtn_back);
		txtTitle = (TTextView) findViewById(R.id.txtTitle);
		gridview = (MyGridView) findViewById(R.id.area_gridview);
		imgbtnBack.setVisibility(View.VISIBLE);
		imgbtnBack.setOnClickListener(this);
		txtTitle.setText("地区列表");
	}

	/**
	 * 请求数据
	 */
	@Override
	public void getData() {
		// No progress dialog is opened here; both callbacks only dismiss it.
		VolleyUtil volleyUtil = new VolleyUtil(this);
		VolleyUtil.VolleyJsonObjectCallback callback = new VolleyUtil.VolleyJsonObjectCallback() {
			@Override
			public void onSuccess(JSONObject jsonObject) {
				dismisProgressDialog();
				// When the state check fails, the grid is left as it is and no message appears.
				if (JsonParse.getState(jsonObject)) {
					List<FatherEntity> dataList = JsonParse
							.getHotelFeatureList(jsonObject);
					setData(dataList);
				}
			}

			@Override
			public void onFailed(String result) {
				// The failure text passed in by the callback is shown as it is.
				dismisProgressDialog();
				displayToast(result);
			}
		};
		volleyUtil.getJsonObjectData(Constant.hotelFeature, setParameter(),
				callback);
	}

	/**
	 * 请求参数
	 */
	private JSONObject setParameter() {
		JSONObject json = new JSONObject();
		try {
			json.put("", "");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

	/**
	 * 加载数据
	 * @param dataList
	 */
	private void setData(final List<FatherEntity> dataList) {
		// An empty list leaves the grid without an adapter, so nothing can be tapped.
		if (!Utils.isStringEmpty(dataList)) {
			adapter = new AreaListAdapter(this);
			adapter.setData(dataList);
			gridview.setAdapter(adapter);
			gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> adapterView, View view,
						int position, long id) {
					// The grid has no leading row, so position indexes the adapter directly.
					FatherEntity entity = (FatherEntity) adapter
							.getItem(position);
					// The launching intent is reused as the result, so its own extras go back
					// along with area, which the caller receives with RESULT_OK.
					Intent intent = getIntent();
					intent.putExtra("area", entity.getTitle());
					setResult(RESULT_OK, intent);
					finish();
				}
			});
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imgbtn_back:
			finish();
			break;
		default:
			break;
		}
	}
}
