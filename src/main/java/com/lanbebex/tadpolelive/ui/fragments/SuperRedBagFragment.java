/*
 * Shows a list of live rooms fetched from one of two server actions, chosen by the redPageType
 * argument, and refetches every time the fragment resumes. getData sends the request, and on
 * success updateData replaces listData and tells the adapter to redraw. When the server returns no
 * records, two placeholder texts appear, and part of the second one links to the host's
 * goSendRedBag callback. Tapping a row opens a confirm dialog, and confirming hands the row's
 * program id to itemClick. The host must register a SuperBagIntentListener through
 * setOnIntentListener, because every callback goes through that field.
 */
package com.lanbebex.tadpolelive.ui.fragments;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanbebex.tadpolelive.KDApplicationOptions;
import com.lanbebex.tadpolelive.R;
import com.lanbebex.tadpolelive.entity.LiveHome.LotteryRoomInfo;
import com.lanbebex.tadpolelive.network.ApiRequestManager;
import com.lanbebex.tadpolelive.network.ApiResponse;
import com.lanbebex.tadpolelive.network.ApiSubscriberObserver;
import com.lanbebex.tadpolelive.network.OnResponseListener;
import com.lanbebex.tadpolelive.utils.CommonUtil;
import com.lanbebex.tadpolelive.utils.DialogUtil;
import com.lanbebex.tadpolelive.utils.GlideUtil;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class SuperRedBagFragment extends Fragment {

    private SuperBagIntentListener intentListener;
    private RecyclerView.Adapter<MyViewHolder> adapter;
    private Dialog dialog;
    /**
     * Stays 0 when no arguments are set or the key is absent, so the lottery query is the default.
     */
    private int redPageType;//0---查询抽奖直播间   其他---查询红包直播间



    /**
     * Backing list that the adapter reads in getItemCount and onBindViewHolder; only updateData
     * changes it, always replacing the whole contents.
     */
    private ArrayList<LotteryRoomInfo.RecordsBean> listData=new ArrayList<>();

    /**
     * Null until onCreateView runs; the success handlers check both before touching them.
     */
    private TextView tv_empty,tv_empty1;
    @Override
    public void setArguments(@Nullable Bundle args) {
        super.setArguments(args);

        if (args!=null){
            // Read here, when arguments are attached, rather than in a lifecycle method; getData
            // reads the field on each resume.
            redPageType = args.getInt("redPageType", 0);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.kd_layout_fragment_audience_left, container, false);
        RecyclerView mRecyclerView = (RecyclerView) view.findViewById(R.id.rv_line_audience);
        tv_empty = view.findViewById(R.id.tv_empty);
        tv_empty1 = view.findViewById(R.id.tv_empty1);
        RelativeLayout rl_root = view.findViewById(R.id.rl_root);
        rl_root.setBackgroundColor(KDApplicationOptions.getInstance().getResources().getColor(R.color.color_fef8cf));

        adapter = new RecyclerView.Adapter<MyViewHolder>() {
            @NonNull
            @Override
            public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
                // Inflated with the application context and no parent, so layout_ attributes on
                // the item's root are not applied as layout params.
                View inflate = View.inflate(KDApplicationOptions.getInstance().getApplicationContext(), R.layout.kd_item_super_red, null);
                return new MyViewHolder(inflate);
            }

            @Override
            public void onBindViewHolder(@NonNull MyViewHolder myViewHolder, int i) {
                // Final so the click listeners below can capture the row's record.
                final LotteryRoomInfo.RecordsBean bean = listData.get(i);
                // The avatar URL is built from the anchor id plus its last update time.
                GlideUtil.glidePrimary(KDApplicationOptions.getInstance().getApplicationContext(),
                        CommonUtil.buildAvatarResourceUrl(bean.getAnchorId(), bean
                                .getAnchorLastUpateTime()),
                        myViewHolder.roundedImageView);
                // The level icon resource is looked up by the prefix joined with the anchor level.
                myViewHolder.iv_user_level.setImageResource(CommonUtil.getLevelResId("kd_anchor_level_", bean.getAnchorLevel()));
                myViewHolder.nickname.setText(bean.getAnchorNickname());
                myViewHolder.peopleNum.setText(bean.getUserCount() +"人正在抢红包");

                // Set again on every bind, so a recycled holder always acts on the record it
                // currently shows.
                myViewHolder.cl_root.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Kept in a field so the confirm listener can dismiss it; the field holds
                        // only the latest dialog, and the cancel button gets no extra listener.
                        dialog= DialogUtil.popupConfirmDialog(getActivity(),
                                "温馨提示","是否要跳转到 "+bean.getAnchorNickname()+" 的直播间","取消",
                                "跳转", null, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        dialog.dismiss();
                                        // Passes the room's program id, not the adapter position.
                                        intentListener.itemClick(bean.getProgramId());
                                    }
                                }, false);
                        dialog.show();

                    }
                });
            }

            @Override
            public int getItemCount() {
                return listData.size();
            }

        };

        mRecyclerView.setLayoutManager(new LinearLayoutManager(KDApplicationOptions.getInstance().getApplicationContext()));
        mRecyclerView.setAdapter(adapter);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fetching on each resume refreshes the list whenever the user comes back to this screen.
        getData();
    }

    /**
     * Both branches handle the result the same way; only the action string and the request method
     * differ.
     */
    private void getData() {
        Map<String,Object> params=new HashMap<>();
        if(redPageType==0) {
            params.put("action", "lottery/queryLotteryRoom");
            ApiRequestManager.doGetLotteryRoom(params)
                    .subscribe(new ApiSubscriberObserver<>(new OnResponseListener<ApiResponse<LotteryRoomInfo>>() {
                        @Override
                        public void onSuccessResponse(ApiResponse<LotteryRoomInfo> response) {
                            super.onSuccessResponse(response);
                            // Skips all UI work if the views have not been set up yet.
                            if (tv_empty != null && tv_empty1 != null) {
                                //记录数量为0   如果没有有红包直播间---展示无 超级红包
                                if (response.getData().getRecords().size() > 0) {
                                    // Called in both branches, so an empty result also clears rows
                                    // left from an earlier fetch.
                                    updateData(response);
                                    tv_empty.setVisibility(View.GONE);
                                    tv_empty1.setVisibility(View.GONE);
                                } else {
                                    updateData(response);
                                    tv_empty.setVisibility(View.VISIBLE);
                                    tv_empty1.setVisibility(View.VISIBLE);
                                    tv_empty.setText("当前暂无红包直播间");
                                    SpannableString spannableString = new SpannableString("快 发起红包 让主播抢占此地吧");
                                    // Offsets 2 to 6 cover the four characters between the two
                                    // spaces, and tapping them calls goSendRedBag; the span is
                                    // exclusive at 6, so the second space is not included.
                                    spannableString.setSpan(
                                            new ClickableSpan() {
                                                @Override
                                                public void onClick(View widget) {
                                                    intentListener.goSendRedBag();
                                                }

                                                @Override
                                                public void updateDrawState(TextPaint ds) {
                                                    // Removes the default link underline while keeping
                                                    // the span clickable.
                                                    ds.setUnderlineText(false);

                                                }
                                            },
                                            2, 6,
                                            Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                                    // Colours the same four characters in opaque red (alpha FF),
                                    // so the link stands out without an underline.
                                    spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FFFC5252")), 2, 6, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                                    tv_empty1.setText(spannableString);
                                    // Without LinkMovementMethod, the TextView would not pass taps
                                    // to the ClickableSpan.
                                    tv_empty1.setMovementMethod(LinkMovementMethod.getInstance());
                                }
                            }
                        }

                        @Override
                        public void onMergeFailedResponse(int code, String msg) {
                            // A failure only goes to the base handler; the list and placeholders
                            // keep whatever state they had.
                            super.onMergeFailedResponse(code, msg);

                        }
                    }));

        }else {
            params.put("action", "room/queryRedPacketRoom");
            ApiRequestManager.doGetRedPacketRoom(params)
                    .subscribe(new ApiSubscriberObserver<>(new OnResponseListener<ApiResponse<LotteryRoomInfo>>() {
                        @Override
                        public void onSuccessResponse(ApiResponse<LotteryRoomInfo> response) {
                            super.onSuccessResponse(response);
                            if (tv_empty != null && tv_empty1 != null) {
                                //记录数量为0   如果没有有红包直播间---展示无 超级红包
                                if (response.getData().getRecords().size() > 0) {
                                    updateData(response);
                                    tv_empty.setVisibility(View.GONE);
                                    tv_empty1.setVisibility(View.GONE);

                                } else {
                                    updateData(response);
                                    tv_empty.setVisibility(View.VISIBLE);
                                    tv_empty1.setVisibility(View.VISIBLE);
                                    tv_empty.setText("当前暂无红包直播间");
                                    SpannableString spannableString = new SpannableString("快 发起红包 让主播抢占此地吧");
                                    // Same placeholder setup as the lottery branch: the span on
                                    // offsets 2 to 6 calls goSendRedBag when tapped.
                                    spannableString.setSpan(
                                            new ClickableSpan() {
                                                @Override
                                                public void onClick(View widget) {
                                                    intentListener.goSendRedBag();
                                                }

                                                @Override
                                                public void updateDrawState(TextPaint ds) {
                                                    ds.setUnderlineText(false);

                                                }
                                            },
                                            2, 6,
                                            Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                                    spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FFFC5252")), 2, 6, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                                    tv_empty1.setText(spannableString);
                                    // Needed here too, so taps on the span reach its onClick.
                                    tv_empty1.setMovementMethod(LinkMovementMethod.getInstance());
                                }
                            }
                        }

                        @Override
                        public void onMergeFailedResponse(int code, String msg) {
                            // As in the lottery branch, a failure leaves the current rows and
                            // placeholders unchanged.
                            super.onMergeFailedResponse(code, msg);
                        }
                    }));

        }
    }

    /**
     * Replaces listData with the response's records and redraws all rows.
     */
    private void updateData(ApiResponse<LotteryRoomInfo> response) {
        // Any exception from reading the response or notifying the adapter is printed and
        // swallowed; if it happens after clear, the list stays empty.
        try {
            listData.clear();
            listData.addAll(response.getData().getRecords());
            adapter.notifyDataSetChanged();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Every callback, from row confirm and the placeholder link, is called through this field with
     * no null check, so the host sets it before the user can tap.
     */
    public void setOnIntentListener(SuperBagIntentListener intentListener) {
        this.intentListener = intentListener;
    }

    /**
     * The fragment calls itemClick with a program id after the confirm dialog, and goSendRedBag
     * from the placeholder link.
     */
    public interface SuperBagIntentListener{
        void itemClick(int position);
        void goSendRedBag();
        void dismissMe();
    }

    /**
     * Holds one row's views, each found once in the item layout when the holder is created and
     * then reused on every bind.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        private RoundedImageView roundedImageView;
        private TextView nickname;
        private TextView peopleNum;
        private ImageView iv_user_level;

        /**
         * Root of the row; onBindViewHolder puts the click listener here so the whole row can be
         * tapped.
         */
        private ConstraintLayout cl_root;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            roundedImageView = itemView.findViewById(R.id.iv_avatar);
            nickname = itemView.findViewById(R.id.tv_nickname);
            peopleNum = itemView.findViewById(R.id.tv_people_num);
            iv_user_level = itemView.findViewById(R.id.iv_anchor_level);
            cl_root = itemView.findViewById(R.id.cl_root);
        }
    }
}
