/*
 * Shows a bottom filter dialog with two grids built from the caller's lists. In the first grid one
 * position is chosen at a time, and each tap in the second grid flips that entity's checked flag.
 * The confirm button sends the chosen first-grid entity's id along with the comma-joined ids of
 * all checked second-grid entities to the SearchCallBack.
 */
package com.alnolin.travel.dialog;

import android.content.Context;
import android.view.View;

import com.alnolin.newui.dialog.widget.base.BottomBaseDialog;
import com.alnolin.travel.activity.R;
import com.alnolin.travel.adapter.MultipleFilterAdapter;
import com.alnolin.travel.entity.CSFEntity;
import com.alnolin.travel.utils.Utils;
import com.alnolin.travel.views.MyGridView;
import com.alnolin.travel.views.font.TextView;

import java.util.List;

/**
 * 多条件筛选对话框
 * 
 */
public class MultipleFilterDialog extends BottomBaseDialog {
	private Context context = null;
	private View view = null;
	private List<CSFEntity> dataList1 = null;
	private List<CSFEntity> dataList2 = null;
	private MyGridView myGridView1;
	private MyGridView myGridView2;
	private TextView tvsearchname = null;
	private String title = "";
	private SearchCallBack callBack = null;
	private TextView btn_ensure;
	/**
	 * Created in initView only when the matching list passes the Utils.isStringEmpty check;
	 * otherwise it stays null and the grid has no adapter.
	 */
	private MultipleFilterAdapter adapter1 = null;
	private MultipleFilterAdapter adapter2 = null;

	public MultipleFilterDialog(Context context, List<CSFEntity> dataList1,List<CSFEntity> dataList2, String title) {
		super(context);
		this.title = title;
		this.context = context;
		this.dataList1 = dataList1;
		this.dataList2 = dataList2;
	}

	@Override
	public View onCreateView() {
		view = Utils.getLayoutInflater(context).inflate(R.layout.dialog_multiplefilter, null);
		btn_ensure = (TextView) view.findViewById(R.id.btn_ensure);
		myGridView1 = (MyGridView) view.findViewById(R.id.gridview_one);
		myGridView2 = (MyGridView) view.findViewById(R.id.gridview_two);
		tvsearchname = (TextView) view.findViewById(R.id.tv_search_cartype);
		tvsearchname.setText(title);
		/*初始化适配*/
		initView();
		/*提交选中条件*/
		btn_ensure.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				String price = "";
				StringBuffer stars = new StringBuffer("");
				// The price is left as an empty string unless adapter1 exists and reports a
				// selected index of 0 or more; that index is used straight into dataList1.
				if (adapter1 != null && adapter1.getSelectId() > -1) {
					price=dataList1.get(adapter1.getSelectId()).getId();
				}
				// For example, if the entities with ids "3" and "5" are checked, the result is
				// "3,5" once the trailing comma is cut.
				for(CSFEntity entity : dataList2) {
					if (entity.isChecked()) {
						stars.append(entity.getId()+",");
					}
				}
				String str= stars.toString();
				if (str.length() > 0) {
					str = str.substring(0, str.length()-1);
				}
				// callBack must be registered through setOnItemListener first, because it is
				// called without a null check.
				callBack.setOnClickListener(price,str);
			}
		});	
		return view;
	}

	@Override
	public void setUiBeforShow() {
	}

	private void initView() {
		if(!Utils.isStringEmpty(dataList1)) {
			adapter1 = new MultipleFilterAdapter(context);
			adapter1.setData(dataList1);
			myGridView1.setAdapter(adapter1);
			adapter1.setOnClickLister(new MultipleFilterAdapter.MultipleFilterOnClick() {
				@Override
				public void onclickLister(CSFEntity entity, int position) {
					// First grid: the tap only records the position in the adapter, so the latest
					// tap replaces the earlier choice.
					adapter1.setSelectId(position);
				}
			});
		}
		
		if(!Utils.isStringEmpty(dataList2)) {
			adapter2 = new MultipleFilterAdapter(context);
			adapter2.setData(dataList2);
			myGridView2.setAdapter(adapter2);
			adapter2.setOnClickLister(new MultipleFilterAdapter.MultipleFilterOnClick() {		
				@Override
				public void onclickLister(CSFEntity entity, int position) {		
					// Second grid: the flag is flipped on the caller's entity and the grid
					// redrawn, so several entities can be checked at once.
					entity.setChecked(!entity.isChecked());
					adapter2.notifyDataSetChanged();
				}
			});
		}	
	}

	/**
	 * 多条件筛选监听
	 */
	public void setOnItemListener(SearchCallBack callBack) {
		this.callBack = callBack;
	}

	/**
	 * 多条件筛选监听
	 * 
	 */
	public interface SearchCallBack {
		public void setOnClickListener(String price,String stars);
	}
}
