/*
 * Renders withdrawal history as one sentence per record. The sentence states the amount received
 * and the amount consumed, each highlighted in its own colour, and the row also shows the pay time
 * and a divider under every row except the last. Amount units come from MoneyType names.
 */
package com.lanbebex.abouttoplay.ui.adapters;

import android.graphics.Color;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanbebex.abouttoplay.R;
import com.lanbebex.abouttoplay.entity.MoneyType;
import com.lanbebex.abouttoplay.entity.vo.account.WithDrawRecordItemVo;

import java.util.List;

public class WithDrawRecordAdapter extends BaseQuickAdapter<WithDrawRecordItemVo, BaseViewHolder> {

    public WithDrawRecordAdapter(int layoutResId, @Nullable List<WithDrawRecordItemVo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, WithDrawRecordItemVo item) {
        int position = helper.getLayoutPosition();
        String prefix = String.format("成功提现");
        // Balance amounts are divided by 100 using integer division, so 1250 becomes "12元". Other
        // asset types are shown unscaled, followed by their MoneyType name.
        String withdrawal_to_asset_number = item.getWithdrawalToAssetNumber() / 100 + "元";//到账
        String withdrawal_to_asset_type = item.getWithdrawalToAssetType();
        if (!TextUtils.equals(MoneyType.BALANCE.getValue(), withdrawal_to_asset_type)) {
            withdrawal_to_asset_number = item.getWithdrawalToAssetNumber() + MoneyType.getCnName(withdrawal_to_asset_type);
        }

        String withdrawal_from_asset_number = item.getWithdrawalFromAssetNumber() + MoneyType.getCnName(item.getWithdrawalFromAssetType());//消耗
        // The record reads as the prefix, the received amount, a comma, "消耗", and then the
        // consumed amount, so the consumed amount always ends the string.
        String record = String.format("%1$s%2$s，消耗%3$s", prefix, withdrawal_to_asset_number, withdrawal_from_asset_number);
        SpannableString recordSpan = new SpannableString(record);
        // The start index of the consumed amount, found by counting back its length from the end
        // of the record.
        int withdrawalTo = record.length() - withdrawal_from_asset_number.length();

        //高亮到账金额与消耗金额
        recordSpan.setSpan(new ForegroundColorSpan(Color.parseColor("#FF5572")), 4, 4 + withdrawal_to_asset_number.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        // The received-amount span starts at index 4, just after the four-character prefix, and
        // runs for that amount's length. The consumed span runs from withdrawalTo to the end: for
        // "成功提现12元，消耗50金币" (金币 standing in for whatever name MoneyType returns), the spans cover 4
        // to 7 and 10 to 14.
        recordSpan.setSpan(new ForegroundColorSpan(Color.parseColor("#ff9f43")), withdrawalTo, record.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        // As in the wallet list, the divider is hidden only for the row at the last data index.
        helper.setText(R.id.record_tv, recordSpan)
                .setText(R.id.record_time_tv, item.getPayTime())
                .setGone(R.id.line, position != getData().size() - 1);
    }
}
