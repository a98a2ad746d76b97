/*
 * Binds the single finish TextView of the kids navigation finish-button layout to a
 * NavigateItemViewModel. The inflate overloads without a component pass the default component to
 * the matching overload that takes one, and that overload makes the real DataBindingUtil call for
 * haf_kids_navigate_button_finish. The bind overloads follow the same route through
 * ViewDataBinding.bind. Only setModel is left to the concrete subclass; getModel reads the
 * protected field directly.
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
import android.widget.TextView;

import de.talnolor.planner.navigate.viewmodels.NavigateItemViewModel;

import es.treenovum.desktop_app.ui.R;

public abstract class HafKidsNavigateButtonFinishBinding extends ViewDataBinding {
  /**
   * Model shown by this button binding; getModel returns it unchecked, so it may be null.
   */
  @Bindable
  protected NavigateItemViewModel mKidsNavigateButtonFinishModel;

  @NonNull
  public final TextView kidsNavigateButtonFinish;

  /**
   * The text view arrives already looked up and is fixed for the binding's lifetime because the
   * field is final.
   */
  protected HafKidsNavigateButtonFinishBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, TextView kidsNavigateButtonFinish) {
    super(_bindingComponent, _root, _localFieldCount);
    this.kidsNavigateButtonFinish = kidsNavigateButtonFinish;
  }

  public abstract void setModel(@Nullable NavigateItemViewModel model);

  @Nullable
  public NavigateItemViewModel getModel() {
    return mKidsNavigateButtonFinishModel;
  }

  @NonNull
  public static HafKidsNavigateButtonFinishBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // For example, inflate(inflater, parent, false) becomes inflate(inflater, parent, false,
    // defaultComponent) and then DataBindingUtil.inflate with the finish-button layout id.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static HafKidsNavigateButtonFinishBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    return ((HafKidsNavigateButtonFinishBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.haf_kids_navigate_button_finish, root, attachToRoot, component));
  }

  @NonNull
  public static HafKidsNavigateButtonFinishBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static HafKidsNavigateButtonFinishBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // A null parent with false means the button view comes back detached and without parent layout
    // params.
    return ((HafKidsNavigateButtonFinishBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.haf_kids_navigate_button_finish, null, false, component));
  }

  public static HafKidsNavigateButtonFinishBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static HafKidsNavigateButtonFinishBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    // Casts whatever data binding builds for this layout id; the view should come from the
    // finish-button layout.
    return (HafKidsNavigateButtonFinishBinding)bind(component, view, R.layout.haf_kids_navigate_button_finish);
  }
}
