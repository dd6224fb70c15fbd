// Stand-in for Android-PickerView's wheel data interface (not served by any registry): only the members this app calls.
package com.contrarywind.interfaces;

/**
 * An item that gives its own label to a picker.
 */
public interface IPickerViewData {
    String getPickerViewText();
}
