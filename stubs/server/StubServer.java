// Stand-in for the app's server (not available): a small working replacement that serves every
// VideoService call, the like and download counters, and the video and image files that the app's
// URLs name. Users, categories, videos and follows start from data.tsv and are kept in memory.
// It routes by path, so the app's own hosts reach it when the JVM's http.proxyHost and
// http.proxyPort point at it. Run alone: java -cp target/classes:<gson jar> server.StubServer [port]
package server;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

public class StubServer {

    static final int PAGE_SIZE = 10;

    final Map<String, Map<String, String>> users = new LinkedHashMap<>();
    final Map<String, Map<String, String>> categories = new LinkedHashMap<>();
    /** Newest first, as the feeds list them. */
    final List<Map<String, String>> videos = new ArrayList<>();
    /** "follower>followed" */
    final Set<String> follows = new LinkedHashSet<>();
    final Map<String, byte[]> uploads = new HashMap<>();
    private HttpServer http;

    public StubServer(String dataFile) throws IOException {
        for (String line : Files.readAllLines(Paths.get(dataFile), UTF_8)) {
            String[] f = line.split("\t", -1);
            if (f[0].equals("user")) {
                users.put(f[1], record("user_id", f[1], "name", f[2], "email", f[3], "password", f[4], "image", f[5]));
            } else if (f[0].equals("category")) {
                categories.put(f[1], record("cat_id", f[1], "cat_name", f[2], "cat_image", f[3]));
            } else if (f[0].equals("video")) {
                videos.add(video(f[1], f[2], f[3], f[4], f[5], f[6], f[7]));
            } else if (f[0].equals("follow")) {
                follows.add(f[1] + ">" + f[2]);
            }
        }
    }

    public static void main(String[] args) throws IOException {
        int port = new StubServer("stubs/server/data.tsv").start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("stub server on 127.0.0.1:" + port);
    }

    /** Port 0 takes a free one; returns the port. */
    public int start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.setExecutor(Executors.newCachedThreadPool());
        http.start();
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    private static Map<String, String> record(String... keysAndValues) {
        Map<String, String> record = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            record.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        return record;
    }

    private Map<String, String> video(String id, String title, String catId, String userId, String views, String likes, String downloads) {
        return record("id", id, "name", title, "videourl", "videos/" + id + ".mp4", "imageurl", "video" + id + ".png",
                "cat_id", catId, "categories", categories.get(catId).get("cat_name"), "view", views, "like", likes,
                "downloads", downloads, "user_id", userId, "mainname", users.get(userId).get("name"));
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String route = path.substring(path.indexOf("/VideoStatus/") + "/VideoStatus/".length());
        Map<String, String> params = new HashMap<>();
        Map<String, byte[]> files = new HashMap<>();
        form(exchange.getRequestURI().getRawQuery(), params);
        byte[] body = exchange.getRequestBody().readAllBytes();
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("multipart/form-data")) {
            multipart(body, type.substring(type.indexOf("boundary=") + 9), params, files);
        } else {
            form(new String(body, UTF_8), params);
        }

        Object answer;
        synchronized (this) {
            answer = answer(route, params, files);
        }
        byte[] bytes;
        if (answer == null) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        } else if (answer instanceof byte[]) {
            bytes = (byte[]) answer;
            exchange.getResponseHeaders().set("Content-Type", route.endsWith(".png") ? "image/png" : "video/mp4");
        } else {
            bytes = new Gson().toJson(answer).getBytes(UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        }
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** The JSON body (a Map or List for Gson), a file's bytes, or null for no such path. */
    private Object answer(String route, Map<String, String> p, Map<String, byte[]> files) throws IOException {
        switch (route) {
            case "api/get_video_cat":
                return rows(new ArrayList<>(categories.values()));
            case "api/get_home_video_list":
                return page(videos, null, null, p.get("page"));
            case "api/get_video_list":
                return page(videos, "cat_id", p.get("cat_id"), p.get("page"));
            case "api/get_video_user":
                return page(videos, "user_id", p.get("user_id"), p.get("page"));
            case "api/post_user_login":
                return login(p.get("email"), p.get("password"));
            case "api/post_user_social_login1":
                return socialLogin(p.get("name"), p.get("email"), p.get("password"));
            case "api/user_follow":
                return follow(p.get("u_id"), p.get("f_u_id"));
            case "api/get_user_profile":
                return ownProfile(p.get("id"));
            case "api.php":
                return p.containsKey("get_user_profile") ? publicProfile(p.get("id")) : null;
            case "api/video_like_count":
                return count(p.get("video_id"), "like");
            case "api/video_download_count":
                return count(p.get("video_id"), "downloads");
            case "api/user_profile_update":
                return updateProfile(p.get("user_id"), p.get("name"), p.get("email"));
            case "api/video_upload":
                return upload(p.get("user_id"), p.get("cat_id"), p.get("video_title"), files.get("video_file"));
        }
        if (route.startsWith("videos/")) {
            return uploads.containsKey(route) ? uploads.get(route) : ("stub video " + route + "\n").repeat(4000).getBytes(UTF_8);
        }
        if (route.startsWith("images/")) {
            return image(route);
        }
        return null;
    }

    private static Map<String, Object> rows(Object rows) {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("ALL_IN_ONE_VIDEO", rows);
        return body;
    }

    private static Map<String, Object> status(boolean success, String msg, String... more) {
        Map<String, String> row = record(more);
        row.put("success", success ? "1" : "0");
        row.put("msg", msg);
        return rows(List.of(row));
    }

    /** PAGE_SIZE videos of page (from 1), with total_results, the count of all that match. */
    private static Map<String, Object> page(List<Map<String, String>> all, String key, String value, String page) {
        List<Map<String, String>> matching = new ArrayList<>();
        for (Map<String, String> video : all) {
            if (key == null || video.get(key).equals(value)) {
                matching.add(video);
            }
        }
        int from = Math.min(matching.size(), (Integer.parseInt(page) - 1) * PAGE_SIZE);
        Map<String, Object> body = rows(new ArrayList<>(matching.subList(from, Math.min(matching.size(), from + PAGE_SIZE))));
        body.put("total_results", matching.size());
        return body;
    }

    private Map<String, String> userByEmail(String email) {
        for (Map<String, String> user : users.values()) {
            if (user.get("email").equalsIgnoreCase(email)) {
                return user;
            }
        }
        return null;
    }

    private Map<String, Object> login(String email, String password) {
        Map<String, String> user = userByEmail(email);
        if (user == null || !user.get("password").equals(password)) {
            return status(false, "Email or password is wrong");
        }
        return status(true, "Login successfully", "user_id", user.get("user_id"), "name", user.get("name"));
    }

    /** Signs in a known e-mail with its password, else registers it (the name is optional). */
    private Map<String, Object> socialLogin(String name, String email, String password) {
        if (userByEmail(email) != null) {
            return login(email, password);
        }
        String id = String.valueOf(users.size() + 1);
        users.put(id, record("user_id", id, "name", name != null ? name : email.split("@")[0], "email", email,
                "password", password, "image", ""));
        return login(email, password);
    }

    private Map<String, Object> follow(String follower, String followed) {
        if (follows.remove(follower + ">" + followed)) {
            return status(true, "Unfollowed");
        }
        follows.add(follower + ">" + followed);
        return status(true, "Followed");
    }

    private Map<String, Object> ownProfile(String id) {
        Map<String, String> user = users.get(id);
        return rows(user == null ? List.of() : List.of(record("user_id", id, "name", user.get("name"),
                "email", user.get("email"), "image", user.get("image"))));
    }

    private Map<String, Object> publicProfile(String id) {
        Map<String, String> user = users.get(id);
        if (user == null) {
            return rows(List.of());
        }
        List<Map<String, String>> followers = new ArrayList<>();
        List<Map<String, String>> following = new ArrayList<>();
        for (String pair : follows) {
            String[] ids = pair.split(">");
            if (ids[1].equals(id)) {
                followers.add(listEntry(ids[0]));
            }
            if (ids[0].equals(id)) {
                following.add(listEntry(ids[1]));
            }
        }
        Map<String, Object> profile = new LinkedHashMap<>();
        profile.put("name", user.get("name"));
        profile.put("image", user.get("image"));
        profile.put("total_followers", String.valueOf(followers.size()));
        profile.put("total_following", String.valueOf(following.size()));
        profile.put("total_followers_list", followers);
        profile.put("total_following_list", following);
        return rows(List.of(profile));
    }

    private Map<String, String> listEntry(String id) {
        Map<String, String> user = users.get(id);
        return record("user_id", id, "user_name", user.get("name"), "user_image", user.get("image"));
    }

    /** Raises the video's like or download count; the counters answer one object, not a list. */
    private Map<String, Object> count(String videoId, String field) {
        for (Map<String, String> video : videos) {
            if (video.get("id").equals(videoId)) {
                video.put(field, String.valueOf(Integer.parseInt(video.get(field)) + 1));
                return rows(record("success", "1", "message", field + " count updated"));
            }
        }
        return rows(record("success", "0", "message", "No such video"));
    }

    private Map<String, Object> updateProfile(String id, String name, String email) {
        Map<String, String> user = users.get(id);
        Map<String, String> other = userByEmail(email);
        if (user == null) {
            return status(false, "No such user");
        } else if (name == null || name.isEmpty()) {
            return status(false, "Name is required");
        } else if (other != null && other != user) {
            return status(false, "This e-mail is taken");
        }
        user.put("name", name);
        user.put("email", email);
        for (Map<String, String> video : videos) {
            if (video.get("user_id").equals(id)) {
                video.put("mainname", name);
            }
        }
        return status(true, "Profile updated");
    }

    private Map<String, Object> upload(String userId, String catId, String title, byte[] file) {
        if (!users.containsKey(userId) || !categories.containsKey(catId) || title == null || title.isEmpty() || file == null) {
            return status(false, "A video, a title and a category are required");
        }
        int id = 0;
        for (Map<String, String> video : videos) {
            id = Math.max(id, Integer.parseInt(video.get("id")));
        }
        Map<String, String> video = video(String.valueOf(id + 1), title, catId, userId, "0", "0", "0");
        uploads.put(video.get("videourl"), file);
        videos.add(0, video);
        return status(true, "Video uploaded");
    }

    /** A plain square in a colour of its own for each image name. */
    private static byte[] image(String name) throws IOException {
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.HSBtoRGB((name.hashCode() & 0xff) / 255f, 0.6f, 0.8f);
        for (int x = 0; x < 64; x++) {
            for (int y = 0; y < 64; y++) {
                image.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private static void form(String text, Map<String, String> params) {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            String[] kv = pair.split("=", 2);
            params.put(URLDecoder.decode(kv[0], UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], UTF_8) : "");
        }
    }

    private static void multipart(byte[] body, String boundary, Map<String, String> params, Map<String, byte[]> files) {
        Pattern name = Pattern.compile("name=\"([^\"]*)\"");
        for (String part : new String(body, ISO_8859_1).split(Pattern.quote("--" + boundary))) {
            int headersEnd = part.indexOf("\r\n\r\n");
            Matcher matcher = name.matcher(part);
            if (headersEnd < 0 || !matcher.find()) {
                continue;
            }
            byte[] content = part.substring(headersEnd + 4, part.length() - 2).getBytes(ISO_8859_1);
            if (part.substring(0, headersEnd).contains("filename=")) {
                files.put(matcher.group(1), content);
            } else {
                params.put(matcher.group(1), new String(content, UTF_8));
            }
        }
    }
}
