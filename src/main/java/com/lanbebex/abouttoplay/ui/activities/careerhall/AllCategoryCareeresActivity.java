/*
 * Shows every career category in a vertical list and sends the user on to one career's page when
 * an item is tapped. initView builds the adapter and tap listener before initData issues the
 * network query, so the adapter already exists when the response replaces its data. A tap either
 * notifies an already open CategoryCareerActivity through EventBus or starts a new one. Either
 * way, this screen then finishes itself.
 */
package com.lanbebex.abouttoplay.ui.activities.careerhall;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanbebex.abouttoplay.R;
import com.lanbebex.abouttoplay.api.ApiManager;
import com.lanbebex.abouttoplay.api.util.ApiResponse;
import com.lanbebex.abouttoplay.api.util.ApiSubscriberObserver;
import com.lanbebex.abouttoplay.business.manager.ActivityManager;
import com.lanbebex.abouttoplay.entity.events.JumpCareerEvent;
import com.lanbebex.abouttoplay.entity.vo.career.CareerCategoryInfo;
import com.lanbebex.abouttoplay.entity.vo.server.CareerInfo;
import com.lanbebex.abouttoplay.mvp.OnResponseListener;
import com.lanbebex.abouttoplay.ui.activities.common.BaseActivity;
import com.lanbebex.abouttoplay.ui.adapters.AllCategoryCareeresAdapter;
import com.lanbebex.abouttoplay.utils.StatusBarUtil;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AllCategoryCareeresActivity extends BaseActivity {
    @BindView(R.id.list_rv)
    RecyclerView listRv;

    private AllCategoryCareeresAdapter mAdapter;

    public static void startActivity(Context context, CareerInfo careerInfo) {
        Intent intent = new Intent(context, AllCategoryCareeresActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void initPresenter() {
        super.initPresenter();

    }

    @Override
    public void initView() {
        super.initView();
        StatusBarUtil.setTitleHeight(this, findViewById(R.id.title_bg), 10);
        listRv.setLayoutManager(new LinearLayoutManager(this));
        listRv.setItemAnimator(new DefaultItemAnimator());
        mAdapter = new AllCategoryCareeresAdapter(R.layout.view_category_careeres_list_item);
        // Chooses between reusing and creating the career screen. Posting an event keeps a second
        // CategoryCareerActivity off the back stack when one is already open.
        mAdapter.setListener(new AllCategoryCareeresAdapter.OnCareerItemListener() {
            @Override
            public void onCareerInfo(CareerCategoryInfo.ListBean info) {
                if(ActivityManager.getInstance().existActivity(CategoryCareerActivity.class)){
                    // The career id goes out as a String, for example 12 becomes "12".
                    EventBus.getDefault().post(new JumpCareerEvent(info.getCareerId()+""));
                }
                else{
                    com.lanbebex.abouttoplay.ui.activities.careerhall.CategoryCareerActivity.startActivity(AllCategoryCareeresActivity.this, info.getCareerId());
                }
                // Runs on both branches, so this picker never stays under the career screen it
                // opened.
                AllCategoryCareeresActivity.this.finish();
            }
        });
        listRv.setAdapter(mAdapter);
    }


    @Override
    public void initData() {
        super.initData();
        // The adapter was created in initView, which must run first, or refreshCareerList would
        // dereference a null mAdapter.
        doQueryCareerAllList();
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_all_category_careeres;
    }


    @OnClick({R.id.back_iv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                close();
                break;
        }
    }


    /**
     * Sends an empty parameter map. On success, the untyped response object is cast to ApiResponse
     * holding a list of CareerCategoryInfo. On failure, only the superclass handling runs, so the
     * list keeps whatever it showed before.
     */
    public void doQueryCareerAllList(){
        ApiManager.doQueryCareerCategoryList(new HashMap<>()).subscribe(new ApiSubscriberObserver(new OnResponseListener() {

            @Override
            public void onSuccessResponse(Object object) {
                ApiResponse<List<CareerCategoryInfo>> response=(ApiResponse) object;
                refreshCareerList(response);
            }

            @Override
            public void onMergeFailedResponse(int code, String codeStr) {
                super.onMergeFailedResponse(code, codeStr);

            }

        }));

    }

    /**
     * Replaces the whole adapter content with the response data rather than appending to it.
     */
    private void refreshCareerList( ApiResponse<List<CareerCategoryInfo>> response){
        mAdapter.setNewData(response.getData());

    }



}
