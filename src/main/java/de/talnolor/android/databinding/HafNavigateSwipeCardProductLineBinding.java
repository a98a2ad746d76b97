/*
 * Abstract binding for the haf_navigate_swipe_card_product_line layout that exposes four views, an
 * ImageView, two TextViews and a ProductSignetView, as final public fields and declares no
 * variables. The subclass looks the views up and passes them in through the constructor, after
 * which callers set their content directly on these fields. The inflate and bind overloads supply
 * the default component when none is given and cast what DataBindingUtil returns.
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
import android.widget.TextView;

import de.talnolor.ui.view.ProductSignetView;

/**
 * Binding for the haf_navigate_swipe_card_product_line layout: the product line of a navigation
 * card (product icon, line and direction), which the cards fill themselves; it has no variables.
 */
public abstract class HafNavigateSwipeCardProductLineBinding extends android.databinding.ViewDataBinding {

  /**
   * Icon view, from the view with id image_product_icon.
   */
  @NonNull
  public final ImageView imageProductIcon;

  /**
   * From the view with id text_navigate_product_line_prefix.
   */
  @NonNull
  public final TextView textNavigateProductLinePrefix;

  /**
   * Declared as ProductSignetView, so the subclass's cast of its slot fails with a
   * ClassCastException if the layout holds another view type under that id.
   */
  @NonNull
  public final ProductSignetView textProductName;

  /**
   * From the view with id text_navigate_card_product_destination.
   */
  @NonNull
  public final TextView textNavigateCardProductDestination;

  /**
   * The argument order must match the order in which the subclass passes bindings entries 1 to 4;
   * swapping the two TextView arguments would still compile yet assign the wrong views.
   */
  protected HafNavigateSwipeCardProductLineBinding(android.databinding.DataBindingComponent bindingComponent, View root_, int localFieldCount,
      ImageView imageProductIcon, TextView textNavigateProductLinePrefix, ProductSignetView textProductName,
      TextView textNavigateCardProductDestination) {
    // The fields are assigned after super, so they are set before the subclass's constructor calls
    // invalidateAll.
    super(bindingComponent, root_, localFieldCount);
    this.imageProductIcon = imageProductIcon;
    this.textNavigateProductLinePrefix = textNavigateProductLinePrefix;
    this.textProductName = textProductName;
    this.textNavigateCardProductDestination = textNavigateCardProductDestination;
  }

  @NonNull
  public static HafNavigateSwipeCardProductLineBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static HafNavigateSwipeCardProductLineBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
    // With a null parent the attachToRoot flag has no effect and the view is returned without
    // parent layout parameters.
    return (HafNavigateSwipeCardProductLineBinding)android.databinding.DataBindingUtil.<ViewDataBinding>inflate(inflater, es.treenovum.desktop_app.ui.R.layout.haf_navigate_swipe_card_product_line, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static HafNavigateSwipeCardProductLineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static HafNavigateSwipeCardProductLineBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
    // Inflates the view without a parent, so the caller adds it to a hierarchy.
    return (HafNavigateSwipeCardProductLineBinding)android.databinding.DataBindingUtil.<ViewDataBinding>inflate(inflater, es.treenovum.desktop_app.ui.R.layout.haf_navigate_swipe_card_product_line, null, false, bindingComponent);
  }

  public static HafNavigateSwipeCardProductLineBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static HafNavigateSwipeCardProductLineBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
    // Binds an existing view of this layout instead of inflating one.
    return (HafNavigateSwipeCardProductLineBinding)bind(bindingComponent, view, es.treenovum.desktop_app.ui.R.layout.haf_navigate_swipe_card_product_line);
  }
}
