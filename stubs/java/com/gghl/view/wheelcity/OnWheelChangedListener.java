// Stand-in for the gghl city wheel's OnWheelChangedListener: told each time a WheelView's current item changes.
package com.gghl.view.wheelcity;

public interface OnWheelChangedListener {
    void onChanged(WheelView wheel, int oldValue, int newValue);
}
