/*
 * Maps Android layout resource ids to binding objects for a fixed set of 46 layouts, and checks
 * each root view's tag before building one. A static block fills INTERNAL_LAYOUT_ID_LOOKUP once,
 * turning each resource id into a small local constant from 1 to 46. Both getDataBinder overloads
 * read that table, switch on the constant and compare the root view's tag to the exact string
 * expected for that layout. An unknown resource id yields null, while a known id with a missing or
 * mismatched tag throws. getLayoutId and convertBrIdToString do reverse lookups in the LayoutIdMap
 * and PropertyIds tables, and collectDependencies returns one further mapper from the data binding
 * library's baseAdapters package.
 */
package de.talnolor.android;

import android.databinding.DataBinderMapper;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import de.talnolor.android.databinding.HafEmergencyContactRowBindingImpl;
import de.talnolor.android.databinding.HafKidsNavigateButtonFinishBindingImpl;
import de.talnolor.android.databinding.HafKidsNavigatePageBindingImpl;
import de.talnolor.android.databinding.HafKidsNavigatePageExpandedBindingImpl;
import de.talnolor.android.databinding.HafKidsNavigatePageNotExpandedBindingImpl;
import de.talnolor.android.databinding.HafKidsappAvatarBindingImpl;
import de.talnolor.android.databinding.HafNavigateSwipeCardProductLineBindingImpl;
import de.talnolor.android.databinding.HafScreenAppInfoBindingImpl;
import de.talnolor.android.databinding.HafScreenGlobalMessagesBindingImpl;
import de.talnolor.android.databinding.HafScreenMessagesBindingImpl;
import de.talnolor.android.databinding.HafScreenNewsFeedBindingImpl;
import de.talnolor.android.databinding.HafScreenNewsFeedListBindingImpl;
import de.talnolor.android.databinding.HafScreenNewsItemBindingImpl;
import de.talnolor.android.databinding.HafScreenPushCenterMainBindingImpl;
import de.talnolor.android.databinding.HafScreenSubscriptionsBindingImpl;
import de.talnolor.android.databinding.HafScreenTakemethereInitialsEditBindingImpl;
import de.talnolor.android.databinding.HafScreenTakemethereItemEditBindingImpl;
import de.talnolor.android.databinding.HafScreenTakemethereItemEditKidsappBindingImpl;
import de.talnolor.android.databinding.HafScreenTakemethereItemEditOnboardingBindingImpl;
import de.talnolor.android.databinding.HafViewAlternativeJourneyItemBindingImpl;
import de.talnolor.android.databinding.HafViewConnectionSimpleBindingImpl;
import de.talnolor.android.databinding.HafViewGetHelpContactBindingImpl;
import de.talnolor.android.databinding.HafViewHomeModuleDashboardBindingImpl;
import de.talnolor.android.databinding.HafViewHomeModuleRssItemBindingImpl;
import de.talnolor.android.databinding.HafViewKidsappJourneyBindingImpl;
import de.talnolor.android.databinding.HafViewKidsappStartTripBindingImpl;
import de.talnolor.android.databinding.HafViewKidsappStopBindingImpl;
import de.talnolor.android.databinding.HafViewKidsappTransferBindingImpl;
import de.talnolor.android.databinding.HafViewNewsFeedBindingImpl;
import de.talnolor.android.databinding.HafViewNewsItemSummaryBindingImpl;
import de.talnolor.android.databinding.HafViewPushChannelEntryBindingImpl;
import de.talnolor.android.databinding.HafViewPushMessageBindingImpl;
import de.talnolor.android.databinding.HafViewRegionSettingsEntryBindingImpl;
import de.talnolor.android.databinding.HafViewShowPermissionButtonBindingImpl;
import de.talnolor.android.databinding.HafViewStationtableEntryContentBindingImpl;
import de.talnolor.android.databinding.HafViewStationtableEntryGroupHeaderBindingImpl;
import de.talnolor.android.databinding.HafViewStationtableEntryGroupedViewBindingImpl;
import de.talnolor.android.databinding.HafViewStationtableEntrySignetBindingImpl;
import de.talnolor.android.databinding.HafViewStationtableEntryUngroupedBindingImpl;
import de.talnolor.android.databinding.HafViewStationtableMultiGroupHeaderBindingImpl;
import de.talnolor.android.databinding.HafViewStationtableOverviewDateBindingImpl;
import de.talnolor.android.databinding.HafViewStationtableOverviewFooterBindingImpl;
import de.talnolor.android.databinding.HafViewStationtableTextBindingImpl;
import de.talnolor.android.databinding.HafViewStopLineSimpleBindingImpl;
import de.talnolor.android.databinding.HafViewSubscriptionEntryBindingImpl;
import de.talnolor.android.databinding.HafViewSubscriptionGroupBindingImpl;

import java.util.ArrayList;
import java.util.List;

/**
 * Subclass of the data binding library's DataBinderMapper. All of its state is static and is
 * written only during class initialization, so instances have no fields of their own and any
 * number of them behave the same.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local layout numbers start at 1, not 0, because SparseIntArray.get returns 0 for a key it does
   * not hold. getDataBinder treats 0 as "not one of these layouts", so a constant of 0 would make
   * its layout unreachable.
   */
  private static final int LAYOUT_HAFEMERGENCYCONTACTROW = 1;

  private static final int LAYOUT_HAFKIDSNAVIGATEBUTTONFINISH = 2;

  private static final int LAYOUT_HAFKIDSNAVIGATEPAGE = 3;

  private static final int LAYOUT_HAFKIDSNAVIGATEPAGEEXPANDED = 4;

  private static final int LAYOUT_HAFKIDSNAVIGATEPAGENOTEXPANDED = 5;

  private static final int LAYOUT_HAFKIDSAPPAVATAR = 6;

  private static final int LAYOUT_HAFNAVIGATESWIPECARDPRODUCTLINE = 7;

  private static final int LAYOUT_HAFSCREENAPPINFO = 8;

  private static final int LAYOUT_HAFSCREENGLOBALMESSAGES = 9;

  private static final int LAYOUT_HAFSCREENMESSAGES = 10;

  private static final int LAYOUT_HAFSCREENNEWSFEED = 11;

  private static final int LAYOUT_HAFSCREENNEWSFEEDLIST = 12;

  private static final int LAYOUT_HAFSCREENNEWSITEM = 13;

  private static final int LAYOUT_HAFSCREENPUSHCENTERMAIN = 14;

  private static final int LAYOUT_HAFSCREENSUBSCRIPTIONS = 15;

  private static final int LAYOUT_HAFSCREENTAKEMETHEREINITIALSEDIT = 16;

  private static final int LAYOUT_HAFSCREENTAKEMETHEREITEMEDIT = 17;

  private static final int LAYOUT_HAFSCREENTAKEMETHEREITEMEDITKIDSAPP = 18;

  private static final int LAYOUT_HAFSCREENTAKEMETHEREITEMEDITONBOARDING = 19;

  /**
   * From here to 46 the constants cover the haf_view_ layouts. The numbering is contiguous and
   * each value appears once; the switch statements depend on that, because Java rejects two case
   * labels with the same constant value.
   */
  private static final int LAYOUT_HAFVIEWALTERNATIVEJOURNEYITEM = 20;

  private static final int LAYOUT_HAFVIEWCONNECTIONSIMPLE = 21;

  private static final int LAYOUT_HAFVIEWGETHELPCONTACT = 22;

  private static final int LAYOUT_HAFVIEWHOMEMODULEDASHBOARD = 23;

  private static final int LAYOUT_HAFVIEWHOMEMODULERSSITEM = 24;

  private static final int LAYOUT_HAFVIEWKIDSAPPJOURNEY = 25;

  private static final int LAYOUT_HAFVIEWKIDSAPPSTARTTRIP = 26;

  private static final int LAYOUT_HAFVIEWKIDSAPPSTOP = 27;

  private static final int LAYOUT_HAFVIEWKIDSAPPTRANSFER = 28;

  private static final int LAYOUT_HAFVIEWNEWSFEED = 29;

  private static final int LAYOUT_HAFVIEWNEWSITEMSUMMARY = 30;

  private static final int LAYOUT_HAFVIEWPUSHCHANNELENTRY = 31;

  private static final int LAYOUT_HAFVIEWPUSHMESSAGE = 32;

  private static final int LAYOUT_HAFVIEWREGIONSETTINGSENTRY = 33;

  private static final int LAYOUT_HAFVIEWSHOWPERMISSIONBUTTON = 34;

  private static final int LAYOUT_HAFVIEWSTATIONTABLEENTRYCONTENT = 35;

  private static final int LAYOUT_HAFVIEWSTATIONTABLEENTRYGROUPHEADER = 36;

  private static final int LAYOUT_HAFVIEWSTATIONTABLEENTRYGROUPEDVIEW = 37;

  private static final int LAYOUT_HAFVIEWSTATIONTABLEENTRYSIGNET = 38;

  private static final int LAYOUT_HAFVIEWSTATIONTABLEENTRYUNGROUPED = 39;

  private static final int LAYOUT_HAFVIEWSTATIONTABLEMULTIGROUPHEADER = 40;

  private static final int LAYOUT_HAFVIEWSTATIONTABLEOVERVIEWDATE = 41;

  private static final int LAYOUT_HAFVIEWSTATIONTABLEOVERVIEWFOOTER = 42;

  private static final int LAYOUT_HAFVIEWSTATIONTABLETEXT = 43;

  private static final int LAYOUT_HAFVIEWSTOPLINESIMPLE = 44;

  /**
   * The subscription entry and subscription group layouts are the only two whose binding classes
   * are built from a View array. Both getDataBinder overloads handle them, and the array overload
   * handles nothing else.
   */
  private static final int LAYOUT_HAFVIEWSUBSCRIPTIONENTRY = 45;

  /**
   * 46 is the highest local number and equals the count of layouts in the table. Adding a layout
   * needs a new constant, a put in the static block and a case in the single-view switch. If its
   * binding takes a View array, it also needs a case in the array switch.
   */
  private static final int LAYOUT_HAFVIEWSUBSCRIPTIONGROUP = 46;

  /**
   * Keys are layout resource ids from the R class of another package, and values are the LAYOUT_
   * constants above. The initial capacity of 46 matches the number of puts, so filling it needs no
   * growth. Because it is static and written only in the static block, every instance shares it.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(46);

  static {
    // Each put pairs one resource id with one local constant. If two keys were equal, the later
    // put would overwrite the earlier value and the first layout would resolve to the second one's
    // binding. Android gives distinct layout resources distinct ids, so each entry lands in its
    // own slot.
    INTERNAL_LAYOUT_ID_LOOKUP.put(es.treenovum.desktop_app.ui.R.layout.haf_emergency_contact_row, LAYOUT_HAFEMERGENCYCONTACTROW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(es.treenovum.desktop_app.ui.R.layout.haf_kids_navigate_button_finish, LAYOUT_HAFKIDSNAVIGATEBUTTONFINISH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(es.treenovum.desktop_app.ui.R.layout.haf_kids_navigate_page, LAYOUT_HAFKIDSNAVIGATEPAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(es.treenovum.desktop_app.ui.R.layout.haf_kids_navigate_page_expanded, LAYOUT_HAFKIDSNAVIGATEPAGEEXPANDED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(es.treenovum.desktop_app.ui.R.layout.haf_kids_navigate_page_not_expanded, LAYOUT_HAFKIDSNAVIGATEPAGENOTEXPANDED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(es.treenovum.desktop_app.ui.R.layout.haf_kidsapp_avatar, LAYOUT_HAFKIDSAPPAVATAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(es.treenovum.desktop_app.ui.R.layout.haf_navigate_swipe_card_product_line, LAYOUT_HAFNAVIGATESWIPECARDPRODUCTLINE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(es.treenovum.desktop_app.ui.R.layout.haf_screen_app_info, LAYOUT_HAFSCREENAPPINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(es.treenovum.desktop_app.ui.R.layout.haf_screen_global_messages, LAYOUT_HAFSCREENGLOBALMESSAGES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(es.treenovum.desktop_app.ui.R.layout.haf_screen_messages, LAYOUT_HAFSCREENMESSAGES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(es.treenovum.desktop_app.ui.R.layout.haf_screen_news_feed, LAYOUT_HAFSCREENNEWSFEED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(es.treenovum.desktop_app.ui.R.layout.haf_screen_news_feed_list, LAYOUT_HAFSCREENNEWSFEEDLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(es.treenovum.desktop_app.ui.R.layout.haf_screen_news_item, LAYOUT_HAFSCREENNEWSITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(es.treenovum.desktop_app.ui.R.layout.haf_screen_push_center_main, LAYOUT_HAFSCREENPUSHCENTERMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(es.treenovum.desktop_app.ui.R.layout.haf_screen_subscriptions, LAYOUT_HAFSCREENSUBSCRIPTIONS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(es.treenovum.desktop_app.ui.R.layout.haf_screen_takemethere_initials_edit, LAYOUT_HAFSCREENTAKEMETHEREINITIALSEDIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(es.treenovum.desktop_app.ui.R.layout.haf_screen_takemethere_item_edit, LAYOUT_HAFSCREENTAKEMETHEREITEMEDIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(es.treenovum.desktop_app.ui.R.layout.haf_screen_takemethere_item_edit_kidsapp, LAYOUT_HAFSCREENTAKEMETHEREITEMEDITKIDSAPP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(es.treenovum.desktop_app.ui.R.layout.haf_screen_takemethere_item_edit_onboarding, LAYOUT_HAFSCREENTAKEMETHEREITEMEDITONBOARDING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(es.treenovum.desktop_app.ui.R.layout.haf_view_alternative_journey_item, LAYOUT_HAFVIEWALTERNATIVEJOURNEYITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(es.treenovum.desktop_app.ui.R.layout.haf_view_connection_simple, LAYOUT_HAFVIEWCONNECTIONSIMPLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(es.treenovum.desktop_app.ui.R.layout.haf_view_get_help_contact, LAYOUT_HAFVIEWGETHELPCONTACT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(es.treenovum.desktop_app.ui.R.layout.haf_view_home_module_dashboard, LAYOUT_HAFVIEWHOMEMODULEDASHBOARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(es.treenovum.desktop_app.ui.R.layout.haf_view_home_module_rss_item, LAYOUT_HAFVIEWHOMEMODULERSSITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(es.treenovum.desktop_app.ui.R.layout.haf_view_kidsapp_journey, LAYOUT_HAFVIEWKIDSAPPJOURNEY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(es.treenovum.desktop_app.ui.R.layout.haf_view_kidsapp_start_trip, LAYOUT_HAFVIEWKIDSAPPSTARTTRIP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(es.treenovum.desktop_app.ui.R.layout.haf_view_kidsapp_stop, LAYOUT_HAFVIEWKIDSAPPSTOP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(es.treenovum.desktop_app.ui.R.layout.haf_view_kidsapp_transfer, LAYOUT_HAFVIEWKIDSAPPTRANSFER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(es.treenovum.desktop_app.ui.R.layout.haf_view_news_feed, LAYOUT_HAFVIEWNEWSFEED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(es.treenovum.desktop_app.ui.R.layout.haf_view_news_item_summary, LAYOUT_HAFVIEWNEWSITEMSUMMARY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(es.treenovum.desktop_app.ui.R.layout.haf_view_push_channel_entry, LAYOUT_HAFVIEWPUSHCHANNELENTRY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(es.treenovum.desktop_app.ui.R.layout.haf_view_push_message, LAYOUT_HAFVIEWPUSHMESSAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(es.treenovum.desktop_app.ui.R.layout.haf_view_region_settings_entry, LAYOUT_HAFVIEWREGIONSETTINGSENTRY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(es.treenovum.desktop_app.ui.R.layout.haf_view_show_permission_button, LAYOUT_HAFVIEWSHOWPERMISSIONBUTTON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(es.treenovum.desktop_app.ui.R.layout.haf_view_stationtable_entry_content, LAYOUT_HAFVIEWSTATIONTABLEENTRYCONTENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(es.treenovum.desktop_app.ui.R.layout.haf_view_stationtable_entry_group_header, LAYOUT_HAFVIEWSTATIONTABLEENTRYGROUPHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(es.treenovum.desktop_app.ui.R.layout.haf_view_stationtable_entry_grouped_view, LAYOUT_HAFVIEWSTATIONTABLEENTRYGROUPEDVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(es.treenovum.desktop_app.ui.R.layout.haf_view_stationtable_entry_signet, LAYOUT_HAFVIEWSTATIONTABLEENTRYSIGNET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(es.treenovum.desktop_app.ui.R.layout.haf_view_stationtable_entry_ungrouped, LAYOUT_HAFVIEWSTATIONTABLEENTRYUNGROUPED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(es.treenovum.desktop_app.ui.R.layout.haf_view_stationtable_multi_group_header, LAYOUT_HAFVIEWSTATIONTABLEMULTIGROUPHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(es.treenovum.desktop_app.ui.R.layout.haf_view_stationtable_overview_date, LAYOUT_HAFVIEWSTATIONTABLEOVERVIEWDATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(es.treenovum.desktop_app.ui.R.layout.haf_view_stationtable_overview_footer, LAYOUT_HAFVIEWSTATIONTABLEOVERVIEWFOOTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(es.treenovum.desktop_app.ui.R.layout.haf_view_stationtable_text, LAYOUT_HAFVIEWSTATIONTABLETEXT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(es.treenovum.desktop_app.ui.R.layout.haf_view_stop_line_simple, LAYOUT_HAFVIEWSTOPLINESIMPLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(es.treenovum.desktop_app.ui.R.layout.haf_view_subscription_entry, LAYOUT_HAFVIEWSUBSCRIPTIONENTRY);
    // Last entry. After the block ends the table holds 46 pairs, and this class never writes to it
    // again.
    INTERNAL_LAYOUT_ID_LOOKUP.put(es.treenovum.desktop_app.ui.R.layout.haf_view_subscription_group, LAYOUT_HAFVIEWSUBSCRIPTIONGROUP);
  }

  /**
   * Builds the binding for one inflated root view in three steps: resource id to local constant,
   * then a tag check, then the matching BindingImpl constructor. For example, a layoutId equal to
   * R.layout.haf_screen_news_item maps to 13, the tag must equal "layout/haf_screen_news_item_0",
   * and a HafScreenNewsItemBindingImpl is returned. A resource id absent from the table returns
   * null instead of throwing, which keeps "not a layout of this mapper" apart from "known layout,
   * wrong tag".
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get(key) returns 0 when the key is missing. So any layoutId outside the 46
    // registered resources, including 0 or a negative value, yields 0 here.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Only positive values come out of the table, so this is the membership test. A 0 skips
    // straight to return null without touching the view, so even a null view with an unknown
    // layoutId does not fail.
    if(localizedLayoutId > 0) {
      // The tag is read once and compared in every case below. It is an Object, and a non-String
      // tag never equals the expected string, so it ends in the IllegalArgumentException of its
      // case.
      final Object tag = view.getTag();
      // A null tag is rejected before the switch with a plain RuntimeException, not the per-layout
      // IllegalArgumentException, so the message names no layout.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Every value the table can hold, 1 through 46, has a case here. Each case either returns or
      // throws, so no case falls through to the next, and the return null after the switch is
      // reached only through the 0 path.
      switch(localizedLayoutId) {
        case  LAYOUT_HAFEMERGENCYCONTACTROW:
          // The tag must match this exact string, including the _0 suffix. String.equals is
          // case-sensitive, and the literal is the receiver, so the comparison itself cannot throw
          // whatever the tag is.
          if ("layout/haf_emergency_contact_row_0".equals(tag)) {
            return new HafEmergencyContactRowBindingImpl(component, view);
          }
          // A registered layout whose root carries a different tag is treated as an error, not as
          // an unknown layout. The message appends the received tag through string concatenation,
          // which calls its toString.
          throw new IllegalArgumentException("The tag for haf_emergency_contact_row is invalid. Received: " + tag);
        case  LAYOUT_HAFKIDSNAVIGATEBUTTONFINISH:
          if ("layout/haf_kids_navigate_button_finish_0".equals(tag)) {
            return new HafKidsNavigateButtonFinishBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for haf_kids_navigate_button_finish is invalid. Received: " + tag);
        // The kids navigate page has three separate layouts: plain, expanded and not expanded. The
        // tag test is exact equality, not a prefix match, so a view tagged for the expanded
        // variant is refused here even though its tag starts with the same text.
        case  LAYOUT_HAFKIDSNAVIGATEPAGE:
          if ("layout/haf_kids_navigate_page_0".equals(tag)) {
            return new HafKidsNavigatePageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for haf_kids_navigate_page is invalid. Received: " + tag);
        case  LAYOUT_HAFKIDSNAVIGATEPAGEEXPANDED:
          if ("layout/haf_kids_navigate_page_expanded_0".equals(tag)) {
            return new HafKidsNavigatePageExpandedBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for haf_kids_navigate_page_expanded is invalid. Received: " + tag);
        case  LAYOUT_HAFKIDSNAVIGATEPAGENOTEXPANDED:
          if ("layout/haf_kids_navigate_page_not_expanded_0".equals(tag)) {
            return new HafKidsNavigatePageNotExpandedBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for haf_kids_navigate_page_not_expanded is invalid. Received: " + tag);
        case  LAYOUT_HAFKIDSAPPAVATAR:
          if ("layout/haf_kidsapp_avatar_0".equals(tag)) {
            return new HafKidsappAvatarBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for haf_kidsapp_avatar is invalid. Received: " + tag);
        case  LAYOUT_HAFNAVIGATESWIPECARDPRODUCTLINE:
          if ("layout/haf_navigate_swipe_card_product_line_0".equals(tag)) {
            return new HafNavigateSwipeCardProductLineBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for haf_navigate_swipe_card_product_line is invalid. Received: " + tag);
        case  LAYOUT_HAFSCREENAPPINFO:
          if ("layout/haf_screen_app_info_0".equals(tag)) {
            return new HafScreenAppInfoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for haf_screen_app_info is invalid. Received: " + tag);
        case  LAYOUT_HAFSCREENGLOBALMESSAGES:
          if ("layout/haf_screen_global_messages_0".equals(tag)) {
            return new HafScreenGlobalMessagesBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for haf_screen_global_messages is invalid. Received: " + tag);
        case  LAYOUT_HAFSCREENMESSAGES:
          if ("layout/haf_screen_messages_0".equals(tag)) {
            return new HafScreenMessagesBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for haf_screen_messages is invalid. Received: " + tag);
        case  LAYOUT_HAFSCREENNEWSFEED:
          if ("layout/haf_screen_news_feed_0".equals(tag)) {
            return new HafScreenNewsFeedBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for haf_screen_news_feed is invalid. Received: " + tag);
        case  LAYOUT_HAFSCREENNEWSFEEDLIST:
          if ("layout/haf_screen_news_feed_list_0".equals(tag)) {
            return new HafScreenNewsFeedListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for haf_screen_news_feed_list is invalid. Received: " + tag);
        case  LAYOUT_HAFSCREENNEWSITEM:
          if ("layout/haf_screen_news_item_0".equals(tag)) {
            return new HafScreenNewsItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for haf_screen_news_item is invalid. Received: " + tag);
        case  LAYOUT_HAFSCREENPUSHCENTERMAIN:
          if ("layout/haf_screen_push_center_main_0".equals(tag)) {
            return new HafScreenPushCenterMainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for haf_screen_push_center_main is invalid. Received: " + tag);
        case  LAYOUT_HAFSCREENSUBSCRIPTIONS:
          if ("layout/haf_screen_subscriptions_0".equals(tag)) {
            return new HafScreenSubscriptionsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for haf_screen_subscriptions is invalid. Received: " + tag);
        case  LAYOUT_HAFSCREENTAKEMETHEREINITIALSEDIT:
          if ("layout/haf_screen_takemethere_initials_edit_0".equals(tag)) {
            return new HafScreenTakemethereInitialsEditBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for haf_screen_takemethere_initials_edit is invalid. Received: " + tag);
        case  LAYOUT_HAFSCREENTAKEMETHEREITEMEDIT:
          if ("layout/haf_screen_takemethere_item_edit_0".equals(tag)) {
            return new HafScreenTakemethereItemEditBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for haf_screen_takemethere_item_edit is invalid. Received: " + tag);
        // The three takemethere item edit layouts (plain, kidsapp and onboarding) each have their
        // own constant, tag and binding class. A root view carrying another variant's tag throws
        // here instead of being bound as that variant.
        case  LAYOUT_HAFSCREENTAKEMETHEREITEMEDITKIDSAPP:
          if ("layout/haf_screen_takemethere_item_edit_kidsapp_0".equals(tag)) {
            return new HafScreenTakemethereItemEditKidsappBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for haf_screen_takemethere_item_edit_kidsapp is invalid. Received: " + tag);
        case  LAYOUT_HAFSCREENTAKEMETHEREITEMEDITONBOARDING:
          if ("layout/haf_screen_takemethere_item_edit_onboarding_0".equals(tag)) {
            return new HafScreenTakemethereItemEditOnboardingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for haf_screen_takemethere_item_edit_onboarding is invalid. Received: " + tag);
        case  LAYOUT_HAFVIEWALTERNATIVEJOURNEYITEM:
          if ("layout/haf_view_alternative_journey_item_0".equals(tag)) {
            return new HafViewAlternativeJourneyItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for haf_view_alternative_journey_item is invalid. Received: " + tag);
        case  LAYOUT_HAFVIEWCONNECTIONSIMPLE:
          if ("layout/haf_view_connection_simple_0".equals(tag)) {
            return new HafViewConnectionSimpleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for haf_view_connection_simple is invalid. Received: " + tag);
        case  LAYOUT_HAFVIEWGETHELPCONTACT:
          if ("layout/haf_view_get_help_contact_0".equals(tag)) {
            return new HafViewGetHelpContactBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for haf_view_get_help_contact is invalid. Received: " + tag);
        case  LAYOUT_HAFVIEWHOMEMODULEDASHBOARD:
          if ("layout/haf_view_home_module_dashboard_0".equals(tag)) {
            return new HafViewHomeModuleDashboardBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for haf_view_home_module_dashboard is invalid. Received: " + tag);
        case  LAYOUT_HAFVIEWHOMEMODULERSSITEM:
          if ("layout/haf_view_home_module_rss_item_0".equals(tag)) {
            return new HafViewHomeModuleRssItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for haf_view_home_module_rss_item is invalid. Received: " + tag);
        case  LAYOUT_HAFVIEWKIDSAPPJOURNEY:
          if ("layout/haf_view_kidsapp_journey_0".equals(tag)) {
            return new HafViewKidsappJourneyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for haf_view_kidsapp_journey is invalid. Received: " + tag);
        case  LAYOUT_HAFVIEWKIDSAPPSTARTTRIP:
          if ("layout/haf_view_kidsapp_start_trip_0".equals(tag)) {
            return new HafViewKidsappStartTripBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for haf_view_kidsapp_start_trip is invalid. Received: " + tag);
        case  LAYOUT_HAFVIEWKIDSAPPSTOP:
          if ("layout/haf_view_kidsapp_stop_0".equals(tag)) {
            return new HafViewKidsappStopBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for haf_view_kidsapp_stop is invalid. Received: " + tag);
        case  LAYOUT_HAFVIEWKIDSAPPTRANSFER:
          if ("layout/haf_view_kidsapp_transfer_0".equals(tag)) {
            return new HafViewKidsappTransferBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for haf_view_kidsapp_transfer is invalid. Received: " + tag);
        // haf_view_news_feed (29) and haf_screen_news_feed (11) are different layouts with
        // different tags and binding classes. The screen_ and view_ prefixes are part of the exact
        // tag, so each root matches only its own case.
        case  LAYOUT_HAFVIEWNEWSFEED:
          if ("layout/haf_view_news_feed_0".equals(tag)) {
            return new HafViewNewsFeedBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for haf_view_news_feed is invalid. Received: " + tag);
        case  LAYOUT_HAFVIEWNEWSITEMSUMMARY:
          if ("layout/haf_view_news_item_summary_0".equals(tag)) {
            return new HafViewNewsItemSummaryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for haf_view_news_item_summary is invalid. Received: " + tag);
        case  LAYOUT_HAFVIEWPUSHCHANNELENTRY:
          if ("layout/haf_view_push_channel_entry_0".equals(tag)) {
            return new HafViewPushChannelEntryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for haf_view_push_channel_entry is invalid. Received: " + tag);
        case  LAYOUT_HAFVIEWPUSHMESSAGE:
          if ("layout/haf_view_push_message_0".equals(tag)) {
            return new HafViewPushMessageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for haf_view_push_message is invalid. Received: " + tag);
        case  LAYOUT_HAFVIEWREGIONSETTINGSENTRY:
          if ("layout/haf_view_region_settings_entry_0".equals(tag)) {
            return new HafViewRegionSettingsEntryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for haf_view_region_settings_entry is invalid. Received: " + tag);
        case  LAYOUT_HAFVIEWSHOWPERMISSIONBUTTON:
          if ("layout/haf_view_show_permission_button_0".equals(tag)) {
            return new HafViewShowPermissionButtonBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for haf_view_show_permission_button is invalid. Received: " + tag);
        // The stationtable layouts from 35 to 43 follow the same shape, and each binding class
        // belongs to exactly one layout. Mapping two resource ids to one constant would construct
        // the wrong class for one of them.
        case  LAYOUT_HAFVIEWSTATIONTABLEENTRYCONTENT:
          if ("layout/haf_view_stationtable_entry_content_0".equals(tag)) {
            return new HafViewStationtableEntryContentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for haf_view_stationtable_entry_content is invalid. Received: " + tag);
        case  LAYOUT_HAFVIEWSTATIONTABLEENTRYGROUPHEADER:
          if ("layout/haf_view_stationtable_entry_group_header_0".equals(tag)) {
            return new HafViewStationtableEntryGroupHeaderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for haf_view_stationtable_entry_group_header is invalid. Received: " + tag);
        case  LAYOUT_HAFVIEWSTATIONTABLEENTRYGROUPEDVIEW:
          if ("layout/haf_view_stationtable_entry_grouped_view_0".equals(tag)) {
            return new HafViewStationtableEntryGroupedViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for haf_view_stationtable_entry_grouped_view is invalid. Received: " + tag);
        case  LAYOUT_HAFVIEWSTATIONTABLEENTRYSIGNET:
          if ("layout/haf_view_stationtable_entry_signet_0".equals(tag)) {
            return new HafViewStationtableEntrySignetBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for haf_view_stationtable_entry_signet is invalid. Received: " + tag);
        case  LAYOUT_HAFVIEWSTATIONTABLEENTRYUNGROUPED:
          if ("layout/haf_view_stationtable_entry_ungrouped_0".equals(tag)) {
            return new HafViewStationtableEntryUngroupedBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for haf_view_stationtable_entry_ungrouped is invalid. Received: " + tag);
        case  LAYOUT_HAFVIEWSTATIONTABLEMULTIGROUPHEADER:
          if ("layout/haf_view_stationtable_multi_group_header_0".equals(tag)) {
            return new HafViewStationtableMultiGroupHeaderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for haf_view_stationtable_multi_group_header is invalid. Received: " + tag);
        case  LAYOUT_HAFVIEWSTATIONTABLEOVERVIEWDATE:
          if ("layout/haf_view_stationtable_overview_date_0".equals(tag)) {
            return new HafViewStationtableOverviewDateBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for haf_view_stationtable_overview_date is invalid. Received: " + tag);
        case  LAYOUT_HAFVIEWSTATIONTABLEOVERVIEWFOOTER:
          if ("layout/haf_view_stationtable_overview_footer_0".equals(tag)) {
            return new HafViewStationtableOverviewFooterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for haf_view_stationtable_overview_footer is invalid. Received: " + tag);
        case  LAYOUT_HAFVIEWSTATIONTABLETEXT:
          if ("layout/haf_view_stationtable_text_0".equals(tag)) {
            return new HafViewStationtableTextBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for haf_view_stationtable_text is invalid. Received: " + tag);
        case  LAYOUT_HAFVIEWSTOPLINESIMPLE:
          if ("layout/haf_view_stop_line_simple_0".equals(tag)) {
            return new HafViewStopLineSimpleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for haf_view_stop_line_simple is invalid. Received: " + tag);
        case  LAYOUT_HAFVIEWSUBSCRIPTIONENTRY:
          if ("layout/haf_view_subscription_entry_0".equals(tag)) {
            // Unlike the 44 cases above, this binding's constructor takes a View array, so the
            // single root is wrapped in a one-element array. The array overload below builds the
            // same class from the caller's array directly.
            return new HafViewSubscriptionEntryBindingImpl(component, new View[]{view});
          }
          throw new IllegalArgumentException("The tag for haf_view_subscription_entry is invalid. Received: " + tag);
        case  LAYOUT_HAFVIEWSUBSCRIPTIONGROUP:
          if ("layout/haf_view_subscription_group_0".equals(tag)) {
            // Same wrapping as the subscription entry case. The array holds only this one view, so
            // the binding gets no other roots on this path.
            return new HafViewSubscriptionGroupBindingImpl(component, new View[]{view});
          }
          throw new IllegalArgumentException("The tag for haf_view_subscription_group is invalid. Received: " + tag);
      }
    }
    // Reached only when layoutId is not in the table. The caller gets null, meaning this mapper
    // does not know the layout.
    return null;
  }

  /**
   * Builds a binding from several root views for one layout. Only the two subscription layouts
   * have cases here. Any other registered layout still goes through the null-tag check and then
   * falls out to return null; for example, haf_screen_news_item maps to 13, views[0]'s tag is
   * checked for null, no case matches 13, and null is returned.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before the table lookup, so index 0 below is always
    // within range.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked. The remaining views go to the constructor unchecked,
      // as part of the whole array.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // There are two cases only. For example, layoutId R.layout.haf_view_subscription_group maps
      // to 46, the tag of views[0] must be "layout/haf_view_subscription_group_0", and the binding
      // receives the caller's array itself; no copy is made here.
      switch(localizedLayoutId) {
        case  LAYOUT_HAFVIEWSUBSCRIPTIONENTRY:
          if ("layout/haf_view_subscription_entry_0".equals(tag)) {
            return new HafViewSubscriptionEntryBindingImpl(component, views);
          }
          throw new IllegalArgumentException("The tag for haf_view_subscription_entry is invalid. Received: " + tag);
        case  LAYOUT_HAFVIEWSUBSCRIPTIONGROUP:
          if ("layout/haf_view_subscription_group_0".equals(tag)) {
            return new HafViewSubscriptionGroupBindingImpl(component, views);
          }
          throw new IllegalArgumentException("The tag for haf_view_subscription_group is invalid. Received: " + tag);
      }
    }
    // Reached for unknown layout ids and for registered layouts other than the two subscription
    // ones.
    return null;
  }

  /**
   * Reverse lookup from a layout tag string to a layout id, read from LayoutIdMap.layoutIds. A
   * null tag and a tag absent from the map both return 0, the same no-match value the
   * SparseIntArray lookup above uses.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // The map yields an Integer. The null check before unboxing keeps a missing key from throwing
    // a NullPointerException on the return.
    Integer tmpVal = LayoutIdMap.layoutIds.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Turns a numeric property id into its name by reading PropertyIds.names at that id. The result
   * is returned as is; no default is supplied here for an id the table does not hold.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = PropertyIds.names.get(localId);
    return tmpVal;
  }

  /**
   * Returns the mappers this one depends on, as a fresh list on each call. The list has exactly
   * one element, so the capacity of 1 avoids any resize.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // A new instance of the DataBinderMapperImpl in the library's baseAdapters package. It is a
    // different class from this one despite the same simple name, so it has to be written fully
    // qualified.
    result.add(new com.android.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }
}
