/*
 * Builds the response handler for price, star and feature filter lists.
 * JsonParse.getChargeStarFeature turns the JSON into a ChargeStarFeatureEntity. Its charge, star
 * and feature lists go to the listener's three methods in that order. On failure the progress
 * dialog of the BaseActivity context is dismissed. setParameters yields the same fixed body as the
 * sibling filter loaders.
 */
package com.alnolin.travel.views.callback;

import android.content.Context;
import android.util.Log;

import com.android.volley.toolbox.VolleyUtil;
import com.alnolin.travel.application.BaseActivity;
import com.alnolin.travel.entity.CSFEntity;
import com.alnolin.travel.entity.ChargeStarFeatureEntity;
import com.alnolin.travel.utils.JsonParse;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 加载关于价格 星级 特色三个筛选条件
 */
public class ChargeStarFeatureCallback {
    public void loadData(final Context context, CSFCallBack listener) {
        VolleyUtil volley = new VolleyUtil(context);

        VolleyUtil.VolleyJsonObjectCallback callback = new VolleyUtil.VolleyJsonObjectCallback() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                ChargeStarFeatureEntity entity = JsonParse.getChargeStarFeature(jsonObject);
                // Any exception while forwarding, from a null entity or from the listener, is
                // logged and dropped. Listener calls made before it stay delivered.
                try {
                    if (listener != null) {
                        listener.chargeListener(entity.getChargeList());
                        listener.starListener(entity.getStarList());
                        listener.featureListener(entity.getFeatureList());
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
    }

    // 设置加载价格、星级、特色筛选条件参数
    private JSONObject setParameters() {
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
        void chargeListener(List<CSFEntity> data);

        void starListener(List<CSFEntity> data);

        void featureListener(List<CSFEntity> data);
    }
}
