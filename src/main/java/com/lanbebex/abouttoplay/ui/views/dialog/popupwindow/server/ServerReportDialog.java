/*
 * Collects a text report about a user plus up to four screenshot images, and uploads them together
 * as one multipart request. Picking an image is left to the host: tapping an add slot stores the
 * slot number in reportIndex and calls the listener. The host then passes a file path back through
 * setReportShotImage, which fills that slot and reveals the next one. Submitting checks the text
 * length, sends userId, the text and each image file that still exists, and keeps the submit
 * button disabled until the request fails. Tapping a filled thumbnail opens it in a photo viewer.
 */
package com.lanbebex.abouttoplay.ui.views.dialog.popupwindow.server;

import android.app.Activity;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanbebex.abouttoplay.MainApplication;
import com.lanbebex.abouttoplay.R;
import com.lanbebex.abouttoplay.api.ApiManager;
import com.lanbebex.abouttoplay.api.util.ApiResponse;
import com.lanbebex.abouttoplay.api.util.ApiSubscriberObserver;
import com.lanbebex.abouttoplay.mvp.OnResponseListener;
import com.lanbebex.abouttoplay.ui.activities.common.PhotoDisplayActivity;
import com.lanbebex.abouttoplay.ui.views.dialog.popupwindow.BaseDialog;
import com.lanbebex.abouttoplay.utils.CommonUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class ServerReportDialog extends BaseDialog {

    /**
     * Kept so thumbnail taps can cast it to Activity when starting the photo viewer; a
     * non-Activity context makes that cast throw ClassCastException.
     */
    private Context context;
    /**
     * 用户id
     */
    private int userId;
    //当前选择的图片位置
    private int reportIndex = 1;
    /**
     * Asked to supply a photo whenever an add slot is tapped; while it is null, add taps do
     * nothing and reportIndex keeps its old value.
     */
    private ServerReportDialog.OnAddReportShotPhotoListener listener;

    /**
     * 图片1
     */
    private String imageUri1;
    /**
     * 图片2
     */
    private String imageUri2;
    /**
     * 图片3
     */
    private String imageUri3;
    /**
     * 图片4
     */
    private String imageUri4;

    /**
     * All view fields below are assigned by ServerReportDialog_ViewBinding, so they are null until
     * binding has run.
     */
    @BindView(R.id.et_input)
    EditText etInput;
    @BindView(R.id.report_suggest_rtly1)
    RelativeLayout reportSuggestRtly1;
    @BindView(R.id.report_suggest_iv1)
    ImageView reportSuggestIv1;
    @BindView(R.id.add_report_iv1)
    ImageView addReportIv1;
    @BindView(R.id.report_suggest_rtly2)
    RelativeLayout reportSuggestRtly2;
    @BindView(R.id.report_suggest_iv2)
    ImageView reportSuggestIv2;
    @BindView(R.id.add_report_iv2)
    ImageView addReportIv2;
    @BindView(R.id.report_suggest_rtly3)
    RelativeLayout reportSuggestRtly3;
    @BindView(R.id.report_suggest_iv3)
    ImageView reportSuggestIv3;
    @BindView(R.id.add_report_iv3)
    ImageView addReportIv3;
    @BindView(R.id.report_suggest_rtly4)
    RelativeLayout reportSuggestRtly4;
    @BindView(R.id.report_suggest_iv4)
    ImageView reportSuggestIv4;
    @BindView(R.id.add_report_iv4)
    ImageView addReportIv4;
    @BindView(R.id.report_tip_tv)
    TextView reportTipTv;
    @BindView(R.id.right_tv)
    TextView rightTv;

    public ServerReportDialog(@NonNull Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Sent as reportUserId on submit; it stays 0 if this is never called before the report is
     * sent.
     */
    public void setUserId(int userId) {
        this.userId = userId;
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.dialog_report_suggest_confirm;
    }

    @Override
    protected void initView() {
        // The 30dp side margin is converted to pixels for the current screen density before it is
        // applied.
        setHorizontalMargin(CommonUtil.dp2px(MainApplication.getInstance(),30));
        // Clearing this window flag lets the EditText inside the dialog bring up the soft
        // keyboard.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        //软键盘始终显示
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

    /**
     * Text is cleared and the keyboard hidden before the window goes away, so a reused dialog
     * opens with an empty input; image paths, thumbnails and reportIndex are left as they are.
     */
    @Override
    public void dismiss() {
        etInput.setText(null);
        hideInputMethod(etInput);
        super.dismiss();
    }

    public void setListener(ServerReportDialog.OnAddReportShotPhotoListener listener) {
        this.listener = listener;
    }

    /**
     * Implemented by the host to obtain an image, which it then hands back through
     * setReportShotImage.
     */
    public interface OnAddReportShotPhotoListener {
        void onAddReportShotPhoto();
    }

    /**
     * Writes the path into the slot chosen by the last add tap. For example, after add_report_iv2
     * is tapped, reportIndex is 2, so the path goes to imageUri2, thumbnail 2 shows the image and
     * slot 3 becomes visible. Slot 4 reveals nothing further.
     */
    public void setReportShotImage(Context context, String imageUri) {
        // An empty path, or a file that is not on disk, only shows a toast and leaves every slot
        // unchanged.
        if (!TextUtils.isEmpty(imageUri) && new File(imageUri).exists()) {
            if (reportIndex == 1) {
                imageUri1 = imageUri;
                // The whole file is decoded at full size straight into the thumbnail.
                reportSuggestIv1.setImageBitmap(BitmapFactory.decodeFile(imageUri));
                addReportIv1.setVisibility(View.GONE);
                //隐藏提示文字
                reportTipTv.setVisibility(View.GONE);
                //显示第2张图片区域
                reportSuggestRtly2.setVisibility(View.VISIBLE);
            } else if (reportIndex == 2) {
                imageUri2 = imageUri;
                reportSuggestIv2.setImageBitmap(BitmapFactory.decodeFile(imageUri));
                addReportIv2.setVisibility(View.GONE);
                //显示第3张图片区域
                reportSuggestRtly3.setVisibility(View.VISIBLE);
            } else if (reportIndex == 3) {
                imageUri3 = imageUri;
                reportSuggestIv3.setImageBitmap(BitmapFactory.decodeFile(imageUri));
                addReportIv3.setVisibility(View.GONE);
                //显示第4张图片区域
                reportSuggestRtly4.setVisibility(View.VISIBLE);
            } else if (reportIndex == 4) {
                imageUri4 = imageUri;
                reportSuggestIv4.setImageBitmap(BitmapFactory.decodeFile(imageUri));
                addReportIv4.setVisibility(View.GONE);
            }
        } else {
            CommonUtil.showToast("上传的凭证图不存在");
        }
    }

    @OnClick({R.id.left_tv, R.id.right_tv,R.id.add_report_iv1, R.id.add_report_iv2, R.id.add_report_iv3, R.id.add_report_iv4,R.id.report_suggest_iv1,R.id.report_suggest_iv2,R.id.report_suggest_iv3,R.id.report_suggest_iv4})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.left_tv:
                dismiss();
                break;
            case R.id.right_tv:
                // The text is not trimmed, so input made only of spaces passes the empty check.
                String content = etInput.getText().toString();
                // The check shows its own toast on failure, so this branch just returns without
                // sending.
                if (!isReportTextLimitValid(content)) {
                    return;
                }
                doUserReport(content);
                break;
            case R.id.add_report_iv1:
                if (listener != null) {
                    // reportIndex must be set before the listener call so the path that comes back
                    // later lands in this slot.
                    reportIndex = 1;
                    listener.onAddReportShotPhoto();
                }
                break;
            case R.id.add_report_iv2:
                if (listener != null) {
                    reportIndex = 2;
                    listener.onAddReportShotPhoto();
                }
                break;
            case R.id.add_report_iv3:
                if (listener != null) {
                    reportIndex = 3;
                    listener.onAddReportShotPhoto();
                }
                break;
            case R.id.add_report_iv4:
                if (listener != null) {
                    reportIndex = 4;
                    listener.onAddReportShotPhoto();
                }
                break;
            case R.id.report_suggest_iv1:
                // The viewer receives one-item lists with start index 0, and the tapped thumbnail
                // as the matching view.
                List<String> photoUriA = new ArrayList<>();
                List<View> imageViews = new ArrayList<>();
                photoUriA.add(imageUri1);
                imageViews.add(reportSuggestIv1);
                PhotoDisplayActivity.startActivity((Activity) context, imageViews, photoUriA, 0);
                break;
            case R.id.report_suggest_iv2:
                List<String> photoUriB = new ArrayList<>();
                List<View> imageViews1 = new ArrayList<>();
                photoUriB.add(imageUri2);
                imageViews1.add(reportSuggestIv2);
                PhotoDisplayActivity.startActivity((Activity) context, imageViews1, photoUriB, 0);
                break;
            case R.id.report_suggest_iv3:
                List<String> photoUriC = new ArrayList<>();
                List<View> imageViews2 = new ArrayList<>();
                photoUriC.add(imageUri3);
                imageViews2.add(reportSuggestIv3);
                PhotoDisplayActivity.startActivity((Activity) context, imageViews2, photoUriC, 0);
                break;
            case R.id.report_suggest_iv4:
                List<String> photoUriD = new ArrayList<>();
                List<View> imageViews3 = new ArrayList<>();
                photoUriD.add(imageUri4);
                imageViews3.add(reportSuggestIv4);
                PhotoDisplayActivity.startActivity((Activity) context, imageViews3, photoUriD, 0);
                break;
            default:
                break;
        }
    }

    /**
     * Each of the four image parts stays null unless its path is non-empty and the file still
     * exists at submit time. Text fields go through ApiManager.getRequestBodyParams.
     */
    private void doUserReport(String content) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("reportUserId", userId);
        params.put("reportContent", content);
        HashMap<String, RequestBody> param = ApiManager.getRequestBodyParams(params);
        MultipartBody.Part reportImage = null;
        if (!TextUtils.isEmpty(imageUri1) && new File(imageUri1).exists()) {
            File file = new File(imageUri1);
            RequestBody requestFile = RequestBody.create(MediaType.parse("image/*"), file);
            // Keeps everything from the last '.', so "/x/a.jpg" gives ".jpg". A path with no '.'
            // makes lastIndexOf return -1, and substring then throws
            // StringIndexOutOfBoundsException.
            String suffix = imageUri1.substring(imageUri1.lastIndexOf("."));
            // The upload file name is the current time in milliseconds, then "report", then the
            // suffix. Slots 1 to 4 map to the part names reportImage, reportImage1, reportImage2
            // and reportImage3.
            reportImage = MultipartBody.Part.createFormData("reportImage", System.currentTimeMillis() + "report" + suffix, requestFile);
        }
        MultipartBody.Part reportImage1 = null;
        if (!TextUtils.isEmpty(imageUri2) && new File(imageUri2).exists()) {
            File file = new File(imageUri2);
            RequestBody requestFile = RequestBody.create(MediaType.parse("image/*"), file);
            String suffix = imageUri2.substring(imageUri2.lastIndexOf("."));
            reportImage1 = MultipartBody.Part.createFormData("reportImage1", System.currentTimeMillis() + "report1" + suffix, requestFile);
        }
        MultipartBody.Part reportImage2 = null;
        if (!TextUtils.isEmpty(imageUri3) && new File(imageUri3).exists()) {
            File file = new File(imageUri3);
            RequestBody requestFile = RequestBody.create(MediaType.parse("image/*"), file);
            String suffix = imageUri3.substring(imageUri3.lastIndexOf("."));
            reportImage2 = MultipartBody.Part.createFormData("reportImage2", System.currentTimeMillis() + "report2" + suffix, requestFile);
        }
        MultipartBody.Part reportImage3 = null;
        if (!TextUtils.isEmpty(imageUri4) && new File(imageUri4).exists()) {
            File file = new File(imageUri4);
            RequestBody requestFile = RequestBody.create(MediaType.parse("image/*"), file);
            String suffix = imageUri4.substring(imageUri4.lastIndexOf("."));
            reportImage3 = MultipartBody.Part.createFormData("reportImage3", System.currentTimeMillis() + "report3" + suffix, requestFile);
        }

        // Disabled while the request is in flight so the report cannot be sent twice. It is
        // enabled again only on failure; on success the dialog is dismissed.
        rightTv.setEnabled(false);
        CommonUtil.showToast("正在上传，请稍候");
        ApiManager.doUserReport(reportImage, reportImage1, reportImage2, reportImage3, param).subscribe(new ApiSubscriberObserver(new OnResponseListener() {
            @Override
            public void onSuccessResponse(Object data) {
                // Unchecked cast: the response is assumed to be ApiResponse<String>, and its body
                // is not read.
                reportSucceeded((ApiResponse<String>) data);
            }

            private void reportSucceeded(ApiResponse<String> result) {
                CommonUtil.showToast("举报成功");
                ServerReportDialog.this.dismiss();
            }

            @Override
            public void onMergeFailedResponse(int code, String message) {
                // The inherited failure handling runs first, then the button is re-enabled so the
                // user can retry.
                super.onMergeFailedResponse(code, message);
                rightTv.setEnabled(true);
            }
        }));
    }

    /**
     * Each Chinese character counts as one word, and every two other characters count as one,
     * rounded down. For example, "abc你好" has length 5 and 2 Chinese characters, giving 2 + 3/2 =
     * 3. A text of 101 ASCII letters gives 50 and passes, while 102 gives 51 and is rejected.
     */
    private boolean isReportTextLimitValid(String msg) {
        if (TextUtils.isEmpty(msg)) {
            CommonUtil.showToast("举报不能为空");
            return false;
        }
        int msgLength = msg.length();
        int chineseNum = CommonUtil.getChineseNum(msg);
        // 每个中文字符计1个字，其余字符每2个计1个字
        int textLength = chineseNum + (msgLength - chineseNum) / 2;
        if (textLength > 50) {
            CommonUtil.showToast("文字最多50个字");
            return false;
        }
        return true;
    }
}
