/*
 * Stand-in for the branch's finance server (FinanceService.svc), which can't be had here.
 * JDK only. It holds one branch, read from a data file (stubs/branch.properties), and answers
 * the calls the app makes, for the one user and password named there:
 *   GET  /{service}/FinanceService.svc/FieldCollectionListForAndroid?user_Id=U&user_Pass=P
 *   GET  /{service}/FinanceService.svc/CurrentBranchDateForAndroid?user_Id=U&user_Pass=P
 *   POST /{service}/FinanceService.svc/FieldCollection
 * Wrong credentials get an empty list, an empty object or false. Posted collections are kept
 * in `received` and printed.
 * Run: java stubs/financeserver/FinanceServer.java PORT [DATA_FILE]
 */
package financeserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FinanceServer {
    private static final String[] ACCOUNT_KEYS = {"id", "categoryType", "categoryId", "categoryName",
            "memberId", "memberName", "accountNo", "balance", "installment", "amount", "dueInstNum",
            "working_id", "customer_id", "account_id", "centId", "dueAmount", "disburseamountsc"};
    private static final Pattern NUMBER = Pattern.compile("-?\\d+(\\.\\d+)?");
    private static final Pattern OBJECT = Pattern.compile("\\{[^{}]*\\}");

    /** "id amount" of every collection posted with the right user and password. */
    public final List<String> received = new ArrayList<>();
    private final Properties branch = new Properties();
    private final HttpServer server;

    public FinanceServer(int port, Path data) throws IOException {
        try (Reader reader = Files.newBufferedReader(data, StandardCharsets.UTF_8)) {
            branch.load(reader);
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/" + branch.getProperty("service") + "/FinanceService.svc/", this::handle);
        server.start();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        FinanceServer s = new FinanceServer(Integer.parseInt(args[0]),
                Path.of(args.length > 1 ? args[1] : "stubs/branch.properties"));
        System.out.println("Finance server stand-in: server 127.0.0.1:" + s.port() + ", service name "
                + s.branch.getProperty("service") + ", user " + s.branch.getProperty("user"));
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
        boolean signedIn = signedIn(query.get("user_Id"), query.get("user_Pass"));
        String body;
        switch (path.substring(path.lastIndexOf('/') + 1)) {
            case "FieldCollectionListForAndroid":
                body = signedIn ? accounts() : "[]";
                break;
            case "CurrentBranchDateForAndroid":
                body = signedIn ? "{\"currentDate\":" + json(currentDate()) + "}" : "{}";
                break;
            case "FieldCollection":
                body = String.valueOf(collect(new String(exchange.getRequestBody().readAllBytes(),
                        StandardCharsets.UTF_8)));
                break;
            default:
                exchange.sendResponseHeaders(404, -1);
                return;
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private boolean signedIn(String user, String password) {
        return branch.getProperty("user").equals(user) && branch.getProperty("password").equals(password);
    }

    /** The branch date as the service writes dates: /Date(epoch ms+hhmm)/. */
    private String currentDate() {
        ZoneOffset offset = ZoneOffset.of(branch.getProperty("utcOffset"));
        long ms = LocalDate.parse(branch.getProperty("currentDate")).atStartOfDay(offset).toInstant().toEpochMilli();
        return "/Date(" + ms + offset.getId().replace(":", "") + ")/";
    }

    private String accounts() {
        StringBuilder out = new StringBuilder("[");
        for (int i = 1; branch.containsKey("account." + i); i++) {
            String[] values = branch.getProperty("account." + i).split("\\|", -1);
            out.append(i == 1 ? "{" : ",{");
            for (int k = 0; k < ACCOUNT_KEYS.length; k++) {
                out.append(json(ACCOUNT_KEYS[k])).append(':').append(value(values[k])).append(',');
            }
            for (String key : new String[]{"branch_id", "progarm_organizer_id"}) {
                out.append(json(key)).append(':').append(json(branch.getProperty(key))).append(',');
            }
            if (i == 1) {
                out.append("\"currentDate\":").append(json(currentDate()))
                        .append(",\"programOrgName\":").append(json(branch.getProperty("programOrgName")))
                        .append(",\"branchName\":").append(json(branch.getProperty("branchName"))).append(',');
            }
            out.setCharAt(out.length() - 1, '}');
        }
        return out.append(']').toString();
    }

    /** Takes the posted collections when they come with the right user and password. */
    private synchronized boolean collect(String posted) {
        if (!signedIn(field(posted, "androidUserId"), field(posted, "androidUserPass"))) {
            System.out.println("FieldCollection refused: wrong user or password");
            return false;
        }
        int start = posted.indexOf("\"fildCollections\"");
        Matcher m = OBJECT.matcher(posted.substring(start, posted.indexOf(']', start)));
        while (m.find()) {
            String line = field(m.group(), "id").trim() + " " + field(m.group(), "amount");
            received.add(line);
            System.out.println("FieldCollection received: " + line);
        }
        return true;
    }

    /** The value of a key in a flat JSON object, unquoted; null when it is absent. */
    private static String field(String json, String key) {
        Matcher m = Pattern.compile("\"" + key + "\":(\"((?:[^\"\\\\]|\\\\.)*)\"|[^,}]*)").matcher(json);
        if (!m.find()) return null;
        return m.group(2) != null ? m.group(2).replace("\\/", "/").replace("\\\"", "\"") : m.group(1);
    }

    private static String value(String v) {
        return v.equals("null") || NUMBER.matcher(v).matches() ? v : json(v);
    }

    private static String json(String s) {
        return "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> params = new HashMap<>();
        if (raw == null) return params;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return params;
    }
}
