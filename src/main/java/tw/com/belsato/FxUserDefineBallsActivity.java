/*
 * Lets the user mark their own balls on a grid and save them. onCreate loads the saved list from
 * LottoRepository into UserBallHolder, whose selectedBalls decides which balls draw as checked. It
 * then labels the game button and runs that button's listener once, and the save button's listener
 * gets the activity.
 */
package tw.com.belsato;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.lotto.BallTypeTabListener;
import app.lotto.LottoMainActivity;
import app.lotto.LottoRepository;
import app.lotto.SaveUserBallsListener;
import app.lotto.UserBallToggleListener;
import app.util.StrUtil;
import tw.com.belsato.util.BallGridAdapter;

/**
 * 粉絲精選: the user's own balls, kept for the analyses to mix in (pref USERBALLS/user_balls).
 */
public class FxUserDefineBallsActivity extends LottoMainActivity {
	/** The game's name, as SELECT_TYPE sends it. */
	public String lottoType;
	public UserBallHolder ballAdapter;
	public GridView ballGrid;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		StrUtil.setupActionBar(this, "選號", R.layout.actionbar_userdefine_balls, 1, null);
		onFlagChanged(FxUserDefineBallsActivity.class.getName(), false);
		lottoType = getIntent().getStringExtra("SELECT_TYPE");
		ballGrid = (GridView) findViewById(R.id.ballGrid);
		ballAdapter = new UserBallHolder();
		// A null result is skipped; blank entries are dropped and the rest trimmed, so isPicked's
		// exact-string match works.
		String[] saved = new LottoRepository().getUserBalls(this);
		if (saved != null) {
			for (String ball : saved) {
				if (ball.trim().length() > 0) {
					ballAdapter.selectedBalls.add(ball.trim());
				}
			}
		}
		BallTypeTabListener typeListener = new BallTypeTabListener(this);
		Button typeButton = (Button) findViewById(R.id.buttonType);
		typeButton.setText(lottoType);
		typeButton.setOnClickListener(typeListener);
		// Called once by hand, so the listener's handling of the current game runs before any tap.
		typeListener.onClick(typeButton);
		((Button) findViewById(R.id.buttonSave)).setOnClickListener(new SaveUserBallsListener(this));
		setTitle(getIntent().getStringExtra("TITLE"));
		setupAdBanner();
	}

	public static UserBallHolder getBallAdapter(FxUserDefineBallsActivity a) {
		return a.ballAdapter;
	}

	public static GridView getBallGrid(FxUserDefineBallsActivity a) {
		return a.ballGrid;
	}

	public int getBallBackground(int state) {
		return getIconForGame(state);
	}

	/** The balls of the game, the user's own checked. */
	public class UserBallHolder extends BallGridAdapter {
		public final FxUserDefineBallsActivity outer = FxUserDefineBallsActivity.this;
		/**
		 * Ball strings the user has checked; isPicked matches them exactly, so padding must agree.
		 */
		public List<String> selectedBalls = new ArrayList<String>();

		UserBallHolder() {
			// Starts at 49 balls until switchLottoType changes the count.
			super(FxUserDefineBallsActivity.this, 49);
		}

		public static List<String> getCheckedBalls(UserBallHolder h) {
			return h.selectedBalls;
		}

		/** 0 大樂透, 1 今彩539, 2 威力彩, 3 大福彩. */
		public void switchLottoType(int type) {
			// The index picks the count, so type 2 gives 38; an index outside 0 to 3 makes
			// List.get throw.
			balls = Arrays.asList(49, 39, 38, 40).get(type);
		}

		@Override
		public boolean isPicked(String ball) {
			return selectedBalls.contains(ball);
		}

		@Override
		public int background(String ball, boolean picked) {
			// Passes 2 for a checked ball and 1 otherwise to getBallBackground, which maps the
			// state through getIconForGame.
			return getBallBackground(picked ? 2 : 1);
		}

		@Override
		public View.OnClickListener listener(ViewGroup parent) {
			return new UserBallToggleListener(this);
		}
	}
}
