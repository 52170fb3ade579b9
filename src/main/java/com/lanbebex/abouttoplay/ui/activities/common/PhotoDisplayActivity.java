/*
 * Full-screen photo viewer. The static start methods put a URL list and a clamped start index into
 * the Intent, and add a shared-element transition from the tapped thumbnail when one is available.
 * initView reads them back and fills a ViewPager through the inner adapter, which loads each page
 * with Glide and tags the starting page for the transition. A page-change listener keeps the
 * "n/total" counter in sync, and tapping any photo closes the screen with the reverse transition.
 */
package com.lanbebex.abouttoplay.ui.activities.common;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.lanbebex.abouttoplay.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 大图浏览: 左右滑动切换, 点击图片关闭
 */
public class PhotoDisplayActivity extends BaseActivity {

    /**
     * SHARED_NAME has to match between the thumbnail passed to makeSceneTransitionAnimation and
     * the page view tagged in instantiateItem, or the transition has nothing to animate to.
     */
    private static final String EXTRA_PHOTOS = "photos";
    private static final String EXTRA_POSITION = "position";
    private static final String SHARED_NAME = "photo_display";

    @BindView(R.id.photo_vp)
    ViewPager photoVp;
    @BindView(R.id.index_tv)
    TextView indexTv;

    /**
     * Starts empty so the adapter reports zero pages when the Intent carries no list. initView
     * replaces it with the list from the Intent.
     */
    private ArrayList<String> mPhotos = new ArrayList<>();

    /**
     * 浏览多张图片, 从 position 开始; views 为列表中对应的缩略图 (用作转场)
     */
    public static void startActivity(Activity activity, List<View> views, List<String> photos, int position) {
        // With no photos nothing is started at all, so callers need no check of their own.
        if (photos == null || photos.isEmpty()) return;
        Intent intent = new Intent(activity, PhotoDisplayActivity.class);
        intent.putStringArrayListExtra(EXTRA_PHOTOS, new ArrayList<>(photos));
        // The index is clamped into the list: with 5 photos, a position of 7 becomes 4 and a
        // position of -2 becomes 0.
        intent.putExtra(EXTRA_POSITION, Math.max(0, Math.min(position, photos.size() - 1)));
        // The thumbnail is chosen with the unclamped position, so a position outside the views
        // list, or a null entry in it, falls back to a plain start without a transition. For
        // example, 3 views and a position of 3 give a plain start.
        View shared = views != null && position >= 0 && position < views.size() ? views.get(position) : null;
        if (shared != null) {
            ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(activity, shared, SHARED_NAME);
            ActivityCompat.startActivity(activity, intent, options.toBundle());
        } else {
            activity.startActivity(intent);
        }
    }

    /**
     * 浏览单张图片
     */
    public static void startActivity(Activity activity, View view, String photo) {
        // A null photo leaves the list empty and the call below returns without starting anything,
        // while a null view only drops the transition.
        List<View> views = new ArrayList<>();
        if (view != null) views.add(view);
        List<String> photos = new ArrayList<>();
        if (photo != null) photos.add(photo);
        startActivity(activity, views, photos, 0);
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_photo_display;
    }

    @Override
    public void initView() {
        super.initView();
        ArrayList<String> photos = getIntent().getStringArrayListExtra(EXTRA_PHOTOS);
        if (photos != null) mPhotos = photos;
        int position = getIntent().getIntExtra(EXTRA_POSITION, 0);
        // The adapter is set before setCurrentItem so the pager has pages to jump to, and false
        // skips the scroll animation.
        photoVp.setAdapter(new PhotoPagerAdapter());
        photoVp.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndex(position);
            }
        });
        photoVp.setCurrentItem(position, false);
        // Called directly because a fresh pager asked for item 0 fires no page-selected callback,
        // so without this call the counter would stay unset.
        showIndex(position);
    }

    private void showIndex(int position) {
        // The counter is hidden for a single photo but still filled in. With 3 photos, page 1
        // shows "2/3".
        indexTv.setVisibility(mPhotos.size() > 1 ? View.VISIBLE : View.GONE);
        indexTv.setText((position + 1) + "/" + mPhotos.size());
    }

    private class PhotoPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return mPhotos.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView = new ImageView(container.getContext());
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            // Only the page that is current when it is created gets the transition name, so the
            // entering animation targets the start photo and not its neighbours.
            if (position == photoVp.getCurrentItem()) imageView.setTransitionName(SHARED_NAME);
            Glide.with(PhotoDisplayActivity.this).load(mPhotos.get(position)).into(imageView);
            // finishAfterTransition plays the shared-element transition in reverse where the
            // platform supports it, and otherwise simply finishes.
            imageView.setOnClickListener(v -> ActivityCompat.finishAfterTransition(PhotoDisplayActivity.this));
            // The page is added to the container at full size before it is returned, as
            // PagerAdapter requires of instantiateItem.
            container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The pager destroys pages that move out of its kept range, and removing the ImageView
            // here lets it be recreated and reloaded on return.
            container.removeView((View) object);
        }
    }
}
