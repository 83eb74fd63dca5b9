/*
 * Hosts the car news screen: it sets the title and a light-blue navigation bar, marks itself as a
 * top-level screen, and places one Fragment_BuyGuide into the view_fragment container.
 */
package com.syratix.carzs.activity.carnews;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.syratix.carzs.R;
import com.syratix.carzs.base.BaseActivity;

public class Activity_CarNews extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setTitle(getString(R.string.carnews));
        setContentView(R.layout.activity_carnews_new);
        initView();
    }


    @Override
    protected int navigationColor() {
        return Color.rgb(3,162,252);
    }

    @Override
    protected int navigationTextColor() {
        return Color.WHITE;
    }

    @Override
    protected boolean isFirstLevel() {
        return true;
    }

    private void initView(){
        android.support.v4.app.FragmentManager fm = getSupportFragmentManager();
        // On recreation the fragment manager restores the earlier fragment into this container, so
        // adding only when it is empty keeps one copy instead of stacking duplicates.
        if (fm.findFragmentById(R.id.view_fragment) == null) {
            FragmentTransaction ft=fm.beginTransaction();
            ft.add(R.id.view_fragment,new Fragment_BuyGuide());
            ft.commit();
        }
    }
}
