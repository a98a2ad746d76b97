/*
 * Abstract binding for the haf_screen_global_messages layout, holding the SwipeRefreshLayout view
 * and the GlobalMessageList model variable. The subclass passes the refresh view in through the
 * constructor and implements setModel, which keeps the model in mModel for getModel. Each static
 * inflate or bind overload without a component forwards DataBindingUtil's default component, and
 * the rest let DataBindingUtil inflate or bind the layout resource and cast the result.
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
 * Binding for the haf_screen_global_messages layout. The concrete subclass holds the views and the variables.
 */
public abstract class HafScreenGlobalMessagesBinding extends android.databinding.ViewDataBinding {
  /**
   * Set only through the subclass's setModel; null before that.
   */
  @Bindable
  protected de.talnolor.ui.notification.viewmodel.GlobalMessageList mModel;

  @Nullable
  public final android.support.v4.widget.SwipeRefreshLayout swipeRefresh;

  /**
   * localFieldCount tells the base class how many observed objects the subclass may register.
   */
  protected HafScreenGlobalMessagesBinding(android.databinding.DataBindingComponent bindingComponent, View root_, int localFieldCount, android.support.v4.widget.SwipeRefreshLayout swipeRefresh) {
    super(bindingComponent, root_, localFieldCount);
    this.swipeRefresh = swipeRefresh;
  }

  /**
   * Implemented by the subclass, which observes the model's messages rather than the model itself.
   */
  public abstract void setModel(@Nullable de.talnolor.ui.notification.viewmodel.GlobalMessageList model);

  @Nullable
  public de.talnolor.ui.notification.viewmodel.GlobalMessageList getModel() {
    // Returns the last model set, possibly null.
    return mModel;
  }

  @NonNull
  public static HafScreenGlobalMessagesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static HafScreenGlobalMessagesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
    // attachToRoot true adds the view to root; false only uses root for layout parameters.
    return (HafScreenGlobalMessagesBinding)android.databinding.DataBindingUtil.<ViewDataBinding>inflate(inflater, es.treenovum.desktop_app.ui.R.layout.haf_screen_global_messages, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static HafScreenGlobalMessagesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static HafScreenGlobalMessagesBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
    // Inflates without a parent, so the caller adds the returned root itself.
    return (HafScreenGlobalMessagesBinding)android.databinding.DataBindingUtil.<ViewDataBinding>inflate(inflater, es.treenovum.desktop_app.ui.R.layout.haf_screen_global_messages, null, false, bindingComponent);
  }

  public static HafScreenGlobalMessagesBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static HafScreenGlobalMessagesBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
    // Binds an existing view of this layout instead of inflating a new one.
    return (HafScreenGlobalMessagesBinding)bind(bindingComponent, view, es.treenovum.desktop_app.ui.R.layout.haf_screen_global_messages);
  }
}
