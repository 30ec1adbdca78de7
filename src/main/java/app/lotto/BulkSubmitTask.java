/*
 * Saves each row of the activity's result list as a record through the activity's LottoRepository,
 * on whatever thread runs it; ResultSaveClickListener starts it on a new Thread. The game named by
 * getSelectType picks one of four loops, which differ only in the number passed to saveRecord.
 * After each successful save, the loop writes the static progressValue and sends a Message to the
 * activity's handler. The caller must therefore reset progressValue and the progress bar before
 * starting. A failed save ends the loop with no message for that row.
 */
package app.lotto;

import android.os.Message;

import common.util.text.builder.StrUtil;

import java.util.HashMap;

import tw.com.belsato.FxPkgAllResultActivity;

public class BulkSubmitTask implements Runnable {
	/**
	 * Supplies the activity, its result list and the lucky flag that chooses the record label
	 * format.
	 */
	public final ResultSaveClickListener owner;

	public BulkSubmitTask(ResultSaveClickListener resultSaver) {
		owner = resultSaver;
	}

	@Override
	public void run() {
		// Only these four exact game names are handled; any other selection type saves nothing and
		// sends no message.
		if (FxPkgAllResultActivity.getSelectType(owner.activity).equals("大樂透")) {
			for (int i = 0; i < FxPkgAllResultActivity.getResultList(owner.activity).size(); i++) {
				boolean state;
				LottoRepository random;
				// Lucky mode labels rows 方包-幸運1, 方包-幸運2 and so on; i counts from 0, so i + 1 makes
				// the first label end in 1.
				if (owner.lucky) {
					random = FxPkgAllResultActivity.getRandom(owner.activity);
					FxPkgAllResultActivity activity = owner.activity;
					StringBuilder format = StrUtil.startBuilder("方包-幸運");
					// Each row is a HashMap whose lotto_number value must be a String; it is
					// trimmed before saving, and this branch passes 6491 as the game code.
					state = random.saveRecord(activity, 6491, format.append(i + 1).toString(),
							((String) ((HashMap) FxPkgAllResultActivity.getResultList(owner.activity).get(i))
									.get("lotto_number")).trim());
				} else {
					random = FxPkgAllResultActivity.getRandom(owner.activity);
					FxPkgAllResultActivity activity = owner.activity;
					StringBuilder format = StrUtil.startBuilder("方包-");
					// Non-lucky labels take the first two characters of getFxTypeName, so that
					// name needs at least two characters; for a name starting "AB" and i = 0 the
					// label is 方包-AB1.
					format.append(FxPkgAllResultActivity.getFxTypeName(owner.activity).substring(0, 2));
					state = random.saveRecord(activity, 6491, format.append(i + 1).toString(),
							((String) ((HashMap) FxPkgAllResultActivity.getResultList(owner.activity).get(i))
									.get("lotto_number")).trim());
				}

				// progressValue counts saved rows, not attempts: it becomes i + 1 only after a
				// save succeeds.
				if (state) {
					FxPkgAllResultActivity.progressValue = i + 1;
				} else {
					// Stopping at the first failure leaves later rows unsaved and progressValue at
					// the number saved so far.
					break;
				}

				Message msg = new Message();
				// 65536 is sent once progressValue reaches the list size, 65537 otherwise; with
				// three rows the messages are 65537, 65537, 65536.
				if (FxPkgAllResultActivity.progressValue == FxPkgAllResultActivity
						.getResultList(owner.activity).size()) {
					msg.what = 65536;
				} else {
					msg.what = 65537;
				}
				// Posting through the handler, rather than touching views here, leaves UI work to
				// the handler's thread.
				FxPkgAllResultActivity.getHandler(owner.activity).sendMessage(msg);
			}
		} else if (FxPkgAllResultActivity.getSelectType(owner.activity).equals("今彩539")) {
			for (int i = 0; i < FxPkgAllResultActivity.getResultList(owner.activity).size(); i++) {
				boolean state;
				LottoRepository random;
				if (owner.lucky) {
					random = FxPkgAllResultActivity.getRandom(owner.activity);
					FxPkgAllResultActivity activity = owner.activity;
					StringBuilder format = StrUtil.startBuilder("方包-幸運");
					state = random.saveRecord(activity, 5391, format.append(i + 1).toString(),
							((String) ((HashMap) FxPkgAllResultActivity.getResultList(owner.activity).get(i))
									.get("lotto_number")).trim());
				} else {
					random = FxPkgAllResultActivity.getRandom(owner.activity);
					FxPkgAllResultActivity activity = owner.activity;
					StringBuilder format = StrUtil.startBuilder("方包-");
					format.append(FxPkgAllResultActivity.getFxTypeName(owner.activity).substring(0, 2));
					state = random.saveRecord(activity, 5391, format.append(i + 1).toString(),
							((String) ((HashMap) FxPkgAllResultActivity.getResultList(owner.activity).get(i))
									.get("lotto_number")).trim());
				}

				if (state) {
					FxPkgAllResultActivity.progressValue = i + 1;
				} else {
					break;
				}

				Message msg = new Message();
				if (FxPkgAllResultActivity.progressValue == FxPkgAllResultActivity
						.getResultList(owner.activity).size()) {
					msg.what = 65536;
				} else {
					msg.what = 65537;
				}
				FxPkgAllResultActivity.getHandler(owner.activity).sendMessage(msg);
			}
		} else if (FxPkgAllResultActivity.getSelectType(owner.activity).equals("威力彩")) {
			for (int i = 0; i < FxPkgAllResultActivity.getResultList(owner.activity).size(); i++) {
				boolean state;
				LottoRepository random;
				if (owner.lucky) {
					random = FxPkgAllResultActivity.getRandom(owner.activity);
					FxPkgAllResultActivity activity = owner.activity;
					StringBuilder format = StrUtil.startBuilder("方包-幸運");
					state = random.saveRecord(activity, 6381, format.append(i + 1).toString(),
							((String) ((HashMap) FxPkgAllResultActivity.getResultList(owner.activity).get(i))
									.get("lotto_number")).trim());
				} else {
					random = FxPkgAllResultActivity.getRandom(owner.activity);
					FxPkgAllResultActivity activity = owner.activity;
					StringBuilder format = StrUtil.startBuilder("方包-");
					format.append(FxPkgAllResultActivity.getFxTypeName(owner.activity).substring(0, 2));
					state = random.saveRecord(activity, 6381, format.append(i + 1).toString(),
							((String) ((HashMap) FxPkgAllResultActivity.getResultList(owner.activity).get(i))
									.get("lotto_number")).trim());
				}

				if (state) {
					FxPkgAllResultActivity.progressValue = i + 1;
				} else {
					break;
				}

				Message msg = new Message();
				if (FxPkgAllResultActivity.progressValue == FxPkgAllResultActivity
						.getResultList(owner.activity).size()) {
					msg.what = 65536;
				} else {
					msg.what = 65537;
				}
				FxPkgAllResultActivity.getHandler(owner.activity).sendMessage(msg);
			}
		} else if (FxPkgAllResultActivity.getSelectType(owner.activity).equals("大福彩")) {
			for (int i = 0; i < FxPkgAllResultActivity.getResultList(owner.activity).size(); i++) {
				boolean state;
				LottoRepository random;
				if (owner.lucky) {
					random = FxPkgAllResultActivity.getRandom(owner.activity);
					FxPkgAllResultActivity activity = owner.activity;
					StringBuilder format = StrUtil.startBuilder("方包-幸運");
					state = random.saveRecord(activity, 7401, format.append(i + 1).toString(),
							((String) ((HashMap) FxPkgAllResultActivity.getResultList(owner.activity).get(i))
									.get("lotto_number")).trim());
				} else {
					random = FxPkgAllResultActivity.getRandom(owner.activity);
					FxPkgAllResultActivity activity = owner.activity;
					StringBuilder format = StrUtil.startBuilder("方包-");
					format.append(FxPkgAllResultActivity.getFxTypeName(owner.activity).substring(0, 2));
					state = random.saveRecord(activity, 7401, format.append(i + 1).toString(),
							((String) ((HashMap) FxPkgAllResultActivity.getResultList(owner.activity).get(i))
									.get("lotto_number")).trim());
				}

				if (state) {
					FxPkgAllResultActivity.progressValue = i + 1;
				} else {
					break;
				}

				Message msg = new Message();
				if (FxPkgAllResultActivity.progressValue == FxPkgAllResultActivity
						.getResultList(owner.activity).size()) {
					msg.what = 65536;
				} else {
					msg.what = 65537;
				}
				FxPkgAllResultActivity.getHandler(owner.activity).sendMessage(msg);
			}
		}
	}

}
