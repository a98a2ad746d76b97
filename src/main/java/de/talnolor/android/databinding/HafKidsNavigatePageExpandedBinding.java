/*
 * Holds the sixteen named views of the expanded kids navigation page and the NavigateItemViewModel
 * they display. The concrete subclass builds the binding through the protected constructor, which
 * copies every view into a final field. The static inflate overloads that take no component
 * delegate with the default component to the overloads that call DataBindingUtil for
 * haf_kids_navigate_page_expanded. The bind overloads go through ViewDataBinding.bind with the
 * same layout id. Callers therefore get one typed object and can reach any of these views without
 * a lookup, with getModel reading the shared protected model field.
 */
package de.talnolor.android.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import de.talnolor.planner.navigate.viewmodels.NavigateItemViewModel;
import de.talnolor.ui.view.ProductSignetView;

import es.treenovum.desktop_app.ui.R;

public abstract class HafKidsNavigatePageExpandedBinding extends ViewDataBinding {
  /**
   * Expanded-page model returned by getModel; nothing here checks it, so it may be null.
   */
  @Bindable
  protected NavigateItemViewModel mKidsNavigatePageExpandedModel;

  @NonNull
  public final TextView kidsNavigateAdditionalInfos;

  @NonNull
  public final View kidsNavigateBottomBackground;

  @NonNull
  public final ImageView kidsNavigateButtonLeft;

  @NonNull
  public final ImageView kidsNavigateButtonRight;

  @NonNull
  public final TextView kidsNavigateDuration;

  @NonNull
  public final ImageView kidsNavigateExpandIndicator;

  @NonNull
  public final ImageView kidsNavigateHeaderIcon;

  @NonNull
  public final ImageView kidsNavigateImageDecor;

  @NonNull
  public final TextView kidsNavigateInstruction;

  @NonNull
  public final TextView kidsNavigateStationName;

  /**
   * This class sets no adapter on the stop list; the binding only keeps the reference.
   */
  @NonNull
  public final RecyclerView kidsNavigateStopList;

  @NonNull
  public final Button kidsNavigateStopsButton;

  /**
   * Typed as the app's own ProductSignetView, so callers can use that class's methods without a
   * cast.
   */
  @NonNull
  public final ProductSignetView kidsNavigationHeaderSignet;

  @NonNull
  public final FrameLayout kidsappNavigateContainerFab;

  @NonNull
  public final NestedScrollView kidsappNavigateContainerScrollView;

  @NonNull
  public final ConstraintLayout kidsappNavigateContainerView;

  /**
   * The parameters follow the same alphabetical order as the fields, and each one goes into the
   * field of the same name. A subclass that passes two views of the same type in swapped positions
   * still compiles but wires them to the wrong fields.
   */
  protected HafKidsNavigatePageExpandedBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, TextView kidsNavigateAdditionalInfos, View kidsNavigateBottomBackground,
      ImageView kidsNavigateButtonLeft, ImageView kidsNavigateButtonRight,
      TextView kidsNavigateDuration, ImageView kidsNavigateExpandIndicator,
      ImageView kidsNavigateHeaderIcon, ImageView kidsNavigateImageDecor,
      TextView kidsNavigateInstruction, TextView kidsNavigateStationName,
      RecyclerView kidsNavigateStopList, Button kidsNavigateStopsButton,
      ProductSignetView kidsNavigationHeaderSignet, FrameLayout kidsappNavigateContainerFab,
      NestedScrollView kidsappNavigateContainerScrollView,
      ConstraintLayout kidsappNavigateContainerView) {
    // Called first, as Java requires, so the root view and local field count are set up before the
    // views are stored.
    super(_bindingComponent, _root, _localFieldCount);
    this.kidsNavigateAdditionalInfos = kidsNavigateAdditionalInfos;
    this.kidsNavigateBottomBackground = kidsNavigateBottomBackground;
    this.kidsNavigateButtonLeft = kidsNavigateButtonLeft;
    this.kidsNavigateButtonRight = kidsNavigateButtonRight;
    this.kidsNavigateDuration = kidsNavigateDuration;
    this.kidsNavigateExpandIndicator = kidsNavigateExpandIndicator;
    this.kidsNavigateHeaderIcon = kidsNavigateHeaderIcon;
    this.kidsNavigateImageDecor = kidsNavigateImageDecor;
    this.kidsNavigateInstruction = kidsNavigateInstruction;
    this.kidsNavigateStationName = kidsNavigateStationName;
    this.kidsNavigateStopList = kidsNavigateStopList;
    this.kidsNavigateStopsButton = kidsNavigateStopsButton;
    this.kidsNavigationHeaderSignet = kidsNavigationHeaderSignet;
    this.kidsappNavigateContainerFab = kidsappNavigateContainerFab;
    this.kidsappNavigateContainerScrollView = kidsappNavigateContainerScrollView;
    this.kidsappNavigateContainerView = kidsappNavigateContainerView;
  }

  /**
   * Declared abstract here, so the concrete subclass decides what happens when the model changes.
   */
  public abstract void setModel(@Nullable NavigateItemViewModel model);

  @Nullable
  public NavigateItemViewModel getModel() {
    return mKidsNavigatePageExpandedModel;
  }

  @NonNull
  public static HafKidsNavigatePageExpandedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Example: inflate(inflater, container, true) becomes inflate(inflater, container, true,
    // defaultComponent), inflates the expanded layout and adds its root to container.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static HafKidsNavigatePageExpandedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    return ((HafKidsNavigatePageExpandedBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.haf_kids_navigate_page_expanded, root, attachToRoot, component));
  }

  @NonNull
  public static HafKidsNavigatePageExpandedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static HafKidsNavigatePageExpandedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Passes a null parent and false, so the expanded page comes back detached and the caller
    // attaches it.
    return ((HafKidsNavigatePageExpandedBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.haf_kids_navigate_page_expanded, null, false, component));
  }

  public static HafKidsNavigatePageExpandedBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static HafKidsNavigatePageExpandedBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    // The view should be the root of haf_kids_navigate_page_expanded, because that layout id
    // decides which binding is built before the cast.
    return (HafKidsNavigatePageExpandedBinding)bind(component, view, R.layout.haf_kids_navigate_page_expanded);
  }
}
