/*
 * Shows a full-width dialog at the bottom of the screen with a two-column grid of recommended
 * programs, plus buttons to return to the live room, exit it, or hide the recommendation for
 * today. Each time the view is created, getData fetches the "program/getFocusList" action and
 * replaces dataObject. Tapping a program or the exit button reports through EventListener, so
 * setListener must be called before the user can tap.
 */
package com.lanbebex.tadpolelive.ui.fragments;

import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.DialogFragment;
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
import android.widget.TextView;

import com.lanbebex.tadpolelive.KDApplicationOptions;
import com.lanbebex.tadpolelive.R;
import com.lanbebex.tadpolelive.entity.server.ProgramInfo;
import com.lanbebex.tadpolelive.entity.server.ResponseDataList;
import com.lanbebex.tadpolelive.network.ApiRequestManager;
import com.lanbebex.tadpolelive.network.ApiResponse;
import com.lanbebex.tadpolelive.network.ApiSubscriberObserver;
import com.lanbebex.tadpolelive.network.OnResponseListener;
import com.lanbebex.tadpolelive.utils.AppUtil;
import com.lanbebex.tadpolelive.utils.CommonUtil;
import com.lanbebex.tadpolelive.utils.GlideUtil;
import com.lanbebex.tadpolelive.utils.SharedPreferencesUtil;
import com.lanbebex.tadpolelive.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class LiveHotRecommendFragment extends DialogFragment implements View.OnClickListener {

    private EventListener mListener;

    public void setListener(EventListener mListener) {
        this.mListener = mListener;
    }

    private TextView tv_not_show_today;
    /**
     * Always starts false when the fragment is created; it is not read back from the stored
     * "goneRecommend" value.
     */
    private boolean isNotShowToday = false;
    private List<ProgramInfo> dataObject = new ArrayList<>();
    private RecyclerView.Adapter<MyViewHolder> mAdapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.floatStyle2);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Sets the window to sit at the bottom, full width and content height; this is done in
        // onStart because the dialog and its window exist by then.
        Window dialogWindow = getDialog().getWindow();
        if (dialogWindow != null) {
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.gravity = Gravity.BOTTOM;
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

            dialogWindow.setAttributes(lp);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.kd_fragment_live_hot_recommend, container, false);

        ImageView iv_return_live = view.findViewById(R.id.iv_return_live);
        ImageView iv_exit_live = view.findViewById(R.id.iv_exit_live);
        tv_not_show_today = view.findViewById(R.id.tv_not_show_today);
        tv_not_show_today.setOnClickListener(this);
        iv_exit_live.setOnClickListener(this);
        iv_return_live.setOnClickListener(this);

        RecyclerView rv_recommend_list = view.findViewById(R.id.rv_recommend_list);
        mAdapter = new RecyclerView.Adapter<MyViewHolder>() {
            @NonNull
            @Override
            public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                // Inflated against the parent without attaching, so the item root's XML layout
                // params are kept.
                return new MyViewHolder(LayoutInflater
                        .from(KDApplicationOptions.getInstance().getApplicationContext())
                        .inflate(R.layout.kd_item_room_program, parent, false));
            }

            @Override
            public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
                ProgramInfo bean = dataObject.get(position);

                holder.tvNickname.setText(bean.getNickname());
                // Status 1 shows the online count with a "人" suffix (for example, 128 becomes
                // "128人"); any other status shows fixed resting text.
                holder.tvOnlineNumber.setText(bean.getStatus() == 1 ? bean.getOnlineNum() + "人" : "休息中");
                // An empty cover leaves ivCover untouched, so a recycled holder can still show the
                // previous program's image.
                if (!TextUtils.isEmpty(bean.getCover())) {
                    GlideUtil.glidePrimary(KDApplicationOptions.getInstance().getApplicationContext(), bean.getCover(), holder.ivCover);
                }
                holder.clRecommendRoot.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A program tap passes its program id to the listener and does not dismiss
                        // the dialog here.
                        mListener.onExitLiveRoom(bean.getProgramId());
                    }
                });
            }

            @Override
            public int getItemCount() {
                return dataObject.size();
            }
        };
        rv_recommend_list.setLayoutManager(new GridLayoutManager(KDApplicationOptions.getInstance().getApplicationContext(), 2));
        rv_recommend_list.setAdapter(mAdapter);
        rv_recommend_list.addItemDecoration(new MyItemDecoration());

        // Data is requested on every view creation, so the grid starts empty and fills in when the
        // response arrives.
        getData();
        return view;
    }

    private void getData() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("action", "program/getFocusList");
        ApiRequestManager.doGetLiveRecommend(map)
                .subscribe(new ApiSubscriberObserver<>(new OnResponseListener<ApiResponse<ResponseDataList<ProgramInfo>>>(false) {
                    @Override
                    public void onSuccessResponse(ApiResponse<ResponseDataList<ProgramInfo>> response) {
                        super.onSuccessResponse(response);
                        try {
                            // Each response replaces the list instead of appending; a parsing
                            // error is printed and the grid keeps its previous contents.
                            dataObject.clear();
                            dataObject.addAll(response.getData().getList());
                            mAdapter.notifyDataSetChanged();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onMergeFailedResponse(int errorCode, String errorMessage) {
                        // A failure shows a toast with the message CommonUtil resolves from the
                        // error code and message; the list is left as it was.
                        ToastUtil.showCustomToast(CommonUtil
                                .getMessageFromCode(errorCode, errorMessage));
                    }
                }));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_return_live) {
            dismiss();
        } else if (id == R.id.iv_exit_live) {
            dismiss();
            // Exiting dismisses the dialog and reports 0 instead of a program id.
            mListener.onExitLiveRoom(0);
        } else if (id == R.id.tv_not_show_today) {
            // Each tap flips the flag and swaps the left icon. On, it stores the current time in
            // milliseconds under "goneRecommend"; off, it stores 0.
            isNotShowToday = !isNotShowToday;
            Drawable drawable = KDApplicationOptions.getInstance().getResources()
                    .getDrawable(isNotShowToday ?
                            R.drawable.kd_ic_show_today : R.drawable.kd_ic_not_show);
            // setCompoundDrawables draws with the drawable's own bounds, so they are set to its
            // minimum size first.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tv_not_show_today.setCompoundDrawables(drawable, null, null, null);
            SharedPreferencesUtil.putLong("goneRecommend", isNotShowToday ? System.currentTimeMillis() : 0L);
        }
    }

    /**
     * onExitLiveRoom receives either a tapped program's id or 0 from the exit button.
     */
    public interface EventListener {
        void onExitLiveRoom(int programId);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        private TextView tvNickname, tvOnlineNumber;
        private ImageView ivCover;
        private ConstraintLayout clRecommendRoot;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            tvNickname = (TextView) itemView.findViewById(R.id.nickname_tv);
            tvOnlineNumber = (TextView) itemView.findViewById(R.id.online_number_tv);
            ivCover = (ImageView) itemView.findViewById(R.id.cover_iv);
            clRecommendRoot = (ConstraintLayout) itemView.findViewById(R.id.cl_recommend_root);
        }

    }

    public class MyItemDecoration extends RecyclerView.ItemDecoration {
        /**
         * Every item gets a 5dp right offset and no other offsets, so both grid columns shift the
         * same way.
         */
        private int margin = AppUtil.dip2px(5.0F);

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            outRect.right = margin;
        }
    }

}
