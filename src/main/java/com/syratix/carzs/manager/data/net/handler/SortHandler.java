/*
 * Both hooks do nothing, so this handler only gets the base class's code parsing and EventBus
 * post.
 */
package com.syratix.carzs.manager.data.net.handler;

import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;

public class SortHandler extends BusHandler{
    @Override
    public void doResponse(Response response) {

    }

    @Override
    public void doFailure(Request request, IOException e) {

    }
}
