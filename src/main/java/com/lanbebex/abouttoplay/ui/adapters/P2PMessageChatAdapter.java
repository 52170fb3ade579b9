/*
 * Renders a one-to-one chat as a list of IM messages, picking the left or right row layout by
 * message direction and then filling the row by message type: text, audio, image, tip, or custom
 * narrator, gift and guess attachments. Each binding resets the content views to a plain text
 * bubble, because holders are recycled, and the type branch then overrides what it needs. The
 * adapter also holds cross-row state: the audio message now playing, a cached peer profile, and
 * the set of message UUIDs whose time header shows. That set is filled through updateShowTimeItem
 * and relocateShowTimeItemAfterDelete. setParent must be called before any row binds.
 */
package com.lanbebex.abouttoplay.ui.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.support.annotation.LayoutRes;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aries.ui.view.radius.RadiusTextView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanbebex.abouttoplay.MainApplication;
import com.lanbebex.abouttoplay.R;
import com.lanbebex.abouttoplay.business.im.GuessSchdule;
import com.lanbebex.abouttoplay.business.im.action.GiftActionData;
import com.lanbebex.abouttoplay.business.im.attach.CustomAttachment;
import com.lanbebex.abouttoplay.business.im.attach.CustomAttachmentType;
import com.lanbebex.abouttoplay.business.im.attach.GiftAttachment;
import com.lanbebex.abouttoplay.business.im.attach.GuessAttachment;
import com.lanbebex.abouttoplay.business.im.attach.NarratorAttachment;
import com.lanbebex.abouttoplay.business.im.emoji.MoonUtil;
import com.lanbebex.abouttoplay.business.manager.im.SWIMSDKHelper;
import com.lanbebex.abouttoplay.mvp.uicontroll.P2PMessageChatPanel;
import com.lanbebex.abouttoplay.utils.CommonUtil;
import com.lanbebex.abouttoplay.utils.FileUtil;
import com.lanbebex.abouttoplay.utils.GlideUtil;
import com.lanbebex.abouttoplay.utils.ViewUtil;
import com.lanbebex.abouttoplay.utils.sys.IMUtil;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.attachment.AudioAttachment;
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class P2PMessageChatAdapter extends BaseQuickAdapter<IMMessage, BaseViewHolder> {

    /**
     * Formats the time header down to the minute; seconds are dropped.
     */
    private SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    /**
     * The audio message whose play animation runs; convert matches rows to it by UUID, and
     * setPlayingIMMessage refreshes the old and new rows when it changes.
     */
    private IMMessage playingIMMessage;
    /**
     * Peer profile cached on the first successful local lookup in setChatHeader and reused for
     * every incoming row afterwards; results of the asynchronous fetch are not stored here.
     */
    private NimUserInfo userInfo;
    /**
     * View type for items that are not IMMessage; no layout is registered for it, so getLayoutId
     * falls back to TYPE_NOT_FOUND.
     */
    private static final int DEFAULT_VIEW_TYPE = -0xFF;
    private static final int TYPE_NOT_FOUND = -404;
    /**
     * Voice bubbles grow linearly with clip length: width is minVoiceTextWidth plus this value
     * times seconds over maxVoiceLength, so a 15-second clip gets 10dp plus the full 160dp.
     */
    private float maxVoiceTextWidth = CommonUtil.dp2px(MainApplication.getInstance(), 160);
    private int minVoiceTextWidth = CommonUtil.dp2px(MainApplication.getInstance(), 10);
    /**
     * Seconds at which a voice bubble reaches the full extra width; clips longer than this scale
     * past it in the same ratio.
     */
    private long maxVoiceLength = 15;
    /**
     * UUIDs of messages that show a time header; setShowTime adds and removes them, needShowTime
     * reads them, and convert shows the header only for members.
     */
    private Set<String> timedItems = new HashSet<>();

    /**
     * Reference message for the next time-header pass: the last message flagged to show time when
     * updateShowTimeItem runs with updateLast, or when setShowTimeFlag meets two equal timestamps.
     */
    private IMMessage lastShowTimeItem;

    /**
     * Map from view type, which is the message direction value, to layout resource; created lazily
     * on the first addItemType call.
     */
    private SparseIntArray layouts;
    /**
     * Chat panel that supplies header frame URIs, the guess cache and message-existence checks;
     * set by setParent.
     */
    private P2PMessageChatPanel p2PMessageChatPanel;

    /**
     * Registers exactly two view types, incoming to the left layout and outgoing to the right
     * layout, so rows of each direction use separate holders.
     */
    public P2PMessageChatAdapter(List<IMMessage> data) {
        super(data);
        addItemType(MsgDirectionEnum.In.getValue(), R.layout.item_message_chat_left);
        addItemType(MsgDirectionEnum.Out.getValue(), R.layout.item_message_chat_right);
    }

    /**
     * Uses the message direction value as the view type, matching the keys registered in the
     * constructor.
     */
    @Override
    protected int getDefItemViewType(int position) {
        Object item = mData.get(position);
        if (item instanceof IMMessage) {
            return ((IMMessage) item).getDirect().getValue();
        }
        return DEFAULT_VIEW_TYPE;
    }

    /**
     * Inflates the layout registered for the view type instead of the adapter's single layout.
     */
    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return createBaseViewHolder(parent, getLayoutId(viewType));
    }

    /**
     * Returns TYPE_NOT_FOUND when the type was never registered.
     */
    private int getLayoutId(int viewType) {
        return layouts.get(viewType, TYPE_NOT_FOUND);
    }

    protected void addItemType(int type, @LayoutRes int layoutResId) {
        if (layouts == null) {
            layouts = new SparseIntArray();
        }
        layouts.put(type, layoutResId);
    }

    public void setParent(P2PMessageChatPanel p2PMessageChatPanel) {
        this.p2PMessageChatPanel = p2PMessageChatPanel;
    }

    /**
     * Binds one message row: margin, click hooks, avatar, header frame, time header and send
     * status are set first, then the content views are reset to a text bubble before the branch
     * for the message type adjusts them.
     */
    @SuppressLint("CheckResult")
    @Override
    protected void convert(BaseViewHolder helper, IMMessage item) {
        // Only the first row gets a 39dp top margin; other rows reset it to 0 because a recycled
        // holder may still carry the first row's margin.
        if (helper.getAdapterPosition() == 0) {
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) helper.itemView.getLayoutParams();
            params.topMargin = CommonUtil.dp2px(mContext, 39);
            helper.itemView.setLayoutParams(params);
        } else {
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) helper.itemView.getLayoutParams();
            params.topMargin = 0;
            helper.itemView.setLayoutParams(params);
        }

        ViewUtil.setViewPressAlpha(helper.getView(R.id.iv_message_alert), 0.7f);
        // Alert icon, avatar and content-area clicks, and content long-presses, are delivered
        // through the adapter's child click listeners rather than handled here.
        helper.addOnClickListener(R.id.iv_message_alert)
                .addOnClickListener(R.id.iv_header)
                .addOnClickListener(R.id.cl_content)//点击item内容进行相关功能处理
                .addOnLongClickListener(R.id.cl_content);//长按item处理

        //文本内容
        RelativeLayout rlText = helper.getView(R.id.rl_text);
        RelativeLayout giftNamingRl = helper.getView(R.id.gift_naming_rl);
        //图片内容
        ImageView ivImage = helper.getView(R.id.iv_emoji_img);

        ImageView ivHeaderBg = helper.getView(R.id.iv_header_bg);
        ImageView ivHeader = helper.getView(R.id.iv_header);

        TextView tvContent = helper.getView(R.id.tv_message);
        ImageView ivAnimation = helper.getView(R.id.iv_audio_animation);

        TextView tvTip = helper.getView(R.id.tv_tip);

        setChatHeader(helper.itemView.getContext(), ivHeader, item);

        // The panel decides the header frame image for each side; an empty URI hides the frame and
        // skips the load.
        String headUrl = p2PMessageChatPanel.getHeadImgUri(isLeftMessage(item));
        ivHeaderBg.setVisibility(TextUtils.isEmpty(headUrl) ? View.GONE : View.VISIBLE);

        if(!TextUtils.isEmpty(headUrl)){
            GlideUtil.glidePrimary(mContext, headUrl, ivHeaderBg);
        }


        // date
        TextView tvTime = helper.getView(R.id.tv_time);
        // Only messages flagged by the time-header pass show a time, so the pass must run before
        // rows are bound or rebound.
        if (needShowTime(item)) {
            tvTime.setVisibility(View.VISIBLE);
            tvTime.setText(timeFormat.format(item.getTime()));
        } else {
            tvTime.setVisibility(View.GONE);
        }

        // status
        setMsgStatus(helper, item);
        // Reset to the default text-bubble state; without this, a recycled row that last showed an
        // image, tip or gift would keep those views visible along with its compound drawable.
        rlText.setVisibility(View.VISIBLE);
        ivImage.setVisibility(View.GONE);
        tvTip.setVisibility(View.GONE);
        giftNamingRl.setVisibility(View.GONE);
        ivHeader.setVisibility(View.VISIBLE);
        tvContent.setCompoundDrawablePadding(0);
        tvContent.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);

        // Runs before the type branches so audio bubbles get their duration-based width and every
        // other type wraps its content.
        setTextMessageWidth(tvContent, item);
        if (item.getMsgType() == MsgTypeEnum.text) {
            ivAnimation.setVisibility(View.GONE);
            // Text is parsed for emoji before it goes into the bubble; the animation view is
            // hidden because a recycled audio row may have shown it.
            MoonUtil.identifyFaceExpression(helper.itemView.getContext(), tvContent, item.getContent(), 0);
        } else if (item.getMsgType() == MsgTypeEnum.audio) {
            // Milliseconds are rounded to the nearest second: 1499 ms gives 1999/1000 = 1, and
            // 1500 ms gives 2000/1000 = 2, shown as 2''.
            long duration = (((AudioAttachment) item.getAttachment()).getDuration() + 500) / 1000;
            tvContent.setText(duration + "''");
            ivAnimation.setVisibility(View.VISIBLE);
            // Animation state follows playingIMMessage by UUID; every other audio row is put in
            // the stopped state so a recycled view does not keep animating.
            if (playingIMMessage != null && TextUtils.equals(playingIMMessage.getUuid(), item.getUuid())) {
                startPlayingAnimation(item, ivAnimation);
            } else {
                stopPlayingAnimation(item, ivAnimation);
            }
        } else if (item.getMsgType() == MsgTypeEnum.image) {
            rlText.setVisibility(View.GONE);
            ivImage.setVisibility(View.VISIBLE);
            // Image rows hide the text bubble and size the image view from the attachment's width
            // and height through IMUtil.
            ImageAttachment fileAttachment = (ImageAttachment) item.getAttachment();
            int[] widthAndHeight = IMUtil.getIMImageSize(fileAttachment.getWidth(), fileAttachment.getHeight());

            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) ivImage.getLayoutParams();
            params.width = widthAndHeight[0];
            params.height = widthAndHeight[1];
            ivImage.setLayoutParams(params);

            // A local file at the attachment path is preferred; otherwise the remote URL is
            // loaded.
            if (FileUtil.isFileExists(fileAttachment.getPath())) {
                GlideUtil.glideFile(helper.itemView.getContext(), fileAttachment.getPath(), ivImage);
            } else {
                GlideUtil.glidePrimary(helper.itemView.getContext(), fileAttachment.getUrl(), ivImage);
            }


            // Tags the image view with the image type value under the view's own id; guess rows
            // tag it with 4 instead, so the tag tells the two kinds apart.
            ivImage.setTag(R.id.iv_emoji_img, MsgTypeEnum.image.getValue());
        } else if (item.getMsgType() == MsgTypeEnum.tip) {
            // Tip rows are driven by the remote extension map: "type" 1 shows "content" as a
            // system tip without avatar, and 2 shows it in the bubble with a voice icon 10dp to
            // its left; type is compared against Integer boxes.
            Map extensionMap = item.getRemoteExtension();
            //1:系统通知文字提示 2:主播语音消息
            if (extensionMap.get("type").equals(1)) {
                rlText.setVisibility(View.GONE);
                tvTip.setVisibility(View.VISIBLE);
                tvTip.setText(extensionMap.get("content").toString());
                ivHeader.setVisibility(View.GONE);
            } else if (extensionMap.get("type").equals(2)) {
                ivAnimation.setVisibility(View.GONE);
                tvContent.setText(extensionMap.get("content").toString());
                tvContent.setCompoundDrawablePadding(CommonUtil.dp2px(MainApplication.getInstance(), 10));
                tvContent.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_tip_voice, 0, 0, 0);
            }
            // Both tip kinds hide the header frame.
            ivHeaderBg.setVisibility(View.GONE);

        } else if (item.getMsgType() == MsgTypeEnum.custom) {
            CustomAttachment attachment = (CustomAttachment) item.getAttachment();
            // Narrator attachments render like a system tip: plain tip text, with no avatar and no
            // header frame.
            if (attachment.getType() == CustomAttachmentType.NARRATOR) {
                NarratorAttachment narratorAttachment = (NarratorAttachment) attachment;
                rlText.setVisibility(View.GONE);
                tvTip.setVisibility(View.VISIBLE);
                tvTip.setText(narratorAttachment.getContent());
                ivHeader.setVisibility(View.GONE);
                ivHeaderBg.setVisibility(View.GONE);
            } else if (attachment.getType() == CustomAttachmentType.GIFT) {
                // Gift rows swap the bubble for the gift layout; nothing inside is filled when the
                // attachment has no goods data.
                GiftAttachment giftAttachment = (GiftAttachment) attachment;
                GiftActionData giftActionData = giftAttachment.getGoods();
                rlText.setVisibility(View.GONE);
                giftNamingRl.setVisibility(View.VISIBLE);
                if (giftActionData != null) {
                    // The target line reads "送@" followed by the nickname and is only set when a
                    // nickname is present.
                    if (!TextUtils.isEmpty(giftActionData.getTargetNickName())) {
                        TextView giftTgTv = giftNamingRl.findViewById(R.id.gift_target_nick_tv);
                        giftTgTv.setText("送@" + giftActionData.getTargetNickName());
                    }
                    String num = "";
                    // The count suffix is added only when the type is not "NAMED" and the count
                    // parses to more than 1: a goods name "Rose" with count "3" shows "Rose  X
                    // 3", while count "1" shows just "Rose". A non-numeric count makes
                    // Float.valueOf throw.
                    if (!TextUtils.equals("NAMED", giftActionData.getType())
                            && (!TextUtils.isEmpty(giftActionData.getGiftNum()) && Float.valueOf(giftActionData.getGiftNum()) > 1)) {
                        num = "  X  " + giftActionData.getGiftNum();
                    }

                    ((TextView) giftNamingRl.findViewById(R.id.gift_goods_tv)).setText(giftActionData.getGoodsName() + num);

                    if (!TextUtils.isEmpty(giftActionData.getGifUrl())) {
                        GlideUtil.glidePrimary(mContext, giftActionData.getGifUrl(), helper.getView(R.id.gift_naming_icon_iv));
                    }
                }
            } else if (attachment.getType() == CustomAttachmentType.GUESS) {
                // Guess rows show a 30dp result icon in the image view: mode 1 maps to the stone
                // drawable, 2 to the knife drawable, and anything else to the bu drawable.
                GuessAttachment guessAttachment = (GuessAttachment) attachment;
                int mode = guessAttachment.getValue().getValue();
                rlText.setVisibility(View.GONE);
                giftNamingRl.setVisibility(View.GONE);
                tvTip.setVisibility(View.GONE);

                ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) ivImage.getLayoutParams();
                params.width = CommonUtil.dp2px(mContext, 30);
                params.height = CommonUtil.dp2px(mContext, 30);
                ivImage.setLayoutParams(params);

                ivImage.setTag(R.id.iv_emoji_img, 4);
                // When the panel reports this message through isExistMessage, an animation
                // drawable plays and a GuessSchdule starts with the mode, view, UUID and the
                // panel's guess cache; otherwise the final icon shows at once.
                if (p2PMessageChatPanel != null && p2PMessageChatPanel.isExistMessage(item.getUuid())) {
                    GlideUtil.glideDrawable(mContext, R.drawable.icon_guess_animation, ivImage);
                    new GuessSchdule(mode, ivImage, item.getUuid(), p2PMessageChatPanel.getGusessCache()).start();
                } else {
                    ivImage.setImageResource(mode == 1 ? R.drawable.icon_guess_stone : (mode == 2 ? R.drawable.icon_guess_knife : R.drawable.icon_guess_bu));
                }
                ivImage.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Outgoing rows use the logged-in account's avatar. Incoming rows try the cached peer profile,
     * then a lookup by session id, and last an asynchronous fetch whose first result's avatar is
     * loaded into this header view. Failed fetches leave the header unchanged, and fetched info is
     * not cached, so later bindings repeat the fetch until the lookup returns a profile.
     */
    private void setChatHeader(Context context, ImageView header, IMMessage item) {
        if (isLeftMessage(item)) {
            if (userInfo == null) {
                userInfo = NIMClient.getService(UserService.class).getUserInfo(item.getSessionId());
            }

            if (userInfo == null) {

                List<String> accounts = new ArrayList<>();
                accounts.add(item.getSessionId());

                NIMClient.getService(UserService.class).fetchUserInfo(accounts).setCallback(new RequestCallback<List<NimUserInfo>>() {
                    @Override
                    public void onSuccess(List<NimUserInfo> param) {
                        showHeader(param);
                    }

                    @Override
                    public void onFailed(int code) {

                    }

                    @Override
                    public void onException(Throwable exception) {

                    }

                    public void showHeader(List<NimUserInfo> param) {
                        // An empty or null result list loads nothing.
                        if (param != null && param.size() > 0) {
                            GlideUtil.glidePrimary(context, param.get(0).getAvatar(), header);
                        }
                    }
                });
            } else {
                GlideUtil.glidePrimaryHeader(context, userInfo.getAvatar(), header);
            }


        } else {
            GlideUtil.glidePrimaryHeader(context, MainApplication.getInstance().getAccount().getAvatar(), header);
        }
    }

    /**
     * Audio rows get 10dp plus 160dp scaled by seconds over 15, so a 6-second clip is 10dp + 64dp;
     * the duration uses the same rounding as convert. Outgoing audio text aligns left and incoming
     * text aligns right, while every other type wraps and aligns left.
     */
    private void setTextMessageWidth(TextView tvContent, IMMessage item) {
        RelativeLayout.LayoutParams rlp = (RelativeLayout.LayoutParams) tvContent.getLayoutParams();

        if (item.getMsgType() == MsgTypeEnum.audio) {
            int duration = (int) ((((AudioAttachment) item.getAttachment()).getDuration() + 500) / 1000);
            rlp.width = minVoiceTextWidth + (int) (maxVoiceTextWidth * duration / maxVoiceLength);
            rlp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            tvContent.setGravity(item.getDirect() == MsgDirectionEnum.Out ? Gravity.LEFT : Gravity.RIGHT);
        } else {
            rlp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            rlp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            tvContent.setGravity(Gravity.LEFT);
        }

        tvContent.setLayoutParams(rlp);

    }

    /**
     * Outgoing rows show a spinner while sending, nothing on success and the alert icon on
     * failure; other statuses leave both views as the previous binding set them. Incoming rows
     * show the unread badge only for audio not yet marked read.
     */
    private void setMsgStatus(BaseViewHolder holder, IMMessage item) {
        if (!isLeftMessage(item)) {
            ImageView ivAlert = holder.getView(R.id.iv_message_alert);
            ProgressBar progress = holder.getView(R.id.progress);
            if (item.getStatus() == MsgStatusEnum.sending) {
                ivAlert.setVisibility(View.GONE);
                progress.setVisibility(View.VISIBLE);
            } else if (item.getStatus() == MsgStatusEnum.success) {
                ivAlert.setVisibility(View.GONE);
                progress.setVisibility(View.GONE);
            } else if (item.getStatus() == MsgStatusEnum.fail) {
                ivAlert.setVisibility(View.VISIBLE);
                progress.setVisibility(View.GONE);
            }
        } else {
            RadiusTextView tvAlert = holder.getView(R.id.tv_message_alert);
            if (item.getMsgType() == MsgTypeEnum.audio) {
                if (item.getStatus() != MsgStatusEnum.read) {
                    tvAlert.setVisibility(View.VISIBLE);
                } else {
                    tvAlert.setVisibility(View.GONE);
                }
            } else {
                tvAlert.setVisibility(View.GONE);
            }
        }
    }

    private boolean isLeftMessage(IMMessage item) {
        return item.getDirect() == MsgDirectionEnum.In;
    }

    public IMMessage getPlayingIMMessage() {
        return playingIMMessage;
    }

    /**
     * Finds the old and new positions in the current data, marks an incoming new message read and
     * saves that status through MsgService, then refreshes both rows so convert starts or stops
     * their animations. Passing null only refreshes the old row; a position of -1 is not
     * refreshed.
     */
    public void setPlayingIMMessage(IMMessage playingIMMessage) {
        int oldPlayingIndex = -1;
        if (this.playingIMMessage != null) {
            oldPlayingIndex = IMUtil.indexOf(getData(), this.playingIMMessage);
        }

        this.playingIMMessage = playingIMMessage;
        int newPlayingIndex = -1;
        if (this.playingIMMessage != null) {
            newPlayingIndex = IMUtil.indexOf(getData(), this.playingIMMessage);

            if (isLeftMessage(this.playingIMMessage)) {
                this.playingIMMessage.setStatus(MsgStatusEnum.read);
                NIMClient.getService(MsgService.class).updateIMMessageStatus(this.playingIMMessage);
            }
        }

        if (oldPlayingIndex != -1) {
            notifyItemChanged(oldPlayingIndex);
        }

        if (newPlayingIndex != -1) {
            notifyItemChanged(newPlayingIndex);
        }
    }

    /**
     * An AnimationDrawable already on the background is started only if it is not running;
     * otherwise the side's animation list is set as the background and started, which requires
     * that resource to inflate to an AnimationDrawable.
     */
    public void startPlayingAnimation(IMMessage item, ImageView ivAnimation) {
        if (ivAnimation.getBackground() instanceof AnimationDrawable) {
            AnimationDrawable animation = (AnimationDrawable) ivAnimation.getBackground();
            if (!animation.isRunning()) {
                animation.start();
            }
        } else {

            if (isLeftMessage(item)) {
                ivAnimation.setBackgroundResource(R.drawable.nim_audio_animation_list_left);
            } else {
                ivAnimation.setBackgroundResource(R.drawable.nim_audio_animation_list_right);
            }
            AnimationDrawable animation = (AnimationDrawable) ivAnimation.getBackground();
            animation.start();
        }
    }

    /**
     * Stops any running animation, then puts back the side's default background so the row shows
     * the idle state.
     */
    public void stopPlayingAnimation(IMMessage item, ImageView ivAnimation) {
        if (ivAnimation.getBackground() instanceof AnimationDrawable) {
            ((AnimationDrawable) ivAnimation.getBackground()).stop();
        }

        if (isLeftMessage(item)) {
            ivAnimation.setBackgroundResource(R.drawable.nim_audio_animation_list_left_default);
        } else {
            ivAnimation.setBackgroundResource(R.drawable.nim_audio_animation_list_right_default);
        }
    }

    public NimUserInfo getUserInfo() {
        return userInfo;
    }

    /**
     * Reads the flag set by the time-header pass; a message never passed through it shows no time.
     */
    public boolean needShowTime(IMMessage message) {
        return timedItems.contains(message.getUuid());
    }

    /*
    *
    * 设置时间显示
    * */
    public void updateShowTimeItem(List<IMMessage> messages, boolean fromStart, boolean updateLast) {
        IMMessage preShowTimeItem = fromStart ? null : lastShowTimeItem;
        for (IMMessage message : messages) {
            if (setShowTimeFlag(message, preShowTimeItem)) {
                preShowTimeItem = message;
            }
        }

        if (updateLast) {
            lastShowTimeItem = preShowTimeItem;
        }
    }


    /**
     * 为消息设置是否显示时间TAG
     */
    private boolean setShowTimeFlag(IMMessage message, IMMessage preMessage) {
        // Returns true when the message becomes the new reference. Always-hidden types never show;
        // with no reference the message shows; an equal timestamp shows and also sets
        // lastShowTimeItem directly. Otherwise the time shows only when the gap reaches
        // displayMsgTimeWithInterval: with an interval of 300000, a gap of 300000 shows and 299999
        // does not.
        if (hideTimeAlways(message)) {
            setShowTime(message, false);
        } else if (preMessage == null) {
            // 第一条可见消息
            setShowTime(message, true);
            return true;
        } else {
            //与上一条的时间间隔达到设定值时显示
            long time = preMessage.getTime();
            long now = message.getTime();
            long displayTimeInterval = now - time;

            if (displayTimeInterval == 0) {
                setShowTime(message, true);
                lastShowTimeItem = message;
                return true;
            }

            if (displayTimeInterval >= SWIMSDKHelper.getInstance().getUiKitOptions().displayMsgTimeWithInterval) {
                setShowTime(message, true);
                return true;
            } else {
                setShowTime(message, false);
            }
        }

        return false;
    }

    /**
     * 设置消息时间显示Tag
     */
    private void setShowTime(IMMessage message, boolean show) {
        if (show) {
            timedItems.add(message.getUuid());
        } else {
            timedItems.remove(message.getUuid());
        }
    }


    /**
     * 删除消息后，重新定位时间显示的Item
     */
    public void relocateShowTimeItemAfterDelete(IMMessage deleteItem, int deleteIndex) {
        if (needShowTime(deleteItem)) {
            setShowTime(deleteItem, false);
            if (getData().size() > 0) {
                // 最后一条消息被删除, 需要显示最新的最后一条消息的时间
                IMMessage lastMessage = deleteIndex == getData().size() ? getItem(deleteIndex - 1) : getItem(deleteIndex);
                // If the successor can never show a time and the deleted message was the
                // reference, the reference moves to the newest message still flagged, scanning
                // back from the end, or stays null when none is.
                if (hideTimeAlways(lastMessage)) {
                    setShowTime(lastMessage, false);
                    if (lastShowTimeItem != null && lastShowTimeItem.isTheSame(deleteItem) && lastShowTimeItem != null) {
                        lastShowTimeItem = null;
                        for (int index = getData().size() - 1; index >= 0; index--) {
                            IMMessage item = getItem(index);
                            if (needShowTime(item)) {
                                lastShowTimeItem = item;
                                break;
                            }
                        }
                    }
                } else {
                    // Otherwise the successor shows its time and becomes the reference when there
                    // was none or when the deleted message held it.
                    setShowTime(lastMessage, true);
                    if (lastShowTimeItem == null || (lastShowTimeItem != null && lastShowTimeItem.isTheSame(deleteItem))) {
                        lastShowTimeItem = lastMessage;
                    }
                }
            } else {
                lastShowTimeItem = null;
            }
        }
    }

    /**
     * 是否总是隐藏时间
     */
    private boolean hideTimeAlways(IMMessage message) {
        if (message.getSessionType() == SessionTypeEnum.ChatRoom) {
            return true;
        }

        MsgTypeEnum msgType = message.getMsgType();

        switch (msgType) {
            case notification:
                return true;
        }
        return false;
    }
}
