/*
 * Declares the two section models of the haf_view_home_module_dashboard layout, the current and
 * the next HomeNaviagationSegmentViewModel. The getters are here and the setters are left to the
 * subclass. The static inflate and bind overloads create or attach the binding through
 * DataBindingUtil, pass the default DataBindingComponent when none is given, and cast the result
 * to this type.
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
 * Binding for the haf_view_home_module_dashboard layout. The concrete subclass holds the views and the variables.
 */
public abstract class HafViewHomeModuleDashboardBinding extends android.databinding.ViewDataBinding {
  /**
   * Both fields start null and are written only by the subclass setters; the subclass shows a null
   * section as a hidden block.
   */
  @Bindable
  protected de.talnolor.navigation.view.model.HomeNaviagationSegmentViewModel mCurrentSectionModel;
  @Bindable
  protected de.talnolor.navigation.view.model.HomeNaviagationSegmentViewModel mNextSectionModel;

  protected HafViewHomeModuleDashboardBinding(android.databinding.DataBindingComponent bindingComponent, View root_, int localFieldCount) {
    super(bindingComponent, root_, localFieldCount);
  }

  /**
   * The subclass also registers the model for change events, so later changes inside the model
   * trigger a rebind as well, not only this call.
   */
  public abstract void setCurrentSectionModel(@Nullable de.talnolor.navigation.view.model.HomeNaviagationSegmentViewModel currentSectionModel);

  @Nullable
  public de.talnolor.navigation.view.model.HomeNaviagationSegmentViewModel getCurrentSectionModel() {
    return mCurrentSectionModel;
  }

  /**
   * Same contract as setCurrentSectionModel, for the second block.
   */
  public abstract void setNextSectionModel(@Nullable de.talnolor.navigation.view.model.HomeNaviagationSegmentViewModel nextSectionModel);

  @Nullable
  public de.talnolor.navigation.view.model.HomeNaviagationSegmentViewModel getNextSectionModel() {
    return mNextSectionModel;
  }

  @NonNull
  public static HafViewHomeModuleDashboardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static HafViewHomeModuleDashboardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
    // root may be null; in that case there is no parent for attachToRoot to attach to.
    return (HafViewHomeModuleDashboardBinding)android.databinding.DataBindingUtil.<ViewDataBinding>inflate(inflater, es.treenovum.desktop_app.ui.R.layout.haf_view_home_module_dashboard, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static HafViewHomeModuleDashboardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static HafViewHomeModuleDashboardBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
    // Inflates without a parent and without attaching.
    return (HafViewHomeModuleDashboardBinding)android.databinding.DataBindingUtil.<ViewDataBinding>inflate(inflater, es.treenovum.desktop_app.ui.R.layout.haf_view_home_module_dashboard, null, false, bindingComponent);
  }

  public static HafViewHomeModuleDashboardBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static HafViewHomeModuleDashboardBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
    // Resolves the binding from the view and this layout id, so the view must come from
    // haf_view_home_module_dashboard.
    return (HafViewHomeModuleDashboardBinding)bind(bindingComponent, view, es.treenovum.desktop_app.ui.R.layout.haf_view_home_module_dashboard);
  }
}
