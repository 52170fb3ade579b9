/*
 * Shows a report dialog with one text field, a cancel button and a confirm button, and submits the
 * typed reason for a given target to the report endpoint. The confirm path first checks that the
 * text is non-empty and within a weighted length limit, then sends targetId, reportReason and
 * targetType. The dialog closes itself only when the server answers with success. Dismissing by
 * any route clears the field and hides the keyboard.
 */
package com.lanbebex.abouttoplay.ui.views.dialog.popupwindow.server;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanbebex.abouttoplay.MainApplication;
import com.lanbebex.abouttoplay.R;
import com.lanbebex.abouttoplay.api.ApiManager;
import com.lanbebex.abouttoplay.api.util.ApiResponse;
import com.lanbebex.abouttoplay.api.util.ApiSubscriberObserver;
import com.lanbebex.abouttoplay.mvp.OnResponseListener;
import com.lanbebex.abouttoplay.ui.views.dialog.popupwindow.BaseDialog;
import com.lanbebex.abouttoplay.utils.CommonUtil;

import java.util.HashMap;
import java.util.Map;

public class CommunityReportDialog extends BaseDialog {
    @BindView(R.id.et_input)
    EditText etInput;
    private Context context;
    private OnAddReportShotPhotoListener listener;
    /**
     * Sent as the targetId request value, turned into a decimal string by concatenation with an
     * empty string.
     */
    private int targetId;
    private String targetType;



    public CommunityReportDialog (Context context, int targetId, String targetType) {
        super(context);
        this.context = context;
        this.targetId = targetId;
        this.targetType = targetType;
    }

    @Override
    protected void initView() {
        setHorizontalMargin(CommonUtil.dp2px(MainApplication.getInstance(), 30));
        // Clearing FLAG_ALT_FOCUSABLE_IM lets the input field work with the soft keyboard, and the
        // ALWAYS_VISIBLE mode on the next line asks for the keyboard to open when the window gains
        // focus.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);

        etInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
    }

    @Override
    public void dismiss() {
        // Clears the text before closing so a reopened dialog starts with an empty field, and
        // hides the keyboard that initView asked for.
        etInput.setText(null);
        hideInputMethod(etInput);

        super.dismiss();
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.dialog_community_report_suggest_confirm;
    }

    public void setListener(OnAddReportShotPhotoListener listener) {
        this.listener = listener;
    }

    @OnClick({R.id.left_tv, R.id.right_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.left_tv:
                dismiss();
                break;

            // A valid submit does not close the dialog here; it closes only in the success
            // callback of doUserReport, so a failed request leaves the typed reason in place.
            case R.id.right_tv:
                String text = etInput.getText().toString();
                if (!isReportTextLimitValid(text)) {
                    return;
                }
                doUserReport(text);
                break;

            default:
                break;
        }
    }

    private void doUserReport(String text) {
        Map<String, String> requestParameters = new HashMap<>();
        requestParameters.put("targetId", targetId + "");
        requestParameters.put("reportReason", text);
        requestParameters.put("targetType", targetType);
        // Failures go to the default onMergeFailedResponse handling unchanged; only a success
        // shows a toast and dismisses the dialog.
        ApiManager.doReportCommunity(requestParameters)
                .subscribe(new ApiSubscriberObserver(
                        new OnResponseListener() {
                            @Override
                            public void onSuccessResponse(Object response) {
                                onReportResponse((ApiResponse<String>) response);
                            }

                            @Override
                            public void onMergeFailedResponse(int resCode, String resDesc) {
                                super.onMergeFailedResponse(resCode, resDesc);
                            }

                            public void onReportResponse(ApiResponse<String> response) {
                                CommonUtil.showToast("举报成功");
                                CommunityReportDialog.this.dismiss();
                            }
                        }
                ));
    }

    /**
     * Accepts the text only when it is non-empty and its weighted length is at most 50. Each
     * character counted by CommonUtil.getChineseNum is one unit and every other character is half
     * a unit, with integer division rounding the half-units down. Example: 40 counted characters
     * plus 21 others gives 40 + 21/2 = 50 and passes, while 22 others gives 51 and is rejected
     * with a toast.
     */
    private boolean isReportTextLimitValid(String password) {
        if (TextUtils.isEmpty(password)) {
            CommonUtil.showToast("举报不能为空");
            return false;
        }
        int textLength = password.length();
        int chineseNum = CommonUtil.getChineseNum(password);
        if (chineseNum + (textLength -chineseNum)/2 > 50) {
            CommonUtil.showToast("文字最多50个字");
            return false;
        }
        return true;
    }

    public interface OnAddReportShotPhotoListener {
        void onAddReportShotPhoto();
    }


}
