/*
 * Renders official and system notifications. convertCommon picks a date, takes a sender label from
 * the presenter, sets a title and the text built by getContent, and for image-review notices adds
 * a cover with an optional play badge. Taps on the cover and the play badge reach the owning
 * screen as child clicks.
 */
package com.lanbebex.abouttoplay.ui.adapters;

import android.graphics.Bitmap;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanbebex.abouttoplay.MainApplication;
import com.lanbebex.abouttoplay.R;
import com.lanbebex.abouttoplay.entity.vo.OfficeNotifyVo;
import com.lanbebex.abouttoplay.entity.vo.local.PhotoItemVo;
import com.lanbebex.abouttoplay.mvp.presenter.MergedOfficeMessagePresenter;
import com.lanbebex.abouttoplay.mvp.presenter.MyCoverInfoPresenter;
import com.lanbebex.abouttoplay.utils.CommonUtil;
import com.lanbebex.abouttoplay.utils.GlideUtil;
import com.lanbebex.abouttoplay.utils.VideoThumbnailLoaderUtil;

import java.util.List;

public class OfficeNotifyAdapter extends BaseQuickAdapter<OfficeNotifyVo,BaseViewHolder> {

    /**
     * Decides the sender label and formats the date.
     */
    private MergedOfficeMessagePresenter presenter;

    public OfficeNotifyAdapter(int layoutResId, @Nullable List<OfficeNotifyVo> data,MergedOfficeMessagePresenter mPresenter) {
        super(layoutResId, data);
        presenter = mPresenter;
    }

    @Override
    protected void convert(BaseViewHolder helper, OfficeNotifyVo vo) {
        convertCommon(helper,vo);
    }

    private void convertCommon(BaseViewHolder helper, OfficeNotifyVo vo){
        OfficeNotifyVo.OfficeNotify notify = vo.getOfficeNotify();
        // A row with no notification body returns before any view is set.
        if(notify == null){
            return;
        }

       // The review time is shown when present, otherwise the send time.
       String dateStr = MergedOfficeMessagePresenter.getDateTime(!TextUtils.isEmpty(
                notify.getVerifyTime())?notify.getVerifyTime():notify.getSendTime());

       String content = getContent(notify);

       // A cover is shown only for an image-review notice that carries an icon. The play badge is
       // shown only when such a notice also has a video.
       boolean hasCover = !TextUtils.isEmpty(notify.getIcon()) && TextUtils.equals("USER_IMAGE_VERIFY",notify.getEventCode());

       boolean hasVideo = hasCover && !TextUtils.isEmpty(notify.getVerifyVideo());

       // name_tv gets one label for system broadcasts and another otherwise, the same for every
       // row in the list. The content view is hidden when the text is empty.
       helper.setText(R.id.date_tv,dateStr)
               .setText(R.id.name_tv,presenter.isSystemBroadcast()?"官方推送":"系统通知")
               .setText(R.id.title_tv,notify.getTitle())
               .setText(R.id.context_tv,content)
               .setGone(R.id.context_tv,!TextUtils.isEmpty(content))
               .setGone(R.id.cover_iv,hasCover)
               .setGone(R.id.video_play_iv,hasVideo)
               .addOnClickListener(R.id.cover_iv)
               .addOnClickListener(R.id.video_play_iv);
        if(hasCover){
            // The icon URL, known to be non-empty here, is loaded into the cover view.
            GlideUtil.glidePrimary(mContext,notify.getIcon(),helper.getView(R.id.cover_iv));
            if(TextUtils.isEmpty(notify.getIcon()) && hasVideo){
                String defaultCover = getDefaultCover();
                if(!TextUtils.isEmpty(defaultCover)){
                    GlideUtil.glidePrimary(mContext,defaultCover,helper.getView(R.id.cover_iv));
                    return;
                }

                PhotoItemVo itemVo = new PhotoItemVo();
                itemVo.setImage_path(notify.getVerifyVideo());
                String cover = MyCoverInfoPresenter.getVideoUrl(itemVo);

                VideoThumbnailLoaderUtil loaderUtil = new VideoThumbnailLoaderUtil();
                loaderUtil.display(cover, helper.getView(R.id.cover_iv),
                        CommonUtil.dp2px(mContext, 180f),
                        CommonUtil.dp2px(mContext, 101f),
                        new VideoThumbnailLoaderUtil.ThumbnailListener() {
                            @Override
                            public void onThumbnailLoadCompleted(String key, ImageView imageView, Bitmap thumbnail) {
                                if(thumbnail != null){
                                    imageView.setImageBitmap(thumbnail);
                                }
                            }
                        });
            }
        }
    }


    /**
     * Only withdrawal and welcome-message reviews change the text: when not approved, the content
     * and the reason are filled into a tip string resource. Every other event code returns the
     * content unchanged.
     */
    private String getContent(OfficeNotifyVo.OfficeNotify notify){
        String content;
        boolean verified = TextUtils.equals(notify.getVerifyStatus(),"APPROVED");
        if(TextUtils.equals("CAREER_VERIFY",notify.getEventCode())){
            content = notify.getContent();
        } else if (TextUtils.equals("WITHDRAW_VERIFY",notify.getEventCode()) || TextUtils.equals("WELCOME_MESSAGE_VERIFY",notify.getEventCode())){
            content = verified ?  notify.getContent() : String.format(mContext.getString(R.string.tip_career_audit_suggest_tip),notify.getContent(),notify.getReason());
        }else if (TextUtils.equals("USER_IMAGE_VERIFY",notify.getEventCode())){
            content =  notify.getContent();
        }else if (TextUtils.equals("SYSTEM",notify.getEventCode())){
            content =  notify.getContent();
        } else{
            content =  notify.getContent();
        }
        return content;
    }

    /**
     * Returns the image path of the account's first main cover. It returns an empty string when
     * there are no covers or that path is empty.
     */
    private String getDefaultCover(){

        List<PhotoItemVo> coverMain = MainApplication.getInstance().getAccount().getCoverMain();
        String playVideoImage = "";
        if(coverMain != null && coverMain.size() > 0){
            if(!TextUtils.isEmpty(coverMain.get(0).getImage_path())){
                playVideoImage = coverMain.get(0).getImage_path();
                return playVideoImage;
            }
        }
        return "";
    }

}
