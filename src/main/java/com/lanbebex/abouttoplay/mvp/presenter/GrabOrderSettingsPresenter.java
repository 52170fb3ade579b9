/*
 * Keeps the on/off switch and active time window for one of two settings, grab-order or service,
 * and syncs them with the server. mIsGrabOrder chooses which setting is used. Local defaults (off,
 * 00:00 to 23:59) are set at construction and are replaced by doQueryGrabOrderSettings, which also
 * posts a TotalOrderOnOffSettingEvent. doModifyOnOff and doSetTime send the switch and window for
 * the chosen setting. On success they requery, which refreshes mGrabOrderStatusVo, and on failure
 * only the switch path rolls the change back in the view. The hour and minute lists feed time
 * pickers, and the index helpers map an "HH:mm" string to picker positions.
 */
package com.lanbebex.abouttoplay.mvp.presenter;

import android.text.TextUtils;

import com.lanbebex.abouttoplay.api.util.ApiResponse;
import com.lanbebex.abouttoplay.entity.events.TotalOrderOnOffSettingEvent;
import com.lanbebex.abouttoplay.entity.vo.career.GrabOrderStatusVo;
import com.lanbebex.abouttoplay.mvp.OnResponseListener;
import com.lanbebex.abouttoplay.mvp.model.GrabOrderSettingsModel;
import com.lanbebex.abouttoplay.mvp.model.imodel.IGrabOrderSettingsModel;
import com.lanbebex.abouttoplay.mvp.view.IGrabOrderSettingsView;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class GrabOrderSettingsPresenter extends BasePresenter<IGrabOrderSettingsView> {

    /**
     * true selects the order fields (isOrders and the order times); false selects the service
     * fields.
     */
    private boolean mIsGrabOrder;
    /**
     * Never null after construction; the query keeps the current value when the response has no
     * data.
     */
    private GrabOrderStatusVo mGrabOrderStatusVo;
    private IGrabOrderSettingsModel mModel;
    private ArrayList<String> mHoursList = new ArrayList<String>();
    private ArrayList<String> mMinutesList = new ArrayList<String>();

    /**
     * Fallback picker positions, hour 0 and minute 59, used when a time cannot be matched.
     */
    private int mHourIndex;
    private int mMinuteIndex;

    public GrabOrderSettingsPresenter(IGrabOrderSettingsView view, boolean isGrabOrder) {
        super(view);
        mModel = new GrabOrderSettingsModel();
        mIsGrabOrder = isGrabOrder;
        initData();
    }

    public void doQueryGrabOrderSettings() {
        mModel.doQueryGrabOrderSettings(new OnResponseListener(false) {
            @Override
            public void onSuccessResponse(Object response) {
                handleSettings((ApiResponse<GrabOrderStatusVo>) response);
            }

            public void handleSettings(ApiResponse<GrabOrderStatusVo> response) {
                // Null data keeps the previous state, which at first is the set of defaults from
                // initData.
                if (response.getData() != null) {
                    mGrabOrderStatusVo = response.getData();
                }

                // Blank window ends are filled with the full-day range 00:00 to 23:59 before the
                // state is shared.
                if (TextUtils.isEmpty(mGrabOrderStatusVo.getOrderStartTime())) {
                    mGrabOrderStatusVo.setOrderStartTime("00:00");
                }

                if (TextUtils.isEmpty(mGrabOrderStatusVo.getOrderEndTime())) {
                    mGrabOrderStatusVo.setOrderEndTime("23:59");
                }

                if (TextUtils.isEmpty(mGrabOrderStatusVo.getServiceStartTime())) {
                    mGrabOrderStatusVo.setServiceStartTime("00:00");
                }

                if (TextUtils.isEmpty(mGrabOrderStatusVo.getServiceEndTime())) {
                    mGrabOrderStatusVo.setServiceEndTime("23:59");
                }

                // The view receives the raw response data, while the event carries the defaulted
                // object kept here.
                operationView.fillData(response.getData());
                EventBus.getDefault().post(new TotalOrderOnOffSettingEvent(mGrabOrderStatusVo));
            }
        });
    }

    public void doModifyOnOff(boolean isOn) {
        if (mIsGrabOrder) {
            doGrabOrderOnOff(isOn);

        } else {
            doModifyOrderOnOff(isOn);
        }
    }

    private void doGrabOrderOnOff(final boolean isOn) {
        // The window sent is the one last stored, so only the switch changes.
        doModifyGrabOrderSettings(isOn, mGrabOrderStatusVo.getOrderStartTime(), mGrabOrderStatusVo.getOrderEndTime(), new OnResponseListener() {
            @Override
            public void onSuccessResponse(Object response) {
                handleResult((Boolean) response);
            }

            public void handleResult(Boolean success) {
                // The listener is called only from the failure path, with false, so reaching here
                // flips the switch in the view back to its previous state.
                if (!success) {
                    operationView.orderOnOff(!isOn);
                }
            }
        });
    }

    private void doModifyOrderOnOff(final boolean isOn) {
        doModifyOrderSettings(isOn, mGrabOrderStatusVo.getServiceStartTime(), mGrabOrderStatusVo.getServiceEndTime(), new OnResponseListener() {
            @Override
            public void onSuccessResponse(Object response) {
                handleResult((Boolean) response);
            }

            public void handleResult(Boolean success) {
                if (!success) {
                    operationView.orderOnOff(!isOn);
                }
            }
        });
    }

    private void doModifyGrabOrderSettings(boolean isOn, String startTime, String endTime, final OnResponseListener listener) {
        // On success this shows a toast and requeries instead of calling listener, so the stored
        // state is refreshed from the server. On failure it shows a toast and reports false to
        // listener when one is given.
        mModel.doModifyGrabOrderSettings(isOn, startTime, endTime, new OnResponseListener() {
            @Override
            public void onSuccessResponse(Object response) {
                handleModifyResult((ApiResponse<String>) response);
            }

            public void handleModifyResult(ApiResponse<String> response) {
                operationView.showToast("设置成功");
                doQueryGrabOrderSettings();
            }

            @Override
            public void onMergeFailedResponse(int errorCode, String errorMsg) {
                operationView.showToast("设置失败");
                if (listener != null) {
                    listener.onSuccessResponse(false);
                }
            }
        });
    }

    private void doModifyOrderSettings(boolean isOn, String startTime, String endTime, final OnResponseListener listener) {
        // Same flow as doModifyGrabOrderSettings, but it sends the service switch and window.
        mModel.doModifyOrderOnOff(isOn, startTime, endTime, new OnResponseListener() {
            @Override
            public void onSuccessResponse(Object response) {
                handleModifyResult((ApiResponse<String>) response);
            }

            public void handleModifyResult(ApiResponse<String> response) {
                operationView.showToast("设置成功");
                doQueryGrabOrderSettings();
            }


            @Override
            public void onMergeFailedResponse(int errorCode, String errorMsg) {
                operationView.showToast("设置失败");
                if (listener != null) {
                    listener.onSuccessResponse(false);
                }
            }
        });
    }

    public void doSetTime(boolean isStartTime, String time) {
        // The view shows the new time before the request; the stored state changes only after a
        // successful requery.
        operationView.orderTime(isStartTime, time);
        String startTime = null;
        String endTime = null;
        // The new value replaces one end of the window, and the other end is taken from the stored
        // state.
        if (isStartTime) {
            startTime = time;
            endTime = mIsGrabOrder ? mGrabOrderStatusVo.getOrderEndTime() : mGrabOrderStatusVo.getServiceEndTime();
        } else {
            endTime = time;
            startTime = mIsGrabOrder ? mGrabOrderStatusVo.getOrderStartTime() : mGrabOrderStatusVo.getServiceStartTime();
        }

        boolean isOn = false;
        if (mIsGrabOrder) {
            // The current switch is resent unchanged, with "T" meaning on.
            isOn = TextUtils.equals("T", mGrabOrderStatusVo.getIsOrders());
        } else {
            isOn = TextUtils.equals("T", mGrabOrderStatusVo.getIsService());
        }

        if (mIsGrabOrder) {
            // With a null listener, a failed time change shows a toast but nothing in the view is
            // rolled back.
            doModifyGrabOrderSettings(isOn, startTime, endTime, null);
        } else {
            doModifyOrderSettings(isOn, startTime, endTime, null);
        }
    }

    private void initData() {
        for (int i = 0; i < 24; i++) {
            // Two-digit labels, "00" to "23" for hours and "00" to "59" for minutes, so picker
            // items match the parts of an "HH:mm" string.
            mHoursList.add(i <= 9 ? "0" + i : i + "");
        }

        for (int i = 0; i < 60; i++) {
            mMinutesList.add(i <= 9 ? "0" + i : i + "");
        }

        mHourIndex = 0;
        mMinuteIndex = 59;

        mGrabOrderStatusVo = new GrabOrderStatusVo();
        mGrabOrderStatusVo.setIsOrders("F");
        mGrabOrderStatusVo.setIsService("F");
        mGrabOrderStatusVo.setOrderStartTime("00:00");
        mGrabOrderStatusVo.setOrderEndTime("23:59");
        mGrabOrderStatusVo.setServiceStartTime("00:00");
        mGrabOrderStatusVo.setServiceEndTime("23:59");
    }

    public GrabOrderStatusVo getGrabOrderStatusVo() {
        return mGrabOrderStatusVo;
    }

    public ArrayList<String> getHoursList() {
        return mHoursList;
    }

    public ArrayList<String> getMinutesList() {
        return mMinutesList;
    }

    public boolean isGrabOrder() {
        return mIsGrabOrder;
    }

    public int getSelectedHourIndex(String time) {
        // Empty input or the unset placeholder falls back to mHourIndex; otherwise the part before
        // the colon is matched, e.g. "08:30" matches "08" at index 8.
        if (!TextUtils.isEmpty(time) && !time.equals("未设置")) {
            String[] times = time.split(":");
            int size = mHoursList.size();
            for (int i = 0; i < size; i++) {
                String item = mHoursList.get(i);
                if (TextUtils.equals(item, times[0])) {
                    return i;
                }
            }

            return mHourIndex;
        }
        return mHourIndex;
    }

    public int getSelectedMinuteIndex(String time) {
        if (!TextUtils.isEmpty(time) && !time.equals("未设置")) {
            // Expects "HH:mm"; e.g. "08:30" gives times[1] of "30" and index 30, and an unmatched
            // minute falls back to 59.
            String[] times = time.split(":");
            int size = mMinutesList.size();
            for (int i = 0; i < size; i++) {
                String item = mMinutesList.get(i);
                if (TextUtils.equals(item, times[1])) {
                    return i;
                }
            }
            return mMinuteIndex;
        }
        return mMinuteIndex;
    }
}
