/*
 * Serializable settings for one number game, holding whether it is enabled, its type code, the
 * chosen numbers and its pick counts. The five-argument constructor sets pickCount and pickLimit
 * together from the type code.
 */
package app.lotto;

import java.io.Serializable;

public class GameConfig implements Serializable {
    public boolean enabled = false;
    public int gameType; // 539, 638, 649, 740
    public int pickCount = 0;
    public int pickLimit = 0;
    public int minPicks = 2;
    public String[] numbers;

    public GameConfig() {
    }

    public GameConfig(boolean e, int type, int c, String[] nums, int limit) {
        this.enabled = e;
        this.gameType = type;
        this.numbers = nums;
        
        int count = 0;
        // Type 740 gives 7 for both counts, while a code not listed gives 0.
        switch (type) {
            case 539:
                count = 5;
                break;
            case 638:
                count = 6;
                break;
            case 649:
                count = 6;
                break;
            case 740:
                count = 7;
                break;
        }
        this.pickCount = count;
        this.pickLimit = count;
    }
}
