// Stand-in for the Buka live-class SDK's Manager: base of the managers, keeps the listeners they call.
package tv.buka.sdk.manager;

import java.util.ArrayList;
import java.util.List;

public class Manager<L> {
    protected List<L> mListenerList = new ArrayList<L>();

    public void addListener(L listener) {
        mListenerList.add(listener);
    }

    public void removeListener(L listener) {
        mListenerList.remove(listener);
    }
}
