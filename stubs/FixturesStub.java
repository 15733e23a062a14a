// Stand-in for the fixtures server that UpcomingMatches calls, which can't be reached here. It serves
// GET /mobile/v1/fixtures/<upcoming|live>?page=N&q=<id or team>&day=<DD.MM.YYYY> from fixtures.tsv
// beside it, filtered and paged, and the team logos in logos/ under /logos/<file>.
// Run: java stubs/FixturesStub.java [port], then start the app with -Dfixtures.url=http://127.0.0.1:<port>
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class FixturesStub {
    static final int PAGE_SIZE = 6;
    static final String PREFIX = "/mobile/v1/fixtures/";

    public static void main(String[] args) throws IOException {
        HttpServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080, Path.of("stubs"));
        System.out.println("Fixtures stub on http://127.0.0.1:" + server.getAddress().getPort());
    }

    /** Starts the server on the loopback address; port 0 takes a free one. */
    public static HttpServer start(int port, Path dir) throws IOException {
        // Columns: section id home away home_logo away_logo league country starts_at_utc home_goals
        // away_goals status elapsed market_title options (label|price|enabled, separated by ;)
        List<String[]> rows = new ArrayList<>();
        for (String line : Files.readAllLines(dir.resolve("fixtures.tsv"))) {
            if (!line.isBlank() && !line.startsWith("#")) rows.add(line.split("\t", -1));
        }
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext(PREFIX, exchange -> fixtures(exchange, rows));
        server.createContext("/logos/", exchange -> {
            Path file = dir.resolve("logos").resolve(Path.of(exchange.getRequestURI().getPath()).getFileName().toString());
            if (Files.isRegularFile(file)) send(exchange, 200, "image/png", Files.readAllBytes(file));
            else send(exchange, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
        });
        server.start();
        return server;
    }

    static void fixtures(HttpExchange exchange, List<String[]> rows) throws IOException {
        String section = exchange.getRequestURI().getPath().substring(PREFIX.length());
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        int page;
        try {
            page = Integer.parseInt(query.getOrDefault("page", "1"));
        } catch (NumberFormatException e) {
            page = 0;
        }
        if (!section.equals("upcoming") && !section.equals("live") || page < 1) {
            send(exchange, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String q = query.getOrDefault("q", "").trim().toLowerCase(Locale.ROOT);
        String day = query.getOrDefault("day", "");
        List<String[]> found = new ArrayList<>();
        for (String[] row : rows) {
            boolean text = q.isEmpty() || row[1].equals(q) || row[2].toLowerCase(Locale.ROOT).contains(q) || row[3].toLowerCase(Locale.ROOT).contains(q);
            // starts_at_utc is "YYYY-MM-DD HH:MM"; day is "DD.MM.YYYY".
            String date = row[8].substring(8, 10) + "." + row[8].substring(5, 7) + "." + row[8].substring(0, 4);
            if (row[0].equals(section) && text && (day.isEmpty() || day.equals(date))) found.add(row);
        }
        String logos = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/logos/";
        int from = Math.min(found.size(), (page - 1) * PAGE_SIZE);
        int to = Math.min(found.size(), from + PAGE_SIZE);
        StringBuilder json = new StringBuilder("{\"fixtures\":[");
        for (int i = from; i < to; i++) {
            String[] r = found.get(i);
            if (i > from) json.append(',');
            json.append("{\"id\":").append(r[1]).append(",\"home\":").append(quote(r[2])).append(",\"away\":").append(quote(r[3]))
                    .append(",\"home_logo\":").append(quote(r[4].isEmpty() ? "" : logos + r[4]))
                    .append(",\"away_logo\":").append(quote(r[5].isEmpty() ? "" : logos + r[5]))
                    .append(",\"league\":").append(quote(r[6])).append(",\"country\":").append(quote(r[7]))
                    .append(",\"starts_at_utc\":").append(quote(r[8]))
                    .append(",\"home_goals\":").append(number(r[9])).append(",\"away_goals\":").append(number(r[10]))
                    .append(",\"status\":").append(quote(r[11])).append(",\"elapsed\":").append(number(r[12]))
                    .append(",\"market\":{\"title\":").append(quote(r[13])).append(",\"options\":[");
            String[] options = r[14].isEmpty() ? new String[0] : r[14].split(";");
            for (int j = 0; j < options.length; j++) {
                String[] option = options[j].split("\\|", -1);
                if (j > 0) json.append(',');
                json.append("{\"label\":").append(quote(option[0])).append(",\"price\":").append(quote(option[1]))
                        .append(",\"enabled\":").append(option[2].equals("1")).append('}');
            }
            json.append("]}}");
        }
        json.append("],\"has_more\":").append(to < found.size()).append('}');
        send(exchange, 200, "application/json", json.toString().getBytes(StandardCharsets.UTF_8));
    }

    static String number(String value) {
        return value.isEmpty() ? "null" : value;
    }

    static String quote(String value) {
        return "\"" + value.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
