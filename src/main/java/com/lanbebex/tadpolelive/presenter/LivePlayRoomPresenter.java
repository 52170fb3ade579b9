/*
 * Runs the live-play room screen: binds a video player to a SurfaceHolder, loads room, viewer,
 * rank, PK and red-packet data through LiveHomeModel, and reports results to the view held in
 * operationView. Chat frames arrive as LiveRoomChatEvent through EventBus on the main thread, are
 * parsed by ChatMessageManager and go to the chat adapter, to dialogs or to animations. initView
 * must run before the dialog and chat methods, since it supplies the FragmentManager, the chat
 * adapter and the player manager. checkEnterRoom opens the WebSocket client and, for a logged-in
 * user, loads the follow, mute and identity flags that gate chat and red packets;
 * onActivityDestroy closes the socket, releases the player and cancels the timers.
 */
package com.lanbebex.tadpolelive.presenter;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ksyun.media.player.IMediaPlayer;
import com.lanbebex.tadpolelive.KDApplicationOptions;
import com.lanbebex.tadpolelive.R;
import com.lanbebex.tadpolelive.business.manager.AppDataManager;
import com.lanbebex.tadpolelive.constants.KdApiConstants;
import com.lanbebex.tadpolelive.entity.LiveHome.BroadMessageInfo;
import com.lanbebex.tadpolelive.entity.LiveHome.CurrentBoxRecordInfo;
import com.lanbebex.tadpolelive.entity.LiveHome.DoubleElevenCardInfo;
import com.lanbebex.tadpolelive.entity.LiveHome.EnterRoomUserInfo;
import com.lanbebex.tadpolelive.entity.LiveHome.GiftInfo;
import com.lanbebex.tadpolelive.entity.LiveHome.LuckGiftInfo;
import com.lanbebex.tadpolelive.entity.LiveHome.PKInfo;
import com.lanbebex.tadpolelive.entity.LiveHome.PKResultInfo;
import com.lanbebex.tadpolelive.entity.LiveHome.RoomCommandBagInfo;
import com.lanbebex.tadpolelive.entity.LiveHome.RoomListInfo;
import com.lanbebex.tadpolelive.entity.LiveHome.RoomRankInfo;
import com.lanbebex.tadpolelive.entity.LiveHome.RoomSuperBagInfo;
import com.lanbebex.tadpolelive.entity.LiveHome.RunwayMsg;
import com.lanbebex.tadpolelive.entity.events.ExploreResultShowEvent;
import com.lanbebex.tadpolelive.entity.events.LiveRoomChatEvent;
import com.lanbebex.tadpolelive.entity.events.OpenProtectEvent;
import com.lanbebex.tadpolelive.entity.events.ReloadMoneyEvent;
import com.lanbebex.tadpolelive.entity.events.SuperRadBagResultEvent;
import com.lanbebex.tadpolelive.entity.events.UpdateBlackBoxEvent;
import com.lanbebex.tadpolelive.entity.server.ChatInfo;
import com.lanbebex.tadpolelive.entity.server.CheckTokenInfo;
import com.lanbebex.tadpolelive.entity.server.LiveHomeInfo;
import com.lanbebex.tadpolelive.entity.server.LiveHomeUserListInfo;
import com.lanbebex.tadpolelive.entity.server.ProgramInfo;
import com.lanbebex.tadpolelive.entity.server.profile.AccountInfo;
import com.lanbebex.tadpolelive.model.LiveHomeModel;
import com.lanbebex.tadpolelive.network.ApiResponse;
import com.lanbebex.tadpolelive.network.MyWebSocketClient;
import com.lanbebex.tadpolelive.network.OnResponseListener;
import com.lanbebex.tadpolelive.ui.activities.liveplayroom.KDLivePlayRoomActivity;
import com.lanbebex.tadpolelive.ui.adapters.LiveHomeChatAdapter;
import com.lanbebex.tadpolelive.ui.adapters.LiveHomeProtectAdapter;
import com.lanbebex.tadpolelive.ui.adapters.listener.ChatCLickListener;
import com.lanbebex.tadpolelive.ui.fragments.CardMoreFragment;
import com.lanbebex.tadpolelive.ui.fragments.DialogProtectListFragment;
import com.lanbebex.tadpolelive.ui.fragments.LineAudienceDialogFragment;
import com.lanbebex.tadpolelive.ui.fragments.LoveTeamDialogFragment;
import com.lanbebex.tadpolelive.ui.fragments.PrivateChatFragment;
import com.lanbebex.tadpolelive.ui.fragments.PublicChatFragment;
import com.lanbebex.tadpolelive.ui.fragments.SmallSuperRedBagFragment;
import com.lanbebex.tadpolelive.ui.fragments.UserInfoCardDialogFragment;
import com.lanbebex.tadpolelive.ui.viewInterface.ILivePlayRoomView;
import com.lanbebex.tadpolelive.ui.views.liveplayroom.KSYPlayerManager;
import com.lanbebex.tadpolelive.ui.views.liveplayroom.OnPlayerStateListener;
import com.lanbebex.tadpolelive.utils.CheckParamUtil;
import com.lanbebex.tadpolelive.utils.CommonUtil;
import com.lanbebex.tadpolelive.utils.DialogUtil;
import com.lanbebex.tadpolelive.utils.LogUtil;
import com.lanbebex.tadpolelive.utils.ToastUtil;
import com.lanbebex.tadpolelive.utils.chat.ChatMessageManager;
import com.opensource.svgaplayer.SVGAImageView;

import java.net.URI;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the surface callback, so the player's display follows the SurfaceHolder lifecycle, and
 * as the chat row click listener; of the listener methods implemented here, only onClick does any
 * work.
 */
public class LivePlayRoomPresenter extends BasePresenter<ILivePlayRoomView> implements SurfaceHolder.Callback, ChatCLickListener {
    /**
     * Info codes compared with the what argument in mOnPlayerStateListener.onInfo. Of the four,
     * only the buffering-start code leads to a reload of playUrl; the other three only call
     * getVideoView.
     */
    private static final int MEDIA_INFO_BUFFERING_START = 701;
    private static final int MEDIA_INFO_BUFFERING_END = 702;
    private static final int MEDIA_INFO_VIDEO_RENDERING_START = 3;
    private static final int MEDIA_INFO_AUDIO_RENDERING_START = 10002;

    /**
     * Values written to videoType by onReceivedAction. onError reloads the stream only while
     * videoType equals TYPE_WIFI, so once the no-network branch has stored TYPE_NO_NETWORK, a
     * player error does not trigger a reload.
     */
    private final int TYPE_WIFI = 0;
    private final int TYPE_NO_NETWORK = 2;

    /**
     * Source of every request and of most dialogs; built in the constructor with this presenter
     * and the context.
     */
    private LiveHomeModel liveHomeModel;
    /**
     * Created by the first initView call and reused by later calls; onActivityDestroy releases it
     * and sets it to null.
     */
    private KSYPlayerManager mTPPlayerManager;
    private SurfaceHolder mSurfaceHolder;
    /**
     * Mobile-data warning dialog, built lazily once in onReceivedAction and reused on later calls;
     * it is shown again only when it is not already showing.
     */
    private Dialog netTipDialog;
    /**
     * Holds whichever confirm dialog was built last: the follow-to-claim prompt in
     * openCommandBagDialog or the jump prompt in onClick. Each prompt's button handler dismisses
     * it through this field.
     */
    private Dialog rightAnchorDialog;
    /**
     * Created fresh in checkEnterRoom on each room entry, and getLiveHomeDetail disconnects the
     * previous one while it is still open. Every send path checks it for null, and most also
     * require isOpen.
     */
    private MyWebSocketClient myWebSocketClient;
    private LiveHomeChatAdapter adapter;
    private RecyclerView chatRecyclerView;
    private LiveHomeProtectAdapter protectAdapter;
    /**
     * Backing list handed to protectAdapter; each successful getLiveHomePeople call feeds at most
     * four viewers into that adapter.
     */
    private ArrayList<LiveHomeUserListInfo.ViewerBean> linePeopleList = new ArrayList<>();
    /**
     * One instance for the presenter's whole life. getLiveHomeDetail preloads its arguments with
     * the room owner, showPrivateChat may overwrite them, and incoming private messages are added
     * to it even while it is not shown.
     */
    private PrivateChatFragment privateChatFragment = new PrivateChatFragment();

    /**
     * Replaced on each startNewTimerTask call. A java.util.Timer runs its task on its own
     * background thread, not on the main thread.
     */
    private Timer homeRankTimer;//定时获取直播间人数
    /**
     * Last runway payload that had a usable list, from either doQueryRunwayMessage or a socket
     * runway message. getRunway returns it, and it keeps its old value when a query comes back
     * with an unusable list.
     */
    private RunwayMsg mRunway;

    /**
     * Only ever set to true, in getFollowList, when the user is VIP, a guard, royal level 1 or
     * above, or holds one of the listed identity codes. showPrivateChat reads it through
     * isCanPrivateChat().
     */
    private boolean isCanPrivateChat;

    /**
     * Identity code from getFollowList, 0 until that response arrives. It is passed into the love
     * team, card-more and more dialogs, and compared with 10 to pick the love team tip text.
     */
    private  int  userIdentify=0;
    /**
     * Follow state for the room's anchor. It is set by getFollowList, by a successful followAnchor
     * call and by setFollowAnchor, and is read by the user card, the follow action and the command
     * red-packet flow.
     */
    private boolean isFollowAnchor=false;
    //禁止发言
    private boolean isMutedP=false;

    /**
     * Stream URL reused by every reload, restart and network-driven play. mediaPlay sets it, and a
     * socket status message reporting the room open replaces it with the URL it carries.
     */
    private String playUrl;
    /**
     * Written by onReceivedAction and read by onError; volatile makes the latest write visible to
     * player callbacks on whatever thread they run.
     */
    private volatile int videoType = 0;
    /**
     * True when the enter-room info reports guard status; passed into the guard list dialog.
     */
    private boolean isGuard=false;
    private Context mContext;

    /**
     * Small red-packet entries shown by the view. The list is created lazily, appended to by
     * getSuperRedBag, prefixed at index 0 by getDoubleCardInfo, shrunk by timeOver and emptied by
     * deleteAllSmallRedBag.
     */
    private ArrayList<SmallSuperRedBagFragment> smallSuperRedList;
    private FragmentManager fragmentManager;
    /**
     * Anchor id, anchor nickname and program id are taken from the converted room detail and stay
     * 0 or null until it loads. Chat parsing, dialogs and event handlers all read them.
     */
    private int anchorId;
    private String anchorName;
    private int mProgramId;

    /**
     * Command red packets are split by whether passwordType is empty: hasCommandList holds those
     * with a password type, noCommandList the rest. The first element of each list is the one
     * counted down and opened next, and changeCommandView caps each list at four.
     */
    private ArrayList<RoomCommandBagInfo.ListBean> hasCommandList;
    private ArrayList<RoomCommandBagInfo.ListBean> noCommandList;

    /**
     * One countdown per list. Starting a new countdown cancels the old one, and both
     * cancelAllTimer and onActivityDestroy cancel both.
     */
    private CountDownTimer hasCommandTimer;
    private CountDownTimer noCommandTimer;

    /**
     * Registers with EventBus immediately, so the chat and result subscribers can fire before
     * initView has created the adapter or stored the FragmentManager.
     */
    public LivePlayRoomPresenter(ILivePlayRoomView view, Context mContext) {
        super(view);
        this.mContext = mContext;
        liveHomeModel = new LiveHomeModel(this,mContext);
        EventBus.getDefault().register(this);
    }

    /**
     * Prepares the player and both lists. The player manager is created only when absent, so
     * repeated calls keep the same player. The chat adapter is replaced on each call, which drops
     * earlier rows, and the protect adapter is rebuilt on linePeopleList. The FragmentManager
     * passed last is the one every dialog method uses.
     */
    public void initView(SurfaceHolder surfaceHolder, Context context, RecyclerView chatRecyclerView,
                         RecyclerView protectRecyclerView,FragmentManager fragmentManager) {
        mSurfaceHolder = surfaceHolder;
        if (mTPPlayerManager == null) {
            mTPPlayerManager = new KSYPlayerManager(context, mSurfaceHolder);
            mTPPlayerManager.setOnStateListener(mOnPlayerStateListener);
            mTPPlayerManager.setLiveOpen(true);
        }

        // With this presenter as the callback, surfaceCreated and surfaceDestroyed attach the
        // player's display to this surface and detach it again.
        mSurfaceHolder.addCallback(this);

        chatRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        if (adapter != null) {
            adapter=null;
        }

        adapter = new LiveHomeChatAdapter();
        adapter.setChatCLickListener(this);
        chatRecyclerView.setAdapter(adapter);
        this.chatRecyclerView = chatRecyclerView;

        // Horizontal strip of up to four viewers, filled by getLiveHomePeople. Tapping an entry
        // opens the user card through the view; an id of 0 opens nothing.
        protectRecyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        if (protectAdapter != null) {
            protectAdapter=null;
        }
        protectAdapter = new LiveHomeProtectAdapter(linePeopleList);
        protectRecyclerView.setAdapter(protectAdapter);
        protectAdapter.setOnItemClickListener(new LiveHomeProtectAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int userId) {
                if (userId!=0) {
                    operationView.showUserInfoDialog(userId);
                }
            }

        });

        this.fragmentManager = fragmentManager;
    }


    /**
     * 获取直播间详情
     */
    public void getLiveHomeDetail(int programId, String playType,boolean isAfterLogin) {
        // Loads room detail for a program. Any open socket is disconnected first, so the previous
        // room stops delivering chat while the new room loads; checkEnterRoom creates the new
        // client later. isAfterLogin is only passed through to the view.
        if (myWebSocketClient != null && myWebSocketClient.isOpen()) {
            myWebSocketClient.disConnect();
        }

        liveHomeModel.getLiveHomeDetail(programId, playType, new OnResponseListener<ApiResponse<LiveHomeInfo>>() {
            @Override
            public void onSuccessResponse(ApiResponse<LiveHomeInfo> response) {
                super.onSuccessResponse(response);

                // The view receives the raw response before the converted ProgramInfo. When the
                // conversion returns null, the anchor fields and the program id keep their
                // previous values.
                operationView.onGetLiveHomeDetailSuccess(response,isAfterLogin);

                //直播间详情转换成直播间信息
                ProgramInfo programInfo =liveHomeModel.liveHomeInfoToProgramInfo(response.getData());
                if (programInfo!=null) {
                    anchorId=programInfo.getAnchorId();
                    anchorName=programInfo.getNickname();
                    operationView.setProgramInfo(programInfo);
                    mProgramId = programInfo.getProgramId();
                }

                // The private chat fragment is primed with the room owner taken from the raw
                // response, so its arguments name the owner until showPrivateChat replaces them.
                Bundle bundle=new Bundle();
                bundle.putInt("userId",response.getData().getOwnerAnchor().getAnchorId());
                bundle.putString("nickname",response.getData().getOwnerAnchor().getNickname());
                privateChatFragment.setArguments(bundle);
            }

            @Override
            public void onMergeFailedResponse(int code, String message) {
                super.onMergeFailedResponse(code, message);
                ToastUtil.showCustomToast("获取直播间信息失败");
            }
        });
    }

    /**
     * 获取直播间观众
     */
    public void getLiveHomePeople(int programId, int size) {
        // Fetches the viewer list. The view gets the whole response, while the protect strip gets
        // at most the first four viewers. startNewTimerTask also runs this every 15 s.
        liveHomeModel.getLiveHomePeople(programId, size, new OnResponseListener<ApiResponse<LiveHomeUserListInfo>>(false) {
            @Override
            public void onSuccessResponse(ApiResponse<LiveHomeUserListInfo> response) {
                super.onSuccessResponse(response);
                operationView.onGetLiveHomePeopleSuccess(response);

                // With 3 viewers, all three are added; with 7, subList(0, 4) adds those at indexes
                // 0 to 3.
                if (response.getData().getViewer().size() <= 4) {
                    protectAdapter.addAll(response.getData().getViewer());
                } else {
                    protectAdapter.addAll(response.getData().getViewer().subList(0, 4));
                }
            }

            @Override
            public void onMergeFailedResponse(int code, String message) {
                super.onMergeFailedResponse(code, message);
            }
        });
    }

    /**
     * 获取跑道数据
     */
    public void doQueryRunwayMessage() {
        // Loads runway messages once. A list that passes CheckParamUtil.checkParam is stored in
        // mRunway and shown; otherwise the view is passed null and mRunway keeps its old value.
        liveHomeModel.doQueryRunwayMessage(new OnResponseListener<ApiResponse<RunwayMsg>>() {
            @Override
            public void onSuccessResponse(ApiResponse<RunwayMsg> response) {
                if (CheckParamUtil.checkParam(response.getData().getList())) {
                    mRunway = response.getData();
                    operationView.showTopRunway(mRunway);
                } else {
                    operationView.showTopRunway(null);
                }
            }
        });
    }
    /**
     * 获取直播间排行榜
     * @param programId
     * @param period
     * @param size
     */
    public void getLiveHomeRank(final int programId, String period, int size) {
        // The model turns the rank data into a single string for the view. Failures are ignored
        // without calling super. startNewTimerTask calls this every 15 s with period "day" and
        // size 10.
        liveHomeModel.getLiveHomeRank(programId, period, size, new OnResponseListener<ApiResponse<RoomRankInfo>>(false) {
            @Override
            public void onSuccessResponse(ApiResponse<RoomRankInfo> response) {
                super.onSuccessResponse(response);
                operationView.onGetLiveHomeRankSuccess(liveHomeModel.getLiveHomeRankString(response.getData()));
            }

            @Override
            public void onMergeFailedResponse(int code, String message) {
            }
        });
    }

    /**
     * 获取热门清单列表
     * @param programId
     * @param limit
     */
    public void getRoomList(int programId,int limit){
        // Passes only the list part of the hot-room data to the view; failures go to the
        // listener's default handling.
        liveHomeModel.getRoomList(programId, limit, new OnResponseListener<ApiResponse<RoomListInfo>>() {
            @Override
            public void onSuccessResponse(ApiResponse<RoomListInfo> response) {
                super.onSuccessResponse(response);
                operationView.getRoomList(response.getData().getList());
            }

            @Override
            public void onMergeFailedResponse(int code, String message) {
                super.onMergeFailedResponse(code, message);
            }
        });
    }


    /**
     * 公聊框dialog
     */
    public void showPublicChatEditText(final int programId, final int userId, String nickname, int chatType) {
        // Opens a new public chat fragment on every call. userId and nickname name the addressed
        // user for the directed path, and chatType and the account's VIP flag go into the
        // arguments. Its three callbacks send a paid broadcast, a directed message or a plain
        // message.
        PublicChatFragment publicChatFragment = new PublicChatFragment();

        Bundle bundle=new Bundle();
        bundle.putString("nickname",nickname);
        bundle.putInt("chatType",chatType);
        bundle.putInt("isVip", KDApplicationOptions.getInstance().getAccount().getIsVip());
        publicChatFragment.setArguments(bundle);

        publicChatFragment.setPublicChatEventListener(new PublicChatFragment.PublicChatEventListener() {
            @Override
            public void onSendBroadMessage(String text) {
                // Paid broadcast. The response carries the new coin balance, which is written into
                // the account and posted as a ReloadMoneyEvent for its subscribers. Any exception
                // during this update is printed and swallowed.
                liveHomeModel.sendBroadMessage(programId, userId, text, new OnResponseListener<ApiResponse<BroadMessageInfo>>() {
                    @Override
                    public void onSuccessResponse(ApiResponse<BroadMessageInfo> response) {
                        super.onSuccessResponse(response);
                        try {
                            long coin = response.getData().getCoin();

                            KDApplicationOptions.getInstance().getAccount().getWealth().setCoin(coin);

                            ReloadMoneyEvent reloadMoneyEvent = new ReloadMoneyEvent();
                            reloadMoneyEvent.setCoin(coin);
                            EventBus.getDefault().post(reloadMoneyEvent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onMergeFailedResponse(int code, String message) {
                        super.onMergeFailedResponse(code, message);
                    }
                });
            }

            @Override
            public void sendNormalToOneMessage(String text) {
                // The code treats the first nickname-length-plus-two characters as a prefix and
                // strips them before sending. With nickname "Ann", five characters are dropped, so
                // "@Ann hello" becomes "hello". Shorter text shows a format error toast, and text
                // of exactly that length sends an empty string. Each sent message is counted.
                if (!isMutedP) {
                    if (myWebSocketClient != null && myWebSocketClient.isOpen()) {
                        if (nickname.length() + 2 <= text.length()) {
                            myWebSocketClient.sendNormalToSomeOneMessage(text.substring(nickname.length() + 2, text.length()), userId, nickname);
                            liveHomeModel.doStatisticsPubChatTimes();
                        } else {
                            ToastUtil.showCustomToast("文字格式有误");
                        }
                    } else {
                        ToastUtil.showCustomToast("聊天已断开");
                    }
                } else {
                    ToastUtil.showCustomToast("您已被禁言");
                }
            }

            @Override
            public void sendNormalMessage(String text) {
                // Plain message path: blocked while muted, refused while the socket is null or
                // closed, and each sent message is counted through doStatisticsPubChatTimes.
                if (!isMutedP){
                    if(myWebSocketClient != null&&myWebSocketClient.isOpen() ) {
                        myWebSocketClient.sendNormalMessage(text);
                        liveHomeModel.doStatisticsPubChatTimes();
                    } else {
                        ToastUtil.showCustomToast("聊天已断开");
                    }
                }else{
                    ToastUtil.showCustomToast("您已被禁言");
                }
            }

        });
        publicChatFragment.show(fragmentManager,"public_chat");
    }

    /**
     * 私聊列表
     */
    public void showPrivateChat(int userId, String nickname) {
        // Opens the shared private chat fragment only for users whom getFollowList allowed. The
        // isAdded and tag checks stop a second copy from being shown. showNow adds the fragment
        // synchronously, so a quick repeat call already sees it as added. Its send callback needs
        // only a non-null socket client.
        if (!isCanPrivateChat()) {
            CommonUtil.showToast("只有贵族、VIP、守护身份才可以私聊哦");
            return;
        }
        if (!privateChatFragment.isAdded() && fragmentManager.findFragmentByTag("private_chat") == null) {

            Bundle bundle=new Bundle();
            bundle.putInt("userId",userId);
            bundle.putString("nickname",nickname);
            privateChatFragment.setArguments(bundle);

            privateChatFragment.setPrivateChatListener(new PrivateChatFragment.PrivateChatListener() {
                @Override
                public void sendMessage(String content, int userId, String nickname) {
                    if (myWebSocketClient != null) {
                        myWebSocketClient.sendPrivateMessage(content, userId, nickname);
                    }
                }
            });

            privateChatFragment.showNow(fragmentManager, "private_chat");
        }
    }


    /**
     * Hands login to the application object; every login-guarded action in this presenter comes
     * here when the user is not logged in.
     */
    public void showLoginDialog() {
        KDApplicationOptions.getInstance().openBiBiLogin();
    }


    /**
     * 爱豆团列表
     */

    public void loveTeamDialog(int programId,int anchorLevel,boolean isSubscribe,String anchorAvatar) {
        // Opens the love team list only when the anchor level is at least 7 and the user
        // subscribes; otherwise a tip dialog is shown. At anchor level 5 the tip is
        // love_open_tip3. At level 8 without a subscription it is love_open_tip1 when userIdentify
        // is 10, and love_open_tip2 otherwise.
        if (anchorLevel>=7&&isSubscribe){
            LoveTeamDialogFragment loveTeamDialogFragment=new LoveTeamDialogFragment();

            Bundle bundle=new Bundle();
            bundle.putInt("programId",programId);
            bundle.putInt("userIdentify",userIdentify);
            bundle.putString("anchorAvatar",anchorAvatar);
            loveTeamDialogFragment.setArguments(bundle);

            loveTeamDialogFragment.show(fragmentManager,"loveTeam");

            loveTeamDialogFragment.setClickEventListener(new LoveTeamDialogFragment.ClickEventListener() {
                @Override
                public void openGiftFragment() {
                    // Gift panel opened from the love team list targets the room anchor by
                    // anchorId and anchorName from the room detail.
                    showGiveGiftFragment(programId,anchorId,anchorName);
                }
            });
        }else {
            String firstText="";
            String requirement="";

            if (userIdentify==10){
                firstText=KDApplicationOptions.getInstance().getResources().getString(R.string.love_open_tip1);
            }else {
                firstText=KDApplicationOptions.getInstance().getResources().getString(R.string.love_open_tip2);
            }

            if (anchorLevel<7){
                requirement=KDApplicationOptions.getInstance().getResources().getString(R.string.love_open_tip3);
            }else {
                requirement=firstText;
            }

         DialogUtil.popupPrivacyConfirmDialog(mContext,
                 "温馨提示",
                 requirement,
                 "",
                 "确定",
                 null,
                 null,
                 true).show();
        }
    }


    /**
     * 线上观众列表
     */
    public void linePeopleDialog(int programId){
        // Opens the online audience list for a program; tapping a user whose id is above 0 opens
        // the user card for the same program.
        LineAudienceDialogFragment lineAudienceDialogFragment=new LineAudienceDialogFragment();

        Bundle bundle=new Bundle();
        bundle.putInt("programId",programId);
        lineAudienceDialogFragment.setArguments(bundle);

        lineAudienceDialogFragment.setLineAudienceListener(new LineAudienceDialogFragment.LineAudienceListener() {
            @Override
            public void showUserCard(int userId) {
                if (userId>0){
                    showUserInfoDialog(programId,userId);
                }
            }
        });

        lineAudienceDialogFragment.show(fragmentManager,"linePeople");
    }


    /**
     * 守护列表
     */
    public void projectPeopleDialog(final ProgramInfo programInfo){
        // Opens the guard list with program, anchor and avatar details from programInfo plus this
        // user's isGuard flag. Tapping an id above 0 opens the user card for that program.
        DialogProtectListFragment dialogProtectListFragment=new DialogProtectListFragment();

        Bundle bundle=new Bundle();
        bundle.putInt("programId",programInfo.getProgramId());
        bundle.putString("anchorNickname",programInfo.getNickname());
        bundle.putInt("anchorId",programInfo.getAnchorId());
        bundle.putInt("anchorLevel",programInfo.getAnchorLevelValue());
        bundle.putBoolean("isGuard",isGuard);
        bundle.putString("anchorAvatar",programInfo.getAnchorAvatar());
        dialogProtectListFragment.setArguments(bundle);

        dialogProtectListFragment.setProtectListListener(new DialogProtectListFragment.ProtectListListener() {
            @Override
            public void showUserCard(int userId) {
                if (userId>0){
                    showUserInfoDialog(programInfo.getProgramId(),userId);
                }
            }
        });

        dialogProtectListFragment.show(fragmentManager,"protectDialog");
    }

    /**
     * Opens the user card for one user. anchorId goes into the arguments only once it is positive,
     * so before room detail has loaded, the fragment finds no such key. The private chat, call,
     * gift and follow actions require login, open the login flow otherwise, and refuse to act on
     * the logged-in user's own id.
     */
    public void showUserInfoDialog(final int programId, final int userId) {
        final UserInfoCardDialogFragment dialogFragment = new UserInfoCardDialogFragment();

        Bundle bundle=new Bundle();
        bundle.putInt("programId",programId);
        bundle.putInt("userId",userId);
        if (anchorId>0){
            bundle.putInt("anchorId",anchorId);
        }
        bundle.putBoolean("isFollowAnchor",isFollowAnchor);
        dialogFragment.setArguments(bundle);

        dialogFragment.setUserInfoCardListener(new UserInfoCardDialogFragment.UserInfoCardListener() {
            @Override
            public void showMore(int userId, boolean isRoomManager,String nickname,boolean isMuted) {
                // The card-more dialog gets the viewer's own userIdentify alongside the target's
                // manager, nickname and mute details from the card.
                showCardMoreDialog(programId,userId,userIdentify,isRoomManager,nickname,isMuted);
            }

            @Override
            public void privateChat(int userId,String nickname) {
                if (KDApplicationOptions.getInstance().isLogined()){
                    if (userId != KDApplicationOptions.getInstance().getAccount().getUserId()) {
                        operationView.showPrivateChatDialog(userId,nickname);
                    } else {
                        ToastUtil.showCustomToast("不能与自己私聊");
                    }
                }else {
                    showLoginDialog();
                }
            }

            @Override
            public void callTa(int userId,String nickname) {
                if (KDApplicationOptions.getInstance().isLogined()){
                    dialogFragment.dismiss();
                    if (userId != KDApplicationOptions.getInstance().getAccount().getUserId()) {
                        operationView.showChatEdit(programId,userId,nickname,1);
                    } else {
                        ToastUtil.showCustomToast("不能与自己说话");
                    }
                }else {
                    showLoginDialog();
                }
            }

            @Override
            public void sendGift(int userId,String nickname) {
                if (KDApplicationOptions.getInstance().isLogined()){
                    dialogFragment.dismiss();
                    if (userId != KDApplicationOptions.getInstance().getAccount().getUserId()) {
                        showGiveGiftFragment(programId, userId,nickname);
                    } else {
                        ToastUtil.showCustomToast("不能送自己礼物");
                    }
                }else {
                    showLoginDialog();
                }
            }

            @Override
            public void follow(int userId) {
                if (KDApplicationOptions.getInstance().isLogined()){
                    if (userId != KDApplicationOptions.getInstance().getAccount().getUserId()) {
                        // Follow runs only when the user is not already following; on success, the
                        // request itself updates isFollowAnchor and the button state.
                        if (!isFollowAnchor) {
                            followAnchor(programId, KDApplicationOptions.getInstance().getAccount().getUserId());
                            dialogFragment.dismiss();
                        }
                    } else {
                        ToastUtil.showCustomToast("不能关注自己");
                    }
                }else {
                    showLoginDialog();
                }
            }

            @Override
            public void openLiveRoom(int programId, String link) {
                // The current room is finished first, then a new room activity starts with
                // programId and the "anchorId" type string.
                operationView.finishLiveRoom();
                KDLivePlayRoomActivity.startActivity(mContext,programId,"anchorId");
                dialogFragment.dismiss();
            }
        });
        dialogFragment.show(fragmentManager, "userDialog");
    }


    /**
     * 三个点弹窗
     */
    private void showCardMoreDialog(int programId,int userId,int identify,boolean isRoomManager,String nickname,boolean isMuted) {
        // Opens the three-dots menu for a user. Besides the target user's manager and mute flags,
        // it passes the viewer's identity and the room anchor id taken from room detail.
        CardMoreFragment cardMoreFragment=new CardMoreFragment();

        Bundle bundle=new Bundle();
        bundle.putInt("programId", programId);
        bundle.putInt("userId", userId);
        bundle.putInt("identify", identify);
        bundle.putBoolean("isMuted", isMuted);
        bundle.putInt("roomAnchorId",this.anchorId);
        bundle.putBoolean("isRoomManager", isRoomManager);
        bundle.putString("nickname", nickname);
        cardMoreFragment.setArguments(bundle);

        cardMoreFragment.setCardMoreFragmentListener(new CardMoreFragment.CardMoreFragmentListener() {
            @Override
            public void muted(boolean isMuted) {
            }
        });
        cardMoreFragment.show(fragmentManager, "cardMore");
    }


    /**
     * 礼物列表
     */
    public void showGiveGiftFragment(int programId, int userId, String nickname) {
        // Dialog display is delegated to the model, which receives the FragmentManager stored by
        // initView; the luck prize and more dialogs below follow the same pattern.
        liveHomeModel.showGiveGiftFragment(fragmentManager,programId,userId,nickname);
    }


    /**
     * 幸运奖
     */
    public void showLuckPrizeFragment(List<LuckGiftInfo> myLuckList, List<LuckGiftInfo> luckList) {
        liveHomeModel.showLuckPrizeFragment(fragmentManager,myLuckList,luckList);
    }

    /**
     * 更多弹窗
     */
    public void openMoreDialog(int programId,int userId){
        liveHomeModel.openMoreDialog(fragmentManager,programId,userId,userIdentify,mContext);
    }

    /**
     * 是否有口令红包
     * @param isHasBag
     */
    public void openCommandBagDialog(boolean isHasBag,final int programId){
        // Opens the next command red packet of one kind. For packets with a password, the head
        // item is used. Once its open time has passed, it is opened and removed through
        // deleteCommandBag, but an ATTENTION packet for a user who is not following first shows a
        // confirm dialog; that dialog follows through the model and then removes the packet.
        // Before the open time, the dialog opens and the item is kept.
        if (isHasBag) {
            // An empty or never-loaded list makes the call a no-op.
            if (hasCommandList==null||hasCommandList.size()<=0){
                return;
            }

            final RoomCommandBagInfo.ListBean listBean=hasCommandList.get(0);
            if (listBean.getOpenTime()<=System.currentTimeMillis()) {
                if (TextUtils.equals("ATTENTION",listBean.getPasswordType())){
                    if (!isFollowAnchor){
                        rightAnchorDialog = DialogUtil.popupConfirmDialog(mContext, "温馨提示", "关注主播才可以领红包", "取消", "关注并参与", null, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                liveHomeModel.myFollowAnchor(fragmentManager,listBean.getRedPacketId(),listBean.getSendObjectNickname(),listBean.getPasswordType(),programId,listBean.getOpenTime(),listBean.getPassword());
                                deleteCommandBag(listBean.getOpenTime());
                                rightAnchorDialog.dismiss();
                            }
                        }, false);
                        rightAnchorDialog.show();
                    }else {
                        liveHomeModel.openCommandBagDialog(fragmentManager, true, listBean.getRedPacketId(),
                                listBean.getSendObjectNickname(), listBean.getPasswordType(), programId, listBean.getOpenTime(), listBean.getPassword(), mContext);
                        deleteCommandBag(listBean.getOpenTime());
                    }
                }else {
                    liveHomeModel.openCommandBagDialog(fragmentManager, true, listBean.getRedPacketId(),
                            listBean.getSendObjectNickname(), listBean.getPasswordType(), programId, listBean.getOpenTime(), listBean.getPassword(), mContext);
                    deleteCommandBag(listBean.getOpenTime());
                }
            }else {
                liveHomeModel.openCommandBagDialog(fragmentManager, true, listBean.getRedPacketId(),
                        listBean.getSendObjectNickname(), listBean.getPasswordType(), programId, listBean.getOpenTime(), listBean.getPassword(), mContext);
            }
        }else {
            if (noCommandList==null||noCommandList.size()<=0){
                return;
            }

            // For packets without a password, the head is opened with the current follow state and
            // removed at once, whatever the time.
            final RoomCommandBagInfo.ListBean listBean=noCommandList.get(0);
            liveHomeModel.openCommandBagDialog(fragmentManager, isFollowAnchor, listBean.getRedPacketId(),
                    listBean.getSendObjectNickname(), listBean.getPasswordType(), programId, listBean.getOpenTime(), listBean.getPassword(), mContext);
            noCommandList.remove(0);
            operationView.noCommandView(noCommandList.size());
            // The next packet's countdown comes from its stored open time: a packet opening 12 s
            // from now starts the timer with about 12000 ms.
            if (noCommandList.size()>0){
                startNoCommandTimer(noCommandList.get(0).getOpenTime()-System.currentTimeMillis());
            }
        }
    }

    /**
     * 打开直播间详情H5页面
     */
    public void showWebViewFragment() {
        // The detail page fragment is shown through the model on the stored FragmentManager.
        liveHomeModel.showWebViewFragment(fragmentManager);
    }

    /**
     * 关注主播
     * @param programId
     * @param userId
     */
    public void followAnchor(int programId, int userId) {
        // Sends a "subscribe" follow request. On success, isFollowAnchor becomes true and the view
        // gets status 0; on failure it gets status 1. getFollowList and setFollowAnchor use the
        // same mapping for following and not following.
        liveHomeModel.followAnchor(userId, "subscribe", programId, 0, new OnResponseListener<ApiResponse<Object>>() {
            @Override
            public void onSuccessResponse(ApiResponse<Object> response) {
                super.onSuccessResponse(response);
                ToastUtil.showCustomToast("关注成功");
                isFollowAnchor=true;
                operationView.changeFollowStatus(0);
            }

            @Override
            public void onMergeFailedResponse(int code, String message) {
                super.onMergeFailedResponse(code, message);
                operationView.changeFollowStatus(1);
            }
        });
    }

    /**
     * 点击头像跳转直播间
     * @param id
     */
    public void jumpToProgram(int id,boolean isProgram) {
        // Finishes the current room before starting the new one. isProgram selects the type
        // argument: an empty string when true and "anchorId" when false, the same pair onClick
        // passes.
        operationView.finishLiveRoom();

        if (isProgram){
            KDLivePlayRoomActivity.startActivity(mContext,id,"");
        }else {
            KDLivePlayRoomActivity.startActivity(mContext,id,"anchorId");
        }
    }

    /**
     * 获取用户是否vip和守护信息
     * @param programId
     * @param userId
     */
    public void getFollowList(int programId,int userId){
        // Loads the per-room flags for the logged-in user: follow state (isSubs 1 means following
        // and is shown as status 0), mute, identity and guard. Private chat is allowed if the user
        // is VIP, a guard, has a ROYAL_LEVEL entry of 1 or more, or has identity 10, 20, 30, 40 or
        // 41. For example, isVip 0, isGuard 0 and ROYAL_LEVEL 2 still allow it.
        liveHomeModel.getEnterUserInfo(programId, userId, new OnResponseListener<ApiResponse<EnterRoomUserInfo>>() {
            @Override
            public void onSuccessResponse(ApiResponse<EnterRoomUserInfo> response) {
                super.onSuccessResponse(response);

                if (response.getData().getIsSubs()==1){
                    operationView.changeFollowStatus(0);
                    isFollowAnchor=true;
                }else {
                    operationView.changeFollowStatus(1);
                    isFollowAnchor=false;
                }

                isMutedP=response.getData().isMuted();
                userIdentify=response.getData().getIdentity();

                if (response.getData().getIsVip()==1||response.getData().getIsGuard()==1){
                    isCanPrivateChat=true;
                }

                isGuard=(response.getData().getIsGuard()==1);
                List<EnterRoomUserInfo.LevelListBean> levelList=response.getData().getLevelList();
                for (EnterRoomUserInfo.LevelListBean levelListBean:levelList){
                    if (levelListBean.getLevelType().equals("ROYAL_LEVEL")&&levelListBean.getLevelValue()>=1){
                        isCanPrivateChat=true;
                    }
                }

                if (userIdentify==10||userIdentify==20||userIdentify==30||userIdentify==40||userIdentify==41){
                    isCanPrivateChat=true;
                }

            }

            @Override
            public void onMergeFailedResponse(int code, String message) {
                super.onMergeFailedResponse(code, message);
                ToastUtil.showCustomToast("获取用户信息失败");
            }
        });
    }

    /**
     * 获取pk是否开始
     */
    public void getPKStatus(int programId,final int anchorId) {
        // Rebuilds the PK bar from a status query. The state is taken in priority order and
        // compared without regard to case: a pk status of "T" gives 1, otherwise a punish status
        // of "T" gives 3, otherwise a draw status of "T" gives 4. When none of these holds, the
        // view is not called. The side whose user id matches the anchorId parameter goes on the
        // left.
        liveHomeModel.getPkStatus(programId, new OnResponseListener<ApiResponse<PKInfo>>() {
            @Override
            public void onSuccessResponse(ApiResponse<PKInfo> response) {
                super.onSuccessResponse(response);

                try {
                    PKInfo pkInfo = response.getData();

                    PKResultInfo pkResultInfo = new PKResultInfo();

                    int pkState = 0;
                    if (TextUtils.equals("T", pkInfo.getPkStatus().toUpperCase())) {
                        pkState = 1;
                        pkResultInfo.setPkRemindSeconds(pkInfo.getPkLeftSeconds());
                    } else if (TextUtils.equals("T", pkInfo.getPunishStatus().toUpperCase())) {
                        pkState = 3;
                        pkResultInfo.setPunishRemindSeconds(pkInfo.getPunishLeftSeconds());
                    } else if (TextUtils.equals("T", pkInfo.getDrawStatus().toUpperCase())) {
                        pkState = 4;
                        pkResultInfo.setDrawRemindSeconds(pkInfo.getDrawLeftSeconds());
                    }

                    if (pkState == 0) {
                        return;
                    }

                    // Progress is the left side's share of the total, truncated to a whole percent
                    // and kept off the extremes. 30 against 70 gives 30, and 199 against 1 gives
                    // 99. 1 against 199 gives 0 and is shown as 10, a full 100 is shown as 90, and
                    // a zero total shows 50. leftIsWin needs a strictly higher score, so a tie
                    // gives false.
                    if (anchorId == pkInfo.getLaunchUser().getUserId()) {
                        pkResultInfo.setLeftScore(pkInfo.getLaunchUserScore());
                        pkResultInfo.setRightScore(pkInfo.getPkUserScore());
                        pkResultInfo.setRightUserId(pkInfo.getPkUser().getUserId());
                        pkResultInfo.setRightNickname(pkInfo.getPkUser().getNickname());
                        pkResultInfo.setRightAvatarUrl(CommonUtil.buildAvatarResourceUrl(pkInfo.getPkUser().getUserId(), pkInfo.getPkUser().getLastUpdateTime()));

                        long totalScore = pkInfo.getPkUserScore() + pkInfo.getLaunchUserScore();
                        if (totalScore > 0) {
                            int pkProgress = (int) (((double) pkInfo.getLaunchUserScore() / (double) totalScore) * 100);
                            if (pkProgress == 100) {
                                pkProgress = 90;
                            }
                            pkResultInfo.setPkProgress(pkProgress == 0 ? 10 : pkProgress);
                        } else {
                            pkResultInfo.setPkProgress(50);
                        }

                        pkResultInfo.setLeftIsWin((pkInfo.getLaunchUserScore() - pkInfo.getPkUserScore()) > 0);
                    } else if (anchorId == pkInfo.getPkUser().getUserId()) {
                        pkResultInfo.setLeftScore(pkInfo.getPkUserScore());
                        pkResultInfo.setRightScore(pkInfo.getLaunchUserScore());
                        pkResultInfo.setRightUserId(pkInfo.getLaunchUser().getUserId());
                        pkResultInfo.setRightNickname(pkInfo.getLaunchUser().getNickname());
                        pkResultInfo.setRightAvatarUrl(CommonUtil.buildAvatarResourceUrl(pkInfo.getLaunchUser().getUserId(), pkInfo.getLaunchUser().getLastUpdateTime()));

                        long totalScore = pkInfo.getPkUserScore() + pkInfo.getLaunchUserScore();
                        if (totalScore > 0) {
                            int pkProgress = (int) (((double) pkInfo.getPkUserScore() / (double) totalScore) * 100);
                            if (pkProgress == 100) {
                                pkProgress = 90;
                            }
                            pkResultInfo.setPkProgress(pkProgress == 0 ? 10 : pkProgress);
                        } else {
                            pkResultInfo.setPkProgress(50);
                        }

                        pkResultInfo.setLeftIsWin((pkInfo.getPkUserScore() - pkInfo.getLaunchUserScore()) > 0);
                    }
                    operationView.getPKInfo(pkResultInfo, pkState);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onMergeFailedResponse(int code, String message) {
                super.onMergeFailedResponse(code, message);
            }
        });
    }

    /**
     * 获取口令红包
     * @param programId
     */
    public void getCommandRedBag(final int programId){
        // Rebuilds both command lists from scratch, keeping the server's order. Packets with an
        // empty passwordType go to noCommandList and the others to hasCommandList. Both counts are
        // sent to the view, and each non-empty list starts its countdown from its head's
        // leftSeconds.
        liveHomeModel.getCommandRedBag(programId, new OnResponseListener<ApiResponse<RoomCommandBagInfo>>() {
            @Override
            public void onSuccessResponse(ApiResponse<RoomCommandBagInfo> response) {
                super.onSuccessResponse(response);

                try {
                    List<RoomCommandBagInfo.ListBean> commandList=response.getData().getList();
                    hasCommandList=new ArrayList<>();
                    noCommandList=new ArrayList<>();

                    for (RoomCommandBagInfo.ListBean listBean:commandList){
                        // Open time is stored as an absolute timestamp so later countdowns can be
                        // recomputed from the clock. With leftSeconds 30, the open time is now
                        // plus 30000 ms.
                        listBean.setOpenTime(System.currentTimeMillis()+(listBean.getLeftSeconds()*1000));
                        if (TextUtils.isEmpty(listBean.getPasswordType())){
                            noCommandList.add(listBean);
                        }else {
                            hasCommandList.add(listBean);
                        }
                    }

                    operationView.noCommandView(noCommandList.size());
                    operationView.hasCommandView(hasCommandList.size());

                    if (hasCommandList.size()>0){
                        startHasCommandTimer(hasCommandList.get(0).getLeftSeconds()*1000);
                    }
                    if (noCommandList.size()>0){
                        startNoCommandTimer(noCommandList.get(0).getLeftSeconds()*1000);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onMergeFailedResponse(int code, String message) {
                super.onMergeFailedResponse(code, message);
            }
        });
    }

    /**
     * 获取超级红包
     * @param programId
     */
    public void getSuperRedBag(final int programId){
        // Appends one small red-packet fragment per super packet. When there is at least one, it
        // shows the list and opens the super packet dialog right away. Earlier entries stay in the
        // list, and an empty response changes nothing.
        liveHomeModel.getSuperRedBag(programId, new OnResponseListener<ApiResponse<RoomSuperBagInfo>>() {
            @Override
            public void onSuccessResponse(ApiResponse<RoomSuperBagInfo> response) {
                super.onSuccessResponse(response);
                try {
                    int size=response.getData().getList().size();
                    if (size>0){
                        if (smallSuperRedList==null){
                            smallSuperRedList=new ArrayList<>();
                        }

                        for (int i=0;i<size;i++){
                            RoomSuperBagInfo.ListBean listBean=response.getData().getList().get(i);
                            SmallSuperRedBagFragment smallSuperRed=new SmallSuperRedBagFragment();

                            Bundle bundle=new Bundle();
                            // The value stored under "leftSecond" is an absolute end time in
                            // milliseconds: 90 remaining seconds give now plus 90000.
                            bundle.putLong("leftSecond",(listBean.getRemainingSeconds()*1000)+System.currentTimeMillis());
                            bundle.putString("lotteryId",listBean.getLotteryId());
                            smallSuperRed.setArguments(bundle);
                            smallSuperRed.setOnClickListener(new SmallSuperRedBagFragment.onClickListener() {
                                @Override
                                public void onFragmentClicked(String lotteryId) {
                                    // A click opens the dialog with this method's programId, while
                                    // the automatic open below uses mProgramId from room detail.
                                    liveHomeModel.openSuperBagDialog(fragmentManager,programId,anchorId);
                                }

                                @Override
                                public void timeOver(String lotteryId) {
                                    // On expiry, the entry with the matching lotteryId is removed
                                    // and the view refreshed. The loop stops at the first match,
                                    // so with a duplicate id the other copy stays in the list.
                                    for (int i=0;i<smallSuperRedList.size();i++){
                                        if (TextUtils.equals(lotteryId,smallSuperRedList.get(i).getLotteryId())){
                                            smallSuperRedList.remove(i);
                                            operationView.getSuperRedBag(smallSuperRedList);
                                            break;
                                        }
                                    }
                                }
                            });

                            smallSuperRedList.add(smallSuperRed);
                        }
                        operationView.getSuperRedBag(smallSuperRedList);
                        liveHomeModel.openSuperBagDialog(fragmentManager,mProgramId,anchorId);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onMergeFailedResponse(int code, String message) {
                super.onMergeFailedResponse(code, message);
            }
        });
    }

    /**
     * Adds a help card entry at the front of the small red-packet list when the response has data.
     * It carries "type" 1 instead of a lottery id, clicking it needs login, and its timeOver does
     * nothing.
     */
    public void getDoubleCardInfo(final int programId, final int anchorId, final String anchorNickname, final int anchorLevel, final String anchorAvatar){//双十一助力卡
        liveHomeModel.getHelpCard(programId, anchorId, new OnResponseListener<ApiResponse<DoubleElevenCardInfo>>() {
            @Override
            public void onSuccessResponse(ApiResponse<DoubleElevenCardInfo> response) {
                super.onSuccessResponse(response);
                try {
                    if (smallSuperRedList==null){
                        smallSuperRedList=new ArrayList<>();
                    }

                    if (response.getData()!=null){
                        SmallSuperRedBagFragment smallSuperRed=new SmallSuperRedBagFragment();
                        Bundle bundle=new Bundle();
                        bundle.putInt("type",1);
                        smallSuperRed.setArguments(bundle);
                        smallSuperRed.setOnClickListener(new SmallSuperRedBagFragment.onClickListener() {
                            @Override
                            public void onFragmentClicked(String lotteryId) {
                                if (KDApplicationOptions.getInstance().isLogined()){
                                    liveHomeModel.openDouble11CardDialog(fragmentManager,programId,anchorId,anchorNickname,anchorLevel,anchorAvatar);
                                }else {
                                    showLoginDialog();
                                }
                            }

                            @Override
                            public void timeOver(String lotteryId) {
                            }
                        });
                        // Index 0 keeps the help card ahead of any super packets already listed.
                        smallSuperRedList.add(0,smallSuperRed);
                        operationView.getSuperRedBag(smallSuperRedList);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onMergeFailedResponse(int code, String message) {
                super.onMergeFailedResponse(code, message);
            }
        });
    }

    /**
     * 获取小时热度
     * @param anchorId
     */
    public void getHeadRealTime(int anchorId){
        // Reads the hourly rank by turning the untyped data back into text and parsing it as a
        // JSON object. optString yields an empty string when "rank" is missing, and parse errors
        // are printed and skipped. startNewTimerTask runs this every 15 s.
        liveHomeModel.getHeadRealTime(anchorId, new OnResponseListener<ApiResponse<Object>>() {
            @Override
            public void onSuccessResponse(ApiResponse<Object> response) {
                super.onSuccessResponse(response);
                try {
                    JSONObject jsonObject=new JSONObject(response.getData().toString());
                    operationView.updateHourHot(jsonObject.optString("rank"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onMergeFailedResponse(int code, String message) {
                super.onMergeFailedResponse(code, message);
            }
        });
    }

    /**
     * Only entries with chatType 0 reach the public chat list. Other entries are dropped, and so
     * is every entry that arrives before initView has created the adapter.
     */
    private void addChatItem(ChatInfo chatInfo) {
        if (chatInfo.chatType == 0) {
            if (adapter != null) {
                adapter.addItem(chatInfo);
            }
        }
    }

    /**
     * Private-chat permission as computed by getFollowList.
     */
    private boolean isCanPrivateChat() {
        return isCanPrivateChat;
    }
    /**
     * 获取服务端消息成功回调
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLiveRoomChatEvent(LiveRoomChatEvent event) {
        // Handles one socket frame, a JSON array whose first element is a message code. For code
        // 1102, a fresh listener is installed on ChatMessageManager before the array is parsed,
        // and gift and welcome entries also start animations. Other codes are only parsed into a
        // chat row. Either way, a parsed row is appended and the list scrolls to the last item;
        // any exception is printed and the frame dropped.
        try {
            JSONArray jsonArray = new JSONArray(event.getMessage());

            if (jsonArray.getInt(0) == 1102) {
                ChatMessageManager.setOnMessageListener(new ChatMessageManager.OnMessageListener() {

                    @Override
                    public void privateChatMessage(ChatInfo chatInfo) {
                        // A red dot is shown only for messages from someone else, but every
                        // private message, including ones the user sent, is added to the private
                        // chat fragment.
                        try {
                            if (chatInfo.fromUserId!=KDApplicationOptions.getInstance().getAccount().getUserId()){
                                operationView.showOrHidePrivateChatRedPoint(1);//显示小红点
                            }
                            privateChatFragment.addChatMessage(chatInfo);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    /**
                     * 跑道消息
                     */
                    @Override
                    public void runwayMessage(JSONObject jsonObject) {
                        // A payload that does not parse is ignored, and the previous runway stays.
                        RunwayMsg runway = liveHomeModel.parseRunwayMessage(jsonObject);
                        if (runway == null) {
                            return;
                        }
                        mRunway = runway;
                        operationView.showTopRunway(mRunway);
                    }

                    /**
                     * 公屏飘字消息
                     */
                    @Override
                    public void broadcastMessage(JSONObject jsonObject) {
                        // Builds "nickname: message" and passes the nickname length alongside:
                        // "Bo" with "hi" gives "Bo: hi" and length 2. programId stays 0 when the
                        // key is absent.
                        try {
                            String nickname = jsonObject.getString("nickname");
                            String message = nickname + ": " + jsonObject.getString("message");
                            int programId=0;
                            if (jsonObject.has("programId")){
                                programId=jsonObject.optInt("programId");
                            }
                            operationView.showBroadcast(message, nickname.length(),programId);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    /**
                     * 幸运礼物
                     */
                    @Override
                    public void luckPrizeMessage(JSONObject jsonObject) {
                        // Sums price times ratio times count over all prizes: a price of 10, ratio
                        // 500 and 2 times give 10000. A broadcast appears only when some prize has
                        // ratio 500 or 1000, while the small luck view is updated for every
                        // successful parse.
                        try{
                            LuckGiftInfo luckGiftInfo = new Gson().fromJson(String.valueOf(jsonObject), LuckGiftInfo.class);

                            List<LuckGiftInfo.PrizesBean> prizesList = luckGiftInfo.getPrizes();
                            long totalPrize = 0;
                            boolean isCanPublicNotice = false;

                            for (int i = 0; i < prizesList.size(); i++) {
                                LuckGiftInfo.PrizesBean prizesBean = prizesList.get(i);
                                totalPrize += prizesBean.getGiftPrice() * prizesBean.getRewardRatio() * prizesBean.getTimes();
                                if (prizesBean.getRewardRatio() == 500 || prizesBean.getRewardRatio() == 1000) {
                                    isCanPublicNotice = true;
                                }
                            }

                            if (isCanPublicNotice) {
                                String message = luckGiftInfo.getNickname() + ": " + totalPrize + "K币";
                                int programId=0;
                                if (jsonObject.has("programId")){
                                    programId=jsonObject.optInt("programId");
                                }
                                operationView.showBroadcast(message, luckGiftInfo.getNickname().length(),programId);
                            }
                            operationView.showLuckPrizeSmall(luckGiftInfo);
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }

                    /**
                     * 解锁普通守护成功
                     */
                    @Override
                    public void openGuardSuccessMessage(JSONObject jsonObject,int type) {
                        // userLevel is itself a JSON string holding a level list. The first
                        // USER_LEVEL entry gives the level, which is 0 when no such entry exists.
                        // The Gson TypeToken carries the generic list type.
                        try {
                            String nickname = jsonObject.optString("nickname", "");
                            String anchorName = jsonObject.optString("toNickname", "");
                            int userId = jsonObject.optInt("userId", 0);
                            String userLevel = jsonObject.optString("userLevel", "");

                            List<AccountInfo.LevelListBean> levelListBeans = new Gson().fromJson(userLevel, new TypeToken<ArrayList<AccountInfo.LevelListBean>>() {
                            }.getType());
                            int level = 0;
                            if (levelListBeans != null) {
                                for (AccountInfo.LevelListBean levelListBean : levelListBeans) {
                                    if (TextUtils.equals("USER_LEVEL", levelListBean.getLevelType())) {
                                        level = levelListBean.getLevelValue();
                                        break;
                                    }
                                }
                            }

                            OpenProtectEvent openProtectEvent = new OpenProtectEvent();
                            openProtectEvent.setLevel(level);
                            openProtectEvent.setAvatarUrl(CommonUtil.buildAvatarResourceUrl(userId,jsonObject.optLong("lastUpdateTime")));
                            openProtectEvent.setNickname(nickname);
                            openProtectEvent.setAnchorName(anchorName);
                            // Type 1 also builds the anchor avatar from toUserId and takes the
                            // model's year path; every other type takes the ordinary path.
                            if (type==1){
                                openProtectEvent.setAnchorAvatar(CommonUtil.buildAvatarResourceUrl(jsonObject.optInt("toUserId",0),jsonObject.optLong("toLastUpdateTime")));
                                liveHomeModel.openYearProtect(openProtectEvent);
                            }else {
                                liveHomeModel.openProtect(openProtectEvent);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void liveRoomStatusChange(int status,String playUrl) {//1关闭 0开启
                        // A closed status stops the player, and an open status stores the new URL
                        // for later plays; both are forwarded to the view.
                        if (status == 1) {
                            mTPPlayerManager.liveStop();
                        } else if (status == 0) {
                            LivePlayRoomPresenter.this.playUrl = playUrl;
                        }
                        operationView.liveRoomStatusChange(status,playUrl);
                    }

                    @Override
                    public void pkMessage(JSONObject context) {
                        operationView.pkSocketMessage(context);
                    }


                    @Override
                    public void seaExploreMessage(final JSONObject contextObject) {
                        // Posts the result rows after 8000 ms (2000 times 4) on a Handler bound to
                        // the calling thread's Looper. Each result item becomes one chat row with
                        // the explorer's name, the explore count, the goods name and the quantity.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    JSONArray result = contextObject.getJSONArray("result");
                                    for (int i = 0; i < result.length(); i++) {
                                        ChatInfo chatInfo = new ChatInfo();
                                        String nickname = contextObject.getString("nickname");
                                        chatInfo.fromUser = nickname;
                                        chatInfo.type = ChatInfo.TYPE_ROOM_SEA_EXPLORE;
                                        chatInfo.content = "【深海探险】" + " " + nickname + " " + contextObject.getInt("count") + "连探得 " + result.getJSONObject(i).getString("goodsName") + "*" + result.getJSONObject(i).getInt("num");
                                        addChatItem(chatInfo);
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }, 2000 * 4);
                    }

                    @Override
                    public void updateMessage(JSONObject context, int msgType) {
                        operationView.updateMessage(context,msgType);
                    }

                    @Override
                    public void bigGiftMessage(String fromUserName,String toUserName,int count,int giftId,int type,String url) {
                        operationView.bigGiftMessage(fromUserName,toUserName,count,giftId,type,url);
                    }

                    @Override
                    public void oneKeyBuyMessage(JSONObject jsonObject) {

                    }

                    @Override
                    public void comeRedPacket(JSONObject jsonObject, boolean isArriveSuper, boolean isArriveSmall) {

                    }

                    @Override
                    public void superPacketMessage(JSONObject jsonObject, boolean smallOpen) {

                    }

                    @Override
                    public void openGreenCardMessage(JSONObject data) {

                    }

                    @Override
                    public void greenCardBirthdayMessage(JSONObject data) {

                    }

                    @Override
                    public void goOutRoom() {
                        operationView.finishLiveRoom();
                    }

                    @Override
                    public void activityMessage(JSONObject jsonObject) {

                    }

                    @Override
                    public void luckOnlineMessage(JSONObject jsonObject, int anchorId) {

                    }

                    @Override
                    public void updateBlackBox(JSONObject data) {
                        // A null payload becomes an empty event with msgType 1; otherwise the JSON
                        // is mapped onto the event with msgType 0. The event is then posted for
                        // UpdateBlackBoxEvent subscribers.
                        UpdateBlackBoxEvent updateBlackBoxEvent;
                        if (data!=null){
                            updateBlackBoxEvent = new Gson().fromJson(String.valueOf(data), UpdateBlackBoxEvent.class);
                            updateBlackBoxEvent.setMsgType(0);
                        }else {
                            updateBlackBoxEvent=new UpdateBlackBoxEvent();
                            updateBlackBoxEvent.setMsgType(1);
                        }
                        EventBus.getDefault().post(updateBlackBoxEvent);
                    }

                    @Override
                    public void hourHotMessage(JSONObject jsonObject) {
                        operationView.starHourHotAnimation(jsonObject);
                    }

                    @Override
                    public void countryParty(JSONObject jsonObject) {

                    }

                    @Override
                    public void double12Message(JSONObject jsonObject) {

                    }
                });

                ChatInfo chatInfo = ChatMessageManager.getChatInfo(jsonArray,anchorName,anchorId,mProgramId);
                if (chatInfo != null) {
                    addChatItem(chatInfo);

                    // Gift rows also drive the gift animation, built from the parsed chat entry
                    // with the sender avatar derived from id and update time.
                    if (chatInfo.type == ChatInfo.TYPE_GIFT) {
                        GiftInfo giftInfo = new GiftInfo();
                        giftInfo.count = chatInfo.giftCount;
                        giftInfo.userId = chatInfo.fromUserId;
                        giftInfo.userName = chatInfo.fromUser;
                        giftInfo.toUserId = chatInfo.toUserId;
                        giftInfo.giftId = chatInfo.giftId;
                        giftInfo.giftName = chatInfo.giftName;
                        giftInfo.userUrl = CommonUtil.buildAvatarResourceUrl(chatInfo.fromUserId,chatInfo.lastUpdateTime);
                        giftInfo.giftUrl = chatInfo.gift144Url;
                        // typeCount keeps the count only from 66 up: a count of 66 gives 66, and a
                        // count of 10 gives -1.
                        giftInfo.typeCount = giftInfo.count>=66?giftInfo.count:-1;

                        //礼物动画
                        operationView.addGifMessageAnimation(giftInfo);
                    }
                    if (chatInfo.type==ChatInfo.TYPE_WELCOM&&chatInfo.intoAnimation!=null){
                        operationView.intoMessage(chatInfo.intoAnimation);
                    }
                    // Scrolls to the newest row, even when addChatItem dropped this entry.
                    chatRecyclerView.smoothScrollToPosition(adapter.getItemCount() - 1);
                }
            } else {
                ChatInfo chatInfo = ChatMessageManager.getChatInfo(jsonArray,anchorName,anchorId,mProgramId);

                if (chatInfo != null) {
                    addChatItem(chatInfo);
                    chatRecyclerView.smoothScrollToPosition(adapter.getItemCount() - 1);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 处理探险结果
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onExploreResult(ExploreResultShowEvent event){
        // These main-thread handlers pass results to the model with the stored FragmentManager, so
        // they rely on initView having run.
        liveHomeModel.showExploreResult(fragmentManager,event);
    }

    /**
     * 处理开盲盒
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOpenBoxResult(CurrentBoxRecordInfo.RecordsBean event){
        liveHomeModel.showOpenBoxResult(fragmentManager,event,mProgramId,anchorId);
    }

    /**
     * 处理超级红包结果
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBagResult(SuperRadBagResultEvent event){
        liveHomeModel.openSuperBagResult(fragmentManager,event.getJsonObject());
    }

    /**
     * 进入房间
     *
     * @param userId
     */
    public void checkEnterRoom(final int programId, final int userId) {
        // Checks entry and connects the chat socket. Only the first room server is used. A
        // logged-in user's flags are loaded, and then a new socket client connects with the
        // returned token and the program id as text.
        liveHomeModel.doCheckEnterRoom(programId, userId, new OnResponseListener<ApiResponse<CheckTokenInfo>>() {
            @Override
            public void onSuccessResponse(ApiResponse<CheckTokenInfo> response) {
                super.onSuccessResponse(response);
                try {
                    CheckTokenInfo checkTokenInfo = response.getData();

                    CheckTokenInfo.RoomServerListBean roomServer = checkTokenInfo.getRoomServerList().get(0);

                    KdApiConstants.WEB_SOCKET_HOST_ADDRESS_PORT = roomServer.getServerDomain() + ":" + roomServer.getWssJsonSocketPort();
                    if (KdApiConstants.IS_RELEASE) {
                        KdApiConstants.WEB_SOCKET_HOST_URL = "wss://" + KdApiConstants.WEB_SOCKET_HOST_ADDRESS_PORT + "/json";
                    } else {
                        KdApiConstants.WEB_SOCKET_HOST_URL = "ws://" + KdApiConstants.WEB_SOCKET_HOST_ADDRESS_PORT + "/json";
                    }

                    if (KDApplicationOptions.getInstance().isLogined()) {
                        getFollowList(programId, userId);
                    }
                    LogUtil.i("SocketClient", "socket url " + KdApiConstants.WEB_SOCKET_HOST_URL);
                    myWebSocketClient = new MyWebSocketClient(
                            URI.create(KdApiConstants.WEB_SOCKET_HOST_URL));
                    myWebSocketClient.socketConnect(checkTokenInfo.getToken(), programId + "");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onMergeFailedResponse(int code, String message) {
                super.onMergeFailedResponse(code, message);
                // Three specific error codes get their own toast; every failure, listed or not,
                // finishes the room.
                if (code == -1136) {
                    ToastUtil.showCustomToast("进入直播间密码不正确");
                } else if (code == -1137) {
                    ToastUtil.showCustomToast("房间人数已满");
                } else if (code == -1138) {
                    ToastUtil.showCustomToast("你不能进入该直播间");
                }
                operationView.finishLiveRoom();
            }
        });
    }

    /**
     * 定时获取播放人数
     */
    public void startNewTimerTask(final int programId, final int size,final int anchorId) {
        // Starts a periodic refresh of the viewers, the daily top-ten rank and the hourly rank.
        // Any earlier timer is cancelled and purged first, so only one runs. The task fires on the
        // timer's background thread and only issues the requests; their callbacks handle the
        // results.
        if (homeRankTimer != null) {
            homeRankTimer.cancel();
            homeRankTimer.purge();
        }

        TimerTask homeRankTimerTask = new TimerTask() {
            @Override
            public void run() {
                getLiveHomePeople(programId, size);
                getLiveHomeRank(programId, "day", 10);
                getHeadRealTime(anchorId);
            }
        };
        homeRankTimer = new Timer();
        // The first run comes 15 s after the call, then every 15 s. schedule uses fixed-delay
        // timing, so a late run pushes the later ones back.
        homeRankTimer.schedule(homeRankTimerTask, 15 * 1000, 15 * 1000);
    }

    /**
     * 播放视频
     *
     * @param playUrl
     */
    public void mediaPlay(String playUrl) {
        // Stores the URL and reuses the connectivity branch of onReceivedAction, so playback
        // starts according to the current network: at once on Wi-Fi, on mobile data only after
        // consent, and not at all when offline.
        this.playUrl = playUrl;
        onReceivedAction(ConnectivityManager.CONNECTIVITY_ACTION);
    }

    /**
     * 停止播放
     */
    public void stopPlay() {
        // Stops playback but keeps the player manager, so a later play or restart can reuse it.
        if (mTPPlayerManager != null) {
            mTPPlayerManager.stop();
        }
    }

    /**
     * Player callbacks registered once on the player manager in initView.
     */
    private OnPlayerStateListener mOnPlayerStateListener = new OnPlayerStateListener() {
        @Override
        public boolean onInfo(IMediaPlayer iMediaPlayer, int what, int extra) {
            // Returns true for every info code. The buffering-start case reloads playUrl, while
            // the other matched codes only call getVideoView.
            switch (what) {
                case MEDIA_INFO_VIDEO_RENDERING_START:
                    if (mTPPlayerManager != null) {
                        mTPPlayerManager.getVideoView();
                    }
                    break;
                case MEDIA_INFO_AUDIO_RENDERING_START:
                    if (mTPPlayerManager != null) {
                        mTPPlayerManager.getVideoView();
                    }
                    break;
                case MEDIA_INFO_BUFFERING_START:
                    if (mTPPlayerManager != null) {
                        mTPPlayerManager.getVideoView();
                    }
                    mTPPlayerManager.reload(playUrl);
                    break;
                case MEDIA_INFO_BUFFERING_END:
                    if (mTPPlayerManager != null) {
                        mTPPlayerManager.getVideoView();
                    }
                    break;
            }
            return true;
        }

        @Override
        public void onBufferingUpdate(IMediaPlayer iMediaPlayer, int i) {

        }

        @Override
        public void onCompletion(IMediaPlayer iMediaPlayer) {
            int type = videoType;
        }

        @Override
        public void onPrepared(IMediaPlayer iMediaPlayer) {

        }

        @Override
        public boolean onError(IMediaPlayer iMediaPlayer, int i, int i1) {
            // Returns true for every error, and reloads playUrl only while videoType is TYPE_WIFI.
            if (videoType == TYPE_WIFI) {
                mTPPlayerManager.reload(playUrl);
            }
            return true;
        }

        @Override
        public void onVideoSizeChanged(IMediaPlayer mp, int width, int height, int sarNum, int sarDen) {

        }

        @Override
        public void onSeekComplete(IMediaPlayer iMediaPlayer) {

        }
    };

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Attaches the new surface to the player and keeps the screen on while it plays.
        if (null != mTPPlayerManager.getKSYMediaPlayer() && null != holder) {
            mTPPlayerManager.getKSYMediaPlayer().setDisplay(holder);

            mTPPlayerManager.getKSYMediaPlayer().setScreenOnWhilePlaying(true);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Detaching the display when the surface goes away stops the player from drawing into a
        // destroyed surface; errors are printed and ignored.
        try {
            if (null != mTPPlayerManager && null != mTPPlayerManager.getKSYMediaPlayer()) {
                mTPPlayerManager.getKSYMediaPlayer().setDisplay(null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Restarts playback from scratch, with a stop and then a play on the stored URL; nothing
     * happens before a URL is known. onReceivedAction also calls this when a phone call returns to
     * idle.
     */
    public void onActivityRestart() {
        try {
            if (null != mTPPlayerManager && !TextUtils.isEmpty(playUrl)) {
                mTPPlayerManager.stop();
                mTPPlayerManager.play(playUrl);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Resumes the player only once a URL is known.
     */
    public void onActivityResume() {
        try {
            if (null != mTPPlayerManager && !TextUtils.isEmpty(playUrl)) {
                mTPPlayerManager.onResume();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onActivityPause() {
        if (null != mTPPlayerManager) {
            mTPPlayerManager.onPause();
        }
    }

    /**
     * Requires the player manager, which exists from initView until onActivityDestroy.
     */
    public void liveStop(){
        mTPPlayerManager.liveStop();
    }

    public void onActivityStop() {
    }

    /**
     * Tears down in order: disconnect the socket, release the player and unregister from EventBus,
     * drop the player reference, then cancel the refresh timer and both countdowns. An exception
     * stops the remaining steps and is printed.
     */
    public void onActivityDestroy() {
        try {
            if (myWebSocketClient != null) {
                myWebSocketClient.disConnect();
            }
            if (mTPPlayerManager != null) {
                mTPPlayerManager.release();
                EventBus.getDefault().unregister(this);
            }
            mTPPlayerManager = null;

            if (homeRankTimer != null) {
                homeRankTimer.purge();
                homeRankTimer.cancel();
            }

            if (hasCommandTimer!=null){
                hasCommandTimer.cancel();
            }

            if (noCommandTimer!=null){
                noCommandTimer.cancel();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Last runway payload, or null if none has been stored yet.
     */
    public RunwayMsg getRunway() {
        return mRunway;
    }



    @Override
    public void onClick(final int userId, final int type) {
        // A negative type opens the user card; any other type asks before jumping to that room.
        // Type 1 passes "anchorId" and every other value passes an empty string, the same pair
        // jumpToProgram uses.
        if (type<0){
            operationView.showUserInfoDialog(userId);
        }else {
            rightAnchorDialog = DialogUtil.popupConfirmDialog(mContext, "温馨提示", "是否跳转到该主播直播间？", "", "", null, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    operationView.finishLiveRoom();
                    KDLivePlayRoomActivity.startActivity(mContext,userId,type==1?"anchorId":"");
                    rightAnchorDialog.dismiss();
                }
            }, false);
            rightAnchorDialog.show();
        }
    }

    @Override
    public void onClickRedEnvelope(String roomId, int userId, String sendTime) {

    }

    @Override
    public void onClickType(String messageType, HashMap<String, Object> messageMap) {

    }

    @Override
    public void onTwistedEggClick(String roomId, int id) {

    }

    /**
     * Acts on a connectivity or phone-state action. On Wi-Fi, the player is stopped and restarted
     * on playUrl. On mobile data it plays directly once consent is saved; otherwise the warning
     * dialog asks, and confirming saves the consent and starts playback. With no connected
     * network, videoType becomes TYPE_NO_NETWORK and the player stops.
     */
    private void onReceivedAction(String action) {
        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
            ConnectivityManager cm = (ConnectivityManager) KDApplicationOptions.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = cm.getActiveNetworkInfo();
            if (networkInfo != null && networkInfo.isConnected()) {
                if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {//wifi
                    videoType = TYPE_WIFI;
                    if (mTPPlayerManager != null) {
                        mTPPlayerManager.stop();
                        mTPPlayerManager.play(playUrl);
                    }
                } else if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                    videoType = TYPE_WIFI;
                    if (AppDataManager.agree3g4g) {
                        if (mTPPlayerManager != null) {
                            mTPPlayerManager.play(playUrl);
                        }
                    } else {
                        if (netTipDialog == null) {
                            netTipDialog = DialogUtil.popupConfirmDialog(mContext, "温馨提示", "当前处于3G/4G网络，继续观看将产生流量", "取消", "确定", null, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    AppDataManager.save3g4gSetting(true);
                                    if (mTPPlayerManager != null) {
                                        mTPPlayerManager.play(playUrl);
                                    }
                                    netTipDialog.dismiss();
                                }
                            }, false);
                        }
                        if (netTipDialog != null && !netTipDialog.isShowing()) {
                            netTipDialog.show();
                        }
                    }
                }
            } else {
                videoType = TYPE_NO_NETWORK;
                if (mTPPlayerManager != null) {
                    mTPPlayerManager.stop();
                }
            }
        } else if (TelephonyManager.ACTION_PHONE_STATE_CHANGED.equals(action)) {
            TelephonyManager tm = (TelephonyManager) KDApplicationOptions.getInstance().getSystemService(Context.TELEPHONY_SERVICE);
            // A ringing call pauses the player, an active call stops it, and returning to idle
            // restarts it through onActivityRestart.
            switch (tm.getCallState()) {
                case TelephonyManager.CALL_STATE_RINGING:
                    if (mTPPlayerManager != null) {
                        mTPPlayerManager.getKSYMediaPlayer().pause();
                    }
                    break;
                case TelephonyManager.CALL_STATE_OFFHOOK:
                    if (mTPPlayerManager != null) {
                        mTPPlayerManager.stop();
                    }
                    break;
                case TelephonyManager.CALL_STATE_IDLE:
                    onActivityRestart();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Empties the public chat adapter's backing data, redraws it and clears the private chat
     * fragment. Any exception, such as a null adapter before initView, is printed and skipped.
     */
    public void clearAllChatList(){
        try {
            adapter.getData().clear();
            adapter.notifyDataSetChanged();
            privateChatFragment.clearChatList();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Cancels only the two command countdowns; the periodic refresh timer keeps running.
     */
    public void cancelAllTimer(){
        if (noCommandTimer!=null){
            noCommandTimer.cancel();
        }
        if (hasCommandTimer!=null){
            hasCommandTimer.cancel();
        }
    }

    public void getActivity(int activityType, int form) {
    }

    /**
     * Text formatting is delegated to the model, like getUserInfo below.
     */
    public String getProtectString(LiveHomeUserListInfo info){
        return liveHomeModel.getProtectString(info);
    }

    public String getUserInfo(int type,int control){
        return liveHomeModel.getUserInfo(type,control);
    }

    /**
     * Both animation entry points share checkAnimation. The seat version sends an empty nickname
     * and type 0; the card version sends seat 0 with the given nickname and type.
     */
    public void playSVGASeatAnimation(String url, int seat, SVGAImageView svgaImageView){
        liveHomeModel.checkAnimation(url,seat,"",svgaImageView,0);
    }

    public void greenCardIntoAnimation(String url,String nickname,SVGAImageView gcInfoAnimation,int type){
        liveHomeModel.checkAnimation(url,0,nickname,gcInfoAnimation,type);
    }

    /**
     * Counts down to the head password packet: once a second it updates the view with the
     * formatted remaining time, and on finish it tells the view the packet is ready. Any running
     * countdown for this list is cancelled first. A leftMillis of -1000 or less makes the total
     * zero or negative, and CountDownTimer then finishes at once.
     */
    private void startHasCommandTimer(long leftMillis){
        if (hasCommandTimer!=null){
            hasCommandTimer.cancel();
        }

        // One extra second is added, so for
        // 30000 the timer runs 31000 ms, the first tick shows about 31 s, and onFinish fires about
        // a second after the stored open time.
        hasCommandTimer=new CountDownTimer(leftMillis+1000,1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                operationView.updateCommandBagTime(true,CommonUtil.formatDateSeconds2(millisUntilFinished));
            }

            @Override
            public void onFinish() {
                cancel();
                operationView.updateCommandBagGo(true);
            }
        }.start();
    }

    /**
     * Same countdown for the list without a password, reported with false instead of true. For a
     * leftMillis of 5000, the timer runs 6000 ms with ticks about a second apart.
     */
    private void startNoCommandTimer(long leftMillis){
        if (noCommandTimer!=null){
            noCommandTimer.cancel();
        }

         noCommandTimer=new CountDownTimer(leftMillis+1000,1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                operationView.updateCommandBagTime(false,CommonUtil.formatDateSeconds2(millisUntilFinished));
            }

            @Override
            public void onFinish() {
                cancel();
                operationView.updateCommandBagGo(false);
            }
        }.start();
    }

    /**
     * Lets the view set the follow state directly and maps it to the button status: true gives 0
     * and false gives 1.
     */
    public void setFollowAnchor(boolean isFollowAnchor) {
        this.isFollowAnchor = isFollowAnchor;
        if (isFollowAnchor){
            operationView.changeFollowStatus(0);
        }else {
            operationView.changeFollowStatus(1);
        }
    }

    /**
     * Clears the list without notifying the view; the next getSuperRedBag or getDoubleCardInfo
     * success passes the list to the view again.
     */
    public void deleteAllSmallRedBag(){
        if (smallSuperRedList!=null){
            smallSuperRedList.clear();
        }
    }

    /**
     * Sends public text from the view's own input. It requires an open socket and counts each sent
     * message.
     */
    public void sendPublicMessage(String text){
        if (myWebSocketClient != null&&myWebSocketClient.isOpen() ) {
            myWebSocketClient.sendNormalMessage(text);
            liveHomeModel.doStatisticsPubChatTimes();
        } else {
            ToastUtil.showCustomToast("聊天已断开");
        }
    }

    /**
     * Adds one command packet from a socket JSON object, stamping its open time as now plus
     * leftSeconds times 1000. Each list holds at most four packets, so a fifth is dropped. A
     * countdown starts only when the packet becomes the list head, which leaves an already running
     * countdown untouched.
     */
    private void changeCommandView(JSONObject jsonObject){
        RoomCommandBagInfo.ListBean listBean=new RoomCommandBagInfo.ListBean();
        listBean.setProgramId(jsonObject.optInt("programId"));
        listBean.setPassword(jsonObject.optString("password"));
        listBean.setLeftSeconds(jsonObject.optInt("leftSeconds"));
        listBean.setRedPacketId(jsonObject.optString("redPacketId"));
        listBean.setPasswordType(jsonObject.optString("passwordType"));
        listBean.setSendObjectNickname(jsonObject.optString("sendObjectNickname"));
        listBean.setOpenTime(System.currentTimeMillis()+(jsonObject.optInt("leftSeconds")*1000));

        if (TextUtils.isEmpty(jsonObject.optString("passwordType"))){
            if (noCommandList==null){
                noCommandList=new ArrayList<>();
            }

            if (noCommandList.size()>=4){
                return;
            }

            noCommandList.add(listBean);
            operationView.noCommandView(noCommandList.size());
            if (noCommandList.size()==1){
                startNoCommandTimer(noCommandList.get(0).getLeftSeconds()*1000);
            }
        }else {
            if (hasCommandList==null){
                hasCommandList=new ArrayList<>();
            }

            if (hasCommandList.size()>=4){
                return;
            }

            hasCommandList.add(listBean);
            operationView.hasCommandView(hasCommandList.size());
            if (hasCommandList.size()==1){
                startHasCommandTimer(hasCommandList.get(0).getLeftSeconds()*1000);
            }
        }
    }

    /**
     * Removes the head password packet only when its open time has passed, then refreshes the
     * count and restarts the countdown for the new head from its stored open time; a head opening
     * 20 s from now gives a 20000 ms timer. openCommandBagDialog calls this only after finding the
     * list non-empty.
     */
    private void deleteCommandBag(long openTime){
        if (openTime<=System.currentTimeMillis()){
            hasCommandList.remove(0);
        }
        operationView.hasCommandView(hasCommandList.size());
        if (hasCommandList.size()>0){
            startHasCommandTimer(hasCommandList.get(0).getOpenTime()-System.currentTimeMillis());
        }
    }

    /**
     * Web view, recommendation panel and room finish are delegated to the model or the view.
     */
    public void showActivityWebView(WebView webView, String url,Boolean isCanShow){
        liveHomeModel.showWebView(webView,url,isCanShow);
    }

    public void openRecommend(){
        liveHomeModel.openHotRecommendFragment(fragmentManager);
    }

    public void finishRoom(){
        operationView.finishLiveRoom();
    }

    /**
     * Program id and anchor id come from room detail and are 0 until it loads.
     */
    public int getProgramId(){
        return mProgramId;
    }

    public int getAnchorId(){
        return anchorId;
    }

    /**
     * The hour-hot animation on the given layout is delegated to the model.
     */
    public void starHourHotAnimation(RelativeLayout relativeLayout,JSONObject jsonObject){
        liveHomeModel.starHourHotAnimation(relativeLayout,jsonObject);
    }
}
