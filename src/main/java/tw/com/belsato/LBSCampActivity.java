package tw.com.belsato;

import app.lotto.ToolsActivity;

/**
 * All behaviour is inherited from ToolsActivity. This subclass only provides a distinct activity
 * class.
 */
public class LBSCampActivity extends ToolsActivity {
}
