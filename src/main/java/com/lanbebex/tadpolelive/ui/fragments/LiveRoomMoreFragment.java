/*
 * Shows a bottom sheet with a four-column grid of room actions. setArguments reads programId and
 * anchorId, onCreateView builds the grid and an adapter over the shared data list, and onStart
 * pins the dialog window to the bottom at full width. Each onResume fetches the activity list
 * again, rebuilds data and refreshes the adapter, which onCreateView has created by then. Tapping
 * the fixed last entry opens an activity; tapping any other entry passes its name to the listener
 * and closes the dialog.
 */
package com.lanbebex.tadpolelive.ui.fragments;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.lanbebex.tadpolelive.KDApplicationOptions;
import com.lanbebex.tadpolelive.R;
import com.lanbebex.tadpolelive.entity.LiveHome.BottomMoreInfo;
import com.lanbebex.tadpolelive.entity.LiveHome.RoomActivityInfo;
import com.lanbebex.tadpolelive.network.ApiRequestManager;
import com.lanbebex.tadpolelive.network.ApiResponse;
import com.lanbebex.tadpolelive.network.ApiSubscriberObserver;
import com.lanbebex.tadpolelive.network.OnResponseListener;
import com.lanbebex.tadpolelive.ui.activities.profile.KDMyFragmentActivity;
import com.lanbebex.tadpolelive.utils.AppUtil;
import com.lanbebex.tadpolelive.utils.CommonUtil;
import com.lanbebex.tadpolelive.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;

public class LiveRoomMoreFragment extends BaseTransparentDialogFragment {
    private int programId;
    private int anchorId;
    /**
     * Written by the fetch callback and read by the adapter; it is cleared and refilled on each
     * successful response.
     */
    private ArrayList<BottomMoreInfo> data = new ArrayList<>();
    private RecyclerView.Adapter<MoreViewHolder> adapter;
    /**
     * The listener is given the name of every tapped entry except the fixed one, so it must be set
     * before the user taps.
     */
    private OpenOtherDialogListener openOtherDialogListener;

    /**
     * The fields are set as soon as a bundle is given. Missing keys become 0, and a null bundle
     * leaves the previous values.
     */
    @Override
    public void setArguments(@Nullable Bundle args) {
        super.setArguments(args);
        if (args != null) {
            programId = args.getInt("programId", 0);
            anchorId = args.getInt("anchorId", 0);
        }
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.floatStyle2);

    }

    @Override
    public void onResume() {
        super.onResume();


        // Fetching here instead of in onCreate reloads the list each time the dialog resumes.
        getData();
    }

    @Override
    public void onStart() {
        super.onStart();
        // The window attributes are set in onStart, because the dialog window exists by then.
        Window window = getDialog().getWindow();
        if (null != window) {
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.gravity = Gravity.BOTTOM;
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;//宽度填满
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;//高度自适应，根据子view的具体属性确定
            layoutParams.windowAnimations = R.style.dialogAnimation;
            window.setAttributes(layoutParams);
        }
    }

    public void getData() {
        HashMap<String, Object> parmas = new HashMap<>();
        // The request carries the action name together with the anchorId and programId read from
        // the arguments.
        parmas.put("action", "room/getActivityList");
        parmas.put("anchorId", anchorId);
        parmas.put("programId", programId);

        ApiRequestManager.doGetActivityList(parmas)
                .subscribe(new ApiSubscriberObserver(new OnResponseListener<ApiResponse<RoomActivityInfo>>() {
                    @Override
                    public void onSuccessResponse(ApiResponse<RoomActivityInfo> value) {
                        try {
                            // Clearing first stops repeated resumes from adding the same entries
                            // twice.
                            data.clear();
                            // Any exception in this block is caught and only printed, so the grid
                            // keeps whatever data held when it happened.
                            ArrayList<RoomActivityInfo.ActivityBean> activityList = (ArrayList<RoomActivityInfo.ActivityBean>) (ArrayList) value.getData().getActivity();
                            for (int i = 0; i < activityList.size(); i++) {
                                RoomActivityInfo.ActivityBean info = activityList.get(i);
                                // The three named activities are left out by exact name match. All
                                // others become entries with image resource 0, so their image URL
                                // is loaded.
                                if (!"互动红包".equals(info.getName()) && !"福袋红包".equals(info.getName()) && !"红包直播间".equals(info.getName())) {
                                    data.add(new BottomMoreInfo(0, info.getName(), info.getImage()));
                                }
                            }
                            // A fixed local entry is always appended last, even when the server
                            // list is empty.
                            data.add(new BottomMoreInfo(R.drawable.kd_ic_more_fragment, "碎片合成", ""));
                            adapter.notifyDataSetChanged();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onMergeFailedResponse(int code, String message) {
                        // On failure only a toast is shown, and data keeps its earlier contents.
                        ToastUtil.showCustomToast(CommonUtil.getMessageFromCode(code, message));
                    }
                }));
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.kd_layout_fragment_live_more, container,
                false);
        RecyclerView recyclerView = contentView.findViewById(R.id.rv_live_room_more);
        // Four columns: with five entries, the fifth starts a second row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(KDApplicationOptions.getInstance().getApplicationContext(), 4);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.addItemDecoration(new MyItemDecoration());
        adapter = new RecyclerView.Adapter<MoreViewHolder>() {
            @NonNull
            @Override
            public MoreViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
                return new MoreViewHolder(View.inflate(KDApplicationOptions.getInstance().getApplicationContext(), R.layout.kd_item_gift_choice, null));
            }

            @Override
            public void onBindViewHolder(@NonNull final MoreViewHolder holder, int i) {
                try {
                    final BottomMoreInfo bean = data.get(i);
                    // 本地图片资源优先，否则加载网络图片
                    Object model = bean.getImgRes() > 0 ? (Object) Integer.valueOf(bean.getImgRes()) : (Object) bean.getImgUrl();
                    ((RequestBuilder) Glide.with(KDApplicationOptions.getInstance().getApplicationContext())
                            .load(model)
                            .transition(new DrawableTransitionOptions().crossFade())
                            .apply(com.bumptech.glide.request.RequestOptions.placeholderOf(R.mipmap.kd_ic_launcher)))
                            .apply(com.bumptech.glide.request.RequestOptions.errorOf(R.mipmap.kd_ic_launcher))
                            .into(holder.iv_gift_img);

                    holder.tv_name.setText(bean.getName());
                    // The item layout has a price label that this grid hides.
                    holder.money.setVisibility(View.GONE);
                    holder.rl_item_root.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            try {
                                // Entries are told apart only by name, so any entry named like the
                                // fixed one also opens this activity.
                                if (TextUtils.equals("碎片合成", bean.getName())) {
                                    KDMyFragmentActivity.startActivity(getActivity());
                                } else {
                                    // The listener gets the name first, then the dialog closes.
                                    openOtherDialogListener.openOtherDialog(bean.getName());
                                    dismiss();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public int getItemCount() {
                return data.size();
            }
        };
        recyclerView.setAdapter(adapter);

        return contentView;
    }

    public void setOpenOtherDialogListener(OpenOtherDialogListener openOtherDialogListener) {
        this.openOtherDialogListener = openOtherDialogListener;
    }

    public interface OpenOtherDialogListener {
        void openOtherDialog(String dialogTitle);
    }

    /**
     * Caches the image, name, hidden price label and clickable root of one grid cell.
     */
    public class MoreViewHolder extends RecyclerView.ViewHolder {
        private ImageView iv_gift_img;
        private TextView money;
        private TextView tv_name;
        private RelativeLayout rl_item_root;

        public MoreViewHolder(@NonNull View itemView) {
            super(itemView);
            iv_gift_img = itemView.findViewById(R.id.iv_gift_img);
            tv_name = itemView.findViewById(R.id.tv_gift_name);
            money = itemView.findViewById(R.id.tv_gift_money);
            rl_item_root = itemView.findViewById(R.id.rl_item_gift_root);
        }
    }

    /**
     * Each cell gets a 2dp gap on its right and bottom edges.
     */
    public class MyItemDecoration extends RecyclerView.ItemDecoration {
        private int margin = AppUtil.dip2px(2);

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            outRect.right = margin;
            outRect.bottom = margin;
        }
    }
}
