/*
 * Shows single-column wheel pickers from the Android-PickerView library inside a container view
 * the caller supplies, either of service scopes built from ScopeInfo entries or of a count from 1
 * to 20. Each show call builds a new OptionsPickerView into pvOptions and inflates a custom layout
 * whose btnCancel and btnSubmit buttons dismiss it or return the current wheel position. It then
 * loads the items, preselects one and shows the picker. The chosen value reaches the single
 * OnOptionItemClickListener as a name and an id, and dismissDialog closes whichever picker was
 * built last.
 */
package com.lanbebex.abouttoplay.ui.views.dialog;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.contrarywind.interfaces.IPickerViewData;
import com.lanbebex.abouttoplay.R;
import com.lanbebex.abouttoplay.entity.vo.career.ScopeInfo;

import java.util.ArrayList;
import java.util.List;

public class OptionSelectDialog2 {

    private Context context;
    /**
     * Must be a ViewGroup, since it is cast and used as the decor view that the picker is attached
     * to.
     */
    private View dialogContentView;
    /**
     * Replaced on every show call; the button handlers read this field when clicked, so they act
     * on whichever picker is current at that moment.
     */
    private OptionsPickerView pvOptions;

    private OnOptionItemClickListener onOptionItemClickListener;


    public OptionSelectDialog2(@NonNull Context context, View contentView) {
        this.context = context;
        this.dialogContentView = contentView;
    }

    public void setOnOptionItemClickListener(OnOptionItemClickListener onOptionItemClickListener) {
        this.onOptionItemClickListener = onOptionItemClickListener;
    }

    /**
     * The wheel rows follow the order of optionVoList, so the index delivered on submit is used
     * directly as an index into that same list to get the name and career id.
     */
    public void showOptions(final List<ScopeOptionVo> optionVoList, int selectedCareerId, @LayoutRes int layoutId){
        pvOptions = new OptionsPickerBuilder(context, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                if(onOptionItemClickListener != null){
                    ScopeOptionVo optionVo = optionVoList.get(options1);
                    onOptionItemClickListener.onOption(optionVo.getName(), optionVo.getCareerId());
                }
            }
        })
                .setTitleText("")
                .setCancelColor(context.getResources().getColor(R.color.grey))
                .setSubmitColor(Color.BLACK)
                .setContentTextSize(20)
                .setOutSideCancelable(false)
                .setDecorView((ViewGroup) dialogContentView)
                .setLayoutRes(layoutId, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        // The custom layout must contain views with ids btnCancel and btnSubmit,
                        // because both are used without a null check.
                        View btnCancel = v.findViewById(R.id.btnCancel);
                        btnCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                pvOptions.dismiss();
                            }
                        });
                        View btnSubmit = v.findViewById(R.id.btnSubmit);
                        btnSubmit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // returnData reads the wheel's current position and hands it to
                                // the select listener registered above.
                                pvOptions.returnData();
                            }
                        });
                    }
                })
                .setOutSideCancelable(false)
                .build();
        // Only the first column is filled, giving a single unlinked wheel whose labels come from
        // getPickerViewText.
        pvOptions.setNPicker(optionVoList, null, null);
        // Preselects the entry matching selectedCareerId, or the first entry when none matches.
        pvOptions.setSelectOptions(findIndex(optionVoList, selectedCareerId));
        pvOptions.show();
    }

    public void showScopesOptions(List<ScopeInfo> scopeInfoList, int selectedCareerId){
        // Without a layout argument, the default custom layout view_pickerview_custom_options is
        // used.
        List<ScopeOptionVo> optionsList = getServiceScopeOptionsList(scopeInfoList);
        showOptions(optionsList, selectedCareerId, R.layout.view_pickerview_custom_options);
    }

    public void showScopesOptions(List<ScopeInfo> scopeInfoList, int selectedCareerId, @LayoutRes int layoutId){
        List<ScopeOptionVo> optionsList = getServiceScopeOptionsList(scopeInfoList);
        showOptions(optionsList, selectedCareerId, layoutId);
    }

    public void showServiceNumbersOptions(int selectedNumber){
        pvOptions = new OptionsPickerBuilder(context, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                if(onOptionItemClickListener != null){
                    // Wheel index 0 holds "1", so adding one turns the index back into the count;
                    // the name is always empty here.
                    onOptionItemClickListener.onOption("", options1+1);
                }
            }
        })
                .setTitleText("")
                .setCancelColor(context.getResources().getColor(R.color.grey))
                .setSubmitColor(Color.BLACK)
                .setContentTextSize(20)
                .setOutSideCancelable(false)
                .setDecorView((ViewGroup) dialogContentView)
                .setLayoutRes(R.layout.view_pickerview_custom_options, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        View btnCancel = v.findViewById(R.id.btnCancel);
                        btnCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                pvOptions.dismiss();
                            }
                        });
                        View btnSubmit = v.findViewById(R.id.btnSubmit);
                        btnSubmit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                pvOptions.returnData();
                            }
                        });
                    }
                })
                .build();
        pvOptions.setNPicker(getServiceNumberOptionsList(), null, null);
        // Maps the count back to a wheel index: 5 selects index 4, and any value of 1 or less
        // selects index 0.
        pvOptions.setSelectOptions(selectedNumber > 1 ? selectedNumber-1 : 0);
        pvOptions.show();
    }

    public void dismissDialog(){
        // Does nothing when no picker has been built yet.
        if(pvOptions != null){
            pvOptions.dismiss();
        }
    }

    private void initView(){}

    private List<String> getServiceNumberOptionsList(){
        List<String> list = new ArrayList<>();
        // Builds the labels "1" through "20", twenty entries in all, so index i holds the count
        // i+1.
        for(int i=1; i<=20; i++){
            list.add(""+i);
        }
        return list;
    }

    private List<ScopeOptionVo> getServiceScopeOptionsList(List<ScopeInfo> scopeInfoList){
        List<ScopeOptionVo> list = new ArrayList<>();
        // Keeps the input order, so picker index i refers to scopeInfoList entry i.
        for(ScopeInfo scopeInfo : scopeInfoList){
            list.add(new ScopeOptionVo(scopeInfo.getCareerId(), scopeInfo.getCareerName()));
        }
        return list;
    }

    private int findIndex(List<ScopeOptionVo> list, int targetId){
        int index = 0;
        // Scans the whole list without stopping, so with duplicate ids the last match wins: ids 3,
        // 7, 7 with target 7 give 2, while a missing id or an empty list gives 0.
        for(int i=0; i<list.size(); i++){
            if(targetId == list.get(i).getCareerId()){
                index = i;
            }
        }
        return index;
    }

    /**
     *
     * 服务范围的实体类
     */
    public static class ScopeOptionVo implements IPickerViewData {

        /**
         * getPickerViewText returns this name as the wheel label, and the same name is passed to
         * the listener on submit.
         */
        private String name;
        private int careerId;

        public String getName() {
            return name;
        }

        public int getCareerId() {
            return careerId;
        }

        public ScopeOptionVo(int careerId, String name) {
            this.name = name;
            this.careerId = careerId;
        }

        @Override
        public String getPickerViewText() {
            return name;
        }
    }

    public interface OnOptionItemClickListener{
        /**
         * Scope pickers pass the career name and career id; the count picker passes an empty name
         * and the chosen count as the id.
         */
        void onOption(String name, int id);
    }
}
