// Stand-in for Android-PickerView 4.1.x (com.bigkoo.pickerview): called on submit with the chosen
// option index of each level (the stand-in has one level; the others are 0).
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface OnOptionsSelectListener {
    void onOptionsSelect(int options1, int options2, int options3, View v);
}
