/*
 * Shows an About screen with a fixed title and a line that joins the app name with its version
 * name, plus a back-button handler that calls close.
 */
package com.lanbebex.abouttoplay.ui.activities.profile;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanbebex.abouttoplay.R;
import com.lanbebex.abouttoplay.ui.activities.common.BaseActivity;
import com.lanbebex.abouttoplay.utils.AppUtil;

/**
 * 关于: 应用名与版本
 */
public class AboutActivity extends BaseActivity {

    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.version_tv)
    TextView versionTv;

    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, AboutActivity.class));
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_about;
    }

    @Override
    public void initView() {
        super.initView();
        titleTv.setText("关于");
        // The label reads the app_name string, a space, the letter v, then the version name from
        // AppUtil, with nothing between v and the name.
        versionTv.setText(getString(R.string.app_name) + " v" + AppUtil.getVersionName(this));
    }

    @OnClick(R.id.back_iv)
    public void onViewClicked(View view) {
        close();
    }
}
