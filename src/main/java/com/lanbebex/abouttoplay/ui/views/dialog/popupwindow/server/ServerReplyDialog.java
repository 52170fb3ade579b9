/*
 * Dialog with three radio options in a group and an OK label. initView listens for selection
 * changes: it resets all three labels to one color, then gives the checked one a highlight color
 * and copies its text into checkContent. Pressing OK only dismisses.
 */
package com.lanbebex.abouttoplay.ui.views.dialog.popupwindow.server;

import android.app.Activity;
import android.graphics.Color;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanbebex.abouttoplay.R;
import com.lanbebex.abouttoplay.ui.views.dialog.popupwindow.BaseDialog;

public class ServerReplyDialog extends BaseDialog {


    @BindView(R.id.tv_info)
    TextView tvInfo;
    @BindView(R.id.radio_zidong)
    RadioButton radioZidong;
    @BindView(R.id.radio_shoudong)
    RadioButton radioShoudong;
    @BindView(R.id.radio_duifang)
    RadioButton radioDuifang;
    @BindView(R.id.radio_group)
    RadioGroup radioGroup;
    @BindView(R.id.tv_ok)
    TextView tvOk;
    /**
     * Text of the last checked option; null until a selection is made, and set only by the group
     * listener.
     */
    private String checkContent;

    public ServerReplyDialog(Activity activity) {
        super(activity);
    }

    @Override
    protected void initView() {
        // Resetting all three colors first means only the newly checked option ends up
        // highlighted, whatever was checked before.
        radioGroup.setOnCheckedChangeListener((group, checkedId) -> {
            radioZidong.setTextColor(Color.parseColor("#FF576574"));
            radioShoudong.setTextColor(Color.parseColor("#FF576574"));
            radioDuifang.setTextColor(Color.parseColor("#FF576574"));
            if (checkedId == radioZidong.getId()) {
                checkContent = radioZidong.getText().toString();
                radioZidong.setTextColor(Color.parseColor("#FFFF9F43"));
            } else if (checkedId == radioShoudong.getId()) {
                checkContent = radioShoudong.getText().toString();
                radioShoudong.setTextColor(Color.parseColor("#FFFF9F43"));
            } else if (checkedId == radioDuifang.getId()) {
                checkContent = radioDuifang.getText().toString();
                radioDuifang.setTextColor(Color.parseColor("#FFFF9F43"));
            }
        });
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.dialog_reply;
    }

    /**
     * Bound to tv_ok only; it dismisses and does nothing else.
     */
    @OnClick(R.id.tv_ok)
    public void onViewClicked() {
        dismiss();
    }
}
