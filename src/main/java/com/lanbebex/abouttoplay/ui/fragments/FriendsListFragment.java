/*
 * Shows a friend list in a RecyclerView whose header holds a new-friend-request badge and a friend
 * count, and routes every list action through IMFriendsPresenter. initPresenter, initView and
 * initData must run in that order: the adapter is given the presenter, and the header's TextViews
 * are only found while the header is being built. EventBus handlers keep the list, the count and
 * the badge current on friend-change, user-info, mute-list, request, add and reload events. A long
 * press opens a popup offering mute, delete, blacklist and report. The report dialog can attach
 * one photo, taken by camera or picked from the album, which comes back through
 * onActivityResultForPhoto.
 */
package com.lanbebex.abouttoplay.ui.fragments;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.huantansheng.easyphotos.EasyPhotos;
import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.lanbebex.abouttoplay.MainApplication;
import com.lanbebex.abouttoplay.R;
import com.lanbebex.abouttoplay.business.manager.im.FriendsManager;
import com.lanbebex.abouttoplay.entity.events.AddNewFriendEvent;
import com.lanbebex.abouttoplay.entity.events.ApplyFriendMsgEvent;
import com.lanbebex.abouttoplay.entity.events.ContactsRefreshEvent;
import com.lanbebex.abouttoplay.entity.events.FethchNimUserInfoEvent;
import com.lanbebex.abouttoplay.entity.events.FriendChangedEvent;
import com.lanbebex.abouttoplay.entity.events.GetNewFriendUnreadEvent;
import com.lanbebex.abouttoplay.entity.events.NewFriendNumberEvent;
import com.lanbebex.abouttoplay.entity.events.ReadApplyFriendEvent;
import com.lanbebex.abouttoplay.entity.events.ReloadFriendsListEvent;
import com.lanbebex.abouttoplay.entity.events.TakeCameraPhotosEvent;
import com.lanbebex.abouttoplay.entity.listeners.ContactOperationClickListener;
import com.lanbebex.abouttoplay.entity.vo.im.FriendContact;
import com.lanbebex.abouttoplay.mvp.OnResponseListener;
import com.lanbebex.abouttoplay.mvp.presenter.IMFriendsPresenter;
import com.lanbebex.abouttoplay.mvp.view.IFriendView;
import com.lanbebex.abouttoplay.ui.activities.common.BaseActivity;
import com.lanbebex.abouttoplay.ui.activities.message.NewFriendsListActivity;
import com.lanbebex.abouttoplay.ui.activities.message.P2PMessageActivity;
import com.lanbebex.abouttoplay.ui.adapters.FriendsListAdapter;
import com.lanbebex.abouttoplay.ui.views.dialog.popupwindow.server.ServerReportDialog;
import com.lanbebex.abouttoplay.utils.AppUtil;
import com.lanbebex.abouttoplay.utils.CommonUtil;
import com.lanbebex.abouttoplay.utils.DialogUtil;
import com.lanbebex.abouttoplay.utils.GlideEngineUtil;
import com.lanbebex.abouttoplay.utils.PermissionsUtils;
import com.lanbebex.abouttoplay.utils.sys.ScreenUtil;
import com.netease.nimlib.sdk.friend.model.MuteListChangedNotify;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class FriendsListFragment extends BaseFragment implements IFriendView<FriendContact> {
    @BindView(R.id.list_rv)
    RecyclerView listRv;

    /**
     * Created once in initPresenter and then reused; the adapter and every action in this fragment
     * go through it.
     */
    private IMFriendsPresenter mPresenter;

    private FriendsListAdapter mAdapter;

    /**
     * Shared by the photo-source chooser and the delete confirmation; each popup method overwrites
     * it, so only the latest dialog can be dismissed through this field.
     */
    private Dialog mDialog;
    /**
     * Kept so photo results can be handed to the report dialog, but only while that dialog is
     * still showing.
     */
    private Dialog reportDialog;
    private ContactOperationClickListener mOnClickListener;
    private PopupWindow popupWindow;
    /**
     * Both header TextViews are assigned in getHeaderView, so they stay null until initView has
     * run.
     */
    private TextView newFriendsMessageNumberTv;
    private TextView friendsNumberTv;

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_contacts_list;
    }

    @Override
    public void initPresenter() {
        super.initPresenter();
        // The null check keeps the existing presenter if this is called again on the same
        // instance.
        if (mPresenter == null)
            this.mPresenter = new IMFriendsPresenter(this);
    }

    @Override
    public void initView() {
        super.initView();
        listRv.setLayoutManager(new LinearLayoutManager(getActivity()));
        // 添加动画
        listRv.setItemAnimator(new DefaultItemAnimator());
        // Starts with no data; initData fills it from the presenter.
        mAdapter = new FriendsListAdapter(R.layout.view_contacts_list_item, null);
        mAdapter.setHeaderView(getHeaderView());
        mAdapter.setOnItemClickListener((BaseQuickAdapter adapter, View view, int position) -> {
            FriendContact friend = mAdapter.getItem(position);
            // The chat target is the friend's user id prefixed with online_, e.g. user 42 opens
            // online_42.
            P2PMessageActivity.startActivity(getParent(), "online_" + friend.getUserId(), null);

        });
        mAdapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                FriendContact friend = mAdapter.getItem(position);
                FriendsListFragment.this.popupContactOperationWindow(friend, view);
                // Returning true marks the long press as handled.
                return true;
            }
        });
        // The adapter gets the presenter as it is now, so initPresenter has to run before initView
        // or the adapter holds null.
        mAdapter.setPresenter(mPresenter);
        listRv.setAdapter(mAdapter);
    }

    @Override
    public void initData() {
        super.initData();
        // Posts a request for the unread new-friend count; the badge itself is only updated by the
        // ApplyFriendMsgEvent and NewFriendNumberEvent handlers.
        EventBus.getDefault().post(new GetNewFriendUnreadEvent());
        // The presenter's current list is shown at once and the count is filled in, e.g. 3 friends
        // gives 共3位好友. This needs friendsNumberTv from the header, so initView must have run. The
        // query below then asks for a fresh list.
        List<FriendContact> friends = mPresenter.getFriendsList();
        mAdapter.setNewData(friends);
        friendsNumberTv.setText(String.format("共%1$s位好友", friends.size()));
        mPresenter.doQueryFriendsList();
    }

    /**
     * Handles the popup's buttons. Each view's tag must already hold the FriendContact, which the
     * popup listener sets just before calling this, or the cast fails. Unknown ids do nothing.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.message_no_disturb_tv:
                mPresenter.setMessageNotify(((FriendContact) (view.getTag())).getUserId());
                break;
            case R.id.delete_tv:
                popupDeleteFriendDialog((FriendContact) view.getTag());
                break;
            case R.id.black_tv:
                // This path passes true and a null callback, so nothing in this fragment reacts to
                // the result directly.
                mPresenter.addOrRemoveBlackUser(((FriendContact) (view.getTag())).getUserId(), true, null);
                break;
            case R.id.report_tv:
                showReportDialog(((FriendContact) view.getTag()).getUserId());
                break;
        }
    }

    /**
     * Applies a photo result to the report dialog: 106 is the album request started in
     * selectPhotos, and 0 is the camera request started in takePhotoCamera. Both branches do
     * nothing once the report dialog is closed, and any other code is ignored.
     */
    public void onActivityResultForPhoto(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            // 相册选择照片
            case 106:
                //有数据返回时
                if (data != null && resultCode == Activity.RESULT_OK) {
                    ArrayList<Photo> resultPhotos = data.getParcelableArrayListExtra("keyOfEasyPhotosResult");
                    ArrayList<String> resultPaths = data.getStringArrayListExtra("keyOfEasyPhotosResultPaths");
                    Photo resultPhoto = null;
                    if (resultPhotos.size() >= 1) {
                        resultPhoto = resultPhotos.get(0);
                    }

                    // Path choice: start from the first returned path, or empty if there is none,
                    // then prefer the first Photo's own path when it is non-empty and the file
                    // exists. For example, a missing file keeps the listed path.
                    String path = "";
                    if (resultPaths.size() >= 1) {
                        path = resultPaths.get(0);
                    }
                    //如果resultFile存在，那么优先从该路径获取图片
                    if (resultPhoto != null && !TextUtils.isEmpty(resultPhoto.path) && new File(resultPhoto.path).exists()) {
                        path = resultPhoto.path;
                    }

                    if (reportDialog != null && reportDialog.isShowing()) {
                        ((ServerReportDialog) reportDialog).setReportShotImage(getActivity(), path);
                    }

                }
                break;
            case 0:
                if (resultCode == Activity.RESULT_OK) {
                    // Rebuilds the captured file's location from the app image directory and the
                    // name the presenter reports.
                    File file = new File(AppUtil.getImageDir(getActivity()), mPresenter.getSavedCameraFilePath());
                    if (reportDialog != null && reportDialog.isShowing()) {
                        ((ServerReportDialog) reportDialog).setReportShotImage(getActivity(), file.getAbsolutePath());
                    }

                }
                break;
        }
    }

    @Override
    public void refreshData(List<FriendContact> friends, boolean isLoadMore) {
        mAdapter.setNewData(friends);
        friendsNumberTv.setText(String.format("共%1$s位好友", friends.size()));
    }

    @Override
    public void fillData(Object object) {
        super.fillData(object);
        // Both accepted types only trigger a redraw; other objects are ignored after the base
        // call.
        if (object instanceof FriendContact) {
            mAdapter.notifyDataSetChanged();
        } else if (object instanceof List) {
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void finishRefreshAndLoadMore() {

    }

    //刷新好友列表  实际数据
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshContactsInfoEvent(ContactsRefreshEvent event) {
        // Re-reads the presenter's list rather than anything in the event, so the event only acts
        // as a trigger.
        List<FriendContact> friends = mPresenter.getFriendsList();
        mAdapter.setNewData(friends);
        friendsNumberTv.setText(String.format("共%1$s位好友", friends.size()));
    }

    //刷新好友列表  增删好友
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void friendChangedEvent(FriendChangedEvent event) {
        // The presenter applies the change to the adapter's own list, so the count must be read
        // after this call; a null list counts as 0.
        mPresenter.friendChanged(mAdapter.getData(), event);
        friendsNumberTv.setText(String.format("共%1$s位好友", mAdapter.getData() != null ? mAdapter.getData().size() : 0));
        mAdapter.notifyDataSetChanged();
    }

    //刷新好友昵称
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceivedRefreshNimUserInfoEvent(FethchNimUserInfoEvent event) {
        // Redraws only when the presenter reports that a listed friend was updated.
        if (mPresenter.refreshFriendInfo(mAdapter.getData(), event.getNimUserInfo())) {
            mAdapter.notifyDataSetChanged();
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceivedFriendMuteChangedEvent(MuteListChangedNotify event) {
        // The notification's contents are not read; every row is simply redrawn.
        mAdapter.notifyDataSetChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceivedNewApplyFriendEvent(ApplyFriendMsgEvent event) {
        setNewFriendVisible(event.getUnreadNumber());

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceivedTakeCameraPhotos(TakeCameraPhotosEvent event) {
        // Lets camera or album results caught by the parent activity reach the same handler as a
        // direct call.
        onActivityResultForPhoto(event.getRequestCode(), event.getResultCode(), event.getData());
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceivedNewFriendNumberEvent(NewFriendNumberEvent event) {
        setNewFriendVisible(event.getNumber());
    }

    /**
     * 刷新好友列表
     */
    @Subscribe
    public void onReceivedReloadFriendsListEvent(ReloadFriendsListEvent event) {
        if (event.isAll()) {
            mPresenter.doQueryFriendsList();
        } else {
            boolean isNeedLoad = FriendsManager.getInstance().getFriendsList().size() > 0 ? false : true;
            if (isNeedLoad)
                mPresenter.doQueryFriendsList();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceivedAddNewFriendEvent(AddNewFriendEvent event) {
        // Redraws only when the presenter reports that the friend was appended.
        if (mPresenter.appendNewFriend(mAdapter.getData(), event.getFriend())) {
            mAdapter.notifyDataSetChanged();
        }
    }


    private View getHeaderView() {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.view_im_friends_list_headerview, null);
        // The header is forced to full width and to the height dp2px returns for 111.
        ConstraintLayout.LayoutParams llp = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, CommonUtil.dp2px(getActivity(), 111));
        view.setLayoutParams(llp);
        newFriendsMessageNumberTv = (TextView) view.findViewById(R.id.new_friends_message_number_tv);
        friendsNumberTv = (TextView) view.findViewById(R.id.friends_number_tv);
        // Tapping the request row opens the request list, hides the badge at once and posts
        // ReadApplyFriendEvent so earlier requests count as read.
        view.findViewById(R.id.new_friends_message_lly).setOnClickListener((View v) -> {
            NewFriendsListActivity.startActivity(FriendsListFragment.this.getActivity());
            setNewFriendVisible(0);
            EventBus.getDefault().post(new ReadApplyFriendEvent());//旧消息已读
        });
        return view;
    }

    /**
     * Builds a fresh popup on each long press. One listener serves all four buttons: it tags the
     * clicked view with this friend, dispatches to onViewClicked and then dismisses the popup.
     */
    private void popupContactOperationWindow(final FriendContact friend, final View anchorView) {
        View view = View.inflate(getActivity(), R.layout.view_contacts_operation_window, null);
        mOnClickListener = new ContactOperationClickListener(friend) {
            @Override
            public void onClick(View view) {
                view.setTag(friend);
                FriendsListFragment.this.onViewClicked(view);
                if (popupWindow != null && popupWindow.isShowing())
                    popupWindow.dismiss();
            }
        };
        popupWindow = new PopupWindow(getActivity());
        popupWindow.setContentView(view);
        popupWindow.setWidth(CommonUtil.dp2px(getActivity(), 130));
        popupWindow.setHeight(CommonUtil.dp2px(getActivity(), 199));
        popupWindow.setAnimationStyle(R.style.PopupwindowMore);
        popupWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_popup_bg));
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        view.findViewById(R.id.message_no_disturb_tv).setOnClickListener(mOnClickListener);
        view.findViewById(R.id.delete_tv).setOnClickListener(mOnClickListener);
        view.findViewById(R.id.black_tv).setOnClickListener(mOnClickListener);
        view.findViewById(R.id.report_tv).setOnClickListener(mOnClickListener);
        ((TextView) view.findViewById(R.id.message_no_disturb_tv)).setText(mPresenter.getContactMessageNotifyStatus(friend.getUserId()));
        int[] location = new int[2];
        anchorView.getLocationOnScreen(location);
        // 底部空间不足时向上弹出
        int yPOint = 0;
        // location[1] is the anchor's top on screen; if the popup height added to it passes the
        // screen bottom, the popup is shifted up by the 253 value instead. For example, with dp2px
        // giving 597 for 199 and 759 for 253 on a 1920-pixel screen, an anchor top at 1500 gives
        // 2097 > 1920, so y becomes -759.
        if (location[1] + CommonUtil.dp2px(getActivity(), 199) > ScreenUtil.getScreenHeight(getActivity())) {
            yPOint = 0 - CommonUtil.dp2px(getActivity(), 253);
        }
        View lastView = anchorView.findViewById(R.id.contact_item_lly);
        // The x offset is half the space left beside the 130 width. For example, a 1080-pixel
        // screen with 390 for 130 gives 345, which centres the popup when the row starts at the
        // left edge.
        popupWindow.showAsDropDown(lastView, (ScreenUtil.getScreenWidth(getActivity()) - CommonUtil.dp2px(getActivity(), 130)) / 2, yPOint);
    }

    /**
     * 举报 dialog
     *
     * @param userId
     */
    private void showReportDialog(int userId) {

        // A new dialog per call replaces the reference, so photo results go only to the latest
        // one.
        reportDialog = new ServerReportDialog(getActivity());
        ((ServerReportDialog) reportDialog).setUserId(userId);
        ((ServerReportDialog) reportDialog).setListener(new ServerReportDialog.OnAddReportShotPhotoListener() {
            @Override
            public void onAddReportShotPhoto() {
                popupReportPhotoDialog();
            }
        });
        reportDialog.show();
    }


    /**
     * 弹出 照片选择对话框 （举证）
     */
    private void popupReportPhotoDialog() {
        // Each button starts its action and then dismisses the chooser; other ids only dismiss it.
        mDialog = DialogUtil.popupPhotosSelectDialog(getActivity(), "", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.take_photo_tv:
                        takePhotoCamera();
                        break;
                    case R.id.choose_photo_tv:
                        selectPhotos();
                        break;
                }
                if (mDialog != null)
                    mDialog.dismiss();
            }
        });
        mDialog.show();
    }

    /**
     * 通过拍照 获取照片
     */
    private void takePhotoCamera() {
        // If any permission is still missing, they are requested and the method returns; nothing
        // here resumes the capture afterwards.
        String[] perms = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
        String[] param = PermissionsUtils.checkMorePermissions(getActivity(), perms);
        if (param.length > 0) {
            getParent().requestPermissions(param);
            return;
        }

        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        File f = new File(AppUtil.getImageDir(MainApplication.getInstance()), mPresenter.getReportPhotoPath());
        Uri u;
        // Before Lollipop a plain file Uri is passed. From Lollipop on, the file goes through a
        // FileProvider with the package name plus .provider as authority, and read access is
        // granted to the receiving camera app.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            u = Uri.fromFile(f);
        } else {
            u = FileProvider.getUriForFile(getActivity(), getActivity().getApplicationContext().getPackageName() + ".provider", f);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, u);

        // Started from the parent activity with request code 0, so the result is delivered to that
        // activity rather than to this fragment.
        getParent().startActivityForResult(intent, 0);
    }

    /**
     * Same permission check as the camera path, CAMERA included.
     */
    private void selectPhotos() {
        String[] perms = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
        String[] param = PermissionsUtils.checkMorePermissions(getActivity(), perms);
        if (param.length > 0) {
            getParent().requestPermissions(param);
            return;
        }
        // Opens the album picker for one non-GIF photo with request code 106, which
        // onActivityResultForPhoto matches.
        EasyPhotos.createAlbum(FriendsListFragment.this.getParent(), false, GlideEngineUtil.getInstance())
                .setFileProviderAuthority("com.lanbebex.abouttoplay.provider")//参照7.0 FileProvider
                .setCount(1)//选择1张图片
                .setGif(false)//不显示gif
                .start(106);
    }

    /**
     * Only the right button deletes: the presenter works on the adapter's list, and the callback
     * then recounts and redraws. The dialog is dismissed and released right after the request
     * starts, before any response arrives.
     */
    private void popupDeleteFriendDialog(final FriendContact friend) {
        mDialog = DialogUtil.popupConfirmDialog(getParent(), "提示", "是否删除好友？",
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (v.getId() == R.id.right_tv) {//删除
                            mPresenter.doApplyDeleteFriend(mAdapter.getData(), friend, new OnResponseListener() {
                                @Override
                                public void onSuccessResponse(Object object) {
                                    // The Boolean is passed along but never used to decide
                                    // anything; the count and list are refreshed on every success.
                                    refreshFriendsNumber((Boolean) object);
                                }

                                public void refreshFriendsNumber(Boolean isFresh) {
                                    friendsNumberTv.setText(String.format("共%1$s位好友", mAdapter.getData() != null ? mAdapter.getData().size() : 0));
                                    mAdapter.notifyDataSetChanged();
                                }
                            });
                            if (mDialog != null && mDialog.isShowing()) {
                                mDialog.dismiss();
                            }
                            mDialog = null;
                        }
                    }
                }, true);
        mDialog.show();
    }

    /**
     * Falls back to the base class's mParentActivity when getActivity() returns null.
     */
    private BaseActivity getParent() {
        if (getActivity() != null)
            return (BaseActivity) getActivity();
        return (BaseActivity) mParentActivity;
    }

    /**
     * The number is always written, but the badge is only visible for counts above 0; 0 or less
     * hides it.
     */
    private void setNewFriendVisible(int number) {
        newFriendsMessageNumberTv.setVisibility(number > 0 ? View.VISIBLE : View.GONE);
        newFriendsMessageNumberTv.setText(number + "");
    }
}
