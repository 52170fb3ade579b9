/*
 * Operation view reporting an authentication outcome as a success flag or a cancellation.
 */
package com.lanbebex.abouttoplay.mvp.view;

public interface ICertificationAuth2View extends IOperationView {

    void authResult(boolean isSuccess);

    void authCancel();

}
