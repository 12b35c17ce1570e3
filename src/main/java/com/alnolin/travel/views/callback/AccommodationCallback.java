/*
 * Fetches hotel filter data and passes it to a CSFCallBack. loadData requests
 * Constant.hotelFeature through VolleyUtil. On success JsonParse builds a HotelFilterEntity whose
 * parent list, first two lists and third list go to the listener's three methods in that order. On
 * failure the calling activity's progress dialog is dismissed.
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
 * 住宿二级筛选Callback
 */
public class AccommodationCallback {
    public void loadData(Context context, CSFCallBack listener) {
        VolleyUtil volley = new VolleyUtil(context);

        VolleyUtil.VolleyJsonObjectCallback callback = new VolleyUtil.VolleyJsonObjectCallback() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                HotelFilterEntity entity = JsonParse.getHotelFilterEntity(jsonObject);
                // Anything thrown while forwarding, whether by a null entity or by the listener,
                // is only logged. A throw part-way leaves earlier listener calls delivered and
                // later ones skipped.
                try {
                    if (listener != null) {
                        listener.fatherfilter(entity.getFlist());
                        listener.startfilter(entity.getList1(), entity.getList2());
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

    // 设置加载二级筛选参数
    private JSONObject setParameters() {
        // Fixed request body with no per-call input. A JSONException is printed and the object is
        // still returned.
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

        void startfilter(List<CSFEntity> charge, List<CSFEntity> star);

        void tuijianfilter(List<CSFEntity> feature);
    }
}
