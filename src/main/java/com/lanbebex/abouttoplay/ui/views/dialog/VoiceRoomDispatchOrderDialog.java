/*
 * Shows a bottom sheet in one of two modes, chosen by whether a dispatch order is passed in. With
 * an order, it shows that order's career, gender, price range and requirement as read-only text.
 * It also runs a countdown that updates the elapsed dispatch time every second and, when it ends,
 * closes the sheet and asks the presenter to intercept the order; the intercept button does the
 * same at once. Without an order, the user picks a career, a price level of that career, a gender
 * and a requirement text, then submits through the presenter's payOrder. Career and level picks go
 * through OptionSelectDialog2, whose callbacks update mSelectedCareerInfoVo and redraw the price
 * label through setPrice.
 */
package com.lanbebex.abouttoplay.ui.views.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.aries.ui.view.radius.RadiusEditText;
import com.lanbebex.abouttoplay.R;
import com.lanbebex.abouttoplay.entity.vo.career.ScopeInfo;
import com.lanbebex.abouttoplay.entity.vo.chatroom.VoiceRoomDispatchOrder;
import com.lanbebex.abouttoplay.entity.vo.server.CareerInfo;
import com.lanbebex.abouttoplay.mvp.OnResponseListener;
import com.lanbebex.abouttoplay.mvp.presenter.MyMainIntroductionPresenter;
import com.lanbebex.abouttoplay.mvp.presenter.VoiceChatRoomPresenter;
import com.lanbebex.abouttoplay.utils.CheckParamUtil;
import com.lanbebex.abouttoplay.utils.CommonUtil;

import java.util.ArrayList;
import java.util.List;

public class VoiceRoomDispatchOrderDialog extends Dialog {

    private Context context;
    private View rootView;
    private VoiceChatRoomPresenter mPresenter;
    /**
     * Holds "ALL", "M" or "F", set only by the gender tip clicks; in create mode it starts as "F"
     * because initDispatchOrderView selects the female tip.
     */
    private String mGender;

    private TextView genderAllTipTv;
    private TextView genderMaleTipTv;
    private TextView genderFemaleTipTv;
    private TextView scopeNameTv;
    private TextView priceRangeTv;
    private RadiusEditText requireTextEt;
    private TextView requireTextNumberTv;

    /**
     * Stays null until a career is picked; the price picker, setPrice and checkValid all depend on
     * it being set.
     */
    private CareerInfo.CareerBean mSelectedCareerInfoVo;
    /**
     * Holds the picker that is open now; each option callback dismisses it and clears the field.
     */
    private OptionSelectDialog2 optionSelectDialog;
    /**
     * Holds the career list after its first load, so later taps on the career selector reopen the
     * picker without another request.
     */
    private List<CareerInfo.CareerBean> dataList;
    /**
     * A non-null order switches the whole dialog into intercept mode, with its own layout and its
     * own countdown.
     */
    private VoiceRoomDispatchOrder mOrder;
    /**
     * Used only in intercept mode.
     */
    private CountDownTimer mTimer;

    /**
     * The constructor builds the views and calls show() itself, so callers get a visible sheet
     * just by constructing it.
     */
    public VoiceRoomDispatchOrderDialog(@NonNull Context context, VoiceChatRoomPresenter presenter, VoiceRoomDispatchOrder order) {
        super(context, R.style.bottomToUpDialog);
        this.context = context;
        this.mPresenter = presenter;
        this.mOrder = order;
        initView();
    }

    private void initView() {
        // The intercept layout has different view ids, and initDispatchOrderView looks up the ids
        // that belong to the chosen layout.
        int layoutId = mOrder != null ? R.layout.dialog_voice_room_intercept_order : R.layout.dialog_voice_room_order;
        rootView = LayoutInflater.from(context).inflate(layoutId, null);
        ButterKnife.bind(this, rootView);
        // The content is full width and a fixed 435dp tall, whatever the layout's own sizes are.
        ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, CommonUtil.dp2px(context, 435f));
        addContentView(rootView, layoutParams);
        initDispatchOrderView();
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = window.getAttributes();
        // Bottom gravity plus the full display width with y = 0 pins the sheet to the bottom edge,
        // spanning the screen.
        lp.width = window.getWindowManager().getDefaultDisplay().getWidth();
        lp.y = 0;
        window.setAttributes(lp);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        show();
    }

    private void initDispatchOrderView() {
        // Intercept mode fills only the read-only views and returns early, so none of the
        // create-mode fields below are set in this mode.
        if (mOrder != null) {
            mPresenter.doQueryCoinExchangeRate();

            ((TextView) rootView.findViewById(R.id.scope_name_tv)).setText(mOrder.getCareerName());
            ((TextView) rootView.findViewById(R.id.gender_tv)).setText(CommonUtil.isFemale(mOrder.getSex()) ?
                    "女神" : CommonUtil.isMale(mOrder.getSex()) ? "男神" : "不限");
            // Prices are divided by 100 with integer division, so the remainder is dropped; for
            // example, min 1550 and max 5000 give "15元~50元".
            String minPrice = "" + mOrder.getMinPrice() / 100;
            String maxPrice = "" + mOrder.getMaxPrice() / 100;
            String priceRangeText = minPrice + "元~" + maxPrice + "元";
            // When both bounds are zero, the range is shown as "不限" instead of "0元~0元".
            priceRangeText = (mOrder.getMinPrice() == 0 && mOrder.getMaxPrice() == 0) ? "不限" : priceRangeText;
            priceRangeTv = rootView.findViewById(R.id.price_range_tv);
            ((TextView) rootView.findViewById(R.id.price_range_tv)).setText(priceRangeText);
            ((TextView) rootView.findViewById(R.id.require_text_tv)).setText(mOrder.getRequirement());
            rootView.findViewById(R.id.intercept_dispatch_order_tv).setOnClickListener(mOnClickListener);
            // Passing false draws the starting time without advancing the order's time counter.
            setInterceptOrderTime(false);
            startTimer();
            // Closing the sheet by back or an outside touch stops the timer too, so its end sends
            // no intercept the user did not ask for.
            setOnCancelListener(dialog -> stopTimer());
            return;
        }
        scopeNameTv = rootView.findViewById(R.id.select_scopes_tv);
        genderAllTipTv = rootView.findViewById(R.id.gender_all_tip_tv);
        genderMaleTipTv = rootView.findViewById(R.id.gender_male_tip_tv);
        genderFemaleTipTv = rootView.findViewById(R.id.gender_female_tip_tv);
        priceRangeTv = rootView.findViewById(R.id.price_selection_tv);
        requireTextEt = rootView.findViewById(R.id.require_text_et);
        requireTextNumberTv = rootView.findViewById(R.id.require_text_number_tv);

        rootView.findViewById(R.id.select_scopes_tv).setOnClickListener(mOnClickListener);
        rootView.findViewById(R.id.gender_all_tip_tv).setOnClickListener(mOnClickListener);
        rootView.findViewById(R.id.gender_male_tip_tv).setOnClickListener(mOnClickListener);
        rootView.findViewById(R.id.gender_female_tip_tv).setOnClickListener(mOnClickListener);
        rootView.findViewById(R.id.order_tv).setOnClickListener(mOnClickListener);
        rootView.findViewById(R.id.price_selection_tv).setOnClickListener(mOnClickListener);

        // Updates the counter on every edit with the same counting rule that checkValid uses.
        requireTextEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                int totalLength = s.length(); // 总字符数
                int chineseSize = CommonUtil.getChineseNum(s.toString());  // 中文字符数
                // Each character counted by getChineseNum weighs one, and the rest weigh half,
                // rounded down; for example, if it reports 2 of 5 characters, the count is 2 + (5
                // - 2) / 2 = 3.
                chineseSize += (totalLength - chineseSize) / 2;
                requireTextNumberTv.setText(String.format("%1$s/30", chineseSize));
                // Over 30 it only warns and leaves the text as typed; checkValid is what blocks
                // submission.
                if (chineseSize > 30) {
                    CommonUtil.showToast("文字最多30个字符");
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Goes through onViewClicked so the default selection also sets mGender to "F".
        if (genderFemaleTipTv != null) {
            onViewClicked(genderFemaleTipTv);
        }
    }

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            onViewClicked(v);
        }
    };

    /**
     * Handles every clickable view in both modes, switching on the view id.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.gender_all_tip_tv:
                mGender = "ALL";
                genderAllTipTv.setSelected(true);
                // bringToFront raises the selected tip above its overlapping siblings in the
                // parent.
                genderAllTipTv.bringToFront();
                genderMaleTipTv.setSelected(false);
                genderFemaleTipTv.setSelected(false);
                break;
            case R.id.gender_male_tip_tv:
                mGender = "M";
                genderMaleTipTv.setSelected(true);
                genderMaleTipTv.bringToFront();
                genderAllTipTv.setSelected(false);
                genderFemaleTipTv.setSelected(false);
                break;
            case R.id.gender_female_tip_tv:
                mGender = "F";
                genderFemaleTipTv.setSelected(true);
                genderFemaleTipTv.bringToFront();
                genderAllTipTv.setSelected(false);
                genderMaleTipTv.setSelected(false);
                break;
            case R.id.price_selection_tv:
                popupPriceSelectionDialog();
                break;
            case R.id.select_scopes_tv:
                // Reuses the cached career list when CheckParamUtil accepts it, and requests it
                // only otherwise.
                if (CheckParamUtil.checkParam(dataList)) {
                    popupSelectScopesDialog(dataList);
                    return;
                }
                // On success, the loaded list opens the picker, and popupSelectScopesDialog caches
                // it in dataList.
                mPresenter.doQueryMatchingScopesInfos(new OnResponseListener() {

                    @Override
                    public void onSuccessResponse(Object object) {
                        handleScopesResult((List<CareerInfo.CareerBean>) object);
                    }

                    public void handleScopesResult(List<CareerInfo.CareerBean> dataList) {
                        popupSelectScopesDialog(dataList);
                        MyMainIntroductionPresenter.getUsedDiamondsAmount();
                    }

                });
                break;
            case R.id.order_tv:
                if (checkValid()) {
                    // The button is disabled for 2 seconds to block repeated submits; a pay
                    // response also turns it back on earlier.
                    rootView.findViewById(R.id.order_tv).setEnabled(false);
                    new Handler().postDelayed(() -> rootView.findViewById(R.id.order_tv).setEnabled(true), 2000);
                    mPresenter.payOrder(mSelectedCareerInfoVo, mGender, requireTextEt.getText().toString(), new OnResponseListener() {

                        @Override
                        public void onSuccessResponse(Object object) {
                            handlePayResult((Boolean) object);
                        }

                        public void handlePayResult(Boolean data) {
                            rootView.findViewById(R.id.order_tv).setEnabled(true);
                            // The sheet closes only when the presenter reports true; otherwise it
                            // stays open so the user can try again.
                            if (data) {
                                dismiss();
                            }
                        }

                    });
                }
                break;
            case R.id.intercept_dispatch_order_tv:
                // stopTimer runs right after the request, so the countdown's onFinish cannot send
                // a second intercept for the same dispatch.
                mPresenter.doVoiceInterceptOder(mOrder.getDispatchId());
                stopTimer();
                dismiss();
                break;
        }
    }

    /**
     * Builds a new picker on each call and preselects the current career by id, or 0 when none is
     * chosen.
     */
    private void popupSelectScopesDialog(List<CareerInfo.CareerBean> dataList) {
        optionSelectDialog = new OptionSelectDialog2(context, rootView);
        optionSelectDialog.setOnOptionItemClickListener(new OptionSelectDialog2.OnOptionItemClickListener() {
            @Override
            public void onOption(String scopeName, int careerId) {
                mSelectedCareerInfoVo = findCareerInfo(careerId);
                scopeNameTv.setText(scopeName);
                setPrice();
                if (optionSelectDialog != null) {
                    optionSelectDialog.dismissDialog();
                }
                optionSelectDialog = null;
            }
        });

        int itemId = mSelectedCareerInfoVo != null ? mSelectedCareerInfoVo.getCareerId() : 0;
        // The list is cached before the picker shows, so findCareerInfo in the callback searches
        // this same list.
        this.dataList = dataList;
        optionSelectDialog.showScopesOptions(convert(dataList), itemId, R.layout.view_pickerview_custom_options2);
    }

    /**
     * The level list comes from the selected career, so a career must be chosen first.
     */
    private void popupPriceSelectionDialog() {
        if (mSelectedCareerInfoVo == null) {
            CommonUtil.showToast("请先选择职业");
            return;
        }
        optionSelectDialog = new OptionSelectDialog2(context, rootView);
        optionSelectDialog.setOnOptionItemClickListener(new OptionSelectDialog2.OnOptionItemClickListener() {
            @Override
            public void onOption(String scopeName, int levelCode) {
                List<CareerInfo.LevelBean> careerLevels = mSelectedCareerInfoVo.getLevelList();
                // If no level matches levelCode, the checked level stays as it was, and setPrice
                // redraws it unchanged.
                for (CareerInfo.LevelBean level : careerLevels) {
                    if (level.getLevel() == levelCode) {
                        mSelectedCareerInfoVo.changeCheckedLevelItem(level);
                        break;
                    }
                }

                setPrice();
                if (optionSelectDialog != null) {
                    optionSelectDialog.dismissDialog();
                }
                optionSelectDialog = null;
            }

        });
        // The preselected value passed to the picker is the checked level's code from getLevel().
        int checkedLevelItemIndex = mSelectedCareerInfoVo.getCheckedLevel().getLevel();
        optionSelectDialog.showOptions(convert(), checkedLevelItemIndex, R.layout.view_pickerview_custom_options2);
    }

    /**
     * Returns the first career with that id, after calling addNoLimitLevel on it, or null when the
     * list has none.
     */
    private CareerInfo.CareerBean findCareerInfo(int careerId) {
        for (CareerInfo.CareerBean careerInfo : dataList) {
            if (careerInfo.getCareerId() == careerId) {
                careerInfo.addNoLimitLevel();
                return careerInfo;
            }
        }
        return null;
    }

    /**
     * Keeps only each career's id and name for the picker rows.
     */
    private List<ScopeInfo> convert(List<CareerInfo.CareerBean> dataList) {
        List<ScopeInfo> data = new ArrayList<>();
        for (CareerInfo.CareerBean careerBean : dataList) {
            ScopeInfo vo = new ScopeInfo();
            vo.setCareerId(careerBean.getCareerId());
            vo.setCareerName(careerBean.getCareerName());
            data.add(vo);
        }
        return data;
    }

    /**
     * Builds the level rows: the no-limit level goes to position 0 with its own name, and the
     * other levels keep list order and show as yuan ranges.
     */
    private List<OptionSelectDialog2.ScopeOptionVo> convert() {
        List<OptionSelectDialog2.ScopeOptionVo> dataList = new ArrayList<>();
        for (CareerInfo.LevelBean level : mSelectedCareerInfoVo.getLevelList()) {
            if (level.getLevel() == CareerInfo.LEVEL_NO_LIMIT) {
                dataList.add(0, new OptionSelectDialog2.ScopeOptionVo(level.getLevel(), level.getLevelName()));
                continue;
            }
            String minPrice = "" + level.getMinPrice() / 100;
            String maxPrice = "" + level.getMaxPrice() / 100;
            String rangeText = minPrice + "元~" + maxPrice + "元";
            dataList.add(new OptionSelectDialog2.ScopeOptionVo(level.getLevel(), rangeText));
        }
        return dataList;
    }

    /**
     * Requires a chosen career and a requirement whose weighted length is at most 30; each failure
     * shows a toast and returns false.
     */
    private boolean checkValid() {
        if (mSelectedCareerInfoVo == null) {
            CommonUtil.showToast("请选择职业！");
            return false;
        }

        int totalLength = requireTextEt.length(); // 总字符数
        int chineseSize = CommonUtil.getChineseNum(requireTextEt.getText().toString());  // 中文字符数
        int requireTextLength = chineseSize + (totalLength - chineseSize) / 2;
        if (requireTextLength > 30) {
            CommonUtil.showToast("文字最多30个字符");
            return false;
        }
        return true;
    }

    /**
     * Chooses the label in three cases: "不限" for the no-limit level, a yuan range for any other
     * level, and "0元~price元" from the career price when no level comes back. For example, a price
     * of 8800 gives "0元~88元".
     */
    private void setPrice() {
        CareerInfo.LevelBean level = mSelectedCareerInfoVo.getCheckedLevelWithMinMax();
        String minPrice = "" + mSelectedCareerInfoVo.getPrice() / 100;
        String rangeText;
        if (level != null) {
            if (level.getLevel() == CareerInfo.LEVEL_NO_LIMIT) {
                rangeText = "不限";
            } else {
                String levelMinPrice = "" + level.getMinPrice() / 100;
                String maxPrice = "" + level.getMaxPrice() / 100;
                rangeText = levelMinPrice + "元~" + maxPrice + "元";
            }
        } else {
            rangeText = "0元~" + minPrice + "元";
        }
        priceRangeTv.setText(rangeText);
    }


    /**
     * Rewrites the status line; when isCountDown is true, it first moves the order's time forward
     * by one, so each one-second tick adds one.
     */
    private void setInterceptOrderTime(boolean isCountDown) {
        TextView descTextTv = rootView.findViewById(R.id.desc_text_tv);
        if (isCountDown) {
            // This changes the order object the caller passed in, not a copy held by the dialog.
            mOrder.setTime(mOrder.getTime() + 1);
        }
        String dispatchTime = CommonUtil.convertDuration(mOrder.getTime());
        String autoInterceptOrderTime = CommonUtil.convertDuration(mOrder.getDispatchTimeOut());
        SpannableString sb = new SpannableString("已派单" + dispatchTime + ", " + autoInterceptOrderTime + "后系统自动截单");
        // The red span starts at index 3, just after the three-character "已派单" prefix, and covers
        // exactly the dispatch time text.
        sb.setSpan(new ForegroundColorSpan(Color.parseColor("#F84444")), 3, 3 + dispatchTime.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        descTextTv.setText(sb);
    }

    private void startTimer() {
        // The dispatch timeout is turned into milliseconds; a zero or negative timeout falls back
        // to 1000 ms, so the timer still ends and intercepts. For example, 60 gives 60000 ms.
        int timeout = mOrder.getDispatchTimeOut() > 0 ? mOrder.getDispatchTimeOut() * 1000 : 1000;
        mTimer = new CountDownTimer(timeout, 1000) {

            public void onTick(long millisUntilFinished) {
                setInterceptOrderTime(true);
            }

            // When the countdown ends, the sheet closes and the intercept request is sent without
            // any user action.
            public void onFinish() {
                dismiss();
                mPresenter.doVoiceInterceptOder(mOrder.getDispatchId());
            }

        };

        mTimer.start();
    }

    /**
     * Clearing the field makes repeated calls harmless, since a second call finds no timer.
     */
    private void stopTimer() {
        if (mTimer != null) {
            mTimer.cancel();
        }
        mTimer = null;
    }
}
