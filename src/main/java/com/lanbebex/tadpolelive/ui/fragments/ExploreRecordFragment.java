/*
 * Shows the user's explore record list in a RecyclerView and fetches it again on every resume. An
 * empty-state text and a title row switch depending on whether any records came back. The back
 * arrow is forwarded to the host through OnIntentListener, which must be set before it is tapped.
 */
package com.lanbebex.tadpolelive.ui.fragments;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanbebex.tadpolelive.KDApplicationOptions;
import com.lanbebex.tadpolelive.R;
import com.lanbebex.tadpolelive.entity.LiveHome.ExploreRecordInfo;
import com.lanbebex.tadpolelive.network.ApiRequestManager;
import com.lanbebex.tadpolelive.network.ApiResponse;
import com.lanbebex.tadpolelive.network.ApiSubscriberObserver;
import com.lanbebex.tadpolelive.network.OnResponseListener;
import com.lanbebex.tadpolelive.ui.adapters.SeaExploreRecordAdapter;
import com.lanbebex.tadpolelive.utils.CommonUtil;
import com.lanbebex.tadpolelive.utils.ToastUtil;

import java.util.HashMap;

public class ExploreRecordFragment extends Fragment implements View.OnClickListener{
    /**
     * Shown in place of the list when a response has no records.
     */
    private TextView tv_empty_view ;
    /**
     * Header row, shown only when records exist.
     */
    private LinearLayout ll_explore_title;
    /**
     * The footer is added in onCreateView, removed when a response comes back empty and added
     * again when records come back.
     */
    private BaseQuickAdapter adapter ;
    private OnIntentListener onIntentListener;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate( R.layout.kd_layout_explore_record,container ,false);

        RecyclerView rv_record_content = (RecyclerView) view.findViewById(R.id.rv_record_content);
        tv_empty_view = (TextView) view.findViewById(R.id.tv_empty_view);
        ll_explore_title = (LinearLayout) view.findViewById(R.id.ll_explore_title);
        ImageView iv_record_back = (ImageView) view.findViewById(R.id.iv_record_back);
        iv_record_back.setOnClickListener(this) ;
        rv_record_content.setLayoutManager(new LinearLayoutManager(KDApplicationOptions.getInstance().getApplicationContext()));
        // The layout manager and the footer inflation use the application context, not the
        // activity's.
        adapter = new SeaExploreRecordAdapter(R.layout.kd_item_explore_record) ;
        // The first footer is added before any data arrives, so it shows until the first response
        // decides.
        adapter.addFooterView(getFootView());
        rv_record_content.setAdapter(adapter);

        return view ;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on each resume, so returning to this screen asks the server for the list again.
        getData() ;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_record_back:
                onIntentListener.onBack();
                break ;
        }
    }

    public interface OnIntentListener{
        void onBack() ;
    }

    //--------------------Interface method-----------------//

    public void setOnIntentListener(OnIntentListener onIntentListener) {
        this.onIntentListener = onIntentListener;
    }
    //----------------------network request-------------------//

    private void getData() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("action", "lottery/exploreRecord");
        map.put("userId", KDApplicationOptions.getInstance().getAccount().getUserId());

        ApiRequestManager.doGetExploreRecord(map).subscribe(new ApiSubscriberObserver<>(new OnResponseListener<ApiResponse<ExploreRecordInfo>>() {
            @Override
            public void onMergeFailedResponse(int code, String desc) {
                // Failures only show a toast; the list and views keep their previous state.
                ToastUtil.showCustomToast(CommonUtil.getMessageFromCode(code, desc));
            }

            @Override
            public void onSuccessResponse(ApiResponse<ExploreRecordInfo> response) {
                super.onSuccessResponse(response);
                try {
                    // A null data or list throws here and is only printed, leaving the views as
                    // they were.
                    if (response.getData().getList().size() > 0) {
                        if (tv_empty_view.getVisibility() == View.VISIBLE){
                            tv_empty_view.setVisibility(View.GONE);
                        }
                        ll_explore_title.setVisibility(View.VISIBLE);
                        // Removing all footers first keeps exactly one footer no matter how many
                        // times records load.
                        adapter.removeAllFooterView();
                        adapter.addFooterView(getFootView());
                        adapter.setNewData(response.getData().getList());
                    } else {
                        if (tv_empty_view.getVisibility() == View.GONE){
                            tv_empty_view.setVisibility(View.VISIBLE);
                        }
                        // With no records the footer and title are hidden and the empty text is
                        // shown.
                        adapter.removeAllFooterView();
                        if (ll_explore_title.getVisibility() == View.VISIBLE) {
                            ll_explore_title.setVisibility(View.GONE);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }));
    }

    private View getFootView(){
        // Inflates a new footer view with no parent on each call, so each add attaches a fresh
        // view rather than one the adapter already holds.
        return LayoutInflater.from(KDApplicationOptions.getInstance().getApplicationContext()).inflate(R.layout.kd_layout_explore_record_foot,null) ;
    }
}
