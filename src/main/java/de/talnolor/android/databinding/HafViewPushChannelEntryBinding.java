/*
 * Declares the typed binding of the haf_view_push_channel_entry layout. It holds a
 * PushChannelViewModel and a PushChannelActions handler, which the subclass sets through the two
 * abstract setters. The static inflate and bind methods create or attach the view tree through
 * DataBindingUtil and cast the result to this type.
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
 * Binding for the haf_view_push_channel_entry layout. The concrete subclass holds the views and the variables.
 */
public abstract class HafViewPushChannelEntryBinding extends android.databinding.ViewDataBinding {
  /**
   * Holds the channel last given to setModel. It is null before that.
   */
  @Bindable
  protected de.talnolor.ui.notification.viewmodel.PushChannelViewModel mModel;
  /**
   * Holds the handler last given to setActions. It is null before that.
   */
  @Bindable
  protected de.talnolor.ui.notification.viewmodel.PushChannelActions mActions;

  /**
   * Takes no views, because the subclass holds the switch itself.
   */
  protected HafViewPushChannelEntryBinding(android.databinding.DataBindingComponent bindingComponent, View root_, int localFieldCount) {
    super(bindingComponent, root_, localFieldCount);
  }

  /**
   * The subclass stores the channel and rebinds the switch.
   */
  public abstract void setModel(@Nullable de.talnolor.ui.notification.viewmodel.PushChannelViewModel model);

  /**
   * The subclass stores the handler, which is used when the switch changes.
   */
  public abstract void setActions(@Nullable de.talnolor.ui.notification.viewmodel.PushChannelActions actions);

  /**
   * Uses the default binding component. attachToRoot decides whether the views are added to root.
   */
  @NonNull
  public static HafViewPushChannelEntryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static HafViewPushChannelEntryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
    return (HafViewPushChannelEntryBinding)android.databinding.DataBindingUtil.<ViewDataBinding>inflate(inflater, es.treenovum.desktop_app.ui.R.layout.haf_view_push_channel_entry, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static HafViewPushChannelEntryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent, so the caller attaches the views.
   */
  @NonNull
  public static HafViewPushChannelEntryBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
    return (HafViewPushChannelEntryBinding)android.databinding.DataBindingUtil.<ViewDataBinding>inflate(inflater, es.treenovum.desktop_app.ui.R.layout.haf_view_push_channel_entry, null, false, bindingComponent);
  }

  public static HafViewPushChannelEntryBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Binds a view tree of this layout that is already inflated.
   */
  public static HafViewPushChannelEntryBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
    return (HafViewPushChannelEntryBinding)bind(bindingComponent, view, es.treenovum.desktop_app.ui.R.layout.haf_view_push_channel_entry);
  }
}
