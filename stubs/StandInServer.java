/*
 * STAND-IN, not the product's servers. One small JDK-only program that stands in for every server the
 * minibus app calls, so that it runs on this machine:
 *   - the backend REST server (/minibusapi/..., every backend host of the code, http 80 and https 443);
 *   - the tracking server (/api/passenger/..., https 8443, the CA pinned in res/raw/appskciscomhk);
 *   - Google's Directions and Distance Matrix web APIs (/maps/api/..., https 443): straight segments
 *     between the points asked, haversine distances, durations at a fixed bus speed;
 *   - the bus and device position feeds: it publishes where each running bus is to the MQTT broker
 *     (Debian's mosquitto), on the bus number (driver feed) and on the device id (device feed).
 * State lives in memory and is seeded with a few districts, regions, stops, routes and buses.
 * One-time codes are written to the log, where an SMS would go to a phone.
 *
 *   java StandInServer.java <tls dir> [mqtt host] [mqtt port]
 */

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class StandInServer {

    // ------------------------------------------------------------------ seed data

    record District(int id, String en, String ch, String chSim) {}

    record Region(int id, int districtId, String en, String ch, String chSim) {}

    record Stop(int id, int regionId, String en, String ch, String chSim, double lat, double lon) {}

    record Route(int id, String no, String en, String ch, String colour, int[] stops) {}

    static final int HEADWAY_MINUTES = 10;       // a departure every 10 minutes, all day
    static final int MINUTES_BETWEEN_STOPS = 9;   // a bus on its way always has its third stop 3 minutes or more ahead
    static final int SEATS = 16;
    static final int BUSES_PER_ROUTE = 4;
    static final double BUS_SPEED_M_PER_S = 25_000 / 3600.0;

    static final List<District> DISTRICTS = List.of(
            new District(1, "Sha Tin", "沙田", "沙田"),
            new District(2, "Tsuen Wan", "荃灣", "荃湾"),
            new District(3, "Sai Kung", "西貢", "西贡"));

    static final List<Region> REGIONS = List.of(
            new Region(1, 1, "Ma On Shan", "馬鞍山", "马鞍山"),
            new Region(2, 1, "Tai Wai", "大圍", "大围"),
            new Region(3, 2, "Tsuen Wan Centre", "荃灣中心", "荃湾中心"),
            new Region(4, 2, "Kwai Chung", "葵涌", "葵涌"),
            new Region(5, 3, "Sai Kung Town", "西貢市", "西贡市"),
            new Region(6, 3, "Hang Hau", "坑口", "坑口"));

    // stop ids start at 10001, so that they never collide with region ids; '*' marks an on-demand stop
    static final List<Stop> STOPS = List.of(
            new Stop(10001, 1, "Ma On Shan Station", "馬鞍山站", "马鞍山站", 22.424800, 114.231700),
            new Stop(10002, 1, "Heng On", "恆安", "恒安", 22.417700, 114.225900),
            new Stop(10003, 2, "Sha Tin Wai*", "沙田圍*", "沙田围*", 22.377000, 114.194600),
            new Stop(10004, 2, "Tai Wai Station", "大圍站", "大围站", 22.372700, 114.178700),
            new Stop(10011, 3, "Tsuen Wan Station", "荃灣站", "荃湾站", 22.373500, 114.117700),
            new Stop(10012, 3, "Tsuen Wan Park", "荃灣公園", "荃湾公园", 22.368500, 114.111000),
            new Stop(10013, 4, "Kwai Fong", "葵芳", "葵芳", 22.357000, 114.127800),
            new Stop(10014, 4, "Kwai Hing", "葵興", "葵兴", 22.363100, 114.131200),
            new Stop(10021, 5, "Sai Kung Pier", "西貢碼頭", "西贡码头", 22.381200, 114.273500),
            new Stop(10022, 5, "Tui Min Hoi", "對面海", "对面海", 22.379000, 114.268000),
            new Stop(10023, 6, "Po Lam", "寶琳", "宝琳", 22.322600, 114.257800),
            new Stop(10024, 6, "Hang Hau Station", "坑口站", "坑口站", 22.315600, 114.264400));

    static final List<Route> ROUTES = List.of(
            new Route(1, "801", "Ma On Shan - Tai Wai", "馬鞍山 - 大圍", "#2E7D32", new int[]{10001, 10002, 10003, 10004}),
            new Route(2, "95", "Tsuen Wan - Kwai Chung", "荃灣 - 葵涌", "#1565C0", new int[]{10011, 10012, 10013, 10014}),
            new Route(3, "101M", "Sai Kung - Hang Hau", "西貢 - 坑口", "#EF6C00", new int[]{10021, 10022, 10023, 10024}));

    static final String[] DRIVERS_EN = {"Chan Tai Man", "Wong Siu Ming", "Lee Ka Fai", "Cheung Wing Yan"};
    static final String[] DRIVERS_CH = {"陳大文", "黃小明", "李嘉輝", "張詠欣"};

    static Stop stop(int id) {
        for (Stop s : STOPS) if (s.id == id) return s;
        return null;
    }

    static Route route(int id) {
        for (Route r : ROUTES) if (r.id == id) return r;
        return null;
    }

    static int indexOn(Route r, int stopId) {
        for (int i = 0; i < r.stops.length; i++) if (r.stops[i] == stopId) return i;
        return -1;
    }

    static String busNumber(Route r, int slot) {
        return "MB" + r.id + "0" + (slot % BUSES_PER_ROUTE + 1);
    }

    /** The bus's on-board device: 4 characters, "D" and the bus's digits (MB101 has D101). */
    static String deviceId(String busNumber) {
        return "D" + busNumber.substring(2);
    }

    static String deptNo(int slot) {
        int minutes = slot * HEADWAY_MINUTES;
        return String.format("%02d%02d", minutes / 60, minutes % 60);
    }

    static int slotOf(String deptNo) {
        try {
            int v = Integer.parseInt(deptNo);
            int minutes = v / 100 * 60 + v % 100;
            return minutes % HEADWAY_MINUTES == 0 && minutes < 24 * 60 ? minutes / HEADWAY_MINUTES : -1;
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    static int slots() {
        return 24 * 60 / HEADWAY_MINUTES;
    }

    // ------------------------------------------------------------------ state

    static class Trip {
        int id;
        Route route;
        int slot;
        LocalDate date;
        int seatsLeft;

        /** Late buses: every fourth departure runs 5 minutes behind its timetable. */
        int adjust() {
            return slot % 4 == 3 ? 5 : 0;
        }

        LocalDateTime scheduledAt(int stopIndex) {
            return date.atStartOfDay().plusMinutes((long) slot * HEADWAY_MINUTES + (long) stopIndex * MINUTES_BETWEEN_STOPS);
        }

        LocalDateTime actualAt(int stopIndex) {
            return scheduledAt(stopIndex).plusMinutes(adjust());
        }

        boolean ended(LocalDateTime now) {
            return now.isAfter(actualAt(route.stops.length - 1));
        }

        boolean running(LocalDateTime now) {
            return !now.isBefore(actualAt(0)) && !ended(now);
        }

        String bus() {
            return busNumber(route, slot);
        }
    }

    static class User {
        int id;
        String phone, name = "", email = "", picUrl = "", lang = "ENG";
        boolean visual, wheelChair;
    }

    static class Booking {
        int ticketId, userId, fromStopId, toStopId, totalSeat;
        Trip trip;
        boolean canceled, deleted;
        String bookingTime;
    }

    static final Map<String, Trip> trips = new LinkedHashMap<>();
    static final Map<Integer, Trip> tripsById = new LinkedHashMap<>();
    static final List<User> users = new ArrayList<>();
    static final List<Booking> bookings = new ArrayList<>();
    static final List<Map<String, Object>> bookmarks = new ArrayList<>();
    static final List<Object> feedback = new ArrayList<>();
    static final Map<String, String[]> otps = new LinkedHashMap<>(); // phone digits -> {code, expiry millis}
    static Map<String, Object> appVersion = obj("version", "3.9", "mandate", false,
            "descriptionEng", "A new version of the app is available.",
            "descriptionChiTrad", "應用程式有新版本。", "descriptionChiSim", "应用程序有新版本。");
    static int nextUserId = 1, nextTicketId = 1, nextBookmarkId = 1, nextTripId = 1;
    static final SecureRandom random = new SecureRandom();

    static Trip trip(Route r, int slot, LocalDate date) {
        String key = r.id + "|" + slot + "|" + date;
        Trip t = trips.get(key);
        if (t == null) {
            t = new Trip();
            t.id = nextTripId++;
            t.route = r;
            t.slot = slot;
            t.date = date;
            t.seatsLeft = SEATS;
            trips.put(key, t);
            tripsById.put(t.id, t);
        }
        return t;
    }

    static User user(String id) {
        for (User u : users) if (String.valueOf(u.id).equals(id)) return u;
        return null;
    }

    static User userByPhone(String phone) {
        String digits = digits(phone);
        for (User u : users) if (!digits.isEmpty() && digits(u.phone).equals(digits)) return u;
        return null;
    }

    // ------------------------------------------------------------------ HTTP

    static class Request {
        String method, path;
        Map<String, String> query = new LinkedHashMap<>();
        String body = "";
        List<String> segments = new ArrayList<>();

        String q(String... names) {
            for (String n : names) if (query.containsKey(n)) return query.get(n);
            return null;
        }

        /** An id given as the last path segment or as any query parameter. */
        String id(String... names) {
            String v = q(names);
            if (v != null) return v;
            String last = segments.isEmpty() ? "" : segments.get(segments.size() - 1);
            if (last.matches("[0-9+]+")) return last;
            return query.isEmpty() ? null : query.values().iterator().next();
        }

        Map<String, Object> json() {
            Object o = Json.parse(body);
            if (!(o instanceof Map)) throw new Reply(400, err(400, "A JSON object body is needed"));
            @SuppressWarnings("unchecked") Map<String, Object> m = (Map<String, Object>) o;
            return m;
        }
    }

    /** Thrown to answer at once with a status and a body. */
    static class Reply extends RuntimeException {
        final int status;
        final Object body;

        Reply(int status, Object body) {
            super(null, null, false, false);
            this.status = status;
            this.body = body;
        }
    }

    static void serve(ServerSocket server, ExecutorService pool) {
        Thread t = new Thread(() -> {
            while (true) {
                try {
                    Socket s = server.accept();
                    pool.execute(() -> handle(s));
                } catch (IOException e) {
                    log("accept failed: " + e);
                }
            }
        });
        t.start();
    }

    static void handle(Socket socket) {
        try (socket) {
            socket.setSoTimeout(15000);
            InputStream in = new BufferedInputStream(socket.getInputStream());
            String line = readLine(in);
            if (line == null || line.isEmpty()) return;
            String[] parts = line.split(" ");
            Request req = new Request();
            req.method = parts[0];
            String target = parts.length > 1 ? parts[1] : "/";
            int contentLength = 0;
            for (String h; (h = readLine(in)) != null && !h.isEmpty(); ) {
                int colon = h.indexOf(':');
                if (colon > 0 && h.substring(0, colon).trim().equalsIgnoreCase("Content-Length"))
                    contentLength = Integer.parseInt(h.substring(colon + 1).trim());
            }
            byte[] body = in.readNBytes(contentLength);
            req.body = new String(body, StandardCharsets.UTF_8);
            int qm = target.indexOf('?');
            req.path = qm < 0 ? target : target.substring(0, qm);
            if (qm >= 0) {
                for (String pair : target.substring(qm + 1).split("&")) {
                    if (pair.isEmpty()) continue;
                    int eq = pair.indexOf('=');
                    String k = eq < 0 ? pair : pair.substring(0, eq);
                    String v = eq < 0 ? "" : pair.substring(eq + 1);
                    req.query.put(decode(k), decode(v));
                }
            }
            for (String seg : req.path.split("/")) if (!seg.isEmpty()) req.segments.add(decode(seg));
            int status = 200;
            Object reply;
            try {
                synchronized (StandInServer.class) {
                    reply = route(req);
                }
            } catch (Reply r) {
                status = r.status;
                reply = r.body;
            } catch (RuntimeException e) {
                status = 400;
                reply = err(400, "Bad request: " + e.getMessage());
            }
            log(req.method + " " + target + " -> " + status);
            byte[] out = Json.write(reply).getBytes(StandardCharsets.US_ASCII);
            OutputStream os = socket.getOutputStream();
            os.write(("HTTP/1.1 " + status + " " + (status < 300 ? "OK" : "Error") + "\r\n"
                    + "Content-Type: application/json\r\nContent-Length: " + out.length
                    + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.US_ASCII));
            os.write(out);
            os.flush();
        } catch (IOException | RuntimeException e) {
            log("connection failed: " + e);
        }
    }

    static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        int c;
        while ((c = in.read()) != -1 && c != '\n') if (c != '\r') b.write(c);
        return c == -1 && b.size() == 0 ? null : b.toString(StandardCharsets.ISO_8859_1);
    }

    static String decode(String s) {
        return URLDecoder.decode(s.replace("+", "%2B"), StandardCharsets.UTF_8);
    }

    static Object route(Request req) {
        String p = req.path;
        if (p.startsWith("/minibusapi/")) return backend(req, p.substring("/minibusapi".length()));
        if (p.startsWith("/api/passenger/")) return tracking(req, p.substring("/api/passenger/".length()));
        if (p.equals("/maps/api/directions/json")) return Google.directions(req);
        if (p.equals("/maps/api/distancematrix/json")) return Google.distanceMatrix(req);
        throw new Reply(404, err(404, "No such path: " + p));
    }

    // ------------------------------------------------------------------ backend

    static Object backend(Request req, String p) {
        LocalDateTime now = LocalDateTime.now();
        if (p.equals("/route-stop/district/list")) {
            List<Object> list = new ArrayList<>();
            for (District d : DISTRICTS)
                list.add(obj("districtId", d.id, "nameEng", d.en, "nameChi", d.ch, "nameChiSim", d.chSim));
            return ok(list);
        }
        if (p.startsWith("/route-stop/region/list")) {
            int districtId = parseInt(req.id("districtId", "id"));
            List<Object> list = new ArrayList<>();
            for (Region r : REGIONS)
                if (r.districtId == districtId)
                    list.add(obj("districtId", String.valueOf(r.districtId), "regionId", r.id, "nameEng", r.en,
                            "nameChi", r.ch, "nameChiSim", r.chSim));
            if (list.isEmpty()) throw new Reply(404, err(404, "No areas found for this route"));
            return ok(list);
        }
        if (p.startsWith("/route-stop/stop/list/byregion")) {
            return ok(stopsOfRegion(parseInt(req.id("regionId", "id"))));
        }
        if (p.startsWith("/route-stop/stop/list/bystop")) {
            int id = parseInt(req.id("stopId", "regionId", "id"));
            if (stop(id) == null) return ok(stopsOfRegion(id));
            List<Object> list = new ArrayList<>();
            for (Route r : ROUTES) {
                int at = indexOn(r, id);
                if (at >= 0) for (int i = at + 1; i < r.stops.length; i++) list.add(stopJson(stop(r.stops[i])));
            }
            if (list.isEmpty()) throw new Reply(404, err(404, "No stops found after this stop"));
            return ok(list);
        }
        if (p.startsWith("/route-stop/stop/list/byroute")) {
            Route r = route(parseInt(req.q("routeId")));
            int slot = slotOf(String.valueOf(req.q("deptNo")));
            if (r == null || slot < 0) throw new Reply(404, err(404, "No such departure"));
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < r.stops.length; i++) {
                Map<String, Object> s = stopJson(stop(r.stops[i]));
                s.put("deptTime", hm(r, slot, i, "H:mm"));
                list.add(s);
            }
            return ok(list);
        }
        if (p.startsWith("/route-stop/stop/time")) {
            Booking b = booking(req.id("ticketId"));
            return ok(List.of(obj("ticketId", b.ticketId, "deptTime",
                    hm(b.trip.route, b.trip.slot, indexOn(b.trip.route, b.fromStopId), "HH:mm"))));
        }
        if (p.startsWith("/route/stops/timings")) {
            int stopId = parseInt(req.id("stopId"));
            List<Object> list = new ArrayList<>();
            for (Route r : ROUTES) {
                int at = indexOn(r, stopId);
                if (at < 0) continue;
                for (int slot = 0; slot < slots(); slot++) {
                    int minutes = slot * HEADWAY_MINUTES + at * MINUTES_BETWEEN_STOPS;
                    list.add(obj("id", r.id * 1000 + slot, "stopId", stopId, "tripNumber", r.no + "/" + deptNo(slot),
                            "timing", (minutes / 60 % 24) + String.format("%02d", minutes % 60)));
                }
            }
            if (list.isEmpty()) throw new Reply(404, err(404, "No timings for this stop"));
            return list; // a bare array, as the app reads it
        }
        if (p.startsWith("/bus/mybus")) return myBus(req, now);
        if (p.startsWith("/bus/verifyTracking")) {
            Trip t = tripsById.get(parseInt(req.id("tripRecordId")));
            if (t == null) throw new Reply(404, err(404, "No such trip"));
            if (t.ended(now)) throw new Reply(400, err(400, "This trip has ended"));
            if (now.isBefore(t.actualAt(0).minusMinutes(10)))
                throw new Reply(400, err(400, "Tracking opens 10 minutes before departure"));
            return ok(obj("tripRecordId", t.id, "busNumber", t.bus(), "tracking", true));
        }
        if (p.startsWith("/bus/") && req.segments.size() == 3) {
            String bus = req.segments.get(2);
            for (Route r : ROUTES)
                for (int k = 0; k < BUSES_PER_ROUTE; k++)
                    if (busNumber(r, k).equalsIgnoreCase(bus))
                        return ok(obj("busNumber", busNumber(r, k), "routeId", r.id, "seats", SEATS,
                                "iotaSmartDeviceId", deviceId(busNumber(r, k))));
            throw new Reply(404, err(404, "No bus " + bus));
        }
        if (p.equals("/booking/ticket")) return book(req.json(), now);
        if (p.startsWith("/user/bookings/")) {
            User u = user(req.segments.get(3));
            String type = String.valueOf(req.q("bookingType"));
            List<Object> content = new ArrayList<>();
            if (u != null) {
                List<Booking> mine = new ArrayList<>();
                for (Booking b : bookings) if (b.userId == u.id && !b.deleted && type.equals(kind(b, now))) mine.add(b);
                Collections.reverse(mine);
                for (Booking b : mine) content.add(bookingJson(b, now));
            }
            return ok(obj("content", content, "totalElements", content.size(), "totalPages", 1, "number", 0,
                    "size", content.size(), "first", true, "last", true));
        }
        if (p.startsWith("/booking/cancel/")) {
            Booking b = booking(req.segments.get(3));
            owner(b, req);
            if (!"current".equals(kind(b, now))) throw new Reply(400, err(400, "Only an upcoming booking can be canceled"));
            b.canceled = true;
            b.trip.seatsLeft += b.totalSeat;
            return ok(bookingJson(b, now));
        }
        if (p.startsWith("/booking/delete/")) {
            Booking b = booking(req.segments.get(3));
            owner(b, req);
            if ("current".equals(kind(b, now))) throw new Reply(400, err(400, "Cancel an upcoming booking before deleting it"));
            b.deleted = true;
            return ok(bookingJson(b, now));
        }
        if (p.equals("/booking/delete-all") || p.equals("/booking/delete-canceled")) {
            User u = user(req.q("userId"));
            if (u == null) throw new Reply(404, err(404, "No such user"));
            String which = p.endsWith("canceled") ? "canceled" : "past";
            int n = 0;
            for (Booking b : bookings)
                if (b.userId == u.id && !b.deleted && which.equals(kind(b, now))) {
                    b.deleted = true;
                    n++;
                }
            return ok(obj("deleted", n));
        }
        if (p.equals("/user/bookmark")) return bookmark(req);
        if (p.startsWith("/user/generate-otp")) {
            String phone = phone(req);
            String code = String.format("%06d", random.nextInt(1_000_000));
            otps.put(digits(phone), new String[]{code, String.valueOf(System.currentTimeMillis() + 5 * 60_000)});
            log("SMS to " + phone + ": your one-time code is " + code);
            return obj("status", true, "statusCode", "200", "message", "A one-time code was sent to " + phone);
        }
        if (p.startsWith("/user/verify-otp")) {
            String phone = phone(req);
            String[] sent = otps.get(digits(phone));
            if (sent == null || Long.parseLong(sent[1]) < System.currentTimeMillis() || !sent[0].equals(req.q("otp")))
                return obj("status", false, "statusCode", "200", "message", "Invalid or expired code");
            otps.remove(digits(phone));
            return obj("status", true, "statusCode", "200", "message", "Verified");
        }
        if (p.startsWith("/user/change-lang/")) {
            User u = user(req.segments.get(3));
            String lang = String.valueOf(req.q("langCode"));
            if (u == null) throw new Reply(404, err(404, "No such user"));
            if (!List.of("ENG", "TCH", "SCH").contains(lang)) throw new Reply(400, err(400, "Unknown language " + lang));
            u.lang = lang;
            return ok(userJson(u));
        }
        if (p.equals("/user/app-version")) {
            if (!req.method.equals("GET")) appVersion = req.json();
            return ok(appVersion);
        }
        if (p.equals("/user") || p.startsWith("/user/")) return user(req);
        if (p.equals("/feedback")) {
            if (req.method.equals("GET")) return ok(feedback);
            Map<String, Object> f = req.json();
            f.put("createdAt", now.format(DateTimeFormatter.ISO_LOCAL_DATE_TIME));
            feedback.add(f);
            return obj("status", true, "statusCode", "200", "message", "Thank you for your feedback", "data", f);
        }
        throw new Reply(404, err(404, "No such path: /minibusapi" + p));
    }

    static List<Object> stopsOfRegion(int regionId) {
        List<Object> list = new ArrayList<>();
        for (Stop s : STOPS) if (s.regionId == regionId) list.add(stopJson(s));
        if (list.isEmpty()) throw new Reply(404, err(404, "No stops found in this area"));
        return list;
    }

    static Map<String, Object> stopJson(Stop s) {
        return obj("id", s.id, "ename", s.en, "chName", s.ch, "schName", s.chSim, "latitude", s.lat,
                "longitude", s.lon, "checkPoint", "", "stopLocation", s.ch, "estopLocation", s.en, "remark",
                s.en.contains("*") ? "On demand: call the driver" : "", "radius", "50", "bsasBearingFrom", 0,
                "bsaBearingTo", 360, "bsasRadius", 50, "bsasLatitude", s.lat, "bsasLongitude", s.lon,
                "creatingTime", "2024-01-01 00:00:00");
    }

    static String hm(Route r, int slot, int stopIndex, String pattern) {
        int minutes = slot * HEADWAY_MINUTES + stopIndex * MINUTES_BETWEEN_STOPS;
        return LocalTime.of(minutes / 60 % 24, minutes % 60).format(DateTimeFormatter.ofPattern(pattern));
    }

    static Object myBus(Request req, LocalDateTime now) {
        int from = parseInt(req.q("fromStopId")), to = parseInt(req.q("toStopId"));
        LocalDate date = LocalDate.parse(String.valueOf(req.q("journeyDate")));
        String userId = req.q("userId");
        boolean bookmarked = false;
        for (Map<String, Object> b : bookmarks)
            if (b.get("userId").equals(userId) && b.get("fromStopId").equals(String.valueOf(from))
                    && b.get("toStopId").equals(String.valueOf(to))) bookmarked = true;
        List<Object> buses = new ArrayList<>();
        boolean served = false;
        for (Route r : ROUTES) {
            int a = indexOn(r, from), b = indexOn(r, to);
            if (a < 0 || b <= a) continue;
            served = true;
            for (int slot = 0; slot < slots(); slot++) {
                Trip t = trip(r, slot, date);
                // a day's list leaves out the trips that ended more than half an hour ago
                if (t.actualAt(r.stops.length - 1).plusMinutes(30).isBefore(now)) continue;
                String bus = t.bus();
                int driver = slot % DRIVERS_EN.length;
                buses.add(obj("id", t.id, "busNumber", bus, "routeId", r.id, "timeTableId", r.id * 1000 + slot,
                        "deptNo", deptNo(slot), "deptTime", t.scheduledAt(0).format(DATE_TIME),
                        "fromStopTime", hm(r, slot, a, "H:mm"), "deptTimeFromStop", hm(r, slot, a, "HH:mm"),
                        "adjusttedTime", t.adjust(), "totalSeat", t.seatsLeft, "tripEnd", t.ended(now),
                        "tripStart", String.valueOf(t.running(now)), "deleted", false, "bookmark", bookmarked,
                        "eta", "", "creatingTime", date + " 00:00:00", "enRouteName", r.en, "chRouteName", r.ch,
                        "driverId", String.valueOf(driver + 1), "enDriverName", DRIVERS_EN[driver],
                        "chDriverName", DRIVERS_CH[driver]));
            }
        }
        if (!served) throw new Reply(404, err(404, "No bus runs between these stops"));
        return ok(obj("bookmark", bookmarked, "busList", buses));
    }

    static final DateTimeFormatter DATE_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    static Object book(Map<String, Object> body, LocalDateTime now) {
        User u = user(String.valueOf(body.get("userId")));
        if (u == null) throw new Reply(404, err(404, "Please log in to book"));
        Trip t = tripsById.get(parseInt(String.valueOf(body.get("tripRecordId"))));
        if (t == null) throw new Reply(404, err(404, "No such trip"));
        if (t.ended(now)) throw new Reply(400, err(400, "This trip has ended"));
        int from = parseInt(String.valueOf(body.get("fromStopId"))), to = parseInt(String.valueOf(body.get("toStopId")));
        int a = indexOn(t.route, from), b = indexOn(t.route, to);
        if (a < 0 || b <= a) throw new Reply(400, err(400, "This bus does not run between these stops"));
        int seats = (int) Double.parseDouble(String.valueOf(body.get("totalSeat")));
        if (seats < 1) throw new Reply(400, err(400, "Please select the number of seats"));
        if (seats > t.seatsLeft)
            throw new Reply(400, err(400, t.seatsLeft == 0 ? "This bus is full" : "Only " + t.seatsLeft + " seats left"));
        t.seatsLeft -= seats;
        Booking bk = new Booking();
        bk.ticketId = nextTicketId++;
        bk.userId = u.id;
        bk.trip = t;
        bk.fromStopId = from;
        bk.toStopId = to;
        bk.totalSeat = seats;
        bk.bookingTime = now.format(DATE_TIME);
        bookings.add(bk);
        log("booked ticket " + bk.ticketId + ": " + seats + " seats on trip " + t.id + ", " + t.seatsLeft + " left");
        return obj("status", true, "statusCode", "200", "message", "Booked", "data", bookingJson(bk, now));
    }

    /** current: not canceled and the bus has not left the boarding stop; past: it has; canceled. */
    static String kind(Booking b, LocalDateTime now) {
        if (b.canceled) return "canceled";
        int at = indexOn(b.trip.route, b.fromStopId);
        return b.trip.ended(now) || now.isAfter(b.trip.actualAt(at)) ? "past" : "current";
    }

    static Map<String, Object> bookingJson(Booking b, LocalDateTime now) {
        Stop f = stop(b.fromStopId), t = stop(b.toStopId);
        Trip trip = b.trip;
        return obj("ticketId", b.ticketId, "fromStopId", f.id, "toStopId", t.id, "totalPrice", b.totalSeat * 12,
                "refrenceNumber", "R" + trip.route.no + "T" + b.ticketId + "-" + b.totalSeat,
                "colorCode", trip.route.colour, "totalSeat", b.totalSeat, "routeId", trip.route.id,
                "busNumber", trip.bus(), "tripRecordId", trip.id, "adjusttedTime", trip.adjust(),
                "deptTime", trip.scheduledAt(indexOn(trip.route, f.id)).format(DATE_TIME), "deptNo", deptNo(trip.slot),
                "bookingTime", b.bookingTime, "fromLat", f.lat, "fromLng", f.lon, "toLat", t.lat, "toLng", t.lon,
                "canceled", b.canceled, "fromEng", f.en, "toEng", t.en, "fromCh", f.ch, "toCh", t.ch,
                "fromChSim", f.chSim, "toChSim", t.chSim, "tripEnd", "past".equals(kind(b, now)));
    }

    static Booking booking(String ticketId) {
        for (Booking b : bookings) if (String.valueOf(b.ticketId).equals(ticketId) && !b.deleted) return b;
        throw new Reply(404, err(404, "No such booking"));
    }

    static void owner(Booking b, Request req) {
        if (!String.valueOf(b.userId).equals(req.q("userId"))) throw new Reply(404, err(404, "No such booking"));
    }

    static Object bookmark(Request req) {
        if (req.q("bookmarkId") != null) {
            boolean removed = bookmarks.removeIf(b -> b.get("id").equals(req.q("bookmarkId"))
                    && b.get("userId").equals(req.q("userId")));
            if (!removed) throw new Reply(404, err(404, "No such saved trip"));
            return ok(obj("bookmarkId", req.q("bookmarkId")));
        }
        if (req.method.equals("GET")) {
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> b : bookmarks) if (b.get("userId").equals(req.q("userId"))) list.add(b);
            return ok(list);
        }
        Map<String, Object> body = req.json();
        if (user(String.valueOf(body.get("userId"))) == null) throw new Reply(400, err(400, "Please log in to save a trip"));
        Map<String, Object> b = new LinkedHashMap<>();
        b.put("id", String.valueOf(nextBookmarkId++));
        for (String k : List.of("userId", "fromStopId", "toStopId", "fromStopEnName", "fromStopChName", "fromStopSchName",
                "toStopEnName", "toStopChName", "toStopSchName", "enRouteName", "chRouteName", "routeId"))
            b.put(k, body.get(k) == null ? "" : String.valueOf(body.get(k)));
        for (String k : List.of("pickupStopLat", "pickupStopLon", "currentLat", "currentLon"))
            b.put(k, parseDouble(body.get(k)));
        bookmarks.add(b);
        return ok(b);
    }

    static Object user(Request req) {
        if (req.method.equals("POST") || req.method.equals("PUT")) {
            Map<String, Object> body = req.json();
            String id = body.get("id") == null ? "" : String.valueOf(body.get("id"));
            User u;
            if (!id.isEmpty()) {
                u = user(id);
                if (u == null) throw new Reply(404, err(404, "No such user"));
            } else {
                String phone = String.valueOf(body.get("phone"));
                if (digits(phone).isEmpty()) throw new Reply(400, err(400, "A phone number is needed"));
                if (userByPhone(phone) != null)
                    throw new Reply(409, err(409, "This phone number is already registered. Please log in."));
                u = new User();
                u.id = nextUserId++;
                u.phone = phone;
                users.add(u);
            }
            if (body.get("name") != null) u.name = String.valueOf(body.get("name"));
            if (body.get("email") != null) u.email = String.valueOf(body.get("email"));
            if (body.get("picUrl") != null) u.picUrl = String.valueOf(body.get("picUrl"));
            if (body.get("visual") != null) u.visual = Boolean.parseBoolean(String.valueOf(body.get("visual")));
            if (body.get("wheelChair") != null) u.wheelChair = Boolean.parseBoolean(String.valueOf(body.get("wheelChair")));
            return ok(userJson(u));
        }
        String phone = req.id("phone", "phoneNumber", "emailOrPhone", "email");
        User u = phone == null ? null : userByPhone(phone);
        if (u == null) throw new Reply(404, err(404, "No account found for this number. Please sign up."));
        return ok(userJson(u));
    }

    static Map<String, Object> userJson(User u) {
        return obj("id", u.id, "name", u.name, "email", u.email, "phone", u.phone, "picUrl", u.picUrl,
                "visual", u.visual, "wheelChair", u.wheelChair, "lang", u.lang);
    }

    /** The phone of an OTP call: the path segment (a query's '+' may have become a space). */
    static String phone(Request req) {
        String p = req.segments.size() > 3 ? req.segments.get(3) : req.q("phoneNumber");
        if (p == null || digits(p).isEmpty()) throw new Reply(400, err(400, "A phone number is needed"));
        return p;
    }

    // ------------------------------------------------------------------ tracking server

    static Object tracking(Request req, String p) {
        String action = String.valueOf(req.q("action"));
        if (p.equals("route.php") && action.equals("list")) {
            List<Object> list = new ArrayList<>();
            for (Route r : ROUTES)
                list.add(obj("routeId", String.valueOf(r.id), "routeNo", r.no, "routeName_e", r.en, "routeName_c", r.ch));
            return obj("routes", list);
        }
        if (p.equals("route.php") && action.equals("variants")) {
            Route r = route(parseInt(req.q("routeId")));
            if (r == null) throw new Reply(404, err(404, "No such route"));
            String[] en = r.en.split(" - "), ch = r.ch.split(" - ");
            return obj("routeVariants", List.of(
                    obj("routeVariant", 1, "routeName_e", en[0] + " to " + en[1], "routeName_c", ch[0] + "往" + ch[1]),
                    obj("routeVariant", 2, "routeName_e", en[1] + " to " + en[0], "routeName_c", ch[1] + "往" + ch[0])));
        }
        if (p.equals("stop.php") && action.equals("list")) {
            Route r = route(parseInt(req.q("routeId")));
            if (r == null) throw new Reply(404, err(404, "No such route"));
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < r.stops.length; i++) {
                Stop s = stop(r.stops["2".equals(req.q("routeVariant")) ? r.stops.length - 1 - i : i]);
                list.add(obj("stopId", String.valueOf(s.id), "stopName_e", s.en, "stopName_c", s.ch,
                        "stopLocation_e", s.en, "stopLocation_c", s.ch, "fare", "12.0", "bsas_bearingFrom", "0",
                        "bsas_bearingTo", "360", "bsas_radius", "50", "bsas_latitude", String.valueOf(s.lat),
                        "bsas_longitude", String.valueOf(s.lon), "latitude", String.valueOf(s.lat),
                        "longitude", String.valueOf(s.lon), "someDepartureObserveOnly", "0"));
            }
            return obj("stops", list);
        }
        if (p.equals("bus.php") && action.equals("getPosition")) {
            List<Object> list = new ArrayList<>();
            for (Map.Entry<String, double[]> e : positions(LocalDateTime.now()).entrySet())
                if (req.q("busNumber") == null || e.getKey().equalsIgnoreCase(req.q("busNumber")))
                    list.add(obj("busNumber", e.getKey(), "latitude", e.getValue()[0], "longitude", e.getValue()[1]));
            return obj("buses", list);
        }
        throw new Reply(404, err(404, "No such call: " + p + "?action=" + action));
    }

    // ------------------------------------------------------------------ bus positions

    /**
     * Where each running bus is now, along the straight segments between its stops, by the
     * timetable: {lat, lon, heading in degrees, speed in km/h, km driven on this trip}.
     */
    static Map<String, double[]> positions(LocalDateTime now) {
        Map<String, double[]> at = new LinkedHashMap<>();
        for (LocalDate date : List.of(now.toLocalDate().minusDays(1), now.toLocalDate()))
            for (Route r : ROUTES)
                for (int slot = 0; slot < slots(); slot++) {
                    Trip t = new Trip();
                    t.route = r;
                    t.slot = slot;
                    t.date = date;
                    if (!t.running(now)) continue;
                    for (int i = 0; i + 1 < r.stops.length; i++) {
                        LocalDateTime a = t.actualAt(i), b = t.actualAt(i + 1);
                        if (now.isBefore(a) || now.isAfter(b)) continue;
                        double f = java.time.Duration.between(a, now).toMillis() / (double) java.time.Duration.between(a, b).toMillis();
                        Stop s = stop(r.stops[i]), e = stop(r.stops[i + 1]);
                        double[] from = {s.lat, s.lon}, to = {e.lat, e.lon};
                        double driven = 0;
                        for (int k = 0; k < i; k++)
                            driven += Google.distance(new double[]{stop(r.stops[k]).lat, stop(r.stops[k]).lon},
                                    new double[]{stop(r.stops[k + 1]).lat, stop(r.stops[k + 1]).lon});
                        double segment = Google.distance(from, to);
                        double heading = (Math.toDegrees(Math.atan2(e.lon - s.lon, e.lat - s.lat)) + 360) % 360;
                        at.put(t.bus(), new double[]{s.lat + (e.lat - s.lat) * f, s.lon + (e.lon - s.lon) * f, heading,
                                segment / 1000 / (MINUTES_BETWEEN_STOPS / 60.0), (driven + segment * f) / 1000});
                        break;
                    }
                }
        return at;
    }

    /**
     * Publishes the positions every few seconds: the driver's app sends {"lat","lon"} on the bus
     * number; the on-board device sends its 21-field record on its device id.
     */
    static void publishPositions(String host, int port) {
        Thread t = new Thread(() -> {
            Mqtt mqtt = null;
            while (true) {
                try {
                    if (mqtt == null) mqtt = new Mqtt(host, port, "minibus-stand-in");
                    Map<String, double[]> at;
                    synchronized (StandInServer.class) {
                        at = positions(LocalDateTime.now());
                    }
                    for (Map.Entry<String, double[]> e : at.entrySet()) {
                        double[] v = e.getValue();
                        mqtt.publish(e.getKey(), String.format("{\"lat\":%.6f,\"lon\":%.6f}", v[0], v[1]));
                        mqtt.publish(deviceId(e.getKey()), Json.write(obj("deviceId", deviceId(e.getKey()),
                                "latitude", v[0], "longitude", v[1], "heading", v[2], "speed", v[3], "odometer", v[4],
                                "altitude", 10.0, "satellites", 9, "hdop", 0.9, "gpsFix", true, "ignition", true,
                                "engineRpm", 1500, "fuelLevel", 60.0, "batteryVoltage", 12.6, "coolantTemp", 85.0,
                                "gsmSignal", 4, "doorOpen", false, "harshBraking", false, "harshAcceleration", false,
                                "idleTime", 0, "timestamp", System.currentTimeMillis() / 1000)));
                    }
                    mqtt.ping();
                } catch (IOException e) {
                    log("mqtt: " + e);
                    mqtt = null;
                }
                try {
                    Thread.sleep(3000);
                } catch (InterruptedException e) {
                    return;
                }
            }
        });
        t.setDaemon(true);
        t.start();
    }

    /** MQTT 3.1.1, publishing only: CONNECT, PUBLISH at QoS 0, PINGREQ. */
    static class Mqtt {
        final Socket socket;
        final OutputStream out;

        Mqtt(String host, int port, String clientId) throws IOException {
            socket = new Socket(host, port);
            out = socket.getOutputStream();
            ByteArrayOutputStream v = new ByteArrayOutputStream();
            str(v, "MQTT");
            v.write(4);       // protocol level 3.1.1
            v.write(0x02);    // clean session
            v.write(0);
            v.write(60);      // keep alive, seconds
            str(v, clientId);
            packet(0x10, v.toByteArray());
            byte[] ack = socket.getInputStream().readNBytes(4);
            if (ack.length < 4 || ack[3] != 0) throw new IOException("connection refused by the broker");
            Thread drain = new Thread(() -> {
                try {
                    while (socket.getInputStream().read() != -1) { /* PINGRESP */ }
                } catch (IOException ignored) {
                }
            });
            drain.setDaemon(true);
            drain.start();
        }

        void publish(String topic, String payload) throws IOException {
            ByteArrayOutputStream v = new ByteArrayOutputStream();
            str(v, topic);
            v.write(payload.getBytes(StandardCharsets.UTF_8));
            packet(0x30, v.toByteArray());
        }

        void ping() throws IOException {
            packet(0xC0, new byte[0]);
        }

        void packet(int type, byte[] body) throws IOException {
            ByteArrayOutputStream p = new ByteArrayOutputStream();
            p.write(type);
            int n = body.length;
            do {
                int d = n % 128;
                n /= 128;
                p.write(n > 0 ? d | 0x80 : d);
            } while (n > 0);
            p.write(body);
            out.write(p.toByteArray());
            out.flush();
        }

        static void str(ByteArrayOutputStream v, String s) {
            byte[] b = s.getBytes(StandardCharsets.UTF_8);
            v.write(b.length >> 8);
            v.write(b.length & 0xff);
            v.write(b, 0, b.length);
        }
    }

    // ------------------------------------------------------------------ Google web APIs

    static class Google {

        /**
         * Google's Directions API follows the road network and breaks each leg into many steps,
         * but here each leg is a single step whose polyline holds just its two end points. Only
         * "lat,lng" text is read for origin, destination and waypoints, and no address or place id
         * is geocoded. An origin or destination in any other form gives INVALID_REQUEST, and such
         * a waypoint is silently dropped.
         */
        static Object directions(Request req) {
            List<double[]> points = new ArrayList<>();
            double[] origin = latLng(req.q("origin")), destination = latLng(req.q("destination"));
            if (origin == null || destination == null) return obj("status", "INVALID_REQUEST", "routes", List.of());
            points.add(origin);
            if (req.q("waypoints") != null && !req.q("waypoints").isEmpty())
                for (String w : req.q("waypoints").split("\\|")) {
                    // Google adds no leg at a waypoint prefixed with via:, whereas here the prefix
                    // is only stripped, so a via point still ends one leg and starts the next.
                    double[] p = latLng(w.replace("via:", ""));
                    if (p != null) points.add(p);
                }
            points.add(destination);
            List<Object> legs = new ArrayList<>();
            for (int i = 0; i + 1 < points.size(); i++) {
                double[] a = points.get(i), b = points.get(i + 1);
                long metres = Math.round(distance(a, b));
                Map<String, Object> step = obj("distance", distanceJson(metres), "duration", durationJson(metres),
                        "start_location", point(a), "end_location", point(b),
                        "polyline", obj("points", encode(List.of(a, b))), "travel_mode", "DRIVING");
                legs.add(obj("distance", distanceJson(metres), "duration", durationJson(metres),
                        "start_location", point(a), "end_location", point(b), "steps", List.of(step)));
            }
            return obj("status", "OK", "geocoded_waypoints", List.of(), "routes", List.of(obj("summary", "",
                    "legs", legs, "overview_polyline", obj("points", encode(points)))));
        }

        static Object distanceMatrix(Request req) {
            // Google keeps one row per origin and one element per destination, and marks a bad
            // entry with its own element status. Here, entries that are not "lat,lng" are dropped,
            // so rows and elements can be fewer than asked. The address lists also stay empty,
            // where Google fills in formatted addresses.
            List<double[]> origins = list(req.q("origins")), destinations = list(req.q("destinations"));
            List<Object> rows = new ArrayList<>();
            for (double[] o : origins) {
                List<Object> elements = new ArrayList<>();
                for (double[] d : destinations) {
                    long metres = Math.round(distance(o, d));
                    elements.add(obj("status", "OK", "distance", distanceJson(metres), "duration", durationJson(metres)));
                }
                rows.add(obj("elements", elements));
            }
            return obj("status", origins.isEmpty() || destinations.isEmpty() ? "INVALID_REQUEST" : "OK",
                    "origin_addresses", List.of(), "destination_addresses", List.of(), "rows", rows);
        }

        static List<double[]> list(String s) {
            List<double[]> l = new ArrayList<>();
            if (s != null) for (String p : s.split("\\|")) if (latLng(p) != null) l.add(latLng(p));
            return l;
        }

        static double[] latLng(String s) {
            if (s == null) return null;
            String[] p = s.trim().split(",");
            try {
                return p.length == 2 ? new double[]{Double.parseDouble(p[0].trim()), Double.parseDouble(p[1].trim())} : null;
            } catch (NumberFormatException e) {
                return null;
            }
        }

        static double distance(double[] a, double[] b) {
            double r = 6_371_000, dLat = Math.toRadians(b[0] - a[0]), dLon = Math.toRadians(b[1] - a[1]);
            double h = Math.pow(Math.sin(dLat / 2), 2)
                    + Math.cos(Math.toRadians(a[0])) * Math.cos(Math.toRadians(b[0])) * Math.pow(Math.sin(dLon / 2), 2);
            return 2 * r * Math.asin(Math.sqrt(h));
        }

        static Map<String, Object> distanceJson(long metres) {
            return obj("text", metres < 1000 ? metres + " m" : String.format("%.1f km", metres / 1000.0), "value", metres);
        }

        static Map<String, Object> durationJson(long metres) {
            long seconds = Math.round(metres / BUS_SPEED_M_PER_S);
            long minutes = Math.max(1, Math.round(seconds / 60.0));
            return obj("text", minutes + (minutes == 1 ? " min" : " mins"), "value", seconds);
        }

        static Map<String, Object> point(double[] p) {
            return obj("lat", p[0], "lng", p[1]);
        }

        /** Google's encoded polyline format. */
        static String encode(List<double[]> points) {
            StringBuilder sb = new StringBuilder();
            long lastLat = 0, lastLng = 0;
            for (double[] p : points) {
                long lat = Math.round(p[0] * 1e5), lng = Math.round(p[1] * 1e5);
                for (long d : new long[]{lat - lastLat, lng - lastLng}) {
                    long v = d < 0 ? ~(d << 1) : d << 1;
                    while (v >= 0x20) {
                        sb.append((char) ((0x20 | (v & 0x1f)) + 63));
                        v >>= 5;
                    }
                    sb.append((char) (v + 63));
                }
                lastLat = lat;
                lastLng = lng;
            }
            return sb.toString();
        }
    }

    // ------------------------------------------------------------------ helpers

    static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    static Map<String, Object> ok(Object data) {
        return obj("status", true, "statusCode", "200", "message", "OK", "details", "",
                "timestamp", LocalDateTime.now().format(DateTimeFormatter.ISO_LOCAL_DATE_TIME), "data", data);
    }

    static Map<String, Object> err(int status, String message) {
        return obj("status", false, "statusCode", String.valueOf(status), "message", message, "details", "",
                "timestamp", LocalDateTime.now().format(DateTimeFormatter.ISO_LOCAL_DATE_TIME));
    }

    static int parseInt(String s) {
        try {
            return (int) Double.parseDouble(String.valueOf(s).trim());
        } catch (NumberFormatException e) {
            throw new Reply(400, err(400, "Not a number: " + s));
        }
    }

    static double parseDouble(Object o) {
        try {
            return Double.parseDouble(String.valueOf(o));
        } catch (NumberFormatException e) {
            return 0.0;
        }
    }

    static String digits(String s) {
        return s == null ? "" : s.replaceAll("[^0-9]", "");
    }

    static synchronized void log(String s) {
        System.out.println(LocalDateTime.now().format(DATE_TIME) + " " + s);
        System.out.flush();
    }

    /** Just enough JSON: ASCII output with \\u escapes, doubles always with a decimal point. */
    static class Json {
        static String write(Object o) {
            StringBuilder sb = new StringBuilder();
            write(sb, o);
            return sb.toString();
        }

        static void write(StringBuilder sb, Object o) {
            if (o == null) sb.append("null");
            else if (o instanceof Map<?, ?> m) {
                sb.append('{');
                boolean first = true;
                for (Map.Entry<?, ?> e : m.entrySet()) {
                    if (!first) sb.append(',');
                    first = false;
                    write(sb, String.valueOf(e.getKey()));
                    sb.append(':');
                    write(sb, e.getValue());
                }
                sb.append('}');
            } else if (o instanceof List<?> l) {
                sb.append('[');
                for (int i = 0; i < l.size(); i++) {
                    if (i > 0) sb.append(',');
                    write(sb, l.get(i));
                }
                sb.append(']');
            } else if (o instanceof Double d) sb.append(d == Math.rint(d) && !d.isInfinite() ? String.format("%.1f", d) : d.toString());
            else if (o instanceof Number || o instanceof Boolean) sb.append(o);
            else {
                sb.append('"');
                for (char c : o.toString().toCharArray()) {
                    if (c == '"' || c == '\\') sb.append('\\').append(c);
                    else if (c < 0x20 || c > 0x7e) sb.append(String.format("\\u%04x", (int) c));
                    else sb.append(c);
                }
                sb.append('"');
            }
        }

        static Object parse(String s) {
            int[] at = {0};
            Object v = value(s, at);
            skip(s, at);
            if (at[0] != s.length()) throw new IllegalArgumentException("trailing text in JSON");
            return v;
        }

        static void skip(String s, int[] at) {
            while (at[0] < s.length() && Character.isWhitespace(s.charAt(at[0]))) at[0]++;
        }

        static Object value(String s, int[] at) {
            skip(s, at);
            if (at[0] >= s.length()) throw new IllegalArgumentException("empty JSON");
            char c = s.charAt(at[0]);
            if (c == '{') {
                Map<String, Object> m = new LinkedHashMap<>();
                at[0]++;
                skip(s, at);
                if (s.charAt(at[0]) == '}') {
                    at[0]++;
                    return m;
                }
                while (true) {
                    skip(s, at);
                    String k = (String) value(s, at);
                    skip(s, at);
                    at[0]++; // ':'
                    m.put(k, value(s, at));
                    skip(s, at);
                    if (s.charAt(at[0]++) == '}') return m;
                }
            }
            if (c == '[') {
                List<Object> l = new ArrayList<>();
                at[0]++;
                skip(s, at);
                if (s.charAt(at[0]) == ']') {
                    at[0]++;
                    return l;
                }
                while (true) {
                    l.add(value(s, at));
                    skip(s, at);
                    if (s.charAt(at[0]++) == ']') return l;
                }
            }
            if (c == '"') {
                StringBuilder sb = new StringBuilder();
                at[0]++;
                while (s.charAt(at[0]) != '"') {
                    char ch = s.charAt(at[0]++);
                    if (ch == '\\') {
                        char e = s.charAt(at[0]++);
                        switch (e) {
                            case 'n' -> sb.append('\n');
                            case 't' -> sb.append('\t');
                            case 'r' -> sb.append('\r');
                            case 'b' -> sb.append('\b');
                            case 'f' -> sb.append('\f');
                            case 'u' -> {
                                sb.append((char) Integer.parseInt(s.substring(at[0], at[0] + 4), 16));
                                at[0] += 4;
                            }
                            default -> sb.append(e);
                        }
                    } else sb.append(ch);
                }
                at[0]++;
                return sb.toString();
            }
            int start = at[0];
            while (at[0] < s.length() && ",}] \t\r\n".indexOf(s.charAt(at[0])) < 0) at[0]++;
            String word = s.substring(start, at[0]);
            switch (word) {
                case "true": return true;
                case "false": return false;
                case "null": return null;
                default: return Double.parseDouble(word);
            }
        }
    }

    // ------------------------------------------------------------------ start

    public static void main(String[] args) throws Exception {
        String tls = args.length > 0 ? args[0] : "stubs/tls";
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (FileInputStream in = new FileInputStream(tls + "/server.p12")) {
            ks.load(in, "changeit".toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, "changeit".toCharArray());
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        ExecutorService pool = Executors.newFixedThreadPool(16);
        serve(new ServerSocket(80), pool);
        serve(ssl.getServerSocketFactory().createServerSocket(443), pool);
        serve(ssl.getServerSocketFactory().createServerSocket(8443), pool);
        log("stand-in server up on 80, 443 and 8443");
        publishPositions(args.length > 1 ? args[1] : "127.0.0.1", args.length > 2 ? Integer.parseInt(args[2]) : 1883);
    }
}
