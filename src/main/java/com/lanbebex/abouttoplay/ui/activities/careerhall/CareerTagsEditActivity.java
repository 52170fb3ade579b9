/*
 * Lets the user choose up to five feature tags for a career. The caller passes the selected tags
 * and the available tags as Serializable extras, and SuggestPresenter turns them into a selected
 * row and an unselected row. A tap replaces the tapped row with the presenter's filter of that tag
 * and appends the tag to the other row, building fresh lists each time. setResult converts the
 * selected row back into CareerLabelDTOBean objects and returns them with RESULT_OK.
 */
package com.lanbebex.abouttoplay.ui.activities.careerhall;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanbebex.abouttoplay.R;
import com.lanbebex.abouttoplay.entity.vo.UserCareerDetailInfoVo;
import com.lanbebex.abouttoplay.mvp.presenter.SuggestPresenter;
import com.lanbebex.abouttoplay.mvp.view.ISuggestView;
import com.lanbebex.abouttoplay.ui.activities.common.BaseActivity;
import com.lanbebex.abouttoplay.ui.views.LineBreakLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CareerTagsEditActivity extends BaseActivity implements ISuggestView {

    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.tip_tags_tv)
    TextView tipTagsTv;
    @BindView(R.id.selected_tags_lly)
    LineBreakLayout selectedTagsLly;
    @BindView(R.id.tags_lly)
    LineBreakLayout tagsLly;

    /**
     * Passed to startActivityForResult so that this screen's result can be told apart from results
     * of other requests.
     */
    public static final int REQUEST_CODE_TAGS = 0x666;

    private SuggestPresenter mPresenter;

    public static void startActivity(Activity activity, List<UserCareerDetailInfoVo.CareerLabelDTOBean> originalSelectedTagList,
                                     List<UserCareerDetailInfoVo.CareerLabelDTOBean> tagList){
        Intent intent = new Intent(activity, CareerTagsEditActivity.class);
        // A null list is stored as a null extra. A non-null list must be a Serializable List
        // implementation such as ArrayList, or the cast throws ClassCastException.
        intent.putExtra("selectedList", originalSelectedTagList != null ? (Serializable)originalSelectedTagList : null);
        intent.putExtra("tagsList", tagList != null ? (Serializable)tagList : null);
        activity.startActivityForResult(intent, REQUEST_CODE_TAGS);
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_career_tags_edit;
    }

    @Override
    public void initPresenter() {
        super.initPresenter();
        mPresenter = new SuggestPresenter(this);
    }

    @Override
    public void initView() {
        super.initView();
    }

    @Override
    public void initData() {
        super.initData();
        titleTv.setText("特色标签");
        // The raw extras go straight to the presenter, which must already exist. Both lists must
        // be set before fillData reads them.
        mPresenter.setOrignalSelectedTagsList(getIntent().getSerializableExtra("selectedList"));
        mPresenter.setTagsList(getIntent().getSerializableExtra("tagsList"));
        // The argument is unused; fillData builds both rows from presenter data.
        fillData(null);
    }

    @OnClick({R.id.back_iv, R.id.submit2_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Back and submit both call close(), so leaving the screen either way takes the same
            // path.
            case R.id.back_iv:
                close();
                break;
            case R.id.submit2_tv:
                close();
                break;
        }
    }

    @Override
    public void fillData(List<LineBreakLayout.LabelItem> labelItems) {
        // The initially selected tags use view_tag_item2, and the unselected ones use
        // view_tag_item3.
        selectedTagsLly.setLableItems(mPresenter.getInitSelectedTagsList(), null, R.layout.view_tag_item2, null, true, false, 0);
        tagsLly.setLableItems(mPresenter.getUnSelectedTagsList(), null, R.layout.view_tag_item3, null, true, false, 0);

        selectedTagsLly.setOnClickedListener(new LineBreakLayout.OnClickedListener() {
            @Override
            public void OnClicked(Object itemObj) {
                if(itemObj == null){
                    return;
                }
                LineBreakLayout.LabelItem labelItem = (LineBreakLayout.LabelItem) itemObj;
                List<LineBreakLayout.LabelItem> list = new ArrayList<>();
                if(selectedTagsLly.getLableItems() != null && selectedTagsLly.getLableItems().size() > 5){
                    showToast("最多5个");
                    return;
                }
                // The selected row becomes a fresh copy of mPresenter.filter applied to the tapped
                // label and the current selection. The tapped label is then appended to the
                // unselected row.
                list.addAll(mPresenter.filter(labelItem, selectedTagsLly.getLableItems()));
                selectedTagsLly.setLableItems(list, null, R.layout.view_tag_item2, null, true, false, 0);
                List<LineBreakLayout.LabelItem> sourceList = new ArrayList<>();
                sourceList.addAll(tagsLly.getLableItems());
                sourceList.add(labelItem);
                tagsLly.setLableItems(sourceList, null, R.layout.view_tag_item3, null, true, false, 0);
            }
        });
        tagsLly.setOnClickedListener(new LineBreakLayout.OnClickedListener() {
            @Override
            public void OnClicked(Object itemObj) {
                if(itemObj == null){
                    return;
                }
                List<LineBreakLayout.LabelItem> list = selectedTagsLly.getLableItems();
                // Caps the selection. With 5 tags already selected, a tap only shows a toast; with
                // 4 selected, the tapped tag becomes the fifth.
                if(selectedTagsLly.getLableItems() != null && selectedTagsLly.getLableItems().size() >= 5){
                    showToast("最多5个");
                    return;
                }
                LineBreakLayout.LabelItem labelItem = (LineBreakLayout.LabelItem) itemObj;
                List<LineBreakLayout.LabelItem> sourceList = new ArrayList<>();
                // A new list is built from the current selection plus the tapped tag, so the
                // layout's own list is not modified in place.
                sourceList.addAll(list);
                sourceList.add(labelItem);
                selectedTagsLly.setLableItems(sourceList, null, R.layout.view_tag_item2, null, true, false, 0);
                List<LineBreakLayout.LabelItem> sourceList2 = new ArrayList<>();
                // The unselected row is replaced by the presenter's filter of the tapped label
                // against it.
                sourceList2.addAll(mPresenter.filter(labelItem, tagsLly.getLableItems()));
                tagsLly.setLableItems(sourceList2, null, R.layout.view_tag_item3, null, true, false, 0);
            }
        });
    }



    @Override
    public String getDescription() {
        return null;
    }

    /**
     * 将已选标签数据作为结果返回
     */
    @Override
    protected void setResult(){
        // A null selection yields an empty result list rather than a missing extra.
        List<LineBreakLayout.LabelItem> selectedList = selectedTagsLly.getLableItems();
        if(selectedList == null){
            selectedList = new ArrayList<>();
        }
        List<UserCareerDetailInfoVo.CareerLabelDTOBean> tagsList = mPresenter.getConvertTag(selectedList);
        Intent intent = new Intent();
        // Returned under the same "selectedList" key used for the input. The cast relies on
        // getConvertTag returning a Serializable list.
        intent.putExtra("selectedList", (Serializable)tagsList);
        setResult(RESULT_OK, intent);
    }

}
