/*
 * Declares the typed binding for the kids-app variant of the take-me-there item edit layout. It
 * follows the same model-and-actions pattern as HafScreenTakemethereItemEditBinding, but with a
 * kids-app model type and a different view set: an erasable name input, avatar and avatar-edit
 * icons, an avatar frame and a current-position label container, in place of the current-position
 * button and map frame. Instances come from the inflate or bind factories, which cast the
 * DataBindingUtil result for the kids-app layout. The getters return whatever a subclass setter
 * last stored.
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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.talnolor.ui.takemethere.viewmodel.KidsAppTakeMeThereItemEditModel;
import de.talnolor.ui.takemethere.viewmodel.TakeMeThereItemEditActions;
import de.talnolor.ui.view.ErasableEditText;

import es.treenovum.desktop_app.ui.R;

public abstract class HafScreenTakemethereItemEditKidsappBinding extends ViewDataBinding {
  @NonNull
  public final Button buttonDelete;

  @NonNull
  public final Button buttonSave;

  @NonNull
  public final TextView buttonTakemethereLocation;

  /**
   * Typed as the app's ErasableEditText rather than a plain EditText, so code that reaches the
   * field through this binding gets that type.
   */
  @NonNull
  public final ErasableEditText inputTakemethereName;

  @NonNull
  public final ImageView kidsappAvatarEditIcon;

  @NonNull
  public final ImageView kidsappAvatarIcon;

  @NonNull
  public final LinearLayout kidsappCurrPosLabelContainer;

  @NonNull
  public final FrameLayout layoutAvatar;

  /**
   * Typed as KidsAppTakeMeThereItemEditModel, so the plain edit model from the other binding
   * cannot be set here; the actions type is shared.
   */
  @Bindable
  protected KidsAppTakeMeThereItemEditModel model;

  @Bindable
  protected TakeMeThereItemEditActions actions;

  /**
   * The subclass passes views already found in the inflated layout, in this parameter order, and
   * the fields keep them for the binding's lifetime.
   */
  protected HafScreenTakemethereItemEditKidsappBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, Button buttonDelete, Button buttonSave, TextView buttonTakemethereLocation,
      ErasableEditText inputTakemethereName, ImageView kidsappAvatarEditIcon,
      ImageView kidsappAvatarIcon, LinearLayout kidsappCurrPosLabelContainer,
      FrameLayout layoutAvatar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonDelete = buttonDelete;
    this.buttonSave = buttonSave;
    this.buttonTakemethereLocation = buttonTakemethereLocation;
    this.inputTakemethereName = inputTakemethereName;
    this.kidsappAvatarEditIcon = kidsappAvatarEditIcon;
    this.kidsappAvatarIcon = kidsappAvatarIcon;
    this.kidsappCurrPosLabelContainer = kidsappCurrPosLabelContainer;
    this.layoutAvatar = layoutAvatar;
  }

  /**
   * The subclass stores the model and schedules a rebind; getModel just returns the stored field.
   */
  public abstract void setModel(@Nullable KidsAppTakeMeThereItemEditModel model);

  @Nullable
  public KidsAppTakeMeThereItemEditModel getModel() {
    return model;
  }

  public abstract void setActions(@Nullable TakeMeThereItemEditActions actions);

  @Nullable
  public TakeMeThereItemEditActions getActions() {
    return actions;
  }

  @NonNull
  public static HafScreenTakemethereItemEditKidsappBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Every inflate variant ends here or in the parent-less overload below. Both name the kids-app
   * layout, so the cast fits that layout's binding.
   */
  @NonNull
  public static HafScreenTakemethereItemEditKidsappBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
    return (HafScreenTakemethereItemEditKidsappBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.haf_screen_takemethere_item_edit_kidsapp, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static HafScreenTakemethereItemEditKidsappBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Passes a null parent and attachToRoot false, so the returned root is detached.
   */
  @NonNull
  public static HafScreenTakemethereItemEditKidsappBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    return (HafScreenTakemethereItemEditKidsappBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.haf_screen_takemethere_item_edit_kidsapp, null, false, bindingComponent);
  }

  public static HafScreenTakemethereItemEditKidsappBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Binds an existing view that was inflated from the kids-app layout, since the cast expects that
   * layout's binding.
   */
  public static HafScreenTakemethereItemEditKidsappBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    return (HafScreenTakemethereItemEditKidsappBinding)bind(bindingComponent, view, R.layout.haf_screen_takemethere_item_edit_kidsapp);
  }
}
