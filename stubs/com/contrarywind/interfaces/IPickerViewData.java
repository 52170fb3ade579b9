// Stand-in for Android-PickerView's IPickerViewData: an option that gives the text a picker shows for it.
package com.contrarywind.interfaces;

public interface IPickerViewData {
    String getPickerViewText();
}
