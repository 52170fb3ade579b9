/*
 * Builds the channel list from ProgramInfo items of four view types: a section title, a square
 * program card, a bottom end marker and a yesterday-ranking banner. Each item's type selects its
 * layout in the constructor and its bind branch in convert. Titles, the end marker and the banner
 * span the full row, while cards take half the screen width minus spacing. The banner's entries
 * are kept separately and replaced through updateYesterday, which rebinds the whole list.
 */
package com.lanbebex.tadpolelive.ui.adapters;

import android.graphics.Typeface;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.aries.ui.view.radius.RadiusRelativeLayout;
import com.aries.ui.view.radius.RadiusTextView;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanbebex.tadpolelive.KDApplicationOptions;
import com.lanbebex.tadpolelive.R;
import com.lanbebex.tadpolelive.entity.YesterdayGodInfo;
import com.lanbebex.tadpolelive.entity.server.ProgramInfo;
import com.lanbebex.tadpolelive.utils.AppUtil;
import com.lanbebex.tadpolelive.utils.CommonUtil;
import com.lanbebex.tadpolelive.utils.DimensionUtil;
import com.lanbebex.tadpolelive.utils.GlideUtil;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

public class LiveChannelAdapter extends BaseMultiItemQuickAdapter<ProgramInfo, BaseViewHolder> {

    /**
     * Side length in pixels of a program card, computed once in the constructor; it stays 0 if
     * that computation throws.
     */
    private int itemWidth;
    /**
     * Starts empty, so the banner stays collapsed until updateYesterday supplies entries.
     */
    private List<YesterdayGodInfo> yesterdayGodList = new ArrayList<>();

    public LiveChannelAdapter(List<ProgramInfo> data) {
        // Each code registered below must match the item type a ProgramInfo reports, and the same
        // codes drive the branches in convert.
        super(data);
        addItemType(0, R.layout.kd_view_recommend_channel_title);
        addItemType(1, R.layout.kd_item_program);
        addItemType(2, R.layout.kd_view_no_more);
        addItemType(3, R.layout.kd_view_yesterday_god);

        try {
            // Two cards per row share the screen width minus 31dp. On a 1080px screen at density
            // 3, 31dp is 93px, giving (1080 - 93) / 2 = 493px after integer division.
            itemWidth = (DimensionUtil.getScreenWidth(KDApplicationOptions.getInstance().getApplicationContext())
                    - DimensionUtil.dp2px(KDApplicationOptions.getInstance().getApplicationContext(), 31)) / 2;
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, ProgramInfo item) {
        //频道列表标题
        if (helper.getItemViewType() == 0) {
            // setFullSpan lets this row stretch across all columns when the layout manager is a
            // staggered grid.
            setFullSpan(helper);
            convertChannelTitle(helper, item);
        } else if (helper.getItemViewType() == 1) {
            convertCommonItem(helper, item);
        }
        else if (helper.getItemViewType() == 2) {
            setFullSpan(helper);
            convertBottomItem(helper, item);
        }else if (helper.getItemViewType() == 3){
            setFullSpan(helper);
            covertYesterdayView(helper);
        }
    }

    /**
     * Replaces the list reference rather than copying it, then rebinds every item, so the banner
     * is rebuilt from the new entries.
     */
    public void updateYesterday(List<YesterdayGodInfo> yesterdayGodList){
        this.yesterdayGodList = yesterdayGodList;
        notifyDataSetChanged();
    }

    private void convertChannelTitle(BaseViewHolder helper, ProgramInfo item) {
        helper.setText(R.id.channel_name_tv, item.getProgramTitle());
    }

    private void convertCommonItem(BaseViewHolder helper, ProgramInfo item) {

        //动态设置宽高
        ViewGroup.LayoutParams layoutParams = helper.itemView.getLayoutParams();
        // Width and height both get itemWidth, so each card is a square half a row wide.
        layoutParams.height = layoutParams.width = itemWidth;
        helper.itemView.setLayoutParams(layoutParams);

        // Status 1 shows the online count followed by "人", so 128 becomes "128人"; any other status
        // shows "休息中". The tag view is visible only when a spread tag is present.
        helper.setText(R.id.nickname_tv, item.getNickname())
                .setText(R.id.online_number_tv, (item.getStatus() == 1) ? item.getOnlineNum() + "人" : "休息中")
                .setVisible(R.id.tag_iv, !TextUtils.isEmpty(item.getSpreadTag()));

        if (!TextUtils.isEmpty(item.getCover()))
            GlideUtil.glideCirclePrimary(mContext, item.getCover(), helper.getView(R.id.cover_iv), 5);

        // 设置标签
        setSpreadTag(helper.getView(R.id.tag_iv), item.getSpreadTag());
    }

    /**
     * "hot" shows the bundled hot icon, and an http or https value is loaded as an image URL. Any
     * other value leaves the view's current image as it is.
     */
    private void setSpreadTag(ImageView tag_iv, String spreadTag) {
        if (TextUtils.equals("hot", spreadTag)) {
            tag_iv.setImageResource(R.drawable.kd_icon_tag_hot);
        } else if (!TextUtils.isEmpty(spreadTag)
                && (spreadTag.startsWith("http://") || spreadTag.startsWith("https://"))) {
            GlideUtil.glidePrimary(mContext, spreadTag, tag_iv);
        }
    }

    private void convertBottomItem(BaseViewHolder helper, ProgramInfo item){

    }

    private void covertYesterdayView(BaseViewHolder helper){
        // With entries present, the banner gets a 64dp content height. With none, its height is
        // set to 0 so it takes no space.
        if (yesterdayGodList.size()>0){
            RadiusRelativeLayout contentLayout = helper.getView(R.id.yes_content_root);
            ViewGroup.LayoutParams layoutParams = contentLayout.getLayoutParams();
            layoutParams.height = AppUtil.dip2px(64);
            contentLayout.setLayoutParams(layoutParams);
            ViewFlipper marqueeVf = helper.getView(R.id.marquee_vf);
            // 重新绑定时先清掉旧的子视图，避免重复添加
            marqueeVf.removeAllViews();
            // Each entry gets its own freshly inflated child view, so the flipper holds one child
            // per entry, in list order.
            for (YesterdayGodInfo yesterdayGodInfo : yesterdayGodList) {
                View flipperChildView = LayoutInflater.from(mContext).inflate(R.layout.kd_item_yesterday_god, null);
                ConstraintLayout cl_yesterday_root = flipperChildView.findViewById(R.id.cl_yesterday_root);
                cl_yesterday_root.setEnabled(false);
                ViewGroup.LayoutParams layoutParams1 = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                cl_yesterday_root.setLayoutParams(layoutParams1);
                ImageView iv_user_level = flipperChildView.findViewById(R.id.iv_user_level);
                RoundedImageView riv_yes_avatar = flipperChildView.findViewById(R.id.riv_yes_avatar);
                TextView tv_yes_nickname = flipperChildView.findViewById(R.id.tv_yes_nickname);
                TextView tv_yes_top = flipperChildView.findViewById(R.id.tv_yes_top);
                ImageView iv_first = flipperChildView.findViewById(R.id.iv_first_title);
                RadiusTextView rtv_yes_position = flipperChildView.findViewById(R.id.rtv_yes_position);
                // Shows the rank over the entry count, so rank 2 of five entries reads "2/5".
                rtv_yes_position.setText(yesterdayGodInfo.getRank()+"/"+ yesterdayGodList.size());
                // The Impact font is loaded from assets for each child on every bind.
                tv_yes_top.setTypeface(Typeface.createFromAsset(mContext.getAssets(), "fonts/Impact.ttf"));
                try {
                    // Only rank 1 shows the first-place badge; the else branch hides it
                    // explicitly.
                    if (yesterdayGodInfo.getRank()==1){
                        iv_first.setVisibility(View.VISIBLE);
                    }else {
                        iv_first.setVisibility(View.GONE);
                    }
                    tv_yes_nickname.setText(yesterdayGodInfo.getNickname());
                    // The noble badge resource is resolved by CommonUtil.getLevelResId from the
                    // "kd_noble_" prefix and the royal level. An IndexOutOfBoundsException from
                    // this block is printed, and the child is still added.
                    iv_user_level.setImageResource(CommonUtil.getLevelResId("kd_noble_",yesterdayGodInfo.getRoyalLevel()));
                    GlideUtil.glidePrimary(KDApplicationOptions.getInstance().getApplicationContext(), yesterdayGodInfo.getAvatar(), riv_yes_avatar);
                    tv_yes_top.setText("TOP."+yesterdayGodInfo.getRank());
                }catch (IndexOutOfBoundsException e){
                    e.printStackTrace();
                }
                marqueeVf.addView(flipperChildView);
            }
            // Automatic flipping starts only with three or more entries. With one or two, the
            // first child stays shown.
            if (yesterdayGodList.size()>2){
                marqueeVf.startFlipping();
            }
        }else {
            RelativeLayout contentLayout = helper.getView(R.id.yes_content_root);
            ViewGroup.LayoutParams layoutParams = contentLayout.getLayoutParams();
            layoutParams.height = 0;
            contentLayout.setLayoutParams(layoutParams);
        }
    }
}
