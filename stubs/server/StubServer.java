// Stand-in for the app's backend: an HTTPS server on port 443 of a loopback address (127.0.0.1
// unless the build's stub.ip says another) for every host in stubs/server/hosts, and a plain-HTTP
// one on port 8080 of that address that serves as the proxy of http URLs. Each server call of the app is a POST to /index.php/app/index/run whose
// form field `api` names the call; an api it does not know answers {"code":"400","msg":...},
// the error form that the app's ClientService reads. POSTs to /index.php/mobile/Zysc/<name>
// (BaseService) go to the api "Zysc/<name>", and WeChat's /sns/<name> (GET or POST) to the api
// "sns/<name>"; any other GET (an image URL) answers a small PNG, but a page that a handler
// answers as "GET <path>" (WebApis) answers as HTML, the
// tests' GET /stub/last_sms?mobile=.. answers the SMS code last sent to that phone, and their
// GET /stub/reset starts every answer's state again from the data files (see Apis).
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLClassLoader;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class StubServer {
    /** The answers, by `api` name (Apis.all() of the latest class loader). */
    static volatile Map<String, Function<Map<String, String>, String>> apis;
    static byte[] png;

    /** Loads Apis and the handlers in a new class loader, so that their state starts from the data files. */
    @SuppressWarnings("unchecked")
    static synchronized void load() throws IOException, ReflectiveOperationException {
        String[] path = System.getProperty("java.class.path").split(File.pathSeparator);
        URL[] urls = new URL[path.length];
        for (int i = 0; i < path.length; i++) urls[i] = Paths.get(path[i]).toUri().toURL();
        ClassLoader loader = new URLClassLoader(urls, ClassLoader.getPlatformClassLoader());
        apis = (Map<String, Function<Map<String, String>, String>>) loader.loadClass("Apis").getMethod("all").invoke(null);
    }

    public static void main(String[] args) throws Exception {
        load();
        String ip = args.length > 0 ? args[0] : "127.0.0.1";
        String keystore = "target/server/keystore.p12";
        char[] password = "changeit".toCharArray();
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(keystore)) {
            ks.load(in, password);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, password);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        HttpsServer server = HttpsServer.create(new InetSocketAddress(ip, 443), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext("/", StubServer::handle);
        server.start();
        // Plain-HTTP addresses, the fixed IP that the code names among them, reach this listener
        // through the test JVM's -Dhttp.proxyHost=<that address> -Dhttp.proxyPort=8080.
        HttpServer plain = HttpServer.create(new InetSocketAddress(ip, 8080), 0);
        plain.createContext("/", StubServer::handle);
        plain.start();
        System.out.println("stub server listening on " + ip + ":443 and, for http, " + ip + ":8080");
    }

    static void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            int zysc = path.indexOf("/index.php/mobile/Zysc/");
            if (exchange.getRequestMethod().equals("GET") && path.equals("/stub/last_sms")) {
                send(exchange, 200, "text/plain", apis.get("stub/last_sms").apply(parseForm(exchange)).getBytes(StandardCharsets.UTF_8));
            } else if (exchange.getRequestMethod().equals("GET") && path.equals("/stub/reset")) {
                load();
                send(exchange, 200, "text/plain", "reset".getBytes(StandardCharsets.UTF_8));
            } else if (exchange.getRequestMethod().equals("GET") && apis.containsKey("GET " + path)) {
                send(exchange, 200, "text/html; charset=utf-8", apis.get("GET " + path).apply(parseForm(exchange)).getBytes(StandardCharsets.UTF_8));
            } else if (exchange.getRequestMethod().equals("GET") && !path.startsWith("/sns/")) {
                send(exchange, 200, "image/png", png());
            } else if (path.endsWith("/index.php/app/index/run") || zysc >= 0 || path.startsWith("/sns/")) {
                Map<String, String> form = parseForm(exchange);
                String api = zysc >= 0 ? "Zysc/" + path.substring(zysc + 23)
                        : path.startsWith("/sns/") ? path.substring(1) : form.getOrDefault("api", "");
                Function<Map<String, String>, String> answer = api.startsWith("stub/") ? null : apis.get(api);
                String body = answer != null ? answer.apply(form)
                        : "{\"code\":\"400\",\"msg\":\"unknown api: " + api.replace("\"", "") + "\"}";
                send(exchange, 200, "application/json; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
            } else {
                send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException | ReflectiveOperationException e) {
            String body = "{\"code\":\"500\",\"msg\":\"" + String.valueOf(e.getMessage()).replace("\"", "") + "\"}";
            send(exchange, 200, "application/json; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
        }
    }

    /** A 1x1 grey PNG. */
    static synchronized byte[] png() throws IOException {
        if (png == null) {
            BufferedImage image = new BufferedImage(1, 1, BufferedImage.TYPE_INT_RGB);
            image.setRGB(0, 0, 0xCCCCCC);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(image, "png", out);
            png = out.toByteArray();
        }
        return png;
    }

    /** The form fields of a urlencoded or multipart body and of the query string; a file part gives its file name. */
    static Map<String, String> parseForm(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<>();
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        exchange.getRequestBody().transferTo(buffer);
        String query = exchange.getRequestURI().getRawQuery();
        String body = buffer.toString(StandardCharsets.UTF_8);
        Matcher boundary = Pattern.compile("multipart/.*boundary=\"?([^\";]+)").matcher(String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type")));
        if (boundary.find()) {
            for (String part : body.split("--" + Pattern.quote(boundary.group(1)))) {
                int end = part.indexOf("\r\n\r\n");
                Matcher name = Pattern.compile("name=\"([^\"]*)\"(; filename=\"([^\"]*)\")?").matcher(end < 0 ? "" : part.substring(0, end));
                if (name.find()) form.put(name.group(1), name.group(3) != null ? name.group(3) : part.substring(end + 4).replaceFirst("\r\n$", ""));
            }
            body = "";
        }
        for (String part : ((query == null ? "" : query) + "&" + body).split("&")) {
            int eq = part.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(part.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(part.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return form;
    }

    static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
