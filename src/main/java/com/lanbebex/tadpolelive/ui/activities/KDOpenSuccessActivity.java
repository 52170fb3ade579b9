/*
 * Shows a fixed success screen after a card is opened, with a title and a description whose
 * leading characters are coloured "#FF690E". The back icon and the confirm button both just finish
 * the activity.
 */
package com.lanbebex.tadpolelive.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanbebex.tadpolelive.R;

public class KDOpenSuccessActivity extends KDBaseActivity implements View.OnClickListener {
    @Override
    public int getLayoutResourceId() {
        return R.layout.kd_activity_open_success;
    }

    @Override
    protected void initView() {
        TextView title_tv = findViewById(R.id.title_tv);
        TextView tv_description = findViewById(R.id.tv_description);
        ImageView back_iv = findViewById(R.id.back_iv);
        TextView tv_confirm = findViewById(R.id.tv_confirm);
        back_iv.setOnClickListener(this);
        tv_confirm.setOnClickListener(this);
        title_tv.setText("开通绿卡");
        SpannableString span = new SpannableString("每月的这一天首次进入直播间会触发全站特效哦~");
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#FF690E"));
        // The span covers characters 0 to 5 because the end index 6 is exclusive.
        // INCLUSIVE_INCLUSIVE would extend the colour to text inserted at either edge.
        span.setSpan(colorSpan,0,6, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        tv_description.setText(span);
    }

    public static void startActivity(Context context) {
        Intent intent = new Intent(context,KDOpenSuccessActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.back_iv || id == R.id.tv_confirm) {
            finish();
        }
    }
}
