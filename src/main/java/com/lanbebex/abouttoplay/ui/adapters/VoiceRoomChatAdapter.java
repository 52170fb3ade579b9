/*
 * Turns voice-room chat messages into styled text rows for a RecyclerView, on top of a multi-item
 * quick adapter that picks one of two row layouts per item type. convert tags the row's text view
 * with its item and hands off to convertMsg, which always goes on to convertMsgType. That method
 * sends chat text to processNormalChatMsg and event messages to convertMsgEventCode, which builds
 * a SpannableString per event code or passes the row to the gift, permission or identity builders.
 * Nicknames, user icons, the click-to-card action and config wording all come from the shared
 * presenter. Gift and wealth-level images load through Glide and re-set the row's text only if the
 * row is still bound to the same item.
 */
package com.lanbebex.abouttoplay.ui.adapters;

import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanbebex.abouttoplay.R;
import com.lanbebex.abouttoplay.business.chatroom.message.ChatMsgBroadcastInfo;
import com.lanbebex.abouttoplay.business.chatroom.message.ChatMsgChangeChannelConfigInfo;
import com.lanbebex.abouttoplay.business.chatroom.message.ChatMsgChangeChannelMicControl;
import com.lanbebex.abouttoplay.business.chatroom.message.ChatMsgChangeVoiceModeInfo;
import com.lanbebex.abouttoplay.business.chatroom.message.ChatMsgCommonInfo;
import com.lanbebex.abouttoplay.business.chatroom.message.ChatMsgGiftInfo;
import com.lanbebex.abouttoplay.business.chatroom.message.ChatMsgInfo;
import com.lanbebex.abouttoplay.business.chatroom.message.ChatMsgInfoContext;
import com.lanbebex.abouttoplay.business.chatroom.message.ChatMsgMicVoteInfo;
import com.lanbebex.abouttoplay.business.chatroom.message.ChatMsgModifyChannelInfo;
import com.lanbebex.abouttoplay.business.chatroom.message.ChatMsgModifyPublicNoticeInfo;
import com.lanbebex.abouttoplay.business.chatroom.message.ChatMsgPermissionChangeInfo;
import com.lanbebex.abouttoplay.business.chatroom.message.ChatMsgShowChangeIdentityInfo;
import com.lanbebex.abouttoplay.business.chatroom.message.ChatMsgUpdateChannelVoiceModeInfo;
import com.lanbebex.abouttoplay.business.chatroom.message.InitLotteryMsgInfo;
import com.lanbebex.abouttoplay.business.chatroom.message.OpenLotteryMsgInfo;
import com.lanbebex.abouttoplay.entity.vo.chatroom.VoiceRoomMsg;
import com.lanbebex.abouttoplay.entity.vo.chatroom.VoiceRoomOnlineUserInfo;
import com.lanbebex.abouttoplay.mvp.presenter.MyMainIntroductionPresenter;
import com.lanbebex.abouttoplay.mvp.presenter.VoiceChatRoomPresenter;
import com.lanbebex.abouttoplay.ui.views.chatroom.CenterAlignImageSpan;
import com.lanbebex.abouttoplay.ui.views.chatroom.TextClickableSpan;
import com.lanbebex.abouttoplay.ui.views.chatroom.VerticalImageSpan;
import com.lanbebex.abouttoplay.utils.CommonUtil;
import com.lanbebex.abouttoplay.utils.GlideUtil;
import com.lanbebex.abouttoplay.utils.LevelIconUtil;
import com.lanbebex.abouttoplay.utils.sys.ScreenUtil;

import java.util.List;

/**
 * 职责：语音房的聊天消息列表视图
 */
public class VoiceRoomChatAdapter extends BaseMultiItemQuickAdapter<VoiceRoomMsg, BaseViewHolder> {
    /**
     * Shared by every builder: it looks up online users, resolves identity, voice-mode and config
     * text, and handles clicks on nicknames, vote links and lottery links.
     */
    private VoiceChatRoomPresenter presenter;
    /**
     * Each item's type value picks its layout: ITEM_ONLY_TEXT uses the text-only row and
     * ITEM_ICON_TEXT the row that also holds an image view.
     */
    public VoiceRoomChatAdapter(List<VoiceRoomMsg> data, VoiceChatRoomPresenter presenter) {
        super(data);
        // Both layouts must contain R.id.text_tv, because every bind path writes to it. Only the
        // layout that has R.id.icon_iv can show chat emotion images.
        addItemType(ITEM_ONLY_TEXT, R.layout.view_voice_room_chat_only_text_list_item);
        addItemType(ITEM_ICON_TEXT, R.layout.view_voice_room_chat_icon_text_list_item);
        this.presenter = presenter;
    }

    /**
     * item布局类型——纯文字显示
     */
    public static final int ITEM_ONLY_TEXT = 1;
    /**
     * item布局类型——文字和图片都有
     */
    public static final int ITEM_ICON_TEXT = 2;

    /**
     * Runs once per bind. The tag is set before any span building so that the Glide callbacks
     * started below can compare it and ignore results for a row that has since been recycled to
     * another item.
     */
    @Override
    protected void convert(BaseViewHolder helper, VoiceRoomMsg item) {
        // Holds the item this recycled view currently shows. processNormalChatMsg and
        // processGiftMsg capture this tag and check it again when an image arrives.
        helper.getView(R.id.text_tv).setTag(item);
        convertMsg(helper, item);
    }

    /**
     * Appends a message and keeps the list at no more than 300 items. When the count goes above
     * 300 after the add, the oldest message at index 0 is dropped. For example, adding to a list
     * of 300 brings it to 301, and then index 0 is removed.
     */
    public void addItem(VoiceRoomMsg msg) {
        addData(msg);
        // The trim happens right after the add, so each call removes at most one item. A list that
        // is already far over the cap would only shrink one item per add.
        if(getItemCount() > 300){
            mData.remove(0);
            notifyItemRemoved(0);
        }

        // This check runs after the new item is already in the data, so "latest" means the last
        // visible position equals the new final index.
        boolean isLatest = isLastMessageVisible();
        notifyItemInserted(mData.size()-1);
        // A -1 argument to scrollToPosition means "the last item". It is only asked for when the
        // final index is not the last visible position.
        if(!isLatest) {
            scrollToPosition(-1);
        }
    }

    /**
     * Gives type the default "empty" when the message has none, so the string switch in
     * convertMsgType never sees null. Every msgCode, including 102 and 1616, takes the same path.
     */
    private void convertMsg(BaseViewHolder helper, VoiceRoomMsg item) {
        int msgCode = item.getMsgCode();
        String type = "empty";

        if (!TextUtils.isEmpty(item.getType())) {
            type = item.getType();
        }

        switch (msgCode) {
            case 102:
                convertMsgType(helper,item,type);
                break;
            case 1616:
                convertMsgType(helper,item,type);

                break;
            default:
                convertMsgType(helper, item, type);
                break;
        }
    }

    /**
     * Gives eventCode the default "empty", like type, so the string switch in convertMsgEventCode
     * is safe. Message info is read without a null check, so the "common" branch needs a non-null
     * getMsgInfo().
     */
    private void convertMsgType(BaseViewHolder helper, VoiceRoomMsg item, String type) {
        String eventCode = "empty";

        if (!TextUtils.isEmpty(item.getEventCode())) {
            eventCode = item.getEventCode();
        }

        ChatMsgInfo msgInfo = item.getMsgInfo();

        // Plain chat goes to processNormalChatMsg. "CHANNL_ALL" binds nothing, and every other
        // type falls through to the event-code builder.
        switch (type) {
            case "common":
                // The context is cast to ChatMsgCommonInfo with no type check, so a "common"
                // message must carry that context class.
                ChatMsgInfoContext context = msgInfo.getContext();

                // A null context returns before any setText, so the row keeps whatever text the
                // recycled view last held.
                if (context == null)
                    return;

                processNormalChatMsg(helper, (ChatMsgCommonInfo) context);
                return;
            // Under the default "empty" type, user-enter events are skipped here before reaching
            // the event builder, which does have a welcome case for them.
            case "empty"://居中大标题
                if (TextUtils.equals(eventCode,"USER_ENTER_MSG"))
                    return;
                convertMsgEventCode(helper, item, type, eventCode);
                break;
            case "localroom"://本地生成消息
                convertMsgEventCode(helper, item, type, eventCode);
                break;
            // Channel-wide messages bind nothing and leave the row's text view untouched.
            case "CHANNL_ALL"://频道消息
                break;
            default:
                convertMsgEventCode(helper, item, type, eventCode);
                break;
        }
    }

    /**
     * Builds one SpannableString per event code in a shared variable, then sets it with txtColor
     * at the end. Cases that return early set the text themselves or pass the row to a helper.
     * Cases that leave the variable null clear the row.
     */
    private void convertMsgEventCode(BaseViewHolder helper, VoiceRoomMsg item, String type, String eventCode) {
        ChatMsgInfo msgInfo = item.getMsgInfo();
        SpannableString spannableString = null;
        // Only the user-enter, official, broadcast and gift cases check this flag. The other cases
        // read msgInfo.getContext() directly.
        boolean hideContent = false;
        // This is the default row color. The office-tip and welcome-tip cases override it.
        int txtColor = Color.parseColor("#C9DFFF");
        if (msgInfo == null || msgInfo.getContext() == null){
            hideContent = true;
        }
        // The "empty" label and the default branch both return without setting text, so unknown
        // event codes leave the row as it was.
        switch (eventCode) {

            case "MSG_TYPE_OFFICE_WARN_TIP_TEXT"://房间安全提示
                spannableString = new SpannableString(mContext.getResources().getString(R.string.voice_room_office_tip));
                txtColor = Color.parseColor("#FFE050");
                break;
            case "MSG_TYPE_OFFICE_CHANNEL_WELCOME_TIP_TEXT"://固定留言

                spannableString = new SpannableString(item.getMsgText());
                txtColor = Color.parseColor("#67FFEC");
                break;
            case "USER_ENTER_MSG"://普通用户进入房间
                if (hideContent){
                    break;
                }

                // The cast needs the context to be a VoiceRoomOnlineUserInfo. hideContent has
                // already ruled out a null context.
                VoiceRoomOnlineUserInfo userInfo = (VoiceRoomOnlineUserInfo) msgInfo.getContext();

                // "欢迎" is two characters followed by three spaces, so the nickname starts at index
                // 5. The middle space at index 3 is later covered by the identity icon.
                spannableString = new SpannableString("欢迎   " + userInfo.getNickname() + "  进入房间");
                // The color and click spans run from index 5 to the end of the nickname. For a
                // nickname "Ann", that is indices 5–8, which leaves out the trailing "进入房间".
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FFE050")), 5, ("欢迎   " + userInfo.getNickname()).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new TextClickableSpan(view -> presenter.showCardView("" + userInfo.getUserId())), 5, ("欢迎   " + userInfo.getNickname()).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                // The span covers only index 3, the middle of the three spaces, so a space stays
                // on each side of the icon.
                spannableString.setSpan(new VerticalImageSpan(getUserChannelIcon(userInfo.getIdentity(), userInfo.getGender())), 3, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                ((TextView) helper.getView(R.id.text_tv)).setMovementMethod(LinkMovementMethod.getInstance());

                break;
            case "MSG_TYPE_OFFICE_MSG":
                if (hideContent){
                    break;
                }
                // Three leading spaces hold room for the official flag icon, which replaces the
                // first one at index 0.
                spannableString = new SpannableString("   官方消息：进入房间");
                Drawable drawable = getIcon(R.drawable.icon_voice_room_office_msg_flag);
                spannableString.setSpan(new VerticalImageSpan(drawable), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                break;
            case "SEND_BROADCAST": {//跑道消息（全局）
                if (hideContent){
                    break;
                }
                // Only a ChatMsgBroadcastInfo context is rendered. This branch sets its own text
                // and color and returns, skipping the shared setText at the end.
                if (msgInfo.getContext() instanceof ChatMsgBroadcastInfo) {
                    ChatMsgBroadcastInfo context1 = (ChatMsgBroadcastInfo) msgInfo.getContext();
                    // The user id is shown in parentheses after the nickname. The highlight and
                    // click spans below stop at the end of the nickname, so the id stays plain
                    // text.
                    String nickNameAndUid = context1.getNickname() + "(" + context1.getUserId() + ")";
                    SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder("    " + nickNameAndUid + ": " + context1.getContext());

                    Drawable broadcastDrawable = getBroadcastIcon();
                    Drawable channelIcon = getUserChannelIcon(context1.getIdentityId(), context1.getGender());

                    // With four leading spaces, the nickname starts at index 4. Index 0 holds the
                    // broadcast flag, index 2 holds the identity icon, and indices 1 and 3 stay as
                    // spacers.
                    spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#FFE050")), 4, ("    " + context1.getNickname()).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannableStringBuilder.setSpan(new VerticalImageSpan(broadcastDrawable), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    // The channel icon is sized by getUserChannelIcon from identity and gender. It
                    // is drawn center-aligned, while the broadcast flag uses VerticalImageSpan.
                    spannableStringBuilder.setSpan(new CenterAlignImageSpan(channelIcon), 2, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannableStringBuilder.setSpan(new TextClickableSpan(view -> presenter.showCardView("" + context1.getUserId())), 4, ("    " + context1.getNickname()).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                    helper.setText(R.id.text_tv, spannableStringBuilder).setTextColor(R.id.text_tv,txtColor);
                    ((TextView) helper.getView(R.id.text_tv)).setMovementMethod(LinkMovementMethod.getInstance());

                    return;
                }

            }
            // A SEND_BROADCAST whose context has another type reaches here with no text, so the
            // row is cleared.
            break;
            // Gift rows are built and set by processGiftMsg. The return after the block also runs
            // when hideContent is set or the context is not a gift, so those rows keep their
            // previous text instead of being cleared.
            case "SEND_GIFT_MESSAGE": {//送出礼物消息（全局）
                if (hideContent){
                    break;
                }
                if (msgInfo.getContext() instanceof ChatMsgGiftInfo) {
                    ChatMsgGiftInfo gift = (ChatMsgGiftInfo) msgInfo.getContext();

                    processGiftMsg(helper, gift);
                }
            }
            return;
            case "CHANGE_VOICE_MODE": {
                // Mode messages skip the hideContent check. The cast and getMaiType need a
                // non-null ChatMsgChangeVoiceModeInfo context.
                ChatMsgChangeVoiceModeInfo context1 = (ChatMsgChangeVoiceModeInfo) msgInfo.getContext();
                String voiceModeName = presenter.getVoiceMode(context1.getMaiType());
                spannableString = new SpannableString(" 本频道已切换成" + voiceModeName);
                spannableString.setSpan(new CenterAlignImageSpan(getDisablePermissionIcon()), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            break;
            case "UPD_CHANNEL":
                // Any other context type leaves spannableString null, so the row is cleared.
                if (msgInfo.getContext() instanceof ChatMsgModifyChannelInfo) {
                    ChatMsgModifyChannelInfo context1 = (ChatMsgModifyChannelInfo) msgInfo.getContext();
                    // Only changed-event code 100001 produces text. Other channel updates clear
                    // the row.
                    if (context1.getChangedEventCode() == 100001) {
                        // A fitment id of 1 reads as "派单". Any other value reads as "交友".
                        String name = 1 == context1.getChannel().getFitmentId() ? "派单" : "交友";
                        spannableString = new SpannableString(" 本频道已切换成" + name + "模板");
                        spannableString.setSpan(new CenterAlignImageSpan(getDisablePermissionIcon()), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }

                break;
            case "SAVE_SPEAK":
                // This case reads the context from item.getMsgInfo() without checks, so it needs a
                // non-null ChatMsgChangeChannelConfigInfo.
                ChatMsgChangeChannelConfigInfo context1 = (ChatMsgChangeChannelConfigInfo) item.getMsgInfo().getContext();

                String operate = "";
                // Config type 100003 shows the speakWordCount value and 100004 the speakGap value.
                // Any other type lists the speakIdentitys entries resolved by the presenter.
                if (context1.getConfigType() == 100003) {

                    operate = " 设置默认允许发言的字数为[" + presenter.getConfigInfo(context1.getChannelExtendList(), "speakWordCount") + "]";
                } else if (context1.getConfigType() == 100004) {
                    operate = " 设置默认发言间隔时长为[" + presenter.getConfigInfo(context1.getChannelExtendList(), "speakGap") + "]秒";
                } else {
                    operate = " 设置允许" + presenter.getIdentifyList(context1.getChannelExtendList(), "speakIdentitys") + "在本频道打字发言";
                }

                // The operator is looked up among online users only. Someone who has left is shown
                // as just "(id)", with no nickname, level icon, highlight or click.
                int operateId = context1.getOperateId();
                VoiceRoomOnlineUserInfo userInfo1 = presenter.existOnlineUser(operateId);
                //操作昵称
                String name = "(" + operateId + ")";
                if (userInfo1 != null) {
                    name = userInfo1.getNickname() + name;
                }
                // Layout: index 0 holds the permission icon, index 2 the operator's level icon,
                // and the name starts at 4. For operator 7 named "Bo", the text is "    Bo(7)"
                // followed by the operate text.
                spannableString = new SpannableString("    " + name + operate);
                spannableString.setSpan(new CenterAlignImageSpan(getDisablePermissionIcon()), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                // Returns null for users not online, in which case index 2 stays a plain space.
                Drawable icon = getUserChannelIdLevelByUserId(operateId);
                if (icon != null) {
                    spannableString.setSpan(new CenterAlignImageSpan(icon), 2, 3, 1);
                }
                if (userInfo1 != null) {
                    // The highlight and click run from index 4 to the end of the nickname, which
                    // leaves out the "(id)" suffix.
                    spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FFE050")), 4, ("    " + userInfo1.getNickname()).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannableString.setSpan(new TextClickableSpan(view -> presenter.showCardView("" + operateId)), 4, ("    " + userInfo1.getNickname()).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                break;
            case "UPDATE_VOICE_MODE": {
                // This case uses the same operator layout as SAVE_SPEAK. Config 100008 shows the
                // mic-queue duration, 100009 the voice identity, and any other type the up-mic
                // identity, all read from getMaiPosition().
                ChatMsgUpdateChannelVoiceModeInfo context2 = (ChatMsgUpdateChannelVoiceModeInfo) item.getMsgInfo().getContext();
                String operate2 = "";
                // getMaiPosition() is dereferenced in every branch, so it must be non-null for
                // this event.
                if (context2.getConfigType() == 100008) {
                    //麦序等待时长
                    operate2 = " 将此频道的麦序调整为[" + context2.getMaiPosition().getDuration() + "]秒";
                } else if (context2.getConfigType() == 100009) {
                    operate2 = " 设置允许" + presenter.getIdentityText(context2.getMaiPosition().getVoiceIdentity()) + "在本频道语音发言";
                } else {
                    operate2 = " 设置允许" + presenter.getIdentityText(context2.getMaiPosition().getUpmaiIdentity()) + "在本频道麦序模式上麦";
                }
                int operateId2 = context2.getOperateId();
                VoiceRoomOnlineUserInfo userInfo2 = presenter.existOnlineUser(operateId2);
                //操作昵称
                String name2 = "(" + operateId2 + ")";
                if (userInfo2 != null) {
                    name2 = userInfo2.getNickname() + name2;
                }
                spannableString = new SpannableString("    " + name2 + operate2);
                spannableString.setSpan(new CenterAlignImageSpan(getDisablePermissionIcon()), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);


                Drawable icon2 = getUserChannelIdLevelByUserId(operateId2);
                if (icon2 != null) {
                    spannableString.setSpan(new CenterAlignImageSpan(icon2), 2, 3, 1);
                }

                if (userInfo2 != null) {
                    spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FFE050")), 4, ("    " + userInfo2.getNickname()).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannableString.setSpan(new TextClickableSpan(view -> presenter.showCardView("" + operateId2)), 4, ("    " + userInfo2.getNickname()).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                break;
            }

            case "CONTROL_MAI": // 控麦
            case "RELIEVE_CONTROL_MAI":
            case "FORBID_MAI":
            case "RELIEVE_FORBID_MAI":
                // All four mic-control events share this layout. The event code alone picks the
                // sentence, and the context supplies only the operator id.
                ChatMsgChangeChannelMicControl context2 = (ChatMsgChangeChannelMicControl) item.getMsgInfo().getContext();

                String operate1 = "";
                if (TextUtils.equals(eventCode, "CONTROL_MAI")) {
                    operate1 = "控麦，当前只有主持人可以说话。";
                } else if (TextUtils.equals(eventCode, "RELIEVE_CONTROL_MAI")) {
                    operate1 = "放麦，所有人都可能说话了。";
                } else if (TextUtils.equals(eventCode, "FORBID_MAI")) {
                    operate1 = "将频道设置为禁止上麦，暂时无法上麦。";
                } else {
                    operate1 = "将频道设置为开启上麦，可以点击上麦按钮排队上麦。";
                }
                // The name starts as "(id)" and gets the nickname prefixed when the operator is
                // online. This matches the other operator-based cases.
                String name1 = "(" + context2.getOperateId() + ")";
                VoiceRoomOnlineUserInfo userInfo2 = presenter.existOnlineUser(context2.getOperateId());
                if (userInfo2 != null) {
                    name1 = userInfo2.getNickname() + name1;
                }
                // Same index layout as SAVE_SPEAK: the icon at 0, the level icon at 2, and the
                // name from 4.
                spannableString = new SpannableString("    " + name1 + operate1);
                spannableString.setSpan(new CenterAlignImageSpan(getDisablePermissionIcon()), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                Drawable icon1 = getUserChannelIdLevelByUserId(context2.getOperateId());
                if (icon1 != null) {
                    spannableString.setSpan(new CenterAlignImageSpan(icon1), 2, 3, 1);
                }

                if (userInfo2 != null) {
                    spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FFE050")), 4, ("    " + userInfo2.getNickname()).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannableString.setSpan(new TextClickableSpan(view -> presenter.showCardView("" + context2.getOperateId())), 4, ("    " + userInfo2.getNickname()).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                break;

            case "DEL_BANNED_ZMQ": //恢复频道权限
                processPermissionMsg(helper, item);
                return;
            case "ADD_BANNED_ZMQ": //禁止频道权限
                processPermissionMsg(helper, item);
                return;
            case "ADD_IDENTITY_MSG": //用户设置为房管/成员 im/黑名单
                processIdentityChangedMsg(helper, item);
                return;
            case "DELETE_IDENTITY_MSG": //用户取消设置为房管/成员 im/黑名单
                processIdentityChangedMsg(helper, item);
                return;
            case "SAVE_BULLETIN_BOARD":
                // The notice row uses three leading spaces instead of four. The level icon sits at
                // index 0 and the nickname starts at index 3, and there is no permission icon.
                ChatMsgModifyPublicNoticeInfo notice = (ChatMsgModifyPublicNoticeInfo) msgInfo.getContext();

                //操作昵称
                String name4 = "(" + notice.getOperateId() + ")";

                VoiceRoomOnlineUserInfo userInfo3 = presenter.existOnlineUser(notice.getOperateId());
                if (userInfo3 != null) {
                    name4 = userInfo3.getNickname() + name4;
                }

                // With three spaces, a missing level icon just leaves the leading spaces blank.
                spannableString = new SpannableString("   " + name4 + "更新了频道公告");

                Drawable icon3 = getUserChannelIdLevelByUserId(notice.getOperateId());
                if (icon3 != null) {
                    // An offline operator leaves index 0 as a space, because
                    // getUserChannelIdLevelByUserId returns null.
                    spannableString.setSpan(new CenterAlignImageSpan(icon3), 0, 1, 1);
                }
                if (userInfo3 != null) {
                    spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FFE050")), 3, ("   " + userInfo3.getNickname()).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannableString.setSpan(new TextClickableSpan(view -> presenter.showCardView("" + notice.getOperateId())), 3, ("   " + userInfo3.getNickname()).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                break;
            case "VOTE_END_MESSAGE": {//投票结束通知
                // The vote info is captured by the click span and later passed to
                // showMicVoteResultDialog.
                ChatMsgMicVoteInfo voteInfo = (ChatMsgMicVoteInfo) msgInfo.getContext();
                String voteContext = "[" + voteInfo.getVoteName() + "]";
                // "投票：本次投票" is 7 characters, so the bracketed vote name starts at index 7.
                spannableString = new SpannableString("投票：本次投票" + voteContext + "已结束，点击查看结果>>");
                // The color and bold spans cover the vote name from index 7 through its closing
                // bracket. For the name "A", that is "[A]" at indices 7–10.
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FFE018")), 7, ("投票：本次投票" + voteContext).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new StyleSpan(Typeface.BOLD), 7, ("投票：本次投票" + voteContext).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                // The last 8 characters are the clickable "点击查看结果>>" (six characters plus ">>"),
                // colored and bound to the vote-result dialog.
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#67FFEC")), (spannableString.length() - 8), spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new TextClickableSpan(view -> presenter.showMicVoteResultDialog(voteInfo)), spannableString.length() - 8, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                ((TextView) helper.getView(R.id.text_tv)).setMovementMethod(LinkMovementMethod.getInstance());

                break;
            }

            case "INIT_LOTTERY_MSG"://初始化抽奖

                String openType = "";
                // The join type maps to display text: PASSWORD, MIKE_GIFT and RAFFLE_TICKET each
                // get a label, and any other value gives an empty label.
                InitLotteryMsgInfo.InitMsgDTOBean initMsgDTO = ((InitLotteryMsgInfo) msgInfo.getContext()).getInitMsgDTO();
                {
                    openType = "PASSWORD".equals(initMsgDTO.getJoinType()) ? "口令" : ("MIKE_GIFT".equals(initMsgDTO.getJoinType()) ? "麦位送礼" : ("RAFFLE_TICKET".equals(initMsgDTO.getJoinType()) ? "抽奖券" : ""));
                    String channel = "";
                    // A lottery in the current channel is shown as plain text without a link. One
                    // from another channel gets a highlighted channel name and a jump link.
                    if (initMsgDTO.getChannelId() == presenter.getChannelId()) {
                        channel = "本房间";
                        spannableString = new SpannableString(initMsgDTO.getNickname() + " 在 " + channel + " 发起了一个" + openType + "抽奖，" + initMsgDTO.getCountdown() + "分钟后开奖。");
                        txtColor = Color.parseColor("#C9DFFF");
                    } else {
                        // The other channel's name is placed in the text and found again with
                        // indexOf, which returns its first occurrence in the whole string.
                        channel = initMsgDTO.getChannelName();
                        String insert = "点击参与互动>>";
                        spannableString = new SpannableString(initMsgDTO.getNickname() + " 在 " + channel + " 发起了一个" + openType + "抽奖，" + initMsgDTO.getCountdown() + "分钟后开奖。" + insert);
                        int startIndex = spannableString.toString().indexOf(channel);
                        int endIndex = startIndex + channel.length();
                        // The link is the trailing "点击参与互动>>", located by subtracting its length
                        // from the total length.
                        int startIndex2 = spannableString.length() - insert.length();
                        int endIndex2 = startIndex2 + insert.length();
                        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FFE050")), startIndex, endIndex, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#67FFEC")), startIndex2, endIndex2, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                        // The click passes the channel id, name and super-channel id to the
                        // presenter's jump dialog.
                        spannableString.setSpan(new TextClickableSpan(view -> presenter.openJumpDialog(initMsgDTO.getChannelId(), initMsgDTO.getChannelName(), initMsgDTO.getSuperChannelId())), startIndex2, endIndex2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                        ((TextView) helper.getView(R.id.text_tv)).setMovementMethod(LinkMovementMethod.getInstance());
                    }

                }
                break;
            case "LOTTERY_OPEN_MSG"://开奖消息提示
                // Needs a non-null OpenLotteryMsgInfo context with an open-message DTO and a lucky
                // user.
                OpenLotteryMsgInfo.OpenMsgDtoBean openMsgDto = ((OpenLotteryMsgInfo) msgInfo.getContext()).getOpenMsgDto();
                OpenLotteryMsgInfo.OpenMsgDtoBean.LuckyUserBean luckyUser = openMsgDto.getLuckyUser();

                // A DIAMOND reward is shown as its number plus "K币". Any other reward type shows
                // the custom reward text.
                String rewardContent = "DIAMOND".equals(openMsgDto.getRewardType()) ? openMsgDto.getRewardNum() + "K币" : openMsgDto.getRewardDiy();

                //【互动抽奖】 {用户昵称} 运气爆棚，抢到了 {奖励内容}！
                String openTyp2 = "【互动抽奖】 " + luckyUser.getNickname() + " 运气爆棚，抢到了 " + rewardContent + "！";

                spannableString = new SpannableString(openTyp2);
                break;
            // An event code that was missing or empty, and any code not listed, returns without
            // touching the row.
            case "empty":
            default:
                return;
        }

        // Cases that yield no text clear the row.
        if (spannableString == null) {
            helper.setText(R.id.text_tv, "");
            return;
        }

        // This is reached only by cases that built text. They all share the txtColor chosen above,
        // with #C9DFFF as the default.
        helper.setText(R.id.text_tv, spannableString).setTextColor(R.id.text_tv,txtColor);
    }

    /**
     * The scroll is posted with a 100 ms delay so that the RecyclerView has handled the latest
     * notify before it scrolls. An empty list returns at once.
     */
    public void scrollToPosition(int position) {
        if (getData().size() == 0)
            return;

        // new Handler() binds to the calling thread's Looper, so this method has to be called on a
        // thread that has one, such as the main thread.
        new Handler().postDelayed(() -> {
                    // The target is read when the delayed task runs, so -1 resolves to the last
                    // index at that moment, not at the time of the call.
                    if (getRecyclerView().getHeight() < 0)
                        return;

                    if (position == -1) {
                        getRecyclerView().scrollToPosition(getData().size() - 1);
                    } else {
                        getRecyclerView().scrollToPosition(position);
                    }
                }
        , 100);
    }

    /**
     * 处理本地及远程图片、gif
     */
    private void processNormalChatMsg(BaseViewHolder helper, ChatMsgCommonInfo msg) {
        // Builds "    nickname：content" with room for two icons: identity at index 0 and wealth
        // level at index 2. When the content matches an emotion, the text part is dropped and the
        // image view shows the emotion instead.
        String from_nickname = msg.getFrom_nickname();

        // A non-null result is a drawable resource for the emotion. A null result means the
        // content is plain text.
        Integer draw = presenter.getEmotionIcon(msg.getContent());
        ImageView iconIv = helper.getView(R.id.icon_iv);

        // When an emotion is found, the row text ends at "：" and the picture goes to icon_iv.
        SpannableString sp_1 = new SpannableString("    " + from_nickname + "：" + ((draw != null) ? "" : msg.getContent()));
        if (draw != null) {
            //显示图片
            if (iconIv != null) {
                // The image view is resized to 30 dp square each time, because a recycled view may
                // have been changed elsewhere.
                ViewGroup.LayoutParams params = iconIv.getLayoutParams();
                params.width = CommonUtil.dp2px(mContext, 30);
                params.height = CommonUtil.dp2px(mContext, 30);
                iconIv.setLayoutParams(params);
                iconIv.setVisibility(View.VISIBLE);

                try {
                    // Dice emotions on new messages play the GIF through glideGifOnly. Older or
                    // other emotions load as a static drawable.
                    if (presenter.isSaizi(draw) && msg.isNew()) {
                        //加载GIF图片，只加载一次
                        GlideUtil.glideGifOnly(mContext, R.drawable.emoji_dice, iconIv, draw, msg);
                    } else {
                        GlideUtil.glideDrawable(mContext, draw, iconIv);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            if (iconIv != null)
                iconIv.setVisibility(View.GONE);
        }

        // Index 4 is the first character of the nickname, after the four spaces reserved for
        // icons.
        sp_1.setSpan(new ForegroundColorSpan(Color.parseColor("#FFE050")), 4, ("    " + from_nickname).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        //点击事件显示密聊名片、用户详情
        sp_1.setSpan(new TextClickableSpan(view -> presenter.showCardView(msg.getFrom_uid())), 4, ("    " + from_nickname).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Without from_json there is no identity or wealth icon, and indices 0–3 stay spaces.
        if (msg.getFrom_json() != null) {
            //用户身份图标
            sp_1.setSpan(new CenterAlignImageSpan(getUserChannelIcon(msg.getFrom_json().getIdentity(), msg.getFrom_json().getGender())), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            //财富等级图标
            if (msg.getFrom_json().getWealthLevel() != null && !TextUtils.isEmpty(msg.getFrom_json().getWealthLevel().getLevelPic())) {
                //加载财富等级图片
                String wealPic = MyMainIntroductionPresenter.getVideoUrl(msg.getFrom_json().getWealthLevel().getLevelPic());

                // The tag captured here is the item set in convert. The Glide callback compares it
                // with the view's current tag before touching the row.
                Object boundTag = helper.getView(R.id.text_tv).getTag();
                Glide.with(mContext.getApplicationContext())
                        .asDrawable()
                        .load(wealPic)
                        .into(new SimpleTarget<Drawable>(CommonUtil.dp2px(mContext, 45), CommonUtil.dp2px(mContext, 16)) {
                            @Override
                            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                                // Returns when the view holder has been rebound to another item
                                // while the image loaded, so one message's wealth icon is never
                                // drawn into another message's row.
                                if (helper.getView(R.id.text_tv).getTag() != boundTag) {
                                    return;
                                }
                                // Glide is asked for 45×16 dp, but the span draws at 37.5×18 dp.
                                // The bounds set here decide the size on screen.
                                resource.setBounds(0, 0, CommonUtil.dp2px(mContext, 37.5f), CommonUtil.dp2px(mContext, 18));
                                CenterAlignImageSpan centerAlignImageSpan = new CenterAlignImageSpan(resource);
                                // The span is added to the same sp_1 that was already set. Setting
                                // the text again below is what shows it on screen.
                                sp_1.setSpan(centerAlignImageSpan, 2, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                                helper.setText(R.id.text_tv, sp_1).setTextColor(R.id.text_tv,Color.parseColor("#C9DFFF"));
                            }
                        });
            }
        }

        ((TextView) helper.getView(R.id.text_tv)).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                TextView widget = (TextView) v;
                CharSequence text = widget.getText();
                // The current text is wrapped as a Spannable so that ClickableSpans can be looked
                // up at the touched offset.
                Spannable stext = Spannable.Factory.getInstance().newSpannable(text);
                int action = event.getAction();
                // Only down and up are handled. Move and cancel return false, so the view's
                // default handling still applies.
                if (action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_DOWN) {
                    return false;
                }
                // The touch point is turned into layout coordinates by removing padding and adding
                // scroll offsets, and then into a line and a character offset.
                int x = (int) event.getX();
                int y = (int) event.getY();
                x -= widget.getTotalPaddingLeft();
                y -= widget.getTotalPaddingTop();
                x += widget.getScrollX();
                y += widget.getScrollY();
                Layout layout = widget.getLayout();
                int line = layout.getLineForVertical(y);
                int off = layout.getOffsetForHorizontal(line, x);
                // A touch that lands on a clickable span consumes down and up, but fires the click
                // only on up, so a tap clicks once.
                ClickableSpan[] link = stext.getSpans(off, off, ClickableSpan.class);
                if (link.length != 0) {
                    if (action == MotionEvent.ACTION_UP) {
                        link[0].onClick(widget);
                    }
                    return true;
                }
                return false;
            }
        });

        // Sets the text first without the wealth icon. If the async load succeeds, it sets the
        // text again with the icon at index 2.
        helper.setText(R.id.text_tv, sp_1).setTextColor(R.id.text_tv,Color.parseColor("#C9DFFF"));
    }

    /**
     * 处理礼物消息
     */
    private void processGiftMsg(BaseViewHolder helper, ChatMsgGiftInfo item) {
        // Builds "    from 送 to    giftName x num". Index 0 holds the sender's identity icon, the
        // receiver name is yellow, and the gift text is white. The spaces after the receiver name
        // are later filled with the gift picture.
        String from_nickname = item.getNickname();
        String to_nickname = item.getToNickname();
        // logoLength is the index just after the single space that follows the receiver name, so
        // it points into the four-space gap before the gift text.
        int logoLength = ("    " + from_nickname + " 送 " + to_nickname + " ").length();
        String gift = item.getGoodsName() + "x" + item.getGoodsNum();
        // For sender "A", receiver "B" and gift "花x1", the text is "    A 送 B    花x1". The spaces
        // sit at indices 9–12, the gift starts at 13, and logoLength is 10.
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder("    " + from_nickname + " 送 " + to_nickname + "    " + gift);
        // The yellow span covers only the receiver name. In the example, that is "B" at index 8.
        spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#FFE050")), ("    " + from_nickname + " 送 ").length(), ("    " + from_nickname + " 送 " + to_nickname).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The white span is found from the end of the text using the gift string's length, so it
        // does not depend on how long the names are.
        spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#FFFFFF")), (spannableStringBuilder.length() - gift.length()), spannableStringBuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // The identity icon needs the sender to be online. If not, index 0 stays a space, but the
        // nickname click span is added either way.
        VoiceRoomOnlineUserInfo userInfo = getOnlineUser(item.getUserId());
        if (userInfo != null) {
            //用户身份图标
            spannableStringBuilder.setSpan(new CenterAlignImageSpan(getUserChannelIcon(userInfo.getIdentity(), item.getSex())), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        //处理当前first的昵称显示点击
        spannableStringBuilder.setSpan(new TextClickableSpan(view -> presenter.showCardView("" + item.getUserId())), 4, ("    " + from_nickname).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // The gift picture is loaded into an 18 dp square target, and the text is first shown
        // without it.
        String pic = MyMainIntroductionPresenter.getVideoUrl(item.getPic());
        // This is the same recycle guard as in processNormalChatMsg: the callback only edits the
        // row while the view is still tagged with this item.
        Object boundTag = helper.getView(R.id.text_tv).getTag();
        Glide.with(mContext.getApplicationContext())
                .asDrawable()
                .load(pic)
                .into(new SimpleTarget<Drawable>(CommonUtil.dp2px(mContext, 18), CommonUtil.dp2px(mContext, 18)) {
                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        // The spannableStringBuilder captured here still belongs to this item, but
                        // setting it on a view that now shows another message would overwrite that
                        // row.
                        if (helper.getView(R.id.text_tv).getTag() != boundTag) {
                            return;
                        }
                        resource.setBounds(0, 0, CommonUtil.dp2px(mContext, 18), CommonUtil.dp2px(mContext, 18));
                        CenterAlignImageSpan centerAlignImageSpan = new CenterAlignImageSpan(resource);

                        // judgeAnotherRow uses the text up to and including the space after the
                        // receiver name.
                        String nickRow = "    " + from_nickname + " 送 " + to_nickname + " ";

                        //需要提前换行绘制
                        TextView textView = helper.getView(R.id.text_tv);

                        // When the names plus icons would not fit on one line, the gift picture is
                        // moved down onto the next line.
                        boolean isNewRow = judgeAnotherRow(textView, nickRow);
                        if (isNewRow) {//如果需要额外绘制一行
                            // One space is swapped for one newline, so the length and the gift
                            // span offsets stay the same. In the example, index 10 becomes "\n".
                            spannableStringBuilder.replace(logoLength, logoLength + 1, "\n");
                            // After the newline, the picture covers only the one character at
                            // logoLength+1. In the example, that is index 11.
                            spannableStringBuilder.setSpan(centerAlignImageSpan, logoLength + 1, logoLength + " ".length() * 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        } else {
                            // On one line, the picture covers two spaces. In the example, that is
                            // indices 10 and 11, which leaves a space on each side.
                            spannableStringBuilder.setSpan(centerAlignImageSpan, logoLength, logoLength + " ".length() * 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                        helper.setText(R.id.text_tv, spannableStringBuilder).setTextColor(R.id.text_tv,Color.parseColor("#C9DFFF"));

                        ((TextView) helper.getView(R.id.text_tv)).setMovementMethod(LinkMovementMethod.getInstance());
                    }
                });

        // This shows the row at once without the gift picture. The Glide callback sets the same
        // builder again once the picture has been added.
        helper.setText(R.id.text_tv, spannableStringBuilder).setTextColor(R.id.text_tv,Color.parseColor("#C9DFFF"));

        ((TextView) helper.getView(R.id.text_tv)).setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * 处理房间封禁权限
     */
    private void processPermissionMsg(BaseViewHolder helper, VoiceRoomMsg item) {
        // Removing a ban (DEL_BANNED_ZMQ) reads "恢复 ". The ban-adding event reads "禁止 ".
        boolean isRecoverMsg = TextUtils.equals(item.getEventCode(), "DEL_BANNED_ZMQ");
        ChatMsgPermissionChangeInfo permissionChangeInfo = (ChatMsgPermissionChangeInfo) item.getMsgInfo().getContext();

        // The first name shown is built from getBannedUserId. The second, after the operate word,
        // is built from getUserId. Each falls back to "(id)" when that user is not online.
        VoiceRoomOnlineUserInfo bannedUser = getOnlineUser(permissionChangeInfo.getBannedUserId());
        String bannedName = "(" + permissionChangeInfo.getBannedUserId() + ")";
        if (bannedUser != null) {
            bannedName = bannedUser.getNickname() + bannedName;
        }
        // An offline second user gets neither a highlight nor a level icon, only "(id)".
        VoiceRoomOnlineUserInfo beForbbidenUser = getOnlineUser(permissionChangeInfo.getUserId());
        String beForbbiden_name = "(" + permissionChangeInfo.getUserId() + ")";

        if (beForbbidenUser != null) {
            beForbbiden_name = beForbbidenUser.getNickname() + beForbbiden_name;
        }
        String operateName = "";

        if (isRecoverMsg) {
            operateName = "恢复 ";
        } else {
            operateName = "禁止 ";
        }

        String permission = "";
        // Service ids 100–400 each map to a permission phrase. Any other id leaves the phrase
        // empty, so the sentence ends after the second name.
        switch (permissionChangeInfo.getServiceId()) {
            case 100:
                permission = "访入频道";
                break;
            case 200:
                permission = "踢出频道(短时间内禁止再次访入)";
                break;
            case 300:
                permission = "在当前频道的发言权限";
                break;
            case 400:
                permission = "在当前频道的语音权限";
                break;
        }

        // Layout: the permission icon at 0, the first user's level icon at 2, the first name from
        // 4, then the operate word (which ends in a space), two more spaces, and the second name.
        SpannableString spannableString = new SpannableString("    " + bannedName + operateName + "  " + beForbbiden_name + permission);
        if (bannedUser != null)
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FFE050")), 4, ("    " + bannedUser.getNickname()).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // The second highlight starts after the two spaces that follow the operate word, and runs
        // only over the nickname, not the "(id)".
        if (beForbbidenUser != null)
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FFE050")), ("    " + bannedName + operateName + "  ").length(), ("    " + bannedName + operateName + "  " + beForbbidenUser.getNickname()).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // The permission icon always takes index 0, whether or not either user is online.
        spannableString.setSpan(new CenterAlignImageSpan(getDisablePermissionIcon()), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        Drawable bannedIcon = getUserChannelIdLevelByUserId(permissionChangeInfo.getBannedUserId());
        Drawable beForbbidenIcon = getUserChannelIdLevelByUserId(permissionChangeInfo.getUserId());

        if (bannedIcon != null) {
            spannableString.setSpan(new CenterAlignImageSpan(bannedIcon), 2, 3, 1);
        }
        if (beForbbidenIcon != null) {
            // The second user's icon covers the first of the two spaces that follow the operate
            // word, just before the second name.
            spannableString.setSpan(new CenterAlignImageSpan(beForbbidenIcon), (("    " + bannedName + operateName).length()), ("    " + bannedName + operateName).length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        helper.setText(R.id.text_tv, spannableString).setTextColor(R.id.text_tv,Color.parseColor("#C9DFFF"));
    }

    /**
     * 处理身份变化事件
     */
    private void processIdentityChangedMsg(BaseViewHolder helper, VoiceRoomMsg item) {
        // ADD_IDENTITY_MSG uses the identity from the message. The delete event picks a fallback
        // identity instead.
        boolean isAddIdentity = TextUtils.equals(item.getEventCode(), "ADD_IDENTITY_MSG");
        ChatMsgShowChangeIdentityInfo identityChangeInfo = (ChatMsgShowChangeIdentityInfo) item.getMsgInfo().getContext();

        VoiceRoomOnlineUserInfo operatorUser = getOnlineUser(identityChangeInfo.getOperateId());
        String operatorName = "(" + identityChangeInfo.getOperateId() + ")";
        if (operatorUser != null) {
            operatorName = operatorUser.getNickname() + operatorName;
        }

        VoiceRoomOnlineUserInfo beChangedUser = getOnlineUser(identityChangeInfo.getUserId());
        String beChanged_name = "(" + identityChangeInfo.getUserId() + ")";
        // On delete, an identity of 60 or more becomes 80, and anything lower becomes 60. For
        // example, 70 gives 80 and 50 gives 60. The chosen id drives both the name and the icon.
        int identityId = isAddIdentity?identityChangeInfo.getIdentityId():(identityChangeInfo.getIdentityId() >= 60?80:60);

        if (beChangedUser != null) {
            beChanged_name = beChangedUser.getNickname() + beChanged_name;
        }

        String channelName = "";
        // The channel name is added only when the presenter has both a business manager and room
        // channel info. Otherwise the text just reads "设置为".
        if (presenter.getBusinessManager() != null){
            if (presenter.getRoomChannelInfo() != null){
                String name = presenter.getRoomChannelInfo().getChannelName();
                channelName = "设置为"+"["+name+"]的";
            } else {
                channelName = "设置为";
            }
        } else {
            channelName = "设置为";
        }

        // The resolved name is wrapped in brackets and added after the channel prefix, giving
        // "设置为[channel]的[identity]".
        String identityName = presenter.getIdentityName(identityId);

        identityName = channelName+"["+identityName+"]";

        // " 将   " has three spaces after 将. The second of them later holds the changed user's
        // new-identity icon, and that user's name starts after the third.
        SpannableString spannableString = new SpannableString("    " + operatorName + " 将   " + beChanged_name + identityName);
        if (operatorUser != null)
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FFE050")), 4, ("    " + operatorUser.getNickname()).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // The highlight starts after all three spaces and covers only the nickname, not the "(id)"
        // suffix.
        if (beChangedUser != null)
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FFE050")), ("    " + operatorName + " 将   ").length(), ("    " + operatorName + " 将   " + beChangedUser.getNickname()).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        spannableString.setSpan(new CenterAlignImageSpan(getDisablePermissionIcon()), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // The operator's icon shows their current identity. The changed user's icon, below, shows
        // the identity this message sets.
        Drawable operatorIcon = getUserChannelIdLevelByUserId(identityChangeInfo.getOperateId());
        Drawable beChangedIcon = null;
        // That icon is built only when the changed user is online, because it needs their gender.
        if (beChangedUser != null) {
            beChangedIcon = getUserChannelIcon(identityId, beChangedUser.getGender());
        }

        if (operatorIcon != null) {
            spannableString.setSpan(new CenterAlignImageSpan(operatorIcon), 2, 3, 1);
        }

        if (beChangedIcon != null) {
            // The offset is measured with " 将 " (one trailing space), which lands the icon on the
            // second of the three spaces written into the text.
            spannableString.setSpan(new CenterAlignImageSpan(beChangedIcon), (("    " + operatorName + " 将 ").length()), ("    " + operatorName + " 将 ").length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        helper.setText(R.id.text_tv, spannableString).setTextColor(R.id.text_tv,Color.parseColor("#C9DFFF"));
    }

    /**
     * 图标
     */
    private Drawable getIcon(@DrawableRes int id) {
        // Bounds are set to the drawable's intrinsic size so that the image span can measure it.
        Drawable drawable = mContext.getResources().getDrawable(id);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        return drawable;
    }

    /**
     * 获取当前在线用户
     */
    private VoiceRoomOnlineUserInfo getOnlineUser(int userId) {
        // Returns null for users who are not in the presenter's online list. Every caller here
        // checks for null before using the result.
        return presenter.existOnlineUser(userId);
    }

    /**
     * Gives the identity icon for an online user, or null when the user is offline. Callers then
     * leave that index as a plain space.
     */
    private Drawable getUserChannelIdLevelByUserId(int userId) {
        VoiceRoomOnlineUserInfo user = getOnlineUser(userId);
        if (user != null)
            return getUserChannelIcon(user.getIdentity(), user.getGender());
        return null;
    }

    /**
     * 获取用户身份对应的图标
     */
    private Drawable getUserChannelIcon(int identity, String gender) {
        // The icon resource is chosen from the identity and whether the gender string counts as
        // male.
        int res = LevelIconUtil.getUserChannelLevelIcon(identity, CommonUtil.isMale(gender));
        Drawable drawable = mContext.getResources().getDrawable(res);
        // All identity icons are drawn at 14 dp square, whatever their intrinsic size.
        drawable.setBounds(0, 0, CommonUtil.dp2px(mContext, 14), CommonUtil.dp2px(mContext, 14));
        return drawable;
    }

    private Drawable getDisablePermissionIcon() {
        Drawable drawable = mContext.getResources().getDrawable(R.drawable.icon_disable_permission);
        // Drawn at 14 dp square to match the identity icons next to it in the same rows.
        drawable.setBounds(0, 0, CommonUtil.dp2px(mContext, 14), CommonUtil.dp2px(mContext, 14));
        return drawable;
    }

    private Drawable getBroadcastIcon() {
        Drawable drawable = mContext.getResources().getDrawable(R.drawable.icon_voice_room_broadcast_flag);
        // The broadcast flag is wider than the other icons: 25×14 dp.
        drawable.setBounds(0, 0, CommonUtil.dp2px(mContext, 25), CommonUtil.dp2px(mContext, 14));
        return drawable;
    }

    //判断lastitem是否展示
    private boolean isLastMessageVisible(){
        // Casts the layout manager to LinearLayoutManager, so the RecyclerView must use one.
        // Returns true only when the final data index is the last visible position.
        return (((LinearLayoutManager)getRecyclerView().getLayoutManager()).findLastVisibleItemPosition() == getData().size() - 1);
    }

    /**
     * Tells whether the gift line would overflow. It adds the 14 dp identity icon, the measured
     * text width and the 18 dp gift picture, then compares the total with the screen width minus
     * 113 dp.
     */
    private boolean judgeAnotherRow(TextView tv,String str){
        // The 113 dp subtracted from the screen width is the horizontal space that this check
        // assumes the row does not get.
        int screantWidth = ScreenUtil.getScreenWidth(mContext)-CommonUtil.dp2px(mContext, 113);


        // Uses the text view's own paint, so the measurement follows its current font and size.
        TextPaint paint = tv.getPaint();
        //测量文字的宽度
        float wid = CommonUtil.dp2px(mContext, 14) + paint.measureText(str) + CommonUtil.dp2px(mContext, 18);

        // A width equal to the available space also counts as overflow, so the picture moves to a
        // new line.
        return wid >= screantWidth;
    }
}
