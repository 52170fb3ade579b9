/*
 * Shows a career's user evaluations as a paged list under a header with tags, an order count and a
 * score, and shows an empty-state panel when there is nothing to list. startActivity passes the
 * ids and a count string as Intent extras, and initPresenter reads them into a
 * MyMainIntroductionPresenter; initView and initData both use mPresenter, so initPresenter must
 * run first. initData starts two independent queries. Evaluation pages come back through fillData,
 * and the score data comes back through a callback into fillHeaderView. Both paths end in
 * showEmptyView, which decides the panel's visibility from the adapter's contents and the tag
 * count.
 */
package com.lanbebex.abouttoplay.ui.activities.careerhall;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanbebex.abouttoplay.R;
import com.lanbebex.abouttoplay.entity.events.MyUserEvaluationEvent;
import com.lanbebex.abouttoplay.entity.vo.career.ScopeInfo;
import com.lanbebex.abouttoplay.entity.vo.server.DispatchDetailInfo;
import com.lanbebex.abouttoplay.mvp.OnResponseListener;
import com.lanbebex.abouttoplay.mvp.presenter.MyMainIntroductionPresenter;
import com.lanbebex.abouttoplay.mvp.view.IMyProfileView;
import com.lanbebex.abouttoplay.ui.activities.common.BaseActivity;
import com.lanbebex.abouttoplay.ui.adapters.UserEvaluationAdapter;
import com.lanbebex.abouttoplay.ui.views.LineBreakLayout;
import com.lanbebex.abouttoplay.utils.CommonUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

public class PlayerCareerEvaluationActivity extends BaseActivity<MyMainIntroductionPresenter>
    implements IMyProfileView {
  @BindView(R.id.refreshLayout)
  SmartRefreshLayout refreshLayout;

  @BindView(R.id.list_recylerview)
  RecyclerView listRecylerView;

  @BindView(R.id.title_tv)
  TextView titleTv;

  /**
   * The header views below are filled by getHeaderView and stay null until initView has run.
   */
  private LineBreakLayout careerTagsLly;

  //头部
  private View headerView;

  private View tagsLLy;

  private View line;

  private TextView receivedOrderTimesTv;

  private TextView scoreTv;

  private TextView showAllTagsTv;

  private MyMainIntroductionPresenter mPresenter;

  private UserEvaluationAdapter mAdapter;

  /**
   * Holds all the '#'-prefixed tag names from the last score response; the header shows at most
   * five of them unless the user expands it.
   */
  private List<String> tagsList = new ArrayList<>();

  @BindView(R.id.empty_evaluation_lly)
  LinearLayout emptyEvaluationLly;


  /**
   * The extra keys must match the readers: user_id and careerId are read as ints in initPresenter,
   * and number is read as a string in fillHeaderView.
   */
  public static void startActivity(Context context, int userId, int careerId, String number) {
    Intent intent = new Intent(context, PlayerCareerEvaluationActivity.class);
    intent.putExtra("user_id", userId);
    intent.putExtra("careerId", careerId);
    intent.putExtra("number", number);
    context.startActivity(intent);

  }


  @Override public int getLayoutResourceId() {
    return R.layout.activity_player_career_evaluation;
  }

  @Override public void initPresenter() {
    super.initPresenter();
    // A missing id extra falls back to 0.
    int userId = getIntent().getIntExtra("user_id", 0);
    mPresenter = new MyMainIntroductionPresenter(this, userId);
    mPresenter.setCareerId(getIntent().getIntExtra("careerId", 0));
  }

  @Override public void initView() {
    super.initView();

    // Pull-to-refresh asks again for the first page (true) and load-more asks for the next page
    // (false); either result arrives in fillData.
    refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
      @Override public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        mPresenter.doQueryUserEvaluation(false);
      }

      @Override public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        mPresenter.doQueryUserEvaluation(true);
      }
    });
    listRecylerView.setLayoutManager(new LinearLayoutManager(this));
    listRecylerView.setItemAnimator(new DefaultItemAnimator());                  //创建适配器
    // The adapter starts with no data, and the header and footer are attached before setAdapter so
    // both are present from the first layout.
    mAdapter = new UserEvaluationAdapter(R.layout.view_evaluation_list_item, null);
    mAdapter.addHeaderView(getHeaderView());
    mAdapter.addFooterView(getFooterView());
    listRecylerView.setAdapter(mAdapter);
  }

  @Override public void initData() {
    super.initData();
    titleTv.setText("TA的评价");
    // The two queries run independently and can finish in either order, which is why showEmptyView
    // is called from both result paths.
    mPresenter.doQueryUserEvaluation(true);
    doQueryUserTagsAndScore();
  }

  @Override
  public void fillData(Object data) {
    super.fillData(data);
    if (data instanceof MyUserEvaluationEvent){
      MyUserEvaluationEvent event = (MyUserEvaluationEvent) data;
      // stopRefresh only ends the spinners and leaves the list unchanged.
      if(event.isStopRefresh()){
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
      }else {
        if (event.isRefresh()) {
          // A refresh replaces the list and turns load-more back on, since an earlier short page
          // may have switched it off.
          mAdapter.setNewData(event.getUserEvaluationList().getList());
          refreshLayout.finishRefresh();
          //重置没有更多数据的状态
          refreshLayout.setNoMoreData(false);
          refreshLayout.setEnableLoadMore(true);
        } else {
          mAdapter.addData(event.getUserEvaluationList().getList());
          refreshLayout.finishLoadMore();
        }

        //没有数据刷新
        if (event.getUserEvaluationList().getList().size() < mPresenter.getPageSize()) {
          refreshLayout.setNoMoreData(true);
          refreshLayout.setEnableLoadMore(false);
        }
      }
      // Flag 0 skips the tag check, so the panel shows whenever the adapter holds no items.
      showEmptyView(0);
    }
  }

  @OnClick({ R.id.back_iv}) public void onViewClicked(View view) {
    // Only back_iv is bound to this handler.
    switch (view.getId()) {
      case R.id.back_iv:
        close();
        break;
    }
  }

  /**
   * This screen does not use the IMyProfileView callbacks below, so they are left empty.
   */
  @Override
  public void changeAudioIntroducePlaying(RelativeLayout relativeLayout, ScopeInfo scopeInfo) {
//do nothing
  }

  @Override
  public void setOrderTip(String message) {
//do nothing
  }

  @Override
  public void showPayOrder(boolean isShow) {
//do nothing
  }

  @Override
  public void showAudioIntroduceAnimation(ScopeInfo scopeInfo, boolean start) {
//do nothing
  }


  @Override
  public void showFreeOrderToast() {
//do nothing
  }

  /**
   * 查询用户评分
   */
  private void doQueryUserTagsAndScore() {
    // The result is cast to DispatchDetailInfo, so any other response type would throw
    // ClassCastException.
    mPresenter.doQueryUserCareerEvaluationScore(new OnResponseListener() {
      @Override public void onSuccessResponse(Object o) {
        handleSuccess((DispatchDetailInfo) o);
      }

      public void handleSuccess(DispatchDetailInfo dispatchDetailInfo) {
        PlayerCareerEvaluationActivity.this.fillHeaderView(dispatchDetailInfo);
        // Flag 1 lets a non-empty tag list hide the panel even when no evaluations are loaded.
        showEmptyView(1);
      }

      @Override public void onMergeFailedResponse(int errorCode, String errorMessage) {
        // On failure, flag 2 behaves like 0, so the panel depends on the adapter alone.
        showEmptyView(2);
      }
    });
  }

  /**
   * 填充头布局
   */
  private void fillHeaderView(DispatchDetailInfo info) {
    // A null response leaves the header as it was, but the caller still updates the empty panel
    // afterwards.
    if (info == null) {
      return;
    }

    // The list is cleared first so a repeated response does not add the same tags twice.
    tagsList.clear();
    List<DispatchDetailInfo.EvaluatedLabelBean> evaluatedLabels = info.getEvaluatedLabel();
    if (evaluatedLabels != null && evaluatedLabels.size() > 0) {
      for (DispatchDetailInfo.EvaluatedLabelBean label : evaluatedLabels) {
        tagsList.add("#" + label.getLabelName());
      }
    }
    List<String> tempList = new ArrayList<>();
    // With more than five tags, the header shows the first five plus a show-all toggle; for
    // example, 8 tags show indices 0 to 4.
    if (tagsList.size() > 5) {
      tagsLLy.setVisibility(View.VISIBLE);
      line.setVisibility(View.VISIBLE);
      tempList.addAll(tagsList.subList(0, 5));
      setShowAllTags();
    } else {
      tempList.addAll(tagsList);
      // With zero tags, the tag row and divider are never made visible here and keep whatever
      // visibility the layout gives them.
      if (tempList.size() > 0) {
        tagsLLy.setVisibility(View.VISIBLE);
        line.setVisibility(View.VISIBLE);
      }
    }
    careerTagsLly.setLables(tempList, false, R.layout.view_user_evaluation_tag, null, false, false);
    // The count from the number extra is shown first; if the response carries service-times info,
    // it overwrites that text with its own count and also sets the score.
    receivedOrderTimesTv.setText(String.format("累计接单%1$s次", getIntent().getStringExtra("number") + ""));
    if (info.getCareerServiceTimesInfo() != null) {
      receivedOrderTimesTv.setText(
          String.format("累计接单%1$s次", info.getCareerServiceTimesInfo().getServiceTimes() + ""));
      scoreTv.setText(info.getCareerServiceTimesInfo().getServiceScoreTimes() + "分");
    }
  }

  private View getHeaderView() {
    // Inflated with a null parent, so the layout params on the XML root are not applied.
    headerView = LayoutInflater.from(this).inflate(R.layout.view_my_evaluation_head, null);
    tagsLLy = headerView.findViewById(R.id.tags_lly);
    line = headerView.findViewById(R.id.line_view);
    careerTagsLly = ((LineBreakLayout) headerView.findViewById(R.id.career_tags_lly));
    receivedOrderTimesTv = ((TextView) headerView.findViewById(R.id.received_order_times_tv));
    scoreTv = ((TextView) headerView.findViewById(R.id.score_tv));
    return headerView;
  }

  /**
   * 显示全部
   */
  private void setShowAllTags() {
    // The toggle reuses the tag item layout, and the cast below requires that layout's root to be
    // a TextView.
    View view = LayoutInflater.from(this).inflate(R.layout.view_user_evaluation_tag, null);
    view.setBackgroundColor(Color.TRANSPARENT);
    showAllTagsTv = (TextView) view;
    showAllTagsTv.setText("显示全部");
    showAllTagsTv.setTextColor(Color.parseColor("#56A6FF"));
    showAllTagsTv.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        List<String> childList = careerTagsLly.getLables();
        List<String> tempList = new ArrayList<>();
        // If more than five labels are shown, the tags are expanded, so this collapses back to the
        // first five and shows the down arrow; otherwise it shows all tags and the up arrow.
        if (childList.size() > 5) {
          tempList.addAll(tagsList.subList(0, 5));
          careerTagsLly.setLables(tempList, false, R.layout.view_user_evaluation_tag, null, false,
              false);
          setTagsShrinkOrStrech(false);
        } else {
          tempList.addAll(tagsList);
          careerTagsLly.setLables(tempList, false, R.layout.view_user_evaluation_tag, null, false,
              false);
          setTagsShrinkOrStrech(true);
        }
      }
    });
    // The arrow starts pointing down because the tag list begins collapsed.
    setTagsShrinkOrStrech(false);
    careerTagsLly.setHolderView(showAllTagsTv);
  }

  /**
   * 设置显示全部标签收起或展开显示
   */
  private void setTagsShrinkOrStrech(boolean shrinkUp) {
    // Puts an 8 dp gap between the text and the arrow, which sits in the right-hand drawable slot.
    showAllTagsTv.setCompoundDrawablePadding(CommonUtil.dp2px(this, 8));
    Drawable topDrawable =
        getResources().getDrawable(shrinkUp ? R.drawable.icon_blue_arrow_up : R.drawable.icon_blue_arrow_down);
    showAllTagsTv.setCompoundDrawablesWithIntrinsicBounds(null, null, topDrawable, null);
  }

  /**
   * 底部view
   */
  private View getFooterView() {
    View view = new View(this);
    // A transparent spacer 100 dp tall, added as the list footer.
    ViewGroup.LayoutParams params =
        new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, CommonUtil.dp2px(this, 100));
    view.setLayoutParams(params);
    view.setBackgroundColor(Color.TRANSPARENT);
    return view;
  }

  private void showEmptyView(int flag) {
    boolean isShowEmptyView = false;
    // The panel is wanted only when the adapter holds no items.
    if (mAdapter.getData() == null || mAdapter.getData() != null && mAdapter.getData().size() == 0) {
      isShowEmptyView = true;
    }
    // For example, with no evaluations and three tags, flag 1 hides the panel, while flag 0 or 2
    // shows it.
    if (isShowEmptyView && flag == 1 && tagsList.size() > 0) {
      isShowEmptyView = false;
    }
    emptyEvaluationLly.setVisibility(isShowEmptyView ? View.VISIBLE : View.GONE);
  }
}
