/*
 * Converts HCI response model objects into Talnolor data types, and converts Talnolor times and
 * dates back into HCI strings. Message conversion goes from appendMessages to createMessage, which
 * reads either a remark or a HIM entry out of the shared HCICommon lists by index and fills a
 * MessageBuilder. Time, date and service-day helpers parse or format packed decimal strings with
 * integer arithmetic. The error, client-info, realtime, change-rating, style and colour helpers
 * map HCI enums and values onto Talnolor enums. The class has no fields and every method is
 * static, so calls need no particular order.
 */
package de.talnolor.data.conversion;

import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;

import de.talnolor.app.SettingsBase;
import de.talnolor.data.TalnolorDataTypes;
import de.talnolor.data.TalnolorDataTypes.LineStyle;
import de.talnolor.data.TalnolorDataTypes.MessageGroup;
import de.talnolor.data.TalnolorDataTypes.MessageStyleType;
import de.talnolor.data.JourneyReference;
import de.talnolor.data.GeoLocation;
import de.talnolor.data.Section;
import de.talnolor.data.CurrentTime;
import de.talnolor.data.Text;
import de.talnolor.data.Message;
import de.talnolor.data.clientinfo.ClientInfo;
import de.talnolor.data.clientinfo.ClientInfoStatus;
import de.talnolor.data.impl.MessageBuilder;
import de.talnolor.data.impl.ServiceDaysInfo;
import de.talnolor.data.impl.SotInfo;
import de.talnolor.data.request.RequestError;
import de.talnolor.data.request.RequestErrorCode;
import de.talnolor.hci.conversion.HciLocationConverter;
import de.talnolor.hci.model.HCIClientInfo;
import de.talnolor.hci.model.HCIColor;
import de.talnolor.hci.model.HCICommon;
import de.talnolor.hci.model.HCIDrawableLineStyle;
import de.talnolor.hci.model.HCIDrawableLineStyleType;
import de.talnolor.hci.model.HCIHimMessage;
import de.talnolor.hci.model.HCIIcon;
import de.talnolor.hci.model.HCILocation;
import de.talnolor.hci.model.HCIMessage;
import de.talnolor.hci.model.HCIMessageStyleType;
import de.talnolor.hci.model.HCIMessageTagType;
import de.talnolor.hci.model.HCIRTMode;
import de.talnolor.hci.model.HCIRemark;
import de.talnolor.hci.model.HCIResult;
import de.talnolor.hci.model.HCISOTContext;
import de.talnolor.hci.model.HCIServiceDays;
import de.talnolor.hci.model.HCIServiceError;
import de.talnolor.hci.model.HCITrafficMessage;

import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class HciDataConverter {

    /**
     * Uses an index offset of 0, so message index ranges are taken exactly as the server sent
     * them.
     */
    public static void appendMessages(List<Section> section, List<HCIMessage> me, HCICommon common, boolean fromServerSettings, String provider) {
        appendMessages(section, me, common, fromServerSettings, provider, 0);
    }

    /**
     * Passes a null group, so each message's group is chosen from its own tags.
     */
    public static void appendMessages(List<Section> section, List<HCIMessage> me, HCICommon common,
            boolean fromServerSettings, String provider, int arrIdxOffs) {
        appendMessages(section, me, common, fromServerSettings, null, provider, arrIdxOffs);
    }

    /**
     * Converts each HCIMessage and appends the non-null results to section in input order. A null
     * hciMessages list adds nothing. arrIdxOffs is added to each message's from and to index and
     * is passed on unchanged to createMessage.
     */
    public static void appendMessages(List<Section> section, List<HCIMessage> hciMessages, HCICommon common,
            boolean fromServerSettings, MessageGroup messageGroup, String provider, int arrIdxOffs) {
        for (int i = 0; hciMessages != null && i < hciMessages.size(); i++) {
            HCIMessage message = hciMessages.get(i);
            MessageGroup tmpGroup;
            // With no group given, a message with at least one tag goes to TAGGED; one with a null
            // or empty tag list goes to DEFAULT.
            if (messageGroup == null) {
                tmpGroup = MessageGroup.DEFAULT;
                if (message.getTagL() != null && message.getTagL().size() > 0) {
                    tmpGroup = MessageGroup.TAGGED;
                }
            } else {
                tmpGroup = messageGroup;
            }
            Section messageSection = createMessage(message, common, fromServerSettings, tmpGroup, provider, arrIdxOffs);
            // createMessage returns null for missing or inactive HIM entries, and such messages
            // are skipped.
            if (messageSection != null) {
                section.add(messageSection);
            }
        }
    }

    /**
     * Builds a message section straight from a HIM entry and returns null when the entry is
     * inactive. Unlike createMessage, icons and locations are read with a direct get, so an index
     * outside common's lists throws instead of being ignored.
     */
    public static Section createHimMessage(HCIHimMessage hciHimMessage, HCICommon common, boolean fromServerSettings,
            MessageGroup messageGroup, String provider) {
        List<HCIIcon> hciIcons = common.getIcoL();
        List<HCILocation> hciLocations = common.getLocL();
        // The fallback icon key is used when the HIM has no icon index or its icon has no
        // resource.
        String icon = "him";
        if (hciHimMessage.getAct()) {
            if (hciHimMessage.getIcoX() != null && hciIcons.get(hciHimMessage.getIcoX()).getRes() != null) {
                icon = hciIcons.get(hciHimMessage.getIcoX()).getRes();
            }
            GeoLocation fromLocation = null;
            GeoLocation toLocation = null;
            HciLocationConverter locationHelper = new HciLocationConverter();
            if (hciHimMessage.getFLocX() != null) {
                fromLocation = locationHelper.convertLocation(hciLocations.get(hciHimMessage.getFLocX()), common);
            }
            if (hciHimMessage.getTLocX() != null) {
                toLocation = locationHelper.convertLocation(hciLocations.get(hciHimMessage.getTLocX()), common);
            }

            MessageBuilder builder = new MessageBuilder();
            builder.setId(hciHimMessage.getHid())
                    .setHead(hciHimMessage.getHead())
                    .setLead(hciHimMessage.getLead())
                    .setText(hciHimMessage.getText())
                    .setIcon(icon)
                    .setPriority(hciHimMessage.getPrio())
                    .setFromServerSettings(fromServerSettings)
                    .setLocations(fromLocation, toLocation)
                    .setProvider(provider);
            // With a null group, the builder is left at whatever group it defaults to.
            if (messageGroup != null) {
                builder.setGroup(messageGroup);
            }
            return builder.build();
        }
        return null;
    }

    /**
     * Creates a section for traffic messages
     *
     * @param hciMessage traffic message object
     * @param common     all common data
     * @return Section for traffic message
     */
    public static Section createTrafficMessage(HCITrafficMessage hciMessage, HCICommon common) {
        // Avoided traffic messages produce no section, and the caller receives null.
        if (hciMessage.getAvoided()) {
            return null;
        }
        String icoRes = null;
        List<HCIIcon> icons = common.getIcoL();
        // getItemOrNull tolerates a null or out-of-range icon index, which leaves the icon null.
        HCIIcon hciIco = getItemOrNull(icons, hciMessage.getIcoX());
        if (hciIco != null) {
            icoRes = hciIco.getRes();
        }
        MessageBuilder builder = new MessageBuilder();
        // The numeric traffic message id is turned into a string, so it can share the string id
        // field with HIM ids.
        builder.setId(String.valueOf(hciMessage.getTmid()))
                .setIcon(icoRes)
                .setHead(hciMessage.getName())
                .setText(hciMessage.getDesc());
        for (HCIMessageTagType tag : hciMessage.getTagL()) {
            builder.addTag(tag.toString());
        }
        return builder.build();
    }

    /**
     * Builds one message section from an HCIMessage that refers either to a remark (remX) or to a
     * HIM entry (himX). A remark index takes precedence; himX is only used when remX is null.
     * messageGroup may be null, and arrIdxOffs shifts the message's index range.
     */
    public static Section createMessage(HCIMessage hciMessage, HCICommon common, boolean fromServerSettings,
            MessageGroup messageGroup, String provider, int arrIdxOffs) {
        List<HCIIcon> hciIcons = common.getIcoL();
        List<HCILocation> hciLocations = common.getLocL();
        // The message priority is the default; the remark branch overwrites it with the remark's
        // own priority.
        int prio = hciMessage.getPrio();
        String title;
        String text;
        String head;
        String icon = "him";
        JourneyReference jid;
        HCIHimMessage hciHimMessage;
        // Remark-based messages keep this fixed id, because only HIM entries carry an id of their
        // own.
        String hid = "1";
        // Stays 0 when the message has no txtC time. An unparsable txtC gives -1 through
        // parseHciTime instead.
        int ts = 0;
        GeoLocation fromLocation = null;
        GeoLocation toLocation = null;
        if (hciMessage.getRemX() != null) {
            // The remark index is used without a bounds check, so it must lie inside common's
            // remark list.
            HCIRemark hciRemark = common.getRemL().get(hciMessage.getRemX());
            head = hciRemark.getTxtS();
            // Lead and text are chosen by which remark texts exist. With both txtN and txtL, the
            // lead is txtN and the text is txtL. With only txtL, that long text becomes the lead
            // and the text is null. With neither, both are null. The short text is always the
            // head.
            if (hciRemark.getTxtN() != null) {
                title = hciRemark.getTxtN();
                if (hciRemark.getTxtL() != null) {
                    text = hciRemark.getTxtL();
                } else {
                    text = null;
                }
            } else if (hciRemark.getTxtL() != null) {
                title = hciRemark.getTxtL();
                text = null;
            } else {
                title = null;
                text = null;
            }
            // Remarks without a usable icon get the "empty" key instead of the HIM default.
            if (hciRemark.getIcoX() != null && common.getIcoL().get(hciRemark.getIcoX()).getRes() != null) {
                icon = common.getIcoL().get(hciRemark.getIcoX()).getRes();
            } else {
                icon = "empty";
            }
            jid = hciRemark.getJid() != null ? new JourneyReference(hciRemark.getJid()) : null;
            prio = hciRemark.getPrio();
        } else {
            // An inactive, missing or out-of-range HIM entry makes the whole message null, which
            // appendMessages then skips.
            hciHimMessage = getItemOrNull(common.getHimL(), hciMessage.getHimX());
            if (hciHimMessage == null || !hciHimMessage.getAct()) {
                return null;
            }
            jid = null;
            hid = hciHimMessage.getHid();
            head = hciHimMessage.getHead();
            title = hciHimMessage.getLead();
            text = hciHimMessage.getText();
            HCIIcon hciIcon = getItemOrNull(hciIcons, hciHimMessage.getIcoX());
            // When the icon exists, its resource replaces the default key even if that resource is
            // null.
            if (hciIcon != null) {
                icon = hciIcon.getRes();
            }
            HciLocationConverter locationHelper = new HciLocationConverter();
            // Locations come from the message's own from and to indices, not from the HIM entry's
            // indices as in createHimMessage.
            if (hciMessage.getFLocX() != null) {
                fromLocation = locationHelper.convertLocation(hciLocations.get(hciMessage.getFLocX()), common);
            }
            if (hciMessage.getTLocX() != null) {
                toLocation = locationHelper.convertLocation(hciLocations.get(hciMessage.getTLocX()), common);
            }
        }
        if (hciMessage.getTxtC() != null) {
            ts = parseHciTime(hciMessage.getTxtC());
        }
        // -1 marks a missing bound. A present index is shifted by arrIdxOffs; for example, fIdx 2
        // with offset 5 gives 7.
        int firstIndex = -1;
        int lastIndex = -1;
        if (hciMessage.getFIdx() != null) {
            firstIndex = hciMessage.getFIdx() + arrIdxOffs;
        }
        if (hciMessage.getTIdx() != null) {
            lastIndex = hciMessage.getTIdx() + arrIdxOffs;
        }
        MessageBuilder builder = new MessageBuilder();
        builder.setId(hid)
                .setHead(head)
                .setLead(title)
                .setTime(ts)
                .setText(text)
                .setIcon(icon)
                .setPriority(prio)
                .setFromServerSettings(fromServerSettings)
                .setJourney(jid)
                .setLocations(fromLocation, toLocation)
                .setIndexRange(firstIndex, lastIndex)
                .setProvider(provider)
                .setStyle(convertMessageStyle(hciMessage.getSty()));
        if (messageGroup != null) {
            builder.setGroup(messageGroup);
        }
        // The tag list is iterated directly, so it must not be null here.
        for (HCIMessageTagType tag : hciMessage.getTagL()) {
            builder.addTag(tag.toString());
        }
        builder.setSort(hciMessage.getSort());
        return builder.build();
    }

    /**
     * Convert time as hhmmss in HCI format to Talnolor format
     *
     * @param hciTime hhmmss
     * @return converted time in TalnolorFormat
     */
    public static int parseHciTime(String hciTime) {
        int timeInt = -1;

        // Null or empty input returns -1 without parsing; a non-numeric string is logged and also
        // returns -1.
        if (hciTime != null && !hciTime.equals("")) {
            try {
                Integer intTime = Integer.parseInt(hciTime);
                timeInt = intTime / 1000000 * 2400 +
                        intTime % 1000000 / 10000 * 100 +
                        intTime % 10000 / 100;
            } catch (Exception e) {
                Log.i("HciUtils", e.getClass() + " on converting time \"" + hciTime + "\"", e);
            }
        }

        return timeInt;
    }

    /**
     * Convert the Time from CurrentTime to HCI-Trip-Format
     *
     * @param calendar input
     * @return HCITime-String
     */
    public static String formatTime(CurrentTime calendar) {
        return formatTime(calendar, true);
    }

    /**
     * Formats a zero-padded hhmmss string; for example, 9:05:42 gives "090542", or "090500" when
     * setSecondsToZero is true.
     */
    public static String formatTime(CurrentTime calendar, boolean setSecondsToZero) {
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        int second = setSecondsToZero ? 0 : calendar.get(Calendar.SECOND);
        return String.format(Locale.US, "%02d%02d%02d", hour, minute, second);
    }

    /**
     * Convert the Time from CurrentTime to HCI-SOT-Format (all seconds will be reseted)
     *
     * @param calendar      input
     * @param refToTheSameD the time format will be xxHHmmss where xx is the number of days that span the two given dates
     * @return HCITime-String (xxHHmmss)
     */
    public static String formatTimeWithDayOffset(CurrentTime calendar, CurrentTime refToTheSameD) {
        String time = formatTime(calendar);
        int diff = calendar.getDayIndex() - refToTheSameD.getDayIndex();
        if (diff <= 0) {
            return time;
        } else {
            return String.format(Locale.US, "%02d%s", diff, time);
        }
    }

    /**
     * Works the same as the two-argument overload, but lets the caller keep the seconds.
     */
    public static String formatTimeWithDayOffset(CurrentTime calendar, CurrentTime refToTheSameD, boolean setSecondsToZero) {
        String time = formatTime(calendar, setSecondsToZero);
        int diff = calendar.getDayIndex() - refToTheSameD.getDayIndex();
        if (diff <= 0) {
            return time;
        } else {
            return String.format(Locale.US, "%02d%s", diff, time);
        }
    }

    /**
     * Convert the Date from HCI-Trip-Format to CurrentTime
     *
     * @param hciDate input
     * @return CurrentTime-Object
     */
    public static CurrentTime parseDate(String hciDate) {
        CurrentTime returnDate;

        // Starting from millis 0 means any field not set below keeps its epoch value, including
        // the time of day.
        returnDate = new CurrentTime().setMillis(0L);

        try {
            Integer intDate = Integer.parseInt(hciDate);

            if (intDate >= 10000) {
                int day = intDate % 100;
                int month = intDate % 10000 / 100;
                int year = intDate / 10000;

                if (year < 100) {
                    year += 2000;
                }

                returnDate.set(Calendar.DAY_OF_MONTH, day)
                        .set(Calendar.MONTH, month - 1)
                        .set(Calendar.YEAR, year);
            }
        } catch (Exception e) {
            Log.i("HciUtils", e.getClass() + " on converting date \"" + hciDate + "\"", e);
        }

        return returnDate;
    }

    /**
     * Convert Date and Time in HCI-Format to CurrentTime
     *
     * @param hciD input date in the format yyyyMMdd
     * @param hciT input time in the format xxhhmmss - xx is a counter of the passed day
     * @return CurrentTime-Object
     */
    public static CurrentTime parseDateTime(String hciD, String hciT) {
        try {
            Integer intTime = Integer.parseInt(hciT);

            int hour = (intTime / 10000) % 100 + (intTime / 1000000) * 24;
            int minute = (intTime / 100) % 100;
            int second = (intTime) % 100;

            return parseDate(hciD)
                    .set(Calendar.HOUR_OF_DAY, hour)
                    .set(Calendar.MINUTE, minute)
                    .set(Calendar.SECOND, second);
        } catch (Exception e) {
            Log.i("HciUtils", e.getClass() + " on converting date \"" + hciD + "\", time \"" + hciT + "\"", e);
        }

        return new CurrentTime().setMillis(0L);
    }

    /**
     * convert a CurrentTime to the format YYYYMMDD
     *
     * @param calendar CurrentTime
     * @return Date String in format YYYYMMDD
     */
    public static String formatDate(CurrentTime calendar) {
        return calendar.getDateString().replace("-", "");
    }

    /**
     * Creates a service days data object from the given HCI service days.
     * It combines service days with service days intervals and extracts the runningDays binary
     */
    public static Text createServiceDays(HCIServiceDays serviceDays, String dateBegin, String dateEnd) {
        CurrentTime validBegin = parseDate(dateBegin);
        CurrentTime validEnd = parseDate(dateEnd);

        StringBuilder sb = new StringBuilder();
        if (serviceDays != null && serviceDays.getSDaysR() != null) {
            sb.append(serviceDays.getSDaysR());
        }

        if (serviceDays != null && serviceDays.getSDaysI() != null) {
            if (serviceDays.getSDaysR() != null) {
                sb.append(", ");
            }
            sb.append(serviceDays.getSDaysI());
        }

        return new ServiceDaysInfo(validBegin, validEnd, buildDaysBinary(serviceDays, validBegin, validEnd), sb.toString());
    }

    /**
     * Builds the Daysbinary: expands the hex-coded service days into a bit string
     * covering the days from validBegin to validEnd.
     */
    private static String buildDaysBinary(HCIServiceDays serviceDays, CurrentTime validBegin, CurrentTime validEnd) {
        String daysBinary = null;

        if (serviceDays != null && serviceDays.getSDaysB() != null) {
            String sDaysB = serviceDays.getSDaysB();
            char binaryDays[] = new char[sDaysB.length() * 4];
            for (int i = 0; i < sDaysB.length(); i++) {
                String c = sDaysB.substring(i, i + 1);
                String daysBlock = Integer.toBinaryString(Integer.parseInt(c, 16));
                while (daysBlock.length() < 4) daysBlock = "0" + daysBlock;
                for (int j = 3; j >= 0; j--) binaryDays[i * 4 + j] = daysBlock.charAt(j);
            }
            daysBinary = new String(binaryDays).substring(0, validEnd.getDayIndex() - validBegin.getDayIndex() + 1);
        }

        return daysBinary;
    }

    /**
     * Convert the HCI-Coded-Color-Object to RGB-Color-int
     *
     * @param colr hci-coded-color
     * @return rgb-color
     */
    public static int convertColor(HCIColor colr) {
        return (colr == null) ? 0 : Color.argb(colr.getA(), colr.getR(), colr.getG(), colr.getB());
    }

    /**
     * Converts the given RealtimeMode to the HCI-Enum-Type
     *
     * @param rm Realtime mode to convert
     * @return HCI equivalent enum type
     */
    public static HCIRTMode convertRealtimeMode(TalnolorDataTypes.RealtimeMode rm) {
        switch (rm) {
            case NO_REALTIME:
                return HCIRTMode.OFF;
            case HYBRID:
                return HCIRTMode.HYBRID;
            default:
                return HCIRTMode.SERVER_DEFAULT;
        }
    }

    /**
     * Converts the HCI ChangeRating value into a TalnolorDataTypes.ChangeRating value
     *
     * @param cr rating to convert
     * @return TalnolorDataTypes.ChangeRating equivalent
     */
    public static TalnolorDataTypes.ChangeRating convertChangeRating(Integer cr) {
        switch (cr) {
            case 1:
                return TalnolorDataTypes.ChangeRating.GUARANTEED;
            case 2:
                return TalnolorDataTypes.ChangeRating.REACHABLE;
            case 4:
                return TalnolorDataTypes.ChangeRating.UNLIKELY;
            case 5:
                return TalnolorDataTypes.ChangeRating.IMPOSSIBLE;
            default:
                return TalnolorDataTypes.ChangeRating.NO_INFO;
        }
    }

    /**
     * Extracts SOT-Infos from a HCISOTContext
     */
    public static Message createSotInfo(HCICommon common, HCISOTContext ctxt) {

        if (ctxt == null || common == null) return null;

        TalnolorDataTypes.SotMode sotMode = null;

        String trainName = null;
        String passedStopName = null;
        String connectingStopName = null;
        String otherConnectingStopName = null;
        String currentStopName = null;

        switch (ctxt.getLocMode()) {
            case IN_TRAIN:
                sotMode = TalnolorDataTypes.SotMode.IN_TRAIN;
                if (ctxt.getTName() != null) trainName = ctxt.getTName();
                if (ctxt.getPLocX() != null)
                    passedStopName = common.getLocL().get(ctxt.getPLocX()).getName();

                if (ctxt.getCnLocX() != null)
                    otherConnectingStopName = common.getLocL().get(ctxt.getCnLocX()).getName();
                break;
            case AT_CHANGE_STOP:
                sotMode = TalnolorDataTypes.SotMode.AT_CHANGE_STOP;
                if (ctxt.getCnLocX() != null)
                    connectingStopName = common.getLocL().get(ctxt.getCnLocX()).getName();

                if (ctxt.getCtLocX() != null)
                    currentStopName = common.getLocL().get(ctxt.getCtLocX()).getName();
                break;
            case AT_PASSED_STOP:
                sotMode = TalnolorDataTypes.SotMode.AT_PASSED_STOP;
                if (ctxt.getCnLocX() != null)
                    connectingStopName = common.getLocL().get(ctxt.getCnLocX()).getName();

                trainName = ctxt.getTName();
                break;
            case AT_DESTINATION:
                sotMode = TalnolorDataTypes.SotMode.AT_DESTINATION;
                if (ctxt.getCnLocX() != null)
                    connectingStopName = common.getLocL().get(ctxt.getCnLocX()).getName();
                break;
            // Any other location mode gives UNKNOWN with all names null.
            default:
                sotMode = TalnolorDataTypes.SotMode.UNKNOWN;
        }

        return new SotInfo(sotMode, trainName, passedStopName, connectingStopName, otherConnectingStopName, currentStopName);
    }

    /**
     * @return the current hci version
     */
    public static double getHciVersion() {
        return de.talnolor.app.SettingsBase.getInstance().getDouble("HCI_VERSION", 1.1);
    }

    /**
     * Filling request result values with information from hci results
     *
     * @param result   response result
     * @param svcError service error
     * @return RequestError-Object
     */
    public static RequestError createRequestResult(HCIResult result, HCIServiceError svcError) {
        RequestError reqResult = null;
        if (result == null) {
            reqResult = new RequestError(RequestErrorCode.RESPONSE_EMPTY, null);
        } else {
            String svcErrorTxtOut = null;
            if (result.getSvcResL() != null && result.getSvcResL().size() > 0) {
                svcErrorTxtOut = result.getSvcResL().get(0).getErrTxtOut();
            }
            switch (result.getErr()) {
                case OK:
                    reqResult = createServiceErrorResult(svcError, svcErrorTxtOut);
                    break;

                case MEMORY:
                    reqResult = new RequestError(RequestErrorCode.CGI_MEMORY, result.getErr().name(), svcErrorTxtOut);
                    break;

                case VERSION:
                    reqResult = new RequestError(RequestErrorCode.CGI_VERSION, result.getErr().name(), svcErrorTxtOut);
                    break;

                case NULLPTR:
                case WRITE:
                    reqResult = new RequestError(RequestErrorCode.CGI_FAIL, result.getErr().name(), svcErrorTxtOut);
                    break;

                case AUTH:
                    reqResult = new RequestError(RequestErrorCode.AUTHENTIFICTAION, result.getErr().name(), svcErrorTxtOut);
                    break;

                case PARSE:
                    reqResult = new RequestError(RequestErrorCode.REQUEST_INVALID, result.getErr().name(), svcErrorTxtOut);
                    break;
                case CLIENTVERSION:
                    reqResult = new RequestError(RequestErrorCode.UPDATE_REQUIRED, result.getErr().name(), svcErrorTxtOut);
                    break;
                case ERROR:
                    reqResult = new RequestError(RequestErrorCode.UNKNOWN, result.getErr().name(), svcErrorTxtOut);
                    break;
                case HAMM:
                    // HAMM errors carry the result's own HAMM error text instead of the service
                    // result text.
                    reqResult = new RequestError(RequestErrorCode.HAMM, result.getErr().name(), result.getHammError());
                    break;
                case HAMM_LOAD:
                    reqResult = new RequestError(RequestErrorCode.HAMM_LOAD, result.getErr().name(), svcErrorTxtOut);
                    break;
            }
        }
        return reqResult;
    }

    /**
     * Creates a RequestError object from provided information
     *
     * @param svcErr the ServiceError - if present
     * @param svcErrTxtOut the local errortext from the server - if present
     * @return RequestError object
     */
    private static RequestError createServiceErrorResult(HCIServiceError svcErr, String svcErrTxtOut) {
        RequestError errResult = null;

        if (svcErr == null) {
            return null;
        }

        RequestErrorCode errCode;
        switch (svcErr) {
            case OK:
                return null;
            case DEPARTURE:
            case ARRIVAL:
            case LOCATION:
            case P_BITFIELD:
            case PARAMETER:
            case CONTEXT:
            case DATE_TIME:
                errResult = new RequestError(RequestErrorCode.REQUEST_INVALID, svcErr.toString(), svcErrTxtOut);
                break;
            case METHOD:
                errResult = new RequestError(RequestErrorCode.REQUEST_UNSUPPORTED, svcErr.toString(), svcErrTxtOut);
                break;
            case NETWORK:
                errResult = new RequestError(RequestErrorCode.CGI_COMMUNICATION, svcErr.toString(), svcErrTxtOut);
                break;
            case TARIFF:
            case FAIL:
            case NULLPTR:
            case PROBLEMS:
            case UNDEF:
                errResult = new RequestError(RequestErrorCode.CGI_FAIL, svcErr.toString(), svcErrTxtOut);
                break;
            case SOT_CANCELLED:
                errResult = new RequestError(RequestErrorCode.SOT_TRAIN_CANCELLED, svcErr.toString(), svcErrTxtOut);
                break;
            case SOT_AT_DEST:
                errResult = new RequestError(RequestErrorCode.SOT_AFTER_ARRIVAL, svcErr.toString(), svcErrTxtOut);
                break;
            case SOT_BEFORE_START:
                errResult = new RequestError(RequestErrorCode.SOT_BEFORE_START, svcErr.toString(), svcErrTxtOut);
                break;
            case LS_EARLY:
                errResult = new RequestError(RequestErrorCode.SOT_EARLY, svcErr.toString(), svcErrTxtOut);
                break;
            case LS_LATE:
                errResult = new RequestError(RequestErrorCode.SOT_LATE, svcErr.toString(), svcErrTxtOut);
                break;
            case MEMORY:
                errResult = new RequestError(RequestErrorCode.CGI_MEMORY, svcErr.toString(), svcErrTxtOut);
                break;
            case LOCATIONS_TOO_CLOSE:
                errResult = new RequestError(RequestErrorCode.LOCATIONS_TOO_CLOSE, svcErr.toString(), svcErrTxtOut);
                break;
            case INVALID_CAPTCHA_TOKEN:
                errResult = new RequestError(RequestErrorCode.INVALID_CAPTCHA_TOKEN, svcErr.toString(), svcErrTxtOut);
                break;
            default:
                // Unlisted codes whose names start with "H_" map to the RequestErrorCode of the
                // same name. If no such constant exists, valueOf throws and the code falls back to
                // CGI_FAIL. All other unlisted codes become UNKNOWN.
                String svcErrKey = svcErr.name();

                if (svcErrKey.startsWith("H_")) {
                    try {
                        errCode = RequestErrorCode.valueOf(svcErrKey);
                    } catch (Exception e) {
                        errCode = RequestErrorCode.CGI_FAIL;
                    }
                    errResult = new RequestError(errCode, svcErr.toString(), svcErrTxtOut);
                } else {
                    errResult = new RequestError(RequestErrorCode.UNKNOWN, svcErr.toString(), svcErrTxtOut);
                }
        }
        return errResult;
    }

    /**
     * Return ClientInfo to indicate whether the current client (app) has to be annotated or should not be provided access to hci
     */
    public static ClientInfo createClientInfo(HCIResult result) {
        if (result != null && result.getCInfo() != null) {
            HCIClientInfo talnolorClientInfo = result.getCInfo();
            ClientInfoStatus code = ClientInfoStatus.OK;
            switch (talnolorClientInfo.getCode()) {
                case VH:
                    code = ClientInfoStatus.ANNOTATED;
                    break;
                case VD:
                    code = ClientInfoStatus.DENIED;
                    break;
            }
            return new ClientInfo(code, talnolorClientInfo.getMsg(), talnolorClientInfo.getUrl());
        }
        return new ClientInfo(ClientInfoStatus.OK, null, null);
    }

    /**
     * Safely get an element from a list.
     *
     * @param list  the list to get the element from.
     * @param index the index of the desired element. Passing null leads to returning null.
     * @param <T>   structure type
     * @return list.get(index) or null
     */
    public static <T> T getItemOrNull(List<T> list, Integer index) {
        if (list != null
                && index != null
                && index >= 0
                && index < list.size()) {
            return list.get(index);
        }
        return null;
    }

    /**
     * Assert that a list-element is fetchable.
     *
     * @param list  the list to get the item from.
     * @param index the index of the desired element
     * @param <T>   Object type of the list
     * @return the list item.
     * @throws AssertionError if list.get(index) returns null.
     *                        Thus this function will never return null.
     */
    @NonNull
    public static <T> T getItem(List<T> list, Integer index) {
        T result = list.get(index);
        if (result == null) {
            throw new AssertionError("list item must not be null");
        }
        return result;
    }

    /**
     * Get the icon foreground color.
     *
     * @param common the common section of a HCIServiceResult
     * @param index the index of the icon
     * @return the icon foreground color or 0 if there is no icon at that index.
     */
    public static int getIconColor(@NonNull HCICommon common, @Nullable Integer index) {
        HCIIcon icon = getItemOrNull(common.getIcoL(), index);
        if (icon != null) {
            return HciDataConverter.convertColor(icon.getFg());
        } else {
            return 0;
        }
    }

    /**
     * A null style stays null instead of becoming UNKNOWN, so callers can tell "no style" apart
     * from an unrecognised one.
     */
    public static MessageStyleType convertMessageStyle(HCIMessageStyleType hciMsgStyleType) {
        if (hciMsgStyleType == null) return null;
        switch (hciMsgStyleType) {
            case I:
                return MessageStyleType.INFO;
            case M:
                return MessageStyleType.ANNOUNCEMENT;
            case C:
                return MessageStyleType.CRITICAL;
            default:
                return MessageStyleType.UNKNOWN;
        }
    }

    /**
     * Only the DOT type gives DOTTED; a null style, a null type or any other type is drawn SOLID.
     */
    public static LineStyle convertLineStyle(HCIDrawableLineStyle hciDrawableLineStyle) {
        HCIDrawableLineStyleType hciDrawableLineStyleType = hciDrawableLineStyle != null ? hciDrawableLineStyle.getType() : null;
        if (hciDrawableLineStyleType == HCIDrawableLineStyleType.DOT) {
            return LineStyle.DOTTED;
        }
        return LineStyle.SOLID;
    }
}
