/*
 * Loads one row from lotto_app_news_v2 by the sno extra and fills in the title, content and store
 * text. Whether or not a row is found, the cursor is closed and markNewsRead is then called for
 * that sno.
 */
package tw.com.belsato;

import android.database.Cursor;
import android.os.Bundle;
import android.widget.TextView;

import app.lotto.LottoDatabaseHelper;
import app.lotto.LottoMainActivity2;
import app.lotto.LottoRepository;

/**
 * A nearby campaign (extra "sno"): its title, content and store; opening it marks it read.
 */
public class LBSCampActivity extends LottoMainActivity2 {
	public String sno;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_lbs_camp);
		sno = getIntent().getStringExtra("sno");
		LottoRepository repository = new LottoRepository(this);
		// String.valueOf turns a missing sno into the text null, so the query then looks for that
		// literal value.
		Cursor c = LottoDatabaseHelper.getInstance(this, "fx01DB", null, repository.dbVersion).getReadableDatabase()
				.rawQuery("SELECT news_title, camp_content, storename, storeaddress FROM lotto_app_news_v2 WHERE sno = ?",
						new String[] { String.valueOf(sno) });
		// With no matching row, the views keep their layout text and the title is left unchanged.
		if (c.moveToFirst()) {
			setTitle(c.getString(0));
			((TextView) findViewById(R.id.campContent)).setText(c.getString(1));
			((TextView) findViewById(R.id.campStore)).setText(c.getString(2) + "\n" + c.getString(3));
		}
		c.close();
		repository.markNewsRead(this, sno);
	}
}
