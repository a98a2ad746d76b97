/*
 * Holds one log record: a message code, message text, a date string and an ordered list of
 * name-value params, plus transient delivery state (session id, retry count, status code,
 * timestamp). The constructor stamps the current time and reads the session id from the active
 * backend, so a backend must be active before any entry is built. Subclasses such as GelfLog fill
 * the params through addParam and addDeviceParams.
 */
package de.rendavia.mticket.model.log;

import de.rendavia.mticket.backend.BackendManager;
import de.rendavia.mticket.common.DeviceInfo;
import de.rendavia.mticket.common.LogCat;
import de.rendavia.mticket.model.NameValue;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class LogEntry {

    /**
     * Static, so every entry shares it; Locale.US keeps the digits and layout the same whatever
     * the device language, and the default time zone is used.
     */
    private static transient SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);

    private String message_code;
    private String message;
    private String date;

    private List<NameValue> params = new ArrayList<NameValue>();

    // non-serializable attributes
    private transient String sessionId;
    private transient int retryCount = 0;
    /**
     * Null until setStatusCode is called, which is what hasStatusCode tests.
     */
    private transient Integer statusCode;
    private transient long timestamp;


    public LogEntry(){
        Date entryDate = new Date();
        this.date = dateFormat.format(entryDate);
        sessionId = BackendManager.getActiveBackend().getSessionId();
    }

    public final boolean hasStatusCode(){
        return statusCode != null;
    }

    public final Integer getStatusCode() {
        return statusCode;
    }

    public final void setSessionId(String sessionId){
        this.sessionId = sessionId;
    }

    public final String getSessionId(){
        return sessionId;
    }

    public final void setStatusCode(Integer responseStatusCode) {
        this.statusCode = responseStatusCode;
    }

    public final String getMessageCode() {
        return message_code;
    }

    public final void setMessageCode(String code) {
        this.message_code = code;
    }

    public final String getMessage() {
        return message;
    }

    public final void setMessage(String message) {
        this.message = message;
    }

    public final String getDate() {
        return date;
    }

    public final void setDate(String date) {
        // parse only validates; the given string is stored as it is. If it does not parse, the
        // error is logged and the previous date stays.
        try {
            dateFormat.parse(date);
            this.date = date;
        } catch (ParseException e) {
            LogCat.e(this.getClass().getSimpleName(), e.getClass() + ": " + e.getMessage());
        }
    }

    public final void addParam(NameValue param){
        params.add(param);
    }

    /**
     * Returns true only if the list changed, as Collection.addAll reports.
     */
    public final boolean addAllParams(Collection<NameValue> addedParams){
        return this.params.addAll(addedParams);
    }

    /**
     * Returns the live list, so changes made by callers show up in this entry.
     */
    public final List<NameValue> getParams(){
        return params;
    }

    public final void addDeviceParams(){
        // Manufacturer and model are joined with one space into a single "device" value.
        params.add(new NameValue("device", DeviceInfo.getManufacturer() + " " + DeviceInfo.getDeviceModel()));
        params.add(new NameValue("device_os", DeviceInfo.getOsVersion()));
        params.add(new NameValue("device_os_build", DeviceInfo.getDisplayBuild()));
    }

    public final int getRetryCount() {
        return this.retryCount;
    }

    public final void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public final long getTimestamp() {
        return this.timestamp;
    }

    public final void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

}
