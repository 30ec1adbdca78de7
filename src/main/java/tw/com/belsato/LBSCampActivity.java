package tw.com.belsato;

import app.lotto.LottoMainActivity2;

/**
 * All behaviour is inherited from LottoMainActivity2. This subclass only provides a distinct activity
 * class.
 */
public class LBSCampActivity extends LottoMainActivity2 {
}
