/*
 * Shows one tab of coupons inside CouponActivity, either available or not, as chosen by the
 * "available" argument. In initData the fragment asks the activity to load its list. The data
 * comes back as a CouponInfoEvent on the EventBus, which every coupon tab receives and filters by
 * its own flag. Tapping a coupon with no status posts a JumpCareerEvent and closes the screen. The
 * get-coupon button opens MyTokenActivity for a result.
 */
package com.lanbebex.abouttoplay.ui.fragments;

import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanbebex.abouttoplay.R;
import com.lanbebex.abouttoplay.entity.events.CouponInfoEvent;
import com.lanbebex.abouttoplay.entity.events.JumpCareerEvent;
import com.lanbebex.abouttoplay.entity.vo.CouponItemVo;
import com.lanbebex.abouttoplay.ui.activities.profile.CouponActivity;
import com.lanbebex.abouttoplay.ui.activities.profile.MyTokenActivity;
import com.lanbebex.abouttoplay.ui.adapters.CouponAdapter;
import com.lanbebex.abouttoplay.utils.CommonUtil;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class CouponFragment extends BaseFragment {
    @BindView(R.id.list_recylerview)
    RecyclerView listRecylerView;
    @BindView(R.id.empty_lly)
    LinearLayout emptyLly;

    private boolean isAvailable = false;//是否可用
    private CouponAdapter mAdapter;

    @Override
    protected void initPresenter() {
        super.initPresenter();
        // A missing argument means the unavailable tab.
        isAvailable = mArgs.getBoolean("available", false);
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.fragment_coupon_info;
    }

    @Override
    protected void initView() {
        super.initView();

        listRecylerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        listRecylerView.setItemAnimator(new DefaultItemAnimator());

        mAdapter = new CouponAdapter(R.layout.view_coupon_list_item, null);
        listRecylerView.setAdapter(mAdapter);

        // Row taps do nothing; only child views react.
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            }
        });

        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                CouponItemVo couponInfoVo = mAdapter.getItem(position);

                // A coupon with any status text is not actionable. Only a null or empty status
                // leads on.
                if (!TextUtils.isEmpty(couponInfoVo.getStatus())) {
                    return;
                }

                // Subscribers receive the jump event first. Then the host screen is finished,
                // using mParentActivity when it is set and the fragment's activity otherwise.
                EventBus.getDefault().post(new JumpCareerEvent("", true));

                if (mParentActivity != null) {
                    mParentActivity.finish();
                } else if (getActivity() != null) {
                    getActivity().finish();
                }
            }
        });

        // A transparent 10dp header adds space above the first coupon.
        mAdapter.addHeaderView(getHeaderView());
    }

    @Override
    protected void initData() {
        super.initData();

        // Only CouponActivity loads the list. Under any other host nothing is requested and the
        // list stays empty.
        if (mParentActivity instanceof CouponActivity) {
            ((CouponActivity) mParentActivity).getCouponInfoList(isAvailable);
        }
    }

    @OnClick(R.id.get_coupon_tv)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.get_coupon_tv:
                Intent intent = new Intent(getActivity(), MyTokenActivity.class);
                // The request is started from the activity, so result code 102 goes to the
                // activity's onActivityResult, not to this fragment.
                getActivity().startActivityForResult(intent, 102);
                break;
        }
    }

    @Subscribe
    public void onCouponEvent(CouponInfoEvent event) {
        List<CouponItemVo> dataList = event.getDataList();
        // Every tab receives every event, and each keeps only events for its own availability that
        // are meant for the coupon screen.
        if (isAvailable != event.isAvailable() || !event.isCouponUi()) {
            return;
        }
        // A non-empty list is shown only once both the list view and the adapter exist. An empty
        // list shows the empty-state layout and hides the list.
        if (dataList.size() > 0) {
            if (listRecylerView != null && mAdapter != null) {
                listRecylerView.setVisibility(View.VISIBLE);

                mAdapter.setNewData(dataList);
            }
        } else {
            emptyLly.setVisibility(View.VISIBLE);
            if (listRecylerView != null) {
                listRecylerView.setVisibility(View.GONE);
            }
        }
    }

    private View getHeaderView() {
        TextView tv = new TextView(getActivity());
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, CommonUtil.dp2px(getActivity(), 10));
        tv.setLayoutParams(lp);
        // Fully transparent, so the header only adds space.
        tv.setBackgroundColor(Color.parseColor("#00000000"));

        return tv;
    }
}
