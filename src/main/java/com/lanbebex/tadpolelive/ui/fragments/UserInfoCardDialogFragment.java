/*
 * Shows a profile card for one user in a live room. The arguments pick the room, the user and the
 * anchor. onCreateView binds the views and hides buttons that do not apply, and every onResume
 * refetches the user's room profile and fills the card. The response decides the level icons and
 * upgrade text, up to two rows of badges plus a noble icon, the pretty number and which action
 * buttons show. Clicks only go to a UserInfoCardListener, with the user id and the nickname now on
 * screen, and isRoomManager and isMuted from the last fetch feed the "more" action.
 */
package com.lanbebex.tadpolelive.ui.fragments;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanbebex.tadpolelive.KDApplicationOptions;
import com.lanbebex.tadpolelive.R;
import com.lanbebex.tadpolelive.entity.LiveHome.RoomSingleUserInfo;
import com.lanbebex.tadpolelive.network.ApiRequestManager;
import com.lanbebex.tadpolelive.network.ApiResponse;
import com.lanbebex.tadpolelive.network.ApiSubscriberObserver;
import com.lanbebex.tadpolelive.network.OnResponseListener;
import com.lanbebex.tadpolelive.utils.AppUtil;
import com.lanbebex.tadpolelive.utils.CheckParamUtil;
import com.lanbebex.tadpolelive.utils.CommonUtil;
import com.lanbebex.tadpolelive.utils.DimensionUtil;
import com.lanbebex.tadpolelive.utils.GlideUtil;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class UserInfoCardDialogFragment extends BaseTransparentDialogFragment implements View.OnClickListener {

    private TextView nickname, userId_tv, location, playerUpdate, userUpdate, message;
    private RoundedImageView avatarImage;
    private ImageView iv_info_card_more, user_level_iv, player_level_iv;
    private UserInfoCardListener userInfoCardListener;
    private LinearLayout ll_medal_image, ll_medal_image2, prettyIdLly;
    private TextView tv_info_card_call, tv_info_card_private, tv_info_card_gift,
            tv_info_card_follow, tv_info_card_live_home, tv_xunzhang_empty;
    /**
     * Set to true only in getData, for a non-anchor user whose identity is 41, and never reset;
     * passed to showMore.
     */
    private boolean isRoomManager = false;
    private boolean isFollowAnchor = false;
    private int programId, anchorId;
    private int userId;     //当前信息卡片对应的用户
    /**
     * Copied from the latest successful response and passed to showMore.
     */
    private boolean isMuted = false;

    /**
     * Reads the ids here, so they are in the fields before onCreateView compares them. Missing
     * keys leave 0 or false.
     */
    @Override
    public void setArguments(@Nullable Bundle args) {
        super.setArguments(args);

        if (null != args) {
            programId = args.getInt("programId", 0);
            userId = args.getInt("userId", 0);
            isFollowAnchor = args.getBoolean("isFollowAnchor", false);
            anchorId = args.getInt("anchorId", 0);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refetches on every resume, so the card shows fresh data when it comes back to the
        // foreground.
        getData();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        View view = inflater.inflate(R.layout.kd_dialog_user_info, container, false);
        nickname = view.findViewById(R.id.tv_info_card_nickname);
        prettyIdLly = view.findViewById(R.id.pretty_id_lly);
        userId_tv = view.findViewById(R.id.tv_info_card_user_id);
        location = view.findViewById(R.id.tv_info_card_location);
        playerUpdate = view.findViewById(R.id.tv_info_card_player_update);
        userUpdate = view.findViewById(R.id.tv_info_card_user_update);
        message = view.findViewById(R.id.tv_info_card_message);
        avatarImage = view.findViewById(R.id.iv_info_card_avatar);
        iv_info_card_more = view.findViewById(R.id.iv_info_card_more);
        player_level_iv = view.findViewById(R.id.iv_info_card_player_level);
        user_level_iv = view.findViewById(R.id.iv_info_card_user_level);
        ll_medal_image = view.findViewById(R.id.ll_medal_image);
        ll_medal_image2 = view.findViewById(R.id.ll_medal_image2);
        tv_info_card_call = view.findViewById(R.id.tv_info_card_call);
        tv_info_card_private = view.findViewById(R.id.tv_info_card_private);
        tv_info_card_gift = view.findViewById(R.id.tv_info_card_gift);
        tv_info_card_follow = view.findViewById(R.id.tv_info_card_follow);
        tv_info_card_live_home = view.findViewById(R.id.tv_info_card_live_home);
        tv_xunzhang_empty = view.findViewById(R.id.tv_xunzhang_empty);

        tv_info_card_private.setOnClickListener(this);
        iv_info_card_more.setOnClickListener(this);
        tv_info_card_call.setOnClickListener(this);
        tv_info_card_gift.setOnClickListener(this);
        tv_info_card_follow.setOnClickListener(this);
        tv_info_card_live_home.setOnClickListener(this);

        // The "more" menu is hidden on the account's own card.
        if (userId == KDApplicationOptions.getInstance().getAccount().getUserId()) {
            iv_info_card_more.setVisibility(View.GONE);
        }

        // The anchorId > 0 test keeps the default 0 from matching a userId of 0.
        if (anchorId > 0 && anchorId == userId) {
            if (tv_info_card_gift.getVisibility() == View.VISIBLE) {
                tv_info_card_gift.setVisibility(View.GONE);
            }
        }

        return view;
    }

    @Override
    public void onClick(View v) {
        // With no listener set, every button tap does nothing.
        if (userInfoCardListener != null) {
            int id = v.getId();
            if (id == R.id.tv_info_card_private) {
                // The nickname is read from the TextView, so before the first response arrives it
                // is whatever the layout holds.
                userInfoCardListener.privateChat(userId, nickname.getText().toString());
            } else if (id == R.id.iv_info_card_more) {
                userInfoCardListener.showMore(userId, isRoomManager, nickname.getText().toString(), isMuted);
            } else if (id == R.id.tv_info_card_call) {
                userInfoCardListener.callTa(userId, nickname.getText().toString());
            } else if (id == R.id.tv_info_card_gift) {
                userInfoCardListener.sendGift(userId, nickname.getText().toString());
            } else if (id == R.id.tv_info_card_follow) {
                userInfoCardListener.follow(userId);
            } else if (id == R.id.tv_info_card_live_home) {
                userInfoCardListener.openLiveRoom(userId, nickname.getText().toString());
            }
        }
    }

    /**
     * Asks for this user's data in the room given by programId, then fills the views in the
     * callback.
     */
    private void getData() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("action", "room/getRoomSingleUser");
        map.put("programId", programId);
        map.put("userId", userId);

        ApiRequestManager.getUserRoomSingle(map).subscribe(new ApiSubscriberObserver(new OnResponseListener<ApiResponse<RoomSingleUserInfo>>() {
            @Override
            public void onSuccessResponse(ApiResponse<RoomSingleUserInfo> response) {
                super.onSuccessResponse(response);

                RoomSingleUserInfo user = response.getData();
                if (user != null) {
                    try {
                        isMuted = user.isMuted();
                        GlideUtil.glidePrimary(getActivity(),
                                user.getAvatar(), avatarImage);
                        nickname.setText(user.getNickName());
                        // Replaced later by the bare pretty number when the user has one.
                        userId_tv.setText("ID:" + user.getUserId());
                        // Province and city are joined with no separator.
                        location.setText(user.getProvince() + user.getCity());
                        message.setText(user.getIntroduce());

                        List<RoomSingleUserInfo.LevelListBean> levelList = response.getData().getLevelList() != null ? response.getData().getLevelList() : new ArrayList<>();
                        int playerLevel, userLevel, royalLevel = -1;
                        long noble;
                        // A null levelList counts as empty.
                        for (RoomSingleUserInfo.LevelListBean level : levelList) {
                            // Experience still needed to level up, from the first exp entry. For
                            // example, 15000 needed minus 3000 held gives 12000, shown as
                            // "升级还差1w经验值". An entry without exp entries (a noble level,
                            // or a full one) counts 0.
                            noble = CheckParamUtil.checkParam(level.getExpList()) ? level.getExpList().get(0).getSjNeedExpValue() -
                                    level.getExpList().get(0).getSjExpvalue() : 0;
                            // An anchor level counts only when the user type is also ANCHOR, and
                            // it reveals the level views, which may start hidden.
                            if (TextUtils.equals("ANCHOR_LEVEL", level.getLevelType()) && TextUtils.equals("ANCHOR", user.getUserType())) {
                                if (playerUpdate.getVisibility() == View.GONE) {
                                    playerUpdate.setVisibility(View.VISIBLE);
                                }
                                if (player_level_iv.getVisibility() == View.GONE) {
                                    player_level_iv.setVisibility(View.VISIBLE);
                                }
                                Context context = KDApplicationOptions.getInstance().getApplicationContext();
                                // getIdentifier builds the drawable name at runtime and returns 0
                                // when no drawable has that name.
                                int resourceId = context.getResources().getIdentifier("kd_anchor_level_" + CommonUtil.checkLevel(level.getLevelValue(), 39),
                                        "drawable", context.getPackageName());
                                player_level_iv.setImageResource(resourceId);
                                playerLevel = level.getLevelValue();
                                // Levels of 39 and above show the full-level text instead of the
                                // remaining experience.
                                playerUpdate.setText(playerLevel >= 39 ? "等级已满" : getValue(noble));
                            } else if (TextUtils.equals("USER_LEVEL", level.getLevelType())) {
                                Context context = KDApplicationOptions.getInstance().getApplicationContext();
                                userLevel = level.getLevelValue();
                                // For user levels the full-level cutoff is 38.
                                userUpdate.setText(userLevel >= 38 ? "等级已满" : getValue(noble));
                                int resourceId = context.getResources().getIdentifier("kd_user_level_" + CommonUtil.checkLevel(level.getLevelValue(), 38),
                                        "drawable", context.getPackageName());
                                user_level_iv.setImageResource(resourceId);
                            }
                        }

                        // Both rows are cleared first because getData runs on each resume; without
                        // this, badges would be added again each time.
                        ll_medal_image.removeAllViews();
                        ll_medal_image2.removeAllViews();

                        // royalLevel stays -1 when the level list is empty, so no noble icon is
                        // added.
                        if (CheckParamUtil.checkParam(user.getLevelList())) {
                            royalLevel = getRoyalLevel(user.getLevelList());
                        }

                        if (CheckParamUtil.checkParam(user.getBadgeList())) {
                            // The first row holds up to 5 badges, or 4 when a noble icon will be
                            // put in front of them later.
                            int maxNum = 5;

                            for (RoomSingleUserInfo.BadgeListBean badge : user.getBadgeList()) {
                                ImageView imageView = new ImageView(KDApplicationOptions.getInstance()
                                        .getApplicationContext());
                                imageView.setLayoutParams(new LinearLayout.LayoutParams(AppUtil.dip2px(35), AppUtil.dip2px(20)));
                                ll_medal_image.addView(imageView);

                                GlideUtil.glidePrimary(KDApplicationOptions.getInstance().getApplicationContext(), badge.getGoodsIcon(),
                                        imageView);

                                // 贵族图标占用第一行的一个位置
                                if (royalLevel > 0) {
                                    maxNum = 4;
                                }

                                // The count is checked after adding, so the row ends with exactly
                                // maxNum badges when enough exist.
                                if (ll_medal_image.getChildCount() >= maxNum) {
                                    break;
                                }
                            }

                            // The second row starts after the badges of the first row and holds
                            // at most 5. For example, with 10 badges and a noble level, the first
                            // row shows badges 0–3 and the second shows 4–8; with no noble level,
                            // 0–4 and 5–9.
                            if (user.getBadgeList().size() > 4) {
                                for (int i = ll_medal_image.getChildCount(); i < user.getBadgeList().size(); i++) {
                                    ImageView imageView = new ImageView(KDApplicationOptions.getInstance()
                                            .getApplicationContext());
                                    imageView.setLayoutParams(new LinearLayout.LayoutParams(AppUtil.dip2px(35), AppUtil.dip2px(20)));
                                    ll_medal_image2.addView(imageView);

                                    GlideUtil.glidePrimary(KDApplicationOptions.getInstance().getApplicationContext(), user.getBadgeList().get(i).getGoodsIcon(),
                                            imageView);

                                    // The second row stops at 5 badges; any further badges are not
                                    // shown.
                                    if (ll_medal_image2.getChildCount() >= 5) {
                                        break;
                                    }
                                }

                            }
                        }

                        if (royalLevel > 0) {
                            Context context = KDApplicationOptions.getInstance().getApplicationContext();
                            // Levels above 8 use the level-8 icon; for example, 10 gives
                            // kd_noble_8.
                            int royal = royalLevel > 8 ? 8 : royalLevel;
                            int resourceId = context.getResources().getIdentifier("kd_noble_" + royal,
                                    "drawable", context.getPackageName());

                            ImageView imageView = new ImageView(KDApplicationOptions.getInstance().getApplicationContext());
                            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(AppUtil.dip2px(35), AppUtil.dip2px(20));
                            params.rightMargin = DimensionUtil.dp2px(context, 3);
                            imageView.setLayoutParams(params);
                            imageView.setImageResource(resourceId);
                            // Index 0 puts the noble icon before the badges, in the slot kept free
                            // by maxNum = 4.
                            ll_medal_image.addView(imageView, 0);
                        }

                        // The empty-badge text shows only when the first row has neither badges
                        // nor a noble icon.
                        if (ll_medal_image.getChildCount() <= 0 ){
                            tv_xunzhang_empty.setVisibility(View.VISIBLE);
                        }

                        // A positive pretty number replaces the "ID:" text with the number alone,
                        // in white on the pretty background.
                        if(user.getPrettyNum() > 0){
                            prettyIdLly.setVisibility(View.VISIBLE);
                            prettyIdLly.findViewById(R.id.pretty_iv).setVisibility(View.VISIBLE);
                            userId_tv.setText(String.valueOf(user.getPrettyNum()));
                            userId_tv.setTextColor(Color.parseColor("#FFFFFF"));
                            prettyIdLly.setBackgroundResource(R.drawable.kd_shape_pretty_bg);
                        }

                        // Anchors keep the gift, follow and live-room buttons. For anyone else
                        // they are hidden, and only then can isRoomManager be set.
                        if (TextUtils.equals("ANCHOR", response.getData().getUserType())) {
                            if (isFollowAnchor) {
                                tv_info_card_follow.setText("已关注");
                                // isFollowAnchor comes from the arguments, so the "已关注" style
                                // reflects the state when the card was opened.
                                tv_info_card_follow.setTypeface(Typeface.create(tv_info_card_follow.getTypeface(), Typeface.NORMAL));
                                tv_info_card_follow.setTextColor(KDApplicationOptions.getInstance().getResources().getColor(R.color.login_666));
                            }
                        } else {
                            tv_info_card_gift.setVisibility(View.GONE);
                            tv_info_card_follow.setVisibility(View.GONE);
                            tv_info_card_live_home.setVisibility(View.GONE);

                            if (response.getData().getIdentity() == 41) {
                                isRoomManager = true;
                            }
                        }

                        // This runs after the user-type branch, so for the anchor's own card it
                        // undoes any hiding of the gift button done above.
                        if (anchorId != 0 && anchorId == userId) {
                            tv_info_card_gift.setVisibility(View.VISIBLE);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onMergeFailedResponse(int errorCode, String errorMessage) {
                // Failures get only the base handling; the card keeps whatever it showed before.
                super.onMergeFailedResponse(errorCode, errorMessage);
            }
        }));
    }

    /***
     * 获取升级还差的经验值文字
     */
    private String getValue(long expValue) {
        // Amounts of 10000 and up are shown in units of w, truncated by integer division: 12000
        // and 19999 both give "升级还差1w经验值", while 9999 gives "升级还差9999经验值".
        String s = "升级还差";
        if (expValue >= 10000) {
            s += expValue / 10000 + "w";
        } else {
            s += expValue + "";
        }

        s = s + "经验值";

        return s;
    }

    /***
     * 获取贵族等级
     */
    private int getRoyalLevel(List<RoomSingleUserInfo.LevelListBean> levelList) {

        // Returns the value of the first ROYAL_LEVEL entry, or -1 if there is none.
        for (RoomSingleUserInfo.LevelListBean levelEntity : levelList) {
            if (TextUtils.equals("ROYAL_LEVEL", levelEntity.getLevelType())) {
                return levelEntity.getLevelValue();
            }
        }

        return -1;
    }

    /**
     * Must be set before the buttons can do anything; clicks are routed only through this
     * listener.
     */
    public void setUserInfoCardListener(UserInfoCardListener userInfoCardListener) {
        this.userInfoCardListener = userInfoCardListener;
    }

    /**
     * Each callback gets the userId this card was opened for; nicknames are the text shown on the
     * card at the time of the click.
     */
    public interface UserInfoCardListener {
        void privateChat(int userId, String nickname);       //私聊

        void callTa(int userId, String nickname);            //@ta

        void sendGift(int userId, String nickname);          //送礼

        void follow(int userId);                             //关注

        void openLiveRoom(int userId, String nickname);      //打开直播间

        void showMore(int userId, boolean isRoomManager, String nickname, boolean isMuted);            //显示更多
    }
}
