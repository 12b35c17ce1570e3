/*
 * Shows a photo source dialog on the DialogBaseTime base, with two tappable rows, one for the
 * camera and one for the gallery. Both rows share the base's viewOnClickListen, which routes
 * clicks into OnClickListenEvent. There the row's id decides which MakePictureCallBack method runs
 * before the dialog dismisses itself.
 */
package com.alnolin.travel.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;

import com.alnolin.travel.core.basedialog.DialogBaseTime;
import com.alnolin.travel.activity.R;

/**
 * 评论拍照照片选择对话框
 * 
 */
public class TakePhotoDialog extends DialogBaseTime {

	private Context context = null;
	private LinearLayout btnCamera = null;
	private LinearLayout btnPhoto = null;
	private MakePictureCallBack callBack = null;
	private Window window = null;

	public TakePhotoDialog(Context context) {
		super(context);
		this.context = context;
		// The window is fetched and setWindowParams from the base is applied in the constructor,
		// before any layout is added.
		window = getWindow();
		this.setWindowParams();
	}

	@Override
	public void setTitleContent() {

	}

	@Override
	public void setContainer() {
		// A tap outside the dialog closes it without calling either callback.
		this.setCanceledOnTouchOutside(true);
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View layout = inflater.inflate(R.layout.photo_dialog, null);

		this.addView(layout);
		btnCamera = (LinearLayout) layout.findViewById(R.id.comment_from_camera_liner);
		btnPhoto = (LinearLayout) layout.findViewById(R.id.comment_from_gallery_liner);

		btnCamera.setOnClickListener(viewOnClickListen);
		btnPhoto.setOnClickListener(viewOnClickListen);

	}

	@Override
	public void OnClickListenEvent(View v) {
		// The callback runs before dismiss, so it must be registered through
		// setOnMakePictureListener; otherwise the tap throws before the dialog closes. Clicks from
		// views with other ids are ignored.
		int id = v.getId();
		if (id == R.id.comment_from_camera_liner) {// 调照相
			callBack.onTakePhoto();
			this.dismiss();
		} else if (id == R.id.comment_from_gallery_liner) {// 选择图片
			callBack.onChosePicture();
			this.dismiss();
		}
	}

	/**
	 * 设置调照相与选择图片的监听方法
	 */
	public void setOnMakePictureListener(MakePictureCallBack callBack) {
		this.callBack = callBack;
	}

	/**
	 * 定义调照相与选择图片的监听方法
	 * */
	public interface MakePictureCallBack {
		public void onTakePhoto();

		public void onChosePicture();
	}
}
