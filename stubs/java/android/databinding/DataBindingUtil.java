// Stand-in for the data-binding runtime's DataBindingUtil: sets an activity's content view and binds it.
package android.databinding;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

public class DataBindingUtil {

    private static final DataBinderMapper MAPPER = new DataBinderMapperImpl();

    public static DataBindingComponent getDefaultComponent() {
        return null;
    }

    @SuppressWarnings("unchecked")
    public static <T extends ViewDataBinding> T setContentView(Activity activity, int layoutId) {
        activity.setContentView(layoutId);
        ViewGroup content = (ViewGroup) activity.getWindow().getDecorView().findViewById(android.R.id.content);
        // Binds only the last child; the library binds all the added children together when a
        // layout adds more than one.
        return (T) bind(getDefaultComponent(), content.getChildAt(content.getChildCount() - 1), layoutId);
    }

    static ViewDataBinding bind(Object bindingComponent, View root, int layoutId) {
        return MAPPER.getDataBinder((DataBindingComponent) bindingComponent, root, layoutId);
    }
}
