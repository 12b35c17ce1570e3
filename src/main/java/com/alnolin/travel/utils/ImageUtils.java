/*
 * Launches the camera and crop activities and processes the images they produce. photo and
 * startCrop store their target files in static fields before launching, so the result handler
 * reads them back from those fields. A later call overwrites the fields, leaving only the newest
 * capture or crop reachable. getImagePath, getBitmapByte and resizeImage are independent helpers.
 */
package com.alnolin.travel.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.ByteArrayOutputStream;
import java.io.File;

/**
 * 拍照、裁剪与图片处理。拍照的请求码为0，裁剪的请求码为2（结果图片在cacheFile中）
 */
public class ImageUtils {

	// 拍照的照片文件及其Uri
	public static File photoFile;
	public static Uri photoUri;
	// 裁剪后的图片文件
	public static File cacheFile;

	// 打开相机拍照，照片存入photoFile
	public static void photo(Activity activity) {
		// Millisecond timestamps in the file name keep successive captures from overwriting each
		// other's files.
		photoFile = new File(activity.getExternalCacheDir(), "photo_" + System.currentTimeMillis() + ".jpg");
		photoUri = Uri.fromFile(photoFile);
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
		activity.startActivityForResult(intent, 0);
	}

	// 裁剪为正方形：type为0时(头像)输出300x300，否则480x480
	public static void startPhotoZoom(Activity activity, File file, int type) {
		int size = type == 0 ? 300 : 480;
		startCrop(activity, file, 1, 1, size, size);
	}

	// 按给定宽高裁剪
	public static void startPhotoZoom2(Activity activity, File file, int width, int height) {
		// The output size doubles as the aspect ratio: 640 by 360 requests a 640:360 crop that
		// produces a 640x360 image.
		startCrop(activity, file, width, height, width, height);
	}

	private static void startCrop(Activity activity, File file, int aspectX, int aspectY, int outputX, int outputY) {
		cacheFile = new File(activity.getExternalCacheDir(), "crop_" + System.currentTimeMillis() + ".jpg");
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(Uri.fromFile(file), "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", aspectX);
		intent.putExtra("aspectY", aspectY);
		intent.putExtra("outputX", outputX);
		intent.putExtra("outputY", outputY);
		intent.putExtra("scale", true);
		// With return-data false, the cropped image is written to cacheFile instead of being
		// returned in the result intent.
		intent.putExtra("return-data", false);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cacheFile));
		intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
		activity.startActivityForResult(intent, 2);
	}

	// 由相册返回的Uri得到图片路径
	public static String getImagePath(Context context, Uri uri, String selection) {
		// A file Uri already carries the path. Other Uris are looked up in the media store's DATA
		// column, giving null if the query yields no cursor or no row.
		if ("file".equals(uri.getScheme())) {
			return uri.getPath();
		}
		String path = null;
		Cursor cursor = context.getContentResolver().query(uri, new String[] { MediaStore.Images.Media.DATA }, selection, null, null);
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
			}
			cursor.close();
		}
		return path;
	}

	// 图片转为JPEG字节
	public static byte[] getBitmapByte(Bitmap bitmap) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
		return out.toByteArray();
	}

	// 宽于屏幕的图片按比例缩小到屏幕宽
	public static Bitmap resizeImage(Context context, Bitmap bitmap) {
		int width = context.getResources().getDisplayMetrics().widthPixels;
		if (bitmap.getWidth() <= width) {
			return bitmap;
		}
		// Keeps the aspect ratio with integer math: a 2160x1440 bitmap on a 1080-pixel-wide screen
		// becomes 1080x720. Narrower bitmaps are returned as the same instance.
		return Bitmap.createScaledBitmap(bitmap, width, bitmap.getHeight() * width / bitmap.getWidth(), true);
	}
}
