/*
 * Lets the user edit an order welcome message and send it through an OrderSettingsPresenter. On
 * data load the current text is fetched and placed in the editor with the cursor at the end. While
 * the user types, a weighted length count shows a toast once it passes 500. The confirm button
 * submits the text, while the back icon and the system back key both open a confirm dialog that
 * has to be accepted before the screen closes.
 */
package com.lanbebex.abouttoplay.ui.activities.careerhall;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.aries.ui.view.radius.RadiusEditText;
import com.lanbebex.abouttoplay.R;
import com.lanbebex.abouttoplay.entity.vo.CareerFreeVo;
import com.lanbebex.abouttoplay.entity.vo.CareerOrderSettingVo;
import com.lanbebex.abouttoplay.entity.vo.OrderWelcomeText;
import com.lanbebex.abouttoplay.mvp.OnResponseListener;
import com.lanbebex.abouttoplay.mvp.presenter.OrderSettingsPresenter;
import com.lanbebex.abouttoplay.mvp.view.IOrderSettingsView;
import com.lanbebex.abouttoplay.ui.activities.common.BaseActivity;
import com.lanbebex.abouttoplay.utils.CommonUtil;
import com.lanbebex.abouttoplay.utils.DialogUtil;

import java.util.List;

/**
 * 接单界面设置-编辑欢迎语界面
 */
public class WelcomeGreetingActivity extends BaseActivity<OrderSettingsPresenter> implements IOrderSettingsView {

    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.complete_tv)
    TextView completeTv;
    @BindView(R.id.welcome_text_et)
    RadiusEditText welcomeTextEt;

    @Override
    public void initPresenter() {
        super.initPresenter();

        // Assigned after super.initPresenter(), so this presenter instance serves both the query
        // in initData and the submit on the confirm button.
        mPresenter = new OrderSettingsPresenter(this, false);
    }

    @Override
    public void initView() {
        super.initView();

        completeTv.setText("确定");
        completeTv.setVisibility(View.VISIBLE);
        welcomeTextEt.setHighlightColor(Color.parseColor("#54A0FF"));

        welcomeTextEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String chatString = s.toString();
                // Empty text skips the count entirely. Otherwise the check runs after every edit,
                // so the toast repeats on each keystroke while the text stays over the limit.
                if (!TextUtils.isEmpty(chatString)) {
                    int length = chatString.length();
                    int chineseNum = CommonUtil.getChineseNum(chatString);
                    // Characters not counted by getChineseNum weigh half, with integer division
                    // truncating. For example, 700 characters with 400 counted gives
                    // 300/2+400=550, which shows the toast, and 3 other characters count as just
                    // 1.
                    if ((length - chineseNum)/2 + chineseNum > 500) {
                        showToast("文字最多500个字");
                    }
                }
            }
        });
    }

    @Override
    public void initData() {
        super.initData();

        titleTv.setText("编辑欢迎语");

        doQueryOrderWelcomeText();
    }

    @OnClick({R.id.back_iv, R.id.complete_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                popupExitEditDialog();
                break;
            case R.id.complete_tv:
                // Sends the editor text exactly as it stands, including an empty string; any
                // result handling is left to the presenter.
                mPresenter.doSubmitOrderWelcomeText(welcomeTextEt.getText().toString());
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed() is not called, so the screen stays open until the dialog is
        // confirmed.
        popupExitEditDialog();
    }

    /**
     * 查询欢迎语
     */
    private void doQueryOrderWelcomeText() {
        mPresenter.doQueryOrderWelcomeText(new OnResponseListener() {
            @Override
            public void onSuccessResponse(Object response) {
                // Casts the response to OrderWelcomeText; a null response reaches showWelcomeText,
                // which ignores it.
                showWelcomeText((OrderWelcomeText) response);
            }
        });

    }

    private void showWelcomeText(OrderWelcomeText welcomeText) {
        // Null or empty content leaves the editor unchanged. Otherwise setSelection with the
        // content length puts the cursor after the last character.
        if (welcomeText != null && !TextUtils.isEmpty(welcomeText.getContent())) {
            welcomeTextEt.setText(welcomeText.getContent());
            welcomeTextEt.setSelection(welcomeText.getContent().length());
        }
    }

    private void popupExitEditDialog() {
        // Stored in mDialog so that hideDialog can dismiss it before close() ends the screen on
        // confirmation.
        mDialog = DialogUtil.popupConfirmDialog(this, "确定退出编辑吗？", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideDialog();
                close();
            }
        }, false);
        mDialog.show();
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_welcome_greeting;
    }

    @Override
    public void refresh() {

    }

    @Override
    public void popupCareerServicePriceDialog(CareerOrderSettingVo setting, List<CareerFreeVo> freeServiceList) {

    }

}
