// Stand-in for the hotspot data service that the hotspot library (com.zaldalin.hsflibrary) talks to:
// discovery, update info, full and delta updates, gzip-encoded dataset files, and the online site and
// place searches, and the Places autocomplete service of the search bar. It answers from the SQLite
// files it is given (the meta database "metadata.sqlite" and any versions of "<name>.sqlite" datasets)
// and listens on 127.0.0.1 only. Point the library at it with the system property "hsf.server.url" set
// to getBaseUrl(), and the search bar with "places.server" set to getHostUrl().
package com.zaldalin.stubs.hsfserver;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.GZIPOutputStream;

public class HsfDataServer {

    static final String AUTOCOMPLETE_PATH = "/maps/api/place/autocomplete/json";

    /** The columns of the sites table, in the order delta rows carry them. */
    static final String[] SITE_COLUMNS = {"siteUID", "siteTypeUID", "siteCategory", "siteName", "address1", "address2",
            "town", "county", "postcode", "countryUID", "latitude", "longitude", "siteDescription", "siteWebsite",
            "sitePhone", "operatorUID", "ssid", "connectionTypeUID", "serviceProviderBrand", "additionalSearchTerms"};

    /** One version of one file: its id and last-modified time from databaseVersion, and its site rows. */
    static class FileVersion {
        File file;
        String fileId;
        long lastModified;
        boolean meta;
        byte[] gzipped;
        LinkedHashMap<String, List<String>> sites = new LinkedHashMap<String, List<String>>();
    }

    private final Map<String, List<FileVersion>> versions = new LinkedHashMap<String, List<FileVersion>>();
    private final Map<String, Map<String, String>> names = new HashMap<String, Map<String, String>>();
    private final Map<String, String> countryCodes = new HashMap<String, String>();
    private final List<String> apiKeys = new ArrayList<String>();
    private int maxResults = 1000;
    private HttpServer server;
    private ExecutorService executor;

    /**
     * Reads every file given; several versions of one dataset (same fileID) may be given, the newest
     * is the one offered.
     */
    public HsfDataServer(File... files) throws IOException {
        for (File file : files) {
            FileVersion version = read(file);
            List<FileVersion> list = versions.get(version.fileId);
            if (list == null) {
                list = new ArrayList<FileVersion>();
                versions.put(version.fileId, list);
            }
            list.add(version);
        }
    }

    /** Searches answering more sites than this fail with "too_many_results". */
    public void setMaxResults(int maxResults) {
        this.maxResults = maxResults;
    }

    /** The api_key values of the requests received so far. */
    public synchronized List<String> getApiKeys() {
        return new ArrayList<String>(apiKeys);
    }

    public String start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        executor = Executors.newCachedThreadPool();
        server.setExecutor(executor);
        HttpHandler handler = new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                try {
                    serve(exchange);
                } catch (Exception e) {
                    e.printStackTrace();
                    send(exchange, 500, "text/plain", e.toString().getBytes(StandardCharsets.UTF_8), false);
                } finally {
                    exchange.close();
                }
            }
        };
        server.createContext("/api/", handler);
        server.createContext(AUTOCOMPLETE_PATH, handler);
        server.start();
        return getBaseUrl();
    }

    public String getBaseUrl() {
        return getHostUrl() + "/api/";
    }

    public String getHostUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        if (server != null) {
            server.stop(0);
            executor.shutdownNow();
            server = null;
        }
    }

    private FileVersion read(File file) throws IOException {
        FileVersion version = new FileVersion();
        version.file = file;
        version.gzipped = gzip(Files.readAllBytes(file.toPath()));
        SQLiteDatabase db = SQLiteDatabase.openDatabase(file.getAbsolutePath(), null, SQLiteDatabase.OPEN_READONLY);
        try {
            Cursor cursor = db.rawQuery("SELECT fileID, lastModified FROM databaseVersion", null);
            if (cursor.moveToFirst()) {
                version.fileId = cursor.getString(0);
                version.lastModified = Long.parseLong(cursor.getString(1).trim());
            }
            cursor.close();
            if (version.fileId == null) {
                throw new IOException(file + " has no databaseVersion row");
            }
            version.meta = table(db, "countries");
            if (version.meta) {
                readNames(db, "operators", "operatorUID", "operatorName");
                readNames(db, "countries", "countryUID", "countryName");
                readNames(db, "siteTypes", "siteTypeUID", "siteTypeName");
                readNames(db, "siteCategories", "categoryUID", "categoryName");
                cursor = db.rawQuery("SELECT countryUID, countryAbbreviation FROM countries", null);
                while (cursor.moveToNext()) {
                    countryCodes.put(cursor.getString(0), cursor.getString(1));
                }
                cursor.close();
            } else {
                cursor = db.rawQuery("SELECT " + String.join(", ", SITE_COLUMNS) + " FROM sites ORDER BY siteUID", null);
                while (cursor.moveToNext()) {
                    List<String> row = new ArrayList<String>();
                    for (int i = 0; i < SITE_COLUMNS.length; i++) {
                        row.add(cursor.isNull(i) ? "" : cursor.getString(i));
                    }
                    version.sites.put(row.get(0), row);
                }
                cursor.close();
            }
        } finally {
            db.close();
        }
        return version;
    }

    private static boolean table(SQLiteDatabase db, String name) {
        Cursor cursor = db.rawQuery("SELECT name FROM sqlite_master WHERE type = 'table' AND name = ?", new String[] {name});
        boolean found = cursor.moveToFirst();
        cursor.close();
        return found;
    }

    private void readNames(SQLiteDatabase db, String table, String idColumn, String nameColumn) {
        Map<String, String> map = new HashMap<String, String>();
        Cursor cursor = db.rawQuery("SELECT " + idColumn + ", " + nameColumn + " FROM " + table, null);
        while (cursor.moveToNext()) {
            map.put(cursor.getString(0), cursor.getString(1));
        }
        cursor.close();
        names.put(table, map);
    }

    private static byte[] gzip(byte[] data) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        GZIPOutputStream out = new GZIPOutputStream(bytes);
        out.write(data);
        out.close();
        return bytes.toByteArray();
    }

    private FileVersion newest(String fileId) {
        FileVersion newest = null;
        List<FileVersion> list = versions.get(fileId);
        if (list != null) {
            for (FileVersion version : list) {
                if (newest == null || version.lastModified > newest.lastModified) {
                    newest = version;
                }
            }
        }
        return newest;
    }

    private FileVersion version(String fileId, long lastModified) {
        List<FileVersion> list = versions.get(fileId);
        if (list != null) {
            for (FileVersion version : list) {
                if (version.lastModified == lastModified) {
                    return version;
                }
            }
        }
        return null;
    }

    private void serve(HttpExchange exchange) throws IOException, JSONException {
        if (exchange.getRequestURI().getPath().equals(AUTOCOMPLETE_PATH)) {
            byte[] reply = autocomplete(params(exchange)).toString().getBytes(StandardCharsets.UTF_8);
            send(exchange, 200, "application/json", reply, false);
            return;
        }
        String path = exchange.getRequestURI().getPath().substring("/api/".length());
        if (path.startsWith("files/")) {
            serveFile(exchange, path.substring("files/".length()));
            return;
        }
        Map<String, String> params = params(exchange);
        synchronized (this) {
            apiKeys.add(params.get("api_key"));
        }
        JSONObject reply;
        if (path.equals("discovery")) {
            reply = discovery();
        } else if (path.equals("updateinfo")) {
            reply = updateInfo(new JSONArray(params.get("files")));
        } else if (path.equals("update")) {
            reply = update(params.get("file_id"), Long.parseLong(params.get("last_update")));
        } else if (path.equals("sites")) {
            reply = sites(params);
        } else if (path.equals("places")) {
            reply = places(params.get("term"));
        } else {
            send(exchange, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8), false);
            return;
        }
        send(exchange, 200, "application/json", reply.toString().getBytes(StandardCharsets.UTF_8), false);
    }

    private void serveFile(HttpExchange exchange, String name) throws IOException {
        FileVersion found = null;
        for (String fileId : versions.keySet()) {
            FileVersion version = newest(fileId);
            if (version.file.getName().equals(name)) {
                found = version;
            }
        }
        if (found == null) {
            send(exchange, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8), false);
        } else {
            send(exchange, 200, "application/x-sqlite3", found.gzipped, true);
        }
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body, boolean gzipped) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        if (gzipped) {
            exchange.getResponseHeaders().set("Content-Encoding", "gzip");
        }
        exchange.sendResponseHeaders(status, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    private static Map<String, String> params(HttpExchange exchange) throws IOException {
        Map<String, String> params = new HashMap<String, String>();
        parse(exchange.getRequestURI().getRawQuery(), params);
        InputStream in = exchange.getRequestBody();
        parse(new String(in.readAllBytes(), StandardCharsets.UTF_8), params);
        return params;
    }

    private static void parse(String query, Map<String, String> params) throws IOException {
        if (query == null || query.length() == 0) {
            return;
        }
        for (String pair : query.split("&")) {
            int equals = pair.indexOf('=');
            if (equals > 0) {
                params.put(URLDecoder.decode(pair.substring(0, equals), "UTF-8"), URLDecoder.decode(pair.substring(equals + 1), "UTF-8"));
            }
        }
    }

    private JSONObject success(Object results) throws JSONException {
        return new JSONObject().put("success", true).put("results", results);
    }

    private static JSONObject failure(String error) throws JSONException {
        return new JSONObject().put("success", false).put("error", error);
    }

    private JSONObject fileInfo(FileVersion version) throws JSONException {
        return new JSONObject()
                .put("name", version.file.getName())
                .put("fileSize", String.valueOf(version.file.length()))
                .put("txSize", String.valueOf(version.gzipped.length))
                .put("url", getBaseUrl() + "files/" + version.file.getName());
    }

    private JSONObject discovery() throws JSONException {
        JSONArray files = new JSONArray();
        for (String fileId : versions.keySet()) {
            FileVersion version = newest(fileId);
            String name = version.file.getName();
            files.put(new JSONObject()
                    .put("fileID", fileId)
                    .put("title", name.substring(0, name.indexOf('.')).toUpperCase(Locale.ROOT))
                    .put("subtitle", version.meta ? "Meta database" : version.sites.size() + " hotspots")
                    .put("name", name)
                    .put("fileSize", version.file.length())
                    .put("txSize", version.gzipped.length)
                    .put("lastUpdated", version.lastModified)
                    .put("isMeta", version.meta));
        }
        return success(files);
    }

    private JSONObject updateInfo(JSONArray files) throws JSONException {
        int updates = 0;
        long size = 0;
        for (int i = 0; i < files.length(); i++) {
            JSONObject file = files.getJSONObject(i);
            FileVersion newest = newest(file.getString("file_id"));
            long lastUpdate = file.getLong("last_update");
            if (newest != null && newest.lastModified > lastUpdate) {
                updates++;
                FileVersion installed = version(newest.fileId, lastUpdate);
                size += installed != null && !newest.meta ? delta(installed, newest).toString().length() : newest.gzipped.length;
            }
        }
        return success(new JSONObject().put("updatesAvailable", updates).put("downloadSize", size));
    }

    /**
     * The meta database always comes back with its file; a dataset comes back empty when current,
     * as a delta when the version the app has is known here, else as the whole file.
     */
    private JSONObject update(String fileId, long lastUpdate) throws JSONException {
        FileVersion newest = newest(fileId);
        if (newest == null) {
            return failure("unknown_file");
        }
        JSONObject results = new JSONObject()
                .put("lastUpdated", String.valueOf(newest.lastModified))
                .put("resultCount", String.valueOf(newest.sites.size()));
        FileVersion installed = version(fileId, lastUpdate);
        if (newest.meta) {
            results.put("updateType", newest.lastModified > lastUpdate ? "full" : "empty").put("fileInfo", fileInfo(newest));
        } else if (newest.lastModified <= lastUpdate) {
            results.put("updateType", "empty");
        } else if (installed != null) {
            results.put("updateType", "delta").put("data", delta(installed, newest));
        } else {
            results.put("updateType", "full").put("fileInfo", fileInfo(newest));
        }
        return success(results);
    }

    private static JSONObject delta(FileVersion from, FileVersion to) throws JSONException {
        JSONArray create = new JSONArray();
        JSONArray update = new JSONArray();
        JSONArray delete = new JSONArray();
        for (Map.Entry<String, List<String>> site : to.sites.entrySet()) {
            List<String> old = from.sites.get(site.getKey());
            if (old == null) {
                create.put(new JSONArray(site.getValue()));
            } else if (!old.equals(site.getValue())) {
                update.put(new JSONArray(site.getValue()));
            }
        }
        for (String uid : from.sites.keySet()) {
            if (!to.sites.containsKey(uid)) {
                delete.put(uid);
            }
        }
        return new JSONObject().put("create", create).put("update", update).put("delete", delete);
    }

    private List<List<String>> allSites() {
        List<List<String>> sites = new ArrayList<List<String>>();
        for (String fileId : versions.keySet()) {
            sites.addAll(newest(fileId).sites.values());
        }
        return sites;
    }

    private String name(String table, String id) {
        Map<String, String> map = names.get(table);
        String name = map == null ? null : map.get(id);
        return name == null ? "" : name;
    }

    private static String column(List<String> site, String name) {
        for (int i = 0; i < SITE_COLUMNS.length; i++) {
            if (SITE_COLUMNS[i].equals(name)) {
                return site.get(i);
            }
        }
        throw new IllegalArgumentException(name);
    }

    private static double number(String value) {
        try {
            return Double.parseDouble(value);
        } catch (NumberFormatException e) {
            return Double.NaN;
        }
    }

    private String addressText(List<String> site) {
        return column(site, "address1") + " " + column(site, "address2") + " " + column(site, "town") + " "
                + column(site, "county") + " " + column(site, "postcode") + " " + name("countries", column(site, "countryUID"))
                + " " + countryCodes.getOrDefault(column(site, "countryUID"), "");
    }

    private String searchText(List<String> site) {
        return column(site, "siteName") + " " + addressText(site) + " " + column(site, "ssid") + " "
                + column(site, "serviceProviderBrand") + " " + name("operators", column(site, "operatorUID")) + " "
                + name("siteTypes", column(site, "siteTypeUID")) + " " + column(site, "additionalSearchTerms");
    }

    /** True when every word of the term starts a word of the text, ignoring case. */
    private static boolean matches(String text, String term) {
        String words = " " + text.toLowerCase(Locale.ROOT).replaceAll("[^\\p{L}\\p{N}]+", " ") + " ";
        for (String word : term.toLowerCase(Locale.ROOT).split("[^\\p{L}\\p{N}]+")) {
            if (word.length() > 0 && !words.contains(" " + word)) {
                return false;
            }
        }
        return true;
    }

    private JSONObject sites(Map<String, String> params) throws JSONException {
        List<List<String>> found = new ArrayList<List<String>>();
        List<String> ids = params.containsKey("ids") ? java.util.Arrays.asList(params.get("ids").split(",")) : null;
        for (List<String> site : allSites()) {
            boolean match;
            if (ids != null) {
                match = ids.contains(column(site, "siteUID"));
            } else if (params.containsKey("term")) {
                match = matches(searchText(site), params.get("term"));
            } else {
                double lat = number(column(site, "latitude"));
                double lon = number(column(site, "longitude"));
                match = lat >= number(params.get("sw_lat")) && lat <= number(params.get("ne_lat"))
                        && lon >= number(params.get("sw_lon")) && lon <= number(params.get("ne_lon"));
            }
            if (match) {
                found.add(site);
            }
        }
        if (found.size() > maxResults) {
            return failure("too_many_results");
        }
        JSONArray sites = new JSONArray();
        for (List<String> site : found) {
            JSONObject json = new JSONObject();
            for (int i = 0; i < SITE_COLUMNS.length; i++) {
                json.put(SITE_COLUMNS[i], site.get(i));
            }
            json.put("operatorName", name("operators", column(site, "operatorUID")));
            json.put("countryName", name("countries", column(site, "countryUID")));
            json.put("siteTypeName", name("siteTypes", column(site, "siteTypeUID")));
            json.put("categoryName", name("siteCategories", column(site, "siteCategory")));
            sites.put(json);
        }
        return success(new JSONObject().put("resultCount", String.valueOf(found.size())).put("sites", sites));
    }

    /** Places are the towns whose sites' addresses match the term, with the area their sites cover. */
    private JSONObject places(String term) throws JSONException {
        Map<String, double[]> areas = new LinkedHashMap<String, double[]>();
        for (List<String> site : allSites()) {
            if (!matches(addressText(site), term)) {
                continue;
            }
            StringBuilder name = new StringBuilder();
            for (String part : new String[] {column(site, "town"), column(site, "county"), countryCodes.get(column(site, "countryUID"))}) {
                if (part != null && part.length() > 0) {
                    name.append(name.length() > 0 ? ", " : "").append(part);
                }
            }
            double lat = number(column(site, "latitude"));
            double lon = number(column(site, "longitude"));
            double[] area = areas.get(name.toString());
            if (area == null) {
                areas.put(name.toString(), new double[] {lat, lon, lat, lon});
            } else {
                area[0] = Math.max(area[0], lat);
                area[1] = Math.max(area[1], lon);
                area[2] = Math.min(area[2], lat);
                area[3] = Math.min(area[3], lon);
            }
        }
        JSONArray places = new JSONArray();
        for (Map.Entry<String, double[]> place : areas.entrySet()) {
            double[] area = place.getValue();
            places.put(new JSONObject()
                    .put("name", place.getKey())
                    .put("lat", (area[0] + area[2]) / 2)
                    .put("lon", (area[1] + area[3]) / 2)
                    .put("ne_lat", area[0] + 0.01)
                    .put("ne_lon", area[1] + 0.01)
                    .put("sw_lat", area[2] - 0.01)
                    .put("sw_lon", area[3] - 0.01));
        }
        return success(new JSONObject().put("places", places));
    }

    /**
     * The Places autocomplete answer: a prediction for each place whose sites' addresses match "input",
     * nearest to "location" ("lat,lon") first when it is given. "types", "language" and "key" are
     * taken as they come; the key is not checked.
     */
    private JSONObject autocomplete(Map<String, String> params) throws JSONException {
        JSONArray places = places(params.get("input")).getJSONObject("results").getJSONArray("places");
        List<JSONObject> found = new ArrayList<JSONObject>();
        for (int i = 0; i < places.length(); i++) {
            found.add(places.getJSONObject(i));
        }
        if (params.containsKey("location")) {
            String[] location = params.get("location").split(",");
            final double lat = number(location[0]);
            final double lon = number(location[1]);
            found.sort(java.util.Comparator.comparingDouble(place ->
                    Math.pow(place.optDouble("lat") - lat, 2) + Math.pow(place.optDouble("lon") - lon, 2)));
        }
        JSONArray predictions = new JSONArray();
        for (JSONObject place : found) {
            predictions.put(new JSONObject().put("description", place.getString("name")));
        }
        return new JSONObject().put("status", "OK").put("predictions", predictions);
    }
}
