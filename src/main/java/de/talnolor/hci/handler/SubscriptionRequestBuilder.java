/*
 * Builds HCI service requests for a push-subscription backend, covering subscription users,
 * notification channels and the subscriptions themselves. Each public method fills one or more
 * HCIServiceRequestFrame objects with a config from createConfig, a service method and a request
 * body, then hands the frame list to buildRequest. saveSubscr and snoozeToday turn a
 * MonitorSubscription into an interval, journey, connection or statistics payload through private
 * helpers. Those helpers share getMonitorFlags, createHysteresis and getSelectedDays. No state
 * passes between calls apart from the two fields set in the constructor, so the methods can be
 * called in any order.
 */
package de.talnolor.hci.handler;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import de.talnolor.app.SettingsBase;
import de.talnolor.data.Itinerary;
import de.talnolor.data.CurrentTime;
import de.talnolor.data.ItemList;
import de.talnolor.data.MonitorSubscription;
import de.talnolor.data.PushChannel;
import de.talnolor.data.PushChannelOption;
import de.talnolor.data.PushSubscriptionType;
import de.talnolor.data.Text;
import de.talnolor.data.conversion.HciDataConverter;
import de.talnolor.hci.builder.HciDataBuilder;
import de.talnolor.hci.handler.converter.ConnectionRequestConverter;
import de.talnolor.hci.handler.converter.HCIUtils;
import de.talnolor.hci.handler.options.HciOptionHandler;
import de.talnolor.hci.model.HCIJourneyFilter;
import de.talnolor.hci.model.HCIJourneyFilterMode;
import de.talnolor.hci.model.HCIJourneyFilterType;
import de.talnolor.hci.model.HCILocation;
import de.talnolor.hci.model.HCIRequest;
import de.talnolor.hci.model.HCIServiceMethod;
import de.talnolor.hci.model.HCIServiceRequestFrame;
import de.talnolor.hci.model.HCIServiceRequest_SubscrChannelCreate;
import de.talnolor.hci.model.HCIServiceRequest_SubscrChannelDelete;
import de.talnolor.hci.model.HCIServiceRequest_SubscrChannelUpdate;
import de.talnolor.hci.model.HCIServiceRequest_SubscrCreate;
import de.talnolor.hci.model.HCIServiceRequest_SubscrDelete;
import de.talnolor.hci.model.HCIServiceRequest_SubscrDetails;
import de.talnolor.hci.model.HCIServiceRequest_SubscrSearch;
import de.talnolor.hci.model.HCIServiceRequest_SubscrUpdate;
import de.talnolor.hci.model.HCIServiceRequest_SubscrUserCreate;
import de.talnolor.hci.model.HCIServiceRequest_SubscrUserDetails;
import de.talnolor.hci.model.HCIServiceRequest_SubscrUserUpdate;
import de.talnolor.hci.model.HCIServiceRequest_TripSearch;
import de.talnolor.hci.model.HCISubscrChannel;
import de.talnolor.hci.model.HCISubscrChannelOption;
import de.talnolor.hci.model.HCISubscrChannelOptionType;
import de.talnolor.hci.model.HCISubscrChannelType;
import de.talnolor.hci.model.HCISubscrCon;
import de.talnolor.hci.model.HCISubscrDays;
import de.talnolor.hci.model.HCISubscrHysteresisCon;
import de.talnolor.hci.model.HCISubscrIntvl;
import de.talnolor.hci.model.HCISubscrJourney;
import de.talnolor.hci.model.HCISubscrMonitorFlags;
import de.talnolor.hci.model.HCISubscrRSS;
import de.talnolor.hci.model.HCISubscrStatistics;
import de.talnolor.hci.model.HCISubscrStatus;
import de.talnolor.hci.model.HCISubscrType;
import de.talnolor.hci.model.HCIViaLocation;
import de.talnolor.utils.TextInfo;
import de.talnolor.utils.ViewData;
import de.talnolor.utils.ViewFlags;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * createConfig, buildRequest, getRequestOptions and the context field used in createIntervalSubscr
 * are not declared in this class and come from HciRequestBuilder.
 */
public class SubscriptionRequestBuilder extends HciRequestBuilder {

    /**
     * A fresh HciDataBuilder per instance, exposed through getBuilder; the request methods below
     * build their payloads directly on the HCI model classes.
     */
    private HciDataBuilder builder;
    /**
     * Passed to ConnectionRequestConverter in createIntervalSubscr so that request options are
     * translated the same way as in a normal trip search.
     */
    private final Map<String, HciOptionHandler> optionHandlers;

    public SubscriptionRequestBuilder(String accessId, String productCode, TextInfo exportInfo, ViewFlags viewFlags, ViewData viewData, Map<String, HciOptionHandler> optionHandlers) {
        // The superclass gets null as its last argument; the option handlers are kept in this
        // class instead.
        super(accessId, productCode, exportInfo, viewFlags, viewData, null);
        this.optionHandlers = optionHandlers;
        builder = new HciDataBuilder();
    }
    public HciDataBuilder getBuilder() {
        return builder;
    }

    /**
     * Sends a SUBSCR_USER_CREATE frame whose request body carries no fields.
     */
    public HCIRequest createUser(String mgate) {

        List<HCIServiceRequestFrame> frames = new LinkedList<>();

        HCIServiceRequestFrame frame = new HCIServiceRequestFrame();
        frame.setCfg(createConfig());
        frame.setMeth(HCIServiceMethod.SUBSCR_USER_CREATE);

        HCIServiceRequest_SubscrUserCreate req = new HCIServiceRequest_SubscrUserCreate();
        frame.setReq(req);
        // Single-frame requests use the id "0"; only deleteSubscrs numbers its frames upward.
        frame.setId("0");
        frames.add(frame);

        return buildRequest(frames);
    }


    /**
     * Same single-frame shape as createUser, but the request body names the user to update.
     */
    public HCIRequest updateUser(String userId, String mgate) {

        List<HCIServiceRequestFrame> frames = new LinkedList<>();
        HCIServiceRequestFrame frame = new HCIServiceRequestFrame();
        frame.setCfg(createConfig());
        frame.setMeth(HCIServiceMethod.SUBSCR_USER_UPDATE);

        HCIServiceRequest_SubscrUserUpdate req = new HCIServiceRequest_SubscrUserUpdate();
        req.setUserId(userId);
        frame.setReq(req);
        frame.setId("0");
        frames.add(frame);

        return buildRequest(frames);
    }



    /**
     * Creates an RSS subscription for the user, bound to exactly one existing channel.
     */
    public HCIRequest createRssSubscr(String userId, String channelId, String rssAddress) {

        List<HCIServiceRequestFrame> frames = new LinkedList<>();
        HCIServiceRequestFrame frame = new HCIServiceRequestFrame();
        frame.setCfg(createConfig());
        frame.setMeth(HCIServiceMethod.SUBSCR_CREATE);

        HCIServiceRequest_SubscrCreate req = new HCIServiceRequest_SubscrCreate();
        req.setUserId(userId);

        HCISubscrRSS hciSubscrRSS = new HCISubscrRSS();
        hciSubscrRSS.setRssAddress(rssAddress);
        req.setRssSubscr(hciSubscrRSS);

        List<HCISubscrChannel> channelList = new ArrayList<>();
        // The channel carries only its id, so it refers to an existing channel rather than
        // defining a new one.
        HCISubscrChannel channel = new HCISubscrChannel();
        channel.setChannelId(channelId);
        channelList.add(channel);
        req.setChannels(channelList);

        frame.setReq(req);
        frame.setId(0 + "");
        frames.add(frame);

        return buildRequest(frames);
    }

    public HCIRequest deleteSubscr(String userId, String subID) {
        List<HCIServiceRequestFrame> frames = new LinkedList<>();

            HCIServiceRequestFrame frame = new HCIServiceRequestFrame();
            frame.setCfg(createConfig());
            frame.setMeth(HCIServiceMethod.SUBSCR_DELETE);
            HCIServiceRequest_SubscrDelete req = new HCIServiceRequest_SubscrDelete();
            req.setUserId(userId);
            // A non-numeric subID throws NumberFormatException before any request is built.
            req.setSubscrId(Integer.parseInt(subID));

            frame.setReq(req);
            frame.setId(0 + "");
            frames.add(frame);

        return buildRequest(frames);
    }

    /**
     * Batches one SUBSCR_DELETE frame per id into a single request; an empty iterable yields a
     * request with no frames.
     */
    public HCIRequest deleteSubscrs(String userId, Iterable<String> subIds) {
        List<HCIServiceRequestFrame> frames = new LinkedList<>();

        int i = 0;
        for( String id : subIds){
            HCIServiceRequestFrame frame = new HCIServiceRequestFrame();
            frame.setCfg(createConfig());
            frame.setMeth(HCIServiceMethod.SUBSCR_DELETE);
            HCIServiceRequest_SubscrDelete req = new HCIServiceRequest_SubscrDelete();
            req.setUserId(userId);
            // A non-numeric id aborts the whole batch, because the exception leaves the loop
            // before buildRequest runs.
            req.setSubscrId(Integer.parseInt(id));

            frame.setReq(req);
            // Post-increment numbers the frames in iteration order; three ids give frame ids "0",
            // "1" and "2".
            frame.setId("" + i++);
            frames.add(frame);
        }
        return buildRequest(frames);
    }

    /**
     * Converts the subscription into exactly one payload type, chosen by getSubscriptionType, and
     * wraps it in either a create or an update frame.
     */
    public HCIRequest saveSubscr(String userId, MonitorSubscription pushSubscr, List<PushChannel> channels, String installationID) {
        List<HCIServiceRequestFrame> frames = new LinkedList<>();
        HCIServiceRequestFrame frame = new HCIServiceRequestFrame();
        frame.setCfg(createConfig());
        HCISubscrIntvl hciIntvlSubscr = null;
        HCISubscrCon hciConSubscr = null;
        HCISubscrJourney hciJnySubscr = null;
        HCISubscrStatistics hciStatSubscr = null;


        // Each branch fills one payload variable and leaves the other three null. Journey and
        // connection payloads also get a hysteresis condition. Type 5 gets neither monitor flags
        // nor hysteresis.
        if (pushSubscr.getSubscriptionType() == MonitorSubscription.TYPE_REQUEST){
            hciIntvlSubscr = createIntervalSubscr(pushSubscr, getMonitorFlags(pushSubscr));
        }else if (pushSubscr.getSubscriptionType() == MonitorSubscription.TYPE_JOURNEY){
            hciJnySubscr = createJourneySubscr(pushSubscr, getMonitorFlags(pushSubscr), createHysteresis(pushSubscr));
        }else if (pushSubscr.getSubscriptionType() == MonitorSubscription.TYPE_CONNECTION) {
            hciConSubscr = createConSubscr(pushSubscr, getMonitorFlags(pushSubscr), createHysteresis(pushSubscr));
        }else if (pushSubscr.getSubscriptionType() == 4) {
            hciStatSubscr = createRegionStatistics(pushSubscr, getMonitorFlags(pushSubscr));
        } else if(pushSubscr.getSubscriptionType() == 5) {
            hciStatSubscr = createPidStatistics(pushSubscr);
        }else{
            // An unsupported type fails here, before any frame or channel list is built.
            throw new IllegalArgumentException("Push Type not Supported");
        }

        // Channels are reduced to their ids; their other PushChannel data is not sent with the
        // subscription.
        List<HCISubscrChannel> requestChannels = new ArrayList<>();

        for (PushChannel pushChannel : channels) {
            HCISubscrChannel channel = new HCISubscrChannel();
            channel.setChannelId(pushChannel.getChannelId());
            requestChannels.add(channel);
        }

        // A null id means the server has not assigned one yet, so SUBSCR_CREATE is used. Otherwise
        // the id must parse as an int and SUBSCR_UPDATE is sent with the same payload fields.
        if (pushSubscr.getId() == null) {
            frame.setMeth(HCIServiceMethod.SUBSCR_CREATE);
            HCIServiceRequest_SubscrCreate req = new HCIServiceRequest_SubscrCreate();
            req.setUserId(userId);

            req.setIntvlSubscr(hciIntvlSubscr);
            req.setJnySubscr(hciJnySubscr);
            req.setConSubscr(hciConSubscr);
            req.setStatSubscr(hciStatSubscr);
           req.setChannels(requestChannels);
            frame.setReq(req);

        } else {
            frame.setMeth(HCIServiceMethod.SUBSCR_UPDATE);
            HCIServiceRequest_SubscrUpdate req = new HCIServiceRequest_SubscrUpdate();
            req.setSubscrId(Integer.parseInt(pushSubscr.getId()));
            req.setUserId(userId);

            req.setIntvlSubscr(hciIntvlSubscr);
            req.setJnySubscr(hciJnySubscr);
            req.setConSubscr(hciConSubscr);
            req.setStatSubscr(hciStatSubscr);
            req.setChannels(requestChannels);

            frame.setReq(req);
        }

        frame.setId("" + 0);
        frames.add(frame);

        return buildRequest(frames);
    }


    /**
     * Builds a statistics payload with a single include filter on the subscription's PID, plus
     * service days that start today.
     */
    private HCISubscrStatistics createPidStatistics(MonitorSubscription pushSubscr) {
        HCISubscrStatistics stats = new HCISubscrStatistics();
        HCIJourneyFilter jnyFilter = new HCIJourneyFilter();
        jnyFilter.setType(HCIJourneyFilterType.PID);

        jnyFilter.setMode(HCIJourneyFilterMode.INC);
        jnyFilter.setValue(pushSubscr.getPid());
        stats.getJnyFltrL().add(jnyFilter);

        HCISubscrDays serviceDays = new HCISubscrDays();
        // One character per weekday flag, for example [true,true,true,true,true,false,false] gives
        // "1111100". The capacity 7 is only a sizing hint, and the length follows the array.
        StringBuilder sb = new StringBuilder(7);
        for (boolean b : pushSubscr.getSelectedWeekdays()) {
            sb.append(b ? "1" : "0");
        }

        CurrentTime currentTime = new CurrentTime();
        serviceDays.setBeginDate(HciDataConverter.formatDate(currentTime));
        serviceDays.setSelectedWeekdays(sb.toString());

        // Begin and end times are optional. The end time is formatted relative to
        // getIntervalBegin, which is passed through even when it is null.
        if (pushSubscr.getIntervalBegin() != null) {
            serviceDays.setBeginTime(HciDataConverter.formatTime(pushSubscr.getIntervalBegin(),false));
        }

        if (pushSubscr.getIntervalEnd() != null) {
            serviceDays.setEndTime(HciDataConverter.formatTimeWithDayOffset(pushSubscr.getIntervalEnd(),pushSubscr.getIntervalBegin(),
                    false));
        }
        stats.setServiceDays(serviceDays);
        return stats;
    }

    /**
     * Region statistics carry only the region id and the monitor flags, with no service days.
     */
    @NonNull
    private HCISubscrStatistics createRegionStatistics(MonitorSubscription pushSubscr, List<HCISubscrMonitorFlags> flags) {
        HCISubscrStatistics stats = new HCISubscrStatistics();
        // A null region id stays null; a non-numeric one throws NumberFormatException from
        // Integer.valueOf.
        stats.setRegExtId(pushSubscr.getRegionExtId() != null ? Integer.valueOf(pushSubscr.getRegionExtId()) : null);
        stats.setMonitorFlags(flags);
        return stats;
    }

    /**
     * Requires getConnection and getConnectionRequest to be non-null, since both are dereferenced
     * without a check.
     */
    @NonNull
    private HCISubscrCon createConSubscr(MonitorSubscription pushSubscr, List<HCISubscrMonitorFlags> flags, HCISubscrHysteresisCon hhysteresisCondition) {
        HCISubscrCon con = new HCISubscrCon();
        Itinerary pushSubscrCon = pushSubscr.getConnection();
        con.setCtxRecon(pushSubscrCon.getReconstructionContext());
        con.setMonitorFlags(flags);
        con.setHysteresis(hhysteresisCondition);
        HCISubscrDays serviceDays = new HCISubscrDays();
        // The service period starts on the request date. A repeating subscription runs until
        // getEndDate and is limited by the bitmask from getSelectedDays. A one-off subscription
        // begins and ends on the request date.
        serviceDays.setBeginDate(HciDataConverter.formatDate(pushSubscr.getConnectionRequest().getDate()));
        if (pushSubscr.isRepeating()) {
            serviceDays.setEndDate(HciDataConverter.formatDate(pushSubscr.getEndDate()));
            serviceDays.setSelectedDays(getSelectedDays(pushSubscr));
        } else {
            serviceDays.setEndDate(HciDataConverter.formatDate(pushSubscr.getConnectionRequest().getDate()));
        }
        con.setServiceDays(serviceDays);
        return con;
    }

    /**
     * Requires getJourney with a journey handle, and getDepartureTime, to be non-null. The arrival
     * time is optional.
     */
    @NonNull
    private HCISubscrJourney createJourneySubscr(MonitorSubscription pushSubscr, List<HCISubscrMonitorFlags> flags, HCISubscrHysteresisCon hysteresisCondition) {
        HCISubscrJourney hciJnySubscr = new HCISubscrJourney();
        hciJnySubscr.setJid(pushSubscr.getJourney().getJourneyHandle().getId());

        hciJnySubscr.setDLoc(HCIUtils.toHciLocation(pushSubscr.getDepartureLocation()));
        hciJnySubscr.setDTime(HciDataConverter.formatTime(pushSubscr.getDepartureTime()));

        if (pushSubscr.getArrivalTime() != null) {
            // Arrival is formatted with departure as its reference, so an arrival on a later day
            // can be expressed.
            hciJnySubscr.setATime(HciDataConverter.formatTimeWithDayOffset(pushSubscr.getArrivalTime(),pushSubscr.getDepartureTime()));
        }
        hciJnySubscr.setALoc(HCIUtils.toHciLocation(pushSubscr.getArrivalLocation()));

        hciJnySubscr.setMonitorFlags(flags);
        hciJnySubscr.setHysteresis(hysteresisCondition);
        HCISubscrDays serviceDays = new HCISubscrDays();
        // The service days are anchored on the departure date and follow the same repeating or
        // one-off rule as createConSubscr.
        serviceDays.setBeginDate(HciDataConverter.formatDate(pushSubscr.getDepartureTime()));
        if (pushSubscr.isRepeating()) {
            serviceDays.setEndDate(HciDataConverter.formatDate(pushSubscr.getEndDate()));
            serviceDays.setSelectedDays(getSelectedDays(pushSubscr));
        } else {
            serviceDays.setEndDate(HciDataConverter.formatDate(pushSubscr.getDepartureTime()));
        }
        hciJnySubscr.setServiceDays(serviceDays);
        return hciJnySubscr;
    }

    /**
     * Builds the hysteresis condition shared by journey and connection payloads from the
     * subscription's deviation and notification settings.
     */
    @NonNull
    private HCISubscrHysteresisCon createHysteresis(MonitorSubscription pushSubscr) {
        HCISubscrHysteresisCon hysteresisCondition = new HCISubscrHysteresisCon();
        hysteresisCondition.setMinDeviationInterval(pushSubscr.getMinDeviationInterval());
        hysteresisCondition.setNotificationStart(pushSubscr.getNotificationStart());
        // -1 is the "not set" value, so the field is left empty instead of being sent as -1.
        if (pushSubscr.getNotifyDepartureWithoutRt()!=-1){
            hysteresisCondition.setNotifyDepartureWithoutRT(pushSubscr.getNotifyDepartureWithoutRt());
        }
        return hysteresisCondition;
    }

    /**
     * Returns null rather than an empty list when the subscription has no flags, so the payload's
     * monitorFlags stay unset.
     */
    @Nullable
    private List<HCISubscrMonitorFlags> getMonitorFlags(MonitorSubscription pushSubscr) {
        List<HCISubscrMonitorFlags> flags = null;

        if (pushSubscr.getMonitorFlags() != null) {

            flags = new ArrayList<>();
            for (int i = 0; i < pushSubscr.getMonitorFlags().size(); i++) {
                // Each flag string is upper-cased before fromValue, so a lower-case flag name
                // matches an upper-case enum value.
                flags.add(HCISubscrMonitorFlags.fromValue(pushSubscr.getMonitorFlags().get(i).toUpperCase()));
            }

        }
        return flags;
    }

    /**
     * Reuses ConnectionRequestConverter to fill a throwaway trip search, then copies its locations
     * and filters into the interval payload, so both are resolved the same way as in a real
     * connection request.
     */
    @NonNull
    private HCISubscrIntvl createIntervalSubscr(MonitorSubscription pushSubscr, List<HCISubscrMonitorFlags> flags) {
        HCISubscrIntvl hciIntvlSubscr = new HCISubscrIntvl();
        HCIServiceRequest_TripSearch serTripSearc = new HCIServiceRequest_TripSearch();

        ConnectionRequestConverter hciConReq = new ConnectionRequestConverter(context, optionHandlers, getRequestOptions(), null, null);
        hciConReq.fillTripSearch(serTripSearc, pushSubscr.getConnectionRequest());
        // Requires the converter to produce at least one departure and one arrival location;
        // otherwise get(0) throws IndexOutOfBoundsException.
        hciIntvlSubscr.setDepLoc(serTripSearc.getDepLocL().get(0));
        hciIntvlSubscr.setArrLoc(serTripSearc.getArrLocL().get(0));
        List<HCILocation> viaLocL = new ArrayList<>();
        // Via entries are unwrapped to their plain HCILocation, and any other data on the via
        // entries is dropped.
        for (HCIViaLocation loc : serTripSearc.getViaLocL()) {
            viaLocL.add(loc.getLoc());
        }
        hciIntvlSubscr.setViaLocL(viaLocL);
        hciIntvlSubscr.setJnyFltrL(serTripSearc.getJnyFltrL());
        hciIntvlSubscr.setTime(HciDataConverter.formatTime(pushSubscr.getIntervalBegin()));
        // Requires both interval ends to be non-null. The period is the difference of their
        // getMinutes values.
        hciIntvlSubscr.setPeriod(pushSubscr.getIntervalEnd().getMinutes() - pushSubscr.getIntervalBegin().getMinutes());

        HCISubscrDays days = new HCISubscrDays();
        // A repeating subscription starts today, with a weekday mask (for example "0000011") and
        // no end date. A one-off subscription begins and ends on the request date.
        if (pushSubscr.isRepeating()) {
            StringBuilder sb = new StringBuilder(7);
            for (boolean b : pushSubscr.getSelectedWeekdays()) {
                sb.append(b ? "1" : "0");
            }

            CurrentTime currentTime = new CurrentTime();
            days.setBeginDate(HciDataConverter.formatDate(currentTime));
            days.setSelectedWeekdays(sb.toString());
        } else {
            days.setBeginDate(HciDataConverter.formatDate(pushSubscr.getConnectionRequest().getDate()));
            days.setEndDate(HciDataConverter.formatDate(pushSubscr.getConnectionRequest().getDate()));
        }

        hciIntvlSubscr.setServiceDays(days);

        hciIntvlSubscr.setMonitorFlags(flags);
        return hciIntvlSubscr;
    }

    // Combines the service-day bitfield with the selected weekdays, starting at the reference date
    private String getSelectedDays(MonitorSubscription pushSubscr) {
        // The result has one character per remaining day of the bitfield.
        StringBuilder selectedItems = new StringBuilder();
        String bitString = null;

        CurrentTime currentTime = null;
        // The connection takes precedence over the journey. For a connection, its service-days
        // bitfield and the request date are used. For a journey, the first operating-days entry
        // and the departure time are used, and an empty operating-days list leaves the bitfield
        // null.
        if (pushSubscr.getConnection() != null) {

            Itinerary pushSubscrCon = pushSubscr.getConnection();
            bitString = pushSubscrCon.getServiceDays().getBitfield();
            currentTime = pushSubscr.getConnectionRequest().getDate();
        } else if (pushSubscr.getJourney() != null) {

            ItemList<Text> itemList = pushSubscr.getJourney().getDetails().getOperatingDays();
            if (itemList.size() != 0) {
                bitString = itemList.get(0).getItem().getBitfield();
            }
            currentTime = pushSubscr.getDepartureTime();
        }

        // Also reached when the subscription has neither a connection nor a journey.
        if (bitString == null) {
            throw new IllegalArgumentException("Bitfield not available");
        }


        boolean[] selectedWeekDays = pushSubscr.getSelectedWeekdays();


        // Falls back to the current time when the chosen source provides no reference date.
        if (currentTime == null) {
            currentTime = new CurrentTime();
        }

        // Skips the bitfield days before the reference day. For example, a start day number of 10,
        // a reference of 12 and a 10-character bitfield give start 2 and an 8-character result.
        // The reference day must not lie before the start date.
        int start = currentTime.getDayNumber() - pushSubscr.getStartDate().getDayNumber();
        for (int i = start; i < bitString.length(); i++) {
            // Maps a bitfield index to a weekday slot, wrapping at 7. With the start day number at
            // 10 (10 % 7 = 3), i=2 gives slot 5 and i=5 gives 5+3=8, then 1. getSelectedWeekdays
            // therefore needs at least seven entries.
            int resultIndex = (i % 7) + (pushSubscr.getStartDate().getDayNumber() % 7);
            if (resultIndex >= 7) {
                resultIndex -= 7;
            }
            // A day is marked only if it both runs in the bitfield and falls on a selected
            // weekday.
            if ((bitString.charAt(i) == '1') && selectedWeekDays[resultIndex]) {
                selectedItems.append("1");
            } else {
                selectedItems.append("0");
            }
        }
        return selectedItems.toString();
    }

    /**
     * Registers a push token as a new channel. The channel type is always ANDROID, and the
     * subscription types are mapped by name.
     */
    public HCIRequest createChannel(String userId, String pushToken, List<PushSubscriptionType> pushTypes, String languageCode) {
        HCIServiceRequest_SubscrChannelCreate channelCreate = new HCIServiceRequest_SubscrChannelCreate();
        channelCreate.setUserId(userId);
        channelCreate.setAddress(pushToken);
        channelCreate.setType(HCISubscrChannelType.ANDROID);
        channelCreate.setSubscrTypes(toHciSubscrTypes(pushTypes));
        channelCreate.setLanguage(languageCode);

        ArrayList<HCISubscrChannelOption> options = new ArrayList<>();
        SettingsBase settings = SettingsBase.getInstance();
        String customerType = settings.getStringOrNull("PUSH_CUSTOMER_TYPE");
        // TextUtils.isEmpty treats both null and "" as absent, so an unset setting adds no option.
        if (!TextUtils.isEmpty(customerType)) {
            HCISubscrChannelOption option = new HCISubscrChannelOption();
            option.setType(HCISubscrChannelOptionType.CUSTOMER_TYPE);
            option.setValue(customerType);
            options.add(option);
        }

        // Options are attached only when at least one exists, so the field stays unset instead of
        // being an empty list.
        if (!options.isEmpty()) {
            channelCreate.setOptions(options);
        }

        HCIServiceRequestFrame frame = new HCIServiceRequestFrame();
        frame.setCfg(createConfig());
        frame.setMeth(HCIServiceMethod.SUBSCR_CHANNEL_CREATE);
        frame.setReq(channelCreate);
        frame.setId("0");

        List<HCIServiceRequestFrame> frames = new ArrayList<>();
        frames.add(frame);
        return buildRequest(frames);
    }

    /**
     * Sends the full channel state, converted by toHciChannel, in a SUBSCR_CHANNEL_UPDATE frame.
     */
    public HCIRequest updateChannel(String userID, PushChannel channel) {
        HCIServiceRequest_SubscrChannelUpdate channelupdate = new HCIServiceRequest_SubscrChannelUpdate();
        channelupdate.setUserId(userID);
        channelupdate.setChannel(toHciChannel(channel));

        HCIServiceRequestFrame frame = new HCIServiceRequestFrame();
        frame.setCfg(createConfig());
        frame.setMeth(HCIServiceMethod.SUBSCR_CHANNEL_UPDATE);
        frame.setReq(channelupdate);
        frame.setId("0");

        List<HCIServiceRequestFrame> frames = new ArrayList<>();
        frames.add(frame);
        return buildRequest(frames);
    }

    /**
     * Copies every channel field. Options and subscription types go through the name-based
     * converters below, and the type string goes through HCISubscrChannelType.fromValue.
     */
    private HCISubscrChannel toHciChannel(PushChannel channel) {
        HCISubscrChannel c = new HCISubscrChannel();
        c.setOptions(toHciOptions(channel.getOptions()));
        c.setSubscrTypes(toHciSubscrTypes(channel.getSubscriptionTypes()));
        c.setActive(channel.isActive());
        c.setAddress(channel.getAddress());
        c.setChannelId(channel.getChannelId());
        c.setLanguage(channel.getLanguage());
        c.setName(channel.getName());
        c.setType(HCISubscrChannelType.fromValue(channel.getType()));
        return c;
    }

    private List<HCISubscrChannelOption> toHciOptions(List<PushChannelOption> options) {
        List<HCISubscrChannelOption> channelOptions = new ArrayList<>();
        // Requires a non-null list; an empty one gives an empty option list.
        for (PushChannelOption o : options)
            channelOptions.add(toHciOption(o));
        return channelOptions;
    }

    private HCISubscrChannelOption toHciOption(PushChannelOption option) {
        HCISubscrChannelOption o = new HCISubscrChannelOption();
        // Maps by enum constant name, so PushChannelOption types must have the same names as the
        // HCI option types.
        o.setType(HCISubscrChannelOptionType.fromValue(option.type.name()));
        o.setValue(option.value);
        return o;
    }

    private List<HCISubscrType> toHciSubscrTypes(List<PushSubscriptionType> types) {
        List<HCISubscrType> subscrTypes = new ArrayList<>();
        // Maps by enum constant name, so every PushSubscriptionType needs an HCISubscrType with
        // the same name.
        for (PushSubscriptionType t: types)
            subscrTypes.add(HCISubscrType.fromValue(t.name()));
        return subscrTypes;
    }

    /**
     * Deletes one channel of the user in a single SUBSCR_CHANNEL_DELETE frame.
     */
    public HCIRequest deleteChannel(String userId, String channelId) {
        HCIServiceRequest_SubscrChannelDelete channelDelete = new HCIServiceRequest_SubscrChannelDelete();
        channelDelete.setUserId(userId);
        channelDelete.setChannelId(channelId);

        HCIServiceRequestFrame frame = new HCIServiceRequestFrame();
        frame.setCfg(createConfig());
        frame.setMeth(HCIServiceMethod.SUBSCR_CHANNEL_DELETE);
        frame.setReq(channelDelete);
        frame.setId("0");

        List<HCIServiceRequestFrame> frames = new ArrayList<>();
        frames.add(frame);
        return buildRequest(frames);
    }

    /**
     * Fetches the user's details in a single SUBSCR_USER_DETAILS frame.
     */
    public HCIRequest getUserDetails(String userId) {
        HCIServiceRequest_SubscrUserDetails userDetails = new HCIServiceRequest_SubscrUserDetails();
        userDetails.setUserId(userId);

        HCIServiceRequestFrame frame = new HCIServiceRequestFrame();
        frame.setCfg(createConfig());
        frame.setMeth(HCIServiceMethod.SUBSCR_USER_DETAILS);
        frame.setReq(userDetails);
        frame.setId("0");

        List<HCIServiceRequestFrame> frames = new ArrayList<>();
        frames.add(frame);
        return buildRequest(frames);
    }

    /**
     * Lists the user's subscriptions in a single SUBSCR_SEARCH frame.
     */
    public HCIRequest searchSubscrs(String userId) {
        HCIServiceRequest_SubscrSearch search = new HCIServiceRequest_SubscrSearch();
        search.setUserId(userId);

        HCIServiceRequestFrame frame = new HCIServiceRequestFrame();
        frame.setCfg(createConfig());
        frame.setMeth(HCIServiceMethod.SUBSCR_SEARCH);
        frame.setReq(search);
        frame.setId("0");

        List<HCIServiceRequestFrame> frames = new ArrayList<>();
        frames.add(frame);
        return buildRequest(frames);
    }

    /**
     * Batches a search frame first, then one details frame per id in list order; an empty list
     * sends only the search.
     */
    public HCIRequest getSubscrDetails(@NonNull String userId, @NonNull List<String> subscrIds, @Nullable String channelId) {
        List<HCIServiceRequestFrame> frames = new ArrayList<>();

        HCIServiceRequest_SubscrSearch search = new HCIServiceRequest_SubscrSearch();
        search.setUserId(userId);

        HCIServiceRequestFrame searchFrame = new HCIServiceRequestFrame();
        searchFrame.setCfg(createConfig());
        searchFrame.setMeth(HCIServiceMethod.SUBSCR_SEARCH);
        searchFrame.setReq(search);
        frames.add(searchFrame);

        for (String subscrId: subscrIds) {
            HCIServiceRequest_SubscrDetails details = new HCIServiceRequest_SubscrDetails();
            details.setUserId(userId);
            // A non-numeric id throws NumberFormatException, and the channelId may be null for
            // every details frame.
            details.setSubscrId(Integer.valueOf(subscrId));
            details.setChannelId(channelId);

            HCIServiceRequestFrame subscrDetailsFrame = new HCIServiceRequestFrame();
            subscrDetailsFrame.setCfg(createConfig());
            subscrDetailsFrame.setMeth(HCIServiceMethod.SUBSCR_DETAILS);
            subscrDetailsFrame.setReq(details);
            frames.add(subscrDetailsFrame);
        }

        return buildRequest(frames);
    }

    /**
     * Rebuilds the complete interval payload and channel list and sets only the status to
     * SNOOZED_TODAY or ACTIVE. The token is sent as the user id, and getId must be a non-null
     * numeric string.
     */
    public HCIRequest snoozeToday(String token, boolean snooze, MonitorSubscription pushSubscr, List<PushChannel> pushChannels, String installationId) {
        if (pushSubscr.getSubscriptionType() != MonitorSubscription.TYPE_REQUEST) {
            throw new IllegalArgumentException("Snooze today only supported by interval subscriptions");
        }

        HCIServiceRequest_SubscrUpdate update = new HCIServiceRequest_SubscrUpdate();

        List<HCISubscrChannel> requestChannels = new ArrayList<>();
        for (PushChannel channel : pushChannels) {
            HCISubscrChannel requestChannel = new HCISubscrChannel();
            requestChannel.setChannelId(channel.getChannelId());
            requestChannels.add(requestChannel);
        }

        update.setUserId(token);
        update.setSubscrId(Integer.parseInt(pushSubscr.getId()));
        update.setIntvlSubscr(createIntervalSubscr(pushSubscr, getMonitorFlags(pushSubscr)));
        update.setChannels(requestChannels);
        update.setStatus(snooze ? HCISubscrStatus.SNOOZED_TODAY : HCISubscrStatus.ACTIVE);

        HCIServiceRequestFrame frame = new HCIServiceRequestFrame();
        frame.setCfg(createConfig());
        frame.setMeth(HCIServiceMethod.SUBSCR_UPDATE);
        frame.setReq(update);

        List<HCIServiceRequestFrame> frames = new ArrayList<>();
        frames.add(frame);
        return buildRequest(frames);
    }

    /**
     * Sends SUBSCR_USER_DELETE with the user id carried in an HCIServiceRequest_SubscrDelete body.
     */
    public HCIRequest deleteUser(String oldUserId) {
        List<HCIServiceRequestFrame> frames = new LinkedList<>();
        HCIServiceRequestFrame frame = new HCIServiceRequestFrame();
        frame.setCfg(createConfig());
        frame.setMeth(HCIServiceMethod.SUBSCR_USER_DELETE);
        HCIServiceRequest_SubscrDelete subscrDelete = new HCIServiceRequest_SubscrDelete();
        subscrDelete.setUserId(oldUserId);

        frame.setReq(subscrDelete);
        frame.setId("0");
        frames.add(frame);
        return buildRequest(frames);
    }
}
