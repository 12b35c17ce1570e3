/*
 * Loads goods search filters from the same endpoint and parser as the hotel filter loader,
 * Constant.hotelFeature with JsonParse.getHotelFilterEntity. Only the parent list and the third
 * list are forwarded, to its two-method CSFCallBack. A failed request dismisses the progress
 * dialog of the BaseActivity context.
 */
package com.alnolin.travel.views.callback;

import android.content.Context;
import android.util.Log;

import com.android.volley.toolbox.VolleyUtil;
import com.alnolin.travel.application.BaseActivity;
import com.alnolin.travel.constant.Constant;
import com.alnolin.travel.entity.CSFEntity;
import com.alnolin.travel.entity.FatherEntity;
import com.alnolin.travel.entity.HotelFilterEntity;
import com.alnolin.travel.utils.JsonParse;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商品条件搜索Callback
 */
public class StoreGoodSearchCallback {
    public void loadData(Context context, CSFCallBack listener) {
        VolleyUtil volley = new VolleyUtil(context);

        VolleyUtil.VolleyJsonObjectCallback callback = new VolleyUtil.VolleyJsonObjectCallback() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                HotelFilterEntity entity = JsonParse.getHotelFilterEntity(jsonObject);
                // Any exception while forwarding, from a null entity or from the listener, is
                // logged and dropped. If fatherfilter throws, tuijianfilter is never called.
                try {
                    if (listener != null) {
                        listener.fatherfilter(entity.getFlist());
                        listener.tuijianfilter(entity.getList3());
                    }
                } catch (Exception e) {
                    Log.i("error------", e.toString());
                }

            }

            // The cast requires context to be a BaseActivity.
            @Override
            public void onFailed(String result) {
                ((BaseActivity) context).dismisProgressDialog();
            }
        };
        volley.getJsonObjectData(Constant.hotelFeature, setParameters(), callback);
    }

    // 设置加载筛选参数
    private JSONObject setParameters() {
        // Fixed request body with no per-call input; a JSONException is printed and the object is
        // returned anyway.
        JSONObject json = new JSONObject();
        try {
            json.put("", "");
        } catch (JSONException e) {

            e.printStackTrace();
        }
        return json;
    }

    // 返回刷新数据的接口
    public interface CSFCallBack {
        void fatherfilter(List<FatherEntity> data);

        void tuijianfilter(List<CSFEntity> feature);
    }
}
