/*
 * Abstract preference screen that registers itself for default shared-preference changes in
 * onResume and unregisters in onPause, so its onSharedPreferenceChanged is called only while it is
 * resumed.
 */
package app.lotto;

import android.content.SharedPreferences;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;

/**
 * A settings screen that hears every preference change while it is shown.
 */
public abstract class SettingsActivity extends PreferenceActivity
		implements SharedPreferences.OnSharedPreferenceChangeListener {

	/**
	 * Empty by default; subclasses override it to react to a flag.
	 */
	public void onFlagChanged(String tag, boolean flag) {
	}

	@Override
	public void onResume() {
		super.onResume();
		// The activity itself is the listener, so the preference manager's weak reference to
		// listeners does not let it drop early.
		PreferenceManager.getDefaultSharedPreferences(this).registerOnSharedPreferenceChangeListener(this);
	}

	@Override
	public void onPause() {
		// Each unregister here pairs with the register in onResume, so a listener is never left
		// behind after the screen pauses.
		PreferenceManager.getDefaultSharedPreferences(this).unregisterOnSharedPreferenceChangeListener(this);
		super.onPause();
	}
}
