/*
 * Shows one gift category as a tab. The goods list is split into pages of GiftPagePanel inside a
 * ViewPager, with a row of dots marking the current page. For the naming category with a lifelong
 * naming record, a fixed card is shown in place of the pager. mGifts holds the category that
 * isNaming and isBagGift read. Pages call clearFocus so that one item stays selected across every
 * tab of the parent. refreshGoodsInfo updates goods counts in place once pages exist, and builds
 * the pages when none exist yet. Below the pager, either the naming expiry line or the bag-goods
 * remark is visible.
 */
package com.lanbebex.abouttoplay.ui.views.gifts;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.aries.ui.view.radius.RadiusTextView;
import com.lanbebex.abouttoplay.R;
import com.lanbebex.abouttoplay.entity.vo.gift.GiftsCategoryInfo;
import com.lanbebex.abouttoplay.entity.vo.gift.GiftsGoodsInfos;
import com.lanbebex.abouttoplay.mvp.presenter.P2PMessagePresenter;
import com.lanbebex.abouttoplay.ui.views.MarqueeTextView;
import com.lanbebex.abouttoplay.ui.views.ViewPagerAdapter;
import com.lanbebex.abouttoplay.utils.CheckParamUtil;
import com.lanbebex.abouttoplay.utils.CommonUtil;
import com.lanbebex.abouttoplay.utils.GlideUtil;

import java.util.ArrayList;
import java.util.List;

public class GiftTabPagePanel extends LinearLayout {
    @BindView(R.id.page_vp)
    ViewPager pageViewPager;
    @BindView(R.id.naming_forever_lly)
    RelativeLayout namingForeverLly;

    @BindView(R.id.pager_indicator_lly)
    LinearLayout pagerIndicatorLly;

    @BindView(R.id.overdate_tv)
    MarqueeTextView overdateTv;

    @BindView(R.id.bag_tip_tv)
    TextView bagTipTv;

    /**
     * Page panels in pager order. The index in this list is the pager position.
     */
    private List<GiftPagePanel> mPagesPannelList = new ArrayList<>();
    /**
     * Stays null until pages have been built, and after that fillData no longer builds pages.
     */
    private ViewPagerAdapter mAdapter;

    private GiftsNamingPanel mParent;


    private GiftsCategoryInfo mGifts;
    private P2PMessagePresenter presenter;

    public GiftTabPagePanel(Context context, P2PMessagePresenter presenter, GiftsNamingPanel parent) {
        super(context);
        this.presenter = presenter;
        this.mParent = parent;
        View v = LayoutInflater.from(context).inflate(R.layout.view_gifts_naming_tab_page, null);
        ButterKnife.bind(this, v);
        this.addView(v);
    }

    /**
     * Ignores a null category and otherwise records it. If the category has no goods, nothing else
     * happens.
     */
    public void fillData(Context context, GiftsCategoryInfo gifts, GiftsGoodsInfos.GiftNamedInfo lastSuperiorNamingGift) {
        if(gifts == null)
            return;
        mGifts = gifts;

        // isNaming reads mGifts, so it must run after the assignment above.
        boolean isGift = !isNaming();
        // A lifelong naming replaces the pager with the fixed card. The presenter's nickname is
        // put on the record as the playmate name, and no pages are built.
        if(!isGift && lastSuperiorNamingGift != null && TextUtils.equals("lifelong", lastSuperiorNamingGift.getOverdueDate())){
            lastSuperiorNamingGift.setPlaymateNickName(this.presenter.getNickName());
            showForeverNamingPage(context, lastSuperiorNamingGift);
            return;
        }

        if (gifts.getList() == null || gifts.getList().size() == 0){
            return;
        }

        // Gifts show 8 per page in 4 columns, and naming items show 3 per page in 3 columns. For
        // example, 19 gifts give 19 % 8 = 3, so 19 / 8 + 1 = 3 pages.
        int aPageItemSize = isGift ? 8 : 3;
        int pageCount = gifts.getList().size() % aPageItemSize == 0 ? gifts.getList().size()/aPageItemSize : gifts.getList().size()/aPageItemSize+1;
        if(mAdapter == null) {
            for (int i = 0; i < pageCount; i++) {
                int from = i*aPageItemSize;
                // The last page runs to the end of the list, so with 19 gifts page 2 covers
                // indexes 16 to 19 and holds 3 items. subList is a view over mGifts' list, so the
                // pages show the same goods objects that refreshGoodsInfo later updates.
                int to = pageCount == 1 || (i == pageCount-1) ? gifts.getList().size() : from + aPageItemSize;
                GiftPagePanel pagePannel = new GiftPagePanel(context, presenter, this);
                pagePannel.fillData(gifts.getList().subList(from, to), isGift ? R.layout.item_gift : R.layout.item_naming_gift, isGift ? 4 : 3, gifts.getEnName());
                mPagesPannelList.add(pagePannel);

                // Dots are only added when there are two or more pages. The last dot has no right
                // margin.
                if(pageCount > 1){
                    addPagerIndicator(context,i == pageCount-1);
                }
            }

            if(mPagesPannelList.size() > 0) {
                mAdapter = new ViewPagerAdapter(mPagesPannelList);
                pageViewPager.setAdapter(mAdapter);
                pageViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                        // do nothing
                    }

                    @Override
                    public void onPageSelected(int position) {
                        switchPager(position);
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {

                    }
                });
                // Opens page 0 and colors its dot directly, since the listener handles later page
                // changes.
                pageViewPager.setCurrentItem(0);
                switchPager(0);
            }

            // A naming record that is not lifelong shows the date on which the user's naming
            // starts.
            if(!isGift && lastSuperiorNamingGift != null){
                overdateTv.setText("你的冠名将从" + presenter.convertDate(lastSuperiorNamingGift.getOverdueDate()) + "开始，更高的冠名可以直接插队哦！");
            }

        }
    }

    public GiftsCategoryInfo getGifts() {
        return mGifts;
    }

    public boolean isNaming(){
        return mGifts != null && TextUtils.equals(mGifts.getEnName(),"NAMED");
    }

    public boolean isBagGift(){
        return mGifts != null && TextUtils.equals(mGifts.getEnName(),"BAG_GOODS");
    }

    public List<GiftPagePanel> getGiftPagesPannelList(){
        return mPagesPannelList == null ? new ArrayList<GiftPagePanel>():mPagesPannelList;
    }

    /**
     * Walks every page of every tab in the parent and clears any selection except on the calling
     * page, so only one item stays highlighted across all tabs.
     */
    public void clearFocus(GiftPagePanel pagePannel) {
        List<GiftTabPagePanel> tabs = mParent.getTabs();
        for(GiftTabPagePanel tab : tabs){
            List<GiftPagePanel> pages = tab.getGiftPagesPannelList();
            for(GiftPagePanel page : pages){
                if(pagePannel == page)
                    continue;
                if(page.getPreSelectedView() != null){
                    page.clearFocus();
                }
            }
        }
    }

    /**
     * Refreshes only the first page that has a selection, then stops.
     */
    public void refreshCurrentPageGoodInfo() {
        List<GiftPagePanel> pages = getGiftPagesPannelList();
        for(GiftPagePanel page : pages){
            if(page.getPreSelectedView() != null){
                page.refreshCurrentPageGoodInfo();
                return;
            }
        }
    }

    /**
     * When there is no category yet, or CheckParamUtil.checkParam rejects its list, the incoming
     * data goes through fillData with no naming record. Otherwise each held goods item takes
     * goodsNum from the incoming item with the same goodsId. The pages are built from the held
     * list, so refreshing every page is enough to show the new counts.
     */
    public void refreshGoodsInfo(GiftsCategoryInfo gifts) {
        if(mGifts == null || !CheckParamUtil.checkParam(mGifts.getList())){
            fillData(getContext(), gifts, null);
        }else{
            List<GiftsCategoryInfo.GiftGoods> list = mGifts.getList();
            for (GiftsCategoryInfo.GiftGoods goods:
                    list) {
                if(goods == null){
                    continue;
                }
                List<GiftsCategoryInfo.GiftGoods> giftGoodsList = gifts.getList();
                for (GiftsCategoryInfo.GiftGoods newInfo:
                        giftGoodsList) {
                    if(goods.getGoodsId() == newInfo.getGoodsId()){
                        goods.setGoodsNum(newInfo.getGoodsNum());
                    }
                }
            }
            List<GiftPagePanel> pages = getGiftPagesPannelList();
            for (GiftPagePanel pagePanel:
                 pages) {
                if(pagePanel == null){
                    continue;
                }
                pagePanel.refreshCurrentPageGoodInfo();
            }
        }
    }

    /**
     * If the converted date is empty, the text and visibility stay as they are. Otherwise the
     * expiry line is rewritten and shown.
     */
    public void refreshTime(String overdueDate) {
        String date = presenter.convertDate(overdueDate);
        if(TextUtils.isEmpty(date))
            return;
        overdateTv.setText("你的冠名将从" + date
                + "开始，更高的冠名可以直接插队哦！");

        showGamingOverTime();
    }

    /**
     * The expiry line and the bag tip take the same place, so showing one hides the other.
     */
    public void showGamingOverTime() {
        overdateTv.setVisibility(VISIBLE);
        bagTipTv.setVisibility(GONE);
    }

    public void showBagGiftGoodTip(String goodTip) {
        overdateTv.setVisibility(GONE);
        bagTipTv.setVisibility(VISIBLE);
        bagTipTv.setText(goodTip);
    }

    /**
     * Images are loaded through GlideUtil and the names are set on child views found by id. The
     * pager is then hidden in favour of the card.
     */
    public void showForeverNamingPage(Context context, GiftsGoodsInfos.GiftNamedInfo info) {
        GlideUtil.glidePrimary(context, info.getNamedPic(), (ImageView) namingForeverLly.findViewById(R.id.gift_iv));
        GlideUtil.glidePrimary(context, info.getNamedAvatar(), (ImageView) namingForeverLly.findViewById(R.id.avatar_iv));
        ((TextView)namingForeverLly.findViewById(R.id.nick_name_tv)).setText(info.getNamedNickName());
        ((TextView)namingForeverLly.findViewById(R.id.playmate_nickname_tv)).setText(info.getPlaymateNickName());

        namingForeverLly.setVisibility(VISIBLE);
        pageViewPager.setVisibility(GONE);
    }

    /**
     * Does nothing until the pages have been built.
     */
    public void initFirstPage() {
        if(mAdapter != null) {
            pageViewPager.setCurrentItem(0);
            switchPager(0);
        }
    }

    /**
     * Moves the pager and the dot highlight together.
     */
    private void switchPage(int index){
        if(pageViewPager != null){
            pageViewPager.setCurrentItem(index);
            switchPager(index);
        }
    }

    /**
     * Each dot is 6dp square with a 3dp radius, which makes it a circle. Dots are 10dp apart and
     * start in the unselected color.
     */
    private void addPagerIndicator(Context context, boolean isLast){
        RadiusTextView indicatorTv = new RadiusTextView(context);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(CommonUtil.dp2px(context, 6),CommonUtil.dp2px(context, 6));
        lp.rightMargin = CommonUtil.dp2px(context, isLast ?0: 10);
        indicatorTv.setLayoutParams(lp);
        indicatorTv.getDelegate().setRadius(CommonUtil.dp2px(context, 3));
        indicatorTv.getDelegate().setBackgroundColor(Color.parseColor("#F0F0F0"));
        pagerIndicatorLly.addView(indicatorTv);
    }

    /**
     * A position without a dot changes nothing. This covers a single page, which has no dots.
     * Otherwise the selected dot is drawn darker and all other dots lighter.
     */
    private void switchPager(int position){
        if(position < pagerIndicatorLly.getChildCount()) {
            for (int i = 0; i <pagerIndicatorLly.getChildCount(); i++) {
                ((RadiusTextView) pagerIndicatorLly.getChildAt(i)).getDelegate().setBackgroundColor(Color.parseColor(i == position ? "#C9C9C9" : "#F0F0F0"));
            }
        }
    }
}
