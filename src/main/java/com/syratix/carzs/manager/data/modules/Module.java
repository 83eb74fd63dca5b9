/*
 * Base for data modules: subclasses supply lifecycle hooks, and requireResponse builds a response,
 * always calls it, and returns its uid.
 */
package com.syratix.carzs.manager.data.modules;

import com.syratix.carzs.manager.data.net.Response;

public abstract class Module {

    public abstract void onDidLoad();
    public abstract void onDestroy();

    public String requireResponse(Response.Builder builder) {
        Response response = builder.build();
        response.call();
        return response.getUid();
    }
}
