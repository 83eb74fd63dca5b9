/*
 * Holds one request with its result handler, group, flag and four optional callbacks, and runs
 * them in order: before, then success or failure, then finish. Builder makes a random UUID as the
 * uid, tags the OkHttp request with it and passes it to the handler. This lets the Dispatcher
 * match the completion event and cancel by uid. call() hands the object to the Dispatcher, while
 * doLocal runs the same callbacks without sending anything.
 */
package com.syratix.carzs.manager.data.net;

import com.squareup.okhttp.Request;
import com.syratix.carzs.manager.DataLayer;
import com.syratix.carzs.manager.data.enums.RspType;
import com.syratix.carzs.manager.data.net.handler.BusHandler;
import com.syratix.carzs.manager.data.net.handler.DefaultHandler;
import com.syratix.carzs.manager.domain.Fuction;
import com.syratix.carzs.util.LogUtil;

import java.util.UUID;

public class Response {

    /**
     * Set by the Builder and used as the cache key, the request tag and the handler's id.
     */
    private final String uid;
    private Request request;
    private BusHandler handler;
    private int group;
    private Object flag;
    private Fuction onBefore;
    private Fuction onSessus;
    private Fuction onFailure;
    private Fuction onFinish;
    /**
     * NORMAL while the Dispatcher sends it, HANGUP while it is parked waiting for a login.
     */
    private RspType type = RspType.NORMAL;

    Response(
            String uid,
            Fuction onBefore,
            Fuction onSessus,
            Fuction onFailure,
            Fuction onFinish,
            Request request,
            BusHandler handler,
            int group,
            Object flag) {
        this.uid = uid;
        this.onBefore = onBefore;
        this.onSessus = onSessus;
        this.onFailure = onFailure;
        this.onFinish = onFinish;
        this.request = request;
        this.handler = handler;
        this.group = group;
        this.flag = flag;

        updateHandler();
    }

    /**
     * A missing handler is replaced by a DefaultHandler, so getHandler is non-null after
     * construction. Group is always copied to the handler but flag only when set, so a null flag
     * keeps whatever flag the handler already holds.
     */
    private void updateHandler() {
        if (handler == null) {
            handler = new DefaultHandler();
            handler.setUid(uid);
        }
        handler.setGroup(group);
        if (flag != null) handler.setFlag(flag);
    }

    public String getUid() {
        return uid;
    }

    public Request getRequest() {
        return request;
    }

    public BusHandler getHandler() {
        return handler;
    }

    public boolean isRemove() {
        return getHandler().isRemove();
    }

    public int getGroup() {
        return group;
    }

    public Object getFlag() {
        return flag;
    }

    /**
     * Runs the full callback sequence with the outcome chosen by the caller instead of by a
     * handler.
     */
    public void doLocal(boolean sessus) {
        doBefore();
        if (sessus) {
            doSessus();
        } else {
            doFailure();
        }
        doFinish();
    }

    /**
     * The outcome comes from the handler's isSessus. If a callback throws, the exception is
     * printed and onFinish still runs, so finish-side work happens on errors too.
     */
    void doResponse() {
        try {
            if (getHandler().isSessus()) {
                LogUtil.print("doSessus");
                doSessus();
            } else {
                doFailure();
            }
            doFinish();
        } catch (Exception e) {
            e.printStackTrace();
            doFinish();
        }
    }

    void doFinish() {
        if (onFinish != null) onFinish.doFuction();
    }

    void doBefore() {
        if (onBefore != null) onBefore.doFuction();
    }

    void doSessus() {
        if (onSessus != null) {
            LogUtil.print("onSessus");
            onSessus.doFuction();
        }
    }

    void doFailure() {
        if (onFailure != null) onFailure.doFuction();
    }

    /**
     * Returns the uid so the caller can later pass it to Dispatcher.cancel.
     */
    public String call() {
        DataLayer.with().getDispatcher().putRun(this);
        return uid;
    }

    public RspType getType() {
        return type;
    }

    public void setType(RspType type) {
        this.type = type;
    }

    public static final class Builder {
        private Request.Builder builder;
        private BusHandler handler;
        private Fuction onBefore;
        private Fuction onSessus;
        private Fuction onFailure;
        private Fuction onFinish;
        private int group;
        private Object flag;

        public Builder() {
        }

        public Builder(Request.Builder builder, BusHandler handler) {
            this.builder = builder;
            this.handler = handler;
        }

        public Builder onHandler(BusHandler handler) {
            this.handler = handler;
            return this;
        }

        public Builder onBefore(Fuction onBefore) {
            this.onBefore = onBefore;
            return this;
        }

        public Builder onSessus(Fuction onSessus) {
            this.onSessus = onSessus;
            return this;
        }

        public Builder onFailure(Fuction onFailure) {
            this.onFailure = onFailure;
            return this;
        }

        public Builder onFinish(Fuction onFinish) {
            this.onFinish = onFinish;
            return this;
        }

        public Builder onGroup(int group) {
            this.group = group;
            return this;
        }

        public Builder onFlag(Object flag) {
            this.flag = flag;
            return this;
        }

        /**
         * These read the handler's fields, so they give results only after the response has been
         * handled. The no-argument constructor leaves the handler null until onHandler sets it.
         */
        public String getMessage() {
            return handler.getMessage();
        }

        public int getReplyCode() {
            return handler.getReplyCode();
        }

        public int getResultCode() {
            return handler.getResultCode();
        }

        public Response build() {
            String uid = UUID.randomUUID().toString();
            // Without a Request.Builder the request stays null. Tagging with the uid ties the
            // OkHttp request to this Response.
            Request request = builder == null ? null : builder.tag(uid).build();
            if (handler != null) {
                handler.setUid(uid);
            }
            return new Response(uid, onBefore, onSessus, onFailure, onFinish, request, handler, group, flag);
        }

        /**
         * Uses the given request as it is, without tagging it with the uid.
         */
        public Response build(Request request) {
            String uid = UUID.randomUUID().toString();
            if (handler != null) {
                handler.setUid(uid);
            }
            return new Response(uid, onBefore, onSessus, onFailure, onFinish, request, handler, group, flag);
        }
    }
}
