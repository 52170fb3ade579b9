/*
 * Edits one profile field of the current account per launch, chosen by the TYPE string extra of
 * the starting Intent. initPresenter passes that extra into an AccountInfoEditPresenter. initView
 * then asks the presenter for the type, shows only the matching section of a shared layout and
 * prefills it from the account held by MainApplication. When the complete button is tapped, the
 * presenter reads the input back through the IAccountInfoEditView getters, and it writes birthday,
 * age and constellation text in through setBirthdayAndAge. initView reads mPresenter, so
 * initPresenter has to run before it.
 */
package com.lanbebex.abouttoplay.ui.activities.profile;

import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.lanbebex.abouttoplay.MainApplication;
import com.lanbebex.abouttoplay.R;
import com.lanbebex.abouttoplay.mvp.presenter.AccountInfoEditPresenter;
import com.lanbebex.abouttoplay.mvp.view.IAccountInfoEditView;
import com.lanbebex.abouttoplay.ui.activities.common.BaseActivity;
import com.lanbebex.abouttoplay.utils.CommonUtil;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 个人信息编辑页 (昵称，性别，年岁，星座，个性签名编辑)
 *
 */
public class AccountInfoEditActivity extends BaseActivity implements IAccountInfoEditView {

    /**
     * Intent extra key whose value selects the section to edit; only the TYPE_*_EDIT values below
     * make initView show anything beyond the title bar and complete button.
     */
    public static final String TYPE                     = "type_edit";

    /**
     * Values accepted under TYPE; the school and major types reuse the nickname EditText, so that
     * one field holds different content depending on the type.
     */
    public static final String TYPE_NAME_EDIT           = "type_name_edit";
    public static final String TYPE_GENDER_EDIT         = "type_gender_edit";
    public static final String TYPE_AGE_EDIT            = "type_age_edit";
    public static final String TYPE_SIGN_EDIT           = "type_sign_edit";
    public static final String TYPE_SCHOOL_EDIT         = "type_school_edit";
    public static final String TYPE_CAREER_EDIT         = "type_career_edit";
    public static final String TYPE_PROFESSIONAL_EDIT   = "type_professional_edit";

    @BindView(R.id.title_tv)
    TextView                titleTv;
    @BindView(R.id.title_content_bar)
    RelativeLayout          titleContentRtly;                                       //头标题栏

    @BindView(R.id.nick_name_et)
    EditText                nickNameEt;                                             //修改昵称编辑框

    @BindView(R.id.gender_male_iv)
    ImageView               genderMaleIv;
    @BindView(R.id.gender_female_iv)
    ImageView               genderFemaleIv;
    @BindView(R.id.gender_lly)
    LinearLayout            genderLly;
    @BindView(R.id.default_gender_male_iv)
    ImageView               defaultGenderMaleIv;
    @BindView(R.id.complete_tv)
    TextView                completeTv;

    @BindView(R.id.age_constellation_lly)
    LinearLayout            ageConstellationLly;                                    //修改年龄、星座

    @BindView(R.id.birthday_tv)
    TextView                birthdayTv;
    @BindView(R.id.age_tv)
    TextView                ageTv;
    @BindView(R.id.constellation_tv)
    TextView                constellationTv;

    @BindView(R.id.sign_rlty)
    RelativeLayout          signRlty;                                               //修改个性签名
    @BindView(R.id.sign_et)
    EditText                signEt;
    @BindView(R.id.sign_number_tv)
    TextView                signNumberTv;

    /**
     * Created in initPresenter with the launch type; initView, initData, the click handler and the
     * date picker all read it, so none of them may run before initPresenter.
     */
    private AccountInfoEditPresenter mPresenter;


    @Override
    public void initPresenter() {
        super.initPresenter();
        // A missing extra gives null here, and then no branch in initView matches.
        String type = getIntent().getStringExtra(TYPE);
        mPresenter = new AccountInfoEditPresenter(this,type);
    }

    /**
     * 初始化界面
     */
    @Override
    public void initView() {
        super.initView();
        titleContentRtly.setBackgroundColor(0xFFFFFFFF);
        // The complete button is shown for every type; tapping it calls mPresenter.doComplete.
        completeTv.setVisibility(View.VISIBLE);

        String type = mPresenter.getType();
        if(TYPE_NAME_EDIT.equals(type)) {
            // The nickname is read from the account cached in MainApplication, not from the
            // presenter.
            String nickName = MainApplication.getInstance().getAccount().getNickname();

            nickNameEt.setText(nickName);
            // Moves the cursor to the end; an empty or null nickname maps to index 0 so
            // setSelection always gets a valid position.
            nickNameEt.setSelection(TextUtils.isEmpty(nickName)?0:nickName.length()); //光标置后面
            nickNameEt.setVisibility(View.VISIBLE);

            // The watcher is attached after setText, so prefilling the stored nickname does not
            // trigger the length warning.
            nickNameEt.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    String nickName = s.toString();
                    if(!TextUtils.isEmpty(nickName)) {
                        int length = nickName.length();
                        int chineseNum = CommonUtil.getChineseNum(nickName);
                        // Weighted length: each char counted by getChineseNum weighs one and every
                        // other char weighs half, rounded down by integer division; for length 10
                        // with getChineseNum returning 4, (10-4)/2+4 = 7 stays within 8, while
                        // length 14 with 4 gives 9.
                        int secondNumberValue = (length-chineseNum)/2 + chineseNum;
                        // Over the limit this only shows a toast on each change; the text is
                        // neither trimmed nor blocked here.
                        if (secondNumberValue > 8) {
                            showToast("文字最多8个字");
                        }
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
        }else if(TYPE_GENDER_EDIT.equals(type)) {
            genderLly.setVisibility(View.VISIBLE);
            // Marks defaultGenderMaleIv selected but leaves genderMaleIv and genderFemaleIv, which
            // getGender reads, to be changed only through genderSetting.
            defaultGenderMaleIv.setSelected(true);
        }else if(TYPE_AGE_EDIT.equals(type)) {
            // The birthday, age and constellation labels are written only by setBirthdayAndAge.
            ageConstellationLly.setVisibility(View.VISIBLE);
        }else if(TYPE_SCHOOL_EDIT.equals(type)) {
            String school = MainApplication.getInstance().getAccount().getSchool();

            // School text goes into the nickname EditText without the 8-character watcher, so
            // getNickName returns the school for this type.
            nickNameEt.setText(TextUtils.isEmpty(school)?"":school);
            nickNameEt.setSelection(TextUtils.isEmpty(school)?0:school.length()); //光标置后面
            nickNameEt.setVisibility(View.VISIBLE);

        }else if(TYPE_PROFESSIONAL_EDIT.equals(type)) {
            // Same reuse as the school branch, filled with the stored major.
            String major = MainApplication.getInstance().getAccount().getMajor();
            nickNameEt.setText(TextUtils.isEmpty(major)?"":major);
            nickNameEt.setSelection(TextUtils.isEmpty(major)?0:major.length()); //光标置后面
            nickNameEt.setVisibility(View.VISIBLE);

        }else if(TYPE_SIGN_EDIT.equals(type)) {
            // This watcher is attached before the setText below, so loading the stored signature
            // already updates the n/24 counter.
            signEt.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    /*计算文字*/
                    String signDesc = s.toString();
                    if(!TextUtils.isEmpty(signDesc)) {
                        int length = signDesc.length();
                        // The counter shows the raw char count out of 24; the toast only warns and
                        // does not change the text.
                        if(length > 24) {
                            showToast("文字最多24个字");
                        }
                        signNumberTv.setText(length+"/24");
                    }else {
                        signNumberTv.setText("0/24");
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });

            // The filter is installed before setText, and TextView runs its input filters on
            // setText as well as on typing, so the stored signature goes through the same 24
            // limit.
            InputFilter[] filters = {new AccountInfoEditPresenter.CharLengthFilter(24)};
            signEt.setFilters(filters);

            String sign = MainApplication.getInstance().getAccount().getSignature();
            signEt.setText(TextUtils.isEmpty(sign)?"":sign);
            // setSelection throws IndexOutOfBoundsException for an index past the shown text, so
            // the cursor is moved only for a non-empty stored signature no longer than the 24
            // given to the filter.
            if(!TextUtils.isEmpty(sign) && sign.length()<=24) {
                signEt.setSelection(TextUtils.isEmpty(sign) ? 0 : sign.length()); //光标置后面
            }
            signRlty.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_account_info_edit;
    }

    @Override
    public void initData() {
        super.initData();
        titleTv.setText(mPresenter.getTitleText());
        mPresenter.initData();
    }

    /**
     * Back closes, complete hands saving to the presenter, the birthday row opens the date picker,
     * and the two gender rows switch the selection.
     */
    @OnClick({R.id.back_iv,R.id.birthday_rtly,R.id.complete_tv,R.id.gender_female_rtly,R.id.gender_male_rtly})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                close();
                break;
            case R.id.complete_tv:
                mPresenter.doComplete();
                break;
            case R.id.birthday_rtly:
                showDatePickView();
                break;
            case R.id.gender_male_rtly: //选中男性
                genderSetting(true);
                break;

            case R.id.gender_female_rtly://选中女性
                genderSetting(false);
                break;
        }
    }

    /**
     * 获取昵称
     */
    @Override
    public String getNickName() {
        // Returns the nickname, school or major, depending on the type; an EditText never yields
        // null here, at most an empty string.
        return nickNameEt.getText().toString();
    }

    /**
     * 获取个性签名
     */
    @Override
    public String getSignDesc() {
        return signEt.getText().toString();
    }

    /**
     * 获取性别
     */
    @Override
    public boolean getGender(boolean isMale) {
        // Callers pass true to ask about male and false about female; both answers are false until
        // a gender row has been tapped.
        if(isMale) {
            return genderMaleIv.isSelected();
        }else {
            return genderFemaleIv.isSelected();
        }
    }

    /**
     * 设置生日相关信息
     */
    @Override
    public void setBirthdayAndAge(String birthday,String age,String constellation) {
        // Takes already formatted strings; nothing is parsed or computed here.
        birthdayTv.setText(birthday);
        ageTv.setText(age);
        constellationTv.setText(constellation);
    }


    /**
     * 性别设置
     */
    private void genderSetting(boolean isMales) {
        // Keeps the two icons mutually exclusive, so exactly one is selected after any call.
        if(isMales) {
            genderMaleIv.setSelected(true);
            genderFemaleIv.setSelected(false);
        }else {
            genderFemaleIv.setSelected(true);
            genderMaleIv.setSelected(false);
        }
    }

    /**
     * Builds a new picker on each tap with only the year, month and day columns enabled and no
     * cyclic wheels; Calendar.set takes zero-based months, so the month arguments 3 and 1 select
     * the fourth and second months.
     */
    private void showDatePickView() {
        Calendar selectedDate = Calendar.getInstance();
        selectedDate.set(1997, 3, 3);
        Calendar startDate = Calendar.getInstance();
        startDate.set(1970, 1, 23);
        Calendar endDate = Calendar.getInstance();
        // The range ends on today's day of month in the following month; Calendar is lenient by
        // default, so when the current month index is 11, the index 12 rolls over into the first
        // month of the next year.
        endDate.set(endDate.get(Calendar.YEAR),
                endDate.get(Calendar.MONTH) + 1, endDate.get(Calendar.DATE));
        //时间选择器
        new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // The picked Date is formatted with a time part in the default locale and time
                // zone, and that string is what mPresenter.setBirthdayAndAge receives.
                SimpleDateFormat simp = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                String birthday = simp.format(date);
                mPresenter.setBirthdayAndAge(birthday);
            }
        })
                .setDate(selectedDate)
                .setRangDate(startDate,endDate)
                .setType(new boolean[]{true, true, true, false, false, false})
                .setCancelColor(getResources().getColor(R.color.grey))
                .isCyclic(false)
                .build().show();
    }

}
