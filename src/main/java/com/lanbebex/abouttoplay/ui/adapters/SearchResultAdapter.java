/*
 * Binds search results. Each row shows a cover image, an optional title icon and text, and a
 * nickname. It also shows the user id with the part matching the presenter's current search text
 * coloured red, plus a gender/age badge. The divider line is hidden on the last row.
 */
package com.lanbebex.abouttoplay.ui.adapters;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanbebex.abouttoplay.R;
import com.lanbebex.abouttoplay.entity.vo.career.SearchResultList;
import com.lanbebex.abouttoplay.mvp.presenter.AccountInfoPresenter;
import com.lanbebex.abouttoplay.mvp.presenter.SearchPresenter;
import com.lanbebex.abouttoplay.utils.GlideUtil;

public class SearchResultAdapter extends BaseQuickAdapter<SearchResultList.SearchItem, BaseViewHolder> {
    /**
     * Supplies the current search text, read on every bind so highlighting follows the latest
     * query.
     */
    private SearchPresenter presenter;

    public SearchResultAdapter(int layoutResId, SearchPresenter presenter) {
        super(layoutResId);
        this.presenter = presenter;
    }


    @Override
    protected void convert(BaseViewHolder helper, SearchResultList.SearchItem item) {
        if (!TextUtils.isEmpty(item.getShowImage())) {
            GlideUtil.glidePrimary(mContext, item.getShowImage(), helper.getView(R.id.cover_iv));
        }

        if (!TextUtils.isEmpty(item.getNamedIcon())) {
            GlideUtil.glidePrimary(mContext, item.getNamedIcon(), helper.getView(R.id.named_iv));
        }

        // The divider stays only for rows that are not at the last position of the data, so the
        // list ends without a trailing line.
        helper.setGone(R.id.named_iv, !TextUtils.isEmpty(item.getNamedIcon()))
                .setText(R.id.nick_name_tv, item.getNickname())
                .setText(R.id.named_nick_name_tv, !TextUtils.isEmpty(item.getNamedContent()) ? item.getNamedContent() : "")
                .setGone(R.id.gender_age_tv, !TextUtils.isEmpty(item.getSex()))
                .setGone(R.id.line, helper.getLayoutPosition() != (getData().size() - 1));

        TextView userIdTv = helper.getView(R.id.id_tv);
        SpannableString ss = new SpannableString(item.getUserId());
        String str = presenter.getSearchText();

        // Only the first occurrence is coloured, because indexOf returns the earliest match; for
        // example, id "123456" with search "34" gives start 2 and end 4, so "34" turns red.
        if (!TextUtils.isEmpty(str) && !TextUtils.isEmpty(item.getUserId()) && item.getUserId().contains(str)) {
            int start = item.getUserId().indexOf(str);
            int end = start + str.length();
            ss.setSpan(new ForegroundColorSpan(Color.parseColor("#FD4C4C")), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        userIdTv.setText(ss);

        TextView genderAgeTv = helper.getView(R.id.gender_age_tv);
        boolean isMale = TextUtils.equals("M", item.getSex());
        boolean isFemale = TextUtils.equals("F", item.getSex());
        boolean isSex = isMale || isFemale;
        boolean existDate = !TextUtils.isEmpty(item.getBirthDate());
        // Uses the same badge rule as the friend search list: "F" or "M" picks a female or male
        // drawable, with the variant chosen by whether a birth date exists, and anything else
        // clears the background.
        int resId = isSex ? (TextUtils.equals(item.getSex(), "F") ? (existDate ? R.drawable.icon_gender_female : R.drawable.icon_gender_female2) : (existDate ? R.drawable.icon_gender_male : R.drawable.icon_gender_male2)) : 0;
        genderAgeTv.setBackgroundResource(resId);
        genderAgeTv.setText("      " + AccountInfoPresenter.getAgeConstellation(item.getBirthDate(), true));
    }
}
