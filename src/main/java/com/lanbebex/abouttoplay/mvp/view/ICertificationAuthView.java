/*
 * Operation view that shows certified info and returns the entered card number and name.
 */
package com.lanbebex.abouttoplay.mvp.view;

import com.lanbebex.abouttoplay.entity.vo.UserCertifiedInfoVo;

public interface ICertificationAuthView extends IOperationView {

    void setCertifiedInfo(UserCertifiedInfoVo certifiedInfo);

    String getCardNumber();

    String getName();

}
