/*
 * Shows a weekly gift ranking with two tabs, one backed by an anchor bean and one by a richer
 * bean, and a podium of the first three entries of the selected list. The constructor inflates and
 * binds the views, shows the ranked gift's picture and name from the anchor bean, and fills the
 * podium from the anchor list. Tapping a tab restyles both tab labels, points the shared data
 * field at the other bean's list and calls setData. setData resets all three slots to a
 * placeholder state and then fills as many slots as the list has entries.
 */
package com.lanbebex.tadpolelive.ui.views;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanbebex.tadpolelive.KDApplicationOptions;
import com.lanbebex.tadpolelive.R;
import com.lanbebex.tadpolelive.entity.LiveHome.WeekStartInfo;
import com.lanbebex.tadpolelive.utils.CommonUtil;
import com.lanbebex.tadpolelive.utils.GlideUtil;
import com.lanbebex.tadpolelive.utils.chat.ChatUtil;
import com.lanbebex.tadpolelive.utils.chat.gif.EmojiSpan;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

public class WeekStartLayout extends RelativeLayout implements View.OnClickListener {


    private ImageView iv_gift_avatar;
    private TextView tv_gift_name;
    private TextView tv_volvo;
    private TextView tv_anchor;
    private RoundedImageView riv_head_first;
    private TextView tv_first_anchor_name;
    private TextView tv_first_anchor_num;
    private ImageView iv_first_right_num;
    private RoundedImageView riv_head_second;
    private TextView tv_second_anchor_name;
    private TextView tv_second_anchor_num;
    private ImageView iv_second_right_num;
    private RoundedImageView riv_head_third;
    private TextView tv_third_anchor_name;
    private TextView tv_third_anchor_num;
    private ImageView iv_third_right_num;
    private WeekStartInfo.AnchorBean myAnchorBean;
    private WeekStartInfo.RicherBean myRicherBean;
    /**
     * Rank list now on screen; it always refers to one of the two beans' lists, and onClick swaps
     * it before setData reads it.
     */
    private List<WeekStartInfo.RankListBean> data ;

    /**
     * anchorBean must be non-null because its rank list and target data are read right away;
     * richerBean is first read only when the tv_volvo tab is tapped. The gift picture and name
     * come from the anchor bean only and stay the same on tab switches.
     */
    public WeekStartLayout(Context context, WeekStartInfo.AnchorBean anchorBean, WeekStartInfo.RicherBean richerBean) {
        super(context);
        this.myAnchorBean = anchorBean;
        this.myRicherBean = richerBean;
        //默认显示主播排行
        this.data = myAnchorBean.getRankList();
        // Inflated without a parent and added as this layout's child at the end of the
        // constructor, so the root's own XML layout attributes are not applied.
        View rootView = LayoutInflater.from(context).inflate(R.layout.kd_layout_week_start_list, null);
        iv_gift_avatar = (ImageView) rootView.findViewById(R.id.iv_gift_avatar);  //礼物图片
        tv_gift_name = (TextView) rootView.findViewById(R.id.tv_gift_name);  //礼物名称
        tv_volvo = (TextView) rootView.findViewById(R.id.tv_volvo);  //富豪榜
        tv_anchor = (TextView) rootView.findViewById(R.id.tv_anchor);  //主播榜

        riv_head_first = (RoundedImageView) rootView.findViewById(R.id.riv_head_first);  //冠军头像
        tv_first_anchor_name = (TextView) rootView.findViewById(R.id.tv_first_anchor_name);  //冠军昵称
        tv_first_anchor_num = (TextView) rootView.findViewById(R.id.tv_first_anchor_num);  //礼物数量
        iv_first_right_num = (ImageView) rootView.findViewById(R.id.iv_first_right_num); //连续上榜次数

        riv_head_second = (RoundedImageView) rootView.findViewById(R.id.riv_head_second); //亚军头像
        tv_second_anchor_name = (TextView) rootView.findViewById(R.id.tv_second_anchor_name); //亚军昵称
        tv_second_anchor_num = (TextView) rootView.findViewById(R.id.tv_second_anchor_num); //礼物数量
        iv_second_right_num = (ImageView) rootView.findViewById(R.id.iv_second_right_num); //连续上榜次数

        riv_head_third = (RoundedImageView) rootView.findViewById(R.id.riv_head_third); //季军头像
        tv_third_anchor_name = (TextView) rootView.findViewById(R.id.tv_third_anchor_name); //季军昵称
        tv_third_anchor_num = (TextView) rootView.findViewById(R.id.tv_third_anchor_num); //礼物数量
        iv_third_right_num = (ImageView) rootView.findViewById(R.id.iv_third_right_num); //连续上榜次数

        tv_volvo.setOnClickListener(this);
        tv_anchor.setOnClickListener(this);

        GlideUtil.glidePrimary(KDApplicationOptions.getInstance().getApplicationContext(),this.myAnchorBean.getRankTargetData().getPic(),iv_gift_avatar);
        tv_gift_name.setText(this.myAnchorBean.getRankTargetData().getName());
        // Must run after every findViewById above, since resetView and the slot filling touch all
        // podium views.
        setData();
        addView(rootView);

    }


    /**
     * Only calls super: nothing is inflated or bound, so the view fields stay null and no ranking
     * is shown when built this way.
     */
    public WeekStartLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 显示数据
     */
    private void setData() {

        // Reset first so slots beyond the list's end keep the placeholder; a list of two entries
        // leaves the third slot with the default avatar, empty count and placeholder name.
        resetView();
        // Any exception while filling is printed and stops the loop, so slots not yet reached stay
        // in their reset state.
        try {
            if (data != null) {
                Context context = KDApplicationOptions.getInstance().getApplicationContext();

                // Index 0, 1 and 2 map to the first, second and third slot; longer lists are cut
                // to three and an empty list leaves all slots reset.
                for (int i = 0; i < data.size()&&i<=2; i++) {
                    WeekStartInfo.RankListBean rankListBean = data.get(i);
                    if (i == 0) {
                        GlideUtil.glidePrimary(KDApplicationOptions.getInstance().getApplicationContext(),rankListBean.getAvatar(),riv_head_first);

                       int  level = rankListBean.getLevel();
                        // The two leading spaces give the badge span a character to cover at index
                        // 0, while the second space keeps the badge apart from the nickname.
                        SpannableString second = new SpannableString("  " + rankListBean.getNickname());
                        // TextUtils.equals accepts null, so a missing user type takes the else
                        // branch with the user badge and the sent count.
                        if (TextUtils.equals("ANCHOR",rankListBean.getUserType())){

                            // Anchor levels above 39 are capped, e.g. level 45 draws the badge for
                            // 39; user levels are capped at 38 below. Low or negative levels are
                            // passed on unchanged.
                            if (level>39){
                                level = 39;
                            }

                            EmojiSpan  oneLevelSpan = new EmojiSpan(context,ChatUtil.getAnchorLevelBitmap(level,13),1);
                            second.setSpan(oneLevelSpan,0,1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                            tv_first_anchor_num.setText("收到"+rankListBean.getValue()+"个");
                        }else {
                            if (level>38){
                                level = 38;
                            }
                            EmojiSpan  oneLevelSpan = new EmojiSpan(context,ChatUtil.getUserLevelBitmap(level),1);
                            second.setSpan(oneLevelSpan,0,1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                            tv_first_anchor_num.setText("送出"+rankListBean.getValue()+"个");
                        }

                        // Undoes the centered gravity that resetView gives the placeholder text.
                        tv_first_anchor_name.setGravity(android.view.Gravity.TOP);
                        // Streak count is capped at 5 and turned into a drawable name looked up by
                        // string, e.g. times 7 gives ic_continuity_x5 and times 3 gives
                        // ic_continuity_x3.
                        int times = rankListBean.getTimes();
                        if (times>5){
                            times = 5;
                        }

                        iv_first_right_num.setImageResource(CommonUtil.getResIdWithString("ic_continuity_x"+times));

                        tv_first_anchor_name.setText(second);
                    }

                    // Second slot follows the same steps as the first, using its own views.
                    if (i == 1) {

                        GlideUtil.glidePrimary(KDApplicationOptions.getInstance().getApplicationContext(),rankListBean.getAvatar(),riv_head_second);
                        int  level = rankListBean.getLevel();

                        SpannableString second = new SpannableString("  " + rankListBean.getNickname());
                        if (TextUtils.equals("ANCHOR",rankListBean.getUserType())){
                            if (level>39){
                                level = 39;
                            }


                            EmojiSpan  oneLevelSpan = new EmojiSpan(context,ChatUtil.getAnchorLevelBitmap(level,13),1);
                            second.setSpan(oneLevelSpan,0,1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

                            tv_second_anchor_num.setText("收到"+rankListBean.getValue()+"个");
                        }else {

                            if (level>38){
                                level = 38;
                            }
                            EmojiSpan  oneLevelSpan = new EmojiSpan(context,ChatUtil.getUserLevelBitmap(level),1);
                            second.setSpan(oneLevelSpan,0,1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

                            tv_second_anchor_num.setText("送出"+rankListBean.getValue()+"个");
                        }
                        tv_second_anchor_name.setGravity(android.view.Gravity.TOP);
                        int times = rankListBean.getTimes();
                        if (times>5){
                            times = 5;
                        }

                        iv_second_right_num.setImageResource(CommonUtil.getResIdWithString("ic_continuity_x"+times));

                        tv_second_anchor_name.setText(second);

                    }

                    // Third slot follows the same steps; building the name text before reading the
                    // level has no effect on the result.
                    if (i == 2) {

                        GlideUtil.glidePrimary(KDApplicationOptions.getInstance().getApplicationContext(),rankListBean.getAvatar(),riv_head_third);
                        SpannableString second = new SpannableString("  " + rankListBean.getNickname());
                        int  level = rankListBean.getLevel();

                        if (TextUtils.equals("ANCHOR",rankListBean.getUserType())){

                            if (level>39){
                                level = 39;
                            }

                            EmojiSpan  oneLevelSpan = new EmojiSpan(context,ChatUtil.getAnchorLevelBitmap(level,13),1);
                            second.setSpan(oneLevelSpan,0,1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                            tv_third_anchor_num.setText("收到"+rankListBean.getValue()+"个");
                        }else {
                            if (level>38){
                                level = 38;
                            }
                            EmojiSpan  oneLevelSpan = new EmojiSpan(context,ChatUtil.getUserLevelBitmap(level),1);
                            second.setSpan(oneLevelSpan,0,1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

                            tv_third_anchor_num.setText("送出"+rankListBean.getValue()+"个");
                        }
                        tv_third_anchor_name.setGravity(android.view.Gravity.TOP);
                        int times = rankListBean.getTimes();
                        if (times>5){
                            times = 5;
                        }
                        iv_third_right_num.setImageResource(CommonUtil.getResIdWithString("ic_continuity_x"+times));
                        tv_third_anchor_name.setText(second);

                    }


                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Clearing counts, streak icons (resource 0 clears the image), names and avatars here is what
     * keeps entries of a longer list from staying visible after switching to a shorter one.
     */
    private void resetView() {
        tv_first_anchor_num.setText("");
        tv_second_anchor_num.setText("");
        tv_third_anchor_num.setText("");
        iv_first_right_num.setImageResource(0);
        iv_second_right_num.setImageResource(0);
        iv_third_right_num.setImageResource(0);

        tv_first_anchor_name.setText("虚位以待");
        tv_first_anchor_name.setGravity(android.view.Gravity.CENTER);
        tv_second_anchor_name.setText("虚位以待");
        tv_second_anchor_name.setGravity(android.view.Gravity.CENTER);
        tv_third_anchor_name.setText("虚位以待");
        tv_third_anchor_name.setGravity(android.view.Gravity.CENTER);
        riv_head_first.setImageResource(R.drawable.kd_ic_default_avatar);
        riv_head_second.setImageResource(R.drawable.kd_ic_default_avatar);
        riv_head_third.setImageResource(R.drawable.kd_ic_default_avatar);
    }
    /**
     * The tapped tab gets the main color, 16sp bold text and the other tab gets grey 12sp normal
     * text. The data field is reassigned before setData so the redraw reads the new list. Tapping
     * the tab already selected redraws the same list.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_volvo) {

                tv_volvo.setTextColor(KDApplicationOptions.getInstance().getResources().getColor(R.color.app_main_color));
                tv_volvo.setTextSize(16);
                tv_volvo.setTypeface(Typeface.DEFAULT_BOLD);

                tv_anchor.setTextColor(KDApplicationOptions.getInstance().getResources().getColor(R.color.login_666));
                tv_anchor.setTextSize(12);
                tv_anchor.setTypeface(Typeface.DEFAULT);
                // The richer list replaces the shown data; the gift picture and name stay those of
                // the anchor bean.
                data = myRicherBean.getRankList();

                setData();

        } else if (id == R.id.tv_anchor) {
                tv_anchor.setTextColor(KDApplicationOptions.getInstance().getResources().getColor(R.color.app_main_color));
                tv_anchor.setTextSize(16);
                tv_anchor.setTypeface(Typeface.DEFAULT_BOLD);

                tv_volvo.setTextColor(KDApplicationOptions.getInstance().getResources().getColor(R.color.login_666));
                tv_volvo.setTextSize(12);
                tv_volvo.setTypeface(Typeface.DEFAULT);

                // Switches back to the anchor list, the one shown by default after construction.
                data = myAnchorBean.getRankList();


               setData();

        }
    }
}
