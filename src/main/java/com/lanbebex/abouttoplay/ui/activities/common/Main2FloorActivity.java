/*
 * Shows a screen whose back control and system back both start MainActivity with a slide-up
 * transition and then close this activity; the init overrides add nothing to the base behavior.
 */
package com.lanbebex.abouttoplay.ui.activities.common;

import android.content.Intent;
import android.view.View;

import butterknife.OnClick;

import com.lanbebex.abouttoplay.R;

public class Main2FloorActivity extends BaseActivity {

    @Override
    public void initPresenter() {
        super.initPresenter();
    }

    @Override
    public void initView() {
        super.initView();
    }

    @Override
    public void initData() {
        super.initData();
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_main_2floor;
    }

    @OnClick(R.id.back_tv)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_tv:
                backToMain();
                finish();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        backToMain();

        // The default back handling finishes this activity after MainActivity has been started.
        super.onBackPressed();
    }

    private void backToMain() {
        startActivity(new Intent(this, MainActivity.class));
        overridePendingTransition(R.anim.slidein_to_up, R.anim.slideout_from_bottom);
    }
}
