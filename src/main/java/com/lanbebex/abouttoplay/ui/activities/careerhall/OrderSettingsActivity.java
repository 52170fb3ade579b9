/*
 * Shows the career order settings screen in grab-order mode or order-taking mode, chosen by the
 * isGrab extra, and hands list actions and the back press to OrderSettingsPresenter. initPresenter
 * builds the presenter from the launching intent. initView wires the list adapter, which also
 * receives the presenter, and its row click handlers. initData sets the title and starts both
 * queries. Results return through the view callbacks fillData, refresh and
 * popupCareerServicePriceDialog, while EventBus events patch a row's price or the overall on/off
 * status in place.
 */
package com.lanbebex.abouttoplay.ui.activities.careerhall;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanbebex.abouttoplay.R;
import com.lanbebex.abouttoplay.entity.events.CareerPriceChangedEvent;
import com.lanbebex.abouttoplay.entity.events.TotalOrderOnOffSettingEvent;
import com.lanbebex.abouttoplay.entity.vo.CareerFreeVo;
import com.lanbebex.abouttoplay.entity.vo.CareerOrderSettingVo;
import com.lanbebex.abouttoplay.entity.vo.career.GrabOrderStatusVo;
import com.lanbebex.abouttoplay.mvp.presenter.OrderSettingsPresenter;
import com.lanbebex.abouttoplay.mvp.view.IOrderSettingsView;
import com.lanbebex.abouttoplay.ui.activities.common.BaseActivity;
import com.lanbebex.abouttoplay.ui.adapters.OrderSettingsAdapter;
import com.lanbebex.abouttoplay.utils.CommonUtil;
import com.lanbebex.abouttoplay.utils.DialogUtil;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * 接单设置 / 抢单领域
 */
public class OrderSettingsActivity extends BaseActivity implements IOrderSettingsView {

    @BindView(R.id.title_tv) TextView titleTv;
    @BindView(R.id.list_recylerview) RecyclerView listRecylerview;

    private OrderSettingsAdapter mAdapter;
    private OrderSettingsPresenter mPresenter;

    @Override
    public void initPresenter() {
        // A missing extra defaults to true, that is, grab-order mode; the static startActivity
        // below is what sets it.
        mPresenter = new OrderSettingsPresenter(this, getIntent().getBooleanExtra("isGrab", true));
    }

    public static void startActivity(Context context, boolean isGrab) {
        Intent intent = new Intent(context, OrderSettingsActivity.class);
        intent.putExtra("isGrab", isGrab);
        context.startActivity(intent);
    }

    @Override
    public void initView() {
        super.initView();
        listRecylerview.setLayoutManager(new LinearLayoutManager(this));
        listRecylerview.setItemAnimator(new DefaultItemAnimator());
        // The adapter starts with no rows; the settings list arrives later through fillData.
        mAdapter = new OrderSettingsAdapter(null, mPresenter);
        listRecylerview.setAdapter(mAdapter);
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                CareerOrderSettingVo bean = mAdapter.getItem(position);
                // Rows without a player career record ignore both price taps and toggle taps.
                if (bean.getPlayersCareerDTO() == null) return;

                switch (view.getId()) {
                    case R.id.service_price_rtly:
                        // 服务价格
                        mPresenter.doQueryCareerPrice(bean);
                        break;

                    case R.id.on_off_tgb:
                        // 打开/关闭
                        ToggleButton toggleButton = (ToggleButton) view;

                        // By now the click has already flipped the button, so isChecked is the
                        // requested state; the flip is undone so the button keeps its old look,
                        // and the requested value goes to the presenter.
                        boolean texiaoOpen = toggleButton.isChecked();
                        toggleButton.setChecked(!texiaoOpen);
                        mPresenter.doSetOrderSettingOnOff(bean, texiaoOpen);
                        break;
                }
            }
        });

        // Only order-taking mode gets the header holding the online-time and welcome-text entries.
        if (!mPresenter.isGrabOrder()) {
            mAdapter.setHeaderView(getHeaderView());
        }
    }

    @Override
    public void initData() {
        super.initData();
        titleTv.setText(mPresenter.isGrabOrder() ? "抢单领域" : "接单设置");

        // Both queries start together and their results may come back in either order, which
        // fillData tells apart by type.
        mPresenter.doQueryGrabOrderSettings();
        mPresenter.doQueryAllOrderSettings();
    }

    /**
     * Only back_iv is bound through the annotation; the other two cases are reached from the
     * header listeners set in getHeaderView.
     */
    @OnClick({R.id.back_iv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                finish();
                break;

            case R.id.online_time_setting:
                GrabOrderSettingsActivity.startActivity(this, false);
                break;

            case R.id.welcome_text_setting:
                startActivity(WelcomeGreetingActivity.class);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so the back key only submits through the presenter
        // and does not close the screen here, while the back_iv icon finishes directly without
        // submitting.
        mPresenter.doSubmit();
    }

    @Override
    public void fillData(Object data) {
        // A status object only needs the existing rows redrawn; any other value is cast to the
        // settings list and replaces the adapter's data.
        if (data instanceof GrabOrderStatusVo) {
            mAdapter.notifyDataSetChanged();
        } else {
            mAdapter.setNewData((List<CareerOrderSettingVo>) data);
        }
    }

    @Override
    public void refresh() {
        hideDialog();
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void popupCareerServicePriceDialog(CareerOrderSettingVo bean, List<CareerFreeVo> freeVos) {
        // Level-priced careers are edited on a separate screen that needs the fee record's
        // getVerifySn value, so without a fee record a toast is shown and nothing opens.
        if (mPresenter.isCareerLevelPrice(bean)) {
            if (bean.getPlayersCareerFeeDTO() == null) {
                showToast("职业价格信息无效");
                return;
            }

            CareerPriceSettingActivity.startActivity(this,
                    bean.getCareerDTO().getCareerId(),
                    bean.getPlayersCareerFeeDTO().getVerifySn());
            return;
        }

        // Only the first free entry is used; a null or empty list leaves freeVo null, so the
        // reminder stays empty.
        final CareerFreeVo freeVo = freeVos != null && freeVos.size() > 0 ? freeVos.get(0) : null;

        String reminder = "", price = "", unit = "元/次";
        if (freeVo != null) {
            if (!TextUtils.isEmpty(freeVo.getPaymentReminder())) {
                reminder = freeVo.getPaymentReminder();
            }
        }

        // A fee price of 0 counts as unset, leaving the field empty and the unit 元/次; a price of
        // 30 fills the field with "30" and takes the record's own unit.
        if (bean.getPlayersCareerFeeDTO() != null
                && bean.getPlayersCareerFeeDTO().getFeePrice() != 0) {
            price = bean.getPlayersCareerFeeDTO().getFeePrice() + "";
            unit = bean.getPlayersCareerFeeDTO().getFeeUnit();
        }
        mDialog = DialogUtil.popupCareerServicePriceDialog(this, price, reminder, unit,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The listener expects the dialog to pass its EditText as the clicked
                        // view, hence the cast.
                        String priceStr = ((EditText) view).getText().toString();
                        // Invalid input returns without saving, and the string is parsed with
                        // Integer.valueOf only after the presenter accepts it.
                        if (!mPresenter.isValidServicePrice(freeVo, priceStr)) return;

                        // 保存服务价格
                        mPresenter.doSetCareerPrice(bean, freeVo, Integer.valueOf(priceStr));
                    }
                });
        mDialog.show();
    }

    // ----------------------------------Event----------------------------------
    @Subscribe
    public void onCareerPriceChangedEvent(CareerPriceChangedEvent event) {
        // Updates the matching row's price by career id without reloading the list.
        mAdapter.setCareerServicePrice(event.getCareerId(), event.getPrice());
    }

    @Subscribe
    public void onTotalOrderOnOffSettingChanged(TotalOrderOnOffSettingEvent event) {
        // The new overall status is stored in the presenter, then every row is redrawn.
        mPresenter.setGrabOrderStatus(event.getGrabOrderStatus());
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_order_settings;
    }

    private View getHeaderView() {
        // Inflated with a null parent, so width and height are set explicitly below; padding is
        // 15dp left and 18dp right, with none at top or bottom.
        LinearLayout headerView = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.view_order_setting_header, null);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        headerView.setPadding(CommonUtil.dp2px(this, 15), 0, CommonUtil.dp2px(this, 18), 0);
        headerView.setLayoutParams(layoutParams);
        // Both header entries go through onViewClicked so that its switch handles them beside
        // back_iv.
        headerView.findViewById(R.id.online_time_setting).setOnClickListener(v -> OrderSettingsActivity.this.onViewClicked(v));
        headerView.findViewById(R.id.welcome_text_setting).setOnClickListener(v -> OrderSettingsActivity.this.onViewClicked(v));
        return headerView;
    }
}
