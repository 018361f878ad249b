/*
 * Stand-in for the regulation app's web service, which can't be had here: a small HTTP server on
 * the JDK alone that answers the app's calls from the data files beside it (regulations.tsv,
 * users.tsv). It also takes requests in proxy form, so the app reaches it through Java's proxy
 * setting. Run from the project's root: java stubs/regulationservice/RegulationService.java PORT
 */
package regulationservice;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.StringJoiner;

public class RegulationService {
    public static final String API = "/work/codeigniter/regulation/webservices/Api/";
    static final Path DATA = Path.of("stubs", "regulationservice");

    /** Rows of Category_Id, Category_Name, Regulation_Id, Regulation_Name, Regulation_Pdf_Url. */
    final List<String[]> regulations = new ArrayList<>();
    final Map<String, String> passwords = new HashMap<>();

    RegulationService() throws IOException {
        for (String line : Files.readAllLines(DATA.resolve("regulations.tsv"))) {
            regulations.add(line.split("\t"));
        }
        for (String line : Files.readAllLines(DATA.resolve("users.tsv"))) {
            String[] user = line.split("\t");
            passwords.put(user[0], user[1]);
        }
    }

    public static HttpServer start(int port) throws IOException {
        RegulationService service = new RegulationService();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext(API, service::handle);
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        start(Integer.parseInt(args[0]));
        System.out.println("regulation service stand-in on 127.0.0.1:" + args[0]);
    }

    void handle(HttpExchange exchange) throws IOException {
        String call = exchange.getRequestURI().getPath().substring(API.length());
        Map<String, String> form = form(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        String body = answer(call, form);
        byte[] bytes = (body == null ? "no such call" : body).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", body == null ? "text/plain" : "application/json");
        exchange.sendResponseHeaders(body == null ? 404 : 200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    String answer(String call, Map<String, String> form) {
        switch (call) {
            case "regulation_category_list": {
                StringJoiner result = new StringJoiner(",", "[", "]");
                for (String[] category : categories().values()) {
                    result.add(object("Category_Id", category[0], "Category_Name", category[1]));
                }
                return ok(result.toString());
            }
            case "regulation_category_list1": {
                StringJoiner result = new StringJoiner(",", "[", "]");
                for (String[] category : categories().values()) {
                    result.add("{\"Category_Name\":" + quote(category[1]) + ",\"regulation\":" + regulationsOf(category[1]) + "}");
                }
                return ok("{\"category\":" + result + "}");
            }
            case "regulation_list":
                return ok(regulationsOf(null));
            case "reg_list_cat": {
                String regulations = regulationsOf(form.getOrDefault("Category_Name", ""));
                return regulations.equals("[]") ? refused("No regulation found") : ok(regulations);
            }
            case "forgot_api":
                return passwords.containsKey(form.get("email"))
                        ? object("status", "1", "msg", "A new password has been sent to your e-mail")
                        : refused("This e-mail is not registered");
            case "login_api": {
                String password = passwords.get(form.get("email"));
                return password != null && password.equals(form.get("password"))
                        ? object("status", "1", "msg", "Login successful")
                        : refused("Invalid e-mail or password");
            }
            default:
                return null;
        }
    }

    /** The categories by name, in the order of the data, each as {Category_Id, Category_Name}. */
    Map<String, String[]> categories() {
        Map<String, String[]> categories = new LinkedHashMap<>();
        for (String[] row : regulations) {
            categories.putIfAbsent(row[1], row);
        }
        return categories;
    }

    /** The regulations of one category as a JSON array, or all of them when category is null. */
    String regulationsOf(String category) {
        StringJoiner result = new StringJoiner(",", "[", "]");
        for (String[] row : regulations) {
            if (category == null || row[1].equals(category)) {
                result.add(object("Regulation_Id", row[2], "Regulation_Name", row[3], "Regulation_Pdf_Url", row[4]));
            }
        }
        return result.toString();
    }

    static String ok(String result) {
        return "{\"status\":\"1\",\"result\":" + result + "}";
    }

    static String refused(String msg) {
        return object("status", "0", "msg", msg);
    }

    static String object(String... keysAndValues) {
        StringJoiner object = new StringJoiner(",", "{", "}");
        for (int i = 0; i < keysAndValues.length; i += 2) {
            object.add(quote(keysAndValues[i]) + ":" + quote(keysAndValues[i + 1]));
        }
        return object.toString();
    }

    static String quote(String text) {
        return "\"" + text.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    static Map<String, String> form(String body) {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return form;
    }
}
