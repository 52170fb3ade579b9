/*
 * Shows a treasure-hunt screen: on each resume it fetches explore info of type 3, rebuilds a
 * SeaExploreAnimationLayout at index 1 of the root layout, and fills a vertical marquee with
 * today's big-gift counts. When the layout reports a start, startExplore requests an award using
 * exploreCount, the chosen lottery id and programId, then starts the animation at the gift whose
 * id matches the first award. When the animation ends, an ExploreResultShowEvent with position 2
 * is posted and the host listener is told. The host must call setOnEventListener before any
 * animation runs, because the callbacks dereference it without a null check.
 */
package com.lanbebex.tadpolelive.ui.fragments;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.lanbebex.tadpolelive.KDApplicationOptions;
import com.lanbebex.tadpolelive.R;
import com.lanbebex.tadpolelive.entity.LiveHome.AwardInfo;
import com.lanbebex.tadpolelive.entity.LiveHome.ExploreInfo;
import com.lanbebex.tadpolelive.entity.events.ExploreAgainEvent;
import com.lanbebex.tadpolelive.entity.events.ExploreResultShowEvent;
import com.lanbebex.tadpolelive.entity.server.ResponseDataList;
import com.lanbebex.tadpolelive.network.ApiRequestManager;
import com.lanbebex.tadpolelive.network.ApiResponse;
import com.lanbebex.tadpolelive.network.ApiSubscriberObserver;
import com.lanbebex.tadpolelive.network.OnResponseListener;
import com.lanbebex.tadpolelive.ui.views.MyVerticalMarqueeView;
import com.lanbebex.tadpolelive.ui.views.SeaExploreAnimationLayout;
import com.lanbebex.tadpolelive.utils.DialogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ThirdExploreFragment extends Fragment {

    //变量定义
    private LinearLayout ll_explore_one_root;
    private MyVerticalMarqueeView verticalMarqueeView;
    private SeaExploreAnimationLayout exploreAnimLayout;
    /**
     * Sent as "count" and read when each request is built, so a setExploreCount call affects the
     * next explore, not one already in flight.
     */
    private int exploreCount = 1;                 //抽奖的个数
    private ExploreInfo exploreInfo;              //抽奖的信息
    /**
     * Stays 0 until the layout first reports a start, and onExploreAgain does nothing while it is
     * 0.
     */
    private int mLotteryId = 0;                   //宝藏类型id
    private ArrayList<AwardInfo> awardInfos;
    private OnEventListener onEventListener;
    /**
     * Defaults to 0 when no arguments are given or the key is absent, and is sent with every award
     * request.
     */
    private int programId;
    private Dialog phoneDialog;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.kd_layout_first_explore_fragment, container, false);
        ll_explore_one_root = view.findViewById(R.id.ll_explore_one_root);
        verticalMarqueeView = view.findViewById(R.id.mv_explore_broadcast);

        // Paired with the unregister in onDestroyView, so "again" events reach this fragment only
        // while its view exists.
        EventBus.getDefault().register(this);
        return view;
    }

    @Override
    public void setArguments(@Nullable Bundle args) {
        super.setArguments(args);
        if (args != null) {
            // Read when arguments are attached, so it must be set before the first explore to
            // reach the award request.
            programId = args.getInt("programId", 0);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs on every resume, so the explore layout and marquee are rebuilt each time the
        // fragment returns to the foreground.
        getData();
    }

    private void getData() {
        Map<String, Object> postParams = new HashMap<>();
        postParams.put("action", "lottery/queryExploreInfo");
        postParams.put("type", 3);
        ApiRequestManager.doGetExploreInfo(postParams)
                .subscribe(new ApiSubscriberObserver<>(new OnResponseListener<ApiResponse<ExploreInfo>>() {
                    @Override
                    public void onSuccessResponse(ApiResponse<ExploreInfo> apiResponse) {
                        try {
                            // Index 1 holds the layout added by a previous load, so removing it
                            // first keeps a single explore layout under the root.
                            if (ll_explore_one_root.getChildCount() > 1) {
                                ll_explore_one_root.removeViewAt(1);
                            }
                            exploreInfo = apiResponse.getData();
                            //初始化抽奖界面
                            exploreAnimLayout = new SeaExploreAnimationLayout(KDApplicationOptions.getInstance().getApplicationContext(), exploreInfo, 2);
                            exploreAnimLayout.setOnStartExploreListener(new SeaExploreAnimationLayout.OnStartExploreListener() {
                                @Override
                                public void onStartExplore(int lotteryId) {
                                    mLotteryId = lotteryId;
                                    startExplore(lotteryId);
                                }

                                @Override
                                public void onAnimationEnd() {
                                    // awardInfos stays null until the first explore, and it is
                                    // empty while a request is pending. A result event is posted
                                    // only when awards exist, always with position 2.
                                    if (awardInfos != null && awardInfos.size() > 0) {
                                        ExploreResultShowEvent exploreResultShowEvent = new ExploreResultShowEvent();
                                        exploreResultShowEvent.setAwardInfos(awardInfos);
                                        exploreResultShowEvent.setPosition(2);
                                        EventBus.getDefault().post(exploreResultShowEvent);
                                    }
                                    onEventListener.onAnimationEnd();
                                }

                                @Override
                                public void onAnimationStart() {
                                    onEventListener.onAnimationStart();
                                }

                                @Override
                                public void onAnimationCancel() {
                                    onEventListener.onAnimationEnd();
                                }
                            });
                            // Inserted at index 1, which is the slot the removal above clears on
                            // the next load.
                            ll_explore_one_root.addView(exploreAnimLayout, 1);

                            List<ExploreInfo.BigGiftListBean> bigGiftList = exploreInfo.getBigGiftList();
                            if (bigGiftList.size() > 0) {
                                List<SpannableString> unitDatas = new ArrayList<>();
                                for (int i = 0; i < bigGiftList.size(); i++) {
                                    ExploreInfo.BigGiftListBean bigGiftInfo = bigGiftList.get(i);
                                    // The fixed prefix is six characters, so the count starts at
                                    // index 6, and "个" follows it; for a count of "12", indices 6
                                    // and 7 are coloured, "个" at index 8 is not, and the goods
                                    // name is coloured from 9 (7 + 2) to the end.
                                    SpannableString spannableString = new SpannableString("今日已探险出" + bigGiftInfo.getNum() + "个" + bigGiftInfo.getGoodsName());
                                    spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#decc20")), 6, 6 + bigGiftInfo.getNum().length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                                    spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#decc20")), 7 + bigGiftInfo.getNum().length(), spannableString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                                    unitDatas.add(spannableString);
                                }
                                verticalMarqueeView.startWithList(unitDatas);
                            } else {
                                // INVISIBLE rather than GONE keeps the marquee's space in the
                                // layout when there are no big gifts.
                                verticalMarqueeView.setVisibility(View.INVISIBLE);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onMergeFailedResponse(int state, String desc) {

                    }
                }));
    }

    /**
     * 开始抽奖
     */
    private void startExplore(int lotteryId) {
        // Only an account with a bound mobile number may explore; otherwise a prompt is shown and
        // no request is sent.
        if (!TextUtils.isEmpty(KDApplicationOptions.getInstance().getAccount().getMobile())) {
            // A fresh empty list per request means onAnimationEnd posts no result until this
            // response fills it.
            awardInfos = new ArrayList<>();
            Map<String, Object> postParams = new HashMap<>();
            postParams.put("action", "lottery/exploreAward");
            postParams.put("count", exploreCount);
            postParams.put("lotteryId", lotteryId);
            postParams.put("programId", programId);
            ApiRequestManager.doGetExploreAward(postParams)
                    .subscribe(new ApiSubscriberObserver<>(new OnResponseListener<ApiResponse<ResponseDataList<AwardInfo>>>() {
                        @Override
                        public void onSuccessResponse(ApiResponse<ResponseDataList<AwardInfo>> apiResponse) {
                            try {
                                if (apiResponse.getData().getList().size() > 0) {
                                    List<AwardInfo> awardInfoList = apiResponse.getData().getList();
                                    // Only the first award's id chooses where the animation stops;
                                    // when no gift in exploreInfo has that id, no animation starts
                                    // but the awards are still stored.
                                    String winningId = awardInfoList.get(0).getId();
                                    for (int i = 0; i < exploreInfo.getGiftList().size(); i++) {
                                        if (TextUtils.equals(winningId, exploreInfo.getGiftList().get(i).getId())) {
                                            exploreAnimLayout.startAnimation(i);
                                            break;
                                        }
                                    }
                                    // Clearing before addAll keeps only this response's awards in
                                    // the list.
                                    awardInfos.clear();
                                    awardInfos.addAll(apiResponse.getData().getList());
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onMergeFailedResponse(int state, String desc) {
                        }
                    }));
        } else {
            // The click listener only dismisses the dialog; it is stored in a field so that
            // listener can reach it.
            phoneDialog = DialogUtil.popupConfirmDialog(getActivity(), "温馨提示", "为了您的账号安全，请先绑定手机号", "", "", null, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    phoneDialog.dismiss();
                }
            }, true);
            phoneDialog.show();
        }
    }

    /**
     * 再来一次的事件响应
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onExploreAgain(ExploreAgainEvent exploreAgainEvent) {
        // Events carrying any other position are ignored, and a repeat needs a lottery id from an
        // earlier start.
        if (exploreAgainEvent.getPosition() == 2) {
            if (mLotteryId > 0) startExplore(mLotteryId);
        }
    }

    /**
     * Has no effect on the current request; the new value is used the next time startExplore
     * builds its parameters.
     */
    public void setExploreCount(int exploreCount) {
        this.exploreCount = exploreCount;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    public void setOnEventListener(OnEventListener onEventListener) {
        this.onEventListener = onEventListener;
    }

    /**
     * Implemented by the host; both animation end and animation cancel are reported through
     * onAnimationEnd.
     */
    public interface OnEventListener {
        void onAnimationStart();

        void onAnimationEnd();
    }
}
