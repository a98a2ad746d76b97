/*
 * Declares the typed binding for the haf_screen_news_feed_list layout with one bindable
 * NewsFeedList model, an abstract setter for the concrete class and a getter returning the stored
 * value. The static inflate and bind overloads all resolve the same layout id through
 * DataBindingUtil.inflate or ViewDataBinding.bind and cast the result. Overloads without a
 * component argument pass DataBindingUtil.getDefaultComponent().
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
 * Binding for the haf_screen_news_feed_list layout. The concrete subclass holds the views and the variables.
 */
public abstract class HafScreenNewsFeedListBinding extends android.databinding.ViewDataBinding {
  /**
   * Source of the list adapter in the concrete binding; null until setModel runs.
   */
  @Bindable
  protected de.talnolor.ui.news.viewmodel.NewsFeedList mModel;

  /**
   * localFieldCount goes straight to ViewDataBinding; the concrete class passes 0.
   */
  protected HafScreenNewsFeedListBinding(android.databinding.DataBindingComponent bindingComponent, View root_, int localFieldCount) {
    super(bindingComponent, root_, localFieldCount);
  }

  public abstract void setModel(@Nullable de.talnolor.ui.news.viewmodel.NewsFeedList model);

  @Nullable
  public de.talnolor.ui.news.viewmodel.NewsFeedList getModel() {
    return mModel;
  }

  @NonNull
  public static HafScreenNewsFeedListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot decides whether the inflated root is added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static HafScreenNewsFeedListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
    return (HafScreenNewsFeedListBinding)android.databinding.DataBindingUtil.<ViewDataBinding>inflate(inflater, es.treenovum.desktop_app.ui.R.layout.haf_screen_news_feed_list, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static HafScreenNewsFeedListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static HafScreenNewsFeedListBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
    // Inflates detached, with no parent and attachToRoot false, so the caller adds the root
    // itself.
    return (HafScreenNewsFeedListBinding)android.databinding.DataBindingUtil.<ViewDataBinding>inflate(inflater, es.treenovum.desktop_app.ui.R.layout.haf_screen_news_feed_list, null, false, bindingComponent);
  }

  public static HafScreenNewsFeedListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static HafScreenNewsFeedListBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
    // Wraps a view already inflated from haf_screen_news_feed_list; the cast expects that layout's
    // binding.
    return (HafScreenNewsFeedListBinding)bind(bindingComponent, view, es.treenovum.desktop_app.ui.R.layout.haf_screen_news_feed_list);
  }
}
