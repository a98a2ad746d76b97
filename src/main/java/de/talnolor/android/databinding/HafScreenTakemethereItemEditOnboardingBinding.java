/*
 * Declares the views and the two bindable variables of the takemethere item edit onboarding
 * layout, together with the factory methods that inflate or bind it. The subclass's constructor
 * passes in the three views it found, and its setters fill mViewModel and mActions, which the
 * getters read back. Each factory goes through DataBindingUtil with this layout's resource id and
 * casts the result to this class.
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
 * Binding for the haf_screen_takemethere_item_edit_onboarding layout. The concrete subclass holds the views and the variables.
 */
public abstract class HafScreenTakemethereItemEditOnboardingBinding extends android.databinding.ViewDataBinding {
  /**
   * Final and set once in the constructor from the views the subclass finds by id.
   */
  @NonNull
  public final android.widget.TextView textOnboardingDescription;
  @NonNull
  public final de.talnolor.ui.view.ErasableEditText inputTakemethereName;
  @NonNull
  public final android.widget.TextView buttonTakemethereLocation;
  /**
   * Read by getModel; the setter is named setModel but the field holds the onboarding page view
   * model.
   */
  @Bindable
  protected de.talnolor.planner.kidsapp.onboarding.TakeMeThereOnboardingPageViewModel mViewModel;
  /**
   * Read by getActions; null until setActions runs.
   */
  @Bindable
  protected de.talnolor.ui.takemethere.viewmodel.TakeMeThereItemEditActions mActions;

  /**
   * The three views arrive in this order, and the subclass must pass them to match.
   */
  protected HafScreenTakemethereItemEditOnboardingBinding(android.databinding.DataBindingComponent bindingComponent, View root_, int localFieldCount, android.widget.TextView textOnboardingDescription, de.talnolor.ui.view.ErasableEditText inputTakemethereName, android.widget.TextView buttonTakemethereLocation) {
    super(bindingComponent, root_, localFieldCount);
    this.textOnboardingDescription = textOnboardingDescription;
    this.inputTakemethereName = inputTakemethereName;
    this.buttonTakemethereLocation = buttonTakemethereLocation;
  }

  /**
   * The subclass stores the view model and starts observing it.
   */
  public abstract void setModel(@Nullable de.talnolor.planner.kidsapp.onboarding.TakeMeThereOnboardingPageViewModel model);

  @Nullable
  public de.talnolor.planner.kidsapp.onboarding.TakeMeThereOnboardingPageViewModel getModel() {
    return mViewModel;
  }

  public abstract void setActions(@Nullable de.talnolor.ui.takemethere.viewmodel.TakeMeThereItemEditActions actions);

  @Nullable
  public de.talnolor.ui.takemethere.viewmodel.TakeMeThereItemEditActions getActions() {
    return mActions;
  }

  @NonNull
  public static HafScreenTakemethereItemEditOnboardingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default DataBindingComponent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static HafScreenTakemethereItemEditOnboardingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
    // The cast holds because this layout resource maps to this binding class; with attachToRoot
    // true the view is added to root.
    return (HafScreenTakemethereItemEditOnboardingBinding)android.databinding.DataBindingUtil.<ViewDataBinding>inflate(inflater, es.treenovum.desktop_app.ui.R.layout.haf_screen_takemethere_item_edit_onboarding, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static HafScreenTakemethereItemEditOnboardingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static HafScreenTakemethereItemEditOnboardingBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
    // Inflated without a parent, so the caller must add the root view itself.
    return (HafScreenTakemethereItemEditOnboardingBinding)android.databinding.DataBindingUtil.<ViewDataBinding>inflate(inflater, es.treenovum.desktop_app.ui.R.layout.haf_screen_takemethere_item_edit_onboarding, null, false, bindingComponent);
  }

  public static HafScreenTakemethereItemEditOnboardingBinding bind(@NonNull View view) {
    // Wraps an existing view with the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static HafScreenTakemethereItemEditOnboardingBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
    // The view must come from this layout, or the cast fails.
    return (HafScreenTakemethereItemEditOnboardingBinding)bind(bindingComponent, view, es.treenovum.desktop_app.ui.R.layout.haf_screen_takemethere_item_edit_onboarding);
  }
}
