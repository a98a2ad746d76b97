// Stand-in for the data-binding runtime (android.databinding, not served as a library): maps
// layouts to the binding classes generated for them.
package android.databinding;

import android.view.View;

import java.util.Collections;
import java.util.List;

public abstract class DataBinderMapper {

    public abstract ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId);

    public abstract ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId);

    public abstract int getLayoutId(String tag);

    public abstract String convertBrIdToString(int id);

    /** @return the mappers of the libraries this one builds on */
    public List<DataBinderMapper> collectDependencies() {
        return Collections.emptyList();
    }
}
