/*
 * Builds the checking list for one game and turns the per-row picks stored in a StickParcel into a
 * list of combinations whose count is shown on the submit button. onCreate copies the launcher's
 * extras into inherited fields, takes an optional parcel from LOTTO_STICK_INFO, wires the submit
 * and reset listeners, then calls setupView and onReset in that order. setupView fills rows,
 * either from the parcel or as blank entries, and binds a NumberListAdapter for games 539, 638,
 * 649 and 740. buildCombinations converts the parcel's sorted result into GameConfig entries,
 * splits them into number groups, an on/off flag string and a special-number list, and hands these
 * to fx01_Combination.v_comb. onHistoryLoaded forwards the same extras and the updated parcel to
 * FxStickSubActivity.
 */
package tw.com.belsato;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ListView;

import app.lotto.GameConfig;
import app.lotto.LottoMainActivity;
import app.lotto.NumberListAdapter;
import app.lotto.StickClearListener;
import app.lotto.StickSubmitListener;

import app.common.util.helper.StrUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import tw.com.belsato.util.StickParcel;
import tw.com.belsato.util.fx01_Combination;

public class FxStickActivity extends LottoMainActivity {

  public int lottoType;
  /**
   * The default of 6 is replaced by weekDays in each of the four game cases of setupView, and it
   * sets how many blank rows buildRows creates.
   */
  public int stickCount = 6;

  public int listType;

  // 遊戲標題
  public String lottoTitle = "";
  public ArrayList<HashMap<String, String>> rows;
  public ListView listView;
  public StickParcel stickParcel = null;
  public Button resetButton= null;
  public Button submitButton= null;
  public List<String> combinations;

  // 特別號數量揀選
  public int spType = 2;

  public FxStickActivity() {
    new HashMap<String, String>();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    Intent intent = getIntent();
    // titleSuffix keeps the TITLE extra and is reused as the window title, the analytics screen
    // name and the TITLE forwarded by onHistoryLoaded.
    titleSuffix = intent.getExtras().getString("TITLE");
    String gameTitle = titleSuffix;

    StrUtil.setupActionBar(this, "對獎", R.layout.actionbar_lottosticklist ,  1, null);
    final boolean isCheckHistory = false;
    onFlagChanged(FxStickActivity.class.getName(), isCheckHistory);

    // 前頁傳遞資料
    gameNumber = intent.getExtras().getInt("LOTTO_TYPE");
    // Each getInt/getString with a second argument falls back to that default when the key is
    // missing; LOTTO_TYPE above has none, so a missing key gives 0, which matches no case in
    // setupView, and no list adapter is set.
    currentTab = intent.getExtras().getInt("MULTI_PERIOD_IND", 1);
    selectedIndex = intent.getExtras().getInt("PRE_ORDER_IND", 0);
    maxRows = intent.getExtras().getInt("NUMBER_PER_DRAW", 5);
    lottoTypeName = intent.getExtras().getString("LOTTO_SUB_TYPE", getString(R.string.type1));
    menuIndex = intent.getExtras().getInt("LOTTO_LIST_TYPE", 0);
    defaultType = intent.getExtras().getInt("LOTTO_TIME", 1);
    // item的數目
    weekDays = intent.getExtras().getInt("LOTTO_RAW_NUM", 7);
    typeCount = intent.getExtras().getInt("LOTTO_SP_TYPE", 2);
    // 傳遞進來的選號資訊
    this.stickParcel = (StickParcel)intent.getSerializableExtra("LOTTO_STICK_INFO");

    // 特別號數量揀選
    this.spType = typeCount;
    // End of 前頁傳遞資料

    // --------------------------------------------------------------------------------
    // 取得參照
    listView = (ListView)findViewById(R.id.listView);
    // 送出按鈕
    submitButton = (Button)findViewById(R.id.button_submit);
    submitButton.setOnClickListener(new StickSubmitListener(this));
    // 清空按鈕
    resetButton = (Button)findViewById(R.id.button_reset);
    resetButton.setOnClickListener(new StickClearListener(this));

    // setupView must run first: it builds rows, binds the list and puts the submit button into its
    // disabled default state, which buildCombinations (through onReset) may then replace with a
    // count.
    setupView(true);
    onReset();

    setTitle(titleSuffix);
    super.analytics.setCurrentScreen(this, titleSuffix, null);
  }

  /**
   * Resolves the title and row count for the current gameNumber, fills rows and binds the list,
   * then leaves the submit button disabled with the plain package label whatever the game.
   */
  public final void setupView(boolean isLoading) {
    // 顯示設定
    String[] keys = {"period_no"};
    int[] rid = {R.id.c1};

    // Mirrors gameNumber so listeners can read it through getLottoType.
    lottoType = gameNumber;
    setLoading(isLoading);
    // The four cases differ only in the title string; each copies listType from menuIndex before
    // buildRows, because the blank rows embed listType. Any other number skips list binding but
    // still reaches the button reset below.
    switch(gameNumber) {
      case 539:
        stickCount = weekDays;
        lottoTypeName = "";
        listType = menuIndex;
        lottoTitle = getString(R.string.lotto539);
        buildRows(gameNumber);

        NumberListAdapter adapter = new NumberListAdapter(this, rows, R.layout.raw_stick, keys, rid);
        listView.setAdapter(adapter);
        break;
      case 638:
        stickCount = weekDays;
        lottoTypeName = "";
        listType = menuIndex;
        lottoTitle = getString(R.string.lotto638);
        buildRows(gameNumber);

        NumberListAdapter adapter6 = new NumberListAdapter(this, rows, R.layout.raw_stick, keys, rid);
        listView.setAdapter(adapter6);
        break;
      case 649:
        stickCount = weekDays;
        lottoTypeName = "";
        listType = menuIndex;
        lottoTitle = getString(R.string.lotto649);
        buildRows(gameNumber);

        NumberListAdapter adapter5 = new NumberListAdapter(this, rows, R.layout.raw_stick, keys, rid);
        listView.setAdapter(adapter5);
        break;
      case 740:
        stickCount = weekDays;
        lottoTypeName = "";
        listType = menuIndex;
        lottoTitle = getString(R.string.lotto740);
        buildRows(gameNumber);

        NumberListAdapter adapter740 = new NumberListAdapter(this, rows, R.layout.raw_stick, keys, rid);
        listView.setAdapter(adapter740);
        break;

      default:
        break;
    }
    setLoading(false);
    // Only buildCombinations re-enables the button, so every call to setupView (also through
    // setupViewOf) clears a previously shown count.
    submitButton.setEnabled(false);
    String submitButtonText = getString(R.string.ButtonPackage);
    submitButton.setText(submitButtonText);
  }

  public void setLoading(boolean isLoading){
  }

  // 選項
  public final void buildRows(int type) {
    // With a parcel, rows become a clone of its item list, and stickCount is ignored.
    rows = new ArrayList<HashMap<String, String>>();
    if(stickParcel != null) {
      rows = (ArrayList<HashMap<String, String>>)stickParcel.getItems().clone();
    } else {
      // Without a parcel, rows are numbered from 1; for example weekDays 7 gives rows "1" to "7",
      // each with main_flag "0", empty numText, the game number and the current listType.
      int count = 1;
      while(count <= stickCount) {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("no", Integer.toString(count));
        map.put("Lotto_Type_Id", Integer.toString(type));
        map.put("main_flag", "0");
        map.put("numText", "");
        map.put("listType", Integer.toString(listType));
        rows.add(map);
        count++;
      }
    }
  }

  /**
   * Static accessors let listener classes read and change this activity's state.
   */
  public static int getLottoType(FxStickActivity instance) {
    return instance.lottoType;
  }

  public static StickParcel setStickParcel(FxStickActivity instance, StickParcel stickParcel) {
    instance.stickParcel = stickParcel;
    return instance.stickParcel;
  }

  public static void setupViewOf(FxStickActivity instance, boolean isLoading) {
    instance.setupView(isLoading);
  }

  public static String getLottoTitle(FxStickActivity instance) {
    return instance.lottoTitle;
  }

  /**
   * Forwards every extra read in onCreate under the same keys, so FxStickSubActivity starts with
   * the same settings; LOTTO_SP_TYPE is sent from spType rather than the raw extra.
   */
  @Override
  public void onHistoryLoaded(String periodNo,
                              ArrayList<HashMap<String, String>> items) {
  // ------------------------------------------------------------
  // 指定要啟動的Activity【FxStickSubActivity】
  // ------------------------------------------------------------
  Intent intent = new Intent(FxStickActivity.this, FxStickSubActivity.class);
  intent.putExtra("TITLE", titleSuffix);
  intent.putExtra("LOTTO_TYPE", gameNumber);
  intent.putExtra("MULTI_PERIOD_IND", currentTab);
  intent.putExtra("PRE_ORDER_IND", selectedIndex);
  intent.putExtra("NUMBER_PER_DRAW", maxRows);
  // 子遊戲類型
  intent.putExtra("LOTTO_SUB_TYPE", lottoTypeName);
  // item的數目
  intent.putExtra("LOTTO_RAW_NUM", weekDays);
  intent.putExtra("LOTTO_TIME", defaultType);
  // listView listType 變數
  intent.putExtra("LOTTO_LIST_TYPE", menuIndex);
  intent.putExtra("LOTTO_SP_TYPE", getSpType());

    // The parcel is created on demand so the forwarded extra is never null; the loaded items and
    // period number replace any earlier ones, and the same object stays in stickParcel.
    if(stickParcel == null) {
      stickParcel = new StickParcel();
    }

    stickParcel.setItems(items);
    stickParcel.setNo(periodNo);
    // LOTTO_STICK_INFO
    intent.putExtra("LOTTO_STICK_INFO", stickParcel);
    startActivity(intent);
  }

  @Override
  public void onReset() {
    // With no parcel nothing is computed, and the button keeps the disabled state set by
    // setupView.
    if(stickParcel != null) {
      buildCombinations(stickParcel.getSortResult(), stickParcel.getButtonZone2SelfChoose());
    }
  }

  /**
   * stickResult keys are 1-based row numbers matching item positions (key 1 is item 0); rows
   * without a key are skipped. The result is stored in this.combinations and reflected in the
   * submit button's text and enabled state.
   */
  public void buildCombinations(Map<Integer, String> stickResult, int buttonZone2SelfChoose) {
    this.combinations = null;
    String submitButtonText;
    boolean userChooseEnabled = false;

    // No picks at all: combinations stays null and the button shows the plain label, disabled.
    if(stickResult == null || stickResult.size() == 0) {
      // 預設無揀選
      submitButton.setText(String.format("%s", getString(R.string.ButtonPackage)));
      submitButton.setEnabled(userChooseEnabled);
      return;
    }

    // Reads stickParcel directly, so it must be non-null here, as it is when called from onReset.
    if(stickParcel.getItems().size() > 0) {
      // 取得所有資料
      List<GameConfig> stickList = new ArrayList<GameConfig>();
      for(int key=0 ; key < stickParcel.getItems().size() ; key++) {
        // 取得該筆紀錄
        int statusKey = key + 1;
        Map<String, String> selectedOption = stickParcel.getItems().get(key);
        if(stickResult.containsKey(statusKey)) {
          // 取得下拉內容的狀態
          String selectStatus = stickResult.get(statusKey);
          String selectedValue = selectStatus;
          String[] numbersArray = null;
          // Values may look like "mode:numbers". The colon must not be the first character, and
          // split[1] exists once a colon is found. For example, "1:03,07" keeps "03,07", "2:05"
          // becomes empty, and a value with no colon is used as it is.
          if(selectStatus.indexOf(":") > 0 ) {
            String[] split = selectStatus.split(":", -1);
            if(split.length > 0) {
              selectedValue = split[1];
              switch (split[0]) {
                case "0":
                  break;
                case "1":
                  break;
                case "2":
                  selectedValue = "";
                  break;
                default:
                  break;
              }
            }
          }
        // 處理陣列
          numbersArray = selectedValue.split(",");
          // 包裝資料
          GameConfig gameConfig = new GameConfig(Integer.parseInt(selectedOption.get("main_flag")) != 0, gameNumber, statusKey, numbersArray, buttonZone2SelfChoose);
          // 特別號數量揀選
          if(gameNumber == 6492 || gameNumber == 6382 || gameNumber == 5392) {
            // For these three game numbers, minPicks comes from spType, and for 2 to 5 pickCount
            // and pickLimit are set to the same value; any other spType leaves GameConfig's own
            // counts.
            gameConfig.minPicks = getSpType();
            switch (gameConfig.minPicks){
              case 2:
                gameConfig.pickCount = 2;
                gameConfig.pickLimit = 2;
                break;
              case 3:
                gameConfig.pickCount = 3;
                gameConfig.pickLimit = 3;
                break;
              case 4:
                gameConfig.pickCount = 4;
                gameConfig.pickLimit = 4;
                break;
              case 5:
                gameConfig.pickCount = 5;
                gameConfig.pickLimit = 5;
                break;
              default:
                break;
            }
          }
          // 加入單次作業群
          stickList.add(gameConfig);
        }
      }
      // 特別號
      List<String> combinations = null;
      List<List<String>> dataList = new ArrayList<List<String>>();
      List<String> specialNumList = new ArrayList<String>();
        int specialNumPickCount = 0;
        int specialNumPickLimit = -1;
        // Starts at 2 for game 638 and -1 otherwise; replaced by buttonZone2SelfChoose when the
        // last entry is a valid 638 row.
        int lastSpecialNumPickLimit = gameNumber == 638 ? 2 : -1;
        String lastSpecialNumPickCountArrayString = "";
      // 資料驗證
      for(int y =0 ; y < stickList.size() ; y++){
        GameConfig data = (GameConfig)stickList.get(y);
        // 開始進行判斷
        boolean isValidArray = false;
        // 判斷是否為揀選的結果
        if(data.numbers.length > 0) {
          // A row counts only if some entry is non-blank; an empty value splits to [""], so mode
          // "2" rows and empty selections are skipped entirely, including from the flag string.
          for(String value : data.numbers) {
            if(value.trim().length() > 0) {
              isValidArray = true;
              break;
            }
          }
        }
        // 只處理有揀選號碼的資料
        if(isValidArray) {
          ArrayList<String> gameList = new ArrayList(Arrays.asList(data.numbers));
          // After the loop these hold the pick values of the last valid row, and
          // specialNumPickCount is what v_comb receives.
          specialNumPickCount = data.pickCount;
          specialNumPickLimit = data.pickLimit;
          String[] currentSpecialNumPickCountArray = data.numbers;
          if(currentSpecialNumPickCountArray.length > 0) {
            for (String value : currentSpecialNumPickCountArray) {
            }
          }
          // 前三列的開關狀態組成字串
          if(y <= 2) {
            // Only entries at positions 0 to 2 of stickList add a flag, "1" for enabled and "0"
            // otherwise, comma-separated; for example, valid entries 0 (on) and 2 (off) with entry
            // 1 blank give "1,0".
            if(data.enabled) { // 開
              if(lastSpecialNumPickCountArrayString.length() > 0) {
                lastSpecialNumPickCountArrayString = StrUtil.concat(lastSpecialNumPickCountArrayString, ",1").toString();
              } else {
                lastSpecialNumPickCountArrayString = StrUtil.concat(lastSpecialNumPickCountArrayString, "1").toString();
              }
            } else { // 關
              if(lastSpecialNumPickCountArrayString.length() > 0) {
                lastSpecialNumPickCountArrayString = StrUtil.concat(lastSpecialNumPickCountArrayString, ",0").toString();
              } else {
                lastSpecialNumPickCountArrayString = StrUtil.concat(lastSpecialNumPickCountArrayString, "0").toString();
              }
            }
            // End of if(data.enabled)
          } // End of if(y <= 2)

          // 判斷是否為最終的號碼
          if(y == (stickList.size() - 1) && (data.gameType == 638)) {
            // When the last entry is a valid 638 row, it supplies the second-zone numbers instead
            // of a data group. Its own numbers are used when buttonZone2SelfChoose is 0 or 1;
            // otherwise "01" to "08" are added. All other valid rows with numbers go to dataList.
            if(data.gameType == 638) {
              if(buttonZone2SelfChoose == 1 || buttonZone2SelfChoose == 0) {
                specialNumList = new ArrayList(Arrays.asList(data.numbers));
              } else {
                for(int i = 1 ; i <= 8 ; i++) {
                  String formatted = String.format("%02d", i);
                  specialNumList.add(formatted);
                }
              }
              lastSpecialNumPickLimit = buttonZone2SelfChoose;
            }
          } else {
            if(gameList.size() > 0) {
              // 加入業組
              dataList.add(gameList);
            }
          }
        }
      }
      fx01_Combination r = new fx01_Combination();
      // v_comb runs only if at least one of the first three entries was valid; otherwise no
      // combinations are produced and the button stays disabled.
      if(lastSpecialNumPickCountArrayString.length() > 0) {
        int lastSpecialNumPickCountArrayStringLength = lastSpecialNumPickCountArrayString.length();
        // Pads to three flags: "1" (length 1) becomes "1,0,0" and "1,0" (length 3) becomes
        // "1,0,0"; length 5 is already complete.
        switch(lastSpecialNumPickCountArrayStringLength) {
          case 1:
            lastSpecialNumPickCountArrayString = StrUtil.concat(lastSpecialNumPickCountArrayString, ",0,0").toString();
            break;
          case 3:
            lastSpecialNumPickCountArrayString = StrUtil.concat(lastSpecialNumPickCountArrayString, ",0").toString();
            break;
          default:
            break;
        }
        // 預設特別號的值
        if(specialNumList.size() == 0) {
          for(int i = 1 ; i <= 8 ; i++) {
            String formatted = String.format("%02d", i);
            specialNumList.add(formatted);
          }
        }

          // All three flags off is sent as "-1" instead of "0,0,0".
          if(lastSpecialNumPickCountArrayString.equalsIgnoreCase("0,0,0")) {
            // 全部未開啟時傳遞-1
            lastSpecialNumPickCountArrayString = "-1";
          }
        combinations = r.v_comb(dataList, specialNumPickCount, lastSpecialNumPickCountArrayString, specialNumList, lastSpecialNumPickLimit);
      } else {
        combinations = null;
      }
      if(combinations != null) {
        this.combinations = combinations;
        int totalCount = combinations.size();
        String count = StrUtil.newBuilder("").append(totalCount).toString();
      } else {
        combinations = null;
      }
      // The button is enabled only for a non-empty result; for example, 12 combinations shows the
      // package label followed by "(共12柱)".
      if(combinations != null && combinations.size() > 0) {
        userChooseEnabled = true;
        // 拼裝新字串
        submitButtonText = String.format("%s(共%s柱)", getString(R.string.ButtonPackage), this.combinations.size());
      } else {
        submitButtonText = String.format("%s", getString(R.string.ButtonPackage));
      }
      // 判斷是否要啟用按鈕
      submitButton.setText(submitButtonText);
      submitButton.setEnabled(userChooseEnabled);
    }
  }

  /**
   * Returns the special-number count taken from LOTTO_SP_TYPE in onCreate.
   */
  public int getSpType() {
    return  this.spType;
  }
}
