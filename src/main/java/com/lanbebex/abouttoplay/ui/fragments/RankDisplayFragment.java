/*
 * Shows one ranking list: the first three entries go into three fixed slots with avatar, nickname,
 * score and level icon, and the rest go into a RecyclerView. initPresenter builds a RankPresenter
 * from the "type" and "time" arguments. initView connects pull-to-refresh to the presenter's query
 * and disables load-more, and initData starts an automatic refresh. The presenter's result comes
 * back through fillData, which fills the slots, gives entries from index 3 onward to the adapter,
 * and ends the refresh. Tapping a slot avatar or a list item opens that user's profile, unless the
 * presenter reports a rich rank.
 */
package com.lanbebex.abouttoplay.ui.fragments;

import android.support.annotation.NonNull;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanbebex.abouttoplay.R;
import com.lanbebex.abouttoplay.entity.vo.career.RankInfo;
import com.lanbebex.abouttoplay.mvp.presenter.GuardListPresenter;
import com.lanbebex.abouttoplay.mvp.presenter.RankPresenter;
import com.lanbebex.abouttoplay.ui.activities.profile.MyProfileActivity;
import com.lanbebex.abouttoplay.ui.adapters.RankListAdapter;
import com.lanbebex.abouttoplay.utils.GlideUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

/**
 * 排行榜单 - 单项榜单展示页
 */
public class RankDisplayFragment extends BaseFragment
{
	/**
	 * Pull-to-refresh container; its refresh callback is the only place a query starts, and
	 * fillData closes it.
	 */
	@BindView(R.id.refreshLayout)
	SmartRefreshLayout refreshLayout;
	@BindView(R.id.rv)
	RecyclerView       rv;
	
	/**
	 * Second-place slot; rank2Rtly is made invisible when fewer than two entries arrive.
	 */
	@BindView(R.id.avatar2_iv)
	ImageView avatar2Iv;
	@BindView(R.id.nick_name2_tv)
	TextView  nickName2Tv;
	@BindView(R.id.user_level_iv2)
	ImageView userLevelIv2;
	@BindView(R.id.contribution2_tv)
	TextView  contribution2Tv;
	@BindView(R.id.rank2_rtly)
	RelativeLayout rank2Rtly;
	
	/**
	 * First-place slot; its avatar carries the user id as a tag keyed by its own view id.
	 */
	@BindView(R.id.avatar1_iv)
	ImageView avatar1Iv;
	@BindView(R.id.nick_name1_tv)
	TextView  nickName1Tv;
	@BindView(R.id.user_level_iv1)
	ImageView userLevelIv1;
	@BindView(R.id.contribution1_tv)
	TextView  contribution1Tv;
	@BindView(R.id.rank1_rtly)
	RelativeLayout rank1Rtly;
	
	/**
	 * Third-place slot; hidden the same way when fewer than three entries arrive.
	 */
	@BindView(R.id.avatar3_iv)
	ImageView avatar3Iv;
	@BindView(R.id.nick_name3_tv)
	TextView  nickName3Tv;
	@BindView(R.id.user_level_iv3)
	ImageView userLevelIv3;
	@BindView(R.id.contribution3_tv)
	TextView  contribution3Tv;
	@BindView(R.id.rank3_rtly)
	RelativeLayout rank3Rtly;
	
	
	/**
	 * Holds only the entries after the top three, so its positions are offset by three from the
	 * full list.
	 */
	private RankListAdapter mAdapter;
	/**
	 * Created once from the fragment arguments; isRichRank decides whether profile navigation is
	 * allowed.
	 */
	private RankPresenter mPresenter;
	
	
	@Override
	protected int getLayoutResourceId()
	{
		return R.layout.fragment_rank_display;
	}
	
	@Override
	protected void initPresenter()
	{
		super.initPresenter();
		// Keeps an existing presenter if this is called again, so the type and time used stay
		// those of the first call.
		if(mPresenter == null)
		mPresenter=new RankPresenter(this,mArgs.getString("type"),mArgs.getString("time"));
	}
	
	@Override
	protected void initView()
	{
		super.initView();
		
		refreshLayout.setOnRefreshListener(new OnRefreshListener()
		{
			@Override
			public void onRefresh(@NonNull RefreshLayout refreshLayout)
			{
				mPresenter.doQueryRankList();
			}
		});
		// Load-more is off because each query replaces the whole list through fillData.
		refreshLayout.setEnableLoadMore(false);
		
		mAdapter=new RankListAdapter(R.layout.item_rank);
		// Item child clicks resolve against the adapter's own data, which already starts at the
		// fourth entry, so position needs no offset; a null item is ignored.
		mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener()
		{
			@Override
			public void onItemChildClick(BaseQuickAdapter adapter, View view, int position)
			{
				
				RankInfo p=mAdapter.getItem(position);
				if(p==null) return;
				// Rich-rank entries never open a profile, matching the same check on the avatar
				// slots.
				if(!mPresenter.isRichRank())
				MyProfileActivity.startActivity(getActivity(),p.getUserId());
				
			}
		});
		
		rv.setLayoutManager(new LinearLayoutManager(getActivity()));
		rv.setItemAnimator(new DefaultItemAnimator());
		rv.setAdapter(mAdapter);
	}
	
	@Override
	protected void initData()
	{
		super.initData();
		// Starts a refresh with no delay, a 250 ms header animation and a drag rate of 1.75, which
		// fires onRefresh and so loads the first data.
		refreshLayout.autoRefresh(0,250,1.75f);
	}
	
	/**
	 * Each avatar's tag is the user id set in fillData, or null when its slot is empty; the tag is
	 * cast to int, so it must hold an Integer.
	 */
	@OnClick({R.id.avatar1_iv, R.id.avatar2_iv, R.id.avatar3_iv})
	public void onViewClicked(View view)
	{
		switch (view.getId())
		{
			case R.id.avatar1_iv:
				if(avatar1Iv.getTag(R.id.avatar1_iv)==null) return;
				if(mPresenter.isRichRank()) return;
				MyProfileActivity.startActivity(getActivity(),(int)avatar1Iv.getTag(R.id.avatar1_iv));
				break;
			case R.id.avatar2_iv:
				if(avatar2Iv.getTag(R.id.avatar2_iv)==null) return;
				if(mPresenter.isRichRank()) return;
				MyProfileActivity.startActivity(getActivity(),(int)avatar2Iv.getTag(R.id.avatar2_iv));
				break;
			case R.id.avatar3_iv:
				if(avatar3Iv.getTag(R.id.avatar3_iv)==null) return;
				if(mPresenter.isRichRank()) return;
				MyProfileActivity.startActivity(getActivity(),(int)avatar3Iv.getTag(R.id.avatar3_iv));
				break;
		}
	}
	
	/**
	 * Only a non-empty list whose first element is a RankInfo updates the view; an empty list
	 * leaves the previous slots and adapter unchanged but still ends the refresh, and non-list
	 * data does neither. For five entries, slots 1 to 3 are filled and the adapter receives
	 * subList(3, 5), two rows; for two entries, slot 3 becomes invisible with a null tag and the
	 * adapter is cleared with null.
	 */
	@Override
	public void fillData(Object data)
	{
		super.fillData(data);
		
		if(data instanceof List)
		{
			List list=(List)data;
			if(list.size()>0&&list.get(0) instanceof RankInfo)
			{
				//这里要遵循顺序
				if(list.size()>=1)
				{
					rank1Rtly.setVisibility(View.VISIBLE);
					GlideUtil.glidePrimary(getActivity(), ((RankInfo)list.get(0)).getAvatar(), avatar1Iv);
					nickName1Tv.setText(((RankInfo)list.get(0)).getNickName());
					// The score text uses the guard list's contribution formatter.
					contribution1Tv.setText(GuardListPresenter.getConvertGuardContribution(((RankInfo)list.get(0)).getScore()));
					avatar1Iv.setTag(R.id.avatar1_iv,((RankInfo)list.get(0)).getUserId());
					// The level icon appears only when getLevelActive equals "T".
					setGenderAgeLevel(userLevelIv1,((RankInfo)list.get(0)),
							TextUtils.equals("T",((RankInfo)list.get(0)).getLevelActive()));
				}else
				{
					avatar1Iv.setTag(R.id.avatar1_iv,null);
				}
				if(list.size()>=2)
				{
					rank2Rtly.setVisibility(View.VISIBLE);
					GlideUtil.glidePrimary(getActivity(), ((RankInfo)list.get(1)).getAvatar(), avatar2Iv);
					nickName2Tv.setText(((RankInfo)list.get(1)).getNickName());
					contribution2Tv.setText(GuardListPresenter.getConvertGuardContribution(((RankInfo)list.get(1)).getScore()));
					avatar2Iv.setTag(R.id.avatar2_iv,((RankInfo)list.get(1)).getUserId());
					setGenderAgeLevel(userLevelIv2,((RankInfo)list.get(1)),
							TextUtils.equals("T",((RankInfo)list.get(1)).getLevelActive()));
				}else
				{
					avatar2Iv.setTag(R.id.avatar2_iv,null);
					// INVISIBLE rather than GONE keeps the slot's space, so the other slots do not
					// move.
					rank2Rtly.setVisibility(View.INVISIBLE);
				}
				if(list.size()>=3)
				{
					rank3Rtly.setVisibility(View.VISIBLE);
					GlideUtil.glidePrimary(getActivity(), ((RankInfo)list.get(2)).getAvatar(), avatar3Iv);
					nickName3Tv.setText(((RankInfo)list.get(2)).getNickName());
					contribution3Tv.setText(GuardListPresenter.getConvertGuardContribution(((RankInfo)list.get(2)).getScore()));
					avatar3Iv.setTag(R.id.avatar3_iv,((RankInfo)list.get(2)).getUserId());
					setGenderAgeLevel(userLevelIv3,((RankInfo)list.get(2)),
							TextUtils.equals("T",((RankInfo)list.get(2)).getLevelActive()));
				}else
				{
					avatar3Iv.setTag(R.id.avatar3_iv,null);
					rank3Rtly.setVisibility(View.INVISIBLE);
				}
				if(list.size()>3)
				{
					// subList is a view backed by the delivered list, not a copy.
					mAdapter.setNewData(list.subList(3,list.size()));
				}else
				{
					mAdapter.setNewData(null);
				}
			}
			refreshLayout.finishRefresh();
		}
	}
	
	/**
	 * Loads the level picture only when the level is active and a picture URL is present;
	 * otherwise the icon is GONE and takes no space.
	 */
	private void setGenderAgeLevel(ImageView levelIv,RankInfo user,boolean isLevelActive)
	{
		if (isLevelActive && !TextUtils.isEmpty(user.getLevelPic()))
		{
			GlideUtil.glidePrimary(getActivity(), user.getLevelPic(), levelIv);
			levelIv.setVisibility(View.VISIBLE);
		} else
		{
			levelIv.setVisibility(View.GONE);
		}
	}
}
