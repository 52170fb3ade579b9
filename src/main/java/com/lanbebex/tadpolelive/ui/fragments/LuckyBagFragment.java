/*
 * Shows a lucky-bag dialog with how much the current program has collected toward a fixed target
 * of 100000 and how much remains. setArguments stores the program id, and onCreateView looks up
 * the progress bar and labels. Every onResume sends the "room/getTreasure" request again, so the
 * numbers refresh each time the dialog comes back to the foreground. The response data is parsed
 * as JSON and written straight into the views.
 */
package com.lanbebex.tadpolelive.ui.fragments;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lanbebex.tadpolelive.R;
import com.lanbebex.tadpolelive.network.ApiRequestManager;
import com.lanbebex.tadpolelive.network.ApiResponse;
import com.lanbebex.tadpolelive.network.ApiSubscriberObserver;
import com.lanbebex.tadpolelive.network.OnResponseListener;
import com.lanbebex.tadpolelive.utils.CommonUtil;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * @skip 福袋弹窗
 **/

public class LuckyBagFragment extends BaseTransparentDialogFragment implements View.OnClickListener {

    private ProgressBar pb_red_bag_progress;
    private TextView tv_bag_surplus;
    private TextView tv_bag_money;
    private TextView tv_bag_surplus1;
    private TextView tv_bag_surplus2;

    /**
     * The program whose treasure is queried; it is 0 when the arguments omit "programId".
     */
    private int programId;

    @Override
    public void setArguments(@Nullable Bundle args) {
        super.setArguments(args);
        if (args != null){
            programId = args.getInt("programId", 0);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume runs after onCreateView, so the view fields used by the response handler are
        // already set.
        getData();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.kd_dialog_lucky_bage, container, false);
        pb_red_bag_progress = view.findViewById(R.id.pb_red_bag_progress);
        tv_bag_surplus = view.findViewById(R.id.tv_bag_surplus);
        tv_bag_money = view.findViewById(R.id.tv_bag_money);
        tv_bag_surplus1 = view.findViewById(R.id.tv_bag_surplus1);
        tv_bag_surplus2 = view.findViewById(R.id.tv_bag_surplus2);
        ImageView iv_close = view.findViewById(R.id.iv_close);
        iv_close.setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_close:
                dismiss();
                break;
        }
    }

    public void getData(){
        final HashMap<String, Object> params = new HashMap<>();
        params.put("action", "room/getTreasure");
        params.put("programId", programId);
        ApiRequestManager.doGetTreasure(params).subscribe(new ApiSubscriberObserver<>(new OnResponseListener<ApiResponse<Object>>() {
            @Override
            public void onSuccessResponse(ApiResponse<Object> result) {
                super.onSuccessResponse(result);
                try {
                    // The data object is turned into text and parsed as JSON; optLong gives 0 when
                    // "programTreasureNum" is absent.
                    JSONObject jsonObject = new JSONObject(result.getData().toString());
                    long programTreasureNum = jsonObject.optLong("programTreasureNum");
                    // Progress is a percentage of the 100000 target, so a count of 25000 gives 25.
                    pb_red_bag_progress.setProgress((int)(programTreasureNum / 100000.0 * 100));
                    tv_bag_money.setText(CommonUtil.convertFormat(programTreasureNum, ","));
                    // The amount left to reach the target; 25000 collected leaves 75000, which is
                    // shown with comma grouping.
                    long sub = 100000 - programTreasureNum;
                    // At or above the target, the two side labels are cleared and a message says
                    // the bag is full and the anchor can start a lucky-bag red packet.
                    if (sub <= 0){
                        tv_bag_surplus1.setText("");
                        tv_bag_surplus2.setText("");
                        tv_bag_surplus.setText("福袋满了，主播可发起福袋红包");
                    }else {
                        tv_bag_surplus.setText(CommonUtil.convertFormat(sub, ","));
                    }
                }catch (Exception e){
                    // Parse or view errors are only printed, and the views keep their earlier
                    // values.
                    e.printStackTrace();
                }
            }

            @Override
            public void onMergeFailedResponse(int errorCode, String errorMsg) {
                // Failures go only to the base listener, so nothing on screen changes.
                super.onMergeFailedResponse(errorCode, errorMsg);
            }
        }));
    }
}
