/*
 * Runs an explore-and-reward screen: on each resume it fetches explore info, rebuilds a
 * SeaExploreAnimationLayout at child index 1 of the root, and fills a vertical marquee with
 * today's big-prize lines. When the layout asks to explore, startExplore sends an award request,
 * maps the first returned award to a gift index to start the animation, and keeps the awards so
 * the animation-end callback can post them as an ExploreResultShowEvent. An ExploreAgainEvent with
 * position 1 repeats the explore with the last lottery id. EventBus registration lasts from
 * onCreateView to onDestroyView, and the host's OnEventListener is told when animations start and
 * end.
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
import com.lanbebex.tadpolelive.entity.server.ResponseDataList;
import com.lanbebex.tadpolelive.network.ApiRequestManager;
import com.lanbebex.tadpolelive.network.ApiResponse;
import com.lanbebex.tadpolelive.network.ApiSubscriberObserver;
import com.lanbebex.tadpolelive.network.OnResponseListener;
import com.lanbebex.tadpolelive.ui.views.MyVerticalMarqueeView;
import com.lanbebex.tadpolelive.ui.views.SeaExploreAnimationLayout;
import com.lanbebex.tadpolelive.utils.CommonUtil;
import com.lanbebex.tadpolelive.utils.DialogUtil;
import com.lanbebex.tadpolelive.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SecondExploreFragment extends Fragment {

    private LinearLayout ll_explore_one_root;
    private SeaExploreAnimationLayout exploreAnimLayout;
    private ExploreInfo exploreInfo;
    private Dialog phoneDialog;
    private int programId;
    private MyVerticalMarqueeView verticalMarqueeView;
    private OnEventListener onEventListener;
    /**
     * Awards from the latest successful explore. Every getData recreates it empty, startExplore
     * replaces its contents, and onAnimationEnd reads it.
     */
    private ArrayList<AwardInfo> awardInfos;
    /**
     * Sent as the count parameter of each explore request. It stays 1 unless setExploreCount
     * changes it.
     */
    private int exploreCount = 1;
    /**
     * Last lottery id the animation layout asked to explore. It stays 0 until the first explore,
     * and onExploreAgain ignores events while it is 0.
     */
    private int mLotteryId = 0;

    @Override
    public void setArguments(@Nullable Bundle args) {
        super.setArguments(args);
        if (args != null) {
            // A missing key yields 0, and that value is then sent as programId with every explore
            // request.
            programId = args.getInt("programId", 0);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.kd_layout_first_explore_fragment, container, false);
        ll_explore_one_root = view.findViewById(R.id.ll_explore_one_root);
        verticalMarqueeView = view.findViewById(R.id.mv_explore_broadcast);
        // Paired with the unregister in onDestroyView, so onExploreAgain receives events only
        // while the view exists.
        EventBus.getDefault().register(this);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so returning to the fragment refetches the data and rebuilds the
        // animation layout.
        getData();
    }

    private void getData() {
        awardInfos = new ArrayList<>();

        HashMap<String, Object> map = new HashMap<>();
        map.put("action", "lottery/queryExploreInfo");
        map.put("type", 2);
        ApiRequestManager.doGetExploreInfo(map).subscribe(new ApiSubscriberObserver(new OnResponseListener<ApiResponse<ExploreInfo>>() {
            @Override
            public void onSuccessResponse(ApiResponse<ExploreInfo> resultResponse) {
                try {

                    // Index 1 holds the layout added by an earlier getData. Removing it first
                    // keeps a single animation layout in the root before the new one is inserted
                    // at the same index.
                    if (ll_explore_one_root.getChildCount() > 1) {
                        ll_explore_one_root.removeViewAt(1);
                    }
                    exploreInfo = resultResponse.getData();

                    // Built with the application context rather than the fragment's context, from
                    // the freshly fetched info.
                    exploreAnimLayout = new SeaExploreAnimationLayout(KDApplicationOptions.getInstance()
                            .getApplicationContext(), exploreInfo, 1);
                    exploreAnimLayout.setOnStartExploreListener(new SeaExploreAnimationLayout.OnStartExploreListener() {
                        @Override
                        public void onStartExplore(int lotteryId) {
                            // 开始探险
                            mLotteryId = lotteryId;
                            startExplore(lotteryId);
                        }

                        @Override
                        public void onAnimationEnd() {
                            // The result event is posted only when the last explore returned
                            // awards. Position 1 tags it.
                            if (awardInfos != null && awardInfos.size() > 0) {
                                ExploreResultShowEvent showEvent = new ExploreResultShowEvent();
                                showEvent.setAwardInfos(awardInfos);
                                showEvent.setPosition(1);
                                EventBus.getDefault().post(showEvent);
                            }
                            // setOnEventListener must have been called before any animation
                            // callback fires, because these callbacks call the listener without a
                            // null check.
                            onEventListener.onAnimationEnd();
                        }

                        @Override
                        public void onAnimationStart() {
                            onEventListener.onAnimationStart();
                        }

                        @Override
                        public void onAnimationCancel() {
                            // A cancelled animation is reported to the host as an end, but no
                            // result event is posted.
                            onEventListener.onAnimationEnd();
                        }
                    });
                    ll_explore_one_root.addView(exploreAnimLayout, 1);

                    // 大奖滚动播报
                    List<ExploreInfo.BigGiftListBean> bigGiftList = exploreInfo.getBigGiftList();
                    if (bigGiftList.size() > 0) {
                        List<SpannableString> msgList = new ArrayList<>();
                        for (int i = 0; i < bigGiftList.size(); i++) {
                            ExploreInfo.BigGiftListBean giftListBean = bigGiftList.get(i);
                            SpannableString ss = new SpannableString("今日已探险出" + giftListBean.getNum() + "个" + giftListBean.getGoodsName());
                            // The prefix before the number is six characters, so the number covers
                            // [6, 6+len) and the goods name starts one character later. For
                            // example, num "12" and name "Cup" give a length of 12, coloring 6..8
                            // and 9..12.
                            ss.setSpan(new ForegroundColorSpan(Color.parseColor("#decc20")), 6, giftListBean
                                    .getNum().length() + 6, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                            ss.setSpan(new ForegroundColorSpan(Color.parseColor("#decc20")), giftListBean
                                    .getNum().length() + 7, ss.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                            msgList.add(ss);
                        }
                        verticalMarqueeView.startWithList(msgList);
                    } else {
                        // With no big gifts the marquee is hidden but still takes up its space,
                        // because it is set INVISIBLE rather than GONE.
                        verticalMarqueeView.setVisibility(View.INVISIBLE);
                    }
                } catch (Exception e) {
                    // Any exception while rebuilding is printed, and the rest of the UI update is
                    // skipped.
                    e.printStackTrace();
                }
            }

            @Override
            public void onMergeFailedResponse(int code, String msg) {
                // A failure only shows a toast. The existing layout and marquee stay as they were.
                ToastUtil.showCustomToast(CommonUtil.getMessageFromCode(code, msg));
            }
        }));
    }

    private void startExplore(final int lotteryId) {
        // Exploring needs a non-empty mobile number on the account. Without one, a confirm dialog
        // is shown and no request is sent.
        if (!TextUtils.isEmpty(KDApplicationOptions.getInstance().getAccount().getMobile())) {
            // 探险
            HashMap<String, Object> map = new HashMap<>();
            map.put("action", "lottery/exploreAward");
            map.put("count", exploreCount);
            map.put("lotteryId", lotteryId);
            map.put("programId", programId);
            ApiRequestManager.doGetExploreAward(map).subscribe(new ApiSubscriberObserver(new OnResponseListener<ApiResponse<ResponseDataList<AwardInfo>>>() {
                @Override
                public void onSuccessResponse(ApiResponse<ResponseDataList<AwardInfo>> resultResponse) {
                    try {
                        // An empty award list leaves both awardInfos and the animation unchanged.
                        if (resultResponse.getData().getList().size() > 0) {
                            List<AwardInfo> awardInfoList = resultResponse.getData().getList();
                            // Only the first award chooses the animation target. Its id is matched
                            // against the gift list and the matching index starts the animation;
                            // if nothing matches, no animation starts.
                            String id = awardInfoList.get(0).getId();
                            for (int i = 0; i < exploreInfo.getGiftList().size(); i++) {
                                ExploreInfo.GiftListBean giftListBean = exploreInfo.getGiftList().get(i);
                                if (TextUtils.equals(id, giftListBean.getId())) {
                                    // 开始动画
                                    exploreAnimLayout.startAnimation(i);
                                    break;
                                }
                            }
                            // awardInfos is filled after startAnimation has been called, and
                            // onAnimationEnd posts this list.
                            awardInfos.clear();
                            awardInfos.addAll(resultResponse.getData().getList());

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onMergeFailedResponse(int code, String msg) {
                    ToastUtil.showCustomToast(CommonUtil.getMessageFromCode(code, msg));
                }
            }));
        } else {
            phoneDialog = DialogUtil.popupConfirmDialog(getActivity(), "温馨提示", "为了您的账号安全，请先绑定手机号"
                    , "", "", null, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // phoneDialog is assigned from popupConfirmDialog's return value
                            // before any click can happen, so the listener can refer to it.
                            phoneDialog.dismiss();
                        }
                    }, true);
            phoneDialog.show();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onExploreAgain(ExploreAgainEvent event) {
        // Only events for position 1 are handled here; events for other positions are ignored.
        if (event.getPosition() == 1) {
            if (mLotteryId > 0) {
                startExplore(mLotteryId);
            }
        }
    }

    /**
     * Affects only explore requests sent after this call.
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

    public interface OnEventListener {

        void onAnimationStart();

        void onAnimationEnd();
    }
}
