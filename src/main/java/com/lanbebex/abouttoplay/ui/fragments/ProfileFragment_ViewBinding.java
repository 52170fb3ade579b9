/*
 * Binds the profile screen's views found under the source view into ProfileFragment's fields and
 * sends clicks on fifteen views to the fragment's single onViewClicked handler. The constructor
 * looks up every view as required and casts it to the field's declared type. It also keeps each
 * clickable view in a private field of its own, so that unbind can later take its listener off.
 * unbind may run only once: it releases the target first, clears every bound field, then removes
 * each click listener, and a second call throws IllegalStateException.
 */
package com.lanbebex.abouttoplay.ui.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanbebex.abouttoplay.R;
import com.lanbebex.abouttoplay.ui.views.imageView.CircleImageView;

/**
 * 个人信息页面
 */
public class ProfileFragment_ViewBinding implements Unbinder
{
	/**
	 * Fragment that receives the views; set to null by unbind, and that null is how a repeated
	 * unbind is detected.
	 */
	private ProfileFragment target;
	
	/**
	 * Each of these holds one clickable view found in the constructor, kept only so unbind can
	 * remove its listener; unbind dereferences all fifteen without a null check.
	 */
	private View                    view2131230877;
	private View                    view2131231517;
	private View                    view2131230984;
	private View                    view2131232070;
	private View                    view2131231946;
	private View                    view2131231095;
	private View                    view2131231939;
	private View                    view2131231949;
	private View                    view2131232510;
	private View                    view2131233270;
	private View                    view2131232530;
	private View                    view2131231950;
	private View                    view2131231935;
	private View                    view2131230823;
	private View                    view2131233398;
	
	/**
	 * Must run on the main thread because it touches views; any lookup that does not find its view
	 * fails, and the description string names the missing field or method in the error.
	 */
	@UiThread
	public ProfileFragment_ViewBinding(ProfileFragment target, View source)
	{
		this.target = target;
		
		// Scratch reference reused for every view that needs a listener, since each such view must
		// be stored in a private field as well.
		View view;
		// The avatar is both a field and a click target, so it is found untyped first and then
		// cast, so that one View instance is stored on the target, kept here and given the
		// listener.
		view = Utils.findRequiredView(source, R.id.avatar_iv, "field 'avatarIv' and method 'onViewClicked'");
		target.avatarIv = Utils.castView(view, R.id.avatar_iv, "field 'avatarIv'", CircleImageView.class);
		view2131230877 = view;
		// The debouncing listener drops a click that arrives before the previous click has been
		// released on the main thread, so a quick double tap triggers the handler once; the same
		// method receives every click in this class, and the passed view is the only thing telling
		// the sources apart.
		view.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override
			public void doClick(View p0)
			{
				target.onViewClicked(p0);
			}
		});
		// Display-only views: they are bound by type with no listener and get no private field,
		// since unbind only has to null them on the target.
		target.nickNameTv = Utils.findRequiredViewAsType(source, R.id.nick_name_tv, "field 'nickNameTv'", TextView.class);
		target.userIdTv = Utils.findRequiredViewAsType(source, R.id.user_id_tv, "field 'userIdTv'", TextView.class);
		view = Utils.findRequiredView(source, R.id.invite_tv, "field 'inviteTv' and method 'onViewClicked'");
		target.inviteTv = Utils.castView(view, R.id.invite_tv, "field 'inviteTv'", TextView.class);
		view2131231517 = view;
		view.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override
			public void doClick(View p0)
			{
				target.onViewClicked(p0);
			}
		});
		target.wealthTv = Utils.findRequiredViewAsType(source, R.id.wealth_tv, "field 'wealthTv'", TextView.class);
		target.defaultLevelIv = Utils.findRequiredViewAsType(source, R.id.default_level_iv, "field 'defaultLevelIv'", ImageView.class);
		target.defaultWealthNextLevelIv = Utils.findRequiredViewAsType(source, R.id.default_wealth_next_level_iv, "field 'defaultWealthNextLevelIv'", ImageView.class);
		target.wealthLevelCl = Utils.findRequiredViewAsType(source, R.id.wealth_level_cl, "field 'wealthLevelCl'", ConstraintLayout.class);
		target.wealthLevelIv = Utils.findRequiredViewAsType(source, R.id.wealth_level_iv, "field 'wealthLevelIv'", ImageView.class);
		target.wealthLevelNameTv = Utils.findRequiredViewAsType(source, R.id.wealth_level_name_tv, "field 'wealthLevelNameTv'", TextView.class);
		target.wealthNextLevelCl = Utils.findRequiredViewAsType(source, R.id.wealth_next_level_cl, "field 'wealthNextLevelCl'", ConstraintLayout.class);
		target.wealthNextLevelIv = Utils.findRequiredViewAsType(source, R.id.wealth_next_level_iv, "field 'wealthNextLevelIv'", ImageView.class);
		target.wealthNextLevelNameTv = Utils.findRequiredViewAsType(source, R.id.wealth_next_level_name_tv, "field 'wealthNextLevelNameTv'", TextView.class);
		target.wealthNeedTv = Utils.findRequiredViewAsType(source, R.id.wealth_need_tv, "field 'wealthNeedTv'", TextView.class);
		target.myCareerRtly = Utils.findRequiredViewAsType(source, R.id.my_career_rtly, "field 'myCareerRtly'", RelativeLayout.class);
		target.wealthLevelProgressPb = Utils.findRequiredViewAsType(source, R.id.wealth_level_progress_pb, "field 'wealthLevelProgressPb'", ProgressBar.class);
		
		
		// From here on, views that are only click targets: the description names only the method,
		// the fragment gets no field for them, and the private field is the only reference this
		// class keeps for unbind.
		view = Utils.findRequiredView(source, R.id.career_manager_lly, "method 'onViewClicked'");
		view2131230984 = view;
		view.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override
			public void doClick(View p0)
			{
				target.onViewClicked(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.order_settings_lly, "method 'onViewClicked'");
		view2131232070 = view;
		view.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override
			public void doClick(View p0)
			{
				target.onViewClicked(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.my_received_orders_lly, "method 'onViewClicked'");
		view2131231946 = view;
		view.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override
			public void doClick(View p0)
			{
				target.onViewClicked(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.coupon_lly, "method 'onViewClicked'");
		view2131231095 = view;
		view.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override
			public void doClick(View p0)
			{
				target.onViewClicked(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.my_order_lly, "method 'onViewClicked'");
		view2131231939 = view;
		view.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override
			public void doClick(View p0)
			{
				target.onViewClicked(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.my_token_lly, "method 'onViewClicked'");
		view2131231949 = view;
		view.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override
			public void doClick(View p0)
			{
				target.onViewClicked(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.service_help_lly, "method 'onViewClicked'");
		view2131232510 = view;
		view.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override
			public void doClick(View p0)
			{
				target.onViewClicked(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.user_suggest_lly, "method 'onViewClicked'");
		view2131233270 = view;
		view.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override
			public void doClick(View p0)
			{
				target.onViewClicked(p0);
			}
		});
		// The settings and home-page entries are image views while most others are layouts; all
		// fifteen views share one handler, so the view type does not matter here.
		view = Utils.findRequiredView(source, R.id.settings_iv, "method 'onViewClicked'");
		view2131232530 = view;
		view.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override
			public void doClick(View p0)
			{
				target.onViewClicked(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.my_wallet_lly, "method 'onViewClicked'");
		view2131231950 = view;
		view.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override
			public void doClick(View p0)
			{
				target.onViewClicked(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.my_home_page_iv, "method 'onViewClicked'");
		view2131231935 = view;
		view.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override
			public void doClick(View p0)
			{
				target.onViewClicked(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.all_career_tv, "method 'onViewClicked'");
		view2131230823 = view;
		view.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override
			public void doClick(View p0)
			{
				target.onViewClicked(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.wealth_icons_tv, "method 'onViewClicked'");
		view2131233398 = view;
		view.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override
			public void doClick(View p0)
			{
				target.onViewClicked(p0);
			}
		});
	}
	
	/**
	 * Subclasses that override this must call it, otherwise the fields and listeners below stay
	 * attached.
	 */
	@CallSuper
	@Override
	public void unbind()
	{
		ProfileFragment target = this.target;
		// A second call finds the target already null and fails instead of silently clearing
		// nothing.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		// The target is dropped before anything else, so the guard above holds for any later call.
		this.target = null;
		
		// Nulling these lets the fragment, which can outlive its view hierarchy, stop holding
		// views that were destroyed.
		target.avatarIv = null;
		target.nickNameTv = null;
		target.userIdTv = null;
		target.inviteTv = null;
		target.wealthTv = null;
		target.defaultLevelIv = null;
		target.defaultWealthNextLevelIv = null;
		target.wealthLevelCl = null;
		target.wealthLevelIv = null;
		target.wealthLevelNameTv = null;
		target.wealthNextLevelCl = null;
		target.wealthNextLevelIv = null;
		target.wealthNextLevelNameTv = null;
		target.wealthNeedTv = null;
		target.myCareerRtly = null;
		target.wealthLevelProgressPb = null;
		
		// Each anonymous listener captures the target fragment, so leaving it on the view would
		// keep the fragment reachable from the view; the listener is removed first, then the
		// reference is dropped.
		view2131230877.setOnClickListener(null);
		view2131230877 = null;
		view2131231517.setOnClickListener(null);
		view2131231517 = null;
		view2131230984.setOnClickListener(null);
		view2131230984 = null;
		view2131232070.setOnClickListener(null);
		view2131232070 = null;
		view2131231946.setOnClickListener(null);
		view2131231946 = null;
		view2131231095.setOnClickListener(null);
		view2131231095 = null;
		view2131231939.setOnClickListener(null);
		view2131231939 = null;
		view2131231949.setOnClickListener(null);
		view2131231949 = null;
		view2131232510.setOnClickListener(null);
		view2131232510 = null;
		view2131233270.setOnClickListener(null);
		view2131233270 = null;
		view2131232530.setOnClickListener(null);
		view2131232530 = null;
		view2131231950.setOnClickListener(null);
		view2131231950 = null;
		view2131231935.setOnClickListener(null);
		view2131231935 = null;
		view2131230823.setOnClickListener(null);
		view2131230823 = null;
		view2131233398.setOnClickListener(null);
		view2131233398 = null;
	}
}
