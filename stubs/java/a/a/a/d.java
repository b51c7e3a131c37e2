// Stand-in for the stream extractor's stream: one format of a video.
package a.a.a;

public class d {
    private final String url;

    d(String url) {
        this.url = url;
    }

    /** The stream's URL. */
    public String a() {
        return url;
    }
}
