/*
 * Reads a GUID string kept in a fixed file on external storage. guidFile builds the path and makes
 * sure its directory exists, and loadGuid reads that file's whole content. loadGuid returns null
 * when the file is missing or unreadable, or when reading fails.
 */
package pelvarix;

import android.os.Environment;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;

public final class GuidStore
{

  /**
   * Returns external storage /Android/data/pelvarix006/vpadnguid006. The directory is created first,
   * but the result of mkdirs is ignored, so a failure shows up only as exists() being false in
   * loadGuid.
   */
  public static File guidFile()
  {
    final String lsExternalStoragePath =
      Environment.getExternalStorageDirectory().getAbsolutePath()
      + "/Android/data/";
    final File dir = new File(lsExternalStoragePath, "/pelvarix006");
    dir.mkdirs();

    return new File(dir, "vpadnguid006");

  } //end method guidFile


  /**
   * Lines are joined with their line breaks dropped. An existing empty file gives "", not null.
   */
  public static String loadGuid()
  {
    String guidString = null;
    File f = null;

    f = guidFile();
    if (f.exists() && f.canRead())
    {

      FileInputStream in = null;
      InputStreamReader ir = null;
      try
      {

        in = new FileInputStream(f);
        ir = new InputStreamReader(in, "UTF-8");
        final BufferedReader br = new BufferedReader(ir);
        final StringBuffer sb = new StringBuffer();
        String line = br.readLine();
        while (line != null)
        {
          sb.append(line);
          line = br.readLine();
        }
        // The result is assigned only after the whole read succeeds, so an error part-way through
        // returns null and not partial text.
        guidString = sb.toString();
        br.close();


      } //end try
      catch (final UnsupportedEncodingException ex) {
        VponLog.warnWithThrowable("VponGuid", "loadGuid throw UnsupportedEncodingException", ex);
      } catch (final FileNotFoundException ex) {
        VponLog.warnWithThrowable("VponGuid", "loadGuid throw FileNotFoundException", ex);
      } catch (final IOException ex) {
        VponLog.warnWithThrowable("VponGuid", "loadGuid throw IOException", ex);
      } finally {
        // The raw streams are closed here even if an exception skipped br.close(); a failure to
        // close is only logged.
        if (in != null)
        {
          try
          {
            in.close();
          }
          catch (IOException e)
          {
            VponLog.warnWithThrowable("VponGuid", "loadGuid in.close throw IOException", e);
          }
        }
        if (ir != null) {
          try {
            ir.close();
          }
          catch (IOException e)
          {
            VponLog.warnWithThrowable("VponGuid", "loadGuid ir.close throw IOException", e);
          }
        }

      } //end try

    } //end if


    return guidString;

  } //end method loadGuid

} //end class GuidStore
