/*
 * Shows the current blind-box lottery's records as a three-by-three grid of nine fixed slots.
 * onCreateView builds the grid and its adapter, then calls getBoxData, which requests the records
 * for the lotteryId taken from the arguments. The response handler rebuilds recordData, the list
 * the adapter reads, as nine empty slots and copies each record into the slot its sort value
 * names, then refreshes the grid. Tapping the back icon hands control to the OnIntentListener,
 * which must be set through setOnIntentListener first.
 */
package com.lanbebex.tadpolelive.ui.fragments;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanbebex.tadpolelive.KDApplicationOptions;
import com.lanbebex.tadpolelive.R;
import com.lanbebex.tadpolelive.entity.LiveHome.CurrentBoxRecordInfo;
import com.lanbebex.tadpolelive.network.ApiRequestManager;
import com.lanbebex.tadpolelive.network.ApiResponse;
import com.lanbebex.tadpolelive.network.ApiSubscriberObserver;
import com.lanbebex.tadpolelive.network.OnResponseListener;
import com.lanbebex.tadpolelive.utils.AppUtil;
import com.lanbebex.tadpolelive.utils.CommonUtil;
import com.lanbebex.tadpolelive.utils.GlideUtil;
import com.lanbebex.tadpolelive.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class BoxOpenAgoAwardFragment extends Fragment implements View.OnClickListener {

    /**
     * Set by the host through setOnIntentListener and used without a null check in onClick.
     */
    private OnIntentListener onIntentListener;
    /**
     * Stays 0 when no arguments or no "lotteryId" key were given, and is sent as-is in the
     * request.
     */
    private int lotteryId;
    /**
     * Shared state: getBoxData's callback rewrites it and the adapter reads it by position, so its
     * size is the grid's item count.
     */
    private List<CurrentBoxRecordInfo.RecordsBean> recordData = new ArrayList<>();
    /**
     * Kept as a field so the response handler can call notifyDataSetChanged after refilling
     * recordData.
     */
    private RecyclerView.Adapter<BoxViewHolder> adapter;

    @Override
    public void setArguments(@Nullable Bundle args) {
        super.setArguments(args);
        if (args != null) {
            lotteryId = args.getInt("lotteryId", 0);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.kd_fragment_box_ago_award, container,
                false);
        RecyclerView rvNotSeeBox = view.findViewById(R.id.rv_not_see_box);
        ImageView ivBackground = view.findViewById(R.id.iv_background);
        ivBackground.setOnClickListener(this);
        ImageView ivBack = view.findViewById(R.id.iv_back);
        ivBack.setOnClickListener(this);
        GlideUtil.glideDrawable(KDApplicationOptions.getInstance().getApplicationContext(),
                R.drawable.kd_bg_box_ago_award, ivBackground);
        // Three columns, so the nine slots from getBoxData lay out as three rows of three.
        rvNotSeeBox.setLayoutManager(new GridLayoutManager(KDApplicationOptions.getInstance().getApplicationContext(), 3));
        rvNotSeeBox.addItemDecoration(new MyItemDecoration());
        adapter = new RecyclerView.Adapter<BoxViewHolder>() {
            @NonNull
            @Override
            public BoxViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                return new BoxViewHolder(LayoutInflater.from(KDApplicationOptions.getInstance().getApplicationContext()).inflate(R.layout.kd_item_not_see_box, parent, false));
            }

            @Override
            public void onBindViewHolder(@NonNull BoxViewHolder holder, int position) {
                CurrentBoxRecordInfo.RecordsBean recordsBean = recordData.get(position);
                // Only slots that a record filled are drawn. A slot whose goodsId is zero or less
                // is left unchanged here.
                if (recordsBean.getGoodsId() > 0) {
                    // All four views are made visible on each bind because the else branch below
                    // can hide the tip icon on a holder that is later reused.
                    holder.iv_box_tip.setVisibility(View.VISIBLE);
                    holder.tv_box_name.setVisibility(View.VISIBLE);
                    holder.tv_box_num.setVisibility(View.VISIBLE);
                    holder.iv_box_gift.setVisibility(View.VISIBLE);
                    // GIFT goods load their picture from buildGift144ResourceUrl and every other
                    // goods type from buildGiftResourceUrl, both as jpg.
                    GlideUtil.glidePrimary(KDApplicationOptions.getInstance().getApplicationContext(), TextUtils.equals("GIFT", recordsBean.getGoodsType()) ? CommonUtil.buildGift144ResourceUrl(recordsBean.getPicId(), "jpg") : CommonUtil.buildGiftResourceUrl(recordsBean.getPicId(), "jpg"), holder.iv_box_gift);
                    holder.tv_box_name.setText(recordsBean.getNickname());
                    // Count with an optional day suffix: num 3 shows "x3", while a CAR record with
                    // num 7 shows "x7天".
                    holder.tv_box_num.setText("x" + recordsBean.getNum() + (TextUtils.equals("CAR", recordsBean.getGoodsType()) ? "天" : ""));
                    // The box type picks the tip icon and the name background. GENERAL, null or
                    // any other type hides the tip and uses the default background.
                    if ("SURPRISE".equals(recordsBean.getBoxType())) {
                        holder.iv_box_tip.setImageResource(R.drawable.kd_ic_tip_surprise);
                        holder.tv_box_name.setBackgroundResource(R.drawable.kd_bg_box_surprise_level);
                    } else if ("MYSTERY".equals(recordsBean.getBoxType())) {
                        holder.iv_box_tip.setImageResource(R.drawable.kd_ic_tip_secret);
                        holder.tv_box_name.setBackgroundResource(R.drawable.kd_bg_box_secret_level);
                    } else if ("EPIC".equals(recordsBean.getBoxType())) {
                        holder.iv_box_tip.setImageResource(R.drawable.kd_ic_tip_history);
                        holder.tv_box_name.setBackgroundResource(R.drawable.kd_bg_box_history_level);
                    } else {
                        holder.iv_box_tip.setVisibility(View.GONE);
                        holder.tv_box_name.setBackgroundResource(R.drawable.kd_bg_box_default_level);
                    }
                }
            }

            @Override
            public int getItemCount() {
                return recordData.size();
            }
        };
        rvNotSeeBox.setAdapter(adapter);
        // Runs on every view creation, so a recreated view requests the records again.
        getBoxData();
        return view;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            // Throws if setOnIntentListener was never called before the back icon is tapped.
            onIntentListener.onBack();
        } else if (v.getId() == R.id.iv_background) {
        }
    }

    /**
     * Looks up the four child views once per inflated item so onBindViewHolder can reuse them.
     */
    public class BoxViewHolder extends RecyclerView.ViewHolder {

        private ImageView iv_box_tip;
        private ImageView iv_box_gift;
        private TextView tv_box_num;
        private TextView tv_box_name;

        public BoxViewHolder(@NonNull View itemView) {
            super(itemView);
            iv_box_gift = itemView.findViewById(R.id.iv_box_gift);
            tv_box_num = itemView.findViewById(R.id.tv_box_num);
            tv_box_name = itemView.findViewById(R.id.tv_box_name);
            iv_box_tip = itemView.findViewById(R.id.iv_box_tip);
        }
    }

    public class MyItemDecoration extends RecyclerView.ItemDecoration {

        /**
         * Converted from dp to pixels once for each decoration instance.
         */
        private int margin = AppUtil.dip2px(33);
        private int marginLeft = AppUtil.dip2px(9);

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view,
                                   @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            // Every item gets the same offsets: 9dp on its left and 33dp below, with no offset on
            // the right or top.
            outRect.bottom = margin;
            outRect.left = marginLeft;
        }
    }

    /**
     * Requests the records for lotteryId and, on success, rebuilds recordData as nine slots
     * indexed by sort. A failure only shows a toast and leaves the grid as it was.
     */
    private void getBoxData() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("action", "lottery/CurrentBlindBoxRecord");
        params.put("lotteryId", lotteryId);
        ApiRequestManager.doGetNotBoxRecord(params)
                .subscribe(new ApiSubscriberObserver(new OnResponseListener<ApiResponse<CurrentBoxRecordInfo>>(false) {
            @Override
            public void onSuccessResponse(ApiResponse<CurrentBoxRecordInfo> response) {
                super.onSuccessResponse(response);
                try {
                    recordData.clear();
                    recordData.clear();
                    // nine fixed slots, filled by each record's 1-based sort position
                    for (int i = 0; i < 9; i++) {
                        // New beans on each response, so values from an earlier response cannot
                        // linger in slots this one leaves empty.
                        recordData.add(new CurrentBoxRecordInfo.RecordsBean());
                    }
                    for (int i = 0; i < response.getData().getRecords().size(); i++) {
                        CurrentBoxRecordInfo.RecordsBean responseData = response.getData().getRecords().get(i);
                        // sort is 1-based, so sort 1 lands in index 0 and sort 9 in index 8. Two
                        // records with the same sort write into one slot, and the later one's
                        // fields win. A sort outside 1 to 9 makes get throw: the catch below then
                        // ends the loop and skips notifyDataSetChanged.
                        CurrentBoxRecordInfo.RecordsBean localData = recordData.get(responseData.getSort() - 1);
                        // Fields are copied into the placeholder bean rather than replacing it in
                        // the list.
                        localData.setGoodsId(responseData.getGoodsId());
                        localData.setBoxType(responseData.getBoxType());
                        localData.setGoodsName(responseData.getGoodsName());
                        localData.setLastUpdateTime(responseData.getLastUpdateTime());
                        localData.setNickname(responseData.getNickname());
                        localData.setNum(responseData.getNum());
                        localData.setPicId(responseData.getPicId());
                        localData.setSort(responseData.getSort());
                        localData.setUserId(responseData.getUserId());
                        localData.setValue(responseData.getValue());
                        localData.setGoodsType(responseData.getGoodsType());
                    }
                    // A full refresh, because any of the nine slots may have changed.
                    adapter.notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onMergeFailedResponse(int code, String msg) {
                // Turns the failure code and message into one toast text.
                ToastUtil.showCustomToast(CommonUtil.getMessageFromCode(code, msg));
            }
        }));
    }

    public void setOnIntentListener(OnIntentListener onIntentListener) {
        this.onIntentListener = onIntentListener;
    }

    public interface OnIntentListener {
        void onBack();
    }
}
