/*
 * Dialog that shows an anchor's avatar, nickname and level from its arguments, then on every
 * resume fetches activity data for that anchor and program to fill a count and a three-row
 * ranking. Each of its two buttons reports a flag to the caller's onIntentListener, which opens a
 * follow-up dialog, and then dismisses this one. The header is filled once in onCreateView, while
 * the count and the rows are rebuilt on each successful reply.
 */
package com.lanbebex.tadpolelive.ui.fragments;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanbebex.tadpolelive.KDApplicationOptions;
import com.lanbebex.tadpolelive.R;
import com.lanbebex.tadpolelive.entity.LiveHome.DoubleElevenCardInfo;
import com.lanbebex.tadpolelive.network.ApiRequestManager;
import com.lanbebex.tadpolelive.network.ApiResponse;
import com.lanbebex.tadpolelive.network.ApiSubscriberObserver;
import com.lanbebex.tadpolelive.network.OnResponseListener;
import com.lanbebex.tadpolelive.utils.CommonUtil;
import com.lanbebex.tadpolelive.utils.GlideUtil;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Double11CardFirstFragment extends BaseTransparentDialogFragment implements View.OnClickListener {

    private onIntentListener mOnIntentListener;
    private int programId;
    private TextView tv_account;
    private LinearLayout ll_content_list;
    private int anchorId;
    private int anchorLevel;
    private String anchorName;
    private String avatarUrl;

    @Override
    public void setArguments(@Nullable Bundle args) {
        super.setArguments(args);
        if (args != null) {
            programId = args.getInt("programId");
            anchorId = args.getInt("anchorId");
            anchorLevel = args.getInt("anchorLevel");
            anchorName = args.getString("anchorName", "");
            avatarUrl = args.getString("avatarUrl", "");
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.floatStyle2);
    }

    @Override
    public void onResume() {
        // Reloads each time the dialog resumes, so coming back to it shows fresh data; the reply
        // rebuilds the rows rather than adding to them.
        super.onResume();
        getDouble11CardInfo();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.kd_fragment_11_card_first, container, false);
        RoundedImageView riv_avatar = view.findViewById(R.id.riv_avatar);
        ImageView iv_anchor_level = view.findViewById(R.id.iv_anchor_level);
        TextView tv_anchor_nickname = view.findViewById(R.id.tv_anchor_nickname);
        tv_account = view.findViewById(R.id.tv_account);
        ll_content_list = view.findViewById(R.id.ll_content_list);
        ImageView iv_one_key_buy = view.findViewById(R.id.iv_one_key_buy);
        ImageView iv_help_buy = view.findViewById(R.id.iv_help_buy);

        iv_one_key_buy.setOnClickListener(this);
        iv_help_buy.setOnClickListener(this);
        tv_anchor_nickname.setText(anchorName);
        // Uses the two-argument form of getLevelResId, unlike the three-argument calls that pass a
        // count.
        iv_anchor_level.setImageResource(CommonUtil.getLevelResId("kd_anchor_level_", anchorLevel));
        GlideUtil.glidePrimary(KDApplicationOptions.getInstance().getApplicationContext(), avatarUrl, riv_avatar);
        return view;
    }

    @Override
    public void onClick(View view) {
        // The listener must be set through setOnInterListener before either button is tapped.
        // One-key buy reports flag 1 and help buy reports flag 0; this dialog is then dismissed.
        int id = view.getId();
        if (id == R.id.iv_one_key_buy) {
            mOnIntentListener.onShowSecondDialog(1);
            dismiss();
        } else if (id == R.id.iv_help_buy) {
            mOnIntentListener.onShowSecondDialog(0);
            dismiss();
        }
    }

    private void getDouble11CardInfo() {
        Map reqBody = new HashMap();
        reqBody.put("action", "activity/doubleElevenCartInfo");
        reqBody.put("anchorId", anchorId);
        reqBody.put("programId", programId);

        ApiRequestManager.getDoubleElevenInfo(reqBody)
                .subscribe(
                        new ApiSubscriberObserver(
                                new OnResponseListener<ApiResponse<DoubleElevenCardInfo>>() {
                                    @Override
                                    public void onSuccessResponse(ApiResponse<DoubleElevenCardInfo> info) {
                                        super.onSuccessResponse(info);
                                        try {
                                            // Shows the clear-times count with its unit suffix.
                                            tv_account.setText(info.getData().getClearTimes() + "次");
                                            List<DoubleElevenCardInfo.RankListBean> ranklist = info.getData().getRankList();
                                            // Needed because onResume can run the request again;
                                            // without it each resume would add three more rows.
                                            ll_content_list.removeAllViews();
                                            // always three rows; rows without data only show their position
                                            for (int i = 0; i < 3; i++) {
                                                View view = LayoutInflater.from(KDApplicationOptions.getInstance().getApplicationContext()).inflate(R.layout.kd_item_layout_card, null);
                                                TextView tv_position = view.findViewById(R.id.tv_position);
                                                tv_position.setText(String.valueOf(i+1));
                                                // Rows beyond the data only show their position.
                                                // With 2 entries, rows 1 and 2 show a level icon, a
                                                // name and a score, and row 3 shows only "3";
                                                // entries after the third are never shown.
                                                if (i < ranklist.size()) {
                                                    ImageView iv_first_level = view.findViewById(R.id.iv_first_level);
                                                    TextView tv_nickname = view.findViewById(R.id.tv_nickname);
                                                    TextView tv_money_num = view.findViewById(R.id.tv_money_num);
                                                    DoubleElevenCardInfo.RankListBean listBean = ranklist.get(i);
                                                    iv_first_level.setImageResource(CommonUtil.getLevelResId("kd_user_level_",listBean.getUserLevelMap().getUSER_LEVEL()));
                                                    tv_nickname.setText(listBean.getNickname());
                                                    // The score goes through getConvertWanUnit with the
                                                    // pattern "0.0" before being shown after the fixed
                                                    // prefix.
                                                    tv_money_num.setText("已买单 " + CommonUtil.getConvertWanUnit(listBean.getScore(), "0.0"));
                                                }
                                                ll_content_list.addView(view);
                                            }

                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }

                                    // Failures are ignored, so the count and the rows from the
                                    // last successful reply stay on screen.
                                    @Override
                                    public void onMergeFailedResponse(int errorCode, String errorMessage) {
                                    }
                                }));
    }

    public void setOnInterListener(onIntentListener onInterListener) {
        mOnIntentListener = onInterListener;
    }

    /**
     * Implemented by the caller to open the second dialog; the flag is 1 for one-key buy and 0 for
     * help buy.
     */
    public interface onIntentListener {
        void onShowSecondDialog(int flag);
    }
}
