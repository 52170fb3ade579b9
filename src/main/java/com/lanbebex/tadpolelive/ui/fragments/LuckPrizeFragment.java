/*
 * Shows a dialog listing lucky-gift winners, where each row has a nickname, a coloured total of K
 * coins won, and one icon plus a count per prize. The first rows come from the "luckGiftInfo" list
 * in the arguments. While the view exists, the fragment is registered on the default EventBus, and
 * each LuckyPrizeEvent replaces every row and refreshes the adapter. Registration happens in
 * onCreateView and is undone in onDestroyView, which also empties any list stored under "oldQueue"
 * in the arguments.
 */
package com.lanbebex.tadpolelive.ui.fragments;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanbebex.tadpolelive.KDApplicationOptions;
import com.lanbebex.tadpolelive.R;
import com.lanbebex.tadpolelive.entity.LiveHome.LuckGiftInfo;
import com.lanbebex.tadpolelive.entity.events.LuckyPrizeEvent;
import com.lanbebex.tadpolelive.utils.AppUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 *  @skip 幸运礼物中奖列表窗口类
 */

public class LuckPrizeFragment extends DialogFragment implements View.OnClickListener {

    /** 滚动数据 **/
    private ArrayList<LuckGiftInfo> listData = new ArrayList<>();
    /** 中奖列表适配器 **/
    private RecyclerView.Adapter<MyViewHolder> adapter;

    @Override
    public void setArguments(@Nullable Bundle args) {
        super.setArguments(args);
        if (args != null) {
            // Appends to listData without clearing it first; the value under "luckGiftInfo" must
            // be a List of LuckGiftInfo, or the cast throws ClassCastException.
            listData.addAll((List<LuckGiftInfo>) args.getSerializable("luckGiftInfo"));
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets the normal dialog style with the floatStyle theme before the dialog is created.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.floatStyle);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Pairs with the unregister in onDestroyView; from here on, posted LuckyPrizeEvent objects
        // reach onReceivedLuckyPrizeEvent.
        EventBus.getDefault().register(this);
        View view = inflater.inflate(R.layout.kd_dialog_luck_prize, container, false);
        RecyclerView recyclerView = view.findViewById(R.id.rv_luck_prize_list);
        ImageView iv_luck_close = view.findViewById(R.id.iv_luck_close);
        iv_luck_close.setOnClickListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(KDApplicationOptions.getInstance().getApplicationContext()));
        adapter = new RecyclerView.Adapter<MyViewHolder>() {
            @NonNull
            @Override
            public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                View view = View.inflate(KDApplicationOptions.getInstance().getApplicationContext(), R.layout.kd_item_luck_list, null);
                return new MyViewHolder(view);
            }

            @Override
            public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
                LuckGiftInfo luckGiftInfo = listData.get(position);
                holder.nickname.setText(luckGiftInfo.getNickname());
                List<LuckGiftInfo.PrizesBean> prizes = luckGiftInfo.getPrizes();
                long total = 0;
                for (int i = 0; i < prizes.size(); i++){
                    // Each prize adds price times reward ratio times times, so price 10, ratio 5
                    // and times 3 add 150 to the total.
                    total += (prizes.get(i).getGiftPrice() * prizes.get(i).getRewardRatio() * prizes.get(i).getTimes());
                }
                String content = "喜中" + total + "K币";
                /**
                 * spannable setSpan 左闭右开原则
                 * 设置文字部分变色
                 */
                SpannableString spannableString = new SpannableString(content);
                // The span runs from index 2 up to, but not including, length minus 2, so only the
                // number is coloured; with total 1500 the text is "喜中1500K币", of length 8, and
                // indices 2 to 5 hold "1500".
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#1cd388")), 2, content.length() - 2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                holder.tv_luck_content.setText(spannableString);
                Context mContext = KDApplicationOptions.getInstance().getApplicationContext();
                // Rows are recycled, so the icons from the previous binding are removed first;
                // without this they would pile up on every rebind.
                holder.ll_luck_list_integral.removeAllViews();
                try {
                    for (int i = 0; i < prizes.size(); i++){
                        // The icon drawable is looked up by a name built from the reward ratio, so
                        // ratio 5 looks for "ic_integral_5".
                        int imageRatio = mContext.getResources().getIdentifier("ic_integral_" + prizes.get(i).getRewardRatio(), "drawable", mContext.getPackageName());
                        ImageView imageView = new ImageView(KDApplicationOptions.getInstance().getApplicationContext());
                        // Each icon is 16dp square with 5dp of margin on the left and 2dp on the
                        // right, and a text such as "x3" with the prize's times follows it.
                        LinearLayout.LayoutParams imageLayoutParams = new LinearLayout.LayoutParams(AppUtil.dip2px(16f),AppUtil.dip2px(16f));
                        imageLayoutParams.rightMargin = AppUtil.dip2px(2f);
                        imageLayoutParams.leftMargin = AppUtil.dip2px(5f);
                        imageView.setLayoutParams(imageLayoutParams);
                        imageView.setImageResource(imageRatio);
                        TextView textView2 = new TextView(KDApplicationOptions.getInstance().getApplicationContext());
                        textView2.setGravity(Gravity.CENTER_VERTICAL);
                        textView2.setText("x" + prizes.get(i).getTimes());
                        holder.ll_luck_list_integral.addView(imageView);
                        holder.ll_luck_list_integral.addView(textView2);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }

            }

            @Override
            public int getItemCount() {
                return listData.size();
            }
        };
        recyclerView.setAdapter(adapter);
        return view;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_luck_close:
                dismiss();
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops event delivery once the view is gone, matching the register in onCreateView.
        EventBus.getDefault().unregister(this);
        if (getArguments() != null){
            // If the arguments carry a list under "oldQueue", it is emptied when the view is
            // destroyed.
            Serializable serializable = getArguments().getSerializable("oldQueue");
            if (serializable != null){
                ((List) serializable).clear();
            }
        }
    }

    @Subscribe
    public void onReceivedLuckyPrizeEvent(LuckyPrizeEvent luckyPrizeEvent) {
        // Events that arrive before onCreateView has built the adapter are ignored, and listData
        // stays as it was.
        if (adapter != null){
            listData.clear();
            // A null or empty list in the event leaves the dialog with no rows, because listData
            // was already cleared.
            if (luckyPrizeEvent.getGiftInfoList() != null && luckyPrizeEvent.getGiftInfoList().size() > 0){
                listData.addAll(luckyPrizeEvent.getGiftInfoList());
            }
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Holds the nickname text, prize text and icon row of one kd_item_luck_list item.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder{

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            nickname = itemView.findViewById(R.id.tv_luck_nickname);
            tv_luck_content = itemView.findViewById(R.id.tv_luck_content);
            ll_luck_list_integral = itemView.findViewById(R.id.ll_luck_list_integral);
        }

        private TextView nickname;
        private TextView tv_luck_content;
        private LinearLayout ll_luck_list_integral;
    }
}
