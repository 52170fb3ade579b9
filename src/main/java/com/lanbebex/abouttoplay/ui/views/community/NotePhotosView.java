/*
 * Lays out a post's photos as square, rounded thumbnails inside a RelativeLayout and opens a
 * full-screen viewer when one is tapped. showPhotos computes each thumbnail's size, row and column
 * from the current width, then adds it with top-margin and alignment rules. Each click handler
 * passes the photo's zero-based index to showFullScreen, which hands every child view and url to
 * PhotoDisplayActivity.
 */
package com.lanbebex.abouttoplay.ui.views.community;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.lanbebex.abouttoplay.entity.vo.community.CommunityNoteInfo;
import com.lanbebex.abouttoplay.ui.activities.common.PhotoDisplayActivity;
import com.lanbebex.abouttoplay.utils.CommonUtil;
import com.lanbebex.abouttoplay.utils.GlideUtil;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

//贴子图片
public class NotePhotosView extends RelativeLayout {

    private Context context;

    /**
     * 显示的图片
     */
    private List<CommunityNoteInfo.SocialResourceListBean> resourceListBeans;

    public NotePhotosView(Context context) {
        super(context);
        initView(context);
    }

    public NotePhotosView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public NotePhotosView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
    }

    public void showPhotos(List<String> photos, List<CommunityNoteInfo.SocialResourceListBean> resourceListBeans) {
        // Only the resource list reference is checked, so new urls arriving with the same list
        // object are ignored.
        if(this.resourceListBeans == resourceListBeans){
            return;
        }
        this.resourceListBeans = resourceListBeans;
        removeAllViews();
        if (photos == null || photos.size() == 0) {
            this.setVisibility(GONE);
            return;
        }
        this.setVisibility(VISIBLE);
        int photoCount = 3;// 默认分3列，图片数量是2张时分2列
        if (photos.size() == 2) {
            photoCount = 2;
        }

        // 每张图片的边长
        int itemWidthHeight = (getWidth() - (photoCount - 1) * CommonUtil.dp2px(context, 8)) / photoCount;

        int rowCount = 0;

        int currentPosition = 0;
        for (final String photo : photos) {
            rowCount++;
            currentPosition++;
            // rowCount is the 1-based photo number. With three columns, photo 5 gives countIndex 2
            // (the middle column) and row 2, so its top margin is 284 + 24 = 308px.
            int countIndex = rowCount % photoCount;
            int row = countIndex == 0 ? rowCount / photoCount : rowCount / photoCount + 1;
            RoundedImageView photoImage = new RoundedImageView(context);
            photoImage.setCornerRadius(CommonUtil.dp2px(context, 4));
            photoImage.setOval(false);
            photoImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
            LayoutParams params =
                    new LayoutParams(itemWidthHeight,
                            itemWidthHeight);
            params.topMargin = (row - 1) * (itemWidthHeight + CommonUtil.dp2px(context, 8));// 距离顶部为 (行数-1) * (图片边长+间距)
            // With two columns, countIndex is only 1 or 0, so photos sit at the left and right
            // edges and the centre rule is never used.
            if (countIndex == 1) {// 第一列
                params.addRule(ALIGN_PARENT_LEFT);//父容器左对齐（相对父容器）
            } else if (countIndex == 0) {// 最后一列
                params.addRule(ALIGN_PARENT_RIGHT);//父容器右对齐（相对父容器）
            } else {// 中间列
                params.addRule(CENTER_HORIZONTAL);//父容器水平居中
            }

            GlideUtil.glidePrimary(context, photo, photoImage);

            addView(photoImage, params);
            final int index = currentPosition;
            photoImage.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    showFullScreen(photos, index - 1);
                }
            });
        }
    }

    private void showFullScreen(List<String> mPhotos, int current) {
        List<View> mImages = new ArrayList<>();
        for (int i = 0; i < getChildCount(); i++) {
            View childView = getChildAt(i);
            mImages.add(childView);
        }
        // Children were added in the same order as the urls, so view i matches photo i. The
        // context must be an Activity for the cast to succeed.
        PhotoDisplayActivity.startActivity((Activity) context, mImages, mPhotos, current);
    }
}
