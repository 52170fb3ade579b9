/*
 * Shows the account-and-password login form and runs the login through LoginPresenter, which
 * reports back to this fragment through loginSuccess or loginFalse. initView wires everything each
 * time the view is created. Two text watchers share the accountIsOK and passwordIsOK flags, so the
 * login button is enabled only while both fields hold text. A spannable footer opens the agreement
 * or policy page. The login button checks the consent box first; if it is unchecked, a confirm
 * dialog lets the user agree and log in in one step. Changes to the consent box are reported to
 * the host through EventListener.
 */
package com.lanbebex.tadpolelive.ui.fragments;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanbebex.tadpolelive.KDMainActivity;
import com.lanbebex.tadpolelive.R;
import com.lanbebex.tadpolelive.business.manager.AppDataManager;
import com.lanbebex.tadpolelive.entity.events.LoginedEvent;
import com.lanbebex.tadpolelive.entity.server.profile.AccountInfo;
import com.lanbebex.tadpolelive.network.ApiResponse;
import com.lanbebex.tadpolelive.presenter.LoginPresenter;
import com.lanbebex.tadpolelive.ui.activities.KDWebViewActivity;
import com.lanbebex.tadpolelive.ui.viewInterface.ILoginView;
import com.lanbebex.tadpolelive.utils.ActivityCollector;
import com.lanbebex.tadpolelive.utils.CommonUtil;
import com.lanbebex.tadpolelive.utils.DialogUtil;
import com.lanbebex.tadpolelive.utils.ToastUtil;

import org.greenrobot.eventbus.EventBus;

public class LoginAccountFragment extends Fragment implements View.OnClickListener,ILoginView{

    /**
     * Gets consent box changes. It must be set through setEventListener before the box is toggled,
     * because the checkbox listener calls it without a null check.
     */
    private EventListener eventListener;
    private ImageView visible_password_iv;
    private EditText login_account_et, login_password_et;
    private TextView account_login_go, login_bottom_protocol_tv;
    /**
     * isHide tracks whether the password is masked and starts true. accountIsOK and passwordIsOK
     * record whether each field is non-empty, and only the text watchers write them.
     */
    private boolean isHide = true, accountIsOK = false, passwordIsOK = false;
    private LoginPresenter loginPresenter;
    private ImageView delete_all;
    private CheckBox agreeCBox;
    /**
     * Kept in a field so the confirm button's listener can dismiss the same dialog it belongs to.
     */
    private Dialog dialog;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.kd_fragment_login_account, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        delete_all = view.findViewById(R.id.iv_delete_all);
        visible_password_iv = view.findViewById(R.id.tv_login_visible);
        account_login_go = view.findViewById(R.id.tv_account_login_go);
        login_account_et = view.findViewById(R.id.et_login_account);
        login_password_et = view.findViewById(R.id.et_login_password);
        login_bottom_protocol_tv = view.findViewById(R.id.tv_login_bottom_protocol);
        agreeCBox = view.findViewById(R.id.agree_cbox);
        delete_all.setOnClickListener(this);
        visible_password_iv.setOnClickListener(this);
        account_login_go.setOnClickListener(this);
        // Built with this fragment as its ILoginView, so results come back through loginSuccess
        // and loginFalse.
        loginPresenter = new LoginPresenter(this);
        login_account_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Any account text shows the clear icon. The button turns on only if the password
                // watcher has already marked its field non-empty; for example, with the password
                // typed first, the first account character enables the button.
                if (editable.length() > 0) {
                    delete_all.setVisibility(View.VISIBLE);
                    accountIsOK = true;
                    if (passwordIsOK) {
                        account_login_go.setEnabled(true);
                    } else {
                        account_login_go.setEnabled(false);
                    }
                } else {
                    // Emptying the account disables the button whatever the password holds.
                    delete_all.setVisibility(View.GONE);
                    accountIsOK = false;
                    account_login_go.setEnabled(false);
                }
            }
        });
        login_password_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Works like the account watcher with the roles swapped. The show-password icon
                // appears only while there is password text.
                if (editable.length() > 0) {
                    visible_password_iv.setVisibility(View.VISIBLE);
                    passwordIsOK = true;
                    if (accountIsOK) {
                        account_login_go.setEnabled(true);
                    } else {
                        account_login_go.setEnabled(false);
                    }
                } else {
                    visible_password_iv.setVisibility(View.GONE);
                    passwordIsOK = false;
                    account_login_go.setEnabled(false);
                }
            }
        });

        // The span offsets below are char indices into this literal. 用户协议 takes indices 8 to 11
        // and 隐私政策 takes 15 to 18, which gives the exclusive ends 12 and 19. Any change to the
        // text means recomputing them.
        SpannableString spannableString = new SpannableString("登录即代表同意 用户协议 与 隐私政策");

        ClickableSpan protocol = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                if (view instanceof TextView) {
                    TextView tv = (TextView) view;
                    // Sets the highlight LinkMovementMethod draws behind a tapped span to
                    // transparent, so no colored box flashes.
                    tv.setHighlightColor(tv.getContext().getResources().getColor(android.R.color.transparent));
                }
                // The page URL comes from the HTML info cached in AppDataManager. If it has not
                // loaded yet, a new query starts and the tap is dropped, so the user has to tap
                // again once it arrives.
                if (AppDataManager.getInstance().getHtmlInfo()==null){
                    showToast("正在查询，请重试");
                    AppDataManager.getInstance().doQueryHtml();
                    return;
                }
                // Passes the user agreement URL and its title as extras keyed uri and title.
                Intent intent = new Intent(getActivity(), KDWebViewActivity.class);
                intent.putExtra("uri", AppDataManager.getInstance().getHtmlInfo().getUserProtocolUrl());
                intent.putExtra("title", "用户协议");
                startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
            }
        };
        spannableString.setSpan(protocol, 8, 12, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        ClickableSpan policy = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                if (view instanceof TextView) {
                    TextView tv = (TextView) view;
                    tv.setHighlightColor(tv.getContext().getResources().getColor(android.R.color.transparent));
                }
                // Same flow as the agreement span, but it opens the privacy URL under the privacy
                // title.
                if (AppDataManager.getInstance().getHtmlInfo()==null){
                    showToast("正在查询，请重试");
                    AppDataManager.getInstance().doQueryHtml();
                    return;
                }
                Intent intent = new Intent(getActivity(), KDWebViewActivity.class);
                intent.putExtra("uri", AppDataManager.getInstance().getHtmlInfo().getPrivacy());
                intent.putExtra("title", "隐私政策");
                startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
            }
        };
        spannableString.setSpan(policy, 15, 19, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Each range gets its own color span object, because setting one span instance on a second
        // range would move it off the first.
        ForegroundColorSpan protocolFC = new ForegroundColorSpan(Color.parseColor("#1CD388"));
        spannableString.setSpan(protocolFC, 8, 12, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        ForegroundColorSpan policyFC = new ForegroundColorSpan(Color.parseColor("#1CD388"));
        spannableString.setSpan(policyFC, 15, 19, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        login_bottom_protocol_tv.setText(spannableString);
        // Without LinkMovementMethod, taps would never reach the ClickableSpan onClick methods.
        login_bottom_protocol_tv.setMovementMethod(LinkMovementMethod.getInstance());

        agreeCBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // Forwards the new checked state to the host. eventListener must already be set.
                eventListener.agreeProtocol(isChecked);
            }
        });

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_delete_all:
                // Clearing the text fires the account watcher, which hides this icon and disables
                // the login button.
                login_account_et.setText("");
                break;

            case R.id.tv_login_visible:
                // setInputType resets the cursor, so both branches call setSelection to move it
                // back to the end of the text.
                if (isHide) {
                    visible_password_iv.setImageResource(R.drawable.kd_ic_password_visible);
                    login_password_et.setInputType(EditorInfo.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    login_password_et.setSelection(login_password_et.getText().toString().length());
                    isHide = !isHide;
                } else {
                    visible_password_iv.setImageResource(R.drawable.kd_ic_password_hide);
                    // Combining TYPE_CLASS_TEXT with the password variation masks the text again.
                    login_password_et.setInputType(EditorInfo.TYPE_CLASS_TEXT | EditorInfo.TYPE_TEXT_VARIATION_PASSWORD);
                    login_password_et.setSelection(login_password_et.getText().toString().length());
                    isHide = !isHide;
                }
                break;

            case R.id.tv_account_login_go:
                CommonUtil.hideKeyboard(account_login_go);

                // Without consent, the login runs from the dialog's agree button; with consent, it
                // runs right away. Both paths reject an empty account or password before calling
                // doLogin.
                if (!agreeCBox.isChecked()){

                    dialog = DialogUtil.popupConfirmDialog(getActivity(),"温馨提示","未勾选同意《用户协议》和《隐私政策》，同意后即可完成操作",
                            "不同意", "同意", null,
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Dismisses the dialog, then logs in with whatever the fields
                                    // hold at that moment. The consent box itself is not changed
                                    // here.
                                    dialog.dismiss();
                                    String account = login_account_et.getText().toString();
                                    String password = login_password_et.getText().toString();
                                    if (TextUtils.isEmpty(account) || TextUtils.isEmpty(password)) {
                                        ToastUtil.showToast("账号或密码不能为空");
                                        return;
                                    } else {
                                        loginPresenter.doLogin(account, password);
                                    }
                                }
                            },false);
                    dialog.show();
                }else {

                    String account = login_account_et.getText().toString();
                    String password = login_password_et.getText().toString();
                    if (TextUtils.isEmpty(account) || TextUtils.isEmpty(password)) {
                        ToastUtil.showToast("账号或密码不能为空");
                        return;
                    } else {
                        loginPresenter.doLogin(account, password);
                    }

                }



                break;
        }
    }

    @Override
    public void loginSuccess(ApiResponse<AccountInfo> response) {
        try {
            // Only code 200 counts as success. Any other code falls through without action.
            if (response.getCode() == 200) {

                //刷新数据
                AppDataManager.refreshAccountInfo(response.getData(), true, false);
                //登录成功的EventBus
                EventBus.getDefault().post(new LoginedEvent());

                //打开首页
                if (!ActivityCollector.getInstance().finishTopOfLiveRoomActivity()) {
                    // Reached only when finishTopOfLiveRoomActivity returns false. CLEAR_TOP with
                    // SINGLE_TOP brings an existing KDMainActivity forward and removes the
                    // activities above it, rather than stacking a new one.
                    try {
                        Intent intent = new Intent(getActivity(), KDMainActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        startActivity(intent);
                    }catch (NullPointerException e){
                        e.printStackTrace();
                    }

                }
            }
        } catch (Exception e) {
            // Any exception from the success handling is logged here instead of propagating back
            // to the presenter.
            e.printStackTrace();
        }
    }

    @Override
    public void loginFalse(int code, String msg) {
        // Turns the code and message into display text through CommonUtil.getMessageFromCode.
        ToastUtil.showCustomToast(CommonUtil.getMessageFromCode(code, msg));
    }

    /**
     * These ILoginView callbacks have empty bodies, so calls to them do nothing in this fragment,
     * including the showToast calls from the footer spans.
     */
    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void showToast(String msg) {
    }

    @Override
    public void showEmpty(boolean msg, boolean b) {
    }

    @Override
    public void fillData(Object o, String url) {
    }

    /**
     * The host calls this to get consent box changes.
     */
    public void setEventListener(EventListener eventListener) {
        this.eventListener = eventListener;
    }

    /**
     * agreeProtocol receives the new checked state of the consent box.
     */
    public interface EventListener {
         void agreeProtocol(boolean b);
    }

    /**
     * The registration and code-check callbacks from ILoginView are left empty on this screen.
     */
    @Override
    public void sendRegisterCodeSuccess() {

    }

    @Override
    public void checkCodeSuccess(ApiResponse<Object> response) {

    }
}
