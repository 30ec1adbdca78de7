/*
 * Shows a purchase screen for the item named by the PAY_TYPE extra. Tapping the button calls
 * purchase(), which asks Billing for product "pro" or "no_ad". On a true answer it stores proflag
 * true or buyflag false and shows success. On false it shows a not-paid message and leaves the
 * prefs alone.
 */
package tw.com.belsato;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import app.lotto.LottoMainActivity;
import billing.Billing;

/**
 * Buys what the extras name: PAY_TYPE "PRO" the PRO screens (pref proflag), otherwise the removal
 * of ads (pref buyflag). A pref changes only on a paid answer from billing.
 */
public class VIPEnableActivity extends LottoMainActivity {
	public boolean isPro;
	public TextView vipMessage;
	public TextView vipResult;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_vip);
		// Only the exact string "PRO" selects the PRO item. A null or any other value selects ad
		// removal, and calling equals on the literal also copes with null.
		isPro = "PRO".equals(getIntent().getStringExtra("PAY_TYPE"));
		vipMessage = (TextView) findViewById(R.id.vipMessage);
		vipResult = (TextView) findViewById(R.id.vipResult);
		vipMessage.setText(isPro ? "購買專業版,開啟所有付費功能" : "購買VIP,去除所有廣告");
		Button buy = (Button) findViewById(R.id.buttonBuy);
		buy.setText("購買");
		buy.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				purchase();
			}
		});
		String title = getIntent().getStringExtra("TITLE");
		// With no TITLE extra, the title falls back to the item's name.
		setTitle(title != null ? title : (isPro ? "專業版" : "去除廣告"));
	}

	public void purchase() {
		// A false answer returns before any preference is touched.
		if (!Billing.purchase(isPro ? "pro" : "no_ad")) {
			vipResult.setText("尚未完成付款,未購買任何項目");
			return;
		}
		SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(this).edit();
		if (isPro) {
			edit.putBoolean("proflag", true);
		} else {
			// The ad-removal purchase is recorded as false under buyflag.
			edit.putBoolean("buyflag", false);
		}
		// commit writes synchronously, so the flag is stored before the success text appears.
		edit.commit();
		vipResult.setText(isPro ? "購買成功,已開啟專業版功能" : "購買成功,已去除廣告");
	}
}
