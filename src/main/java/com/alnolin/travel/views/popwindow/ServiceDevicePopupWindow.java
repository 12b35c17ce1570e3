/*
 * Builds a bottom-animated popup listing service devices parsed from a text string and shows it as
 * soon as it is constructed. While the popup is open the host activity's window is dimmed; the
 * dismiss listener restores full opacity. The popup closes on a touch released above the inner
 * pop_layout, on the cancel row, or by any other dismiss. loadData then turns the
 * ';'/','-separated string into entities for the grid adapter.
 */
package com.alnolin.travel.views.popwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.alnolin.travel.activity.R;
import com.alnolin.travel.adapter.ServiceDeviceAdapter;
import com.alnolin.travel.entity.ServiceDeviceEntity;
import com.alnolin.travel.utils.Utils;
import com.alnolin.travel.views.MyGridView;

import java.util.ArrayList;
import java.util.List;

public class ServiceDevicePopupWindow extends PopupWindow {
    private View view = null;
    private Context context = null;
    /**
     * Holds the constructor's content string until loadData parses it.
     */
    private String strContent = "";
    private MyGridView gridview = null;
    private LinearLayout layoutCancel = null;
    private ServiceDeviceAdapter adapter = null;

    /**
     * Creating an instance shows the popup at once; an Activity is needed because backgroundAlpha
     * changes its window attributes.
     */
    public ServiceDevicePopupWindow(final Activity context, String Content) {
        this.context = context;
        view = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.activity_servicedevice, null);
        gridview = (MyGridView) view.findViewById(R.id.service_gridview);
        layoutCancel = (LinearLayout) view.findViewById(R.id.layout_service_cancel);
        strContent = Content;
        /* 设置弹出窗口特征 */
        // 设置视图
        this.setContentView(view);
        // 设置弹出窗体的宽和高
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置弹出窗体可获取焦点
        this.setFocusable(true);
        // 设置弹出窗体的动画和背景
        this.setAnimationStyle(com.hyphenate.easeui.R.style.AnimBottom);
        // Semi-transparent black (alpha 0xb0 of 0xff) behind the content.
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        this.setBackgroundDrawable(dw);
        // 点击弹出内容上方区域时关闭
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Both values are relative to the root view. If pop_layout starts at 600 px, a
                // release at y=400 dismisses and one at y=700 does not.
                int height = view.findViewById(R.id.pop_layout).getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {

                    if (y < height) {
                        dismiss();
                    }
                }
                // Consuming every event, ACTION_DOWN included, keeps the later ACTION_UP coming to
                // this listener.
                return true;
            }
        });
        // Dims the whole activity window to 80% opacity until the popup is dismissed.
        backgroundAlpha(context, 0.8f);
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                // Runs on every dismiss path, so the activity is always brought back to alpha 1.
                backgroundAlpha(context, 1f);
            }
        });
        // The window is already visible when the cancel listener and grid data below are attached.
        showAtLocation(view,
                Gravity.NO_GRAVITY, view.getMeasuredWidth(),
                view.getMeasuredHeight());
        layoutCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        loadData();
    }

    /**
     * Changes the alpha attribute of the whole activity window; 1f is fully opaque.
     */
    public void backgroundAlpha(Activity activity, float bgAlpha) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        activity.getWindow().setAttributes(lp);
    }

    /**
     * The content is ';'-separated groups of ','-separated fields. Field 1 is the name and field 2
     * the image, and field 0 is not used. For example "a,b,c;d,e;f" gives (b, c), (e, "") and
     * ("", ""). An empty content string leaves the grid without an adapter.
     */
    private void loadData() {
        if (!Utils.isStringEmpty(strContent)) {
            // split drops trailing empty groups, so "a,b,c;" yields one entity, while an empty
            // group in the middle such as "a,b,c;;d,e,f" yields an entity with empty name and
            // image.
            String[] group = strContent.split(";");
            List<ServiceDeviceEntity> dataList = new ArrayList<ServiceDeviceEntity>();
            for (int i = 0; i < group.length; i++) {
                String[] child = group[i].toString().split(",");
                ServiceDeviceEntity entity = new ServiceDeviceEntity();
                // Only fields 1 and 2 are read; "x,n,i,z" gives (n, i) and the fourth field is
                // ignored.
                if (child.length >= 3) {
                    for (int j = 0; j < child.length; j++) {
                        entity.setName(child[1]);
                        entity.setImage(child[2]);
                    }
                } else {
                    for (int j = 0; j < child.length; j++) {
                        entity.setName(child.length > 1 ? child[1] : "");
                        entity.setImage("");
                    }
                }
                // Every group adds exactly one entity, even when it carries no name.
                dataList.add(entity);
            }
            adapter = new ServiceDeviceAdapter(context);
            adapter.setData(dataList);
            gridview.setAdapter(adapter);
        }
    }

}
