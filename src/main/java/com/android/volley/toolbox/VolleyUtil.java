/*
 * Sends HTTP requests through Volley and hands each result to a small callback that receives
 * either the parsed body or an error message string. Each request method counts itself in with
 * addNum before queueing and counts out with minNum in whichever Volley listener fires, so getNum
 * tracks this instance's requests still in flight. All instances share one static application
 * context and one static queue, and every request uses a timeout of timeout seconds with no
 * retries.
 */
package com.android.volley.toolbox;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * @ClassName: VolleyUtil
 * @Description: Volley框架工具类
 */
public class VolleyUtil {
    /**
     * Shared by every instance and overwritten by each constructor call; getRequestQueue compares
     * it by reference to decide whether the cached queue is still valid.
     */
    public static Context context;
    /**
     * Seconds, converted to milliseconds when a request is queued, so the default 10 gives 10000
     * ms. Being static, a change applies to every later request from any instance.
     */
    public static int timeout = 10;
    /**
     * Per instance, so each VolleyUtil counts only the requests it started itself.
     */
    public int num;
    private static RequestQueue requestQueue;
    private static Context requestQueueContext;

    /** One queue for the application it was built for. */
    private static synchronized RequestQueue getRequestQueue() {
        // As long as the stored context is the same object, the cached queue is reused. A new
        // context object makes the next call build a fresh queue.
        if (requestQueue == null || requestQueueContext != context) {
            requestQueue = Volley.newRequestQueue(context);
            requestQueueContext = context;
        }
        return requestQueue;
    }

    /**
     * @param context 上下文
     */
    public VolleyUtil(Context context) {
        // Keeps the application context rather than the caller's, and replaces the context for all
        // instances. A null argument throws here.
        VolleyUtil.context = context.getApplicationContext();
    }

    /**
     * @ClassName: VolleyStringCallback
     * @Description: 字符串回调
     */
    public interface VolleyStringCallback {
        /**
         * 成功
         *
         * @param response
         */
        void onSuccess(String response);

        /**
         * 失败
         *
         * @param error
         */
        void onFailed(String error);
    }

    /**
     * @ClassName: VolleyJsonObjectCallback
     * @Description: json对象回调
     */
    public interface VolleyJsonObjectCallback {
        /**
         * 成功
         *
         * @param response
         */
        void onSuccess(JSONObject response);

        /**
         * 失败
         *
         * @param error
         */
        void onFailed(String error);
    }

    /**
     * @ClassName: VolleyJsonArrayCallback
     * @Description: json数组回调
     */
    public interface VolleyJsonArrayCallback {
        /**
         * 成功
         *
         * @param response
         */
        void onSuccess(JSONArray response);

        /**
         * 失败
         *
         * @param error
         */
        void onFailed(String error);
    }

    /**
     * 获取字符串数据
     *
     * @param httpurl  地址
     * @param params   提交参数
     * @param callback
     */
    public void getStringData(String httpurl, final Map<String, String> params, final VolleyStringCallback callback) {
        // Counted before queueing so getNum already includes a request that has not yet completed.
        addNum();

        // All calls share one queue, built once from the shared static context.
        RequestQueue requestQueue = getRequestQueue();
        // POST request whose form fields come from getParams below.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, httpurl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        minNum();
                            callback.onSuccess(response);

                    }
                },

                new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        minNum();
                        System.out.println("error" + error);
                        callback.onFailed(error.getMessage());
                    }

                }) {
            @Override
            protected Map<String, String> getParams() {

                // Handed to Volley unchanged for encoding as the form body.
                return params;

            }


        };
        // Initial timeout of timeout * 1000 ms with zero retries, so there is one attempt and the
        // 1.0 backoff multiplier has no effect.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(timeout * 1000, 0, 1.0f));
        requestQueue.add(stringRequest);

    }

    /**
     * 获取JSON对象数据
     *
     * @param httpurl  地址
     * @param params   提交参数
     * @param callback
     */
    public void getJsonObjectData(String httpurl, JSONObject params, final VolleyJsonObjectCallback callback) {
        addNum();
        RequestQueue requestQueue = getRequestQueue();
        // The params object becomes the JSON request body; with this Volley constructor a non-null
        // body means POST and null means GET.
        JsonObjectRequest objRequest = new JsonObjectRequest(httpurl, params,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject obj) {
                        minNum();
                            callback.onSuccess(obj);

                    }
                },
                new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        minNum();
                        System.out.println("error" + error);
                        // Prefixing "" turns a null message into the text "null", whereas
                        // getStringData passes a null message straight through.
                        callback.onFailed("" + error.getMessage());
                    }
                });
        objRequest.setRetryPolicy(new DefaultRetryPolicy(timeout * 1000, 0, 1.0f));
        requestQueue.add(objRequest);
    }

    /**
     * 获取JSON数组数据
     *
     * @param httpurl  地址
     * @param params   提交参数
     * @param callback
     */
    public void getJsonArrayData(String httpurl, JSONObject params, final VolleyJsonArrayCallback callback) {
        addNum();
        RequestQueue requestQueue = getRequestQueue();
        // Takes the same url, JSON params and listener pair as getJsonObjectData, but the success
        // listener receives a JSONArray.
        JsonArrayRequest objRequest = new JsonArrayRequest(httpurl, params,
                new Response.Listener<JSONArray>() {

                    @Override
                    public void onResponse(JSONArray obj) {
                        minNum();
                                callback.onSuccess(obj);

                    }

                },
                new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        minNum();
                        System.out.println("error" + error);
                        callback.onFailed("" + error.getMessage());
                    }
                });

        objRequest.setRetryPolicy(new DefaultRetryPolicy(timeout * 1000, 0, 1.0f));
        requestQueue.add(objRequest);
    }

    /**
     * Synchronized so an increment from a calling thread and a decrement from Volley's delivery
     * thread cannot lose an update.
     */
    public synchronized void addNum(){
        num++;
    }

    public synchronized void minNum(){
        num--;
    }

    /**
     * Zero means every request this instance started has reached one of its listeners.
     */
    public synchronized int getNum(){
        return num;
    }

}
