/*
 * Declares the typed binding for the haf_screen_news_item layout with one bindable RssItem model,
 * an abstract setter for the concrete class and a getter returning the stored value. The static
 * inflate and bind overloads all resolve the same layout id through DataBindingUtil.inflate or
 * ViewDataBinding.bind and cast the result. Overloads without a component argument pass
 * DataBindingUtil.getDefaultComponent().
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
 * Binding for the haf_screen_news_item layout. The concrete subclass holds the views and the variables.
 */
public abstract class HafScreenNewsItemBinding extends android.databinding.ViewDataBinding {
  /**
   * Supplies the title and description texts in the concrete binding; null until setModel runs.
   */
  @Bindable
  protected de.talnolor.data.rss.RssItem mModel;

  /**
   * localFieldCount goes straight to ViewDataBinding; the concrete class passes 0.
   */
  protected HafScreenNewsItemBinding(android.databinding.DataBindingComponent bindingComponent, View root_, int localFieldCount) {
    super(bindingComponent, root_, localFieldCount);
  }

  public abstract void setModel(@Nullable de.talnolor.data.rss.RssItem model);

  @Nullable
  public de.talnolor.data.rss.RssItem getModel() {
    return mModel;
  }

  @NonNull
  public static HafScreenNewsItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot decides whether the inflated root is added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static HafScreenNewsItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
    return (HafScreenNewsItemBinding)android.databinding.DataBindingUtil.<ViewDataBinding>inflate(inflater, es.treenovum.desktop_app.ui.R.layout.haf_screen_news_item, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static HafScreenNewsItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static HafScreenNewsItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
    // Inflates detached, with no parent and attachToRoot false, so the caller adds the root
    // itself.
    return (HafScreenNewsItemBinding)android.databinding.DataBindingUtil.<ViewDataBinding>inflate(inflater, es.treenovum.desktop_app.ui.R.layout.haf_screen_news_item, null, false, bindingComponent);
  }

  public static HafScreenNewsItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static HafScreenNewsItemBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
    // Wraps a view already inflated from haf_screen_news_item; the cast expects that layout's
    // binding.
    return (HafScreenNewsItemBinding)bind(bindingComponent, view, es.treenovum.desktop_app.ui.R.layout.haf_screen_news_item);
  }
}
