/*
 * Declares the binding of the haf_view_subscription_group layout with three bindable values, the
 * group name, the add button text and the SubscriptionListActions handler, plus abstract setters
 * the subclass implements. Static inflate and bind overloads create or wrap the layout's views and
 * cast the DataBindingUtil result to this type. Overloads without a DataBindingComponent pass the
 * default one.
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
 * Binding for the haf_view_subscription_group layout. The concrete subclass holds the views and the variables.
 */
public abstract class HafViewSubscriptionGroupBinding extends android.databinding.ViewDataBinding {
  /** The group's title. */
  @Bindable
  protected String mName;
  /** The text of the group's add button; none: no button. */
  @Bindable
  protected String mAction;
  /**
   * Handler whose add action the button runs; the subclass hides the button while this is null.
   */
  @Bindable
  protected de.talnolor.ui.notification.viewmodel.SubscriptionListActions mActions;

  /**
   * The subclass passes zero here, as it observes none of its values.
   */
  protected HafViewSubscriptionGroupBinding(android.databinding.DataBindingComponent bindingComponent, View root_, int localFieldCount) {
    super(bindingComponent, root_, localFieldCount);
  }

  /**
   * Each setter stores its value in the matching field and schedules a rebind with that variable's
   * id.
   */
  public abstract void setName(@Nullable String name);

  public abstract void setAction(@Nullable String action);

  public abstract void setActions(@Nullable de.talnolor.ui.notification.viewmodel.SubscriptionListActions actions);

  @NonNull
  public static HafViewSubscriptionGroupBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static HafViewSubscriptionGroupBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
    // With attachToRoot false, root only gives layout parameters and the caller attaches the
    // returned view.
    return (HafViewSubscriptionGroupBinding)android.databinding.DataBindingUtil.<ViewDataBinding>inflate(inflater, es.treenovum.desktop_app.ui.R.layout.haf_view_subscription_group, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static HafViewSubscriptionGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static HafViewSubscriptionGroupBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
    // No parent is given, so the returned root view is unattached and lacks parent layout
    // parameters.
    return (HafViewSubscriptionGroupBinding)android.databinding.DataBindingUtil.<ViewDataBinding>inflate(inflater, es.treenovum.desktop_app.ui.R.layout.haf_view_subscription_group, null, false, bindingComponent);
  }

  public static HafViewSubscriptionGroupBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static HafViewSubscriptionGroupBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
    // The view must come from this layout, whose id selects the binding class.
    return (HafViewSubscriptionGroupBinding)bind(bindingComponent, view, es.treenovum.desktop_app.ui.R.layout.haf_view_subscription_group);
  }
}
