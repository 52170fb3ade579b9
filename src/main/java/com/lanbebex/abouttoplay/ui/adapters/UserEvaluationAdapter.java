/*
 * Binds user evaluations. Each row shows a reviewer name and avatar (masked for anonymous
 * reviews), the creation time, a read-only star bar sized by the score, and the labels joined into
 * one hashtag line.
 */
package com.lanbebex.abouttoplay.ui.adapters;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanbebex.abouttoplay.R;
import com.lanbebex.abouttoplay.entity.vo.UserEvaluationVo;
import com.lanbebex.abouttoplay.ui.views.RatingStarView;
import com.lanbebex.abouttoplay.utils.GlideUtil;

import java.util.List;

public class UserEvaluationAdapter extends BaseQuickAdapter<UserEvaluationVo, BaseViewHolder> {

    public UserEvaluationAdapter(int layoutResId, @Nullable List<UserEvaluationVo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, UserEvaluationVo item) {
        String nickname = "";
        // Any value other than exactly "F", including null, is treated as anonymous. The name
        // becomes a prefix plus the last four digits of the operator id, so 1234567 gives "4567"
        // and 42 stays "42".
        if (!TextUtils.equals("F", item.getIsAnonymous())) {
            String uid = String.valueOf(item.getOperatorId());
            nickname = "匿名用户" + (uid.length() > 4 ? uid.substring(uid.length() - 4) : uid);
            helper.setImageResource(R.id.user_avatar_iv, R.drawable.icon_no_sex);
        } else {
            nickname = item.getNickname();
            if (TextUtils.isEmpty(item.getAvatar())) {
                helper.setImageResource(R.id.user_avatar_iv, R.drawable.icon_no_sex);
            } else {
                GlideUtil.glidePrimary(mContext, item.getAvatar(), helper.getView(R.id.user_avatar_iv));
            }
        }

        String descStr = "";
        List<UserEvaluationVo.LabelsBean> labels = item.getLabels();
        // Labels join as "#name" plus two spaces each, so ["A", "B"] gives "#A  #B  ". An empty
        // string hides the description view.
        boolean hasDetailDesc = labels != null && labels.size() > 0;
        if (hasDetailDesc) {
            for (UserEvaluationVo.LabelsBean bean : labels) {
                descStr += ("#" + bean.getLabelName() + "  ");
            }
        }

        // The rating bar is kept only for scores above zero.
        helper.setText(R.id.user_nickname_tv, nickname)
                .setText(R.id.user_evaluation_time_tv, item.getCreatedTime())
                .setGone(R.id.level_rbar, item.getScore() > 0)
                .setText(R.id.desc_tv, descStr)
                .setGone(R.id.desc_tv, !TextUtils.isEmpty(descStr));

        ((RatingStarView) helper.getView(R.id.level_rbar)).setCanClick(false);
        ((RatingStarView) helper.getView(R.id.level_rbar)).setMaxStar(item.getScore());
        ((RatingStarView) helper.getView(R.id.level_rbar)).setNowStar(item.getScore());
    }
}
