/*
 * Bottom dialog listing CSFEntity rows under a title, with the same slide-up row animation as the
 * car type picker. A row click reports that entity's code and name to the optional SearchCallBack.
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
import com.alnolin.travel.adapter.ChargeStarFeatureAdapter;
import com.alnolin.travel.entity.CSFEntity;
import com.alnolin.travel.utils.Utils;
import com.alnolin.travel.views.font.TextView;

import java.util.List;

public class ChargeStarFeatureDialog extends BottomBaseDialog {
	private LayoutAnimationController lac;
	private Context context = null;
	private View view = null;
	private ListView listView = null;
	private ChargeStarFeatureAdapter adapter = null;
	private List<CSFEntity> dataList = null;
	private TextView tvsearchname = null;
	private String title = "";
	private SearchCallBack callBack = null;

	public ChargeStarFeatureDialog(Context context, List<CSFEntity> dataList,
			String title) {
		super(context);
		this.title = title;
		this.context = context;
		this.dataList = dataList;
	}

	@Override
	public View onCreateView() {
		view = Utils.getLayoutInflater(context).inflate(
				R.layout.dialog_chargestarfeature, null);
		listView = (ListView) view.findViewById(R.id.chargstar_listview);
		tvsearchname = (TextView) view.findViewById(R.id.tv_search_name);
		tvsearchname.setText(title);
		initView();
		loadData();
		return view;
	}

	private void initView() {
		// Rows start six of their own heights below their place and decelerate into it over 350
		// ms.
		TranslateAnimation animation = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
				Animation.RELATIVE_TO_SELF, 6.0f, Animation.RELATIVE_TO_SELF, 0);

		animation.setInterpolator(new DecelerateInterpolator());
		animation.setDuration(350); // 设置动画时长
		animation.setStartOffset(150); // 设置延时执行
		// Row n starts at 150 + n × 42 ms, since 0.12 of the 350 ms duration is 42 ms.
		lac = new LayoutAnimationController(animation, 0.12f); // 每个Item延迟动画时长的0.12倍
		lac.setInterpolator(new DecelerateInterpolator());
	}

	private void loadData() {
		// If Utils.isStringEmpty reports the data as empty, the list gets neither adapter nor
		// listener, so it stays blank and no click can fire.
		if (!Utils.isStringEmpty(dataList)) {
			adapter = new ChargeStarFeatureAdapter(context);
			adapter.setData(dataList);
			listView.setAdapter(adapter);
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> adapterView,
						View view, int position, long id) {
					CSFEntity entity = (CSFEntity) adapter
							.getItem(position);
					if (callBack != null) {
						// Only the code and name leave the dialog; the entity's other fields are
						// not passed on.
						callBack.setOnClickListener(entity.getCode(),
								entity.getName());
					}
				}
			});
		}
	}

	@Override
	public void setUiBeforShow() {
		// 为listview设置为层动画效果
		listView.setLayoutAnimation(lac);
	}

	public void setOnItemListener(SearchCallBack callBack) {
		// Replaces any earlier callback; with null, clicks are ignored.
		this.callBack = callBack;
	}

	/**
	 * 回调接口
	 */
	public interface SearchCallBack {
		public void setOnClickListener(String code, String name);
	}
}
