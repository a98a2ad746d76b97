/*
 * Binds NavigationService while a lifecycle owner is started and hands its NavigationManager to a
 * callback once the connection is made. Binding happens on ON_START and unbinding on ON_STOP, so
 * each bind is paired with one unbind. ON_DESTROY detaches the observer from the owner's
 * lifecycle.
 */
package de.talnolor.navigation;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.OnLifecycleEvent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

public class NavigationManagerProvider$ServiceBindingLifecycleObserver implements LifecycleObserver, ServiceConnection {
        private final Context context;
        private final NavigationManagerCallback callback;
        private LifecycleOwner owner;

        NavigationManagerProvider$ServiceBindingLifecycleObserver(Context context, NavigationManagerCallback callback) {
            this.context = context;
            this.callback = callback;
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_START)
        public void onStart(LifecycleOwner owner) {
            this.owner = owner;
            // BIND_AUTO_CREATE creates the service if it is not running; binding alone does not
            // call onStartCommand, so it does not put the service in the foreground.
            context.bindService(new Intent(context, NavigationService.class), this, Context.BIND_AUTO_CREATE);
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
        public void onStop() {
            // Android requires the same ServiceConnection instance that was passed to bindService,
            // which is this object.
            context.unbindService(this);
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        public void onDestroy(LifecycleOwner owner) {
            owner.getLifecycle().removeObserver(this);
        }

        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            // Only a NavigationBinder can be unwrapped to reach the manager; any other binder is
            // rejected with an exception.
            if (!(iBinder instanceof NavigationBinder)) {
                throw new IllegalArgumentException("Unexpected binder " + iBinder.getClass().getName());
            }
            callback.onNavigationManagerAvailable(((NavigationBinder) iBinder).getNavigationManager());
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {

        }

    }
