/*
 * Binds the kids navigation page layout to a NavigateItemViewModel and exposes no child views,
 * only the root held by ViewDataBinding. The inflate and bind overloads that omit a component pass
 * the default component on. Each one ends in a call for haf_kids_navigate_page and casts the
 * result to this type. Reading the model goes through the protected field, and setting it is left
 * to the concrete subclass.
 */
package de.talnolor.android.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import de.talnolor.planner.navigate.viewmodels.NavigateItemViewModel;

import es.treenovum.desktop_app.ui.R;

public abstract class HafKidsNavigatePageBinding extends ViewDataBinding {
  /**
   * Page model returned by getModel; it may be null.
   */
  @Bindable
  protected NavigateItemViewModel mKidsNavigatePageModel;

  /**
   * Only the root view and local field count reach the superclass; this layout gives the binding
   * no named child views.
   */
  protected HafKidsNavigatePageBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setModel(@Nullable NavigateItemViewModel model);

  @Nullable
  public NavigateItemViewModel getModel() {
    return mKidsNavigatePageModel;
  }

  @NonNull
  public static HafKidsNavigatePageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the default component, which may be null, before the full overload inflates the
    // page layout.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static HafKidsNavigatePageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    return ((HafKidsNavigatePageBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.haf_kids_navigate_page, root, attachToRoot, component));
  }

  @NonNull
  public static HafKidsNavigatePageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static HafKidsNavigatePageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Creates the page without a parent and without attaching it; the caller is responsible for
    // adding the returned root.
    return ((HafKidsNavigatePageBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.haf_kids_navigate_page, null, false, component));
  }

  public static HafKidsNavigatePageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static HafKidsNavigatePageBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    // Expects the root view of haf_kids_navigate_page, since that layout id decides which binding
    // is built before the cast.
    return (HafKidsNavigatePageBinding)bind(component, view, R.layout.haf_kids_navigate_page);
  }
}
