/*
 * Holds one gift category tab: a ViewPager for gift pages, a banner shown instead for a lifelong
 * naming record, page indicator dots and two tip lines. fillData stores the category, which drives
 * isNaming and isBagGift. For a lifelong record it shows the banner and stops; otherwise it counts
 * pages at 8 goods for normal tabs and 3 for naming ones. refreshGoodsInfo copies goods counts
 * from a new category by id and redraws the pages, or falls back to fillData when nothing is
 * stored. The pager adapter is installed at most once.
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
import com.lanbebex.abouttoplay.mvp.presenter.VoiceChatRoomPresenter;
import com.lanbebex.abouttoplay.ui.views.MarqueeTextView;
import com.lanbebex.abouttoplay.ui.views.ViewPagerAdapter;
import com.lanbebex.abouttoplay.utils.CheckParamUtil;
import com.lanbebex.abouttoplay.utils.CommonUtil;
import com.lanbebex.abouttoplay.utils.GlideUtil;

import java.util.ArrayList;
import java.util.List;

public class VoiceRoomGiftTabPagePanel extends LinearLayout {
  @BindView(R.id.page_vp) ViewPager pageViewPager;
  @BindView(R.id.naming_forever_lly) RelativeLayout namingForeverLly;
  @BindView(R.id.pager_indicator_lly) LinearLayout pagerIndicatorLly;
  @BindView(R.id.overdate_tv) MarqueeTextView overdateTv;
  @BindView(R.id.bag_tip_tv) TextView bagTipTv;

  private VoiceRoomGiftsNamingPanel mParent;
  private ViewPagerAdapter mAdapter;
  /**
   * Page panels behind the ViewPager. getGiftPagesPannelList returns this same list, not a copy.
   */
  private List<VoiceRoomGiftPagePanel> mPagesPannelList = new ArrayList<>();
  /**
   * Category from the last fillData with a non-null argument. isNaming, isBagGift and
   * refreshGoodsInfo all read it.
   */
  private GiftsCategoryInfo mGifts;
  private VoiceChatRoomPresenter presenter;

  public VoiceRoomGiftTabPagePanel(
      Context context, VoiceChatRoomPresenter presenter, VoiceRoomGiftsNamingPanel parent) {
    super(context);
    this.presenter = presenter;
    mParent = parent;
    View rootView =
        LayoutInflater.from(context).inflate(R.layout.view_gifts_naming_tab_page, null);
    ButterKnife.bind(this, rootView);
    this.addView(rootView);
  }

  public void fillData(Context context, GiftsCategoryInfo gifts, GiftsGoodsInfos.GiftNamedInfo giftNamedInfo) {
    if (gifts == null) {
      return;
    }
    mGifts = gifts;
    // isNaming reads mGifts, so mGifts must be assigned first.
    boolean isNormal = !isNaming();
    int itemCountPerPage;
    int pageCount;

    // A naming tab whose record is lifelong shows the banner and skips paging, even when the goods
    // list is empty.
    if (!isNormal && giftNamedInfo != null) {
      if (TextUtils.equals("lifelong", giftNamedInfo.getOverdueDate())) {
        showForeverNamingPage(context, giftNamedInfo);
        return;
      }
    }
    // For a null or empty list no pages are counted and the pager is left as it was.
    if (gifts.getList() == null || gifts.getList().size() == 0) {
      return;
    }
    if (isNormal) {
      itemCountPerPage = 8;
    } else {
      itemCountPerPage = 3;
    }
    // This is ceiling division. For example, 17 normal goods at 8 per page give 17 / 8 = 2 with
    // remainder 1, so 3 pages; 16 goods give exactly 2.
    if (gifts.getList().size() % itemCountPerPage == 0) {
      pageCount = gifts.getList().size() / itemCountPerPage;
    } else {
      pageCount = gifts.getList().size() / itemCountPerPage + 1;
    }
    // Once an adapter exists, later fillData calls stop here. They still replace mGifts, but they
    // keep the existing pages.
    if (mAdapter != null) {
      return;
    }
    for (int curPageIndex = 0; curPageIndex < pageCount; curPageIndex++) {
      int subFromIndex = curPageIndex * itemCountPerPage;
      int subEndIndex =
          1 == pageCount || curPageIndex == pageCount - 1
              ? gifts.getList().size()
              : subFromIndex + itemCountPerPage;
    }
    // With no page panels, no adapter is installed and mAdapter stays null, so initFirstPage does
    // nothing.
    if (mPagesPannelList.size() > 0) {
      mAdapter = new ViewPagerAdapter(mPagesPannelList);
      pageViewPager.setAdapter(mAdapter);
      // Each page change recolors the indicator dots to match the new page.
      pageViewPager.setOnPageChangeListener(
          new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

            @Override
            public void onPageSelected(int position) {
              switchPager(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {}
          });
      // The first page's dot is colored directly rather than relying on the listener firing for
      // the initial item.
      pageViewPager.setCurrentItem(0);
      switchPager(0);
    }
  }

  public GiftsCategoryInfo getGifts() {
    return mGifts;
  }

  public boolean isNaming() {
    // TextUtils.equals accepts null, so a category with no en name is simply not a naming tab.
    return mGifts != null
        && TextUtils.equals(mGifts.getEnName(), "NAMED");
  }

  public boolean isBagGift() {
    return mGifts != null
        && TextUtils.equals(mGifts.getEnName(), "BAG_GOODS");
  }

  public List<VoiceRoomGiftPagePanel> getGiftPagesPannelList() {
    return (mPagesPannelList == null ? new ArrayList<VoiceRoomGiftPagePanel>() : mPagesPannelList);
  }

  /** 刷新当前选中页面的数据 */
  public void refreshCurrentPageGoodInfo() {
    // Only the first page that has a highlighted cell is redrawn.
    for (VoiceRoomGiftPagePanel pannel : getGiftPagesPannelList()) {
      if (pannel.getPreSelectedView() != null) {
        pannel.refreshCurrentPageGoodInfo();
        break;
      }
    }
  }

  /**
   * 刷新背包礼物数量
   */
  public void refreshGoodsInfo(GiftsCategoryInfo info) {
    // When nothing is stored, or checkParam rejects the stored list, this acts as a first fill
    // with the new category.
    if (mGifts == null || !CheckParamUtil.checkParam(mGifts.getList())) {
      fillData(getContext(), info, null);
      return;
    }

    for (GiftsCategoryInfo.GiftGoods goods : mGifts.getList()) {
      if (goods == null) {
        continue;
      }
      // Matching is by goods id. Every matching entry in info overwrites the count, so with
      // duplicate ids the last one wins. Goods in info that are not stored are ignored.
      for (GiftsCategoryInfo.GiftGoods goods1 : info.getList()) {
        if (goods.getGoodsId() == goods1.getGoodsId()) {
          goods.setGoodsNum(goods1.getGoodsNum());
        }
      }
    }

    // Every page is redrawn, not only the selected one, because counts may change on any page.
    for (VoiceRoomGiftPagePanel pannel : getGiftPagesPannelList()) {
      if (pannel != null) {
        pannel.refreshCurrentPageGoodInfo();
      }
    }
  }

  public void refreshTime(String time) {
  }

  public void clearFocus(VoiceRoomGiftPagePanel voiceRoomGiftPagePanel) {

  }

  /**
   * The overdue line and the bag tip share one slot: each show method hides the other.
   */
  public void showGamingOverTime() {
    overdateTv.setVisibility(View.VISIBLE);
    bagTipTv.setVisibility(View.GONE);
  }

  public void showBagGiftGoodTip(String goodRemark) {
    overdateTv.setVisibility(View.GONE);
    bagTipTv.setVisibility(View.VISIBLE);
    bagTipTv.setText(goodRemark);
  }

  /**
   * Fills the banner from the named record and hides the pager, so no gift pages show for this
   * tab.
   */
  public void showForeverNamingPage(Context context, GiftsGoodsInfos.GiftNamedInfo giftNamedInfo) {
    GlideUtil.glidePrimary(
        context,
        giftNamedInfo.getNamedPic(),
        (ImageView) namingForeverLly.findViewById(R.id.gift_iv));
    GlideUtil.glidePrimary(
        context,
        giftNamedInfo.getNamedAvatar(),
        (ImageView) namingForeverLly.findViewById(R.id.avatar_iv));
    TextView nickName = (TextView) namingForeverLly.findViewById(R.id.nick_name_tv);
    nickName.setText(giftNamedInfo.getNamedNickName());
    TextView playmateNickNameTv = (TextView) namingForeverLly.findViewById(R.id.playmate_nickname_tv);
    playmateNickNameTv.setText(giftNamedInfo.getPlaymateNickName());
    namingForeverLly.setVisibility(View.VISIBLE);
    pageViewPager.setVisibility(View.GONE);
  }

  public void initFirstPage() {
    if (mAdapter != null) {
      pageViewPager.setCurrentItem(0);
      switchPager(0);
    }
  }

  private void switchPage(int which) {
    if (pageViewPager != null) {
      pageViewPager.setCurrentItem(which);
      switchPager(which);
    }
  }

  /**
   * ViewPager指示器圆点
   */
  private void addPagerIndicator(Context context, boolean isLastPage) {
    // Each dot is a 6 dp circle (radius 3 dp) in the unselected color. It has a 10 dp right margin
    // except on the last page.
    RadiusTextView rtv = new RadiusTextView(context);
    LinearLayout.LayoutParams lp =
        new LinearLayout.LayoutParams(CommonUtil.dp2px(context, 6), CommonUtil.dp2px(context, 6));
    lp.rightMargin = CommonUtil.dp2px(context, isLastPage ? 0 : 10);
    rtv.setLayoutParams(lp);
    rtv.getDelegate().setRadius(CommonUtil.dp2px(context, 3));
    rtv.getDelegate().setBackgroundColor(Color.parseColor("#F0F0F0"));
    pagerIndicatorLly.addView(rtv);
  }

  private void switchPager(int position) {
    // A position past the last dot leaves the dots unchanged; otherwise exactly one dot gets the
    // darker color. Every child of the indicator row must be a RadiusTextView, or the cast fails.
    if (position < pagerIndicatorLly.getChildCount()) {
      for (int i = 0; i < pagerIndicatorLly.getChildCount(); i++) {
        RadiusTextView rtv = (RadiusTextView) pagerIndicatorLly.getChildAt(i);
        rtv.getDelegate().setBackgroundColor(Color.parseColor(i == position ? "#C9C9C9" : "#F0F0F0"));
      }
    }
  }
}
