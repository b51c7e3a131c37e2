// Stand-in for the stream extractor: reads a video's watch page off the main thread and hands
// its streams, keyed by itag, back on the main thread (null when it finds none).
package a.a.a;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public abstract class c {
    private static final Pattern PLAYER_RESPONSE = Pattern.compile("ytInitialPlayerResponse\\s*=\\s*(\\{.*?\\});", Pattern.DOTALL);

    public c(Context context) {
    }

    protected abstract void a(SparseArray<d> streams, b_2 details);

    /** Starts extracting; adaptive (DASH) streams only with parseDash, WebM ones only with includeWebM. */
    public void a(final String link, final boolean parseDash, final boolean includeWebM) {
        new Thread(() -> {
            SparseArray<d> streams = null;
            b_2 details = null;
            try {
                Matcher matcher = PLAYER_RESPONSE.matcher(read(link));
                if (matcher.find()) {
                    JSONObject player = new JSONObject(matcher.group(1));
                    JSONObject video = player.getJSONObject("videoDetails");
                    details = new b_2(video.getString("videoId"), video.getString("title"));
                    JSONObject streaming = player.getJSONObject("streamingData");
                    streams = new SparseArray<>();
                    add(streams, streaming.getJSONArray("formats"), includeWebM);
                    if (parseDash) {
                        add(streams, streaming.getJSONArray("adaptiveFormats"), includeWebM);
                    }
                }
            } catch (IOException | JSONException e) {
                e.printStackTrace();
            }
            final SparseArray<d> result = streams == null || streams.size() == 0 ? null : streams;
            final b_2 resultDetails = details;
            new Handler(Looper.getMainLooper()).post(() -> a(result, resultDetails));
        }).start();
    }

    private static void add(SparseArray<d> streams, JSONArray formats, boolean includeWebM) throws JSONException {
        for (int i = 0; i < formats.length(); i++) {
            JSONObject format = formats.getJSONObject(i);
            if (includeWebM || !format.getString("mimeType").contains("webm")) {
                streams.put(format.getInt("itag"), new d(format.getString("url")));
            }
        }
    }

    private static String read(String link) throws IOException {
        try (InputStream in = new URL(link).openStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        }
    }
}
