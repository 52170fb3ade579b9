/*
 * Shows the user's career scopes in a list and lets a tap on an item's child view ask the
 * presenter to make that scope the main one. initPresenter creates the presenter, initView builds
 * the list and starts the query, and the presenter answers through showMyAllScopesList, which
 * replaces the adapter's rows. initView needs mPresenter already set, so it depends on
 * initPresenter running before it.
 */
package com.lanbebex.abouttoplay.ui.activities.careerhall;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanbebex.abouttoplay.R;
import com.lanbebex.abouttoplay.entity.vo.CareerInfoVo2;
import com.lanbebex.abouttoplay.mvp.presenter.MyMainScopePresenter;
import com.lanbebex.abouttoplay.mvp.view.IMyMainScopeView;
import com.lanbebex.abouttoplay.ui.activities.common.BaseActivity;
import com.lanbebex.abouttoplay.ui.adapters.MyMainScopeAdapter;

import java.util.List;

/**
 * ————————————————————————————————
 * 我的主领域
 * ————————————————————————————————
 */
public class MyMainScopeActivity extends BaseActivity implements IMyMainScopeView {

    public static final int MAIN_SCOPE_SETTING_REQUEST_CODE = 1638;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.list_recylerview)
    RecyclerView listRecylerview;
    @BindView(R.id.title_content_bar)
    RelativeLayout titleContentBar;

    private MyMainScopePresenter mPresenter;

    private MyMainScopeAdapter mAdapter;

    /**
     * Starts the screen from any Context with a plain intent that carries no extras.
     */
    public static void startActivity(Context activity) {
        Intent intent = new Intent(activity, MyMainScopeActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_my_scope;
    }

    @Override
    public void initPresenter() {
        super.initPresenter();

        mPresenter = new MyMainScopePresenter(this);
    }

    @Override
    public void initView() {
        super.initView();

        // title bar
        titleContentBar.setBackgroundColor(Color.parseColor("#FFFFFF"));

        // list
        listRecylerview.setLayoutManager(new LinearLayoutManager(this));
        listRecylerview.setItemAnimator(new DefaultItemAnimator());
        // The adapter starts with no data; rows arrive only when showMyAllScopesList passes in the
        // query result.
        mAdapter = new MyMainScopeAdapter(null);
        listRecylerview.setAdapter(mAdapter);

        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                CareerInfoVo2 item = mAdapter.getItem(position);
                // getItem can return null for a position outside the current data, so such clicks
                // are dropped instead of reaching the presenter.
                if(item == null) return;
                mPresenter.doSetMyMainScope(item);
            }
        });

        // Runs only after mAdapter is set, because the result callback writes into it.
        mPresenter.doQueryMyScopesList();

    }

    @Override
    public void initData() {
        super.initData();

        // title
        titleTv.setText("我的主领域");
    }

    @OnClick(R.id.back_iv)
    public void onViewClicked() {
        close();
    }

    @Override
    public void showMyAllScopesList(List<CareerInfoVo2> myScopesList) {
        // setNewData swaps in the whole list, so each result replaces the earlier rows rather than
        // adding to them.
        mAdapter.setNewData(myScopesList);
    }

}
