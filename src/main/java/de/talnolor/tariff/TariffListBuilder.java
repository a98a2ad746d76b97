/*
 * Turns journey tariff data into display models. buildTariffs and buildTariffsForSets walk index,
 * flag field, value and offset to make one TariffGroup of TariffEntry objects per tariff set, and
 * buildOptions makes TariffItemGroups from route groups and legs. createEntry picks the ticket
 * type for each offset, through TariffResolver on HCI 1.21 and newer, or on older versions through
 * the active ticketing system's connector. The results come back in TariffInfo together with flags
 * that tell the screen whether to show an overview, a quick action or a no-tariff note.
 */
package de.talnolor.tariff;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.talnolor.app.AppConfig;
import de.talnolor.app.ScreenStackManager;
import de.talnolor.data.Itinerary;
import de.talnolor.data.JourneyData;
import de.talnolor.data.Leg;
import de.talnolor.data.RouteGroup;
import de.talnolor.data.TariffTicket;
import de.talnolor.data.TariffTicketType;
import de.talnolor.data.TicketInfo;
import de.talnolor.hci.client.HciConfig;
import de.talnolor.ticketing.BytemarkTicketing;
import de.talnolor.ticketing.TicketingProvider;
import de.talnolor.ticketing.TicketingProviderType;
import de.talnolor.ticketing.TicketingSystem;
import de.talnolor.ticketing.TicketingSystemType;
import de.talnolor.utils.CurrencyFormatter;

import es.treenovum.desktop_app.ui.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

public class TariffListBuilder {

    /**
     * Builds the tariff groups for the given journey data.
     *
     * @param context      context used for formatting and string resources
     * @param appContext   context passed to tariff resolution and ticketing connectors
     * @param journeyData  journey data object the tariffs are read from
     * @param showOverview if true, entries not marked to be shown in the overview are left out
     * @param webUrl       URL attached to entries leading to a web shop
     * @return tariff info object
     */
    public TariffInfo buildTariffs(@NonNull Context context, @NonNull ScreenStackManager appContext, @Nullable JourneyData journeyData, boolean showOverview, @Nullable String webUrl) {

        List<TariffGroup> result = new ArrayList<>();
        // Set when at least one entry is marked ShowInOverview with a value other than "false".
        boolean hasOnlyOverview = false;
        boolean hasMoreDetails = false;
        // Starts true and is cleared by the first offset visited, so it stays true only when the
        // data holds no tariff offsets at all.
        boolean hasErrorText = true;

        if (journeyData != null && journeyData.getSize() != 0) {
            for (int i = 0; i < journeyData.getSize(); i++) {

                List<TariffEntry> entries = new ArrayList<>();

                int flagField = journeyData.getFlagAt(i);

                // Set-level attributes: SetName becomes the group caption and Remark its remark,
                // read after the entries are collected.
                Hashtable<String, String> globalFlags = journeyData.getAttributesAt(flagField);

                // The region is passed to the group as its icon.
                String region = journeyData.getRegionAt(flagField);

                for (int k = 0; k < journeyData.getCountAt(flagField); k++) {
                    int value = journeyData.getValueAt(flagField, k);

                    int offset;

                    // Runs getDurationAt(value) times, each pass looking up one offset whose
                    // options and data form one entry.
                    for (int j = 0; j < journeyData.getDurationAt(value); j++) {

                        offset = journeyData.getOffsetAt(value, j);

                        Hashtable<String, String> flags = journeyData.getOptionsAt(offset);

                        // A missing ShowInOverview key counts like "false". In overview mode such
                        // entries are left out but still mark that more details exist; for
                        // example, "false" with showOverview true adds nothing, while "true" adds
                        // the entry in both modes.
                        if (!flags.containsKey("ShowInOverview") || flags.get("ShowInOverview").equals("false")) {
                            if (showOverview) {
                                hasMoreDetails = true;
                            } else {
                                hasMoreDetails = true;
                                TariffEntry entry = createEntry(context, appContext, journeyData, offset, flags, webUrl);
                                entries.add(entry);
                            }
                        } else {
                            hasOnlyOverview = true;
                            TariffEntry entry = createEntry(context, appContext, journeyData, offset, flags, webUrl);
                            entries.add(entry);
                        }
                        hasErrorText = false;

                    }
                }

                String caption = globalFlags.get("SetName");
                String remark = globalFlags.get("Remark");

                // Sets whose entries were all left out, as can happen in overview mode, produce no
                // group.
                if (!entries.isEmpty()) {
                    result.add(new TariffGroup(caption, remark, entries, region));
                }

            }
        }

        TariffTicket start = null;
        TariffTicket end = null;
        TicketInfo product;

        if (journeyData != null) {

            // The route target becomes the start ticket and the meta target the end ticket, each
            // wrapped in an entry carrying only its ticket and the product found by part name.
            if (journeyData.getRoute() != null) {
                start = TariffResolver.findTariffTarget(context, appContext, journeyData.getRoute(), journeyData);
                product = journeyData.getPartByName(start.getPartName());
                start.setEntry(new TariffEntry(start, product));
            }

            if (journeyData.getMeta() != null) {
                end = TariffResolver.findTariffTarget(context, appContext, journeyData.getMeta(), journeyData);
                product = journeyData.getPartByName(end.getPartName());
                end.setEntry(new TariffEntry(end, product));
            }

        }

        // The no-tariff note needs both an empty walk and the DETAILS_TARIFF_NOTE_NO_TARIFF
        // setting, which defaults to false.
        boolean showErrorText = hasErrorText && AppConfig.getInstance().getBoolean("DETAILS_TARIFF_NOTE_NO_TARIFF", false);
        // Below HCI 1.24 with TICKETING_SYSTEM 4, the quick action depends on having any group;
        // otherwise it depends on hasMoreDetails. DETAILS_TARIFF_QUICK_ACTION_SHOW must also hold
        // (default true), and from HCI 1.24 on, DETAILS_TARIFF_QUICK_ACTION_SHOW_FROM_HCI_1_24
        // must too (default false); for example, HCI 1.25 with defaults gives false.
        boolean showQuickAction = ((HciConfig.getHciVersion() < 1.24 && AppConfig.getInstance().getInt("TICKETING_SYSTEM", 0) == 4) ? !result.isEmpty() : hasMoreDetails)
                && AppConfig.getInstance().getBoolean("DETAILS_TARIFF_QUICK_ACTION_SHOW", true)
                && (HciConfig.getHciVersion() < 1.24 || AppConfig.getInstance().getBoolean("DETAILS_TARIFF_QUICK_ACTION_SHOW_FROM_HCI_1_24", false));

        return new TariffInfo(result, hasOnlyOverview, showQuickAction, hasMoreDetails, showErrorText, start, end);
    }

    /**
     * Builds one TariffItemGroup per route group, captioned with its title and holding one
     * TariffItem per leg; null or empty route groups give an empty list.
     */
    public List<TariffItemGroup> buildOptions(@NonNull Context context, @NonNull ScreenStackManager appContext, @Nullable JourneyData journeyData, @NonNull Itinerary con) {
        List<TariffItemGroup> groups = new ArrayList<>();
        if (journeyData != null && journeyData.getGroups() != null && !journeyData.getGroups().isEmpty()) {
            List<RouteGroup> routeGroups = journeyData.getGroups();
            for (RouteGroup routeGroup : routeGroups) {
                TariffItemGroup tariffGroup = new TariffItemGroup();
                tariffGroup.setCaption(routeGroup.getTitle());
                List<TariffItem> tariffItems = new ArrayList<>();
                for (Leg leg : routeGroup.getLegs()) {
                    String price = CurrencyFormatter.formatPriceEntry(context, leg.getStyle());
                    TariffItem tariffItem = new TariffItem(leg.getLineName(), leg.getOperator(), leg.getDirection(), price, leg.getCategory());

                    // Both indices must lie between 0 and the section count minus one; with three
                    // sections, an arrival index of 3 fails and the item keeps null stops.
                    boolean depArrIntact = leg.getDepartureIndex() > -1 && leg.getDepartureIndex() < con.getSectionCount()
                            && leg.getArrivalIndex() > -1 && leg.getArrivalIndex() < con.getSectionCount();
                    if (depArrIntact) {
                        // The departure stop comes from the departure section and the arrival stop
                        // from the arrival section.
                        String from = con.getSectionAt(leg.getDepartureIndex()).getDepartureLocation().getName().toString();
                        String to = con.getSectionAt(leg.getArrivalIndex()).getArrivalLocation().getName().toString();
                        tariffItem.setFromStop(from);
                        tariffItem.setToStop(to);
                    }


                    // Resolved without journey data, unlike the entries built by buildTariffs.
                    tariffItem.setTicketProduct(TariffResolver.findTariffTarget(context, appContext, leg.getRoute(), null));
                    tariffItem.setTariffIds(leg.getProductIds());
                    tariffItems.add(tariffItem);
                }
                tariffGroup.setTariffs(tariffItems);
                groups.add(tariffGroup);
            }
        }
        return groups;
    }

    /**
     * Walks only the given set indices, in the given order, the same way buildTariffs does but
     * with no overview filtering and no web URL. The returned TariffInfo has every flag false and
     * only a route ticket as start.
     */
    public TariffInfo buildTariffsForSets(@NonNull Context context, @NonNull ScreenStackManager appContext, @NonNull JourneyData journeyData, @NonNull List<Integer> groups) {

        List<TariffGroup> result = new ArrayList<>();

        for (int i : groups) {
            List<TariffEntry> entries = new ArrayList<>();

            int flagField = journeyData.getFlagAt(i);

            String region = journeyData.getRegionAt(flagField);

            Hashtable<String, String> globalFlags = journeyData.getAttributesAt(flagField);

            for (int k = 0; k < journeyData.getCountAt(flagField); k++) {
                int value = journeyData.getValueAt(flagField, k);

                int offset;

                for (int j = 0; j < journeyData.getDurationAt(value); j++) {

                    offset = journeyData.getOffsetAt(value, j);

                    Hashtable<String, String> flags = journeyData.getOptionsAt(offset);

                    TariffEntry entry = createEntry(context, appContext, journeyData, offset, flags, null);
                    entries.add(entry);
                }
            }

            String caption = globalFlags.get("SetName");
            String remark = globalFlags.get("Remark");

            if (!entries.isEmpty()) {
                result.add(new TariffGroup(caption, remark, entries, region));
            }
        }

        TariffTicket route = null;

        if (journeyData.getRoute() != null) {
            // Resolved without journey data and not wrapped in a TariffEntry, unlike in
            // buildTariffs.
            route = TariffResolver.findTariffTarget(context, appContext, journeyData.getRoute(), null);
        }

        return new TariffInfo(result, false, false, false, false, route, null);
    }

    /**
     * Builds one entry for one offset. The description falls back from "desc" to "Tarifflevel" to
     * "fareName", with an empty value counting as missing; e.g. desc "" and Tarifflevel "B" give
     * "B". The buy text defaults to the haf_ticket_buy string when the offset has no code.
     */
    private TariffEntry createEntry(@NonNull Context context, @NonNull ScreenStackManager appContext, @NonNull JourneyData journeyData, int offset, @NonNull Hashtable<String, String> flags, @Nullable String webUrl) {

        String name = journeyData.getNameAt(offset);
        String description = "";
        if (flags.get("desc") != null) {
            description = flags.get("desc");
        }
        if (description.length() == 0 && flags.get("Tarifflevel") != null) {
            description = flags.get("Tarifflevel");
        }
        if (description.length() == 0 && flags.get("fareName") != null) {
            description = flags.get("fareName");
        }

        String priceText = CurrencyFormatter.formatAmount(context, journeyData.getIndexAt(offset), journeyData.getTextAt(offset));
        String remark = journeyData.getLabelAt(offset);

        String buyText = journeyData.getCodeAt(offset);
        if (buyText == null) {
            buyText = context.getString(R.string.haf_ticket_buy);
        }

        // From HCI 1.21 the resolver decides the ticket and the product is found by part name;
        // filters are parsed from the flags only on this path.
        if (HciConfig.getHciVersion() >= 1.21) {
            TariffTicket tariffTicket = TariffResolver.findTariffTarget(context, appContext, journeyData.getRouteAt(offset), journeyData);
            // The web URL is kept only for TARIFF_WITH_WEB tickets.
            if (!tariffTicket.getType().equals(TariffTicketType.TARIFF_WITH_WEB)) {
                webUrl = null;
            }
            TicketInfo product = journeyData.getPartByName(tariffTicket.getPartName());
            TariffEntry entry = new TariffEntry(name, description, priceText, remark, buyText, tariffTicket, product, webUrl);
            return entry.setFilters(parseFilters(flags));
        }

        // Older versions: a non-empty TicketLink wins, then an EOS entry when a product exists and
        // EOS is active, else a plain entry with a default ticket.
        TicketInfo product = journeyData.getPartAt(offset);
        if (flags.containsKey("TicketLink") && flags.get("TicketLink").length() > 0) {
            return createTicketLinkEntry(appContext, flags, product, name, description, priceText, remark, buyText, webUrl);
        }

        if (product != null && TicketingSystem.isActive(TicketingSystemType.EOS)) {
            return createEosEntry(context, product, name, description, priceText, remark, buyText);
        }

        return new TariffEntry(name, description, priceText, remark, buyText);
    }

    /**
     * Keeps only keys starting with "filter.", cutting those seven characters; e.g. "filter.zone"
     * with "A,B" becomes zone mapped to [A, B], and an empty value gives an empty list.
     */
    private Map<String, List<String>> parseFilters(@NonNull Hashtable<String, String> flags) {

        Map<String, List<String>> result = new HashMap<>();

        for (Map.Entry<String, String> entry : flags.entrySet()) {

            if (entry.getKey().startsWith("filter.")) {
                result.put(entry.getKey().substring(7), !entry.getValue().isEmpty() ? Arrays.asList(entry.getValue().split(",")) : Collections.emptyList());
            }

        }

        return result;
    }

    /**
     * Chooses the ticket type from the TicketLink flag by the active ticketing system. With LIB,
     * the connector's provider type picks Hanse Com (only for a link valid under the default key),
     * web or Bytemark, and no connector or another type leaves the default ticket. Without LIB,
     * EOS sets the mobile shop type only when a connector exists and the product is present but
     * invalid, and any other system gets URL_EXT with the link.
     */
    @NonNull
    private TariffEntry createTicketLinkEntry(@NonNull ScreenStackManager appContext, @NonNull Hashtable<String, String> flags, @Nullable TicketInfo product, @Nullable String name, @Nullable String description, String priceText, String remark, String buyText, @Nullable String webUrl) {
        TariffTicket type = new TariffTicket();
        // only web shop entries keep the web URL
        String entryWebUrl = null;

        if (TicketingSystem.isActive(TicketingSystemType.LIB)) {
            BytemarkTicketing connector = TicketingSystem.createConnector(BytemarkTicketing.class, appContext);
            if (connector != null) {

                if (connector.getType().equals(TicketingProviderType.HANSECOM_HANDY_TICKET)) {
                    if (connector.isValidLink(flags.get("TicketLink"), TicketingSystem.getDefaultKey())) {
                        type.setType(TariffTicketType.TARIFF_WITH_HANSE_COM_LIB, flags.get("TicketLink"));
                    }
                } else {
                    if (connector.getType().equals(TicketingProviderType.WEB)) {
                        type.setType(TariffTicketType.TARIFF_WITH_WEB, flags.get("TicketLink"));
                        // Only the web provider path passes the web URL through; every other path
                        // ends with null.
                        entryWebUrl = webUrl;
                    } else {
                        if (connector.getType().equals(TicketingProviderType.BYTEMARK)) {
                            type.setType(TariffTicketType.TARIFF_WITH_BYTEMARK, flags.get("TicketLink"));
                        }
                    }
                }
            }

        } else {

            if (TicketingSystem.isActive(TicketingSystemType.EOS)) {
                if (TicketingSystem.createConnector(TicketingProvider.class, appContext) != null && product != null && !product.isValid()) {
                    type.setType(TariffTicketType.TARIFF_WITH_EOS_MOBILE_SHOP, null);
                }
            } else {
                type.setType(TariffTicketType.URL_EXT, flags.get("TicketLink"));
            }

            entryWebUrl = null;

        }

        return new TariffEntry(name, description, priceText, remark, buyText, type, product, entryWebUrl);
    }

    /**
     * Sets the EOS mobile shop type when a connector exists and the product is either invalid or
     * one the connector can handle; otherwise the ticket keeps its default type. The entry never
     * gets a web URL, and the product is non-null because createEntry checks it before calling.
     */
    @NonNull
    private TariffEntry createEosEntry(@NonNull Context context, @NonNull TicketInfo product, @Nullable String name, @Nullable String description, @Nullable String priceText, @Nullable String remark, @Nullable String buyText) {
        TariffTicket type = new TariffTicket();
        TicketingProvider connector = TicketingSystem.createConnector(TicketingProvider.class);
        if (connector != null && (!product.isValid() || connector.canHandleTicket(context, product))) {
            type.setType(TariffTicketType.TARIFF_WITH_EOS_MOBILE_SHOP, null);
        }
        return new TariffEntry(name, description, priceText, remark, buyText, type, product, null);
    }
}
