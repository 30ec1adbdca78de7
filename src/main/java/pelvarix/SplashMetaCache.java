/*
 * Stores one splash ad's data as a Java-serialized file at filesDir/directory/fileName in
 * app-private storage. save writes the object with ObjectOutputStream and load reads it back.
 * exists2 and delete2 check for and remove the file at the same path. Errors are logged rather
 * than thrown, so load returns null when the file is missing or unreadable, and save gives its
 * caller no sign of failure.
 */
package pelvarix;

import android.content.Context;
import android.util.Log;

import com.evrerio.pojo.SplashAdData;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.lang.ref.WeakReference;

public class SplashMetaCache implements AdDataCache {

    public String directory;
    public String fileName;
    /**
     * Held weakly, so the cache does not keep the Context from being garbage-collected.
     */
    public WeakReference<Context> contextRef;

    public SplashMetaCache(Context context, String directory, String fileName) {
        contextRef = new WeakReference<Context>(context);
        this.directory = directory;
        this.fileName = fileName;
    }

    @Override
    public boolean exists2() {
    	// With directory "splash" and fileName "meta", the path is <filesDir>/splash/meta.
    	File file = new File(contextRef.get().getFilesDir() + File.separator + directory + File.separator + fileName);

    	if(file.exists())
    		return true;

        return false;
    }

    @Override
    public void save(SplashAdData o) {
        FileOutputStream fos = null;
        ObjectOutputStream oos = null;

        try {
            // The directory is created first because FileOutputStream fails with
            // FileNotFoundException when the parent folder is missing.
            File cacheFile = FileUtil.ensureDirectory(contextRef.get().getFilesDir() + File.separator + directory);
            cacheFile = new File(cacheFile + File.separator + fileName);

            String message = "[splash-cache] cacheFileLocStr: " + cacheFile.getAbsolutePath();

            // An existing file is overwritten, not appended to.
            fos = new FileOutputStream(cacheFile);
            oos = new ObjectOutputStream(fos);
            oos.writeObject(o);

        } catch (FileNotFoundException e) {
            Log.e("MetaDataCache", "[splash-cache] create MetaDataCache throw FileNotFoundException", e);
        } catch (IOException e) {
            Log.e("MetaDataCache", "[splash-cache] create MetaDataCache throw IOException", e);
        } finally {
            try {
                if(fos != null)
                    fos.close();
                if(oos != null)
                    oos.close();
            } catch (IOException e) {
                Log.e("MetaDataCache", "[splash-cache] fos.close() && oos.close() throw Exception", e);
            }
        }
    }

	@Override
	public boolean delete2() {
		File file = new File(contextRef.get().getFilesDir() + File.separator + directory + File.separator + fileName);
		// Returns false when there was no file to delete.
		return file.delete();
	}

	@Override
	public void setAdUnit(String adunit) {
		// The ad unit plays no part in the file path, so this method does nothing.
		return;
	}

	@Override
	public SplashAdData load() {

    	SplashAdData obj = null;
		FileInputStream fis = null;
		ObjectInputStream ois = null;

		try {
			File file = new File(contextRef.get().getFilesDir() + File.separator + directory + File.separator + fileName);
			fis = new FileInputStream(file);
			ois = new ObjectInputStream(fis);

			// Any failure, including a ClassCastException when the stored object is of another
			// type, lands in the generic catch and leaves obj null.
			obj = (SplashAdData) ois.readObject();

		} catch (FileNotFoundException e) {
			Log.e("MetaDataCache", "[splash-cache] read MetaDataCache throw FileNotFoundException"+e.getMessage());
		} catch(Exception e) {
			Log.e("MetaDataCache", "[splash-cache] read MetaDataCache throw Exception", e);
		} finally {
			try {
				if(fis != null)
					fis.close();
				if(ois != null)
					ois.close();
			} catch (Exception e) {
				Log.e("MetaDataCache", "[splash-cache] fos.close() && oos.close() throw Exception", e);
			}
		}

		return obj;
	}

}
