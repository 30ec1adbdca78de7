/*
 * Saves each generated number set for the selected game as a record, then reports progress to the
 * result screen's handler after every save. The game name picks one of four branches, each with
 * its own record code. Every branch puts the numbers in order before saving, stops at the first
 * failed save, and updates the shared progress counter that the start listener reset to zero.
 */
package app.lotto;

import android.os.Message;

import java.util.Arrays;

import tw.com.belsato.FxStickResult;

public class FxStickDrawTask implements Runnable {
    public final FxStickStartListener parent;

    public FxStickDrawTask(FxStickStartListener parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        boolean predictRet;
        // A name that matches none of the four branches saves nothing and sends no message.
        if (FxStickResult.getSelectName(parent.result).equals("大樂透")) {
            for (int count = 0; count < FxStickResult.getNumbers(parent.result).length; count++) {
                String[] ballsStr = FxStickResult.getNumbers(parent.result)[count].trim().split(" ");
                // Sorting uses string order, so unpadded numbers sort as text: "9 10 3" becomes
                // "10 3 9".
                Arrays.sort(ballsStr);
                String ballStr = "";
                for (String s : ballsStr) {
                    // Joining leaves a trailing space, which the trim in the save call removes.
                    ballStr = ballStr + s + " ";
                }
                predictRet = FxStickResult.getHelper(parent.result).
                        saveRecord(parent.result, 6491,
                                "立柱",
                                ballStr.trim());
                // A failed save ends the loop, so later sets are not saved and the final message
                // is never sent.
                if (!predictRet) {
                    break;
                }
                // Progress counts saved sets from one: after the first save it is 1, after the
                // last it equals the number of sets.
                FxStickResult.setProgress(parent.result, count + 1);

                Message msgCount = new Message();
                // The last set sends what 65536 and every earlier set sends 65537, so the handler
                // can tell the final update apart.
                if (FxStickResult.getProgress(parent.result) == FxStickResult.getNumbers(parent.result).length)
                    msgCount.what = 65536;
                else
                    msgCount.what = 65537;
                FxStickResult.getHandler(parent.result).sendMessage(msgCount);
            }
        } else if (FxStickResult.getSelectName(parent.result).equals("今彩539")) {
            // Same steps as the first branch, saved under this game's record code.
            for (int count = 0; count < FxStickResult.getNumbers(parent.result).length; count++) {
                String[] ballsStr = FxStickResult.getNumbers(parent.result)[count].trim().split(" ");
                Arrays.sort(ballsStr);
                String ballStr = "";
                for (String s : ballsStr) {
                    ballStr = ballStr + s + " ";
                }

                predictRet = FxStickResult.getHelper(parent.result).
                        saveRecord(parent.result, 5391,
                                "立柱",
                                ballStr.trim());
                if (!predictRet) {
                    break;
                }
                FxStickResult.setProgress(parent.result, count + 1);

                Message msgCount = new Message();
                if (FxStickResult.getProgress(parent.result) == FxStickResult.getNumbers(parent.result).length)
                    msgCount.what = 65536;
                else
                    msgCount.what = 65537;

                FxStickResult.getHandler(parent.result).sendMessage(msgCount);
            }
        } else if (FxStickResult.getSelectName(parent.result).equals("威力彩")) {
            for (int count = 0; count < FxStickResult.getNumbers(parent.result).length; count++) {
                String[] ballsStr = FxStickResult.getNumbers(parent.result)[count].trim().split(" ");
                // The last number is the second-zone ball and stays unsorted at the end
                String gball = ballsStr[ballsStr.length - 1];
                // With "05 12 01 07", "07" is set aside, "05 12 01" sorts to "01 05 12", and the
                // saved text is "01 05 12 07".
                ballsStr = Arrays.copyOfRange(ballsStr, 0, ballsStr.length - 1);
                Arrays.sort(ballsStr);
                String ballStr = "";
                for (String s : ballsStr) {
                    ballStr = ballStr + s + " ";
                }
                predictRet = FxStickResult.getHelper(parent.result).
                        saveRecord(parent.result, 6381,
                                "立柱",
                                ballStr.trim() + " " + gball);
                if (!predictRet) {
                    break;
                }
                FxStickResult.setProgress(parent.result, count + 1);

                Message msgCount = new Message();
                if (FxStickResult.getProgress(parent.result) == FxStickResult.getNumbers(parent.result).length)
                    msgCount.what = 65536;
                else
                    msgCount.what = 65537;

                FxStickResult.getHandler(parent.result).sendMessage(msgCount);
            }
        } else if (FxStickResult.getSelectName(parent.result).equals("大福彩")) {
            // Same steps as the first branch, saved under this game's record code.
            for (int count = 0; count < FxStickResult.getNumbers(parent.result).length; count++) {
                String[] ballsStr = FxStickResult.getNumbers(parent.result)[count].trim().split(" ");
                Arrays.sort(ballsStr);
                String ballStr = "";
                for (String s : ballsStr) {
                    ballStr = ballStr + s + " ";
                }

                predictRet = FxStickResult.getHelper(parent.result).
                        saveRecord(parent.result,
                                7401,
                                "立柱",
                                ballStr.trim());
                if (!predictRet) {
                    break;
                }
                FxStickResult.setProgress(parent.result, count + 1);

                Message msgCount = new Message();
                if (FxStickResult.getProgress(parent.result) == FxStickResult.getNumbers(parent.result).length)
                    msgCount.what = 65536;
                else
                    msgCount.what = 65537;

                FxStickResult.getHandler(parent.result).sendMessage(msgCount);
            }
        }
    }
}
