/*
 * Password-change screen bound to kd_activity_modify_password, with a ModifyPasswordPresenter type
 * parameter and lifecycle hooks that defer to KDBaseActivity.
 */
package com.lanbebex.tadpolelive.ui.activities.profile;

import android.text.Editable;
import android.text.TextWatcher;

import com.lanbebex.tadpolelive.R;
import com.lanbebex.tadpolelive.presenter.ModifyPasswordPresenter;
import com.lanbebex.tadpolelive.ui.activities.KDBaseActivity;

public class KDModifyPasswordActivity extends KDBaseActivity<ModifyPasswordPresenter> {

    /**
     * For each text change it is told of, this watcher calls setActionEnable, so whatever it
     * watches re-evaluates the action's enabled state.
     */
    private TextWatcher mWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            setActionEnable();
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    };

    @Override
    public int getLayoutResourceId() {
        return R.layout.kd_activity_modify_password;
    }

    @Override
    protected void initPresenter() {
        super.initPresenter();
    }

    @Override
    protected void initView() {
        super.initView();
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    public void fillData(Object data, String msg) {
        super.fillData(data, msg);
    }

    private void setupTimer(boolean isCancel) {

    }

    private void setActionEnable() {

    }
}
