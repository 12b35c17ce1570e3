/*
 * Loads the signed-in member's profile into an editable form, lets the user replace the avatar by
 * camera or gallery plus crop, and posts the edited fields back. onCreate builds the views and
 * starts one fetch. The fetch fills the form, stores the result in entity and raises a
 * completeness bar by 20 for each filled field. Picture results arrive through onActivityResult,
 * which leaves the cropped image in bitmap. submit refuses to run until entity is set, and
 * setParams then reads the form and bitmap into the update request. The bar is animated by a
 * worker thread that posts values to a main-thread Handler.
 */
package com.alnolin.travel.activity.mine;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.util.Base64;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.android.volley.toolbox.VolleyUtil;
import com.bumptech.glide.Glide;
import com.alnolin.library.GlideCircleTransform;
import com.alnolin.travel.activity.R;
import com.alnolin.travel.application.BaseActivity;
import com.alnolin.travel.application.BaseApplication;
import com.alnolin.travel.constant.Constant;
import com.alnolin.travel.dialog.DatePickerDateDialog;
import com.alnolin.travel.dialog.TakePhotoDialog;
import com.alnolin.travel.entity.UserInfoEntity;
import com.alnolin.travel.utils.ImageUtils;
import com.alnolin.travel.utils.JsonParse;
import com.alnolin.travel.utils.PermissionUtils;
import com.alnolin.travel.utils.Utils;
import com.alnolin.travel.views.SaundProgressBar;
import com.alnolin.travel.views.font.Button;
import com.alnolin.travel.views.font.EditText;
import com.alnolin.travel.views.font.TTextView;
import com.alnolin.travel.views.font.TextView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PersonInfoEditActivity extends BaseActivity implements View.OnClickListener {

    private ImageButton imgbtnBack;
    private TTextView txtTitle;
    private EditText edtPersoninfoPetname;
    private EditText edtPersoninfoUsername;
    private RadioGroup rgpPersoninfo;
    private RadioButton rbtPersoninfoMan;
    private RadioButton rbtPersoninfoWoman;
    private EditText edtPersoninfoEmail;
    private Button btnPersoninfoSave;
    private TextView edtBirthday;
    private LinearLayout layoutBirthday;
    private ImageView pic;

    /**
     * Profile as last fetched by getData. It stays null until a fetch succeeds, and submit checks
     * for that before building a request from it.
     */
    private UserInfoEntity entity;
    /**
     * Last cropped avatar, decoded in onActivityResult. While it is still null, the update sends
     * an empty electronicPhoto string.
     */
    private Bitmap bitmap;

    private SaundProgressBar mPbar;
    /**
     * Next value the worker thread posts to the bar. It only counts up, starting from 0.
     */
    private int progress = 0;
    /**
     * Adds 20 for each of five non-empty profile fields, so it ranges from 0 to 100, matching the
     * bar's max of 100.
     */
    private int progressTarget = 0;
    private Message message;

    public List<String> drr = new ArrayList<String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personinfoedit);
        initView();
        getData();
    }

    @Override
    public void initView() {
        imgbtnBack = (ImageButton) findViewById(R.id.imgbtn_back);
        txtTitle = (TTextView) findViewById(R.id.txtTitle);
        edtPersoninfoPetname = (EditText) findViewById(R.id.edt_personinfo_petname);
        edtPersoninfoUsername = (EditText) findViewById(R.id.edt_personinfo_username);
        rgpPersoninfo = (RadioGroup) findViewById(R.id.rgp_personinfo);
        rbtPersoninfoMan = (RadioButton) findViewById(R.id.rbt_personinfo_man);
        rbtPersoninfoWoman = (RadioButton) findViewById(R.id.rbt_personinfo_woman);
        edtPersoninfoEmail = (EditText) findViewById(R.id.edt_personinfo_email);
        btnPersoninfoSave = (Button) findViewById(R.id.btn_personinfo_save);
        edtBirthday = (TextView) findViewById(R.id.edt_personinfo_birthday);
        layoutBirthday = (LinearLayout) findViewById(R.id.layout_birthday);
        pic = (ImageView) findViewById(R.id.img_pic);

        txtTitle.setText("个人信息");
        imgbtnBack.setOnClickListener(this);
        layoutBirthday.setOnClickListener(this);
        imgbtnBack.setVisibility(View.VISIBLE);
        btnPersoninfoSave.setOnClickListener(this);
        pic.setOnClickListener(this);

        mPbar = (SaundProgressBar) findViewById(R.id.person_progressbar);
        mPbar.setMax(100);
        Drawable d = getResources().getDrawable(R.drawable.progress_indicator);
        // The indicator's bounds are its intrinsic size with 5 pixels added to the width before it
        // is handed to the bar.
        Rect bounds = new Rect(0, 0, d.getIntrinsicWidth() + 5, d.getIntrinsicHeight());
        d.setBounds(bounds);
        mPbar.setProgressIndicator(d);
        mPbar.setProgress(0);
        mPbar.setVisibility(View.VISIBLE);
    }

    @Override
    public void getData() {
        // The dialog is dismissed in both callbacks, so each response path closes it.
        showProgressDialog(null);
        VolleyUtil member = new VolleyUtil(this);
        VolleyUtil.VolleyJsonObjectCallback callback = new VolleyUtil.VolleyJsonObjectCallback() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                dismisProgressDialog();
                // A false state leaves the form empty and entity null with no message, so a later
                // save shows the failure toast.
                if (JsonParse.getIntState(jsonObject)) {
                    entity = JsonParse.getMemberInfo(jsonObject);
                    edtPersoninfoPetname.setText(entity.getUserName());
                    if (!Utils.isStringEmpty(entity.getUserName())) {
                        BaseApplication.setUserNameInfo(entity.getUserName());
                    }
                    edtPersoninfoUsername.setText(entity.getName());
                    edtPersoninfoEmail.setText(entity.getEmail());
                    edtBirthday.setText(entity.getDateOfBirth());
                    // Sex code "0" selects the man button. Any other value, including empty or
                    // null, selects the woman button, matching the 0/1 codes setParams writes.
                    if ("0".equals(entity.getSex())) {
                        rbtPersoninfoMan.setChecked(true);
                    } else {
                        rbtPersoninfoWoman.setChecked(true);
                    }
                    // The avatar is drawn circular only when a photo path exists. This check and
                    // the four after it each add 20 to progressTarget; e.g. photo, user name and
                    // sex set but birthday and email empty gives 60.
                    if (!Utils.isStringEmpty(entity.getElectronicPhoto())) {
                        Glide.with(PersonInfoEditActivity.this).load(Utils.getImagePath(entity.getElectronicPhoto()))
                                .transform(new GlideCircleTransform(PersonInfoEditActivity.this))
                                .into(pic);
                        progressTarget += 20;
                    }
                    if (!Utils.isStringEmpty(entity.getUserName())) {
                        progressTarget += 20;
                    }
                    if (!Utils.isStringEmpty(entity.getSex())) {
                        progressTarget += 20;
                    }
                    if (!Utils.isStringEmpty(entity.getDateOfBirth())) {
                        progressTarget += 20;
                    }
                    if (!Utils.isStringEmpty(entity.getEmail())) {
                        progressTarget += 20;
                    }
                    // The count-up runs off the main thread because it sleeps between steps.
                    // progressTarget is complete before the start because run reads it as its loop
                    // bound.
                    new Thread(runnable).start();
                }
            }

            @Override
            public void onFailed(String jsonObject) {
                dismisProgressDialog();
                displayToast(getResources().getString(R.string.failed));
            }
        };
        // The request body carries only the userId of the user held in BaseApplication.
        member.getJsonObjectData(Constant.getMemberInfo, setParameters(), callback);
    }

    private JSONObject setParameters() {
        JSONObject object = new JSONObject();
        try {
            object.put("userId", BaseApplication.getUserInfoEntity().getId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgbtn_back:
                PersonInfoEditActivity.this.finish();
                break;
            case R.id.layout_birthday:
                DatePickerDateDialog measureDialog = new DatePickerDateDialog(PersonInfoEditActivity.this);
                measureDialog.setOnClickListener(new DatePickerDateDialog.DatePickerCallBack() {
                    @Override
                    public void onClickListener(String time) {
                        edtBirthday.setText(time);
                    }
                });
                measureDialog.show();
                break;
            case R.id.btn_personinfo_save:
                submit();
                break;
            case R.id.img_pic:
                // Without storage write permission, the click only asks for permissions with
                // request code 200 and opens no dialog, so the user must tap the avatar again
                // after granting.
                if (ContextCompat.checkSelfPermission(PersonInfoEditActivity.this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    PermissionUtils.getInstance(PersonInfoEditActivity.this);
                    PermissionUtils.requestAllPermissions(200);
                } else {
                    TakePhotoDialog dialog = new TakePhotoDialog(this);
                    dialog.setOnMakePictureListener(new TakePhotoDialog.MakePictureCallBack() {
                        @Override
                        public void onTakePhoto() {
                            ImageUtils.photo(PersonInfoEditActivity.this);
                        }

                        @Override
                        public void onChosePicture() {
                            // Gallery picks use request code 1, which onActivityResult resolves to
                            // a file path before cropping.
                            Intent intents = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                            startActivityForResult(intents, 1);
                        }
                    });
                    dialog.show();
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 结果码不等于取消时候
        switch (requestCode) {
            // Request 0 is read as a camera capture in ImageUtils.photoFile, which goes straight
            // to cropping.
            case 0:
                if (resultCode == RESULT_OK) {
                    ImageUtils.startPhotoZoom(this, ImageUtils.photoFile, 0);
                }
                break;
            case 1:
                if (resultCode == RESULT_OK) {
                    // 获取到用户所选图片的Uri
                    Uri uri = data.getData();
                    // A null Uri in the returned intent skips cropping without any message.
                    if (uri != null) {
                        String imagePath = ImageUtils.getImagePath(this, uri, null);
                        File imageFile = null;
                        imageFile = new File(imagePath);
                        ImageUtils.startPhotoZoom(PersonInfoEditActivity.this, imageFile, 0);
                    }
                }
                break;
            case 2:
                // 读取相册缩放图片
                if (resultCode == RESULT_OK) {
                    try {
                        // The crop result is read back from ImageUtils.cacheFile. The stream is
                        // closed in finally so a decode failure does not leave it open.
                        InputStream in = getContentResolver().openInputStream(Uri.fromFile(ImageUtils.cacheFile));
                        try {
                            // Kept in the field so setParams can Base64-encode it when the user
                            // saves.
                            bitmap = BitmapFactory.decodeStream(in);
                        } finally {
                            in.close();
                        }
                        // The bitmap is re-encoded to PNG bytes so Glide can load it with the same
                        // circular transform as the fetched avatar.
                        ByteArrayOutputStream baos = new ByteArrayOutputStream();
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
                        byte[] buffer = baos.toByteArray();
                        Glide.with(this).load(buffer)
                                .transform(new GlideCircleTransform(this))
                                .into(pic);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                break;
            default:
                break;
        }
    }

    public void submit() {
        // A save before the profile fetch succeeded would have no userId to send, so it is turned
        // away with the failure toast.
        if (entity == null) {
            displayToast(getResources().getString(R.string.failed));
            return;
        }
        showProgressDialog(null);
        VolleyUtil member = new VolleyUtil(this);
        VolleyUtil.VolleyJsonObjectCallback callback = new VolleyUtil.VolleyJsonObjectCallback() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                dismisProgressDialog();
                if (JsonParse.getIntState(jsonObject)) {
                    // This local hides the entity field and holds what the update response
                    // returned. Only its non-empty user name and photo are copied into
                    // BaseApplication.
                    UserInfoEntity entity = JsonParse.getUserInfo(jsonObject);
                    if (entity!=null) {
                        displayToast(getResources().getString(R.string.success));
                        if (!Utils.isStringEmpty(entity.getUserName())) {
                            BaseApplication.setUserNameInfo(entity.getUserName());
                        }
                        if (!Utils.isStringEmpty(entity.getElectronicPhoto())) {
                            BaseApplication.setUserPhotoInfo(entity.getElectronicPhoto());
                        }
                    }
                    // The screen closes on any true state, even when the response held no parsable
                    // user.
                    finish();
                } else {
                    displayToast(getResources().getString(R.string.failed));
                }
            }

            @Override
            public void onFailed(String jsonObject) {
                dismisProgressDialog();
                displayToast(getResources().getString(R.string.failed));
            }
        };
        // Uses the same VolleyUtil helper as getData, but against the update endpoint with the
        // full form as the body.
        member.getJsonObjectData(Constant.updateMemberInfo, setParams(), callback);
    }

    private JSONObject setParams() {
        JSONObject object = new JSONObject();
        try {
            // userId comes from the fetched entity, which submit has already checked for null.
            object.put("userId", entity.getId());
            object.put("userName", edtPersoninfoPetname.getText().toString().trim());
            object.put("name", edtPersoninfoUsername.getText().toString().trim());
            // Anything other than the man button, including nothing checked, is sent as "1".
            if (rgpPersoninfo.getCheckedRadioButtonId() == R.id.rbt_personinfo_man) {
                object.put("sex", "0");
            } else {
                object.put("sex", "1");

            }
            object.put("email", edtPersoninfoEmail.getText().toString().trim());
            object.put("dateOfBirth", edtBirthday.getText().toString().trim());
            // With no new cropped image the key is still sent, holding an empty string.
            String photo = "";
            if (bitmap != null) {
                byte[] bytes = ImageUtils.getBitmapByte(bitmap);
                photo = Base64.encodeToString(bytes, Base64.DEFAULT);
            }
            object.put("electronicPhoto", photo);

            System.out.println(object.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object;
    }

    /**
     * 逐步推进进度条
     */
    private Runnable runnable = new Runnable() {
        // Posts progressTarget+1 values, 15 ms apart, counting up from progress; e.g. from 0 with
        // a target of 60 it sends 0 through 60, 61 posts over about 0.9 s.
        public void run() {
            // The obtained Message only holds the value. Each step sends a fresh empty message
            // whose what carries it.
            message = handler.obtainMessage();
            try {
                for (int i = 1; i <= progressTarget + 1; i++) {
                    message.what = progress++;
                    handler.sendEmptyMessage(message.what);
                    Thread.sleep(15);
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    };
    /**
     * Created with the activity on the main thread, so setProgress runs there and not on the
     * worker thread.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int progress = msg.what;
            mPbar.setProgress(progress);
        }
    };
}
