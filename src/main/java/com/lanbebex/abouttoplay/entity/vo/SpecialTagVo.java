/*
 * Pairs a display label with any payload for a single-column wheel picker. The picker shows the
 * name, and callers read back the chosen optionItem.
 */
package com.lanbebex.abouttoplay.entity.vo;

import com.contrarywind.interfaces.IPickerViewData;

/**
 *  一层结构的滚轮选择器的属性集
 */
public class SpecialTagVo<T> implements IPickerViewData {
    private String name;

    private T optionItem;

    public SpecialTagVo(String name, T optionItem) {
        this.name = name;
        this.optionItem = optionItem;
    }

    public T getOptionItem() {
        return optionItem;
    }

    @Override
    public String getPickerViewText() {
        return name;
    }
}
