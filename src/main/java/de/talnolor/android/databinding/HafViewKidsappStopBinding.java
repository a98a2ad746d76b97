/*
 * Declares the typed binding of the haf_view_kidsapp_stop layout. The static inflate and bind
 * methods use DataBindingUtil to inflate the layout or attach to a view tree that already exists,
 * and cast the result to this type. The perl view and the stop-time text view are passed in
 * through the constructor. The StopViewModel is stored through the abstract setModel and read back
 * with getModel.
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
 * Binding for the haf_view_kidsapp_stop layout. The concrete subclass holds the views and the variables.
 */
public abstract class HafViewKidsappStopBinding extends android.databinding.ViewDataBinding {
  /**
   * The layout's perl view. It is fixed at construction.
   */
  @NonNull
  public final de.talnolor.ui.view.perl.PerlView perl;
  /**
   * The text view for the stop's time, exposed for direct access.
   */
  @NonNull
  public final android.widget.TextView textStopTime;
  /**
   * Holds the model last passed to setModel. It is null before the first call.
   */
  @Bindable
  protected de.talnolor.planner.details.StopViewModel model;

  protected HafViewKidsappStopBinding(android.databinding.DataBindingComponent bindingComponent, View root_, int localFieldCount, de.talnolor.ui.view.perl.PerlView perl, android.widget.TextView textStopTime) {
    super(bindingComponent, root_, localFieldCount);
    this.perl = perl;
    this.textStopTime = textStopTime;
  }

  /**
   * Implemented by the concrete subclass, which keeps the model and refreshes the views.
   */
  public abstract void setModel(@Nullable de.talnolor.planner.details.StopViewModel model);

  @Nullable
  public de.talnolor.planner.details.StopViewModel getModel() {
    return model;
  }

  /**
   * Uses the default binding component. attachToRoot decides whether the views are added to root.
   */
  @NonNull
  public static HafViewKidsappStopBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static HafViewKidsappStopBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
    return (HafViewKidsappStopBinding)android.databinding.DataBindingUtil.<ViewDataBinding>inflate(inflater, es.treenovum.desktop_app.ui.R.layout.haf_view_kidsapp_stop, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static HafViewKidsappStopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with a null parent and attachToRoot false, so the caller must attach the returned
   * views itself.
   */
  @NonNull
  public static HafViewKidsappStopBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
    return (HafViewKidsappStopBinding)android.databinding.DataBindingUtil.<ViewDataBinding>inflate(inflater, es.treenovum.desktop_app.ui.R.layout.haf_view_kidsapp_stop, null, false, bindingComponent);
  }

  public static HafViewKidsappStopBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Binds a view tree of this layout that is already inflated, instead of creating a new one.
   */
  public static HafViewKidsappStopBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
    return (HafViewKidsappStopBinding)bind(bindingComponent, view, es.treenovum.desktop_app.ui.R.layout.haf_view_kidsapp_stop);
  }
}
