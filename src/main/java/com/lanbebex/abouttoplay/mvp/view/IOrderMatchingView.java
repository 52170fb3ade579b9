/*
 * Operation view for order matching: it opens a match screen, refreshes a timer, toggles an audio
 * animation, and shows an int result code.
 */
package com.lanbebex.abouttoplay.mvp.view;

public interface IOrderMatchingView extends IOperationView {

    void openMatchOrderActivity();

    void refreshTimer();

    void showAudioIntroduceAnimation(boolean playing);

    void showOrderMatchResult(int respCode);
}
