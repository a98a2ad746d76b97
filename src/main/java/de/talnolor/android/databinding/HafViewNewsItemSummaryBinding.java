/*
 * Declares the typed binding of the haf_view_news_item_summary layout. It keeps an
 * RssItemViewModel and an Actions handler, which are set through the abstract setters and read
 * back through the getters. The static inflate and bind methods create or attach the view tree
 * through DataBindingUtil and cast the result to this type.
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
 * Binding for the haf_view_news_item_summary layout. The concrete subclass holds the views and the variables.
 */
public abstract class HafViewNewsItemSummaryBinding extends android.databinding.ViewDataBinding {
  /**
   * Holds the item last set with setModel. It is null until then.
   */
  @Bindable
  protected de.talnolor.ui.news.viewmodel.RssItemViewModel mModel;
  /**
   * Holds the handler last set with setActions. It is null until then.
   */
  @Bindable
  protected de.talnolor.ui.news.viewmodel.Actions mActions;

  /**
   * Takes no views, because the subclass keeps all of them itself.
   */
  protected HafViewNewsItemSummaryBinding(android.databinding.DataBindingComponent bindingComponent, View root_, int localFieldCount) {
    super(bindingComponent, root_, localFieldCount);
  }

  /**
   * The subclass stores the item and rebinds the row.
   */
  public abstract void setModel(@Nullable de.talnolor.ui.news.viewmodel.RssItemViewModel model);

  /**
   * The subclass stores the handler. It is used only when a click listener is built.
   */
  public abstract void setActions(@Nullable de.talnolor.ui.news.viewmodel.Actions actions);

  @Nullable
  public de.talnolor.ui.news.viewmodel.RssItemViewModel getModel() {
    return mModel;
  }

  @Nullable
  public de.talnolor.ui.news.viewmodel.Actions getActions() {
    return mActions;
  }

  /**
   * Uses the default binding component. attachToRoot decides whether the views join root.
   */
  @NonNull
  public static HafViewNewsItemSummaryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static HafViewNewsItemSummaryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
    return (HafViewNewsItemSummaryBinding)android.databinding.DataBindingUtil.<ViewDataBinding>inflate(inflater, es.treenovum.desktop_app.ui.R.layout.haf_view_news_item_summary, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static HafViewNewsItemSummaryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Passes a null parent, so the views come back unattached.
   */
  @NonNull
  public static HafViewNewsItemSummaryBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
    return (HafViewNewsItemSummaryBinding)android.databinding.DataBindingUtil.<ViewDataBinding>inflate(inflater, es.treenovum.desktop_app.ui.R.layout.haf_view_news_item_summary, null, false, bindingComponent);
  }

  public static HafViewNewsItemSummaryBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Binds a view tree that was already inflated from this layout.
   */
  public static HafViewNewsItemSummaryBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
    return (HafViewNewsItemSummaryBinding)bind(bindingComponent, view, es.treenovum.desktop_app.ui.R.layout.haf_view_news_item_summary);
  }
}
