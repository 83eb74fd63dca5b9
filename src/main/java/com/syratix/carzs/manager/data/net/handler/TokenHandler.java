/*
 * Refreshes the stored account session: when both codes are zero it parses the body with fastjson
 * as UserLoginReply and passes its uid and session to AccountEntity.
 */
package com.syratix.carzs.manager.data.net.handler;

import com.alibaba.fastjson.JSON;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.syratix.carzs.base.AccountEntity;
import com.syratix.carzs.pojo.account.UserLoginReply;
import com.syratix.carzs.util.LogUtil;

import java.io.IOException;

public class TokenHandler extends BusHandler {

    public TokenHandler() {
        // Marks the handler for removal through setRemove; the base class only stores the flag.
        setRemove(true);
    }

    @Override
    public void doResponse(Response response) {
        LogUtil.print(getJsonSrc());

        if(isDouSessus()){
            synchronized (this){
                UserLoginReply ulReply= JSON.parseObject(getJsonSrc(), UserLoginReply.class);
                AccountEntity account= AccountEntity.entity();
                account.refSession(ulReply.getUid(),ulReply.getSession());
            }
        }
    }

    @Override
    public void doFailure(Request request, IOException e) {

    }
}
