/*
 * Renders the task screen from one list of tasks in three layouts chosen by item type: 1 for
 * ordinary tasks with a claim button, 2 for daily sign-in days, and 3 for a row of weekly sign-in
 * awards. When the RecyclerView uses a GridLayoutManager, type 3 rows span two columns and all
 * other rows span one. Sign-in and award rendering asks the presenter for each item's mend state
 * and for the sign-in data, so the presenter must hold current data before the list is bound.
 */
package com.lanbebex.tadpolelive.ui.adapters;

import android.graphics.Color;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.TextView;

import com.aries.ui.view.radius.RadiusRelativeLayout;
import com.aries.ui.view.radius.RadiusTextView;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanbebex.tadpolelive.R;
import com.lanbebex.tadpolelive.entity.server.SignTaskData;
import com.lanbebex.tadpolelive.entity.server.TaskData;
import com.lanbebex.tadpolelive.presenter.MyTaskPresenter;
import com.lanbebex.tadpolelive.utils.DimensionUtil;
import com.lanbebex.tadpolelive.utils.GlideUtil;

import java.util.List;

public class MyTaskAdapter extends BaseMultiItemQuickAdapter<TaskData.Task, BaseViewHolder> {

    private MyTaskPresenter presenter;

    public MyTaskAdapter(List<TaskData.Task> data, MyTaskPresenter presenter) {
        super(data);
        this.presenter = presenter;
        // These type ids must match what TaskData.Task.getItemType returns, because a type not
        // registered here has no layout.
        addItemType(1, R.layout.kd_item_task);
        addItemType(2, R.layout.kd_item_daily_task);
        addItemType(3, R.layout.kd_item_award_task);
    }

    @Override
    protected void convert(BaseViewHolder helper, TaskData.Task item) {
        // Each registered type maps to one fill method; any other type value leaves the row
        // untouched.
        if (helper.getItemViewType() == 1) {
            convertCommonTask(helper, item);
        } else if (helper.getItemViewType() == 2) {
            convertDailySignTask(helper, item);
        } else if (helper.getItemViewType() == 3) {
            convertAwardTask(helper, item);
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // Span sizes are set only for grid layouts; other layout managers are left as they are.
        if (layoutManager instanceof GridLayoutManager) {
            GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    TaskData.Task task = getItem(position);
                    // Award rows take two spans and every other row takes one.
                    if (task.getItemType() == 3) {
                        return 2;
                    } else {
                        return 1;
                    }
                }
            });
        }
    }

    private void convertCommonTask(BaseViewHolder helper, TaskData.Task item) {
        // 填充任务名字和任务奖励
        if (TextUtils.equals("ROYAL", item.getCondition())) {
            SpannableString spannableString = new SpannableString(item.getAwardName() + "(贵族专属)");
            // The suffix is 6 characters long including both brackets, so the span from length - 6
            // to length colours exactly the suffix.
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FF216D")), spannableString.length() - 6, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            helper.setText(R.id.task_name_tv, spannableString)
                    .setText(R.id.task_award_tv, item.getAwardInfo());
        } else {
            // With a positive total, the name carries progress: name "Watch", down 2 and total 5
            // give "Watch(2/5)". A total of 0 shows the bare name.
            String awardName = item.getTotalValue() > 0 ? item.getAwardName() + "(" + item.getDownValue() + "/" + item.getTotalValue() + ")" : item.getAwardName();
            helper.setText(R.id.task_name_tv, awardName)
                    .setText(R.id.task_award_tv, item.getAwardInfo());
        }
        // 填充任务图标
        if (!TextUtils.isEmpty(item.getAwardIcon())) {
            GlideUtil.glidePrimary(mContext, item.getAwardIcon(), helper.getView(R.id.task_icon_iv));
        }

        // 设置动作按钮
        TextView actionTv = helper.getView(R.id.action_tv);
        setActionStatus(actionTv, item.getStatus());
    }

    private void convertDailySignTask(BaseViewHolder helper, TaskData.Task item) {
        // 设置item容器的宽度
        GridLayoutManager.LayoutParams layoutParams = (GridLayoutManager.LayoutParams) helper.itemView.getLayoutParams();
        // The layout params must be GridLayoutManager ones for the cast above to hold. Three cells
        // share the screen width after 76dp is taken off: a 1080px screen at density 3 loses
        // 228px, which leaves 852 / 3 = 284px per cell.
        int width = (DimensionUtil.getScreenWidth(mContext) - DimensionUtil.dp2px(mContext, 76)) / 3;
        layoutParams.width = width;
        helper.itemView.setLayoutParams(layoutParams);

        // 填充视图位置数据
        int position = helper.getAdapterPosition();

        // The day label comes from the adapter position, not from the item. A status of "GRANT"
        // marks the day as signed: the signed icon shows and the cell fades to 0.6 alpha.
        boolean signed = TextUtils.equals("GRANT", item.getStatus());
        // The mend value only controls appearance here. A value of 1 shows the mend-sign label and
        // a grey 13sp name. A value of 2 adds a 1px green border and a white-on-green day label.
        // Any other value keeps the borderless cell with a green-on-grey day label and a 12sp
        // name.
        int mendTask = presenter.isMendTask(item);
        helper.setText(R.id.day_tv, getDay(position))
                .setText(R.id.task_name_tv, item.getAwardName())
                .setGone(R.id.signed_iv, signed)
                .setGone(R.id.mend_sign_tv, mendTask == 1);
        // 填充签到任务图标
        if (!TextUtils.isEmpty(item.getIcon())) {
            GlideUtil.glidePrimary(mContext, item.getIcon(), helper.getView(R.id.icon_iv));
        }
        // 设置今日任务
        helper.itemView.setAlpha(signed ? 0.6f : 1.0f);
        // This cast holds only if the item layout's root view is a RadiusRelativeLayout.
        RadiusRelativeLayout dayContainerRrl = (RadiusRelativeLayout) helper.itemView;
        dayContainerRrl.getDelegate().setStrokeColor(Color.parseColor(mendTask == 2 ? "#1CD388" : "#00000000"));
        dayContainerRrl.getDelegate().setStrokeWidth(mendTask == 2 ? 1 : 0);

        RadiusTextView dayTv = helper.getView(R.id.day_tv);
        dayTv.setTextColor(Color.parseColor(mendTask == 2 ? "#FFFFFF" : "#1CD388"));
        dayTv.getDelegate().setBackgroundColor(Color.parseColor(mendTask == 2 ? "#1CD388" : "#F1F1F1"));

        TextView taskNameTv = helper.getView(R.id.task_name_tv);
        taskNameTv.setTextColor(Color.parseColor(mendTask == 1 ? "#999999" : "#666666"));
        taskNameTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, mendTask == 1 ? 13 : 12);
    }

    private void convertAwardTask(BaseViewHolder helper, TaskData.Task item) {
        // Award rows ignore the bound item and read the award list from the presenter's sign-in
        // data. With no data or an empty list, the method returns without touching the row.
        SignTaskData signTaskData = presenter.getSignTaskData();
        if (signTaskData == null || signTaskData.getWeek() == null || signTaskData.getWeek().getAwardList() == null || signTaskData.getWeek().getAwardList().size() == 0) {
            return;
        }
        // Only the first two awards are shown, in slots 1 and 2; a list with one award leaves slot
        // 2 unset.
        if (signTaskData.getWeek().getAwardList().size() >= 1) {
            TaskData.Task AwardTask = signTaskData.getWeek().getAwardList().get(0);
            // 填充签到奖励
            helper.setText(R.id.task1_name_tv, AwardTask.getAwardName());
            if (!TextUtils.isEmpty(AwardTask.getIcon())) {
                GlideUtil.glidePrimary(mContext, AwardTask.getIcon(), helper.getView(R.id.icon1_iv));
            }
        }
        if (signTaskData.getWeek().getAwardList().size() >= 2) {
            TaskData.Task AwardTask = signTaskData.getWeek().getAwardList().get(1);
            // 填充签到奖励
            helper.setText(R.id.task2_name_tv, AwardTask.getAwardName());
            if (!TextUtils.isEmpty(AwardTask.getIcon())) {
                GlideUtil.glidePrimary(mContext, AwardTask.getIcon(), helper.getView(R.id.icon2_iv));
            }
        }
    }

    /**
     * Maps positions 0 to 6 to the seven day labels: position 3 returns the fourth-day label, and
     * position 7 or higher returns an empty string.
     */
    private String getDay(int position) {
        String day = "";
        if (position == 0) {
            day = "第一天";
        } else if (position == 1) {
            day = "第二天";
        } else if (position == 2) {
            day = "第三天";
        } else if (position == 3) {
            day = "第四天";
        } else if (position == 4) {
            day = "第五天";
        } else if (position == 5) {
            day = "第六天";
        } else if (position == 6) {
            day = "第七天";
        }
        return day;
    }

    /**
     * Status "GRANT" shows the received text in green on the received background. "UNGRANT" shows
     * the claim text in white on the not-received background. Any other status, including null,
     * which TextUtils.equals accepts, shows the claim text in white on the disabled background.
     */
    private void setActionStatus(TextView actionTv, String status) {
        //状态UNGRANT(未领取）、GRANT(已领取）
        actionTv.setText(TextUtils.equals("UNGRANT", status) ? "领取" : (TextUtils.equals("GRANT", status) ? "已领取" : "领取"));
        actionTv.setTextColor(Color.parseColor(TextUtils.equals("UNGRANT", status) ? "#FFFFFF" : (TextUtils.equals("GRANT", status) ? "#1CD388" : "#FFFFFF")));
        if (TextUtils.equals("GRANT", status)) {
            actionTv.setBackgroundResource(R.drawable.kd_shape_bg_received);
        } else if (TextUtils.equals("UNGRANT", status)) {
            actionTv.setBackgroundResource(R.drawable.kd_shape_bg_noreceived);
        } else {
            actionTv.setBackgroundResource(R.drawable.kd_shape_bg_disnable);
        }
    }

}
