/*
 * Builds a rounded white dialog in code from fields set through chained setters: an optional
 * title, the content, a divider line and a row of exactly two equal-width buttons. The view is
 * built in onCreate, so setters must run before the dialog is first shown; later changes do not
 * rebuild it. The self-type T lets each setter return the subclass for chaining. A button with no
 * callback dismisses the dialog; one with a callback leaves dismissing to that callback.
 */
package com.alnolin.newui.dialog.widget.internal;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alnolin.newui.dialog.listener.OnBtnClickL;

/**
 * 提示对话框基类：标题、内容和左右两个按钮，用链式方法设置，show() 时建出界面。
 * 子类可重写 onCreateView() 换成自己的界面，setUiBeforShow() 在界面建好后调用。
 */
@SuppressWarnings("unchecked")
public class BaseAlertDialog<T extends BaseAlertDialog<T>> extends Dialog {
	private Context context;
	private String title = "温馨提示";
	private boolean titleShow = true;
	private String content = "";
	private float contentTextSize = 15f;
	private int contentTextColor = Color.parseColor("#383838");
	private int style = 0;
	private String[] btnTexts = {"取消", "确定"};
	private float[] btnTextSizes = {15f, 15f};
	private int[] btnTextColors = {Color.parseColor("#8a000000"), Color.parseColor("#8a000000")};
	private float widthScale = 0.88f;
	private OnBtnClickL[] btnClickLs = new OnBtnClickL[2];

	public BaseAlertDialog(Context context) {
		super(context);
		this.context = context;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// onCreateView can be overridden; setUiBeforShow runs after the view exists so a subclass
		// can adjust it.
		setContentView(onCreateView());
		setUiBeforShow();
		Window w = getWindow();
		w.setBackgroundDrawableResource(android.R.color.transparent);
		WindowManager.LayoutParams p = w.getAttributes();
		// The width is a fraction of the screen width, so 0.88 of a 1080 px screen gives 950 px.
		p.width = (int) (context.getResources().getDisplayMetrics().widthPixels * widthScale);
		w.setAttributes(p);
	}

	public View onCreateView() {
		float dp = context.getResources().getDisplayMetrics().density;
		LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		GradientDrawable bg = new GradientDrawable();
		bg.setColor(Color.WHITE);
		bg.setCornerRadius(5 * dp);
		root.setBackground(bg);
		// A style of 1 centres the title and content; any other value aligns them left.
		int gravity = style == 1 ? Gravity.CENTER : Gravity.LEFT | Gravity.CENTER_VERTICAL;
		if (titleShow) {
			TextView tvTitle = text(title, 17f, Color.BLACK, gravity, dp);
			root.addView(tvTitle);
		}
		TextView tvContent = text(content, contentTextSize, contentTextColor, gravity, dp);
		// Gives even short content a body at least 68 dp tall.
		tvContent.setMinHeight((int) (68 * dp));
		root.addView(tvContent);
		View line = new View(context);
		line.setBackgroundColor(Color.parseColor("#DCDCDC"));
		// A hairline of half a dp in pixels, never below 1: density 1.5 gives (int) 1.5 / 2 = 0,
		// raised to 1, and density 4 gives 2.
		root.addView(line, LinearLayout.LayoutParams.MATCH_PARENT, Math.max(1, (int) dp / 2));
		LinearLayout btns = new LinearLayout(context);
		// Always two buttons, index 0 on the left and 1 on the right, matching the two-element
		// text, size, colour and callback arrays; a divider goes before the right one.
		for (int i = 0; i < 2; i++) {
			if (i > 0) {
				View divider = new View(context);
				divider.setBackgroundColor(Color.parseColor("#DCDCDC"));
				btns.addView(divider, Math.max(1, (int) dp / 2), LinearLayout.LayoutParams.MATCH_PARENT);
			}
			TextView btn = text(btnTexts[i], btnTextSizes[i], btnTextColors[i], Gravity.CENTER, dp);
			final int index = i;
			btn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// 没有设置回调的按钮只关闭对话框
					if (btnClickLs[index] != null) {
						btnClickLs[index].onBtnClick();
					} else {
						dismiss();
					}
				}
			});
			// Zero width with weight 1 splits the row equally between the two buttons, each 45 dp
			// tall.
			btns.addView(btn, new LinearLayout.LayoutParams(0, (int) (45 * dp), 1f));
		}
		root.addView(btns);
		return root;
	}

	/**
	 * Sizes are in sp; padding is 15 dp on the sides and 10 dp top and bottom, converted with the
	 * given density.
	 */
	private TextView text(String s, float size, int color, int gravity, float dp) {
		TextView tv = new TextView(context);
		tv.setText(s);
		tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
		tv.setTextColor(color);
		tv.setGravity(gravity);
		tv.setPadding((int) (15 * dp), (int) (10 * dp), (int) (15 * dp), (int) (10 * dp));
		return tv;
	}

	/**
	 * An empty hook called from onCreate after the content view is set.
	 */
	public void setUiBeforShow() {
	}

	public T content(String content) {
		this.content = content;
		return (T) this;
	}

	public T contentTextSize(float contentTextSize) {
		this.contentTextSize = contentTextSize;
		return (T) this;
	}

	public T contentTextColor(int contentTextColor) {
		this.contentTextColor = contentTextColor;
		return (T) this;
	}

	/** 0：标题和内容靠左；1：标题和内容居中 */
	public T style(int style) {
		this.style = style;
		return (T) this;
	}

	public T isTitleShow(boolean titleShow) {
		this.titleShow = titleShow;
		return (T) this;
	}

	/**
	 * Each pair setter replaces the whole array, so both sides must be given.
	 */
	public T btnTextSize(float left, float right) {
		btnTextSizes = new float[] {left, right};
		return (T) this;
	}

	public T btnText(String left, String right) {
		btnTexts = new String[] {left, right};
		return (T) this;
	}

	public T btnTextColor(int left, int right) {
		btnTextColors = new int[] {left, right};
		return (T) this;
	}

	/** 对话框宽度占屏幕宽度的比例 */
	public T widthScale(float widthScale) {
		this.widthScale = widthScale;
		return (T) this;
	}

	/** 依次为左、右按钮的回调 */
	public void setOnBtnClickL(OnBtnClickL... onBtnClickLs) {
		// Arguments past the second are ignored; passing one sets only the left callback.
		// Callbacks are read at click time, so setting them after show still works.
		for (int i = 0; i < onBtnClickLs.length && i < 2; i++) {
			btnClickLs[i] = onBtnClickLs[i];
		}
	}
}
