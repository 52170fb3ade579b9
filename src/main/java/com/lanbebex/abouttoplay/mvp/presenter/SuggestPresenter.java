/*
 * Backs a feedback form: it loads report labels from the model, turns them into LabelItem rows for
 * the view, and submits the first chosen label with the typed description. It also holds two label
 * lists given from outside, tagsList and orignalSelectedTagsList. From them it splits tagsList
 * into initially selected and unselected items by label id, and it maps chosen LabelItems back to
 * their beans. The setters ignore null, so both lists stay null until set; the split methods
 * handle that, while getConvertTag needs tagsList to be set.
 */
package com.lanbebex.abouttoplay.mvp.presenter;

import android.text.TextUtils;

import com.lanbebex.abouttoplay.api.util.ApiResponse;
import com.lanbebex.abouttoplay.entity.vo.UserCareerDetailInfoVo;
import com.lanbebex.abouttoplay.entity.vo.UserCareerDetailInfoVo.CareerLabelBean;
import com.lanbebex.abouttoplay.mvp.OnResponseListener;
import com.lanbebex.abouttoplay.mvp.model.SuggestModel;
import com.lanbebex.abouttoplay.mvp.model.imodel.ISuggestModel;
import com.lanbebex.abouttoplay.mvp.view.ISuggestView;
import com.lanbebex.abouttoplay.ui.views.LineBreakLayout.LabelItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Description : 投诉处理presenter
 */
public class SuggestPresenter extends BasePresenter<ISuggestView> {

    private ISuggestModel mModel;
    /**
     * Full label set; findTagVo searches only this list.
     */
    private List<UserCareerDetailInfoVo.CareerLabelDTOBean> tagsList; // 标签列表
    /**
     * Labels chosen earlier; they are matched against tagsList by label id only.
     */
    private List<UserCareerDetailInfoVo.CareerLabelDTOBean> orignalSelectedTagsList; // 原始选择的标签列表

    public SuggestPresenter(ISuggestView suggestView) {
        super(suggestView);
        mModel = new SuggestModel();
    }

    /**
     * 查询举报相关标签
     */
    public void doQueryReleationTagList() {
        // Only the success callback is overridden here.
        mModel.doQueryReleationTagList(new OnResponseListener() {
            @Override
            public void onSuccessResponse(Object object) {
                fillRelationTags((ApiResponse<UserCareerDetailInfoVo.CareerLabelBean>) object);
            }

            private void fillRelationTags(ApiResponse<UserCareerDetailInfoVo.CareerLabelBean> response) {
                // Every item's tag is the whole CareerLabelBean group, which doSubmit reads back
                // for the group id and name.
                operationView.fillData(convertTag2(response.getData()));
            }

        });
    }

    /**
     * 提交
     *
     * @param tags 选择的标签
     */
    public void doSubmit(List<LabelItem> tags) {
        // 1. 参数检查
        if (tags == null || tags.size() == 0) {
            operationView.showToast("请选择问题类型");
            return;
        }

        if (TextUtils.isEmpty(operationView.getDescription())) {
            operationView.showToast("请输入反馈详情");
            return;
        }

        //获取标签Bean中的data数据
        LabelItem item = tags.get(0);
        // Group id and name stay empty strings when the item has no tag.
        String labelGroupId = "";
        String labelGroupName = "";
        CareerLabelBean careerLabelBean;

        // The tag must be a CareerLabelBean, as convertTag2 sets it; items from convertTag or
        // getInitSelectedTagsList carry a CareerLabelDTOBean, and the cast throws for them. Once
        // the first test passes, the assigned value is non-null.
        if (item.getTag() != null && (careerLabelBean = (CareerLabelBean)item.getTag()) != null) {
            // String concatenation turns the values into text; a null name would be sent as
            // "null".
            labelGroupId = "" + careerLabelBean.getLabelGroupId();
            labelGroupName = "" + careerLabelBean.getLabelGroupName();
        }

        // 2. 提交
        mModel.doSubmitSuggest(item.getId() + "", item.getName(), operationView.getDescription(), labelGroupId, labelGroupName,new OnResponseListener() {
            @Override
            public void onSuccessResponse(Object object) {
                onSuggestSubmitted((ApiResponse<String>) object);
            }

            private void onSuggestSubmitted(ApiResponse<String> response) {
                operationView.showToast("提交成功");
                operationView.close();
            }
        });
    }

    /**
     * 过滤标签
     * @param unique 要从列表中移除的标签
     * @param labelItems 标签列表
     */
    public List<LabelItem> filter(LabelItem unique, List<LabelItem> labelItems) {
        // Removes from labelItems, in place, the first item whose id equals unique's id, and
        // returns the same list; a null list comes back as null, and unique must not be null.
        if (labelItems != null) {
            LabelItem target = null;
            for (LabelItem itemVo : labelItems) {
                if (itemVo == null) {
                    continue;
                }

                if (unique.getId() == itemVo.getId()) {
                    target = itemVo;
                    break;
                }
            }

            if (target != null) {
                labelItems.remove(target);
            }

            return labelItems;
        } else {
            return labelItems;
        }
    }

    public List<UserCareerDetailInfoVo.CareerLabelDTOBean> getTagsList() {
        return this.tagsList;
    }

    public List<UserCareerDetailInfoVo.CareerLabelDTOBean> getOrignalSelectedTagsList() { return orignalSelectedTagsList; }

    public void setOrignalSelectedTagsList(Object orignalSelectedTagsList) {
        if (orignalSelectedTagsList != null) {
            // Unchecked cast: the argument must be a list of CareerLabelDTOBean. Null is ignored,
            // so the earlier list is kept.
            this.orignalSelectedTagsList = (List<UserCareerDetailInfoVo.CareerLabelDTOBean>) orignalSelectedTagsList;
        }
    }

    public void setTagsList(Object tagsList) {
        if (tagsList != null) {
            // Same rule as the original-selection setter: null keeps the current list.
            this.tagsList = (List<UserCareerDetailInfoVo.CareerLabelDTOBean>) tagsList;
        }
    }

    /**
     * 获取初始选择标签列表
     */
    public List<LabelItem> getInitSelectedTagsList() {
        List<LabelItem> initSelectedTagsList = new ArrayList<>();

        // Returns null, not an empty list, when either list is missing.
        if (orignalSelectedTagsList == null || tagsList == null) {
            return null;
        }

        for (UserCareerDetailInfoVo.CareerLabelDTOBean tagVo : orignalSelectedTagsList) {
            if (tagVo == null) {
                continue;
            }

            // 初始化标签为举报标签已有的标签
            if (!isExist(tagVo, tagsList)) {
                continue;
            }

            // Keeps orignalSelectedTagsList order: with original ids [3, 5] and tag ids [1, 3],
            // the result holds only label 3.
            initSelectedTagsList.add(new LabelItem(tagVo.getLabelId(), tagVo.getLabelName(), tagVo));
        }

        return initSelectedTagsList;
    }

    /**
     * 获取未选择的标签列表
     */
    public List<LabelItem> getUnSelectedTagsList() {
        List<LabelItem> unSelectedTagsList = new ArrayList<>();

        // Without an original selection every tag counts as unselected; without a tag list none
        // is offered.
        if (orignalSelectedTagsList == null || tagsList == null) {
            return tagsList == null ? unSelectedTagsList : convertTag(tagsList);
        }

        for (UserCareerDetailInfoVo.CareerLabelDTOBean tagVo : tagsList) {
            if (tagVo == null) {
                continue;
            }

            // 标签1,先排除为举报标签已有的标签
            if (isExist(tagVo, orignalSelectedTagsList)) {
                continue;
            }

            // With tag ids [1, 3] and original ids [3, 5], only label 1 is offered, in tagsList
            // order.
            unSelectedTagsList.add(new LabelItem(tagVo.getLabelId(), tagVo.getLabelName(),tagVo));
        }

        return unSelectedTagsList;
    }

    /**
     * 获取LabelItem数量对应的CareerLabelDTOBean标签对象
     * @param labelItems LabelItem标签数据
     */
    public List<UserCareerDetailInfoVo.CareerLabelDTOBean> getConvertTag(List<LabelItem> labelItems) {
        // labelItems must be non-null and tagsList must be set; items whose id matches no bean in
        // tagsList are dropped silently.
        List<UserCareerDetailInfoVo.CareerLabelDTOBean> convertTags = new ArrayList<>();

        // 转为标签VO集合
        for (LabelItem selectItem : labelItems) {

            if (selectItem == null) {
                continue;
            }

            UserCareerDetailInfoVo.CareerLabelDTOBean tagVo = findTagVo(selectItem.getId());
            if (tagVo != null) {
                convertTags.add(tagVo);
            }
        }

        return convertTags;
    }

    /**
     * 查询tagList中是否存在该标签
     * @param tag 对比标签
     * @return true：存在
     */
    private boolean isExist(UserCareerDetailInfoVo.CareerLabelDTOBean tag, List<UserCareerDetailInfoVo.CareerLabelDTOBean> tagList) {
        // tag must be non-null; every caller skips null entries before asking. Equal label ids
        // count as the same label even if the objects differ.
        for (UserCareerDetailInfoVo.CareerLabelDTOBean tagVo : tagList) {
            if (tagVo == null) {
                continue;
            }

            if (tag.getLabelId() == tagVo.getLabelId()) {
                return true;
            }
        }

        return false;
    }

    private List<LabelItem> convertTag(List<UserCareerDetailInfoVo.CareerLabelDTOBean> labelVos) {
        List<LabelItem> labelItems = new ArrayList<>();
        // Unlike the other loops, null entries are not skipped here.
        for (UserCareerDetailInfoVo.CareerLabelDTOBean labelVo : labelVos) {
            labelItems.add(new LabelItem(labelVo.getLabelId(), labelVo.getLabelName(), labelVo));
        }

        return labelItems;
    }

    /**
     * 转化后台数据类型
     * @param labelVos
     * @return
     */
    private List<LabelItem> convertTag2(UserCareerDetailInfoVo.CareerLabelBean labelVos) {
        List<LabelItem> labelItems = new ArrayList<>();
        // One item per label in the group, each tagged with the whole group bean rather than the
        // single label.
        for (CareerLabelBean.LabelDTOsBean labelVo : labelVos.getLabelDTOs()) {
            labelItems.add(new LabelItem(labelVo.getLabelId(), labelVo.getLabelName(), labelVos));
        }

        return labelItems;
    }

    /**
     * 获取唯一标签VO
     */
    private UserCareerDetailInfoVo.CareerLabelDTOBean findTagVo(int tagId) {
        // Returns the first bean with the id, or null when none matches.
        for (UserCareerDetailInfoVo.CareerLabelDTOBean tagVo : tagsList) {
            if (tagVo == null) {
                continue;
            }

            if (tagId == tagVo.getLabelId()) {
                return tagVo;
            }
        }

        return null;
    }
}
