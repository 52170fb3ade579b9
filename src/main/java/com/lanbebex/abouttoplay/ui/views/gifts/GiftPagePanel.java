/*
 * Shows one page of gift goods as a grid and keeps at most one selected item cell on that page.
 * fillData creates a new GiftsAdapter every time it is called, and the click handler shares
 * preSelectedView with clearFocus. A click on a new item first clears the previous selection: on
 * other pages through the parent GiftTabPagePanel, or on this page directly. It then highlights
 * the cell, stores the goods in the shared presenter, and asks the parent to show either the
 * naming expiry line or the goods remark.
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
import com.lanbebex.abouttoplay.mvp.presenter.P2PMessagePresenter;
import com.lanbebex.abouttoplay.ui.adapters.GiftsAdapter;
import com.lanbebex.abouttoplay.utils.CommonUtil;

import java.util.List;

public class GiftPagePanel extends LinearLayout {

    private Context context;
    private GiftTabPagePanel mParent;
    private P2PMessagePresenter presenter;

    @BindView(R.id.list_recylerview)
    RecyclerView listRecylerView;
    private GiftsAdapter mGiftAdapter;

    /**
     * The item view currently highlighted on this page, or null when nothing on this page is
     * selected.
     */
    private View preSelectedView;


    public GiftPagePanel(Context context, P2PMessagePresenter presenter, GiftTabPagePanel parent) {
        super(context);
        this.context = context;
        this.mParent = parent;
        this.presenter = presenter;

        // The layout is inflated without a parent and then added, so ButterKnife binds its fields
        // from the inflated view.
        View v = LayoutInflater.from(context).inflate(R.layout.view_gifts_page, null);
        ButterKnife.bind(this, v);
        this.addView(v);
    }

    public void fillData(List<GiftsCategoryInfo.GiftGoods> datas, int itemLayoutResId, int spanSize, final String enName) {
        // spanSize sets both the grid's column count and the adapter's configuration.
        listRecylerView.setLayoutManager(new GridLayoutManager(context, spanSize));
        mGiftAdapter = new GiftsAdapter(itemLayoutResId, spanSize, enName);
        mGiftAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A second click on the selected cell does nothing, and so does a click on a
                // position that has no goods.
                if(preSelectedView == view || mGiftAdapter.getItem(position) == null){
                    return;
                }

                // When nothing is selected on this page, the selection may be on another page or
                // tab, so the parent clears every other page. Otherwise the selection is here and
                // only the old cell is unhighlighted.
                if(preSelectedView == null) {
                    mParent.clearFocus(GiftPagePanel.this);
                }else{
                    setSelectedView(preSelectedView, false);
                }

                preSelectedView = view;

                setSelectedView(preSelectedView, true);
                presenter.setSelectedGoods(mGiftAdapter.getItem(position));
                // For the "NAMED" category the expiry text is shown. Any other category shows the
                // selected goods' remark, and an empty or null remark becomes "".
                if(TextUtils.equals("NAMED", enName)) {
                    mParent.showGamingOverTime();
                }else {
                    String remark = !TextUtils.isEmpty(presenter.getSelectedGoods().getGoodsRemark())? presenter.getSelectedGoods().getGoodsRemark():"";
                    mParent.showBagGiftGoodTip(remark);
                }
            }
        });
        listRecylerView.setAdapter(mGiftAdapter);
        mGiftAdapter.setNewData(datas);
    }



    /**
     * Rebinds every item so that changed goods data, such as counts updated in place by the
     * parent, appears on screen.
     */
    public void refreshCurrentPageGoodInfo(){
        if(mGiftAdapter != null){
            mGiftAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Only removes this panel's selection highlight and forgets the selected cell. Nothing is done
     * when no cell is selected.
     */
    @Override
    public void clearFocus(){
        if(preSelectedView == null)
            return;
        setSelectedView(preSelectedView, false);
        preSelectedView = null;
    }

    public View getPreSelectedView(){
        return preSelectedView;
    }

    /**
     * Only cells backed by RadiusRelativeLayout or RadiusLinearLayout can be styled. Any other
     * view type is left as it is.
     */
    private void setSelectedView(View view, boolean focus){
        RadiusViewDelegate delegate = null;
        if(view instanceof RadiusRelativeLayout) {
            delegate = ((RadiusRelativeLayout)view).getDelegate();
        }else if(view instanceof RadiusLinearLayout){
            delegate = ((RadiusLinearLayout)view).getDelegate();
        }
        if(delegate == null)
            return;
        // A selected cell gets a yellow stroke 0.2dp wide with 3dp corners. Deselecting sets a
        // transparent stroke with zero width and zero radius.
        delegate.setStrokeColor(Color.parseColor(focus ? "#FFE050" : "#00FFFFFF"));
        delegate.setStrokeWidth(CommonUtil.dp2px(context, focus?0.2f:0));
        delegate.setRadius(CommonUtil.dp2px(context, focus?3f:0));
        // The delegate changes are applied by asking for a new layout and a redraw.
        view.requestLayout();
        view.invalidate();
    }
}
