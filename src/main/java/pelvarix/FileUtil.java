package pelvarix;

import java.io.File;

/** File helpers of the SDK's caches. */
public final class FileUtil {

    /** The directory at that path, made with its parents when missing. */
    public static File ensureDirectory(String path) {
        File directory = new File(path);
        directory.mkdirs();
        return directory;
    }
}
