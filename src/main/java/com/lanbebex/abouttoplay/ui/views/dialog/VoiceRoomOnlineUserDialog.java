/*
 * Shows a full-screen, undimmed dialog that lists online voice-room users in a RecyclerView and
 * passes a tapped user to a listener the caller supplies. The constructor builds the whole view at
 * once, so the list exists before show() is called. Callers push data with refreshData, which also
 * sets the listener, or with refreshNewData, which keeps the current listener. Tapping the
 * background view or outside the dialog dismisses it.
 */
package com.lanbebex.abouttoplay.ui.views.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanbebex.abouttoplay.R;
import com.lanbebex.abouttoplay.entity.vo.chatroom.VoiceRoomOnlineUserInfo;
import com.lanbebex.abouttoplay.mvp.OnResponseListener;
import com.lanbebex.abouttoplay.ui.adapters.VoiceRoomOnlineChannelExpandableAdapter;

import java.util.List;

public class VoiceRoomOnlineUserDialog extends Dialog {
    private Context context;
    private RecyclerView listRv;
    private VoiceRoomOnlineChannelExpandableAdapter mAdapter;
    /**
     * Only refreshData sets this, so item taps are ignored until it has been called.
     */
    private OnResponseListener listener;

    public VoiceRoomOnlineUserDialog(Context context) {
        super(context, R.style.slideLeftToRightDialog);
        this.context = context;
        initView();
    }

    protected void initView() {
        // This must come before addContentView, because Android rejects window feature requests
        // once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        View root = LayoutInflater.from(context).inflate(R.layout.view_voice_room_online_user_list, null);
        addContentView(root,new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.MATCH_PARENT));
        initRecyclerViewAndAdapter(root);

        // The background holder fills the space around the list, so tapping it acts like tapping
        // outside the dialog.
        root.findViewById(R.id.holder_bg_view).setOnClickListener(view -> dismiss());

        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();

        layoutParams.width = window.getWindowManager().getDefaultDisplay().getWidth();
        layoutParams.height = window.getWindowManager().getDefaultDisplay().getHeight();

        window.setAttributes(layoutParams);
        // A dim of zero plus a transparent background lets the screen behind show through
        // unchanged.
        window.setDimAmount(0);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT,WindowManager.LayoutParams.MATCH_PARENT);

        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }

    private void initRecyclerViewAndAdapter(View root){
        listRv = (RecyclerView)root.findViewById(R.id.list_rv);
        listRv.setLayoutManager(new LinearLayoutManager(context));
        listRv.setItemAnimator(new DefaultItemAnimator());

        mAdapter = new VoiceRoomOnlineChannelExpandableAdapter(R.layout.view_voice_room_online_channel_user_list_item);

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                VoiceRoomOnlineUserInfo item = mAdapter.getItem(position);
                // A tap is skipped when getItem finds no row at that position or when no listener
                // has been given yet.
                if(item != null && listener != null){
                    listener.onSuccessResponse(item);
                }
            }
        });

        listRv.setAdapter(mAdapter);
    }


    public void refreshData(List<VoiceRoomOnlineUserInfo> data, OnResponseListener<VoiceRoomOnlineUserInfo> listener){
        this.listener = listener;
        // This replaces the whole list, and an empty list shows no rows.
        mAdapter.setNewData(data);
    }

    public void refreshNewData(List<VoiceRoomOnlineUserInfo> data){
        mAdapter.setNewData(data);
        refresh();
    }

    /**
     * Rebinds every visible row, for example after items in the current list were changed in
     * place.
     */
    public void refresh(){
        mAdapter.notifyDataSetChanged();
    }

}
