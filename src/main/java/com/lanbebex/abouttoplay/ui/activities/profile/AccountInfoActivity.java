/*
 * Hosts the profile-editing screen: it sets the title, places an account fragment and a cover
 * fragment into two containers, and calls close when back is tapped. Callers say through an intent
 * extra whether the screen was opened from the profile page.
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
import com.lanbebex.abouttoplay.ui.fragments.MyAccountInfoFragment;
import com.lanbebex.abouttoplay.ui.fragments.MyCoverInfoFragment;

/**
 * 个人资料: 承载 MyAccountInfoFragment (资料) 与 MyCoverInfoFragment (封面, 照片, 视频)
 */
public class AccountInfoActivity extends BaseActivity {

    /**
     * Key of the boolean extra written by startActivity.
     */
    public static final String EXTRA_FROM_PROFILE = "from_profile";

    @BindView(R.id.title_tv)
    TextView titleTv;

    /**
     * @param fromProfile 是否从个人中心进入 (否则从其它页面进入, 如技能资质编辑)
     */
    public static void startActivity(Context context, boolean fromProfile) {
        Intent intent = new Intent(context, AccountInfoActivity.class);
        intent.putExtra(EXTRA_FROM_PROFILE, fromProfile);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_account_info;
    }

    @Override
    public void initView() {
        super.initView();
        titleTv.setText("个人资料");
        // When the activity is recreated, the fragment manager restores both fragments itself, so
        // checking the account container avoids adding a second pair. One check is enough because
        // both fragments are added in a single transaction.
        if (getSupportFragmentManager().findFragmentById(R.id.account_info_container) == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.account_info_container, new MyAccountInfoFragment())
                    .add(R.id.cover_info_container, new MyCoverInfoFragment())
                    .commit();
        }
    }

    @OnClick(R.id.back_iv)
    public void onViewClicked(View view) {
        close();
    }
}
