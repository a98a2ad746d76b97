/*
 * Declares the RssItemViewModel variable of the haf_view_home_module_rss_item layout, exposes it
 * through getModel and leaves setModel to the subclass. The static inflate overloads inflate the
 * layout and build the binding through DataBindingUtil, and the bind overloads attach a binding to
 * an existing view. Both use the default DataBindingComponent when none is passed.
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
 * Binding for the haf_view_home_module_rss_item layout. The concrete subclass holds the views and the variables.
 */
public abstract class HafViewHomeModuleRssItemBinding extends android.databinding.ViewDataBinding {
  /**
   * Null until setModel runs; while it stays null, the subclass writes nothing to the views.
   */
  @Bindable
  protected de.talnolor.ui.news.viewmodel.RssItemViewModel mModel;

  protected HafViewHomeModuleRssItemBinding(android.databinding.DataBindingComponent bindingComponent, View root_, int localFieldCount) {
    super(bindingComponent, root_, localFieldCount);
  }

  /**
   * The subclass stores the model and requests a rebind; the views are written when the bindings
   * execute, not inside this call.
   */
  public abstract void setModel(@Nullable de.talnolor.ui.news.viewmodel.RssItemViewModel model);

  @Nullable
  public de.talnolor.ui.news.viewmodel.RssItemViewModel getModel() {
    return mModel;
  }

  @NonNull
  public static HafViewHomeModuleRssItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static HafViewHomeModuleRssItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
    // Casts whatever DataBindingUtil returns for this layout id to this type.
    return (HafViewHomeModuleRssItemBinding)android.databinding.DataBindingUtil.<ViewDataBinding>inflate(inflater, es.treenovum.desktop_app.ui.R.layout.haf_view_home_module_rss_item, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static HafViewHomeModuleRssItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static HafViewHomeModuleRssItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
    // Inflates with no parent and does not attach.
    return (HafViewHomeModuleRssItemBinding)android.databinding.DataBindingUtil.<ViewDataBinding>inflate(inflater, es.treenovum.desktop_app.ui.R.layout.haf_view_home_module_rss_item, null, false, bindingComponent);
  }

  public static HafViewHomeModuleRssItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static HafViewHomeModuleRssItemBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
    // Uses the layout id to choose the binding, so the view must be the root of this layout.
    return (HafViewHomeModuleRssItemBinding)bind(bindingComponent, view, es.treenovum.desktop_app.ui.R.layout.haf_view_home_module_rss_item);
  }
}
