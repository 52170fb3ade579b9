/*
 * Hosts a one-to-one chat screen. It reads the session id and an optional extra from the launching
 * intent, hands them to P2PMessagePresenter, and builds two UI controllers: one for the chat
 * surface, and one for service dialogs such as report, evaluation, appeal, recharge and naming.
 * Most presenter and menu callbacks here only forward to one of those controllers. While resumed,
 * the activity marks the session as the open chat with the NIM message service and SWIMSDKHelper,
 * and clears that mark on pause, back and destroy. Several methods assume initPresenter has
 * already built the controllers.
 */
package com.lanbebex.abouttoplay.ui.activities.message;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.huantansheng.easyphotos.EasyPhotos;
import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.lanbebex.abouttoplay.MainApplication;
import com.lanbebex.abouttoplay.R;
import com.lanbebex.abouttoplay.business.manager.im.FriendsManager;
import com.lanbebex.abouttoplay.business.manager.im.IMNotificationManager;
import com.lanbebex.abouttoplay.business.manager.im.SWIMSDKHelper;
import com.lanbebex.abouttoplay.entity.events.DownloadGiftResourceFinishedEvent;
import com.lanbebex.abouttoplay.entity.events.EvaluaitonEventFinishedEvent;
import com.lanbebex.abouttoplay.entity.events.PlaymateAcceptOrderEvent;
import com.lanbebex.abouttoplay.entity.events.ReloadAccoutInfoEvent;
import com.lanbebex.abouttoplay.entity.vo.career.OrderChatVo;
import com.lanbebex.abouttoplay.entity.vo.gift.CardiacValue;
import com.lanbebex.abouttoplay.entity.vo.gift.GiftsCategoryInfo;
import com.lanbebex.abouttoplay.entity.vo.gift.GiftsGoodsInfos;
import com.lanbebex.abouttoplay.mvp.P2PMessageServerListener;
import com.lanbebex.abouttoplay.mvp.presenter.AccountInfoPresenter;
import com.lanbebex.abouttoplay.mvp.presenter.P2PMessagePresenter;
import com.lanbebex.abouttoplay.mvp.uicontroll.P2PMessageServerUIController;
import com.lanbebex.abouttoplay.mvp.uicontroll.P2PMessageUIController;
import com.lanbebex.abouttoplay.mvp.view.IP2PMessageView;
import com.lanbebex.abouttoplay.ui.activities.common.BaseActivity;
import com.lanbebex.abouttoplay.ui.activities.profile.MyProfileActivity;
import com.lanbebex.abouttoplay.ui.views.dialog.popupwindow.server.ServerReportDialog;
import com.lanbebex.abouttoplay.utils.AppUtil;
import com.lanbebex.abouttoplay.utils.CommonUtil;
import com.lanbebex.abouttoplay.utils.DialogUtil;
import com.lanbebex.abouttoplay.utils.GlideEngineUtil;
import com.lanbebex.abouttoplay.utils.GlideUtil;
import com.lanbebex.abouttoplay.utils.PermissionsUtils;
import com.lanbebex.abouttoplay.utils.SoftHideKeyBoardUtil;
import com.lanbebex.abouttoplay.utils.ViewUtil;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.uinfo.constant.GenderEnum;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 点对点 聊天窗口
 */
public class P2PMessageActivity extends BaseActivity<P2PMessagePresenter> implements P2PMessageServerListener, IP2PMessageView {

    @BindView(R.id.rootView)
    RelativeLayout rootView;
    @BindView(R.id.btn_close)
    ImageView btnClose;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.named_iv)
    ImageView namedIv;
    @BindView(R.id.named_nick_name_tv)
    TextView namedNickNameTv;
    @BindView(R.id.gender_age_tv)
    TextView genderAgeTv;
    @BindView(R.id.iv_more)
    ImageView ivMore;

    /**
     * Drives the chat list, input, gift panels and order views; it is built in initPresenter and
     * stays null if the session id is rejected there.
     */
    private P2PMessageUIController mController;
    /**
     * Shows the service popups: report, evaluation, appeal, recharge, naming, reply, stop notice
     * and the top-right more menu.
     */
    private P2PMessageServerUIController mServerController;

    /**
     * Launch helper: an empty sessionId shows a toast and starts nothing; the extra is stored
     * as-is under extraInfo and may be null.
     */
    public static void startActivity(Context context, String sessionId,
                                     Serializable serializable) {
        Intent intent = new Intent(context, P2PMessageActivity.class);
        if(TextUtils.isEmpty(sessionId)) {
            CommonUtil.showToast("sessionId不能为空");
            return;
        }
        intent.putExtra("sessionId", sessionId);
        intent.putExtra("extraInfo", serializable);
        context.startActivity(intent);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        try {
            // When the new intent targets the session already open, nothing changes. Otherwise
            // this screen is torn down and relaunched with the new intent, so initPresenter reads
            // the new extras. Any exception, such as an intent without extras, is printed rather
            // than thrown.
            if(TextUtils.equals(mPresenter.getSessionId(), intent.getExtras().getString("sessionId"))) {
                return; // 当前就在和这个聊天，就不用重开
            }
            mController.onDestroy();
            this.finish();
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);// 新的 Task 启动 activity
            this.startActivity(intent);
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_chat;
    }

    @Override
    public void initPresenter() {
        super.initPresenter();
        //接收上个页面传递的参数
        Serializable serializable = getIntent().getExtras().getSerializable("extraInfo");
        mPresenter = new P2PMessagePresenter(this);
        mPresenter.setSessionId(getIntent().getExtras().getString("sessionId"));
        // A session id with an underscore carries the user id in its second underscore-separated
        // part, e.g. "u_123" gives userId 123. A non-numeric part shows a toast and finishes the
        // screen before the controllers exist. Ids without an underscore leave the user id unset.
        if (mPresenter.getSessionId().contains("_")) {
            String userIdText = mPresenter.getSessionId().split("_")[1];
            if(!userIdText.matches("[0-9]*")) {
                showToast("用户ID无效");
                finish();
                return;
            }
            mPresenter.setUserId(Integer.parseInt(userIdText));
        }
        mPresenter.setExtroInfo(serializable);
        // The controllers are built only after the presenter holds the session, user id and extra,
        // because the UI controller is handed the presenter.
        mController = new P2PMessageUIController(this, rootView, mPresenter);
        mServerController = new P2PMessageServerUIController(this);
        // Both queries run on every opening that passes validation; their results come back
        // through the view callbacks below.
        mPresenter.doCheckSendWelcomeText();
        mPresenter.doQueryCurrentServingOrder();
    }

    @Override
    public void initView() {
        super.initView();
        ViewUtil.setViewPressAlpha(btnClose, 0.7f);
        ViewUtil.setViewPressAlpha(ivMore, 0.7f);
        // Keyboard visibility toggles the gift-number input with true as the second argument,
        // while showGiftNumberInput below passes false.
        SoftHideKeyBoardUtil.assistActivity(this, new SoftHideKeyBoardUtil.OnKeyBoardListener() {
            @Override
            public void onKeyBoard(boolean isKeyBoardShow) {
                mController.showGiftNumberInput(isKeyBoardShow, true);
            }
        });
    }

    @Override
    public void initData() {
        super.initData();
        // An invalid session id finished the screen in initPresenter, before the controllers were built.
        if (mController == null) {
            return;
        }
        // Cached contact info, when present, fills the title bar before the queries below finish.
        NimUserInfo nimUserInfo = FriendsManager.getInstance().getContactInfo(mPresenter.getSessionId());
        if (nimUserInfo != null) {
            refreshImUserInfo(nimUserInfo);
        }
        mPresenter.doQueryCurrentUserInfo();
        mPresenter.doQueryUserSocialInfo();

        // The cardiac query is posted one second later on this thread's handler, so it is issued
        // after the other queries.
        new Handler().postDelayed(() -> {
            mPresenter.doQueryCardiacValue();
        }, 1000);

    }

    @Override
    public void onBackPressed() {
        // The controller returns true when the press should leave the screen; false keeps the user
        // here and keeps the chat marked as open.
        if (mController.onBackPressed()) {
            // 清除会话ID
            clearReadFlag();
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // Clearing the chatting account first means the open-chat mark is dropped even when the
        // screen is destroyed without a back press. The controller is null-checked because
        // initPresenter may have finished the screen early.
        clearReadFlag();
        super.onDestroy();
        if (mController != null) {
            mController.onDestroy();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // While resumed, this session is recorded as the open chat in both SWIMSDKHelper and the
        // NIM message service, its pending notification is removed and its unread count is reset;
        // clearReadFlag undoes the two open-chat marks.
        SWIMSDKHelper.getInstance().setChatSessionId(mPresenter.getSessionId());
        IMNotificationManager.removeIMessageNotification(mPresenter.getSessionId());
        NIMClient.getService(MsgService.class).setChattingAccount(mPresenter.getSessionId(), SessionTypeEnum.P2P);
        NIMClient.getService(MsgService.class).clearUnreadCount(mPresenter.getSessionId(), SessionTypeEnum.P2P);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Leaving the foreground drops the open-chat marks set in onResume.
        clearReadFlag();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 102 is the album picker started in selectPhotos. The chosen path prefers
        // Photo.path when that file exists, then the first returned path string, else an empty
        // string. For example, one photo whose file no longer exists falls back to photosPath[0].
        if (requestCode == 102 && resultCode == RESULT_OK && data != null) {
            ArrayList<Photo> photos = data.getParcelableArrayListExtra("keyOfEasyPhotosResult");
            ArrayList<String> photosPath = data.getStringArrayListExtra("keyOfEasyPhotosResultPaths");
            Photo photo = null;
            String photoStr = "";
            if (photos.size() >= 1) {
                photo = photos.get(0);
            }
            if (photosPath.size() >= 1) {
                photoStr = photosPath.get(0);
            }
            if (photo != null && !TextUtils.isEmpty(photo.path)) {
                File file = new File(photo.path);
                if (file != null && file.exists()) {
                    photoStr = photo.path;
                }
            }
            mServerController.setReportPhoto(this, photoStr);
        } else if (requestCode == 0 && resultCode == RESULT_OK) {
            // Request code 0 is the camera capture from takePhotoCamera; the image is looked up in
            // the app image dir under the presenter's saved camera file name.
            File file = new File(AppUtil.getImageDir(this), mPresenter.getSavedCameraFilePath());
            mServerController.setReportPhoto(this, file.getAbsolutePath());
        }
    }

    /* 展示服务停止的提示弹窗*/
    @Override
    public void showServerStopWindow() {
        mServerController.showServerStopWindow();
    }

    /* 填充历史订单列表*/
    @Override
    public void fillHistoryOrdersList() {
        mController.fillHistoryOrdersList();
    }

    @Override
    public void showCurrentServingOrder(boolean isShowStopCareer) {
        mController.setCurrentServingOrder(isShowStopCareer);
    }

    /**
     * 右上角的更多弹窗
     */
    @Override
    public void showServerMessageMoreWindow() {
        mServerController.showServerMessageMoreWindow(mPresenter.getSessionId());
    }

    /**
     * 评价弹窗
     *
     * @param mId
     * @param type
     */
    @Override
    public void showEvaluationPopupWindow(int mId, Object type) {
        // The tag is built as online_ plus the id, e.g. mId 42 gives online_42; the completion
        // callback does nothing here.
        mServerController.showEvaluationPopupWindow( mId, type, "online_" + mId, () -> {
        });
    }

    /**
     * 刷新订单消息
     *
     * @param orderChatVo
     */
    @Override
    public void refreshOrderView(OrderChatVo orderChatVo) {
        mController.refreshOrderView(orderChatVo);
    }

    /**
     * 刷新数据
     */
    @Override
    public void refreshData() {
        mController.refreshData();
    }

    /**
     * 是否绑定了手机号
     *
     * @param bindPhone
     */
    @Override
    public void initUserBindPhone(boolean bindPhone) {
        mController.setUserIsBindPhone(bindPhone);
    }

    @Override
    public void onShowPersonData() {
        MyProfileActivity.startActivity(this, mPresenter.getUserId());
    }

    @Override
    public void onShowReport() {
        // The report dialog's add-photo action opens the album/camera chooser, whose result
        // reaches the same report dialog through onActivityResult.
        mServerController.showReportWindow(mPresenter.getUserId(), new ServerReportDialog.OnAddReportShotPhotoListener() {
            @Override
            public void onAddReportShotPhoto() {
                popupReportPhotoDialog();
            }
        });
    }

    @Override
    public void onShowShielding() {
        // Title and message follow the current blacklist state, but confirming always makes the
        // same presenter call with the session and user ids.
        boolean clack = FriendsManager.getInstance().isBlackUser(mPresenter.getSessionId());
        showDialog( clack ? "解除黑名单" : "拉黑",
                clack ? "你确定要把对方解除黑名单吗? " : "你确定要把对方拉入黑名单吗？",
                v -> mPresenter.submitShielding(mPresenter.getSessionId(), mPresenter.getUserId()));
    }

    @Override
    public void onShowReply() {
        mServerController.showReplyWindow();
    }

    @Override
    public void onAttention() {
        mPresenter.doAttentionTa(mPresenter.getSessionId(), mPresenter.getUserId());
    }

    @Override
    public void onMessageNoDisturb() {
        mPresenter.doSetMute();
    }

    @Override
    public void onShowGiftGoodsNamingWindow() {
        mController.showGiftsNamingPanel(false);
    }

    /**
     * 刷新聊天标题栏
     *
     * @param nimUserInfo
     */
    @Override
    public void refreshImUserInfo(NimUserInfo nimUserInfo) {
        tvName.setText(nimUserInfo.getName());
        // The gender badge shows only for female or male. Otherwise genderRes stays 0, which
        // clears the background, and the badge is hidden.
        boolean showGender = (GenderEnum.FEMALE == nimUserInfo.getGenderEnum()) ||
                (GenderEnum.MALE == nimUserInfo.getGenderEnum());
        // A birthday counts only when it is non-empty and differs from the sentinel value; the
        // icon variant for each gender switches on whether age text will be shown.
        boolean showBirthday = !TextUtils.isEmpty(nimUserInfo.getBirthday()) &&
                !TextUtils.equals("0001-01-01", nimUserInfo.getBirthday());
        int genderRes = 0;
        if (showGender) {
            if (GenderEnum.FEMALE == nimUserInfo.getGenderEnum()) {
                genderRes = showBirthday ? R.drawable.icon_gender_female : R.drawable.icon_gender_female2;
            } else {
                genderRes = showBirthday ? R.drawable.icon_gender_male : R.drawable.icon_gender_male2;
            }
        }
        genderAgeTv.setBackgroundResource(genderRes);

        // The date-only birthday is given a midnight time before getAgeConstellation formats it;
        // with no usable birthday the text is emptied.
        genderAgeTv.setText(showBirthday ? "      " +
                AccountInfoPresenter.getAgeConstellation(nimUserInfo.getBirthday() + " 00:00:00", true) : "");
        genderAgeTv.setVisibility(showGender ? View.VISIBLE : View.GONE);

        // The named nickname and image come from the presenter's lookup on the user info. The
        // image view is shown only when an image exists and is not hidden again here.
        namedNickNameTv.setText(mPresenter.getValue("content", nimUserInfo));
        String nimPhoto = mPresenter.getValue("image", nimUserInfo);
        if (!TextUtils.isEmpty(nimPhoto)) {
            namedIv.setVisibility(View.VISIBLE);
            GlideUtil.glidePrimary(this, nimPhoto, namedIv);
        }
    }

    /**
     * 获得名字
     */
    @Override
    public String getNickName() {
        // Reads back whatever refreshImUserInfo last wrote to the title.
        return tvName.getText().toString();
    }

    /**
     * 礼物物品列表
     *
     * @param giftsModels
     */
    @Override
    public void showGiftsGoods(GiftsGoodsInfos giftsModels, boolean isReset) {
        mController.showGiftsGoods(giftsModels, isReset);
    }

    /**
     * 刷新物品信息
     */
    @Override
    public void refreshGoodInfo() {
        mController.refreshGoodInfo();
    }

    /**
     * 刷新背包物品信息
     *
     * @param giftsCategoryInfo
     */
    @Override
    public void refreshBagGoodsInfo(GiftsCategoryInfo giftsCategoryInfo) {
        mController.refreshBagGoodsInfo(giftsCategoryInfo);
    }

    @Override
    public void showNarratorDialog() {
        mController.showNarratorDialog();
    }

    /**
     * 申诉弹窗
     */
    @Override
    public void showAppealDialog(OrderChatVo orderChatVo, boolean isAppeal) {
        // When isAppeal is false, any open appeal dialog is closed instead of one being shown.
        if (isAppeal) {
            mServerController.showAppealDialog(mPresenter, orderChatVo);
        } else {
            mServerController.closeAppealDialog();
        }

    }

    @Override
    public void orderAppealNoShow(OrderChatVo orderChatVo) {
        mController.orderAppealNoShow(orderChatVo);
    }


    /**
     * 充值金额
     *
     * @param sum
     */
    @Override
    public void showRechargeDialog(int sum) {
        mServerController.showRechargeDialog(mPresenter, sum);
    }

    /**
     * 命名页面
     *
     * @param userNamedId
     * @param oldNamedName
     * @param startTime
     * @param endTime
     */
    @Override
    public void showGiftNamingDialog(int userNamedId, String oldNamedName, String startTime,
                                     String endTime, String goodPic) {
        mServerController.showGiftNamingDialog(mPresenter,
                tvName.getText().toString(), userNamedId, oldNamedName, startTime,
                endTime, goodPic);
    }

    @Override
    public void appendMessage(IMMessage message, GiftsCategoryInfo.GiftGoods giftGoods) {
        mController.appendMessage(message, giftGoods);
    }

    @Override
    public void showGiftNumberInput(boolean show) {
        mController.showGiftNumberInput(show, false);
    }

    @Override
    public void showGiftsGoodsAnimation(GiftsCategoryInfo.GiftGoods giftGoods) {
        mController.showGiftsGoodsAnimation(giftGoods);
    }

    @Override
    public void refreshNamingTime(String time) {
        mController.refreshNamingTime(time);
    }

    @Override
    public void changeBottomMorePanelHeight(boolean diff) {
        mController.changeBottomMorePanelHeight(diff);
    }

    @Override
    public void showCardiacValue(CardiacValue cardiacValue) {
        boolean showCardiac = false;
        // The custom background is used only when it is enabled and an image URL is given.
        if (cardiacValue.isShowBackground() && !TextUtils.isEmpty(cardiacValue.getShowBackgroundImage())) {
            showCardiac = true;
        }
        mController.showCardiacValue(cardiacValue.isShowCardiac(), cardiacValue.getCardiac(), showCardiac);
        if (showCardiac) {
            // The image is loaded into the root layout. The chat list, title bar and, when
            // visible, the career title bar are made fully transparent and the divider is hidden
            // so the image shows through; the chat messages are then redrawn.
            GlideUtil.glideBitmapTarget(this, cardiacValue.getShowBackgroundImage(), rootView);
            rootView.findViewById(R.id.rv_chat).setBackgroundColor(Color.parseColor("#00000000"));
            rootView.findViewById(R.id.layout_chat_title).setBackgroundColor(Color.parseColor("#00000000"));
            rootView.findViewById(R.id.line).setVisibility(View.GONE);
            if (rootView.findViewById(R.id.private_chat_career_titlebar_lly).getVisibility() == View.VISIBLE) {
                rootView.findViewById(R.id.private_chat_career_titlebar_lly).setBackgroundColor(Color.parseColor("#00000000"));
            }
            mController.refreshChatMessage();
        }
    }

    @Override
    public void popupConfirmDialog(boolean isStart, OrderChatVo value) {
        // isStart chooses between start-service and confirm-finish wording; the confirm button
        // runs the matching presenter call for the same order.
        String msg = isStart ? "请先与用户协商开始时间，再点击【开始】"
                : "请确保服务结束后再点击【确认】，完成后\n\n钱款将进入对方账户";

        showDialog(msg, (isStart ? "取消" : "点错了"),
                (isStart ? "确认开始" : "确认"), null, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (isStart) {
                            mPresenter.doStartOrderService(value);
                        } else {
                            mPresenter.doSureFinishOrderService(value);
                        }
                    }
                });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceivedEvaluationFinishedEvent(EvaluaitonEventFinishedEvent event) {
        mController.evaluationFinish(event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceivedPlaymateAcceptOrderEvent(PlaymateAcceptOrderEvent event) {
        // An accepted order triggers a re-query only when no order is current, so an existing
        // current order is not replaced.
        if (mPresenter.getCurrentOrder() == null) {
            mPresenter.doQueryCurrentServingOrder();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceivedMoneyChangedEvent(ReloadAccoutInfoEvent event) {
        mController.refreshMoneyInfo();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceivedDownloadGiftResourcesFinishedEvent(DownloadGiftResourceFinishedEvent event) {
        // The next gift plays only for this session, and only while a chat session id is set,
        // which holds from onResume until the next clearReadFlag.
        if (TextUtils.equals(event.getSessionId(), mPresenter.getSessionId())) {
            if (!TextUtils.isEmpty(SWIMSDKHelper.getInstance().getChatSessionId())) {
                mPresenter.playNextGift(false);
            }
        }
    }

    public void doQueryGiftNamingInfo(int orderId, String type) {
        // Calls made while no presenter exists are ignored.
        if (mPresenter != null) {
            mPresenter.doQueryGiftNamingInfo(orderId, type);
        }
    }

    @OnClick({R.id.btn_close,  R.id.iv_more})
    public void onViewClicked(View view) {
        // The close button follows the same path as the system back key, so the controller can
        // still keep the user on the screen.
        switch (view.getId()) {
            case R.id.btn_close:
                onBackPressed();
                break;
            case R.id.iv_more:
                showServerMessageMoreWindow();
                break;
        }
    }

    public P2PMessagePresenter getPresenter() {
        return mPresenter;
    }

    /**
     * Resets the NIM chatting account to none and clears the helper's session id; it is called on
     * pause, back and destroy.
     */
    private void clearReadFlag() {
        NIMClient.getService(MsgService.class)
                .setChattingAccount(MsgService.MSG_CHATTING_ACCOUNT_NONE, SessionTypeEnum.None);
        SWIMSDKHelper.getInstance().setChatSessionId(null);
    }

    /**
     * 选择拍照上传
     */
    private void popupReportPhotoDialog() {
        // The dialog is kept in mDialog so the click handler can dismiss it after either choice.
        mDialog = DialogUtil.popupPhotosSelectDialog(this, "",
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int i = v.getId();
                        if (i == R.id.choose_photo_tv) {
                            selectPhotos();
                        } else if (i == R.id.take_photo_tv) {
                            takePhotoCamera();
                        }

                        if (mDialog != null) {
                            mDialog.dismiss();
                        }
                    }
                });
        mDialog.show();
    }

    /**
     * 拍照上传
     */
    private void takePhotoCamera() {
        // If any of the three permissions is still denied, they are requested and the method
        // returns; the user must tap again once the permissions are granted.
        String[] mPermissionList = new String[]{
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
        String[] deniedPermissions = PermissionsUtils.checkMorePermissions(this, mPermissionList);
        if (deniedPermissions.length > 0) {
            // 请求所需的权限
            requestPermissions(deniedPermissions);
            return;
        }

        // 使用照相机
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // 生成这次拍照的文件路径
        File saved = new File(AppUtil.getImageDir(MainApplication.getInstance()), mPresenter.getReportPhotoPath());
        Uri uri;
        // Before Lollipop a plain file Uri is passed. From Lollipop on, the file is shared through
        // FileProvider under the package name plus .provider, with read permission granted to the
        // receiving camera app.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            uri = Uri.fromFile(saved);
        } else {
            uri = FileProvider.getUriForFile(this, getApplicationContext().getPackageName() + ".provider", saved);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        // Request code 0 sends the result to the camera branch of onActivityResult.
        startActivityForResult(intent, 0);
    }

    /**
     * 选择图片
     */
    private void selectPhotos() {
        // Uses the same permission gate as takePhotoCamera.
        String[] mPermissionList = new String[]{
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
        String[] deniedPermissions = PermissionsUtils.checkMorePermissions(this, mPermissionList);
        if (deniedPermissions.length > 0) {
            // 请求所需的权限
            requestPermissions(deniedPermissions);
            return;
        }
        // Opens the album for a single non-GIF image; request code 102 matches the first branch of
        // onActivityResult.
        EasyPhotos.createAlbum(P2PMessageActivity.this, false, GlideEngineUtil.getInstance())
                .setFileProviderAuthority( "com.lanbebex.abouttoplay.fileprovider")
                .setCount(1)
                .setGif(false)
                .start(102 );
    }
}
