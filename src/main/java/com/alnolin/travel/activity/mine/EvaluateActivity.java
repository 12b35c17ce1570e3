/*
 * Shows a review screen for one order, passed in the intent extra "Entity", where the user rates
 * it with stars, types text, toggles tags fetched from the server and attaches up to six pictures,
 * then posts everything as JSON. onCreate builds the shared ConditionEntity first, then the views,
 * then requests the tags, because the tag callback and the submit step both read and write that
 * object. Pictures come back through onActivityResult: the camera or gallery result goes to a crop
 * step, and the cropped file is decoded, framed and added to bmp. Each change to bmp rebuilds the
 * grid through initGridview.
 */
package com.alnolin.travel.activity.mine;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.RatingBar;

import com.android.volley.toolbox.VolleyUtil;
import com.alnolin.travel.views.MyGridView;
import com.alnolin.travel.activity.R;
import com.alnolin.travel.adapter.PictureChoseAdpater;
import com.alnolin.travel.application.BaseActivity;
import com.alnolin.travel.application.BaseApplication;
import com.alnolin.travel.constant.Constant;
import com.alnolin.travel.dialog.TakePhotoDialog;
import com.alnolin.travel.entity.LabelEntity;
import com.alnolin.travel.entity.OrderListEntity;
import com.alnolin.travel.entity.UserInfoEntity;
import com.alnolin.travel.utils.ConditionEntity;
import com.alnolin.travel.utils.ImageBitmap;
import com.alnolin.travel.utils.ImageUtils;
import com.alnolin.travel.utils.JsonParse;
import com.alnolin.travel.utils.Utils;
import com.alnolin.travel.views.FlowLayoutView;
import com.alnolin.travel.views.font.Button;
import com.alnolin.travel.views.font.EditText;
import com.alnolin.travel.views.font.TTextView;
import com.alnolin.travel.views.font.TextView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 评价
 */
public class EvaluateActivity extends BaseActivity implements View.OnClickListener {
	private ImageButton imgbtnBack;
	/** 标题 */
	private TTextView txtTitle;
	private MyGridView myGridView;
 	private Button btnSubmit;
	/**
	 * Pictures the user has attached, in grid order; the grid shows one extra "+" cell after them
	 * while there are fewer than six.
	 */
	private List<Bitmap> bmp = new ArrayList<Bitmap>();
	private PictureChoseAdpater adapter = null;
	/**
	 * Base spacing read from resources in initGridview; it sizes the grid cells and the frame
	 * added to each picture in onActivityResult.
	 */
	private float margin = 0;
	private EditText edtEvaluateContent = null;
	private RatingBar rgbEvaluate = null;
	private FlowLayoutView flowLayoutView;
	/**
	 * Holds the fetched tag list, whose entries carry the selection state, and the Base64 picture
	 * string built at submit time.
	 */
	private ConditionEntity condition = null;
	private OrderListEntity orderEntity = null;
	private TTextView tvHotelname = null;
	private TTextView tvEvaluateStar = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_evaluate);
		setCondition();
		initView();
		getData();
	}
	private void setCondition(){
		// Starts with no tags and an empty picture string, so submitting before the tag request
		// returns sends empty tags.
		condition=new ConditionEntity();
		condition.setPicture("");
		condition.setLabelList(null);
	}
	@Override
	public void initView() {
		// orderEntity must be read here, before getData, because the tag request body needs its
		// merchant type.
		orderEntity = (OrderListEntity) getIntent().getSerializableExtra("Entity");
		imgbtnBack = (ImageButton) findViewById(R.id.imgbtn_back);
		tvHotelname = (TTextView) findViewById(R.id.hotelname);
		tvEvaluateStar = (TTextView) findViewById(R.id.tv_evaluate_star);
		txtTitle = (TTextView) findViewById(R.id.txtTitle);
		rgbEvaluate = (RatingBar) findViewById(R.id.rgb_evaluate);
		flowLayoutView=(FlowLayoutView) findViewById(R.id.flowlayout_mark);
		edtEvaluateContent = (EditText) findViewById(R.id.edt_evaluate_content);
		myGridView = (MyGridView) findViewById(R.id.gridview);
		btnSubmit = (Button) findViewById(R.id.btn_submit_evaluate);
		
		txtTitle.setText("评价");
		tvHotelname.setText(orderEntity.getGoods_name());
		tvEvaluateStar.setText("请您给我的服务打分");
		initGridview();
		imgbtnBack.setOnClickListener(this);
		btnSubmit.setOnClickListener(this);
		
		//设置星的点击事件
			rgbEvaluate.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
				
				@Override
				public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
					rgbEvaluate.setRating(rating);
					// Truncates the rating, so 3.5 stars shows the text for 3; a 0 rating hits the
					// default and keeps the previous text.
					int star=(int)rating;
					switch (star) {
					case 1:
						tvEvaluateStar.setText("糟糕");
						break;
					case 2:
						tvEvaluateStar.setText("差");
						break;
					case 3:
						tvEvaluateStar.setText("一般");
						break;
					case 4:
						tvEvaluateStar.setText("很好");
						break;
					case 5:
						tvEvaluateStar.setText("非常好");
						break;
					default:
						break;
					}
				}
			});
	}
	@Override
	public void getData() {
		showProgressDialog(null);
		VolleyUtil volleyUtil=new VolleyUtil(EvaluateActivity.this);
		VolleyUtil.VolleyJsonObjectCallback callback=new VolleyUtil.VolleyJsonObjectCallback() {
			
			@Override
			public void onSuccess(JSONObject result) {
				dismisProgressDialog();
				if(JsonParse.getState(result)){
					// The same list object is stored in condition, so the selection flags set by
					// the tag clicks below are what setSubmitParameter reads.
					final List<LabelEntity> label=JsonParse.getTagListInfo(result);
					if(!Utils.isStringEmpty(label)){
						condition.setLabelList(label);
						for (int i = 0; i < label.size(); i++) {
							LayoutInflater mInflater =LayoutInflater.from(EvaluateActivity.this);
							TextView tv = (TextView)mInflater.inflate(R.layout.item_tv_tags, flowLayoutView, false);
							tv.setText(label.get(i).getName());
							tv.setBackground(getResources().getDrawable(R.drawable.bg_edittext_selector));
							// The view id is the index into label, which lets the shared click
							// handler find the matching entry through v.getId().
							tv.setId(i);
							tv.setOnClickListener(new android.view.View.OnClickListener() {
								
								@Override
								public void onClick(View v) {
									// Each tap flips the selection on both the view and its
									// LabelEntity so the highlighted state and the submitted tags
									// stay in step.
									if(v.isSelected()){
										label.get(v.getId()).setSelected(false);
										v.setSelected(false);
									}else{
										v.setSelected(true);
										label.get(v.getId()).setSelected(true);
									}
									
								}
							});
							flowLayoutView.addView(tv);
						}
					}
					
				}
			}
			
			@Override
			public void onFailed(String errorMsg) {
				dismisProgressDialog();
				displayToast(getResources().getString(R.string.failed));

			}
		};
		volleyUtil.getJsonObjectData(Constant.getCommentTag, setParameters(), callback);

	}

	private JSONObject setParameters() {
		JSONObject json=new JSONObject();
		try {
			json.put("merchantType", orderEntity.getMer_type());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
		
	}

	/**
	 * Rebuilds the picture grid from bmp and is called again after every add or delete, so the
	 * column count and width always match the list.
	 */
	public void initGridview() {
		adapter = new PictureChoseAdpater(this);
		adapter.setSelectedPosition(0);

		// 插入+号，至多可插入6张图片
		int count = 0;
		// With 2 pictures count is 3 (two pictures plus the "+" cell); with 6 the "+" cell is
		// dropped and count stays 6.
		if (bmp.size() < 6) {
			count = bmp.size() + 1;
		} else {
			count = bmp.size();
		}
		adapter.setData(bmp);
		adapter.setOnDeleteListener(new PictureChoseAdpater.DeletePictureCallBack() {

			@Override
			public void setOnDeleteOnClick(int position) {
				// The bitmap is recycled before removal because it is no longer shown once the
				// grid is rebuilt from the shortened list.
				bmp.get(position).recycle();
				bmp.remove(position);
				initGridview();
			}

		});
		margin = getResources().getDimension(R.dimen.margin_bottom_10);
		ViewGroup.LayoutParams params = myGridView.getLayoutParams();
		// Width is one fixed column per item, with no stretch, e.g. margin 10px gives 84px columns
		// and 3 items give a 252px grid.
		params.width = count * (int) (margin * 8.40f);

		myGridView.setLayoutParams(params);
		myGridView.setColumnWidth((int) (margin * 8.40f));
		myGridView.setStretchMode(GridView.NO_STRETCH);
		myGridView.setNumColumns(count);
		myGridView.setAdapter(adapter);
		myGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
									long id) {
				// Only the trailing "+" cell opens the picker; when six pictures are shown no
				// position equals bmp.size(), so nothing more can be added.
				if (position == bmp.size()) {
					String status = Environment.getExternalStorageState();
					if (status.equals(Environment.MEDIA_MOUNTED)) {// 判断是否有SD卡
						TakePhotoDialog dialog = new TakePhotoDialog(
								EvaluateActivity.this);
						dialog.setOnMakePictureListener(new TakePhotoDialog.MakePictureCallBack() {

							@Override
							public void onTakePhoto() {
								ImageUtils.photo(EvaluateActivity.this);
							}

							@Override
							public void onChosePicture() {
								Intent intents = new Intent(
										Intent.ACTION_PICK,
										MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
								startActivityForResult(intents, 1);
							}

						});
						dialog.show();

					} else {
						displayToast("sdcard已拔出，不能选择照片");
					}
				}
			}
		});
	}
	
	@Override
	@SuppressWarnings("deprecation")
	protected void onActivityResult(int requestCode, int resultCode,
			final Intent data) {
		// Codes 0 (camera) and 1 (gallery) both lead into the crop step, and code 2 handles the
		// cropped image written to ImageUtils.cacheFile.
		switch (requestCode) {

			case 0:

				if (resultCode == RESULT_OK) {
					ImageUtils.startPhotoZoom(this,ImageUtils.photoFile, 1);
				}

				break;
			case 1:

				if (resultCode == RESULT_OK) {

					// The gallery result is a content Uri, which is turned into a file path so it
					// can be handed to the same crop step as a camera photo.
					Uri uri = data.getData();

					if (uri != null) {

						String path = ImageUtils.getImagePath(this, uri, null);

						ImageUtils.startPhotoZoom(this,new File(path), 1);

					}

				}

				break;
			case 2:

				if (resultCode == RESULT_OK) {
					try {
						Bitmap photo;

						InputStream in = getContentResolver().openInputStream(
								Uri.fromFile(ImageUtils.cacheFile));
						try {
							photo = BitmapFactory.decodeStream(in);
						} finally {
							try {
								in.close();
							} catch (IOException e) {
								e.printStackTrace();
							}
						}

						// Scales the cropped image into a 480×480 framed bitmap with a border of
						// margin × 1.6, e.g. 16px when margin is 10px; margin is already set
						// because initGridview runs from onCreate.
						photo = ImageBitmap.createFramedPhoto(480, 480, photo,(int) (margin * 1.6f));

						bmp.add(photo);

						// Rebuilding the grid is what makes the new picture and the moved "+" cell
						// appear.
						initGridview();

					} catch (FileNotFoundException e) {

						e.printStackTrace();
					}
				}

				break;
			case 3:

				if (resultCode == RESULT_OK && data != null) {

					// Wraps the returned topic in "#" marks, e.g. "beach" is shown as "#beach#".
					String topic = "#" + data.getStringExtra("topic") + "#";

					displayToast(topic);
				}

				break;
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imgbtn_back:
			finish();
			break;
		case R.id.btn_submit_evaluate:
			submit();
			break;
		}
	}

	/**
	 * Posts the review; the screen closes only when the server reports success, otherwise it stays
	 * open with its inputs intact.
	 */
	private void submit() {
		showProgressDialog("正在提交...");
		VolleyUtil volley=new VolleyUtil(EvaluateActivity.this);
		VolleyUtil.VolleyJsonObjectCallback callback=new VolleyUtil.VolleyJsonObjectCallback() {
			
			@Override
			public void onSuccess(JSONObject result) {
				dismisProgressDialog();
				if(JsonParse.getIntState(result)){
					displayToast("提交成功");
					finish();
				}else{
					displayToast("提交失败");
				}
			}
			
			@Override
			public void onFailed(String errorMsg) {
				dismisProgressDialog();
				displayToast(getResources().getString(R.string.failed));
			}
		};
		volley.getJsonObjectData(Constant.getCommentSubmit, setSubmitParameter(), callback);
		
	}

	private JSONObject setSubmitParameter() {
		UserInfoEntity entity=BaseApplication.getUserInfoEntity();
		StringBuilder strBuilder =new StringBuilder();
		String tagValue = "";
		// Joins the names of selected tags with commas; tagValue is recomputed after each append
		// without the trailing comma, so selecting "A" and "B" gives "A,B", and selecting none
		// gives "".
		if(!Utils.isStringEmpty(condition.getLabelList())){
			for(int i=0;i<condition.getLabelList().size();i++){
				if(condition.getLabelList().get(i).isSelected()){
					strBuilder.append(condition.getLabelList().get(i).getName()+",");
					tagValue=strBuilder.substring(0,strBuilder.toString().length()-(1));
				}
			}
		}
		
		// Runs before the JSON is built so the pics field reflects the current bmp contents.
		getImage();
		JSONObject json=new JSONObject();
		try {
			json.put("userId", entity.getId());
			json.put("content", edtEvaluateContent.getText().toString().trim());
			// The score is sent as a whole-number string, e.g. 4.5 stars is sent as "4".
			json.put("score", String.valueOf((int)rgbEvaluate.getRating()));
			json.put("tags", tagValue);
			json.put("pics", condition.getPicture());
			json.put("order_id", orderEntity.getId());
			json.put("rootId", "");
			json.put("parentId", "");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

	/**
	 * Encodes every attached picture to Base64 and joins them into condition's picture string,
	 * each followed by a comma, e.g. two pictures give "X,Y,". It resets the string first, so
	 * submitting twice does not repeat pictures. Base64.DEFAULT inserts line breaks inside each
	 * encoded image.
	 */
	private void getImage() {
		String picture="";
		condition.setPicture(picture);
		if(bmp!=null){
			for(int i=0;i<bmp.size();i++){
				byte[] imageData = ImageUtils.getBitmapByte(bmp.get(i));
				if(imageData==null){
					picture="";
				}else{
					String path = Base64.encodeToString(imageData, Base64.DEFAULT);
					picture=picture+path+",";		
					condition.setPicture(picture);
				}
			}
		}
		
	}

}
