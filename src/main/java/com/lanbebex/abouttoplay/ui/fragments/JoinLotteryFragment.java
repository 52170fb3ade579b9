/*
 * Shows a bottom-sheet dialog where the user joins a lottery in a voice room, using the
 * LotteryJoinInfo passed in the "info" argument. The view is filled from that info, and a
 * countdown runs until the draw time and then closes the dialog. For gift lotteries, the dialog
 * loads the room's mic users into a horizontal picker. Tapping the join button branches on
 * joinType and mikeType. It either passes the password to the listener, opens a confirmation tip,
 * or sends the join request in keyJoin. Selected recipient ids live in toUserId and are joined
 * into toUserIdStr for the request.
 */
package com.lanbebex.abouttoplay.ui.fragments;

import android.app.Dialog;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lanbebex.abouttoplay.MainApplication;
import com.lanbebex.abouttoplay.R;
import com.lanbebex.abouttoplay.api.ApiManager;
import com.lanbebex.abouttoplay.api.util.ApiResponse;
import com.lanbebex.abouttoplay.api.util.ApiSubscriberObserver;
import com.lanbebex.abouttoplay.business.manager.AppDataManager;
import com.lanbebex.abouttoplay.entity.vo.chatroom.LotteryJoinInfo;
import com.lanbebex.abouttoplay.entity.vo.chatroom.VoiceRoomLinkingUser;
import com.lanbebex.abouttoplay.mvp.OnResponseListener;
import com.lanbebex.abouttoplay.ui.activities.common.VerificationCodeLoginActivity;
import com.lanbebex.abouttoplay.ui.activities.common.WebPageActivity;
import com.lanbebex.abouttoplay.utils.DialogUtil;
import com.lanbebex.abouttoplay.utils.GlideUtil;
import com.lanbebex.tadpolelive.utils.CommonUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * A DialogFragment that keeps its lottery data, recipient selection and in-flight join flag in
 * fields. Its owner reports results back through JoinListener, and that listener must be set with
 * setListener before the join button or the recharge action is used.
 */
public class JoinLotteryFragment extends DialogFragment {

    /**
     * Holds the recharge prompt from the balance failure, so that its own confirm click can
     * dismiss it.
     */
    private Dialog rechargeDialog;

    private TextView tvJoinText;
    private LinearLayout llKeyJoin;
    /**
     * Set true while a join request is in flight and cleared in both the success and the failure
     * callback. A second tap during that time only shows a toast.
     */
    private boolean joinDoing=false;

    /**
     * Reads the lottery info as soon as arguments are attached. onCreateView dereferences info
     * without a null check, so the bundle must carry an "info" parcelable before the view is
     * created.
     */
    @Override
    public void setArguments(@Nullable Bundle args) {
        super.setArguments(args);
        if (args != null) {
            info = args.getParcelable("info");
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Applies the float style theme; onStart then places the window.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.floatStyle2);
    }

    @Override
    public void onStart() {
        super.onStart();
        // getDialog() is only non-null once the dialog exists, which is why the window is
        // configured in onStart rather than onCreate.
        Window window = getDialog().getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            // 基于位于底部的dialog
            params.gravity = Gravity.BOTTOM;
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            // dialog动画
            params.windowAnimations = R.style.dialogAnimation;
            window.setAttributes(params);
        }
    }

    /**
     * Commits with commitAllowingStateLoss, so showing the dialog after the host activity saved
     * its state does not throw. The cost is that the add may be lost if the state is restored.
     */
    @Override
    public void show(FragmentManager manager, String tag) {
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.add(this, tag);
        transaction.commitAllowingStateLoss();
    }

    private LotteryJoinInfo info;
    private JoinListener mListener;

    private RecyclerView rvSelectUser;
    private TextView tvChoiceNum;
    private TextView tvUserTip;

    /**
     * User ids chosen as gift recipients, kept as strings. The adapter, the picker's click
     * handler, keyJoin and the "ALL" branch of getUserList all read or change it.
     */
    private ArrayList<String> toUserId = new ArrayList<>();
    /**
     * Comma-separated form of toUserId sent as "toUserIds". It is reused between calls, which is
     * why keyJoin clears it before rebuilding.
     */
    private StringBuilder toUserIdStr = new StringBuilder();
    /**
     * Count of picked recipients shown in the "n/total" counter. Only the avatar click handler
     * changes it.
     */
    private int choiceNum = 0;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates with the application context rather than the activity, so the layout does not
        // use the dialog's theme context.
        View inflate = LayoutInflater.from(MainApplication.getInstance().getApplicationContext()).inflate(R.layout.fragment_lottery_join, container, false);
        ((TextView) inflate.findViewById(R.id.tv_gift_name)).setText(info.getRewardName());
        ((TextView) inflate.findViewById(R.id.tv_gift_provider)).setText("由"+info.getNickname()+"提供");
        ((TextView) inflate.findViewById(R.id.tv_join_type)).setText(writeJoinType(info.getJoinType(),info.getMikeType()));
        TextView mCommand=inflate.findViewById(R.id.tv_command);
        tvJoinText = (TextView) inflate.findViewById(R.id.tv_join_text);
        llKeyJoin = (LinearLayout) inflate.findViewById(R.id.ll_key_join);
        ImageView ivRule=inflate.findViewById(R.id.iv_lottery_rule);
        ivRule.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                WebPageActivity.startActivity(getActivity(), "互动规则", AppDataManager.getInstance().getHtmlVo().getLotteryRuleH5());
            }
        });
        ImageView ivClose=inflate.findViewById(R.id.iv_lottery_close);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismissAllowingStateLoss();
            }
        });
        // Resets the button to fully opaque first. Then, for an already-joined lottery, it is
        // dimmed to half alpha and disabled with a joined label.
        llKeyJoin.setAlpha(1);
        if (info.isJoin()){
            tvJoinText.setText("已参与");
            llKeyJoin.setAlpha(0.5f);
            llKeyJoin.setEnabled(false);
        }
        tvChoiceNum=inflate.findViewById(R.id.tv_choice_num);
        // The command line shows the password in quotes or the gift name and count, depending on
        // joinType; see writeGiftName.
        mCommand.setText(writeGiftName(info.getJoinType(),info.getGiftName(),info.getJoinPassword(),info.getGiftNum()));
        if (!TextUtils.isEmpty(info.getGiftPic())){
            ImageView mGift=inflate.findViewById(R.id.iv_gift);
            GlideUtil.glidePrimary(MainApplication.getInstance(), info.getGiftPic(), mGift);
        }

        TextView tvOpenTime=inflate.findViewById(R.id.tv_open_time);
        //获取当前时间戳
        long now=System.currentTimeMillis();
        // The duration is getLeftSecond() minus the current epoch milliseconds, so that value is
        // treated as an absolute time in milliseconds. For example, a value of now+90000 ticks
        // every second for 90 seconds and then closes the dialog. If the value is already in the
        // past, the duration is zero or negative.
        timer = new CountDownTimer(info.getLeftSecond()-now ,1000 ) {
            @Override
            public void onTick(long l) {
                // Each tick gets the remaining milliseconds and shows them formatted, followed by
                // a draw-time suffix.
                tvOpenTime.setText(CommonUtil.formatDateSeconds2(l)+"后开奖");
            }

            @Override
            public void onFinish() {
                // Closes the dialog when the draw time arrives; onDestroy cancels the timer so
                // this does not fire after the fragment is gone.
                dismissAllowingStateLoss();
            }
        }.start();
        llKeyJoin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // joinType: MIKE_GIFT, PASSWORD, RAFFLE_TICKET
                // mikeType: ALL, ANYONE

                if (!info.isJoin()){
                    // A logged-out user is sent to the login screen and nothing else happens.
                    if (!MainApplication.getInstance().isLogined()){
                        VerificationCodeLoginActivity.needJump2Login(getActivity(),true);
                    }else {
                        // Password lotteries do not call the server here. They hand status 0, the
                        // password and the lottery id to the listener and close the dialog.
                        if ("PASSWORD".equals(info.getJoinType())){
                            mListener.keyJoin(0,info.getJoinPassword(),"","",info.getLotteryId());
                            dismissAllowingStateLoss();
                        }
                        if ("MIKE_GIFT".equals(info.getJoinType())){
                            if ("ALL".equals(info.getMikeType())){
                                // All-mic gift mode asks for confirmation first. Its recipients
                                // were already preselected by getUserList, so keyJoin sends every
                                // loaded user id.
                                openJoinTip(getFragmentManager(),"是否向全麦送出以下礼物？",info.getGiftName()+"x"+info.getGiftNum(),info.getGiftPic(),info.getLotteryId());
                            }
                            if ("ANYONE".equals(info.getMikeType())){
                                // Any-mic gift mode skips the confirmation step. keyJoin itself
                                // refuses to send while no recipient is picked.
                                keyJoin();
                            }
                        }
                        if ("RAFFLE_TICKET".equals(info.getJoinType())){
                            // Raffle-ticket mode also confirms through the tip dialog before
                            // keyJoin runs.
                            openJoinTip(getFragmentManager(),"是否消耗以下物品参与互动？",info.getGiftName()+"x"+info.getGiftNum(),info.getGiftPic(),info.getLotteryId());
                        }
                    }
                }else {
                    // Reached only if the join button is still enabled for a joined lottery.
                    // onCreateView disables it in that case, so this is a fallback.
                    Toast.makeText(MainApplication.getInstance(),"不可重复参加",Toast.LENGTH_SHORT).show();
                }

            }
        });

        rvSelectUser = (RecyclerView) inflate.findViewById(R.id.rv_accept_user);
        tvUserTip=inflate.findViewById(R.id.tv_user_tip);
        // The recipient picker and counter are shown only for gift lotteries in any-mic mode; in
        // other modes they keep their layout visibility.
        if ("ANYONE".equals(info.getMikeType())&& "MIKE_GIFT".equals(info.getJoinType())){
            rvSelectUser.setVisibility(View.VISIBLE);
            tvUserTip.setVisibility(View.VISIBLE);
            tvChoiceNum.setVisibility(View.VISIBLE);
        }
        rvSelectUser.setLayoutManager(new LinearLayoutManager(MainApplication.getInstance().getApplicationContext(), LinearLayoutManager.HORIZONTAL, false));
        // An inline adapter over userList. Every bind derives the selected state from toUserId, so
        // recycled rows show the right state after notifyDataSetChanged.
        adapter=new RecyclerView.Adapter<MyViewHolder>() {
            @Override
            public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
                bindHolder(holder, position);
            }

            @NonNull
            @Override
            public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                return createHolder(parent, viewType);
            }

            @NonNull
            public MyViewHolder createHolder(@NonNull ViewGroup parent, int viewType) {
                return new MyViewHolder(LayoutInflater.from(MainApplication.getInstance().getApplicationContext()).inflate(R.layout.item_choice_user_send, parent, false));
            }

            public void bindHolder(@NonNull MyViewHolder holder, int position) {
                VoiceRoomLinkingUser user=userList.get(position);
                boolean chosen=toUserId.contains(String.valueOf(user.getUserId()));
                holder.ivChoice.setVisibility(chosen ? View.VISIBLE : View.GONE);
                holder.ivUnSelect.setVisibility(chosen ? View.GONE : View.VISIBLE);
                int modelType=info.getModelType();
                // When modelType is 1, positions 0, 1 and 8 get fixed seat labels and any other
                // position shows its number plus a mic suffix; in other modes only position 0 gets
                // a fixed label. For example, position 3 shows "3麦".
                holder.tvMaiPosition.setText(modelType==1 ? (user.getPosition()==0 ? "房主位" : user.getPosition()==1 ? "主持位" : user.getPosition()==8 ? "老板位" : user.getPosition()+"麦") : (user.getPosition()==0 ? "主持位" : user.getPosition()+"麦"));
                holder.tvMaiNickname.setText(user.getNickname());
                // Every bind shows the item as selected only if its user id is already chosen.
                holder.ivAvatar.setImageAlpha(chosen ? 254 : 127);
                // Loads the avatar as a circle; alpha 254 marks a picked user and 127 an unpicked
                // one.
                GlideUtil.glideCirclePrimary(MainApplication.getInstance(), user.getAvatar(), holder.ivAvatar,true,49);
                // The click toggles the row from its current checkmark visibility and then updates
                // toUserId and choiceNum together. The visible state, the list and the counter
                // stay in step only as long as bind and click both follow toUserId.
                holder.ivAvatar.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view4) {
                        if (holder.ivUnSelect.getVisibility()==View.VISIBLE){
                            holder.ivUnSelect.setVisibility(View.GONE);
                        }else {
                            holder.ivUnSelect.setVisibility(View.VISIBLE);
                        }
                        //如果选中
                        if (holder.ivChoice.getVisibility()==View.VISIBLE){
                            holder.ivChoice.setVisibility(View.GONE);
                            holder.ivAvatar.setImageAlpha(127);
                            // Removes by value, so the id string must match the one added in the
                            // other branch.
                            toUserId.remove(String.valueOf(user.getUserId()));
                            choiceNum--;

                        }else {
                            holder.ivChoice.setVisibility(View.VISIBLE);
                            holder.ivAvatar.setImageAlpha(254);
                            toUserId.add(String.valueOf(user.getUserId()));
                            choiceNum++;
                        }
                        // Shows picked over total, for example "2/5" after picking two of five
                        // users.
                        tvChoiceNum.setText(choiceNum+"/"+userList.size());
                    }
                });
            }

            @Override
            public int getItemCount() {
                return userList.size();
            }
        };
        rvSelectUser.setAdapter(adapter);
        // Starts the user load only after the adapter is attached, because the success callback
        // notifies that adapter and changes these views.
        getUserList();

        return inflate;

    }

    private CountDownTimer timer;
    private RecyclerView.Adapter<MyViewHolder> adapter;
    private ArrayList<VoiceRoomLinkingUser> userList = new ArrayList<>();

    /**
     * Caches the row's avatar, the selected and unselected marks, and the seat and nickname text
     * views.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        private ImageView ivAvatar;
        private ImageView ivChoice;
        private ImageView ivUnSelect;
        private TextView tvMaiPosition;
        private TextView tvMaiNickname;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            ivAvatar = (ImageView) itemView.findViewById(R.id.iv_avatar);
            ivChoice = (ImageView) itemView.findViewById(R.id.iv_avatar_choice);
            ivUnSelect=(ImageView) itemView.findViewById(R.id.iv_avatar_unchoice);
            tvMaiPosition = (TextView) itemView.findViewById(R.id.tv_mai_position);
            tvMaiNickname = (TextView) itemView.findViewById(R.id.tv_mai_nickname);
        }
    }

    /**
     * Sends the one-tap join request. While a request is pending, it only shows a toast. In
     * any-mic gift mode it stops early when no recipient is picked.
     */
    private void keyJoin(){
        if (!joinDoing){
            if ("ANYONE".equals(info.getMikeType())){
                if (toUserId.size()==0&& "MIKE_GIFT".equals(info.getJoinType())){
                    Toast.makeText(MainApplication.getInstance().getApplicationContext(),"请选择收礼的麦位",Toast.LENGTH_SHORT).show();
                    return;
                }
            }
            // Rebuilds the id string from toUserId. For example, ["12","34"] becomes "12,34". With
            // an empty list the earlier contents are kept, and that is the empty string unless
            // getUserList filled it.
            if (toUserId.size()>0){
                toUserIdStr.delete(0,toUserIdStr.length());
                for (int i=0;i<toUserId.size();i++){
                    if (i==0){
                        toUserIdStr.append(toUserId.get(i));
                    }else {
                        toUserIdStr.append(",").append(toUserId.get(i));
                    }
                }
            }
            // Marks the request as pending before subscribing, so taps that arrive before the
            // response are rejected.
            joinDoing=true;
            //请求参与
            HashMap<String, Object> map = new HashMap<>();
            map.put("currentChannelId", info.getChannelId());
            map.put("currentFatherChannelId", info.getFatherChannelId());
            map.put("lotteryId", info.getLotteryId());
            map.put("ownerChannelId", info.getOwnerChannelId());
            map.put("toUserIds", toUserIdStr.toString());
            map.put("userId", MainApplication.getInstance().getAccount().getUserId());
            // The OnResponseListener is built with false, unlike the default one used in
            // getUserList.
            ApiManager.keyJoinLottery(map).subscribe(new ApiSubscriberObserver(new OnResponseListener(false) {
                @Override
                public void onSuccessResponse(Object o) {
                    ApiResponse response = (ApiResponse) o;
                    handleSuccess(response);
                }

                public void onMergeFailedResponse(int stateCode, String message) {
                    try {
                        // State code -1267 opens a recharge confirmation whose confirm button
                        // calls goRecharge. Any other code shows the server message as a toast.
                        if (stateCode==-1267){
                            rechargeDialog = DialogUtil.popupConfirmDialog(getActivity(), "余额不足", "无法参与本次互动，是否充值？", "取消", "立即充值", null, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    mListener.goRecharge();
                                    rechargeDialog.dismiss();
                                }
                            },false);
                            rechargeDialog.show();
                        }else {
                            Toast.makeText(MainApplication.getInstance(), message, Toast.LENGTH_SHORT).show();
                        }

                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    // Clears the pending flag and closes this dialog after any failure. The
                    // recharge prompt was created from the activity, so it stays open.
                    joinDoing=false;
                    dismissAllowingStateLoss();

                }


                // On success, the listener gets status 1 with empty strings, and then the dialog
                // closes.
                public void handleSuccess(ApiResponse<Object> response) {
                    Toast.makeText(MainApplication.getInstance(),"一键参与成功",Toast.LENGTH_SHORT).show();
                    joinDoing=false;
                    mListener.keyJoin(1,"","","","");
                    dismissAllowingStateLoss();
                }
            })
            );
        }else {
            Toast.makeText(MainApplication.getInstance(),"参与失败，请关闭此页面重试",Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Loads the users on mic in the current channel and rebuilds userList from them. In room model
     * 1, the owner is put first at position 0 unless the owner is the logged-in user.
     */
    private void getUserList(){
        HashMap<String, Object> map = new HashMap<>();
        map.put("channelId", info.getChannelId());
        map.put("userId", MainApplication.getInstance().getAccount().getUserId());
        // Uses the default OnResponseListener constructor, unlike the join request.
        ApiManager.doQueryChannelSnapshot(map).subscribe(new ApiSubscriberObserver(new OnResponseListener() {
                                                                                       @Override
                                                                                       public void onSuccessResponse(Object o) {
                                                                                           ApiResponse<List<VoiceRoomLinkingUser>> response = (ApiResponse) o;
                                                                                           handleSuccess(response);
                                                                                       }

                                                                                       public void onMergeFailedResponse(int stateCode, String message) {
                                                                                           // On failure the list holds at most the owner entry,
                                                                                           // built the same way as in the success path.
                                                                                           userList.clear();
                                                                                           if (info.getModelType() == 1 && info.getOwnerId() != MainApplication.getInstance().getAccount().getUserId()) {
                                                                                               VoiceRoomLinkingUser user = new VoiceRoomLinkingUser();
                                                                                               user.setAvatar(info.getOwnerAvatar());
                                                                                               user.setUserId(info.getOwnerId());
                                                                                               user.setNickname(info.getOwnerName());
                                                                                               user.setPosition(0);
                                                                                               userList.add(user);
                                                                                           }
                                                                                       }


                                                                                       public void handleSuccess(ApiResponse<List<VoiceRoomLinkingUser>> response) {
                                                                                           userList.clear();
                                                                                           if (info.getModelType() == 1 && info.getOwnerId() != MainApplication.getInstance().getAccount().getUserId()) {
                                                                                               VoiceRoomLinkingUser user = new VoiceRoomLinkingUser();
                                                                                               user.setAvatar(info.getOwnerAvatar());
                                                                                               user.setUserId(info.getOwnerId());
                                                                                               user.setNickname(info.getOwnerName());
                                                                                               user.setPosition(0);
                                                                                               userList.add(user);
                                                                                           }
                                                                                           // The server's users are appended after the owner
                                                                                           // entry. An empty result leaves only that entry or
                                                                                           // nothing.
                                                                                           if (response.getData().size()>0){
                                                                                               userList.addAll(response.getData());
                                                                                           }
                                                                                           //如果为全麦
                                                                                           if ("MIKE_GIFT".equals(info.getJoinType())&& "ALL".equals(info.getMikeType())){
                                                                                                // All-mic mode preselects every loaded user,
                                                                                                // including the owner entry, into both toUserId and
                                                                                                // the id string.
                                                                                                for (int i=0;i<userList.size();i++){
                                                                                                    VoiceRoomLinkingUser user=userList.get(i);
                                                                                                    if (i==0){
                                                                                                        toUserIdStr.append(user.getUserId());
                                                                                                    }else {
                                                                                                        toUserIdStr.append(",").append(user.getUserId());
                                                                                                    }
                                                                                                    toUserId.add(String.valueOf(user.getUserId()));

                                                                                                }
                                                                                           }
                                                                                           // Only the any-mic picker is refreshed here; the
                                                                                           // counter starts at zero picked, for example "0/4".
                                                                                           if ("ANYONE".equals(info.getMikeType())&& "MIKE_GIFT".equals(info.getJoinType())){
                                                                                               adapter.notifyDataSetChanged();
                                                                                               tvChoiceNum.setText(0+"/"+userList.size());
                                                                                           }
                                                                                           // In a gift lottery with nobody on mic, the picker
                                                                                           // is hidden and the join button is dimmed and
                                                                                           // disabled, since no recipient exists.
                                                                                           if (userList.size()==0&& "MIKE_GIFT".equals(info.getJoinType())){
                                                                                               //那隐藏
                                                                                                rvSelectUser.setVisibility(View.GONE);
                                                                                                tvUserTip.setVisibility(View.GONE);
                                                                                                tvChoiceNum.setVisibility(View.GONE);
                                                                                                tvJoinText.setText("麦上无人，无法参与");
                                                                                                llKeyJoin.setAlpha(0.5f);
                                                                                                llKeyJoin.setEnabled(false);
                                                                                           }
                                                                                       }
                                                                                   }
        ));

    }
    /**
     * Opens the confirmation tip with the prompt text, the gift label and the picture. Confirming
     * runs keyJoin, so the join request only goes out after the user agrees.
     */
    private void openJoinTip(FragmentManager manager,String msg,String giftMsg,String giftPic,String lotteryId){
        LotteryJoinTipFragment fragment=new LotteryJoinTipFragment();
        Bundle bundle=new Bundle();
        bundle.putString("msg",msg);
        bundle.putString("giftMsg",giftMsg);
        bundle.putString("giftPic",giftPic);
        fragment.setArguments(bundle);
        fragment.setListener(new LotteryJoinTipFragment.JoinTipListener() {
            @Override
            public void onConfirm() {
                keyJoin();
            }
        });
        // The tip is added under the "joinTip" tag on the given fragment manager.
        fragment.show(manager,"joinTip");
    }

    /**
     * Maps joinType, and for gift lotteries mikeType, to the instruction line. Unknown
     * combinations give an empty string.
     */
    private String writeJoinType(String joinType,String mikeType){
        if ("PASSWORD".equals(joinType)){
            return "公屏输入以下口令";
        }
        if ("MIKE_GIFT".equals(joinType)){
            return "ALL".equals(mikeType) ? "向全麦送出": "ANYONE".equals(mikeType) ? "向任意一麦送出": "";
        }
        if ("RAFFLE_TICKET".equals(joinType)){
            return "使用抽奖券抽奖";
        }
        return "";
    }

    /**
     * The password is wrapped in quotes, for example abc becomes "abc". Gift and ticket types show
     * name x count, for example Rose and 3 give "Rosex3". Other types give an empty string.
     */
    private String writeGiftName(String joinType,String giftName,String joinPassword,int giftNum){
        if ("PASSWORD".equals(joinType)){
            return "\""+joinPassword+"\"";
        }
        if ("MIKE_GIFT".equals(joinType)){
            return giftName+"x"+giftNum;
        }
        if ("RAFFLE_TICKET".equals(joinType)){
            return giftName+"x"+giftNum;
        }
        return "";
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the countdown so its onFinish cannot call dismiss on a destroyed fragment.
        if (timer!=null){
            timer.cancel();
        }
    }

    /**
     * The listener is not checked for null before use, so it has to be set before the user can tap
     * join.
     */
    public void setListener(JoinListener mListener) {
        this.mListener = mListener;
    }

    /**
     * Callbacks to the host. keyJoin reports status 0 with the password for password lotteries and
     * status 1 after a successful server join; goRecharge is raised from the balance prompt.
     */
    public interface JoinListener{
        void keyJoin(int status,String password,String toUserId,String giftNum,String lotteryId);
        void goRecharge();
    }
}
