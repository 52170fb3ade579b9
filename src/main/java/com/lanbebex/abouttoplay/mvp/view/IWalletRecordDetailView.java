/*
 * Wallet flow-record list callbacks: deliver records with a loaded-all flag, and end a refresh.
 */
package com.lanbebex.abouttoplay.mvp.view;

import com.lanbebex.abouttoplay.entity.vo.account.WalletFlowRecordVo;

import java.util.List;

public interface IWalletRecordDetailView extends IOperationView {

    void fillData(List<WalletFlowRecordVo> list,boolean loadAll);

    void finishRefresh();
}
