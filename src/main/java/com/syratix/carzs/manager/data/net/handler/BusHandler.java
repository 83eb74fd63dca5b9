/*
 * Base OkHttp callback for the app's API calls: it reads the body of an HTTP 200 reply, pulls the
 * resultCode, replyCode and message fields from the JSON, then calls the subclass hook and posts a
 * PostNetEvent on the default EventBus. Failures, non-200 replies and unparsable bodies take the
 * same path, with the result code set to the error value 10000. Because the hook runs before
 * post(), subscribers to the event find the subclass's data already stored.
 */
package com.syratix.carzs.manager.data.net.handler;

import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class BusHandler implements Callback{
    /**
     * Both codes start at 10000 and keep that value when the reply lacks the key, so success needs
     * each field to be present and equal to zero.
     */
    private int resultCode = 10000;
    private int reqId;
    private long serverTime;
    private int replyCode = 10000;
    protected int group;
    protected Object flag;
    private String uid;
    protected String jsonSrc;
    private String message;

    private boolean remove = false;

    public void setUid(String uid) {
        this.uid = uid;
    }

    public int getResultCode() {
        return resultCode;
    }

    public String getMessage() {
        return message;
    }

    public int getReqId() {
        return reqId;
    }

    public long getServerTime() {
        return serverTime;
    }

    public int getReplyCode() {
        return replyCode;
    }

    public int getGroup() {
        return group;
    }

    public void setGroup(int group) {
        this.group = group;
    }

    public Object getFlag() {
        return flag;
    }

    public void setFlag(Object flag) {
        this.flag = flag;
    }

    public String getJsonSrc() {
        return jsonSrc;
    }

    public void post() {
        EventBus.getDefault().post(new PostNetEvent(uid));
    }

    public final class PostNetEvent {

        /**
         * The key is read from the enclosing handler's uid when the event is created, so setUid
         * must be called before post().
         */
        private String key = uid;
        public PostNetEvent(String key) {

        }

        public String getKey() {
            return key;
        }
    }



    public boolean isRemove() {
        return remove;
    }

    public void setRemove(boolean remove) {
        this.remove = remove;
    }

    @Override
    public void onFailure(Request request, IOException e) {
        setResultCodeError(e.getMessage());
        doFailure(request,e);
        post();
    }

    @Override
    public void onResponse(Response response) throws IOException {
        if (response.code()==200){
            // The body can be read only once, so it is kept in jsonSrc for subclasses to reach
            // through getJsonSrc.
            jsonSrc=response.body().string();
            try {
                JSONObject jsonObject=new JSONObject(jsonSrc);
                if (jsonObject.has("resultCode")) {
                    resultCode = jsonObject.getInt("resultCode");
                }
                if (jsonObject.has("replyCode")) {
                    replyCode = jsonObject.getInt("replyCode");
                }
                if(jsonObject.has("message")){
                    message=jsonObject.getString("message");
                }
            } catch (JSONException e) {
                e.printStackTrace();
                setResultCodeError(e.getMessage());
            }
        }else {
            // A non-200 status still reaches doResponse, with jsonSrc left as before (null on a
            // new handler).
            setResultCodeError(response.message());
        }

        doResponse(response);
        post();
    }

    private void setResultCodeError(String message){
        resultCode=10000;
        this.message=message;
    }

    // 异地登陆
    public boolean isLogout() {
        return -1==replyCode;
    }

    public boolean isSessus() {
        return getResultCode() == 0;
    }

    public boolean isDouSessus() {
        // Example: a reply of {"resultCode":0} alone passes isSessus but not this check, since
        // replyCode stays 10000.
        return getResultCode() == 0 && getReplyCode()==0;
    }



    public abstract void doFailure(Request request, IOException e);
    public abstract void doResponse(Response response);
}
