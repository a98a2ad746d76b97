/*
 * Declares the typed binding of the haf_view_kidsapp_journey layout. The static inflate and bind
 * methods create or attach the view tree through DataBindingUtil and cast the result to this type.
 * The concrete subclass passes the perl view to the constructor and keeps the
 * JourneySummaryViewModel. Callers hand the model in with setModel and read it back with getModel.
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
 * Binding for the haf_view_kidsapp_journey layout. The concrete subclass holds the views and the variables.
 */
public abstract class HafViewKidsappJourneyBinding extends android.databinding.ViewDataBinding {

  /**
   * The layout's perl view. The subclass constructor passes it in, and it stays the same for the
   * binding's whole life.
   */
  @NonNull
  public final de.talnolor.ui.view.perl.PerlView perl;
  /**
   * Holds the model last given to setModel. It is null before the first call and after
   * setModel(null), and getModel returns it unchanged.
   */
  @Bindable
  protected de.talnolor.planner.details.JourneySummaryViewModel model;

  protected HafViewKidsappJourneyBinding(android.databinding.DataBindingComponent bindingComponent, View root_, int localFieldCount, de.talnolor.ui.view.perl.PerlView perl) {
    super(bindingComponent, root_, localFieldCount);
    this.perl = perl;
  }

  /**
   * The subclass stores the model here, marks the views dirty and requests a rebind.
   */
  public abstract void setModel(@Nullable de.talnolor.planner.details.JourneySummaryViewModel model);

  @Nullable
  public de.talnolor.planner.details.JourneySummaryViewModel getModel() {
    return model;
  }

  /**
   * Uses the default binding component. attachToRoot decides whether the new views are added to
   * root or only use it for their layout parameters.
   */
  @NonNull
  public static HafViewKidsappJourneyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static HafViewKidsappJourneyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
    return (HafViewKidsappJourneyBinding)android.databinding.DataBindingUtil.<ViewDataBinding>inflate(inflater, es.treenovum.desktop_app.ui.R.layout.haf_view_kidsapp_journey, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static HafViewKidsappJourneyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent and attachToRoot false, so the views come back detached and the caller
   * must add them itself.
   */
  @NonNull
  public static HafViewKidsappJourneyBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
    return (HafViewKidsappJourneyBinding)android.databinding.DataBindingUtil.<ViewDataBinding>inflate(inflater, es.treenovum.desktop_app.ui.R.layout.haf_view_kidsapp_journey, null, false, bindingComponent);
  }

  /**
   * Binds a view tree of this layout that is already inflated, instead of inflating a new one.
   */
  public static HafViewKidsappJourneyBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static HafViewKidsappJourneyBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
    return (HafViewKidsappJourneyBinding)bind(bindingComponent, view, es.treenovum.desktop_app.ui.R.layout.haf_view_kidsapp_journey);
  }
}
