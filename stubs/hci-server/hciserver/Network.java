/*
 * Stand-in for the timetable back end that the app's HCI client talks to: the network of the local
 * test server (stations, lines, a day of trips) read from a data file, and what is computed from it.
 */
package hciserver;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.Reader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/** The network of the data file, and the searches over it (times are minutes after midnight). */
public class Network {

    public static final int WALK_RADIUS = 1500;      // metres that a walk to or from a station may take
    public static final double WALK_SPEED = 75;      // metres per minute
    public static final int INF = Integer.MAX_VALUE / 4;

    public static class Station {
        public String id, name;
        public double lat, lon;
        public int index, classes;
    }

    public static class Line {
        public String name, category, operator;
        public int cls, index;
        public List<Station> stops = new ArrayList<>();
        public int[] run;
        public int first, last, every;
        /** Its vehicles take a wheelchair aboard (step-free). */
        public boolean stepFree;
    }

    public static class Trip {
        public Line line;
        public int dir, number, index;
        public Station[] stops;
        public int[] arr, dep;

        public Station lastStop() {
            return stops[stops.length - 1];
        }

        public int indexOf(Station s, int from) {
            for (int i = from; i < stops.length; i++)
                if (stops[i] == s) return i;
            return -1;
        }
    }

    public static class Message {
        public String id, head, text, firstDate, lastDate;
        public int prio;
        public List<String> lines = new ArrayList<>();
        /** The stations where it applies (from, to), optional. */
        public List<String> stations = new ArrayList<>();

        public boolean concerns(Line line, String date) {
            boolean dateOk = date == null || (date.compareTo(firstDate) >= 0 && date.compareTo(lastDate) <= 0);
            return dateOk && (lines.contains("*") || lines.contains(line.name));
        }
    }

    /** One part of a journey from A to B: a ride on a trip, or a walk. */
    public static class Leg {
        public Trip trip;
        public int from, to;             // stop indexes on the trip
        public Place walkFrom, walkTo;   // set for a walk
        public int walkDep, walkArr, walkDist;

        public boolean isWalk() {
            return trip == null;
        }

        public int depTime() {
            return isWalk() ? walkDep : trip.dep[from];
        }

        public int arrTime() {
            return isWalk() ? walkArr : trip.arr[to];
        }
    }

    /** A point that a search starts or ends at: a station, or a coordinate (address, point of interest). */
    public static class Place {
        public Station station;
        public String name;
        public double lat, lon;
        public String type = "A";

        public static Place of(Station s) {
            Place p = new Place();
            p.station = s;
            p.name = s.name;
            p.lat = s.lat;
            p.lon = s.lon;
            p.type = "S";
            return p;
        }
    }

    /** A fare: its set, its name, the product classes it is valid for, its price in cent and its product in the ticket shop. */
    public static class Fare {
        public String set, name, shopProduct;
        public int classes, price;
    }

    /** A trip from A to B. */
    public static class Journey {
        public List<Leg> legs = new ArrayList<>();

        public int dep() {
            return legs.get(0).depTime();
        }

        public int arr() {
            return legs.get(legs.size() - 1).arrTime();
        }

        public int changes() {
            int rides = 0;
            for (Leg l : legs) if (!l.isWalk()) rides++;
            return Math.max(0, rides - 1);
        }

        String key() {
            StringBuilder sb = new StringBuilder();
            for (Leg l : legs) sb.append(l.isWalk() ? "W" + l.walkDep : l.trip.index + ":" + l.from + ":" + l.to).append(';');
            return sb.toString();
        }
    }

    public final List<Station> stations = new ArrayList<>();
    public final List<Line> lines = new ArrayList<>();
    public final List<Trip> trips = new ArrayList<>();
    public final List<Message> messages = new ArrayList<>();
    public final List<Fare> fares = new ArrayList<>();
    private final Map<String, Station> byId = new HashMap<>();
    /** Every ride from one stop to the next, sorted by departure (the connection scan runs over these). */
    private int[][] hops;

    public static Network read(Reader in) throws IOException {
        Network n = new Network();
        BufferedReader r = new BufferedReader(in);
        String line;
        while ((line = r.readLine()) != null) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) continue;
            int sp = line.indexOf(' ');
            String kind = line.substring(0, sp);
            String[] f = line.substring(sp + 1).split("\\|");
            for (int i = 0; i < f.length; i++) f[i] = f[i].trim();
            switch (kind) {
                case "STATION": {
                    Station s = new Station();
                    s.id = f[0];
                    s.name = f[1];
                    s.lat = Double.parseDouble(f[2]);
                    s.lon = Double.parseDouble(f[3]);
                    s.index = n.stations.size();
                    n.stations.add(s);
                    n.byId.put(s.id, s);
                    break;
                }
                case "LINE": {
                    Line l = new Line();
                    l.name = f[0];
                    l.category = f[1];
                    l.cls = Integer.parseInt(f[2]);
                    l.operator = f[3];
                    for (String id : f[4].split(",")) {
                        Station s = n.byId.get(id.trim());
                        if (s == null) throw new IOException("line " + l.name + ": unknown station " + id);
                        l.stops.add(s);
                        s.classes |= l.cls;
                    }
                    String[] run = f[5].split(",");
                    l.run = new int[run.length];
                    for (int i = 0; i < run.length; i++) l.run[i] = Integer.parseInt(run[i].trim());
                    if (l.run.length != l.stops.size() - 1)
                        throw new IOException("line " + l.name + ": need one running time between each two stations");
                    l.first = parseClock(f[6]);
                    l.last = parseClock(f[7]);
                    l.every = Integer.parseInt(f[8]);
                    l.stepFree = f.length > 9 && Arrays.asList(f[9].split(",")).contains("wheelchair");
                    l.index = n.lines.size();
                    n.lines.add(l);
                    break;
                }
                case "MESSAGE": {
                    Message m = new Message();
                    m.id = f[0];
                    m.prio = Integer.parseInt(f[1]);
                    m.head = f[2];
                    m.text = f[3];
                    for (String ln : f[4].split(",")) m.lines.add(ln.trim());
                    m.firstDate = f[5];
                    m.lastDate = f[6];
                    if (f.length > 7) for (String st : f[7].split(",")) m.stations.add(st.trim());
                    n.messages.add(m);
                    break;
                }
                case "FARE": {
                    Fare fare = new Fare();
                    fare.set = f[0];
                    fare.name = f[1];
                    fare.classes = Integer.parseInt(f[2]);
                    fare.price = Integer.parseInt(f[3]);
                    fare.shopProduct = f[4];
                    n.fares.add(fare);
                    break;
                }
                default:
                    throw new IOException("unknown entry: " + line);
            }
        }
        n.buildTrips();
        return n;
    }

    static int parseClock(String hhmm) {
        String[] p = hhmm.trim().split(":");
        return Integer.parseInt(p[0]) * 60 + Integer.parseInt(p[1]);
    }

    private void buildTrips() {
        for (Line l : lines) {
            for (int dir = 0; dir < 2; dir++) {
                int number = 0;
                for (int start = l.first; start <= l.last; start += l.every) {
                    Trip t = new Trip();
                    t.line = l;
                    t.dir = dir;
                    t.number = ++number;
                    int k = l.stops.size();
                    t.stops = new Station[k];
                    t.arr = new int[k];
                    t.dep = new int[k];
                    int time = start;
                    for (int i = 0; i < k; i++) {
                        int si = dir == 0 ? i : k - 1 - i;
                        t.stops[i] = l.stops.get(si);
                        t.arr[i] = time;
                        // one minute at each stop between the first and the last
                        t.dep[i] = (i == 0 || i == k - 1) ? time : time + 1;
                        if (i < k - 1) time = t.dep[i] + l.run[dir == 0 ? i : k - 2 - i];
                    }
                    t.index = trips.size();
                    trips.add(t);
                }
            }
        }
        List<int[]> h = new ArrayList<>();
        for (Trip t : trips)
            for (int i = 0; i + 1 < t.stops.length; i++) h.add(new int[]{t.dep[i], t.index, i});
        h.sort(Comparator.comparingInt((int[] a) -> a[0]).thenComparingInt(a -> a[1]));
        hops = h.toArray(new int[0][]);
    }

    public Station station(String id) {
        return byId.get(id);
    }

    public Trip trip(int index) {
        return index >= 0 && index < trips.size() ? trips.get(index) : null;
    }

    public Line line(String name) {
        for (Line l : lines) if (l.name.equalsIgnoreCase(name)) return l;
        return null;
    }

    /** Stations whose name matches the text, best matches first. */
    public List<Station> findByName(String text, int max) {
        String q = normalize(text);
        List<Station> found = new ArrayList<>();
        if (q.isEmpty()) return found;
        Map<Station, Integer> score = new HashMap<>();
        for (Station s : stations) {
            String name = normalize(s.name);
            int sc;
            if (name.equals(q)) sc = 0;
            else if (name.startsWith(q)) sc = 1;
            else if ((" " + name).contains(" " + q)) sc = 2;
            else if (name.contains(q)) sc = 3;
            else if (allWordsMatch(name, q)) sc = 4;
            else continue;
            score.put(s, sc);
            found.add(s);
        }
        found.sort(Comparator.comparingInt((Station s) -> score.get(s)).thenComparing(s -> s.name));
        return max > 0 && found.size() > max ? new ArrayList<>(found.subList(0, max)) : found;
    }

    private static boolean allWordsMatch(String name, String q) {
        for (String w : q.split(" ")) if (!w.isEmpty() && !name.contains(w)) return false;
        return true;
    }

    static String normalize(String s) {
        if (s == null) return "";
        return s.toLowerCase(Locale.GERMAN).replace("ä", "ae").replace("ö", "oe").replace("ü", "ue").replace("ß", "ss")
                .replaceAll("[^a-z0-9 ]", " ").replaceAll(" +", " ").trim();
    }

    /** Stations within the distance (metres) of a point, nearest first. */
    public List<Station> near(double lat, double lon, int maxDist, int max) {
        List<Station> found = new ArrayList<>();
        for (Station s : stations) if (distance(lat, lon, s.lat, s.lon) <= maxDist) found.add(s);
        found.sort(Comparator.comparingDouble(s -> distance(lat, lon, s.lat, s.lon)));
        return max > 0 && found.size() > max ? new ArrayList<>(found.subList(0, max)) : found;
    }

    public static int distance(double lat1, double lon1, double lat2, double lon2) {
        double r = 6371000, p1 = Math.toRadians(lat1), p2 = Math.toRadians(lat2);
        double dp = p2 - p1, dl = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dp / 2) * Math.sin(dp / 2) + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
        return (int) Math.round(2 * r * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a)));
    }

    /** A walk follows the streets, taken as 1.3 times the straight line. */
    public static int walkDistance(double lat1, double lon1, double lat2, double lon2) {
        return (int) Math.round(distance(lat1, lon1, lat2, lon2) * 1.3);
    }

    public static int walkMinutes(int metres) {
        return walkMinutes(metres, WALK_SPEED);
    }

    /** Minutes of a walk at the speed (metres per minute). */
    public static int walkMinutes(int metres, double speed) {
        return Math.max(1, (int) Math.ceil(metres / speed));
    }

    /** Trips that stop at the station, with the stop index, in the order of the time there. */
    public List<int[]> board(Station s, boolean departures, int from, int until, int max, int classMask) {
        List<int[]> found = new ArrayList<>();
        for (Trip t : trips) {
            if ((t.line.cls & classMask) == 0) continue;
            for (int i = 0; i < t.stops.length; i++) {
                if (t.stops[i] != s) continue;
                if (departures ? i == t.stops.length - 1 : i == 0) continue;
                int time = departures ? t.dep[i] : t.arr[i];
                if (time >= from && time <= until) found.add(new int[]{t.index, i, time});
            }
        }
        found.sort(Comparator.comparingInt((int[] a) -> a[2]).thenComparingInt(a -> a[0]));
        return max > 0 && found.size() > max ? new ArrayList<>(found.subList(0, max)) : found;
    }

    // ---------------------------------------------------------------- journeys from A to B

    /** Options of a search from A to B. */
    public static class Options {
        public int minChange = 2;
        public int maxChanges = 1000;
        public int classMask = 0xFFFF;
        /** Only step-free lines, for a wheelchair. */
        public boolean wheelchair;
        /** Metres per minute of the walks; a change of trains is a walk too, taking minChange at the usual speed. */
        public double walkSpeed = WALK_SPEED;
        /** The stations that no journey passes (the stations to avoid of the search). */
        public final List<Station> avoid = new ArrayList<>();

        int changeMinutes() {
            return (int) Math.ceil(minChange * WALK_SPEED / walkSpeed);
        }
    }

    /**
     * The earliest arrival at the target, leaving the origin at the time or later (connection scan
     * over the trips of the day). Null when the target can't be reached the same day.
     */
    public Journey earliest(Place origin, Place target, int time, Options o) {
        int n = stations.size();
        int[] best = new int[n];
        Arrays.fill(best, INF);
        int[] enterHop = new int[n], exitHop = new int[n], walkIn = new int[n], rides = new int[n];
        Arrays.fill(enterHop, -1);
        Arrays.fill(walkIn, -1);
        boolean[] start = new boolean[n];
        if (origin.station != null) {
            best[origin.station.index] = time;
            start[origin.station.index] = true;
            walkIn[origin.station.index] = 0;
        } else {
            for (Station s : near(origin.lat, origin.lon, WALK_RADIUS, 0)) {
                if (o.avoid.contains(s)) continue;
                int w = walkMinutes(walkDistance(origin.lat, origin.lon, s.lat, s.lon), o.walkSpeed);
                best[s.index] = time + w;
                start[s.index] = true;
                walkIn[s.index] = w;
            }
        }
        int[] tripEnter = new int[trips.size()];
        Arrays.fill(tripEnter, -1);
        int[] tripRides = new int[trips.size()];
        for (int h = 0; h < hops.length; h++) {
            int[] hop = hops[h];
            if (hop[0] < time) continue;
            Trip t = trips.get(hop[1]);
            int i = hop[2];
            Station from = t.stops[i], to = t.stops[i + 1];
            if (o.avoid.contains(to)) {
                // the ride ends before a station to avoid; the trip may be boarded again after it
                tripEnter[t.index] = -1;
                continue;
            }
            if (tripEnter[t.index] < 0) {
                if ((t.line.cls & o.classMask) == 0 || (o.wheelchair && !t.line.stepFree)) continue;
                int ready = best[from.index];
                if (ready >= INF) continue;
                int ridesSoFar = start[from.index] ? 0 : rides[from.index];
                if (ridesSoFar > o.maxChanges) continue;
                if (!start[from.index]) ready += o.changeMinutes();
                if (ready > t.dep[i]) continue;
                tripEnter[t.index] = h;
                tripRides[t.index] = ridesSoFar + 1;
            }
            if (t.arr[i + 1] < best[to.index]) {
                best[to.index] = t.arr[i + 1];
                enterHop[to.index] = tripEnter[t.index];
                exitHop[to.index] = h;
                rides[to.index] = tripRides[t.index];
                start[to.index] = false;
            }
        }
        // the best station to end at
        Station end = null;
        int endWalk = 0, arrival = INF;
        if (target.station != null) {
            if (best[target.station.index] < INF && !(origin.station == target.station)) {
                end = target.station;
                arrival = best[end.index];
            }
        } else {
            for (Station s : near(target.lat, target.lon, WALK_RADIUS, 0)) {
                if (best[s.index] >= INF) continue;
                int w = walkMinutes(walkDistance(s.lat, s.lon, target.lat, target.lon), o.walkSpeed);
                if (best[s.index] + w < arrival) {
                    arrival = best[s.index] + w;
                    end = s;
                    endWalk = w;
                }
            }
        }
        if (end == null) return null;
        Journey j = new Journey();
        Station at = end;
        while (enterHop[at.index] >= 0) {
            int[] in = hops[enterHop[at.index]], out = hops[exitHop[at.index]];
            Leg leg = new Leg();
            leg.trip = trips.get(in[1]);
            leg.from = in[2];
            leg.to = out[2] + 1;
            j.legs.add(0, leg);
            at = leg.trip.stops[leg.from];
        }
        if (j.legs.isEmpty()) return null;
        if (origin.station == null) {
            Leg w = new Leg();
            w.walkFrom = origin;
            w.walkTo = Place.of(at);
            w.walkDist = walkDistance(origin.lat, origin.lon, at.lat, at.lon);
            w.walkArr = j.legs.get(0).depTime();
            w.walkDep = w.walkArr - walkMinutes(w.walkDist, o.walkSpeed);
            j.legs.add(0, w);
        }
        if (target.station == null) {
            Leg w = new Leg();
            w.walkFrom = Place.of(end);
            w.walkTo = target;
            w.walkDist = walkDistance(end.lat, end.lon, target.lat, target.lon);
            w.walkDep = best[end.index];
            w.walkArr = w.walkDep + endWalk;
            j.legs.add(w);
        }
        return j;
    }

    /** A journey over the via places in order (each stop at a via for the given minutes). */
    public Journey earliest(List<Place> places, List<Integer> stays, int time, Options o) {
        Journey all = new Journey();
        int t = time;
        for (int k = 0; k + 1 < places.size(); k++) {
            Journey part = earliest(places.get(k), places.get(k + 1), t, o);
            if (part == null) return null;
            all.legs.addAll(part.legs);
            t = part.arr() + (k < stays.size() ? stays.get(k) : 0);
        }
        return all.legs.isEmpty() ? null : all;
    }

    /**
     * The journeys that are worth taking, leaving from the time on (forward) or arriving by it
     * (backward): a journey is dropped when another leaves no earlier and arrives no later.
     */
    public List<Journey> search(List<Place> places, List<Integer> stays, int time, boolean forward, int count, Options o) {
        List<Integer> starts = new ArrayList<>();
        int from = forward ? time : time - 300, until = forward ? time + 300 : time;
        Place origin = places.get(0);
        List<Station> origins = new ArrayList<>();
        if (origin.station != null) origins.add(origin.station);
        else origins.addAll(near(origin.lat, origin.lon, WALK_RADIUS, 0));
        for (Station s : origins) {
            int walk = origin.station != null ? 0 : walkMinutes(walkDistance(origin.lat, origin.lon, s.lat, s.lon), o.walkSpeed);
            for (int[] b : board(s, true, from + walk, until + walk, 0, o.classMask)) starts.add(b[2] - walk);
        }
        starts.add(from);
        starts.sort(null);
        Map<String, Journey> found = new HashMap<>();
        int last = -1;
        for (int st : starts) {
            if (st == last) continue;
            last = st;
            Journey j = earliest(places, stays, st, o);
            if (j != null) found.putIfAbsent(j.key(), j);
        }
        List<Journey> list = new ArrayList<>();
        for (Journey j : found.values()) {
            if (forward ? j.dep() < time : j.arr() > time) continue;
            boolean dominated = false;
            for (Journey k : found.values())
                if (k != j && k.dep() >= j.dep() && k.arr() <= j.arr() && (k.dep() > j.dep() || k.arr() < j.arr() || k.changes() < j.changes())) {
                    dominated = true;
                    break;
                }
            if (!dominated) list.add(j);
        }
        list.sort(Comparator.comparingInt(Journey::dep).thenComparingInt(Journey::arr));
        if (list.size() > count) list = forward ? list.subList(0, count) : list.subList(list.size() - count, list.size());
        return new ArrayList<>(list);
    }

    /** Where a trip is at the time: between two stops, given as a point (null when it doesn't run then). */
    public double[] position(Trip t, int time) {
        if (time < t.dep[0] || time > t.arr[t.stops.length - 1]) return null;
        for (int i = 0; i < t.stops.length; i++) {
            if (time >= t.arr[i] && time <= t.dep[i]) return new double[]{t.stops[i].lat, t.stops[i].lon};
            if (i + 1 < t.stops.length && time > t.dep[i] && time < t.arr[i + 1]) {
                double f = (time - t.dep[i]) / (double) (t.arr[i + 1] - t.dep[i]);
                Station a = t.stops[i], b = t.stops[i + 1];
                return new double[]{a.lat + (b.lat - a.lat) * f, a.lon + (b.lon - a.lon) * f};
            }
        }
        return null;
    }
}
