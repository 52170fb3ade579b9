/*
 * Shows one wallet for the money type passed in, which is balance, rice or diamond. The presenter
 * is built from the Intent extras and supplies the title, amount and type. initView chooses which
 * exchange rows, divider, button and background appear for that type. Row clicks ask the presenter
 * for an exchange rate, and it calls back into popupCoinExchangeDialog with the prompts to show. A
 * ReloadAccoutInfoEvent reruns initData to refresh the shown figures.
 */
package com.lanbebex.abouttoplay.ui.activities.profile.money;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanbebex.abouttoplay.R;
import com.lanbebex.abouttoplay.entity.MoneyType;
import com.lanbebex.abouttoplay.entity.OrderRecordType;
import com.lanbebex.abouttoplay.entity.events.ReloadAccoutInfoEvent;
import com.lanbebex.abouttoplay.entity.vo.account.CoinExchangeRateVo;
import com.lanbebex.abouttoplay.mvp.presenter.CorrespondingCoinPresenter;
import com.lanbebex.abouttoplay.mvp.view.ICorrespondingCoinView;
import com.lanbebex.abouttoplay.ui.activities.common.BaseActivity;
import com.lanbebex.abouttoplay.utils.DialogUtil;

import org.greenrobot.eventbus.Subscribe;

public class CorrespondingCoinActivity extends BaseActivity implements ICorrespondingCoinView {
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.title_content_bar)
    RelativeLayout titleContentBar;
    @BindView(R.id.record_tv)
    TextView recordTv;
    @BindView(R.id.money_type_tv)
    TextView moneyTypeTv;
    @BindView(R.id.money_amount_tv)
    TextView moneyAmountTv;
    @BindView(R.id.balance_to_diamonds_lly)
    LinearLayout balanceToDiamondsLly;
    @BindView(R.id.rice_to_diamonds_lly)
    LinearLayout riceToDiamondsLly;
    @BindView(R.id.recharge_tv)
    TextView rechargeTv;

    /**
     * Created in initPresenter. initView, initData and the click handlers all dereference it, so
     * it must exist before they run.
     */
    private CorrespondingCoinPresenter mPresenter;

    /**
     * Only "money_type" is put here, so screens opened this way read a null "order_type" in
     * initPresenter.
     */
    public static void startActivity(Context context, MoneyType moneyType) {
        Intent intent = new Intent(context, CorrespondingCoinActivity.class);
        intent.putExtra("money_type", moneyType);
        context.startActivity(intent);
    }

    @Override
    public void initPresenter() {
        super.initPresenter();
        MoneyType moneyType = (MoneyType) getIntent().getSerializableExtra("money_type");
        OrderRecordType recordType = (OrderRecordType) getIntent().getSerializableExtra("order_type");
        mPresenter = new CorrespondingCoinPresenter(this, moneyType, recordType);
    }

    @Override
    public void initView() {
        super.initView();

        titleContentBar.setBackgroundColor(Color.WHITE);

        // BALANCE hides the rice row, the divider and the action button. RICE hides the balance
        // row and the divider, shows the rice row and uses the rice background. DIAMOND keeps both
        // rows and the button. Any other or null type leaves the layout unchanged.
        if (MoneyType.BALANCE == mPresenter.getMoneyType()) {
            riceToDiamondsLly.setVisibility(View.GONE);
            findViewById(R.id.line).setVisibility(View.GONE);
            rechargeTv.setText("提现");
            rechargeTv.setVisibility(View.GONE);

        } else if (MoneyType.RICE == mPresenter.getMoneyType()) {
            findViewById(R.id.line).setVisibility(View.GONE);
            balanceToDiamondsLly.setVisibility(View.GONE);
            riceToDiamondsLly.setVisibility(View.VISIBLE);
            rechargeTv.setText("提现");
            findViewById(R.id.money_bg_iv).setBackgroundResource(R.drawable.drawable_rice_bg);

        } else if (MoneyType.DIAMOND == mPresenter.getMoneyType()) {
            // The cast needs riceToDiamondsLly's parent to be a RelativeLayout; a different parent
            // would throw ClassCastException. Zeroing topMargin pulls the row up.
            RelativeLayout.LayoutParams moneyRly = (RelativeLayout.LayoutParams) riceToDiamondsLly.getLayoutParams();
            moneyRly.topMargin = 0;
            riceToDiamondsLly.setLayoutParams(moneyRly);
            findViewById(R.id.money_bg_iv).setBackgroundResource(R.drawable.drawable_dimonds_bg);
        }
    }

    @Override
    public void initData() {
        super.initData();
        titleTv.setText(mPresenter.getTitle());
        // The unit in parentheses is the fixed yuan character for BALANCE and the presenter's
        // title otherwise. For example, a title "T" gives the label ending in "(T)".
        moneyTypeTv.setText(String.format("可用余额  (%1$s)", MoneyType.BALANCE == mPresenter.getMoneyType() ? "元" : mPresenter.getTitle()));
        moneyAmountTv.setText(mPresenter.getMoneyValue());
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_corresponding_coin;
    }

    @OnClick({R.id.back_iv, R.id.record_tv, R.id.balance_to_diamonds_lly, R.id.rice_to_diamonds_lly, R.id.recharge_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                close();
                break;
            case R.id.record_tv:
                // The record list opens for the current money type and is unfiltered, using ALL.
                WalletRecordDetailActivity.startActivity(this, mPresenter.getMoneyType(), OrderRecordType.ALL);
                break;
            case R.id.balance_to_diamonds_lly:
                // Code 1 asks for the balance-to-diamond rate and code 2 the rice-to-diamond one.
                // popupCoinExchangeDialog treats exchangeType 2 the same as a RICE screen.
                mPresenter.doQueryCoinExchangeRate(1);
                break;
            case R.id.rice_to_diamonds_lly:
                mPresenter.doQueryCoinExchangeRate(2);
                break;
            case R.id.recharge_tv:
                // Balance and rice lead to withdrawal; diamond or any other type falls through to
                // recharge.
                if (MoneyType.BALANCE == mPresenter.getMoneyType() ||
                        MoneyType.RICE == mPresenter.getMoneyType()) {
                    WithDrawActivity.startActivity(this, mPresenter.getMoneyType());
                } else {
                    RechargeActivity.startActivity(this);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void popupCoinExchangeDialog(int exchangeType, CoinExchangeRateVo rateVo,
                                        String title, String inputTip, String accountTip, String coinRateTip) {
        showKeyboard(true);
        // The boolean passed to DialogUtil is true on a RICE screen or for exchange type 2. The
        // listener casts v to EditText, so the dialog must hand back its input field as the
        // clicked view.
        mDialog = DialogUtil.popupCoinExchangeDialog(this, title, inputTip, accountTip, coinRateTip, MoneyType.RICE == mPresenter.getMoneyType() || exchangeType == 2, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String exchangeValue = ((EditText) v).getText().toString();
                // The dialog is hidden before validation, so empty input also closes it and the
                // user has to reopen it from the row.
                hideDialog();
                if (TextUtils.isEmpty(exchangeValue)) {
                    showToast("请输入要兑换的值");
                    return;
                }
                // The non-empty text goes through unparsed; any numeric parsing and range checks
                // happen in the presenter.
                mPresenter.exchangeCoin(rateVo, exchangeValue);
            }
        });
        mDialog.show();
    }

    /**
     * 刷新账户信息
     *
     * @param event 刷新账户
     */
    @Subscribe
    public void reloadAccountInfo(ReloadAccoutInfoEvent event) {
        // Only the title, unit label and amount are refreshed; the layout choices made in initView
        // are not reapplied.
        initData();
    }
}
