/*
 * Abstract binding type for the haf_view_stop_line_simple layout. It holds a StopLineViewModel in
 * mModel, which a subclass stores and pushes to the views through setModel. Static factories
 * either inflate that layout or bind a view already inflated from it. Every factory goes through
 * DataBindingUtil and casts the result to this type, so the layout must map to a subclass of it or
 * the cast fails.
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

import de.talnolor.planner.navigate.viewmodels.StopLineViewModel;

public abstract class HafViewStopLineSimpleBinding extends android.databinding.ViewDataBinding {
  /**
   * Read by getModel and written by setModel implementations; it stays null until a model is set.
   */
  @Bindable
  protected StopLineViewModel mModel;

  protected HafViewStopLineSimpleBinding(android.databinding.DataBindingComponent bindingComponent, View root_, int localFieldCount) {
    super(bindingComponent, root_, localFieldCount);
  }
  public abstract void setModel(@Nullable StopLineViewModel model);

  @Nullable
  public StopLineViewModel getModel() {
    return mModel;
  }

  @NonNull
  public static HafViewStopLineSimpleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Overloads without a component fall back to the process-wide default component from
    // DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static HafViewStopLineSimpleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
    return (HafViewStopLineSimpleBinding)android.databinding.DataBindingUtil.<ViewDataBinding>inflate(inflater, es.treenovum.desktop_app.ui.R.layout.haf_view_stop_line_simple, root, attachToRoot, bindingComponent);
  }
  @NonNull
  public static HafViewStopLineSimpleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static HafViewStopLineSimpleBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
    // Passes a null parent and false for attaching, so the returned root view is not attached to
    // any parent.
    return (HafViewStopLineSimpleBinding)android.databinding.DataBindingUtil.<ViewDataBinding>inflate(inflater, es.treenovum.desktop_app.ui.R.layout.haf_view_stop_line_simple, null, false, bindingComponent);
  }
  public static HafViewStopLineSimpleBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }
  public static HafViewStopLineSimpleBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
    // Binds a view already inflated from the same layout; the layout id tells the base class which
    // binding to build for it.
    return (HafViewStopLineSimpleBinding)bind(bindingComponent, view, es.treenovum.desktop_app.ui.R.layout.haf_view_stop_line_simple);
  }
}
