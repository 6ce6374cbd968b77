/*
 * Stands in for the app's backend: the hosts fuel-backend.example, api-one.example, api-two.example,
 * api-three.example and cdn.example, served from one local port. Point the app at it with the Java
 * system property valdador.backend (e.g. http://127.0.0.1:8123). Answers are computed from the
 * request and the data file stubs/backend/stations.json.
 */
package standin.backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

public class FuelBackendServer {

    public static final String DEFAULT_DATA = "stubs/backend/stations.json";
    /** Stations farther than this from the route segment are not "in route". */
    static final double CORRIDOR_M = 5000;
    /** Plain average speed for route durations: 90 km/h. */
    static final double SPEED_MPS = 25;
    /** Stations returned when gasStationToShow is not a number. */
    static final int DEFAULT_COUNT = 10;
    static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("dd/MM/yyyy");
    static final Pattern LOGO = Pattern.compile("/logo-stations/android/logo_(map|list)_([^/]+)\\.png");
    static final Pattern PROMO = Pattern.compile("/img/promo_([^/]+)\\.png");

    /** One issue report received through notifyIssue or issue/add. */
    public static final class Report {
        public final String path, description, responseEmail, appVersion, osVersion, terminal;

        Report(String path, String description, String responseEmail, String appVersion, String osVersion, String terminal) {
            this.path = path;
            this.description = description;
            this.responseEmail = responseEmail;
            this.appVersion = appVersion;
            this.osVersion = osVersion;
            this.terminal = terminal;
        }
    }

    private final HttpServer server;
    private final JsonObject data;
    private final Map<String, JsonObject> networks = new HashMap<>();
    private final List<Report> reports = Collections.synchronizedList(new ArrayList<>());

    private FuelBackendServer(HttpServer server, JsonObject data) {
        this.server = server;
        this.data = data;
        for (JsonElement n : data.getAsJsonArray("networks")) {
            networks.put(n.getAsJsonObject().get("networkID").getAsString(), n.getAsJsonObject());
        }
    }

    public static FuelBackendServer start(int port) throws IOException {
        return start(port, DEFAULT_DATA);
    }

    public static FuelBackendServer start(int port, String dataPath) throws IOException {
        JsonObject data = JsonParser.parseString(new String(Files.readAllBytes(Paths.get(dataPath)), StandardCharsets.UTF_8)).getAsJsonObject();
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        FuelBackendServer backend = new FuelBackendServer(http, data);
        http.createContext("/", backend::handle);
        http.start();
        return backend;
    }

    /** Base address without a trailing slash, e.g. http://127.0.0.1:8123. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public List<Report> reports() {
        synchronized (reports) {
            return new ArrayList<>(reports);
        }
    }

    public static void main(String[] args) throws IOException {
        FuelBackendServer backend = start(args.length > 0 ? Integer.parseInt(args[0]) : 8123, args.length > 1 ? args[1] : DEFAULT_DATA);
        System.out.println("Backend stand-in at " + backend.url() + " (-Dvaldador.backend=" + backend.url() + ")");
    }

    // ------------------------------------------------------------------------------------------
    // Dispatch

    private void handle(HttpExchange ex) throws IOException {
        String method = ex.getRequestMethod();
        String path = ex.getRequestURI().getPath();
        String[] parts = path.split("/");
        Matcher logo = LOGO.matcher(path), promo = PROMO.matcher(path);
        try {
            if (method.equals("POST") && path.equals("/v2/stations/getNearGasStations")) {
                sendJson(ex, 200, nearStations(body(ex), base(ex)));
            } else if (method.equals("POST") && path.equals("/v2/stations/getGasStationsInRoute")) {
                sendJson(ex, 200, stationsInRoute(body(ex), base(ex)));
            } else if (method.equals("GET") && path.startsWith("/v2/stations/getGasStationHistory/") && (parts.length == 5 || parts.length == 6)) {
                JsonObject history = history(parts[4], parts.length == 6 ? parts[5] : null);
                sendJson(ex, history != null ? 200 : 404, history != null ? history : error("no history for " + path.substring(34), 404));
            } else if (method.equals("GET") && path.equals("/v2/networks/known")) {
                sendJson(ex, 200, knownNetworks());
            } else if (method.equals("GET") && path.equals("/api/campaigns")) {
                JsonObject answer = new JsonObject();
                answer.addProperty("status", "ok");
                answer.add("campaigns", campaigns(null, base(ex)));
                sendJson(ex, 200, answer);
            } else if (method.equals("POST") && path.equals("/v2/status/notifyIssue")) {
                JsonObject in = body(ex);
                report(ex, new Report(path, string(in, "description"), string(in, "responseEmail"), string(in, "appVersion"), string(in, "osVersion"), string(in, "terminal")));
            } else if (method.equals("POST") && path.equals("/v2/rest/issue/add")) {
                Map<String, String> form = form(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
                report(ex, new Report(path, form.get("description"), form.get("responseEmail"), null, null, null));
            } else if (method.equals("GET") && logo.matches()) {
                sendPng(ex, find(data.getAsJsonArray("networks"), "logoName", logo.group(2)), 70, 70, logo.group(1).equals("map"));
            } else if (method.equals("GET") && promo.matches()) {
                JsonObject campaign = find(data.getAsJsonArray("campaigns"), "promotionID", promo.group(1));
                JsonObject station = campaign == null ? null : find(data.getAsJsonArray("stations"), "internalEESSID", string(campaign, "gasStationID"));
                sendPng(ex, station == null ? null : networks.get(string(station, "networkID")), 320, 160, false);
            } else {
                sendJson(ex, 404, error("not found: " + method + " " + path, 404));
            }
        } catch (JsonParseException | IllegalStateException | IllegalArgumentException | ClassCastException e) {
            sendJson(ex, 400, error("bad request: " + e.getMessage(), 400));
        } catch (RuntimeException e) {
            sendJson(ex, 500, error("server error: " + e, 500));
        }
    }

    // ------------------------------------------------------------------------------------------
    // Stations

    /** Nearest stations of the wanted networks, up to the count, plus the favourites, by distance. */
    private JsonObject nearStations(JsonObject in, String base) {
        double lat = requiredNumber(in, "latitude"), lng = requiredNumber(in, "longitude");
        List<String> networkIds = strings(in, "networksID");
        List<String> favorites = strings(in, "favoritesID");
        String show = string(in, "gasStationToShow");
        int count = show != null && show.trim().matches("\\d{1,9}") ? Integer.parseInt(show.trim()) : DEFAULT_COUNT;
        List<JsonObject> all = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("stations")) {
            all.add(e.getAsJsonObject());
        }
        all.sort(Comparator.comparingDouble(s -> distance(lat, lng, s)));
        JsonArray out = new JsonArray();
        int shown = 0;
        for (JsonObject s : all) {
            boolean favorite = favorites != null && favorites.contains(string(s, "internalEESSID"));
            boolean wanted = shown < count && inNetworks(s, networkIds);
            if (wanted) {
                shown++;
            }
            if (wanted || favorite) {
                out.add(station(s, distance(lat, lng, s), base));
            }
        }
        JsonObject answer = new JsonObject();
        answer.add("gasStations", out);
        return answer;
    }

    /** Stations within CORRIDOR_M of the straight origin-destination segment, in order along it, and the route. */
    private JsonObject stationsInRoute(JsonObject in, String base) {
        double[] from = latLng(string(in, "origin")), to = latLng(string(in, "destination"));
        List<String> networkIds = strings(in, "networksID");
        List<String> favorites = strings(in, "favoritesID");
        // Local flat projection (metres) around the origin, good enough for a few hundred km.
        double kx = Math.cos(Math.toRadians((from[0] + to[0]) / 2)) * 111195, ky = 111195;
        double dx = (to[1] - from[1]) * kx, dy = (to[0] - from[0]) * ky, len2 = dx * dx + dy * dy;
        List<double[]> found = new ArrayList<>(); // {along, index}
        JsonArray stations = data.getAsJsonArray("stations");
        for (int i = 0; i < stations.size(); i++) {
            JsonObject s = stations.get(i).getAsJsonObject();
            double px = (number(s, "longitude") - from[1]) * kx, py = (number(s, "latitude") - from[0]) * ky;
            double t = len2 == 0 ? 0 : Math.max(0, Math.min(1, (px * dx + py * dy) / len2));
            boolean favorite = favorites != null && favorites.contains(string(s, "internalEESSID"));
            if (Math.hypot(px - t * dx, py - t * dy) <= CORRIDOR_M && (favorite || inNetworks(s, networkIds))) {
                found.add(new double[]{t, i});
            }
        }
        found.sort(Comparator.comparingDouble(f -> f[0]));
        JsonArray out = new JsonArray();
        for (double[] f : found) {
            JsonObject s = stations.get((int) f[1]).getAsJsonObject();
            out.add(station(s, distance(from[0], from[1], s), base));
        }
        JsonObject answer = new JsonObject();
        answer.add("gasStations", out);
        JsonArray routes = new JsonArray();
        routes.add(route(from, to));
        answer.add("routes", routes);
        return answer;
    }

    private boolean inNetworks(JsonObject station, List<String> networkIds) {
        if (networkIds == null) {
            return true;
        }
        for (String id : networkIds) {
            if (id != null && id.equalsIgnoreCase(string(station, "networkID"))) {
                return true;
            }
        }
        return false;
    }

    private JsonObject station(JsonObject s, double distance, String base) {
        JsonObject out = new JsonObject();
        for (String key : new String[]{"gasStationID", "internalEESSID", "name", "networkID", "timetable", "latitude", "longitude"}) {
            out.add(key, s.get(key));
        }
        out.addProperty("distanceToPoint", Math.round(distance * 10) / 10.0);
        out.addProperty("logoName", string(networks.get(string(s, "networkID")), "logoName"));
        JsonArray prices = new JsonArray();
        for (Map.Entry<String, JsonElement> p : s.getAsJsonObject("prices").entrySet()) {
            JsonObject price = new JsonObject();
            price.addProperty("gasID", p.getKey());
            price.add("price", p.getValue());
            price.addProperty("updateDate", string(data, "priceDate"));
            prices.add(price);
        }
        out.add("gasolinesPrice", prices);
        out.add("promotions", campaigns(string(s, "internalEESSID"), base));
        return out;
    }

    // ------------------------------------------------------------------------------------------
    // Route

    private JsonObject route(double[] from, double[] to) {
        // The route is only the straight line between the two points, cut into ceil(distance / 50
        // km) equal steps (a 120 km trip gives 3 steps), unlike a directions service, whose legs
        // and steps follow roads; stationsInRoute measures its 5 km corridor to this same straight
        // segment rather than to a road.
        double total = haversine(from[0], from[1], to[0], to[1]);
        int n = Math.max(1, (int) Math.ceil(total / 50000));
        List<double[]> points = new ArrayList<>();
        for (int i = 0; i <= n; i++) {
            points.add(new double[]{from[0] + (to[0] - from[0]) * i / n, from[1] + (to[1] - from[1]) * i / n});
        }
        JsonArray steps = new JsonArray();
        for (int i = 0; i < n; i++) {
            JsonObject step = new JsonObject();
            step.add("startLocation", location(points.get(i)));
            step.add("endLocation", location(points.get(i + 1)));
            step.add("polyline", polyline(points.subList(i, i + 2)));
            steps.add(step);
        }
        JsonObject distance = new JsonObject();
        distance.addProperty("humanReadable", total < 1000 ? Math.round(total) + " m" : Math.round(total / 1000) + " km");
        distance.addProperty("inMeters", (double) Math.round(total));
        // Duration is the straight-line distance over a fixed 25 m/s, rounded to whole minutes for
        // the text (100 km gives 4000 s, then (4000 + 30) / 60 = 67 minutes, shown as "1 h 7
        // min"), with no road speeds or traffic as a routing service would use.
        long seconds = Math.round(total / SPEED_MPS), minutes = (seconds + 30) / 60;
        JsonObject duration = new JsonObject();
        duration.addProperty("humanReadable", minutes >= 60 ? minutes / 60 + " h " + minutes % 60 + " min" : minutes + " min");
        duration.addProperty("inSeconds", (double) seconds);
        JsonObject leg = new JsonObject();
        leg.add("distance", distance);
        leg.add("duration", duration);
        leg.add("steps", steps);
        JsonArray legs = new JsonArray();
        legs.add(leg);
        JsonObject route = new JsonObject();
        route.add("overviewPolyline", polyline(points));
        route.add("legs", legs);
        return route;
    }

    private static JsonObject location(double[] point) {
        JsonObject out = new JsonObject();
        out.addProperty("lat", point[0]);
        out.addProperty("lng", point[1]);
        return out;
    }

    /** Google's encoded polyline format: 1e-5 degree deltas, zig-zag signed, 5-bit chunks + 63. */
    private static JsonObject polyline(List<double[]> points) {
        StringBuilder sb = new StringBuilder();
        long lastLat = 0, lastLng = 0;
        for (double[] p : points) {
            long lat = Math.round(p[0] * 1e5), lng = Math.round(p[1] * 1e5);
            encode(lat - lastLat, sb);
            encode(lng - lastLng, sb);
            lastLat = lat;
            lastLng = lng;
        }
        JsonObject out = new JsonObject();
        out.addProperty("encodedPath", sb.toString());
        return out;
    }

    private static void encode(long value, StringBuilder sb) {
        long v = value < 0 ? ~(value << 1) : value << 1;
        while (v >= 0x20) {
            sb.append((char) ((0x20 | (v & 0x1f)) + 63));
            v >>= 5;
        }
        sb.append((char) (v + 63));
    }

    // ------------------------------------------------------------------------------------------
    // History, networks, campaigns, reports

    /**
     * Weekly prices for the last 12 weeks up to priceDate, oldest first, ending at the current
     * price; each point varies from the current one by a small wave seeded by station and fuel.
     */
    private JsonObject history(String id, String fuel) {
        JsonObject s = find(data.getAsJsonArray("stations"), "internalEESSID", id);
        if (s == null || (fuel != null && !s.getAsJsonObject("prices").has(fuel))) {
            return null;
        }
        LocalDate last = LocalDate.parse(string(data, "priceDate"), DATE);
        JsonArray fuels = new JsonArray();
        for (Map.Entry<String, JsonElement> p : s.getAsJsonObject("prices").entrySet()) {
            if (fuel != null && !fuel.equals(p.getKey())) {
                continue;
            }
            double now = p.getValue().getAsDouble();
            int seed = Math.floorMod((id + p.getKey()).hashCode(), 7);
            JsonArray points = new JsonArray();
            for (int week = 12; week >= 0; week--) {
                double price = now + 0.03 * (Math.sin(0.9 * week + seed) - Math.sin(seed)) + 0.003 * week;
                JsonObject point = new JsonObject();
                point.addProperty("price", Math.round(price * 1000) / 1000.0);
                point.addProperty("updateDate", last.minusWeeks(week).format(DATE));
                points.add(point);
            }
            JsonObject history = new JsonObject();
            history.addProperty("gasID", p.getKey());
            history.addProperty("updateDate", string(data, "priceDate"));
            history.add("gasolineHistory", points);
            fuels.add(history);
        }
        JsonObject out = new JsonObject();
        out.add("gasStationID", s.get("gasStationID"));
        out.add("internalEESSID", s.get("internalEESSID"));
        out.addProperty("lastUpdate", string(data, "priceDate"));
        out.add("gasolinesHistory", fuels);
        return out;
    }

    private JsonArray knownNetworks() {
        JsonArray out = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("networks")) {
            JsonObject network = new JsonObject();
            for (String key : new String[]{"networkID", "name", "logoName"}) {
                network.add(key, e.getAsJsonObject().get(key));
            }
            out.add(network);
        }
        return out;
    }

    /** All campaigns, or those of one station (stationId not null), with imageURL on this server. */
    private JsonArray campaigns(String stationId, String base) {
        JsonArray out = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("campaigns")) {
            JsonObject c = e.getAsJsonObject().deepCopy();
            if (stationId == null || stationId.equals(string(c, "gasStationID"))) {
                c.addProperty("imageURL", base + "/img/promo_" + string(c, "promotionID") + ".png");
                out.add(c);
            }
        }
        return out;
    }

    /** Keeps a report with a description; refuses one without. */
    private void report(HttpExchange ex, Report report) throws IOException {
        if (report.description == null || report.description.trim().isEmpty()) {
            sendJson(ex, 400, error("description is empty", 1));
        } else {
            reports.add(report);
            sendJson(ex, 200, error("ok", 0));
        }
    }

    // ------------------------------------------------------------------------------------------
    // Helpers

    private static JsonObject error(String message, int code) {
        JsonObject out = new JsonObject();
        out.addProperty("message", message);
        out.addProperty("errorCode", code);
        return out;
    }

    private static JsonObject body(HttpExchange ex) throws IOException {
        JsonElement body = JsonParser.parseString(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        if (!body.isJsonObject()) {
            throw new IllegalArgumentException("a JSON object is expected");
        }
        return body.getAsJsonObject();
    }

    private static Map<String, String> form(String body) {
        Map<String, String> out = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                out.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return out;
    }

    /** Where the client reached this server, to build image addresses it can fetch. */
    private String base(HttpExchange ex) {
        String host = ex.getRequestHeaders().getFirst("Host");
        return host != null ? "http://" + host : url();
    }

    private static String string(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static double number(JsonObject o, String key) {
        return o.get(key).getAsDouble();
    }

    private static double requiredNumber(JsonObject o, String key) {
        if (o.get(key) == null || o.get(key).isJsonNull()) {
            throw new IllegalArgumentException(key + " is missing");
        }
        return number(o, key);
    }

    private static List<String> strings(JsonObject o, String key) {
        JsonElement e = o.get(key);
        if (e == null || e.isJsonNull()) {
            return null;
        }
        List<String> out = new ArrayList<>();
        for (JsonElement item : e.getAsJsonArray()) {
            out.add(item.isJsonNull() ? null : item.getAsString());
        }
        return out;
    }

    private static double[] latLng(String text) {
        String[] parts = text == null ? new String[0] : text.split(",");
        if (parts.length != 2) {
            throw new IllegalArgumentException("\"lat,lng\" expected, got " + text);
        }
        return new double[]{Double.parseDouble(parts[0].trim()), Double.parseDouble(parts[1].trim())};
    }

    private static JsonObject find(JsonArray array, String key, String value) {
        for (JsonElement e : array) {
            if (value != null && value.equals(string(e.getAsJsonObject(), key))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static double distance(double lat, double lng, JsonObject station) {
        return haversine(lat, lng, number(station, "latitude"), number(station, "longitude"));
    }

    static double haversine(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(a));
    }

    private static void sendJson(HttpExchange ex, int status, JsonElement body) throws IOException {
        send(ex, status, "application/json; charset=utf-8", new Gson().toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    /** A solid disc (map logo) or rectangle in the network's colour; 404 when there is no network. */
    private static void sendPng(HttpExchange ex, JsonObject network, int width, int height, boolean disc) throws IOException {
        if (network == null) {
            sendJson(ex, 404, error("no such image: " + ex.getRequestURI().getPath(), 404));
            return;
        }
        int argb = 0xFF000000 | Integer.parseInt(string(network, "colour").substring(1), 16);
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                double rx = x + 0.5 - width / 2.0, ry = y + 0.5 - height / 2.0;
                boolean inside = !disc || rx * rx + ry * ry <= width * width / 4.0;
                image.setRGB(x, y, inside ? argb : 0);
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        send(ex, 200, "image/png", png.toByteArray());
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
