/*
 * Declares the typed binding for the take-me-there item edit layout: it holds the six views the
 * layout exposes and two bindable variables, a model and an actions object. Callers get an
 * instance from the inflate or bind factories, which go through DataBindingUtil with this layout
 * resource and cast the result to this type. HafScreenTakemethereItemEditBindingImpl supplies the
 * setters and the rebinding logic. The getters only return the value the setters last stored, so
 * set the variables before relying on them.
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import de.talnolor.ui.takemethere.viewmodel.TakeMeThereItemEditActions;
import de.talnolor.ui.takemethere.viewmodel.TakeMeThereItemEditModel;

import es.treenovum.desktop_app.ui.R;

public abstract class HafScreenTakemethereItemEditBinding extends ViewDataBinding {
  /**
   * View references are final and assigned once in the constructor; the subclass passes them in
   * after finding them in the inflated layout.
   */
  @NonNull
  public final ImageButton buttonCurrentPosition;

  @NonNull
  public final Button buttonDelete;

  @NonNull
  public final Button buttonSave;

  @NonNull
  public final TextView buttonTakemethereLocation;

  @NonNull
  public final FrameLayout fragmentMap;

  @NonNull
  public final EditText inputTakemethereName;

  /**
   * Written by the subclass setModel, and read both by getModel and by the subclass when it
   * rebinds the views.
   */
  @Bindable
  protected TakeMeThereItemEditModel model;

  @Bindable
  protected TakeMeThereItemEditActions actions;

  /**
   * _localFieldCount tells the base class how many observable slots the subclass registers; the
   * Impl passes 1, which is used for the model.
   */
  protected HafScreenTakemethereItemEditBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, ImageButton buttonCurrentPosition, Button buttonDelete, Button buttonSave,
      TextView buttonTakemethereLocation, FrameLayout fragmentMap, EditText inputTakemethereName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonCurrentPosition = buttonCurrentPosition;
    this.buttonDelete = buttonDelete;
    this.buttonSave = buttonSave;
    this.buttonTakemethereLocation = buttonTakemethereLocation;
    this.fragmentMap = fragmentMap;
    this.inputTakemethereName = inputTakemethereName;
  }

  /**
   * The Impl stores the model and schedules a rebind; a null model is accepted and makes the views
   * fall back to default values.
   */
  public abstract void setModel(@Nullable TakeMeThereItemEditModel model);

  @Nullable
  public TakeMeThereItemEditModel getModel() {
    return model;
  }

  public abstract void setActions(@Nullable TakeMeThereItemEditActions actions);

  @Nullable
  public TakeMeThereItemEditActions getActions() {
    return actions;
  }

  /**
   * Uses the default binding component; attachToRoot follows LayoutInflater rules, adding the new
   * view to root when true.
   */
  @NonNull
  public static HafScreenTakemethereItemEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static HafScreenTakemethereItemEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
    return (HafScreenTakemethereItemEditBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.haf_screen_takemethere_item_edit, root, attachToRoot, bindingComponent);
  }

  /**
   * Inflates with no parent, so the returned root is not attached anywhere and gets no layout
   * params from a parent.
   */
  @NonNull
  public static HafScreenTakemethereItemEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static HafScreenTakemethereItemEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    return (HafScreenTakemethereItemEditBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.haf_screen_takemethere_item_edit, null, false, bindingComponent);
  }

  /**
   * Binds a view that was already inflated from this layout, using the default binding component.
   */
  public static HafScreenTakemethereItemEditBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static HafScreenTakemethereItemEditBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    return (HafScreenTakemethereItemEditBinding)bind(bindingComponent, view, R.layout.haf_screen_takemethere_item_edit);
  }
}
