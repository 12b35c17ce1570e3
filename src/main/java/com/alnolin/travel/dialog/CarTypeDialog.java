/*
 * Bottom dialog showing a titled list of CSFEntity rows. onCreateView inflates the layout, builds
 * a slide-up row animation and fills the list, and setUiBeforShow attaches that animation to the
 * list. A row click hands the whole entity to the optional SearchCallBack.
 */
package com.alnolin.travel.dialog;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LayoutAnimationController;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.ListView;

import com.alnolin.newui.dialog.widget.base.BottomBaseDialog;
import com.alnolin.travel.activity.R;
import com.alnolin.travel.adapter.CarTypeAdapter;
import com.alnolin.travel.entity.CSFEntity;
import com.alnolin.travel.utils.Utils;
import com.alnolin.travel.views.font.TextView;

import java.util.List;

public class CarTypeDialog extends BottomBaseDialog {
	private LayoutAnimationController lac;
	private Context context = null;
	private View view = null;
	private ListView listView = null;
	private CarTypeAdapter adapter = null;
	private List<CSFEntity> dataList = null;
	private TextView tvsearchname = null;
	private TextView tvSearchOk = null;
	private String title = "";
	private SearchCallBack callBack = null;
	private SubmitCallBack submitCallBack = null;

	public CarTypeDialog(Context context, List<CSFEntity> dataList, String title) {
		super(context);
		this.title = title;
		this.context = context;
		this.dataList = dataList;
	}

	@Override
	public View onCreateView() {
		view = Utils.getLayoutInflater(context).inflate(
				R.layout.dialog_cartype, null);
		listView = (ListView) view.findViewById(R.id.cartype_listview);
		tvsearchname = (TextView) view.findViewById(R.id.tv_search_cartype);
		tvSearchOk = (TextView) view.findViewById(R.id.tv_search_ok);
		tvsearchname.setText(title);
		initView();
		loadData();

		return view;
	}

	/**
	 * 初始化视图
	 */
	private void initView() {
		// Each row starts six times its own height below its final place and slides up to it.
		TranslateAnimation animation = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
				Animation.RELATIVE_TO_SELF, 6.0f, Animation.RELATIVE_TO_SELF, 0);

		animation.setInterpolator(new DecelerateInterpolator());
		animation.setDuration(350); // 设置动画时长
		animation.setStartOffset(150); // 设置延时执行
		// Rows start 0.12 × 350 = 42 ms apart after the 150 ms offset, so the third row begins at
		// 150 + 2 × 42 = 234 ms.
		lac = new LayoutAnimationController(animation, 0.12f); // 每个Item延迟动画时长的0.12倍
		lac.setInterpolator(new DecelerateInterpolator());

	}

	@Override
	public void setUiBeforShow() {
		// 为listview设置为层动画效果
		listView.setLayoutAnimation(lac);
	}

	private void loadData() {
		// If Utils.isStringEmpty treats the data as empty, no adapter or click listener is set and
		// the list stays blank.
		if (!Utils.isStringEmpty(dataList)) {
			adapter = new CarTypeAdapter(context);
			adapter.setData(dataList);
			listView.setAdapter(adapter);
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> adapterView,
						View view, int position, long id) {
					CSFEntity entity = (CSFEntity) adapter
							.getItem(position);
					// Clicks are reported only when a SearchCallBack has been registered through
					// setOnItemListener.
					if (callBack != null) {
						callBack.setOnClickListener(entity);
					}
				}
			});
		}
	}

	public void setOnItemListener(SearchCallBack callBack) {
		// Replaces any earlier row callback; null stops notifications.
		this.callBack = callBack;
	}

	public void setClickListener(SubmitCallBack submitCallBack) {
		this.submitCallBack = submitCallBack;
	}

	/**
	 * 回调接口
	 */
	public interface SubmitCallBack {
		public void setOnClickListener();
	}

	/**
	 * 回调接口
	 */
	public interface SearchCallBack {
		public void setOnClickListener(CSFEntity e);
	}
}
