/*
 * Builds a two-level list of special lotto items. Rows of lotto_special_item_category, ordered by
 * id, become the groups, and each category's rows from lotto_special_item, ordered by name, become
 * its children. All of them are read through the same database helper and fed to a
 * SimpleExpandableListAdapter. The game selector and child taps go to listener classes that reach
 * the activity through its static accessors, and selectedGame is kept across recreation through
 * the saved state.
 */
package tw.com.belsato;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.SimpleExpandableListAdapter;

import app.common.ui.actionbar.StrUtil;
import app.lotto.ChildClickListener;
import app.lotto.LottoMainActivity;
import app.lotto.LottoTypeRadioListener;
import app.lotto.LottoDatabaseHelper;
import app.lotto.LottoRepository;
import app.lotto.CityInfo;
import app.lotto.LottoGame;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SuperMainActivity extends LottoMainActivity {
	public ExpandableListAdapter adapter;
	public ExpandableListView listView;
	public LottoRepository data = new LottoRepository();
	public String selectedGame;

	/**
	 * These static accessors let LottoTypeRadioListener and ChildClickListener read the adapter
	 * and read or change the selected game.
	 */
	public static ExpandableListAdapter getAdapter(SuperMainActivity a) {
		return a.adapter;
	}

	public static String getSelectedGame(SuperMainActivity a) {
		return a.selectedGame;
	}

	public static void setSelectedGame(SuperMainActivity a, String game) {
		a.selectedGame = game;
	}

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate( savedInstanceState);
        
    	Intent intent = getIntent();
    	// The TITLE extra is required, because getExtras() is dereferenced without a null check.
    	String title = intent.getExtras().getString("TITLE");

		StrUtil.setupActionBar( this, "選號", R.layout.actionbar_supermain, 1, null);
		onFlagChanged(SuperMainActivity.class.getName(), false);

		listView = (ExpandableListView) findViewById(R.id.list);

		SegmentedGroup segmented = (SegmentedGroup) findViewById(R.id.segmented);
		// Passes the colour resource id itself, not a resolved colour value.
		segmented.setTintColor(R.color.black);

		segmented.setOnCheckedChangeListener(new LottoTypeRadioListener(this));
		
		// On recreation the saved selection is restored; when none exists the default game is used.
		if (savedInstanceState != null) {
			selectedGame = savedInstanceState.getString("selectedGame");
		}
		if (selectedGame == null) {
			selectedGame = gameNames.get(GlobalApplication.LotteryType.Lotto649);
		}

		List<Map<String, String>> groupData = new ArrayList<Map<String, String>>();
		List<List<Map<String, String>>> childData = new ArrayList<List<Map<String, String>>>();

		// Load the special item categories.
		LottoDatabaseHelper dbHelper = LottoDatabaseHelper.getInstance(this, "fx01DB", null, data.dbVersion);
		// Tables are created only when the readable database reports it is not open.
		if (!dbHelper.getReadableDatabase().isOpen()) {
			dbHelper.createTables();
		}
		Cursor cursor = dbHelper.getReadableDatabase()
				.rawQuery("SELECT *  FROM lotto_special_item_category order by category_id asc ", null);
		// The shared category list is cleared before loading, so running onCreate again does not
		// append duplicates.
		data.sets.clear();
		while (cursor.moveToNext()) {
			CityInfo category = new CityInfo();
			category.categoryId = cursor.getInt(cursor.getColumnIndex("category_id"));
			category.categoryName = cursor.getString(cursor.getColumnIndex("category_name"));
			data.sets.add(category);
		}
		cursor.close();

		for (int i = 0; i < data.sets.size(); i++) {
			CityInfo set = data.sets.get(i);

			// Load the items of this category.
			LottoDatabaseHelper itemHelper = LottoDatabaseHelper.getInstance(this, "fx01DB", null, data.dbVersion);
			if (!itemHelper.getReadableDatabase().isOpen()) {
				itemHelper.createTables();
			}
			// The category id comes from the database as an int and is concatenated into the
			// query; items are sorted by name.
			String query = "SELECT *  FROM lotto_special_item where category_id = " + set.categoryId + " order by item_name asc ";
			Cursor itemCursor = itemHelper.getReadableDatabase().rawQuery(query, null);
			// data.records is one list reused for every category and cleared here, so each
			// category's children must be copied into maps before the next pass clears it.
			data.records.clear();
			while (itemCursor.moveToNext()) {
				LottoGame item = new LottoGame();
				item.itemId = itemCursor.getInt(itemCursor.getColumnIndex("item_id"));
				item.categoryId = itemCursor.getInt(itemCursor.getColumnIndex("category_id"));
				item.gameName = itemCursor.getString(itemCursor.getColumnIndex("item_name"));
				item.description = itemCursor.getString(itemCursor.getColumnIndex("item_desc"));
				item.balls = itemCursor.getString(itemCursor.getColumnIndex("item_balls"));
				data.records.add(item);
			}
			itemCursor.close();
			
			List<LottoGame> records = data.records;
			
			// Create HashMap to store header data. 
			Map<String, String> curGroupMap    = new HashMap<String, String>();
			// Add header data to list. 
			curGroupMap.put( "NAME", data.sets.get(i).categoryName);   
			// DESC holds the category id as text and is shown in text2 of the group layout.
			curGroupMap.put( "DESC", data.sets.get(i).categoryId+"");
			groupData.add(curGroupMap);  
			String line = (new StringBuilder()).append(i).append(",group:").append(curGroupMap.get("NAME")).toString(); 
			
			List<Map<String, String>> children = new ArrayList<Map<String, String>>(); 
			// Loop through child list.
			for (int j = 0; j < records.size(); j++) {
				// Create HashMap to store child data. 
				Map<String, String>curChildMap = new HashMap<String, String>();
				// Add child data to list.
				curChildMap.put( "NAME", records.get(j).gameName);    
				curChildMap.put( "DESC", records.get(j).description);
				// KEY, the item's balls, is not among the adapter's mapped keys, so it is kept in
				// the child map but not displayed.
				curChildMap.put( "KEY", records.get(j).balls);  
				children.add(curChildMap); 
				line = (new StringBuilder()).append(j).append(",child:").append(curChildMap.get("NAME")).toString();
            }

           // Index i of childData must match index i of groupData, because the adapter pairs
           // groups and children by position.
           childData.add(children); 
        }
          
        // set up custom adapter.
        adapter = new SimpleExpandableListAdapter(
                  // Get context. 
                  this,  
                  // Pass a list of header data. 
                  groupData,   
                  // Group item layout. 
                  R.layout.group,   
                  // Header data keys.
                  new String[] { "NAME", "DESC" },
                  // Fields.
                  new int[] { R.id.group_tv, android.R.id.text2 }, 
                  // Child data. 
                  childData,   
                  // Child item layout. 
                  R.layout.child, 
                  // Child data keys. 
                  new String[] { "NAME", "DESC" },
                  // Fields. 
                  new int[] { R.id.child_tv, R.id.child_tv_desc }   
               );
          
          // Set up the adapter.
          listView.setAdapter(adapter);
          // Child taps are handed to ChildClickListener, which gets this activity.
          listView.setOnChildClickListener(new ChildClickListener(this));

        setupAdBanner( );
        setTitle(title);
        analytics.setCurrentScreen(this, title, null);
    }
    
    @Override 
    public boolean onCreateOptionsMenu(Menu menu) { 
       // Inflate the menu; this adds items to the action bar. 
       getMenuInflater().inflate(R.menu.sidemenu, menu); 
       return true; 
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the current game so onCreate restores it instead of falling back to the default
        // game.
        outState.putString("selectedGame", selectedGame);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override 
    public boolean onOptionsItemSelected(MenuItem item) { 
       return super.onOptionsItemSelected(item); 
    } 

   @Override
   public void onPause() {
      super.onPause();
      if (adView != null) {
         adView.pause();
      }
   }

   @Override
   public void onResume() {
      if (adView != null) {
         // On resume the banner is set up again before the ad view resumes, and only after that
         // does the superclass resume run.
         setupAdBanner();
         adView.resume();
      }
      super.onResume();
   }
}
