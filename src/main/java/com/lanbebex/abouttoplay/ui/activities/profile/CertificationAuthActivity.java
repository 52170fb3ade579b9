/*
 * A real-name verification form that collects a name and an ID number and hands submission and
 * lookup to CertificationAuthPresenter. initPresenter builds the presenter from the launch intent,
 * and initView then asks it whether the image-upload section should be shown. initData fetches
 * stored details only when the current account is already marked as verified. setCertifiedInfo
 * fills the two fields, locks them and hides the submit view. getName and getCardNumber expose the
 * raw field text through the view interface.
 */
package com.lanbebex.abouttoplay.ui.activities.profile;

import android.content.Context;
import android.content.Intent;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.aries.ui.view.radius.RadiusRelativeLayout;
import com.aries.ui.view.radius.RadiusTextView;
import com.lanbebex.abouttoplay.MainApplication;
import com.lanbebex.abouttoplay.R;
import com.lanbebex.abouttoplay.entity.vo.UserCertifiedInfoVo;
import com.lanbebex.abouttoplay.mvp.presenter.CertificationAuthPresenter;
import com.lanbebex.abouttoplay.mvp.view.ICertificationAuthView;
import com.lanbebex.abouttoplay.ui.activities.common.BaseActivity;
import com.makeramen.roundedimageview.RoundedImageView;

public class CertificationAuthActivity extends BaseActivity implements ICertificationAuthView {

    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.id_type_tv)
    TextView idTypeTv;
    @BindView(R.id.id_name_et)
    EditText idNameEt;
    @BindView(R.id.id_number_et)
    EditText idNumberEt;
    @BindView(R.id.phone_bind_tv)
    TextView phoneBindText;
    @BindView(R.id.card_cover_upload)
    RadiusTextView cardCoverUpload;
    @BindView(R.id.card_cover_lly)
    RadiusRelativeLayout cardCoverLly;
    @BindView(R.id.card_cover_iv)
    RoundedImageView cardCoverIv;
    @BindView(R.id.handheld_card_cover_lly)
    RadiusRelativeLayout handheldCardCoverLly;
    @BindView(R.id.handheld_card_cover_iv)
    RoundedImageView handheldCardCoverIv;
    @BindView(R.id.certification_cover_lly)
    LinearLayout certificationCoverLly;
    @BindView(R.id.card_cover_tip_lly)
    LinearLayout cardCoverTipLly;

    /**
     * Kept as a separate field; initView and initData use it, so initPresenter has to run before
     * them.
     */
    private CertificationAuthPresenter mPresenter;

    /**
     * A plain startActivity call, so the launching screen receives no result. The flag travels in
     * the intent that the presenter is built from.
     */
    public static void startActivity(Context context, boolean isCertification) {
        Intent intent = new Intent(context, CertificationAuthActivity.class);
        intent.putExtra("is_certification", isCertification);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_certification_auth;
    }

    @Override
    public void initPresenter() {
        super.initPresenter();
        // The whole launch intent is passed in, which is how the presenter can answer
        // isCertification.
        mPresenter = new CertificationAuthPresenter(this, getIntent());
    }

    @Override
    public void initView() {
        super.initView();
        // When isCertification is false, the cover and tip sections are shown. When it is true,
        // they keep whatever visibility the layout gives them.
        if (!mPresenter.isCertification()) {
            certificationCoverLly.setVisibility(View.VISIBLE);
            cardCoverTipLly.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void initData() {
        super.initData();
        titleTv.setText("实名认证");
        // For an account already marked verified, the stored details are queried instead of
        // waiting for new input, and showKeyboard(false) is called first.
        if (MainApplication.getInstance().getAccount().isRealNameStatus()) {
            showKeyboard(false);
            mPresenter.doQueryUserCertifiedInfo();
        }
    }

    @OnClick({R.id.phone_bind_tv, R.id.card_cover_upload, R.id.back_iv, R.id.id_type_lly, R.id.handheld_card_cover_upload})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // phone_bind_tv works as the submit button. The presenter can read the input through
            // getName and getCardNumber.
            case R.id.phone_bind_tv:    //认证
                mPresenter.doCertificationAuth();
                break;
            case R.id.card_cover_upload:  //上传身份证正面
                break;
            case R.id.back_iv:
                close();
                break;
            case R.id.id_type_lly:   //证件类型

                break;
            case R.id.handheld_card_cover_upload:   //手持身份证
                break;
        }
    }

    @Override
    public String getName() {
        // Returns the text untrimmed; an empty field gives an empty string.
        return idNameEt.getText().toString();
    }

    @Override
    public String getCardNumber() {
        return idNumberEt.getText().toString();
    }

    @Override
    public void setCertifiedInfo(UserCertifiedInfoVo certifiedInfo) {
        // After the fields are filled they are locked, and phoneBindText is hidden so the stored
        // details cannot be submitted again.
        idNameEt.setText(certifiedInfo.getCertName());
        idNumberEt.setText(certifiedInfo.getIdNum());
        setEditDisEnable(idNameEt);
        setEditDisEnable(idNumberEt);
        phoneBindText.setVisibility(View.GONE);
    }

    @Override
    protected void setResult() {
        setResult(RESULT_OK, new Intent());
    }

    /**
     * All three calls together block focus by keyboard or touch and stop soft-keyboard input,
     * while the text stays visible.
     */
    private void setEditDisEnable(EditText editText) {
        editText.setFocusable(false);
        editText.setFocusableInTouchMode(false);
        editText.setInputType(InputType.TYPE_NULL);
    }
}
