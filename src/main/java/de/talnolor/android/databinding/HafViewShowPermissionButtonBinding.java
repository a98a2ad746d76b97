/*
 * Gives typed access to the permission button layout and holds its bindable permissionData model.
 * The static inflate and bind overloads hand that layout's id to the data binding library and cast
 * the result to this type. The setter is abstract, so the concrete binding can register the model,
 * notify listeners and schedule the rebind that writes the views. Overloads without a component
 * use DataBindingUtil.getDefaultComponent().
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
 * Binding for the haf_view_show_permission_button layout. The concrete subclass holds the views and the variables.
 */
public abstract class HafViewShowPermissionButtonBinding extends android.databinding.ViewDataBinding {
  @Bindable
  protected de.talnolor.ui.view.ShowPermissionButtonModel mPermissionData;

  /**
   * localFieldCount is 1 for the concrete binding: the one observed model.
   */
  protected HafViewShowPermissionButtonBinding(android.databinding.DataBindingComponent bindingComponent, View root_, int localFieldCount) {
    super(bindingComponent, root_, localFieldCount);
  }

  /**
   * The subclass has to register the model for change callbacks, store it, set its dirty bit and
   * schedule a rebind.
   */
  public abstract void setPermissionData(@Nullable de.talnolor.ui.view.ShowPermissionButtonModel permissionData);

  @Nullable
  public de.talnolor.ui.view.ShowPermissionButtonModel getPermissionData() {
    // Returns null until a model has been set, and after null has been set.
    return mPermissionData;
  }

  @NonNull
  public static HafViewShowPermissionButtonBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Falls back to the default component from DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static HafViewShowPermissionButtonBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
    // With attachToRoot true, the view is added to root. The cast fails if the library maps the
    // layout to a different binding class.
    return (HafViewShowPermissionButtonBinding)android.databinding.DataBindingUtil.<ViewDataBinding>inflate(inflater, es.treenovum.desktop_app.ui.R.layout.haf_view_show_permission_button, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static HafViewShowPermissionButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static HafViewShowPermissionButtonBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
    // The view is returned detached and without layout params from a parent.
    return (HafViewShowPermissionButtonBinding)android.databinding.DataBindingUtil.<ViewDataBinding>inflate(inflater, es.treenovum.desktop_app.ui.R.layout.haf_view_show_permission_button, null, false, bindingComponent);
  }

  /**
   * Binds to a view already inflated from haf_view_show_permission_button rather than inflating a
   * new one.
   */
  public static HafViewShowPermissionButtonBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static HafViewShowPermissionButtonBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
    // The layout id lets ViewDataBinding.bind choose this layout's binding class; the cast narrows
    // the result.
    return (HafViewShowPermissionButtonBinding)bind(bindingComponent, view, es.treenovum.desktop_app.ui.R.layout.haf_view_show_permission_button);
  }
}
