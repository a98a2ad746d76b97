/*
 * Declares the typed binding for the haf_screen_push_center_main layout: a bindable PushCenterMain
 * model and a public TabHostView field taken from the layout. The constructor receives the tab
 * host from the concrete class and stores it once. The static inflate and bind overloads all
 * resolve the same layout id through DataBindingUtil.inflate or ViewDataBinding.bind and cast the
 * result; those without a component argument pass DataBindingUtil.getDefaultComponent().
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
 * Binding for the haf_screen_push_center_main layout. The concrete subclass holds the views and the variables.
 */
public abstract class HafScreenPushCenterMainBinding extends android.databinding.ViewDataBinding {
  /**
   * Filled once by the constructor from the view the concrete class passes in, and final
   * afterwards.
   */
  @NonNull
  public final de.talnolor.ui.view.TabHostView tabHostViewPushCenter;
  /**
   * Stored by setModel; getModel returns it, null before the first call.
   */
  @Bindable
  protected de.talnolor.ui.notification.viewmodel.PushCenterMain mModel;

  /**
   * tabHostViewPushCenter is the view found in the layout; localFieldCount goes straight to
   * ViewDataBinding.
   */
  protected HafScreenPushCenterMainBinding(android.databinding.DataBindingComponent bindingComponent, View root_, int localFieldCount, de.talnolor.ui.view.TabHostView tabHostViewPushCenter) {
    super(bindingComponent, root_, localFieldCount);
    this.tabHostViewPushCenter = tabHostViewPushCenter;
  }

  public abstract void setModel(@Nullable de.talnolor.ui.notification.viewmodel.PushCenterMain model);

  @Nullable
  public de.talnolor.ui.notification.viewmodel.PushCenterMain getModel() {
    return mModel;
  }

  @NonNull
  public static HafScreenPushCenterMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot decides whether the inflated root is added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static HafScreenPushCenterMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
    return (HafScreenPushCenterMainBinding)android.databinding.DataBindingUtil.<ViewDataBinding>inflate(inflater, es.treenovum.desktop_app.ui.R.layout.haf_screen_push_center_main, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static HafScreenPushCenterMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static HafScreenPushCenterMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
    // Inflates detached, with no parent and attachToRoot false, so the caller adds the root
    // itself.
    return (HafScreenPushCenterMainBinding)android.databinding.DataBindingUtil.<ViewDataBinding>inflate(inflater, es.treenovum.desktop_app.ui.R.layout.haf_screen_push_center_main, null, false, bindingComponent);
  }

  public static HafScreenPushCenterMainBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static HafScreenPushCenterMainBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
    // Wraps a view already inflated from haf_screen_push_center_main; the cast expects that
    // layout's binding.
    return (HafScreenPushCenterMainBinding)bind(bindingComponent, view, es.treenovum.desktop_app.ui.R.layout.haf_screen_push_center_main);
  }
}
