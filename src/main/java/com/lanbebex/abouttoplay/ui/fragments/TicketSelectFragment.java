/*
 * Shows a bottom sheet of raffle tickets for the current account and hands the chosen ticket's
 * config id and count to a listener. When the view is built, queryTicket asks the server for join
 * gifts by user type. handleTicketResponse then keeps only the RAFFLE_TICKET entries in
 * ticketList, and the inline adapter draws one tappable row per entry. A tap reports the choice
 * and closes the dialog; the cancel button only closes it.
 */
package com.lanbebex.abouttoplay.ui.fragments;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.lanbebex.abouttoplay.MainApplication;
import com.lanbebex.abouttoplay.R;
import com.lanbebex.abouttoplay.api.ApiManager;
import com.lanbebex.abouttoplay.api.util.ApiResponse;
import com.lanbebex.abouttoplay.api.util.ApiSubscriberObserver;
import com.lanbebex.abouttoplay.entity.vo.lottery.JoinGiftInfo;
import com.lanbebex.abouttoplay.mvp.OnResponseListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TicketSelectFragment extends DialogFragment {

    /**
     * Backing list for the adapter; each server response replaces its contents, and rows read it
     * by position while binding.
     */
    private ArrayList<JoinGiftInfo> ticketList = new ArrayList<>();

    private RecyclerView.Adapter<TicketViewHolder> adapter;

    private onEventListener mListener;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style is applied in onCreate because setStyle has no effect once the dialog has been
        // created.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.floatStyle2);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Window attributes are set in onStart, after the dialog window exists, to pin it
        // full-width to the bottom with dialogAnimation.
        Window win = getDialog().getWindow();
        if (win != null) {
            WindowManager.LayoutParams lp = win.getAttributes();
            lp.gravity = Gravity.BOTTOM;
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.windowAnimations = R.style.dialogAnimation;
            win.setAttributes(lp);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_ticket_select, container, false);

        TextView tvCancel = view.findViewById(R.id.btn_cancel);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        RecyclerView rvTicketSelect = view.findViewById(R.id.rv_ticket_select);
        rvTicketSelect.setLayoutManager(new LinearLayoutManager(MainApplication.getInstance().getApplicationContext()));
        adapter = new RecyclerView.Adapter<TicketViewHolder>() {
            @NonNull
            @Override
            public TicketViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                return new TicketViewHolder(
                        LayoutInflater.from(MainApplication.getInstance()).inflate(R.layout.item_ticket_select, parent, false)
                );
            }

            @Override
            public void onBindViewHolder(@NonNull TicketViewHolder holder, int position) {
                JoinGiftInfo info = ticketList.get(position);
                // The label joins name and count; for example, a ticket named A with num 3 shows
                // Ax3.
                holder.tvTicket.setText(info.getName() + "x" + info.getNum());
                holder.tvTicket.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // With no listener set, the tap does nothing and the dialog stays open.
                        if (mListener != null) {
                            mListener.onItemClickListener(info.getJoinConfigId(), info.getNum());
                            dismiss();
                        }
                    }
                });
            }

            @Override
            public int getItemCount() {
                return ticketList.size();
            }
        };
        rvTicketSelect.setAdapter(adapter);
        // The request starts on every view creation, and the list stays empty until the response
        // arrives.
        queryTicket();
        return view;
    }

    private void queryTicket() {
        String userType = MainApplication.getInstance().getAccount().getUserType();
        // Maps account types onto the server's: USER and PLAYER become GENERAL, MANAGER becomes
        // ADMIN, and any other value is sent unchanged.
        if ("USER".equals(userType)
                || "PLAYER".equals(userType)) {

            userType = "GENERAL";
        }
        if ("MANAGER".equals(userType)) {
            userType = "ADMIN";
        }

        HashMap params = new HashMap();
        params.put("userType", userType);

        ApiManager.queryJoinGift(params)
                .subscribe(new ApiSubscriberObserver(new OnResponseListener() {
                    @Override
                    public void onSuccessResponse(Object response) {
                        // Only successful responses are handled here, and the cast expects the
                        // payload to be a list of JoinGiftInfo.
                        handleTicketResponse((ApiResponse<List<JoinGiftInfo>>) response);
                    }
                }));

    }

    private void handleTicketResponse(ApiResponse<List<JoinGiftInfo>> response) {
        // Clearing first makes each response replace the rows instead of adding to them; for
        // example, three gifts of which two are RAFFLE_TICKET leave two rows.
        ticketList.clear();
        for (JoinGiftInfo joinGiftInfo : response.getData()) {
            if ("RAFFLE_TICKET".equals(joinGiftInfo.getJoinType())) {
                ticketList.add(joinGiftInfo);
            }
        }
        adapter.notifyDataSetChanged();
    }

    public class TicketViewHolder extends RecyclerView.ViewHolder {
        private TextView tvTicket;

        public TicketViewHolder(@NonNull View itemView) {
            super(itemView);
            tvTicket = itemView.findViewById(R.id.tv_ticket_name);
        }
    }

    public void setOnItemClickListener(onEventListener listener) {
        mListener = listener;
    }

    public interface onEventListener {
        /**
         * Receives the chosen ticket's joinConfigId and the count shown in its row.
         */
        void onItemClickListener(int joinConfigId, int number);
    }
}
