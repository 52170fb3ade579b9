/*
 * Binds dispatch match orders into rows with the sender's avatar, nickname, send time, match
 * conditions, fee, requirement, and an action button whose label, colours and enabled state follow
 * the order status. convertCommon first derives the button state from the status, then loads the
 * avatar, builds the condition and fee strings, and writes everything to the holder in one chain.
 * Formatting splits on the event code: one branch for BIBI_DISPATCH and one for every other code.
 * Clicks on the action button and avatar reach the adapter as child clicks, and
 * refreshRobbedOrRevoke requests a rebind of a single row.
 */
package com.lanbebex.abouttoplay.ui.adapters;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanbebex.abouttoplay.R;
import com.lanbebex.abouttoplay.entity.MoneyType;
import com.lanbebex.abouttoplay.entity.vo.career.DispatchMatchOrderInfo;
import com.lanbebex.abouttoplay.mvp.presenter.OrderListPresenter;
import com.lanbebex.abouttoplay.utils.CommonUtil;
import com.lanbebex.abouttoplay.utils.GlideUtil;

public class CareerHallOrderInfoListAdapter extends BaseQuickAdapter<DispatchMatchOrderInfo, BaseViewHolder> {

    public CareerHallOrderInfoListAdapter(int resId) {
        super(resId);
    }

    @Override
    protected void convert(BaseViewHolder helper, DispatchMatchOrderInfo item) {
        convertCommon(helper, item);
    }

    private void convertCommon(BaseViewHolder helper, DispatchMatchOrderInfo item) {
        // These defaults describe a disabled, cancelled-looking button; any status not matched
        // below, including null, keeps them.
        boolean enable = false;
        String actionStr = "已取消";
        String actioColor = "#F0F0F0";
        String actionTextColor = "#999999";
        String timeText = "";
        String autoCancelDesc = "";
        String itemStatus = item.getStatus();
        DispatchMatchOrderInfo.DispatchMatchOrderDetailInfo data = item.getData();
        // isBibiDispatch is true for every event code other than BIBI_DISPATCH, and false only for
        // that exact code.
        boolean isBibiDispatch = !TextUtils.equals(item.getEventCode(), "BIBI_DISPATCH");
        if (TextUtils.equals(itemStatus, "GRAB_ORDER")) { //待声优接单
            enable = true;
            actionStr = isBibiDispatch ? "立即抢单" : "去跳单";
            actionTextColor = "#333333";
            actioColor = "#FFE044";
            // For a grab order the countdown text comes from the data's left time, and the
            // auto-cancel suffix is added only when isBibiDispatch is true and that text is
            // non-empty.
            timeText = CommonUtil.convertDuration(data.getLeftTime());
            autoCancelDesc = isBibiDispatch ? (TextUtils.isEmpty(timeText) ? "" : "后自动取消") : "";
        } else if (TextUtils.equals(itemStatus, "ACCEPT")) { //声优已接单
            actionStr = "联系老板";
            actionTextColor = "#333333";
            actioColor = "#FFE044";
            timeText = "抢单成功";
            enable = true;
        } else if (TextUtils.equals(itemStatus, "ROBBED")) { //被抢单
            enable = false;
            // A robbed order keeps the default disabled colours and only changes the label.
            actionStr = isBibiDispatch ? "已被抢" : "已截单";
        }

        // Only non-empty avatar values start a load, through glidePrimary when isBibiDispatch is
        // true and glideBibiPrimary otherwise.
        if (isBibiDispatch) {
            if (item.getData() != null && !TextUtils.isEmpty(item.getData().getAvatar())) {
                GlideUtil.glidePrimary(mContext, item.getData().getAvatar(), helper.getView(R.id.avatar_iv));
            }
        } else {
            if (!TextUtils.isEmpty(item.getData().getAvatar())) {
                GlideUtil.glideBibiPrimary(mContext, item.getData().getAvatar(), helper.getView(R.id.avatar_iv));
            }
        }

        String fee = "";
        String matchFiterStr = "";
        if (data.getCondition() != null) {
            DispatchMatchOrderInfo.DispatchMatchOrderDetailInfo.ConditionBean condition = data.getCondition();
            // Condition sex "F" and "M" map to their own labels; any other value, including null,
            // maps to the third label.
            String genderStr;
            if (TextUtils.equals("F", condition.getSex())) {
                genderStr = "女";
            } else if (TextUtils.equals("M", condition.getSex())) {
                genderStr = "男";
            } else {
                genderStr = "不限";
            }

            if (isBibiDispatch) {
                matchFiterStr = condition.getCareerName() + ", " + genderStr + ", " + condition.getNumber();
                String unit = condition.getUnit();
                if (!TextUtils.isEmpty(condition.getUnit())) {
                    // Only the text after the last "/" of the unit is appended, so "coin/hour"
                    // becomes "hour", while a unit with no "/" is kept whole.
                    unit = condition.getUnit().contains("/") ? condition.getUnit().substring(condition.getUnit().lastIndexOf("/") + 1) : condition.getUnit();
                }
                matchFiterStr += unit;
            } else {
                matchFiterStr = condition.getCareerName() + ", " + genderStr;
            }

            if (isBibiDispatch) {
                // When the pay asset type equals the BALANCE money type the amount is divided by
                // 100, otherwise by 1000; the BIBI_DISPATCH case instead shows a min~max range
                // with both bounds divided by 100.
                boolean isYun = TextUtils.equals(MoneyType.BALANCE.getValue(), condition.getPayAssetType());
                fee = "" + (isYun ? ("¥" + condition.getPayAssetNum() / 100) : ("¥" + condition.getPayAssetNum() / 1000));
            } else {
                fee = "¥" + condition.getMinPrice() / 100 + "~" + condition.getMaxPrice() / 100;
            }
        } else {
            fee = "";
        }

        helper.setText(R.id.nick_name_tv, data.getNickname())
                .setText(R.id.date_tv, OrderListPresenter.getFormatDate(data.getSendTime()))
                .setText(R.id.pay_tip_tv, isBibiDispatch ? "支付" : "价格")
                .setText(R.id.time_tv, isBibiDispatch ? timeText : "")
                .setText(R.id.desc_tv, isBibiDispatch ? autoCancelDesc : "")
                .setText(R.id.match_rule_text_tv, matchFiterStr)
                .setText(R.id.fee_tv, fee)
                .setText(R.id.require_tv, data.getCondition() == null ? "无" : (TextUtils.isEmpty(data.getCondition().getRequirement()) ? "无" : data.getCondition().getRequirement()))
                .setText(R.id.action_tv, actionStr)
                .setTextColor(R.id.action_tv, Color.parseColor(actionTextColor))
                .setBackgroundColor(R.id.action_tv, Color.parseColor(actioColor))
                .addOnClickListener(R.id.action_tv)
                .addOnClickListener(R.id.avatar_iv)
                .getView(R.id.action_tv)
                .setEnabled(enable);

        // With more than four rows the last row gets a 30 dp bottom margin and every other row 0;
        // with four or fewer the margin is not touched.
        if (getData().size() > 4) {
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) helper.itemView.getLayoutParams();
            layoutParams.bottomMargin = helper.getAdapterPosition() == getItemCount() - 1 ? CommonUtil.dp2px(mContext, 30) : 0;
        }
    }

    /**
     * Marks only the row at position as changed, with payload 2, so RecyclerView rebinds that one
     * row.
     */
    public void refreshRobbedOrRevoke(int position) {
        notifyItemChanged(position, 2);
    }
}
