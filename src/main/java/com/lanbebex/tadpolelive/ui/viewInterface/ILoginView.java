/*
 * Login screen callbacks: the result of a code check, the result of sending a register code, login
 * success with an AccountInfo response, and login failure with a login type and a message.
 */
package com.lanbebex.tadpolelive.ui.viewInterface;

import com.lanbebex.tadpolelive.entity.server.profile.AccountInfo;
import com.lanbebex.tadpolelive.network.ApiResponse;

public interface ILoginView extends IBaseView{
    void checkCodeSuccess(ApiResponse<Object> data);
    void loginFalse(int loginType, String msg);
    void loginSuccess(ApiResponse<AccountInfo> data);
    void sendRegisterCodeSuccess();

}
