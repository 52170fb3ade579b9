/*
 * Declares the callbacks a voice chat room screen must implement so that other code can drive its
 * UI. They cover room details, the keyboard, mic seats (linking users, mute state, speaking
 * volume, up and down moves, the mic queue), gifts and the lottery bag, lottery draws and results,
 * mic votes, rankings, the public notice, local music, dispatch orders and recharge. Every method
 * returns void, so results flow out through the implementing screen rather than back to the
 * caller. Boolean flags such as isUpOrDown pick between paired cases within a single method.
 */
package com.lanbebex.abouttoplay.mvp.view;

import com.lanbebex.abouttoplay.business.chatroom.message.ChatMsgMicVoteInfo;
import com.lanbebex.abouttoplay.business.chatroom.message.OpenLotteryMsgInfo;
import com.lanbebex.abouttoplay.entity.vo.chatroom.LotteryListInfo;
import com.lanbebex.abouttoplay.entity.vo.chatroom.VoiceRoomDispatchOrder;
import com.lanbebex.abouttoplay.entity.vo.chatroom.VoiceRoomLinkQueue;
import com.lanbebex.abouttoplay.entity.vo.chatroom.VoiceRoomLinkingUser;
import com.lanbebex.abouttoplay.entity.vo.chatroom.VoiceRoomMsg;
import com.lanbebex.abouttoplay.entity.vo.chatroom.VoiceRoomOnlineUserInfo;
import com.lanbebex.abouttoplay.entity.vo.chatroom.VoiceRoomPublicNotice;
import com.lanbebex.abouttoplay.entity.vo.chatroom.VoiceRoomRankInfo;
import com.lanbebex.abouttoplay.entity.vo.gift.GiftsCategoryInfo;
import com.lanbebex.abouttoplay.entity.vo.local.MusicInfo;
import com.lanbebex.abouttoplay.ui.fragments.SmallLotteryFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Also inherits every method of IChatRoomReceivedMsgView and IOperationView, so an implementing
 * screen must supply those as well. getLotteryBag takes its list as an argument and returns
 * nothing. changeVoiceRoom and showCardInfoDialog take only ids or entities, leaving any lookup to
 * the implementation.
 */
public interface IVoiceChatRoomView extends IChatRoomReceivedMsgView, IOperationView {



    // 填充房间详情信息
    void fillDetailInfo();

    // 弹出输入框
    void showKeyboards(boolean isCoupe);

    // 隐藏键盘显示底部
    void hideKeyboardShowBottom();

    // 房间内刷神仙打架的时间
    void refreshGodSeatTime();

    //在线用户卡片信息弹窗   登录用户展示用  自己展示
    void showCardInfoDialog(VoiceRoomOnlineUserInfo onlineUserInfo);

    // 添加包裹小礼物
    void addLotteryBag(SmallLotteryFragment smallLotteryFragment);

    // 拿去当前包裹的所有小礼物
    void getLotteryBag(ArrayList<SmallLotteryFragment> smallLotteryFragments);

    // 删除小礼物
    void delLotteryBag(String lotteryName);

    // 上下麦之后刷新麦的信息 is_voice
    void refreshMute(int uid, boolean isMute);

    // 房间信息更改
    void modifyInfo(int room_good_num);

    // 刷新连麦用户列表
    void refreshLinkingUsers(boolean isUpOrDown, VoiceRoomLinkingUser user);

    // 显示连麦用户列表
    void showLinkingUsersList();

    // 显示连麦用户说话音量
    void showLinkingMicUserSpeakingVolume(long microId,int volume);

    // 上下麦用户
    void upOrDownLinkingMicUser(VoiceRoomLinkingUser user, boolean isUpOrDown);

    // 上下麦变化
    void doUpOrDownMicChange(boolean isUpOrDown, VoiceRoomOnlineUserInfo user, int position);

    // 显示礼物动画
    void showGiftsGoodsAnimation(GiftsCategoryInfo.GiftGoods goods);

    // 刷新礼物信息
    void refreshGoodInfo();

    // 刷新背包礼物信息
    void refreshBagGoodsInfo();

    // 切换房间
    void changeVoiceRoom(int roomId);

    // 展示派单弹窗
    void showDispatchOrderDialog(VoiceRoomDispatchOrder dispatchOrder);

    // 显示神仙逻辑
    void showGodUser();

    // 显示充值信息
    void showRechargeDialog(int type);

    // 显示投票按钮
    void showVoteButton(boolean show);

    // 打开抽奖界面
    void openJoinLottery(LotteryListInfo listInfo);

    // 刷新设置排行榜
    void fillAttactionRankView(List<VoiceRoomRankInfo> voiceRoomRankInfos);

    // 开奖或失效
    void openingOrFail(String luckAvatar, int userId, String nickname, int joinNum, List<String> avatars);

    // 打开开奖结果
    void openLotteryResult(OpenLotteryMsgInfo msgInfo);

    // 显示编辑公告
    void showEditPublicNotice(VoiceRoomPublicNotice notice,boolean buddyLink);

    // 显示麦位队列弹窗
    void showMicQueueDialog(List<VoiceRoomLinkQueue> linkQueue);

    // 显示投票结果
    void showMicVoteResultDialog(ChatMsgMicVoteInfo micVoteInfo);

    // 本地音乐弹窗
    void showLocalMusicsDialog(List<MusicInfo> localMusics);

    // 弹出取消投票确认框
    void popupCancelMicVoteConfirmDialog(int pos);
}
