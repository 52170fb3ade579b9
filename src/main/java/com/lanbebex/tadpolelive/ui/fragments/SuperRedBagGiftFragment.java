/*
 * Bottom dialog that lets the user pick one gift for a super red packet, in a mode read from the
 * "giftChoiceType" argument: 0 picks a luxury gift held in the backpack as the reward, and 1 picks
 * a gift to join with. Each onResume fetches that mode's list from the server and splits it into
 * pages of eight GiftPageLayout views in dataList, which backs the ViewPager adapter. When there
 * is more than one page it also rebuilds the dot indicator. In mode 0 an item tap only records the
 * chosen gift in fields, and the give button reports it with the typed count. In mode 1 an item
 * tap reports straight to the SuperRedGiftChoiceListener, so the listener must be set before
 * either path runs.
 */
package com.lanbebex.tadpolelive.ui.fragments;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.ViewPager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanbebex.tadpolelive.KDApplicationOptions;
import com.lanbebex.tadpolelive.R;
import com.lanbebex.tadpolelive.entity.LiveHome.GiftListInfo;
import com.lanbebex.tadpolelive.entity.LiveHome.SuperRedJoinGiftInfo;
import com.lanbebex.tadpolelive.network.ApiRequestManager;
import com.lanbebex.tadpolelive.network.ApiResponse;
import com.lanbebex.tadpolelive.network.ApiSubscriberObserver;
import com.lanbebex.tadpolelive.network.OnResponseListener;
import com.lanbebex.tadpolelive.ui.adapters.GiftViewPagerAdapter;
import com.lanbebex.tadpolelive.ui.views.GiftPageLayout;
import com.lanbebex.tadpolelive.utils.AppUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 超级红包DIALOG中的背包礼物
 */

public class SuperRedBagGiftFragment extends android.support.v4.app.DialogFragment implements View.OnClickListener {


    private GiftViewPagerAdapter mGiftAdapter;
    private GiftPageLayout giftPageLayout;
    /**
     * Pages shown by the ViewPager; the adapter is built over this list, so it is cleared and
     * refilled in place and the adapter is then notified.
     */
    private List<GiftPageLayout> dataList = new ArrayList<>();
    private TextView tv_title, tv_num_tip, tv_give_gift, tv_empty_text;
    private ViewPager vp_content;
    private LinearLayout ll_indicator;
    private EditText et_choice_num;
    private View v_bg_give_num;
    /**
     * One dot per page, indexed like the pages; null when there are zero or one pages, which
     * onPageSelected checks before touching it.
     */
    private ImageView[] saveImageView;
    /**
     * Receives the chosen gift; must be set through setSuperRedGiftChoiceListener before the give
     * button or a join-gift item is tapped.
     */
    private SuperRedGiftChoiceListener GiftChoiceListener;
    //选择的礼物ID、名字、价值
    private int mGoodsId;
    private String mGoodsName;
    /**
     * Holds the num argument of the last backpack tap; the three choice fields stay at 0, null and
     * 0 until a tap, and the give button sends whatever they hold.
     */
    private long mGoodsValue;
    private int giftChoiceType; //0：背包礼物 ，1：超级红包中参与红包的礼物
    /**
     * Raw group list from the last gift-list response, replaced on every successful fetch.
     */
    private List<GiftListInfo.ListBeanX> resData = new ArrayList<>();
    private List<GiftListInfo.ListBeanX.ListBean> bagGift;  //背包礼物
    private List<GiftListInfo.ListBeanX.ListBean> moneyGift;  //豪华礼物


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setStyle(DialogFragment.STYLE_NORMAL, R.style.floatStyle2);
    }

    @Override
    public void setArguments(@Nullable Bundle args) {
        // The mode is read as soon as arguments are attached, so it is known before onCreateView
        // builds the title; a missing key means mode 0.
        super.setArguments(args);
        if (args != null) {
            giftChoiceType = args.getInt("giftChoiceType", 0);
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Refetched on every resume, so returning to the dialog reloads the list and rebuilds all
        // pages and dots.
        if (giftChoiceType == 0) {
            getAwardGiftData();
        } else {
            getJoinGiftData();
        }

    }

    @Override
    public void onStart() {
        super.onStart();
        // Window attributes are applied in onStart, once the dialog's window exists, pinning it to
        // the bottom edge at full width and content height.
        Window dialogWindow = getDialog().getWindow();
        if (dialogWindow != null) {
            WindowManager.LayoutParams attributes = dialogWindow.getAttributes();
            attributes.gravity = Gravity.BOTTOM;
            attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
            attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
            attributes.windowAnimations = R.style.dialogAnimation;
            dialogWindow.setAttributes(attributes);
        }
    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        return super.onCreateAnimation(transit, enter, nextAnim);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.kd_fragment_super_red_bag_gift, container, false);
        tv_title = view.findViewById(R.id.tv_title);
        vp_content = view.findViewById(R.id.vp_content);
        ll_indicator = view.findViewById(R.id.ll_indicator);
        tv_give_gift = view.findViewById(R.id.tv_give_gift);
        tv_give_gift.setOnClickListener(this);
        et_choice_num = view.findViewById(R.id.et_choice_num);
        tv_num_tip = view.findViewById(R.id.tv_num_tip);
        v_bg_give_num = view.findViewById(R.id.v_bg_give_num);
        tv_empty_text = view.findViewById(R.id.tv_empty_text);
        // In mode 0, characters 7 to 10 of the title get the highlight color; mode 1 hides the
        // count input and give button because its choice is reported on tap.
        if (giftChoiceType == 0) {
            SpannableString spannableString = new SpannableString("只可选择背包内豪华礼物作为红包奖励礼物");
            spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_FC5252)), 7, 11, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv_title.setText(spannableString);
        } else {
            tv_title.setText("请选择参与礼物");
            hideInputNum();
        }

        mGiftAdapter = new GiftViewPagerAdapter(dataList);
        vp_content.setAdapter(mGiftAdapter);
        vp_content.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int index) {
                // Paints every dot as selected, then repaints all but the current index as
                // unselected; skipped for a single page, since no dots exist then.
                if (saveImageView != null && saveImageView.length > 1) {
                    for (int i = 0; i < saveImageView.length; i++) {
                        saveImageView[i].setBackgroundResource(R.drawable.kd_bg_super_red_indicator);
                        if (index != i) {
                            saveImageView[i].setBackgroundResource(R.drawable.kd_bg_super_indicator_not);
                        }
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        return view;
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_give_gift) {
            // An empty count field sends 0; the id, name and value are the ones stored by the last
            // backpack tap.
            int num = TextUtils.isEmpty(et_choice_num.getText().toString()) ? 0 : Integer.valueOf(et_choice_num.getText().toString());
            GiftChoiceListener.choiceGift(mGoodsId, mGoodsName, mGoodsValue, num);
        }
    }


    private void getAwardGiftData() {
        // Fetches every gift group and keeps only backpack gifts that also appear in the luxury
        // group.
        Map<String, Object> map = new HashMap<>();
        map.put("action", "goods/getGiftList");
        ApiRequestManager.doGetGiftList(map).subscribe(new ApiSubscriberObserver<>(new OnResponseListener<ApiResponse<GiftListInfo>>() {
            @Override
            public void onSuccessResponse(ApiResponse<GiftListInfo> response) {
                super.onSuccessResponse(response);
                try {
                    resData = response.getData().getList();
                    // Groups are picked by display name; if a name appears twice, the later group
                    // wins.
                    for (GiftListInfo.ListBeanX bean : resData) {
                        if (TextUtils.equals("背包", bean.getGoodsTypeName())) {
                            bagGift = bean.getList();
                        }
                        if (TextUtils.equals("豪华", bean.getGoodsTypeName())) {
                            moneyGift = bean.getList();
                        }
                    }
                    // Intersects the groups by goodsId and copies the luxury entry's rent onto the
                    // backpack item, e.g. backpack ids 3, 5, 9 and luxury ids 5, 9, 12 give items
                    // 5 and 9; a luxury id listed twice adds that backpack item twice. If either
                    // group is absent, the loop throws, the catch absorbs it and the pages stay as
                    // they were.
                    List<GiftListInfo.ListBeanX.ListBean> list = new ArrayList<>();
                    for (GiftListInfo.ListBeanX.ListBean bag : bagGift) {
                        for (GiftListInfo.ListBeanX.ListBean money : moneyGift) {
                            if (bag.getGoodsId() == money.getGoodsId()) {
                                bag.setRent(money.getRent());
                                list.add(bag);
                            }
                        }
                    }
                    viewData(list);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // A failed request changes nothing, so the previously shown pages remain.
            @Override
            public void onMergeFailedResponse(int code, String result) {

            }
        }));
    }

    /**
     * Fetches the gifts allowed for joining; the list goes to JoinViewData without filtering.
     */
    private void getJoinGiftData() {
        Map<String, Object> map = new HashMap<>();
        map.put("action", "lottery/joinGiftForSuperRedPacket");
        ApiRequestManager.doGetJoinGiftList(map).subscribe(new ApiSubscriberObserver<>(new OnResponseListener<ApiResponse<SuperRedJoinGiftInfo>>() {
            @Override
            public void onSuccessResponse(ApiResponse<SuperRedJoinGiftInfo> response) {
                super.onSuccessResponse(response);
                try {
                    JoinViewData(response.getData().getList());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onMergeFailedResponse(int code, String result) {

            }
        }));
    }

    /**
     * Builds the mode-1 pages, where a tap on any gift reports it to the listener at once.
     */
    private void JoinViewData(List<SuperRedJoinGiftInfo.ListBean> list) {
        try {
            int length = list.size();
            int size = 8;
            // Pages of eight: 19 gifts give count = ceil(19/8) = 3, covering items 0–7, 8–15 and
            // 16–18, so only the last page takes the remainder.
            int count = (int) (Math.ceil((double) length / size));
            dataList.clear();
            for (int i = 0; i < count; i++) {
                if (i < count - 1) {
                    giftPageLayout = new GiftPageLayout(KDApplicationOptions.getInstance().getApplicationContext(), list.subList(i * size, (i + 1) * size), i);
                } else {
                    giftPageLayout = new GiftPageLayout(KDApplicationOptions.getInstance().getApplicationContext(), list.subList(i * size, length), i);
                }
                dataList.add(giftPageLayout);
                // Passes the tap's position, name, num and myReward directly to the listener; the
                // other two overloads do nothing in this mode.
                giftPageLayout.setOnClickListener(new GiftPageLayout.OnItemClickListener() {
                    @Override
                    public void onItemClick(int position, int num, String giftName, int myReward) {
                        GiftChoiceListener.choiceGift(position, giftName, num, myReward);
                    }

                    @Override
                    public void onItemClick(int position, int num, String giftName) {

                    }

                    @Override
                    public void onItemClick(int position, int result, boolean b, int myReward, int id) {

                    }
                });
            }
            // The empty message is hidden even for an empty list; count is then 0, so no page and
            // no dot is added.
            tv_empty_text.setVisibility(View.GONE);
            if (mGiftAdapter != null) {
                mGiftAdapter.notifyDataSetChanged();
            }
            if (ll_indicator != null) {
                ll_indicator.removeAllViews();
            }
            // Reset so onPageSelected never sees dots from an earlier load; a new array is made
            // only for two or more pages.
            saveImageView = null;
            if (count > 1) {
                saveImageView = new ImageView[count];
                // Dots are 10dp squares with an 8dp right margin, and the first is drawn as
                // selected.
                int width = AppUtil.dip2px(10);
                for (int i = 0; i < count; i++) {
                    ImageView imageView = new ImageView(KDApplicationOptions.getInstance().getApplicationContext());
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(width, width);
                    if (i == 0) {
                        imageView.setBackgroundResource(R.drawable.kd_bg_super_red_indicator);
                    } else {
                        imageView.setBackgroundResource(R.drawable.kd_bg_super_indicator_not);
                    }
                    lp.rightMargin = AppUtil.dip2px(8f);
                    imageView.setLayoutParams(lp);
                    saveImageView[i] = imageView;
                    ll_indicator.addView(imageView);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Builds the mode-0 pages, where a tap only records the chosen gift until the give button is
     * pressed.
     */
    private void viewData(List<GiftListInfo.ListBeanX.ListBean> list) {
        try {
            int length = list.size();
            int size = 8;
            int count = (int) (Math.ceil((double) length / size));
            dataList.clear();
            if (length > 0) {
                for (int i = 0; i < count; i++) {
                    if (i < count - 1) {
                        giftPageLayout = new GiftPageLayout(KDApplicationOptions.getInstance().getApplicationContext(), list.subList(i * size, (i + 1) * size), i, 1);
                    } else {
                        giftPageLayout = new GiftPageLayout(KDApplicationOptions.getInstance().getApplicationContext(), list.subList(i * size, length), i, 1);
                    }
                    dataList.add(giftPageLayout);
                    giftPageLayout.setOnClickListener(new GiftPageLayout.OnItemClickListener() {
                        // Stores the first argument as the gift id and num as its value, for
                        // onClick to send.
                        @Override
                        public void onItemClick(int position, int num, String giftName) {
                            //背包礼物时选择当前礼物时
                            mGoodsValue = num;
                            mGoodsId = position;
                            mGoodsName = giftName;
                        }

                        @Override
                        public void onItemClick(int position, int num, String giftName, int myReward) {
                        }

                        @Override
                        public void onItemClick(int position, int result, boolean b, int myReward, int id) {
                        }
                    });
                }
            } else {
                // With no eligible gifts, shows a message whose characters 19 to 23 are colored
                // and tappable, and tapping them closes the dialog.
                SpannableString spanStr = new SpannableString("您的背包里没有豪华礼物哦～\n快去发起 K币超级红包");
                ClickableSpan clickableSpan = new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        dismiss();
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        // Removes the default underline that ClickableSpan draws.
                        ds.setUnderlineText(false);
                    }
                };
                spanStr.setSpan(clickableSpan, 19, 24, SpannableString.SPAN_INCLUSIVE_EXCLUSIVE);
                spanStr.setSpan(new ForegroundColorSpan(Color.parseColor("#FFB98534")), 19, 24, SpannableString.SPAN_INCLUSIVE_EXCLUSIVE);
                tv_empty_text.setText(spanStr);
                tv_empty_text.setVisibility(View.VISIBLE);
                // The count controls are hidden because there is nothing to give.
                hideInputNum();
            }
            if (mGiftAdapter != null) {
                mGiftAdapter.notifyDataSetChanged();
            }
            if (ll_indicator != null) {
                ll_indicator.removeAllViews();
            }
            saveImageView = null;
            if (count > 1) {
                saveImageView = new ImageView[count];
                int width = AppUtil.dip2px(10);
                for (int i = 0; i < count; i++) {
                    ImageView imageView = new ImageView(KDApplicationOptions.getInstance().getApplicationContext());
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(width, width);
                    if (i == 0) {
                        imageView.setBackgroundResource(R.drawable.kd_bg_super_red_indicator);
                    } else {
                        imageView.setBackgroundResource(R.drawable.kd_bg_super_indicator_not);
                    }
                    lp.rightMargin = AppUtil.dip2px(8f);
                    imageView.setLayoutParams(lp);
                    saveImageView[i] = imageView;
                    ll_indicator.addView(imageView);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Hides the count tip, field, give button and their background together; nothing in this class
     * shows them again, so the hiding lasts for the view's life.
     */
    private void hideInputNum() {
        tv_num_tip.setVisibility(View.GONE);
        et_choice_num.setVisibility(View.GONE);
        tv_give_gift.setVisibility(View.GONE);
        v_bg_give_num.setVisibility(View.GONE);
    }


    public void setSuperRedGiftChoiceListener(SuperRedGiftChoiceListener GiftChoiceListener) {
        this.GiftChoiceListener = GiftChoiceListener;
    }


    public interface SuperRedGiftChoiceListener {
        /**
         * The two modes fill these parameters in different orders: the give button sends id, name,
         * stored value and typed count, while a join-gift tap sends position, name, num and
         * myReward.
         */
        void choiceGift(int id, String name, long num, int result);
    }


}
