/*
 * Shows one travel story. The launching intent's "flag" and "id" extras choose view or edit mode
 * and give the story id, and initView looks up and wires the views. getData builds a Volley
 * callback whose success branch parses the JSON into a TravleStoryEntity, then fills the header,
 * the trip stats and a body built from image and text blocks. Clicking the message area opens the
 * comment list for the same id. The static loadIntoUseFitWidth sizes each body image to the view
 * width while keeping the picture's aspect ratio.
 */
package com.alnolin.travel.activity.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.android.volley.toolbox.VolleyUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.alnolin.library.GlideCircleTransform;
import com.alnolin.travel.activity.R;
import com.alnolin.travel.application.BaseActivity;
import com.alnolin.travel.entity.TravleStoryEntity;
import com.alnolin.travel.utils.JsonParse;
import com.alnolin.travel.utils.Utils;
import com.alnolin.travel.views.font.TextView;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 故事详情
 */
public class StoryDetailActivity extends BaseActivity implements View.OnClickListener{
	private Intent intent;
	/**
	 * Defaults to view mode, but initView replaces it with the "flag" extra, so the default only
	 * lasts until then.
	 */
	private String flag = "look";
	/**
	 * Story id taken from the intent; it is passed to the comment list and is the only value
	 * setParams puts in its JSON.
	 */
	private String id = "";
	private TextView tv_love;
	private TextView tv_edit;
	private ImageView img_pic,img_head;
	private TextView tv_name;
	private TextView tv_detail;//详情
	private LinearLayout ly_content,ly_message;
	/** 旅行天数*/
	private TextView travelDays;
	/** 人均消费*/
	private TextView personConsume;
	/** 旅行时间*/
	private TextView travelTime;
	/** 编辑时间*/
	private TextView addTime;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_story_detail);
		initView();
		getData();
	}
	
	
	@Override
	public void initView() {
		intent = getIntent();
		flag = intent.getStringExtra("flag");
		id = intent.getStringExtra("id");
		ly_content = (LinearLayout)findViewById(R.id.ly_content);
		ly_message = (LinearLayout)findViewById(R.id.ly_message);
		tv_love = (TextView)findViewById(R.id.tv_love);
		tv_edit = (TextView)findViewById(R.id.tv_edit);
		img_pic = (ImageView)findViewById(R.id.img_pic);
		tv_name = (TextView)findViewById(R.id.tv_name);
		img_head = (ImageView)findViewById(R.id.img_head);
		tv_detail = (TextView)findViewById(R.id.tv_detail);
		travelDays = (TextView)findViewById(R.id.travelDays);
		personConsume = (TextView)findViewById(R.id.personConsume);
		travelTime = (TextView)findViewById(R.id.travelTime);
		addTime = (TextView)findViewById(R.id.addTime);
		ly_message.setOnClickListener(this);
		// In "look" mode only the like count is shown, preset to 10 until data arrives; any other
		// flag hides it and shows the edit button, which opens WriteStoryActivity.
		if(flag.equals("look")){
			tv_love.setVisibility(View.VISIBLE);
			tv_edit.setVisibility(View.GONE);
			tv_love.setText("10");
		}else
		{
			tv_love.setVisibility(View.GONE);
			tv_edit.setVisibility(View.VISIBLE);
			tv_edit.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					openNewActivity(WriteStoryActivity.class);
				}
			});
			
		}
		
	}
	
	@Override
	public void getData() {
		// The dialog opened here is closed in both the success and the failure branch.
		showProgressDialog(null);
		VolleyUtil volleyUtil = new VolleyUtil(this);
		VolleyUtil.VolleyJsonObjectCallback volleyJsonObjectCallback = new VolleyUtil.VolleyJsonObjectCallback() {
			@Override
			public void onSuccess(JSONObject result) {
				dismisProgressDialog();
				TravleStoryEntity entity = JsonParse.getTravleStoryDetail(result);
				Glide.with(StoryDetailActivity.this).load(Utils.getImagePath(entity.getPicpath())).into(img_pic);
				Glide.with(StoryDetailActivity.this).load(Utils.getImagePath(entity.getHeadpath()))
				.transform(new GlideCircleTransform(StoryDetailActivity.this))
				.into(img_head);
				tv_name.setText(entity.getName());
				tv_love.setText(entity.getLove());
				tv_detail.setText(entity.getContent());
				// Units are appended to the numbers, e.g. 5 becomes "5天" and 300 becomes "300元".
				travelDays.setText(entity.getTravelDays() +"天");
				personConsume.setText(entity.getPersonConsume() +"元");
				travelTime.setText(entity.getTravelTime());
				addTime.setText(entity.getAddTime());
				List<TravleStoryEntity.Content> contentlist = entity.getContentList();
				// Blocks are appended to ly_content in list order, so the body reads in the order
				// the entity holds them; type "1" carries an image path, "2" plain text, and any
				// other type is skipped.
				for(TravleStoryEntity.Content item : contentlist){
					//内容	1图片 2文字
					if(item.getContentType().equals("1")){
						ImageView img = new ImageView(StoryDetailActivity.this);
						loadIntoUseFitWidth(StoryDetailActivity.this, Utils.getImagePath(item.getEditContent()), img);
						ly_content.addView(img);
						
					}else if(item.getContentType().equals("2")){
						TextView text = new TextView(StoryDetailActivity.this);
						text.setText(item.getEditContent());
						text.setTextSize(16);
						text.setPadding(0, 10, 10, 0);
						text.setTextColor(getResources().getColor(R.color.word_8787));
						ly_content.addView(text);
						
					}
					
					
				}
			}
			@Override
			public void onFailed(String error) {
				// A generic failure string is shown instead of the error text passed in.
				displayToast(getResources().getString(R.string.failed));
				dismisProgressDialog();				
			}
		};
	}
	
	/**
	 * Builds a request body holding the story id; a JSONException from put is printed and the
	 * object is still returned.
	 */
	private JSONObject setParams(){
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("id",id);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsonObject;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ly_message:
			Intent intent1 = new Intent(this,CommentListActivity.class);
			intent1.putExtra("id", id);
			// The comment list gets the story id together with the fixed type value "5".
			intent1.putExtra("type", "5");
			startActivity(intent1);
			break;
			
		default:
			break;
		}
	}
	
	 //根据原图片的比例设置图片的宽高
    public static void loadIntoUseFitWidth(Context context, String imageUrl,final ImageView imageView) {
        // SOURCE disk caching keeps the original downloaded data, so later loads can reuse it
        // without fetching again.
        Glide.with(context).load(imageUrl).diskCacheStrategy(DiskCacheStrategy.SOURCE).listener(new RequestListener<String, GlideDrawable>() {
            @Override
            public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                // Returning false leaves failure handling to Glide's normal path.
                return false;
            }

            @Override
            public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                if (imageView == null){
                    return false;
                }
                // FIT_XY stretches the drawable to the bounds, which does not distort it here
                // because the bounds are set to the image's own ratio below.
                if (imageView.getScaleType() != ImageView.ScaleType.FIT_XY){
                    imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                }
                android.view.ViewGroup.LayoutParams params = imageView.getLayoutParams();
                
                // Content width 720 px and a 360×240 image give scale 2.0 and vh 480, so the view
                // height becomes 480 plus the vertical padding.
                int vw = imageView.getWidth() - imageView.getPaddingLeft() - imageView.getPaddingRight();
                float scale = (float) vw / (float) resource.getIntrinsicWidth();
                int vh = Math.round(resource.getIntrinsicHeight() * scale);
                params.height = vh + imageView.getPaddingTop() + imageView.getPaddingBottom();
                imageView.setLayoutParams(params);
                imageView.setPadding(0, 10, 10, 0);
                // False means the listener did not consume the result, so Glide still sets the
                // drawable into imageView.
                return false;
            }
        }).into(imageView);
    }
	
}
