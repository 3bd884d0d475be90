/*
 * Specialises HttpRequest for the movie server. When the request starts, it appends a millisecond
 * time_stamp and an enc signature: the MD5 of every parameter value in sorted key order, followed
 * by the server's MD5 key. While isRequestBrivezo is true, headers also carry session, channel,
 * device, OS and app version, plus latitude and longitude once GPS is located. Responses are
 * parsed as JSON into an HttpResult, and only status 0 counts as success.
 */
package com.brivezo.movie.net;

import android.content.Context;
import android.os.Build;

import com.alibaba.fastjson.JSONObject;
import com.brivezo.amap.AMapLocationManager;
import com.brivezo.core.Configurators;
import com.brivezo.log.Log;
import com.brivezo.movie.app.MovieApp;
import com.brivezo.net.HttpRequest;
import com.brivezo.net.HttpResult;
import com.brivezo.net.HttpResultFactory;
import com.brivezo.net.RequestParams;
import com.brivezo.util.MD5;
import com.brivezo.util.ParseUtil;
import com.brivezo.util.TextUtil;

import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.apache.http.client.methods.HttpRequestBase;

public class MovieRequest extends HttpRequest {
    private static final String TAG = "net.MovieRequest";
    /**
     * Defaults to true, so the extra headers are added unless setRequestBrivezo(false) is called
     * before the headers are built.
     */
    private boolean isRequestBrivezo = true;

    public MovieRequest(Context context, String url, RequestParams params) {
        super(context, url, params);
    }

    public MovieRequest(Context context, String url, RequestParams params, String encoding) {
        super(context, url, params, encoding);
    }

    public MovieRequest(Context context, String url, RequestParams params, String encoding, boolean isQueryCache) {
        super(context, url, params, encoding, isQueryCache);
    }

    public MovieRequest(Context context, RequestParams params) {
        this(context, ServerMode.getServerUrl(), params);
    }

    /**
     * [Optional] Whether the request is made to the koko server.<br/>
     * <br/>
     * If it is set to true, some additional parameters like request-header<br/>
     * will be added automatically. These parameters are useful for retrieving data<br/>
     * from koko server. For others, just leave it to <b>false</b> (default is true).
     */
    public MovieRequest setRequestBrivezo(boolean isRequestBrivezo) {
        this.isRequestBrivezo = isRequestBrivezo;
        return this;
    }

    @Override
    protected void addHeaderParameters(HttpRequestBase request) {
        super.addHeaderParameters(request);

        if (isRequestBrivezo) {// add parameters for koko server request
            // Session and channel values come from MovieApp's static fields as they stand at the
            // moment the headers are built.
            request.addHeader("session_id", MovieApp.sSessionId);
            request.addHeader("channel_id", String.valueOf(MovieApp.sChannelId));
            request.addHeader("channel_name", MovieApp.sChannelName);
            request.addHeader("mobile_id", Configurators.getDeviceId(mContext));
            request.addHeader("os", String.valueOf(Build.VERSION.SDK_INT));
            request.addHeader("device", Build.MODEL);
            request.addHeader("version", Configurators.getAppVersionName(mContext));

            //add GPS location parameters if available
            if (AMapLocationManager.isGPSLocated()) {
                request.addHeader("latitude", String.valueOf(AMapLocationManager.getLatitude(mContext)));
                request.addHeader("longitude", String.valueOf(AMapLocationManager.getLongitude(mContext)));
            }
        }
    }

    @Override
    protected void onStartRequest() {
        super.onStartRequest();

        // time_stamp is added before enc, so the timestamp is included in the signed values.
        addEncParams();
    }

    private void addEncParams() {
        mParams.add("time_stamp", new Date().getTime());
        mParams.add("enc", createEncValue());
    }

    private String createEncValue() {
        // Sorting makes the signature independent of insertion order and uses case-sensitive
        // String order, so for keys b, A and a the values are joined in the order A, a, b. Only
        // the values are concatenated, never the keys.
        List<String> keys = mParams.getKeyList();
        Collections.sort(keys);

        StringBuilder str = new StringBuilder();
        for (int i = 0; i < keys.size(); i++) {
            str.append(mParams.getUrlParams(keys.get(i)));
        }
        // The MD5 key only goes into the hashed string and is never added as a parameter.
        str.append(ServerMode.getMd5Key());

        // The joined string is UTF-8 encoded before hashing, so non-ASCII values contribute their
        // UTF-8 bytes.
        String encValue = MD5.makeMd5(TextUtil.encodeUTF8(str.toString()));
        Log.d(TAG, "enc MD5 after: " + encValue);
        return encValue;
    }

    @Override
    protected HttpResult makeHttpResult(String result) {
        // The full response body is logged only in debuggable builds.
        if (Configurators.isDebuggable()) {
            Log.i(TAG, "MovieRequest result: " + result);
        }

        JSONObject joResult = ParseUtil.parseJSONObject(result);
        // The result is built from the raw string and then filled from the parsed JSON with the
        // status, the error text as its message, and the action name.
        HttpResult httpResult = HttpResultFactory.makeResult(result);
        httpResult.setStatus(ParseUtil.parseInt(joResult, "status"));
        httpResult.setMessage(ParseUtil.parseString(joResult, "error"));
        httpResult.setAction(ParseUtil.parseString(joResult, Action.ACTION));

        return httpResult;
    }

    @Override
    protected boolean checkResultSuccess(HttpResult result) {
        // Only status 0 counts as success; any other value, such as 1 or -1, marks the request as
        // failed.
        return result.getStatus() == 0;
    }
}
