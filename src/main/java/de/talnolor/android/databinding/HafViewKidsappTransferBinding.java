/*
 * Declares the binding type for the transfer row layout. It holds the PerlView and the bindable
 * TransferViewModel and leaves setModel to a subclass. Its static inflate overloads all end in
 * DataBindingUtil.inflate with the same layout resource, and bind looks up a binding for an
 * already inflated view of that layout.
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

import de.talnolor.planner.details.TransferViewModel;
import de.talnolor.ui.view.perl.PerlView;

public abstract class HafViewKidsappTransferBinding extends ViewDataBinding {
  /**
   * Set by the subclass's setModel, which also requests the rebind; getModel returns the field as
   * is.
   */
  @Nullable
  @Bindable
  protected TransferViewModel model;

  @NonNull
  public final PerlView perl;

  protected HafViewKidsappTransferBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, PerlView perl) {
    super(_bindingComponent, _root, _localFieldCount);
    this.perl = perl;
  }

  public abstract void setModel(@Nullable TransferViewModel model);

  @Nullable
  public TransferViewModel getModel() {
    return model;
  }

  @NonNull
  public static HafViewKidsappTransferBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Overloads without a component use DataBindingUtil's default one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static HafViewKidsappTransferBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    return DataBindingUtil.<HafViewKidsappTransferBinding>inflate(inflater, es.treenovum.desktop_app.ui.R.layout.haf_view_kidsapp_transfer, root, attachToRoot, bindingComponent);
  }
  @NonNull
  public static HafViewKidsappTransferBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static HafViewKidsappTransferBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // Inflates with no parent and does not attach, leaving placement of the returned root to the
    // caller.
    return DataBindingUtil.<HafViewKidsappTransferBinding>inflate(inflater, es.treenovum.desktop_app.ui.R.layout.haf_view_kidsapp_transfer, null, false, bindingComponent);
  }
  public static HafViewKidsappTransferBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }
  public static HafViewKidsappTransferBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // The cast assumes the view was inflated from this layout, since bind resolves the binding
    // through that layout id.
    return (HafViewKidsappTransferBinding)bind(bindingComponent, view, es.treenovum.desktop_app.ui.R.layout.haf_view_kidsapp_transfer);
  }
}
