/*
 * Binds a RecyclerView of chat messages for one peer-to-peer session to the NIM message service.
 * The constructor wires the adapter, registers the incoming-message and revoke observers, and
 * loads the newest page of history; scrolling to the top loads older pages anchored at the first
 * row. Incoming, sent, resent and revoked messages all change the same adapter list, and a badge
 * whose text holds a number counts rows that arrived while the list was not at the bottom. Audio
 * messages share one lazily created AudioPlayer, and the observers stay registered until
 * registerMessageObserver(false) is called.
 */
package com.lanbebex.abouttoplay.mvp.uicontroll;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.media.AudioManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.aries.ui.view.radius.RadiusTextView;
import com.lanbebex.abouttoplay.MainApplication;
import com.lanbebex.abouttoplay.R;
import com.lanbebex.abouttoplay.business.im.action.GiftActionData;
import com.lanbebex.abouttoplay.business.im.attach.CustomAttachment;
import com.lanbebex.abouttoplay.business.im.attach.CustomAttachmentType;
import com.lanbebex.abouttoplay.business.im.attach.GiftAttachment;
import com.lanbebex.abouttoplay.business.manager.im.MessageHelper;
import com.lanbebex.abouttoplay.business.manager.im.MessageParserHelper;
import com.lanbebex.abouttoplay.business.manager.im.NIMManager;
import com.lanbebex.abouttoplay.business.manager.im.SWIMSDKHelper;
import com.lanbebex.abouttoplay.entity.listeners.OnReceivedIMessageListener;
import com.lanbebex.abouttoplay.entity.vo.gift.GiftsCategoryInfo;
import com.lanbebex.abouttoplay.ui.activities.message.P2PMessageActivity;
import com.lanbebex.abouttoplay.ui.activities.profile.MyProfileActivity;
import com.lanbebex.abouttoplay.ui.adapters.P2PMessageChatAdapter;
import com.lanbebex.abouttoplay.utils.CommonUtil;
import com.lanbebex.abouttoplay.utils.FileUtil;
import com.lanbebex.abouttoplay.utils.sys.IMUtil;
import com.lanbebex.abouttoplay.utils.sys.NetworkUtil;
import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.media.player.AudioPlayer;
import com.netease.nimlib.sdk.media.player.OnPlayListener;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.attachment.AudioAttachment;
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;
import com.netease.nimlib.sdk.msg.model.RevokeMsgNotification;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * ================================================
 * 消息聊天列表与其他组件的交互
 * ================================================
 */

public class P2PMessageChatPanel extends RecyclerView.OnScrollListener {
    /**
     * Page size for every history query, read once from the SDK helper's UI options when the class
     * is loaded.
     */
    private static final int LIMIT_COUNT = SWIMSDKHelper.getInstance().getUiKitOptions().messageCountLoadOnce;

    private String sessionId;
    private int otherUserId;
    private P2PMessageChatAdapter mAdapter;
    private LinearLayoutManager mLayoutManager;
    private RecyclerView rvContent;
    private RadiusTextView btnMessageCount;
    /**
     * Holds the uuids of custom GUESS messages, added from incoming messages and from
     * addGuessMessageCache, and read back through isExistMessage or getGusessCache.
     */
    private Set<String> gusessCache = new HashSet<>(); // 猜消息缓存
    /**
     * Stops overlapping history queries: it is set just before a query starts and cleared first
     * thing in its callback, whatever the result code.
     */
    private boolean isLoadingHistory = false;
    private Activity activity;

    /**
     * 语音播放
     */
    private AudioPlayer audioPlayer;

    /**
     * 聊天消息带入更新
     */
    private OnReceivedIMessageListener incomingMessageObserver;
    /**
     * Notified only for incoming custom VOICE messages, which are never added to the list.
     */
    private ChatPanelListener listener;

    /**
     * 消息撤回监听
     */
    private Observer<RevokeMsgNotification> revokeMessageObserver = notification -> {
        if (notification == null || notification.getMessage() == null) {
            return;
        }
        IMMessage message = notification.getMessage();

        // sessionId comes from the constructor and must be non-null, because equals is called on
        // it.
        if (!sessionId.equals(message.getSessionId())) {
            return;
        }

        int index = deleteItem(message, true);

        IMMessage tip = MessageHelper.getInstance().onRevokeMessage(message);
        if (index != -1) {
            mAdapter.addData(index, tip);
        }

    };

    /**
     * btnMessageCount's text must parse as an integer, since setMessageCount reads the count back
     * from that text.
     */
    public P2PMessageChatPanel(RecyclerView rvContent, Activity activity, String sessionId, int otherUserId, RadiusTextView btnMessageCount) {
        this.rvContent = rvContent;
        this.activity = activity;
        this.sessionId = sessionId;
        this.otherUserId = otherUserId;
        this.btnMessageCount = btnMessageCount;
        createOnReceivedIMessageListener();
        this.btnMessageCount.setOnClickListener(v -> {
            // Adding -Integer.MAX_VALUE to any non-negative count gives a value of zero or less,
            // for example 5 - 2147483647, so the badge is reset to 0 and hidden before the list
            // jumps to the newest message.
            setMessageCount(-Integer.MAX_VALUE);
            scrollToPosition(-1);
        });
        mLayoutManager = new LinearLayoutManager(this.rvContent.getContext());
        mAdapter = new P2PMessageChatAdapter(null);
        mAdapter.setParent(this);
        final int offset = CommonUtil.dp2px(rvContent.getContext(), 10);
        // Each row gets a 10dp gap below it, and only the row at adapter position 0 also gets the
        // same gap above it.
        this.rvContent.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                outRect.top = 0;
                outRect.left = 0;
                outRect.right = 0;
                outRect.bottom = offset;

                if (parent.getChildAdapterPosition(view) == 0) {
                    outRect.top = offset;
                }
            }
        });
        this.rvContent.setAdapter(mAdapter);
        this.rvContent.setLayoutManager(mLayoutManager);
        gusessCache.clear();
        // The cast needs the RecyclerView's item animator to be a SimpleItemAnimator, as the
        // default one is.
        SimpleItemAnimator simpleItemAnimator = (SimpleItemAnimator) rvContent.getItemAnimator();
        // 关闭更新动画，避免闪烁
        simpleItemAnimator.setSupportsChangeAnimations(false);
        // Observers are registered before the first history query, so a message that arrives
        // during loading is appended rather than lost.
        registerMessageObserver(true);
        addItemClick();
        getHistroyChatMessage(null, LIMIT_COUNT);
        this.rvContent.addOnScrollListener(this);
    }

    /**
     * 聊天列表是否是最新消息的位置
     */
    private boolean isLastMessageVisible() {
        // With an empty list both positions are -1 (NO_POSITION and size - 1), so an empty list
        // counts as being at the bottom.
        int lastVisiblePosition = mLayoutManager.findLastVisibleItemPosition();
        int lastPosition = mAdapter.getData().size() - 1;
        return lastVisiblePosition == lastPosition;
    }

    /**
     * 创建收到消息的监听
     */
    private void createOnReceivedIMessageListener() {
        // For each notified message the session's unread count is cleared first, so the
        // conversation stays read while this panel is listening.
        incomingMessageObserver = new OnReceivedIMessageListener(sessionId) {
            @Override
            public void notifyMessage(IMMessage message) {
                NIMClient.getService(MsgService.class).clearUnreadCount(sessionId, SessionTypeEnum.P2P);
                if (message.getMsgType() == MsgTypeEnum.custom) {
                    // Assumes every custom message carries a CustomAttachment; unlike the history
                    // load, a null attachment is not checked here.
                    CustomAttachment attachment = (CustomAttachment) message.getAttachment();
                    if (attachment.getType() == CustomAttachmentType.VOICE) {
                        //语音消息
                        if (listener != null) {
                            listener.onVoiceMessage();
                        }
                    } else {
                        if (attachment.getType() == CustomAttachmentType.GUESS) {
                            gusessCache.add(message.getUuid()); // 保存到猜缓存
                        }
                        addChatIMessage(message);
                    }
                } else {
                    addChatIMessage(message);
                }
            }
        };
    }

    /**
     * 聊天列表收到消息
     */
    public void addChatIMessage(IMMessage message) {
        // isBottom is read before the row is added, because afterwards the last index moves on by
        // one and the check would fail. At the bottom the list follows the new row; otherwise the
        // badge count goes up by one.
        boolean isBottom = isLastMessageVisible();
        if (mAdapter != null) {
            mAdapter.addData(message);
        }
        mAdapter.updateShowTimeItem(mAdapter.getData(), false, true);
        if (isBottom) {
            scrollToPosition(-1);
        } else {
            setMessageCount(1);
        }

        // Gift messages are also queued on the activity's presenter and the next gift animation is
        // started, but only when the host is a P2PMessageActivity.
        GiftsCategoryInfo.GiftGoods giftInfo = MessageParserHelper.parseGiftMessage(message);
        if (giftInfo != null) {
            if (activity instanceof P2PMessageActivity) {
                ((P2PMessageActivity) activity).getPresenter().pushGiftPlayQueue(giftInfo);
                ((P2PMessageActivity) activity).getPresenter().playNextGift(false);
            }
        }
    }

    /**
     * true registers both the incoming-message listener and the revoke observer, and false
     * unregisters both, so one call undoes the other.
     */
    public void registerMessageObserver(boolean b) {
        if (b) {
            NIMManager.getInstance().registerMessageListener(incomingMessageObserver);
            NIMClient.getService(MsgServiceObserve.class).observeRevokeMessage(revokeMessageObserver, true);
        } else {
            NIMManager.getInstance().unRegisterMessageListener(incomingMessageObserver);
            NIMClient.getService(MsgServiceObserve.class).observeRevokeMessage(revokeMessageObserver, false);
        }
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        // Runs on every scroll state change. When the first row is visible, an older page is
        // requested with that row as the anchor, and isLoadingHistory drops repeated requests.
        // When the last row is visible, the unseen-message badge is cleared.
        if (mLayoutManager.findFirstVisibleItemPosition() == 0) {
            getHistroyChatMessage(mAdapter.getItem(0), LIMIT_COUNT);
        } else if (isLastMessageVisible()) {
            setMessageCount(-Integer.MAX_VALUE);
        }
    }

    /**
     * 消息列表事件监听
     */
    private void addItemClick() {
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            // Tapping the bubble runs the type-specific action, tapping the alert icon tries a
            // resend, and tapping the avatar opens a profile.
            final IMMessage message = (IMMessage) adapter.getData().get(position);
            switch (view.getId()) {
                case R.id.cl_content:
                    clickChatMessage(message);
                    break;
                case R.id.iv_message_alert:
                    // The inBlack and inFilter flags are written by addSendMessage on result codes
                    // 7101 and 403. Either one blocks the resend and shows a toast; with neither,
                    // the message is sent again.
                    Map<String, Object> localExtension = message.getLocalExtension();
                    if (localExtension != null && localExtension.containsKey("inBlack")
                            && (boolean) localExtension.get("inBlack")) {
                        CommonUtil.showToast("对方拒收了该条消息，无法进行重发");
                    } else if (localExtension != null && localExtension.containsKey("inFilter")
                            && (boolean) localExtension.get("inFilter")) {
                        Toast.makeText(activity, "您发送的信息中包含敏感信息，请重新编辑发送！", Toast.LENGTH_LONG).show();
                    } else {
                        resendChatMessage(message);
                    }
                    break;
                case R.id.iv_header:
                    if (message.getDirect() == MsgDirectionEnum.In) {
                        // An incoming message opens the peer's profile via otherUserId; an
                        // outgoing one opens the signed-in account's profile.
                        MyProfileActivity.startActivity(activity, otherUserId);
                    } else {
                        MyProfileActivity.startActivity(activity, MainApplication.getInstance().getAccount().getUserId());
                    }
                    break;
            }

        });

        mAdapter.setOnItemChildLongClickListener((adapter, view, position) -> {
            IMMessage message = (IMMessage) adapter.getData().get(position);
            switch (view.getId()) {
                case R.id.cl_content:
                    showLongItemPress(message);
                    break;
            }
            // The long click is consumed for every child view, including ids that have no case.
            return true;
        });

    }

    /**
     * 消息列表长按事件列表
     */
    private void showLongItemPress(IMMessage message) {
        // operationItems and listenerItems are parallel lists: the dialog's which index picks the
        // label and the action at the same position. Only text and audio messages get a menu, so
        // other types return here before the revoke option is considered.
        List<String> operationItems = new ArrayList<>();
        List<DialogInterface.OnClickListener> listenerItems = new ArrayList<>();
        if (message.getMsgType() == MsgTypeEnum.text) {
            operationItems.add("复制");
            listenerItems.add((dialog, which) -> {
                // The ClipboardManager is fetched from the application once and kept in the
                // clipboardManager field for later copies.
                if (clipboardManager == null) {
                    clipboardManager = (ClipboardManager) MainApplication.getInstance().getSystemService(Context.CLIPBOARD_SERVICE);
                }
                clipboardManager.setPrimaryClip(ClipData.newPlainText(null, message.getContent()));
            });
        } else if (message.getMsgType() == MsgTypeEnum.audio) {
            operationItems.add("扬声器播放");
            listenerItems.add((dialog, which) -> {
                clickChatMessage(message); //这里和点击事件共享
            });
        } else {
            //其他类型消息没有长按菜单
            return;
        }

        // 只有自己发送消息能够撤回
        if (message.getDirect() == MsgDirectionEnum.Out && message.getStatus() == MsgStatusEnum.success) {
            // Offered only for outgoing messages whose status is success, so failed or pending
            // sends cannot be revoked from here.
            operationItems.add("消息撤回");
            listenerItems.add((dialog, which) -> {
                // The age check against messageBackMaxTime uses milliseconds from
                // message.getTime(); the server can still refuse, which backChatMessage handles
                // through code 508.
                if ((System.currentTimeMillis() - message.getTime()) < SWIMSDKHelper.getInstance().getUiKitOptions().messageBackMaxTime) {
                    backChatMessage(message);
                } else {
                    CommonUtil.showToast("发送时间超过30秒的消息，不能被撤回");
                }
            });
        }
        if (operationItems.size() > 0) {
            // Labels are copied into an array for setItems, and the item click forwards to the
            // matching entry in listenerItems.
            AlertDialog.Builder alert = new AlertDialog.Builder(rvContent.getContext(), R.style.AlertDialogStyle);
            alert.setTitle("选项");
            String[] items = new String[operationItems.size()];
            for (int i = 0; i < operationItems.size(); i++) {
                items[i] = operationItems.get(i);
            }
            alert.setItems(items, (dialog, which) -> {
                listenerItems.get(which).onClick(dialog, which);
            });
            alert.create().show();
        }
    }

    /**
     * 聊天列表消息计数（收到消息但是聊天列表没有处于底部）
     */
    private void setMessageCount(int messageCount) {
        // The badge text is the only place the count is kept: it is parsed, the delta is added,
        // and a result of zero or less is stored as 0 and hides the badge. Example: text "2" plus
        // 1 gives "3" and visible; "3" plus -Integer.MAX_VALUE gives "0" and hidden.
        int lastMessageVisible = Integer.parseInt(btnMessageCount.getText().toString()) + messageCount;
        if (lastMessageVisible > 0) {
            btnMessageCount.setVisibility(View.VISIBLE);
        } else {
            btnMessageCount.setVisibility(View.GONE);
            lastMessageVisible = 0;
        }
        btnMessageCount.setText(String.valueOf(lastMessageVisible));
    }

    /**
     * 消息撤回
     */
    private void backChatMessage(final IMMessage message) {
        // With no network the revoke is not sent at all; the user only sees a toast.
        if (!NetworkUtil.isNetAvailable(rvContent.getContext())) {
            CommonUtil.showToast("网络连接失败，请检查你的网络设置");
            return;
        }
        // On success the list is updated the same way as by revokeMessageObserver: the local copy
        // is deleted and a revoke tip takes its row.
        NIMClient.getService(MsgService.class).revokeMessage(message).setCallback(new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                int index = deleteItem(message, true);
                IMMessage tip = MessageHelper.getInstance().onRevokeMessage(message);
                mAdapter.addData(index, tip);
            }

            @Override
            public void onFailed(int i) {
                // Code 508 is reported to the user as the time limit being exceeded; other failure
                // codes and exceptions show nothing.
                if (i == 508) {
                    CommonUtil.showToast("发送时间超过30秒的消息，不能被撤回");
                }
            }

            @Override
            public void onException(Throwable throwable) {
            }
        });
    }

    /**
     * 重发消息到服务器
     */
    private void resendChatMessage(IMMessage message) {
        // The status is set to sending before the type checks. Only text, audio and image messages
        // are actually sent again by this method.
        message.setStatus(MsgStatusEnum.sending);
        if (message.getMsgType() == MsgTypeEnum.text) {
            InvocationFuture invocationFuture = NIMClient.getService(MsgService.class).sendMessage(message, true);
            // isResend true keeps the existing row instead of adding a copy, and stops a second
            // rejection tip from being added.
            addSendMessage(message, invocationFuture, true);
        } else if (message.getMsgType() == MsgTypeEnum.audio) {
            AudioAttachment attachment = (AudioAttachment) message.getAttachment();
            // A voice message whose local file is gone is removed from history and the list,
            // without moving time headers, instead of being resent.
            boolean exist = FileUtil.isFileExists(attachment.getPath());
            if (exist) {
                InvocationFuture invocationFuture = NIMClient.getService(MsgService.class).sendMessage(message, true);
                addSendMessage(message, invocationFuture, true);
            } else {
                deleteItem(message, false);
                CommonUtil.showToast("文件已经不存在了");
            }
        } else if (message.getMsgType() == MsgTypeEnum.image) {
            ImageAttachment attachment = (ImageAttachment) message.getAttachment();
            boolean exist = FileUtil.isFileExists(attachment.getPath());
            if (exist) {
                // Image resends first get extra info attached by the activity's presenter, before
                // sendMessage, so the resent message carries it.
                if (activity instanceof P2PMessageActivity) {
                    ((P2PMessageActivity) activity).getPresenter().appendExtraInfo(message);
                }
                InvocationFuture invocationFuture = NIMClient.getService(MsgService.class).sendMessage(message, true);
                addSendMessage(message, invocationFuture, true);
            } else {
                deleteItem(message, false);
                CommonUtil.showToast("文件已经不存在了");
            }
        }
    }

    /**
     * 点击聊天消息
     */
    private void clickChatMessage(final IMMessage message) {
        if (message.getMsgType() == MsgTypeEnum.text) {
            //文本消息点击不处理
        } else if (message.getMsgType() == MsgTypeEnum.audio) {
            // Tapping the message that is already playing stops playback. Tapping any other audio
            // message makes it the playing message and plays it from its local file, or after a
            // download.
            if (mAdapter.getPlayingIMMessage() != null && message.getUuid() == mAdapter.getPlayingIMMessage().getUuid()) {
                stopAllAudioPlayer();
            } else {
                // The message is marked as playing before the file is checked, so the row shows it
                // at once; a failed download sets the mark back to null.
                mAdapter.setPlayingIMMessage(message);
                AudioAttachment attachment = (AudioAttachment) message.getAttachment();
                boolean exist = FileUtil.isFileExists(attachment.getPath());
                if (exist) {
                    addFileToAudioPlayer(attachment.getPath(), message);
                } else {
                    // false asks for the full attachment rather than a thumbnail. On code 200 the
                    // attachment is read again, because the download fills in its local path.
                    NIMClient.getService(MsgService.class).downloadAttachment(message, false).setCallback(new RequestCallbackWrapper() {
                        @Override
                        public void onResult(int i, Object o, Throwable throwable) {
                            if (i == 200) {
                                AudioAttachment attachment = (AudioAttachment) message.getAttachment();
                                addFileToAudioPlayer(attachment.getPath(), message);
                            } else {
                                mAdapter.setPlayingIMMessage(null);
                                CommonUtil.showToast("语音播放失败，请重试");
                            }
                        }
                    });
                }
            }
        } else if (message.getMsgType() == MsgTypeEnum.image) {
            //图片消息点击不处理

        } else if (message.getMsgType() == MsgTypeEnum.custom) {
            CustomAttachment attachment = (CustomAttachment) message.getAttachment();
            if (attachment.getType() == CustomAttachmentType.GIFT) {
                GiftAttachment attach = (GiftAttachment) attachment;
                GiftActionData data = attach.getGoods();
                if (data != null) {
                    // NAMED gift messages with a naming id open the naming info; Integer.valueOf
                    // throws NumberFormatException if that id is not numeric.
                    if (TextUtils.equals("NAMED", data.getType()) && !TextUtils.isEmpty(data.getUserNamedId())) {//礼物命名信息
                        if (activity instanceof P2PMessageActivity) {
                            ((P2PMessageActivity) activity)
                                    .doQueryGiftNamingInfo(Integer.valueOf(data.getUserNamedId()), data.getGifUrl());
                        }
                    } else if (TextUtils.equals("GIFT", data.getType()) || TextUtils.equals("BAG_GOODS", data.getType())) {
                        if (activity instanceof P2PMessageActivity) {
                            GiftsCategoryInfo.GiftGoods giftInfo = MessageParserHelper.parseGiftMessage(message);
                            if (giftInfo != null) {
                                ((P2PMessageActivity) activity).showGiftsGoodsAnimation(giftInfo);
                            }

                        }
                    }
                }
            }
        }
    }

    /**
     * 中断音频播放消息
     */
    public void stopAllAudioPlayer() {
        // Playback is stopped only if it is running, but the adapter's playing mark is cleared in
        // every case.
        if (audioPlayer != null) {
            if (audioPlayer.isPlaying()) {
                audioPlayer.stop();
            }
        }
        mAdapter.setPlayingIMMessage(null);
    }

    /**
     * 添加文件到音频播放器
     */
    private void addFileToAudioPlayer(String path, IMMessage message) {
        // One player is created on first use and reused afterwards, each new file being loaded
        // with setDataSource. Its completion and error callbacks clear the adapter's playing mark.
        if (audioPlayer == null) {
            audioPlayer = new AudioPlayer(rvContent.getContext(), path, new OnPlayListener() {
                @Override
                public void onPrepared() {
                }

                @Override
                public void onCompletion() {
                    mAdapter.setPlayingIMMessage(null);
                }

                @Override
                public void onInterrupt() {
                }

                @Override
                public void onError(String s) {
                    mAdapter.setPlayingIMMessage(null);
                    CommonUtil.showToast("语音播放失败，请重试");
                }

                @Override
                public void onPlaying(long l) {
                }
            });
        }
        // Whatever is playing is stopped before the source is swapped, so two clips never overlap.
        if (audioPlayer.isPlaying()) {
            audioPlayer.stop();
        }
        audioPlayer.setDataSource(path);
        audioPlayer.start(AudioManager.STREAM_MUSIC);
    }

    /**
     * 获取聊天消息
     */
    private void getHistroyChatMessage(IMMessage anchor, int limit) {
        // A null anchor means the first load: an empty message stamped one day ahead
        // (24*60*60*1000 = 86,400,000 ms, still within int range) is used, so QUERY_OLD returns
        // the newest messages of the session.
        if (isLoadingHistory) {
            return;
        }
        if (anchor == null) {
            long time = System.currentTimeMillis() + 24 * 60 * 60 * 1000;
            anchor = MessageBuilder.createEmptyMessage(sessionId, SessionTypeEnum.P2P, time);
        }
        isLoadingHistory = true;
        NIMClient.getService(MsgService.class).queryMessageListEx(anchor, QueryDirectionEnum.QUERY_OLD, limit, true)
                .setCallback(new RequestCallbackWrapper<List<IMMessage>>() {
                    @Override
                    public void onResult(int code, List<IMMessage> messages, Throwable e) {
                        // Cleared before the result is checked, so a failed or empty query does
                        // not block later loads.
                        isLoadingHistory = false;
                        if (code == 200 && messages != null && messages.size() > 0) {
                            List<IMMessage> filterMessage = new ArrayList<>();
                            for (IMMessage message : messages) {
                                // Custom VOICE messages are deleted from local history and not
                                // shown; custom messages with a null attachment are dropped from
                                // the page without being deleted.
                                if (message.getMsgType() == MsgTypeEnum.custom) {
                                    CustomAttachment attachment = (CustomAttachment) message.getAttachment();
                                    if (attachment != null) {
                                        if (attachment.getType() == CustomAttachmentType.VOICE) {
                                            NIMClient.getService(MsgService.class).deleteChattingHistory(message);
                                        } else {
                                            filterMessage.add(message);
                                        }
                                    }
                                } else {
                                    filterMessage.add(message);
                                }

                            }
                            // Each page is inserted at position 0, above the rows already shown.
                            mAdapter.addData(0, filterMessage);
                            // Equal sizes mean the list was empty before this page, as on the
                            // first load: 20 rows into an empty list gives 20 == 20, so the list
                            // jumps to the bottom. A later page of 20 on top of 20 rows gives 40,
                            // so the current position is kept.
                            if (mAdapter.getData().size() == filterMessage.size()) {
                                scrollToPosition(-1);
                                mAdapter.updateShowTimeItem(mAdapter.getData(), true, true);
                            } else {
                                mAdapter.updateShowTimeItem(mAdapter.getData(), true, false);
                            }
                            // Decorations are recomputed so the extra top gap moves to the new
                            // first row.
                            rvContent.invalidateItemDecorations();
                        }
                    }
                });
    }

    /**
     * 聊天列表加入发送消息
     *
     * @param invocationFuture 发送结果回调
     * @param isResend         是否是重发 重发消息不再加入列表，也不添加拒收提示
     */
    public void addSendMessage(final IMMessage message, InvocationFuture invocationFuture, final boolean isResend) {
        // A new message is appended and shown at once; a resend keeps its existing row and waits
        // for the result.
        if (!isResend) {
            mAdapter.addData(message);
            scrollToPosition(-1);
        }

        invocationFuture.setCallback(new RequestCallbackWrapper<Void>() {
            @Override
            public void onResult(int i, Void aVoid, Throwable throwable) {
                // 200 marks success. 403 means sensitive content: inFilter is saved through
                // updateIMMessage. 7101 means the peer rejected it: inBlack is saved the same way.
                // Every non-200 code marks the message failed. The stored local extension is
                // replaced by a new one-entry map.
                if (i == 200) {
                    message.setStatus(MsgStatusEnum.success);
                } else {
                    if (i == 403) {
                        Toast.makeText(activity, "您发送的信息中包含敏感信息，请重新编辑发送！", Toast.LENGTH_LONG).show();
                        Map<String, Object> localExtension = new HashMap<>();
                        localExtension.put("inFilter", true);
                        message.setLocalExtension(localExtension);
                        NIMClient.getService(MsgService.class).updateIMMessage(message);
                        message.setStatus(MsgStatusEnum.fail);
                    } else {
                        //被拉入黑名单，对方拒收
                        if (i == 7101) {
                            Map<String, Object> localExtension = new HashMap<>();
                            localExtension.put("inBlack", true);
                            message.setLocalExtension(localExtension);
                            NIMClient.getService(MsgService.class).updateIMMessage(message);
                        }
                        message.setStatus(MsgStatusEnum.fail);
                    }
                }
                // The row is looked up again because the list may have changed while sending; if
                // it is not found, the whole list is refreshed instead of one row.
                int index = IMUtil.indexOf(mAdapter.getData(), message);
                if (index == -1) {
                    mAdapter.notifyDataSetChanged();
                } else {
                    mAdapter.setData(index, message);
                }

                // 如果不是重发 且 消息返回为对方拒收消息，则发送一条拒收消息的提示
                if (i == 7101 && !isResend) {
                    IMMessage tip = MessageHelper.getInstance().onCreateTipMessage(sessionId, "消息已发出，但被对方拒收了", false);
                    mAdapter.addData(index + 1, tip);
                }

                // Time headers are checked again after the status change and any added tip, and
                // then the list scrolls to the newest message.
                mAdapter.updateShowTimeItem(mAdapter.getData(), false, true);
                //检查滑动位置
                scrollToPosition(-1);
            }
        });
    }

    /**
     * 删除消息
     *
     * @param message       bean
     * @param isRelocateTime 是否重新设置消息时间
     */
    private int deleteItem(IMMessage message, boolean isRelocateTime) {
        // 删除本地消息记录并从列表移除
        NIMClient.getService(MsgService.class).deleteChattingHistory(message);
        // The local history record is deleted before the row is found and removed. The returned
        // position, or -1 if the message is not shown, lets the revoke paths put a tip in the same
        // place.
        int index = IMUtil.indexOf(mAdapter.getData(), message);
        if (index != -1) {
            mAdapter.remove(index);
            if (isRelocateTime) {
                mAdapter.relocateShowTimeItemAfterDelete(message, index);
            }
        }

        return index;
    }

    /**
     * 会话列表滑动到指定位置
     */
    public void scrollToPosition(final int position) {
        // Does nothing for an empty list. The 100 ms delay lets pending layout finish, and the
        // list size is read only when the runnable runs. -1 means the last row and also clears the
        // badge.
        if (mAdapter.getData().size() == 0) return;
        rvContent.postDelayed(() -> {
            //如果列表已经被销毁，就不设置
            if (rvContent.getHeight() < 0) return;
            if (position == -1) {
                rvContent.scrollToPosition(mAdapter.getData().size() - 1);
                setMessageCount(-Integer.MAX_VALUE);
            } else {
                rvContent.scrollToPosition(position);
            }

        }, 100);
    }

    private ClipboardManager clipboardManager;

    /**
     * Set by the host to be told about incoming voice messages.
     */
    public void setChatPanelListener(ChatPanelListener listener) {
        this.listener = listener;
    }

    public interface ChatPanelListener {
        void onVoiceMessage();
    }

    /**
     * 记录猜消息
     */
    public void addGuessMessageCache(String uuid) {
        // Lets other code record a GUESS uuid that did not come through the incoming-message
        // listener.
        gusessCache.add(uuid);
    }

    /**
     * 判断uuid是不是猜消息列表中
     */
    public boolean isExistMessage(String uuid) {
        return gusessCache.contains(uuid);
    }

    /**
     * Returns the live set itself, so changes made by callers are seen by isExistMessage.
     */
    public Set<String> getGusessCache() {
        return gusessCache;
    }

    public String getHeadImgUri(boolean other) {
        // The avatar URI comes from the activity's presenter; any other host gets an empty string.
        if (activity instanceof P2PMessageActivity) {
            return ((P2PMessageActivity) activity).getPresenter().getHeadBgUri(other);
        }
        return "";
    }

    public NimUserInfo getUserInfo() {
        // The peer's profile is taken from the adapter, and is null until the adapter holds one.
        if (mAdapter != null && mAdapter.getUserInfo() != null) {
            return mAdapter.getUserInfo();
        }
        return null;
    }
}
