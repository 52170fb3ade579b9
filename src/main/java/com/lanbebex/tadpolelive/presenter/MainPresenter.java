/*
 * Holds the press-twice-to-exit rule for the main screen.
 */
package com.lanbebex.tadpolelive.presenter;

import com.lanbebex.tadpolelive.ui.viewInterface.IMainView;

public class MainPresenter extends BasePresenter<IMainView> {

    private long mWaitTime = 2000;

    private long mTouchTime = 0;

    public MainPresenter(IMainView operationView) {
        super(operationView);
    }

    public void initData() {

    }

    /**
     * Returns true only when a call comes within mWaitTime (2000 ms) of the stored touch time; a
     * first call, or one 2000 ms or more later, restarts the window and returns false. For
     * example, presses at 0 ms and 1500 ms exit.
     */
    public boolean isAppExit(){
        if(mTouchTime == 0){
            mTouchTime = System.currentTimeMillis();
            return false;
        }

        long currentTime = System.currentTimeMillis();

        if((currentTime - mTouchTime) >= mWaitTime){
            mTouchTime = currentTime;
            return false;
        }

        return true;
    }
}
