/*
 * Shows a transparent dialog that cannot be cancelled, with a loading image that Glide loads into
 * its bound ImageView after BaseDialog's onCreate inflates the layout.
 */
package com.lanbebex.abouttoplay.ui.views.dialog.popupwindow;

import android.content.Context;
import android.widget.ImageView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.lanbebex.abouttoplay.R;
import com.lanbebex.abouttoplay.utils.CommonUtil;

public class LoadingDialog extends BaseDialog {
    @BindView(R.id.iv_loading)
    ImageView ivLoading;

    public LoadingDialog(Context context) {
        super(context, R.style.Transparent);
    }

    public LoadingDialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    protected void initView() {
        // Removes the 20dp side padding that the base class set just before initView.
        setHorizontalMargin(CommonUtil.dp2px(getContext(), 0));
        // The back key cannot close this dialog, so the caller must dismiss it.
        setCancelable(false);

        Glide.with(getContext()).load(Integer.valueOf(R.drawable.loading)).into(ivLoading);
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.dialog_loading;
    }

}
