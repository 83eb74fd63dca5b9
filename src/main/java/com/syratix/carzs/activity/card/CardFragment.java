/*
 * Lists the coupons of one card type with pull-to-refresh and paging. The type arrives in the
 * fragment arguments, which getArgs builds and onCreate reads. createView binds the views and
 * starts a refresh. Both refresh and load-more call requireCard, which gets a request from
 * DataLayer's card module and sends it. The callbacks take no data; on success the list is read
 * back from that module by card type, on failure only the empty state is rechecked, and the finish
 * callback updates paging and stops the spinners.
 */
package com.syratix.carzs.activity.card;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.squareup.okhttp.Request;
import com.syratix.carzs.R;
import com.syratix.carzs.fragement.base.BaseFragment;
import com.syratix.carzs.manager.DataLayer;
import com.syratix.carzs.manager.data.modules.CardModule;
import com.syratix.carzs.manager.data.net.Response;
import com.syratix.carzs.ptr.MyPtrFrameLayoutAdapter;
import com.syratix.carzs.util.LogUtil;
import com.syratix.carzs.view.LoadMoreListView;

public class CardFragment extends BaseFragment {

    @Bind(R.id.view_refresh)
    public MyPtrFrameLayoutAdapter ptrFrameLayoutAdapter;
    @Bind(R.id.lv_wxby_item)
    public LoadMoreListView loadMoreListView;
    @Bind(R.id.ll_noorder)
    public LinearLayout linearLayout;
    @Bind(R.id.errMsg)
    public TextView errMsg;


    /**
     * The key "cardType" must match the one read in onCreate.
     */
    public static Bundle getArgs(int cardType) {
        Bundle args = new Bundle();
        args.putInt("cardType", cardType);
        return args;
    }

    CardModule.CardType cardType;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            int type = getArguments().getInt("cardType");
            // Without arguments cardType stays null.
            cardType = CardModule.CardType.getCardType(type);
        }

    }

    CardAdapter cardAdapter;

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.frament_card_item, null);
        ButterKnife.bind(this, rootView);
        errMsg.setText("没有记录");
        loadMoreListView.setDividerHeight(0);
        cardAdapter = new CardAdapter(getActivity());
        loadMoreListView.setAdapter(cardAdapter);
        // Scrolling to the end asks for more with ref false; pulling down asks with ref true.
        loadMoreListView.setOnGetMoreListener(() -> {
            requireCard(false);
        });

        ptrFrameLayoutAdapter.onLoading(() -> {
            requireCard(true);
        });
        // This fires the refresh handler set just above, so the first load goes through
        // requireCard(true); it must come after onLoading.
        ptrFrameLayoutAdapter.autoRefresh();

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After the view is destroyed, a late network callback that reaches updateAdapter or
        // checkAdapter finds this adapter null and returns without touching it.
        cardAdapter = null;
    }


    final void updateAdapter() {
        if (cardAdapter == null) {
            return;
        }
        // The list comes from the card module's stored state for this type, not from the callback.
        cardAdapter.setList(DataLayer.with().getCard().getLast(cardType));
        checkAdapter();
    }

    final void checkAdapter() {
        if (cardAdapter == null) {
            return;
        }
        // An empty list hides the list and shows the empty-state layout with the message set in
        // createView.
        if (cardAdapter.getCount() > 0) {
            loadMoreListView.setVisibility(View.VISIBLE);
            linearLayout.setVisibility(View.GONE);
        } else {
            loadMoreListView.setVisibility(View.GONE);
            linearLayout.setVisibility(View.VISIBLE);
        }
    }

    final void updateFinishViews() {
        // isNext from the card module decides whether load-more stays enabled. Both indicators are
        // stopped because either a refresh or a load-more may have started this call.
        loadMoreListView.setHasMoreData(DataLayer.with().getCard().isNext(cardType));
        loadMoreListView.setLoadMoreComplete();
        ptrFrameLayoutAdapter.refreshComplete();
    }

    private void requireCard(boolean ref) {
        LogUtil.print("ref=====" + ref);

        try {
            // builderCard may return null, and then no call is sent and none of the callbacks
            // below run.
            Request.Builder request = DataLayer.with().getCard().builderCard(cardType, ref);
            if (ref) {
                // A refresh re-enables load-more, which updateFinishViews may have turned off
                // after an earlier last page.
                loadMoreListView.setHasMoreData(true);
            }
            if (request != null) {
                Response.Builder builder = DataLayer.with().getCard().requireCard(cardType, request);
                builder
                        .onSessus(() -> {updateAdapter();})
                        .onFailure(() -> {checkAdapter(); })
                        .onFinish(() -> {updateFinishViews();})
                        .onFlag(cardType.getValue())
                        .build().call();
            }
        } catch (Exception e) {
            // Any exception while building or sending is printed and dropped, and no callback runs
            // for that attempt.
            e.printStackTrace();
        }
    }


}
