/*
 * Hosts a voice chat room screen. The static launchers open it only when audio recording is
 * allowed. The activity then builds a presenter from the launch intent and a controller over the
 * content layout, and passes almost every presenter callback on to that controller, switching to
 * the main thread for the callbacks that can arrive on other threads. It also owns a strip of
 * lottery fragments in a pager, held in one list shared with the adapter, along with a row of
 * indicator dots and a handler that moves the pager every four seconds. Event bus subscriptions
 * reopen the room after an account refresh, and activity results hand picked or captured images,
 * permission returns and an exit path to the controller.
 */
package com.lanbebex.abouttoplay.ui.activities.chatroom;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.lanbebex.abouttoplay.MainApplication;
import com.lanbebex.abouttoplay.R;
import com.lanbebex.abouttoplay.business.chatroom.message.ChatMsgMicVoteInfo;
import com.lanbebex.abouttoplay.business.chatroom.message.OpenLotteryMsgInfo;
import com.lanbebex.abouttoplay.business.manager.ActivityManager;
import com.lanbebex.abouttoplay.entity.events.HomeKeyPressedEvent;
import com.lanbebex.abouttoplay.entity.events.OnRefreshBibiAccountInfoEvent;
import com.lanbebex.abouttoplay.entity.events.ReloadAccoutInfoEvent;
import com.lanbebex.abouttoplay.entity.vo.chatroom.LotteryListInfo;
import com.lanbebex.abouttoplay.entity.vo.chatroom.VoiceRoomDispatchOrder;
import com.lanbebex.abouttoplay.entity.vo.chatroom.VoiceRoomInfo;
import com.lanbebex.abouttoplay.entity.vo.chatroom.VoiceRoomLinkQueue;
import com.lanbebex.abouttoplay.entity.vo.chatroom.VoiceRoomLinkingUser;
import com.lanbebex.abouttoplay.entity.vo.chatroom.VoiceRoomMsg;
import com.lanbebex.abouttoplay.entity.vo.chatroom.VoiceRoomOnlineUserInfo;
import com.lanbebex.abouttoplay.entity.vo.chatroom.VoiceRoomPublicNotice;
import com.lanbebex.abouttoplay.entity.vo.chatroom.VoiceRoomRankInfo;
import com.lanbebex.abouttoplay.entity.vo.gift.GiftsCategoryInfo;
import com.lanbebex.abouttoplay.entity.vo.local.MusicInfo;
import com.lanbebex.abouttoplay.mvp.presenter.VoiceChatRoomPresenter;
import com.lanbebex.abouttoplay.mvp.uicontroll.VoiceChatRoomController;
import com.lanbebex.abouttoplay.mvp.view.IOperationView;
import com.lanbebex.abouttoplay.mvp.view.IVoiceChatRoomView;
import com.lanbebex.abouttoplay.ui.activities.common.BaseActivity;
import com.lanbebex.abouttoplay.ui.adapters.LotteryFragmentPagerAdapter;
import com.lanbebex.abouttoplay.ui.fragments.SmallLotteryFragment;
import com.lanbebex.abouttoplay.utils.AppUtil;
import com.lanbebex.abouttoplay.utils.CommonUtil;
import com.lanbebex.abouttoplay.utils.PermissionsUtils;
import com.lanbebex.abouttoplay.utils.StatusBarUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements both view interfaces, so the presenter can reach this one instance through either
 * type.
 */
public class VoiceChatRoomActivity extends BaseActivity<VoiceChatRoomPresenter> implements IVoiceChatRoomView, IOperationView {
    @BindView(R.id.content_cl)
    ConstraintLayout contentCl;
    @BindView(R.id.header_cl)
    ConstraintLayout headerCl;
    @BindView(R.id.vp_lottery)
    ViewPager vpLottery;


    /**
     * Created in initSuperRedVpAdapter during initData; the lottery bag methods call
     * notifyDataSetChanged on it, so they depend on that having run first.
     */
    private FragmentStatePagerAdapter superBagAdapter;
    /**
     * Holds one dot per lottery page. updateLotteryIndicator rebuilds it only when there are at
     * least two pages, and the page listener recolors the dots to mark the selected page.
     */
    private ImageView[] saveImageView;
    /**
     * Pager index used by the auto-scroll runnable. Only that runnable changes it, so a manual
     * swipe does not move it and the next tick continues from the last automatic position.
     */
    private int position;
    /**
     * Created once, on the first initHandler call that has two or more pages, and cleared in
     * onDestroy; its null check is what stops a second scroll loop from starting.
     */
    private Handler lotteryHandler;

    @BindView(R.id.ll_lottery_indicator)
    LinearLayout llLotteryIndicator;

    /**
     * Launches the room by main channel id only, passed as an intent extra for the presenter to
     * read. Nothing starts when the audio check fails.
     */
    public static void startActivity(Context context, int mainChannelId) {
        if (!hasAudioPermission(context)) {
            return;
        }

        Intent intent = new Intent(context, VoiceChatRoomActivity.class);
        intent.putExtra("mainChannelId", mainChannelId);
        context.startActivity(intent);
    }

    /**
     * Same as the main channel launcher, but also passes a sub channel id in the intent.
     */
    public static void startActivity(Context context, int mainChannelId, int subChannelId) {
        if (!hasAudioPermission(context)) {
            return;
        }

        Intent intent = new Intent(context, VoiceChatRoomActivity.class);
        intent.putExtra("mainChannelId", mainChannelId);
        intent.putExtra("subChannelId", subChannelId);
        context.startActivity(intent);
    }

    /**
     * Launches with a full room info object under the "channel" extra, which is also how the room
     * is reopened after an account refresh.
     */
    public static void startActivity(Context context, VoiceRoomInfo createRoomResultInfo) {
        if (!hasAudioPermission(context)) {
            return;
        }

        Intent intent = new Intent(context, VoiceChatRoomActivity.class);
        intent.putExtra("channel", createRoomResultInfo);
        context.startActivity(intent);
    }

    private VoiceChatRoomController mController;

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_voice_chat_room;
    }

    @Override
    public void initPresenter() {
        super.initPresenter();
        // The presenter is built from the intent so it can read whichever launch extras were
        // supplied. The controller receives contentCl, so this relies on the bound views already
        // being set.
        mPresenter = new VoiceChatRoomPresenter(this, getIntent());
        mController = new VoiceChatRoomController(this, contentCl, mPresenter);
    }

    @Override
    public void initView() {
        super.initView();
        StatusBarUtil.setDarkMode(getWindow());
        final Window window = this.getWindow();
        // Keeps the display from sleeping for as long as this window is showing.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    public void initData() {
        super.initData();
        // The presenter loads first and the lottery pager adapter is created after it; the lottery
        // bag callbacks use that adapter.
        mPresenter.initData();
        initSuperRedVpAdapter();
    }

    @Override
    public void onBackPressed() {
        // Does not call super, so the back key never finishes the activity directly; leaving is
        // decided by the controller's exit flow.
        mController.exitRoom(false);
    }

    @Override
    public void close() {
        // Closes through closeRoom, while back and the header button go through exitRoom instead.
        mController.closeRoom();
    }

    @OnClick({R.id.back_iv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                // The header back button takes the same exit path as the system back key.
                mController.exitRoom(false);
                break;
        }
    }

    /**************************** IVoiceChatRoomView ********************************/
    @Override
    public void fillDetailInfo() {
        mController.fillDetailInfo();
    }


    @Override
    public void showKeyboards(boolean isHide) {
        showKeyboard(isHide);
    }

    @Override
    public void hideKeyboardShowBottom() {
        showKeyboard(false);
        // Shows the bottom bar 50 ms after asking the keyboard to hide, not in the same step. The
        // Handler is tied to the calling thread's looper.
        new Handler().postDelayed(() -> {
            mController.showBottom();
        }, 50);
    }

    @Override
    public void processReceivedMsg(VoiceRoomMsg msgInfo) {
        // Messages may arrive off the main thread, so this callback and the others wrapped in
        // runOnUiThread switch to that thread before touching views. Callbacks without the wrapper
        // call the controller on the caller's thread.
        VoiceChatRoomActivity.this.runOnUiThread(() -> mController.processReceivedMsg(msgInfo));
    }

    @Override
    public void refreshBagGoodsInfo() {
        mController.refreshBagGoodsInfo();
    }

    @Override
    public void refreshGoodInfo() {
        mController.refreshGoodInfo();
    }

    @Override
    public void showRechargeDialog(int needed) {
        mController.showRechargeDialog(needed);
    }

    @Override
    public void showGiftsGoodsAnimation(GiftsCategoryInfo.GiftGoods giftGoods) {
        mController.showGiftsGoodsAnimation(giftGoods);
    }

    @Override
    public void showLocalMusicsDialog(List<MusicInfo> musicInfos) {
        VoiceChatRoomActivity.this.runOnUiThread(() -> mController.popupBgMusicDialog(musicInfos));
    }

    @Override
    public void showCardInfoDialog(VoiceRoomOnlineUserInfo onlineUserInfo) {
        mController.popupCardViewDialog(onlineUserInfo);
    }

    @Override
    public void showMicVoteResultDialog(ChatMsgMicVoteInfo msgMicVoteInfo) {
        mController.showMicVoteResultDialog(msgMicVoteInfo);
    }

    @Override
    public void showMicQueueDialog(List<VoiceRoomLinkQueue> voiceRoomLinkQueues) {
        mController.showMicQueueDialog(voiceRoomLinkQueues);
    }

    @Override
    public void showGodUser() {
        mController.showGodUser();
    }

    @Override
    public void refreshGodSeatTime() {
        mController.refreshGodSeatTime();
    }

    @Override
    public void showLinkingUsersList() {
        VoiceChatRoomActivity.this.runOnUiThread(() -> mController.showLinkingUsersList());
    }

    @Override
    public void showEditPublicNotice(VoiceRoomPublicNotice voiceRoomPublicNotice,
                                     boolean needRequestNotice) {

        mController.showEditPublicNotice(
                voiceRoomPublicNotice,
                needRequestNotice
        );
    }

    @Override
    public void upOrDownLinkingMicUser(VoiceRoomLinkingUser linkingUser,
                                       boolean isUp) {
        mController.upOrDownLinkingMicUser(linkingUser, isUp);
    }


    @Override
    public void doUpOrDownMicChange(boolean isUpMic, VoiceRoomOnlineUserInfo userInfo, int index) {
        VoiceChatRoomActivity.this.runOnUiThread(() -> mController.processUpDownMicPhone(isUpMic, userInfo, index));
    }

    @Override
    public void refreshLinkingUsers(boolean isUpMic, VoiceRoomLinkingUser linkingUser) {
        VoiceChatRoomActivity.this.runOnUiThread(() -> mController.refreshLinkingUsers(isUpMic, linkingUser));
    }

    @Override
    public void popupCancelMicVoteConfirmDialog(int voteId) {
        mController.popupCancelMicVoteConfirmDialog(voteId);
    }

    @Override
    public void showVoteButton(boolean bShow) {
        mController.showVoteButton(bShow);
    }

    @Override
    public void openLotteryResult(OpenLotteryMsgInfo openLotteryMsgInfo) {
        // Lottery dialogs are opened by the presenter, which needs this activity's support
        // fragment manager.
        mPresenter.openLotteryResult(getSupportFragmentManager(), openLotteryMsgInfo);
    }

    @Override
    public void openingOrFail(String luckAvatar, int userId, String nickname, int joinNum, List<String> avatars) {
        this.mPresenter.lotteryOpeningFragment(getSupportFragmentManager(), luckAvatar, userId, nickname, joinNum, avatars);
    }

    @Override
    public void getLotteryBag(ArrayList<SmallLotteryFragment> list) {
        // Replaces the whole set. The shared list is cleared and refilled in place, so the
        // adapter, which holds the same list, sees the new pages after the notify.
        smallSuperRedList.clear();
        if (list.size() > 0) {
            vpLottery.setVisibility(View.VISIBLE);
            smallSuperRedList.addAll(list);
            superBagAdapter.notifyDataSetChanged();
            // Starts auto-scroll only when there are two or more pages, and only once per
            // activity.
            initHandler(smallSuperRedList.size());
        } else {
            vpLottery.setVisibility(View.GONE);
        }
        // Also runs when the list is empty, which clears any old dots.
        updateLotteryIndicator(smallSuperRedList.size());
    }

    @Override
    public void addLotteryBag(SmallLotteryFragment fragment) {
        // Shows the pager again in case the list had been empty and the pager hidden.
        if (vpLottery.getVisibility() == View.GONE) {
            vpLottery.setVisibility(View.VISIBLE);
        }
        smallSuperRedList.add(fragment);
        superBagAdapter.notifyDataSetChanged();
        updateLotteryIndicator(smallSuperRedList.size());
        initHandler(smallSuperRedList.size());
    }

    @Override
    public void delLotteryBag(String lotteryId) {
        // Removes only the first fragment whose lottery id matches, then stops. An unknown id
        // leaves everything unchanged.
        for (int i = 0; i < smallSuperRedList.size(); i++) {
            SmallLotteryFragment fragment = smallSuperRedList.get(i);
            if (TextUtils.equals(lotteryId, fragment.getLotteryId())) {
                smallSuperRedList.remove(i);
                // An IllegalStateException from the adapter refresh is caught and printed, so the
                // dot, scroll and visibility updates below still run.
                try {
                    superBagAdapter.notifyDataSetChanged();
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                }
                updateLotteryIndicator(smallSuperRedList.size());
                // The scroll loop is not stopped here. With fewer than two pages left, each tick
                // just sets position to 0.
                initHandler(smallSuperRedList.size());
                if (smallSuperRedList.size() == 0
                        && vpLottery.getVisibility() == View.VISIBLE) {
                    vpLottery.setVisibility(View.GONE);
                }
                break;
            }
        }
    }

    @Override
    public void openJoinLottery(LotteryListInfo lotteryListInfo) {
        mPresenter.openJoinLottery(getSupportFragmentManager(), lotteryListInfo);
    }


    @Override
    public void changeVoiceRoom(int mainChannelId) {
        // Opens another room instance by main channel id through the same permission-checked
        // launcher; this instance is not finished here.
        startActivity(this, mainChannelId);
    }

    @Override
    public void showLinkingMicUserSpeakingVolume(long uid, int rms) {
        VoiceChatRoomActivity.this.runOnUiThread(() -> mController.showLinkingMicUserSpeakingVolume(uid, rms));
    }

    @Override
    public void refreshMute(int uid, boolean isMute) {
        mController.refreshMute(uid, isMute);
    }

    @Override
    public void modifyInfo(int type) {
        VoiceChatRoomActivity.this.runOnUiThread(() -> mController.modifyInfo(type));
    }

    @Override
    public void showDispatchOrderDialog(VoiceRoomDispatchOrder dispatchOrder) {
        mController.showDispatchOrderDialog(dispatchOrder);
    }

    @Override
    public void fillAttactionRankView(List<VoiceRoomRankInfo> roomRankInfos) {
        mController.fillAttactionRankView(roomRankInfos);
    }

    /**************************** 事件订阅 ********************************/
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceivedBibiLoginedEvent(OnRefreshBibiAccountInfoEvent event) {
        // Room info is read before closeRoom runs so it can be used to reopen the same room
        // afterwards.
        VoiceRoomInfo createRoomResultInfo = mPresenter.getRoomChannelInfo();

        this.showToast("请稍等正在重新进入");
        mController.closeRoom();

        // After 700 ms the room is relaunched from whatever activity ActivityManager reports as
        // current, since this one has been closed. If there is none, no room is reopened.
        new Handler().postDelayed(() -> {
            Activity currentActivity = ActivityManager.getInstance().getCurrentActivity();
            if (null != currentActivity) {
                VoiceChatRoomActivity.startActivity(currentActivity, createRoomResultInfo);
            }
        }, 700);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceivedHomeKeyPressedEvent(HomeKeyPressedEvent event) {
        // Stores the presenter's business manager on the application singleton when the home key
        // is pressed.
        MainApplication.getInstance().setBusinessManager(mPresenter.getBusinessManager());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceivedReloadAccountEvent(ReloadAccoutInfoEvent event) {
        mController.refreshAccountInfo();
    }

    /**************************** 界面跳转及获取返回结果 ********************************/
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 102 is the album picker. The first Photo's path is used if it names an existing
        // file, otherwise the first returned path string, otherwise an empty string. For example,
        // a Photo whose file no longer exists plus a path list with one entry gives that entry.
        if (requestCode == 102 //相册上传
                && resultCode == Activity.RESULT_OK && data != null) {
            ArrayList<Photo> resultPhotos = data.getParcelableArrayListExtra("keyOfEasyPhotosResult");
            ArrayList<String> resultPaths = data.getStringArrayListExtra("keyOfEasyPhotosResultPaths");
            Photo temp = null;
            String sp = "";
            if (resultPhotos.size() >= 1) {
                temp = resultPhotos.get(0);
            }
            if (resultPaths.size() >= 1) {
                sp = resultPaths.get(0);
            }
            String imagePath = sp;
            if (temp != null && !TextUtils.isEmpty(temp.path) && new File(temp.path).exists()) {
                imagePath = temp.path;
            }

            mController.setReportShotImage(imagePath);
        } else if (requestCode == 0 && resultCode == Activity.RESULT_OK) { //相机拍照
            // Request 0 is a camera capture. The image is looked up in the app image directory
            // under the file name the presenter holds.
            File takeImage = new File(AppUtil.getImageDir(this), mPresenter.getSavedCameraFilePath());
            mController.setReportShotImage(takeImage.getAbsolutePath());
        } else if (requestCode == 88) { //从系统设置界面返回后
            // Request 88 is the return from the system settings screen, checked whatever the
            // result code; the controller handles what follows.
            mController.exitJudgeOpenedPermission();
        }else if(requestCode == 89){
            // Request 89 takes the controller's second exit path with both flags true. Other
            // request codes, and 102 or 0 without RESULT_OK, are ignored.
            mController.exitRoom2(true, true);
        }
    }


    /*************************************************************************************/

    /**
     * 判断有无音频权限，无的话请求权限
     *
     * @param context
     * @return
     */
    private static boolean hasAudioPermission(Context context) {
        //先判断有没有音频录制权限
        if (!PermissionsUtils.checkPermission(context, Manifest.permission.RECORD_AUDIO)) {
            //申请权限
            ((BaseActivity) context).requestPermissionsResult(null, Manifest.permission.RECORD_AUDIO);
            CommonUtil.showToast("请开启音频录音权限");
            // Returns false right after asking for permission and showing a toast, so the launcher
            // starts nothing and the room has to be opened again once permission is granted. The
            // context is cast to BaseActivity to make the request, so callers must pass such an
            // activity.
            return false;
        }
        return true;
    }

    private void initSuperRedVpAdapter() {
        // Keeps up to five pages on either side of the current one attached instead of destroying
        // them.
        vpLottery.setOffscreenPageLimit(5);

        // The adapter is given smallSuperRedList itself, which is why the bag methods change that
        // list in place and then notify.
        superBagAdapter = new LotteryFragmentPagerAdapter(
                getSupportFragmentManager(),
                smallSuperRedList);
        vpLottery.setAdapter(superBagAdapter);
        vpLottery.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // With zero or one dot, nothing is recolored. Otherwise each dot is first set
                // white and every dot except the selected index is then set gray, so only the
                // selected page's dot stays white; selecting page 1 of 3 gives gray, white, gray.
                if (saveImageView != null && saveImageView.length > 1) {
                    for (int i = 0; i < saveImageView.length; i++) {
                        saveImageView[i].setBackgroundResource(
                                R.drawable.bg_circle_white_lottery);
                        if (position != i) {
                            saveImageView[i].setBackgroundResource(
                                    R.drawable.bg_circle_gray);
                        }
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }


    /**
     * Backing list shared with the pager adapter; every change must be followed by
     * notifyDataSetChanged. Its initializer runs at construction, before any callback can use it.
     */
    private ArrayList<SmallLotteryFragment> smallSuperRedList = new ArrayList<>();

    /**
     * 更新指示器视图
     *
     * @param size
     */
    private void updateLotteryIndicator(int size) {
        // Always clears the existing dots. For one or zero pages nothing is added, and the row's
        // visibility and the dot array are left as they were.
        llLotteryIndicator.removeAllViews();
        if (size > 1) {
            if (llLotteryIndicator.getVisibility() == View.GONE) {
                llLotteryIndicator.setVisibility(View.VISIBLE);
            }
            saveImageView = null;
            saveImageView = new ImageView[size];
            for (int i = 0; i < size; i++) {
                //循环加入点点
                ImageView imageView = new ImageView(
                        MainApplication.getInstance().getApplicationContext());
                // Each dot is 4 dp square with a 4 dp right margin, converted to pixels for the
                // application context's density.
                int dp = CommonUtil.dp2px(MainApplication.getInstance().getApplicationContext(), 4);
                LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(dp, dp);
                // The first dot starts highlighted, matching a pager that begins on page 0.
                if (i == 0) {
                    imageView.setBackgroundResource(R.drawable.bg_circle_white_lottery);
                } else {
                    imageView.setBackgroundResource(R.drawable.bg_circle_gray);
                }
                //设置两个点点的距离
                linearParams.rightMargin = dp;
                imageView.setLayoutParams(linearParams);
                saveImageView[i] = imageView;
                llLotteryIndicator.addView(imageView);
            }
        }
    }

    private void initHandler(int size) {
        if (size > 1) {
            // A second call while the loop runs changes nothing. The running runnable reads the
            // list size on every tick, so added or removed pages are picked up without a restart.
            if (lotteryHandler == null) {
                lotteryHandler = new Handler();
                //设定一个延迟任务,进行vpager滚动
                Runnable mRunnable = new Runnable() {
                    @Override
                    public void run() {
                        // Moves forward one page every 4000 ms and wraps after the last one; with
                        // 3 pages, position goes 0, 1, 2, 0.
                        if (position < smallSuperRedList.size() - 1) {
                            position = position + 1;
                            vpLottery.setCurrentItem(position);
                        } else {
                            //cycle set item is first item
                            position = 0;
                            vpLottery.setCurrentItem(position);
                        }
                        // Posts itself again, so the loop continues until the handler's callbacks
                        // are removed.
                        lotteryHandler.postDelayed(this, 4000);
                    }
                };
                lotteryHandler.postDelayed(mRunnable, 4000);
            }
        }
    }

    @Override
    protected void onDestroy() {
        if (lotteryHandler != null) {
            // Passing null removes every pending callback and message. This stops the scroll loop
            // so it cannot touch the pager after the activity is gone.
            lotteryHandler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }

}
