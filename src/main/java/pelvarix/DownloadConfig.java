package pelvarix;

import java.io.File;

/** Where a download task writes what it fetches. */
public class DownloadConfig {
    public final File target;

    public DownloadConfig(File target) {
        this.target = target;
    }
}
