/*
 * Stand-in for the two calls of Twitter's API that the app's NewsDownloader makes, since the real
 * API can't be reached here. It listens on loopback only:
 *
 *   java stubs/twitter/TwitterStandIn.java PORT KEY SECRET DIR
 *
 * - POST /oauth2/token with Basic credentials made of KEY and SECRET and the body
 *   grant_type=client_credentials gives {"token_type":"bearer","access_token":TOKEN}.
 * - GET /1.1/statuses/user_timeline.json?screen_name=NAME with "Authorization: Bearer TOKEN" gives
 *   that account's tweets as a JSON array of {"created_at","text"}, newest first. They are read,
 *   at each request, from DIR/NAME.txt: one tweet a line, its created_at in Twitter's
 *   "EEE MMM dd HH:mm:ss Z yyyy" form, a tab, then its text.
 * Wrong credentials or token give 401, an unknown account 404. PORT 0 takes a free port; the port
 * is printed as "listening on PORT" once the server is up.
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class TwitterStandIn {

    private static final String DATE_FORMAT = "EEE MMM dd HH:mm:ss Z yyyy";

    public static void main(String[] args) throws IOException {
        int port = Integer.parseInt(args[0]);
        String credentials = URLEncoder.encode(args[1], "UTF-8") + ":" + URLEncoder.encode(args[2], "UTF-8");
        String basic = "Basic " + Base64.getEncoder().encodeToString(credentials.getBytes(StandardCharsets.UTF_8));
        Path dir = Paths.get(args[3]);
        byte[] random = new byte[24];
        new SecureRandom().nextBytes(random);
        String token = Base64.getUrlEncoder().withoutPadding().encodeToString(random);

        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/oauth2/token", exchange -> {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            if (!"POST".equals(exchange.getRequestMethod()) || !basic.equals(exchange.getRequestHeaders().getFirst("Authorization")))
                send(exchange, 401, error(99, "Unable to verify your credentials"));
            else if (!body.trim().equals("grant_type=client_credentials"))
                send(exchange, 403, error(170, "Missing required parameter: grant_type"));
            else
                send(exchange, 200, "{\"token_type\":\"bearer\",\"access_token\":" + quote(token) + "}");
        });
        server.createContext("/1.1/statuses/user_timeline.json", exchange -> {
            String name = parameter(exchange.getRequestURI().getRawQuery(), "screen_name");
            Path file = name == null || !name.matches("\\w+") ? null : dir.resolve(name + ".txt");
            if (!("Bearer " + token).equals(exchange.getRequestHeaders().getFirst("Authorization")))
                send(exchange, 401, error(89, "Invalid or expired token."));
            else if (file == null || !Files.isRegularFile(file))
                send(exchange, 404, error(34, "Sorry, that page does not exist."));
            else
                send(exchange, 200, timeline(Files.readAllLines(file, StandardCharsets.UTF_8)));
        });
        server.start();
        System.out.println("listening on " + server.getAddress().getPort());
    }

    /**
     * Turns the account's lines into the JSON array, newest tweet first.
     */
    private static String timeline(List<String> lines) {
        SimpleDateFormat format = new SimpleDateFormat(DATE_FORMAT, Locale.US);
        List<Object[]> tweets = new ArrayList<>();
        for (String line : lines) {
            int tab = line.indexOf('\t');
            if (tab < 0)
                continue;
            try {
                Date date = format.parse(line.substring(0, tab));
                tweets.add(new Object[]{date, line.substring(0, tab), line.substring(tab + 1)});
            } catch (ParseException e) {
                System.err.println("skipped, bad date: " + line);
            }
        }
        tweets.sort(Comparator.comparing((Object[] tweet) -> (Date) tweet[0]).reversed());
        StringBuilder json = new StringBuilder("[");
        for (Object[] tweet : tweets) {
            if (json.length() > 1)
                json.append(',');
            json.append("{\"created_at\":").append(quote((String) tweet[1]))
                    .append(",\"text\":").append(quote((String) tweet[2])).append('}');
        }
        return json.append(']').toString();
    }

    private static String parameter(String query, String name) {
        if (query == null)
            return null;
        for (String pair : query.split("&")) {
            int equals = pair.indexOf('=');
            if (equals > 0 && pair.substring(0, equals).equals(name))
                return URLDecoder.decode(pair.substring(equals + 1), StandardCharsets.UTF_8);
        }
        return null;
    }

    private static String error(int code, String message) {
        return "{\"errors\":[{\"code\":" + code + ",\"message\":" + quote(message) + "}]}";
    }

    private static String quote(String text) {
        StringBuilder quoted = new StringBuilder("\"");
        for (char c : text.toCharArray()) {
            if (c == '"' || c == '\\')
                quoted.append('\\').append(c);
            else if (c < 0x20 || c > 0x7e)
                quoted.append(String.format("\\u%04x", (int) c));
            else
                quoted.append(c);
        }
        return quoted.append('"').toString();
    }

    private static void send(HttpExchange exchange, int status, String json) throws IOException {
        byte[] body = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json;charset=utf-8");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
