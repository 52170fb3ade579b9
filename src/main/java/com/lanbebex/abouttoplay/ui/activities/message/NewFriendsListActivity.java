/*
 * Shows a list of friend requests with pull-to-refresh and paging, and lets the user act on each
 * one. Page queries go through IMFriendsPresenter, and page results are handled in refreshData and
 * finishRefreshAndLoadMore. Tapping a row opens either the requester's profile or a dialog. The
 * dialog's agree, refuse and re-verify buttons are tagged with the record and routed into
 * onViewClicked. A long press opens a popup to delete the record or toggle the blacklist. The
 * header is created hidden in initView and shown by the first refresh result, so initView must run
 * before refreshData.
 */
package com.lanbebex.abouttoplay.ui.activities.message;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanbebex.abouttoplay.R;
import com.lanbebex.abouttoplay.entity.vo.im.ApplyFriendRecord;
import com.lanbebex.abouttoplay.mvp.OnResponseListener;
import com.lanbebex.abouttoplay.mvp.presenter.AccountInfoPresenter;
import com.lanbebex.abouttoplay.mvp.presenter.IMFriendsPresenter;
import com.lanbebex.abouttoplay.mvp.view.IFriendView;
import com.lanbebex.abouttoplay.ui.activities.common.BaseActivity;
import com.lanbebex.abouttoplay.ui.activities.profile.MyProfileActivity;
import com.lanbebex.abouttoplay.ui.adapters.NewFriendListAdapter;
import com.lanbebex.abouttoplay.ui.views.dialog.CustomDialog;
import com.lanbebex.abouttoplay.utils.CommonUtil;
import com.lanbebex.abouttoplay.utils.GlideUtil;
import com.lanbebex.abouttoplay.utils.StatusBarUtil;
import com.lanbebex.abouttoplay.utils.sys.ScreenUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.List;

public class NewFriendsListActivity extends BaseActivity<IMFriendsPresenter> implements IFriendView<ApplyFriendRecord> {
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.list_rv)
    RecyclerView listRv;
    @BindView(R.id.empty_tv)
    TextView emptyTv;

    private NewFriendListAdapter mAdapter;

    /**
     * The currently open long-press popup; it is nulled once an option is tapped.
     */
    private PopupWindow popupWindow;

    /**
     * The currently open request dialog; hideVertificationDialog dismisses it and nulls it.
     */
    private CustomDialog customDialog;

    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, NewFriendsListActivity.class));
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_new_friends_list;
    }

    @Override
    public void initPresenter() {
        super.initPresenter();
        // The refresh listener, the item handlers and the dialog actions all call through
        // mPresenter, so it must be set before any of them fires.
        mPresenter = new IMFriendsPresenter(this);
    }

    @Override
    public void initView() {
        super.initView();

        StatusBarUtil.setTitleHeight(this, findViewById(R.id.title_bg_view), 9);

        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                mPresenter.doQueryApplyFriendRecordList(true);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                mPresenter.doQueryApplyFriendRecordList(false);
            }
        });

        listRv.setLayoutManager(new LinearLayoutManager(this));
        listRv.setItemAnimator(new DefaultItemAnimator());
        mAdapter = new NewFriendListAdapter(R.layout.view_im_new_friend_list_item);
        // The header holds the search entry; it is added before any data and stays hidden until a
        // refresh arrives.
        mAdapter.addHeaderView(getHeaderView());
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The request status picks the action. APPROVED opens the profile, while INVALID,
                // REJECT and WAITING open the request dialog. Any other status, null included,
                // does nothing.
                ApplyFriendRecord record = mAdapter.getItem(position);
                if (TextUtils.equals(record.getStatus(), "APPROVED")) {
                    MyProfileActivity.startActivity(NewFriendsListActivity.this, record.getUserId());
                } else if (TextUtils.equals(record.getStatus(), "INVALID") || TextUtils.equals(record.getStatus(), "REJECT") || TextUtils.equals(record.getStatus(), "WAITING")){
                    popupProcessApplyDialog(record);
                }
            }
        });

        mAdapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                ApplyFriendRecord record = mAdapter.getItem(position);
                // Returning true consumes the long press, so the ordinary item click does not also
                // fire.
                popupRecordOperationWindow(record, view, position);
                return true;
            }
        });

        listRv.setAdapter(mAdapter);
    }

    @Override
    public void initData() {
        super.initData();

        // Starts the first load at once through the refresh listener, so the first page reaches
        // refreshData as a refresh.
        refreshLayout.autoRefresh(0, 0, 1.75f);
    }

    @OnClick({R.id.back_iv, R.id.add_friend_iv})
    public void onViewClicked(View view) {
        // The binding wires only back_iv and add_friend_iv. refuse_tv, agree_tv and
        // revertification_tv come from the request dialog, which stores the record in the view's
        // tag first; these cases read that tag.
        switch (view.getId()) {
            case R.id.add_friend_iv:
                SearchFriendActivity.startActivity(this);
                break;
            case R.id.refuse_tv:
            case R.id.agree_tv:
                ApplyFriendRecord record = (ApplyFriendRecord) view.getTag();
                // The dialog is not closed here; fillData closes it when an ApplyFriendRecord
                // arrives.
                mPresenter.doAgreeRefuseBeFriend(record, view.getId() == R.id.agree_tv);
                break;
            case R.id.back_iv:
                close();
                break;
            case R.id.revertification_tv:
                ApplyBeFriendActivity.startActivity(this, ((ApplyFriendRecord)view.getTag()).getUserId());
                // Re-verification expects no result on this screen, so the dialog is closed right
                // after the next activity starts.
                hideVertificationDialog();
                break;
        }
    }

    /**
     * A refresh replaces the list, resets the paging flags, shows the header and updates the empty
     * label. A load-more page is appended and only stops its spinner. After either, a page shorter
     * than the page size marks the end of the data.
     */
    @Override
    public void refreshData(List<ApplyFriendRecord> list, boolean isRefresh) {
        if (isRefresh) {
            mAdapter.setNewData(list);
            refreshLayout.finishRefresh();

            // Reset first because an earlier short page may have disabled load-more; the size
            // check below can disable it again.
            refreshLayout.setNoMoreData(false);

            refreshLayout.setEnableLoadMore(true);

            headerView.setVisibility(View.VISIBLE);

            // The empty label changes only on refresh, so an empty load-more page leaves it as it
            // was.
            emptyTv.setVisibility(list.size() == 0 ? View.VISIBLE : View.GONE);
        } else {
            mAdapter.addData(list);
            refreshLayout.finishLoadMore();
        }

        // With a page size of 20, a page of 7 records turns load-more off, and a page of 20 leaves
        // it on. The next refresh turns it back on.
        if (list.size() < mPresenter.getPageSize()) {
            refreshLayout.setNoMoreData(true);
            refreshLayout.setEnableLoadMore(false);
        }
    }

    @Override
    public void finishRefreshAndLoadMore() {
        // Both indicators are stopped because this method is not told which one was running.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    @Override
    public void fillData(Object object) {
        super.fillData(object);

        // Only an ApplyFriendRecord redraws the list and closes the dialog; other objects go only
        // to the base class.
        if (object instanceof ApplyFriendRecord) {
            mAdapter.notifyDataSetChanged();
            hideVertificationDialog();
        }
    }

    /**
     * Set by getHeaderView during initView and read by refreshData; null until then.
     */
    private View headerView = null;
    private View getHeaderView() {
        headerView = LayoutInflater.from(this).inflate(R.layout.view_im_new_friend_headerview, null);

        // Inflating with a null parent drops the root's XML layout params, so full width and a
        // height of 72dp are set here.
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, CommonUtil.dp2px( this, 72));
        headerView.setLayoutParams(params);

        headerView.findViewById(R.id.input_lly).setOnClickListener(v -> SearchFriendActivity.startActivity(NewFriendsListActivity.this));
        headerView.setVisibility(View.GONE);
        return headerView;
    }

    private void popupProcessApplyDialog(ApplyFriendRecord record) {
        customDialog = new CustomDialog(this, R.layout.dialog_im_vertification_apply_friend, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The three action buttons receive the record as their tag and reuse
                // onViewClicked. Tapping the basic info area opens the profile and leaves the
                // dialog open.
                if (view.getId() == R.id.refuse_tv || view.getId() == R.id.agree_tv || view.getId() == R.id.revertification_tv) {
                    view.setTag(record);
                    onViewClicked(view);
                } else if (view.getId() == R.id.basic_info_view) {
                    MyProfileActivity.startActivity(NewFriendsListActivity.this, record.getUserId());
                }
            }
        });

        // The dialog window's height is fixed at 280dp after it is built.
        WindowManager.LayoutParams layoutParams = customDialog.getWindow().getAttributes();
        layoutParams.height = CommonUtil.dp2px(this, 280);
        customDialog.getWindow().setAttributes(layoutParams);

        ((TextView)customDialog.getView(R.id.nick_name_tv)).setText(record.getNickname());
        ((TextView)customDialog.getView(R.id.user_id_tv)).setText("玩号:" + record.getUserId());

        TextView gender_age_tv = (TextView) customDialog.getView(R.id.gender_age_tv);
        String gender = record.getSex();
        // A sex of F or M selects the female or male icon, and the variant ending in 2 is used
        // when the birth date is empty. Any other sex leaves resId at 0, which removes the
        // background.
        boolean flag = TextUtils.equals("M", gender) || TextUtils.equals("F", gender);
        boolean flag2 = !TextUtils.isEmpty(record.getBirthDate());
        int resId = 0;
        if (flag) {
            if (TextUtils.equals(gender, "F")) {
                resId = flag2 ? R.drawable.icon_gender_female : R.drawable.icon_gender_female2;
            } else {
                resId = flag2 ? R.drawable.icon_gender_male : R.drawable.icon_gender_male2;
            }
        }
        gender_age_tv.setBackgroundResource(resId);
        String ageConst = AccountInfoPresenter.getAgeConstellation(record.getBirthDate(), true);
        // The leading spaces push the age text to the right inside the view whose background shows
        // the gender icon.
        String placeHolders = "      ";
        gender_age_tv.setText(placeHolders + ageConst);

        ((TextView)customDialog.getView(R.id.apply_reason_tv)).setText(TextUtils.isEmpty(record.getRequestContent()) ? "请求添加你为好友！" : record.getRequestContent());

        GlideUtil.glidePrimary(this, record.getAvatar(), (ImageView) customDialog.getView(R.id.avatar_iv));

        // A WAITING request offers agree and refuse. INVALID and REJECT requests offer only
        // re-verification.
        boolean isWaiting = TextUtils.equals(record.getStatus(), "WAITING");

        customDialog.getView(R.id.refuse_tv).setVisibility(isWaiting ? View.VISIBLE : View.GONE);
        customDialog.getView(R.id.agree_tv).setVisibility(isWaiting ? View.VISIBLE : View.GONE);
        customDialog.getView(R.id.revertification_tv).setVisibility(!isWaiting ? View.VISIBLE : View.GONE);

        customDialog.show();
    }

    /**
     * Does nothing visible when no dialog is open, and it always drops the reference.
     */
    private void hideVertificationDialog() {
        if (customDialog != null && customDialog.isShowing()) {
            customDialog.dismiss();
        }
        customDialog = null;
    }

    private void popupRecordOperationWindow(ApplyFriendRecord record, View view, int position) {
        View popupContentView = View.inflate(this, R.layout.view_contacts_operation_window, null);

        // The listener captures the record and the adapter position from this long press. Any tap
        // closes the popup at once, whatever the server later answers.
        View.OnClickListener optonClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (view.getId()) {
                    case R.id.delete_tv :
                        mPresenter.deleteApplyFriendRecord(record, new OnResponseListener<Boolean>() {
                            @Override
                            public void onSuccessResponse(Boolean object) {
                                // Removes the row by the position captured at long-press time.
                                mAdapter.remove(position);
                                mAdapter.notifyDataSetChanged();
                            }
                        });
                        break;
                    case R.id.black_tv :
                        mPresenter.addOrRemoveBlackFriend(record.getUserId(), new OnResponseListener<Boolean>() {
                            @Override
                            public void onSuccessResponse(Boolean object) {
                                showToast("操作成功");
                            }
                        });
                        break;
                }

                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }

                popupWindow = null;
            }
        };

        popupWindow = new PopupWindow(this);
        popupWindow.setContentView(popupContentView);

        int width = CommonUtil.dp2px(this, 130);
        int height = CommonUtil.dp2px(this, 100);
        popupWindow.setWidth(width);
        popupWindow.setHeight(height);
        popupWindow.setAnimationStyle(R.style.PopupwindowMore);

        Drawable bgDrawable = getResources().getDrawable(R.drawable.icon_popup_bg);
        popupWindow.setBackgroundDrawable(bgDrawable);
        popupWindow.setTouchable(true);
        // Because a background drawable is set, touches outside the popup dismiss it.
        popupWindow.setOutsideTouchable(true);

        popupContentView.findViewById(R.id.delete_tv).setOnClickListener(optonClickListener);
        ((TextView)popupContentView.findViewById(R.id.delete_tv)).setText("删除");
        popupContentView.findViewById(R.id.message_no_disturb_tv).setVisibility(View.GONE);
        popupContentView.findViewById(R.id.black_tv).setOnClickListener(optonClickListener);
        ((TextView)popupContentView.findViewById(R.id.black_tv)).setText(mPresenter.getBlackStatus2(record.getUserId()));
        popupContentView.findViewById(R.id.report_tv).setVisibility(View.GONE);

        int[] loc = new int[]{0,0};
        view.getLocationOnScreen(loc);
        int offsetY = 0;
        // The popup is 100dp tall. If the row's top plus 100dp runs past the screen bottom, the
        // popup is moved up by 172dp.
        if (loc[1] + CommonUtil.dp2px(this, 100) > ScreenUtil.getScreenHeight(this)) {
            offsetY = 0 - CommonUtil.dp2px(this, 172);
        }
        // The x offset is measured from the anchor's left edge. With a 1080px screen at density 3,
        // the popup is 390px wide, so the offset is (1080-390)/2=345px, which centers it when the
        // row starts at x=0.
        popupWindow.showAsDropDown(view, (ScreenUtil.getScreenWidth(this) - CommonUtil.dp2px(this, 130)) / 2, offsetY);
    }
}
