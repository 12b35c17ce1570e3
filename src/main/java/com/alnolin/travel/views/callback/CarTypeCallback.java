/*
 * Loads the car filter dictionary from Constant.getCarDicList and hands it to a CSFCallBack.
 * JsonParse.getCarFeature parses the response into the shared three-list ChargeStarFeatureEntity,
 * whose lists are reused under car meanings. The star list goes to typeListener, the feature list
 * to brandListener and the charge list to siteNumListener, in that order. A failed request
 * dismisses the progress dialog of the BaseActivity context.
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
 * 汽车Callback
 */
public class CarTypeCallback {
    public void loadData(Context context, CSFCallBack listener) {
        VolleyUtil volley = new VolleyUtil(context);

        VolleyUtil.VolleyJsonObjectCallback callback = new VolleyUtil.VolleyJsonObjectCallback() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                ChargeStarFeatureEntity entity = JsonParse.getCarFeature(jsonObject);
                // Any exception while forwarding, from a null entity or from the listener, is
                // logged and dropped. Listener calls made before it stay delivered.
                try {
                    if (listener != null) {
                        listener.typeListener(entity.getStarList());
                        listener.brandListener(entity.getFeatureList());
                        listener.siteNumListener(entity.getChargeList());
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
        volley.getJsonObjectData(Constant.getCarDicList, setParameters(), callback);
    }

    // 设置加载二级筛选参数
    private JSONObject setParameters() {
        // Same fixed body for every call; a JSONException is printed and the object is returned
        // anyway.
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
        void typeListener(List<CSFEntity> data);

        void brandListener(List<CSFEntity> data);

        void siteNumListener(List<CSFEntity> data);
    }
}
