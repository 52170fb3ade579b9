/*
 * Backs a drag-to-reorder photo grid whose items are local file paths plus the sentinel string
 * MORE, which renders as the add button. Each bound row gets an OnItemTouchListener that asks the
 * DragSortListener to start a drag once a finger moves past a 5dp slop on a draggable row.
 * onItemMove, from the ItemTouchHelperListener interface, then swaps entries in the data list.
 * MORE can neither be dragged nor be a swap target.
 */
package com.lanbebex.abouttoplay.ui.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanbebex.abouttoplay.R;
import com.lanbebex.abouttoplay.entity.listeners.DragSortListener;
import com.lanbebex.abouttoplay.entity.listeners.ItemTouchHelperListener;
import com.lanbebex.abouttoplay.utils.CommonUtil;
import com.lanbebex.abouttoplay.utils.GlideUtil;

import java.util.Collections;

public class DragSortPhotosAdapter extends BaseQuickAdapter<String, BaseViewHolder> implements ItemTouchHelperListener {
    private DragSortListener dragSortListener;

    public DragSortPhotosAdapter(int layoutResId) {
        super(layoutResId);

    }

    @Override
    protected void convert(BaseViewHolder holder, String item) {
        boolean isMore = TextUtils.equals(item, "MORE");

        holder.setGone(R.id.photo_add_iv, isMore)
                .setGone(R.id.photo_delete_iv, !isMore)
                .addOnClickListener(R.id.photo_delete_iv)
        ;

        // The tag must be set before the touch listener runs, since the listener reads it to
        // decide whether this row may be dragged.
        holder.itemView.setTag(item);//注意细节，必须要先 setTag()
        // The current dragSortListener is captured here, so setDragSortListener has to be called
        // before rows are bound.
        holder.itemView.setOnTouchListener(new OnItemTouchListener(this,holder, dragSortListener));

        if (!isMore) {
            GlideUtil.glideFile(mContext, item, holder.getView(R.id.photo_iv));
        }
    }

    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {
        // A position past the end of the data skips its check. For example, with [a, b, MORE],
        // moving 0 to 2 is refused because index 2 holds MORE.
        if (fromPosition < mData.size() && !isCanDrag(mData.get(fromPosition))) {
            return false;
        }
        if (toPosition < mData.size() && !isCanDrag(mData.get(toPosition))) {
            return false;
        }
        // The swap comes before the notify, so the recycler animates the move against data that is
        // already updated.
        Collections.swap(mData, fromPosition, toPosition);
        notifyItemMoved(fromPosition, toPosition);
        return true;
    }

    @Override
    public void onItemDismiss(int position) {

    }

    public void setDragSortListener(DragSortListener dragSortListener) {
        this.dragSortListener = dragSortListener;
    }

    /**
     * True for any String other than MORE; null and non-String tags are not draggable.
     */
    public boolean isCanDrag(Object data) {
        if (data instanceof String && !TextUtils.equals(data.toString(), "MORE")) {
            return true;
        }
        return false;
    }

    public Context getContext() {
        return mContext;
    }

    public static class OnItemTouchListener implements View.OnTouchListener {
        private BaseViewHolder bindingViewHolder;
        private DragSortPhotosAdapter bindingAdapter;
        private float downX;
        private float downY;
        private DragSortListener dragIt;

        public OnItemTouchListener(DragSortPhotosAdapter mBindingAdapter, BaseViewHolder mBindingViewHolder,  DragSortListener dragIt) {
            this.bindingViewHolder = mBindingViewHolder;
            this.dragIt = dragIt;
            this.bindingAdapter = mBindingAdapter;
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            final float x = event.getX();
            final float y = event.getY();
            switch (event.getAction()) {
                case MotionEvent.ACTION_MOVE:
                    float dy = y - downY;
                    float dx = x - downX;
                    int touchSlop = CommonUtil.dp2px(bindingAdapter.getContext(), 5.0F);
                    // Movement under the slop on both axes is ignored. For example, at a density
                    // giving a 10px slop, a move of dx 6 and dy 4 does nothing.
                    if (Math.abs(dy) < touchSlop && Math.abs(dx) < touchSlop) {
                        return false;
                    }
                    Object tagObj = bindingViewHolder.itemView.getTag();
                    // A non-draggable row consumes the move, so no drag starts.
                    if(! bindingAdapter.isCanDrag(tagObj)){
                        return true;
                    }
                    this.dragIt.onDragStart(bindingViewHolder);
                    break;
                case MotionEvent.ACTION_DOWN:
                    downX = x;
                    downY = y;
                    break;
                default:
                    break;
            }
            // Returning false leaves the event to the view's normal handling, including right
            // after a drag start.
            return false;
        }
    }
}
