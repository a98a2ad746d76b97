/*
 * Wraps the views of the emergency-contact row layout together with the EmergencyContactViewModel
 * bound to them. Every static inflate and bind overload ends in a single DataBindingUtil or
 * ViewDataBinding call for the haf_emergency_contact_row layout. Arguments the caller leaves out
 * are filled with a null root, false, or the default component, and the result is cast to this
 * type. The concrete subclass provides setModel, while getModel only reads the shared protected
 * field.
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
import android.widget.ImageView;
import android.widget.TextView;

import de.talnolor.emergencycontact.overview.EmergencyContactViewModel;

import es.treenovum.desktop_app.ui.R;

public abstract class HafEmergencyContactRowBinding extends ViewDataBinding {
  /**
   * Model read by getModel; the field is returned as is, so callers must allow for null.
   */
  @Bindable
  protected EmergencyContactViewModel mEmergencyContactRowModel;

  @NonNull
  public final ImageView emergencyContactIcon;

  @NonNull
  public final TextView emergencyContactName;

  @NonNull
  public final TextView emergencyContactPhonenumber;

  /**
   * Keeps the icon, name and phone-number views in final fields, so one binding instance always
   * refers to the same three views; the local field count is handed unchanged to ViewDataBinding.
   */
  protected HafEmergencyContactRowBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, ImageView emergencyContactIcon, TextView emergencyContactName,
      TextView emergencyContactPhonenumber) {
    super(_bindingComponent, _root, _localFieldCount);
    this.emergencyContactIcon = emergencyContactIcon;
    this.emergencyContactName = emergencyContactName;
    this.emergencyContactPhonenumber = emergencyContactPhonenumber;
  }

  public abstract void setModel(@Nullable EmergencyContactViewModel model);

  @Nullable
  public EmergencyContactViewModel getModel() {
    return mEmergencyContactRowModel;
  }

  @NonNull
  public static HafEmergencyContactRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's default component, which is null when the app never set one; the call
    // then behaves like passing null explicitly.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static HafEmergencyContactRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // With attachToRoot true the new row is added to root; with false, root only supplies layout
    // params and the caller adds the view later.
    return ((HafEmergencyContactRowBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.haf_emergency_contact_row, root, attachToRoot, component));
  }

  @NonNull
  public static HafEmergencyContactRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static HafEmergencyContactRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Inflates with a null parent and attachToRoot false, so the returned root view has no parent
    // and gets no layout params from one; the caller places it.
    return ((HafEmergencyContactRowBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.haf_emergency_contact_row, null, false, component));
  }

  public static HafEmergencyContactRowBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static HafEmergencyContactRowBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    // The layout id tells data binding which binding to build for the view, so the view should be
    // the root of haf_emergency_contact_row.
    return (HafEmergencyContactRowBinding)bind(component, view, R.layout.haf_emergency_contact_row);
  }
}
