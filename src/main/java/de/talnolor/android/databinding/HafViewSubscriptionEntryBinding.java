/*
 * Abstract binding type for the haf_view_subscription_entry layout. It exposes nine views of a
 * subscription row as public final fields and keeps a SubscriptionEntry in mEntry, which a
 * subclass applies through setEntry. The constructor only stores the view references handed to it,
 * so the caller decides which inflated view lands in each field. The static factories inflate or
 * bind that layout through DataBindingUtil and cast the result to this type.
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

import de.talnolor.data.SubscriptionEntry;

public abstract class HafViewSubscriptionEntryBinding extends android.databinding.ViewDataBinding {
  /**
   * Each view field is assigned once in the constructor, so code holding the binding can reach
   * each view directly.
   */
  @NonNull
  public final android.widget.ImageView btnMore;
  @NonNull
  public final de.talnolor.ui.view.OptionDescriptionView flagDescription;
  @NonNull
  public final android.widget.TextView imgMessages;
  @NonNull
  public final de.talnolor.ui.view.OnlineImageView imgType;
  /**
   * flagDescription and optionsDescription share the OptionDescriptionView type but are distinct
   * views, passed as separate constructor arguments.
   */
  @NonNull
  public final de.talnolor.ui.view.OptionDescriptionView optionsDescription;
  @NonNull
  public final android.widget.TextView textArrival;
  @NonNull
  public final android.widget.TextView textDeparture;
  @NonNull
  public final android.widget.TextView textSub;
  @NonNull
  public final android.widget.TextView textSubRss;
  /**
   * It stays null until setEntry runs, and getEntry returns it as is.
   */
  @Bindable
  protected SubscriptionEntry mEntry;

  /**
   * Arguments are stored by position; five of them are TextViews, so swapping two would still
   * compile but bind the wrong views.
   */
  protected HafViewSubscriptionEntryBinding(android.databinding.DataBindingComponent bindingComponent, View root_, int localFieldCount
    , android.widget.ImageView btnMore, de.talnolor.ui.view.OptionDescriptionView flagDescription, android.widget.TextView imgMessages, de.talnolor.ui.view.OnlineImageView imgType, de.talnolor.ui.view.OptionDescriptionView optionsDescription, android.widget.TextView textArrival, android.widget.TextView textDeparture, android.widget.TextView textSub, android.widget.TextView textSubRss) {
    super(bindingComponent, root_, localFieldCount);
    this.btnMore = btnMore;
    this.flagDescription = flagDescription;
    this.imgMessages = imgMessages;
    this.imgType = imgType;
    this.optionsDescription = optionsDescription;
    this.textArrival = textArrival;
    this.textDeparture = textDeparture;
    this.textSub = textSub;
    this.textSubRss = textSubRss;
  }
  /**
   * getEntry returns only what is kept in mEntry, so an implementation must store the entry there
   * for the getter to reflect it.
   */
  public abstract void setEntry(@Nullable SubscriptionEntry entry);

  @Nullable
  public SubscriptionEntry getEntry() {
    return mEntry;
  }

  @NonNull
  public static HafViewSubscriptionEntryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Overloads without a component use the default component from DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static HafViewSubscriptionEntryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
    return (HafViewSubscriptionEntryBinding)android.databinding.DataBindingUtil.<ViewDataBinding>inflate(inflater, es.treenovum.desktop_app.ui.R.layout.haf_view_subscription_entry, root, attachToRoot, bindingComponent);
  }
  @NonNull
  public static HafViewSubscriptionEntryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static HafViewSubscriptionEntryBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
    // Uses a null parent and false for attaching, so the root view is returned detached.
    return (HafViewSubscriptionEntryBinding)android.databinding.DataBindingUtil.<ViewDataBinding>inflate(inflater, es.treenovum.desktop_app.ui.R.layout.haf_view_subscription_entry, null, false, bindingComponent);
  }
  public static HafViewSubscriptionEntryBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }
  public static HafViewSubscriptionEntryBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
    // Binds a view already inflated from haf_view_subscription_entry; the result is cast to this
    // type.
    return (HafViewSubscriptionEntryBinding)bind(bindingComponent, view, es.treenovum.desktop_app.ui.R.layout.haf_view_subscription_entry);
  }
}
