/*
 * Shows editable photos in a three-column grid whose items can be dragged to reorder, tapped to
 * preview, or deleted through a child control. Actions go to a CommunitySendPresenter supplied by
 * showPhotos: tapping the "MORE" entry asks it to pick photos, and a child click asks it to delete
 * that url. Dragging runs through an ItemTouchHelper built on the adapter and is started from the
 * adapter's DragSortListener. showPhotos must run before any click, because the presenter field
 * stays null until then.
 */
package com.lanbebex.abouttoplay.ui.views.community;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanbebex.abouttoplay.R;
import com.lanbebex.abouttoplay.entity.listeners.DragSortListener;
import com.lanbebex.abouttoplay.entity.listeners.SimpleItemTouchHelperCallback;
import com.lanbebex.abouttoplay.mvp.presenter.CommunitySendPresenter;
import com.lanbebex.abouttoplay.ui.activities.common.PhotoDisplayActivity;
import com.lanbebex.abouttoplay.ui.adapters.DragSortPhotosAdapter;
import com.lanbebex.abouttoplay.utils.CommonUtil;
import com.lanbebex.abouttoplay.utils.sys.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

public class DragSortPhotosView extends LinearLayout {

    private DragSortPhotosAdapter mAdapter;

    private RecyclerView listRv;

    /**
     * Kept for dp conversion and for the Activity cast when opening the preview, so the view must
     * be built with an Activity context.
     */
    private Context context;

    private ItemTouchHelper itemTouchHelper;

    private CommunitySendPresenter mPresenter;

    public DragSortPhotosView(Context context) {
        super(context);
        initView(context);
    }
    public DragSortPhotosView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }
    public DragSortPhotosView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        initPhotoAdapter();
    }

    private void initPhotoAdapter() {
        listRv = new RecyclerView(context);
        listRv.setOverScrollMode(View.OVER_SCROLL_NEVER);
        GridLayoutManager manager = new GridLayoutManager(context, 3);
        listRv.setLayoutManager(manager);
        // Adds 3dp to both the left and right of every cell, so neighbouring cells end up 6dp
        // apart.
        listRv.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                int margin = CommonUtil.dp2px(context, 3);
                outRect.left = margin;
                outRect.right = margin;
            }
        });
        mAdapter = new DragSortPhotosAdapter(R.layout.view_dragsort_photo_list_item);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // "MORE" is a sentinel entry in the data list that acts as an add button rather
                // than a photo.
                if (TextUtils.equals(mAdapter.getData().get(position), "MORE")) {
                    mPresenter.selectedPhotos();
                } else {
                    List<String> photosList = new ArrayList<>();
                    List<View> photoViews = new ArrayList<>();

                    // Collects the urls the adapter reports as draggable and passes them, with
                    // views, to the preview screen along with the tapped position.
                    for (String url : mAdapter.getData()) {
                        if (mAdapter.getViewByPosition(position, R.id.photo_iv) != null && mAdapter.isCanDrag(url)) {
                            photosList.add(url);
                            photoViews.add(view);
                        }
                    }
                    PhotoDisplayActivity.startActivity((Activity) context, photoViews, photosList, position);
                }
            }
        });
        mAdapter.bindToRecyclerView(listRv);
        //设置子View点击监听
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                String url = mAdapter.getData().get(position);
                // The presenter owns the photo list. This view only reports which url to delete,
                // and the grid changes when showPhotos is called with new data.
                mPresenter.deletePhoto(url);
            }
        });
        listRv.setAdapter(mAdapter);
        // Created after the adapter is set up. Attaching it lets SimpleItemTouchHelperCallback
        // move items in the adapter, and the drag listener below calls startDrag on it.
        itemTouchHelper = new ItemTouchHelper(new SimpleItemTouchHelperCallback(mAdapter));
        itemTouchHelper.attachToRecyclerView(listRv);

        mAdapter.setDragSortListener(new DragSortListener() {
            @Override
            public void onDragStart(final BaseViewHolder viewHolder) {
                // Items whose tag the adapter rejects never start a drag. Others are dimmed to 0.8
                // alpha when the drag starts.
                if(!mAdapter.isCanDrag(viewHolder.itemView.getTag())){
                    return;
                }
                viewHolder.itemView.setAlpha(0.8f);
                itemTouchHelper.startDrag(viewHolder);
            }
        });

        // Centres a 312dp-wide grid. On a 1080px screen at density 3, 312dp is 936px, leaving
        // 144px, so 72px go on each side.
        int leftMargin = ScreenUtil.getScreenWidth(context)-CommonUtil.dp2px(context, 312);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.leftMargin = leftMargin/2;
        params.rightMargin = leftMargin/2;
        addView(listRv, params);
    }

    // 更新图片
    public void showPhotos(List<String> mPhotos, CommunitySendPresenter presenter) {
        this.mPresenter = presenter;
        // Replaces the adapter data with the given list. The presenter is stored first so clicks
        // on the new items can reach it.
        mAdapter.setNewData(mPhotos);
    }
}
