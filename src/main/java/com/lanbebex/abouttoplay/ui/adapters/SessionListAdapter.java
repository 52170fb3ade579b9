/*
 * Binds recent IM conversations. Each row shows an avatar, an optional title icon, a nickname, the
 * message digest, the time, an unread badge and a mute icon. The avatar lookup tries the
 * FriendsManager contact first, then the presenter's cached recent contact. If neither source has
 * a record, it asks the presenter to query that user and shows a placeholder meanwhile. The
 * nickname, title and digest come from SessionListPresenter, and the mute state comes from
 * FriendsManager.
 */
package com.lanbebex.abouttoplay.ui.adapters;

import android.graphics.Color;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.aries.ui.view.radius.RadiusTextView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanbebex.abouttoplay.MainApplication;
import com.lanbebex.abouttoplay.R;
import com.lanbebex.abouttoplay.business.manager.im.FriendsManager;
import com.lanbebex.abouttoplay.entity.vo.message.RecentContactVo;
import com.lanbebex.abouttoplay.mvp.presenter.OrderListPresenter;
import com.lanbebex.abouttoplay.mvp.presenter.SessionListPresenter;
import com.lanbebex.abouttoplay.utils.CommonUtil;
import com.lanbebex.abouttoplay.utils.GlideUtil;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.ArrayList;
import java.util.List;

public class SessionListAdapter extends BaseQuickAdapter<RecentContact, BaseViewHolder> {
    /**
     * Shared source for cached contacts, nicknames, titles, digests and do-not-disturb state; it
     * is also the target of missing-user queries.
     */
    private SessionListPresenter mPresenter;

    public SessionListAdapter(int layoutResId, @Nullable List<RecentContact> data, SessionListPresenter mPresenter) {
        super(layoutResId, data);
        this.mPresenter = mPresenter;
    }


    @Override
    protected void convert(BaseViewHolder helper, RecentContact item) {
        convertCommonContact(helper, item);
    }


    private void convertCommonContact(BaseViewHolder helper, RecentContact item) {
        NimUserInfo userInfo = FriendsManager.getInstance().getContactInfo(item.getContactId());//这里获取联系人

        if (userInfo != null && !TextUtils.isEmpty(userInfo.getAvatar())) {
            GlideUtil.glidePrimaryHeader(mContext, userInfo.getAvatar(), helper.getView(R.id.avatar_iv));
        } else {
            // Reached when the contact is unknown or has no avatar, so the presenter's cached copy
            // gets a chance to supply one.
            RecentContactVo vo = mPresenter.getExsitRecentContact(item.getContactId());

            if (vo != null && !TextUtils.isEmpty(vo.getAvatar())) {
                GlideUtil.glidePrimaryHeader(mContext, vo.getAvatar(), helper.getView(R.id.avatar_iv));
            } else {
                // A query is issued only when no cached record exists at all; a cached record with
                // an empty avatar just gets the placeholder.
                if (vo == null) {
                    ArrayList<String> ids = new ArrayList<>();
                    ids.add(item.getContactId());
                    mPresenter.doQueryUserInfo(ids);
                }

                // The contact id "OFFICE_PUSH_BROADCAST" gets its own icon; every other unresolved
                // contact gets the default avatar.
                helper.setImageResource(R.id.avatar_iv, TextUtils.equals(item.getContactId(), "OFFICE_PUSH_BROADCAST") ? R.drawable.icon_office_push_broadcast : R.drawable.icon_default_avatar);
            }
        }


        // Keyed lookups: "image" returns the title icon URL here, and "content" returns the title
        // text in setData. An empty icon hides the view.
        String named = mPresenter.getValue("image", userInfo, item);

        if (!TextUtils.isEmpty(named)) {
            GlideUtil.glidePrimary(mContext, named, helper.getView(R.id.named_iv));
        }

        helper.setGone(R.id.named_iv, !TextUtils.isEmpty(named));

        setData(item, helper, userInfo);

    }

    /**
     * The displayed name is the last message's sender nickname when someone else sent it.
     * Otherwise, or when that nickname is empty, the presenter's nickname for the conversation is
     * used.
     */
    private void setData(RecentContact item, BaseViewHolder helper, NimUserInfo userInfo) {
        String self = MainApplication.getInstance().getAccount().getAccountId();
        String name = "";

        // A message sent by the user carries the user's own nickname, so it is skipped to avoid
        // labelling the conversation with oneself.
        if (!TextUtils.equals(item.getFromAccount(), self)) {
            // 捕获 getFromNick() 的异常
            try {
                name = item.getFromNick();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (TextUtils.isEmpty(name)) {
            name = mPresenter.getNickName(item);
        }

        String number = OrderListPresenter.getConvertUnreadCount(item.getUnreadCount());
        boolean isMess = FriendsManager.getInstance().isMuteUser(item.getContactId());

        String content = mPresenter.getDigestOfAttachment(item);

        // The badge is removed when the conversation is muted. When the count text is empty it is
        // made INVISIBLE, which keeps its space so the row layout doesn't shift; otherwise it is
        // shown. The time/count/mute container is always visible.
        helper.setText(R.id.from_nick_tv, name)
                .setText(R.id.named_nick_name_tv, mPresenter.getValue("content", userInfo, item))
                .setText(R.id.message_tv, content)
                .setText(R.id.time_tv, OrderListPresenter.getConvertTime(CommonUtil.convertDate("" + item.getTime())))
                .setText(R.id.no_read_number_tv, number)
                .setGone(R.id.icon_mute_iv, isMess)
                .setGone(R.id.time_number_mute_lly, true)
                .getView(R.id.no_read_number_tv)
                .setVisibility(isMess ? View.GONE : TextUtils.isEmpty(number) ? View.INVISIBLE : View.VISIBLE);

        boolean isClose = mPresenter.isInteractiveDisturb(item.getContactId());//判断是否有免打扰功能
        // Grey marks conversations with do-not-disturb on, and the pink-red colour marks all
        // others.
        String color = isClose ? "#9e9e9e" : "#FF5572";
        ((RadiusTextView) helper.getView(R.id.no_read_number_tv)).getDelegate().setBackgroundColor(Color.parseColor(color));
    }
}
