/*
 * Screen for composing a travel story: a title, per-person spending, trip days, travel time and
 * one cover image. Tapping img_add opens a dialog that starts either the camera (request 0) or the
 * gallery picker (request 1). Both results are sent to ImageUtils.startPhotoZoom2 with the screen
 * width and a third of it as the size. Result 2 is read from ImageUtils.cacheFile into bitmap and
 * shown as the ly_picbg background. setParams builds a JSON body from the text fields, the stored
 * user name and the Base64 image. Tapping ly_writecontent calls submit, whose callback opens
 * WriteStoryContentActivity when the response state is true.
 */
package com.alnolin.travel.activity.home;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.android.volley.toolbox.VolleyUtil;
import com.alnolin.travel.activity.R;
import com.alnolin.travel.application.BaseActivity;
import com.alnolin.travel.application.BaseApplication;
import com.alnolin.travel.dialog.TakePhotoDialog;
import com.alnolin.travel.utils.ImageUtils;
import com.alnolin.travel.utils.JsonParse;
import com.alnolin.travel.views.font.EditText;
import com.alnolin.travel.views.font.TTextView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class WriteStoryActivity extends BaseActivity implements View.OnClickListener {
    private TTextView txtTitle;
    private ImageView imgbtn_back;
    public LinearLayout ly_writecontent;
    private ImageView img_add;
    /**
     * The cover image decoded from the crop result; it stays null until a crop succeeds and is
     * read by setParams.
     */
    private Bitmap bitmap;
    public List<String> drr = new ArrayList<String>();
    private EditText title, personConsume, travelDays, travelTime;
    private LinearLayout ly_picbg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_write_story);
        initView();
        getData();
    }

    @Override
    public void initView() {
        txtTitle = (TTextView) findViewById(R.id.txtTitle);
        imgbtn_back = (ImageView) findViewById(R.id.imgbtn_back);
        ly_writecontent = (LinearLayout) findViewById(R.id.ly_writecontent);
        img_add = (ImageView) findViewById(R.id.img_add);
        ly_picbg = (LinearLayout) findViewById(R.id.ly_picbg);
        title = (EditText) findViewById(R.id.edit_title);
        personConsume = (EditText) findViewById(R.id.edit_personConsume);
        travelDays = (EditText) findViewById(R.id.edit_travelDays);
        travelTime = (EditText) findViewById(R.id.edit_travelTime);

        txtTitle.setText("写故事");

        imgbtn_back.setOnClickListener(this);
        img_add.setOnClickListener(this);
        ly_writecontent.setOnClickListener(this);

    }

    @Override
    public void getData() {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_add:
                // A new dialog is built on each tap; its two callbacks start the camera or the
                // gallery.
                TakePhotoDialog photoDialog = new TakePhotoDialog(this);
                photoDialog.setOnMakePictureListener(new TakePhotoDialog.MakePictureCallBack() {

                    @Override
                    public void onTakePhoto() {
                        ImageUtils.photo(WriteStoryActivity.this);
                    }

                    @Override
                    public void onChosePicture() {
                        Intent intents = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        // 打开相册选图，请求码为1，结果在onActivityResult中处理
                        WriteStoryActivity.this.startActivityForResult(intents, 1);
                    }
                });
                photoDialog.show();
                break;
            case R.id.ly_writecontent:
                submit();
                break;
            case R.id.imgbtn_back:
                finish();
                break;
        }
    }

    /**
     * activity回调
     */
    @SuppressWarnings("deprecation")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 0:
                // 照相机程序返回的,再次调用图片剪辑程序去修剪图片
                if (resultCode == RESULT_OK) {
                    // The crop size is screen width by a third of it, e.g. a 1080 px wide screen
                    // gives 1080 by 360.
                    ImageUtils.startPhotoZoom2(this, ImageUtils.photoFile, BaseApplication.getInstance().getScreenWidth(), BaseApplication.getInstance().getScreenWidth() / 3);
                }
                break;
            case 1:
                if (resultCode == RESULT_OK && data != null) {
                    Uri selectedImage = data.getData();
                    if (selectedImage != null) {
                        // The gallery Uri is turned into a file path so the same crop call as the
                        // camera branch can be used.
                        String picturePath = ImageUtils.getImagePath(this, selectedImage, null);
                        ImageUtils.startPhotoZoom2(this, new File(picturePath), BaseApplication.getInstance().getScreenWidth(), BaseApplication.getInstance().getScreenWidth() / 3);
                    }
                }
                break;
            case 2:
                if (resultCode == RESULT_OK && data != null) {
                    try {
                        // The stream is closed in the finally block even if decoding throws.
                        // BitmapFactory returns null for data it cannot decode, which leaves
                        // bitmap null.
                        InputStream in = getContentResolver().openInputStream(Uri.fromFile(ImageUtils.cacheFile));
                        try {
                            bitmap = BitmapFactory.decodeStream(in);
                        } finally {
                            in.close();
                        }
                        // setBackgroundDrawable is deprecated, which is why the method carries
                        // @SuppressWarnings.
                        ly_picbg.setBackgroundDrawable(new BitmapDrawable(bitmap));
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                break;
        }
    }

    public void submit() {
        // The progress dialog is dismissed in both callback paths. A false state just closes it,
        // with no toast and no navigation.
        this.showProgressDialog(null);
        VolleyUtil volleyUtil = new VolleyUtil(this);
        VolleyUtil.VolleyJsonObjectCallback callback = new VolleyUtil.VolleyJsonObjectCallback() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                dismisProgressDialog();
                System.out.println(jsonObject.toString());
                if (JsonParse.getState(jsonObject)) {
                    openNewActivity(WriteStoryContentActivity.class);
                }
            }

            @Override
            public void onFailed(String arg0) {
                displayToast(getResources().getString(R.string.failed));
                dismisProgressDialog();
            }
        };
    }

    private JSONObject setParams() {
        JSONObject json = new JSONObject();
        try {
            // With no image chosen, titleImg is sent as an empty string.
            String imageDate = "";
            if (bitmap != null)
                imageDate = Base64.encodeToString(ImageUtils.getBitmapByte(bitmap), Base64.DEFAULT);
            json.put("title", title.getText().toString());// 标题
            json.put("personConsume", personConsume.getText().toString());
            json.put("travelDays", travelDays.getText().toString());
            json.put("travelTime", travelTime.getText().toString());
            // The user name comes from the application's stored user entity, so a user must be
            // stored before submitting.
            json.put("userName", BaseApplication.getUserInfoEntity().getUserName());// 用户名
            json.put("titleImg", imageDate);
            System.out.println(json.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

}
