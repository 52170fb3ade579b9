/*
 * Generic RecyclerView adapter base that keeps items in its own list and leaves view holder
 * creation and binding to subclasses through two abstract hooks. The framework's bind call looks
 * up the item by position, passes it to the item-based hook, and then attaches a whole-row click
 * listener when one is registered. A nested ItemDecoration draws a drawable below each child and
 * reserves space for it.
 */
package com.lanbebex.abouttoplay.ui.adapters;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public abstract class RecyclerViewAdapter<T, E extends RecyclerView.ViewHolder>
        extends RecyclerView.Adapter<E> {

    protected Context mContext;
    /**
     * Live item list. getData returns this same list, so changes made through it need a notify
     * call before they show.
     */
    protected List<T> dataList = new ArrayList<>();
    protected OnItemClickListener mOnItemClickListener;

    public RecyclerViewAdapter(Context context) {
        mContext = context;
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    protected abstract void onBindViewHolder(E holder, T item);

    protected abstract E onCreateCustomViewHolder(ViewGroup parent, int viewType);

    /**
     * Appends the new items, after clearing the old ones when clearOldList is true, then refreshes
     * every row; a null list fails in addAll.
     */
    public void notifyDataChanged(List<T> newDataList, boolean clearOldList) {
        if (clearOldList) {
            dataList.clear();
        }

        dataList.addAll(newDataList);
        notifyDataSetChanged();
    }

    public List<T> getData() {
        return dataList;
    }

    public boolean isEmpty() {
        return dataList.isEmpty();
    }

    @Override
    public E onCreateViewHolder(ViewGroup parent, int viewType) {
        return onCreateCustomViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(E holder, int position) {
        // The click listener is attached only if it was set before this bind. It keeps the
        // position from this bind, so a row reports that position until it is bound again.
        onBindViewHolder(holder, dataList.get(position));

        if (mOnItemClickListener != null) {
            holder.itemView.setOnClickListener(getOnClickListener(position));
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener){
        this.mOnItemClickListener = onItemClickListener;
    }

    private View.OnClickListener getOnClickListener(final int pos) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null && v != null) {
                    mOnItemClickListener.onItemClick(v, pos);
                }
            }
        };
    }

    public static class ItemDivider extends RecyclerView.ItemDecoration {

        private Drawable mDrawable;
        /**
         * Loads the divider from the given drawable resource id.
         */
        public ItemDivider(Context context, int dividerId) {
            mDrawable = context.getResources().getDrawable(dividerId);
        }

        @Override
        public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
            int left = parent.getPaddingLeft();
            int right = parent.getWidth() - parent.getPaddingRight();
            final int childCount = parent.getChildCount();
            for (int i = 0; i < childCount; i++) {
                final View child = parent.getChildAt(i);
                final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
                final int top = child.getBottom() + params.bottomMargin;
                final int bottom = top + mDrawable.getIntrinsicHeight();
                mDrawable.setBounds(left, top, right, bottom);
                mDrawable.draw(c);
            }
        }
        @Override
        public void getItemOffsets(Rect outRect, int itemPosition, RecyclerView parent) {
            outRect.set(0, 0, mDrawable.getIntrinsicWidth(), mDrawable.getIntrinsicHeight());
        }
    }

    /**
     * Callback for row clicks, given the clicked view and the position recorded when that row was
     * bound.
     */
    public interface OnItemClickListener{
        void onItemClick(View v, int position);
        void onItemLongClick(View v, int position);
    }
}
