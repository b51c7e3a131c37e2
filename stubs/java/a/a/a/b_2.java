// Stand-in for the stream extractor's video details.
package a.a.a;

public class b_2 {
    public final String videoId, title;

    b_2(String videoId, String title) {
        this.videoId = videoId;
        this.title = title;
    }
}
