package com.syratix.carzs.fragement.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.syratix.carzs.carhepler.CarBaseFragment;

/**
 * Base of the tab fragments. Subclasses build their view in createView; the lazy first load
 * (onLazyLoad) comes from CarBaseFragment.
 */
public abstract class BaseFragment extends CarBaseFragment {

    /**
     * Subclasses should implement createView rather than override this, so the base class keeps
     * one entry point for building the view.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return createView(inflater, container, savedInstanceState);
    }

    /**
     * Gets the same arguments onCreateView received; the view it returns becomes the fragment's
     * root.
     */
    protected abstract View createView(LayoutInflater inflater, ViewGroup container,
                                       Bundle savedInstanceState);
}
