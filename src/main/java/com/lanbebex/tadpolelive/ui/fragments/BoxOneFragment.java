/*
 * Shows a three-by-three grid of blind boxes for the current lottery round, lets the user pick an
 * unopened one and open it, and keeps the grid in step with the server. On creation it subscribes
 * to EventBus and calls getBoxData, which rebuilds nine slots from the server records. openBox
 * sends the chosen slot, plays an animation, then writes the result into that slot and posts it on
 * EventBus. receiveBoxMessage applies other users' openings pushed as UpdateBlackBoxEvent, or
 * refetches when the round changes. All methods share recordData, lotteryId and the selection
 * fields, and all run on the main thread.
 */
package com.lanbebex.tadpolelive.ui.fragments;

import android.app.Dialog;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanbebex.tadpolelive.KDApplicationOptions;
import com.lanbebex.tadpolelive.R;
import com.lanbebex.tadpolelive.entity.LiveHome.CurrentBoxRecordInfo;
import com.lanbebex.tadpolelive.entity.events.UpdateBlackBoxEvent;
import com.lanbebex.tadpolelive.network.ApiRequestManager;
import com.lanbebex.tadpolelive.network.ApiResponse;
import com.lanbebex.tadpolelive.network.ApiSubscriberObserver;
import com.lanbebex.tadpolelive.network.OnResponseListener;
import com.lanbebex.tadpolelive.utils.AppUtil;
import com.lanbebex.tadpolelive.utils.CommonUtil;
import com.lanbebex.tadpolelive.utils.DialogUtil;
import com.lanbebex.tadpolelive.utils.GlideUtil;
import com.lanbebex.tadpolelive.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Navigation to the previous-award, rule and record screens is handed to an OnIntentListener
 * supplied by the host through setOnIntentListener.
 */
public class BoxOneFragment extends Fragment implements View.OnClickListener {

    private ImageView iv_background;
    private RecyclerView rv_not_see_box;
    private LinearLayout ll_box_more;
    private RecyclerView.Adapter<BoxViewHolder> adapter;
    /**
     * Index in recordData of the highlighted unopened slot, or -1 while nothing is selected; it is
     * used to clear the previous checkmark when another slot is tapped.
     */
    private int choicePosition = -1;
    /**
     * After a successful getBoxData this holds exactly nine beans, one per slot, with slot index
     * equal to the record's sort value minus one.
     */
    private List<CurrentBoxRecordInfo.RecordsBean> recordData = new ArrayList<>();
    /**
     * Read in setArguments and sent with every open request; it stays 0 if no arguments or no
     * "programId" key were given.
     */
    private int programId;
    /**
     * Lottery round of the grid currently shown; it stays 0 until the first fetch succeeds and is
     * compared with incoming events to decide between patching and refetching.
     */
    private int lotteryId = 0;
    /**
     * Held in a field so that the confirm button's listener, created before the dialog is
     * returned, can dismiss it.
     */
    private Dialog dialog;
    /**
     * One-based sort of the selected slot, always choicePosition + 1 once a slot is tapped; 0
     * means nothing picked, which openBox rejects.
     */
    private int choiceSort;

    private OnIntentListener onIntentListener;

    /**
     * The program id is read here, when arguments are attached, instead of later from
     * getArguments.
     */
    @Override
    public void setArguments(@Nullable Bundle args) {
        super.setArguments(args);
        if (args != null) {
            programId = args.getInt("programId", 0);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.kd_layout_see_box_one, container, false);
        iv_background = view.findViewById(R.id.iv_background);
        // Pairs with the unregister in onDestroyView, so events are received only while the view
        // exists.
        EventBus.getDefault().register(this);
        GlideUtil.glideDrawable(KDApplicationOptions.getInstance().getApplicationContext(), R.drawable.kd_bg_not_see_box, iv_background);
        rv_not_see_box = view.findViewById(R.id.rv_not_see_box);
        ll_box_more = view.findViewById(R.id.ll_box_more);
        ImageView ivButtonBuyBox = view.findViewById(R.id.iv_button_buy_box);
        ImageView iv_box_more = view.findViewById(R.id.iv_box_more);
        TextView tv_before_award = view.findViewById(R.id.tv_before_award);
        TextView tv_box_rule = view.findViewById(R.id.tv_box_rule);
        TextView tv_box_record = view.findViewById(R.id.tv_box_record);
        ivButtonBuyBox.setOnClickListener(this);
        iv_box_more.setOnClickListener(this);
        tv_before_award.setOnClickListener(this);
        tv_box_rule.setOnClickListener(this);
        tv_box_record.setOnClickListener(this);
        iv_background.setOnClickListener(this);
        // Three columns over the nine slots built in getBoxData give a three-by-three grid.
        rv_not_see_box.setLayoutManager(new GridLayoutManager(KDApplicationOptions.getInstance().getApplicationContext(), 3));
        rv_not_see_box.addItemDecoration(new MyItemDecoration());
        adapter = new RecyclerView.Adapter<BoxViewHolder>() {
            @NonNull
            @Override
            public BoxViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
                return new BoxViewHolder(LayoutInflater.from(KDApplicationOptions.getInstance().getApplicationContext()).inflate(R.layout.kd_item_not_see_box, viewGroup, false));
            }

            @Override
            public void onBindViewHolder(@NonNull BoxViewHolder boxViewHolder, int position) {
                CurrentBoxRecordInfo.RecordsBean recordsBean = recordData.get(position);
                if (recordsBean.getGoodsId() > 0) {
                    boxViewHolder.iv_box_not_open.setVisibility(View.GONE);
                    boxViewHolder.iv_box_checked.setVisibility(View.GONE);
                    boxViewHolder.iv_box_tip.setVisibility(View.VISIBLE);
                    boxViewHolder.tv_box_name.setVisibility(View.VISIBLE);
                    boxViewHolder.tv_box_num.setVisibility(View.VISIBLE);
                    boxViewHolder.iv_box_gift.setVisibility(View.VISIBLE);
                    // Gifts of type "GIFT" use the 144-size gift URL and every other goods type
                    // uses the plain gift URL, both built from picId as jpg.
                    GlideUtil.glidePrimary(KDApplicationOptions.getInstance().getApplicationContext(), TextUtils.equals("GIFT", recordsBean.getGoodsType()) ? CommonUtil.buildGift144ResourceUrl(recordsBean.getPicId(), "jpg") : CommonUtil.buildGiftResourceUrl(recordsBean.getPicId(), "jpg"), boxViewHolder.iv_box_gift);
                    boxViewHolder.tv_box_name.setText(recordsBean.getNickname());
                    // The quantity shows as "x" plus num; goods of type "CAR" get an extra unit
                    // suffix, and other types get none.
                    boxViewHolder.tv_box_num.setText("x" + recordsBean.getNum() + (TextUtils.equals("CAR", recordsBean.getGoodsType()) ? "天" : ""));
                    if ("SURPRISE".equals(recordsBean.getBoxType())) {
                        boxViewHolder.iv_box_tip.setImageResource(R.drawable.kd_ic_tip_surprise);
                        boxViewHolder.tv_box_name.setBackgroundResource(R.drawable.kd_bg_box_surprise_level);
                    } else if ("MYSTERY".equals(recordsBean.getBoxType())) {
                        boxViewHolder.iv_box_tip.setImageResource(R.drawable.kd_ic_tip_secret);
                        boxViewHolder.tv_box_name.setBackgroundResource(R.drawable.kd_bg_box_secret_level);
                    } else if ("EPIC".equals(recordsBean.getBoxType())) {
                        boxViewHolder.iv_box_tip.setImageResource(R.drawable.kd_ic_tip_history);
                        boxViewHolder.tv_box_name.setBackgroundResource(R.drawable.kd_bg_box_history_level);
                    } else {
                        boxViewHolder.iv_box_tip.setVisibility(View.GONE);
                        boxViewHolder.tv_box_name.setBackgroundResource(R.drawable.kd_bg_box_default_level);
                    }
                } else {
                    // Unopened slots show only the closed box plus a checkmark if this bean is the
                    // selected one.
                    boxViewHolder.iv_box_checked.setVisibility(recordsBean.isChecked() ? View.VISIBLE : View.GONE);
                    boxViewHolder.iv_box_not_open.setVisibility(View.VISIBLE);
                    boxViewHolder.iv_box_tip.setVisibility(View.GONE);
                    boxViewHolder.tv_box_name.setVisibility(View.GONE);
                    boxViewHolder.tv_box_num.setVisibility(View.GONE);
                    boxViewHolder.iv_box_gift.setVisibility(View.GONE);
                    // Tapping a closed box moves the selection, for example tapping the fifth slot
                    // (position 4) unchecks the old choicePosition bean, sets choicePosition to 4
                    // and choiceSort to 5.
                    boxViewHolder.iv_box_not_open.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (choicePosition >= 0) {
                                recordData.get(choicePosition).setChecked(false);
                            }
                            choicePosition = position;
                            recordsBean.setChecked(true);
                            choiceSort = position + 1;
                            // A full rebind is used because both the old and the new slot must
                            // redraw their checkmarks.
                            notifyDataSetChanged();
                        }
                    });
                }
            }

            @Override
            public int getItemCount() {
                return recordData.size();
            }
        };
        rv_not_see_box.setAdapter(adapter);
        getBoxData();
        return view;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_button_buy_box) {
            // With no slot chosen, choiceSort is 0 and openBox only shows a toast without sending
            // a request.
            openBox(choiceSort, programId);

        } else if (id == R.id.iv_box_more) {
            // Toggles the extra menu between VISIBLE and GONE; if it is INVISIBLE neither branch
            // applies and nothing changes.
            if (ll_box_more.getVisibility() == View.VISIBLE) {
                ll_box_more.setVisibility(View.GONE);
            } else if (ll_box_more.getVisibility() == View.GONE) {
                ll_box_more.setVisibility(View.VISIBLE);
            }
        } else if (id == R.id.tv_before_award) {
            // Each navigation click does nothing until the host has set a listener; the award
            // screen receives the last fetched lotteryId.
            if (onIntentListener != null) {
                onIntentListener.openBeforeAward(lotteryId);
            }
        } else if (id == R.id.tv_box_rule) {
            if (onIntentListener != null) {
                onIntentListener.openBoxRule();
            }
        } else if (id == R.id.tv_box_record) {
            if (onIntentListener != null) {
                onIntentListener.openBoxRecord();
            }
        } else if (id == R.id.iv_background) {
        }
    }

    /**
     * Fetches the current round's records and rebuilds recordData; called on creation, when a
     * newer round is announced, and after a type-1 event.
     */
    private void getBoxData() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("action", "lottery/CurrentBlindBoxRecord");
        ApiRequestManager.doGetNotBoxRecord(map).subscribe(new ApiSubscriberObserver<ApiResponse<CurrentBoxRecordInfo>>(new OnResponseListener<ApiResponse<CurrentBoxRecordInfo>>(false) {
            @Override
            public void onSuccessResponse(ApiResponse<CurrentBoxRecordInfo> response) {
                super.onSuccessResponse(response);
                try {
                    lotteryId = response.getData().getLotteryId();
                    // The list is cleared and refilled in place, so the adapter keeps pointing at
                    // the same list object.
                    recordData.clear();
                    // Nine empty slots; each record fills the slot at its sort position
                    for (int i = 0; i < 9; i++) {
                        recordData.add(new CurrentBoxRecordInfo.RecordsBean());
                    }
                    // Each record lands at index sort - 1, e.g. sort 3 fills the third slot; a
                    // sort outside 1 to 9 throws, the exception is caught below, and the adapter
                    // is then not notified.
                    for (int i = 0; i < response.getData().getRecords().size(); i++) {
                        CurrentBoxRecordInfo.RecordsBean r = response.getData().getRecords().get(i);
                        CurrentBoxRecordInfo.RecordsBean recordsBean = recordData.get(r.getSort() - 1);
                        recordsBean.setGoodsId(r.getGoodsId());
                        recordsBean.setGoodsType(r.getGoodsType());
                        recordsBean.setGoodsName(r.getGoodsName());
                        recordsBean.setBoxType(r.getBoxType());
                        recordsBean.setLastUpdateTime(r.getLastUpdateTime());
                        recordsBean.setNickname(r.getNickname());
                        recordsBean.setNum(r.getNum());
                        recordsBean.setPicId(r.getPicId());
                        recordsBean.setSort(r.getSort());
                        recordsBean.setUserId(r.getUserId());
                        recordsBean.setValue(r.getValue());
                    }
                    // Notified only after all nine slots are filled, so the grid redraws once per
                    // fetch.
                    adapter.notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onMergeFailedResponse(int errorCode, String msg) {
                // Failures only show a message; recordData and lotteryId keep their previous
                // values.
                ToastUtil.showCustomToast(CommonUtil.getMessageFromCode(errorCode, msg));
            }
        }));
    }

    /**
     * Sort is the one-based slot number taken from choiceSort; values of zero or less stop before
     * any request.
     */
    private void openBox(int sort, int programId) {
        if (sort <= 0) {
            ToastUtil.showCustomToast("请选择盲盒");
            return;
        }

        HashMap<String, Object> map = new HashMap<>();
        map.put("action", "lottery/OpenBlindBox");
        map.put("programId", programId);
        map.put("sort", sort);
        map.put("userId", KDApplicationOptions.getInstance().getAccount().getUserId());
        ApiRequestManager.doGetOpenBox(map).subscribe(new ApiSubscriberObserver<ApiResponse<CurrentBoxRecordInfo.RecordsBean>>(new OnResponseListener<ApiResponse<CurrentBoxRecordInfo.RecordsBean>>() {

            @Override
            public void onSuccessResponse(ApiResponse<CurrentBoxRecordInfo.RecordsBean> response) {
                super.onSuccessResponse(response);
                try {
                    // The slot is not updated when the server answers but when the animation ends,
                    // so the result appears only after the opening animation has played.
                    Dialog svgaDialog = DialogUtil.showSVGADialog(getActivity(), "open_box.svga", new DialogUtil.OnSvgaEventListener() {
                        @Override
                        public void onSvgaEnd() {
                            CurrentBoxRecordInfo.RecordsBean recordsBean = recordData.get(sort - 1);
                            CurrentBoxRecordInfo.RecordsBean data = response.getData();
                            recordsBean.setGoodsId(data.getGoodsId());
                            recordsBean.setBoxType(data.getBoxType());
                            recordsBean.setGoodsName(data.getGoodsName());
                            recordsBean.setLastUpdateTime(data.getLastUpdateTime());
                            // The nickname comes from the local account, not from the response,
                            // since the current user opened this box.
                            recordsBean.setNickname(KDApplicationOptions.getInstance().getAccount().getNickname());
                            recordsBean.setNum(data.getNum());
                            recordsBean.setPicId(data.getPicId());
                            recordsBean.setSort(data.getSort());
                            recordsBean.setUserId(data.getUserId());
                            recordsBean.setValue(data.getValue());
                            recordsBean.setGoodsType(data.getGoodsType());
                            // Only the opened slot is rebound; the index is the same sort - 1 used
                            // for the request.
                            adapter.notifyItemChanged(sort - 1);
                            // Deduct the box price from the locally cached balance
                            KDApplicationOptions.getInstance().getAccount().getWealth().setCoin(KDApplicationOptions.getInstance().getAccount().getWealth().getCoin() - 35000L);
                            // The filled bean is broadcast so other EventBus subscribers can react
                            // to the opening.
                            EventBus.getDefault().post(recordsBean);
                        }
                    });
                    // If no dialog was built, no animation runs and onSvgaEnd cannot fire, so the
                    // slot stays closed on screen.
                    if (svgaDialog != null) {
                        svgaDialog.show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onMergeFailedResponse(int errorCode, String msg) {
                // Insufficient balance: offer to recharge
                if (errorCode == 1100001) {
                    try {
                        // The cancel action passes a null listener; only the recharge button has
                        // custom handling here.
                        dialog = DialogUtil.popupConfirmDialog(getActivity(), "温馨提示", "您的K币余额不足", "取消", "去充值", null, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                KDApplicationOptions.getInstance().openBiBiRecharge();
                                // Closes the prompt through the field after starting the recharge
                                // flow.
                                dialog.dismiss();
                            }
                        }, false);
                        dialog.show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }));
    }

    /**
     * Delivered on the main thread, so it may touch the adapter and create a Handler on the main
     * looper.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveBoxMessage(UpdateBlackBoxEvent data) {
        // Type 0 carries a single opened slot; type 1 triggers a delayed full reload; other types
        // are ignored.
        if (data.getMsgType() == 0) {
            // Events for an older round are dropped, a newer round triggers a full refetch, and
            // equal rounds patch one slot, e.g. lotteryId 12 with an event for 13 calls
            // getBoxData.
            if (lotteryId > data.getLotteryId()) {
                return;
            } else if (lotteryId < data.getLotteryId()) {
                getBoxData();
            } else {
                // The current user's own openings are skipped because openBox's onSvgaEnd already
                // writes them into the slot.
                if (data.getUserId() != KDApplicationOptions.getInstance().getAccount().getUserId()) {
                    // Same one-based to zero-based mapping as in getBoxData; here the nickname is
                    // taken from the event.
                    CurrentBoxRecordInfo.RecordsBean recordsBean = recordData.get(data.getSort() - 1);
                    recordsBean.setGoodsId(data.getGoodsId());
                    recordsBean.setBoxType(data.getBoxType());
                    recordsBean.setGoodsName(data.getGoodsName());
                    recordsBean.setLastUpdateTime(data.getLastUpdateTime());
                    recordsBean.setNickname(data.getNickname());
                    recordsBean.setNum(data.getNum());
                    recordsBean.setPicId(data.getPicId());
                    recordsBean.setSort(data.getSort());
                    recordsBean.setUserId(data.getUserId());
                    recordsBean.setValue(data.getValue());
                    recordsBean.setGoodsType(data.getGoodsType());
                    adapter.notifyItemChanged(data.getSort() - 1);
                }
            }
        } else if (data.getMsgType() == 1) {
            // The reload waits 4000 milliseconds before getBoxData runs.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    getBoxData();
                }
            }, 4000);

        }

    }

    /**
     * May be called before or after the view is created; click handlers check for null at click
     * time.
     */
    public void setOnIntentListener(OnIntentListener onIntentListener) {
        this.onIntentListener = onIntentListener;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops event delivery when the view goes away; registration happens again in the next
        // onCreateView.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Holds the six views of one grid cell; onBindViewHolder switches between the opened set and
     * the closed set by visibility.
     */
    public class BoxViewHolder extends RecyclerView.ViewHolder {
        private ImageView iv_box_gift;
        private TextView tv_box_num;
        private TextView tv_box_name;
        private ImageView iv_box_tip;
        private ImageView iv_box_not_open;
        private ImageView iv_box_checked;

        public BoxViewHolder(@NonNull View itemView) {
            super(itemView);
            iv_box_gift = itemView.findViewById(R.id.iv_box_gift);
            tv_box_num = itemView.findViewById(R.id.tv_box_num);
            tv_box_name = itemView.findViewById(R.id.tv_box_name);
            iv_box_tip = itemView.findViewById(R.id.iv_box_tip);
            iv_box_not_open = itemView.findViewById(R.id.iv_box_not_open);
            iv_box_checked = itemView.findViewById(R.id.iv_box_checked);
        }
    }

    /**
     * Every cell gets a 33 dp bottom gap and a 9 dp left gap, with no top or right offset.
     */
    public class MyItemDecoration extends RecyclerView.ItemDecoration {
        private int margin = AppUtil.dip2px(33f);
        private int marginLeft = AppUtil.dip2px(9f);

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            outRect.bottom = margin;
            outRect.left = marginLeft;
        }
    }

    /**
     * Callbacks the host implements to open screens this fragment does not show itself.
     */
    public interface OnIntentListener {
        void openBeforeAward(int lotteryId);

        void openBoxRule();

        void openBoxRecord();
    }

}
