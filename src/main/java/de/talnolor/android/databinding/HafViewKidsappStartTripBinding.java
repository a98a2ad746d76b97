/*
 * Declares the typed binding of the haf_view_kidsapp_start_trip layout. Static inflate and bind
 * methods either create the view tree or attach to an existing one through DataBindingUtil, then
 * cast the result to this type. The concrete subclass supplies the perl view and the stop-time
 * text view, and keeps the StartTripViewModel set through setModel and returned by getModel.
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
 * Binding for the haf_view_kidsapp_start_trip layout. The concrete subclass holds the views and the variables.
 */
public abstract class HafViewKidsappStartTripBinding extends android.databinding.ViewDataBinding {

  /**
   * The layout's perl view, passed in once by the subclass constructor.
   */
  @NonNull
  public final de.talnolor.ui.view.perl.PerlView perl;
  /**
   * The text view for the departure time. It is public, so code outside the binding can reach it
   * directly.
   */
  @NonNull
  public final android.widget.TextView textStopTime;
  /**
   * Holds the model last given to setModel. It is null until then, and getModel returns it as is.
   */
  @Bindable
  protected de.talnolor.planner.details.StartTripViewModel model;

  protected HafViewKidsappStartTripBinding(android.databinding.DataBindingComponent bindingComponent, View root_, int localFieldCount, de.talnolor.ui.view.perl.PerlView perl, android.widget.TextView textStopTime) {
    super(bindingComponent, root_, localFieldCount);
    this.perl = perl;
    this.textStopTime = textStopTime;
  }

  /**
   * The subclass stores the model, observes it and requests a rebind.
   */
  public abstract void setModel(@Nullable de.talnolor.planner.details.StartTripViewModel model);

  @Nullable
  public de.talnolor.planner.details.StartTripViewModel getModel() {
    return model;
  }

  /**
   * Uses the default binding component. attachToRoot decides whether the new views are added to
   * root.
   */
  @NonNull
  public static HafViewKidsappStartTripBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static HafViewKidsappStartTripBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
    return (HafViewKidsappStartTripBinding)android.databinding.DataBindingUtil.<ViewDataBinding>inflate(inflater, es.treenovum.desktop_app.ui.R.layout.haf_view_kidsapp_start_trip, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static HafViewKidsappStartTripBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Passes a null parent and false, so the returned views are not attached anywhere.
   */
  @NonNull
  public static HafViewKidsappStartTripBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
    return (HafViewKidsappStartTripBinding)android.databinding.DataBindingUtil.<ViewDataBinding>inflate(inflater, es.treenovum.desktop_app.ui.R.layout.haf_view_kidsapp_start_trip, null, false, bindingComponent);
  }

  public static HafViewKidsappStartTripBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Wraps a view that was already inflated from this layout, instead of inflating a new one.
   */
  public static HafViewKidsappStartTripBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
    return (HafViewKidsappStartTripBinding)bind(bindingComponent, view, es.treenovum.desktop_app.ui.R.layout.haf_view_kidsapp_start_trip);
  }
}
