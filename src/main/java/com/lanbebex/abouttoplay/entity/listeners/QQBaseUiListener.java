/*
 * Adapts IUiListener so a subclass implements only doComplete, which onComplete forwards the
 * result object to; errors and cancels are ignored unless overridden.
 */
package com.lanbebex.abouttoplay.entity.listeners;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

public abstract class QQBaseUiListener implements IUiListener {

    @Override
    public void onComplete(Object o) {
        doComplete(o);
    }

    protected abstract void doComplete(Object o);

    @Override
    public void onError(UiError uiError) {}

    @Override
    public void onCancel() {

    }

}
