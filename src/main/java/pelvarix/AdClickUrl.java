package pelvarix;

/** The address a click on an ad opens. */
public class AdClickUrl {
    private final String url;

    public AdClickUrl(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
