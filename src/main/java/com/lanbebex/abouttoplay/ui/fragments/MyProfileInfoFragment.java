/*
 * Shows a profile page as one RecyclerView: the adapter lists scope items between an inflated
 * header and footer. The header holds the free-order banner and the scope title. The footer holds
 * photos, guard tiles and user details. The presenter comes from the hosting MyProfileActivity or
 * from setPresenter, and every fill method reads its data from it. fillYwScopesList and
 * setFeeOrder return early until initView has built the adapter. The audioIntroduceRtly field
 * tracks which row's audio animation is on, and one shared click listener switches on view id for
 * header and footer taps.
 */
package com.lanbebex.abouttoplay.ui.fragments;

import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanbebex.abouttoplay.MainApplication;
import com.lanbebex.abouttoplay.R;
import com.lanbebex.abouttoplay.business.manager.AppDataManager;
import com.lanbebex.abouttoplay.entity.vo.HtmlVo;
import com.lanbebex.abouttoplay.entity.vo.account.AccountInfoVo2;
import com.lanbebex.abouttoplay.entity.vo.account.GuardContribution;
import com.lanbebex.abouttoplay.entity.vo.career.GuardInfo;
import com.lanbebex.abouttoplay.entity.vo.career.ScopeInfo;
import com.lanbebex.abouttoplay.entity.vo.local.PhotoItemVo;
import com.lanbebex.abouttoplay.mvp.presenter.GuardListPresenter;
import com.lanbebex.abouttoplay.mvp.presenter.MyMainIntroductionPresenter;
import com.lanbebex.abouttoplay.mvp.view.IMyProfileInfoView;
import com.lanbebex.abouttoplay.ui.activities.careerhall.PlayerCareerDetailInfoActivity;
import com.lanbebex.abouttoplay.ui.activities.common.KSYVideoActivity;
import com.lanbebex.abouttoplay.ui.activities.common.PhotoDisplayActivity;
import com.lanbebex.abouttoplay.ui.activities.common.PhotosShowActivity;
import com.lanbebex.abouttoplay.ui.activities.profile.GuardListActivity;
import com.lanbebex.abouttoplay.ui.activities.profile.MyProfileActivity;
import com.lanbebex.abouttoplay.ui.adapters.MyYWScopeAdapter;
import com.lanbebex.abouttoplay.utils.CommonUtil;
import com.lanbebex.abouttoplay.utils.GlideUtil;
import com.lanbebex.abouttoplay.utils.StatisticalUtil;

import java.util.ArrayList;
import java.util.List;

public class MyProfileInfoFragment extends BaseFragment implements IMyProfileInfoView {

    @BindView(R.id.list_recylerview)
    RecyclerView listRecylerView;

    /**
     * Assigned from the host activity in initPresenter without checks, or by setPresenter, which
     * only takes effect while this is still null.
     */
    private MyMainIntroductionPresenter mPresenter;

    private View footerView;

    private View headerView;

    private MyYWScopeAdapter mYwScopeAdapter;

    /**
     * Row whose audio animation is currently managed; showAudioIntroduceAnimation acts on it, and
     * it is replaced when another row's audio is tapped or changeAudioIntroducePlaying finds a
     * playing item.
     */
    private RelativeLayout audioIntroduceRtly;

    @Override
    protected void initPresenter() {
        super.initPresenter();
        // Without a parent activity the presenter stays null and initView skips filling scopes; a
        // host that is not a MyProfileActivity makes the cast throw ClassCastException.
        if(mParentActivity == null) return;
        mPresenter = ((MyProfileActivity)mParentActivity).getPresenter();
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.fragment_my_profile_info;
    }

    @Override
    protected void initView() {
        super.initView();
        // The adapter, header and footer are built first, so fillYwScopesList finds a non-null
        // adapter; scopes are filled now only if the presenter already holds them.
        initYwScopesView();
        if (mPresenter != null && mPresenter.getScopesList() != null) fillYwScopesList();
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    public void fillData(Object object) {
        super.fillData(object);
    }

    @Override
    public void showAudioIntroduceAnimation(ScopeInfo scopeInfo, boolean showing) {

        // Returns when no row is tracked yet, so a stop request before any audio tap does nothing.
        if (audioIntroduceRtly == null){
            return;
        }

        if (scopeInfo != null){
            TextView durationTv = (TextView) audioIntroduceRtly.findViewById(R.id.duration_tv);
            // Empty or "0" shows "08"; a value under ten gets a leading zero, so "5" becomes "05"
            // and "7.5" becomes "07.5"; "12" stays "12". Text that Float.valueOf cannot parse
            // throws NumberFormatException.
            String duration = (TextUtils.isEmpty(scopeInfo.getVoiceIntroduceLength()) || TextUtils.equals("0", scopeInfo.getVoiceIntroduceLength()))
                                ? "08" : (Float.valueOf(scopeInfo.getVoiceIntroduceLength()) < 10)
                                    ? "0" + scopeInfo.getVoiceIntroduceLength() : scopeInfo.getVoiceIntroduceLength();
            durationTv.setText(duration + "\"");
        }

        // With scopeInfo null only the icon changes, which is how callers stop the animation
        // without touching the label.
        playOrStopAudioIntroduce(showing, audioIntroduceRtly);
    }

    @Override
    public void changeAudioIntroducePlaying(RelativeLayout audioIntroduceRtly, ScopeInfo scopeInfo) {
        if (audioIntroduceRtly == null){
            return ;
        }
        // The given row's animation is always reset first; scopeInfo must be non-null because
        // isPlaying is read, and a playing item makes this row the tracked one and restarts its
        // animation with its duration.
        playOrStopAudioIntroduce(false, audioIntroduceRtly);

        if (scopeInfo.isPlaying()){
            this.audioIntroduceRtly = audioIntroduceRtly;
            showAudioIntroduceAnimation(scopeInfo, true);
        }
    }

    public void setPresenter(MyMainIntroductionPresenter presenter) {
        if(mPresenter != null) return;
        mPresenter = presenter;
    }

    public void fillYwScopesList() {
        List<ScopeInfo> list =  mPresenter.getScopesList();
        if(mYwScopeAdapter == null) return;
        mYwScopeAdapter.setNewData(list);
        // With user info and a player profile, the header title, footer line and order button
        // follow whether any scope exists; with user info but no player, the list is emptied; with
        // no user info the list is left as set. In the player branch the list must be non-null
        // since its size is read.
        boolean isClientShow = mPresenter.getUserInfo() != null && mPresenter.isPlayer();

        if(isClientShow){
            headerView.findViewById(R.id.scope_title_lly).setVisibility(list.size() > 0 ? View.VISIBLE : View.GONE);
            footerView.findViewById(R.id.line).setVisibility(list.size() > 0 ? View.VISIBLE : View.GONE);
            mPresenter.showPayOrder(list.size() > 0);
        }else if(mPresenter.getUserInfo() != null){
            mYwScopeAdapter.setNewData(new ArrayList<>());
        }
        setFeeOrder();
    }

    public void fillUserInfo() {
        AccountInfoVo2 userInfo = mPresenter.getUserInfo();

        if (userInfo == null) {
            return;
        }

        // When the header is not inflated yet, one retry is posted for 2000 ms later; it is
        // dropped if the activity is gone or the header is still null, and no further retry
        // follows.
        if (headerView == null){
            new Handler().postDelayed(() -> {

                if(getParentActivity() == null || getParentActivity().isDestroyed()){
                    return;
                }

                if(headerView != null){
                    fillUserInfo();
                }
            }, 2000);
            return;
        }


        // 优约抢单显示
        if ((TextUtils.equals("NO_SHARED", mPresenter.getUserInfo().getUserHasChance()) && TextUtils.equals("HAS_CHANCE", mPresenter.getUserInfo().getPlaymateHasChance()))){
            // Claimable banner: the image comes from the app's HtmlVo free-order URL when present,
            // otherwise the bundled drawable, and the presenter then queries the share info.
            headerView.findViewById(R.id.free_order_chance_lly).setVisibility(View.VISIBLE);

            HtmlVo htmlVo = AppDataManager.getInstance().getHtmlVo();
            if (htmlVo != null && !TextUtils.isEmpty(htmlVo.getFreeOrderImage())){
                GlideUtil.glidePrimary(getParentActivity(), htmlVo.getFreeOrderImage(), (ImageView) headerView.findViewById(R.id.free_order_chance_iv));
            } else {
                ((ImageView) headerView.findViewById(R.id.free_order_chance_iv)).setImageResource(R.drawable.drawable_free_order_chance);
            }

            mPresenter.doQueryShareFreeOrderInfo();
        }else if (TextUtils.equals("USED_CHANCE", userInfo.getPlaymateHasChance())
                && (TextUtils.equals("HAS_CHANCE", userInfo.getUserHasChance())
                || TextUtils.equals("NO_SHARED", userInfo.getUserHasChance()))){
            // Already-grabbed banner, shown when the playmate's chance is used and the user either
            // has a chance or has not shared; any other pair hides the banner.
            headerView.findViewById(R.id.free_order_chance_lly).setVisibility(View.VISIBLE);

            // 不可抢单
            ((ImageView) headerView.findViewById(R.id.free_order_chance_iv)).setImageResource(R.drawable.drawable_free_order_grabed);
        }else {
            headerView.findViewById(R.id.free_order_chance_lly).setVisibility(View.GONE);
        }

        // Refreshes the list and sets the order-button text from the presenter's free-order state.
        setFeeOrder();

        // Scopes
        boolean hasScopes = mYwScopeAdapter.getData() != null && mYwScopeAdapter.getData().size() > 0;

        // userInfo is already known non-null here, so only the player flag decides; non-player
        // profiles get an empty scope list.
        boolean isClientShow = mPresenter.isPlayer();
        if(isClientShow){
            headerView.findViewById(R.id.scope_title_lly).setVisibility(hasScopes ? View.VISIBLE : View.GONE);
            footerView.findViewById(R.id.line).setVisibility(hasScopes ? View.VISIBLE : View.GONE);
        }else {
            mYwScopeAdapter.setNewData(new ArrayList<>());
        }

        // 护花使者最多只显示三个
        fillGuardList(userInfo.getContribution());

        // 下单按钮是否显示
        boolean isSelf = mPresenter.getUserId() == MainApplication.getInstance().getAccount().getUserId();
        // Example: a player with two scopes viewing their own profile hides the button, while
        // another user viewing it sees it; non-players and players without scopes never show it.
        mPresenter.showPayOrder(isClientShow && !isSelf && hasScopes);

        // Photos
        // 照片只显示前5个
        int numPhotos = userInfo.getUserFigure() != null && userInfo.getUserFigure().size() > 0
                ? userInfo.getUserFigure().size() : 0;
        // numPhotos is the list size, or 0 when it is null or empty. With 7 photos slots 1–5 are
        // filled and the more link appears; with 3 photos only slots 1–3 are touched. The section
        // is only ever made visible here, never hidden.
        if (numPhotos >= 1){
            footerView.findViewById(R.id.photos_lly).setVisibility(View.VISIBLE);
        }
        setPhotoItem(numPhotos, 1, userInfo.getUserFigure(), ((ImageView) footerView.findViewById(R.id.photo1_iv)));
        setPhotoItem(numPhotos, 2, userInfo.getUserFigure(), ((ImageView) footerView.findViewById(R.id.photo2_iv)));
        setPhotoItem(numPhotos, 3, userInfo.getUserFigure(), ((ImageView) footerView.findViewById(R.id.photo3_iv)));
        setPhotoItem(numPhotos, 4, userInfo.getUserFigure(), ((ImageView) footerView.findViewById(R.id.photo4_iv)));
        setPhotoItem(numPhotos, 5, userInfo.getUserFigure(), ((ImageView) footerView.findViewById(R.id.photo5_iv)));
        if (numPhotos > 5){
            footerView.findViewById(R.id.photos_more_tv).setVisibility(View.VISIBLE);
            footerView.findViewById(R.id.photos_more_tv).setOnClickListener(mOnClickListener);
        }

        // Recomputes the footer line from the header title's actual visibility, so it matches the
        // title in both the player and non-player branches.
        footerView.findViewById(R.id.line).setVisibility(headerView.findViewById(R.id.scope_title_lly).getVisibility() == View.VISIBLE
                ? View.VISIBLE : View.GONE);

        // Concatenating with "" always yields non-empty text, so the ID is always written.
        footerView.findViewById(R.id.user_info_lly).setVisibility(View.VISIBLE);
        // UserIDs
        if (!TextUtils.isEmpty(userInfo.getUserId() + "")){
            ((TextView) footerView.findViewById(R.id.user_id_tv)).setText(userInfo.getUserId() + "");
        }
        // Address
        if (!TextUtils.isEmpty(userInfo.getProvince()) || !TextUtils.isEmpty(userInfo.getCity())){
            ((TextView) footerView.findViewById(R.id.address_tv)).setText(userInfo.getProvince() + "  " + userInfo.getCity());
            // Shown when either province or city is present; both are joined with two spaces.
            footerView.findViewById(R.id.address_lly).setVisibility(View.VISIBLE);
        }
        // Hometown
        if (!TextUtils.isEmpty(userInfo.getHometown())){
            ((TextView) footerView.findViewById(R.id.hometown_tv)).setText(userInfo.getHometown());
            footerView.findViewById(R.id.hometown_lly).setVisibility(View.VISIBLE);
        }
        // Occupation
        if (!TextUtils.isEmpty(userInfo.getOccupation()) && userInfo.getOccupation().trim().length() != 0){
            ((TextView) footerView.findViewById(R.id.career_tv)).setText(userInfo.getOccupation());
            // Occupation, school and signature need non-blank text after trimming; like address
            // and hometown, their rows are only made visible, never hidden on a later refill.
            footerView.findViewById(R.id.career_lly).setVisibility(View.VISIBLE);
        }

        // School
        if (!TextUtils.isEmpty(userInfo.getSchool()) && userInfo.getSchool().trim().length() != 0){
            ((TextView) footerView.findViewById(R.id.school_tv)).setText(userInfo.getSchool());
            footerView.findViewById(R.id.school_lly).setVisibility(View.VISIBLE);
        }
        // Signature
        if (!TextUtils.isEmpty(userInfo.getSignature()) && userInfo.getSignature().trim().length() != 0){
            ((TextView) footerView.findViewById(R.id.sign_tv)).setText(userInfo.getSignature());
            footerView.findViewById(R.id.sign_lly).setVisibility(View.VISIBLE);
        }
    }

    /**
     * 游戏领域
     */
    private void initYwScopesView() {
        // 定义一个线性布局管理器
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getParentActivity(), LinearLayoutManager.VERTICAL, false);
        // Vertical, non-reversed list so header, scopes and footer stack top to bottom.
        listRecylerView.setLayoutManager(linearLayoutManager);
        DefaultItemAnimator defaultItemAnimator = new DefaultItemAnimator();
        listRecylerView.setItemAnimator(defaultItemAnimator);

        // Starts with null data; rows arrive later through setNewData in fillYwScopesList.
        mYwScopeAdapter = new MyYWScopeAdapter(R.layout.view_my_profile_yw_scopes_list_item, null, mPresenter);
        mYwScopeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ScopeInfo scopeInfo = mYwScopeAdapter.getItem(position);

                // A row tap opens the career detail with the presenter's user, this scope and
                // exchange rate, logs an event, then stops audio: the tracked row's icon is reset,
                // the presenter stops, and the item's playing flag is cleared.
                PlayerCareerDetailInfoActivity.startActivity(getParentActivity(),
                        mPresenter.getUserId(),
                        mPresenter.getUserInfo(),
                        scopeInfo,
                        mPresenter.getExchangeRate());

                StatisticalUtil.onEvent(getParentActivity(), "skillsPage", "personalCame", "个人主页-访问领域页");

                // 停止播放
                showAudioIntroduceAnimation(null, false);
                mPresenter.stopPlay();
                scopeInfo.setPlaying(false);
            }
        });
        mYwScopeAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                ScopeInfo scopeInfo = mYwScopeAdapter.getItem(position);
                switch (view.getId()) {
                    case R.id.career_cover_iv:
                        // Cover tap plays the video when the item has one, otherwise opens the
                        // cover image from the tapped view.
                        if (!TextUtils.isEmpty(scopeInfo.getPlayerVideo())) {
                            // 预览视频
                            KSYVideoActivity.startActivity(getParentActivity(), MyMainIntroductionPresenter.getVideoUrl(scopeInfo.getPlayerVideo()));
                        } else {
                            // 预览图片
                            PhotoDisplayActivity.startActivity(getParentActivity(), (ImageView) view, scopeInfo.getPlayerCareerCover());
                        }

                        break;
                    case R.id.audio_introduce_rtly:

                        // 停止播放
                        showAudioIntroduceAnimation(null, false);

                        // The tracked row's animation is reset first. Tapping that same row while
                        // the presenter reports playback works as a stop toggle. Otherwise the
                        // tapped row becomes tracked and the presenter is asked to play this item;
                        // this handler does not start the animation itself.
                        if (audioIntroduceRtly == view && mPresenter.isAudioIntroducePlaying()){
                            showAudioIntroduceAnimation(null, false);
                            mPresenter.stopPlay();
                            scopeInfo.setPlaying(false);
                            return;
                        }else {
                            audioIntroduceRtly = (RelativeLayout) view;
                        }

                        mPresenter.playAudioIntroduce(scopeInfo);

                        break;
                }
            }
        });
        listRecylerView.setAdapter(mYwScopeAdapter);
        // Header and footer are added only after the adapter is bound to the list.
        mYwScopeAdapter.bindToRecyclerView(listRecylerView);

        initHeaderFooterView();
        // 添加Header和Footer
        mYwScopeAdapter.addHeaderView(headerView);
        mYwScopeAdapter.addFooterView(footerView);
    }

    public void setParentsActivity(Activity activity){
        setParentActivity(activity);
    }

    private void initHeaderFooterView() {
        // 用户信息headerView
        headerView = LayoutInflater.from(getParentActivity()).inflate(R.layout.view_my_profile_headerview, null);
        headerView.findViewById(R.id.free_order_chance_iv).setOnClickListener(mOnClickListener);

        footerView = LayoutInflater.from(getParentActivity()).inflate(R.layout.view_my_profile_footer, null);
    }

    private void fillGuardList(GuardContribution guardContribution){
        // Null contribution or a null or empty list hides the whole guard section.
        if (guardContribution == null || guardContribution.getList() == null || guardContribution.getList().size() == 0){
            footerView.findViewById(R.id.guard_lly).setVisibility(View.GONE);

            return;
        }

        footerView.findViewById(R.id.guard_lly).setVisibility(View.VISIBLE);

        RelativeLayout layout = (RelativeLayout) footerView.findViewById(R.id.guard_list_holder_rtly);

        // Each tile is 105 by 194 dp, converted to pixels for the layout params.
        int itemWidth = CommonUtil.dp2px(MainApplication.getInstance(), 105);
        int itemHeight = CommonUtil.dp2px(MainApplication.getInstance(), 194);
        int count = 0;
        // At most three tiles are added. The holder is cleared first, so each call replaces any
        // tiles already there.
        layout.removeAllViews();
        for (GuardInfo guardInfo : guardContribution.getList()) {
            count++;
            View view = LayoutInflater.from(MainApplication.getInstance()).inflate(R.layout.item_guard, null);
            RelativeLayout.LayoutParams layoutParam = new RelativeLayout.LayoutParams(itemWidth, itemHeight);
            // count % 3 places tiles as 1 left, 2 centre, 0 right, so the first three land left,
            // centre and right.
            layoutParam.addRule(count % 3 == 1 ? RelativeLayout.ALIGN_PARENT_LEFT : count % 3 == 0 ? RelativeLayout.ALIGN_PARENT_RIGHT : RelativeLayout.CENTER_HORIZONTAL);
            view.setLayoutParams(layoutParam);
            layout.addView(view);

            ((TextView) view.findViewById(R.id.nick_name_tv)).setText(guardInfo.getNickname());
            ((TextView) view.findViewById(R.id.contribution_tv)).setText(GuardListPresenter.getConvertGuardContribution(guardInfo.getContribution()));
            // 按列表顺序显示第一、第二和第三的等级图标
            ((ImageView)view.findViewById(R.id.guard_level_iv)).setImageResource(count == 1 ? R.drawable.guard_level1 :
                    count == 2 ? R.drawable.guard_level2 : R.drawable.guard_level3);

            GlideUtil.glidePrimary(MainApplication.getInstance(), guardInfo.getAvatar(), (ImageView)view.findViewById(R.id.avatar_iv));

            // Stops after the third tile, so longer lists show only their first three entries.
            if (count == 3){
                break;
            }
        }

        // The more link depends on the reported total, not the list size, so a total of 5 with
        // three listed entries still shows it.
        if (guardContribution.getTotal() > 3){
            footerView.findViewById(R.id.guard_more_tv).setOnClickListener(mOnClickListener);
            footerView.findViewById(R.id.guard_more_tv).setVisibility(View.VISIBLE);
        }

    }

    /**
     * Shared handler for the header and footer clicks: free-order banner, the five photo slots,
     * and the photo and guard more links.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.free_order_chance_iv:
                    // 优约抢单
                    mPresenter.getOrSeeFreeOrder(getParentActivity());
                    break;
                case R.id.photo1_iv:
                case R.id.photo2_iv:
                case R.id.photo3_iv:
                case R.id.photo4_iv:
                case R.id.photo5_iv:
                    // setPhotoItem stores each item as a tag keyed by the view's own id, so the
                    // lookup uses the same key.
                    PhotoItemVo photoItemVo = (PhotoItemVo) v.getTag(v.getId());
                    // A missing item or empty path shows an error toast and opens nothing.
                    if (photoItemVo == null || TextUtils.isEmpty(photoItemVo.getImage_path())){
                        showToast("图片地址无效！");
                        return ;
                    }

                    ArrayList<String> imageUrls = new ArrayList<>();
                    ArrayList<View> imageViews = new ArrayList<>();

                    int photoPos = 0;

                    // The five slots are passed to the presenter in order with the two lists later
                    // handed to the viewer. photoPos becomes the index of the slot whose returned
                    // item is the same object as the tapped one, staying 0 if none matches;
                    // tapping slot three gives 2.
                    PhotoItemVo currentShowPhotoItem = mPresenter.isVisible(footerView.findViewById(R.id.photo1_iv), imageViews, imageUrls);
                    photoPos = currentShowPhotoItem == photoItemVo ? 0 : photoPos;

                    currentShowPhotoItem = mPresenter.isVisible(footerView.findViewById(R.id.photo2_iv), imageViews, imageUrls);
                    photoPos = currentShowPhotoItem == photoItemVo ? 1 : photoPos;

                    currentShowPhotoItem = mPresenter.isVisible(footerView.findViewById(R.id.photo3_iv), imageViews, imageUrls);
                    photoPos = currentShowPhotoItem == photoItemVo ? 2 : photoPos;

                    currentShowPhotoItem = mPresenter.isVisible(footerView.findViewById(R.id.photo4_iv), imageViews, imageUrls);
                    photoPos = currentShowPhotoItem == photoItemVo ? 3 : photoPos;

                    currentShowPhotoItem = mPresenter.isVisible(footerView.findViewById(R.id.photo5_iv), imageViews, imageUrls);
                    photoPos = currentShowPhotoItem == photoItemVo ? 4 : photoPos;

                    PhotoDisplayActivity.startActivity(getParentActivity(), imageViews, imageUrls, photoPos);
                    break;
                case R.id.photos_more_tv:
                    // 更多相册
                    PhotosShowActivity.startActivity(getParentActivity(), mPresenter.getUserFigure(), false);
                    break;
                case R.id.guard_more_tv:
                    // 更多护花使者
                    GuardListActivity.startActivity(getParentActivity(), mPresenter.getUserId());
                    break;
            }
        }
    };

    private void playOrStopAudioIntroduce(boolean showing, RelativeLayout audioIntroduceRtly){
        ImageView audioIv = (ImageView) audioIntroduceRtly.findViewById(R.id.audio_introduce_iv);
        // Showing swaps in the animation drawable and starts it; the cast assumes that resource is
        // an animation list.
        if (showing){
            audioIv.setImageDrawable(getResources().getDrawable(R.drawable.anim_audio_introduce_white));
            AnimationDrawable animationDrawable = (AnimationDrawable) audioIv.getDrawable();
            if (!animationDrawable.isRunning()){
                animationDrawable.start();
            }
        }else {
            // Stopping halts a running animation, then resets to the static icon either way, so
            // repeated stops are harmless.
            if (audioIv.getDrawable() instanceof AnimationDrawable){
                AnimationDrawable animationDrawable = (AnimationDrawable) audioIv.getDrawable();
                if (animationDrawable.isRunning()){
                    animationDrawable.stop();
                }
            }

            audioIv.setImageResource(R.drawable.icon_audio_introduce_white4);
        }
    }

    private void setPhotoItem(int numPhotos, int photoCount, List<PhotoItemVo> userFigure, ImageView photoImageView){
        // photoCount is one-based and read at index photoCount - 1; with numPhotos 3, slot 4
        // returns at once, leaving that view untouched.
        if (numPhotos < photoCount){
            return ;
        }
        PhotoItemVo item = userFigure.get(photoCount - 1);
        GlideUtil.glidePrimary(MainApplication.getInstance(), item.getImage_path(), photoImageView);
        // A slot with an empty image path is hidden even though the load was still requested.
        photoImageView.setVisibility(!TextUtils.isEmpty(item.getImage_path()) ? View.VISIBLE : View.GONE);
        photoImageView.setOnClickListener(mOnClickListener);
        // Keyed by the view's id so mOnClickListener can read the item back from the clicked view.
        photoImageView.setTag(photoImageView.getId(), item);
    }

    private void setFeeOrder(){
        if(mYwScopeAdapter == null) return;
        // Rebinds every row, then chooses the free-order tip text when the presenter reports a
        // free order, else the normal order text.
        mYwScopeAdapter.notifyDataSetChanged();

        // 优约抢单
        boolean isFreeOrder = mPresenter.hasFreeOrder();
        String orderTip = isFreeOrder ? "马上抢" : "下单";
        mPresenter.setOrderTip(orderTip);
    }

    private Activity getParentActivity(){
        // Prefers the attached activity and falls back to the one set through setParentsActivity,
        // so work can run before or after attachment.
        if(getActivity() != null) return getActivity();
        return mParentActivity;
    }
}
