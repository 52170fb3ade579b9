/*
 * Full-screen dialog showing community groups in a three-column grid, where items of type 1 fill a
 * whole row. Callers construct it, call showCommunityGroups with the data and the current
 * selection, and later read the chosen group from getSelectedGroupInfo. Tapping an item child
 * records that group as selected in the adapter and closes the dialog. Unless noOutsite is set,
 * the host activity's status bar is switched to light mode while the dialog is shown and back to
 * dark mode when a group is picked.
 */
package com.lanbebex.abouttoplay.ui.views.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanbebex.abouttoplay.R;
import com.lanbebex.abouttoplay.entity.vo.career.CareerCategoryInfo;
import com.lanbebex.abouttoplay.ui.adapters.CommunityGroupsGridListAdapter;
import com.lanbebex.abouttoplay.utils.CommonUtil;
import com.lanbebex.abouttoplay.utils.StatusBarUtil;
import com.lanbebex.abouttoplay.utils.sys.ScreenUtil;

import java.util.List;

public class CommunityGroupDialog extends Dialog {

    private Context context;
    private RecyclerView listRv;
    /**
     * When true, showCommunityGroups leaves the activity's status bar mode alone.
     */
    private boolean noOutsite=false;
    private CommunityGroupsGridListAdapter mAdapter;

    public CommunityGroupDialog(@NonNull Context context) {
        super(context, R.style.bottomToUpDialog);
        this.context = context;
        initView();
    }

    public CommunityGroupDialog(@NonNull Context context,boolean nos) {
        super(context, R.style.bottomToUpDialog);
        this.context = context;
        noOutsite=nos;
        initView();
    }

    private void initView() {
        View rootView = LayoutInflater.from(context).inflate(R.layout.dialog_community_group, null);
        // Both the content and the window are sized to the screen height plus the status bar
        // height, which together with FLAG_FULLSCREEN lets the dialog cover the status bar area
        // too.
        setContentView(rootView,new LinearLayout.LayoutParams(ScreenUtil.getScreenWidth(context),ScreenUtil.getScreenHeight(context)+ScreenUtil.getStatusBarHeight(context)));
        Window window = getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.width = window.getWindowManager().getDefaultDisplay().getWidth();
        wl.height = window.getWindowManager().getDefaultDisplay().getHeight()+ScreenUtil.getStatusBarHeight(context);
        wl.gravity = Gravity.BOTTOM;
        wl.y = 0;
        window.setAttributes(wl);
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setCancelable(true);
        // An outside touch does not close the dialog; only the close icon, back or picking a group
        // does.
        setCanceledOnTouchOutside(false);
        listRv = rootView.findViewById(R.id.list_rv);
        rootView.findViewById(R.id.close_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        initAdapter();
    }

    /**
     * Returns whatever the adapter holds: the selection passed to showCommunityGroups, or the
     * group tapped last.
     */
    public CareerCategoryInfo.ListBean getSelectedGroupInfo(){
        return mAdapter.getGroupInfo();
    }

    /**
     * The selection is set before the data, so the rows render with it marked; each call replaces
     * the previous child-click listener and shows the dialog.
     */
    public void showCommunityGroups(Activity activity,List<CareerCategoryInfo.ListBean> dataList,CareerCategoryInfo.ListBean selectedInfo){
        mAdapter.setGroupInfo(selectedInfo);
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Dark mode is restored here, before the pick is recorded and the dialog closes.
                if(!noOutsite)StatusBarUtil.setDarkMode(activity.getWindow());
                CareerCategoryInfo.ListBean info = mAdapter.getData().get(position);
                mAdapter.setSelectedView(view,info);
                dismiss();
            }
        });
        mAdapter.setNewData(dataList);
        show();
        if(!noOutsite)StatusBarUtil.setLightMode(activity.getWindow());
    }

    private void initAdapter(){
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context,3);
        listRv.setLayoutManager(gridLayoutManager);
        listRv.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Ordinary grid cells get 10 dp on each side, giving 20 dp between neighbouring
                // cells.
                int type= mAdapter.getItemViewType(parent.getChildAdapterPosition(view));
                // items of view type 1 span the full row and get no side spacing
                if(type!= 1) {
                    outRect.left = CommonUtil.dp2px(context,10);
                    outRect.right = CommonUtil.dp2px(context,10);
                }
            }
        });
        // The decoration and span lookup read mAdapter only when laying out, so creating the
        // adapter after adding the decoration is fine.
        mAdapter=new CommunityGroupsGridListAdapter(null);
        listRv.setItemAnimator(new DefaultItemAnimator());
        listRv.setAdapter(mAdapter);
        // Type 1 items take all 3 spans and form a full-width row, while every other item takes 1
        // span, so three fit per row.
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int i) {
                CareerCategoryInfo.ListBean item = mAdapter.getData().get(i);
                return item.getItemType() == 1 ? 3 : 1;
            }
        });
    }
}
