/*
 * Maps string keys of the form "layout/<name>_0" to the matching layout ids in R.layout. The map
 * is filled once, in a static initializer, when the class is first used. A lookup with a key that
 * is not in the table gets null from the HashMap.
 */
package de.talnolor.android;

import es.treenovum.desktop_app.ui.R;

import java.util.HashMap;

class LayoutIdMap {
    /**
     * With an initial capacity of 46, HashMap makes a table of 64 buckets. At the default load
     * factor of 0.75 the resize threshold is 48, so all 46 entries fit without a resize. Adding
     * more than two entries would trigger one resize, which costs time but does not change the
     * results.
     */
    static final HashMap<String, Integer> layoutIds = new HashMap<>(46);

    static {
        // Each key is the layout's own name with "layout/" in front and "_0" at the end. Because
        // every key is distinct, no put overwrites an earlier one. A new layout needs a line that
        // follows the same pattern, or lookups for it return null.
        layoutIds.put("layout/haf_emergency_contact_row_0", R.layout.haf_emergency_contact_row);
        layoutIds.put("layout/haf_kids_navigate_button_finish_0", R.layout.haf_kids_navigate_button_finish);
        layoutIds.put("layout/haf_kids_navigate_page_0", R.layout.haf_kids_navigate_page);
        layoutIds.put("layout/haf_kids_navigate_page_expanded_0", R.layout.haf_kids_navigate_page_expanded);
        layoutIds.put("layout/haf_kids_navigate_page_not_expanded_0", R.layout.haf_kids_navigate_page_not_expanded);
        layoutIds.put("layout/haf_kidsapp_avatar_0", R.layout.haf_kidsapp_avatar);
        layoutIds.put("layout/haf_navigate_swipe_card_product_line_0", R.layout.haf_navigate_swipe_card_product_line);
        // The order of the entries does not matter, because HashMap keeps no insertion order.
        layoutIds.put("layout/haf_screen_app_info_0", R.layout.haf_screen_app_info);
        layoutIds.put("layout/haf_screen_global_messages_0", R.layout.haf_screen_global_messages);
        layoutIds.put("layout/haf_screen_messages_0", R.layout.haf_screen_messages);
        layoutIds.put("layout/haf_screen_news_feed_0", R.layout.haf_screen_news_feed);
        layoutIds.put("layout/haf_screen_news_feed_list_0", R.layout.haf_screen_news_feed_list);
        layoutIds.put("layout/haf_screen_news_item_0", R.layout.haf_screen_news_item);
        layoutIds.put("layout/haf_screen_push_center_main_0", R.layout.haf_screen_push_center_main);
        layoutIds.put("layout/haf_screen_subscriptions_0", R.layout.haf_screen_subscriptions);
        layoutIds.put("layout/haf_screen_takemethere_initials_edit_0", R.layout.haf_screen_takemethere_initials_edit);
        layoutIds.put("layout/haf_screen_takemethere_item_edit_0", R.layout.haf_screen_takemethere_item_edit);
        layoutIds.put("layout/haf_screen_takemethere_item_edit_kidsapp_0", R.layout.haf_screen_takemethere_item_edit_kidsapp);
        layoutIds.put("layout/haf_screen_takemethere_item_edit_onboarding_0", R.layout.haf_screen_takemethere_item_edit_onboarding);
        // Each value is a compile-time resource id, so the table must be rebuilt whenever the
        // layout resources are renamed or removed.
        layoutIds.put("layout/haf_view_alternative_journey_item_0", R.layout.haf_view_alternative_journey_item);
        layoutIds.put("layout/haf_view_connection_simple_0", R.layout.haf_view_connection_simple);
        layoutIds.put("layout/haf_view_get_help_contact_0", R.layout.haf_view_get_help_contact);
        layoutIds.put("layout/haf_view_home_module_dashboard_0", R.layout.haf_view_home_module_dashboard);
        layoutIds.put("layout/haf_view_home_module_rss_item_0", R.layout.haf_view_home_module_rss_item);
        layoutIds.put("layout/haf_view_kidsapp_journey_0", R.layout.haf_view_kidsapp_journey);
        layoutIds.put("layout/haf_view_kidsapp_start_trip_0", R.layout.haf_view_kidsapp_start_trip);
        layoutIds.put("layout/haf_view_kidsapp_stop_0", R.layout.haf_view_kidsapp_stop);
        layoutIds.put("layout/haf_view_kidsapp_transfer_0", R.layout.haf_view_kidsapp_transfer);
        layoutIds.put("layout/haf_view_news_feed_0", R.layout.haf_view_news_feed);
        layoutIds.put("layout/haf_view_news_item_summary_0", R.layout.haf_view_news_item_summary);
        layoutIds.put("layout/haf_view_push_channel_entry_0", R.layout.haf_view_push_channel_entry);
        layoutIds.put("layout/haf_view_push_message_0", R.layout.haf_view_push_message);
        layoutIds.put("layout/haf_view_region_settings_entry_0", R.layout.haf_view_region_settings_entry);
        layoutIds.put("layout/haf_view_show_permission_button_0", R.layout.haf_view_show_permission_button);
        // Keys differ only in their text, so a typo in a key is not caught at compile time and
        // just leaves that layout unreachable by lookup.
        layoutIds.put("layout/haf_view_stationtable_entry_content_0", R.layout.haf_view_stationtable_entry_content);
        layoutIds.put("layout/haf_view_stationtable_entry_group_header_0", R.layout.haf_view_stationtable_entry_group_header);
        layoutIds.put("layout/haf_view_stationtable_entry_grouped_view_0", R.layout.haf_view_stationtable_entry_grouped_view);
        layoutIds.put("layout/haf_view_stationtable_entry_signet_0", R.layout.haf_view_stationtable_entry_signet);
        layoutIds.put("layout/haf_view_stationtable_entry_ungrouped_0", R.layout.haf_view_stationtable_entry_ungrouped);
        layoutIds.put("layout/haf_view_stationtable_multi_group_header_0", R.layout.haf_view_stationtable_multi_group_header);
        layoutIds.put("layout/haf_view_stationtable_overview_date_0", R.layout.haf_view_stationtable_overview_date);
        layoutIds.put("layout/haf_view_stationtable_overview_footer_0", R.layout.haf_view_stationtable_overview_footer);
        layoutIds.put("layout/haf_view_stationtable_text_0", R.layout.haf_view_stationtable_text);
        layoutIds.put("layout/haf_view_stop_line_simple_0", R.layout.haf_view_stop_line_simple);
        layoutIds.put("layout/haf_view_subscription_entry_0", R.layout.haf_view_subscription_entry);
        layoutIds.put("layout/haf_view_subscription_group_0", R.layout.haf_view_subscription_group);
    }
}
