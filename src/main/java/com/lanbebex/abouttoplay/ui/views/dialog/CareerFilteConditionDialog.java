/*
 * Bottom-anchored dialog where the user picks an area filter (all or same city) and a gender
 * filter ("ALL", "F" or "M"), with two horizontal rows of career categories above them.
 * Construction inflates the layout and fills the rows from the first and second entries of the
 * given category list. It then copies the current filter from the presenter, paints the selection,
 * sizes the window and shows itself, so callers never call show(). Button clicks change only the
 * local mIsAreaAll and mGender; OK writes them to the presenter and starts a new query, while
 * closing or tapping a career leaves the presenter unchanged.
 */
package com.lanbebex.abouttoplay.ui.views.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.aries.ui.view.radius.RadiusTextView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanbebex.abouttoplay.R;
import com.lanbebex.abouttoplay.entity.vo.career.CareerCategoryInfo;
import com.lanbebex.abouttoplay.mvp.presenter.CareerMainHallListPresenter;
import com.lanbebex.abouttoplay.ui.activities.careerhall.CategoryCareerActivity;
import com.lanbebex.abouttoplay.ui.adapters.CareerFilteAdapter;
import com.lanbebex.abouttoplay.utils.CheckParamUtil;

import java.util.ArrayList;
import java.util.List;

public class CareerFilteConditionDialog extends Dialog {

    private CareerMainHallListPresenter mPresenter;

    private Context context;
    private View   rootView;

    private RecyclerView gameListRv;

    private RecyclerView chatListRv;

    private TextView areaAllTv;

    private TextView      areaSameCityTv;
    /**
     * Holds "ALL", "F" or "M"; setGender highlights a button only on an exact string match, so any
     * other value leaves no gender button highlighted.
     */
    private String        mGender      = "ALL"; //ALL  F  M
    /**
     * True means all areas, false means same city; initView overwrites both fields from the
     * presenter before the first paint.
     */
    private boolean       mIsAreaAll   = true;
    private TextView      genderAllTv;
    private TextView      genderFemaleTv;
    private TextView      genderMaleTv;
    private RadiusTextView resetTv;
    private TextView      okTv;
    /**
     * One listener is shared by every button and the close icon, and onViewClicked routes each
     * click by view id.
     */
    private View.OnClickListener mOnClickListener=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            onViewClicked(v);
        }
    };

    /**
     * The presenter must be non-null because initView reads the current filter from it, and the
     * dialog is already showing when the constructor returns.
     */
    public CareerFilteConditionDialog(Context context, List<CareerCategoryInfo> list,CareerMainHallListPresenter presenter) {
        super(context, R.style.bottomToUpDialog);
        mPresenter=presenter;
        initView(context,  list);
    }

    private void initView(Context context,  List<CareerCategoryInfo> list) {
        this.context = context;
        rootView = LayoutInflater.from(context).inflate(R.layout.dialog_career_filte, null);
        gameListRv = rootView.findViewById(R.id.game_list_rv);
        chatListRv = rootView.findViewById(R.id.chat_list_rv);
        areaAllTv = rootView.findViewById(R.id.area_all_tv);
        areaSameCityTv = rootView.findViewById(R.id.area_same_city_tv);
        genderAllTv = rootView.findViewById(R.id.gender_all_tv);
        genderFemaleTv = rootView.findViewById(R.id.gender_female_tv);
        genderMaleTv = rootView.findViewById(R.id.gender_male_tv);
        resetTv = rootView.findViewById(R.id.reset_tv);
        okTv = rootView.findViewById(R.id.ok_tv);
        areaAllTv.setOnClickListener(mOnClickListener);
        areaSameCityTv.setOnClickListener(mOnClickListener);
        genderAllTv.setOnClickListener(mOnClickListener);
        genderFemaleTv.setOnClickListener(mOnClickListener);
        genderMaleTv.setOnClickListener(mOnClickListener);
        resetTv.setOnClickListener(mOnClickListener);
        okTv.setOnClickListener(mOnClickListener);
        rootView.findViewById(R.id.close_iv).setOnClickListener(mOnClickListener);
        setContentView(rootView);
        // Index 0 feeds the game row and index 1 the chat row; a null or shorter list gives that
        // row an empty list, e.g. a one-entry list fills the game row and leaves the chat row
        // empty.
        initListRv(gameListRv, list!=null&&list.size()>=1?list.get(0).getList():new ArrayList<>());
        initListRv(chatListRv, list!=null&&list.size()>=2?list.get(1).getList():new ArrayList<>());
        // This must run before initConfig so the buttons first show the presenter's filter rather
        // than the field defaults.
        mIsAreaAll=mPresenter.isAreaAll();
        mGender=mPresenter.getGender();
        initConfig();
        Window window = getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        // The window spans the full display width, sits at the bottom with no vertical offset, and
        // can be closed by back or an outside touch.
        wl.width = window.getWindowManager().getDefaultDisplay().getWidth();
        wl.gravity = Gravity.BOTTOM;
        wl.y = 0;
        window.setAttributes(wl);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        show();
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.close_iv:
                dismiss();
                break;
            case R.id.area_all_tv:
                mIsAreaAll=true;
                setArea();
                break;
            case R.id.area_same_city_tv:
                mIsAreaAll=false;
                setArea();
                break;
            case R.id.gender_all_tv:
                mGender="ALL";
                setGender();
                break;
            case R.id.gender_female_tv:
                mGender="F";
                setGender();
                break;
            case R.id.gender_male_tv:
                mGender="M";
                setGender();
                break;
            // Reset only repaints the local choices; the presenter keeps its old filter unless OK
            // is pressed afterwards.
            case R.id.reset_tv:
                mIsAreaAll=true;
                mGender="ALL";
                initConfig();
                break;
            case R.id.ok_tv:
                // The chosen area and gender are pushed to the presenter before the query so the
                // query runs with them.
                mPresenter.setIsAreaAll(mIsAreaAll);
                mPresenter.setGender(mGender);
                mPresenter.doQueryCareerList(false);
                dismiss();
                break;
            default:
                break;
        }

    }

    /**
     * Sets up one horizontal row; tapping an item opens CategoryCareerActivity with that item's
     * career id and dismisses the dialog without applying any pending filter changes.
     */
    private void initListRv(RecyclerView recyclerView, List<CareerCategoryInfo.ListBean> list) {
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        CareerFilteAdapter careerAdapter = new CareerFilteAdapter(R.layout.view_category_career_list_item2);
        careerAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                CareerCategoryInfo.ListBean listBean = careerAdapter.getItem(position);
                CategoryCareerActivity.startActivity(context, listBean.getCareerId());
                dismiss();
            }
        });
        recyclerView.setAdapter(careerAdapter);
        careerAdapter.bindToRecyclerView(recyclerView);
        careerAdapter.setNewData(list);
        // The row stays visible only when CheckParamUtil.checkParam accepts the list and is
        // removed from layout otherwise.
        recyclerView.setVisibility(CheckParamUtil.checkParam(list) ? View.VISIBLE : View.GONE);
    }

    private void initConfig(){
        setArea();
        setGender();
    }

    /**
     * Exactly one of the two area buttons gets white text on the selected background, and the
     * other gets grey text on the plain background.
     */
    private void setArea() {
        areaAllTv.setTextColor(Color.parseColor(mIsAreaAll ? "#FFFFFF" : "#6E6E6E"));
        areaAllTv.setBackgroundResource(mIsAreaAll ? R.drawable.icon_filte_title_selected_bg : R.drawable.icon_filte_title_bg);
        areaSameCityTv.setTextColor(Color.parseColor(mIsAreaAll ? "#6E6E6E" : "#FFFFFF"));
        areaSameCityTv.setBackgroundResource(mIsAreaAll ? R.drawable.icon_filte_title_bg : R.drawable.icon_filte_title_selected_bg);
    }

    /**
     * Each gender button compares mGender with its own code and is painted selected or plain in
     * the same way as the area buttons.
     */
    private void setGender(){
        genderAllTv.setTextColor(Color.parseColor(TextUtils.equals(mGender,"ALL") ? "#FFFFFF" : "#6E6E6E"));
        genderAllTv.setBackgroundResource(TextUtils.equals(mGender,"ALL") ? R.drawable.icon_filte_title_selected_bg : R.drawable.icon_filte_title_bg);
        genderFemaleTv.setTextColor(Color.parseColor(TextUtils.equals(mGender,"F") ? "#FFFFFF" : "#6E6E6E"));
        genderFemaleTv.setBackgroundResource(TextUtils.equals(mGender,"F") ? R.drawable.icon_filte_title_selected_bg : R.drawable.icon_filte_title_bg);
        genderMaleTv.setTextColor(Color.parseColor(TextUtils.equals(mGender,"M") ? "#FFFFFF" : "#6E6E6E"));
        genderMaleTv.setBackgroundResource(TextUtils.equals(mGender,"M") ? R.drawable.icon_filte_title_selected_bg : R.drawable.icon_filte_title_bg);
    }
}
