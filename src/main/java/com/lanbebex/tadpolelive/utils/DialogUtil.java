/*
 * Builds the app's custom dialogs: each factory inflates a layout into a Dialog with a project
 * theme, sizes it in dp through DimensionUtil, wires its buttons to the caller's listeners or to a
 * plain dismiss, and sets whether the back key and outside touches cancel it. Every factory except
 * showSVGADialog returns its dialog unshown, so the caller must call show() and later dismiss it.
 * showSVGADialog shows its dialog at once, plays an SVGA animation a single time, then dismisses
 * itself and notifies an OnSvgaEventListener.
 */
package com.lanbebex.tadpolelive.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListPopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanbebex.tadpolelive.KDApplicationOptions;
import com.lanbebex.tadpolelive.R;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

public class DialogUtil {


    /**
     * 确认对话框
     *
     * @param context
     * @param content
     * @param confirmText
     * @param cancelText
     * @param confirmListener
     * @param cancelListener
     * @param cancelable
     * @return
     */
    public static Dialog popupConfirmDialog(Context context, String title, String content, String confirmText, String cancelText,
                                            final View.OnClickListener confirmListener, final View.OnClickListener cancelListener, boolean cancelable) {
        // The content view is added at full width and wrap-content height on the
        // Theme_CustomDialog style.
        final Dialog dialog = new Dialog(context, R.style.Theme_CustomDialog);
        View view = LayoutInflater.from(context).inflate(R.layout.kd_dialog_confirm, null);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ListPopupWindow.MATCH_PARENT, ListPopupWindow.WRAP_CONTENT);
        dialog.addContentView(view, lp);

        TextView titleTv = (TextView) view.findViewById(R.id.title);
        TextView contentTv = (TextView) view.findViewById(R.id.message);
        // confirmText goes on the left view and falls back to the fixed text 取消; cancelText goes
        // on the right view and falls back to 确定.
        TextView confirmTv = (TextView) view.findViewById(R.id.left_tv);
        TextView cancelTv = (TextView) view.findViewById(R.id.right_tv);

        titleTv.setText(title);
        contentTv.setText(content);
        confirmTv.setText(TextUtils.isEmpty(confirmText) ? "取消" : confirmText);
        cancelTv.setText(TextUtils.isEmpty(cancelText) ? "确定" : cancelText);



        // The cast requires the message view's parent in kd_dialog_confirm to be a
        // ConstraintLayout, or a ClassCastException is thrown. Without a title, the title view is
        // removed and the message gets a 32 dp top margin instead of 20 dp.
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) contentTv.getLayoutParams();

        if(TextUtils.isEmpty(title)){
            titleTv.setVisibility(View.GONE);
            params.topMargin= DimensionUtil.dp2px(context,32);
            contentTv.setLayoutParams(params);
        }else {
            titleTv.setVisibility(View.VISIBLE);
            params.topMargin= DimensionUtil.dp2px(context,20);
            contentTv.setLayoutParams(params);

        }
        // A null listener makes the button only dismiss; a given listener replaces that dismissal,
        // so it must close the dialog itself if it should close. The right button below follows
        // the same rule.
        if (confirmListener == null) {
            confirmTv.setOnClickListener(v -> {
                dialog.dismiss();
            });
        } else {
            confirmTv.setOnClickListener(confirmListener);
        }
        if (cancelListener == null) {
            cancelTv.setOnClickListener(v -> {
                dialog.dismiss();
            });
        } else {
            cancelTv.setOnClickListener(cancelListener);
        }

        // cancelable sets back-key cancelling and outside-touch cancelling together, never one
        // without the other.
        if (cancelable) {
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
        } else {
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
        }

        return dialog;
    }

    /**
     * 加载对话框
     *
     * @param context
     * @return
     */
    public static Dialog popupLoadingDialog(Context context) {
        final Dialog dialog = new Dialog(context, R.style.Theme_CustomDialog);
        View view = LayoutInflater.from(context).inflate(R.layout.kd_view_loading, null);
        // The loading view is a fixed 70 dp square on a transparent window with only 10% dimming,
        // and the user cannot cancel it, so the caller must dismiss it.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(DimensionUtil.dp2px(context, 70f), DimensionUtil.dp2px(context, 70f));
        dialog.addContentView(view, lp);
        ImageView loadings = (ImageView) view.findViewById(R.id.loading_iv);
        GlideUtil.glideDrawable(context, R.drawable.kd_loading, loadings);
        Window win = dialog.getWindow();
        win.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        win.setDimAmount(0.1f);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        return dialog;
    }

    /**
     * 显示svga动画对话框
     * @param context 上下文环境
     * @param aniUrl SVGA地址
     */
    public static Dialog showSVGADialog(Context context,String aniUrl,OnSvgaEventListener listener){

        try {
            Dialog dialog = new Dialog(context, R.style.Theme_CustomDialog);

            View view = LayoutInflater.from(context).inflate(R.layout.kd_dialog_svga, null);
            // setContentView is used here rather than addContentView, so the layout's own size
            // applies.
            dialog.setContentView(view);

            SVGAImageView svga_view = view.findViewById(R.id.svga_view);
            Window win = dialog.getWindow();
            win.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);

            SVGAParser parser = new SVGAParser(KDApplicationOptions.getInstance().getApplicationContext());
            // One loop plus clearsAfterStop means the animation plays once and its last frame is
            // cleared when it stops.
            svga_view.setLoops(1);
            svga_view.setClearsAfterStop(true);
            // The dialog is shown before parse is called, so it can appear empty until onComplete
            // sets the drawable.
            dialog.show();
            parser.parse(aniUrl, new SVGAParser.ParseCompletion() {
                @Override
                public void onComplete(SVGAVideoEntity videoItem) {
                    SVGADrawable drawable = new SVGADrawable(videoItem);
                    // CENTER places the animation in the middle of the view without scaling it.
                    drawable.setScaleType(ImageView.ScaleType.CENTER);
                    svga_view.setImageDrawable(drawable);

                    svga_view.setCallback(new SVGACallback() {
                        public void onPause() {
                        }

                        @Override
                        public void onFinished() {
                            // On finish the dialog is dismissed, the animation is stopped and
                            // cleared, and then listener.onSvgaEnd runs; listener must be non-null
                            // or this call throws.
                            dialog.dismiss();
                            svga_view.stopAnimation();
                            svga_view.clearAnimation();
                            listener.onSvgaEnd();

                        }

                        @Override
                        public void onRepeat() {
                        }

                        @Override
                        public void onStep(int i, double v) {
                        }
                    });
                    svga_view.startAnimation();
                }

                @Override
                public void onError() {
                    // A parse error only dismisses the dialog, so a caller waiting for onSvgaEnd
                    // gets no callback in that case.
                    dialog.dismiss();
                }
            });

            return dialog;
        }catch (Exception e){
            // Any exception while building or showing the dialog is printed and the method returns
            // null, so callers must null-check the result.
            e.printStackTrace();
        }

        return null;
    }


    /**
     * Receives one call after the animation finishes, once the dialog has already been dismissed.
     */
    public interface OnSvgaEventListener {
        /**
         * 动画播放结束
         */
        void onSvgaEnd();
    }

    /**
     * 弹出图片修改方式选择的对话框
     *
     * @param mContext
     * @param onClickListener
     * @return
     */
    public static Dialog popupPhotosSelectDialog(Activity mContext, final View.OnClickListener onClickListener) {

        final Dialog dialog = new Dialog(mContext, R.style.bottomToUpDialog);
        View view = LayoutInflater.from(mContext).inflate(R.layout.kd_dialog_pic_select, null);
        // The sheet spans the screen width minus 20 dp and is 181 dp tall; it sits at the bottom,
        // raised 10 dp by params.y.
        int width = DimensionUtil.getScreenWidth(mContext) - DimensionUtil.dp2px(mContext, 20f);
        int height = DimensionUtil.dp2px(mContext,181);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(width, height);
        // All three options share one listener, which must tell them apart by view id
        // (take_photo_tv, choose_photo_tv, cancel_tv) and dismiss the dialog itself, since none of
        // these clicks dismisses it here.
        view.findViewById(R.id.take_photo_tv).setOnClickListener(onClickListener);
        view.findViewById(R.id.choose_photo_tv).setOnClickListener(onClickListener);
        view.findViewById(R.id.cancel_tv).setOnClickListener(onClickListener);

        dialog.setContentView(view, lp);
        Window win = dialog.getWindow();
        win.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams params = win.getAttributes();
        params.y = DimensionUtil.dp2px(mContext, 10f);
        win.setAttributes(params);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);

        return dialog;
    }
    /**
     * 弹出性别选择对话框
     *
     * @param mContext
     * @param onClickListener
     * @return
     */
    public static Dialog popupGenderDialog(Activity mContext, final View.OnClickListener onClickListener) {
        final Dialog dialog = new Dialog(mContext, R.style.bottomToUpDialog);
        View view = LayoutInflater.from(mContext).inflate(R.layout.kd_dialog_gender, null);
        // Full screen width and 214 dp tall, flush with the bottom edge because params.y is 0.
        int width = DimensionUtil.getScreenWidth(mContext);
        int height = DimensionUtil.dp2px(mContext,214);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(width, height);
        // As in the photo dialog, the one listener receives all three clicks (gender_male_tv,
        // gender_female_tv, cancel_tv) and owns dismissal.
        view.findViewById(R.id.gender_male_tv).setOnClickListener(onClickListener);
        view.findViewById(R.id.gender_female_tv).setOnClickListener(onClickListener);
        view.findViewById(R.id.cancel_tv).setOnClickListener(onClickListener);

        dialog.setContentView(view, lp);
        Window win = dialog.getWindow();
        win.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams params = win.getAttributes();
        params.y = 0;
        win.setAttributes(params);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);

        return dialog;
    }

    /**
     * 版本更新弹出对话框
     *
     * @param context
     * @param content
     * @param isForce
     * @param version
     * @param onClickListener
     * @return
     */
    public static Dialog popupAppUpdateDialog(Activity context, String content, boolean isForce, String version, final View.OnClickListener onClickListener) {

        Dialog dialog = new Dialog(context, R.style.Theme_CustomDialog);
        View view = LayoutInflater.from(context).inflate(R.layout.kd_dialog_appupgrade, null);

        // Fixed 270 by 340 dp, passed as RelativeLayout params when the view is added.
        int width = DimensionUtil.dp2px(context, 270f);
        int height = DimensionUtil.dp2px(context,340);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(width, height);
        dialog.addContentView(view, lp);
        // The close icon dismisses in every case, while the OK view forwards to onClickListener
        // with ok_tv as the clicked view and leaves dismissal to it.
        view.findViewById(R.id.close_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        view.findViewById(R.id.ok_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickListener.onClick(view.findViewById(R.id.ok_tv));
            }
        });
        TextView ver_tv = (TextView) view.findViewById(R.id.version_tv);
        // The version string is shown with a "V" prefix.
        ver_tv.setText("V" + version);

        TextView desc_tv = (TextView) view.findViewById(R.id.desc_tv);
        desc_tv.setText(content);
        // isForce only blocks the back key; outside touches never cancel this dialog.
        dialog.setCancelable(!isForce);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }


    /**
     * 隐私确认对话框
     *
     * @param context
     * @return
     */
    public static Dialog popupPrivacyConfirmDialog(Context context, String title, String content, String confirmText, String cancelText,
                                                   final View.OnClickListener confirmListener, final View.OnClickListener cancelListener, boolean cancelable) {
        final Dialog dialog = new Dialog(context, R.style.Theme_CustomDialog);
        View view = LayoutInflater.from(context).inflate(R.layout.kd_dialog_privacy, null);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ListPopupWindow.MATCH_PARENT, ListPopupWindow.WRAP_CONTENT);
        dialog.addContentView(view, lp);


        TextView contentTv = (TextView) view.findViewById(R.id.message);
        TextView confirmTv = (TextView) view.findViewById(R.id.left_tv);
        TextView cancelTv = (TextView) view.findViewById(R.id.right_tv);
        View lineView = view.findViewById(R.id.line);
        contentTv.setText(content);
        confirmTv.setText(TextUtils.isEmpty(confirmText) ? "取消" : confirmText);
        // An empty confirmText hides the left button and the separator line follows its
        // visibility, leaving only the right button, so the 取消 fallback text is never seen.
        confirmTv.setVisibility(TextUtils.isEmpty(confirmText)?View.GONE:View.VISIBLE);
        lineView.setVisibility(confirmTv.getVisibility());
        cancelTv.setText(TextUtils.isEmpty(cancelText) ? "确定" : cancelText);


        // Listener rules match popupConfirmDialog: a null listener means dismiss only, while a
        // given one replaces dismissal and must close the dialog itself.
        if (confirmListener == null) {
            confirmTv.setOnClickListener(v -> {
                dialog.dismiss();
            });
        } else {
            confirmTv.setOnClickListener(confirmListener);
        }
        if (cancelListener == null) {
            cancelTv.setOnClickListener(v -> {
                dialog.dismiss();
            });
        } else {
            cancelTv.setOnClickListener(cancelListener);
        }

        // As in popupConfirmDialog, cancelable sets back-key and outside-touch cancelling
        // together.
        if (cancelable) {
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
        } else {
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
        }

        return dialog;
    }


}
