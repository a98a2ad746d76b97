// Stand-in for the data-binding runtime (android.databinding, not served as a library): the base
// of the generated binding classes. It finds the bound views of a layout by their tags
// ("layout/<name>_0" on the root, "binding_<n>" on the others) and by the ids the binding names,
// observes the Observable fields and the LiveData (with the lifecycle owner) the binding registers, and runs the binding's executeBindings on
// the main thread after a change (at once through executePendingBindings).
package android.databinding;

import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * Keeps the library's rebind cycle: a listener passes a change to onFieldChange, a true answer
 * makes requestRebind post one pass, and executePendingBindings runs executeBindings, asking for
 * another pass if one is already running. Unlike the library, it schedules on a main-looper
 * Handler and still runs while the root is detached or the lifecycle owner is below STARTED, and
 * it keeps bindings in a weak map rather than a view tag.
 */
public abstract class ViewDataBinding extends BaseObservable {

    private static final Handler UI_HANDLER = new Handler(Looper.getMainLooper());
    private static final Map<View, ViewDataBinding> BINDINGS = new WeakHashMap<>();

    private final View mRoot;
    protected final DataBindingComponent mBindingComponent;
    private final Observable[] observed;
    private final FieldListener[] listeners;
    private final LiveDataListener[] liveDataListeners;
    private boolean pendingRebind = false;
    private boolean rebindHalted = false;
    @Nullable
    private android.arch.lifecycle.LifecycleOwner lifecycleOwner;

    private final Runnable rebindRunnable = new Runnable() {
        @Override
        public void run() {
            synchronized (ViewDataBinding.this) {
                pendingRebind = false;
            }
            executePendingBindings();
        }
    };

    protected ViewDataBinding(DataBindingComponent bindingComponent, View root, int localFieldCount) {
        this.mBindingComponent = bindingComponent;
        this.mRoot = root;
        this.observed = new Observable[localFieldCount];
        this.listeners = new FieldListener[localFieldCount];
        this.liveDataListeners = new LiveDataListener[localFieldCount];
    }

    /** Describes the included layouts of a binding layout; this stand-in binds no includes. */
    public static class IncludedLayouts {
        public final String[][] layouts;
        public final int[][] indexes;
        public final int[][] layoutIds;

        public IncludedLayouts(int bindingCount) {
            layouts = new String[bindingCount][];
            indexes = new int[bindingCount][];
            layoutIds = new int[bindingCount][];
        }
    }

    public View getRoot() {
        return mRoot;
    }

    /** The owner whose lifecycle the LiveData of the binding follow; null for none. */
    public void setLifecycleOwner(@Nullable android.arch.lifecycle.LifecycleOwner lifecycleOwner) {
        // Only the LiveData are re-registered here, while the library also observes the owner and
        // runs pending bindings when it starts.
        if (this.lifecycleOwner == lifecycleOwner) {
            return;
        }
        this.lifecycleOwner = lifecycleOwner;
        for (LiveDataListener listener : liveDataListeners) {
            if (listener != null) {
                listener.observe();
            }
        }
    }

    @Nullable
    public android.arch.lifecycle.LifecycleOwner getLifecycleOwner() {
        return lifecycleOwner;
    }

    public abstract void invalidateAll();

    public abstract boolean hasPendingBindings();

    public abstract boolean setVariable(int variableId, @Nullable Object value);

    protected abstract boolean onFieldChange(int localFieldId, Object object, int fieldId);

    protected abstract void executeBindings();

    /** Runs the pending bindings now, on the calling thread. */
    public void executePendingBindings() {
        if (rebindHalted) {
            requestRebind();
            return;
        }
        if (!hasPendingBindings()) {
            return;
        }
        rebindHalted = true;
        try {
            executeBindings();
        } finally {
            rebindHalted = false;
        }
    }

    protected void requestRebind() {
        synchronized (this) {
            if (pendingRebind) {
                return;
            }
            pendingRebind = true;
        }
        UI_HANDLER.post(rebindRunnable);
    }

    /**
     * Observes the Observable of a local field (or stops observing it for null).
     *
     * @return whether the registration changed
     */
    protected boolean updateRegistration(int localFieldId, @Nullable Observable observable) {
        Observable old = observed[localFieldId];
        if (old == observable) {
            return false;
        }
        if (old != null) {
            old.removeOnPropertyChangedCallback(listeners[localFieldId]);
        }
        observed[localFieldId] = observable;
        if (observable != null) {
            if (listeners[localFieldId] == null) {
                listeners[localFieldId] = new FieldListener(localFieldId);
            }
            // The Observable holds this listener, and through it the binding, strongly until it is
            // unregistered, whereas the library registers weak listeners that let an unused
            // binding be collected.
            observable.addOnPropertyChangedCallback(listeners[localFieldId]);
        }
        return true;
    }

    /**
     * Observes the LiveData of a local field with the lifecycle owner (or stops observing it for
     * null); without an owner it is not observed.
     *
     * @return whether the registration changed
     */
    protected boolean updateLiveDataRegistration(int localFieldId, @Nullable android.arch.lifecycle.LiveData<?> liveData) {
        LiveDataListener old = liveDataListeners[localFieldId];
        if (old != null && old.liveData == liveData) {
            return false;
        }
        if (old != null) {
            old.liveData.removeObserver(old);
            liveDataListeners[localFieldId] = null;
        }
        if (liveData != null) {
            liveDataListeners[localFieldId] = new LiveDataListener(localFieldId, liveData);
            liveDataListeners[localFieldId].observe();
        }
        return true;
    }

    private final class LiveDataListener implements android.arch.lifecycle.Observer<Object> {
        private final int localFieldId;
        final android.arch.lifecycle.LiveData<Object> liveData;

        @SuppressWarnings("unchecked")
        LiveDataListener(int localFieldId, android.arch.lifecycle.LiveData<?> liveData) {
            this.localFieldId = localFieldId;
            this.liveData = (android.arch.lifecycle.LiveData<Object>) liveData;
        }

        void observe() {
            liveData.removeObserver(this);
            if (lifecycleOwner != null) {
                liveData.observe(lifecycleOwner, this);
            }
        }

        @Override
        public void onChanged(@Nullable Object value) {
            if (liveDataListeners[localFieldId] == this && onFieldChange(localFieldId, liveData, 0)) {
                requestRebind();
            }
        }
    }

    private final class FieldListener extends Observable.OnPropertyChangedCallback {
        private final int localFieldId;

        FieldListener(int localFieldId) {
            this.localFieldId = localFieldId;
        }

        @Override
        public void onPropertyChanged(Observable sender, int propertyId) {
            if (observed[localFieldId] == sender && onFieldChange(localFieldId, sender, propertyId)) {
                requestRebind();
            }
        }
    }

    protected void setRootTag(View view) {
        synchronized (BINDINGS) {
            BINDINGS.put(view, this);
        }
    }

    protected void setRootTag(View[] views) {
        for (View view : views) {
            setRootTag(view);
        }
    }

    @Nullable
    static ViewDataBinding getBinding(View view) {
        synchronized (BINDINGS) {
            return BINDINGS.get(view);
        }
    }

    protected static ViewDataBinding bind(DataBindingComponent bindingComponent, View view, int layoutId) {
        return DataBindingUtil.bind(bindingComponent, view, layoutId);
    }

    protected static int getColorFromResource(View view, int resourceId) {
        return ContextCompat.getColor(view.getContext(), resourceId);
    }

    protected static Object[] mapBindings(DataBindingComponent bindingComponent, View root, int numBindings,
                                          @Nullable IncludedLayouts includes, @Nullable SparseIntArray viewsWithIds) {
        Object[] bindings = new Object[numBindings];
        mapBindings(root, bindings, viewsWithIds);
        return bindings;
    }

    protected static Object[] mapBindings(DataBindingComponent bindingComponent, View[] roots, int numBindings,
                                          @Nullable IncludedLayouts includes, @Nullable SparseIntArray viewsWithIds) {
        Object[] bindings = new Object[numBindings];
        for (View root : roots) {
            mapBindings(root, bindings, viewsWithIds);
        }
        return bindings;
    }

    private static void mapBindings(View view, Object[] bindings, @Nullable SparseIntArray viewsWithIds) {
        if (getBinding(view) != null) {
            // the root of another binding: it binds its own views
            return;
        }
        Object tag = view.getTag();
        int index = -1;
        if (tag instanceof String) {
            String name = (String) tag;
            if (name.startsWith("layout") && name.endsWith("_0")) {
                index = 0;
            } else if (name.startsWith("binding_")) {
                index = parseInt(name.substring("binding_".length()));
            }
        }
        if (index < 0 && viewsWithIds != null && view.getId() != View.NO_ID) {
            index = viewsWithIds.get(view.getId(), -1);
        }
        if (index >= 0 && index < bindings.length && bindings[index] == null) {
            bindings[index] = view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                mapBindings(group.getChildAt(i), bindings, viewsWithIds);
            }
        }
    }

    private static int parseInt(String text) {
        try {
            return Integer.parseInt(text);
        } catch (NumberFormatException e) {
            return -1;
        }
    }
}
