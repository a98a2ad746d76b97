/*
 * Adapts an HCITariffResult to JourneyData, where fare sets are the groups, their fares the items
 * and each fare's tickets the sub-items. Fares and tickets are addressed by packed ints built with
 * getValueAt: a fare index is fareSet * 1000 + fare and a ticket index is fareIndex * 1000 +
 * ticket, so each part must stay below 1000. A fare without tickets counts as a free fare and acts
 * as its own single ticket at position 0. The constructor turns the caller's tariff references
 * into a selection map that getOptionsAt reads for ShowInOverview. getPartByName builds
 * BookingTicket objects from the result's booking data.
 */
package de.talnolor.data.conversion;

import android.support.annotation.Nullable;

import de.talnolor.data.Info;
import de.talnolor.data.JourneyData;
import de.talnolor.data.Operator;
import de.talnolor.data.RouteGroup;
import de.talnolor.data.TicketInfo;
import de.talnolor.hci.model.HCIBookingResult;
import de.talnolor.hci.model.HCICommon;
import de.talnolor.hci.model.HCIExternalContent;
import de.talnolor.hci.model.HCIIcon;
import de.talnolor.hci.model.HCITariffFare;
import de.talnolor.hci.model.HCITariffFareSet;
import de.talnolor.hci.model.HCITariffInfoBoxGroup;
import de.talnolor.hci.model.HCITariffRef;
import de.talnolor.hci.model.HCITariffRefType;
import de.talnolor.hci.model.HCITariffResult;
import de.talnolor.hci.model.HCITariffTicket;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;

public class TariffProvider extends JourneyData {
    private HCITariffResult tariffResult;
    private HCIBookingResult bookingResult;
    private String context;
    /**
     * Selected tickets are keyed by fare set index, then fare index, and hold ticket indexes; free
     * fares are recorded with ticket 0. LinkedHashMap keeps the order in which references added
     * them.
     */
    private LinkedHashMap<Integer, LinkedHashMap<Integer, List<Integer>>> selectedTickets;
    private HCICommon commonData;

    /**
     * tariffSelection may be null, meaning nothing is selected. Each reference's fare set index
     * must be a valid position in tr's fare set list.
     */
    public TariffProvider(HCITariffResult tr, List<HCITariffRef> tariffSelection, String context, HCICommon commonData) {
        this.tariffResult = tr;
        this.bookingResult = this.tariffResult.getBkgData();
        this.context = context;
        this.selectedTickets = new LinkedHashMap<Integer, LinkedHashMap<Integer, List<Integer>>>();
        this.commonData = commonData;

        if (tariffSelection != null) {
            for (HCITariffRef tariffSelector : tariffSelection) { // Iterieren über alle TarifReferenzen
                // FS selects every ticket of every fare in the set, F every ticket of one fare and
                // T exactly one ticket; any other reference type is ignored. Example: FS on set 1
                // whose fares have 2 and 0 tickets records 1 -> {0: [0, 1], 1: [0]}.
                if (tariffSelector.getType() == HCITariffRefType.FS) {

                    int fareIndex = 0;
                    for (HCITariffFare fare : tr.getFareSetL().get(tariffSelector.getFareSetX()).getFareL()) { // Iterieren über alle Fares innerhalb dieses Fareset
                        if ((fare.getTicketL() != null) && (fare.getTicketL().size() != 0)) { // Es gibt mindestens ein Ticket innerhalb des Fares
                            for (int ticketIndex = 0; ticketIndex < fare.getTicketL().size(); ticketIndex++) { // Iterieren über alle Tickets innerhalb dieses Fares
                                this.addTicketSelection(tariffSelector.getFareSetX(), fareIndex, ticketIndex);
                            }
                        } else {
                            this.addTicketSelection(tariffSelector.getFareSetX(), fareIndex, 0);
                        }
                        fareIndex++;
                    }
                } else if (tariffSelector.getType() == HCITariffRefType.F) {
                    // The fare's own ticket count decides which ticket indexes are selected,
                    // mirroring the FS branch for a single fare.
                    HCITariffFare fare = HciDataConverter.getItem(tr.getFareSetL().get(tariffSelector.getFareSetX()).getFareL(), tariffSelector.getFareX());
                    if ((fare.getTicketL() != null) && (fare.getTicketL().size() != 0)) {
                        for (int ticketIndex = 0; ticketIndex < fare.getTicketL().size(); ticketIndex++) { // Iterieren über alle Tickets innerhalb dieses Fares
                            this.addTicketSelection(tariffSelector.getFareSetX(), tariffSelector.getFareX(), ticketIndex);
                        }
                    } else {
                        this.addTicketSelection(tariffSelector.getFareSetX(), tariffSelector.getFareX(), 0);
                    }
                } else if (tariffSelector.getType() == HCITariffRefType.T) {
                    // A T reference is stored as given, without checking that the ticket exists.
                    this.addTicketSelection(tariffSelector.getFareSetX(), tariffSelector.getFareX(), tariffSelector.getTicketX());
                }
            }
        }
    }

    /**
     * Creates the inner map and list on first use and skips a ticket index already present, so
     * repeated references add no duplicates. The puts at the end store freshly created containers;
     * for existing ones they replace the entry with itself.
     */
    private void addTicketSelection(int fareSetIndex, Integer fareIndex, Integer ticketIndex) {
        LinkedHashMap<Integer, List<Integer>> Fare = selectedTickets.get(fareSetIndex);
        if (Fare == null) {
            Fare = new LinkedHashMap<Integer, List<Integer>>();
        }
        List<Integer> Tickets = Fare.get(fareIndex);
        if (Tickets == null) {
            Tickets = new LinkedList<Integer>();
        }
        if (!Tickets.contains(ticketIndex)) {
            Tickets.add(ticketIndex);
        }
        Fare.put(fareIndex, Tickets);
        selectedTickets.put(fareSetIndex, Fare);
    }

    /**
     * A missing fare set or fare entry means not selected. The int ticket index is boxed for
     * contains, so the list is compared by value.
     */
    private boolean hasTicketSelection(int fareSetIndex, int fareIndex, int ticketIndex) {
        LinkedHashMap<Integer, List<Integer>> Fare = selectedTickets.get(fareSetIndex);
        if (Fare == null) {
            return false;
        } else {
            List<Integer> Tickets = Fare.get(fareIndex);
            if (Tickets == null) {
                return false;
            } else {
                return Tickets.contains(ticketIndex);
            }
        }
    }

    @Override
    public int getSize() {
        return tariffResult.getFareSetL().size();
    }

    @Override
    public Hashtable<String, String> getAttributesAt(int groupIndex) {
        Hashtable<String, String> hashtable = new Hashtable<String, String>();

        HCITariffFareSet fareSet = this.tariffResult.getFareSetL().get(groupIndex);

        // Hashtable rejects null values, so every optional field is checked before put; empty
        // names and descriptions are skipped too.
        if (fareSet.getName() != null && !fareSet.getName().equals("")) {
            hashtable.put("SetName", fareSet.getName());
        }
        if (fareSet.getDesc() != null && !fareSet.getDesc().equals("")) {
            hashtable.put("Remark", fareSet.getDesc());
        }
        // Section references come as a pair: fSecRefX without tSecRefX throws
        // IllegalArgumentException, which discards the table built so far.
        if (fareSet.getFSecRefX() != null) {
            hashtable.put("fSecRefX", String.valueOf(fareSet.getFSecRefX()));
            hashtable.put("tSecRefX", String.valueOf(fareSet.getTSecRefX()));
            if (fareSet.getTSecRefX() == null) {
                throw new IllegalArgumentException("Variable tSecRefX ist " + fareSet.getTSecRefX() + ". Wenn fSecRefX gesetzt ist, muss auch tSecRefX gesetzt sein!");
            }
        }

        return hashtable;
    }

    @Override
    public int getCountAt(int groupIndex) {
        // Takes a plain fare set index, not a packed one.
        return tariffResult.getFareSetL().get(groupIndex).getFareL().size();
    }

    /**
     * index is a packed fare index, fareSet * 1000 + fare. A fare is free when its ticket list is
     * null or empty.
     */
    private boolean isFreeFare(int index) {
        List<HCITariffTicket> ticketL = tariffResult.getFareSetL().get(index / 1000).getFareL().get(index % 1000).getTicketL();
        if ((ticketL == null) || (ticketL.size() == 0)) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public int getDurationAt(int index) {
        // Returns the ticket count of a fare for a packed fare index. A free fare reports 1 so
        // callers still enumerate ticket 0, which the ticket-level methods map back to the fare.
        HCITariffFare fare = this.tariffResult.getFareSetL().get(index / 1000).getFareL().get(index % 1000);
        List<HCITariffTicket> ticketL = fare.getTicketL();
        if (isFreeFare(index)) {
            return 1;
        } else {
            return ticketL.size();
        }
    }

    /**
     * Expects a packed ticket index. Example: fare set 2, fare 5, ticket 3 gives 2005003; 2005003
     * / 1000 = 2005 is the fare index, 2005 / 1000 = 2 and 2005 % 1000 = 5 locate the fare, and
     * 2005003 % 1000 = 3 picks the ticket. For a free fare the ticket part is ignored.
     */
    @Override
    public Hashtable<String, String> getOptionsAt(int index) {
        // index = (fareSet * 1000 + fare) * 1000 + ticket
        int fareIndex = index / 1000;

        Hashtable<String, String> hashtable = new Hashtable<String, String>();
        HCITariffFare fare = tariffResult.getFareSetL().get(fareIndex / 1000).getFareL().get(fareIndex % 1000);
        HCITariffTicket ticket = null;
        if (!isFreeFare(fareIndex)) {
            ticket = fare.getTicketL().get(index % 1000);
        }

        // Tarifflevel takes the fare description for a free fare and the ticket description
        // otherwise.
        if (isFreeFare(fareIndex) && fare.getDesc() != null) {
            hashtable.put("Tarifflevel", fare.getDesc());
        } else if (!isFreeFare(fareIndex) && ticket != null && ticket.getDesc() != null) {
            hashtable.put("Tarifflevel", ticket.getDesc());
        }

        // Selected free fares were recorded as ticket 0, so that is the entry checked, whatever
        // the ticket part of index holds.
        if (isFreeFare(fareIndex) && hasTicketSelection(fareIndex / 1000, fareIndex % 1000, 0)) {
            hashtable.put("ShowInOverview", "true");
        } else if (!isFreeFare(fareIndex) && hasTicketSelection(fareIndex / 1000, fareIndex % 1000, index % 1000)) {
            hashtable.put("ShowInOverview", "true");
        }

        // Free fares are flagged useFareAsTicket; only real tickets contribute name, desc, cur,
        // prc and fareName.
        if (isFreeFare(fareIndex)) {
            hashtable.put("useFareAsTicket", "true");
        } else {
            if (ticket != null) {
                if (ticket.getName() != null) {
                    hashtable.put("name", ticket.getName());
                }
                if (ticket.getDesc() != null) {
                    hashtable.put("desc", ticket.getDesc());
                }
                if (ticket.getCur() != null) {
                    hashtable.put("cur", ticket.getCur());
                }
                // prc is written unconditionally, as a string.
                hashtable.put("prc", String.valueOf(ticket.getPrc()));
                if (fare.getName() != null) {
                    hashtable.put("fareName", fare.getName());
                }
            }
        }

        if (isFreeFare(fareIndex)) {
            /* Informationen vom Tarif */
            if (fare.getIsFromPrice() != null) {
                // Boolean fare flags are written as "1" or "0" and left out when unset.
                hashtable.put("fromPrice", fare.getIsFromPrice() ? "1" : "0");
            }
            if (fare.getIsPartPrice() != null) {
                hashtable.put("partPrice", fare.getIsPartPrice() ? "1" : "0");
            }
            if (fare.getHasCity() != null) {
                hashtable.put("hasCity", fare.getHasCity() ? "1" : "0");
            }
            if (fare.getIsBookable() != null) {
                hashtable.put("bookable", fare.getIsBookable() ? "1" : "0");
            }
            if (fare.getIsUpsell() != null) {
                hashtable.put("upsell", fare.getIsUpsell() ? "1" : "0");
            }
            if (fare.getBookStatus() != null) {
                hashtable.put("bookstate", fare.getBookStatus());
            }
            if (fare.getVerbundName() != null) {
                hashtable.put("verbund", fare.getVerbundName());
            }
            if (fare.getTargetCtx() != null) {
                hashtable.put("targetCtx", fare.getTargetCtx());
            }
            if (fare.getAddHint() != null) {
                hashtable.put("addHint", fare.getAddHint());
            }
            if (fare.getButtonText() != null) {
                hashtable.put("buttonText", fare.getButtonText());
            }
            if (fare.getDesc() != null) {
                hashtable.put("desc", fare.getDesc());
            }
            if (fare.getDescOverv() != null) {
                hashtable.put("descOverv", fare.getDescOverv());
            }

            // Each filter list becomes one comma-separated string of enum names via joinEnumNames.
            if (fare.getFilterProps() != null) {
                hashtable.put("filter.REDUCTION", joinEnumNames(fare.getFilterProps().getCardL()));
                hashtable.put("filter.TRAVELLER", joinEnumNames(fare.getFilterProps().getTypePersL()));
                hashtable.put("filter.USAGE", joinEnumNames(fare.getFilterProps().getUsageL()));
                hashtable.put("filter.COMFORT", joinEnumNames(fare.getFilterProps().getClassL()));
            }

        }
        return hashtable;
    }

    /**
     * Joins the toString of each element with commas and no spaces; an empty list gives an empty
     * string. Example: [A, B] gives "A,B".
     */
    private static String joinEnumNames(List<? extends Enum> list) {
        StringBuilder sb = new StringBuilder();
        for (Enum s : list) {
            if (sb.length() > 0) {
                sb.append(",");
            }
            sb.append(s.toString());
        }
        return sb.toString();
    }

    /**
     * The ticket-level getters from here on share one pattern: unpack the fare from index / 1000,
     * then read from the ticket at index % 1000, or from the fare itself when it is free. This one
     * returns the name; getIndexAt returns the prc, getTextAt the cur and getLabelAt the dtl.
     */
    @Override
    public String getNameAt(int index) {
        int fareIndex = index / 1000;
        HCITariffFare fare = tariffResult.getFareSetL().get(fareIndex / 1000).getFareL().get(fareIndex % 1000);
        if (!isFreeFare(fareIndex)) {
            return fare.getTicketL().get(index % 1000).getName();
        } else {
            return fare.getName();
        }
    }

    @Override
    public int getIndexAt(int index) {
        int fareIndex = index / 1000;
        HCITariffFare fare = tariffResult.getFareSetL().get(fareIndex / 1000).getFareL().get(fareIndex % 1000);
        if (!isFreeFare(fareIndex)) {
            return fare.getTicketL().get(index % 1000).getPrc();
        } else {
            return fare.getPrc();
        }
    }


    @Override
    public String getTextAt(int index) {
        int fareIndex = index / 1000;
        HCITariffFare fare = tariffResult.getFareSetL().get(fareIndex / 1000).getFareL().get(fareIndex % 1000);
        if (!isFreeFare(fareIndex)) {
            return fare.getTicketL().get(index % 1000).getCur();
        } else {
            return fare.getCur();
        }
    }

    @Nullable
    @Override
    public Operator getInfo() {
        // liefert den Gesamtpreis
        if (tariffResult.getTotalPrice() != null) {
            return new TariffPrice(tariffResult.getTotalPrice());
        } else {
            return null;
        }
    }

    /**
     * Builds a BookingTicket for the booking object whose P equals s, with the context string as
     * fallback id. Missing booking data, a null s or any exception while walking the booking
     * groups gives null.
     */
    @Override
    public TicketInfo getPartByName(String s) {
        if ((bookingResult == null) || (s == null)) {
            return null;
        } else {
            try {
                return new BookingTicket(bookingResult, s, context);
            } catch (Exception ex) {
                return null;
            }
        }

    }

    /**
     * Always returns null; tickets are reached by name through getPartByName.
     */
    @Deprecated
    @Override
    public TicketInfo getPartAt(int index) {
        return null;
    }

    @Override
    public Info getRouteAt(int index) {
        int fareIndex = index / 1000;
        HCITariffFare fare = tariffResult.getFareSetL().get(fareIndex / 1000).getFareL().get(fareIndex % 1000);
        HCIExternalContent cont = fare.getExtCont();
        // For a real ticket, its own external content replaces the fare's, even when the ticket
        // has none. Only content whose getContent is non-null is wrapped.
        if (!isFreeFare(fareIndex)) {
            cont = fare.getTicketL().get(index % 1000).getExtCont();
        }
        if ((cont != null) && (cont.getContent() != null)) {
            return new ExternalContent(cont);
        } else {
            return null;
        }
    }

    /**
     * Like getMeta and getRouteAt, this wraps the content only when both it and its getContent are
     * non-null.
     */
    @Override
    public Info getRoute() {
        // liefert Externer Inhalt
        if ((tariffResult.getExtCont() != null) && (tariffResult.getExtCont().getContent() != null)) {
            return new ExternalContent(tariffResult.getExtCont());
        } else {
            return null;
        }
    }

    @Nullable
    @Override
    public Info getMeta() {
        // liefert Externen Inhalt für die Action Bar
        if ((tariffResult.getExtContActionBar() != null) && (tariffResult.getExtContActionBar().getContent() != null)) {
            return new ExternalContent(tariffResult.getExtContActionBar());
        } else {
            return null;
        }
    }

    @Override
    public String getLabelAt(int index) {
        int fareIndex = index / 1000;
        HCITariffFare fare = tariffResult.getFareSetL().get(fareIndex / 1000).getFareL().get(fareIndex % 1000);
        if (!isFreeFare(fareIndex)) {
            return fare.getTicketL().get(index % 1000).getDtl();
        } else {
            return fare.getDtl();
        }
    }

    /**
     * Reads only the fare's button text; the ticket part of index is ignored.
     */
    @Override
    public String getCodeAt(int index) {
        int fareIndex = index / 1000;
        HCITariffFare fare = tariffResult.getFareSetL().get(fareIndex / 1000).getFareL().get(fareIndex % 1000);
        return fare.getButtonText();
    }

    /**
     * Builds new wrappers on each call. Null groups are skipped, and a missing group list yields
     * an empty list.
     */
    @Override
    public List<RouteGroup> getGroups() {
        List<RouteGroup> groupItems = new ArrayList<>();
        if (tariffResult.getTariffInfoBoxGroupL() != null) {
            for (HCITariffInfoBoxGroup group : tariffResult.getTariffInfoBoxGroupL()) {
                if (group != null) {
                    groupItems.add(new TariffInfoBoxGroupItem(group, commonData));
                }
            }
        }
        return groupItems;
    }

    /**
     * index is a plain fare set index here. Its icoX is used only within 0 to size minus 1 of the
     * common icon list, as in TariffInfoBoxItem.
     */
    @Override
    public String getRegionAt(int index) {
        Integer icoX = this.tariffResult.getFareSetL().get(index).getIcoX();
        HCIIcon ico = null;
        if ((icoX != null) && (commonData.getIcoL().size() > icoX) && (icoX >= 0)) {
            ico = commonData.getIcoL().get(icoX);
        }
        return (ico != null) ? ico.getRes() : null;
    }

    @Override
    public int getFlagAt(int index) {
        return index;
    }

    /**
     * Packs a parent index and a child position. A fare set index and fare position give a fare
     * index, and a fare index and ticket position give a ticket index. Example: getValueAt(2, 5) =
     * 2005 and getValueAt(2005, 3) = 2005003. A subindex of 1000 or more spills into the parent
     * part.
     */
    @Override
    public int getValueAt(int index, int subindex) {
        return index * 1000 + subindex;
    }

    /**
     * Uses the same packing as getValueAt.
     */
    @Override
    public int getOffsetAt(int index, int subindex) {
        return index * 1000 + subindex;
    }


}
