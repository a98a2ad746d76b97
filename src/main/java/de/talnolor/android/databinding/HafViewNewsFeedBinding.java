/*
 * Declares the binding type for a news feed layout with two bindable variables, an
 * RssChannelViewModel and an Actions object, plus the newChannelMessagesBadge TextView. Both
 * variables are set through abstract setters, so a subclass decides how each change marks the
 * binding for a rebind; the getters only return the stored fields. The static inflate and bind
 * overloads all resolve to the haf_view_news_feed layout through DataBindingUtil.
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
import android.widget.TextView;

import de.talnolor.ui.news.viewmodel.Actions;
import de.talnolor.ui.news.viewmodel.RssChannelViewModel;

public abstract class HafViewNewsFeedBinding extends ViewDataBinding {
  @Nullable
  @Bindable
  protected RssChannelViewModel model;
  /**
   * The second variable, set independently of model; either one may be null.
   */
  @Nullable
  @Bindable
  protected Actions actions;

  @NonNull
  public final TextView newChannelMessagesBadge;

  protected HafViewNewsFeedBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, TextView newChannelMessagesBadge) {
    super(_bindingComponent, _root, _localFieldCount);
    this.newChannelMessagesBadge = newChannelMessagesBadge;
  }

  public abstract void setModel(@Nullable RssChannelViewModel model);

  public abstract void setActions(@Nullable Actions actions);

  @Nullable
  public RssChannelViewModel getModel() {
    return model;
  }

  @Nullable
  public Actions getActions() {
    return actions;
  }

  @NonNull
  public static HafViewNewsFeedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passing no component falls back to DataBindingUtil's default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static HafViewNewsFeedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    return DataBindingUtil.<HafViewNewsFeedBinding>inflate(inflater, es.treenovum.desktop_app.ui.R.layout.haf_view_news_feed, root, attachToRoot, bindingComponent);
  }
  @NonNull
  public static HafViewNewsFeedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static HafViewNewsFeedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // No parent and no attach, so the caller adds the returned root view where needed.
    return DataBindingUtil.<HafViewNewsFeedBinding>inflate(inflater, es.treenovum.desktop_app.ui.R.layout.haf_view_news_feed, null, false, bindingComponent);
  }
  public static HafViewNewsFeedBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }
  public static HafViewNewsFeedBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // The cast assumes the view belongs to this layout.
    return (HafViewNewsFeedBinding)bind(bindingComponent, view, es.treenovum.desktop_app.ui.R.layout.haf_view_news_feed);
  }
}
