/*
 * Shows a bottom dialog with two linked lists: choosing an entry in the left list fills the right
 * list with that entry's child items, and clicks on the right list toggle each child's checked
 * flag inside the caller's own data objects. In single-choice mode each child click reports that
 * child's id to the SearchCallBack right away, and the confirm button is hidden. In multi-choice
 * mode the confirm button walks every parent's child list and reports the names of all checked
 * children as one comma-separated string. The left list's entry animation is built during
 * onCreateView and attached in setUiBeforShow.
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
import com.alnolin.travel.adapter.FatherAdapter;
import com.alnolin.travel.adapter.SonAdapter;
import com.alnolin.travel.entity.FatherEntity;
import com.alnolin.travel.entity.SonEntity;
import com.alnolin.travel.utils.Utils;
import com.alnolin.travel.views.font.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 父子层级关键字对话框
 * 
 */
public class FatherSonDialog extends BottomBaseDialog {
	/**
	 * The dialog's own copy of the context, used to inflate the layout and to build both adapters.
	 */
	private Context context = null;
	private View view = null;
	private ListView fatherlist = null;
	private ListView sonlist = null;
	private FatherAdapter fadpater;
	private SonAdapter sadapter;
	/**
	 * Slide-in animation built by initView and attached to the left list in setUiBeforShow.
	 */
	private LayoutAnimationController lac;
	/**
	 * The caller's list, used without copying, so checked flags set here stay on the caller's
	 * objects after the dialog closes.
	 */
	private List<FatherEntity> fdataList = null;
	private TextView tvsearchname = null;
	private String title = "";
	/**
	 * Index of the last clicked left-list entry; it is written on each click but never read in
	 * this class.
	 */
	private int fselectPosition;
	private SearchCallBack callBack = null;
	/**
	 * Static, so every constructor call overwrites the mode for all instances, including the
	 * listeners of a dialog that is already open.
	 */
	public static boolean isOneChoose = false;/*是否只能选中一个*/
	private TextView btn_ensure;

	/**
	 * Stores the arguments only; views and adapters are created later in onCreateView.
	 */
	public FatherSonDialog(Context context, List<FatherEntity> dataList, String title, boolean isOneChoose) {
		super(context);
		this.title = title;
		this.context = context;
		this.fdataList = dataList;
		FatherSonDialog.isOneChoose = isOneChoose;
	}

	@Override
	public View onCreateView() {
		view = Utils.getLayoutInflater(context).inflate(R.layout.dialog_acc_one, null);
		view.setFocusable(true);
		tvsearchname = (TextView) view.findViewById(R.id.tv_search_cartype);
		btn_ensure = (TextView) view.findViewById(R.id.btn_ensure);
		tvsearchname.setText(title);
		fatherlist = (ListView) view.findViewById(R.id.lv1);
		sonlist = (ListView) view.findViewById(R.id.lv2);
		fadpater = new FatherAdapter(context, fdataList);
		fatherlist.setAdapter(fadpater);
		/*一个条件，不需要提交按钮*/
		if (isOneChoose) {
			// In single-choice mode results go out on each child click, so the confirm button is
			// hidden.
			btn_ensure.setVisibility(View.GONE);
		}
		fatherlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View itemView, final int fposition, long id) {
				// Marks the clicked entry in the left adapter and redraws it, then builds a new
				// SonAdapter for that entry's child list, which replaces the previous adapter and
				// its selection.
				fadpater.setSelectItem(fposition);
				fselectPosition = fposition;
				fadpater.notifyDataSetChanged();
				sadapter = new SonAdapter(FatherSonDialog.this.context, fdataList.get(fposition).getSonList());
				sonlist.setAdapter(sadapter);
				// The child click listener is only installed when the entry has a child list; with
				// a null list the right list keeps its old listener.
				if (fdataList.get(fposition).getSonList() != null) {
					sonlist.setVisibility(View.VISIBLE);
					sonlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> parent, View view, int sposition, long id) {
							// Single choice: first toggle the previously selected child back (when
							// the adapter reports a non-negative index), then toggle the clicked
							// child. This keeps roughly one checked child, and the clicked child's
							// id goes out at once, so callBack must be set beforehand.
							if (isOneChoose) {
								if (sadapter.getSelectItem() >= 0) {
									fdataList.get(fposition).getSonList().get(sadapter.getSelectItem()).setIschecked(!fdataList.get(fposition).getSonList().get(sadapter.getSelectItem()).ischecked());
								}
								fdataList.get(fposition).getSonList().get(sposition).setIschecked(!fdataList.get(fposition).getSonList().get(sposition).ischecked());
								sadapter.setSelectItem(sposition);
								sadapter.notifyDataSetChanged();
								callBack.setOnClickListener(fdataList.get(fposition).getSonList().get(sposition).getId());
							} else {
								// Multi choice only flips the clicked child's flag; nothing is
								// reported until the confirm button is pressed.
								sadapter.setSelectItem(sposition);
								fdataList.get(fposition).getSonList().get(sposition).setIschecked(!fdataList.get(fposition).getSonList().get(sposition).ischecked());
								sadapter.notifyDataSetChanged();
							}
						}
					});
				} else {
					fdataList.get(fposition).getName();
				}
			}

		});

		// 设置动画
		FatherSonDialog.this.initView();

		// 默认选中第一条
		fatherlist.performItemClick(fadpater.getView(0, null, null), 0, fatherlist.getItemIdAtPosition(0));

		/*提交选中的多条条件*/
		btn_ensure.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Checked children of every parent are joined in list order, and parents with a
				// null child list are skipped. For example, with children "A" and "C" checked the
				// buffer holds "A,C," and the trailing comma is cut, giving "A,C"; with nothing
				// checked the callback gets an empty string.
				StringBuffer sb = new StringBuffer("");
				for (FatherEntity fe : fdataList) {
					if (fe.getSonList() == null) {
						continue;
					}
					for (SonEntity se : fe.getSonList()) {
						if (se.ischecked()) {
							sb.append(se.getName() + ",");
						}
					}
				}
				String str= sb.toString();
				if (str.length() > 0) {
					str = str.substring(0, str.length()-1);
				}
				callBack.setOnClickListener(str);
			}
		});

		return view;
	}

	/**
	 * The animation starts six of its own heights below the final spot and slides up, lasting 350
	 * ms after a 150 ms start delay; the 0.12 factor staggers each row's start by 12% of that
	 * duration.
	 */
	private void initView() {
		// 动画效果
		TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF // fromXType
				, 0.0f // fromXValue
				, Animation.RELATIVE_TO_SELF // toXType
				, 0.0f // toXValue
				, Animation.RELATIVE_TO_SELF // fromYType
				, 6.0f // fromYValue
				, Animation.RELATIVE_TO_SELF // toYType
				, 0.0f // toYValue
		);
		animation.setInterpolator(new DecelerateInterpolator());
		animation.setDuration(350);
		animation.setStartOffset(150);
		lac = new LayoutAnimationController(animation, 0.12f);

		lac.setInterpolator(new DecelerateInterpolator());
	}

	@Override
	public void setUiBeforShow() {
		// 将动画对象放入Listview中
		fatherlist.setLayoutAnimation(lac);
	}

	private void loadData() {
		fdataList = new ArrayList<FatherEntity>();
		for (int i = 0; i < 3; i++) {
			FatherEntity fe = new FatherEntity();
			fe.setId(i + "");
			fe.setName("主菜单" + i);
			if (i == 0) {
				fe.setImage(R.drawable.logo);
				List<SonEntity> sdata = new ArrayList<SonEntity>();
				for (int j = 0; j < 5; j++) {
					SonEntity se = new SonEntity();
					se.setId(j + "");
					se.setName("1子菜单" + i);
					sdata.add(se);
				}
				fe.setSonList(sdata);
			}
			if (i == 1) {
				fe.setImage(R.drawable.logo);
				List<SonEntity> sdata = new ArrayList<SonEntity>();
				for (int j = 0; j < 8; j++) {
					SonEntity se = new SonEntity();
					se.setId(j + "");
					se.setName("2子菜单" + i);
					sdata.add(se);
				}
				fe.setSonList(sdata);
			}
			if (i == 2) {
				fe.setImage(R.drawable.logo);
				List<SonEntity> sdata = new ArrayList<SonEntity>();
				for (int j = 0; j < 5; j++) {
					SonEntity se = new SonEntity();
					se.setId(j + "");
					se.setName("3子菜单" + i);
					sdata.add(se);
				}
				fe.setSonList(sdata);
			}
			fdataList.add(fe);
		}

	}

	/**
	 * This must be called before the user clicks, because both the child clicks and the confirm
	 * button call callBack without a null check.
	 */
	public void setOnClickEnsureListener(SearchCallBack callBack) {
		this.callBack = callBack;
	}

	public interface SearchCallBack {
		public void setOnClickListener(String son);
	}

}
