// Stand-in for the servers that the app calls and that can't be had here: the list API, the
// YouTube Data API, its thumbnails, the watch pages and their streams. It answers as each of them,
// whatever the host a request names, from the data file videos.tsv. start() binds a free port of
// this machine and points the JVM's proxy settings at it, HTTPS (CONNECT) included, on a
// certificate made for the run that this JVM then trusts. Plain JDK code.
package stubserver;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManagerFactory;

public final class StubServer {
    /**
     * The run's certificate names only this host, so an HTTPS request through CONNECT to any other
     * host fails the client's hostname check, where each real server shows a certificate for its
     * own name.
     */
    private static final String TLS_HOSTS = "www.googleapis.com";
    private static final Pattern LIST_PATH = Pattern.compile(".*/v2_get_images/([^/]+)/(\\d+)");
    private static final Pattern THUMBNAIL_PATH = Pattern.compile("/vi/([^/]+)/mqdefault\\.jpg");

    /** A video of the data file. */
    private static final class Video {
        final String category, id, title;
        final int page;
        final String[] itags;

        Video(String[] fields) {
            category = fields[0];
            page = Integer.parseInt(fields[1]);
            id = fields[2];
            itags = fields[3].split(",");
            title = fields[4];
        }
    }

    private static StubServer running;
    private final Map<String, Video> videos = new LinkedHashMap<>();
    private final ServerSocket serverSocket;
    private final SSLContext tls;

    private StubServer() throws Exception {
        try (BufferedReader in = new BufferedReader(new InputStreamReader(
                StubServer.class.getResourceAsStream("videos.tsv"), StandardCharsets.UTF_8))) {
            for (String line; (line = in.readLine()) != null; ) {
                if (!line.startsWith("#") && !line.isEmpty()) {
                    Video video = new Video(line.split("\t"));
                    videos.put(video.id, video);
                }
            }
        }
        KeyStore keyStore = makeKeyStore();
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(keyStore, "stubserver".toCharArray());
        TrustManagerFactory trust = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        trust.init(keyStore);
        tls = SSLContext.getInstance("TLS");
        tls.init(keys.getKeyManagers(), null, null);
        SSLContext client = SSLContext.getInstance("TLS");
        client.init(null, trust.getTrustManagers(), null);
        SSLContext.setDefault(client);
        HttpsURLConnection.setDefaultSSLSocketFactory(client.getSocketFactory());

        serverSocket = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        Thread acceptor = new Thread(this::acceptLoop, "stub-server");
        acceptor.setDaemon(true);
        acceptor.start();
    }

    /** Starts the server once for this JVM and points the proxy settings at it; returns its port. */
    public static synchronized int start() throws Exception {
        if (running == null) {
            running = new StubServer();
        }
        String port = String.valueOf(running.serverSocket.getLocalPort());
        for (String scheme : new String[]{"http", "https"}) {
            System.setProperty(scheme + ".proxyHost", "127.0.0.1");
            System.setProperty(scheme + ".proxyPort", port);
        }
        return running.serverSocket.getLocalPort();
    }

    /** Points the proxy settings at a closed port, so that every request fails as with the server down. */
    public static void stop() {
        for (String scheme : new String[]{"http", "https"}) {
            System.setProperty(scheme + ".proxyHost", "127.0.0.1");
            System.setProperty(scheme + ".proxyPort", "1");
        }
    }

    private static KeyStore makeKeyStore() throws Exception {
        File dir = Files.createTempDirectory("stubserver").toFile();
        File file = new File(dir, "keystore.p12");
        Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair",
                "-alias", "stubserver", "-keyalg", "RSA", "-keysize", "2048", "-validity", "2",
                "-dname", "CN=" + TLS_HOSTS, "-ext", "SAN=dns:" + TLS_HOSTS, "-storetype", "PKCS12",
                "-keystore", file.getPath(), "-storepass", "stubserver").inheritIO().start();
        if (keytool.waitFor() != 0) {
            throw new IOException("keytool failed");
        }
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(file)) {
            keyStore.load(in, "stubserver".toCharArray());
        }
        return keyStore;
    }

    private void acceptLoop() {
        while (true) {
            try {
                Socket socket = serverSocket.accept();
                new Thread(() -> serve(socket), "stub-server-connection").start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private void serve(Socket socket) {
        try (Socket plain = socket) {
            InputStream in = plain.getInputStream();
            String[] request = readLine(in).split(" ");
            Map<String, String> headers = readHeaders(in);
            if (request[0].equals("CONNECT")) {
                plain.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
                try (SSLSocket secure = (SSLSocket) tls.getSocketFactory().createSocket(plain, null, plain.getPort(), false)) {
                    secure.setUseClientMode(false);
                    InputStream secureIn = secure.getInputStream();
                    String[] inner = readLine(secureIn).split(" ");
                    answer(inner[0], inner[1], readHeaders(secureIn), secureIn, secure.getOutputStream());
                }
            } else {
                answer(request[0], request[1].replaceFirst("^https?://[^/]+", ""), headers, in, plain.getOutputStream());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void answer(String method, String target, Map<String, String> headers, InputStream in, OutputStream out) throws IOException {
        // Only a Content-Length body is read; a chunked body counts as empty, though real servers
        // decode chunked uploads.
        byte[] body = new byte[Integer.parseInt(headers.getOrDefault("content-length", "0"))];
        new DataInputStream(in).readFully(body);
        String path = target.contains("?") ? target.substring(0, target.indexOf('?')) : target;
        Map<String, String> query = form(target.contains("?") ? target.substring(target.indexOf('?') + 1) : "");
        Matcher list = LIST_PATH.matcher(path);
        Matcher thumbnail = THUMBNAIL_PATH.matcher(path);
        if (method.equals("POST") && list.matches()) {
            String keyword = form(new String(body, StandardCharsets.UTF_8)).get("keyword");
            respond(out, 200, "application/json; charset=utf-8", listPage(keyword, list.group(1), Integer.parseInt(list.group(2))));
        } else if (path.equals("/youtube/v3/videos")) {
            // Any non-empty key is accepted, where the Data API itself checks that the key is
            // valid for the project.
            if (query.getOrDefault("key", "").isEmpty()) {
                respond(out, 403, "application/json; charset=utf-8", "{\"error\":{\"code\":403,\"message\":\"API key missing\"}}");
            } else {
                respond(out, 200, "application/json; charset=utf-8", snippets(query.get("id")));
            }
        } else if (thumbnail.matches() && videos.containsKey(thumbnail.group(1))) {
            // The image is a PNG of one flat colour, sent as image/png under the .jpg path, where
            // the thumbnail host sends a JPEG of the video frame.
            respond(out, 200, "image/png", thumbnail(thumbnail.group(1)));
        } else if (path.equals("/watch")) {
            respond(out, 200, "text/html; charset=utf-8", watchPage(videos.get(query.get("v"))));
        } else if (path.equals("/videoplayback") && videos.containsKey(query.get("id"))) {
            // The stream is 64 KiB of zero bytes, not playable media as the real video host sends.
            respond(out, 200, "video/mp4", new byte[64 * 1024]);
        } else {
            respond(out, 404, "text/plain", "not found");
        }
    }

    private String listPage(String keyword, String category, int page) {
        List<String> items = new ArrayList<>();
        for (Video video : videos.values()) {
            if (video.category.equals(category) && video.page == page) {
                items.add("{\"image\":" + quote(video.id) + ",\"title\":" + quote(video.title) + "}");
            }
        }
        int status = keyword == null || keyword.isEmpty() || items.isEmpty() ? 0 : 1;
        return "{\"status\":" + status + ",\"data\":[" + String.join(",", items) + "]}";
    }

    private String snippets(String id) {
        Video video = videos.get(id);
        if (video == null) {
            return "{\"kind\":\"youtube#videoListResponse\",\"items\":[]}";
        }
        // Only the id, title and medium thumbnail are given; the Data API's answer also carries
        // fields such as etag and pageInfo, and other thumbnail sizes.
        return "{\"kind\":\"youtube#videoListResponse\",\"items\":[{\"id\":" + quote(id) + ",\"snippet\":{\"title\":"
                + quote(video.title) + ",\"thumbnails\":{\"medium\":{\"url\":\"http://i.ytimg.com/vi/" + id
                + "/mqdefault.jpg\",\"width\":320,\"height\":180}}}}]}";
    }

    private static String watchPage(Video video) {
        if (video == null) {
            return "<html><body>This video is unavailable.</body></html>";
        }
        List<String> formats = new ArrayList<>();
        for (String itag : video.itags) {
            String mime = itag.equals("43") ? "video/webm" : "video/mp4";
            formats.add("{\"itag\":" + itag + ",\"mimeType\":\"" + mime + "\",\"url\":\"http://r1.googlevideo.com/videoplayback?id="
                    + video.id + "&itag=" + itag + "\"}");
        }
        // adaptiveFormats is always empty and the page holds only this script, where real watch
        // pages list separate audio and video streams there among much other markup.
        return "<html><head><title>" + video.title + "</title></head><body><script>var ytInitialPlayerResponse = "
                + "{\"videoDetails\":{\"videoId\":" + quote(video.id) + ",\"title\":" + quote(video.title) + "},"
                + "\"streamingData\":{\"formats\":[" + String.join(",", formats) + "],\"adaptiveFormats\":[]}};</script></body></html>";
    }

    /** A 320x180 image in a colour made from the id. */
    private static byte[] thumbnail(String id) throws IOException {
        BufferedImage image = new BufferedImage(320, 180, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.HSBtoRGB((id.hashCode() & 0xff) / 255f, 0.6f, 0.8f);
        for (int y = 0; y < 180; y++) {
            for (int x = 0; x < 320; x++) {
                image.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private static void respond(OutputStream out, int status, String type, String body) throws IOException {
        respond(out, status, type, body.getBytes(StandardCharsets.UTF_8));
    }

    private static void respond(OutputStream out, int status, String type, byte[] body) throws IOException {
        out.write(("HTTP/1.1 " + status + (status == 200 ? " OK" : " Error") + "\r\nContent-Type: " + type
                + "\r\nContent-Length: " + body.length + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.US_ASCII));
        out.write(body);
        out.flush();
    }

    private static Map<String, String> form(String encoded) {
        Map<String, String> values = new HashMap<>();
        for (String pair : encoded.split("&")) {
            int equals = pair.indexOf('=');
            if (equals > 0) {
                values.put(URLDecoder.decode(pair.substring(0, equals), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(equals + 1), StandardCharsets.UTF_8));
            }
        }
        return values;
    }

    private static String quote(String text) {
        return "\"" + text.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        for (int c; (c = in.read()) != -1 && c != '\n'; ) {
            if (c != '\r') {
                line.write(c);
            }
        }
        return line.toString(StandardCharsets.US_ASCII);
    }

    private static Map<String, String> readHeaders(InputStream in) throws IOException {
        Map<String, String> headers = new HashMap<>();
        for (String line; !(line = readLine(in)).isEmpty(); ) {
            int colon = line.indexOf(':');
            headers.put(line.substring(0, colon).trim().toLowerCase(), line.substring(colon + 1).trim());
        }
        return headers;
    }
}
