/*
 * Declares the typed binding for the haf_screen_news_feed layout with three bindable variables, a
 * NewsFeed model, an RssChannelViewModel channel and an Actions object, each paired with an
 * abstract setter for the concrete class and a getter returning the stored value. The static
 * inflate and bind overloads all resolve the same layout id through DataBindingUtil.inflate or
 * ViewDataBinding.bind and cast the result to this type. Overloads without a component argument
 * pass DataBindingUtil.getDefaultComponent().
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
 * Binding for the haf_screen_news_feed layout. The concrete subclass holds the views and the variables.
 */
public abstract class HafScreenNewsFeedBinding extends android.databinding.ViewDataBinding {
  /**
   * Source of the list adapter in the concrete binding; null until setModel runs.
   */
  @Bindable
  protected de.talnolor.ui.news.viewmodel.NewsFeed mModel;
  /**
   * Stored by setChannel; getChannel returns the last value, null before the first call.
   */
  @Bindable
  protected de.talnolor.ui.news.viewmodel.RssChannelViewModel mChannel;
  /**
   * Stored by setActions; getActions returns the last value, null before the first call.
   */
  @Bindable
  protected de.talnolor.ui.news.viewmodel.Actions mActions;

  /**
   * localFieldCount goes straight to ViewDataBinding; the concrete class passes 0 because it
   * watches no observable fields.
   */
  protected HafScreenNewsFeedBinding(android.databinding.DataBindingComponent bindingComponent, View root_, int localFieldCount) {
    super(bindingComponent, root_, localFieldCount);
  }

  public abstract void setModel(@Nullable de.talnolor.ui.news.viewmodel.NewsFeed model);

  @Nullable
  public de.talnolor.ui.news.viewmodel.NewsFeed getModel() {
    return mModel;
  }

  public abstract void setChannel(@Nullable de.talnolor.ui.news.viewmodel.RssChannelViewModel channel);

  @Nullable
  public de.talnolor.ui.news.viewmodel.RssChannelViewModel getChannel() {
    return mChannel;
  }

  public abstract void setActions(@Nullable de.talnolor.ui.news.viewmodel.Actions actions);

  @Nullable
  public de.talnolor.ui.news.viewmodel.Actions getActions() {
    return mActions;
  }

  @NonNull
  public static HafScreenNewsFeedBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot decides whether the inflated root is added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static HafScreenNewsFeedBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
    return (HafScreenNewsFeedBinding)android.databinding.DataBindingUtil.<ViewDataBinding>inflate(inflater, es.treenovum.desktop_app.ui.R.layout.haf_screen_news_feed, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static HafScreenNewsFeedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static HafScreenNewsFeedBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
    // Inflates detached, with no parent and attachToRoot false, so the caller adds the root
    // itself.
    return (HafScreenNewsFeedBinding)android.databinding.DataBindingUtil.<ViewDataBinding>inflate(inflater, es.treenovum.desktop_app.ui.R.layout.haf_screen_news_feed, null, false, bindingComponent);
  }

  public static HafScreenNewsFeedBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static HafScreenNewsFeedBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
    // Wraps a view already inflated from haf_screen_news_feed; the cast expects that layout's
    // binding.
    return (HafScreenNewsFeedBinding)bind(bindingComponent, view, es.treenovum.desktop_app.ui.R.layout.haf_screen_news_feed);
  }
}
