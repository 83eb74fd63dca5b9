/*
 * A pull-to-refresh layout that sets itself up the same way in all three constructors. A
 * V23RefreshHeader becomes both the header view and a registered UI handler, and one shared
 * default handler receives refresh events. Callers register a Fuction through onLoading, and when
 * a refresh begins the handler calls its doFuction.
 */
package com.syratix.carzs.ptr;

import android.content.Context;
import android.util.AttributeSet;

import com.syratix.carzs.manager.domain.Fuction;
import com.syratix.carzs.view.V23RefreshHeader;

public class MyPtrFrameLayoutAdapter extends MyPtrFrameLayout {



    private MyPtrDefaultHandler defaultHandler = new MyPtrDefaultHandler();

    public MyPtrFrameLayoutAdapter(Context context) {
        super(context);
        init(context);
    }

    public MyPtrFrameLayoutAdapter(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MyPtrFrameLayoutAdapter(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        V23RefreshHeader header = new V23RefreshHeader(context);
        setHeaderView(header);
        addPtrUIHandler(header);
        setPtrHandler(defaultHandler);
    }

    /**
     * Replaces any earlier callback; the handler object already exists because it is created with
     * the field.
     */
    public void onLoading(Fuction fuction) {
        defaultHandler.setHandler(fuction);
    }

    class MyPtrDefaultHandler extends PtrDefaultHandler{

        private Fuction handler;

        public Fuction getHandler() {
            return handler;
        }

        public void setHandler(Fuction handler) {
            this.handler = handler;
        }


        @Override
        public void onRefreshBegin(PtrFrameLayout frame) {
            // Because of the null check, a refresh that starts before onLoading is called runs
            // nothing.
            if(handler!=null)handler.doFuction();
        }
    }

}
