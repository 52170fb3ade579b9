/*
 * Binds RankDisplayFragment's refresh layout, list and three ranking slots, and sends clicks on
 * the three avatar views to its onViewClicked. The constructor finds every view as required. It
 * also keeps each avatar in a private field so unbind can remove that avatar's listener. unbind
 * releases the target first, clears every bound field, then removes the three listeners; a second
 * call throws IllegalStateException.
 */
package com.lanbebex.abouttoplay.ui.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanbebex.abouttoplay.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * 排行榜单 - 单项榜单展示页
 */
public class RankDisplayFragment_ViewBinding implements Unbinder
{
	/**
	 * Fragment that receives the views; null after unbind, which marks the bindings as cleared.
	 */
	private RankDisplayFragment target;
	
	/**
	 * The three avatar views, kept only so unbind can remove their listeners; unbind uses them
	 * without a null check.
	 */
	private View                    view2131230872;
	private View                    view2131230870;
	private View                    view2131230874;
	
	/**
	 * Must run on the main thread; a missing view fails with the description string naming the
	 * field.
	 */
	@UiThread
	public RankDisplayFragment_ViewBinding(RankDisplayFragment target, View source)
	{
		this.target = target;
		
		View view;
		target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
		target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
		target.rank2Rtly = Utils.findRequiredViewAsType(source, R.id.rank2_rtly, "field 'rank2Rtly'", RelativeLayout.class);
		// Each avatar is found untyped, cast and stored, then given a listener, so the field and
		// the click target are the same instance.
		view = Utils.findRequiredView(source, R.id.avatar2_iv, "field 'avatar2Iv' and method 'onViewClicked'");
		target.avatar2Iv = Utils.castView(view, R.id.avatar2_iv, "field 'avatar2Iv'", ImageView.class);
		view2131230872 = view;
		// The debouncing listener lets only one of several rapid taps through; the avatar passed
		// on is what onViewClicked switches on.
		view.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override
			public void doClick(View p0)
			{
				target.onViewClicked(p0);
			}
		});
		target.nickName2Tv = Utils.findRequiredViewAsType(source, R.id.nick_name2_tv, "field 'nickName2Tv'", TextView.class);
		target.userLevelIv2 = Utils.findRequiredViewAsType(source, R.id.user_level_iv2, "field 'userLevelIv2'", ImageView.class);
		target.contribution2Tv = Utils.findRequiredViewAsType(source, R.id.contribution2_tv, "field 'contribution2Tv'", TextView.class);
		target.rank1Rtly = Utils.findRequiredViewAsType(source, R.id.rank1_rtly, "field 'rank1Rtly'", RelativeLayout.class);
		view = Utils.findRequiredView(source, R.id.avatar1_iv, "field 'avatar1Iv' and method 'onViewClicked'");
		target.avatar1Iv = Utils.castView(view, R.id.avatar1_iv, "field 'avatar1Iv'", ImageView.class);
		view2131230870 = view;
		view.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override
			public void doClick(View p0)
			{
				target.onViewClicked(p0);
			}
		});
		target.nickName1Tv = Utils.findRequiredViewAsType(source, R.id.nick_name1_tv, "field 'nickName1Tv'", TextView.class);
		target.userLevelIv1 = Utils.findRequiredViewAsType(source, R.id.user_level_iv1, "field 'userLevelIv1'", ImageView.class);
		target.contribution1Tv = Utils.findRequiredViewAsType(source, R.id.contribution1_tv, "field 'contribution1Tv'", TextView.class);
		target.rank3Rtly = Utils.findRequiredViewAsType(source, R.id.rank3_rtly, "field 'rank3Rtly'", RelativeLayout.class);
		view = Utils.findRequiredView(source, R.id.avatar3_iv, "field 'avatar3Iv' and method 'onViewClicked'");
		target.avatar3Iv = Utils.castView(view, R.id.avatar3_iv, "field 'avatar3Iv'", ImageView.class);
		view2131230874 = view;
		view.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override
			public void doClick(View p0)
			{
				target.onViewClicked(p0);
			}
		});
		target.nickName3Tv = Utils.findRequiredViewAsType(source, R.id.nick_name3_tv, "field 'nickName3Tv'", TextView.class);
		target.userLevelIv3 = Utils.findRequiredViewAsType(source, R.id.user_level_iv3, "field 'userLevelIv3'", ImageView.class);
		target.contribution3Tv = Utils.findRequiredViewAsType(source, R.id.contribution3_tv, "field 'contribution3Tv'", TextView.class);
	}
	
	/**
	 * Subclasses that override this must call it so the listeners are still removed.
	 */
	@CallSuper
	@Override
	public void unbind()
	{
		RankDisplayFragment target = this.target;
		// Guards against clearing twice; the target is nulled right after, before any field is
		// touched.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;
		
		// Drops every view reference from the fragment so it does not hold a destroyed view
		// hierarchy.
		target.refreshLayout = null;
		target.rv = null;
		target.rank2Rtly = null;
		target.avatar2Iv = null;
		target.nickName2Tv = null;
		target.userLevelIv2 = null;
		target.contribution2Tv = null;
		target.rank1Rtly = null;
		target.avatar1Iv = null;
		target.nickName1Tv = null;
		target.userLevelIv1 = null;
		target.contribution1Tv = null;
		target.rank3Rtly = null;
		target.avatar3Iv = null;
		target.nickName3Tv = null;
		target.userLevelIv3 = null;
		target.contribution3Tv = null;
		
		// Each listener captures the target fragment, so it is removed from the view before the
		// reference is dropped.
		view2131230872.setOnClickListener(null);
		view2131230872 = null;
		view2131230870.setOnClickListener(null);
		view2131230870 = null;
		view2131230874.setOnClickListener(null);
		view2131230874 = null;
	}
}
