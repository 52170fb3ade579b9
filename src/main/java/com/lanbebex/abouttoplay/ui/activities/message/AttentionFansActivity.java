/*
 * Shows two swipeable pages, following and followers, each an AttentionFansFragment told which
 * list to show through the "isAttention" bundle flag. initView builds the tab strip in initTitle,
 * creates both fragments, and ties the indicator to the pager. initData then picks the starting
 * page from the intent extra. Tapping a tab title moves the pager to that page.
 */
package com.lanbebex.abouttoplay.ui.activities.message;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanbebex.abouttoplay.R;
import com.lanbebex.abouttoplay.ui.activities.common.BaseActivity;
import com.lanbebex.abouttoplay.ui.adapters.MessageFriendsAdapter;
import com.lanbebex.abouttoplay.ui.fragments.AttentionFansFragment;
import com.lanbebex.abouttoplay.ui.views.scrollbar.HxLinePagerIndicator;
import com.lanbebex.abouttoplay.ui.views.scrollbar.MagicIndicator;
import com.lanbebex.abouttoplay.ui.views.scrollbar.ViewPagerHelper;
import com.lanbebex.abouttoplay.ui.views.scrollbar.buildins.commonnavigator.CommonNavigator;
import com.lanbebex.abouttoplay.ui.views.scrollbar.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import com.lanbebex.abouttoplay.ui.views.scrollbar.buildins.commonnavigator.abs.IPagerIndicator;
import com.lanbebex.abouttoplay.ui.views.scrollbar.buildins.commonnavigator.abs.IPagerTitleView;
import com.lanbebex.abouttoplay.ui.views.scrollbar.buildins.commonnavigator.titles.SimplePagerTitleView;
import com.lanbebex.abouttoplay.ui.views.swipemenu.ScrollViewPager;
import com.lanbebex.abouttoplay.utils.CommonUtil;
import com.lanbebex.abouttoplay.utils.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>Description：关注和粉丝</p>
 */
public class AttentionFansActivity extends BaseActivity {
  @BindView(R.id.title_indicator)
  MagicIndicator titleIndicator;
  @BindView(R.id.viewpager)
  ScrollViewPager viewpager;

  /**
   * Index 0 is following and index 1 is followers, matching the fragment order in initView and the
   * page choice in initData.
   */
  private String[] titles = {"关注", "粉丝"};

  /**
   * 启动页面
   * @param context
   * @param isAttention true为关注,false为粉丝
   */
  public static void startActivity(Context context, boolean isAttention) {
    Intent intent = new Intent(context, AttentionFansActivity.class);
    // The same key is read back in initData to choose the first page.
    intent.putExtra("isAttention", isAttention);
    context.startActivity(intent);
  }

  @Override
  public void initPresenter() {
    super.initPresenter();
  }

  @Override
  public void initView() {
    super.initView();
    initTitle();
    List fragments = new ArrayList<>();
    // The first fragment gets true, which selects the following list.
    Bundle bundle = new Bundle();
    bundle.putBoolean("isAttention", true);
    fragments.add(AttentionFansFragment.newInstance(AttentionFansFragment.class, this, bundle));
    // A fresh Bundle is made so the false flag is not written into the Bundle already given to the
    // first fragment.
    bundle = new Bundle();
    bundle.putBoolean("isAttention", false);
    fragments.add(AttentionFansFragment.newInstance(AttentionFansFragment.class, this, bundle));
    MessageFriendsAdapter adapter = new MessageFriendsAdapter(getSupportFragmentManager(), fragments);
    viewpager.setAdapter(adapter);
    // Keeps the tab strip's selection and indicator in step with pager swipes.
    ViewPagerHelper.bind(titleIndicator, viewpager);
  }

  @Override
  public void initData() {
    super.initData();
    // A missing extra defaults to true, giving page 0. For example, startActivity(context, false)
    // opens on page 1, the followers page.
    viewpager.setCurrentItem((getIntent().getBooleanExtra("isAttention", true) ? 0 : 1));
  }

  @OnClick({R.id.back_iv})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.back_iv:
        close();
        break;
    }
  }

  private void initTitle() {
    StatusBarUtil.setTitleHeight(this, findViewById(R.id.title_bar), 9);
    CommonNavigator commonNavigator = new CommonNavigator(this);
    commonNavigator.setScrollPivotX(0.25f);
    commonNavigator.setAdapter(new CommonNavigatorAdapter() {

      @Override
      public int getCount() {
        // The count is fixed at 2 and must match both the length of titles and the number of
        // fragments, or titles[position] goes out of range.
        return 2;
      }

      @Override
      public IPagerTitleView getTitleView(Context context, final int position) {
        SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(context);
        // Unselected titles are drawn in grey at 17 and the selected title is darker at 20. Each
        // title is 80dp wide, converted to pixels.
        simplePagerTitleView.setText(titles[position]);
        simplePagerTitleView.setNormalColor(Color.parseColor("#6E6E6E"));
        simplePagerTitleView.setSelectedColor(Color.parseColor("#333333"));
        simplePagerTitleView.setTextSize(17);
        simplePagerTitleView.setNormalTextSize(17);
        simplePagerTitleView.setSelectedTextSize(20);
        simplePagerTitleView.setWidth(CommonUtil.dp2px(AttentionFansActivity.this, 80));
        simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            // position is final, so each title's listener opens its own page.
            viewpager.setCurrentItem(position);
          }
        });
        return simplePagerTitleView;
      }

      @Override
      public IPagerIndicator getIndicator(Context context) {
        HxLinePagerIndicator indicator = new HxLinePagerIndicator(context);
        indicator.setMode(2);
        // The line size and corner radius are given in dp and converted to pixels for the current
        // screen.
        indicator.setLineWidth(CommonUtil.dp2px(context, 24));
        indicator.setLineHeight(CommonUtil.dp2px(context, 3));
        indicator.setRoundRadius(CommonUtil.dp2px(context, 3));
        indicator.setStartInterpolator(new AccelerateInterpolator());
        indicator.setEndInterpolator(new DecelerateInterpolator(2f));
        return indicator;
      }
    });
    // The navigator is attached only after its adapter is set, so the strip has its titles and
    // indicator ready.
    titleIndicator.setNavigator(commonNavigator);
  }

  @Override
  public int getLayoutResourceId() {
    return R.layout.activity_attention_fans;
  }
}
