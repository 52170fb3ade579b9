/*
 * Lets a user rate a finished service order with stars, an anonymity checkbox and text labels,
 * then submits the rating. Suggested labels come from the server five per page into a horizontal
 * list. Tapping a suggestion copies it to the front of the selected list, tapping a selected label
 * removes it, and typed text becomes a new label through a server call. setEvaluationData must
 * supply the user, order and chat session before submitting, because submitEvaluation reads those
 * fields. A successful submit notifies the listener, posts an event, sends a chat message for the
 * session and closes the window.
 */
package com.lanbebex.abouttoplay.ui.views.dialog.popupwindow.server;

import android.app.Activity;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.aries.ui.view.radius.RadiusEditText;
import com.aries.ui.view.radius.RadiusTextView;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.lanbebex.abouttoplay.MainApplication;
import com.lanbebex.abouttoplay.R;
import com.lanbebex.abouttoplay.api.ApiManager;
import com.lanbebex.abouttoplay.api.util.ApiResponse;
import com.lanbebex.abouttoplay.api.util.ApiSubscriberObserver;
import com.lanbebex.abouttoplay.business.manager.ActivityManager;
import com.lanbebex.abouttoplay.business.manager.im.MessageHelper;
import com.lanbebex.abouttoplay.entity.events.EvaluaitonEventFinishedEvent;
import com.lanbebex.abouttoplay.entity.vo.OrderMessageVo;
import com.lanbebex.abouttoplay.entity.vo.account.OrderDetailInfoVo;
import com.lanbebex.abouttoplay.entity.vo.career.OrderChatVo;
import com.lanbebex.abouttoplay.entity.vo.career.OrderHistoryVo;
import com.lanbebex.abouttoplay.entity.vo.server.ServerEvaluationInfo;
import com.lanbebex.abouttoplay.mvp.OnResponseListener;
import com.lanbebex.abouttoplay.ui.adapters.ServerEvaluationTipsAdapter;
import com.lanbebex.abouttoplay.ui.views.RatingStarView;
import com.lanbebex.abouttoplay.ui.views.dialog.popupwindow.BasePopupWindow;
import com.lanbebex.abouttoplay.ui.views.recyclerview.SpaceItemDecoration;
import com.lanbebex.abouttoplay.utils.CommonUtil;
import com.lanbebex.abouttoplay.utils.ViewUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class ServerEvaluationPopupWindow extends BasePopupWindow {
    @BindView(R.id.btn_evaluation_cancel)
    RadiusTextView btnEvaluationCancel;
    @BindView(R.id.btn_evaluation_ok)
    RadiusTextView btnEvaluationOk;
    @BindView(R.id.rat_evalation)
    RatingStarView ratEvalation;
    @BindView(R.id.tv_server_impression)
    TextView tvServerImpression;
    @BindView(R.id.rv_check_content)
    RecyclerView rvCheckContent;
    @BindView(R.id.rv_uncheck_content)
    RecyclerView rvUncheckContent;
    @BindView(R.id.iv_evalution_ok)
    ImageView ivEvalutionOk;
    @BindView(R.id.checkbox_name)
    CheckBox checkboxName;
    @BindView(R.id.et_evalution)
    RadiusEditText etEvalution;
    /**
     * checkAdapter holds the labels the user has picked and is what gets submitted; unCheckAdapter
     * shows the current page of suggestions.
     */
    private ServerEvaluationTipsAdapter checkAdapter;
    private ServerEvaluationTipsAdapter unCheckAdapter;
    private LinearLayoutManager unCheckLayoutManager;
    private FlexboxLayoutManager checkLayoutManager;
    private int operateUserId;
    /**
     * Kept as the original object so it can be posted unchanged in the finish event;
     * serviceOrderId is the id read out of it.
     */
    private Object serviceOrder;
    private long serviceOrderId;
    /**
     * Paging state for suggestions: currentPage is the next page to request and totalCount is the
     * number of labels seen in the current pass. Both wrap back to 1 and 0 once all rows have been
     * shown.
     */
    private int currentPage = 1;
    private int totalCount = 0;
    private ServerEvaluationListener listener;
    /**
     * Chat session that receives the evaluated message after a successful submit.
     */
    private String sessionId;

    public ServerEvaluationPopupWindow(Activity activity) {
        // Both dimensions are MATCH_PARENT, so the window covers the whole screen; the view_cancel
        // view closes it the same way the cancel button does.
        super(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, activity);
    }

    public void setServerEvaluationListener(ServerEvaluationListener listener) {
        this.listener = listener;
    }

    @Override
    protected void initView() {
        ViewUtil.setViewPressAlpha(ivEvalutionOk, 0.7f);
        fitPopupWindowOverStatusBar(true);
    }

    /**
     * Accepts any of four order types and reads the order id from whichever one it is. The final
     * branch casts without a type check, so serviceOrder must be non-null and one of OrderChatVo,
     * OrderMessageVo.OrderMessage, OrderDetailInfoVo or OrderHistoryVo.
     */
    public void setEvaluationData(int operateUserId, Object serviceOrder, String sessionId) {
        this.operateUserId = operateUserId;
        this.serviceOrder = serviceOrder;
        this.sessionId = sessionId;
        if (serviceOrder instanceof OrderChatVo) {
            this.serviceOrderId = ((OrderChatVo) serviceOrder).getOrderId();
        } else if (serviceOrder instanceof OrderMessageVo.OrderMessage) {
            this.serviceOrderId = ((OrderMessageVo.OrderMessage) serviceOrder).getOrderId();
        } else if (serviceOrder instanceof OrderDetailInfoVo) {
            this.serviceOrderId = ((OrderDetailInfoVo) serviceOrder).getOrderId();
        } else {
            this.serviceOrderId = ((OrderHistoryVo) serviceOrder).getOrderId();
        }
    }

    @Override
    protected void initData() {
        // The rating starts at five stars, so submitting without touching it sends a score of 5.
        ratEvalation.setNowStar(5.0f);

        checkAdapter = new ServerEvaluationTipsAdapter(R.layout.item_evaluation_tips, true);
        checkLayoutManager = new FlexboxLayoutManager(activity);
        checkLayoutManager.setFlexDirection(0);
        checkLayoutManager.setFlexWrap(1);
        checkLayoutManager.setJustifyContent(4);
        ((SimpleItemAnimator) rvCheckContent.getItemAnimator()).setSupportsChangeAnimations(false);
        rvCheckContent.setAdapter(checkAdapter);
        rvCheckContent.setLayoutManager(checkLayoutManager);
        rvCheckContent.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Each selected label gets a 6dp gap on its right and bottom and none on its left
                // or top, which spaces labels within a line and between wrapped lines.
                int dp = CommonUtil.dp2px(MainApplication.getInstance(), 6);
                outRect.left = 0;
                outRect.right = dp;
                outRect.top = 0;
                outRect.bottom = dp;
            }
        });
        // Tapping a selected label removes it; this is the only way to drop a label before
        // submitting.
        checkAdapter.setOnItemClickListener((adapter, view, position) -> checkAdapter.remove(position));

        unCheckAdapter = new ServerEvaluationTipsAdapter(R.layout.item_evaluation_tips, false);
        unCheckLayoutManager = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
        rvUncheckContent.addItemDecoration(new SpaceItemDecoration(CommonUtil.dp2px(MainApplication.getInstance(), 6), 0, false));
        rvUncheckContent.setAdapter(unCheckAdapter);
        rvUncheckContent.setLayoutManager(unCheckLayoutManager);
        unCheckAdapter.setOnItemClickListener((adapter, view, position) -> {
            ServerEvaluationInfo.LabelDTOsBean bean = (ServerEvaluationInfo.LabelDTOsBean) adapter.getData().get(position);
            // A suggestion whose name is already among the selected labels is not added again, and
            // hasEvaluationTips shows the toast for that case. New picks go to position 0, so the
            // most recent one appears first.
            if (!hasEvaluationTips(bean.getLabelName())) {
                checkAdapter.addData(0, bean);
            }
        });

        // Paging restarts from the first page each time the data is initialised, and the first
        // page is requested at once.
        currentPage = 1;
        totalCount = 0;
        getEvaluationTips();
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.popup_server_evaluation;
    }

    @Override
    public void showAtLocationCenter(View view) {
        showAtLocation(view, Gravity.CENTER, 0, 0);
        // update() applies the current size and position to the window that was just shown.
        update();
    }

    @OnClick({R.id.view_cancel, R.id.btn_evaluation_cancel, R.id.btn_evaluation_ok, R.id.iv_evalution_ok, R.id.tv_change})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_evaluation_cancel:
            case R.id.view_cancel:
                dismiss();
                break;
            case R.id.btn_evaluation_ok:
                submitEvaluation();
                break;
            // Each tap fetches the next page of suggestions, wrapping to the first page after the
            // last.
            case R.id.tv_change:
                getEvaluationTips();
                break;
            case R.id.iv_evalution_ok:
                // The typed text is trimmed, so blank input is ignored and surrounding spaces
                // never become part of a label; a name that is already selected is skipped as
                // well.
                String tips = etEvalution.getText().toString().trim();
                if (!TextUtils.isEmpty(tips) && !hasEvaluationTips(tips)) {
                    addEvaluationTips(tips);
                }
                break;
        }
    }

    /**
     * 是否已添加过该标签
     */
    private boolean hasEvaluationTips(String s) {
        List<ServerEvaluationInfo.LabelDTOsBean> data = checkAdapter.getData();
        if (data != null && data.size() > 0) {
            for (int i = 0; i < data.size(); i++) {
                ServerEvaluationInfo.LabelDTOsBean bean = data.get(i);
                if (bean.getLabelName().equals(s)) {
                    CommonUtil.showToast("您已经添加过该标签了");
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 获取评价标签列表
     */
    private void getEvaluationTips() {
        ActivityManager.getInstance().showLoading();

        Map<String, Object> requestParameters = new HashMap<>();
        requestParameters.put("currentPage", currentPage);
        requestParameters.put("pageSize", 5);
        ApiManager
                .doQueryEvaluationLabelList(requestParameters)
                .subscribe(new ApiSubscriberObserver(
                        new OnResponseListener() {
                            @Override
                            public void onSuccessResponse(Object response) {
                                onEvaluationTipsResponse((ApiResponse<ServerEvaluationInfo>) response);
                            }

                            public void onEvaluationTipsResponse(ApiResponse<ServerEvaluationInfo> response) {
                                unCheckAdapter.replaceData(response.getData().getLabelDTOs());
                                // Scrolls back to the start so a new page is not shown at the old
                                // scroll offset.
                                unCheckLayoutManager.scrollToPosition(0);
                                totalCount += response.getData().getLabelDTOs().size();
                                if (totalCount >= response.getData().getTotalRows()) {
                                    currentPage = 1;
                                    totalCount = 0;
                                } else {
                                    currentPage++;
                                }
                            }
                        }
                ));
    }

    /**
     * 添加评价标签
     */
    private void addEvaluationTips(String tips) {
        ActivityManager.getInstance().showLoading();

        Map<String, Object> requestParameters = new HashMap<>();
        requestParameters.put("labelName", tips);
        ApiManager
                .doInsertEvaluateLabel(requestParameters)
                .subscribe(new ApiSubscriberObserver(
                        new OnResponseListener() {
                            @Override
                            public void onSuccessResponse(Object response) {
                                onAddEvaluationTipResponse((ApiResponse<ServerEvaluationInfo.LabelDTOsBean>) response);
                            }

                            public void onAddEvaluationTipResponse(ApiResponse<ServerEvaluationInfo.LabelDTOsBean> response) {
                                checkAdapter.addData(0, response.getData());
                                etEvalution.setText(null);
                            }
                        }
                ));
    }

    /**
     * 提交评论
     */
    private void submitEvaluation() {
        ActivityManager.getInstance().showLoading();

        Map<String, Object> requestParameters = new HashMap<>();
        requestParameters.put("operateUserId", operateUserId);
        requestParameters.put("serviceOrderId", serviceOrderId);
        // The star value is truncated to an int, so 4.5 stars is sent as 4.
        requestParameters.put("score", (int)ratEvalation.getNowStar());
        // Anonymity is sent as the string T or F, taken from the checkbox.
        requestParameters.put("isAnonymous", checkboxName.isChecked() ? "T" : "F");
        // labels is sent as a JSON array of the selected beans only when at least one is selected;
        // with none, the key is left out of the request.
        if (checkAdapter.getData().size() > 0) {
            requestParameters.put("labels", CommonUtil.getGson().toJson(checkAdapter.getData()));
        }
        ApiManager
                .doSubmitEvaluation(requestParameters)
                .subscribe(new ApiSubscriberObserver(
                        new OnResponseListener() {
                            @Override
                            public void onSuccessResponse(Object response) {
                                onSubmitEvaluationResponse((ApiResponse<String>) response);
                            }

                            // Runs only on success. The listener is told first, then the finish
                            // event carries the user id and the original order object, then a chat
                            // message for sessionId and serviceOrderId marks the order as
                            // evaluated. The window closes last.
                            public void onSubmitEvaluationResponse(ApiResponse<String> response) {
                                if (listener != null) {
                                    listener.onServerEvaluationSuccess();
                                }
                                EventBus.getDefault()
                                        .post(new EvaluaitonEventFinishedEvent(operateUserId, serviceOrder));
                                MessageHelper.getInstance()
                                        .onCreateServerFinishMessage(sessionId, "已评价", serviceOrderId);
                                CommonUtil.showToast("评价提交成功");
                                ServerEvaluationPopupWindow.this.dismiss();
                            }
                        }
                ));
    }

    /**
     * Called once per successful submit, before the finish event is posted.
     */
    public interface ServerEvaluationListener {
        void onServerEvaluationSuccess();
    }


}
