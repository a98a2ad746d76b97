/*
 * Abstract binding for the haf_kidsapp_avatar layout, holding its single ImageView and the
 * AvatarSelectionViewModel variable. The subclass supplies kidsappAvatarIcon through the
 * constructor and implements setModel, which stores into mModel for getModel to return. The static
 * inflate and bind overloads use either the default component or a given one and all go through
 * DataBindingUtil with this layout resource, casting the result.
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
import android.widget.ImageView;

import de.talnolor.planner.kidsapp.avatar.AvatarSelectionViewModel;

/**
 * Binding for the haf_kidsapp_avatar layout, one avatar of the grid. The concrete subclass applies
 * the model to the views.
 */
public abstract class HafKidsappAvatarBinding extends android.databinding.ViewDataBinding {
  /**
   * Assigned once in the constructor from the view the subclass found by its id.
   */
  @NonNull
  public final ImageView kidsappAvatarIcon;
  /**
   * Written by the subclass's setModel and null until then.
   */
  @Bindable
  protected AvatarSelectionViewModel mModel;

  /**
   * The view is stored after super returns, so it is set before the subclass's constructor runs
   * its first invalidateAll.
   */
  protected HafKidsappAvatarBinding(android.databinding.DataBindingComponent bindingComponent, View root_, int localFieldCount, ImageView kidsappAvatarIcon) {
    super(bindingComponent, root_, localFieldCount);
    this.kidsappAvatarIcon = kidsappAvatarIcon;
  }

  /**
   * Implemented by the subclass, which also registers the model so that its property changes
   * trigger a rebind.
   */
  public abstract void setModel(@Nullable AvatarSelectionViewModel model);

  @Nullable
  public AvatarSelectionViewModel getModel() {
    // Returns whatever setModel stored last, which may be null.
    return mModel;
  }

  @NonNull
  public static HafKidsappAvatarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static HafKidsappAvatarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
    // With attachToRoot true the view is added to root; with false, root only lends layout
    // parameters.
    return (HafKidsappAvatarBinding)android.databinding.DataBindingUtil.<ViewDataBinding>inflate(inflater, es.treenovum.desktop_app.ui.R.layout.haf_kidsapp_avatar, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static HafKidsappAvatarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static HafKidsappAvatarBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
    return (HafKidsappAvatarBinding)android.databinding.DataBindingUtil.<ViewDataBinding>inflate(inflater, es.treenovum.desktop_app.ui.R.layout.haf_kidsapp_avatar, null, false, bindingComponent);
  }

  public static HafKidsappAvatarBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static HafKidsappAvatarBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
    // Binds a view that already holds this layout rather than inflating a new one.
    return (HafKidsappAvatarBinding)bind(bindingComponent, view, es.treenovum.desktop_app.ui.R.layout.haf_kidsapp_avatar);
  }
}
