/*
 * Lets the user send a friend request to the user whose int id arrives as the "userId" intent
 * extra. Tapping the confirm button passes that id and the edit box text to the presenter built in
 * initPresenter. The back and cancel buttons only close the screen. The screen also closes when
 * fillData receives a CloseMatchWaitingEvent.
 */
package com.lanbebex.abouttoplay.ui.activities.message;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.aries.ui.view.radius.RadiusEditText;
import com.lanbebex.abouttoplay.R;
import com.lanbebex.abouttoplay.entity.events.CloseMatchWaitingEvent;
import com.lanbebex.abouttoplay.mvp.presenter.IMFriendsPresenter;
import com.lanbebex.abouttoplay.mvp.view.IFriendView;
import com.lanbebex.abouttoplay.ui.activities.common.BaseActivity;

import java.util.List;

/**
 * <p>Description：申请添加好友</p>
 */
public class ApplyBeFriendActivity extends BaseActivity<IMFriendsPresenter> implements IFriendView<String> {
  @BindView(R.id.apply_et)
  RadiusEditText applyEt;

  /**
   * 启动页面
   * @param context
   * @param userId id
   */
  public static void startActivity(Context context, int userId) {
    Intent intent = new Intent(context, ApplyBeFriendActivity.class);
    // The "userId" key must match the key read in onViewClicked.
    intent.putExtra("userId", userId);
    context.startActivity(intent);
  }

  @Override
  public void initPresenter() {
    super.initPresenter();
    mPresenter = new IMFriendsPresenter(this);
  }

  @Override
  public void initView() {
    super.initView();
    // Puts the cursor after any text the layout preloads into the box.
    applyEt.setSelection(applyEt.getText().toString().length());
  }

  @Override
  public void initData() {
    super.initData();
  }

  @OnClick({R.id.back_iv, R.id.cancel_tv, R.id.ok_tv})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.back_iv:
      case R.id.cancel_tv:
        close();
        break;
      case R.id.ok_tv:
        // If the extra is absent, the id sent is 0.
        mPresenter.doApplyAddFriend(getIntent().getIntExtra("userId", 0), applyEt.getText().toString());
        break;
    }
  }

  @Override
  public void fillData(Object data) {
    super.fillData(data);
    if (data instanceof CloseMatchWaitingEvent) {
      close();
    }
  }

  @Override
  public int getLayoutResourceId() {
    return R.layout.activity_apply_be_friend;
  }

  /**
   * The list callbacks of IFriendView have nothing to show on this screen, so they stay empty.
   */
  @Override
  public void refreshData(List<String> datas, boolean isRefresh) {
  }

  @Override
  public void finishRefreshAndLoadMore() {
  }
}
