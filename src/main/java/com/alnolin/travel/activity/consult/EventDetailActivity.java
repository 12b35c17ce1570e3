/*
 * Shows one activity's details. The list entry passed in through the intent fills the title,
 * dates, intro, merchant and header image, and a request made with that entry's id fetches the
 * HTML body and an optional gift list. onCreate runs initView before getData because the request
 * parameters read the id from the entity that initView takes out of the intent. On a successful
 * response, setDetails and setDataList fill the screen. Tapping a gift opens a scenery, car or
 * travel-route screen, chosen by the detail's numeric type.
 */
package com.alnolin.travel.activity.consult;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.android.volley.toolbox.VolleyUtil;
import com.bumptech.glide.Glide;
import com.alnolin.travel.activity.R;
import com.alnolin.travel.activity.home.SceneryInfoActivity;
import com.alnolin.travel.activity.home.TravelRouteActivity;
import com.alnolin.travel.activity.home.UseCarActivity;
import com.alnolin.travel.adapter.EventDetailAdapter;
import com.alnolin.travel.application.BaseActivity;
import com.alnolin.travel.constant.Constant;
import com.alnolin.travel.entity.ConsultListEntity;
import com.alnolin.travel.entity.EventDetailEntity;
import com.alnolin.travel.entity.GoodsListEntity;
import com.alnolin.travel.utils.DateUtil;
import com.alnolin.travel.utils.JsonParse;
import com.alnolin.travel.utils.Utils;
import com.alnolin.travel.views.font.TTextView;
import com.alnolin.travel.views.font.TextView;

import java.math.BigDecimal;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功 能：活动详情
 */
public class EventDetailActivity extends BaseActivity implements View.OnClickListener
{
	private ImageButton imgbtnBack = null;
	private TTextView txtTitle = null;
	private ImageView imgEventPic = null;//顶部图片
	private LinearLayout layoutEvent = null;//礼品列表
	private TTextView tvEventTitle = null;//活动名称
	private LinearLayout layoutCommercial = null;//所属商家
	private TextView tvEventMerchant = null;
	private TextView tvEventDatetime = null;//有效期
	private TextView tvEventIntroduct = null;//简介
	private RecyclerView eventListview = null;
	private TextView tvEventDetails = null;
	private EventDetailAdapter adapter = null;
	/**
	 * List entry received under the "Entity" extra; initView sets it, and setParameters and
	 * setDetails read it.
	 */
	private ConsultListEntity entity = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_eventdetail);
		initView();
		getData();
	}

	@Override
	public void initView()
	{
		entity = (ConsultListEntity) getIntent().getSerializableExtra("Entity");
		imgbtnBack = (ImageButton) findViewById(R.id.imgbtn_back);
		txtTitle = (TTextView) findViewById(R.id.txtTitle);
		imgEventPic = (ImageView) findViewById(R.id.img_event_pic);
		layoutEvent = (LinearLayout) findViewById(R.id.layout_event_list);
		tvEventTitle = (TTextView) findViewById(R.id.tv_event_title);
		layoutCommercial = (LinearLayout) findViewById(R.id.layout_commercial);
		tvEventMerchant = (TextView) findViewById(R.id.tv_event_merchant);
		tvEventDatetime = (TextView) findViewById(R.id.tv_event_datetime);
		tvEventIntroduct = (TextView) findViewById(R.id.tv_event_introduct);
		eventListview = (RecyclerView) findViewById(R.id.event_listview);
		tvEventDetails = (TextView) findViewById(R.id.tv_event_details);

		//返回
		txtTitle.setText("活动详情");
		imgbtnBack.setVisibility(View.VISIBLE);
		imgbtnBack.setOnClickListener(this);
		// For list types "3" and "4" the merchant row is hidden; any other value leaves it shown.
		if (entity.getType().equals("3")||entity.getType().equals("4")){
			layoutCommercial.setVisibility(View.GONE);
		}
	}

	@Override
	public void getData()
	{
		// Both callbacks dismiss the dialog, and on success this happens before the state check,
		// so a rejected response still closes it.
		showProgressDialog(null);
		final VolleyUtil volleyUtil = new VolleyUtil(this);

		VolleyUtil.VolleyJsonObjectCallback callback = new VolleyUtil.VolleyJsonObjectCallback()
		{
			@Override
			public void onSuccess(JSONObject jsonObject)
			{
				dismisProgressDialog();
				if (JsonParse.getState(jsonObject))
				{
					// This local shadows the field: only the detail and the gift list are taken
					// from the response here, while setDetails still reads the field.
					ConsultListEntity entity = JsonParse.getActiviyDetails(jsonObject);
					setDetails(entity.getDetailEntity());
					setDataList(entity.getDataList(),entity.getDetailEntity());
				}
			}

			@Override
			public void onFailed(String result)
			{
				dismisProgressDialog();
				displayToast(getResources().getString(R.string.failed));
			}
		};

		JSONObject json = setParameters();
		volleyUtil.getJsonObjectData(Constant.getActiviyDetails, json, callback);
	}

	private JSONObject setParameters()
	{
		JSONObject json = new JSONObject();

		try
		{
			// The only request parameter is the id of the intent's entity; a JSONException is only
			// printed, and the object is sent as built so far.
			json.put("id", entity.getId());
		} catch (JSONException e)
		{
			e.printStackTrace();
		}

		return json;
	}

	@Override
	public void onClick(View view)
	{
		switch (view.getId())
		{
			case R.id.imgbtn_back:
				finish();
				break;
		}
	}

	/**
	 * Only the HTML content comes from the response's detail; the title, date range, intro,
	 * merchant text and image all come from the intent's entity, and both the title and the
	 * merchant line show its name. For begin and end values "A" and "B" the date line reads "A 至
	 * B".
	 */
	private void setDetails(EventDetailEntity entitys)
	{
		tvEventDetails.setText(Html.fromHtml(entitys.getContent()));
		tvEventTitle.setText(entity.getName());
		tvEventDatetime.setText((entity.getBegin_time() + " 至 " + entity.getEnd_time()));
		tvEventIntroduct.setText(entity.getJianjie());
		tvEventMerchant.setText(entity.getName());
		// The image loads only when a title image path is set; otherwise the image view is left
		// untouched.
		if (!Utils.isStringEmpty(entity.getTitle_img()))
			Glide.with(EventDetailActivity.this)
					.load(Utils.getImagePath(entity.getTitle_img())).into(imgEventPic);
	}

	//有礼品添加列表,没有礼品则不显示
	private void setDataList(List<GoodsListEntity> dataList,final EventDetailEntity eEntity)
	{
		// A non-empty gift list gets an adapter and a layout manager; an empty one hides the whole
		// gift section instead.
		if (!Utils.isStringEmpty(dataList))
		{
			eventListview.setHasFixedSize(true);
			adapter = new EventDetailAdapter(this);
			adapter.setData(dataList);
			LinearLayoutManager manager = new LinearLayoutManager(this){//禁止列表自身纵向滚动
				@Override
				public boolean canScrollVertically() {
					return false;
				}
			};
			manager.setOrientation(LinearLayoutManager.VERTICAL);
			eventListview.setLayoutManager(manager);
			eventListview.setAdapter(adapter);
			// All rows share one handler, and the destination depends on the detail's type, not on
			// the tapped gift; only type 4 passes the tapped gift's id and prices.
			adapter.setOnItemClickListener(new EventDetailAdapter.EventCallBack()
			{
				@Override
				public void setClickListener(GoodsListEntity entity)
				{
					// parseInt throws on a non-numeric type, and any number other than 1 to 4
					// makes the tap do nothing.
					switch (Integer.parseInt(eEntity.getType())){
						// Types 1 and 2 both open SceneryInfoActivity for the detail's merchant
						// and differ only in the flag ("4" for type 1, "1" for type 2); check-in
						// and check-out dates come from DateUtil.
						case 1:
							Intent jd = new Intent(EventDetailActivity.this,SceneryInfoActivity.class);
							jd.putExtra("id",eEntity.getMerchant_id());
							jd.putExtra("flag","4");
							jd.putExtra("inday", DateUtil.getDateBeforeTime());
							jd.putExtra("outday",DateUtil.getDateAfterTime());
							startActivity(jd);
							break;
						case 2:
							Intent jq = new Intent(EventDetailActivity.this,SceneryInfoActivity.class);
							jq.putExtra("id",eEntity.getMerchant_id());
							jq.putExtra("flag","1");
							jq.putExtra("inday", DateUtil.getDateBeforeTime());
							jq.putExtra("outday",DateUtil.getDateAfterTime());
							startActivity(jq);
							break;
						case 3:
							//用车模块
										Intent car = new Intent(EventDetailActivity.this,UseCarActivity.class);//用车
										startActivity(car);
										break;
									case 4:
										//旅游路线模块
										Intent travel = new Intent(EventDetailActivity.this,TravelRouteActivity.class);
										// Here entity is the tapped GoodsListEntity, so its id is
										// sent as both "id" and "goodId", and its price is sent as
										// "cxj".
										travel.putExtra("id",entity.getId());
										travel.putExtra("goodId",entity.getId());
										travel.putExtra("cxj",entity.getPrice());
										// "ys" is original_price minus price as a decimal string,
										// e.g. 120 and 99.5 give "20.5". Either value being null
										// or non-numeric throws.
										travel.putExtra("ys",new BigDecimal(entity.getOriginal_price())
										.subtract(new BigDecimal(entity.getPrice())).toPlainString());
										startActivity(travel);
										break;
								}
							}
						});
		} else
		{
			//如果没有礼品列表则隐藏
			layoutEvent.setVisibility(View.GONE);
		}
	}
}
