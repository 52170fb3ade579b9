/*
 * Declares a view contract that returns the entered nickname and sign text, answers a gender
 * query, and takes birthday strings plus a constellation.
 */
package com.lanbebex.abouttoplay.mvp.view;

public interface IAccountInfoEditView extends IOperationView {

    String getNickName();

    String getSignDesc();

    boolean getGender(boolean isMale);

    void setBirthdayAndAge(String birthday, String formatBirthday, String constellation);

}
