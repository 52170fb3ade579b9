/*
 * Supplies the pages of a looping pager. With more than one item it reports two extra pages: the
 * first shows the last item and the last shows the first, so swiping past either end lands on a
 * copy. Pages are built once per pager position, cached in a sparse array and reused. Each page's
 * click is forwarded to the registered OnSelectedItem.
 */
package com.lanbebex.abouttoplay.ui.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.lanbebex.abouttoplay.entity.vo.account.MyShowInfoVo;
import com.lanbebex.abouttoplay.ui.views.CustomMyShowLayout;

import java.util.List;

/**
 * 我的封面页对应的viewpager数据适配器
 */
public class MyShowInfoAdapter extends PagerAdapter {

    public interface OnSelectedItem{
        void onClickItem(CustomMyShowLayout data);
    }

    private OnSelectedItem onSelectedItem;

    private Context context;

    private List<MyShowInfoVo> dataList;

    /**
     * Keyed by pager position, not item index, so the two end copies are separate views from the
     * items they mirror.
     */
    private SparseArray<CustomMyShowLayout> dataListView = new SparseArray<>();


    public MyShowInfoAdapter(Context context, List<MyShowInfoVo> datas){
        this.context = context;
        this.dataList = datas;
    }

    public SparseArray<CustomMyShowLayout> getDataListView() {
        return dataListView;
    }

    @Override
    public int getCount() {
        // Three items give a count of 5. One item gives a single page with no copies, and a null
        // or empty list gives 0.
        int count = 0;
        if(dataList != null && !dataList.isEmpty()){
            if(dataList.size() == 1){
                count = 1;
            } else {
                count = dataList.size() + 2;
            }
        }
        return count;
    }

    public CustomMyShowLayout getItem(int position){
        return dataListView.get(position);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        return view == o;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {

        int realPosition = getActualPosition(position);

        CustomMyShowLayout cmsl = dataListView.get(position);
        if(cmsl == null){
            cmsl = new CustomMyShowLayout(context,dataList.get(realPosition));
            cmsl.setOnClickListener(mOnClickListener);
            dataListView.put(position, cmsl);
        }

        // A cached view may still be attached to a parent, and adding a view that already has one
        // throws, so it is detached first.
        ViewParent vp =cmsl.getParent();
        if (vp!=null){
            ViewGroup parent = (ViewGroup)vp;
            parent.removeView(cmsl);
        }
        container.addView(cmsl);
        return cmsl;
    }

    /**
     * Nothing is removed here, so views stay in the container and in the cache. The detach step in
     * instantiateItem handles their reuse.
     */
    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {

    }

    public void setOnSelectedItem(OnSelectedItem onSelectedItem){
        this.onSelectedItem = onSelectedItem;
    }

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if(onSelectedItem != null){
                CustomMyShowLayout data = (CustomMyShowLayout)v;
                onSelectedItem.onClickItem(data);
            }
        }
    };


    public List<MyShowInfoVo> getDataList(){
        return dataList;
    }

    /**
     * With 3 items, positions 0 to 4 map to 2, 0, 1, 2, 0. With a single item, position 0 maps to
     * 0.
     */
    private int getActualPosition(int position){
        int realPosition = 0;
        if(position == 0){
            // leading extra page shows the last item
            realPosition = getDataList().size() - 1;
        } else if(position == getCount() - 1){
            // trailing extra page shows the first item
            realPosition = 0;
        } else {
            realPosition = position - 1;
        }
        return realPosition;
    }

}
