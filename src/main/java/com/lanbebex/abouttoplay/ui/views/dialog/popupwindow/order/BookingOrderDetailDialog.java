/*
 * Shows a booking-order card for one playmate and their chosen career, and reports the user's
 * choice through a callback. Once the views are bound, initView sets up the horizontal tag list. A
 * caller then passes the order data to setBookingOrderInfo. That call starts an asynchronous
 * service-info request and at once fills the avatar, name, age, gender badge, career and price
 * from the local data. When the request succeeds, the service count, recent score and two label
 * lists are filled in. The voice row plays the career's voice introduction, cancel only closes,
 * and the order button closes and hands both stored objects to the listener.
 */
package com.lanbebex.abouttoplay.ui.views.dialog.popupwindow.order;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.aries.ui.view.radius.RadiusLinearLayout;
import com.aries.ui.view.radius.RadiusRelativeLayout;
import com.aries.ui.view.radius.RadiusTextView;
import com.lanbebex.abouttoplay.MainApplication;
import com.lanbebex.abouttoplay.R;
import com.lanbebex.abouttoplay.api.ApiManager;
import com.lanbebex.abouttoplay.api.util.ApiResponse;
import com.lanbebex.abouttoplay.api.util.ApiSubscriberObserver;
import com.lanbebex.abouttoplay.business.manager.AudioManager;
import com.lanbebex.abouttoplay.entity.vo.server.DispatchDetailInfo;
import com.lanbebex.abouttoplay.entity.vo.server.DispatchResultInfo;
import com.lanbebex.abouttoplay.entity.vo.system.PlaymateConfirInfo;
import com.lanbebex.abouttoplay.mvp.OnResponseListener;
import com.lanbebex.abouttoplay.ui.adapters.OrderTabsAdapter;
import com.lanbebex.abouttoplay.ui.views.LineBreakLayout;
import com.lanbebex.abouttoplay.ui.views.dialog.popupwindow.BaseDialog;
import com.lanbebex.abouttoplay.ui.views.imageView.CircleImageView;
import com.lanbebex.abouttoplay.ui.views.recyclerview.SpaceItemDecoration;
import com.lanbebex.abouttoplay.utils.CommonUtil;
import com.lanbebex.abouttoplay.utils.GlideUtil;
import com.lanbebex.abouttoplay.utils.ViewUtil;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * des    预约订单
 */
public class BookingOrderDetailDialog extends BaseDialog {
    @BindView(R.id.cl_content)
    RadiusLinearLayout clContent;
    @BindView(R.id.avatar_iv)
    CircleImageView avatarIv;
    @BindView(R.id.nick_name_tv)
    TextView nickNameTv;
    @BindView(R.id.age_tv)
    TextView ageTv;
    @BindView(R.id.gender_bg_rtly)
    RelativeLayout genderBgRtly;
    @BindView(R.id.order_desc_tv)
    TextView orderDescTv;
    @BindView(R.id.voice_rtly)
    RadiusRelativeLayout voiceRtly;
    @BindView(R.id.tabs_lly)
    LinearLayout tabsLly;
    @BindView(R.id.tabs_rv)
    RecyclerView tabsRv;
    @BindView(R.id.scope_icon_tv)
    RoundedImageView scopeIconTv;
    @BindView(R.id.scope_name_tv)
    RadiusTextView scopeNameTv;
    @BindView(R.id.career_tags_lly)
    LineBreakLayout careerTagsLly;
    @BindView(R.id.evaluation_tags_lly)
    LinearLayout evaluationTagsLly;
    @BindView(R.id.service_number_tv)
    TextView serviceNumberTv;
    @BindView(R.id.server_evaluation_tv)
    TextView serverEvaluationTv;
    @BindView(R.id.cancel_tv)
    RadiusTextView cancelTv;
    @BindView(R.id.price_tv)
    TextView priceTv;
    @BindView(R.id.order_lly)
    RadiusLinearLayout orderLly;
    /**
     * Each dialog owns its own player; the voice row queues the career's introduction URL on it.
     */
    private AudioManager audioManager = new AudioManager();
    private LinearLayoutManager linearLayoutManager;
    private OrderTabsAdapter tabsAdapter;
    private SpaceItemDecoration itemDecoration;
    /**
     * Source of every locally rendered field and of the request parameters; it stays null until
     * setBookingOrderInfo runs.
     */
    private PlaymateConfirInfo bookingOrderInfo;
    /**
     * Not read for display; it is only kept so the listener can receive it back alongside the
     * order info.
     */
    private DispatchResultInfo dispatchResultInfo;
    /**
     * May stay null, in which case the order button just closes the dialog.
     */
    private BookingOrderChooseListener listener;

    public BookingOrderDetailDialog(Context context) {
        super(context);
    }

    @Override
    protected void initView() {
        // Keeps a 15dp gap between the dialog and each side of the screen.
        setHorizontalMargin(CommonUtil.dp2px(getContext(), 15));
        ViewUtil.setViewPressAlpha(voiceRtly, 0.7F);
        tabsAdapter = new OrderTabsAdapter(R.layout.item_order_tabs);
        linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        tabsRv.setAdapter(tabsAdapter);
        tabsRv.setLayoutManager(linearLayoutManager);
        // The null check keeps the 10dp spacing from being added a second time if initView runs
        // again; stacked decorations would widen the gaps.
        if (itemDecoration == null) {
            itemDecoration = new SpaceItemDecoration(CommonUtil.dp2px(getContext(), 10), 0, false);
            tabsRv.addItemDecoration(itemDecoration);
        }
    }

    @SuppressLint("CheckResult")
    protected void initData() {
        // Guards only this method; getCareersServiceInfo, called just before it, already
        // dereferences the same object.
        if (bookingOrderInfo == null) {
            return;
        }
        GlideUtil.glidePrimaryHeader(getContext(), bookingOrderInfo.getAvatar(), avatarIv);
        nickNameTv.setText(bookingOrderInfo.getNickName());
        if (!TextUtils.equals("", "")) {
            orderDescTv.setText("");
            orderDescTv.setVisibility(View.VISIBLE);
        }
        // With an empty icon URL the image view keeps whatever it showed before, rather than being
        // cleared.
        if (!TextUtils.isEmpty(bookingOrderInfo.getCareer().getCareerIcon()))
            GlideUtil.glidePrimary(getContext(), bookingOrderInfo.getCareer().getCareerIcon(), scopeIconTv);
        scopeNameTv.setText(bookingOrderInfo.getCareer().getCareerName());
        // The badge is hidden only when both birth date and sex are empty; either one alone keeps
        // it visible.
        if (TextUtils.isEmpty(bookingOrderInfo.getBirthDate()) && TextUtils.isEmpty(bookingOrderInfo.getSex())) {
            genderBgRtly.setVisibility(View.GONE);
        } else {
            genderBgRtly.setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(bookingOrderInfo.getBirthDate())) {
            // The age is the current calendar year minus the number before the first "-" in the
            // birth date. It counts whole years only and ignores month and day.
            int age = Calendar.getInstance().get(Calendar.YEAR) - Integer.parseInt(bookingOrderInfo.getBirthDate().split("-")[0]);
            ageTv.setText(String.valueOf(age));
        }
        // Any sex value other than exactly "W", including empty or null, gets the male background.
        if (TextUtils.equals(bookingOrderInfo.getSex(), "W"))
            genderBgRtly.setBackgroundResource(R.drawable.icon_female_bg);
        else
            genderBgRtly.setBackgroundResource(R.drawable.icon_male_bg);

        PlaymateConfirInfo.CareerBean careerBean = bookingOrderInfo.getCareer();
        // The stored fee is divided by 100 before display, so the shown price is in units 100
        // times larger than the stored value.
        String fee = String.valueOf(careerBean.getFee() / 100);
        // Falls back to the "元/次" unit text when the career gives no unit of its own.
        priceTv.setText(fee + (!TextUtils.isEmpty(careerBean.getFeeUnit()) ? careerBean.getFeeUnit() : "元/次"));
        voiceRtly.setVisibility(TextUtils.isEmpty(careerBean.getVoiceIntroduce()) ? View.GONE : View.VISIBLE);
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.popup_booking_order_detail;
    }

    /**
     * Requires non-null info, because the request built next reads its user and career ids. The
     * views must also be bound already, since initData writes to them straight away.
     */
    public void setBookingOrderInfo(PlaymateConfirInfo bookingOrderInfo, DispatchResultInfo dispatchResultInfo) {
        this.bookingOrderInfo = bookingOrderInfo;
        this.dispatchResultInfo = dispatchResultInfo;
        // The request finishes asynchronously, so its results land after initData has filled the
        // local fields.
        getCareersServiceInfo();
        initData();
    }

    /**
     * Returns 0 as the "no order" value when nothing has been set yet.
     */
    public long getDispatchRecordId() {
        if (bookingOrderInfo == null)
            return 0;
        return bookingOrderInfo.getDispatchRecordId();
    }

    @OnClick({R.id.cancel_tv, R.id.order_lly, R.id.voice_rtly})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.order_lly:
                payOrder();
                break;
            case R.id.cancel_tv:
                dismiss();
                break;
            case R.id.voice_rtly:
                // Reads the info without a null check; the row is only made visible by initData,
                // and only when a voice URL exists.
                audioManager.addAudioPlayerUrl(bookingOrderInfo.getCareer().getVoiceIntroduce());
                break;
        }
    }

    /**
     * 获取服务量 评价
     */
    private void getCareersServiceInfo() {

        // Both ids are sent as strings under the keys playerUserId and careerId.
        Map<String, String> params = new HashMap<>();
        params.put("playerUserId", bookingOrderInfo.getUserId() + "");
        params.put("careerId", bookingOrderInfo.getCareer().getCareerId() + "");
        ApiManager.doQueryCareersServiceInfo(params)
                .subscribe(new ApiSubscriberObserver(new OnResponseListener() {
                    @SuppressLint("CheckResult")
                    @Override
                    public void onSuccessResponse(Object obj) {
                        // The response is cast unchecked; the handler assumes the data inside is a
                        // DispatchDetailInfo.
                        loadServiceDetail((ApiResponse<DispatchDetailInfo>) obj);
                    }

                    /**
                     * 加载服务标签
                     * @param response
                     */
                    @SuppressLint("CheckResult")
                    private void loadServiceDetail(ApiResponse<DispatchDetailInfo> response) {
                        DispatchDetailInfo dispatchDetailInfo = response.getData();

                        setServiceNumberAndEvaluation(dispatchDetailInfo);

                        List<DispatchDetailInfo.EvaluatedLabelBean> evaluatedLabelList = dispatchDetailInfo.getEvaluatedLabel();

                        // A null or empty evaluated-label list hides the whole tab row; otherwise
                        // the label names replace the adapter's previous data in list order.
                        if (evaluatedLabelList != null && evaluatedLabelList.size() > 0) {
                            tabsLly.setVisibility(View.VISIBLE);
                            List<String> tabs = new ArrayList<>();
                            for (int i = 0; i < evaluatedLabelList.size(); i++) {
                                tabs.add(evaluatedLabelList.get(i).getLabelName());
                            }
                            tabsAdapter.replaceData(tabs);
                        } else {
                            tabsLly.setVisibility(View.GONE);
                        }
                        // The career-label container is only ever made visible here. When there
                        // are no labels, it is left in whatever state it was already in.
                        if (dispatchDetailInfo.getCareerLabelDTO() != null && dispatchDetailInfo.getCareerLabelDTO().size() > 0) {
                            List<String> labels = new ArrayList<>();
                            for (DispatchDetailInfo.CareerLabelDTOBean careerLabelDTOBean : dispatchDetailInfo.getCareerLabelDTO()) {
                                labels.add(careerLabelDTOBean.getLabelName());
                            }
                            if (labels.size() > 0) {
                                evaluationTagsLly.setVisibility(View.VISIBLE);
                                careerTagsLly.setLables(labels, false, R.layout.view_career_tag, null, false, false);
                            }
                        }

                    }
                }));

    }

    /**
     * 支付订单
     */
    private void payOrder() {
        // Closes first, so the listener runs after dismissal and any UI it opens is not covered by
        // this dialog.
        dismiss();
        if (listener != null)
            listener.onChoose(bookingOrderInfo, dispatchResultInfo);

    }


    /**
     * Builds two lines of the form "<career>服务量：N 次" and "<career>顾客评价：S 分", where only the number
     * is recoloured and enlarged.
     */
    private void setServiceNumberAndEvaluation(DispatchDetailInfo dispatchDetailInfo) {
        // AbsoluteSizeSpan without the dip flag takes pixels, so 16dp is converted first, using
        // the application context.
        int textSize = CommonUtil.dp2px(MainApplication.getInstance(), 16);

        // The number is turned into text by string concatenation, so whatever its type, it appears
        // as Java prints it.
        String serverNumber = dispatchDetailInfo.getCareerServiceTimesInfo().getServiceTimes() + "";
        String evaluation = dispatchDetailInfo.getLastTenTimesScore() + "";

        String career = bookingOrderInfo.getCareer().getCareerName();
        String numberString = career + "服务量";
        String evaluationString = career + "顾客评价";
        SpannableString serviceNumberSs = new SpannableString(numberString + "：" + serverNumber + " 次");
        // The span runs from just after the colon to just before " 次". For a two-character career
        // name, the prefix with the colon is 6 characters, so the number "12" occupies [6, 8).
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge unstyled.
        serviceNumberSs.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")), (numberString + "：").length(), (numberString + "：" + serverNumber).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        serviceNumberSs.setSpan(new AbsoluteSizeSpan(textSize), (numberString + "：").length(), (numberString + "：" + serverNumber).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        serviceNumberTv.setText(serviceNumberSs);

        SpannableString evaluationSs = new SpannableString(evaluationString + "：" + evaluation + " 分");
        // The same span bounds as above, but in #FF4896 for the score, leaving " 分" in the view's
        // default style.
        evaluationSs.setSpan(new ForegroundColorSpan(Color.parseColor("#FF4896")), (evaluationString + "：").length(), (evaluationString + "：" + evaluation).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        evaluationSs.setSpan(new AbsoluteSizeSpan(textSize), (evaluationString + "：").length(), (evaluationString + "：" + evaluation).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        serverEvaluationTv.setText(evaluationSs);

    }

    public void setBookingOrderChooseListener(BookingOrderChooseListener listener) {
        this.listener = listener;
    }

    /**
     * Receives exactly the two objects last given to setBookingOrderInfo, and is called only from
     * the order button.
     */
    public interface BookingOrderChooseListener {
        void onChoose(PlaymateConfirInfo bookingOrderInfo, DispatchResultInfo dispatchResultInfo);
    }
}
