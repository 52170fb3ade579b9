/*
 * Shows a love team's task panel: a daily check-in row, one row per other task fetched from the
 * server, and a bottom bar that offers joining, shows the user's intimacy and level, or shows an
 * anchor tip. setArguments fills the state fields, initView binds the views and draws the bottom
 * bar, and initData starts getData, whose response is drawn by dayAction(SignBean) and otherTask.
 * A check-in click calls dayAction(int), which marks the row done and, one second later, calls
 * getTeamInfo to reload the team fields and then redraw both areas. Joining runs from the confirm
 * dialog through openLoveTeam. The host must register onTaskClickListener first, because the
 * callbacks call it without a null check.
 */
package com.lanbebex.tadpolelive.ui.fragments;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanbebex.tadpolelive.KDApplicationOptions;
import com.lanbebex.tadpolelive.R;
import com.lanbebex.tadpolelive.entity.LiveHome.LoveTeamInfo;
import com.lanbebex.tadpolelive.entity.LiveHome.LoveTeamTaskInfo;
import com.lanbebex.tadpolelive.entity.LiveHome.OpenLoveTeamInfo;
import com.lanbebex.tadpolelive.entity.events.LoveTeamDaySignInfo;
import com.lanbebex.tadpolelive.network.ApiRequestManager;
import com.lanbebex.tadpolelive.network.ApiResponse;
import com.lanbebex.tadpolelive.network.ApiSubscriberObserver;
import com.lanbebex.tadpolelive.network.OnResponseListener;
import com.lanbebex.tadpolelive.utils.CommonUtil;
import com.lanbebex.tadpolelive.utils.DialogUtil;
import com.lanbebex.tadpolelive.utils.GlideUtil;
import com.lanbebex.tadpolelive.utils.LogUtil;
import com.lanbebex.tadpolelive.utils.ToastUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LoveTaskFragment extends BaseFragment implements View.OnClickListener {
    private int programId;
    private int teamId;
    /**
     * openValue is the K-coin price shown on the join button and in the confirm dialog; openType
     * is sent as "days" in the join request.
     */
    private int openValue, openType;
    private int love_level;
    /**
     * Intimacy shown in the bottom bar; getTeamInfo replaces it after a check-in.
     */
    private long my_value;
    private String team_name;
    /**
     * Decides whether task buttons are active; openLoveTeam sets it to true on success and
     * getTeamInfo overwrites it from the server.
     */
    private boolean isJoin;
    /**
     * The value 10 takes the branch the code marks as anchor: the bottom bar uses status 2, and
     * the join button shows a notice instead of a purchase dialog.
     */
    private int userIdentify;
    private TextView love_task_one, tv_task_progress, tv_love_task_day, tv_my_love_value,
            tv_love_level, tv_not_join, tv_my_love_level, tv_anchor_tip;
    private LinearLayout ll_love_task;
    private ImageView iv_task_ic;
    /**
     * Holds the most recently built dialog so its own button handler can dismiss it.
     */
    private Dialog dialog;
    private View v_bottom_line;
    /**
     * Must be set through setOnTaskClickListener before task clicks, a join, or a check-in
     * refresh, since it is used unguarded.
     */
    private onTaskClickListener onTaskClickListener;

    /**
     * Reads arguments as soon as the bundle is set, so the fields are ready before initView.
     * Missing keys fall back to 0, "" or false, except openValue 5000 and openType 30; a teamId of
     * 0 makes getData skip the request.
     */
    @Override
    public void setArguments(@Nullable Bundle args) {
        super.setArguments(args);
        if (args != null) {
            teamId = args.getInt("teamId", 0);
            my_value = args.getLong("my_value", 0);
            love_level = args.getInt("love_level", 0);
            team_name = args.getString("team_name", "");
            isJoin = args.getBoolean("isJoin", false);
            programId = args.getInt("programId", 0);
            userIdentify = args.getInt("userIdentify", 0);
            openValue = args.getInt("openValue", 5000);
            openType = args.getInt("openType", 30);
        }
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.kd_layout_love_task;
    }

    @Override
    protected void initView() {
        // One try covers all lookups, so an exception stops the rest of the binding and is only
        // printed.
        try {
            iv_task_ic = rootContentView.findViewById(R.id.iv_task_ic);
            love_task_one = rootContentView.findViewById(R.id.love_task_one);
            tv_task_progress = rootContentView.findViewById(R.id.tv_task_progress);
            tv_love_task_day = rootContentView.findViewById(R.id.tv_love_task_day);
            tv_my_love_value = rootContentView.findViewById(R.id.tv_my_love_value);
            tv_love_level = rootContentView.findViewById(R.id.tv_love_level);
            ll_love_task = rootContentView.findViewById(R.id.ll_love_task);
            tv_not_join = rootContentView.findViewById(R.id.tv_not_join);
            v_bottom_line = rootContentView.findViewById(R.id.v_bottom_line);
            tv_my_love_level = rootContentView.findViewById(R.id.tv_my_love_level);
            tv_anchor_tip = rootContentView.findViewById(R.id.tv_anchor_tip);
            tv_not_join.setOnClickListener(this);
            // With the default openValue the label reads "5000K币  加入真爱团".
            tv_not_join.setText(openValue + "K币  加入真爱团");
            // Runs after every view is found, since changeBottomView touches the bottom views
            // directly.
            bottomValue(my_value);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initData() {
        getData();
    }

    /**
     * Requests mission progress only when teamId is positive; otherwise the task area stays empty.
     * Sign and list rendering share one try, so a failure in dayAction, for example on null data,
     * also skips otherTask.
     */
    private void getData() {
        if (teamId > 0) {
            Map<String, Object> params = new HashMap<>();
            params.put("action", "room/loveTeamMissionProgress");
            params.put("teamId", teamId);
            ApiRequestManager.doGetLoveTeamTaskInfo(params)
                    .subscribe(new ApiSubscriberObserver<ApiResponse<LoveTeamTaskInfo>>(
                            new OnResponseListener<ApiResponse<LoveTeamTaskInfo>>() {
                                @Override
                                public void onSuccessResponse(ApiResponse<LoveTeamTaskInfo> response) {
                                    super.onSuccessResponse(response);

                                    try {
                                        LoveTeamTaskInfo.SignBean sign_task = response.getData().getSign();
                                        dayAction(sign_task);
                                        List<LoveTeamTaskInfo.TaskListBean> taskList = response.getData().getTaskList();
                                        otherTask(taskList);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }

                                @Override
                                public void onMergeFailedResponse(int code, String msg) {
                                    super.onMergeFailedResponse(code, msg);
                                    LogUtil.e("FailedResponse", "LoveTaskFragment API_ACTION_TEAM_TASK");
                                }
                            }));
        }
    }

    /**
     * Draws the check-in row. For a member who has checked in, the button shows the done style and
     * is disabled. For a member who has not, it is enabled and its click calls the int overload
     * with the task's exp. For a non-member, it gets the plain check-in label in solid style and
     * this branch attaches no listener.
     */
    private void dayAction(final LoveTeamTaskInfo.SignBean sign_task) {
        love_task_one.setText(sign_task.getName());
        tv_task_progress.setText("+" + sign_task.getExp() + "亲密值");
        if (isJoin) {
            if (sign_task.isIsCheckIn()) {
                tv_love_task_day.setText("已打卡");
                tv_love_task_day.setTextColor(KDApplicationOptions.getInstance().getResources().getColor(R.color.color_8bb5));
                tv_love_task_day.setBackgroundResource(R.drawable.kd_bg_8bb5_11dp);
                tv_love_task_day.setTypeface(Typeface.DEFAULT);
                tv_love_task_day.setEnabled(false);
            } else {
                // Re-enables the button, because an earlier render with the checked-in state may
                // have disabled it.
                tv_love_task_day.setEnabled(true);
                tv_love_task_day.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dayAction(sign_task.getExp());
                    }
                });
            }
        } else {
            tv_love_task_day.setText("打卡");
            tv_love_task_day.setTypeface(Typeface.DEFAULT);
            tv_love_task_day.setBackgroundResource(R.drawable.kd_bg_8bb5_11dp_solid);
        }
        // The icon loads with the application context, so the load is not tied to this fragment's
        // lifecycle.
        GlideUtil.glidePrimary(KDApplicationOptions.getInstance().getApplicationContext(), sign_task.getIcon(), iv_task_ic);
    }

    /**
     * Clears the container before inflating one row per task, so repeated getData calls do not
     * stack duplicate rows. For example, exp 10, current 3 and total 5 give "+10亲密值(3/5)" and the
     * start button; 5/5 or 6/5 counts as done because the test is current >= total.
     */
    private void otherTask(List<LoveTeamTaskInfo.TaskListBean> list) {
        ll_love_task.removeAllViews();
        for (int i = 0; i < list.size(); i++) {
            final LoveTeamTaskInfo.TaskListBean task = list.get(i);
            View view = LayoutInflater.from(KDApplicationOptions.getInstance().getApplicationContext()).inflate(R.layout.kd_item_love_task, null);
            ImageView iv_task_ic_other = view.findViewById(R.id.iv_task_ic);
            GlideUtil.glidePrimary(KDApplicationOptions.getInstance().getApplicationContext(), list.get(i).getIcon(),
                    iv_task_ic_other);
            TextView love_task_name = view.findViewById(R.id.love_task_name);
            love_task_name.setText(task.getName());
            TextView tv_value_progress = view.findViewById(R.id.tv_value_progress);
            tv_value_progress.setText("+" + task.getExp() + "亲密值(" + task.getCurrValue() + "/" + task.getTotalValue() + ")");
            TextView tv_love_task_action = view.findViewById(R.id.tv_love_task_action);
            if (isJoin) {
                if (task.getCurrValue() >= task.getTotalValue()) {
                    tv_love_task_action.setText("已完成");
                    tv_love_task_action.setTypeface(Typeface.DEFAULT);
                    tv_love_task_action.setTextColor(KDApplicationOptions.getInstance().getResources().getColor(R.color.color_8bb5));
                    tv_love_task_action.setBackgroundResource(R.drawable.kd_bg_8bb5_11dp);
                } else {
                    tv_love_task_action.setText("去完成");
                    // Every start click dismisses the panel through the listener. Only tasks whose
                    // name contains 赠送 or 打赏 also open the gift panel.
                    tv_love_task_action.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            onTaskClickListener.onDismiss();
                            if (task.getName().contains("赠送") ||
                                    task.getName().contains("打赏")) {
                                onTaskClickListener.openGiftFragment();
                            }
                        }
                    });
                }
            } else {
                tv_love_task_action.setText("未完成");
                tv_love_task_action.setTypeface(Typeface.DEFAULT);
                tv_love_task_action.setBackgroundResource(R.drawable.kd_bg_8bb5_11dp_solid);
            }
            ll_love_task.addView(view);
        }
    }

    /**
     * Picks the bottom bar state. Identity other than 10 and joined gives status 1 with formatted
     * intimacy and level badge; identity other than 10 and not joined gives status 0; identity 10
     * gives status 2. The parameter shadows the field of the same name.
     */
    private void bottomValue(long my_value) {
        if (userIdentify != 10) {//用户
            if (isJoin) {
                SpannableString coinsStr = new SpannableString("我的亲密值:" + CommonUtil.convertFormat(my_value, ","));
                // Span 0 to 6 covers the six characters of the label "我的亲密值:", turning it grey
                // while the number keeps the view's own colour.
                coinsStr.setSpan(
                        new ForegroundColorSpan(Color.parseColor("#666666")),
                        0,
                        6,
                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                tv_my_love_value.setText(coinsStr);
                int love_icon = CommonUtil.getLevelResId("kd_love_level_", love_level, 30);
                tv_love_level.setBackgroundResource(love_icon);
                tv_love_level.setText(team_name);
                changeBottomView(1);
            } else {
                changeBottomView(0);
            }
        } else {
            changeBottomView(2);
        }
    }

    /**
     * Posts the daily sign for programId and the current user. On success it shows the done style
     * at once, then waits 1000 ms before getTeamInfo reloads intimacy. add_value is the task's exp
     * and is passed through to updateIntimacy.
     */
    private void dayAction(final int add_value) {
        Map<String, Object> params = new HashMap<>();
        params.put("action", "room/loveTeamDaySign");
        params.put("programId", programId);
        params.put("userId", KDApplicationOptions.getInstance().getAccount().getUserId());
        ApiRequestManager.doDayAction(params)
                .subscribe(new ApiSubscriberObserver<>(new OnResponseListener<ApiResponse<LoveTeamDaySignInfo>>(false) {
                    @Override
                    public void onSuccessResponse(ApiResponse<LoveTeamDaySignInfo> response) {
                        super.onSuccessResponse(response);
                        tv_love_task_day.setText("已打卡");
                        tv_love_task_day.setTextColor(KDApplicationOptions.getInstance().getResources().getColor(R.color.color_8bb5));
                        tv_love_task_day.setBackgroundResource(R.drawable.kd_bg_8bb5_11dp);
                        tv_love_task_day.setTypeface(Typeface.DEFAULT);
                        //更新亲密值
                        Handler handler = new Handler();
                        // The Handler is created inside the success callback and posts to that
                        // thread's looper.
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                getTeamInfo(add_value);
                            }
                        }, 1000);
                    }

                    @Override
                    public void onMergeFailedResponse(int code, String msg) {
                        // The server message is shown as a toast, and the row keeps its unchecked
                        // look.
                        ToastUtil.showToast(msg);
                        LogUtil.e("FailedResponse", "LoveTaskFragment API_ACTION_TEAM_TASK");
                    }
                }));
    }

    /**
     * Joins the team for openType days using programId, teamId and the current user. On success it
     * shows status 1 with intimacy and level taken from the response, not from the fields.
     */
    private void openLoveTeam() {
        Map<String, Object> params = new HashMap<>();
        params.put("action", "room/joinLoveTeam");
        params.put("days", openType);
        params.put("programId", programId);
        params.put("teamId", teamId);
        params.put("userId", KDApplicationOptions.getInstance().getAccount().getUserId());
        ApiRequestManager.doOpenLoveTeam(params)
                .subscribe(new ApiSubscriberObserver<>(new OnResponseListener<ApiResponse<OpenLoveTeamInfo>>(false) {
                    @Override
                    public void onSuccessResponse(ApiResponse<OpenLoveTeamInfo> response) {
                        try {
                            changeBottomView(1);
                            //开通成功之后刷新页面数据
                            SpannableString coinsStr = new SpannableString("我的亲密值:" + CommonUtil.convertFormat(response.getData().getIntimacy(), ","));
                            coinsStr.setSpan(
                                    new ForegroundColorSpan(Color.parseColor("#666666")),
                                    0,
                                    6,
                                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                            tv_my_love_value.setText(coinsStr);
                            int love_icon = CommonUtil.getLevelResId("kd_love_level_", response.getData().getLevel(), 30);
                            tv_love_level.setBackgroundResource(love_icon);
                            tv_love_level.setText(team_name);
                            ToastUtil.showToast("开通成功");
                            // Must be set before getData, because the task rows read isJoin when
                            // the refreshed response is drawn.
                            isJoin = true;
                            getData();
                            // Called last, so the host hears about the join only after this panel
                            // has started refreshing.
                            onTaskClickListener.openLoveTeam();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onMergeFailedResponse(int code, String msg) {
                        // The code -1211 is the case the dialog reports as insufficient balance;
                        // its positive button opens recharge. Any other code only shows the server
                        // message.
                        if (code == -1211) {
                            dialog = DialogUtil.popupConfirmDialog(getActivity(), "温馨提示", "您的余额不足", "取消", "充值",
                                    null, new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            KDApplicationOptions.getInstance().openBiBiRecharge();
                                            dialog.dismiss();
                                        }
                                    }, true);
                            dialog.show();
                        } else {
                            ToastUtil.showToast(msg);
                        }
                    }
                }));
    }

    /**
     * Reloads the team by programId and overwrites teamId, isJoin, my_value and team_name. It then
     * fetches tasks with the possibly new teamId and redraws the bottom bar. love_level is not
     * updated here, so the badge keeps the level from the arguments.
     */
    protected void getTeamInfo(final int add_value) {
        Map<String, Object> params = new HashMap<>();
        params.put("action", "room/getLoveTeamInfo");
        params.put("programId", programId);
        params.put("userId", KDApplicationOptions.getInstance().getAccount().getUserId());
        ApiRequestManager.doGetLoveInfo(params)
                .subscribe(new ApiSubscriberObserver<>(new OnResponseListener<ApiResponse<LoveTeamInfo>>(false) {
                    @Override
                    public void onSuccessResponse(ApiResponse<LoveTeamInfo> response) {
                        super.onSuccessResponse(response);

                        try {
                            LoveTeamInfo data = response.getData();
                            teamId = data.getTeamId();
                            isJoin = data.isIsJoin();
                            my_value = data.getIntimacy();
                            team_name = data.getTeamName();
                            getData();
                            bottomValue(my_value);
                            // Reports only the exp gained by this check-in, not the new total.
                            onTaskClickListener.updateIntimacy(add_value);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onMergeFailedResponse(int code, String msg) {
                        ToastUtil.showToast(msg);
                        LogUtil.e("FailedResponse", "LoveTeamDialogFragment API_ACTION_GET_LOVE_INFO");
                    }
                }));
    }

    /**
     * Sets visibility for status 0 (not joined), 1 (joined) or 2 (anchor); any other value changes
     * nothing. Each view is flipped only from the opposite state, so a view that is INVISIBLE
     * stays as it is. Only status 2 shows tv_anchor_tip, and no status hides it again.
     */
    private void changeBottomView(int status) {
        if (status == 0) { // 未加入
            if (tv_not_join.getVisibility() == View.GONE)
                tv_not_join.setVisibility(View.VISIBLE);
            if (v_bottom_line.getVisibility() == View.VISIBLE)
                v_bottom_line.setVisibility(View.GONE);
            if (tv_my_love_level.getVisibility() == View.VISIBLE)
                tv_my_love_level.setVisibility(View.GONE);
            if (tv_love_level.getVisibility() == View.VISIBLE)
                tv_love_level.setVisibility(View.GONE);
            if (tv_my_love_value.getVisibility() == View.VISIBLE)
                tv_my_love_value.setVisibility(View.GONE);
        } else if (status == 1) { // 已加入
            if (tv_not_join.getVisibility() == View.VISIBLE)
                tv_not_join.setVisibility(View.GONE);
            if (v_bottom_line.getVisibility() == View.GONE)
                v_bottom_line.setVisibility(View.VISIBLE);
            if (tv_my_love_level.getVisibility() == View.GONE)
                tv_my_love_level.setVisibility(View.VISIBLE);
            if (tv_love_level.getVisibility() == View.GONE)
                tv_love_level.setVisibility(View.VISIBLE);
            if (tv_my_love_value.getVisibility() == View.GONE)
                tv_my_love_value.setVisibility(View.VISIBLE);
        } else if (status == 2) { //主播
            if (tv_not_join.getVisibility() == View.VISIBLE)
                tv_not_join.setVisibility(View.GONE);
            if (v_bottom_line.getVisibility() == View.GONE)
                v_bottom_line.setVisibility(View.VISIBLE);
            if (tv_my_love_level.getVisibility() == View.VISIBLE)
                tv_my_love_level.setVisibility(View.GONE);
            if (tv_love_level.getVisibility() == View.VISIBLE)
                tv_love_level.setVisibility(View.GONE);
            if (tv_my_love_value.getVisibility() == View.VISIBLE)
                tv_my_love_value.setVisibility(View.GONE);
            if (tv_anchor_tip.getVisibility() == View.GONE)
                tv_anchor_tip.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Host callbacks: onDismiss and openGiftFragment come from task start clicks, openLoveTeam
     * comes after a successful join, and updateIntimacy comes with the exp gained from a check-in.
     */
    public interface onTaskClickListener {
        void onDismiss();

        void openGiftFragment();

        void openLoveTeam();

        void updateIntimacy(long value);
    }

    public void setOnTaskClickListener(LoveTaskFragment.onTaskClickListener onClickListener) {
        onTaskClickListener = onClickListener;
    }

    /**
     * Only the join button is handled. Identity 10 gets a notice dialog. Anyone else gets a
     * confirm dialog whose positive button runs openLoveTeam and then dismisses it.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_not_join:
                if (userIdentify != 10) {
                    dialog = DialogUtil.popupConfirmDialog(getActivity(), "温馨提示", "确定花费" + openValue + "K币开通真爱团吗?", "", "", null, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            openLoveTeam();
                            dialog.dismiss();
                        }
                    }, true);
                    dialog.show();
                } else {
                    DialogUtil.popupPrivacyConfirmDialog(getActivity(), "温馨提示", "您是真爱团团长，不需要加入自己的真爱团哦～", "", "确定", null, null, true).show();
                }
                break;
            default:
                break;

        }
    }
}
