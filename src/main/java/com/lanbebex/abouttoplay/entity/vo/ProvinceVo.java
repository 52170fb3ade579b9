/*
 * One province entry for a picker. It implements the picker library's IPickerViewData, whose
 * getPickerViewText supplies each row's label, and holds the province's cities as CityUnitVo
 * items.
 */
package com.lanbebex.abouttoplay.entity.vo;

import com.contrarywind.interfaces.IPickerViewData;

import java.io.Serializable;
import java.util.List;

public class ProvinceVo implements Serializable, IPickerViewData {
    /**
     * getPickerViewText returns this value as is, so a null here reaches the picker unchanged.
     */
    private String pickerViewText;
    private String province;
    private List<CityUnitVo> city;

    public String getPickerViewText() {
        return pickerViewText;
    }

    public void setPickerViewText(String pickerViewText) {
        this.pickerViewText = pickerViewText;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public List<CityUnitVo> getCity() {
        return city;
    }

    public void setCity(List<CityUnitVo> city) {
        this.city = city;
    }
}
