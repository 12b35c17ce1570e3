/*
 * Horizontal ProgressBar that draws an indicator drawable above the current progress position,
 * with the percentage written on it. setProgressIndicator reserves padding for the drawable.
 * onDraw then moves the drawable sideways to match the filled fraction of the bar.
 */
package com.alnolin.travel.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * 水平进度条，进度位置上方显示指示图，图中写百分比
 */
public class SaundProgressBar extends ProgressBar {

	private Drawable indicator;
	private Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public SaundProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs, android.R.attr.progressBarStyleHorizontal);
		textPaint.setColor(0xffffffff);
		textPaint.setTextAlign(Paint.Align.CENTER);
	}

	/**
	 * 设置指示图（需已setBounds），进度条让出其高度和左右各半个宽度
	 */
	public void setProgressIndicator(Drawable indicator) {
		this.indicator = indicator;
		Rect bounds = indicator.getBounds();
		// Half the width on each side keeps the indicator inside the view at 0 and at max. The top
		// padding puts the bar below it.
		setPadding(bounds.width() / 2, bounds.height(), bounds.width() / 2, 0);
		// Text height is 40% of the indicator height.
		textPaint.setTextSize(bounds.height() * 0.4f);
		requestLayout();
		invalidate();
	}

	@Override
	protected synchronized void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (indicator == null) {
			return;
		}
		Rect bounds = indicator.getBounds();
		// At least 1, so a zero max cannot divide by zero.
		int max = Math.max(getMax(), 1);
		// Example: width 300 with padding 20 on each side and progress 50 of 100 gives x = 20 +
		// 260*50/100 = 150.
		int x = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) * getProgress() / max;
		canvas.save();
		canvas.translate(x - bounds.width() / 2, 0);
		indicator.draw(canvas);
		// The baseline is lowered by a third of the text size to centre the text vertically. The
		// percent uses integer math, so 33 of 200 shows 16%.
		canvas.drawText(getProgress() * 100 / max + "%", bounds.width() / 2f, bounds.height() / 2f + textPaint.getTextSize() / 3, textPaint);
		canvas.restore();
	}
}
