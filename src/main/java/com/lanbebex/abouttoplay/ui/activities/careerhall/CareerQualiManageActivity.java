/*
 * Runs the career scope management screen: a list of scopes supplied by
 * CareerQualiManagePresenter, under a header that shows the main scope's icon and name and an
 * audit-failure banner. initView builds the header, attaches the adapter, wires row child clicks,
 * and only then asks the presenter to load. The presenter answers through showCareerNoOpenedList
 * and showMainCareerInfo. EventBus events for a main-scope change, a list reload or an audit
 * result update the header or re-query. Header clicks and ButterKnife clicks both end in
 * onViewClicked.
 */
package com.lanbebex.abouttoplay.ui.activities.careerhall;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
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
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanbebex.abouttoplay.MainApplication;
import com.lanbebex.abouttoplay.R;
import com.lanbebex.abouttoplay.entity.events.CareerAuditResultEvent;
import com.lanbebex.abouttoplay.entity.events.MyMainScopeChangedEvent;
import com.lanbebex.abouttoplay.entity.events.ReloadCareerListEvent;
import com.lanbebex.abouttoplay.entity.vo.CareerInfoVo2;
import com.lanbebex.abouttoplay.mvp.presenter.CareerQualiManagePresenter;
import com.lanbebex.abouttoplay.mvp.view.ICareerQualiManageView;
import com.lanbebex.abouttoplay.ui.activities.common.BaseActivity;
import com.lanbebex.abouttoplay.ui.activities.profile.PhoneBindActivity;
import com.lanbebex.abouttoplay.ui.adapters.CareerQualiManageListAdapter;
import com.lanbebex.abouttoplay.utils.DialogUtil;
import com.lanbebex.abouttoplay.utils.GlideUtil;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * Implements ICareerQualiManageView so the presenter can push list data and main-scope data back
 * into this screen.
 */
public class CareerQualiManageActivity extends BaseActivity implements ICareerQualiManageView {

    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.title_content_bar)
    RelativeLayout titleContentRtly;
    @BindView(R.id.career_list_recylerview)
    RecyclerView careerListRecylerview;

    /**
     * These header widgets are not ButterKnife-bound because they live in the separately inflated
     * header, not the activity layout. getHeaderView assigns them, so they stay null until
     * initView has run.
     */
    private RelativeLayout auditCareerFailedRtly;//领域审核未通过提示
    private TextView auditCareerFailedTv;
    private ImageView myMainCareerIv;//领域图标
    private TextView myCareerNameTv;//领域名称
    private TextView myCareerDescTv;//领域描述

    private CareerQualiManagePresenter mPresenter;
    private CareerQualiManageListAdapter mCareerQualiManageListAdapter;

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            onViewClicked(v);
        }
    };

    public static void startActivity(Context context){
        context.startActivity(new Intent(context, CareerQualiManageActivity.class));
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_career_quali_manage;
    }

    @Override
    public void initPresenter() {
        super.initPresenter();
        // initView and every event handler below dereference mPresenter, so it must be set before
        // they run. The presenter gets this activity as its view.
        mPresenter = new CareerQualiManagePresenter(this);
    }

    @Override
    public void initView() {
        super.initView();
        titleContentRtly.setBackgroundColor(Color.parseColor("#FFFFFF"));
        careerListRecylerview.setLayoutManager(new LinearLayoutManager(this));
        careerListRecylerview.setItemAnimator(new DefaultItemAnimator());
        View headerView = getHeaderView();
        // The adapter starts with no data, and the header is added after setAdapter.
        // BaseQuickAdapter keeps headers apart from its data list, so later setNewData calls do
        // not remove the header.
        mCareerQualiManageListAdapter = new CareerQualiManageListAdapter(null);
        careerListRecylerview.setAdapter(mCareerQualiManageListAdapter);
        mCareerQualiManageListAdapter.addHeaderView(headerView);
        mCareerQualiManageListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Any registered child view other than career_edit_tv is treated as a cancel
                // request.
                boolean cancel = view.getId() == R.id.career_edit_tv ? false : true;
                CareerInfoVo2 vo = mCareerQualiManageListAdapter.getItem(position);
                if(vo == null){
                    return;
                }
                // Rows still under review (status UN_CHECKED) ignore both edit and cancel taps.
                if(TextUtils.equals("UN_CHECKED", vo.getOperatorStatus())){//审核中
                    return;
                }
                if(cancel){
                    mPresenter.doCancelCareer(vo);
                }else{
                    // Editing needs a mobile number on the current account. Without one, a confirm
                    // dialog appears whose listener closes it and opens PhoneBindActivity, and the
                    // edit screen is not opened.
                    if(TextUtils.isEmpty(MainApplication.getInstance().getAccount().getMobile())){
                        //请先绑定手机号进行玩伴认证哦~
                        mDialog = DialogUtil.popupConfirmDialog(CareerQualiManageActivity.this, "请先绑定手机号进行玩伴认证哦~",
                                "取消", "去绑定", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        hideDialog();
                                        startActivity(new Intent(CareerQualiManageActivity.this, PhoneBindActivity.class));
                                    }
                                }, true);
                        mDialog.show();
                    }else{
                        // The presenter chooses, from the full adapter list and the tapped item,
                        // which CareerInfoVo2 the edit screen receives.
                        CareerQualiEditActivity.startActivity(CareerQualiManageActivity.this,
                                mPresenter.judgeUseOrignalOrCopiedCareer(mCareerQualiManageListAdapter.getData(), vo), true);
                    }
                }
            }
        });
        // Loading starts last, because its result lands in showCareerNoOpenedList, which needs the
        // adapter and header to exist.
        mPresenter.doQueryCareerQualiInfo();
    }

    @Override
    public void initData() {
        super.initData();
        titleTv.setText("领域管理");
    }

    /**
     * Besides the two ButterKnife-bound ids, this also receives the header clicks routed through
     * mOnClickListener.
     */
    @OnClick({R.id.back_iv, R.id.career_open_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.career_open_tv:
                OpenNewScopeActivity.startActivity(this);
                break;
            case R.id.audit_career_failed_close_iv:
                // This only hides the banner locally; the next CareerAuditResultEvent shows it
                // again.
                auditCareerFailedRtly.setVisibility(View.GONE);
                break;
            case R.id.my_career_lly:
                MyMainScopeActivity.startActivity(this);
                break;
        }
    }

    /**
     * Presenter state and the header are updated together without reloading the list. A null
     * payload is ignored because showMainCareerInfo dereferences it.
     */
    @Subscribe
    public void onMyMainScopeChangedEvent(MyMainScopeChangedEvent event){
        if(event.getCareerInfoVo() == null){
            return;
        }
        mPresenter.setMainCareerInfo(event.getCareerInfoVo());
        showMainCareerInfo(event.getCareerInfoVo());
    }

    @Subscribe
    public void onReloadCareerList(ReloadCareerListEvent event) {
        // Re-queries the whole list; the presenter's answer arrives through
        // showCareerNoOpenedList.
        mPresenter.doQueryCareerQualiInfo();
    }

    /**开启新领域审核未通过的时候发出的消息*/
    @Subscribe
    public void onCareerAuditResult(CareerAuditResultEvent event){
        // Relies on the header having been inflated. The event message fills the placeholder in
        // tip_audit_career_failed, and the list is then reloaded.
        auditCareerFailedRtly.setVisibility(View.VISIBLE);
        auditCareerFailedTv.setText(String.format(getString(R.string.tip_audit_career_failed), event.getMessage()));
        mPresenter.doQueryCareerQualiInfo();
    }

    @Override
    public void showCareerNoOpenedList(List<CareerInfoVo2> careerInfoVo2List) {
        // setNewData replaces only the data rows; the header added in initView stays in place.
        mCareerQualiManageListAdapter.setNewData(careerInfoVo2List);
        careerListRecylerview.setFocusable(false);
        // A null or empty list keeps the RecyclerView visible, since the header lives inside the
        // adapter and must stay shown.
        if(careerInfoVo2List != null && careerInfoVo2List.size() > 0){
            careerListRecylerview.setVisibility(View.VISIBLE);
        }else{
            showToast("暂无数据");
            careerListRecylerview.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showMainCareerInfo(CareerInfoVo2 vo) {
        // vo must be non-null. GlideUtil loads its icon into the header image, and its name goes
        // into the header text.
        GlideUtil.glidePrimary(this, vo.getIcon(), myMainCareerIv);
        myCareerNameTv.setText(vo.getCareerName());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Tells the presenter to stop its message listening after the base teardown has run.
        mPresenter.registerMessageListener(false);
    }

    private View getHeaderView(){
        // Inflated with a null parent, so the header is not attached to anything here. Only its
        // close button and its main-scope row receive click listeners.
        View view = LayoutInflater.from(this).inflate(R.layout.view_career_quali_manage_headervew, null);
        auditCareerFailedRtly = view.findViewById(R.id.audit_career_failed_rtly);
        auditCareerFailedTv = view.findViewById(R.id.audit_career_failed_tv);
        myMainCareerIv = view.findViewById(R.id.my_main_career_iv);
        myCareerNameTv = view.findViewById(R.id.my_career_name_tv);
        view.findViewById(R.id.audit_career_failed_close_iv).setOnClickListener(mOnClickListener);
        view.findViewById(R.id.my_career_lly).setOnClickListener(mOnClickListener);
        return view;
    }
}
