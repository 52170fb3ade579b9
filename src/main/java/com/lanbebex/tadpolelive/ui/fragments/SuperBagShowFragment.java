/*
 * Shows the super red packet lotteries currently running in a live room as a dialog with one
 * swipeable page per lottery. The host passes programId and anchorId in the arguments, and every
 * onResume asks the server for running lotteries for that program and the logged-in user. A
 * successful reply rebuilds the page list, the matching lottery id list and, when there are two or
 * more lotteries, a row of dots that follows the selected page. A failed reply closes the dialog.
 * The host receives a "show joined users" request with the current page's lottery id, plus login
 * requests forwarded from the pages, through onIntentListener.
 */
package com.lanbebex.tadpolelive.ui.fragments;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanbebex.tadpolelive.KDApplicationOptions;
import com.lanbebex.tadpolelive.R;
import com.lanbebex.tadpolelive.entity.LiveHome.RoomSuperBagInfo;
import com.lanbebex.tadpolelive.entity.LiveHome.SuperBagDetailBean;
import com.lanbebex.tadpolelive.network.ApiRequestManager;
import com.lanbebex.tadpolelive.network.ApiResponse;
import com.lanbebex.tadpolelive.network.ApiSubscriberObserver;
import com.lanbebex.tadpolelive.network.OnResponseListener;
import com.lanbebex.tadpolelive.utils.AppUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class SuperBagShowFragment extends BaseTransparentDialogFragment implements View.OnClickListener {

    private ViewPager vp_super_detail;
    private TextView tv_super_bag_title;
    private TextView tv_super_bag_title2;
    private LinearLayout ll_indicator;
    private FragmentStatePagerAdapter adapter;
    /**
     * Pages for the pager, rebuilt on every successful fetch; index i here matches index i in
     * lotteryIdList.
     */
    private ArrayList<SuperPagerItemFragment> fragmentArrayList = new ArrayList<>();
    private TextView tv_join_user;
    private TextView tv_empty_super;
    private int programId;
    private int anchorId;
    /**
     * One dot per page, created only when the list has more than one entry; it stays null
     * otherwise, so page changes never touch the indicator.
     */
    private ImageView[] saveImageView;
    /**
     * Lottery id for each pager position, in the same order as fragmentArrayList, so the current
     * item can be mapped back to a lottery.
     */
    private ArrayList<String> lotteryIdList = new ArrayList<>();
    private onIntentListener onIntentListener;


    /**
     * The ids are read as soon as the arguments are set; a missing key gives 0, and that 0 is then
     * sent as programId in the query.
     */
    @Override
    public void setArguments(@Nullable Bundle args) {
        super.setArguments(args);
        if (args != null) {
            programId = args.getInt("programId", 0);
            anchorId = args.getInt("anchorId", 0);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.floatStyle2);
    }

    /**
     * The list is fetched on every resume so the pages reflect lotteries that are running now; the
     * success handler clears all lists first, so repeated resumes do not stack duplicate pages.
     */
    @Override
    public void onResume() {
        super.onResume();
        getSuperBagList();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // All views are bound here, before initView runs and before any fetch result arrives,
        // because onResume comes after onCreateView in the fragment lifecycle.
        View view = inflater.inflate(R.layout.kd_fragment_super_bag_detail, container, false);
        vp_super_detail = view.findViewById(R.id.vp_super_detail);
        ll_indicator = view.findViewById(R.id.ll_indicator);
        tv_super_bag_title = view.findViewById(R.id.tv_super_bag_title);
        tv_super_bag_title2 = view.findViewById(R.id.tv_super_bag_title2);
        tv_join_user = view.findViewById(R.id.tv_join_user);
        tv_empty_super = view.findViewById(R.id.tv_empty_super);
        ImageView iv_close = view.findViewById(R.id.iv_close);
        tv_join_user.setOnClickListener(this);
        iv_close.setOnClickListener(this);
        initView();
        return view;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
                dismiss();
                break;
            case R.id.tv_join_user:
                if (onIntentListener != null) {
                    // With no pages, the pager still reports item 0, so this bounds check keeps an
                    // empty lotteryIdList from throwing.
                    if (vp_super_detail.getCurrentItem() < lotteryIdList.size()) {
                        onIntentListener.onShowJoinUser(lotteryIdList.get(vp_super_detail.getCurrentItem()));
                    }
                }
                // The dialog closes whether or not a listener received the lottery id.
                dismiss();
                break;
        }
    }

    private void initView() {
        tv_join_user.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        vp_super_detail.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (saveImageView != null) {
                    if (saveImageView.length > 1) {
                        for (int i = 0; i < saveImageView.length; i++) {
                            saveImageView[i].setBackgroundResource(R.drawable.kd_bg_info_card_avatar);
                            if (position != i) {
                                saveImageView[i].setBackgroundResource(R.drawable.kd_bg_circle_gray);
                            }
                        }
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Cleared so that dots from an earlier view are not recoloured before a new fetch creates
        // them.
        saveImageView = null;
        // mutate() gives each title its own drawable state, so giving them different colours does
        // not change every other user of the shared resource.
        GradientDrawable tvSuperBagTitle = (GradientDrawable) getResources().getDrawable(R.drawable.kd_bg_command_bag_left).mutate();
        tvSuperBagTitle.setColor(Color.parseColor("#FFA323FF"));
        tv_super_bag_title.setBackground(tvSuperBagTitle);
        GradientDrawable tvSuperBagTitle2 = (GradientDrawable) getResources().getDrawable(R.drawable.kd_bg_command_bag_left).mutate();
        tvSuperBagTitle2.setColor(Color.parseColor("#FFD34041"));
        tv_super_bag_title2.setBackground(tvSuperBagTitle2);
    }

    /**
     * Queries running lotteries for this program and the current account's user id, then replaces
     * the pager content with the result.
     */
    private void getSuperBagList() {
        Map<String, Object> params = new HashMap<>();
        params.put("action", "lottery/queryRunning");
        params.put("programId", programId);
        params.put("userId", KDApplicationOptions.getInstance().getAccount().getUserId());
        ApiRequestManager.doGetSuperRedBag(params).subscribe(new ApiSubscriberObserver<>(new OnResponseListener<ApiResponse<RoomSuperBagInfo>>() {
            @Override
            public void onSuccessResponse(ApiResponse<RoomSuperBagInfo> response) {
                super.onSuccessResponse(response);
                try {
                    // All three collections are emptied before rebuilding, so they always describe
                    // the same single fetch.
                    lotteryIdList.clear();
                    fragmentArrayList.clear();
                    ll_indicator.removeAllViews();
                    // An empty list clears the adapter and shows the empty-state text instead of
                    // pages.
                    if (response.getData().getList().size() > 0) {
                        for (RoomSuperBagInfo.ListBean item : response.getData().getList()) {
                            // Each server item is copied into a Parcelable bean, together with
                            // this dialog's anchorId and programId, and handed to its page through
                            // arguments.
                            SuperBagDetailBean detailBean = new SuperBagDetailBean(item.getRemainingSeconds(),
                                    item.getRewardType(), item.getRewardNum(), item.getObjNickname(), item.getLotteryId(),
                                    item.getParticipateGoodsNum(), item.getObjType(), item.getParticipateType(),
                                    anchorId, item.getGoodsName(), item.getParticipateGoodsName(),
                                    programId, item.getRewardGoodsPicId(), item.getParticipateGoodsId(),
                                    item.getParticipateGoodsPicId(), item.isHaveJoin());
                            SuperPagerItemFragment superPagerItemFragment = new SuperPagerItemFragment();
                            Bundle bundle = new Bundle();
                            bundle.putParcelable("detailBean", detailBean);
                            // A login request from any page is passed straight on to this dialog's
                            // host listener.
                            superPagerItemFragment.setOnIntentListener(new SuperPagerItemFragment.IntentOnClickListener() {
                                @Override
                                public void showLogin() {
                                    onIntentListener.showLogin();
                                }
                            });
                            superPagerItemFragment.setArguments(bundle);
                            fragmentArrayList.add(superPagerItemFragment);
                            lotteryIdList.add(item.getLotteryId());
                        }
                        // A new adapter is made for each fetch; getItem returns the prebuilt
                        // instances from fragmentArrayList instead of creating pages.
                        adapter = new FragmentStatePagerAdapter(getChildFragmentManager()) {
                            @Override
                            public Fragment getItem(int i) {
                                return fragmentArrayList.get(i);
                            }

                            @Override
                            public int getCount() {
                                return fragmentArrayList.size();
                            }
                        };
                        vp_super_detail.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                        // Setting the offscreen limit to the page count keeps every page alive, so
                        // each page's countdown keeps running while the user swipes.
                        vp_super_detail.setOffscreenPageLimit(fragmentArrayList.size());
                        int size = response.getData().getList().size();
                        // A single lottery gets no indicator dots.
                        if (size > 1) {
                            saveImageView = new ImageView[size];
                            for (int i = 0; i < size; i++) {
                                ImageView imageView = new ImageView(KDApplicationOptions.getInstance().getApplicationContext());
                                // Each dot is a 9dp square with a 13dp right margin, and the first
                                // one starts highlighted to match pager position 0.
                                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(AppUtil.dip2px(9), AppUtil.dip2px(9));
                                if (i == 0) {
                                    imageView.setBackgroundResource(R.drawable.kd_bg_info_card_avatar);
                                } else {
                                    imageView.setBackgroundResource(R.drawable.kd_bg_circle_gray);
                                }
                                layoutParams.rightMargin = AppUtil.dip2px(13);
                                imageView.setLayoutParams(layoutParams);
                                saveImageView[i] = imageView;
                                ll_indicator.addView(imageView);
                            }
                        }
                    } else {
                        vp_super_detail.setAdapter(null);
                        tv_empty_super.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onMergeFailedResponse(int code, String msg) {
                super.onMergeFailedResponse(code, msg);
                dismiss();
            }
        }));
    }


    /**
     * The showLogin forwarding in getSuperBagList calls this listener without a null check, so set
     * it before pages can be tapped.
     */
    public void setOnInterListener(SuperBagShowFragment.onIntentListener onInterListener) {
        this.onIntentListener = onInterListener;
    }

    /**
     * Callbacks to the host: open the joined-users view for a lottery id, or start login.
     */
    public interface onIntentListener {
        void onShowJoinUser(String lotteryId);

        void showLogin();
    }

}
