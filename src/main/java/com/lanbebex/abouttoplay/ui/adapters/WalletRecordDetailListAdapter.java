/*
 * Shows wallet flow records as rows with the memo and creation time, and a divider line under
 * every row except the last.
 */
package com.lanbebex.abouttoplay.ui.adapters;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanbebex.abouttoplay.R;
import com.lanbebex.abouttoplay.entity.vo.account.WalletFlowRecordVo;
import com.lanbebex.abouttoplay.mvp.presenter.WalletRecordDetailPresenter;

import java.util.List;

public class WalletRecordDetailListAdapter extends BaseQuickAdapter<WalletFlowRecordVo, BaseViewHolder> {

    private WalletRecordDetailPresenter mPresenter;

    public WalletRecordDetailListAdapter(int layoutResId, @Nullable List<WalletFlowRecordVo> data) {
        super(layoutResId, data);
    }

    public void setPresenter(WalletRecordDetailPresenter presenter) {
        this.mPresenter = presenter;
    }

    @Override
    protected void convert(BaseViewHolder helper, WalletFlowRecordVo item) {
        int position = helper.getLayoutPosition();
        helper.setText(R.id.record_tv, item.getMemo())
                .setText(R.id.record_time_tv, item.getGmtCreate())
                .setGone(R.id.line, position != getData().size() - 1);
    }
}
