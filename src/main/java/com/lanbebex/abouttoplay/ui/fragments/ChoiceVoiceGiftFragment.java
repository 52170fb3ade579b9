/*
 * Lets the user choose a gift for taking a mic seat from a four-column grid with two tabs. On
 * creation it queries gifts for the account's user type, keeps the MIKE_GIFT entries in allData
 * and shows in dataList only those whose mike type matches the current tab: ANYONE for maiType 1
 * and ALL for maiType 2. Tapping a cell highlights it, stores its config ID, reward minimum value
 * and name, and reports these with maiType to the listener. Switching tabs drops the selection and
 * filters allData again. The listener must be set before any click, since each click path calls it
 * without a null check.
 */
package com.lanbebex.abouttoplay.ui.fragments;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanbebex.abouttoplay.MainApplication;
import com.lanbebex.abouttoplay.R;
import com.lanbebex.abouttoplay.api.ApiManager;
import com.lanbebex.abouttoplay.api.util.ApiResponse;
import com.lanbebex.abouttoplay.api.util.ApiSubscriberObserver;
import com.lanbebex.abouttoplay.entity.vo.lottery.JoinGiftInfo;
import com.lanbebex.abouttoplay.mvp.OnResponseListener;
import com.lanbebex.abouttoplay.utils.GlideUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ChoiceVoiceGiftFragment extends Fragment implements View.OnClickListener {
    private TextView tvRandom , allVoice;

    private RecyclerView rvJoinGift;
    /**
     * dataList is the filtered subset the grid shows, and allData holds every MIKE_GIFT entry from
     * the last response.
     */
    private ArrayList<JoinGiftInfo> dataList = new ArrayList<>();
    private ArrayList<JoinGiftInfo> allData = new ArrayList<>();

    private RecyclerView.Adapter<MyViewHolder> adapter;

    /**
     * maiType is 1 for the tv_random_one tab and 2 for the tv_all_send tab. goodsId returns to 0
     * on a tab switch or clearData, and value only on clearData.
     */
    private int maiType = 1, goodsId = 0 , value = 0;
    private String giftName;

    private GiftSelectListener mListener;

    /**
     * Root of the highlighted cell, kept so the old highlight can be cleared when another cell is
     * tapped.
     */
    private ConstraintLayout choiceRoot;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = LayoutInflater.from(MainApplication.getInstance().getApplicationContext()).inflate(R.layout.fragment_choice_voice, container, false);
        tvRandom = root.findViewById(R.id.tv_random_one);
        allVoice = root.findViewById(R.id.tv_all_send);
        rvJoinGift = root.findViewById(R.id.rv_join_gift);

        root.findViewById(R.id.tv_back).setOnClickListener(this);
        tvRandom.setOnClickListener(this);
        allVoice.setOnClickListener(this);

        rvJoinGift.setLayoutManager(new GridLayoutManager(MainApplication.getInstance(), 4));
        adapter = new RecyclerView.Adapter<MyViewHolder>() {
            @Override
            public void onBindViewHolder(@NonNull MyViewHolder myViewHolder, int i) {
                bindGift(myViewHolder, i);
            }

            @NonNull
            @Override
            public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
                return createGiftViewHolder(viewGroup, i);
            }

            @Override
            public int getItemCount() {
                return dataList.size();
            }

            @NonNull
            private MyViewHolder createGiftViewHolder(@NonNull ViewGroup viewGroup, int i) {
                return new MyViewHolder(LayoutInflater.from(MainApplication.getInstance()).inflate(R.layout.item_join_gift, viewGroup, false));
            }

            private void bindGift(@NonNull MyViewHolder myViewHolder, int i) {
                final JoinGiftInfo info = dataList.get(i);
                myViewHolder.giftName.setText(info.getName() + "x" + info.getNum());
                myViewHolder.giftValue.setText(info.getJoinValue() + "K币");
                // Clears the highlight on every bind because holders are recycled and may still
                // carry the selected background from another row.
                myViewHolder.clChoiceRoot.setBackgroundResource(0);
                GlideUtil.glidePrimary(MainApplication.getInstance(), info.getPic(), myViewHolder.ivGift);

                myViewHolder.clChoiceRoot.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        goodsId =  info.getJoinConfigId();
                        value = info.getRewardMinValue();
                        giftName = info.getName() + "x" + info.getNum();
                        // Tapping the cell that is already selected keeps its highlight; tapping a
                        // different one moves the highlight.
                        if (choiceRoot != null) {
                            if (choiceRoot != myViewHolder.clChoiceRoot) {
                                choiceRoot.setBackgroundResource(0);
                                myViewHolder.clChoiceRoot.setBackgroundResource(R.drawable.bg_gift_choiced);
                            }
                        }else {
                            myViewHolder.clChoiceRoot.setBackgroundResource(R.drawable.bg_gift_choiced);
                        }
                        choiceRoot = myViewHolder.clChoiceRoot;
                        mListener.onGiftChosen(maiType, goodsId, value, giftName);
                    }
                });
            }
        };
        rvJoinGift.setAdapter(adapter);

        queryJoinGift();

        return root;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back:
                mListener.onBackClicked();
                break;
            case R.id.tv_random_one:
                // The highlighted cell is only forgotten here; the refilter below rebinds the
                // rows, and each bind clears the background.
                maiType = 1;
                goodsId = 0;
                choiceRoot = null;
                changeTab(tvRandom, allVoice);
                selectData(0);
                break;
            case R.id.tv_all_send:
                maiType = 2;
                goodsId = 0;
                choiceRoot = null;
                changeTab(allVoice, tvRandom);
                selectData(1);
                break;
        }
    }

    private void changeTab(TextView tvPress, TextView tvNormal) {
        tvPress.setBackgroundResource(R.drawable.icon_filte_title_selected_bg);
        tvPress.setTextColor(MainApplication.getInstance().getResources().getColor(R.color.white));

        tvNormal.setBackgroundResource(R.drawable.icon_filte_title_bg);
        tvNormal.setTextColor(MainApplication.getInstance().getResources().getColor(R.color.c6e6e6e));
    }

    private void queryJoinGift() {
        String userType = MainApplication.getInstance().getAccount().getUserType();
        // The account type is mapped before the query: USER and PLAYER become GENERAL, MANAGER
        // becomes ADMIN, and any other value is sent unchanged.
        if ("USER".equals(userType) || "PLAYER".equals(userType))
            userType = "GENERAL";
        if ("MANAGER".equals(userType))
            userType = "ADMIN";
        HashMap<String, Object> map = new HashMap<>();
        map.put("userType", userType);
        queryJoinGift(map);
    }

    private void selectData(int position) {
        // Index 0 keeps the ANYONE gifts and 1 keeps the ALL gifts; any other index leaves the
        // list unchanged.
        if (position == 0) {
            dataList.clear();
            for (JoinGiftInfo info : allData) {
                if ("ANYONE".equals(info.getMikeType())) {
                    dataList.add(info);
                }
            }
            adapter.notifyDataSetChanged();
        }
        if (position == 1) {
            dataList.clear();
            for (JoinGiftInfo info : allData) {
                if ("ALL".equals(info.getMikeType())) {
                    dataList.add(info);
                }
            }
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 查询上麦礼物
     */
    private void queryJoinGift(HashMap<String, Object> map) {
        // Only the success path is handled here, and a failed request leaves both lists as they
        // were.
        ApiManager.queryJoinGift(map).subscribe(new ApiSubscriberObserver(new OnResponseListener<ApiResponse<List<JoinGiftInfo>>>() {
            @Override
            public void onSuccessResponse(ApiResponse<List<JoinGiftInfo>> response) {
                // Each response replaces both lists. Only MIKE_GIFT entries are kept, and the
                // shown list uses the filter of the current maiType.
                // getData() must not be null.
                allData.clear();
                dataList.clear();
                for (JoinGiftInfo info : response.getData()) {
                    if ("MIKE_GIFT".equals(info.getJoinType())) {
                        allData.add(info);
                        if ((maiType == 1 ? "ANYONE" : "ALL").equals(info.getMikeType()))
                            dataList.add(info);
                    }
                }
                adapter.notifyDataSetChanged();
            }
        }));
    }

    /**
     * Caches the gift image, name, value and clickable root of one grid cell.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        private ImageView ivGift;
        private TextView giftName, giftValue;
        private ConstraintLayout clChoiceRoot;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            ivGift = itemView.findViewById(R.id.iv_gift);
            giftName = itemView.findViewById(R.id.tv_gift_name);
            giftValue = itemView.findViewById(R.id.tv_gift_value);
            clChoiceRoot = itemView.findViewById(R.id.root_join_gift);
        }
    }

    /**
     * Clears the highlight and stored selection but keeps maiType and the choiceRoot reference, so
     * a later tap treats that cell as the previous selection.
     */
    public void clearData() {
        if (choiceRoot != null) {
            choiceRoot.setBackgroundResource(0);
        }
        goodsId = 0;
        value = 0;
        giftName = "";
    }

    /**
     * onGiftChosen receives the tab type, the gift's config ID, its reward minimum value and its
     * display name as "name" + "x" + count.
     */
    interface GiftSelectListener{
        void onGiftChosen(int maiType, int goodsId, int value, String giftName);
        void onBackClicked();
    }

    public void setListener(GiftSelectListener listener) {
        this.mListener = listener;
    }
}
