/*
 * Represents one booked ticket from a booking result as TicketInfo by locating the booking object
 * whose P equals a requested id. The constructor walks the nested BOG groups. It descends into the
 * first subgroup whose P is a prefix of the id, then scans the reached group's BOL for an exact
 * match. The getters read that object and resolve its integer references against the common FEL
 * list. When nothing matches, the booking object stays null, most getters return null, 0 or false,
 * and getNote falls back to the given fallback id.
 */
package de.talnolor.data.conversion;

import de.talnolor.data.TalnolorDataTypes;

import de.talnolor.data.CurrentTime;
import de.talnolor.data.TalnolorDataTypes.TicketingLibraryType;
import de.talnolor.data.Place;
import de.talnolor.data.TicketInfo;
import de.talnolor.hci.model.HCIBookingObj;
import de.talnolor.hci.model.HCIBookingObjGroup;
import de.talnolor.hci.model.HCIBookingResult;
import de.talnolor.hci.model.HCIFareCommon;
import de.talnolor.hci.model.HCIFareEntity;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class BookingTicket implements TicketInfo {
    private HCIBookingObj bookingObj;
    private HCIFareCommon commonFareData;
    private String fallbackId;

    /**
     * id must not be null, since startsWith and equals are called on it. Example: for id "1.2.3",
     * a top group with subgroups "1" and "2" descends into "1", and inside it "1.2" descends
     * again. Once a group has no BOGL, its BOL is searched for P "1.2.3".
     */
    BookingTicket(HCIBookingResult result, String id, String fallbackId) {
        this.fallbackId = fallbackId;
        this.commonFareData = result.getCommon();

        HCIBookingObjGroup bog = result.getBOG();
        while ((bog != null) && (bog.getBOGL() != null)) {
            List<HCIBookingObjGroup> bogL = bog.getBOGL();
            int i = 0;
            for (HCIBookingObjGroup item : bogL) {
                // Only the first subgroup with a matching prefix is followed; later siblings are
                // never examined. A subgroup whose P equals the id exactly ends the constructor at
                // once, leaving the booking object null.
                if ((item.getP() != null) && id.startsWith(item.getP())) {
                    if (item.getP().equals(id)) {
                        // Ich habe die Gruppe gefunden, welche exakt die ID hat
                        return;
                    }
                    // i equals the position of item, so this descends one level and the outer loop
                    // repeats on the chosen subgroup.
                    bog = bogL.get(i);
                    break;
                }
                i++;
            }
            // i reaches the list size only when the loop finished without break, meaning no prefix
            // matched, so the current group is kept.
            if (i == bogL.size()) {
                // Keine passende Untergruppe
                break;
            }
        }

        // Nun habe ich die tiefste BOG, deren Präfix zur ID passt
        if ((bog != null) && (bog.getBOL() != null)) {
            for (int i = 0; i < bog.getBOL().size(); i++) {
                if (id.equals(bog.getBOL().get(i).getP())) {
                    bookingObj = bog.getBOL().get(i);
                    break;
                }
            }

        }
    }

    @Override
    public TalnolorDataTypes.TicketingLibraryType getTicketType() {
        return TalnolorDataTypes.TicketingLibraryType.EOS;
    }

    @Override
    public Place getOrigin() {
        if ((bookingObj == null) || (bookingObj.getSV() == null)) {
            return null;
        }
        // OS here and DS in getVia are indexes into the shared FEL list; they are resolved with
        // HciDataConverter.getItemOrNull, and a null result gives a null place.
        HCIFareEntity info = HciDataConverter.getItemOrNull(commonFareData.getFEL(), bookingObj.getSV().getOS());
        return info != null ? new FareEntityInfo(info) : null;
    }

    @Override
    public Place getVia() {
        if ((bookingObj == null) || (bookingObj.getSV() == null)) {
            return null;
        }
        HCIFareEntity info = HciDataConverter.getItemOrNull(commonFareData.getFEL(), bookingObj.getSV().getDS());
        return info != null ? new FareEntityInfo(info) : null;
    }

    @Override
    public Place getDestination() {
        return null;
    }

    @Override
    public int getCount() {
        return (bookingObj != null) && (bookingObj.getPRC() != null) ? bookingObj.getPRC().getAMT() : 0;
    }

    @Override
    public String getTariff() {
        return (bookingObj != null) && (bookingObj.getPRC() != null) ? bookingObj.getPRC().getCUR() : null;
    }

    @Override
    public int getPrice() {
        return 1;
    }

    @Override
    public String getCurrency() {
        if (bookingObj == null) {
            return null;
        }
        // PRD is an index into FEL, and a negative value means there is nothing to resolve. The
        // text returned is the first ID entry of that fare entity.
        int pos = bookingObj.getPRD();
        if (pos < 0) {
            return null;
        }
        HCIFareEntity info = commonFareData.getFEL().get(pos);
        return info.getID().get(0);
    }

    @Override
    public boolean isValid() {
        return (bookingObj != null) && bookingObj.getFF();
    }

    @Override
    public Date getValidUntil() {
        // Both the BD date and the BT time are needed; they are parsed separately and merged into
        // one CurrentTime before conversion to Date.
        if ((bookingObj == null) || (bookingObj.getTV() == null) || (bookingObj.getTV().getBD() == null) || (bookingObj.getTV().getBT() == null)) {
            return null;
        } else {
            return CurrentTime.fromDateAndTime(HciDataConverter.parseDate(bookingObj.getTV().getBD()).getDateValue(), HciDataConverter.parseHciTime(bookingObj.getTV().getBT())).toDate();
        }
    }

    @Override
    public String getZone() {
        return bookingObj != null ? bookingObj.getP() : null;
    }

    @Override
    public String getDescription() {
        if (bookingObj == null) {
            return null;
        } else {
            // LVL, like CT in getTitle, is a FEL index resolved with getItemOrNull, and the text
            // returned is the entity's first ID entry.
            HCIFareEntity info = HciDataConverter.getItemOrNull(commonFareData.getFEL(), bookingObj.getLVL());
            return info != null ? info.getID().get(0) : null;
        }
    }

    @Override
    public String getUrl() {
        if ((bookingObj == null) || (bookingObj.getFP() == null)) {
            return null;
        } else {
            return bookingObj.getFP().getCC();
        }
    }

    @Override
    public String getNote() {
        // Unlike getZone, a missing booking object yields the fallback id, which TariffProvider
        // passes as its context string.
        return bookingObj != null ? bookingObj.getP() : fallbackId;
    }

    @Override
    public String getTitle() {
        if (bookingObj == null) {
            return null;
        } else {
            HCIFareEntity info = HciDataConverter.getItemOrNull(commonFareData.getFEL(), bookingObj.getCT());
            return info != null ? info.getID().get(0) : null;
        }
    }

    @Override
    public List<String> getRemarks() {
        if ((bookingObj == null) || (bookingObj.getSV() == null) || (bookingObj.getSV().getVL() == null) || (bookingObj.getSV().getVL().isEmpty())) {
            return null;
        } else {
            // Each VL value is a FEL index resolved directly, keeping VL order. An absent or empty
            // VL gives null rather than an empty list.
            List<Integer> vl = bookingObj.getSV().getVL();
            List<String> remarks = new ArrayList<String>();
            for (int i = 0; i < vl.size(); i++) {
                remarks.add(commonFareData.getFEL().get(vl.get(i)).getID().get(0));
            }
            return remarks;
        }
    }
}
