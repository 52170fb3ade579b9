/*
 * Presents a list of options as a cancelable dialog pinned to the bottom of the screen and reports
 * the chosen one to a single listener. Each constructor stores the layout ids and then runs init.
 * Init inflates the layout, sizes it, wires the optional cancel button and builds the RecyclerView
 * with its adapter, so the adapter exists as soon as construction returns. Callers then fill the
 * list through setDataList and register a listener. Picking a row or the cancel button calls that
 * listener with an OptionItem and dismisses the dialog, and the listener field is read at click
 * time, so it may be set before or after the data.
 */
package com.lanbebex.abouttoplay.ui.views.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Rect;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanbebex.abouttoplay.R;
import com.lanbebex.abouttoplay.ui.adapters.RecyclerViewAdapter;
import com.lanbebex.abouttoplay.utils.CommonUtil;
import com.lanbebex.abouttoplay.utils.sys.ScreenUtil;

import java.util.List;

public class OptionSelectDialog extends Dialog{

    private Context context;

    private RecyclerView listRecyclerView;
    //Layout id
    private int layoutId = R.layout.dialog_option_select;
    //Item Layout id
    private int layoutItemId = R.layout.view_option_selection_item;
    private OnOptionItemClickListener mListener;
    private OptionItemAdapter mAdapter;

    public OptionSelectDialog(@NonNull Context context) {
        super(context, R.style.bottomToUpDialog);
        this.context = context;
        init();
    }

    public OptionSelectDialog(@NonNull Context context, @LayoutRes int layoutId) {
        super(context, R.style.bottomToUpDialog);
        this.context = context;
        this.layoutId = layoutId;
        init();
    }

    public OptionSelectDialog(@NonNull Context context, @LayoutRes int layoutId, @LayoutRes int layoutItemId) {
        super(context, R.style.bottomToUpDialog);
        this.context = context;
        this.layoutId = layoutId;
        this.layoutItemId = layoutItemId;
        init();
    }

    /**
     * Outside taps and the back key cancel the dialog directly, without calling the option
     * listener.
     */
    private void init(){
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        initView();
    }

    /**
     * Replaces the whole list shown by the adapter; the list order is the row order, and the click
     * handler returns the item at the tapped position.
     */
    public void setDataList(List<OptionItem> list){
        mAdapter.setNewData(list);
    }

    public void setOnOptionListener(OnOptionItemClickListener listener){
        this.mListener = listener;
    }

    public OptionItemAdapter getAdapter(){
        return mAdapter;
    }

    private void initView(){
        View dialogView = LayoutInflater.from(context).inflate(layoutId, null);
        // Content width is the screen width less CommonUtil.dp2px(context, 20); if that returns 60
        // on a 1080-pixel-wide screen, the dialog is 1020 pixels wide, while its height wraps the
        // list.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ScreenUtil.getScreenWidth(context) - CommonUtil.dp2px(context, 20), ViewGroup.LayoutParams.WRAP_CONTENT);

        listRecyclerView = dialogView.findViewById(R.id.list_recylerview);

        TextView cancelTv = dialogView.findViewById(R.id.cancel_tv);
        // The cancel button is looked up rather than required, so a custom layout without
        // cancel_tv simply has no cancel button.
        if(cancelTv != null){
            cancelTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Cancel is reported as an OptionItem with id Integer.MIN_VALUE and an empty
                    // name, so a real option using that id could not be told apart from cancel.
                    if (mListener != null)
                        mListener.onOption(new OptionItem(Integer.MIN_VALUE, ""));
                    dismiss();
                }
            });
        }

        // Creates mAdapter during construction, which is why setDataList and getAdapter work on
        // any constructed dialog.
        initRecyclerview();
        setContentView(dialogView, params);
        Window window = this.getWindow();
        WindowManager.LayoutParams params2 = window.getAttributes();
        // Bottom gravity with a zero y offset keeps the dialog flush with the bottom edge of the
        // window.
        params2.gravity = Gravity.BOTTOM;
        params2.y = 0;
        window.setAttributes(params2);
    }

    private void initRecyclerview() {
        listRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        listRecyclerView.setItemAnimator(new DefaultItemAnimator());
        // Starts with no data; rows appear only once setDataList supplies a list.
        mAdapter = new OptionItemAdapter(layoutItemId, null);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int i) {
                if (mListener != null)
                    mListener.onOption(mAdapter.getItem(i));
                // Dismisses after every row tap, whether or not a listener is set.
                dismiss();
            }
        });
        listRecyclerView.setAdapter(mAdapter);

        listRecyclerView.addItemDecoration(new RecyclerViewAdapter.ItemDivider(context, R.drawable.shape_grey_line){
            @Override
            public void getItemOffsets(Rect outRect, int itemPosition, RecyclerView parent) {
                // The last row gets zero offsets, so no divider space is left below the final
                // option.
                if (itemPosition == mAdapter.getData().size() - 1) {
                    outRect.set(0, 0, 0, 0);
                }
            }
        });
    }

    public interface OnOptionItemClickListener{
        void onOption(OptionItem item);
    }

    public static class OptionItem {
        private int id;
        private String name;
        private Object tag;

        public OptionItem(int id, String name){
            this.id = id;
            this.name = name;
        }

        public OptionItem(int id, String name, Object tag){
            this.id = id;
            this.name = name;
            this.tag = tag;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public Object getTag() {
            return tag;
        }

        public void setTag(Object tag) {
            this.tag = tag;
        }
    }

    /**
     * Binds each OptionItem to one row by writing its name into text_tv; id and tag are not shown
     * and only travel back to the listener.
     */
    private static class OptionItemAdapter extends BaseQuickAdapter<OptionItem, BaseViewHolder> {

        public OptionItemAdapter(@LayoutRes int layoutResId, @Nullable List<OptionItem> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, OptionItem item) {
            convertItem(helper, item);
        }

        protected void convertItem(BaseViewHolder helper, OptionItem item) {
            helper.setText(R.id.text_tv, item.getName());
        }
    }
}
