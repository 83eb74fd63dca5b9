/*
 * Abstract LinearLayout base for views placed in a SheetDialog: subclasses supply a first value
 * and accept a SheetDialog reference.
 */
package com.syratix.carzs.view;

import android.content.Context;
import android.widget.LinearLayout;

import com.syratix.carzs.view.dialog.SheetDialog;

public abstract class SheetBaseView extends LinearLayout {
    public SheetBaseView(Context context) {
        super(context);
    }

    public abstract String firstValue();

    public abstract void setSheetView(SheetDialog sheetDialog);
}
