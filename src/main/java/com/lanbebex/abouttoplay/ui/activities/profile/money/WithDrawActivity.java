/*
 * Runs a withdrawal screen for the MoneyType passed in the intent: it lists payout ways, takes an
 * amount, and submits it through WithDrawPresenter. The presenter reports back through fillData
 * with one of four result types: the way list, an auth-info record, the rate-and-amount record, or
 * a MessageEvent that starts or ends a busy state. Much of the screen waits on the presenter's
 * exchange-rate object, and until it exists, typing or tapping the rule tip asks for it again.
 * During a submit a TransparentWindow sits over the dimmed root view while a CountDownTimer
 * animates the button label, and dismissing the window undoes all of it.
 */
package com.lanbebex.abouttoplay.ui.activities.profile.money;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanbebex.abouttoplay.R;
import com.lanbebex.abouttoplay.entity.MoneyType;
import com.lanbebex.abouttoplay.entity.events.AliPayLoginResultEvent;
import com.lanbebex.abouttoplay.entity.events.MessageEvent;
import com.lanbebex.abouttoplay.entity.events.WeiXinTokenAccountBindEvent;
import com.lanbebex.abouttoplay.entity.vo.account.WithDrawAuthInfoVo;
import com.lanbebex.abouttoplay.entity.vo.account.WithDrawItemVo;
import com.lanbebex.abouttoplay.entity.vo.account.WithDrawRateAndAmountVo;
import com.lanbebex.abouttoplay.mvp.presenter.WithDrawPresenter;
import com.lanbebex.abouttoplay.ui.activities.common.BaseActivity;
import com.lanbebex.abouttoplay.ui.activities.profile.CertificationAuth2Activity;
import com.lanbebex.abouttoplay.ui.adapters.WithDrawAdapter;
import com.lanbebex.abouttoplay.ui.views.dialog.popupwindow.TransparentWindow;
import com.lanbebex.abouttoplay.utils.CommonUtil;
import com.lanbebex.abouttoplay.utils.DialogUtil;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class WithDrawActivity extends BaseActivity {

    /**
     * Each view field is assigned by WithDrawActivity_ViewBinding and set back to null by its
     * unbind, so the fields are only usable between those two calls.
     */
    @BindView(R.id.title_content_bar)
    RelativeLayout titleBar;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.withdraw_amount_tip_tv)
    TextView withdrawAmountTipTv;
    @BindView(R.id.rmb_flag_tv)
    TextView rmbFlagTv;
    @BindView(R.id.withdraw_amount_et)
    EditText withDrawAmountEt;
    @BindView(R.id.amount_clean_iv)
    ImageView amountCleanIv;
    @BindView(R.id.all_withdraw_tv)
    TextView allWithdrawTv;
    @BindView(R.id.used_amount_tip_tv)
    TextView usedAmountTipTv;
    @BindView(R.id.exchange_rate_tip_tv)
    TextView exchangeRateTipTv;
    @BindView(R.id.withdraw_rule_tip_tv)
    TextView withdrawRuleTipTv;
    @BindView(R.id.withdraw_tv)
    TextView withDrawTv;
    @BindView(R.id.list_recylerview)
    RecyclerView listRecylerView;

    /**
     * Built in initPresenter from the intent extra; the listeners and initData use it without a
     * null check.
     */
    private WithDrawPresenter mPresenter;
    private WithDrawAdapter mAdapter;
    /**
     * Non-null only while the submit overlay is up; both ways of ending it reset the field to
     * null.
     */
    private TransparentWindow transparentWindow;

    public static void startActivity(Context mContext, MoneyType moneyType) {
        Intent intent = new Intent(mContext, WithDrawActivity.class);
        // initPresenter reads the value back under the same "withdraw" key, so the two keys must
        // change together.
        intent.putExtra("withdraw", moneyType);
        mContext.startActivity(intent);
    }

    @Override
    public void initPresenter() {
        super.initPresenter();
        MoneyType withdraw = (MoneyType) getIntent().getSerializableExtra("withdraw");
        mPresenter = new WithDrawPresenter(this, withdraw);
    }

    @Override
    public void initView() {
        super.initView();

        titleBar.setBackgroundColor(Color.WHITE);

        listRecylerView.setLayoutManager(new LinearLayoutManager(this));
        listRecylerView.setItemAnimator(new DefaultItemAnimator());
        // The adapter starts with no data; the list arrives later through fillData.
        mAdapter = new WithDrawAdapter(R.layout.view_withdraw_list_item, null);
        listRecylerView.setAdapter(mAdapter);

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The tapped view goes to the adapter before the row's item is handed to the
                // presenter as the chosen pay way.
                mAdapter.setPrevView(view);
                mPresenter.setPayWay(mAdapter.getItem(position));
            }
        });

        // Numeric with the decimal flag, so the keyboard offers digits and a decimal point.
        withDrawAmountEt.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        withDrawAmountEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String string = s.toString();
                amountCleanIv.setVisibility(TextUtils.isEmpty(string) ? View.GONE : View.VISIBLE);

                // Until the rate object has loaded, the watcher only requests it and leaves the
                // button as it is, so text typed early does not enable the button.
                if (mPresenter.getCoinExchangeRateVo() == null) {
                    mPresenter.doQueryCoinExchangeRate();
                    return;
                }

                // For example, typing "50" sets the label to "申请提现  ￥50.00" and enables and
                // selects the button; an empty field shrinks the text and disables it again.
                if (!TextUtils.isEmpty(string)) {
                    withDrawAmountEt.setTextSize(24);
                    withDrawTv.setText("申请提现  ￥" + string + ".00");
                    withDrawTv.setEnabled(true);
                    withDrawTv.setSelected(true);
                } else {
                    withDrawAmountEt.setTextSize(16);
                    // Keeps the cursor at the end of the now-empty field.
                    withDrawAmountEt.setSelection(withDrawAmountEt.getText().toString().length());
                    withDrawTv.setText("申请提现");
                    withDrawTv.setEnabled(false);
                    withDrawTv.setSelected(false);
                }
            }
        });
        // Starts at the same size the watcher uses for an empty field.
        withDrawAmountEt.setTextSize(16);
    }

    @Override
    public void initData() {
        super.initData();
        titleTv.setText("提现");

        // The name appears twice around the amount; a name X with amount 300 gives "可兑X：300X".
        String s = String.format("可兑%1$s：%2$s%3$s"
                , mPresenter.getMoneyType().getName()
                , mPresenter.getUsedAmount()
                , mPresenter.getMoneyType().getName());
        SpannableString ss = new SpannableString(s);
        // Everything after the last full-width colon is coloured, which is the amount and the
        // trailing name.
        int index = s.lastIndexOf("：");
        ss.setSpan(new ForegroundColorSpan(Color.parseColor("#ff9f43")),
                index + 1, ss.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        usedAmountTipTv.setText(ss);

        // The way list comes back through fillData as a List.
        mPresenter.doQueryWithDrawWayList();
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_with_draw;
    }


    @SuppressLint("NonConstantResourceId")
    @OnClick({R.id.amount_clean_iv, R.id.all_withdraw_tv, R.id.withdraw_rule_tip_tv, R.id.withdraw_tv, R.id.back_iv,
            R.id.record_tv})
    public void onViewClicked(View view) {
        // One handler serves the six views wired in WithDrawActivity_ViewBinding.
        switch (view.getId()) {
            case R.id.amount_clean_iv:
                // setText("") fires the text watcher first, so the label set two lines below
                // replaces whatever the watcher wrote.
                withDrawAmountEt.setText("");
                withDrawAmountEt.setSelection(withDrawAmountEt.getText().toString().length());
                withDrawTv.setText("提现");
                break;
            case R.id.all_withdraw_tv:
                // Setting the text runs the watcher, which updates the button for the new amount.
                withDrawAmountEt.setText(mPresenter.getMaxWithdrawValue() + "");
                withDrawAmountEt.setSelection(withDrawAmountEt.getText().toString().length());
                break;
            case R.id.withdraw_rule_tip_tv:
                // Same guard as the text watcher: with no rate loaded, the user sees a toast and a
                // fresh request is made.
                if (mPresenter.getCoinExchangeRateVo() == null) {
                    showToast("正在获取数据...");
                    mPresenter.doQueryCoinExchangeRate();
                    return;
                }

                DialogUtil.popupWithDrawRuleTipDialog(this,
                        String.format(getString(R.string.tip_withdraw_tip)
                                , mPresenter.getWithdrawUnitValue() + ""
                                , mPresenter.getWithdrawUnitValue() + ""));
                break;
            case R.id.withdraw_tv:
                // The raw field text goes to the presenter unchanged.
                mPresenter.doWithDraw(withDrawAmountEt.getText().toString());
                break;
            case R.id.back_iv:
                close();
                break;
            case R.id.record_tv:
                startActivity(WithDrawRecordActivity.class);
                break;
        }
    }

    @SuppressWarnings("DuplicatedCode")
    @Override
    public void fillData(Object data) {
        if (data instanceof List) {
            // The element type is not checked at runtime, so a list of another type fails only
            // when an item is used.
            List<WithDrawItemVo> list = (List<WithDrawItemVo>) data;

            // The adapter picks a default way only for a non-empty list, and the presenter is told
            // before the list is shown; an empty list leaves the pay way unset.
            if (list != null && list.size() >= 1) {
                WithDrawItemVo defaultWithDraw = mAdapter.setDefaultWithDraw(list);
                mPresenter.setPayWay(defaultWithDraw);
            }
            mAdapter.setNewData(list);
        } else if (data instanceof WithDrawAuthInfoVo) {
            WithDrawAuthInfoVo infoVo = (WithDrawAuthInfoVo) data;

            popupWithDrawInfoConfirmDialog(
                    infoVo.getCertName(),
                    infoVo.getMobile(),
                    infoVo.getIdNum(),
                    infoVo.getNickname()
            );
        } else if (data instanceof WithDrawRateAndAmountVo) {
            WithDrawRateAndAmountVo infoVo = (WithDrawRateAndAmountVo) data;

            // Integer arithmetic: a ratio of 50 gives (50*10)/100 = 5, shown as "10:5"; a ratio of
            // 15 gives "10:1".
            String _string = 10 + ":" + (infoVo.getExchangeRatio() * 10) / 100;
            withdrawAmountTipTv.setText(String.format("每笔提现金额≥%1$s元，且金额为%2$s的整数倍"
                    , mPresenter.getWithdrawUnitValue() + ""
                    , mPresenter.getWithdrawUnitValue() + ""));

            withDrawAmountEt.setHint(String.format("本次最多可提现金额为%1$s元"
                    , mPresenter.getMaxWithdrawValue() + ""));
            exchangeRateTipTv.setText(String.format("饭票兑换成人民币的比例为：%1$s", _string));

            // Integer division, so a limit of 1000 and a ratio of 50 give 20; a ratio of 0 throws
            // ArithmeticException.
            long _low = Long.valueOf(infoVo.getWithdrawalMultipleLimit()) * 1L / infoVo.getExchangeRatio();
            // Withdrawal is allowed only when the used amount is non-empty, not "0", and at least
            // _low; a non-integer amount such as "12.5" makes parseLong throw.
            mPresenter.setCanWithdraw(!TextUtils.isEmpty(mPresenter.getUsedAmount()) && !TextUtils.equals(mPresenter.getUsedAmount(), "0") && Long.parseLong(mPresenter.getUsedAmount()) >= _low);

            // When the rule is not met, the currency sign becomes a notice, the all-withdraw and
            // submit controls are disabled, and the input is hidden with its keyboard closed.
            if (!mPresenter.isCanWithdraw()) {

                rmbFlagTv.setText("当前未满足提现规则");
                rmbFlagTv.setTextColor(Color.parseColor("#FF5572"));
                rmbFlagTv.setTextSize(16);

                allWithdrawTv.setTextColor(Color.parseColor("#AAD2FF"));
                allWithdrawTv.setEnabled(false);

                withDrawTv.setEnabled(false);

                withDrawAmountEt.setVisibility(View.GONE);
                showKeyboard(false);
                withDrawAmountEt.setFocusable(false);
            } else {
                if (!TextUtils.isEmpty(withDrawAmountEt.getText().toString())) {
                    // The typed amount is multiplied by the rate from fen2Yun, and the button is
                    // selected only once the result reaches the presenter's unit value.
                    double _rmb = Double.valueOf(withDrawAmountEt.getText().toString()) * Double.valueOf(CommonUtil.fen2Yun(infoVo.getExchangeRatio()));
                    withDrawTv.setText("提现  ￥" + CommonUtil.convert2dot(_rmb));
                    withDrawTv.setSelected(!(_rmb < mPresenter.getWithdrawUnitValue()));
                }
            }
        } else if (data instanceof MessageEvent) {
            MessageEvent event = (MessageEvent) data;
            // State code 1 starts the busy overlay; any other code restores the label and opacity
            // and ends the overlay.
            if (event.getStateCode() == 1) {
                popupWithdrawTransparentWindow();
            } else {

                withDrawTv.setText("申请提现  ￥" + withDrawAmountEt.getText().toString() + ".00");

                findViewById(R.id.rootView).setAlpha(1);
                if (transparentWindow != null && transparentWindow.isShowing()) {
                    transparentWindow.close();
                    // dismiss() runs the listener set in popupWithdrawTransparentWindow, which
                    // also cancels mTimer.
                    transparentWindow.dismiss();
                }
                transparentWindow = null;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == CertificationAuth2Activity.ALI_CERT_AUTH_REQUEST_CODE && resultCode == RESULT_OK) {
            // A missing "retry" extra reads as false, so only a successful return that asks for a
            // retry runs the certification again.
            if (data != null && data.getBooleanExtra("retry", false)) {
                mPresenter.aliCertAuth();
            }
        }
    }

    /***** 支付宝登录授权回调事件 *****/
    @Subscribe
    public void alipayAuthLoginResult(AliPayLoginResultEvent event) {
        // The result goes to the presenter unchanged.
        mPresenter.doBindAliPay(event.getAliPayAuthResult());
    }

    /***** 微信登录授权回调事件 *****/
    @Subscribe
    public void onAccountBind(WeiXinTokenAccountBindEvent event) {
        // The result goes to the presenter unchanged.
        mPresenter.doBindWeiXin(event.getResult());
    }

    private void popupWithDrawInfoConfirmDialog(String certName, String mobile, String idNum, String nickname) {
        // The presenter's title, taken with false, is passed in addition to the record's fields.
        DialogUtil.popupWithDrawInfoConfirmDialog(this, certName, mobile, idNum,
                mPresenter.getTitle(false), nickname);
    }

    /**
     * Created anew by each startTimer call and cancelled only in the overlay's dismiss listener.
     */
    private CountDownTimer mTimer;

    @SuppressLint("SetTextI18n")
    private void popupWithdrawTransparentWindow() {

        withDrawAmountEt.setCursorVisible(false);
        showKeyboard(false);

        // onTick only cycles a label that matches one of its three strings, so this starting text
        // begins the dot animation with "正在提现." on the first tick.
        withDrawTv.setText("正在提现...");

        // The reduced opacity stays until a dismiss path sets it back to 1.
        findViewById(R.id.rootView).setAlpha(0.5f);

        startTimer();

        transparentWindow = new TransparentWindow(this);
        transparentWindow.showAtLocationCenter(getWindow().getDecorView());
        transparentWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // The input is hidden when withdrawal is not allowed, so its cursor comes back
                // only if it is still shown.
                if (withDrawAmountEt.getVisibility() == View.VISIBLE) {
                    withDrawAmountEt.setCursorVisible(true);
                }

                if (transparentWindow != null) {
                    transparentWindow.close();
                }

                findViewById(R.id.rootView).setAlpha(1);

                if (mTimer != null) {
                    mTimer.cancel();
                }

                withDrawTv.setText("申请提现  ￥" + withDrawAmountEt.getText().toString() + ".00");

                transparentWindow = null;
            }
        });
    }

    @SuppressLint("SetTextI18n")
    private void startTimer() {
        // Runs for five minutes with a tick every 200 ms, which is up to 1500 ticks.
        mTimer = new CountDownTimer(5 * 60 * 1000, 200) {
            @Override
            public void onTick(long l) {
                // Any other label, such as one already restored, is left alone, so late ticks do
                // not overwrite it.
                String charSequence = withDrawTv.getText().toString();

                if (TextUtils.equals("正在提现.", charSequence)) {
                    withDrawTv.setText("正在提现..");
                } else if (TextUtils.equals("正在提现..", charSequence)) {
                    withDrawTv.setText("正在提现...");
                } else if (TextUtils.equals("正在提现...", charSequence)) {
                    withDrawTv.setText("正在提现.");
                }
            }

            @Override
            public void onFinish() {
                // Restores only the label; the overlay and the opacity are not touched here.
                withDrawTv.setText("申请提现  ￥" + withDrawAmountEt.getText().toString() + ".00");
            }
        };
        mTimer.start();
    }
}
