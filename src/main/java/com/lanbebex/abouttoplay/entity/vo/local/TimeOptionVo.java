/*
 * Wraps one text label for a pickerview picker. getPickerViewText returns the stored name
 * unchanged.
 */
package com.lanbebex.abouttoplay.entity.vo.local;

import com.contrarywind.interfaces.IPickerViewData;

public class TimeOptionVo implements IPickerViewData{
    private String name;

    public TimeOptionVo(String name) {
        this.name = name;
    }

    @Override
    public String getPickerViewText() {
        return name;
    }
}
