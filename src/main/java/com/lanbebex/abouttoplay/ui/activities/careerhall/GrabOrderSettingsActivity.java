/*
 * Shows the order on/off switch and the daily start and end times in one of two modes chosen by
 * the "isGrab" extra: grab-order settings or online (order-taking) time. The presenter is built
 * from that flag in initPresenter, and initView and initData read mPresenter.isGrabOrder(), so
 * they rely on initPresenter having run first. Each onResume asks the presenter to query current
 * settings. Results come back through fillData, orderOnOff and orderTime, which refresh the switch
 * and the time labels. Taps on the switch and the time rows send changes through the presenter,
 * with times picked from its hour and minute lists.
 */
package com.lanbebex.abouttoplay.ui.activities.careerhall;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.lanbebex.abouttoplay.R;
import com.lanbebex.abouttoplay.entity.vo.career.GrabOrderStatusVo;
import com.lanbebex.abouttoplay.mvp.presenter.GrabOrderSettingsPresenter;
import com.lanbebex.abouttoplay.mvp.view.IGrabOrderSettingsView;
import com.lanbebex.abouttoplay.ui.activities.common.BaseActivity;
import com.lanbebex.abouttoplay.ui.views.dialog.CustomDialog;

/**
 * @description: 抢单设置
 */
public class GrabOrderSettingsActivity extends BaseActivity implements IGrabOrderSettingsView {
    @BindView(R.id.title_content_bar)
    RelativeLayout titleContentBar;
    @BindView(R.id.order_on_off_tgb)
    ToggleButton orderOnOffTgb;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.tip_tv)
    TextView tipTv;//提示信息
    @BindView(R.id.titlebar)
    LinearLayout titleBar;
    @BindView(R.id.start_time_tv)
    TextView startTimeTv;//开始时间
    @BindView(R.id.end_time_tv)
    TextView endTimeTv;//结束时间

    private GrabOrderSettingsPresenter mPresenter;

    /**
     * Pass true for grab-order mode or false for online-time mode; the flag is read back under the
     * same "isGrab" key in initPresenter.
     */
    public static void startActivity(Context context, boolean isGrabOrder){
        Intent intent = new Intent(context, GrabOrderSettingsActivity.class);
        intent.putExtra("isGrab", isGrabOrder);
        context.startActivity(intent);
    }

    @Override
    public void initPresenter() {
        super.initPresenter();

        // An activity started without the extra falls back to grab-order mode.
        mPresenter = new GrabOrderSettingsPresenter(this, getIntent().getBooleanExtra("isGrab", true));
    }

    @Override
    public void initView() {
        super.initView();

        titleContentBar.setBackgroundColor(getResources().getColor(R.color.white));

        // Online-time mode hides the order-scope row and its divider and shows the received-order
        // tip in their place.
        if (!mPresenter.isGrabOrder()) {
            findViewById(R.id.order_scope_lly).setVisibility(View.GONE);
            findViewById(R.id.order_scope_line_lly).setVisibility(View.GONE);
            findViewById(R.id.received_order_tip_tv).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void initData() {
        super.initData();

        titleTv.setText(mPresenter.isGrabOrder() ? "抢单设置" : "在线时间");
        tipTv.setText(mPresenter.isGrabOrder() ? "开启抢单" : "开启接单");

        // Fills from the status object the presenter already holds, before the onResume query
        // returns; fillData ignores anything that is not a GrabOrderStatusVo, so a null leaves the
        // layout's defaults in place.
        fillData(mPresenter.getGrabOrderStatusVo());
    }

    @Override
    protected void onResume() {
        super.onResume();
        //获取抢单设置数据 用于抢单开关、抢单时间设置更新显示
        mPresenter.doQueryGrabOrderSettings();
    }

    @OnClick({R.id.back_iv, R.id.order_scope_lly, R.id.order_start_time_lly, R.id.order_end_time_lly, R.id.order_cycle_lly, R.id.order_on_off_tgb})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                close();
                break;
            case R.id.order_scope_lly: //抢单设置
                OrderSettingsActivity.startActivity(this, true);
                break;
            case R.id.order_start_time_lly: //开始时间
                popupTimeDialog(true);
                break;
            case R.id.order_end_time_lly: //结束时间
                popupTimeDialog(false);
                break;
            case R.id.order_on_off_tgb: //接单或抢单开关
                // A ToggleButton flips its checked state before its click listener runs, so this
                // sends the state the user just chose.
                mPresenter.doModifyOnOff(orderOnOffTgb.isChecked());
                break;
            default:
                break;
        }
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_grab_order_settings;
    }

    @Override
    public void fillData(Object data) {
        if (data instanceof GrabOrderStatusVo){
            final GrabOrderStatusVo vo = (GrabOrderStatusVo) data;

            boolean isOn;
            // Grab mode follows isOrders and online mode follows isService; only the exact string
            // "T" counts as on, so null or any other value shows the switch off.
            if ( mPresenter.isGrabOrder() ) {
                // 是否抢单
                isOn = TextUtils.equals(vo.getIsOrders(), "T");
            } else {
                // 是否接单
                isOn = TextUtils.equals(vo.getIsService(), "T");
            }
            orderOnOffTgb.setChecked(isOn);

            // Each label falls back to the 未设置 placeholder when the mode's time is null or empty;
            // for example, an empty orderStartTime in grab mode shows 未设置 instead of a blank.
            String startTime = mPresenter.isGrabOrder()
                    ? (TextUtils.isEmpty(vo.getOrderStartTime()) ? "未设置" : vo.getOrderStartTime())
                    : (TextUtils.isEmpty(vo.getServiceStartTime()) ? "未设置" : vo.getServiceStartTime());
            startTimeTv.setText(startTime);

            String endTime = mPresenter.isGrabOrder()
                    ? (TextUtils.isEmpty(vo.getOrderEndTime()) ? "未设置" : vo.getOrderEndTime())
                    : (TextUtils.isEmpty(vo.getServiceEndTime()) ? "未设置" : vo.getServiceEndTime());
            endTimeTv.setText(endTime);
        }
    }

    @Override
    public void orderOnOff(boolean isOn) {
        // Called back by the presenter; it sets only the switch, without going through the click
        // path.
        orderOnOffTgb.setChecked(isOn);
    }

    @Override
    public void orderTime(boolean isStart, String time) {
        // isStart chooses the label in the same way that popupTimeDialog chooses it.
        if (isStart)
            startTimeTv.setText(time);
        else
            endTimeTv.setText(time);
    }

    /**
     *  时间选择、设置
     *  @param isStart 是否是开始时间 是，开始时间；否，结束时间
     */
    private void popupTimeDialog(final boolean isStart) {
        TextView tv = isStart ? startTimeTv : endTimeTv;
        // The label's current text sets where the picker starts; it may be the 未设置 placeholder,
        // and it is passed unchanged to the presenter's index lookups.
        String time = tv.getText().toString();
        OptionsPickerView pvTime = new OptionsPickerBuilder(GrabOrderSettingsActivity.this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // 显示到界面 并发送给后台
                String hour = mPresenter.getHoursList().get(options1);
                // options1 and option2 index the same lists handed to setNPicker below; if those
                // lists held 00–23 and 00–59, indexes 3 and 0 would send "03:00".
                String minute = mPresenter.getMinutesList().get(option2);
                // The label is not written here; orderTime is the view callback that writes a
                // start or end label.
                mPresenter.doSetTime(isStart, hour + ":" + minute);
            }
        })
                .setTitleText("")
                .setCancelColor(getResources().getColor(R.color.grey))
                .setSubmitColor(Color.BLACK)
                .setContentTextSize(20)
                .build();
        // Passing null as the third list gives a two-wheel picker with hours and minutes only.
        pvTime.setNPicker(mPresenter.getHoursList(), mPresenter.getMinutesList(), null);
        pvTime.setSelectOptions(mPresenter.getSelectedHourIndex(time), mPresenter.getSelectedMinuteIndex(time));
        pvTime.show();
    }

    //TODO 这个方法暂时没用
    //选择周期
    private void popupOrderCycleDialog() {
        CustomDialog orderSettingDialog = new CustomDialog(this, R.layout.dialog_order_cycle,
                new View.OnClickListener(){
                    @Override
                    public void onClick(View view) {

                    }
                });

    }

}
