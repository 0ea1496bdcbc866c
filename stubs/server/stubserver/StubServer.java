// Stands in for the shop's server: https/wss on 443, http on 80 and 127.0.0.2:8082, https on 127.0.0.3:8082 (see stubs/hosts).
package stubserver;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;

import javax.imageio.ImageIO;

import net.sf.json.JSONObject;

import org.eclipse.jetty.http.HttpHeader;
import org.eclipse.jetty.io.Content;
import org.eclipse.jetty.server.Handler;
import org.eclipse.jetty.server.HttpConnectionFactory;
import org.eclipse.jetty.server.Request;
import org.eclipse.jetty.server.Response;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.server.SslConnectionFactory;
import org.eclipse.jetty.util.Callback;
import org.eclipse.jetty.util.ssl.SslContextFactory;
import org.eclipse.jetty.websocket.api.Session;
import org.eclipse.jetty.websocket.server.WebSocketUpgradeHandler;

/**
 * Serves every call by the last two segments of its path (hosts and prefixes such as app/, yg/, api/ differ between
 * callers of one call), so "lifeServices/getShopsList.do" answers /yg/lifeServices/getShopsList.do and
 * //app/lifeServices/getShopsList.do alike. The area classes register their handlers with {@link #on}; a GET that no
 * handler takes gets a placeholder PNG. Stub-only paths: /stub/push (Messages.send), /stub/sms (last code).
 */
public class StubServer extends Handler.Abstract {
    static final Path DIR = Paths.get(System.getProperty("stub.dir", "stubs/server"));
    static final String PASSWORD = "stubpass";
    static final Map<String, Function<Call, JSONObject>> ROUTES = new HashMap<>();
    /** Open push sockets by the userId of their /ws?userId= query. */
    static final Map<String, Set<Session>> SOCKETS = new ConcurrentHashMap<>();
    private static Server server;

    /** One request's parameters: custom headers, then the query and a form body; a missing one reads "". */
    static final class Call {
        final Map<String, String> params = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);

        String get(String name) {
            return params.getOrDefault(name, "");
        }
    }

    static void on(String path, Function<Call, JSONObject> handler) {
        ROUTES.put(path, handler);
    }

    /** A reply that is not JSON (a page, an uploaded image, a download): its content type and bytes. */
    record Raw(String type, byte[] bytes) {
        static Raw html(String page) {
            return new Raw("text/html;charset=UTF-8", page.getBytes(java.nio.charset.StandardCharsets.UTF_8));
        }
    }

    /** Non-JSON handlers by the same last two path segments as {@link #on}; they are taken before ROUTES. */
    static final Map<String, Function<Call, Raw>> PAGES = new ConcurrentHashMap<>();

    static void page(String path, Function<Call, Raw> handler) {
        PAGES.put(path, handler);
    }

    static JSONObject ok() {
        return new JSONObject().element("success", "true");
    }

    static JSONObject fail() {
        return new JSONObject().element("success", "false");
    }

    static void log(String line) {
        System.out.println(line);
    }

    public static void main(String[] args) throws Exception {
        ensureStarted();
        log("stub server ready: https+wss 127.0.0.1:443, http 127.0.0.1:80, http 127.0.0.2:8082, https 127.0.0.3:8082");
        server.join();
    }

    /** Starts the server once in this JVM; later calls return at once. */
    public static synchronized void ensureStarted() throws Exception {
        if (server != null) {
            return;
        }
        Store.load(DIR.resolve("seed.json"));
        on("stub/sms", c -> ok().element("validateCode", Store.lastCode(c.get("phone"))));
        // tests add rows (JSON array "rows") to a list, each over a copy of the row like=key:value
        on("stub/add", c -> {
            String[] like = c.get("like").split(":", 2);
            Store.rows(net.sf.json.JSONArray.fromObject(c.get("rows"))).forEach(r -> {
                JSONObject row = like.length < 2 ? new JSONObject() : Store.copy(Store.find(c.get("list"), like[0], like[1]));
                row.putAll(r);
                Store.list(c.get("list")).add(row);
            });
            return ok();
        });
        // tests start from the seed again
        on("stub/reset", c -> {
            try {
                Store.load(DIR.resolve("seed.json"));
                Account.webUser = "";
                Life.PRE_ORDERS.clear();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
            return ok();
        });
        StartHome.routes();
        Account.routes();
        Mall.routes();
        Orders.routes();
        Profile.routes();
        Messages.routes();
        Life.routes();
        Hotel.routes();
        server = new Server();
        SslContextFactory.Server ssl = new SslContextFactory.Server();
        ssl.setKeyStorePath(DIR.resolve("keystore.p12").toString());
        ssl.setKeyStorePassword(PASSWORD);
        // the addresses that stubs/hosts gives the shop's hosts
        String[] at = System.getProperty("stub.addresses", "127.0.0.1,127.0.0.2,127.0.0.3").split(",");
        connector(at[0], 443, ssl);
        connector(at[0], 80, null);
        connector(at[1], 8082, null);
        connector(at[2], 8082, ssl);
        WebSocketUpgradeHandler ws = WebSocketUpgradeHandler.from(server, container -> {
            container.setIdleTimeout(Duration.ofHours(1));
            container.addMapping("/ws", (rq, rs, cb) -> new PushSocket(Request.extractQueryParameters(rq).getValue("userId")));
        });
        ws.setHandler(new StubServer());
        server.setHandler(ws);
        server.start();
    }

    private static void connector(String host, int port, SslContextFactory.Server ssl) {
        HttpConnectionFactory http = new HttpConnectionFactory();
        // Some callers' URLs hold "//" (https://api.shop.example//app/...).
        http.getHttpConfiguration().setUriCompliance(org.eclipse.jetty.http.UriCompliance.DEFAULT
                .with("empty segments", org.eclipse.jetty.http.UriCompliance.Violation.AMBIGUOUS_EMPTY_SEGMENT));
        ServerConnector c = ssl == null ? new ServerConnector(server, http)
                : new ServerConnector(server, new SslConnectionFactory(ssl, http.getProtocol()), http);
        c.setHost(host);
        c.setPort(port);
        server.addConnector(c);
    }

    @Override
    public boolean handle(Request request, Response response, Callback callback) throws Exception {
        Call call = new Call();
        request.getHeaders().forEach(f -> {
            if (f.getHeader() == null) {
                // the app's header values are UTF-8 bytes, which Jetty reads as ISO-8859-1
                call.params.put(f.getName(), new String(f.getValue().getBytes(java.nio.charset.StandardCharsets.ISO_8859_1),
                        java.nio.charset.StandardCharsets.UTF_8));
            }
        });
        Request.getParameters(request).forEach(f -> call.params.put(f.getName(), f.getValue()));
        String path = Request.getPathInContext(request);
        log(request.getMethod() + " " + Request.getServerName(request) + path + " " + call.params);
        String[] seg = Arrays.stream(path.split("/")).filter(s -> !s.isEmpty()).toArray(String[]::new);
        String key = seg.length < 2 ? path : seg[seg.length - 2] + "/" + seg[seg.length - 1];
        Function<Call, Raw> page = PAGES.get(key);
        if (page != null) {
            Raw raw;
            synchronized (Store.class) {
                raw = page.apply(call);
            }
            response.getHeaders().put(HttpHeader.CONTENT_TYPE, raw.type());
            response.getHeaders().put(HttpHeader.CONTENT_LENGTH, raw.bytes().length);
            response.write(true, ByteBuffer.wrap(raw.bytes()), callback);
            return true;
        }
        Function<Call, JSONObject> route = ROUTES.get(key);
        if (route == null && "GET".equals(request.getMethod())) {
            response.getHeaders().put(HttpHeader.CONTENT_TYPE, "image/png");
            response.write(true, ByteBuffer.wrap(png(path)), callback);
            return true;
        }
        JSONObject answer = fail();
        if (route == null) {
            log("no handler for " + key);
            response.setStatus(404);
        } else {
            try {
                synchronized (Store.class) {
                    answer = route.apply(call);
                }
            } catch (RuntimeException e) {
                e.printStackTrace(System.out);
                response.setStatus(500);
            }
        }
        response.getHeaders().put(HttpHeader.CONTENT_TYPE, "application/json;charset=UTF-8");
        Content.Sink.write(response, true, answer.toString(), callback);
        return true;
    }

    /** A 16x16 PNG of one colour taken from the path, so that different images differ. */
    static byte[] png(String path) throws Exception {
        BufferedImage image = new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB);
        int[] pixels = new int[16 * 16];
        Arrays.fill(pixels, path.hashCode() & 0xffffff);
        image.setRGB(0, 0, 16, 16, pixels, 0, 16);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    /** The server end of the push websocket wss://host/ws?userId=... */
    public static final class PushSocket implements Session.Listener.AutoDemanding {
        private final String userId;
        private Session session;

        PushSocket(String userId) {
            this.userId = userId;
        }

        @Override
        public void onWebSocketOpen(Session session) {
            this.session = session;
            SOCKETS.computeIfAbsent(userId, k -> ConcurrentHashMap.newKeySet()).add(session);
            log("WS open userId=" + userId);
        }

        @Override
        public void onWebSocketText(String text) {
            log("WS text from " + userId + ": " + text);
        }

        @Override
        public void onWebSocketClose(int code, String reason, org.eclipse.jetty.websocket.api.Callback callback) {
            SOCKETS.getOrDefault(userId, Set.of()).remove(session);
            log("WS close userId=" + userId + " " + code);
            callback.succeed();
        }
    }
}
