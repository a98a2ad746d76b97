/*
 * Static helpers over itineraries, journeys and connection sets. They build hex checksums from
 * stop times, location ids and names, and find train-section indices and the first entry at or
 * after a time. pickTime chooses a time with planned and real-time fallbacks, and getDepartureTime
 * and getDelay build on it. Two methods convert between packed clock times, where days add
 * hundreds of hours, and plain minutes.
 */
package de.talnolor.data;

import java.util.List;
import java.util.Locale;

public class ConnectionUtils {

    public static String checksum(Itinerary con) {
        return checksum(con, TalnolorDataTypes.ConnectionChecksumType.NORMAL);
    }

    /**
     * Only ConnectionLoadable sections add to the sum, in section order. For each one, departure
     * minutes are added and the two 16-bit halves swapped; then arrival minutes are added and the
     * bytes in each half swapped. Both location ids follow, and unless the mode is NOTRAINNAME,
     * the weighted name characters. ANYDAY sets the day to 0, so the same times, stops and names
     * on different days give the same checksum.
     */
    public static String checksum(Itinerary con, TalnolorDataTypes.ConnectionChecksumType mode) {
        long val = 0;
        for (int i = 0; i < con.getSectionCount(); i++) {
            ItinerarySection ls = con.getSectionAt(i);
            if (ls instanceof ConnectionLoadable) {
                int day = con.getDeparture().getDay();
                if (mode == TalnolorDataTypes.ConnectionChecksumType.ANYDAY) {
                    day = 0;
                }
                int time = ls.getDepartureStop().getDepartureTime();
                // Packed hhmm becomes minutes plus whole days: 830 on day 2 gives 8*60 + 30 +
                // 2*1440 = 3390.
                val += time / 100 * 60 + time % 100 + day * 1440;
                // The swap steps below mask to the low 32 bits, so anything above them is dropped
                // before the arrival minutes are added.
                time = ls.getArrivalStop().getArrivalTime();

                // Swap low word/high word, then add the arrival minutes
                val = ((val & 0xffff0000L) >> 16) + ((val & 0xffffL) << 16)
                        + (time / 100 * 60 + time % 100 + day * 1440);
                // Swap the bytes within each word
                val = ((val & 0xff000000L) >> 8) + ((val & 0xff0000L) << 8)
                        + ((val & 0xff00L) >> 8) + ((val & 0xffL) << 8);
                val += ls.getDepartureStop().getLocation().getId();
                val += ls.getArrivalStop().getLocation().getId();

                if (mode != TalnolorDataTypes.ConnectionChecksumType.NOTRAINNAME) {
                    String direction = ls.getName();
                    int weight = 1;
                    for (int k = 0; k < direction.length(); k++) {
                        // Spaces are skipped and use up no weight: in "S 1" the 'S' counts once
                        // and the '1' twice.
                        if (direction.charAt(k) == ' ') continue;
                        val += (weight++) * direction.charAt(k);
                    }
                }
            }
        }

        // Only the low 32 bits survive. toHexString prints them unsigned without leading zeros, so
        // the prefix pads to eight digits: 0x1A2B becomes "00001A2B_3".
        int crc = (int) (val & 0x00000000ffffffffL);
        StringBuilder sumBuilder = new StringBuilder(Integer.toHexString(crc));
        String zeros = "00000000";
        sumBuilder.insert(0, zeros.substring(0, 8 - sumBuilder.length()));
        return sumBuilder.toString().toUpperCase(Locale.ROOT) + "_3";
    }


    /**
     * Applies the same recipe once to a single journey item, from the departure at stop start to
     * the arrival at stop end, with the journey's name in place of a section name. An absent item,
     * or one with no stops, yields an empty string.
     */
    public static String checksumRange(Journey journey, TalnolorDataTypes.ConnectionChecksumType mode,
                                       int start, int end) {
        long val = 0;

        JourneyItem j = journey.getJourneyItem();

        if (j == null || j.getStopCount() == 0) {
            return "";
        }

        // The day comes from the journey item's date, not from an itinerary departure.
        int day = j.getDate().getDay();
        if (mode == TalnolorDataTypes.ConnectionChecksumType.ANYDAY) {
            day = 0;
        }
        int time = j.getStop(start).getDepartureTime();
        val += time / 100 * 60 + time % 100 + day * 1440;
        time = j.getStop(end).getArrivalTime();

        // Swap low word/high word, then add the arrival minutes
        val = ((val & 0xffff0000L) >> 16) + ((val & 0xffffL) << 16)
                + (time / 100 * 60 + time % 100 + day * 1440);
        // Swap the bytes within each word
        val = ((val & 0xff000000L) >> 8) + ((val & 0xff0000L) << 8)
                + ((val & 0xff00L) >> 8) + ((val & 0xffL) << 8);
        val += j.getStop(start).getLocation().getId();
        val += j.getStop(end).getLocation().getId();

        if (mode != TalnolorDataTypes.ConnectionChecksumType.NOTRAINNAME) {
            String direction = journey.getName();
            int weight = 1;
            for (int k = 0; k < direction.length(); k++) {
                if (direction.charAt(k) == ' ') continue;
                val += (weight++) * direction.charAt(k);
            }
        }

        int crc = (int) (val & 0x00000000ffffffffL);
        StringBuilder sumBuilder = new StringBuilder(Integer.toHexString(crc));
        String zeros = "00000000";
        sumBuilder.insert(0, zeros.substring(0, 8 - sumBuilder.length()));
        return sumBuilder.toString().toUpperCase(Locale.ROOT) + "_3";
    }

    /**
     * Returns -1 when no section is a ConnectionLoadable.
     */
    public static int indexOfFirstTrain(Itinerary con) {
        for (int i = 0; i < con.getSectionCount(); i++) {
            if (con.getSectionAt(i) instanceof ConnectionLoadable) return i;
        }
        return -1;
    }

    public static int indexOfLastTrain(Itinerary con) {
        for (int i = con.getSectionCount() - 1; i >= 0; i--) {
            if (con.getSectionAt(i) instanceof ConnectionLoadable) return i;
        }
        return -1;
    }

    @Deprecated
    public static int[] trainIndexRange(Itinerary con) {
        // Both indices are -1 together, since either search finds a train section if one exists;
        // the range is then null.
        int fdt = indexOfFirstTrain(con);
        int ldt = indexOfLastTrain(con);
        if (fdt == -1 || ldt == -1) {
            return null;
        }
        return new int[]{fdt, ldt};
    }

    /**
     * Scans in set order and returns the first connection that departs on a later day than ct. It
     * also accepts one on the same day at or after ct's time of day, judged by the later of the
     * first section's real-time and planned departure. A null set or no match gives 0.
     */
    public static int indexOfConnectionAfter(ConnectionSet connections, CurrentTime ct) {
        if (connections == null) {
            return 0;
        }
        int ctDate = ct.getDay();
        int ctTime = ct.getTimeOfDay();
        for (int i = 0; i < connections.size(); i++) {
            Itinerary connection = connections.getConnectionAt(i);
            int conDate = connection.getDeparture().getDay();
            if (conDate > ctDate) {
                return i;
            }
            if (conDate >= ctDate &&
                    Math.max(connection.getFirstSection().getRealtimeDepartureTime(),
                            connection.getFirstSection().getDepartureTime())
                            >= ctTime) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Runs the same search over a departure board, but uses only the planned departure at each
     * entry's stop.
     */
    public static int indexOfItemAfter(Departure departures, CurrentTime ct) {
        if (departures == null) {
            return 0;
        }
        int ctDate = ct.getDay();
        int ctTime = ct.getTimeOfDay();
        for (int i = 0; i < departures.getConnectionCount(); i++) {
            Connection connection = departures.getConnectionAt(i);
            if (connection.getDate().getDay() > ctDate ||
                    (connection.getDate().getDay() == ctDate &&
                            connection.getStop().getDepartureTime() >= ctTime)) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Tries four times in turn and returns the first that is not -1. Without reverse the order is
     * real-time arrival, planned arrival, real-time departure, planned departure; with reverse the
     * departure pair comes first. A stop with no arrival thus falls back to its departure, and -1
     * remains when all four are missing.
     */
    public static int pickTime(SectionStop section, boolean reverse) {
        int time = reverse ? section.getRealtimeDepartureTime() : section.getRealtimeArrivalTime();
        if (time == -1) {
            time = reverse ? section.getDepartureTime() : section.getArrivalTime();
        }
        if (time == -1) {
            time = reverse ? section.getRealtimeArrivalTime() : section.getRealtimeDepartureTime();
        }
        if (time == -1) {
            time = reverse ? section.getArrivalTime() : section.getDepartureTime();
        }
        return time;
    }

    /**
     * Uses the last section's arrival-side time, chosen by pickTime, and places it on the
     * itinerary's departure day.
     */
    public static CurrentTime getDepartureTime(Itinerary connection) {
        int arrTime = pickTime(connection.getLastSection(), false);
        return CurrentTime.create(connection.getDeparture().getDay(), arrTime);
    }

    /**
     * Positive when ct lies after that time: 10:20 against 10:05 on the same day gives 15.
     */
    public static int getDelay(Itinerary connection, CurrentTime ct) {
        return ct.getTotalMinutes() - getDepartureTime(connection).getTotalMinutes();
    }


    public static int indexOfConnection(List<? extends Itinerary> connections,
                                        Itinerary connection) {
        // The given connection's token must be non-null; the first list entry with an equal token
        // wins, else the result is -1.
        String key = connection.getToken();
        int i = 0, index = -1;
        while (index == -1 && i < connections.size()) {
            if (key.equals(connections.get(i).getToken())) {
                index = i;
            }
            i++;
        }
        return index;
    }

    /**
     * A null time or set counts as a match. Departure requests compare ct's day with each
     * connection's departure day, and other requests with the day of getDepartureTime. After the
     * loop, the first and last connections are checked once more by the same rule.
     */
    public static boolean isTimeInConnections(CurrentTime ct, ConnectionSet connections) {
        if (ct == null || connections == null) {
            return true;
        }
        int ref = ct.getDay();
        boolean dep = connections.getRequest().isDeparture();
        for (int i = 0; i < connections.size(); i++) {
            Itinerary con = connections.getConnectionAt(i);
            if (con != null) {
                if (dep && con.getDeparture() != null) {
                    if (con.getDeparture().getDay() == ref) return true;
                } else {
                    if (getDepartureTime(con).getDay() == ref) return true;
                }
            }

        }
        //check if in range existing but no station found

        if (dep) {
            return ((connections.getFirst() != null && connections.getFirst().getDeparture().getDay() == ref) ||
                    (connections.getLast() != null && connections.getLast().getDeparture().getDay() == ref));
        } else {
            return ((connections.getFirst() != null && getDepartureTime(connections.getFirst()).getDay() == ref) ||
                    (connections.getLast() != null && getDepartureTime(connections.getLast()).getDay() == ref));
        }
    }

    public static int countSelectable(ConnectionLoadable cl, boolean endOnly) {
        return countSelectable(cl, endOnly, false, -1);
    }

    /**
     * Counts stops from index 1 on, so the first stop never counts. endOnly keeps only stops with
     * a positive planned departure or arrival. atLeast also drops stops whose picked time, built
     * with secondMinDelay as CurrentTime's first argument, is not later than a CurrentTime made
     * with no arguments.
     */
    public static int countSelectable(ConnectionLoadable cl, boolean endOnly, boolean atLeast, int secondMinDelay) {
        int count = 0;
        if (!cl.hasStops()) return count;
        CurrentTime ctNow = new CurrentTime();

        for (int i = 1; i < cl.getStopCount(); i++) {
            SectionStop section = cl.getStop(i);
            if ((!endOnly || section.getDepartureTime() > 0 || section.getArrivalTime() > 0)) {
                if (atLeast) {
                    CurrentTime minTime = new CurrentTime(secondMinDelay,
                            ConnectionUtils.pickTime(section, false));
                    if (ctNow.getTotalMinutes() >= minTime.getTotalMinutes()) {
                        continue;
                    }
                }
                count++;
            }
        }
        return count;
    }

    //from minutes to clock format (days counted in hundreds of hours)
    public static int toMinutesFromClock(int time) {
        int hours = time / 60;
        return ((hours % 24) + (hours / 24) * 100) * 100 + time % 60;
    }

    //from clock format to minutes
    public static int toClockFromMinutes(int time) {
        int hours = time / 100;
        return ((hours % 100) + (hours / 100) * 24) * 60 + time % 100;
    }

    // t1 - t2  = > return minutes
    public static int diffMinutes(int t1, int t2) {
        // Integer.MIN_VALUE marks a negative input; otherwise 915 and 830 give 555 - 510 = 45.
        if (t1 < 0 || t2 < 0) return Integer.MIN_VALUE;
        else return toClockFromMinutes(t1) - toClockFromMinutes(t2);
    }

}
