/*
 * Lets a user view their current career level and set a service price within that level's allowed
 * range. Launch extras carry the career id and verify serial into the presenter. initData asks the
 * presenter for level info. The presenter's fillData callback then renders the level, order count,
 * score and a colored tip about the fee range and the next-level requirements. The OK button hands
 * the raw price text to the presenter.
 */
package com.lanbebex.abouttoplay.ui.activities.careerhall;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.aries.ui.view.radius.RadiusTextView;
import com.lanbebex.abouttoplay.R;
import com.lanbebex.abouttoplay.entity.vo.career.CareerLevelInfo;
import com.lanbebex.abouttoplay.mvp.presenter.CareerPriceSettingPresenter;
import com.lanbebex.abouttoplay.mvp.view.IOperationView;
import com.lanbebex.abouttoplay.ui.activities.common.BaseActivity;
import com.lanbebex.abouttoplay.utils.CommonUtil;
import com.lanbebex.abouttoplay.utils.GlideUtil;

public class CareerPriceSettingActivity extends BaseActivity<CareerPriceSettingPresenter> implements IOperationView {
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.career_level_iv)
    ImageView careerLevelIv;
    @BindView(R.id.career_level_tv)
    TextView careerLevelTv;
    @BindView(R.id.order_number_tv)
    TextView orderNumberTv;
    @BindView(R.id.order_average_tv)
    TextView orderAverageTv;
    @BindView(R.id.career_upgrade_tip_tv)
    TextView careerUpgradeTipTv;
    @BindView(R.id.price_et)
    EditText priceEt;
    @BindView(R.id.ok_tv)
    RadiusTextView okTv;

    /**
     * The extra keys "career_id" and "verifySn" must match the ones read in initPresenter.
     */
    public static void startActivity(Context context, int careerId, long verifyCardSn) {
        Intent intent = new Intent(context, CareerPriceSettingActivity.class);
        intent.putExtra("career_id", careerId);
        intent.putExtra("verifySn", verifyCardSn);
        context.startActivity(intent);
    }

    @Override
    public void initPresenter() {
        super.initPresenter();

        // A missing extra falls back to 0 for both values.
        int careerId = getIntent().getIntExtra("career_id", 0);
        long verifySn = getIntent().getLongExtra("verifySn", 0);

        mPresenter = new CareerPriceSettingPresenter(this, careerId, verifySn);
    }

    @Override
    public void initView() {
        super.initView();
    }

    @Override
    public void initData() {
        super.initData();
        titleTv.setText("价格设置");
        // The result comes back through fillData, not as a return value.
        mPresenter.doQueryCareerLevelInfo();
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_career_price_setting;
    }

    @OnClick({R.id.back_iv, R.id.ok_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                close();
                break;

            case R.id.ok_tv:
                // Passes the typed text unparsed. Any checking of the price happens in the
                // presenter.
                mPresenter.modifyPrice(priceEt.getText().toString());
                break;
        }
    }


    /**
     * 回调请求结果
     */
    @Override
    public void fillData(Object responseResult) {
        // Reads the level info cached on the presenter instead of using responseResult. The
        // presenter must therefore hold a non-null value before calling back, or the getIcon call
        // throws.
        super.fillData(responseResult);

        CareerLevelInfo careerLevelInfo = mPresenter.getCareerLevelInfo();
        GlideUtil.glidePrimary(this, careerLevelInfo.getIcon(), careerLevelIv);

        careerLevelTv.setText(String.format("当前等级：%1$s", TextUtils.isEmpty(careerLevelInfo.getCareerLevelName()) ? "" : careerLevelInfo.getCareerLevelName()));
        orderNumberTv.setText(String.format("%1$s次", "" + careerLevelInfo.getCareerServiceNum()));
        orderAverageTv.setText(String.format("%1$s分", careerLevelInfo.getCareerScore()));

        // A null next-level mark means the user is at the top level, which selects the shorter
        // tip.
        boolean isMax = careerLevelInfo.getNextCareerLevelMark() == null;
        // A trailing ".00" is dropped from the formatted fee. For example, "10.00" becomes "10",
        // while "10.50" is kept as is.
        String min = CommonUtil.fen2Yun(careerLevelInfo.getMinFee());
        if (min.endsWith(".00")) {
            min = min.substring(0, min.lastIndexOf("."));
        }
        String max = CommonUtil.fen2Yun(careerLevelInfo.getMaxFee());
        if (max.endsWith(".00")) {
            max = max.substring(0, max.lastIndexOf("."));
        }
        // Example: a min of "10" and a max of "200" give "10~200元".
        String feeRange = min + "~" + max + "元";

        SpannableString spannableString;
        if(isMax){
            String content = String.format("恭喜你已经达到最高等级，可设置" + "%1$s的领域价格；", feeRange);
            spannableString = new SpannableString(content);
            // The offset 15 equals the length of the fixed prefix before the fee range, so
            // rewording that prefix requires changing this number.
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#ff5572")), 15, 15  + feeRange.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        else{
            // Orders still needed, clamped to at least 1. For example, a limit of 20 with 12 done
            // gives 8, and 20 with 25 done gives 1.
            int needOrder = careerLevelInfo.getNextServiceNumLimit() - careerLevelInfo.getCareerServiceNum();
            needOrder = needOrder <= 0 ? 1 : needOrder;
            String needScores = careerLevelInfo.getNextCareerScoreLimit() + "分";
            String needTimes = String.format("%1$s次", needOrder);
            String prefix = String.format("可设置%1$s的领域价格，距离解锁下一等级还需", feeRange);
            String content = prefix + String.format("%1$s约玩，且领域评分达到%2$s", needTimes, needScores);
            spannableString = new SpannableString(content);
            // The offset 3 is the length of the leading "可设置", so the highlight covers exactly the
            // fee range.
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#ff5572")), 3, 3  + feeRange.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The order count starts right where prefix ends, so it is colored from
            // prefix.length().
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FFFFC326")), prefix.length(), prefix.length() + needTimes.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The score text ends the content, so its span is counted back from the end.
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#ff5572")), spannableString.length() - needScores.length(), spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        careerUpgradeTipTv.setText(spannableString);
    }
}
