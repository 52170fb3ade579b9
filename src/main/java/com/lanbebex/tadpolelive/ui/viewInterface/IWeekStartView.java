/*
 * View that receives WeekStartInfo on success, plus IBaseView's loading and empty states.
 */
package com.lanbebex.tadpolelive.ui.viewInterface;

import com.lanbebex.tadpolelive.entity.LiveHome.WeekStartInfo;

public interface IWeekStartView extends IBaseView{
    void onWeekStartDataSuccess(WeekStartInfo data);
}
