/*
 * Declares the views of the haf_view_get_help_contact layout (a photo, the name and number texts,
 * and call and SMS buttons) along with the ContactItemViewModel they show. The constructor
 * receives the views from the subclass that located them. setModel is left to that subclass, and
 * getModel returns the stored model. The static inflate and bind overloads create or attach the
 * binding through DataBindingUtil, using the default DataBindingComponent when none is given.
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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import de.talnolor.emergencycontact.gethelp.ContactItemViewModel;

/**
 * Binding for the haf_view_get_help_contact layout: a contact's photo, name and number with its
 * call and SMS buttons. The concrete subclass applies the model to the views.
 */
public abstract class HafViewGetHelpContactBinding extends android.databinding.ViewDataBinding {
  @NonNull
  public final ImageView emergencyContactImagePhoto;
  @NonNull
  public final TextView emergencyContactName;
  @NonNull
  public final TextView emergencyContactPhonenumber;
  @NonNull
  public final Button emergencyContactButtonCall;
  @NonNull
  public final Button emergencyContactButtonSms;
  @Bindable
  protected ContactItemViewModel mModel;

  protected HafViewGetHelpContactBinding(android.databinding.DataBindingComponent bindingComponent, View root_, int localFieldCount,
      ImageView emergencyContactImagePhoto, TextView emergencyContactName, TextView emergencyContactPhonenumber,
      Button emergencyContactButtonCall, Button emergencyContactButtonSms) {
    super(bindingComponent, root_, localFieldCount);
    this.emergencyContactImagePhoto = emergencyContactImagePhoto;
    this.emergencyContactName = emergencyContactName;
    this.emergencyContactPhonenumber = emergencyContactPhonenumber;
    this.emergencyContactButtonCall = emergencyContactButtonCall;
    this.emergencyContactButtonSms = emergencyContactButtonSms;
  }

  /**
   * The subclass stores the model, marks the binding dirty and requests a rebind, so the views
   * change on the next binding pass rather than inside this call.
   */
  public abstract void setModel(@Nullable ContactItemViewModel model);

  @Nullable
  public ContactItemViewModel getModel() {
    return mModel;
  }

  @NonNull
  public static HafViewGetHelpContactBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static HafViewGetHelpContactBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
    // attachToRoot true adds the inflated view to root; the binding is returned in either case.
    return (HafViewGetHelpContactBinding)android.databinding.DataBindingUtil.<ViewDataBinding>inflate(inflater, es.treenovum.desktop_app.ui.R.layout.haf_view_get_help_contact, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static HafViewGetHelpContactBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static HafViewGetHelpContactBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
    // Same as passing a null parent and attachToRoot false.
    return (HafViewGetHelpContactBinding)android.databinding.DataBindingUtil.<ViewDataBinding>inflate(inflater, es.treenovum.desktop_app.ui.R.layout.haf_view_get_help_contact, null, false, bindingComponent);
  }

  public static HafViewGetHelpContactBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static HafViewGetHelpContactBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
    // The view must be the root of a haf_view_get_help_contact layout, because this layout id is
    // what chooses the binding.
    return (HafViewGetHelpContactBinding)bind(bindingComponent, view, es.treenovum.desktop_app.ui.R.layout.haf_view_get_help_contact);
  }
}
