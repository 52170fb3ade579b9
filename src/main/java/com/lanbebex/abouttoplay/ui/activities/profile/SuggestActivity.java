/*
 * Feedback screen that loads selectable problem tags and submits the chosen tags with a typed
 * description. initPresenter creates the presenter, and initData asks it for the tag list. The
 * presenter hands the tags back through fillData, which shows them in the tag layout. Submitting
 * passes the selected labels, and the presenter reads the text through getDescription.
 */
package com.lanbebex.abouttoplay.ui.activities.profile;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanbebex.abouttoplay.R;
import com.lanbebex.abouttoplay.mvp.presenter.SuggestPresenter;
import com.lanbebex.abouttoplay.mvp.view.ISuggestView;
import com.lanbebex.abouttoplay.ui.activities.common.BaseActivity;
import com.lanbebex.abouttoplay.ui.views.LineBreakLayout;

import java.util.List;

public class SuggestActivity extends BaseActivity implements ISuggestView {

    @BindView(R.id.title_content_bar)
    RelativeLayout titleContentBar;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.description_et)
    EditText descriptionEt;
    @BindView(R.id.problems_type_lly)
    LineBreakLayout problemsTypeLly;


    /**
     * Must be set in initPresenter before initData runs, since initData calls it directly.
     */
    private SuggestPresenter mPresenter;


    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, SuggestActivity.class));
    }

    @Override
    public void initPresenter() {
        super.initPresenter();
        mPresenter = new SuggestPresenter(this);
    }

    @Override
    public void initData() {
        super.initData();
        titleTv.setText("用户反馈");
        titleContentBar.setBackgroundColor(Color.parseColor("#FFFFFF"));

        // The result arrives later through fillData, not as a return value.
        mPresenter.doQueryReleationTagList();
    }

    @OnClick({R.id.back_iv, R.id.submit2_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                close();
                break;
            case R.id.submit2_tv:
                // The selection is read at tap time, so the tags chosen at that moment are sent.
                mPresenter.doSubmit(problemsTypeLly.getLableItemSelected());
                break;
        }
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_suggest;
    }

    @Override
    public void fillData(List<LineBreakLayout.LabelItem> data) {
        // Replaces the tag layout's items with the presenter's list, inflating each from
        // view_suggest_tag.
        problemsTypeLly.setLableItems(data, null, R.layout.view_suggest_tag, null, true, true, 0);
    }

    @Override
    public String getDescription() {
        // Returns the text as typed, possibly empty; any checks are left to the presenter.
        return descriptionEt.getText().toString();
    }
}
