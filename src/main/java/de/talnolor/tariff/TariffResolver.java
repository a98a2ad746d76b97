/*
 * Turns the attributes of an info into a TariffTicket that says how a tariff can be opened, and
 * carries out the action a ticket describes. findTariffTarget checks the primary attribute and
 * then the attribute list in order. It returns a ticket for the first attribute whose action type
 * can be used with the active ticketing systems and installed apps, or an empty ticket if none
 * can. performTariffAction switches on the ticket type and records a tracking event when an action
 * name is given. It returns true only when it started an activity, replaced the current screen or
 * opened a ticket through a connector.
 */
package de.talnolor.tariff;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Base64;

import de.talnolor.app.TalnolorActivityHost;
import de.talnolor.app.ScreenStackManager;
import de.talnolor.data.InfoAttribute;
import de.talnolor.data.Info;
import de.talnolor.data.JourneyData;
import de.talnolor.data.TariffActionType;
import de.talnolor.data.TariffTicket;
import de.talnolor.data.TicketInfo;
import de.talnolor.fragment.UrlPage;
import de.talnolor.push.UrlBuilder;
import de.talnolor.ticketing.BytemarkTicketing;
import de.talnolor.ticketing.TicketingProvider;
import de.talnolor.ticketing.TicketingProviderType;
import de.talnolor.ticketing.TicketingSystem;
import de.talnolor.ticketing.TicketingSystemType;
import de.talnolor.tracking.TrackingManager;
import de.talnolor.tracking.TrackingProperty;
import de.talnolor.utils.AppInfo;

import java.util.ArrayList;

public class TariffResolver {
    /**
     * Returns the <code>TariffTicket</code> for the first usable attribute of the given info.
     */
    @NonNull
    public static TariffTicket findTariffTarget(@NonNull Context context,
                                                @NonNull ScreenStackManager screenStack, @Nullable Info info,
                                                @Nullable JourneyData journeyData) {
        ArrayList<InfoAttribute> attributes = new ArrayList<>();

        // With no info, or no primary attribute, the result is an empty ticket even if the
        // attribute list holds entries.
        if (info == null || info.getAttribute() == null) {
            return new TariffTicket();
        }

        // The primary attribute is checked first; null entries in the list are dropped.
        attributes.add(info.getAttribute());
        for (InfoAttribute attribute : info.getAttributes()) {
            if (attribute != null) {
                attributes.add(attribute);
            }
        }

        for (InfoAttribute attribute : attributes) {
            // The name is Base64-decoded with default flags and turned into a string in the
            // platform charset; malformed Base64 makes Base64.decode throw
            // IllegalArgumentException out of this method. Most branches store the decoded name as
            // the ticket data.
            String attributeName = new String(Base64.decode(attribute.getName(), 0));
            // For library tariffs, the first branch is taken only when its ticketing system type
            // is active and journey data exists; otherwise the LIB system is tried. If the first
            // branch is taken but no ticket qualifies, the loop moves on to the next attribute.
            if (attribute.getValue().equals(TariffActionType.TARIFF_WITH_LIB)) {
                if (TicketingSystem.isActive(TicketingSystemType.EOS) && journeyData != null) {
                    TicketingProvider provider = TicketingSystem.createConnector(TicketingProvider.class);
                    // This lookup uses the undecoded name, and that same name is stored in the
                    // returned ticket.
                    TicketInfo tariffTicket = journeyData.getPartByName(attribute.getName());
                    // A ticket qualifies when it is not valid or when the provider says it can
                    // handle it.
                    if (provider != null && tariffTicket != null && (!tariffTicket.isValid() || provider.canHandleTicket(context, tariffTicket))) {
                        return new TariffTicket(info.getLabel(), TariffActionType.TARIFF_WITH_EOS_MOBILE_SHOP, attribute.getName());
                    }
                } else if (TicketingSystem.isActive(TicketingSystemType.LIB)) {
                    BytemarkTicketing bytemark = TicketingSystem.createConnector(BytemarkTicketing.class, screenStack);
                    if (bytemark != null) {
                        // One provider type must accept the decoded name for the default key; the
                        // other listed type is accepted without a check, and any other type gives
                        // nothing for this attribute.
                        if (bytemark.getType().equals(TicketingProviderType.HANSECOM_HANDY_TICKET) && bytemark.canHandle(attributeName, TicketingSystem.getDefaultKey())) {
                            return new TariffTicket(info.getLabel(), TariffActionType.TARIFF_WITH_HANSE_COM_LIB, attributeName);
                        } else if (bytemark.getType().equals(TicketingProviderType.BYTEMARK)) {
                            return new TariffTicket(info.getLabel(), TariffActionType.TARIFF_WITH_BYTEMARK, attributeName);
                        }
                    }
                }
            } else if (attribute.getValue().equals(TariffActionType.TARIFF_WITH_WEB)) {
                BytemarkTicketing bytemark = TicketingSystem.createConnector(BytemarkTicketing.class, screenStack);
                // Web tariffs need the connector to report the WEB type.
                if (bytemark != null && bytemark.getType().equals(TicketingProviderType.WEB)) {
                    return new TariffTicket(info.getLabel(), TariffActionType.TARIFF_WITH_WEB, attributeName);
                }
            } else if (attribute.getValue().equals(TariffActionType.URL_APP)) {
                // App links are used only when AppInfo reports the app named by the decoded name
                // as available.
                if (AppInfo.isAppAvailable(context, attributeName)) {
                    return new TariffTicket(info.getLabel(), attribute.getValue(), attributeName);
                }
            } else if (attribute.getValue().equals(TariffActionType.URL_EXT) || attribute.getValue().equals(TariffActionType.URL_UNIVERSAL) || attribute.getValue().equals(TariffActionType.URL_INT) || attribute.getValue().equals(TariffActionType.APP_CTX)) {
                // These link and app-context types need no check and are returned as found.
                return new TariffTicket(info.getLabel(), attribute.getValue(), attributeName);
            }
        }
        return new TariffTicket();
    }

    public static boolean isActionType(TariffActionType tariffActionType) {
        // True only for the eight listed types; any other type, TARIFF_WITH_HANSE_COM_LIB among
        // them, gives false.
        return (tariffActionType.equals(TariffActionType.TARIFF_WITH_EOS_MOBILE_SHOP)
                || tariffActionType.equals(TariffActionType.TARIFF_WITH_WEB)
                || tariffActionType.equals(TariffActionType.TARIFF_WITH_BYTEMARK)
                || tariffActionType.equals(TariffActionType.URL_EXT)
                || tariffActionType.equals(TariffActionType.URL_APP)
                || tariffActionType.equals(TariffActionType.URL_INT)
                || tariffActionType.equals(TariffActionType.URL_UNIVERSAL)
                || tariffActionType.equals(TariffActionType.APP_CTX));
    }

    public static boolean performTariffAction(@NonNull Context context, @NonNull TariffTicket tariffTicket, @NonNull ScreenStackManager screenStack, @NonNull TalnolorActivityHost activityHost, @Nullable String trackingActionName) {
        // Each case records its event before checking its data, so a failed attempt is still
        // tracked; every case that breaks out ends in false.
        switch (tariffTicket.getType()) {
            case URL_EXT:
            case URL_APP: {
                String address;
                address = tariffTicket.getData();
                Intent intent;
                trackTariffEvent(trackingActionName, tariffTicket.getType() == TariffActionType.URL_EXT ? "url-external" : "url-interapp");
                if (address != null) {
                    // The data is tried first as a package name; when that package has no launch
                    // intent, the data is parsed as a URI and viewed.
                    intent = context.getPackageManager().getLaunchIntentForPackage(address);
                    if (intent == null) {
                        intent = new Intent(Intent.ACTION_VIEW, Uri.parse(address));
                    }
                    // resolveActivity guards startActivity, which would throw
                    // ActivityNotFoundException when nothing handles the intent.
                    if (context.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
                        context.startActivity(intent);
                        return true;
                    }
                }
                break;
            }
            case URL_UNIVERSAL: {
                String universalURL;
                universalURL = tariffTicket.getData();
                trackTariffEvent(trackingActionName, "url-universal");
                if (universalURL != null) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(universalURL));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    if (context.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
                        context.startActivity(intent);
                        return true;
                    }
                }
                break;
            }
            case URL_INT: {
                String url;
                url = tariffTicket.getData();
                trackTariffEvent(trackingActionName, "url-internal");
                if (url != null) {
                    // The URL is localized and shown in a UrlPage that replaces the current
                    // screen.
                    String localizedAddress = UrlBuilder.localize(context, url);
                    screenStack.replaceScreen(new UrlPage(screenStack.getCurrentScreen(), localizedAddress, null, false), screenStack.getCurrentScreen(), 7);
                    return true;
                }
                break;
            }
            case TARIFF_WITH_EOS_MOBILE_SHOP: {
                TicketingProvider ticketProvider;

                trackTariffEvent(trackingActionName, "library-tariff");
                // The ticket is opened only with an entry, a product on that entry, an active
                // ticketing system of this type and a connector.
                if (tariffTicket.getEntry() == null) {
                    break;
                }
                TicketInfo tariffTicketInfo = tariffTicket.getEntry().getProduct();
                if (TicketingSystem.isActive(TicketingSystemType.EOS) && tariffTicketInfo != null && (ticketProvider = TicketingSystem.createConnector(TicketingProvider.class)) != null) {
                    ticketProvider.openTicket(activityHost.getActivity(), tariffTicketInfo);
                    return true;
                }
                break;
            }
            case TARIFF_WITH_WEB: {
                BytemarkTicketing bytemark;
                trackTariffEvent(trackingActionName, "webview-tariff");
                if (tariffTicket.getEntry() == null) {
                    break;
                }

                if (TicketingSystem.isActive(TicketingSystemType.LIB)) {
                    // This connector is created with the activity host, while findTariffTarget
                    // creates it with the screen stack; it opens the ticket data together with the
                    // entry's web URL.
                    bytemark = TicketingSystem.createConnector(BytemarkTicketing.class, activityHost);
                    if (bytemark != null) {
                        bytemark.openWebTicket(tariffTicket.getData(), tariffTicket.getEntry().getWebUrl());
                        return true;
                    }
                }
                break;
            }
            case TARIFF_WITH_BYTEMARK: {
                trackTariffEvent(trackingActionName, "library-tariff");
                // Created without an extra argument; the ticket data is handed to the connector to
                // open.
                BytemarkTicketing bytemark = TicketingSystem.createConnector(BytemarkTicketing.class);
                if (bytemark != null) {
                    bytemark.openTicket(activityHost.getActivity(), tariffTicket.getData());
                    return true;
                }
                break;
            }
            case APP_CTX: {
                trackTariffEvent(trackingActionName, "appcontext");
                // The data names the target screen. For the overview screen the source is picked
                // in order: connection with request, then location, then tariff item, and the
                // first one present builds the TariffFragment.
                if (tariffTicket.getData().equals("TariffOverviewScreen")) {
                    if (tariffTicket.getConnection() != null && tariffTicket.getRequest() != null) {
                        screenStack.replaceScreen(new TariffFragment(activityHost, screenStack.getCurrentScreen(), tariffTicket.getConnection(), tariffTicket.getRequest()), screenStack.getCurrentScreen(), 7);
                        return true;
                    }
                    if (tariffTicket.getLocation() != null) {
                        screenStack.replaceScreen(new TariffFragment(activityHost, screenStack.getCurrentScreen(), tariffTicket.getLocation()), screenStack.getCurrentScreen(), 7);
                        return true;
                    }
                    if (tariffTicket.getTariffItem() != null) {
                        screenStack.replaceScreen(new TariffFragment(activityHost, screenStack.getCurrentScreen(), tariffTicket.getTariffItem()), screenStack.getCurrentScreen(), 7);
                        return true;
                    }
                } else if (tariffTicket.getData().equals("TariffInfoBoxGroupScreen") && tariffTicket.getConnection() != null && tariffTicket.getRequest() != null) {
                    TariffInfoBoxListViewModel viewModel = new TariffInfoBoxListViewModel();
                    viewModel.load(context, tariffTicket.getConnection(), tariffTicket.getRequest());
                    TariffInfoBoxListFragment fragment = new TariffInfoBoxListFragment();
                    fragment.setViewModel(viewModel, screenStack.getCurrentScreen());
                    screenStack.replaceScreen(fragment, screenStack.getCurrentScreen(), 7);
                    return true;
                }
                break;
            }
            // Types without a case return false without tracking.
            default:
        }
        return false;
    }

    private static void trackTariffEvent(@Nullable String actionName, @NonNull String type) {
        // Nothing is tracked when no action name is given.
        if (actionName != null) {
            TrackingManager.trackEvent(actionName, new TrackingProperty("type", type));
        }
    }
}
