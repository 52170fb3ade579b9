/*
 * Shows another user's profile, opened with only a numeric user id. initData reads the id, and
 * getOtherUserInfo shows the loading state and queries the server with the id as "uid". The
 * success callback passes the response data to setAccountInfoData. That method fills the avatar,
 * id, name, sex, address, age with constellation, birthday and a row of label chips built by
 * addTipsView. Fields the server leaves empty keep whatever the layout shows, and the close icon
 * just finishes the activity.
 */
package com.lanbebex.abouttoplay.ui.activities.message;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.aries.ui.view.radius.RadiusTextView;
import com.lanbebex.abouttoplay.R;
import com.lanbebex.abouttoplay.api.ApiManager;
import com.lanbebex.abouttoplay.api.util.ApiResponse;
import com.lanbebex.abouttoplay.api.util.ApiSubscriberObserver;
import com.lanbebex.abouttoplay.entity.vo.OtherUserInfo;
import com.lanbebex.abouttoplay.mvp.OnResponseListener;
import com.lanbebex.abouttoplay.ui.activities.common.BaseActivity;
import com.lanbebex.abouttoplay.ui.views.imageView.CircleImageView;
import com.lanbebex.abouttoplay.utils.CommonUtil;
import com.lanbebex.abouttoplay.utils.GlideUtil;
import com.lanbebex.abouttoplay.utils.StatusBarUtil;
import com.lanbebex.abouttoplay.utils.ViewUtil;
import com.lanbebex.abouttoplay.utils.sys.ScreenUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressLint("CheckResult")
public class ChatPersonDataActivity extends BaseActivity {

    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.iv_person_header)
    CircleImageView ivPersonHeader;
    @BindView(R.id.tv_person_name)
    TextView tvPersonName;
    @BindView(R.id.ll_person_tips)
    LinearLayout llPersonTips;
    @BindView(R.id.tv_person_id)
    TextView tvPersonId;
    @BindView(R.id.tv_person_sex)
    TextView tvPersonSex;
    @BindView(R.id.tv_person_address)
    TextView tvPersonAddress;
    @BindView(R.id.tv_person_age)
    TextView tvPersonAge;
    @BindView(R.id.tv_person_birthday)
    TextView tvPersonBirthday;
    @BindView(R.id.cl_content)
    ConstraintLayout clContent;
    @BindView(R.id.tv_id_tips)
    TextView tvIdTips;
    @BindView(R.id.iv_more)
    ImageView ivMore;

    private int userId;

    public static void startActivity(Context context, int userId) {
        Intent intent = new Intent(context, ChatPersonDataActivity.class);
        intent.putExtra("userId", userId);
        // NEW_TASK allows the screen to be started from a Context that is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_chat_person_data;
    }

    @Override
    public void initView() {
        super.initView();
        StatusBarUtil.immersive(this);
        StatusBarUtil.setPaddingSmart(this, clContent);
        // On API 19 and above the tip's top margin is reduced by the status-bar height, so a 72px
        // margin with a 24px bar becomes 48px.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            ((ConstraintLayout.LayoutParams) tvIdTips.getLayoutParams()).topMargin = ((ConstraintLayout.LayoutParams) tvIdTips.getLayoutParams()).topMargin - StatusBarUtil.getStatusBarHeight(this);
        }
        ViewUtil.setViewPressAlpha(ivClose, 0.7f);
    }

    @Override
    public void initData() {
        super.initData();
        // Unboxed from the "userId" extra, so that extra must be present.
        userId = (int) getIntent().getExtras().get("userId");
        getOtherUserInfo();
    }

    private void getOtherUserInfo() {
        showLoading();
        Map<String, Object> allMapParams = new HashMap<>();
        allMapParams.put("uid", userId);
        ApiManager.doQueryOtherUserInfo(allMapParams).subscribe(new ApiSubscriberObserver(new OnResponseListener() {

            @Override
            public void onSuccessResponse(Object object) {
                // The listener receives an untyped object; the cast assumes the server response
                // wraps an OtherUserInfo.
                handleOtherUserInfo((ApiResponse<OtherUserInfo>) object);
            }

            private void handleOtherUserInfo(ApiResponse<OtherUserInfo> response) {
                setAccountInfoData(response.getData());
            }
        }));
    }

    private void setAccountInfoData(OtherUserInfo otherUserInfo) {

        GlideUtil.glidePrimaryHeader(this, otherUserInfo.getAvatar(), ivPersonHeader);
        tvPersonId.setText(String.valueOf(otherUserInfo.getUserId()));
        tvPersonName.setText(otherUserInfo.getNickname());
        if (!TextUtils.isEmpty(otherUserInfo.getSex())) {
            // "M" shows 男 and any other non-empty value shows 女; an empty sex leaves the view
            // untouched.
            tvPersonSex.setText(TextUtils.equals(otherUserInfo.getSex(), "M") ? "男" : "女");
        }
        if (!TextUtils.isEmpty(otherUserInfo.getProvince())) {
            // The city follows when there is one.
            tvPersonAddress.setText((otherUserInfo.getProvince() + " " + (otherUserInfo.getCity() == null ? "" : otherUserInfo.getCity())).trim());
        }
        if (!TextUtils.isEmpty(otherUserInfo.getBirthDate())) {

            try {
                // Fixed positions assume a "yyyy-MM-dd" prefix: "1995-08-21 10:00:00" yields 1995,
                // 8 and 21, which are rebuilt below as "1995-8-21".
                int year = Integer.valueOf(otherUserInfo.getBirthDate().substring(0, 4));
                int month = Integer.valueOf(otherUserInfo.getBirthDate().substring(5, 7));
                int day = Integer.valueOf(otherUserInfo.getBirthDate().substring(8, 10));


                // Full years, one less while this year's birthday is still ahead.
                int age = CommonUtil.getAge(year + "-" + month + "-" + day);
                String constellation = CommonUtil.convertConstellation(month, day);
                String num = age+"/"+constellation;
                tvPersonAge.setText(num);
                // Keeps only the text before the first space, so the example becomes "1995-08-21".
                tvPersonBirthday.setText(otherUserInfo.getBirthDate().split(" ")[0]);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        List<OtherUserInfo.LabelListBean> labelList = otherUserInfo.getLabelList();

        if (labelList != null && labelList.size() > 0) {
            // Chips are appended to the layout in list order, without removing any that are
            // already there.
            for (int i = 0; i < labelList.size(); i++) {
                addTipsView(labelList.get(i).getName(), llPersonTips);
            }
            // show the "more" arrow when the labels fill the available width
            ViewUtil.getViewSize(llPersonTips).subscribe(sizes -> {
                // The threshold is the screen width minus 160 dp. On a 1080px-wide screen where
                // dp2px(160) is 480, a row of 600px or more shows the arrow; INVISIBLE rather than
                // GONE keeps the arrow's space in the layout.
                if (sizes[0] >= ScreenUtil.getScreenWidth(this) - CommonUtil.dp2px(this, 160)) {
                    ivMore.setVisibility(View.VISIBLE);
                } else {
                    ivMore.setVisibility(View.INVISIBLE);
                }
            });
        }
    }

    /**
     * Each chip is 20 dp tall and as wide as its text plus 10 dp of padding per side. It has 5 dp
     * margins on both sides, so neighbouring chips sit 10 dp apart.
     */
    private void addTipsView(String text, LinearLayout linearLayout) {
        RadiusTextView radiusTextView = new RadiusTextView(this);
        radiusTextView.setText(text);
        radiusTextView.setTextSize(12);
        radiusTextView.setGravity(Gravity.CENTER);
        radiusTextView.setIncludeFontPadding(false);
        int padding = CommonUtil.dp2px(this, 10);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, CommonUtil.dp2px(this, 20));
        radiusTextView.getDelegate().setTextColor(Color.parseColor("#FF484858"));
        radiusTextView.setPadding(padding, 0, padding, 0);
        radiusTextView.getDelegate().setBackgroundColor(Color.parseColor("#91FFFFFF"));
        radiusTextView.getDelegate().setRadius(10);
        int margin = CommonUtil.dp2px(this, 5);
        linearLayout.addView(radiusTextView);
        // These params are set after addView and replace the defaults the parent gave, so they
        // take effect for this chip.
        layoutParams.leftMargin = margin;
        layoutParams.rightMargin = margin;
        radiusTextView.setLayoutParams(layoutParams);
    }


    @OnClick(R.id.iv_close)
    public void onViewClicked() {
        finish();
    }
}
