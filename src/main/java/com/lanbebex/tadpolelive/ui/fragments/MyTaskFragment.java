/*
 * Shows a list of tasks that the user can work through and claim. MyTaskPresenter, built from the
 * fragment's "type" argument, decides between two modes: a vertical divided list for common tasks,
 * or a three-column sign-in grid with a sign button above it. initData asks the presenter to load,
 * and the presenter reports back through fillData, which branches on the runtime class of the data
 * and on the action string. Row clicks, the sign button and the confirm dialogs all go back
 * through the same presenter, which the adapter also holds.
 */
package com.lanbebex.tadpolelive.ui.fragments;

import android.graphics.Color;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.aries.ui.view.radius.RadiusTextView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanbebex.tadpolelive.R;
import com.lanbebex.tadpolelive.entity.server.SignTaskData;
import com.lanbebex.tadpolelive.entity.server.TaskData;
import com.lanbebex.tadpolelive.entity.server.profile.AnchorItem;
import com.lanbebex.tadpolelive.network.OnResponseListener;
import com.lanbebex.tadpolelive.presenter.MyTaskPresenter;
import com.lanbebex.tadpolelive.ui.adapters.MyTaskAdapter;
import com.lanbebex.tadpolelive.ui.viewInterface.IMyAnchorView;
import com.lanbebex.tadpolelive.ui.views.RecycleViewDivider;
import com.lanbebex.tadpolelive.utils.DialogUtil;
import com.lanbebex.tadpolelive.utils.DimensionUtil;
import com.lanbebex.tadpolelive.utils.UMManager;

import java.util.List;

public class MyTaskFragment extends BaseFragment implements IMyAnchorView {

    private RecyclerView listRv;
    private LinearLayout signLly;

    MyTaskAdapter mAdapter;
    /**
     * Created once in initPresenter and passed to the adapter as well, so the adapter and the
     * fragment act on the same presenter state.
     */
    MyTaskPresenter mPresenter;

    @Override
    protected int getLayoutResourceId() {
        return R.layout.kd_fragment_my_task;
    }

    @Override
    protected void initPresenter() {
        super.initPresenter();
        // The null check keeps the first presenter if initPresenter runs again; mArgs must contain
        // "type" because the presenter's mode is fixed from it here.
        if (mPresenter == null) {
            mPresenter = new MyTaskPresenter(this, mArgs.getString("type"));
        }
    }

    @Override
    protected void initView() {
        super.initView();
        listRv = rootContentView.findViewById(R.id.list_rv);
        signLly = rootContentView.findViewById(R.id.sign_lly);

        // The adapter starts with no rows; fillData fills it through setNewData, and with up-fetch
        // and load-more off each delivery replaces the whole list.
        mAdapter = new MyTaskAdapter(null, mPresenter);
        mAdapter.setUpFetchEnable(false);
        mAdapter.setEnableLoadMore(false);

        // initView reads mPresenter here, so initPresenter must already have run; the choice also
        // fixes the layout manager and item decoration for this fragment's lifetime.
        if (mPresenter.isCommonTask()) {
            initNewerAndDailyTaskAdapter();
        } else {
            initDailySignTaskAdapter();
        }

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The tapped task goes to the presenter as it is; any result comes back later
                // through fillData, for example a Task with action "sign" that opens the paid
                // confirm dialog.
                TaskData.Task task = mAdapter.getItem(position);
                mPresenter.doTask(task);
            }
        });

        listRv.setAdapter(mAdapter);
    }

    @Override
    protected void initData() {
        super.initData();
        mPresenter.initData();
    }

    @Override
    public void fillData(Object data, String action) {
        super.fillData(data, action);
        // The branches are tested in order and at most one runs; data of any other class, or a
        // DialogUtil with an action other than "phone", is ignored beyond the base class call.
        if (data instanceof TaskData) {
            List<TaskData.Task> taskList = ((TaskData) data).getList();
            mAdapter.setNewData(taskList);
        } else if (data instanceof SignTaskData) {
            SignTaskData signTaskData = (SignTaskData) data;
            signLly.setVisibility(View.VISIBLE);
            RadiusTextView signRtv = signLly.findViewById(R.id.sign_tv);
            // Only the exact string "F" leaves the button clickable; null or any other value goes
            // to signed(), so a missing flag shows the day as already signed.
            if (TextUtils.equals("F", signTaskData.getIsSign())) {
                signRtv.setOnClickListener((view) -> {
                    mPresenter.doSign(new OnResponseListener<Boolean>() {
                        @Override
                        public void onSuccessResponse(Boolean isSuccess) {
                            // The button is greyed and its listener removed first, so a second tap
                            // cannot send another sign request; the presenter is then told today
                            // is signed and the grid redraws from that state.
                            signed();
                            mPresenter.setTodaySigned();
                            mAdapter.notifyDataSetChanged();

                            UMManager.onEvent("tongji_20", "完成签到");
                        }
                    });
                });
            } else {
                signed();
            }
            // The grid rows are replaced after the button state is set, whichever branch ran.
            mAdapter.setNewData(signTaskData.getList());
        } else if (data instanceof TaskData.Task) {
            TaskData.Task task = (TaskData.Task) data;
            // A Task with action "sign" asks for a paid confirmation; a Task with any other action
            // means the presenter changed it in place, so the rows only need redrawing.
            if (TextUtils.equals("sign", action)) {
                popupSaveMendDialog(task);
            } else {
                mAdapter.notifyDataSetChanged();
            }
        } else if (data instanceof DialogUtil && TextUtils.equals("phone", action)) {
            popupBindPhoneDialog();
        }
    }

    private void initNewerAndDailyTaskAdapter() {
        listRv.setLayoutManager(new LinearLayoutManager(getActivity()));
        listRv.setItemAnimator(new DefaultItemAnimator());
        // The divider gets a 20dp gap converted to pixels for the current screen, a value of 2 and
        // a light grey colour; the grid mode uses the custom offsets below instead.
        listRv.addItemDecoration(new RecycleViewDivider(getActivity(), LinearLayoutManager.VERTICAL, DimensionUtil.dp2px(getActivity(), 20), 2, Color.parseColor("#F0F0F0")));
    }

    private void initDailySignTaskAdapter() {
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 3);
        listRv.setLayoutManager(layoutManager);
        listRv.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                int position = parent.getChildAdapterPosition(view);
                int type = mAdapter.getItemViewType(parent.getChildAdapterPosition(view));
                int screenWidth = DimensionUtil.getScreenWidth(getActivity());
                // Example at 1080px width and 3px per dp: (1080−120)/3 = 320 and (1080−228)/3 =
                // 284, so the spare space per cell is 36px.
                int widthWithMargin = (screenWidth - DimensionUtil.dp2px(getActivity(), 40)) / 3;
                int widthWithoutMargin = (screenWidth - DimensionUtil.dp2px(getActivity(), 76)) / 3;
                if (type != 3) {
                    // Each column gets 36px in total (36+0, 18+18, 0+36), so all three cells keep
                    // the same width and both inner gaps come to 36+18 = 54px with no outer
                    // margin.
                    int index = position % 3;
                    if (index == 0) {
                        outRect.left = 0;
                        outRect.right = widthWithMargin - widthWithoutMargin;
                    } else if (index == 1) {
                        outRect.left = outRect.right = (widthWithMargin - widthWithoutMargin) / 2;
                    } else if (index == 2) {
                        outRect.left = widthWithMargin - widthWithoutMargin;
                        outRect.right = 0;
                    }
                } else {
                    // Items of view type 3 get only half the spare space on their left and none on
                    // the right, whatever column they fall in.
                    outRect.left = (widthWithMargin - widthWithoutMargin) / 2;
                    outRect.right = 0;
                }
            }
        });
    }

    private void popupBindPhoneDialog() {
        // The dialog is stored in the inherited mLoadingDialog field, and the listener passed in
        // only calls hideLoading.
        mLoadingDialog = DialogUtil.popupConfirmDialog(getActivity(), "", "绑定手机号吗才可以领取任务奖励哦",
                "取消", "去绑定", null, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        hideLoading();
                    }
                }, true);
        mLoadingDialog.show();
    }

    private void popupSaveMendDialog(TaskData.Task task) {
        // The presenter's doSaveMend is called only from the listener passed to the dialog, after
        // hideLoading; its outcome returns through fillData.
        mLoadingDialog = DialogUtil.popupConfirmDialog(getActivity(), "", "确定需要消耗1000K币补签吗？",
                "取消", "确定", null, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        hideLoading();
                        mPresenter.doSaveMend(task);
                    }
                }, true);
        mLoadingDialog.show();
    }

    final void signed(){
        // The button is looked up from signLly each time, so this works whether it is reached from
        // the sign callback or from fillData.
        RadiusTextView signRtv = signLly.findViewById(R.id.sign_tv);
        signRtv.setTextColor(Color.parseColor("#FFFFFF"));
        signRtv.setText("已签到");
        signRtv.getDelegate().setBackgroundColor(Color.parseColor("#E0E0E0"));
        // Dropping the listener makes the signed state final on screen until fillData sets a new
        // one.
        signRtv.setOnClickListener(null);
    }

    /**
     * Required by IMyAnchorView; with paging off there is nothing to finish here.
     */
    @Override
    public void finishRefreshAndMore() {

    }

    @Override
    public void refreshAnchorItem(AnchorItem anchorItem) {

    }
}
