/*
 * Binds each anchor into a hall row with nickname, a gender and age badge, main career, avatar, a
 * voice-introduction player, and controls that depend on whether the anchor is in a voice room.
 * Child clicks are registered for the profile, chat room, avatar, audio introduction, chat and
 * invite views, so the adapter's child-click listener decides what each tap does. The item's
 * playing flag drives the player view, keeping a recycled row's playback display in step with its
 * item.
 */
package com.lanbebex.abouttoplay.ui.adapters;

import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanbebex.abouttoplay.R;
import com.lanbebex.abouttoplay.entity.vo.AnchorInfoVo;
import com.lanbebex.abouttoplay.mvp.presenter.AccountInfoPresenter;
import com.lanbebex.abouttoplay.ui.views.CareerAudioIntroduceView;
import com.lanbebex.abouttoplay.utils.GlideUtil;
import com.lanbebex.abouttoplay.utils.RoundCornersTransformation;

public class CareerMainHallListAdapter extends BaseQuickAdapter<AnchorInfoVo, BaseViewHolder> {

    public CareerMainHallListAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, AnchorInfoVo item) {
        boolean hasGender = TextUtils.equals("M", item.getSex()) || TextUtils.equals("F", item.getSex());
        boolean hasBirth = !TextUtils.isEmpty(item.getBirthDate());
        int id = 0;
        // "F" picks a female badge drawable and "M" a male one, each with a second variant when
        // there is no birth date; other sex values leave id at 0.
        if (hasGender) {
            if (TextUtils.equals(item.getSex(), "F")) {
                id = hasBirth ? R.drawable.icon_gender_female : R.drawable.icon_gender_female2;
            } else {
                id = hasBirth ? R.drawable.icon_gender_male : R.drawable.icon_gender_male2;
            }
        }

        // The room icon defaults to the community drawable and switches only on an exact match of
        // the channel type name for the other two drawables.
        int roomTypeId = R.drawable.icon_voice_room_community;
        if (TextUtils.equals("派单", item.getInChannelTypeName())) {
            roomTypeId = R.drawable.icon_voice_room_order;
        } else if (TextUtils.equals("点唱", item.getInChannelTypeName())) {
            roomTypeId = R.drawable.icon_voice_room_sing;
        }
        helper.setText(R.id.nick_name_tv, item.getNickname())
                .setBackgroundRes(R.id.gender_age_tv, id)
                .setText(R.id.gender_age_tv, "      " + AccountInfoPresenter.getAgeConstellation(item.getBirthDate(), true))
                .setText(R.id.main_career_tv, item.getCareerName())
                .setImageResource(R.id.room_ftl_iv, roomTypeId)
                .setGone(R.id.gender_age_tv, !TextUtils.isEmpty(item.getSex()))
                .setGone(R.id.audio_introduce_lly, item.getVoiceTimesLength() > 0)
                .setGone(R.id.chat_iv, !item.isInVoice())
                .setGone(R.id.invite_ta_tv, item.isInVoice())
                .setGone(R.id.room_ftl_iv, item.isInVoice())
                .addOnClickListener(R.id.jump2profile_view)
                .addOnClickListener(R.id.jump2chatroom_view)
                .addOnClickListener(R.id.avatar_iv)
                .addOnClickListener(R.id.audio_introduce_lly)
                .addOnClickListener(R.id.chat_iv)
                .addOnClickListener(R.id.invite_ta_tv);
        CareerAudioIntroduceView introduceView = helper.getView(R.id.audio_introduce_lly);
        // The duration is set first so the view shows this item's length, then continuePlay or
        // stop brings the view in line with isPlaying.
        introduceView.setDurationTime(item.getVoiceTimesLength());
        if (item.isPlaying()) {
            introduceView.continuePlay();
        } else {
            introduceView.stop();
        }

        ImageView avatarIv = helper.getView(R.id.avatar_iv);
        GlideUtil.glideCirclePrimary(mContext, item.getShowImage(), avatarIv, true, 30, RoundCornersTransformation.CornerType.ALL);
    }
}
