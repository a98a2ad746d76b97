/*
 * Declares the typed binding for the haf_screen_subscriptions layout: a bindable SubscriptionList
 * model and a public SwipeRefreshLayout field set once by the constructor. The static inflate and
 * bind overloads all resolve the same layout id through DataBindingUtil.inflate or
 * ViewDataBinding.bind and cast the result to this type. Overloads without a component argument
 * pass DataBindingUtil.getDefaultComponent().
 */
package de.talnolor.android.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Binding for the haf_screen_subscriptions layout. The concrete subclass holds the views and the variables.
 */
public abstract class HafScreenSubscriptionsBinding extends android.databinding.ViewDataBinding {
  /**
   * Stored by the concrete class's setModel; getModel returns it, null before the first call.
   */
  @Bindable
  protected de.talnolor.ui.notification.viewmodel.SubscriptionList mModel;

  /**
   * May be null, so callers must check it before use; final once the constructor has run.
   */
  @Nullable
  public final android.support.v4.widget.SwipeRefreshLayout swipeRefresh;

  /**
   * swipeRefresh is whatever view the concrete class passes; localFieldCount goes straight to
   * ViewDataBinding.
   */
  protected HafScreenSubscriptionsBinding(android.databinding.DataBindingComponent bindingComponent, View root_, int localFieldCount, android.support.v4.widget.SwipeRefreshLayout swipeRefresh) {
    super(bindingComponent, root_, localFieldCount);
    this.swipeRefresh = swipeRefresh;
  }

  public abstract void setModel(@Nullable de.talnolor.ui.notification.viewmodel.SubscriptionList model);

  @Nullable
  public de.talnolor.ui.notification.viewmodel.SubscriptionList getModel() {
    return mModel;
  }

  @NonNull
  public static HafScreenSubscriptionsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot decides whether the inflated root is added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static HafScreenSubscriptionsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
    return (HafScreenSubscriptionsBinding)android.databinding.DataBindingUtil.<ViewDataBinding>inflate(inflater, es.treenovum.desktop_app.ui.R.layout.haf_screen_subscriptions, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static HafScreenSubscriptionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static HafScreenSubscriptionsBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
    // Inflates detached, with no parent and attachToRoot false, so the caller adds the root
    // itself.
    return (HafScreenSubscriptionsBinding)android.databinding.DataBindingUtil.<ViewDataBinding>inflate(inflater, es.treenovum.desktop_app.ui.R.layout.haf_screen_subscriptions, null, false, bindingComponent);
  }

  public static HafScreenSubscriptionsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static HafScreenSubscriptionsBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
    // Wraps a view already inflated from haf_screen_subscriptions; the cast expects that layout's
    // binding.
    return (HafScreenSubscriptionsBinding)bind(bindingComponent, view, es.treenovum.desktop_app.ui.R.layout.haf_screen_subscriptions);
  }
}
