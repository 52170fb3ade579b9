/*
 * Backs a single-field profile edit screen whose field is fixed by the type string given at
 * construction. getTitleText and initData prepare the screen for that field. doComplete reads the
 * matching input from the view, checks it and shows a toast on failure, and otherwise picks one of
 * the doModify* requests. Every request's success callback shows a toast, asks AppDataManager to
 * re-query the account and closes the view. For the birthday field, setBirthdayAndAge must record
 * a picked date before doModifyBirthday will send anything.
 */
package com.lanbebex.abouttoplay.mvp.presenter;

import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;

import com.lanbebex.abouttoplay.MainApplication;
import com.lanbebex.abouttoplay.R;
import com.lanbebex.abouttoplay.api.util.ApiResponse;
import com.lanbebex.abouttoplay.business.manager.AppDataManager;
import com.lanbebex.abouttoplay.mvp.OnResponseListener;
import com.lanbebex.abouttoplay.mvp.model.AccountInfoEditModel;
import com.lanbebex.abouttoplay.mvp.model.imodel.IAccountInfoEditModel;
import com.lanbebex.abouttoplay.mvp.view.IAccountInfoEditView;
import com.lanbebex.abouttoplay.utils.CommonUtil;

import java.util.HashMap;

public class AccountInfoEditPresenter extends BasePresenter<IAccountInfoEditView> {
    private IAccountInfoEditModel mModel = new AccountInfoEditModel();
    /**
     * Compared against the fixed type_* strings in getTitleText, initData and doComplete; any
     * other value gives an empty title and makes doComplete do nothing.
     */
    private String mType;
    /**
     * Set only when setBirthdayAndAge gets a non-empty date. It stays null after initData shows
     * the default date, so doModifyBirthday refuses to send until the user really picks one.
     */
    private String mBirthdayDate;

    public AccountInfoEditPresenter(IAccountInfoEditView view, String type) {
        super(view);
        this.mType = type;
    }

    public String getType() {
        return mType;
    }

    public String getTitleText() {
        String title = "";
        // Maps each type to its screen title; an unknown type falls through and returns the empty
        // string.
        if ("type_name_edit".equals(mType)) {
            title = "昵称";
        } else if ("type_gender_edit".equals(mType)) {
            title = "性别";
        } else if ("type_age_edit".equals(mType)) {
            title = "年龄/星座";
        } else if ("type_school_edit".equals(mType)) {
            title = "学校";
        } else if ("type_professional_edit".equals(mType)) {
            title = "专业";
        } else if ("type_sign_edit".equals(mType)) {
            title = "编辑个性签名";
        }
        return title;
    }

    public void initData(){
        // Only the age screen needs preparation: passing an empty date shows the built-in default
        // birthday, age and constellation without recording a chosen date.
        if ("type_age_edit".equals(mType)) {
            setBirthdayAndAge("");
        }
    }

    /**
     * Every branch validates first and returns after a toast, so a request is sent only for input
     * that passed the checks for its type.
     */
    public void doComplete() {
        if ("type_name_edit".equals(mType)) {
            String content = operationView.getNickName();
            if (TextUtils.isEmpty(content)){
                operationView.showToast("请输入昵称");
                return;
            }
            int number = content.length();
            int chinese = CommonUtil.getChineseNum(content);
            // Counts each character that getChineseNum does not count as half, rounded down. For
            // example, "ab中文" gives 2 + (4 - 2) / 2 = 3. Seventeen such characters give 8 and
            // pass, while eighteen give 9 and are rejected.
            int num = chinese + (number - chinese) / 2;
            if (num > 8) {
                operationView.showToast("文字最多8个字");
                return;
            }
            doModifyName(content);
        } else if ("type_gender_edit".equals(mType)) {
            // The view answers separately for male and female, so exactly one of the two must be
            // true; none and both are each rejected with their own toast.
            boolean male = operationView.getGender(true);
            boolean famale = operationView.getGender(false);
            if (male == false && famale == false) {
                operationView.showToast("请选择性别");
                return;
            }
            if (male == true && famale == true) {
                operationView.showToast("只能选择男或女");
                return;
            }
            doModifyGender(male);
        } else if ("type_age_edit".equals(mType)) {
            doModifyBirthday();
        } else if ("type_school_edit".equals(mType)) {
            // School and profession reuse the same text accessor as the nickname, so all three
            // types read one input field.
            String content = operationView.getNickName();
            if (TextUtils.isEmpty(content)){
                operationView.showToast("请输入学校");
                return;
            }
            doModifySchool(content);
        } else if ("type_professional_edit".equals(mType)) {
            String content = operationView.getNickName();
            if (TextUtils.isEmpty(content)){
                operationView.showToast("请输入专业");
                return;
            }
            doModifyProfession(content);
        } else if ("type_sign_edit".equals(mType)) {
            String content = operationView.getSignDesc();
            // A null or empty signature passes this check and is sent as is, which lets the user
            // clear the signature; only text longer than 24 chars is refused.
            if (!TextUtils.isEmpty(content) && content.length() > 24) {
                operationView.showToast("文字最多24个字");
                return;
            }
            doModifyDesc(content);
        }
    }

    public void setBirthdayAndAge(String date) {
        String birthDay = date;
        int year = 1997;
        int month = 4;
        int day = 3;

        // Expects a date with the year at chars 0-3, the month at 5-6 and the day at 8-9, e.g.
        // "2001-09-15" gives 2001, 9 and 15. An empty date keeps the default 1997-4-3.
        if (!TextUtils.isEmpty(date)) {
            mBirthdayDate = date;
            year = Integer.valueOf(date.substring(0, 4));
            month = Integer.valueOf(date.substring(5, 7));
            day = Integer.valueOf(date.substring(8, 10));
        }

        // Full years, one less while this year's birthday is still ahead.
        int age = CommonUtil.getAge(year + "-" + month + "-" + day);
        // The resource format takes three string arguments; the numbers are passed unpadded, so
        // month 4 shows as "4", not "04".
        birthDay = String.format(MainApplication.getInstance().getString(R.string.tip_birthday_format), year + "", month + "", day + "");
        String star = CommonUtil.convertConstellation(month, day);
        operationView.setBirthdayAndAge(birthDay, age + "", star);
    }

    public void doModifyBirthday() {
        if (TextUtils.isEmpty(mBirthdayDate)){
            operationView.showToast("请选择日期");
            return;
        }

        int userId = MainApplication.getInstance().getAccount().getUserId();
        // Sends the date exactly as it was picked; on success the account is re-queried so other
        // screens see the new value before this one closes.
        mModel.doModifyBirthDay(userId, mBirthdayDate, new OnResponseListener() {
            @Override
            public void onSuccessResponse(Object result) {
                ApiResponse<String> response = (ApiResponse<String>) result;
                operationView.showToast("修改成功");
                AppDataManager.getInstance().doQueryAccountInfo(false);
                operationView.close();
            }
        });
    }

    private void doModifyName(String name) {
        int userId = MainApplication.getInstance().getAccount().getUserId();
        mModel.doModifyName(userId, name, new OnResponseListener() {
            @Override
            public void onSuccessResponse(Object result) {
                ApiResponse<String> response = (ApiResponse<String>) result;
                operationView.showToast("修改成功");
                AppDataManager.getInstance().doQueryAccountInfo(false);
                operationView.close();
            }
        });
    }

    public void doModifyDesc(String desc) {
        // Unlike the other requests, no user id is passed here; the model call takes only the
        // text.
        mModel.doModifySignature(desc, new OnResponseListener() {
            @Override
            public void onSuccessResponse(Object result) {
                ApiResponse<String> response = (ApiResponse<String>) result;
                AppDataManager.getInstance().doQueryAccountInfo(false);
                operationView.showToast("修改成功");
                operationView.close();
            }
        });
    }

    private void doModifyGender(boolean male) {
        int userId = MainApplication.getInstance().getAccount().getUserId();
        mModel.doModifyGender(userId, male, new OnResponseListener() {
            @Override
            public void onSuccessResponse(Object result) {
                ApiResponse<String> response = (ApiResponse<String>) result;
                operationView.showToast("修改成功");
                AppDataManager.getInstance().doQueryAccountInfo(false);
                operationView.close();
            }
        });
    }

    private void doModifySchool(String content) {
        HashMap<String, String> paramsMap = new HashMap<>();
        // School and profession go through the generic account-info request as a one-entry map
        // whose key names the field.
        paramsMap.put("school", content);
        mModel.doModifyAccountInfo(paramsMap, new OnResponseListener() {
            @Override
            public void onSuccessResponse(Object result) {
                ApiResponse<String> response = (ApiResponse<String>) result;
                operationView.showToast("修改成功");
                AppDataManager.getInstance().doQueryAccountInfo(false);
                operationView.close();
            }
        });
    }

    private void doModifyProfession(String content) {
        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put("major", content);
        mModel.doModifyAccountInfo(paramsMap, new OnResponseListener() {
            @Override
            public void onSuccessResponse(Object result) {
                ApiResponse<String> response = (ApiResponse<String>) result;
                operationView.showToast("修改成功");
                AppDataManager.getInstance().doQueryAccountInfo(false);
                operationView.close();
            }
        });
    }

    /**
     * InputFilter that caps the total text length at maxLength chars; zero or a negative length
     * means no limit.
     */
    public static class CharLengthFilter implements InputFilter {
        private int maxLength = 0;

        public CharLengthFilter(int length) {
            maxLength = length;
        }

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            int maxLen = maxLength;
            if (maxLen <= 0) {
                maxLen = Integer.MAX_VALUE;
            }
            int destLen = dest.toString().length();
            // Returning "" rejects the whole insertion once the existing text already fills the
            // limit.
            if (destLen >= maxLen) {
                return "";
            }
            int inputLen = source.toString().length();
            // Cuts an oversized insertion down to the room left. For example, with a limit of 8,
            // existing text of 6 chars and a paste of "abcde", the filter returns
            // getFixedStr("abcde", 2) = "ab".
            if (!TextUtils.isEmpty(source) && inputLen + destLen > maxLen) {
                return getFixedStr(source.toString(), maxLen - destLen);
            }
            // Null tells the framework to accept the source unchanged.
            return null;
        }

        // 得到最大可输入字的
        public static String getFixedStr(String str, int maxLen) {
            String tempStr = str;
            // Grows a prefix one char at a time and backs off by one as soon as it exceeds maxLen.
            // A string that never exceeds the limit is returned whole, e.g. ("abc", 5) gives
            // "abc".
            for (int i = 1; i <= str.length(); i++) {
                tempStr = str.substring(0, i);
                int tempLen = tempStr.length();
                if (tempLen > maxLen) {
                    tempStr = str.substring(0, i - 1);
                    break;
                }
            }
            return tempStr;
        }
    }
}
