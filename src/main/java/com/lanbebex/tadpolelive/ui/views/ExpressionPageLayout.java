/*
 * One page of an expression picker: a seven-column grid that shows one face image for each string
 * in data, followed by one delete cell. A tap calls the OnItemClickListener with the tapped
 * string, or with "delete" for the last cell. Only the three-argument constructor builds the page;
 * the other two leave an empty LinearLayout with no grid. A listener must be set through
 * setOnClickListener(OnItemClickListener) before any cell is tapped, because the click handler
 * calls it without a null check.
 */
package com.lanbebex.tadpolelive.ui.views;

import android.content.Context;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.lanbebex.tadpolelive.KDApplicationOptions;
import com.lanbebex.tadpolelive.R;
import com.lanbebex.tadpolelive.utils.AppUtil;
import com.lanbebex.tadpolelive.utils.chat.ExpressionUtil;

import java.util.List;

public class ExpressionPageLayout extends LinearLayout {

    public class GiftViewHolder extends RecyclerView.ViewHolder {
        private ImageView iv_expression_img;

        public GiftViewHolder(@NonNull View itemView) {
            super(itemView);
            iv_expression_img = itemView.findViewById(R.id.iv_expression_img);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(String item);
    }

    public class MyItemDecoration extends RecyclerView.ItemDecoration {
        /**
         * Computed once per decoration instance with AppUtil.dip2px.
         */
        private int margin = AppUtil.dip2px(30);

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            // Space is added only to the right and bottom of each cell, so the first row and the
            // first column sit flush with the top and left edges.
            outRect.bottom = outRect.right = margin;
        }
    }

    private OnItemClickListener itemClickListener;
    private RecyclerView rv_expression_show;
    /**
     * Strings shown in order; the size of the list decides which position is the delete cell.
     */
    private List<String> data;
    private RecyclerView.Adapter<GiftViewHolder> adapter;

    private RelativeLayout choiceImageView;
    private int layoutPosition = 0;

    public ExpressionPageLayout(Context context) {
        super(context);
    }

    public ExpressionPageLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExpressionPageLayout(Context context, List<String> data, int layoutPosition) {
        super(context);
        this.data = data;
        this.layoutPosition = layoutPosition;
        View view = LayoutInflater.from(context).inflate(R.layout.kd_item_layout_expression, null);
        rv_expression_show = view.findViewById(R.id.rv_expression_show);
        // Seven cells per row: for example, 20 strings plus the delete cell make 21 cells, which
        // is exactly three rows.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(KDApplicationOptions.getInstance().getApplicationContext(), 7);
        rv_expression_show.setLayoutManager(gridLayoutManager);
        rv_expression_show.addItemDecoration(new MyItemDecoration());
        adapter = new RecyclerView.Adapter<GiftViewHolder>() {
            @NonNull
            @Override
            public GiftViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
                // Cells are inflated with no parent, from the application context held by
                // KDApplicationOptions rather than the constructor's context.
                View itemView = View.inflate(KDApplicationOptions.getInstance().getApplicationContext(), R.layout.kd_item_expression_choice, null);
                return new GiftViewHolder(itemView);
            }

            @Override
            public void onBindViewHolder(@NonNull GiftViewHolder holder, int position) {
                // 最后一格是删除按钮
                if (position != data.size()) {
                    // getFacesImage maps the string to a drawable resource id.
                    holder.iv_expression_img.setImageResource(ExpressionUtil.getInstance().getFacesImage(data.get(position)));
                } else {
                    // position equals data.size() only for the extra last cell.
                    holder.iv_expression_img.setImageResource(R.drawable.kd_ic_expression_delete);
                }
                holder.iv_expression_img.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is read at tap time through getAdapterPosition instead of
                        // being captured at bind time, so it follows the holder's current
                        // position.
                        if (holder.getAdapterPosition() < data.size()) {
                            itemClickListener.onItemClick(data.get(holder.getAdapterPosition()));
                        } else {
                            itemClickListener.onItemClick("delete");
                        }
                    }
                });
            }



            @Override
            public int getItemCount() {
                // One more than the data size, so the delete cell exists even when data is empty.
                // data must not be null.
                return data.size()+1;
            }
        };
        rv_expression_show.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        addView(view);
    }

    /**
     * This overloads View.setOnClickListener with a different parameter type instead of overriding
     * it, so a View.OnClickListener passed in goes to the View method.
     */
    public void setOnClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void deleteNum(int position) {

    }

}
