/*
 * Operation view that returns the account name. It takes navigation calls keyed by a quick-login
 * flag, a mobile check result, or a basic-info flag.
 */
package com.lanbebex.abouttoplay.mvp.view;

import com.lanbebex.abouttoplay.entity.vo.account.MobileExistResultVo;

public interface ILoginView extends IOperationView {

    void jumpPage(boolean isQuickLogin);

    void jumpPage(MobileExistResultVo data);

    void jumpToBasicInfoFillPage(boolean isBasicInfoFill);

    String getAccountName();

}
