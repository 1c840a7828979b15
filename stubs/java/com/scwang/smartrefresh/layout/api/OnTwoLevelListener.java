// Stand-in for SmartRefreshLayout 1.1's OnTwoLevelListener: told when the header is pulled open to its second floor.
package com.scwang.smartrefresh.layout.api;

import android.support.annotation.NonNull;

public interface OnTwoLevelListener {
    /** @return true to keep the second floor open (until TwoLevelHeader.finishTwoLevel()) */
    boolean onTwoLevel(@NonNull RefreshLayout refreshLayout);
}
