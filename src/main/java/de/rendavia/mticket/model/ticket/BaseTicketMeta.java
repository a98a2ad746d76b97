/*
 * Holds the data of one purchased ticket as read from JSON: ids, title, customer, validity and
 * display dates, price and device binding. It also keeps in-memory download state and turns the
 * dates into status answers. Every time check compares the stored dates with the SyncState server
 * clock. isNotYetValid, isWithinGracePeriod and isValidNow classify the present, and getTimeLeft
 * and getAlternateTimeLeft combine them into a point in time the caller acts on. Missing end dates
 * fall back in a chain: template end, then display valid end, then validity end, then the epoch.
 * Ticket parses its meta string into this class, and a block of alias getters exposes the same
 * state under the names the list and widgets use.
 */
package de.rendavia.mticket.model.ticket;

import android.content.Context;
import android.text.TextUtils;

import de.rendavia.mticket.backend.BackendManager;
import de.rendavia.mticket.common.LogCat;
import de.rendavia.mticket.common.SyncState;
import de.rendavia.mticket.device.DeviceIdProvider;
import de.rendavia.mticket.model.BaseModel;
import de.rendavia.mticket.model.checkout2.CartItem;

import java.math.BigDecimal;
import java.util.Date;

public class BaseTicketMeta extends BaseModel {

    private static final String TAG = "BaseTicketMeta";

    /* JSON API CONNECTOR ATTRIBUTES */
    private String meta_id;
    /**
     * purchase_id and backend_key together form the fallback meta id. backend_key and meta_id are
     * the only JSON fields left out of equals and hashCode.
     */
    private String purchase_id;
    private String backend_key;
    private String title;
    private String description;
    private boolean anonymous;
    private String customer_code;
    private String vu_name;
    private String vu_role;
    /**
     * A null validity_begin or validity_end is read as the epoch by the getters below. The two
     * display dates instead treat null or a negative time as unset.
     */
    private Date validity_begin;
    private Date validity_end;
    private Date display_valid_end;
    private Date display_ticket_template_end;
    private String valid_datetime_string;
    private Date purchase_datetime;
    private String distribution_method;
    private CartItem parameters;
    private String master_type;
    private BigDecimal price;
    private BigDecimal vat;
    private String currency;
    /**
     * Compared ignoring case with the hashed device id in isAssignedToDevice. Null or empty means
     * the ticket is not bound to a device.
     */
    private String device_identifier;

    /* ADDITIONAL ATTRIBUTES */

    transient private boolean hasTemplate = false;
    /**
     * Client-side state, none of which takes part in equals or hashCode. toString prints the three
     * flags but not the ticket.
     */
    transient private Ticket ticket;
    transient private boolean loading = false;
    transient private boolean hasDownloadError = false;

    /**
     * Returns ticket's meta id.
     * Falls back to purchase id and backend key if no meta id is set.
     *
     * @return meta id
     */
    public String getMetaId() {
        // Built once and cached in meta_id, so later changes to the purchase id or backend key do
        // not change it. For example, "123" and "abc" give "123_abc", and two nulls give
        // "null_null".
        if (meta_id == null) {
            meta_id = purchase_id + "_" + backend_key;
        }

        return meta_id;
    }

    public void setMetaId(String meta_id) {
        this.meta_id = meta_id;
    }

    /**
     * Returns the ticket's purchase id.
     *
     * @return purchase id
     */
    public String getPurchaseId() {
        return purchase_id;
    }

    public void setPurchaseId(String purchase_id) {
        this.purchase_id = purchase_id;
    }

    /**
     * Returns this ticket's backend key.
     *
     * @return the ticket's backend key
     */
    public String getBackendKey() {
        return backend_key;
    }

    public void setBackendKey(String backend_key) {
        this.backend_key = backend_key;
    }

    /**
     * Returns the ticket's title.
     *
     * @return ticket title
     */
    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Checks if the ticket has a description.
     *
     * @return true if this ticket has a description.
     */
    public boolean hasDescription() {
        // isGraphic is false for text made only of whitespace or control characters, so a
        // description of a single space counts as none.
        return description != null && TextUtils.isGraphic(description);
    }

    /**
     * Returns the ticket's description.
     *
     * @return the descriptive text of this ticket.
     */
    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Returns whether this ticket is anonymous or not.
     *
     * @return true, if this is an anonymous ticket, otherwise false.
     */
    public boolean isAnonymous() {
        return anonymous;
    }

    public void setAnonymous(boolean anonymous) {
        this.anonymous = anonymous;
    }

    /**
     * Returns the customer code.
     *
     * @return the customer code
     */
    public String getCustomerCode() {
        return customer_code;
    }

    public void setCustomerCode(String customer_code) {
        this.customer_code = customer_code;
    }

    /**
     * Returns the vu's name.
     *
     * @return the vu name
     */
    public String getVuName() {
        return vu_name;
    }

    public void setVuName(String vu_name) {
        this.vu_name = vu_name;
    }

    /**
     * Returns the vu's role.
     *
     * @return the vu role
     */
    public String getVuRole() {
        return vu_role;
    }

    public void setVuRole(String vu_role) {
        this.vu_role = vu_role;
    }

    /**
     * Returns the time and date from where this ticket is usable on.
     *
     * @return validity begin date
     */
    public long getValidityBegin() {
        // A missing begin counts as time 0, so such a ticket is treated as already started. The
        // warning names its purchase id.
        if (validity_begin == null) {
            LogCat.w(TAG, "getValidityBegin(): The parameter validity_begin of the ticket " + getPurchaseId() + " is null. Using Fallback 01.01.1970 00:00:00.");
            return new Date(0).getTime();
        } else {
            return validity_begin.getTime();
        }
    }

    public void setValidityBegin(long time) {
        validity_begin = new Date(time);
    }

    /**
     * Returns the time and date until this ticket is usable.
     *
     * @return validity end date
     */
    public long getValidityEnd() {
        // A missing end also reads as 0. Without a display valid end, such a ticket therefore
        // counts as ended in every validity check.
        if (validity_end == null) {
            LogCat.w(TAG, "getValidityEnd(): The parameter validity_end of the ticket " + getPurchaseId() + " is null. Using Fallback 01.01.1970 00:00:00.");
            return new Date(0).getTime();
        } else {
            return validity_end.getTime();
        }
    }

    public void setValidityEnd(long time) {
        validity_end = new Date(time);
    }

    /**
     * Checks whether a display valid end is set.
     *
     * @return true if the display valid end is set and not negative
     */
    public boolean hasDisplayValidEnd() {
        // A stored date before the epoch also counts as unset, matching the -1 sentinel of the
        // getter.
        return (display_valid_end != null && display_valid_end.getTime() >= 0);
    }

    public long getDisplayValidEnd() {
        // -1 signals no value. Callers should ask hasDisplayValidEnd first, because a negative
        // stored date is returned as it is.
        return (display_valid_end != null) ? display_valid_end.getTime() : -1;
    }

    public void setDisplayValidEnd(long display_valid_end_time) {
        // Any negative input clears the field, so setDisplayValidEnd(-1) undoes an earlier value.
        if (display_valid_end_time >= 0)
            display_valid_end = new Date(display_valid_end_time);
        else
            display_valid_end = null;
    }

    /**
     * Returns the end time which should be used. It is null-safe and waterfalls if the
     * display_valid_end is not set.
     *
     * @return the effective end time to use for date comparision
     */
    private long getEffectiveValidEnd() {
        // For example, a display end of 5000 and a validity end of 9000 yield 5000. With no
        // display end the result is 9000, or 0 when validity_end is also null.
        return (hasDisplayValidEnd()) ? getDisplayValidEnd() : getValidityEnd();
    }


    /**
     * Checks whether a display ticket template end is set.
     *
     * @return true if the display ticket template end is set and not negative
     */
    public boolean hasDisplayTicketTemplateEnd() {
        return (display_ticket_template_end != null && display_ticket_template_end.getTime() >= 0);
    }

    public long getDisplayTicketTemplateEnd() {
        return (display_ticket_template_end != null) ? display_ticket_template_end.getTime() : -1;
    }

    public void setDisplayTicketTemplateEnd(long display_ticket_template_end_time) {
        // Negative input clears the field, as in setDisplayValidEnd.
        if (display_ticket_template_end_time >= 0)
            display_ticket_template_end = new Date(display_ticket_template_end_time);
        else
            display_ticket_template_end = null;
    }

    /**
     * Returns the end time which should be used. It is null-safe and waterfalls if the
     * display_ticket_template_end is not set.
     *
     * @return the effective end time to use for date comparision
     */
    public long getEffectiveTemplateEnd() {
        // Last link of the fallback chain: template end, else display valid end, else validity
        // end, else 0. isDisplayEndedBefore uses it, while the validity checks use
        // getEffectiveValidEnd, so display and validity can end at different times.
        return (hasDisplayTicketTemplateEnd()) ? getDisplayTicketTemplateEnd() : getEffectiveValidEnd();
    }

    /**
     * Returns the ticket's valid datetime string.
     *
     * @return valid datetime string
     */
    public String getValidDatetimeString() {
        return valid_datetime_string;
    }

    public void setValidDatetimeString(String valid_datetime_string) {
        this.valid_datetime_string = valid_datetime_string;
    }

    public String getDistributionMethod() {
        return distribution_method;
    }

    public void setDistributionMethod(String distribution_method) {
        this.distribution_method = distribution_method;
    }

    public boolean isPrint() {
        // An exact, case-sensitive match. A null distribution method gives false here and in
        // isExternalEntitlement.
        return "print".equals(distribution_method);
    }

    public boolean isExternalEntitlement() {
        return "external_entitlement".equals(distribution_method);
    }

    /**
     * Returns the timestamp when the ticket was purchased.
     *
     * @return purchase timestamp
     */
    public long getPurchaseDatetime() {
        // Unlike the validity getters there is no null fallback here. The purchase time has to be
        // set before this method and the grace-period methods run, including getTimeLeft once the
        // ticket has begun.
        return purchase_datetime.getTime();
    }

    public void setPurchaseDatetime(long purchase_datetime) {
        this.purchase_datetime = new Date(purchase_datetime);
    }

    /**
     * Returns whether the ticket has a template.
     *
     * @return hasTemplate
     */
    public boolean hasTemplate() {
        return hasTemplate;
    }

    public void setHasTemplate(boolean hasTemplate) {
        this.hasTemplate = hasTemplate;
    }

    /**
     * Returns a point in time, not a duration: the next moment the ticket's state changes, minus
     * the SyncState offset when correctTime is set. The checks run in a fixed order and each reads
     * the server clock afresh. The grace check only runs once isNotYetValid is false, so a ticket
     * can be valid and inside its grace window at once; then the window's end wins. For example,
     * begin 1000, now 1500 and grace end 1800 give 1800; once that passes, the result is the
     * effective valid end.
     */
    public long getTimeLeft(Context context, int displayTicketMinutesBeforeValidityBegin, boolean correctTime) {
        long offset = (correctTime) ? SyncState.getServerTimeOffset() : 0L;

        if (isNotYetValid(context)) {
            return getValidityBegin() - offset;
        } else if (isWithinGracePeriod(context, displayTicketMinutesBeforeValidityBegin)) {
            return getPurchaseTimeWithOffset(displayTicketMinutesBeforeValidityBegin) - offset;
        } else {
            if (isValidNow(context)) {
                return getEffectiveValidEnd() - offset;
            } else {
                long time = SyncState.getServerTimeMillis();
                // After the valid end the ticket may still be displayed until the template end.
                // This comparison uses the uncorrected server time.
                if (getEffectiveTemplateEnd() > time) {
                    return getEffectiveTemplateEnd() - offset;
                } else {
                    // Long.MAX_VALUE means no further change is due. It is returned without
                    // subtracting the offset.
                    return Long.MAX_VALUE;
                }
            }
        }
    }

    /**
     * Gives the reference start time of the current state rather than the next change. That is the
     * purchase time before validity or inside the grace window, and the later of grace end and
     * validity begin while valid. After validity it is the effective valid end. The offset is
     * subtracted as in getTimeLeft.
     */
    public long getAlternateTimeLeft(Context context, int displayTicketMinutesBeforeValidityBegin,
                                     boolean correctTime) {
        long offset = (correctTime) ? SyncState.getServerTimeOffset() : 0L;

        if (isNotYetValid(context)) {
            return getPurchaseDatetime() - offset;
        } else if (isWithinGracePeriod(context, displayTicketMinutesBeforeValidityBegin)) {
            return getPurchaseDatetime() - offset;
        } else {
            if (isValidNow(context)) {
                // For example, grace end 2000 and begin 1500 give 2000, and grace end 1200 and
                // begin 1500 give 1500. Equal values take the begin, which is the same number.
                if (getPurchaseTimeWithOffset(displayTicketMinutesBeforeValidityBegin) -
                        getValidityBegin() > 0) {
                    return getPurchaseTimeWithOffset(displayTicketMinutesBeforeValidityBegin) - offset;
                } else {
                    return getValidityBegin() - offset;
                }
            } else {
                return getEffectiveValidEnd() - offset;
            }
        }
    }

    /**
     * End of the grace window that opens at purchase, shared by isWithinGracePeriod and both
     * time-left methods. It needs purchase_datetime to be set.
     */
    private long getPurchaseTimeWithOffset(int displayTicketMinutesBeforeValidityBegin) {
        return purchase_datetime.getTime() + (displayTicketMinutesBeforeValidityBegin * 1000);
    }

    public boolean isValidityEnded(Context context) {
        return isValidityEndedBefore(SyncState.getServerTimeMillis());
    }

    public boolean isValidityEndedBefore(long time) {
        // A strict comparison: at a time equal to the end the ticket has not ended yet, matching
        // the inclusive end in isValidNow.
        return getEffectiveValidEnd() < time;
    }

    public boolean isDisplayEnded(Context context) {
        return isDisplayEndedBefore(SyncState.getServerTimeMillis());
    }

    public boolean isDisplayEndedBefore(long time) {
        // The same strict comparison as isValidityEndedBefore, but against the template end, so a
        // ticket can be invalid and still displayed.
        return getEffectiveTemplateEnd() < time;
    }

    public boolean isValidNow(Context context) {
        long time = SyncState.getServerTimeMillis();
        // Both bounds are inclusive. With begin 1000 and end 2000, times 1000 and 2000 are valid
        // and 2001 is not.
        return getValidityBegin() <= time && getEffectiveValidEnd() >= time;
    }

    /**
     * The window runs from purchase to the purchase-based grace end, and only for tickets whose
     * validity has begun.
     */
    public boolean isWithinGracePeriod(Context context, int minutesBeforeBegin) {
        // a ticket that is not yet valid has no grace period
        if (isNotYetValid(context)) {
            return false;
        }

        long time = SyncState.getServerTimeMillis();

        // not purchased yet? Then no grace period
        if (purchase_datetime.getTime() > time) {
            return false;
        }

        // Strict: at exactly the grace end the window has closed.
        return getPurchaseTimeWithOffset(minutesBeforeBegin) > time;
    }

    public boolean isNotYetValid(Context context) {
        long time = SyncState.getServerTimeMillis();
        // Strict, so at exactly the begin time the ticket is valid rather than upcoming.
        return getValidityBegin() > time;
    }

    public CartItem getParameters() {
        return parameters;
    }

    public void setParameters(CartItem parameters) {
        this.parameters = parameters;
    }

    public String getMasterType() {
        return master_type;
    }

    public void setMasterType(String master_type) {
        this.master_type = master_type;
    }

    public String getPrice() {
        // Null stays null. BigDecimal.toString keeps the parsed scale, so "9.90" comes back as
        // "9.90".
        if (price == null) {
            return null;
        }
        return price.toString();
    }

    public void setPrice(String price) {
        // A non-numeric string makes the BigDecimal constructor throw NumberFormatException.
        this.price = (price == null) ? null : new BigDecimal(price);
    }

    public String getVat() {
        if (vat == null) {
            return null;
        }
        return vat.toString();
    }

    public void setVat(String vat) {
        this.vat = (vat == null) ? null : new BigDecimal(vat);
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getDeviceIdentifier() {
        return device_identifier;
    }

    public void setDeviceIdentifier(String deviceIdentifier) {
        this.device_identifier = deviceIdentifier;
    }

    public boolean syncWithBackend(Context context) {
        BackendManager.getActiveBackend();
        return true;
    }

    /**
     * check if the ticket has an assigned device identifier
     *
     * @return true if there is a device identifier set
     */
    public boolean hasDeviceIdentifier() {
        // Null and "" both count as no device.
        return getDeviceIdentifier() != null && !getDeviceIdentifier().isEmpty();
    }

    /**
     * Returns if the ticket is loading or not.
     *
     * @return if the ticket is loading or not
     */
    public boolean isLoading() {
        return loading;
    }

    /**
     * Set the loading state
     *
     * @param do_in_background set true if loading
     */
    public void setLoading(boolean do_in_background) {
        this.loading = do_in_background;
    }

    /**
     * Returns if a download error occurred while loading the ticket.
     *
     * @return if the ticket has an server download error
     */
    public boolean hasDownloadError() {
        return this.hasDownloadError;
    }

    /**
     * Sets true if there was an download error.
     *
     * @param has_download_error set to true if the ticket download has an server error.
     */
    public void setDownloadError(boolean has_download_error) {
        this.hasDownloadError = has_download_error;
    }

    // The ticket list and the widgets read the state of a ticket through these names.

    public String getName() {
        return getTitle();
    }

    public String getTicketNumber() {
        // Both the ticket number and the ticket id are the purchase id, not the composite meta id.
        return getPurchaseId();
    }

    public String getTicketId() {
        return getPurchaseId();
    }

    public String getAdditionalInfo() {
        return getValidDatetimeString();
    }

    public String getValidityText() {
        return getValidDatetimeString();
    }

    public long getValidFrom() {
        return getValidityBegin();
    }

    public long getValidUntil() {
        // Returns the effective end, so a display valid end overrides validity_end here.
        return getEffectiveValidEnd();
    }

    public long getValidityBeginTime() {
        return getValidityBegin();
    }

    public long getEffectiveValidityEndTime() {
        return getEffectiveValidEnd();
    }

    /**
     * The next moment the ticket changes its state, see getTimeLeft.
     */
    public long getNextUpdateTime(Context context, int displayTicketMinutesBeforeValidityBegin, boolean correctTime) {
        return getTimeLeft(context, displayTicketMinutesBeforeValidityBegin, correctTime);
    }

    public long getNextStatusChangeTime(Context context, int displayTicketMinutesBeforeValidityBegin, boolean correctTime) {
        return getTimeLeft(context, displayTicketMinutesBeforeValidityBegin, correctTime);
    }

    public boolean isInvalidAt(long time) {
        // Invalid means the effective valid end lies strictly before the given time. isExpiredAt
        // asks the same of the template end.
        return isValidityEndedBefore(time);
    }

    public boolean isExpiredAt(long time) {
        return isDisplayEndedBefore(time);
    }

    /**
     * A row of the list without a ticket behind it yet.
     */
    public boolean isPlaceholder() {
        // Rests only on purchase_id being null. getMetaId on such a row would give "null_"
        // followed by the backend key.
        return getPurchaseId() == null;
    }

    public boolean isPrintDistribution() {
        return isPrint();
    }

    public boolean isViewable() {
        // Needs the template flag set and a distribution method other than "print".
        return hasTemplate() && !isPrint();
    }

    public boolean isVisibleWithoutLogin() {
        return isAnonymous();
    }

    public boolean hasDevice() {
        return hasDeviceIdentifier();
    }

    /**
     * A ticket bound to a device can only be shown on that device.
     */
    public boolean isAssignedToDevice(Context context) {
        // Without an identifier any device may show the ticket. Otherwise the stored value must
        // equal the hashed device id ignoring case, so "AB12" matches "ab12".
        return !hasDeviceIdentifier() || getDeviceIdentifier().equalsIgnoreCase(DeviceIdProvider.getHashedDeviceId(context));
    }

    public boolean isDownloaded() {
        // Download state is the hasTemplate flag, and setDownloaded and setHasTemplate write the
        // same field.
        return hasTemplate();
    }

    public void setDownloaded(boolean downloaded) {
        setHasTemplate(downloaded);
    }

    /**
     * setDownloadFailed, setDownloadInProgress and setDownloading only forward to the older
     * setters, so both sets of names stay in step.
     */
    public boolean isLoadFailed() {
        return hasDownloadError();
    }

    public void setDownloadFailed(boolean failed) {
        setDownloadError(failed);
    }

    public void setDownloadInProgress(boolean loading) {
        setLoading(loading);
    }

    public void setDownloading(boolean loading) {
        setLoading(loading);
    }

    public Ticket getTicket() {
        // getTicket and getTicketData read one shared transient field.
        return ticket;
    }

    public void setTicket(Ticket ticket) {
        this.ticket = ticket;
    }

    public Ticket getTicketData() {
        return ticket;
    }

    public void setTicketData(Ticket ticket) {
        this.ticket = ticket;
    }

    public TicketSummary toTicketSummary() {
        // Copies only the purchase id, customer code and anonymous flag; no other field of the
        // summary is set here.
        TicketSummary ticket = new TicketSummary();
        ticket.setPurchaseId(this.getPurchaseId());
        ticket.setCustomerCode(this.getCustomerCode());
        ticket.setAnonymous(this.isAnonymous());
        return ticket;
    }

    @Override
    public boolean equals(Object obj) {
        // Compares every JSON field except meta_id and backend_key, so the same purchase data from
        // two backends is equal. Client-side state is ignored.
        if (this == obj) return true;

        // instanceof lets a subclass instance equal a plain BaseTicketMeta.
        if (!(obj instanceof BaseTicketMeta)) {
            return false;
        }

        BaseTicketMeta nt = (BaseTicketMeta) obj;

        if (nt.anonymous != anonymous) {
            return false;
        }

        if (purchase_id != null ? !purchase_id.equals(nt.purchase_id) : nt.purchase_id != null) {
            return false;
        }
        if (title != null ? !title.equals(nt.title) : nt.title != null) {
            return false;
        }
        if (description != null ? !description.equals(nt.description) : nt.description != null) {
            return false;
        }
        if (customer_code != null ? !customer_code.equals(nt.customer_code) : nt.customer_code != null) {
            return false;
        }
        if (vu_name != null ? !vu_name.equals(nt.vu_name) : nt.vu_name != null) {
            return false;
        }
        if (vu_role != null ? !vu_role.equals(nt.vu_role) : nt.vu_role != null) {
            return false;
        }
        if (validity_begin != null ? !validity_begin.equals(nt.validity_begin) : nt.validity_begin != null) {
            return false;
        }
        if (validity_end != null ? !validity_end.equals(nt.validity_end) : nt.validity_end != null) {
            return false;
        }
        if (display_valid_end != null ? !display_valid_end.equals(nt.display_valid_end) : nt.display_valid_end != null) {
            return false;
        }
        if (display_ticket_template_end != null ? !display_ticket_template_end.equals(nt.display_ticket_template_end) : nt.display_ticket_template_end != null) {
            return false;
        }
        if (valid_datetime_string != null ? !valid_datetime_string.equals(nt.valid_datetime_string) : nt.valid_datetime_string != null) {
            return false;
        }
        if (purchase_datetime != null ? !purchase_datetime.equals(nt.purchase_datetime) : nt.purchase_datetime != null) {
            return false;
        }
        if (distribution_method != null ? !distribution_method.equals(nt.distribution_method) : nt.distribution_method != null) {
            return false;
        }
        if (parameters != null ? !parameters.equals(nt.parameters) : nt.parameters != null) {
            return false;
        }
        if (master_type != null ? !master_type.equals(nt.master_type) : nt.master_type != null) {
            return false;
        }
        // BigDecimal.equals is scale-sensitive, so prices read as "9.9" and "9.90" make two
        // tickets unequal.
        if (price != null ? !price.equals(nt.price) : nt.price != null) {
            return false;
        }
        if (vat != null ? !vat.equals(nt.vat) : nt.vat != null) {
            return false;
        }
        if (currency != null ? !currency.equals(nt.currency) : nt.currency != null) {
            return false;
        }
        if (device_identifier != null ? !device_identifier.equals(nt.device_identifier) : nt.device_identifier != null) {
            return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        // Uses exactly the fields equals compares, so equal objects hash alike. All of them are
        // mutable, so an instance must not change while it is a key in a hash-based collection.
        int result = purchase_id != null ? purchase_id.hashCode() : 0;
        result = 31 * result + (title != null ? title.hashCode() : 0);
        result = 31 * result + (description != null ? description.hashCode() : 0);
        result = 31 * result + (anonymous ? 1 : 0);
        result = 31 * result + (customer_code != null ? customer_code.hashCode() : 0);
        result = 31 * result + (vu_name != null ? vu_name.hashCode() : 0);
        result = 31 * result + (vu_role != null ? vu_role.hashCode() : 0);
        result = 31 * result + (validity_begin != null ? validity_begin.hashCode() : 0);
        result = 31 * result + (validity_end != null ? validity_end.hashCode() : 0);
        result = 31 * result + (display_valid_end != null ? display_valid_end.hashCode() : 0);
        result = 31 * result + (display_ticket_template_end != null ? display_ticket_template_end.hashCode() : 0);
        result = 31 * result + (valid_datetime_string != null ? valid_datetime_string.hashCode() : 0);
        result = 31 * result + (purchase_datetime != null ? purchase_datetime.hashCode() : 0);
        result = 31 * result + (distribution_method != null ? distribution_method.hashCode() : 0);
        result = 31 * result + (parameters != null ? parameters.hashCode() : 0);
        result = 31 * result + (master_type != null ? master_type.hashCode() : 0);
        result = 31 * result + (price != null ? price.hashCode() : 0);
        result = 31 * result + (vat != null ? vat.hashCode() : 0);
        result = 31 * result + (currency != null ? currency.hashCode() : 0);
        result = 31 * result + (device_identifier != null ? device_identifier.hashCode() : 0);

        return result;
    }

    @Override
    public String toString() {
        // Lists the JSON fields and the three flags but not the ticket, then appends the BaseModel
        // string.
        return "BaseTicketMeta{" +
                "meta_id='" + meta_id + '\'' +
                ", purchase_id='" + purchase_id + '\'' +
                ", backend_key='" + backend_key + '\'' +
                ", title='" + title + '\'' +
                ", description='" + description + '\'' +
                ", anonymous=" + anonymous +
                ", customer_code='" + customer_code + '\'' +
                ", vu_name='" + vu_name + '\'' +
                ", vu_role='" + vu_role + '\'' +
                ", validity_begin=" + validity_begin +
                ", validity_end=" + validity_end +
                ", display_valid_end=" + display_valid_end +
                ", display_ticket_template_end=" + display_ticket_template_end +
                ", valid_datetime_string='" + valid_datetime_string + '\'' +
                ", purchase_datetime=" + purchase_datetime +
                ", distribution_method='" + distribution_method + '\'' +
                ", parameters=" + parameters +
                ", master_type='" + master_type + '\'' +
                ", price=" + price +
                ", vat=" + vat +
                ", currency='" + currency + '\'' +
                ", device_identifier='" + device_identifier + '\'' +
                ", hasTemplate=" + hasTemplate +
                ", loading=" + loading +
                ", hasDownloadError=" + hasDownloadError +
                "} " + super.toString();
    }
}
