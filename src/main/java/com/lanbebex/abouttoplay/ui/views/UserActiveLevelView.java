/*
 * Renders an activity level as a row of icons followed by a " Lv N" label, all inside the
 * active_level_lly container of one inflated layout. setLevel clears that container, adds the
 * icons, then adds a fresh label, so the label always ends the row. The level is split into crowns
 * worth 256, then diamonds 64, suns 16, moons 4 and stars 1.
 */
package com.lanbebex.abouttoplay.ui.views;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.DrawableRes;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanbebex.abouttoplay.R;
import com.lanbebex.abouttoplay.utils.CommonUtil;

public class UserActiveLevelView extends ConstraintLayout {

    private View rootView;
    private Context context;
    private TextView levelTv;

    public UserActiveLevelView(Context context) {
        super(context);
        initView(context);
    }

    public UserActiveLevelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * 设置活跃等级
     *
     * @param active_level 等级
     */
    public void setLevel(int active_level) {
        ((LinearLayout) rootView.findViewById(R.id.active_level_lly)).removeAllViews();
        setUserActiveLevelIcons(active_level);
        setUserActiveLevelName(active_level);
    }

    /**
     * setLevel must run first, since it creates the levelTv whose colour is set here, replacing
     * the default white.
     */
    public void setLevel(int active_level, int color) {
        setLevel(active_level);
        levelTv.setTextColor(color);
    }

    /**************************************** Private Method ****************************************/

    /**
     * 初始化界面
     *
     * @param context 上下文对象
     */

    private void initView(Context context) {
        this.context = context;
        // Inflated without a parent and added as this layout's child; setLevel looks up
        // active_level_lly inside this inflated view.
        rootView = LayoutInflater.from(context).inflate(R.layout.view_user_active_level, null);
        addView(rootView);
    }

    /**
     * 设置用户活跃度等级图标
     *
     * @param active_level 活跃度等级值
     */

    private void setUserActiveLevelIcons(int active_level) {

        LinearLayout active_level_lly = rootView.findViewById(R.id.active_level_lly);
        // Crowns have no cap. Example: 300 gives one crown, leaving 44, then no diamond, two suns
        // (leaving 12), three moons (leaving 0) and no star.
        int crown_count = active_level / 256;
        if (crown_count > 0) {
            for (int i = 0; i < crown_count; i++) {
                active_level_lly.addView(getActiveAvatar(CommonUtil.dp2px(context, 18), CommonUtil.dp2px(context, 18), R.drawable.icon_active_level_crown));
            }
        }
        active_level = active_level - (crown_count * 256);

        int diamond_count = active_level / 64;
        // After the crowns the remainder is below 256, so for a non-negative level this cap of
        // three, like those below, never lowers the count.
        diamond_count = diamond_count > 3 ? 3 : diamond_count;
        if (diamond_count > 0) {
            for (int i = 0; i < diamond_count; i++) {
                active_level_lly.addView(getActiveAvatar(CommonUtil.dp2px(context, 18), CommonUtil.dp2px(context, 18), R.drawable.icon_active_level_diamond));
            }
        }
        active_level = active_level - (diamond_count * 64);

        int sun_count = active_level / 16;
        sun_count = sun_count > 3 ? 3 : sun_count;
        if (sun_count > 0) {
            for (int i = 0; i < sun_count; i++) {
                active_level_lly.addView(getActiveAvatar(CommonUtil.dp2px(context, 18), CommonUtil.dp2px(context, 18), R.drawable.icon_active_level_sun));
            }
        }
        active_level = active_level - (sun_count * 16);

        int moon_count = active_level / 4;
        moon_count = moon_count > 3 ? 3 : moon_count;
        if (moon_count > 0) {
            for (int i = 0; i < moon_count; i++) {
                active_level_lly.addView(getActiveAvatar(CommonUtil.dp2px(context, 18), CommonUtil.dp2px(context, 18), R.drawable.icon_active_level_moon));
            }
        }
        active_level = active_level - (moon_count * 4);

        // Stars take whatever is left, which for a non-negative level is 0 to 3.
        int star_count = active_level / 1;
        star_count = star_count > 3 ? 3 : star_count;
        if (star_count > 0) {
            for (int i = 0; i < star_count; i++) {
                active_level_lly.addView(getActiveAvatar(CommonUtil.dp2px(context, 18), CommonUtil.dp2px(context, 18), R.drawable.icon_active_level_star));
            }
        }

        // Level 0, or any negative level (each count is then zero or negative, so no loop runs),
        // adds no icon, so one star is shown as a minimum.
        if (active_level_lly.getChildCount() == 0) {
            active_level_lly.addView(getActiveAvatar(CommonUtil.dp2px(context, 18), CommonUtil.dp2px(context, 18), R.drawable.icon_active_level_star));
        }
    }

    private ImageView getActiveAvatar(int width, int height, @DrawableRes int res) {
        ImageView imageView = new ImageView(context);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
        // A 2dp right margin spaces the icons, each requested at 18dp square.
        params.rightMargin = CommonUtil.dp2px(context, 2);
        imageView.setLayoutParams(params);
        imageView.setImageResource(res);
        return imageView;
    }

    /**
     * 设置活跃等级的等级数文本
     *
     * @param active_level 等级
     */

    private void setUserActiveLevelName(int active_level) {
        // A new label is built on each call and added after the icons; its defaults are white,
        // 12sp and centred.
        levelTv = new TextView(context);
        levelTv.setText(" Lv " + active_level);
        levelTv.setTextColor(Color.parseColor("#FFFFFF"));
        levelTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        levelTv.setGravity(Gravity.CENTER);
        ((LinearLayout) rootView.findViewById(R.id.active_level_lly)).addView(levelTv);
    }
}
