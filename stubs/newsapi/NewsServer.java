/*
 * Stand-in for the newspaper's HTTP API, which can't be reached here: a small server (the JDK's
 * com.sun.net.httpserver) on a free 127.0.0.1 port, answering from news.json and the images in
 * uploads/ beside it. The start and the tests point Utility.url and Utility.cat_url at url().
 *
 *   GET  api/1.0/<category>/cursor-<n>/<size>   a category's posts, newest first, cursor from 0,
 *                                               with the category's banner and post_banner if any
 *   GET  api/1.0/galleries/cursor-<n>/<size>    galleries, cursor from 1
 *   GET  api/1.0/gallery/<id>/cursor-<n>/       a gallery's images as absolute links
 *   GET  api/1.0/breakings/cursor-<n>/<size>    breaking news, newest first, cursor from 0
 *   GET  api/1.0/post/<id>                      one post
 *   POST api/1.0/search/cursor-<n>/<size>       form fields type=post and term: posts whose title or
 *                                               text holds the term, newest first, cursor from 1
 *   GET  thumb.php?src=&w=&h=                   the image at src scaled to cover w x h, centre cropped
 *   GET  uploads/<file>                         the image itself
 */
package newsapi;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

public final class NewsServer {
    private static final Pattern PAGE = Pattern.compile("/api/1\\.0/(\\w+)/cursor-(\\d+)/(\\d+)");
    private static final Pattern GALLERY = Pattern.compile("/api/1\\.0/gallery/(\\d+)/cursor-(\\d+)/");
    private static final Pattern POST = Pattern.compile("/api/1\\.0/post/(\\d+)");

    /** Each request's method, path and query, in the order they arrived. */
    public final List<String> requests = Collections.synchronizedList(new ArrayList<String>());
    private final HttpServer server;
    private final JSONObject data;

    private NewsServer() throws IOException, JSONException {
        data = new JSONObject(new String(read("news.json"), StandardCharsets.UTF_8));
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            try {
                handle(exchange);
            } catch (Exception e) {
                e.printStackTrace();
                send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
            }
        });
        server.start();
    }

    public static NewsServer start() throws IOException, JSONException {
        return new NewsServer();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    private void handle(HttpExchange exchange) throws IOException, JSONException {
        URI uri = exchange.getRequestURI();
        String path = uri.getPath();
        requests.add(exchange.getRequestMethod() + " " + uri);
        Map<String, String> query = form(uri.getRawQuery());
        Matcher m;
        if (path.startsWith("/uploads/")) {
            send(exchange, 200, "image/png", read(path.substring(1)));
        } else if (path.equals("/thumb.php")) {
            send(exchange, 200, "image/png", thumb(query.get("src"),
                    Integer.parseInt(query.get("w")), Integer.parseInt(query.get("h"))));
        } else if ((m = GALLERY.matcher(path)).matches()) {
            JSONArray images = new JSONArray();
            JSONArray links = find(data.getJSONArray("galleries"), m.group(1)).getJSONArray("images");
            for (int i = Integer.parseInt(m.group(2)) - 1; i < links.length(); i++) {
                images.put(new JSONObject().put("link", url() + links.getString(i)));
            }
            json(exchange, new JSONObject().put("images", images));
        } else if ((m = POST.matcher(path)).matches()) {
            json(exchange, new JSONObject().put("posts", new JSONArray().put(post(find(data.getJSONArray("posts"), m.group(1))))));
        } else if ((m = PAGE.matcher(path)).matches()) {
            page(exchange, m.group(1), Integer.parseInt(m.group(2)), Integer.parseInt(m.group(3)));
        } else {
            send(exchange, 404, "text/plain", new byte[0]);
        }
    }

    private void page(HttpExchange exchange, String what, int cursor, int size) throws IOException, JSONException {
        JSONObject body = new JSONObject();
        if (what.equals("galleries")) {
            JSONArray galleries = new JSONArray();
            for (JSONObject g : slice(list(data.getJSONArray("galleries")), cursor - 1, size)) {
                galleries.put(new JSONObject().put("id", g.getInt("id")).put("name", g.getString("name"))
                        .put("cover", g.getString("cover")));
            }
            body.put("galleries", galleries);
        } else if (what.equals("breakings")) {
            body.put("breakings", new JSONArray(slice(list(data.getJSONArray("breakings")), cursor, size)));
        } else if (what.equals("search")) {
            Map<String, String> form = form(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            String term = form.get("term");
            List<JSONObject> found = new ArrayList<JSONObject>();
            if ("post".equals(form.get("type")) && term != null) {
                for (JSONObject p : list(data.getJSONArray("posts"))) {
                    if (p.getString("title").contains(term) || p.getString("text").contains(term)) {
                        found.add(post(p));
                    }
                }
            }
            body.put("post", new JSONArray(slice(found, cursor - 1, size)));
        } else {
            JSONObject category = data.getJSONObject("categories").getJSONObject(what);
            List<JSONObject> posts = new ArrayList<JSONObject>();
            for (JSONObject p : list(data.getJSONArray("posts"))) {
                if (p.getString("category_id").equals(what)) {
                    posts.add(post(p));
                }
            }
            for (String banner : new String[]{"banner", "post_banner"}) {
                JSONObject b = category.optJSONObject(banner);
                if (b != null) {
                    body.put(banner, new JSONObject().put("image", url() + b.getString("image")).put("link", b.getString("link")));
                }
            }
            body.put("posts", new JSONArray(slice(posts, cursor, size)));
        }
        json(exchange, body);
    }

    /** A stored post as the API gives it, with its category's name. */
    private JSONObject post(JSONObject stored) throws JSONException {
        JSONObject post = new JSONObject(stored.toString());
        return post.put("category", data.getJSONObject("categories")
                .getJSONObject(stored.getString("category_id")).getString("name"));
    }

    /** The entries of a list in order, newest first where they carry created_at. */
    private static List<JSONObject> list(JSONArray array) throws JSONException {
        List<JSONObject> items = new ArrayList<JSONObject>();
        for (int i = 0; i < array.length(); i++) {
            items.add(array.getJSONObject(i));
        }
        items.sort((a, b) -> b.optString("created_at").compareTo(a.optString("created_at")));
        return items;
    }

    private static List<JSONObject> slice(List<JSONObject> items, int page, int size) {
        int from = Math.max(0, Math.min(items.size(), page * size));
        return items.subList(from, Math.min(items.size(), from + size));
    }

    private static JSONObject find(JSONArray array, String id) throws JSONException {
        for (int i = 0; i < array.length(); i++) {
            if (array.getJSONObject(i).getString("id").equals(id)) {
                return array.getJSONObject(i);
            }
        }
        throw new JSONException("no entry with id " + id);
    }

    /** The image at src, a path on this server or a link to it, scaled to cover w x h and centre cropped. */
    private byte[] thumb(String src, int w, int h) throws IOException {
        String path = src.startsWith("http") ? URI.create(src).getPath().substring(1) : src;
        BufferedImage image = ImageIO.read(new ByteArrayInputStream(read(path)));
        double scale = Math.max((double) w / image.getWidth(), (double) h / image.getHeight());
        int sw = (int) Math.ceil(image.getWidth() * scale);
        int sh = (int) Math.ceil(image.getHeight() * scale);
        BufferedImage out = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = out.createGraphics();
        g.drawImage(image, (w - sw) / 2, (h - sh) / 2, sw, sh, null);
        g.dispose();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(out, "png", png);
        return png.toByteArray();
    }

    private static Map<String, String> form(String encoded) throws IOException {
        Map<String, String> fields = new HashMap<String, String>();
        if (encoded != null) {
            for (String pair : encoded.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    fields.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
        }
        return fields;
    }

    private static byte[] read(String name) throws IOException {
        try (InputStream in = NewsServer.class.getResourceAsStream(name)) {
            if (in == null) {
                throw new IOException("no file " + name);
            }
            return in.readAllBytes();
        }
    }

    private static void json(HttpExchange exchange, JSONObject body) throws IOException {
        send(exchange, 200, "application/json; charset=utf-8", body.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
