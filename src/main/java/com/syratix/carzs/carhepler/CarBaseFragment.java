package com.syratix.carzs.carhepler;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.syratix.carzs.R;
import com.syratix.carzs.util.DialogHelper;

/**
 * Base of the news tabs, and through fragement.base.BaseFragment of the other tab fragments.
 * onLazyLoad runs once per created view, as soon as the view exists and the tab is visible to
 * the user (a pager tab becoming current, or a fragment added without a pager). showDialog/dismissDialog use the shared DialogHelper loading
 * dialog, so DialogHelper.dismissLoading also closes it.
 */
public class CarBaseFragment extends Fragment {

    private boolean viewCreated;
    private boolean lazyLoaded;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewCreated = true;
        // Cleared for every new view, so a view created again after onDestroyView loads again.
        lazyLoaded = false;
        checkLazyLoad();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // May run before the view exists; the load then waits for onViewCreated.
        checkLazyLoad();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // lazyLoaded is left as it is; only onViewCreated clears it.
        viewCreated = false;
    }

    private void checkLazyLoad() {
        if (viewCreated && !lazyLoaded && getUserVisibleHint()) {
            // Set before the call, so a check during onLazyLoad does not run it a second time.
            lazyLoaded = true;
            onLazyLoad();
        }
    }

    protected void onLazyLoad() {
    }

    protected void showDialog() {
        DialogHelper.showLoading(getActivity(), R.drawable.loading_c);
    }

    protected void dismissDialog() {
        DialogHelper.dismissLoading();
    }
}
