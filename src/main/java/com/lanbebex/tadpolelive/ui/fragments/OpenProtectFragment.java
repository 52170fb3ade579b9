/*
 * Shows a page for opening or renewing a guard on an anchor. Arguments set before the view is
 * built supply the anchor's name, ID, avatar and level and whether the user is already a guard.
 * Each onResume reloads the price options into a horizontal list, selects the first one and
 * updates the fee and experience texts. Tapping an option moves the single selection through
 * changeViewAfterChoice, and the confirm button sends the selected goods and price IDs in a
 * purchase request. The host receives onCLose after a successful purchase and openProtectList on
 * back, so it must register an OnIntentListener before either can happen.
 */
package com.lanbebex.tadpolelive.ui.fragments;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanbebex.tadpolelive.KDApplicationOptions;
import com.lanbebex.tadpolelive.R;
import com.lanbebex.tadpolelive.entity.LiveHome.MallBuyInfo;
import com.lanbebex.tadpolelive.entity.LiveHome.ProtectInfo;
import com.lanbebex.tadpolelive.network.ApiRequestManager;
import com.lanbebex.tadpolelive.network.ApiResponse;
import com.lanbebex.tadpolelive.network.ApiSubscriberObserver;
import com.lanbebex.tadpolelive.network.OnResponseListener;
import com.lanbebex.tadpolelive.utils.CommonUtil;
import com.lanbebex.tadpolelive.utils.DialogUtil;
import com.lanbebex.tadpolelive.utils.GlideUtil;
import com.lanbebex.tadpolelive.utils.ToastUtil;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.HashMap;

public class OpenProtectFragment extends Fragment implements View.OnClickListener {

    private RecyclerView rv_open_time_item;
    private RoundedImageView roundedImageView;
    private TextView tv_nickname;
    private ImageView iv_user_level;
    private TextView tv_user_id;
    private TextView tv_pay_money;
    private TextView tv_pay_money_tip;
    private TextView tv_open_protect;
    private Dialog dialog;

    private RecyclerView.Adapter adapter;

    private String anchorNickname;
    private String anchorAvatar;
    private int anchorId;
    /**
     * Starts at 1 so the level icon has a value even when no bundle is given; setArguments uses
     * the same default.
     */
    private int anchorLevel = 1;
    private int programId;
    private int choicePriceId;
    /**
     * choicePriceId and choiceGoodsId hold the current selection that openProtect sends; both stay
     * 0 until the first price list arrives.
     */
    private int choiceGoodsId;
    /**
     * Shared by getData, the adapter and changeViewAfterChoice; each bean's choice flag marks the
     * selection, and at most one is set at a time.
     */
    private ArrayList<ProtectInfo.ListBean> dataList;

    private OnIntentListener onIntentListener;
    /**
     * A Boolean that onCreateView, onClick and openProtect unbox, so a non-null bundle must reach
     * setArguments before the view is created or clicked.
     */
    private Boolean isGuard;

    public OpenProtectFragment() {
        dataList = new ArrayList<>();
    }

    @Override
    public void setArguments(@Nullable Bundle args) {
        super.setArguments(args);
        if (args != null) {
            programId = args.getInt("programId", 0);
            anchorNickname = args.getString("anchorNickname", "");
            anchorId = args.getInt("anchorId", 0);
            anchorLevel = args.getInt("anchorLevel", 1);
            anchorAvatar = args.getString("anchorAvatar", "");
            isGuard = args.getBoolean("isGuard", false);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.kd_layout_open_protect, parent, false);
        roundedImageView = rootView.findViewById(R.id.rv_avatar);
        tv_nickname = rootView.findViewById(R.id.tv_nickname);
        iv_user_level = rootView.findViewById(R.id.iv_user_level);
        tv_user_id = rootView.findViewById(R.id.tv_user_id);
        rv_open_time_item = rootView.findViewById(R.id.rv_open_time_item);
        tv_pay_money = rootView.findViewById(R.id.tv_pay_money);
        tv_pay_money_tip = rootView.findViewById(R.id.tv_pay_money_tip);
        tv_open_protect = rootView.findViewById(R.id.tv_open_protect);
        TextView tv_back = rootView.findViewById(R.id.tv_back);
        tv_open_protect.setOnClickListener(this);
        tv_back.setOnClickListener(this);
        tv_nickname.setText(anchorNickname);
        tv_user_id.setText("ID:" + anchorId);
        Context context = KDApplicationOptions.getInstance().getApplicationContext();
        GlideUtil.glidePrimary(context, anchorAvatar, roundedImageView);
        // The drawable name is "kd_anchor_level_" plus the level returned by CommonUtil.checkLevel
        // with 39; getIdentifier returns 0 when no drawable has that name.
        int resId = context.getResources().getIdentifier("kd_anchor_level_" + CommonUtil.checkLevel(anchorLevel, 39), "drawable", context.getPackageName());
        iv_user_level.setImageResource(resId);
        if (KDApplicationOptions.getInstance().isLogined()) {
            String wealthText = CommonUtil.convertFormat(KDApplicationOptions.getInstance().getAccount().getWealth().getCoin(), ",");
            String description = "我的K币：" + wealthText;
            SpannableString spannableString = new SpannableString(description);
            ForegroundColorSpan foregroundColorSpan=new ForegroundColorSpan(Color.parseColor("#22f59e"));
            spannableString.setSpan(foregroundColorSpan,5,5+ wealthText.length(),Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        // The price options scroll sideways in a single row.
        rv_open_time_item.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));
        // The same isGuard test also picks the confirm text in onClick and the success toast in
        // openProtect, so the three always agree.
        tv_open_protect.setText(isGuard ? "续费守护" : "开通守护");
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The request runs on every resume, not once, so the price options refresh each time the
        // page comes back to the foreground.
        getData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_open_protect:
                // The dialog field is shared with the low-balance dialog in openProtect; the
                // listener passed in starts the purchase and then dismisses whichever dialog the
                // field holds at that moment.
                dialog = DialogUtil.popupConfirmDialog(getActivity(), "温馨提示",
                        "确认" + (isGuard ? "续费守护" : "开通守护") + "吗？", "", "",
                        null, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                openProtect();
                                dialog.dismiss();
                            }
                        }, false);
                dialog.show();
                break;
            case R.id.tv_back:
                // onIntentListener has no null check, so setOnIntentListener must be called before
                // the back button is tapped or a purchase succeeds.
                onIntentListener.openProtectList();
                break;
        }
    }

    /**
     * An inner class, so each holder keeps a reference to this fragment; the adapter reads its two
     * text views directly.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView time;
        private TextView tv_discount;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            time = itemView.findViewById(R.id.tv_item_time);
            tv_discount = itemView.findViewById(R.id.tv_discount);
        }
    }

    public void setOnIntentListener(OnIntentListener onIntentListener) {
        this.onIntentListener = onIntentListener;
    }

    public interface OnIntentListener {
        void onCLose();

        void openProtectList();
    }

    /**
     * 展示数据
     * request
     */
    private void getData() {
        // The request carries only the action name; the result arrives asynchronously and is
        // handled in the observer below.
        HashMap<String, Object> map = new HashMap<>();
        map.put("action", "mall/getGuardPrices");
        ApiRequestManager.doGetProtectInfo(map)
                .subscribe(new ApiSubscriberObserver<ApiResponse<ProtectInfo>>(new OnResponseListener<ApiResponse<ProtectInfo>>() {
            @Override
            public void onSuccessResponse(ApiResponse<ProtectInfo> data) {
                super.onSuccessResponse(data);
                try {
                    // A null or empty list leaves the previous options, selection and adapter
                    // untouched; any exception thrown while reading the response is caught and
                    // printed.
                    if (data.getData().getList() != null && data.getData().getList().size() > 0) {

                        // onResume reloads the prices, so drop the previous ones first
                        dataList.clear();
                        dataList.addAll(data.getData().getList());
                        // The first option becomes the default, so choiceGoodsId and choicePriceId
                        // always match what the fee text shows.
                        ProtectInfo.ListBean newChoiceBean = dataList.get(0);
                        choiceGoodsId = newChoiceBean.getGoodsId();
                        choicePriceId = newChoiceBean.getPriceId();
                        newChoiceBean.setChoice(true);
                        String btnText = CommonUtil.convertFormat(newChoiceBean.getFee(), ",");
                        tv_pay_money.setText(btnText + "K币");
                        tv_pay_money_tip.setText("*您将获得经验：" + CommonUtil.convertFormat(newChoiceBean.getExpValue(), ",") + "点");
                        // A new adapter is built on each successful load and holds no copy of the
                        // data; it reads dataList directly, so dataList must change only together
                        // with a redraw.
                        adapter = new RecyclerView.Adapter<MyViewHolder>() {

                            @NonNull
                            @Override
                            public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                                return new MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.kd_item_protect_time, parent, false));
                            }

                            @Override
                            public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
                                ProtectInfo.ListBean listBean = dataList.get(position);

                                holder.time.setTextColor(KDApplicationOptions.getInstance().getResources()
                                        .getColor(listBean.isChoice() ? R.color.white : R.color.login_333));

                                // Type "YEAR" shows a fixed label; any other type shows its sum
                                // followed by a day suffix.
                                holder.time.setText(TextUtils.equals("YEAR", listBean.getType()) ? "年守" : listBean.getSum() + "天");
                                holder.time.setBackgroundResource(listBean.isChoice() ? R.drawable.kd_bg_choice_protect_time : R.drawable.kd_bg_not_choice_protect_time);
                                // TextUtils.isEmpty treats null as empty, so options without a
                                // sale text hide the discount label.
                                holder.tv_discount.setVisibility(TextUtils.isEmpty(listBean.getSale()) ? View.GONE : View.VISIBLE);
                                holder.tv_discount.setText(listBean.getSale());

                                holder.time.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // The position is read when the item is tapped rather than
                                        // when it is bound, so it follows the item if the list has
                                        // changed since binding.
                                        changeViewAfterChoice(holder.getAdapterPosition());
                                    }
                                });
                            }

                            @Override
                            public int getItemCount() {
                                return dataList.size();
                            }

                        };
                        rv_open_time_item.setAdapter(adapter);

                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            @Override
            public void onMergeFailedResponse(int code, String message) {
            }
        }));
    }

    private void openProtect() {
        // The request buys one unit of the selected goods and price for this program and the
        // logged-in user; getAccount is read directly, so a user must be logged in.
        HashMap<String, Object> map = new HashMap<>();
        map.put("action", "consume/mallBuy");
        map.put("count", 1);
        map.put("goodsId", choiceGoodsId);
        map.put("priceId", choicePriceId);
        map.put("programId", programId);
        map.put("userId", KDApplicationOptions.getInstance().getAccount().getUserId());
        ApiRequestManager.doMallBuy(map)
                .subscribe(new ApiSubscriberObserver<ApiResponse<MallBuyInfo>>(new OnResponseListener<ApiResponse<MallBuyInfo>>() {
                    @Override
                    public void onSuccessResponse(ApiResponse<MallBuyInfo> data) {
                        super.onSuccessResponse(data);
                        try {
                            ToastUtil.showCustomToast(isGuard ? "续费成功" : "开通成功");
                            // Only after a successful purchase does the host get onCLose; an
                            // exception from the toast or the listener is caught and printed.
                            onIntentListener.onCLose();
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }

                    @Override
                    public void onMergeFailedResponse(int code, String message) {
                        // Only code -1211 is handled here, with a dialog that opens the recharge
                        // page through KDApplicationOptions.
                        if (code == -1211) {
                            dialog = DialogUtil.popupConfirmDialog(getActivity(), "温馨提示",
                                    "你的K币余额不足，请先充值", "取消", "去充值",
                                    null, new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            KDApplicationOptions.getInstance().openBiBiRecharge();
                                            dialog.dismiss();
                                        }
                                    }, false);
                            dialog.show();
                        }
                    }
                }));
    }

    private void changeViewAfterChoice(int position) {
        // For example, with three options and a tap on position 2, the flags become false, false,
        // true and both IDs are taken from item 2; the position must lie within dataList.
        for (int i = 0; i < dataList.size(); i++) {
            ProtectInfo.ListBean listBean = dataList.get(i);
            if (position == i) {
                listBean.setChoice(true);
                choiceGoodsId = listBean.getGoodsId();
                choicePriceId = listBean.getPriceId();
            } else {
                listBean.setChoice(false);
            }
        }
        // The fee and experience texts are rebuilt from the same item as the IDs, so the labels
        // always show what openProtect will buy.
        String btnText = CommonUtil.convertFormat(dataList.get(position).getFee(), ",");
        tv_pay_money.setText(btnText + "K币");
        tv_pay_money_tip.setText("*您将获得经验：" + CommonUtil.convertFormat(dataList.get(position).getExpValue(), ",") + "点");
        // A full redraw is used because both the old and the new choice change their background
        // and text colour.
        adapter.notifyDataSetChanged();
    }
}
