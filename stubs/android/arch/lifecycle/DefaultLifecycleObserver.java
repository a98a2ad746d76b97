// Stand-in for android.arch.lifecycle.DefaultLifecycleObserver (lifecycle-common-java8, not served):
// extends the package-private FullLifecycleObserver of lifecycle-common 1.1.1, so that Lifecycling
// wraps it in FullLifecycleObserverAdapter and dispatches each event to these methods. All do nothing
// unless the observer overrides them.
package android.arch.lifecycle;

import android.support.annotation.NonNull;

@SuppressWarnings("unused")
public interface DefaultLifecycleObserver extends FullLifecycleObserver {

    @Override
    default void onCreate(@NonNull LifecycleOwner owner) {
    }

    @Override
    default void onStart(@NonNull LifecycleOwner owner) {
    }

    @Override
    default void onResume(@NonNull LifecycleOwner owner) {
    }

    @Override
    default void onPause(@NonNull LifecycleOwner owner) {
    }

    @Override
    default void onStop(@NonNull LifecycleOwner owner) {
    }

    @Override
    default void onDestroy(@NonNull LifecycleOwner owner) {
    }
}
