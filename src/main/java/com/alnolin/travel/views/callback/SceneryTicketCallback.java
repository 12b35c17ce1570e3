/*
 * Loads scenic-ticket filter options from Constant.getJqSearchList and passes them to a
 * CSFCallBack. JsonParse.getJqSearchList fills a ChargeStarFeatureEntity, and its charge, star and
 * feature lists are delivered as price, area and theme in that order. A failed request dismisses
 * the progress dialog of the BaseActivity context.
 */
package com.alnolin.travel.views.callback;

import android.content.Context;
import android.util.Log;

import com.android.volley.toolbox.VolleyUtil;
import com.alnolin.travel.application.BaseActivity;
import com.alnolin.travel.constant.Constant;
import com.alnolin.travel.entity.CSFEntity;
import com.alnolin.travel.entity.ChargeStarFeatureEntity;
import com.alnolin.travel.utils.JsonParse;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 景区票二级筛选Callback
 */
public class SceneryTicketCallback {
    public void loadData(Context context, CSFCallBack listener) {
        VolleyUtil volley = new VolleyUtil(context);

        VolleyUtil.VolleyJsonObjectCallback callback = new VolleyUtil.VolleyJsonObjectCallback() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                ChargeStarFeatureEntity entity = JsonParse.getJqSearchList(jsonObject);
                // Any exception while forwarding, from a null entity or from the listener, is
                // logged and dropped. A throw part-way skips the remaining listener calls.
                try {
                    if (listener != null) {
                        listener.priceListener(entity.getChargeList());
                        listener.areaListener(entity.getStarList());
                        listener.themeListener(entity.getFeatureList());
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
        volley.getJsonObjectData(Constant.getJqSearchList, setParameters(), callback);
    }

    // 设置加载二级筛选参数
    private JSONObject setParameters() {
        // Fixed request body with no per-call input; a JSONException is printed and the object is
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
        void priceListener(List<CSFEntity> data);

        void areaListener(List<CSFEntity> data);

        void themeListener(List<CSFEntity> data);
    }
}
