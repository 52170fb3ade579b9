/*
 * Shows one page of gifts as a grid and tracks which cell is highlighted. fillData must run after
 * construction: it installs a grid layout manager and a new adapter whose click handler moves the
 * highlight. On each click the handler stores the chosen goods in the shared presenter and passes
 * the goods' remark to the parent panel. The parent's clearFocus(this) is called only when this
 * page had no highlighted cell yet. The page's own clearFocus() removes its highlight and resets
 * the selection.
 */
package com.lanbebex.abouttoplay.ui.views.gifts;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.aries.ui.view.radius.RadiusLinearLayout;
import com.aries.ui.view.radius.RadiusRelativeLayout;
import com.aries.ui.view.radius.RadiusViewDelegate;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanbebex.abouttoplay.R;
import com.lanbebex.abouttoplay.entity.vo.gift.GiftsCategoryInfo;
import com.lanbebex.abouttoplay.mvp.presenter.VoiceChatRoomPresenter;
import com.lanbebex.abouttoplay.ui.adapters.GiftsAdapter;
import com.lanbebex.abouttoplay.utils.CommonUtil;

import java.util.List;

public class VoiceRoomGiftPagePanel extends LinearLayout {
  /**
   * Assigned by ButterKnife.bind in the constructor, so it is null before that call.
   */
  @BindView(R.id.list_recylerview) RecyclerView listRecylerView;

  private VoiceRoomGiftsNamingPanel mParent;
  /**
   * Cell currently highlighted on this page, or null when there is none. The click handler,
   * clearFocus and getPreSelectedView all share it.
   */
  private View preSelectedView;
  private GiftsAdapter mGiftAdapter;
  private Context context;
  private VoiceChatRoomPresenter presenter;

  public VoiceRoomGiftPagePanel(Context context, VoiceChatRoomPresenter presenter, VoiceRoomGiftsNamingPanel parent) {
    super(context);
    this.context = context;
    mParent = parent;
    this.presenter = presenter;
    // The layout is inflated without a parent and becomes this panel's only child. That is why the
    // bind looks views up in rootView.
    View rootView = LayoutInflater.from(context).inflate(R.layout.view_gifts_page, null);
    ButterKnife.bind(this, rootView);
    this.addView(rootView);
  }

  public void fillData(List<GiftsCategoryInfo.GiftGoods> goodsList, int pageStatus, int columnCount, String giftPageEnName) {
    // Each call builds a new layout manager and adapter. The column count drives both the grid and
    // the adapter.
    listRecylerView.setLayoutManager(new GridLayoutManager(context, columnCount));
    mGiftAdapter = new GiftsAdapter(pageStatus, columnCount, giftPageEnName);
    mGiftAdapter.setIsVoiceRoomGift(true);
    mGiftAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
      @Override
      public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Tapping the already highlighted cell, or a position with no item, changes nothing.
        if (preSelectedView == view || null == mGiftAdapter.getItem(position)) {
          return;
        }
        // Only the first selection on this page notifies the parent. Later taps just move the
        // highlight between cells here.
        if (preSelectedView != null) {
          setSelectedView(preSelectedView, false);
        } else {
          mParent.clearFocus(VoiceRoomGiftPagePanel.this);
        }
        preSelectedView = view;
        setSelectedView(preSelectedView, true);
        presenter.setSelectedGoods(mGiftAdapter.getItem(position));

        // A null or empty remark becomes "", so the parent always receives a non-null string.
        String goodRemark =
            !TextUtils.isEmpty(presenter.getSelectedGoods().getGoodsRemark())
                ? presenter.getSelectedGoods().getGoodsRemark()
                : "";
        mParent.showBagGiftGoodTip(goodRemark);
      }
    });
    listRecylerView.setAdapter(mGiftAdapter);
    mGiftAdapter.setNewData(goodsList);
  }

  /** 刷新当前页面礼物数据 */
  public void refreshCurrentPageGoodInfo() {
    // Before fillData there is no adapter, so nothing is redrawn.
    if (mGiftAdapter != null) {
      mGiftAdapter.notifyDataSetChanged();
    }
  }

  @Override
  public void clearFocus() {
    // Nothing to undo when no cell is highlighted.
    if (preSelectedView == null) {
      return;
    }
    setSelectedView(preSelectedView, false);
    preSelectedView = null;
  }

  public View getPreSelectedView() {
    return preSelectedView;
  }

  /**
   * 选中礼物UI显示
   */
  private void setSelectedView(final View view, boolean isSelected) {
    // Only the two rounded layout types expose a delegate. Any other cell type is left unstyled.
    RadiusViewDelegate delegate = null;
    if (view instanceof RadiusRelativeLayout) {
      RadiusRelativeLayout radiusRelativeLayout = (RadiusRelativeLayout) view;
      delegate = radiusRelativeLayout.getDelegate();
    } else if (view instanceof RadiusLinearLayout) {
      RadiusLinearLayout radiusRelativeLayout = (RadiusLinearLayout) view;
      delegate = radiusRelativeLayout.getDelegate();
    }
    if (null == delegate) {
      return;
    }

    delegate.setStrokeColor(Color.parseColor(isSelected ? "#FFE050" : "#00FFFFFF"));

    // Whatever dp2px returns for 0.2 dp or 0 dp, the clamp keeps the stroke at least 1 px. A
    // cleared cell therefore keeps a 1 px stroke, but in a transparent color.
    int strokeWidth = CommonUtil.dp2px(context, isSelected ? 0.2f : 0);
    delegate.setStrokeWidth(strokeWidth > 1 ? strokeWidth : 1);
    delegate.setRadius(CommonUtil.dp2px(context, isSelected ? 3f : 0));
    // Forces the changed stroke and radius to be laid out and redrawn.
    view.requestLayout();
    view.invalidate();
  }
}
