/*
 * Shows community notes in a list with two row kinds: ordinary note rows (view type 0) and one
 * horizontal strip of hot circles (view type 1), which is filled from the presenter given to
 * setPresenter. For a note row, convertCommon shows or hides the follow, delete and report
 * controls based on showAttentionType and on whether the note belongs to the logged-in account. It
 * also colours topic hashtags in the text and makes them tappable, then loads either photos or a
 * video cover. Images are scaled by their long side through getScaleBitmap, and scaled results go
 * into bitmapCache as soft references; only the video path reads that cache back. The three
 * setters affect rows bound, or spans tapped, after they are called.
 */
package com.lanbebex.abouttoplay.ui.adapters;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanbebex.abouttoplay.MainApplication;
import com.lanbebex.abouttoplay.R;
import com.lanbebex.abouttoplay.business.im.emoji.MoonUtil;
import com.lanbebex.abouttoplay.entity.vo.community.CommunityCircleInfo;
import com.lanbebex.abouttoplay.entity.vo.community.CommunityNoteInfo;
import com.lanbebex.abouttoplay.entity.vo.community.CommunityTopicInfo;
import com.lanbebex.abouttoplay.mvp.OnResponseListener;
import com.lanbebex.abouttoplay.mvp.presenter.AccountInfoPresenter;
import com.lanbebex.abouttoplay.mvp.presenter.CommunityInfoPresenter;
import com.lanbebex.abouttoplay.mvp.presenter.MyMainIntroductionPresenter;
import com.lanbebex.abouttoplay.ui.activities.community.CommunityGroupNotesActivity;
import com.lanbebex.abouttoplay.ui.activities.community.CommunityTopicNotesActivity;
import com.lanbebex.abouttoplay.ui.views.community.NotePhotosView;
import com.lanbebex.abouttoplay.ui.views.community.TopicTextClickableSpan;
import com.lanbebex.abouttoplay.utils.CheckParamUtil;
import com.lanbebex.abouttoplay.utils.CommonUtil;
import com.lanbebex.abouttoplay.utils.GlideUtil;
import com.lanbebex.abouttoplay.utils.VideoThumbnailLoaderUtil;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommunityGroupNoteAdapter extends BaseMultiItemQuickAdapter<CommunityNoteInfo, BaseViewHolder> {

    /**
     * 0:不显示关注（显示删除/举报），1:仅未关注时显示关注，其他:始终显示关注
     */
    private int showAttentionType = 1;

    /**
     * Source of the hot-circle list; while it is null, the hot-circle row is hidden.
     */
    private CommunityInfoPresenter presenter;

    /**
     * 是不是圈子列表
     */
    private boolean isCircle = true;

    /**
     * The item type that each CommunityNoteInfo reports picks one of these two layouts, and
     * convert switches on the same two keys.
     */
    public CommunityGroupNoteAdapter(List<CommunityNoteInfo> data) {
        super(data);

        addItemType(0, R.layout.view_community_group_note_list_item);
        addItemType(1, R.layout.view_community_group_note_circle_list_item);

    }

    @Override
    protected void convert(BaseViewHolder helper, CommunityNoteInfo item) {
        // A row of any other type is left as inflated.
        switch (helper.getItemViewType()) {
            case 0: //普通笔记信息
                convertCommon(helper, item);
                break;
            case 1: //最热圈子
                convertHotCircle(helper, item);
                break;
        }
    }

    protected void convertCommon(final BaseViewHolder helper, CommunityNoteInfo item) {
        final boolean isAttention = TextUtils.equals("TRUE", item.getAttention());
        // Type 0 never shows follow, type 1 shows it only while not yet followed, and any other
        // value always shows it; e.g. type 1 with attention "TRUE" gives false.
        final boolean isShowAttention = showAttentionType == 0 ? false : showAttentionType != 1 || !isAttention;
        final boolean isFavor = TextUtils.equals("TRUE", item.getFavor());
        final String noteType = item.getNoteType();
        final boolean isPhoto = TextUtils.equals("PHOTO", noteType);
        // Photos are shown for every note type except "TEXT", including a null or unknown type.
        final boolean isShowPhotos = TextUtils.equals("TEXT", noteType) ? false : true;

        // In this library, setGone(id, flag) makes the view VISIBLE when flag is true and GONE
        // otherwise. Delete and report appear only in mode 0, and they exclude each other by
        // whether the note's userId matches the current account. For a PHOTO note,
        // getSocialResourceList must be non-null because its size picks the grid or the single
        // image. The play icon is hidden here and is shown again only by setVideoPlayIcon.
        helper.setText(R.id.nick_name_tv, item.getNickName())
                .setText(R.id.named_nick_name_tv, item.getNamedContent())
                .setText(R.id.active_time_address_tv, CommunityInfoPresenter.covertDate(item.getReleaseTime())) //发布时间
                .setText(R.id.attention_tv, isAttention ? "已关注" : "+ 关注")
                .setText(R.id.note_group_name_tv, !TextUtils.isEmpty(item.getGroupName()) ? "#" + item.getGroupName() : "") //#群组名
                .setText(R.id.address_tv, !TextUtils.isEmpty(item.getReleaseAddress()) ? item.getReleaseAddress() : "")
                .setText(R.id.favor_number_tv, item.getFavorNum() + "") //点赞
                .setText(R.id.reply_number_tv, item.getCommentNum() + "") //回复
                .setImageResource(R.id.favor_iv, isFavor ? R.drawable.icon_favored : R.drawable.icon_favor)
                .setGone(R.id.attention_tv, isShowAttention && item.getUserId() != MainApplication.getInstance().getAccount().getUserId())//如果需要显示关注，再判断是否是自己，不是自己才显示关注
                .setGone(R.id.note_delete_tv, showAttentionType == 0 && item.getUserId() == MainApplication.getInstance().getAccount().getUserId())//只有当前用户的笔记才显示删除按钮
                .setGone(R.id.report_iv, showAttentionType == 0 && item.getUserId() != MainApplication.getInstance().getAccount().getUserId())//举报按钮
                .setGone(R.id.hot_flag_tv, item.getIsHot() == 1) //热门
                .setGone(R.id.note_text_tv, !TextUtils.isEmpty(item.getText()))
                .setGone(R.id.photos_cl, isShowPhotos)
                .setGone(R.id.photos_view, isPhoto && item.getSocialResourceList().size() > 1)
                .setGone(R.id.single_photo_iv, isPhoto && item.getSocialResourceList().size() == 1)
                .setGone(R.id.video_cover_iv, TextUtils.equals("VIDEO", noteType))
                .setGone(R.id.video_play_iv, false)
                .setGone(R.id.note_group_name_tv, !TextUtils.isEmpty(item.getGroupName()))
                .setGone(R.id.address_tv, !TextUtils.isEmpty(item.getReleaseAddress()))
                .setGone(R.id.group_address_lly, !TextUtils.isEmpty(item.getGroupName()) || !TextUtils.isEmpty(item.getReleaseAddress())) //群组名称或发布地址
                .addOnClickListener(R.id.avatar_iv)
                .addOnClickListener(R.id.nick_name_tv)
                .addOnClickListener(R.id.note_text_tv)
                .addOnClickListener(R.id.attention_tv)
                .addOnClickListener(R.id.note_group_name_tv)
                .addOnClickListener(R.id.single_photo_iv)
                .addOnClickListener(R.id.report_iv)
                .addOnClickListener(R.id.reply_iv)
                .addOnClickListener(R.id.favor_iv)
                .addOnClickListener(R.id.video_cover_iv)
                .addOnClickListener(R.id.video_play_iv)
                .addOnClickListener(R.id.note_delete_tv)
                .getView(R.id.attention_tv)
                .setSelected(isAttention);

        if (!TextUtils.isEmpty(item.getText())) {
            SpannableString spannableString = MoonUtil.identifyFaceExpressionStr(mContext, helper.getView(R.id.note_text_tv), item.getText(), 0);

            if (CheckParamUtil.checkParam(item.getSocialThemeList())) {
                for (CommunityTopicInfo info : item.getSocialThemeList()) {
                    if (TextUtils.isEmpty(info.getThemeContent())) {
                        continue;
                    }
                    try {
                        String topicName = "#" + info.getThemeContent() + "#";
                        // indexOf finds only the first occurrence, so in "#run# then #run#" only
                        // offsets 0 to 5 are styled and clickable.
                        int start = item.getText().indexOf(topicName);

                        if (start != -1) {
                            //设置颜色
                            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#489EFD")), start, start + topicName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                            // isCircle is read when the span is tapped, not when the row is bound,
                            // so a later setCircle(false) also disables spans already shown.
                            spannableString.setSpan(new TopicTextClickableSpan(topicInfo ->{
                                if (!isCircle) {
                                    return;
                                }

                                CommunityTopicNotesActivity.startActivity(mContext, topicInfo);
                            }, info), start, start + topicName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                    } catch (Exception e) {
                        // A span whose offsets fall outside the spannable makes setSpan throw;
                        // that error is printed here and the loop moves on to the next topic.
                        e.printStackTrace();
                    }
                }
            }

            ((TextView) helper.getView(R.id.note_text_tv)).setText(spannableString);

            // Taps reach the ClickableSpans through this listener, which maps the touch point to a
            // character offset and calls the span itself. Returning true on DOWN over a span
            // claims the gesture so that the UP arrives here; returning false elsewhere leaves the
            // tap to the row's note_text_tv click handling.
            helper.getView(R.id.note_text_tv).setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    TextView textView = (TextView) v;
                    Spannable spannable = Spannable.Factory.getInstance().newSpannable(textView.getText());
                    boolean ret = false;
                    if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_UP) {
                        int x = (int) event.getX();
                        int y = (int) event.getY();
                        // Moves the point from view coordinates to layout coordinates: for
                        // example, a touch at x=50 with 10px left padding and no scroll becomes
                        // x=40.
                        x -= textView.getTotalPaddingLeft();
                        y -= textView.getTotalPaddingTop();
                        x += textView.getScrollX();
                        y += textView.getScrollY();
                        Layout layout = textView.getLayout();
                        int line = layout.getLineForVertical(y);
                        int off = layout.getOffsetForHorizontal(line, x);
                        // A zero-length range returns every clickable span covering that
                        // character; only the first one found is fired, and only on UP.
                        ClickableSpan[] clickableSpans = spannable.getSpans(off, off, ClickableSpan.class);
                        if (clickableSpans.length != 0) {
                            if (event.getAction() == MotionEvent.ACTION_UP) {
                                clickableSpans[0].onClick(textView);
                            }
                            ret = true;
                        }
                    }
                    return ret;
                }
            });
        }

        TextView nickNameTv = helper.getView(R.id.nick_name_tv); //昵称
        // isNamed is true when the note has neither a named icon nor named content; that gives the
        // nickname 200dp of width instead of 100dp.
        boolean isNamed = TextUtils.isEmpty(item.getNamedIcon()) && TextUtils.isEmpty(item.getNamedContent());
        nickNameTv.setMaxWidth(CommonUtil.dp2px(mContext, isNamed ? 200 : 100));
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) helper.getView(R.id.report_iv).getLayoutParams();
        // This reads visibilities set by the setGone chain above, so it must run after it. The
        // 15dp top margin applies only when photos are shown and the group name or address is
        // visible.
        params.topMargin = isShowPhotos && (helper.getView(R.id.note_group_name_tv).getVisibility() == View.VISIBLE || helper.getView(R.id.address_tv).getVisibility() == View.VISIBLE) ? CommonUtil.dp2px(mContext, 15) : 0;
        helper.getView(R.id.report_iv).setLayoutParams(params); //调整举报（删除）按钮的位置

        //性别和年龄
        TextView genderAgeTv = helper.getView(R.id.gender_age_tv);
        boolean isGender = CommonUtil.isFemale(item.getSex()) || CommonUtil.isMale(item.getSex());
        boolean isAge = !TextUtils.isEmpty(item.getBirthDate());
        // Picks a female or male drawable, with a variant for when the birth date is missing. An
        // id of 0 clears the background when sex is neither female nor male.
        int sourceId = !isGender ? 0 : (CommonUtil.isFemale(item.getSex()) ? (isAge ? R.drawable.icon_gender_female : R.drawable.icon_gender_female2) : (isAge ? R.drawable.icon_gender_male : R.drawable.icon_gender_male2));
        genderAgeTv.setBackgroundResource(sourceId);
        genderAgeTv.setText("      " + AccountInfoPresenter.getAgeConstellation(item.getBirthDate(), true));

        // Visibility depends only on whether sex is empty, so a non-empty but unrecognised value
        // shows the age text with no gender background.
        genderAgeTv.setVisibility(TextUtils.isEmpty(item.getSex()) ? View.GONE : View.VISIBLE);

        if (!TextUtils.isEmpty(item.getAvatar())) {
            GlideUtil.glidePrimary(mContext, item.getAvatar(), helper.getView(R.id.avatar_iv));
        }

        if(!TextUtils.isEmpty(item.getNamedIcon())){
            GlideUtil.glidePrimary(mContext,item.getNamedIcon(),helper.getView(R.id.named_iv));
        }

        helper.setGone(R.id.named_iv,!TextUtils.isEmpty(item.getNamedIcon()));

        //看一下等级是否可用
        if(TextUtils.equals("T",item.getLevelActive()) && !TextUtils.isEmpty(item.getLevelPic())){
            // The level picture shows only when levelActive equals "T" and a picture URL exists;
            // in every other case it is hidden.
            GlideUtil.glidePrimary(mContext,item.getLevelPic(),helper.getView(R.id.user_level_iv));
            helper.getView(R.id.user_level_iv).setVisibility(View.VISIBLE);
        }else{
            helper.getView(R.id.user_level_iv).setVisibility(View.GONE);
        }

        //照片
        if (isPhoto) {
            helper.setGone(R.id.video_play_iv, false);

            final List<String> photoList = item.getPhotos();

            // getPhotos must be non-null here. Exactly one photo is scaled to a 240dp long side;
            // any other count, including zero, goes to NotePhotosView.
            if (photoList.size() == 1) {
                loadBitmap(photoList.get(0), helper.getView(R.id.single_photo_iv), 240);
            } else {
                NotePhotosView photosView = helper.getView(R.id.photos_view);

                //等到绘制前再显示图片
                ViewTreeObserver vto = photosView.getViewTreeObserver();
                // showPhotos waits for pre-draw so that photosView has been laid out. The listener
                // removes itself, so it runs once per bind.
                vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        photosView.getViewTreeObserver().removeOnPreDrawListener(this);

                        photosView.showPhotos(photoList, item.getSocialResourceList());
                        return true;
                    }
                });
            }
        } else if (TextUtils.equals("VIDEO", noteType)) { //视频
            List<String> photos = item.getPhotos();

            // If there is a cover photo, it is scaled to a 300dp long side. Otherwise a thumbnail
            // is taken from the video URL, through the cache first.
            if (photos.size() >= 1) {
                loadBitmap(photos.get(0), helper.getView(R.id.video_cover_iv), 300);
            } else {
                final String videoUrl = MyMainIntroductionPresenter.getVideoUrl(item.getVideoUri());

                // The map entry can exist while its soft reference has already been cleared, so
                // both levels are checked.
                if (bitmapCache.get(videoUrl) != null && bitmapCache.get(videoUrl).get() != null) { //存在缓存
                    Bitmap scaleBitmap = bitmapCache.get(videoUrl).get();
                    ((ImageView) helper.getView(R.id.video_cover_iv)).setImageBitmap(scaleBitmap);
                    setVideoPlayIcon((ImageView) helper.getView(R.id.video_play_iv), scaleBitmap.getWidth(), scaleBitmap.getHeight());
                } else { //无缓存重新加载
                    if (!TextUtils.isEmpty(videoUrl)) {
                        VideoThumbnailLoaderUtil loaderUtil = new VideoThumbnailLoaderUtil();
                        // The thumbnail is requested at 800x800, and the callback may arrive after
                        // this bind has returned.
                        loaderUtil.display(videoUrl, helper.getView(R.id.video_cover_iv), 800, 800, new VideoThumbnailLoaderUtil.ThumbnailListener() {
                            @Override
                            public void onThumbnailLoadCompleted(String thumbnailUrl, ImageView view, Bitmap bitmap) {
                                if (bitmap != null && view != null) {
                                    Bitmap scaleBitmap = getScaleBitmap(bitmap, CommonUtil.dp2px(mContext, 300));

                                    if (scaleBitmap != null) { //缩放成功
                                        view.setImageBitmap(scaleBitmap);

                                        final ViewGroup.LayoutParams lp = view.getLayoutParams();
                                        lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                                        // Width is set first, so the height copies WRAP_CONTENT as
                                        // well.
                                        lp.height = lp.width;
                                        view.setLayoutParams(lp);

                                        //设置播放按钮
                                        setVideoPlayIcon((ImageView) helper.getView(R.id.video_play_iv), scaleBitmap.getWidth(), scaleBitmap.getHeight());

                                        // Only successfully scaled thumbnails are cached, keyed by
                                        // the resolved video URL.
                                        bitmapCache.put(videoUrl, new SoftReference<>(scaleBitmap));
                                    } else {
                                        // If scaling fails, the raw bitmap is shown in a fixed
                                        // 300dp square, and the play icon is positioned from that
                                        // square's size.
                                        final ViewGroup.LayoutParams lp = view.getLayoutParams();
                                        lp.width = CommonUtil.dp2px(mContext, 300);
                                        lp.height = lp.width;
                                        view.setLayoutParams(lp);
                                        view.setImageBitmap(bitmap);

                                        //设置播放按钮
                                        setVideoPlayIcon((ImageView) helper.getView(R.id.video_play_iv), lp.width, lp.height);
                                    }
                                }
                            }
                        });
                    }
                }
            }
        }
    }

    /**
     * 获取按长边缩放后的Bitmap
     *
     * @param reqSize 最大边长
     * @return 缩放后的Bitmap，失败时为null
     */
    public Bitmap getScaleBitmap(Bitmap bitmap, int reqSize) {
        // The scale factor makes the longer side equal reqSize. For example, 1200x800 with reqSize
        // 600 gives factor 0.5 and a 600x400 result, while 400x800 gives 0.75 and 300x600. Smaller
        // images are scaled up, so 100x50 becomes 600x300.
        int bitmapWidth = bitmap.getWidth();
        int bitmapHeight = bitmap.getHeight();

        Bitmap newBitmap = null;
        try {
            Matrix matrix = new Matrix();

            //按长边等比缩放
            if (bitmapWidth >= bitmapHeight) {
                float scaleWidth = ((float) reqSize / bitmapWidth);
                matrix.postScale(scaleWidth, scaleWidth);
            } else {
                float scaleHeight = ((float) reqSize / bitmapHeight);
                matrix.postScale(scaleHeight, scaleHeight);
            }

            //重新组装
            newBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmapWidth, bitmapHeight, matrix, true);
        } catch (Exception e) {
            // Only Exception is caught: an IllegalArgumentException from createBitmap for a source
            // with no pixels yields null, while an OutOfMemoryError still propagates.
            e.printStackTrace();
        }
        return newBitmap;
    }

    public void setVideoPlayIcon(ImageView view, int width, int height) {
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) view.getLayoutParams();
        // Below the 300dp threshold, the icon offset is half the size left after subtracting a
        // fixed amount; e.g. a width of 500 gives a left margin of (500-138)/2 = 181. At or above
        // the threshold, fixed margins are used. Width and height are in pixels.
        layoutParams.leftMargin = (width < CommonUtil.dp2px(mContext, 300)) ? ((width - 138) / 2) : 381;
        layoutParams.topMargin = (height < CommonUtil.dp2px(mContext, 300)) ? ((height - 159) / 2) : 370;
        view.setLayoutParams(layoutParams);
        view.setVisibility(View.VISIBLE);
    }

    /**
     * Shared by all rows and unbounded; the soft references let the garbage collector reclaim the
     * bitmaps. Photo entries are keyed by the raw photoUri and video entries by the resolved URL.
     */
    private Map<String, SoftReference<Bitmap>> bitmapCache = new HashMap();

    /*加载图片*/
    private void loadBitmap(final String photoUri, final ImageView view, int defSize) {
        // The bitmap arrives later through the OnResponseListener. The captured view is updated
        // when it does, whatever row that view is bound to by then.
        final String wholePhotoUri = GlideUtil.getWholePhotoUri(photoUri);

        GlideUtil.getPhoto(mContext, wholePhotoUri, new OnResponseListener<Bitmap>() {
            @Override
            public void onSuccessResponse(Bitmap bitmap) {
                showBitmap(bitmap);
            }

            public void showBitmap(Bitmap bitmap) {
                // A null bitmap falls back to loading the full URI straight into the view with
                // Glide; a failed scale shows the unscaled bitmap.
                if (bitmap != null) { //按限定尺寸缩放显示
                    Bitmap scaleBitmap = getScaleBitmap(bitmap, CommonUtil.dp2px(mContext, defSize));

                    if (scaleBitmap != null) { //缩放成功
                        view.setImageBitmap(scaleBitmap);
                        bitmapCache.put(photoUri, new SoftReference<>(scaleBitmap));
                    } else {
                        view.setImageBitmap(bitmap);
                    }
                } else {
                    GlideUtil.glidePrimary(mContext, wholePhotoUri, view);
                }
            }
        });
    }

    /*设置最热圈子*/
    private void convertHotCircle(BaseViewHolder helper, CommunityNoteInfo item) {
        // The row is shown only when a presenter is set and CheckParamUtil accepts its hot list;
        // otherwise the whole item view is GONE.
        if(presenter != null && CheckParamUtil.checkParam(presenter.getHotCircleList())){
            RecyclerView rv = helper.getView(R.id.list_rv);
            // An existing adapter means this row was bound before, so the list is refreshed in
            // place and the layout manager and listener are not rebuilt.
            if (rv.getAdapter() != null) {
                ((CommunityGroupAdapter) rv.getAdapter()).replaceData(presenter.getHotCircleList());

                helper.setGone(R.id.hot_flag_iv, true);
                helper.itemView.setVisibility(View.VISIBLE);
                return;
            }

            rv.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));

            rv.setItemAnimator(new DefaultItemAnimator());

            final CommunityGroupAdapter circleAdapter = new CommunityGroupAdapter(R.layout.view_circleinfo_list_item);
            circleAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // The position is relative to circleAdapter, so the tapped CommunityCircleInfo
                    // is taken from it and opened in CommunityGroupNotesActivity.
                    CommunityCircleInfo listBean = circleAdapter.getItem(position);

                    CommunityGroupNotesActivity.startActivity(mContext, listBean);
                }
            });

            rv.setAdapter(circleAdapter);

            rv.setFocusable(false);

            circleAdapter.bindToRecyclerView(rv);

            circleAdapter.setNewData(presenter.getHotCircleList());

            helper.setGone(R.id.hot_flag_iv, true);
            helper.itemView.setVisibility(View.VISIBLE);
        }else{
            helper.setGone(R.id.hot_flag_iv, false);
            helper.getView(R.id.list_rv).setFocusable(false);
            helper.itemView.setVisibility(View.GONE);
        }
    }

    /**
     * Read by convertCommon; rows already on screen change only when they are rebound.
     */
    public void setShowAttentionType(int showAttentionType) {
        this.showAttentionType = showAttentionType;
    }

    /**
     * Checked by each topic span at tap time.
     */
    public void setCircle(boolean circle) {
        isCircle = circle;
    }

    /**
     * Read when the hot-circle row is bound; rebinding that row picks up a new presenter or list.
     */
    public void setPresenter(CommunityInfoPresenter presenter) {
        this.presenter = presenter;
    }

}
