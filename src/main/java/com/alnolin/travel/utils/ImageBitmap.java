/*
 * Scales an image to x by y, ignoring its aspect ratio, and paints it through a shader as a
 * rounded rectangle onto a new transparent ARGB bitmap, so the cut-off corners stay transparent.
 */
package com.alnolin.travel.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

public class ImageBitmap {

	/**
	 * 把图片缩放到x*y，并切成圆角半径为outerRadiusRat的圆角图片
	 */
	public static Bitmap createFramedPhoto(int x, int y, Bitmap image, int outerRadiusRat) {
		Bitmap output = Bitmap.createBitmap(x, y, Bitmap.Config.ARGB_8888);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setShader(new BitmapShader(Bitmap.createScaledBitmap(image, x, y, true),
				Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
		new Canvas(output).drawRoundRect(new RectF(0, 0, x, y), outerRadiusRat, outerRadiusRat, paint);
		return output;
	}
}
