/*
 * Binds one community interaction row (a reply, a favor or another kind) into a list cell: the
 * actor's name, text and date, plus a preview of the content they acted on. parseType classifies
 * that content as TEXT, PHOTO or VIDEO from its string alone, and convert uses the result to
 * choose between a truncated text preview and an image preview. Video previews are loaded as
 * thumbnails and kept in a per-adapter map of soft references keyed by video URL, so rebinding a
 * row can reuse a bitmap until the garbage collector clears it.
 */
package com.lanbebex.abouttoplay.ui.adapters;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanbebex.abouttoplay.R;
import com.lanbebex.abouttoplay.entity.vo.community.CommunityInteractionInfo;
import com.lanbebex.abouttoplay.mvp.presenter.CommunityCommentReplyPresenter;
import com.lanbebex.abouttoplay.mvp.presenter.CommunitySendPresenter;
import com.lanbebex.abouttoplay.mvp.presenter.MyMainIntroductionPresenter;
import com.lanbebex.abouttoplay.utils.FileUtil;
import com.lanbebex.abouttoplay.utils.GlideUtil;
import com.lanbebex.abouttoplay.utils.VideoThumbnailLoaderUtil;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Map;

public class CommunityInteractionInfoAdapter extends BaseQuickAdapter<CommunityInteractionInfo, BaseViewHolder> {
    /**
     * Maps a video URL to its thumbnail; soft references let the bitmaps be reclaimed under memory
     * pressure, so a key being present does not guarantee a usable bitmap.
     */
    private Map<String, SoftReference<Bitmap>> cache = new HashMap<>();

    public CommunityInteractionInfoAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder holder, CommunityInteractionInfo item) {
        boolean isReply = TextUtils.equals("REPLY", item.getType()); //评论
        String type = parseType(item.getViewContent());
        boolean isText = TextUtils.equals(type, "TEXT");
        boolean isFavor = TextUtils.equals("FAVOR", item.getType())||TextUtils.equals("FAVOR_CAREER", item.getType());
        // In this adapter library setGone shows the view when its second argument is true. So the
        // reply flag appears only for REPLY items, the reply button is hidden for FAVOR and
        // FAVOR_CAREER, and the text preview and photo preview are never shown together.
        holder.setText(R.id.nick_name_tv, item.getNickName())
                .setText(R.id.text_tv, item.getContent())
                .setText(R.id.date_tv, CommunityCommentReplyPresenter.getDate(item.getDate()))
                .setText(R.id.origal_tv, CommunitySendPresenter.getFixedStr(item.getViewContent(), 11))
                .setGone(R.id.reply_flag_tv, isReply)
                .setGone(R.id.origal_photo_iv, !isText)
                .setGone(R.id.origal_tv, isText)
                .setGone(R.id.reply_tv, !isFavor)
                .setGone(R.id.video_play_iv, TextUtils.equals(type, "VIDEO"))
                .setGone(R.id.line, holder.getLayoutPosition() != getData().size())
                .addOnClickListener(R.id.avatar_iv)
                .addOnClickListener(R.id.nick_name_tv)
                .addOnClickListener(R.id.text_tv)
                .addOnClickListener(R.id.reply_tv)
        ;
        GlideUtil.glidePrimary(mContext, item.getAvatar(), holder.getView(R.id.avatar_iv));
        if (!isText) {
            if (TextUtils.equals("PHOTO", type)) {
                GlideUtil.glidePrimary(mContext, item.getViewContent(), holder.getView(R.id.origal_photo_iv));
            } else {
                final String url = MyMainIntroductionPresenter.getVideoUrl(item.getViewContent());
                // Both the entry and its referent are checked, because a cleared soft reference
                // leaves a non-null map entry whose get() returns null.
                if (cache.get(url) != null && cache.get(url).get() != null) {
                    ((ImageView) holder.getView(R.id.origal_photo_iv)).setImageBitmap(cache.get(url).get());
                } else {
                    // On a cache miss the thumbnail is requested at 800 by 800 and delivered
                    // through the callback. The callback writes it into the view handed back and
                    // stores it under the outer url rather than the callback's thumbnailUrl.
                    new VideoThumbnailLoaderUtil().display(url, holder.getView(R.id.origal_photo_iv), 800, 800, new VideoThumbnailLoaderUtil.ThumbnailListener() {
                        @Override
                        public void onThumbnailLoadCompleted(String thumbnailUrl, ImageView iconView, Bitmap thumbnail) {
                            if (iconView != null && thumbnail != null) {
                                iconView.setImageBitmap(thumbnail);
                                cache.put(url, new SoftReference<Bitmap>(thumbnail));
                            }
                        }
                    });
                }
            }
        }
    }

    /**
     * Classification goes by string only: empty or null gives TEXT, then the lowercased image
     * check, then the video extensions. For example "clip.MKV" lowercases to "clip.mkv" and
     * returns VIDEO, while "doc.pdf" falls through to TEXT if isImage rejects it.
     */
    private String parseType(String viewContent) {
        if (TextUtils.isEmpty(viewContent)) {
            return "TEXT";
        } else if (FileUtil.isImage(viewContent.toLowerCase())) {
            return "PHOTO";
        } else if (viewContent.toLowerCase().endsWith(".mp4") || viewContent.toLowerCase().endsWith(".avi") || viewContent.toLowerCase().endsWith(".rmvb") || viewContent.toLowerCase().endsWith(".mkv")) {
            return "VIDEO";
        }
        return "TEXT";
    }
}
