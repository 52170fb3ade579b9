/*
 * Shows one page of a gift picker: a four-column grid of gift cells built from one of two lists,
 * picked by which constructor is used. The first constructor binds the general gift list and, when
 * fromType is 1, shows owned counts and a different highlight. The second binds the join-gift list
 * and always uses the super-red look. Tapping a cell's image moves the highlight from the last
 * chosen cell (choiceImageView, shared by the page) to the tapped one, then reports the gift
 * through one of three OnItemClickListener callbacks. The click handlers call the listener without
 * a null check, so setOnClickListener must be called before any tap.
 */
package com.lanbebex.tadpolelive.ui.views;

import android.content.Context;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanbebex.tadpolelive.KDApplicationOptions;
import com.lanbebex.tadpolelive.R;
import com.lanbebex.tadpolelive.entity.LiveHome.GiftListInfo;
import com.lanbebex.tadpolelive.entity.LiveHome.SuperRedJoinGiftInfo;
import com.lanbebex.tadpolelive.utils.AppUtil;
import com.lanbebex.tadpolelive.utils.CommonUtil;
import com.lanbebex.tadpolelive.utils.GlideUtil;

import java.util.List;

public class GiftPageLayout extends LinearLayout {
    private RecyclerView rv_gift_show;
    private RecyclerView.Adapter<GiftViewHolder> adapter;
    /**
     * Source for the first constructor's grid, kept by reference, so deleteNum's count changes are
     * made on the caller's own item objects.
     */
    private List<GiftListInfo.ListBeanX.ListBean> data;
    /**
     * Source for the second constructor's grid; stays null when the first constructor is used.
     */
    private List<SuperRedJoinGiftInfo.ListBean> joinData;
    private OnItemClickListener itemClickListener;
    private TextView num;
    /**
     * Index of this page among its siblings, passed back unchanged in the five-argument callback
     * next to the cell position.
     */
    private int layoutPosition = 0;
    /**
     * A value of 1 selects the owned-count text and the super-red highlight; any other value
     * selects the price text. Only the first constructor sets it.
     */
    private int fromType = 0;
    /**
     * Root of the most recently tapped cell, or null before the first tap; it is used to clear the
     * old highlight when another cell is tapped.
     */
    private RelativeLayout choiceImageView;

    public GiftPageLayout(Context context, List<GiftListInfo.ListBeanX.ListBean> data, int layoutPosition, int fromType) {
        super(context);
        this.data = data;
        this.layoutPosition = layoutPosition;
        this.fromType = fromType;
        // Inflated with no parent, so the XML root's layout_ attributes are dropped and addView
        // gives it LinearLayout's default wrap-content params.
        View view = LayoutInflater.from(context).inflate(R.layout.kd_item_layout_gift, null);
        rv_gift_show = view.findViewById(R.id.rv_gift_show);
        // Four cells per row; the layout manager uses the application context from
        // KDApplicationOptions, not the constructor's context.
        rv_gift_show.setLayoutManager(new GridLayoutManager(KDApplicationOptions.getInstance().getApplicationContext(), 4));
        rv_gift_show.addItemDecoration(new MyItemDecoration());
        adapter = new RecyclerView.Adapter<GiftViewHolder>() {
            @NonNull
            @Override
            public GiftViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                View inflate = View.inflate(KDApplicationOptions.getInstance().getApplicationContext(), R.layout.kd_item_gift_choice, null);
                return new GiftViewHolder(inflate);
            }

            @Override
            public void onBindViewHolder(@NonNull final GiftViewHolder viewHolder, final int position) {
                // The position indexes straight into data, the same list getItemCount measures.
                final GiftListInfo.ListBeanX.ListBean giftInfo = data.get(position);
                GlideUtil.glidePrimary(KDApplicationOptions.getInstance().getApplicationContext(), giftInfo.getPic(), viewHolder.iv_gift_img);
                viewHolder.tv_name.setText(giftInfo.getGoodsName());
                if (GiftPageLayout.this.fromType == 1) {
                    viewHolder.tv_name.setTextColor(KDApplicationOptions.getInstance().getResources().getColor(R.color.black));
                    viewHolder.money.setTextColor(KDApplicationOptions.getInstance().getResources().getColor(R.color.color_B98534));
                    // Owned mode: a count of 3 shows "拥有3个".
                    viewHolder.money.setText("拥有" + giftInfo.getCount() + "个");
                } else {
                    String value = "";
                    // Price mode: a positive rent is grouped with "," by CommonUtil.convertFormat
                    // and suffixed "K币"; a rent of 0 or less falls back to the count, so rent 0
                    // with count 5 shows "5".
                    if (giftInfo.getRent() > 0) {
                        value = CommonUtil.convertFormat(giftInfo.getRent(), ",") + "K币";
                    } else {
                        value = String.valueOf(giftInfo.getCount());
                    }
                    viewHolder.money.setText(value);
                }
                viewHolder.iv_gift_img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (GiftPageLayout.this.choiceImageView != null) {
                            // Tapping the cell that is already chosen leaves its background as it
                            // is; only a different cell clears the old one and highlights itself.
                            if (GiftPageLayout.this.choiceImageView != viewHolder.rl_item_root) {
                                GiftPageLayout.this.choiceImageView.setBackgroundResource(0);
                                viewHolder.rl_item_root.setBackgroundResource(GiftPageLayout.this.fromType == 1 ? R.drawable.kd_bg_super_red_gift_head : R.drawable.kd_bg_contribute_head);
                            }
                        } else {
                            viewHolder.rl_item_root.setBackgroundResource(GiftPageLayout.this.fromType == 1 ? R.drawable.kd_bg_super_red_gift_head : R.drawable.kd_bg_contribute_head);
                        }
                        // Stored even on a repeat tap, so it always holds the last tapped cell.
                        GiftPageLayout.this.choiceImageView = viewHolder.rl_item_root;
                        // fromType 1 reports id, rent and name; otherwise it reports id, rent,
                        // isCommon, this cell's position and the page's layoutPosition.
                        if (GiftPageLayout.this.fromType == 1) {
                            GiftPageLayout.this.itemClickListener.onItemClick(giftInfo.getGoodsId(), giftInfo.getRent(), giftInfo.getGoodsName());
                        } else {
                            GiftPageLayout.this.itemClickListener.onItemClick(giftInfo.getGoodsId(), giftInfo.getRent(), giftInfo.isCommon(), position, GiftPageLayout.this.layoutPosition);
                        }
                    }
                });
            }

            @Override
            public int getItemCount() {
                return data.size();
            }
        };
        rv_gift_show.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        addView(view);
    }

    /**
     * Join-gift grid: fromType stays 0, but this adapter never reads it and always uses the
     * super-red highlight.
     */
    public GiftPageLayout(Context context, List<SuperRedJoinGiftInfo.ListBean> joinData, int layoutPosition) {
        super(context);
        this.joinData = joinData;
        this.layoutPosition = layoutPosition;
        View view = LayoutInflater.from(context).inflate(R.layout.kd_item_layout_gift, null);
        rv_gift_show = view.findViewById(R.id.rv_gift_show);
        rv_gift_show.setLayoutManager(new GridLayoutManager(KDApplicationOptions.getInstance().getApplicationContext(), 4));
        rv_gift_show.addItemDecoration(new MyItemDecoration());
        adapter = new RecyclerView.Adapter<GiftViewHolder>() {
            @NonNull
            @Override
            public GiftViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                View inflate = View.inflate(KDApplicationOptions.getInstance().getApplicationContext(), R.layout.kd_item_gift_choice, null);
                return new GiftViewHolder(inflate);
            }

            @Override
            public void onBindViewHolder(@NonNull final GiftViewHolder viewHolder, final int position) {
                final SuperRedJoinGiftInfo.ListBean giftInfo = GiftPageLayout.this.joinData.get(position);
                // The image URL is built from the picture id with a "jpg" extension, rather than
                // read as a stored URL.
                String url = CommonUtil.buildGift144ResourceUrl(giftInfo.getGoodsPicId(), "jpg");
                GlideUtil.glidePrimary(KDApplicationOptions.getInstance().getApplicationContext(), url, viewHolder.iv_gift_img);
                viewHolder.tv_name.setTextColor(KDApplicationOptions.getInstance().getResources().getColor(R.color.black));
                viewHolder.tv_name.setText(giftInfo.getGoodsName());
                viewHolder.money.setTextColor(KDApplicationOptions.getInstance().getResources().getColor(R.color.color_B98534));
                // For example, a total of 12 shows "12个".
                viewHolder.money.setText(giftInfo.getGoodsTotalNum() + "个");
                viewHolder.iv_gift_img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (GiftPageLayout.this.choiceImageView != null) {
                            if (GiftPageLayout.this.choiceImageView != viewHolder.rl_item_root) {
                                GiftPageLayout.this.choiceImageView.setBackgroundResource(0);
                                viewHolder.rl_item_root.setBackgroundResource(R.drawable.kd_bg_super_red_gift_head);
                            }
                        } else {
                            viewHolder.rl_item_root.setBackgroundResource(R.drawable.kd_bg_super_red_gift_head);
                        }
                        GiftPageLayout.this.choiceImageView = viewHolder.rl_item_root;
                        // Reports getGoodsPrice as the price, plus the total count, through the
                        // four-argument callback.
                        GiftPageLayout.this.itemClickListener.onItemClick(giftInfo.getGoodsId(), giftInfo.getGoodsPrice(), giftInfo.getGoodsName(), giftInfo.getGoodsTotalNum());
                    }
                });
            }

            @Override
            public int getItemCount() {
                return GiftPageLayout.this.joinData.size();
            }
        };
        rv_gift_show.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        addView(view);
    }

    /**
     * Lowers the count of item pos in data by one, stopping at zero, and redraws only that cell; a
     * count of 1 becomes 0, and another call leaves it at 0. An out-of-range pos, or data left
     * null by the second constructor, throws inside the try, and the exception is only printed.
     */
    public void deleteNum(int pos) {
        try {
            if (data.get(pos).getCount() > 0) {
                data.get(pos).setCount(data.get(pos).getCount() - 1);
                adapter.notifyItemChanged(pos);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Holds the four views of one cell; the adapters above read its fields directly.
     */
    public class GiftViewHolder extends RecyclerView.ViewHolder {
        private ImageView iv_gift_img;
        private TextView tv_name;
        private TextView money;
        private RelativeLayout rl_item_root;

        public GiftViewHolder(@NonNull View itemView) {
            super(itemView);
            iv_gift_img = itemView.findViewById(R.id.iv_gift_img);
            tv_name = itemView.findViewById(R.id.tv_gift_name);
            money = itemView.findViewById(R.id.tv_gift_money);
            rl_item_root = itemView.findViewById(R.id.rl_item_gift_root);
        }
    }

    /**
     * This overloads View.setOnClickListener with a different parameter type. It stores the gift
     * callback and adds no click handler to the layout itself.
     */
    public void setOnClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * One overload per call path: four arguments from the join-gift grid, three from fromType 1
     * and five otherwise, so an implementer must supply all three.
     */
    public interface OnItemClickListener {
        void onItemClick(int goodsId, int price, String name, int count);

        void onItemClick(int goodsId, int price, String name);

        void onItemClick(int goodsId, int price, boolean commonGift, int pos, int layoutPosition);
    }

    public class MyItemDecoration extends RecyclerView.ItemDecoration {
        /**
         * 2dp, converted to pixels once per decoration.
         */
        private int margin = AppUtil.dip2px(2.0f);

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            // Only the right and bottom offsets are set, so the first column gets no left gap and
            // the first row no top gap.
            outRect.right = outRect.bottom = margin;
        }
    }
}
