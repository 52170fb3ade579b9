/*
 * Shows a bottom-anchored action sheet for a user card in a live room, offering set or remove room
 * manager, mute or unmute, kick, block or unblock, and report, with the visible rows chosen by the
 * identify argument. Arguments are copied into fields in setArguments, and the views and the model
 * are built in onCreateView. onResume then fetches the viewer's block list and, for identities 10,
 * 40 and 41, the card user's room status, and both results relabel or hide rows. Action clicks
 * call a UserCardModel operation and, on success, show a toast, update the row label and flags
 * such as isMuted, and for mute changes notify the CardMoreFragmentListener.
 */
package com.lanbebex.tadpolelive.ui.fragments;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.lanbebex.tadpolelive.KDApplicationOptions;
import com.lanbebex.tadpolelive.R;
import com.lanbebex.tadpolelive.entity.LiveHome.BlackListInfo;
import com.lanbebex.tadpolelive.entity.LiveHome.RoomSingleUserInfo;
import com.lanbebex.tadpolelive.model.UserCardModel;
import com.lanbebex.tadpolelive.network.ApiRequestManager;
import com.lanbebex.tadpolelive.network.ApiResponse;
import com.lanbebex.tadpolelive.network.ApiSubscriberObserver;
import com.lanbebex.tadpolelive.network.OnResponseListener;
import com.lanbebex.tadpolelive.utils.ToastUtil;

import java.util.HashMap;
import java.util.List;

public class CardMoreFragment extends DialogFragment implements View.OnClickListener {

    /**
     * Rows of the sheet layout. Their labels also act as state, since taps on rows 1 and 4 pick
     * their request by comparing the current text.
     */
    private TextView tv_choice_1;
    private TextView tv_choice_2;
    private TextView tv_choice_3;
    private TextView tv_choice_4;
    private TextView tv_choice_5;
    private TextView tv_choice_cancel;

    private int programId;
    private int cardUserId;
    private String nickname;
    private boolean isRoomManager;
    /**
     * Selects which rows onCreateView shows and whether onResume fetches room status. Values 10,
     * 40, 41, 70 and 80 are handled explicitly.
     */
    private int identify;
    /**
     * Starts from the argument, is overwritten by getData and by successful mute toggles, and
     * decides which operation row 2 sends.
     */
    private boolean isMuted;
    /**
     * Compared with cardUserId, and with the fetched user id, to hide the mute and kick rows for
     * the room's anchor.
     */
    private int roomAnchorId;
    /**
     * Created in onCreateView, so it is null before the view exists, and getBlackList skips its
     * request in that case.
     */
    private UserCardModel userCardModel;
    private CardMoreFragmentListener moreListener;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style is set in onCreate so it is in place before the dialog is built.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.floatStyle2);
    }

    @Override
    public void setArguments(@Nullable Bundle args) {
        // Values are read when the arguments are attached, so callers must set them before the
        // sheet is shown. Missing keys fall back to 0, empty or false; for example, a bundle
        // without "roomAnchorId" leaves it 0.
        super.setArguments(args);
        if (args != null) {
            programId = args.getInt("programId", 0);
            cardUserId = args.getInt("userId", 0);
            nickname = args.getString("nickname", "");
            isRoomManager = args.getBoolean("isRoomManager", false);
            identify = args.getInt("identify", 0);
            isMuted = args.getBoolean("isMuted", false);
            roomAnchorId = args.getInt("roomAnchorId", 0);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, which comes after onCreateView, so the model exists by then. The
        // room-status fetch runs only for identities 10, 40 and 41, the only ones whose layout can
        // leave the mute and kick rows visible.
        getBlackList();
        if (identify == 10 || identify == 40 || identify == 41) {
            getData();
        }

    }

    @Override
    public void onStart() {
        super.onStart();
        // Window sizing happens here because the dialog window exists by onStart.
        Window window = this.getDialog().getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            //设置显示器的底部
            params.gravity = Gravity.BOTTOM;
            //设置宽度占满
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            //设置显高度
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;

            // Changes to the params object only reach the window once they are passed back through
            // setAttributes.
            window.setAttributes(params);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.kd_dialog_bottom_card_more, container, false);

        tv_choice_1 = view.findViewById(R.id.tv_choice_1);
        tv_choice_2 = view.findViewById(R.id.tv_choice_2);
        tv_choice_3 = view.findViewById(R.id.tv_choice_3);
        tv_choice_4 = view.findViewById(R.id.tv_choice_4);
        tv_choice_5 = view.findViewById(R.id.tv_choice_5);
        tv_choice_cancel = view.findViewById(R.id.tv_choice_cancel);

        tv_choice_1.setOnClickListener(this);
        tv_choice_2.setOnClickListener(this);
        tv_choice_3.setOnClickListener(this);
        tv_choice_4.setOnClickListener(this);
        tv_choice_5.setOnClickListener(this);
        tv_choice_cancel.setOnClickListener(this);


        userCardModel = new UserCardModel();

        // Identity 10 shows every row plus the manager toggle. 40 and 41 drop the manager row, 70
        // keeps only block and report, and 80 or any other value keeps only report and cancel.
        if (identify == 10) {
            tv_choice_1.setVisibility(View.VISIBLE);
            // Row 2's drawable background is replaced with a flat color while row 1 is shown above
            // it.
            tv_choice_2.setBackgroundResource(0);
            tv_choice_2.setBackgroundColor(KDApplicationOptions.getInstance().getResources().
                    getColor(R.color.color_card_more));
            // The label starts from the isRoomManager argument and later decides which request a
            // tap sends.
            tv_choice_1.setText(isRoomManager ? "移除房管" : "设为房管");

        } else if (identify == 40 || identify == 41) {
            tv_choice_1.setVisibility(View.GONE);
            // Example: roomAnchorId 7 and cardUserId 7 hide mute and kick, leaving block and
            // report. A muted non-anchor only has row 2 relabelled.
            if (roomAnchorId == cardUserId) {//当用户为亲播时,去除禁言和踢人
                tv_choice_2.setVisibility(View.GONE);
                tv_choice_3.setVisibility(View.GONE);
            } else if (isMuted) {
                tv_choice_2.setText("解除禁言");
            }
        } else if (identify == 70) {
            tv_choice_1.setVisibility(View.GONE);
            tv_choice_2.setVisibility(View.GONE);
            tv_choice_3.setVisibility(View.GONE);
            // With rows 1 to 3 gone, row 4 becomes the top row and takes the head background
            // drawable.
            tv_choice_4.setBackgroundResource(R.drawable.kd_bg_dialog_more_head);
        } else if (identify == 80) {
            tv_choice_1.setVisibility(View.GONE);
            tv_choice_2.setVisibility(View.GONE);
            tv_choice_3.setVisibility(View.GONE);
            tv_choice_4.setVisibility(View.GONE);
            // Row 5 is the only action left and takes the kd_bg_dialog_more_cancel drawable.
            tv_choice_5.setBackgroundResource(R.drawable.kd_bg_dialog_more_cancel);
        } else {
            tv_choice_1.setVisibility(View.GONE);
            tv_choice_2.setVisibility(View.GONE);
            tv_choice_3.setVisibility(View.GONE);
            tv_choice_4.setVisibility(View.GONE);
            tv_choice_5.setBackgroundResource(R.drawable.kd_bg_dialog_more_cancel);
        }

        return view;
    }

    /**
     * 获取用户黑名单数据
     */
    private void getBlackList() {
        // Skipped when the model is not yet created or no user is logged in, which leaves row 4's
        // label unchanged.
        if (userCardModel != null && KDApplicationOptions.getInstance().isLogined()) {
            userCardModel.getUserBlackList(KDApplicationOptions.getInstance().getAccount().getUserId(),
                    1, 100,
                    new OnResponseListener<ApiResponse<BlackListInfo>>() {
                        @Override
                        public void onSuccessResponse(ApiResponse<BlackListInfo> response) {
                            super.onSuccessResponse(response);
                            // A null response data or list throws inside this block and is caught
                            // and printed, leaving row 4 as it was.
                            try {
                                List<BlackListInfo.ListBean> blackListList = response.getData().getList();
                                // Each non-matching entry resets the label to "拉黑". The first
                                // entry whose id equals cardUserId sets "取消拉黑" and returns. For
                                // example, ids [3, 7] with cardUserId 7 end at "取消拉黑", while an
                                // empty list leaves the label untouched.
                                for (BlackListInfo.ListBean blackInfo : blackListList){
                                    if (blackInfo.getUserId() == cardUserId){
                                        tv_choice_4.setText("取消拉黑");
                                        return;
                                    }else {
                                        tv_choice_4.setText("拉黑");
                                    }
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onMergeFailedResponse(int e, String errorMsg) {
                            super.onMergeFailedResponse(e, errorMsg);
                        }
                    });
        }
    }

    /**
     * 获取用户单独信息
     */
    private void getData() {

        HashMap<String, Object> params = new HashMap<>();
        params.put("action", "room/getRoomSingleUser");
        params.put("programId", programId);
        params.put("userId", cardUserId);
        ApiRequestManager
                .getUserRoomSingle(params)
                .subscribe(new ApiSubscriberObserver<ApiResponse<RoomSingleUserInfo>>
                        (new OnResponseListener<ApiResponse<RoomSingleUserInfo>>() {
                            @Override
                            public void onSuccessResponse(ApiResponse<RoomSingleUserInfo> response) {
                                super.onSuccessResponse(response);
                                try {
                                    RoomSingleUserInfo data = response.getData();
                                    if (data != null) {
                                        // Server state overwrites the isMuted argument, so the
                                        // next tap on row 2 sends the opposite of what the server
                                        // reports.
                                        isMuted = data.isMuted();

                                        if (isMuted) {
                                            tv_choice_2.setText("解除禁言");
                                        } else {
                                            tv_choice_2.setText("禁言15分钟");
                                        }

                                        // Mute and kick are hidden only when the fetched user has
                                        // identity 10 and is the room's anchor. The visibility
                                        // checks make the hide a no-op if the rows are already
                                        // gone.
                                        if (response.getData().getIdentity() == 10) {
                                            if (roomAnchorId == response.getData().getUserId()) {//用户为主播亲播
                                                if(tv_choice_2.getVisibility() == View.VISIBLE){
                                                    tv_choice_2.setVisibility(View.GONE);
                                                }
                                                if(tv_choice_3.getVisibility() == View.VISIBLE){
                                                    tv_choice_3.setVisibility(View.GONE);
                                                }
                                            }
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onMergeFailedResponse(int e, String errorMsg) {
                                super.onMergeFailedResponse(e, errorMsg);
                            }
                        }));
    }

    /**
     * 设置回调接口
     *
     * @param listener
     */
    public void setCardMoreFragmentListener(CardMoreFragmentListener listener) {
        // Must be called before a mute toggle succeeds, because both mute callbacks call
        // moreListener without a null check.
        moreListener = listener;
    }

    public interface CardMoreFragmentListener {
        /**
         * Receives the new mute state after a successful mute or unmute.
         */
        void muted(boolean muted);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_choice_1) {

            // The request is chosen by the row's current text. Only an exact "设为房管" sends
            // setRoomManager; any other text, including the "取消房管" set after success, sends
            // outGoingRoomManager.
            if (TextUtils.equals("设为房管", tv_choice_1.getText())) {
                userCardModel.setRoomManager(programId, cardUserId,
                        new OnResponseListener<ApiResponse<String>>(false) {
                    @Override
                    public void onSuccessResponse(ApiResponse<String> response) {
                        super.onSuccessResponse(response);
                        try {
                            ToastUtil.showCustomToast("设置房管成功");
                            tv_choice_1.setText("取消房管");

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onMergeFailedResponse(int e, String errorMsg) {
                        ToastUtil.showCustomToast("设置房管失败");
                    }
                });
            } else {
                userCardModel.outGoingRoomManager(programId, cardUserId,
                        new OnResponseListener<ApiResponse<String>>(false) {
                    @Override
                    public void onSuccessResponse(ApiResponse<String> response) {
                        super.onSuccessResponse(response);
                        try {
                            ToastUtil.showCustomToast("取消房管成功");
                            tv_choice_1.setText("设为房管");

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onMergeFailedResponse(int e, String errorMsg) {
                        ToastUtil.showCustomToast("取消房管失败");
                    }
                });
            }

        } else if (id == R.id.tv_choice_2) {
            // isMuted, not the label, picks MUTE or CANCEL_MUTE. Success flips it, so repeated
            // taps alternate.
            if (!isMuted) {
                userCardModel.userOperate(programId, cardUserId, "MUTE", nickname,
                        new OnResponseListener<ApiResponse<String>>(false) {
                    @Override
                    public void onSuccessResponse(ApiResponse<String> response) {
                        super.onSuccessResponse(response);
                        try {
                            ToastUtil.showCustomToast("禁言成功");
                            tv_choice_2.setText("解除禁言");
                            isMuted = true;
                            // A null listener throws here after the label and flag are already
                            // updated. The catch prints the exception, so the toggled state is
                            // kept.
                            moreListener.muted(true);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onMergeFailedResponse(int e, String errorMsg) {
                        ToastUtil.showCustomToast("禁言失败");
                    }
                });
            } else {
                userCardModel.userOperate(programId, cardUserId, "CANCEL_MUTE", nickname,
                        new OnResponseListener<ApiResponse<String>>(false) {
                    @Override
                    public void onSuccessResponse(ApiResponse<String> response) {
                        super.onSuccessResponse(response);
                        try {
                            ToastUtil.showCustomToast("解除禁言成功");
                            tv_choice_2.setText("禁言15分钟");
                            isMuted = false;
                            moreListener.muted(false);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onMergeFailedResponse(int e, String errorMsg) {
                        ToastUtil.showCustomToast("解除禁言失败");
                    }
                });
            }

        } else if (id == R.id.tv_choice_3) {
            // Kicking keeps the sheet open and changes no label or flag.
            userCardModel.userOperate(programId, cardUserId, "KICK", nickname,
                    new OnResponseListener<ApiResponse<String>>(false) {
                @Override
                public void onSuccessResponse(ApiResponse<String> response) {
                    super.onSuccessResponse(response);
                    ToastUtil.showCustomToast("踢人成功");
                }

                @Override
                public void onMergeFailedResponse(int e, String errorMsg) {
                    ToastUtil.showCustomToast("踢人失败");
                }
            });

        } else if (id == R.id.tv_choice_4) {
            // Row 4's text, set by getBlackList, picks blocking or unblocking. A label matching
            // neither string makes the tap do nothing.
            if (TextUtils.equals("拉黑", tv_choice_4.getText())) {
                userCardModel.setUserToBlackList(KDApplicationOptions.getInstance().getAccount().getUserId(),
                        cardUserId,
                        new OnResponseListener<ApiResponse<String>>(false) {
                    @Override
                    public void onSuccessResponse(ApiResponse<String> response) {
                        super.onSuccessResponse(response);
                        try {
                            ToastUtil.showCustomToast("拉黑成功");
                            tv_choice_4.setText("取消拉黑");
                            // Block and unblock both close the sheet on success, unlike the other
                            // actions.
                            dismiss();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onMergeFailedResponse(int e, String errorMsg) {
                        ToastUtil.showCustomToast("拉黑失败");
                    }
                });
            }else if(TextUtils.equals("取消拉黑", tv_choice_4.getText())){
                userCardModel.removeBlackList(cardUserId, new OnResponseListener<ApiResponse<String>>(false) {
                    @Override
                    public void onSuccessResponse(ApiResponse<String> response) {
                        super.onSuccessResponse(response);
                        try {
                            ToastUtil.showCustomToast("取消拉黑成功");
                            tv_choice_4.setText("拉黑");
                            dismiss();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onMergeFailedResponse(int e, String errorMsg) {
                        ToastUtil.showCustomToast("取消拉黑失败");
                    }
                });
            }

        } else if (id == R.id.tv_choice_5) {

            // Reporting needs a logged-in account id. Without one, the tap only closes the sheet;
            // a sent report leaves the sheet open.
            if(!KDApplicationOptions.getInstance().isLogined()){
                dismiss();
            }else {
                userCardModel.report(KDApplicationOptions.getInstance().getAccount().getUserId(), "USER",
                        cardUserId, new OnResponseListener<ApiResponse<String>>(false) {
                    @Override
                    public void onSuccessResponse(ApiResponse<String> response) {
                        super.onSuccessResponse(response);
                        ToastUtil.showCustomToast("举报成功");
                    }

                    @Override
                    public void onMergeFailedResponse(int e, String errorMsg) {
                        ToastUtil.showCustomToast("举报失败");
                    }
                });
            }

        } else if (id == R.id.tv_choice_cancel) {
            dismiss();
        }
    }
}
