// Stand-in for the maker's business SDK (com.valrera.android.xsbusi, not available): a service with a config from the
// server and requests to it; the in-process server (LocalServer) answers on the main thread after a post.
package com.valrera.android.xsbusi.service;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valrera.android.xsbusi.XSBusi;
import com.valrera.android.xsbusi.network.LocalServer;
import com.valrera.android.xsbusi.utils.XSSDKDebug;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Map;

public abstract class BaseService<T> {
    protected T config;

    public interface RequestHandler<R> {
        void onPostRequestSuccess(String action, R data, String rawData);

        /** The request did not reach the server or had no answer. */
        void onPostRequestFail(String action, int errorCode, String errorMsg);

        /** The server answered with an error code. */
        void onPostRequestServerError(String action, String code, String message);
    }

    protected abstract String getRequestAction();

    protected boolean isExpired() {
        return config == null;
    }

    protected void onUpdateConfigSuccess() {
    }

    /** The config could not be had (the in-process server answers once, so this is final). */
    protected void onUpdateConfigFailOver() {
        XSSDKDebug.onError("CONFIG_FAIL " + getRequestAction());
    }

    /** While the config is expired, asks the server for it; the answer sets config. */
    public void checkConfigUpdate() {
        if (!isExpired()) {
            return;
        }
        Class<?> type = getClass();
        while (!(type.getGenericSuperclass() instanceof ParameterizedType)) {
            type = type.getSuperclass();
        }
        request(getRequestAction(), null, ((ParameterizedType) type.getGenericSuperclass()).getActualTypeArguments()[0],
                new RequestHandler<T>() {
                    @Override
                    public void onPostRequestSuccess(String action, T data, String rawData) {
                        config = data;
                        onUpdateConfigSuccess();
                    }

                    @Override
                    public void onPostRequestFail(String action, int errorCode, String errorMsg) {
                        onUpdateConfigFailOver();
                    }

                    @Override
                    public void onPostRequestServerError(String action, String code, String message) {
                        onUpdateConfigFailOver();
                    }
                });
    }

    public void reportConfigError() {
        XSSDKDebug.onError("CONFIG_NOT_READY " + getRequestAction());
    }

    /** The answer is parsed into the type the handler is declared with, e.g. new RequestHandler<LuckDraw>(){}. */
    public <R> void postRequest(String action, Map<String, Object> params, RequestHandler<R> handler) {
        Type type = ((ParameterizedType) handler.getClass().getGenericInterfaces()[0]).getActualTypeArguments()[0];
        request(action, params, type, handler);
    }

    private <R> void request(final String action, final Map<String, Object> params, final Type type, final RequestHandler<R> handler) {
        XSBusi.post(() -> {
            String raw = LocalServer.request(action, params);
            if (raw == null) {
                handler.onPostRequestFail(action, 404, "网络请求失败");
                return;
            }
            JSONObject envelope = JSON.parseObject(raw);
            if (!"0".equals(envelope.getString("code"))) {
                handler.onPostRequestServerError(action, envelope.getString("code"), envelope.getString("msg"));
            } else {
                handler.onPostRequestSuccess(action, JSON.<R>parseObject(raw, type), raw);
            }
        });
    }
}
