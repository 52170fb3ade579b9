/*
 * Bottom-sheet dialog for a voice room's mic vote. Depending on a constructor flag, it shows
 * either a form for creating a vote from the users on mic, or a panel for viewing and casting a
 * vote on an existing one. Requests go through the VoiceChatRoomPresenter: its business manager
 * supplies room mode, ownership and linking users, and its query and vote calls answer through
 * OnResponseListener callbacks that update the views. The join panel is driven by fillMicVoteInfo,
 * which stores the vote, rebuilds the candidate rows and runs a CountDownTimer whose finish
 * re-renders the vote as ended. Each panel's views are looked up the first time that panel is
 * shown, so methods that touch a panel only work after it has been set up.
 */
package com.lanbebex.abouttoplay.ui.views.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanbebex.abouttoplay.R;
import com.lanbebex.abouttoplay.entity.vo.chatroom.VoiceRoomLinkingUser;
import com.lanbebex.abouttoplay.entity.vo.chatroom.VoiceRoomMicVoteHistory;
import com.lanbebex.abouttoplay.entity.vo.chatroom.VoiceRoomMicVoteInfo;
import com.lanbebex.abouttoplay.entity.vo.chatroom.VoiceRoomOnlineUserInfo;
import com.lanbebex.abouttoplay.mvp.OnResponseListener;
import com.lanbebex.abouttoplay.mvp.presenter.CommunitySendPresenter;
import com.lanbebex.abouttoplay.mvp.presenter.VoiceChatRoomPresenter;
import com.lanbebex.abouttoplay.ui.activities.common.VerificationCodeLoginActivity;
import com.lanbebex.abouttoplay.ui.adapters.VoiceRoomMicVoteRecordExpandableAdapter;
import com.lanbebex.abouttoplay.ui.adapters.VoiceRoomVoteAdapter;
import com.lanbebex.abouttoplay.utils.CheckParamUtil;
import com.lanbebex.abouttoplay.utils.CommonUtil;
import com.lanbebex.abouttoplay.utils.GlideUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Built and shown in one step: the constructor inflates the layout, sizes the window and calls
 * show(), so a caller opens the dialog by creating a new instance.
 */
public class VoiceRoomMicVoteDialog extends Dialog{

    /**
     * Kept as passed in and used for inflation, dp conversion, the input method service and the
     * duration picker.
     */
    private Context context;
    /**
     * Root of the inflated dialog_voice_room_vote layout; all three panels are found under it, and
     * it is also the decor view that hosts the duration picker.
     */
    private View rootView;
    /**
     * The single live countdown for the join panel. setupTimer cancels any previous one before
     * replacing it, and null means no countdown is running.
     */
    private CountDownTimer timer;

    /* Views */

    //加入投票布局
    private ConstraintLayout joinVoteView;
    //【成员PK】标题
    private TextView joinVoteNameTv;
    //撤销投票按钮
    private TextView joinVoteCancelVoteTv;
    //投票状态说明（已结束、倒计时）
    private TextView joinVoteStatusTv;
    //获得票数最高的玩家昵称，未结束显示为无，结束显示获奖玩家
    private TextView joinVoteWinnerNameTv;
    //成员列表第一行
    private LinearLayout joinVoteMembersRow1Lly;
    //成员列表第二行
    private LinearLayout joinVoteMembersRow2Lly;
    //确认投票按钮
    private TextView joinVoteConfirmVoteTv;
    //投票结束按钮
    private TextView joinVoteFinishedTv;
    //已投票按钮
    private TextView joinVoteVotedTv;

    //发起投票布局
    private ConstraintLayout setUpVoteView;
    //投票名称
    private TextView setUpVoteNameEt;
    //投票名称字数提醒
    private TextView setUpVoteNameNumberTv;
    //投票期限
    private TextView setUpVoteDurationTv;
    //投票人数
    private TextView setUpVotePeopleNumberTv;
    //投票成员列表
    private RecyclerView setUpVoteListRv;
    //创建投票按钮
    private TextView setUpVoteCreateVoteTv;

    //投票记录布局
    private ConstraintLayout voteRecordView;
    //返回按钮
    private ImageView voteRecordBackIv;
    //投票记录列表
    private RecyclerView voteRecordResultListRv;
    //空记录显示
    private TextView voteRecordEmptyTv;

    /* Data */
    private VoiceChatRoomPresenter mPresenter;
    /**
     * Last vote given to fillMicVoteInfo, and null until the first fill, which is how that method
     * tells a first display from a refresh. Its status and selected option list are also changed
     * locally after a timer end, an END push or a successful vote.
     */
    private VoiceRoomMicVoteInfo mMicVoteInfo;
    /**
     * Adapter for the setup panel's horizontal list of on-mic users. Its data list is edited in
     * place by refreshLinkingUser, and its checked flags decide whether the create button is
     * enabled.
     */
    private VoiceRoomVoteAdapter mSetUpVoteAdapter;
    /**
     * History list adapter, created the first time the record panel opens;
     * fillVoteRecordResultList checks for the null it holds before then.
     */
    private VoiceRoomMicVoteRecordExpandableAdapter mVoteRecordHistoryAdapter;

    /**
     * The flag picks which panel opens: true for creating a vote, false for joining one. The join
     * panel's views are only looked up in the second case, so fillMicVoteInfo needs a dialog built
     * with false.
     */
    public VoiceRoomMicVoteDialog(@NonNull Context context, VoiceChatRoomPresenter presenter, boolean isPopupForSetUp) {
        super(context, R.style.bottomToUpDialog);
        this.context = context;
        mPresenter = presenter;
        initView(isPopupForSetUp);
    }

    /**
     * Inflates and binds the layout, fixes the content height at 446dp, docks the window to the
     * bottom at full display width, and makes it dismissable by back press or outside touch. It
     * then fills exactly one panel and shows the dialog.
     */
    private void initView(boolean isPopupForSetUp) {
        rootView = LayoutInflater.from(context).inflate(R.layout.dialog_voice_room_vote, null);
        ButterKnife.bind(this, rootView);
        // 根据自己需求设置高度
        ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.MATCH_PARENT, CommonUtil.dp2px(context, 446));
        // The explicit layout params passed here are what apply the 446dp height; the window
        // settings below only control width and placement.
        this.addContentView(rootView, params);
        Window window = this.getWindow();
        //底部弹出
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = window.getAttributes();
        // Takes the full display width so the sheet spans the screen whatever width the dialog
        // style would give.
        lp.width = window.getWindowManager().getDefaultDisplay().getWidth();
        lp.y = 0;
        window.setAttributes(lp);
        this.setCancelable(true);
        this.setCanceledOnTouchOutside(true);
        if (isPopupForSetUp) {
            initSetupVoteView();
        } else {
            initJoinVoteView();
        }
        // show() runs inside the constructor, after the chosen panel has been populated.
        this.show();
    }

    /**
     * 刷新发起投票成员列表
     * @param isMicUp
     * @param targetUser
     */
    public void refreshLinkingUser(boolean isMicUp, VoiceRoomLinkingUser targetUser) {
        // Keeps the setup list in step with mic changes while the setup panel is showing, matching
        // entries by seat position rather than user id. Nothing happens without a user or when the
        // panel is not visible.
        if (targetUser == null) {
            return;
        }
        if (setUpVoteView == null || setUpVoteView.getVisibility() != View.VISIBLE) {
            return;
        }
        // Looks for the entry that already holds the target's seat position.
        VoiceRoomLinkingUser oldLinkingUser = null;
        if (mSetUpVoteAdapter != null && CheckParamUtil.checkParam(mSetUpVoteAdapter.getData())) {
            for (VoiceRoomLinkingUser cache : mSetUpVoteAdapter.getData()) {
                if (cache != null && targetUser.getPosition() == cache.getPosition()) {
                    oldLinkingUser = cache;
                    break;
                }
            }
        }
        // Mic up adds the user only when the seat has no entry. An occupied seat keeps its
        // existing entry, so a different user on the same position is not swapped in.
        if (isMicUp) {
            if (oldLinkingUser == null) {
                if (mSetUpVoteAdapter.getData() == null) {
                    List<VoiceRoomLinkingUser> temp = new ArrayList<>();
                    temp.add(targetUser);
                    mSetUpVoteAdapter.setNewData(temp);
                } else {
                    mSetUpVoteAdapter.getData().add(targetUser);
                }
            }
        } else {
            // In order mode, seat 0 is the host entry that initSetupVoteView always inserts, so a
            // mic-down on that seat returns before any change, recount included.
            if (mPresenter.getBusinessManager().isOrderVoiceRoomMode() && targetUser.getPosition() == 0) {
                return;
            }
            if (oldLinkingUser != null) {
                mSetUpVoteAdapter.getData().remove(oldLinkingUser);
            }
        }
        // Provisional count with no checks; it is overwritten below whenever the list is not
        // empty.
        setUpVotePeopleNumberTv.setText("0/" + mSetUpVoteAdapter.getData().size());
        List<VoiceRoomLinkingUser> linkingUsers = mSetUpVoteAdapter.getData();
        if (CheckParamUtil.checkParam(linkingUsers)) {
            // Recounts the checked users because a removal may have dropped a checked one; for
            // example, 2 checked among 4, then a checked user leaves, gives 1/3.
            int checkNum = 0;
            for (VoiceRoomLinkingUser linkingUser : linkingUsers) {
                if (linkingUser.isVoteChecked()) {
                    checkNum++;
                }
            }
            setUpVotePeopleNumberTv.setText(checkNum + "/" + mSetUpVoteAdapter.getData().size());
            // Re-sorts with the presenter's comparator so an added user lands in seat order, then
            // redraws the whole list.
            Collections.sort(mSetUpVoteAdapter.getData(), new VoiceChatRoomPresenter.LinkingUserComparator());
            mSetUpVoteAdapter.notifyDataSetChanged();
        } else {
            setUpVotePeopleNumberTv.setText("0/0");
        }
    }

    /**
     * 填充投票小窗口
     * @param micVoteInfo
     */
    public void fillMicVoteInfo(VoiceRoomMicVoteInfo micVoteInfo) {
        // isFill is true only on the first call, when no vote is stored yet. It limits the END
        // branch's entrance call to a vote that is already ended when first shown, because later
        // END transitions make that call themselves.
        boolean isFill = true;
        if (mMicVoteInfo != null) {
            isFill = false;
        }
        mMicVoteInfo = micVoteInfo;
        joinVoteNameTv.setText(mMicVoteInfo.getVoteName());
        // Any status other than END is handled as a running vote in the else branch.
        if (TextUtils.equals(mMicVoteInfo.getVoteStatus(), "END")) {
            // Stops and clears the countdown before showing the ended state.
            setupTimer(false, 0);
            joinVoteStatusTv.setText("已结束");
            String winnerName = "无";
            int winnerNum = 0;
            // Counts the options flagged "T" as highest and keeps the nickname of the last one
            // that has content. A tie shows that name plus the count; three tied options, for
            // example, show the last name followed by 等3人.
            for (VoiceRoomMicVoteInfo.VoteOptionResultDTO resultDTO : micVoteInfo.getVoteOptionResultDTOList()) {
                if (TextUtils.equals(resultDTO.getIsHighOption(), "T")) {
                    winnerNum++;
                    if (resultDTO.getOptionContentDto() != null) {
                        winnerName = resultDTO.getOptionContentDto().getNickname();
                    }
                }
            }
            if (winnerNum > 1) {
                winnerName += "等" + winnerNum + "人";
            }
            // The span starts at the string length minus the name length, so only the trailing
            // winner text is coloured and enlarged, whatever the name's length.
            SpannableString spannableString = new SpannableString("高票: " + winnerName);
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#2A2A2A")), spannableString.length() - winnerName.length(), spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new RelativeSizeSpan(1.2f), spannableString.length() - winnerName.length(), spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            joinVoteWinnerNameTv.setText(spannableString);
            joinVoteWinnerNameTv.setVisibility(View.VISIBLE);
            fillJoinVoteRecordListData(micVoteInfo);
            joinVoteFinishedTv.setVisibility(View.VISIBLE);
            joinVoteConfirmVoteTv.setVisibility(View.GONE);
            joinVoteVotedTv.setVisibility(View.GONE);

            //展开投票结束的投票小窗口
            if (isFill) {
                // Asks the presenter to open the vote entrance window; from here, only when the
                // vote was already ended on first display.
                mPresenter.startVoteEntranceTimer(true, 100);
            }
        } else {
            //是否已经投票
            boolean isVoted = CheckParamUtil.checkParam(mMicVoteInfo.getSelectOptionNum());
            //剩余倒计时
            int remainTimerSec = mMicVoteInfo.getDuration() - (int) CommonUtil.diffSeconds2(micVoteInfo.getCreateTime());
            //以服务器计算的倒计时为主
            if (mMicVoteInfo.getExpireSeconds() > 0 && Math.abs(mMicVoteInfo.getExpireSeconds() - remainTimerSec) > 2 && Math.abs(mMicVoteInfo.getExpireSeconds() - remainTimerSec) <= 10) {
                remainTimerSec = mMicVoteInfo.getExpireSeconds();
            }
            // The shown number is clamped to 0, while the timer below receives the unclamped
            // value.
            SpannableString spannableString = new SpannableString("倒计时:" + (remainTimerSec > 0 ? remainTimerSec : 0) + "s");
            String prefix = remainTimerSec + "s";
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#21D1FF")), spannableString.length() - prefix.length(), spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new RelativeSizeSpan(1.2f), spannableString.length() - prefix.length(), spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            joinVoteStatusTv.setText(spannableString);
            // Android's CountDownTimer calls onFinish straight from start() when its length is 0
            // or less. So an expired estimate re-renders the vote as ended here, and the rest of
            // this branch then runs against a vote now marked END.
            setupTimer(true, remainTimerSec);
            // Rebuilds the candidate rows, which also marks the options already in the user's
            // selection as checked.
            fillJoinVoteRecordListData(micVoteInfo);
            //投票中展示撤销按钮
            if (TextUtils.equals(micVoteInfo.getVoteStatus(), "VOTING")) {
                //有权限时，展示撤销按钮
                boolean canVote = true;
                // A user counts as eligible only when present in the online list with an identity
                // of 50 or lower.
                VoiceRoomOnlineUserInfo onlineUser = mPresenter.existOnlineUser(mPresenter.getBibiUserId());
                if (onlineUser == null || onlineUser.getIdentity() > 50) {
                    canVote = false;
                }
                // Cancel is offered only in order or friend room mode, and only to an eligible
                // user the presenter also allows to vote, or to the room owner.
                if ((mPresenter.getBusinessManager().isOrderVoiceRoomMode() ||
                        mPresenter.getBusinessManager().isFriendVoiceRoomMode()) &&
                        ((canVote && mPresenter.canVote()) ||
                        mPresenter.getBusinessManager().isRoomOwner())) {
                    joinVoteCancelVoteTv.setVisibility(View.VISIBLE);
                }
            }
            //已投票展示状态
            if (isVoted) {
                // Once voted, the voted label replaces the confirm button; item clicks check this
                // label to block any further selection.
                joinVoteVotedTv.setVisibility(View.VISIBLE);
                joinVoteConfirmVoteTv.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Applies a pushed status change to the vote on screen. Other vote ids, a missing vote and any
     * status other than END are ignored.
     */
    public void refreshVoteStatus(int voteId, String status) {
        if (mMicVoteInfo == null || mMicVoteInfo.getVoteId() != voteId) {
            return;
        }
        if (TextUtils.equals(status, "END")) {
            mMicVoteInfo.setVoteStatus(status);
            // This refill runs with a vote already stored, so its first-display entrance call is
            // skipped; the explicit call below covers it.
            fillMicVoteInfo(mMicVoteInfo);

            //展开投票结束的投票小窗口
            mPresenter.startVoteEntranceTimer(true, 100);
        }
    }

    /**
     * Views and listeners are bound only once, but the user list below is rebuilt and unchecked on
     * every call.
     */
    private void initSetupVoteView() {
        if (setUpVoteView == null) {
            setUpVoteView = rootView.findViewById(R.id.setup_vote_view);
            setUpVoteNameEt = setUpVoteView.findViewById(R.id.setup_vote_name_et);
            setUpVoteNameNumberTv = setUpVoteView.findViewById(R.id.setup_vote_name_number_tv);
            setUpVoteDurationTv = setUpVoteView.findViewById(R.id.setup_vote_duration_select_tv);
            setUpVotePeopleNumberTv = setUpVoteView.findViewById(R.id.setup_vote_people_number_tv);
            setUpVoteListRv = setUpVoteView.findViewById(R.id.setup_vote_list_rv);
            setUpVoteCreateVoteTv = setUpVoteView.findViewById(R.id.setup_vote_create_order_tv);

            rootView.findViewById(R.id.setup_vote_record_iv).setOnClickListener(mOnClickListener);
            rootView.findViewById(R.id.setup_vote_record_tv).setOnClickListener(mOnClickListener);
            rootView.findViewById(R.id.setup_vote_duration_select_tv).setOnClickListener(mOnClickListener);
            rootView.findViewById(R.id.setup_vote_create_order_tv).setOnClickListener(mOnClickListener);

            setUpVoteNameEt.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // The counted length treats Chinese characters as one and other characters as
                    // half, rounded down: five characters, two of them Chinese, give 2 + 3/2 = 3,
                    // shown as 3/20. The toast is only a notice, and limiting the input is left to
                    // the filter set below.
                    int len = s.length();
                    int clen = CommonUtil.getChineseNum(s.toString());
                    len = clen + (len - clen) / 2;
                    setUpVoteNameNumberTv.setText(String.format("%1$s/20", len));
                    if (len > 20) {
                        CommonUtil.showToast("文字最多20个字符");
                        return;
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
            // setFilters replaces any filters from the layout with this single CharLengthFilter of
            // 20.
            InputFilter inputFilter = new CommunitySendPresenter.CharLengthFilter(20);
            setUpVoteNameEt.setFilters(new InputFilter[]{inputFilter});

            setUpVoteListRv.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
            setUpVoteListRv.setItemAnimator(new DefaultItemAnimator());
            mSetUpVoteAdapter = new VoiceRoomVoteAdapter(R.layout.view_voice_room_setup_vote_list_item, mPresenter);
            // Toggling a user recounts all checks. The create button is enabled and fully opaque
            // only with at least one user checked; otherwise it is half transparent and disabled.
            mSetUpVoteAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    VoiceRoomLinkingUser user = mSetUpVoteAdapter.getItem(position);
                    user.setVoteChecked(!user.isVoteChecked());
                    mSetUpVoteAdapter.notifyItemChanged(position);
                    int checkNum = 0;
                    for (VoiceRoomLinkingUser linkingUser : mSetUpVoteAdapter.getData()) {
                        if (linkingUser.isVoteChecked()) {
                            checkNum++;
                        }
                    }
                    setUpVoteCreateVoteTv.setAlpha(checkNum > 0 ? 1.0f : 0.5f);
                    setUpVoteCreateVoteTv.setEnabled(checkNum > 0 ? true : false);
                    setUpVotePeopleNumberTv.setText(checkNum + "/" + mSetUpVoteAdapter.getData().size());
                }
            });
            // bindToRecyclerView ties the adapter to this list, and setAdapter then attaches it.
            mSetUpVoteAdapter.bindToRecyclerView(setUpVoteListRv);
            setUpVoteListRv.setAdapter(mSetUpVoteAdapter);
        }
        // The list is new, but its elements are the same objects the business manager returned, so
        // the flag reset below clears their checked state there as well.
        List<VoiceRoomLinkingUser> linkingUsers = new ArrayList<>();
        linkingUsers.addAll(mPresenter.getBusinessManager().getLinkingUsers());
        // Order mode always lists seat 0. If nobody occupies it, an entry is made for the room
        // creator's user id and placed first.
        if (mPresenter.getBusinessManager().isOrderVoiceRoomMode()) {
            VoiceRoomLinkingUser oldLinkingUser = null;
            for (VoiceRoomLinkingUser cache : linkingUsers) {
                if (cache.getPosition() == 0) {
                    oldLinkingUser = cache;
                    break;
                }
            }
            if (oldLinkingUser == null) {
                oldLinkingUser = new VoiceRoomLinkingUser();
                oldLinkingUser.setPosition(0);
                oldLinkingUser.setUserId(mPresenter.getBusinessManager().getRoomDetailInfo().getChannel().getCreateUser());
                linkingUsers.add(0, oldLinkingUser);
            }
        }
        if (CheckParamUtil.checkParam(linkingUsers)) {
            for (VoiceRoomLinkingUser linkingUser : linkingUsers) {
                linkingUser.setVoteChecked(false);
            }
        }
        // Sorted before display with the same comparator that refreshLinkingUser uses, so both
        // keep one order.
        Collections.sort(linkingUsers, new VoiceChatRoomPresenter.LinkingUserComparator());
        mSetUpVoteAdapter.setNewData(linkingUsers);
        // Every user starts unchecked, so the count reads 0 over the list size.
        setUpVotePeopleNumberTv.setText("0/" + linkingUsers.size());
        setUpVoteView.setVisibility(View.VISIBLE);
    }

    /**
     * Binds the join panel's views and click listeners once; its rows are filled later by
     * fillMicVoteInfo.
     */
    private void initJoinVoteView() {
        if (joinVoteView == null) {
            joinVoteView = rootView.findViewById(R.id.join_vote_view);
            joinVoteNameTv = joinVoteView.findViewById(R.id.join_vote_name_tv);
            joinVoteCancelVoteTv = joinVoteView.findViewById(R.id.join_vote_cancel_vote_tv);
            joinVoteStatusTv = joinVoteView.findViewById(R.id.join_vote_status_tv);
            joinVoteWinnerNameTv = joinVoteView.findViewById(R.id.join_vote_winner_name_tv);
            joinVoteMembersRow1Lly = joinVoteView.findViewById(R.id.join_vote_members_row1_lly);
            joinVoteMembersRow2Lly = joinVoteView.findViewById(R.id.join_vote_members_row2_lly);
            joinVoteConfirmVoteTv = joinVoteView.findViewById(R.id.join_vote_confirm_vote_tv);
            joinVoteFinishedTv = joinVoteView.findViewById(R.id.join_vote_finished_tv);
            joinVoteVotedTv = joinVoteView.findViewById(R.id.join_vote_voted_tv);

            joinVoteCancelVoteTv.setOnClickListener(mOnClickListener);
            joinVoteConfirmVoteTv.setOnClickListener(mOnClickListener);
            joinVoteVotedTv.setOnClickListener(mOnClickListener);
        }
        joinVoteView.setVisibility(View.VISIBLE);
    }

    /**
     * Built the first time history is shown, with an adapter that starts empty. Tapping a row
     * flips its expandable flag and redraws only that row.
     */
    private void initVoteRecordResultView() {
        if (voteRecordView == null) {
            voteRecordView = rootView.findViewById(R.id.vote_record_view);
            voteRecordBackIv = voteRecordView.findViewById(R.id.vote_record_back_iv);
            voteRecordResultListRv = voteRecordView.findViewById(R.id.vote_record_list_rv);
            voteRecordEmptyTv = voteRecordView.findViewById(R.id.vote_record_empty_tv);

            voteRecordResultListRv.setLayoutManager(new LinearLayoutManager(context));
            voteRecordResultListRv.setItemAnimator(new DefaultItemAnimator());
            mVoteRecordHistoryAdapter = new VoiceRoomMicVoteRecordExpandableAdapter(R.layout.view_voice_room_vote_record_list_item, null);

            mVoteRecordHistoryAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    VoiceRoomMicVoteHistory history = mVoteRecordHistoryAdapter.getItem(position);
                    history.setExpandable(!history.isExpandable());
                    mVoteRecordHistoryAdapter.notifyItemChanged(position);
                }
            });
            voteRecordResultListRv.setAdapter(mVoteRecordHistoryAdapter);

            voteRecordBackIv.setOnClickListener(mOnClickListener);
        }
        voteRecordView.setVisibility(View.VISIBLE);
    }

    /**
     * Rebuilds both candidate rows from scratch and splits them by option count. With 0 to 4
     * options, all go in row one (row1Num 0); 5 or 6 put 3 first, 7 or 8 put 4 first, and 9 or
     * more put 5 first. For example, 7 options give 4 above and 3 below.
     */
    private void fillJoinVoteRecordListData(VoiceRoomMicVoteInfo micVoteInfo) {
        joinVoteMembersRow1Lly.removeAllViews();
        joinVoteMembersRow2Lly.removeAllViews();
        List<VoiceRoomMicVoteInfo.VoteOptionResultDTO> voteResultList = micVoteInfo.getVoteOptionResultDTOList();
        //第一行的数量，为0时全部放在第一行
        int row1Num = 5;
        if (voteResultList.size() == 8 || voteResultList.size() == 7) {
            row1Num = 4;
        } else if (voteResultList.size() == 6 || voteResultList.size() == 5) {
            row1Num = 3;
        } else if (voteResultList.size() < 9) {
            row1Num = 0;
        }
        // row becomes the zero-based index of the current option once incremented at the top of
        // the loop.
        int row = -1;
        for (VoiceRoomMicVoteInfo.VoteOptionResultDTO resultDTO : voteResultList) {
            row++;
            // Options the user already chose are marked checked; this method only sets the flags
            // and never clears them.
            if (CheckParamUtil.checkParam(micVoteInfo.getSelectOptionNum()) && resultDTO.getOptionContentDto() != null &&
                    micVoteInfo.getSelectOptionNum().contains(resultDTO.getOptionNum())) {
                resultDTO.setChecked(true);
            }
            View itemView = fillJoinVoteRecordListItem(resultDTO);
            // Each cell is 50dp wide with a 20dp gap to its right, and the gap is dropped for the
            // last cell in a row.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(CommonUtil.dp2px(context, 50), ViewGroup.LayoutParams.WRAP_CONTENT);
            if (row1Num > 0) {
                if (row <= row1Num - 1) {
                    params.rightMargin = CommonUtil.dp2px(context, row == row1Num - 1 ? 0 : 20);
                    joinVoteMembersRow1Lly.addView(itemView, params);
                } else {
                    params.rightMargin = CommonUtil.dp2px(context, row == voteResultList.size() - 1 ? 0 : 20);
                    joinVoteMembersRow2Lly.addView(itemView, params);
                    // Row two is made visible as soon as it receives a cell.
                    joinVoteMembersRow2Lly.setVisibility(View.VISIBLE);
                }
            } else {
                params.rightMargin = CommonUtil.dp2px(context, row == voteResultList.size() - 1 ? 0 : 20);
                joinVoteMembersRow1Lly.addView(itemView, params);
            }
        }
    }

    /**
     * Inflates one candidate cell and tags it with its option, so row scans and refreshes can read
     * the option back. It also wires the single-choice click.
     */
    private View fillJoinVoteRecordListItem(VoiceRoomMicVoteInfo.VoteOptionResultDTO resultDTO) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.view_voice_room_join_vote_list_item, null);
        if (resultDTO.getOptionContentDto() != null) {
            GlideUtil.glidePrimary(context, resultDTO.getOptionContentDto().getAvatar(), (ImageView) itemView.findViewById(R.id.avatar_iv));
            ((TextView)itemView.findViewById(R.id.nickname_tv)).setText(resultDTO.getOptionContentDto().getNickname());
        }
        ((TextView)itemView.findViewById(R.id.votes_poll_number_tv)).setText(resultDTO.getVotedNum() + "票");
        itemView.findViewById(R.id.high_voted_flag_iv).setVisibility(TextUtils.equals("T", resultDTO.getIsHighOption()) ? View.VISIBLE : View.GONE);
        itemView.setTag(resultDTO);
        boolean isVoted = CheckParamUtil.checkParam(mMicVoteInfo.getSelectOptionNum());
        // Empty selection circles show only while the vote is running and the user has not voted.
        refreshJoinVoteRecordListItem((ConstraintLayout) itemView, TextUtils.equals("VOTING", mMicVoteInfo.getVoteStatus()) && !isVoted);
        // Clicks do nothing once the voted label is showing or while the vote is not running.
        itemView.setOnClickListener(view -> {
            if (joinVoteVotedTv.getVisibility() == View.VISIBLE) {
                return;
            }
            if (!TextUtils.equals("VOTING", mMicVoteInfo.getVoteStatus())) {
                return;
            }
            // Finds a cell that was checked before this click, scanning row two only if row one
            // has none.
            View lastCheckedItemView = null;
            for (int i = 0; i < joinVoteMembersRow1Lly.getChildCount(); i++) {
                View tmp = joinVoteMembersRow1Lly.getChildAt(i);
                if (((VoiceRoomMicVoteInfo.VoteOptionResultDTO) tmp.getTag()).isChecked()) {
                    lastCheckedItemView = tmp;
                }
            }
            if (lastCheckedItemView == null) {
                for (int i = 0; i < joinVoteMembersRow2Lly.getChildCount(); i++) {
                    View tmp = joinVoteMembersRow2Lly.getChildAt(i);
                    if (((VoiceRoomMicVoteInfo.VoteOptionResultDTO) tmp.getTag()).isChecked()) {
                        lastCheckedItemView = tmp;
                    }
                }
            }
            // Flips this cell. If it became checked while another cell was checked, the other is
            // unchecked, so clicks keep at most one selected.
            resultDTO.setChecked(!resultDTO.isChecked());
            refreshJoinVoteRecordListItem((ConstraintLayout) itemView, TextUtils.equals("VOTING", mMicVoteInfo.getVoteStatus()));
            if (lastCheckedItemView != null && lastCheckedItemView != itemView && resultDTO.isChecked()) {
                ((VoiceRoomMicVoteInfo.VoteOptionResultDTO) lastCheckedItemView.getTag()).setChecked(false);
                refreshJoinVoteRecordListItem((ConstraintLayout) lastCheckedItemView, TextUtils.equals("VOTING", mMicVoteInfo.getVoteStatus()));
            }
            if (TextUtils.equals("VOTING", mMicVoteInfo.getVoteStatus())) {
                // Confirm is enabled while some cell is checked: either this one or another found
                // before the click. For example, tapping the only checked cell again unchecks it
                // and disables confirm.
                boolean isEnable = resultDTO.isChecked() || (lastCheckedItemView != null && lastCheckedItemView != itemView);
                joinVoteConfirmVoteTv.setVisibility(View.VISIBLE);
                joinVoteConfirmVoteTv.setAlpha(isEnable ? 1.0f : 0.5f);
                joinVoteConfirmVoteTv.setEnabled(isEnable);
            }
        });
        // Loads the avatar again when the option has a non-empty URL; otherwise it sets the
        // default avatar as the background.
        if (resultDTO.getOptionContentDto() != null && !TextUtils.isEmpty(resultDTO.getOptionContentDto().getAvatar())) {
            GlideUtil.glidePrimary(context, resultDTO.getOptionContentDto().getAvatar(), (ImageView) itemView.findViewById(R.id.avatar_iv));
        } else {
            itemView.findViewById(R.id.avatar_iv).setBackgroundResource(R.drawable.icon_default_avatar);
        }
        return itemView;
    }

    /**
     * Shows the selected icon on a checked cell and an empty circle on an unchecked one while
     * isVoting. Unchecked cells get a mask only while the vote has neither ended nor received this
     * user's vote.
     */
    private void refreshJoinVoteRecordListItem(ConstraintLayout itemView, boolean isVoting) {
        VoiceRoomMicVoteInfo.VoteOptionResultDTO resultDTO = (VoiceRoomMicVoteInfo.VoteOptionResultDTO) itemView.getTag();
        itemView.findViewById(R.id.vote_selected_iv).setVisibility(resultDTO.isChecked() ? View.VISIBLE : View.GONE);
        itemView.findViewById(R.id.vote_unselected_iv).setVisibility(!resultDTO.isChecked() && isVoting ? View.VISIBLE : View.GONE);
        boolean isVoted = CheckParamUtil.checkParam(mMicVoteInfo.getSelectOptionNum());
        itemView.findViewById(R.id.vote_mask_iv).setVisibility(!resultDTO.isChecked() && (!(TextUtils.equals("END", mMicVoteInfo.getVoteStatus()) || isVoted)) ? View.VISIBLE : View.GONE);
    }

    /**
     * Does nothing until the record panel has created its adapter.
     */
    private void fillVoteRecordResultList(List<VoiceRoomMicVoteHistory> resultList) {
        if (mVoteRecordHistoryAdapter != null) {
            mVoteRecordHistoryAdapter.setNewData(resultList);
        }
    }

    /**
     * Shared by the buttons of all panels; onViewClicked dispatches by view id.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            onViewClicked(view);
        }
    };

    /**
     * Routes clicks by view id; ids without a case do nothing.
     */
    public void onViewClicked(View view) {

        switch (view.getId()) {
            case R.id.setup_vote_record_iv:
            case R.id.setup_vote_record_tv:

                // The record panel is built only once the history arrives, and an empty result
                // shows the empty text instead of a list.
                mPresenter.doQueryMicVoteHistory(new OnResponseListener() {
                    @Override
                    public void onSuccessResponse(Object result) {
                        List<VoiceRoomMicVoteHistory> response = (List<VoiceRoomMicVoteHistory>) result;
                        initVoteRecordResultView();

                        if (CheckParamUtil.checkParam(response)) {
                            fillVoteRecordResultList(response);
                        } else {
                            voteRecordEmptyTv.setVisibility(View.VISIBLE);
                        }
                        voteRecordView.setVisibility(View.VISIBLE);
                    }
                });

                break;
            case R.id.setup_vote_duration_select_tv:

                // Clears focus and hides the keyboard from the name field before the picker opens.
                setUpVoteNameEt.clearFocus();
                InputMethodManager imm =(InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(setUpVoteNameEt.getWindowToken(), 0);
                mPresenter.doQueryVoteDuration(new OnResponseListener() {
                    @Override
                    public void onSuccessResponse(Object result) {
                        List<String> durationList = (List<String>) result;
                        popupSelectVoteDurationDialog(durationList);
                    }
                });
                break;
            case R.id.vote_record_back_iv:
                voteRecordView.setVisibility(View.GONE);
                break;
            case R.id.setup_vote_create_order_tv:
                // Sends the name, the whole user list with its checked flags, and the duration
                // text as displayed; the dialog closes on success.
                mPresenter.doCreateMicVote(setUpVoteNameEt.getText().toString(), mSetUpVoteAdapter.getData(), setUpVoteDurationTv.getText().toString(), new OnResponseListener() {
                    @Override
                    public void onSuccessResponse(Object result) {
                        String response = (String) result;

                        dismiss();
                    }
                });
                break;
            case R.id.join_vote_cancel_vote_tv:
                // Confirmation and the cancel request are both left to the presenter.
                mPresenter.popupCancelMicVoteConfirmDialog(mMicVoteInfo.getVoteId());
                break;
            case R.id.join_vote_confirm_vote_tv:
                // A user who must log in first is sent there, and no vote is sent.
                if (VerificationCodeLoginActivity.needJump2Login(context, true)) {
                    return;
                }
                // Reads the chosen option from the cell tags, row one first and then row two. If
                // no cell with content is checked, an empty option string is sent.
                View targetView = null;
                String optionNums = "";
                VoiceRoomMicVoteInfo.VoteOptionResultDTO tmp;
                for (int i = 0; i < joinVoteMembersRow1Lly.getChildCount(); i++) {
                    tmp = (VoiceRoomMicVoteInfo.VoteOptionResultDTO) joinVoteMembersRow1Lly.getChildAt(i).getTag();
                    if (tmp.isChecked() && tmp.getOptionContentDto() != null) {
                        optionNums = "" + tmp.getOptionNum();
                        targetView = joinVoteMembersRow1Lly.getChildAt(i);
                        break;
                    }
                }
                for (int i = 0; i < joinVoteMembersRow2Lly.getChildCount(); i++) {
                    tmp = (VoiceRoomMicVoteInfo.VoteOptionResultDTO) joinVoteMembersRow2Lly.getChildAt(i).getTag();
                    if (tmp.isChecked() && tmp.getOptionContentDto() != null) {
                        optionNums = "" + tmp.getOptionNum();
                        targetView = joinVoteMembersRow2Lly.getChildAt(i);
                        break;
                    }
                }
                //防手抖
                view.setEnabled(false);
                // Re-enables the confirm button 1.5 seconds later, so rapid repeat taps are
                // absorbed.
                new Handler().postDelayed(()-> {
                    view.setEnabled(true);
                },1500L);
                final View voteView = targetView;
                // On the success callback the panel switches to voted without a new fetch. The
                // chosen cell's count goes up by one, its option number joins the stored
                // selection, and the rows are rebuilt so the masks and circles show the voted
                // state.
                mPresenter.doUserMicVote(mMicVoteInfo.getVoteId(), optionNums, new OnResponseListener() {
                    @Override
                    public void onSuccessResponse(Object result) {
                        Boolean response = (Boolean) result;
                        handleVoteResult(response);
                    }

                    public void handleVoteResult(Boolean result) {
                        joinVoteConfirmVoteTv.setVisibility(View.GONE);
                        joinVoteVotedTv.setVisibility(View.VISIBLE);
                        if (voteView != null) {
                            VoiceRoomMicVoteInfo.VoteOptionResultDTO tmp = (VoiceRoomMicVoteInfo.VoteOptionResultDTO) voteView.getTag();
                            tmp.setVotedNum(tmp.getVotedNum() + 1);
                            if (mMicVoteInfo.getSelectOptionNum() == null) {
                                List<Integer> optionNums = new ArrayList<>();
                                mMicVoteInfo.setSelectOptionNum(optionNums);
                            }
                            mMicVoteInfo.getSelectOptionNum().add(tmp.getOptionNum());
                            ((TextView)voteView.findViewById(R.id.votes_poll_number_tv)).setText(tmp.getVotedNum() + "票");
                            fillJoinVoteRecordListData(mMicVoteInfo);
                        }
                        CommonUtil.showToast("已完成投票");
                    }
                });
                break;
        }
    }

    /**
     * Falls back to ten choices, 100 to 1000 in steps of 100, when the server list fails the
     * check. The chosen entry is written as text into the duration field that vote creation reads.
     */
    private void popupSelectVoteDurationDialog(List<String> durationList) {
        if (!CheckParamUtil.checkParam(durationList)) {
            durationList = new ArrayList<>();
            for (int i = 1; i < 11; i++) {
                durationList.add("" + i * 100);
            }
        }
        List<String> finalDurationList = durationList;
        OptionsPickerView pvOptions = new OptionsPickerBuilder(context, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                String duration = finalDurationList.get(options1);
                setUpVoteDurationTv.setText("" + duration);
            }
        }).setTitleText("时间选择")
                .setCancelColor(context.getResources().getColor(R.color.grey))
                .setSubmitColor(Color.BLACK)
                .setContentTextSize(20)
                .setDecorView(((ViewGroup) rootView)).build();
        // Only one option column is used, and the selection callback reads its index as options1.
        pvOptions.setPicker(finalDurationList);
        pvOptions.show();
    }

    /**
     * 开启投票倒计时
     * @param isOfferTimer true 开启倒计时定时任务
     */
    private void setupTimer(boolean isOfferTimer, int timerSeconds) {
        // true replaces any running countdown with a new one of timerSeconds; false only stops and
        // clears it.
        if (isOfferTimer) {
            if (timer != null) {
                timer.cancel();
            }
            // Ticks once a second; Android's CountDownTimer delivers the first tick right after
            // start, so the label updates at once.
            timer = new CountDownTimer(timerSeconds * 1000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // The cast applies before the division, and whole seconds are truncated, so
                    // 4500 ms shows 4s.
                    int secondsLeft = (int) millisUntilFinished / 1000;
                    SpannableString spannableString = new SpannableString("倒计时:" + secondsLeft + "s");
                    String prefix = secondsLeft + "s";
                    spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#21D1FF")), spannableString.length() - prefix.length(), spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannableString.setSpan(new RelativeSizeSpan(1.2f), spannableString.length() - prefix.length(), spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    joinVoteStatusTv.setText(spannableString);
                }
                @Override
                public void onFinish() {
                    // On expiry the vote is marked END locally and refilled, which cancels this
                    // timer and shows the winner; the entrance window is then opened.
                    joinVoteStatusTv.setText("已结束");
                    joinVoteFinishedTv.setVisibility(View.VISIBLE);
                    joinVoteCancelVoteTv.setVisibility(View.GONE);
                    joinVoteConfirmVoteTv.setVisibility(View.GONE);
                    if (mMicVoteInfo != null) {
                        mMicVoteInfo.setVoteStatus("END");
                        fillMicVoteInfo(mMicVoteInfo);
                    }
                    //展开投票结束的投票小窗口
                    mPresenter.startVoteEntranceTimer(true, 100);
                }
            };
            timer.start();
        } else {
            if (timer != null) {
                timer.cancel();
            }
            timer = null;
        }
    }
}
