/*
 * Drives a sea exploration screen: it loads the explore configuration, builds an animation layout
 * from it, requests awards when the user starts, and reports results through EventBus. onResume
 * fetches the configuration each time the fragment resumes and swaps in a fresh
 * SeaExploreAnimationLayout. That layout's start callback records the lottery id and calls
 * startExplore, which asks the server for exploreCount awards and, on success, animates to the
 * gift matching the first award. When the animation ends, the stored awards are posted as an
 * ExploreResultShowEvent with position 0, and an ExploreAgainEvent with that position repeats the
 * last draw. EventBus registration spans from onCreateView to onDestroyView.
 */
package com.lanbebex.tadpolelive.ui.fragments;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.SpannableString;
import android.text.Spanned;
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
import com.lanbebex.tadpolelive.entity.events.UpdateExploreTicketEvent;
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

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FirstExploreFragment extends Fragment {

    private Dialog phoneDialog;
    /**
     * Latest configuration from getData. startExplore looks up the winning gift's index in its
     * gift list, so a draw can only animate after this has loaded.
     */
    private ExploreInfo exploreInfo;

    private MyVerticalMarqueeView verticalMarqueeView;
    /**
     * Root container; the animation layout is always inserted at child index 1.
     */
    private LinearLayout ll_explore_one_root;
    private SeaExploreAnimationLayout exploreAnimLayout;
    /**
     * Taken from the "programId" argument, 0 when absent, and sent with every award request.
     */
    private int programId;

    /**
     * Results of the most recent draw. startExplore replaces it with an empty list before each
     * request, so if a request fails or returns nothing, the animation end posts no result event.
     */
    private ArrayList<AwardInfo> awardInfos;

    /**
     * Number of draws requested per award call; it defaults to 1 and can be changed through
     * setExploreCount.
     */
    private int exploreCount = 1;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.kd_layout_first_explore_fragment, container, false);

        ll_explore_one_root = (LinearLayout) view.findViewById(R.id.ll_explore_one_root);

        verticalMarqueeView = (MyVerticalMarqueeView) view.findViewById(R.id.mv_explore_broadcast);

        // Paired with the unregister in onDestroyView. Registering twice without that unregister
        // would make EventBus throw, since a subscriber can only be registered once.
        EventBus.getDefault().register(this);

        return view;
    }


    @Override
    public void onResume() {
        super.onResume();
        // Each resume rebuilds the animation layout from fresh data, so the layout's state resets
        // whenever the fragment comes back.
        getData();

    }

    @Override
    public void setArguments(@Nullable Bundle args) {
        super.setArguments(args);
        if (args != null) {
            programId = args.getInt("programId", 0);
        }
    }

    private void getData() {

        HashMap<String, Object> params = new HashMap<>();
        params.put("action", "lottery/queryExploreInfo");
        params.put("type", 1);
        ApiRequestManager.doGetExploreInfo(params).subscribe(new ApiSubscriberObserver<ApiResponse<ExploreInfo>>(new OnResponseListener<ApiResponse<ExploreInfo>>() {
            @Override
            public void onSuccessResponse(ApiResponse<ExploreInfo> response) {
                try {

                    // Replace the previous animation layout, if any
                    if (ll_explore_one_root.getChildCount() > 1) {
                        ll_explore_one_root.removeViewAt(1);

                    }

                    exploreInfo = response.getData();

                    exploreAnimLayout = new SeaExploreAnimationLayout(KDApplicationOptions.getInstance().getApplicationContext(), exploreInfo, 0);

                    exploreAnimLayout.setOnStartExploreListener(new SeaExploreAnimationLayout.OnStartExploreListener() {
                        @Override
                        public void onStartExplore(int lotteryId) {
                            // Remembered so that an ExploreAgainEvent can rerun the draw with the
                            // same lottery id.
                            mLotteryId = lotteryId;
                            startExplore(lotteryId);
                        }

                        @Override
                        public void onAnimationEnd() {
                            // Only a draw that returned at least one award produces a result
                            // event. Position 0 marks it as coming from this screen, matching the
                            // check in onExploreAgain.
                            if (awardInfos != null) {
                                if (awardInfos.size() > 0) {
                                    ExploreResultShowEvent event = new ExploreResultShowEvent();
                                    event.setAwardInfos(awardInfos);
                                    event.setPosition(0);
                                    EventBus.getDefault().post(event);
                                }
                            }
                            if (onEventListener != null) {
                                onEventListener.onAnimationEnd();
                            }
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


                    // Inserting at index 1 is what lets the removal above find the previous layout
                    // on the next load.
                    ll_explore_one_root.addView(exploreAnimLayout, 1);

                    List<ExploreInfo.BigGiftListBean> bigGiftList = exploreInfo.getBigGiftList();

                    // With no big gifts, the marquee is hidden but keeps its space, because it is
                    // INVISIBLE rather than GONE.
                    if (bigGiftList.size() > 0) {

                        List<SpannableString> list = new ArrayList<SpannableString>();
                        for (int i = 0; i < bigGiftList.size(); i++) {
                            ExploreInfo.BigGiftListBean giftListBean = bigGiftList.get(i);
                            // The fixed prefix is six characters long, so the count starts at
                            // index 6, and one more character follows the count before the gift
                            // name. For a count of "12", the first span covers 6 to 8 and the
                            // second runs from 9 to the end.
                            SpannableString contentStr = new SpannableString("今日已探险出" + giftListBean.getNum() + "个" + giftListBean.getGoodsName());
                            // Highlight the count and the gift name
                            contentStr.setSpan(new ForegroundColorSpan(Color.parseColor("#decc20")),
                                    6, giftListBean.getNum().length() + 6,
                                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

                            contentStr.setSpan(new ForegroundColorSpan(Color.parseColor("#decc20")),
                                    giftListBean.getNum().length() + 7, contentStr.length(),
                                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE);


                            list.add(contentStr);
                        }

                        verticalMarqueeView.startWithList(list);
                    } else {
                        verticalMarqueeView.setVisibility(View.INVISIBLE);
                    }




                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            // Failed configuration requests are ignored; the screen keeps what it had until the
            // next resume triggers another fetch.
            @Override
            public void onMergeFailedResponse(int errCode, String errDesc) {

            }
        }));
    }

    private int mLotteryId = 0;


    private void startExplore(int lotteryId) {

        // A draw needs a bound phone number on the account. Without one, the user only gets a
        // prompt and no request is sent.
        if (!TextUtils.isEmpty(KDApplicationOptions.getInstance().getAccount().getMobile())) {
            awardInfos = new ArrayList<>();
            HashMap<String, Object> params = new HashMap<>();
            params.put("action", "lottery/exploreAward");
            params.put("count", exploreCount);
            params.put("lotteryId", lotteryId);
            params.put("programId", programId);


            ApiRequestManager.doGetExploreAward(params).subscribe(new ApiSubscriberObserver<ApiResponse<ResponseDataList<AwardInfo>>>(new OnResponseListener<ApiResponse<ResponseDataList<AwardInfo>>>() {
                @Override
                public void onSuccessResponse(ApiResponse<ResponseDataList<AwardInfo>> response) {
                    try {

                        // An empty list leaves awardInfos as the empty list created above and
                        // posts no ticket update.
                        if (response.getData().getList().size() > 0) {

                            List<AwardInfo> list = response.getData().getList();
                            // Only the first award picks the animation target. If no configured
                            // gift has its id, the loop ends without starting any animation.
                            String id = list.get(0).getId();
                            // Animate to the gift matching the first award
                            for (int i = 0; i < exploreInfo.getGiftList().size(); i++) {
                                String id1 = exploreInfo.getGiftList().get(i).getId();

                                if (TextUtils.equals(id, id1)) {
                                    exploreAnimLayout.startAnimation(i);
                                    break;
                                }
                            }


                            // Awards are stored here and read later, when the layout reports the
                            // end of its animation.
                            awardInfos.clear();
                            awardInfos.addAll(response.getData().getList());

                            // Posted only after a non-empty result, so a failed or empty draw
                            // triggers no ticket update.
                            UpdateExploreTicketEvent event = new UpdateExploreTicketEvent();
                            event.setUpdate(true);
                            EventBus.getDefault().post(event);


                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                }

                @Override
                public void onMergeFailedResponse(int errCode, String errDesc) {

                }
            }));

        } else {

            // The dialog's button only dismisses it. phoneDialog is held in a field so that the
            // click handler can reach it.
            phoneDialog = DialogUtil.popupConfirmDialog(getActivity(), "温馨提示", "为了您的账号安全，请先绑定手机号", "", "",
                    null, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            phoneDialog.dismiss();


                        }
                    }, true);
            phoneDialog.show();


        }
    }

    /**
     * The value is read when each award request is built, so it must be set before the draw
     * starts.
     */
    public void setExploreCount(int exploreCount) {
        this.exploreCount = exploreCount;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onExploreAgain(ExploreAgainEvent event) {

        // Handles only position 0, the position this fragment puts on its own result events.
        if (event.getPosition() == 0) {


            // mLotteryId stays 0 until the animation layout has started a draw, so a retry before
            // any draw is ignored.
            if (mLotteryId > 0) {
                startExplore(mLotteryId);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);

    }

    /**
     * Host callback. onAnimationEnd checks it for null, but the start and cancel callbacks call it
     * directly, so it must be set before the layout can animate.
     */
    private OnEventListener onEventListener;

    public void setOnEventListener(OnEventListener onEventListener) {
        this.onEventListener = onEventListener;
    }

    /**
     * Lets the host react when the exploration animation starts and ends; a cancelled animation
     * also arrives as onAnimationEnd.
     */
    public interface OnEventListener {

        void onAnimationEnd();

        void onAnimationStart();
    }
}
