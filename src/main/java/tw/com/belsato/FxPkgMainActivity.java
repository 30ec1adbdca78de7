/*
 * Empty Activity subclass with no behaviour beyond Activity's own.
 */
package tw.com.belsato;

import android.app.Activity;

public class FxPkgMainActivity extends Activity {

}
