/*
 * Lists the signed-in user's blind-box records in a vertical list fed by BoxRecordAdapter. The
 * view is built in onCreateView with a footer directing to the web page for more records. onResume
 * calls getData, so the list reloads each time the fragment resumes. An empty result switches the
 * screen to its empty state: the empty text is shown and the footer and title row are removed. The
 * back icon reports through a listener typed as ExploreRecordFragment.OnIntentListener, set via
 * setOnIntentListener.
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
import com.lanbebex.tadpolelive.entity.LiveHome.BoxRecordInfo;
import com.lanbebex.tadpolelive.network.ApiRequestManager;
import com.lanbebex.tadpolelive.network.ApiResponse;
import com.lanbebex.tadpolelive.network.ApiSubscriberObserver;
import com.lanbebex.tadpolelive.network.OnResponseListener;
import com.lanbebex.tadpolelive.ui.adapters.BoxRecordAdapter;
import com.lanbebex.tadpolelive.utils.CommonUtil;
import com.lanbebex.tadpolelive.utils.GlideUtil;
import com.lanbebex.tadpolelive.utils.ToastUtil;

import java.util.HashMap;

public class BoxRecordFragment extends Fragment implements View.OnClickListener {
    private RecyclerView rv_record_content;
    private TextView tv_empty_view;
    private LinearLayout ll_box_title;
    private ImageView iv_background;
    private BaseQuickAdapter adapter;
    /**
     * Must be set through setOnIntentListener before the back icon is tapped, since onClick calls
     * it without a null check.
     */
    private ExploreRecordFragment.OnIntentListener onIntentListener;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.kd_fragment_box_record, container, false);
        rv_record_content = view.findViewById(R.id.rv_record_content);
        tv_empty_view = view.findViewById(R.id.tv_empty_view);
        ll_box_title = view.findViewById(R.id.ll_box_title);
        iv_background = view.findViewById(R.id.iv_background);
        iv_background.setOnClickListener(this);
        ImageView iv_back = view.findViewById(R.id.iv_record_back);
        iv_back.setOnClickListener(this);
        GlideUtil.glideDrawable(KDApplicationOptions.getInstance().getApplicationContext(),
                R.drawable.kd_bg_box_rule, iv_background);
        rv_record_content.setLayoutManager(new LinearLayoutManager(KDApplicationOptions
                .getInstance().getApplicationContext()));
        // Each row is inflated from the explore-record item layout.
        adapter = new BoxRecordAdapter(R.layout.kd_item_explore_record);
        // Added once per view creation, below all rows; the empty branch of getData removes it.
        adapter.addFooterView(getFootView());
        rv_record_content.setAdapter(adapter);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading here rather than in onCreateView refreshes the list whenever the fragment
        // returns to the foreground.
        getData();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_record_back) {
            onIntentListener.onBack();
        } else if (v.getId() == R.id.iv_background) {
        }
    }

    private void getData() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("action", "lottery/blindBoxRecord");
        // Records are requested for the signed-in account's user id.
        params.put("userId", KDApplicationOptions.getInstance().getAccount().getUserId());
        ApiRequestManager.doGetUserBoxRecord(params)
                .subscribe(new ApiSubscriberObserver(new OnResponseListener<ApiResponse<BoxRecordInfo>>() {
            @Override
            public void onSuccessResponse(ApiResponse<BoxRecordInfo> response) {
                super.onSuccessResponse(response);
                try {
                    // A non-empty list hides the empty text and replaces the adapter's data
                    // wholesale via setNewData.
                    if (response.getData().getList().size() > 0) {
                        if (tv_empty_view.getVisibility() == View.VISIBLE) {
                            tv_empty_view.setVisibility(View.GONE);
                        }
                        adapter.setNewData(response.getData().getList());
                    } else {
                        if (tv_empty_view.getVisibility() == View.GONE) {
                            tv_empty_view.setVisibility(View.VISIBLE);
                        }
                        // Removing the footer and title leaves only the empty text on screen.
                        adapter.removeAllFooterView();
                        if (ll_box_title.getVisibility() == View.VISIBLE) {
                            ll_box_title.setVisibility(View.GONE);
                        }
                    }
                } catch (Exception e) {
                    // A null data or list also throws inside the try and ends up here, printed
                    // only, with the screen unchanged.
                    e.printStackTrace();
                }
            }

            @Override
            public void onMergeFailedResponse(int code, String msg) {
                ToastUtil.showCustomToast(CommonUtil.getMessageFromCode(code, msg));
            }
        }));
    }

    private View getFootView() {
        // Inflated with no parent, because the adapter attaches it as its footer.
        View view = LayoutInflater.from(KDApplicationOptions.getInstance()
                .getApplicationContext()).inflate(R.layout.kd_layout_explore_record_foot, null);
        TextView tv_record_tips = view.findViewById(R.id.tv_record_tips);
        // Fixed text pointing the user to the web page for records the list does not show, drawn
        // in white.
        tv_record_tips.setText("更多记录请在网页端查看");
        tv_record_tips.setTextColor(KDApplicationOptions.getInstance().getResources().getColor(R.color.white));
        return view;
    }

    public void setOnIntentListener(ExploreRecordFragment.OnIntentListener onIntentListener) {
        this.onIntentListener = onIntentListener;
    }

    public interface OnIntentListener {
        void onBack();
    }
}
