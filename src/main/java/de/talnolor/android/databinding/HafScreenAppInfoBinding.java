/*
 * Abstract binding for the haf_screen_app_info layout that carries one variable, an
 * AppInfoViewModel kept in mInfo, and no view fields. The subclass implements setInfo to store the
 * value and schedule a rebind, and getInfo returns it. The static factories inflate the layout
 * resource, under a parent or on its own, or bind an existing view, and each overload without a
 * component uses DataBindingUtil's default.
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
 * Binding for the haf_screen_app_info layout. The concrete subclass holds the views and the variables.
 */
public abstract class HafScreenAppInfoBinding extends android.databinding.ViewDataBinding {
  /**
   * Null until setInfo is called; protected so that the subclass writes it directly.
   */
  @Bindable
  protected de.talnolor.ui.viewmodel.AppInfoViewModel mInfo;

  /**
   * No view fields are passed up, so the subclass finds its views by id when it binds.
   */
  protected HafScreenAppInfoBinding(android.databinding.DataBindingComponent bindingComponent, View root_, int localFieldCount) {
    super(bindingComponent, root_, localFieldCount);
  }

  /**
   * Implemented by the subclass, which also marks the binding dirty so that the new info reaches
   * the views.
   */
  public abstract void setInfo(@Nullable de.talnolor.ui.viewmodel.AppInfoViewModel info);

  @Nullable
  public de.talnolor.ui.viewmodel.AppInfoViewModel getInfo() {
    // The value from the last setInfo call, possibly null, which the views show only after the
    // next executeBindings.
    return mInfo;
  }

  @NonNull
  public static HafScreenAppInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static HafScreenAppInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
    // attachToRoot true adds the view to root; false only takes root's layout parameters.
    return (HafScreenAppInfoBinding)android.databinding.DataBindingUtil.<ViewDataBinding>inflate(inflater, es.treenovum.desktop_app.ui.R.layout.haf_screen_app_info, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static HafScreenAppInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static HafScreenAppInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
    // Inflates without a parent; the caller must attach the returned root.
    return (HafScreenAppInfoBinding)android.databinding.DataBindingUtil.<ViewDataBinding>inflate(inflater, es.treenovum.desktop_app.ui.R.layout.haf_screen_app_info, null, false, bindingComponent);
  }

  public static HafScreenAppInfoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static HafScreenAppInfoBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
    // Binds a view that already holds this layout instead of inflating a new one.
    return (HafScreenAppInfoBinding)bind(bindingComponent, view, es.treenovum.desktop_app.ui.R.layout.haf_screen_app_info);
  }
}
