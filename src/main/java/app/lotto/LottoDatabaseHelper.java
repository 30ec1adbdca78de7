/*
 * Keeps the app's local SQLite database, seeded from a bundled asset file and then kept current by
 * wholesale table refreshes. On construction it copies the asset to the database path when the
 * file cannot be opened, then opens a read-write connection in the field db and adds any missing
 * tables. Each replace method deletes a table's rows and reinserts them from a list inside a
 * transaction on db. The query, sim-record and delete methods use the connections handed out by
 * getReadableDatabase or getWritableDatabase instead. The replace methods need db, so they depend
 * on the constructor's createTables call having succeeded; close shuts both kinds of connection.
 */
package app.lotto;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import tw.com.belsato.GlobalApplication;

public class LottoDatabaseHelper extends SQLiteOpenHelper{
	
	/**
	 * Connection opened directly by createTables, separate from the one SQLiteOpenHelper manages;
	 * every replace method and saveUserData write through it, and it stays null if createTables
	 * never got to open it.
	 */
	public SQLiteDatabase db;
	/**
	 * Shared instance handed out by getInstance; once set, it is never cleared in this class.
	 */
	public static LottoDatabaseHelper instance = null;

	/**
	 * Context kept for reading the bundled asset and for reaching the application object in
	 * saveUserData.
	 */
	public final Context appContext;

	/**
	 * Starting value only: the constructor overwrites it with the parent directory of
	 * context.getDatabasePath(DB_NAME) plus a trailing slash, so every later path joins it
	 * directly with DB_NAME.
	 */
	public static String DB_PATH = "/data/data/tw.com.belsato/databases/";
    /**
     * Used both as the database file name under DB_PATH and as the asset name copied in
     * copyDatabaseFromAssets, so the two must match.
     */
    public static String DB_NAME = "fx01DB";

    /**
     * Decides whether the file exists by trying to open it read-only: if openDatabase throws,
     * checkDB stays null and the asset is copied in. A file that exists but cannot be opened also
     * takes the copy path and is overwritten.
     */
    public synchronized void copyDatabaseIfMissing() throws IOException
    {
        boolean dbExist = false;
        SQLiteDatabase checkDB = null;
        try
        {
            checkDB = SQLiteDatabase.openDatabase(DB_PATH + DB_NAME, null,
                    SQLiteDatabase.OPEN_READONLY);
        }
        catch (SQLiteException e)
        {
            String msg = e.getMessage();
        }
 
        // The probe connection is closed at once; only whether it opened matters.
        if (checkDB != null)
        {
            checkDB.close();
        }
        
        dbExist = (checkDB != null);
         
        if (dbExist == false)
        {
            // The directory is made before the copy, and the file is opened only after it.
            new java.io.File(DB_PATH).mkdirs();

            try
            {
                copyDatabaseFromAssets();
            }
            catch (IOException e)
            {
                // A failed copy is logged and not rethrown, so the caller carries on and
                // createTables then fails to open the file.
                Log.e("IOException", e.getMessage());
            }
        }
    }

    // Opens the database for writing and creates any tables that are missing.
    public void createTables() throws SQLException
    {
        // One connection serves until it is closed.
        if (db == null || !db.isOpen()) {
            db = SQLiteDatabase.openDatabase(DB_PATH + DB_NAME, null, SQLiteDatabase.OPEN_READWRITE);
        }

		if (tableExists(db,"lottonum_info_for_app")==false)
		{
			 db.execSQL("CREATE TABLE lottonum_info_for_app (lotto_type_id INTEGER NOT NULL , period_no VARCHAR NOT NULL , draw_date DATETIME, sn1 INTEGER, sn2 INTEGER, sn3 INTEGER, sn4 INTEGER, sn5 INTEGER, sn6 INTEGER, sn7 INTEGER, sn8 INTEGER, sn9 INTEGER, s1 INTEGER, jackpot_amt INTEGER, jackpot_hit INTEGER, PRIMARY KEY (lotto_type_id, period_no))");
		}
		
		if (tableExists(db,"lottonum_info_for_app_v5")==false)
		{
			 db.execSQL("CREATE TABLE lottonum_info_for_app_v5 (lotto_type_id INTEGER NOT NULL , period_no VARCHAR NOT NULL , draw_date DATETIME, sn1 INTEGER, sn2 INTEGER, sn3 INTEGER, sn4 INTEGER, sn5 INTEGER, sn6 INTEGER, sn7 INTEGER, sn8 INTEGER, sn9 INTEGER, sn10 INTEGER, sn11 INTEGER, sn12 INTEGER, s1 INTEGER, jackpot_amt INTEGER, jackpot_hit INTEGER, PRIMARY KEY (lotto_type_id, period_no))");
		}
		
		if (tableExists(db,"lotto_news")==false)
		{
			 db.execSQL("CREATE TABLE lotto_news (info_type VARCHAR PRIMARY KEY  NOT NULL ,info_value VARCHAR)");
		}

		if (tableExists(db,"lotto_app_news")==false)
		{
			 db.execSQL("CREATE TABLE IF NOT EXISTS lotto_app_news(sno INTEGER NOT NULL , apply_type VARCHAR NOT NULL , sort_no INTEGER NOT NULL, news_title VARCHAR, news_url VARCHAR, url_externel_flag VARCHAR, read_flag VARCHAR, eff_dt DATETIME, end_dt DATETIME, news_type VARCHAR, PRIMARY KEY (sno));");
		}
		
		if (tableExists(db,"lotto_app_news_v2")==false)
		{
			 db.execSQL("CREATE TABLE IF NOT EXISTS lotto_app_news_v2 (sno INTEGER NOT NULL , apply_type VARCHAR NOT NULL , sort_no INTEGER NOT NULL, news_title VARCHAR, news_url VARCHAR , eff_dt DATETIME, end_dt DATETIME, news_type VARCHAR,latitude DOUBLE,longitude DOUBLE,distance DOUBLE,camp_content VARCHAR,show_flag VARCHAR,show_type VARCHAR,storename VARCHAR,storeaddress VARCHAR, PRIMARY KEY (sno));");
		}
		
		if (tableExists(db,"lotto_invoice_info")==false)
		{
			 db.execSQL("CREATE TABLE lotto_invoice_info (period_no VARCHAR PRIMARY KEY  NOT NULL , title VARCHAR, n1 VARCHAR, n2 VARCHAR, n3a VARCHAR, n3b VARCHAR, n3c VARCHAR, n6a VARCHAR, n6b VARCHAR, date_info VARCHAR)");	
		}
		
		if (tableExists(db,"lotto_special_item_category")==false)
		{
			db.execSQL("CREATE TABLE lotto_special_item_category (category_id INTEGER PRIMARY KEY  NOT NULL , category_name VARCHAR)");
		}
		
		if (tableExists(db,"lotto_special_item")==false)
		{
			db.execSQL("CREATE TABLE lotto_special_item (item_id INTEGER PRIMARY KEY  NOT NULL , category_id INTEGER, item_name VARCHAR, item_desc VARCHAR, item_balls VARCHAR)");	
		}
		
		if (tableExists(db,"lotto_drawinfo")==false)
		{
			 db.execSQL("CREATE TABLE lotto_drawinfo (typeid INTEGER  , pno VARCHAR, prize_nm VARCHAR, prize_amt  INTEGER, prize_pot INTEGER)");
		}
		if (tableExists(db,"lottonum_special")==false)
		{
		 db.execSQL("CREATE TABLE lottonum_special (typeid INTEGER  , pno VARCHAR, seq_no INTEGER,  prize_nm VARCHAR, dt1 VARCHAR,  sn1 INTEGER, sn2 INTEGER, sn3 INTEGER, sn4 INTEGER, sn5 INTEGER, sn6 INTEGER, sn7 INTEGER, sn8 INTEGER, sn9 INTEGER, sn10 INTEGER, s1 INTEGER,  p_amt  INTEGER, p_hit INTEGER)");
		}
		
		if (tableExists(db,"lotto_sim")==false)
		{
		 db.execSQL("CREATE TABLE lotto_sim (_id INTEGER PRIMARY KEY  NOT NULL , lotto_type_id INTEGER, period_no VARCHAR, method_name VARCHAR, draw_date VARCHAR, sel_num BLOB, star_count VARCHAR, create_dt VARCHAR, f1 VARCHAR, f2 VARCHAR, f3 VARCHAR, f4 VARCHAR, f5 VARCHAR)");
		}
		
		if (tableExists(db,"lotto_jackpot_store")==false)
		{
		 db.execSQL("CREATE TABLE lotto_jackpot_store (id INTEGER PRIMARY KEY  NOT NULL , lotto_type_id INTEGER, period_no VARCHAR, storename VARCHAR, address VARCHAR)");
		}
		
		if (tableExists(db,"lotto_data_statics")==false)
		{
		 db.execSQL("CREATE TABLE lotto_data_statics (ball_no INTEGER NOT NULL , lotto_type_id INTEGER, count INTEGER, s1_count INTEGER, count2 INTEGER, period_type VARCHAR, PRIMARY KEY (ball_no, lotto_type_id ,period_type) )");
		}
		
		if (tableExists(db,"lotto_data_omission")==false)
		{
		 db.execSQL("CREATE TABLE lotto_data_omission (ball_no INTEGER NOT NULL , lotto_type_id INTEGER, count INTEGER, period_type VARCHAR , PRIMARY KEY (ball_no, lotto_type_id ,period_type))");
		}
		
		if (tableExists(db,"lotto_app_news_read")==false)
		{
		 db.execSQL("CREATE TABLE lotto_app_news_read (sno INTEGER NOT NULL, PRIMARY KEY (sno))");
		}
		
		if (tableExists(db,"lotto_user")==false)
		{
		 db.execSQL("CREATE TABLE lotto_user (user_id VARCHAR NOT NULL, membership_level VARCHAR, membership_expiry_date VARCHAR,  PRIMARY KEY (user_id))");
		}	
		
		if (tableExists(db,"lotto_options")==false)
		{
		 db.execSQL("CREATE TABLE lotto_options (_id INTEGER , option_name VARCHAR, option_value VARCHAR ) ");
		}
    }
     
    /**
     * Streams the asset named DB_NAME into DB_PATH + DB_NAME, truncating any file already there.
     * The nested finally blocks close the output before the input, even when a read or write
     * throws.
     */
    public final void copyDatabaseFromAssets() throws IOException
    {
 
        InputStream myInput = appContext.getAssets().open(DB_NAME);
        try
        {
        // Path to the just created empty db
        String outFileName = DB_PATH + DB_NAME;
 
        // Open the empty db as the output stream
        FileOutputStream myOutput = new FileOutputStream(outFileName);
        try
        {
 
        // Transfer bytes from the input file to the output file
        byte[] buffer = new byte[1024];
        int length;
        while ((length = myInput.read(buffer)) > 0)
        {
            myOutput.write(buffer, 0, length);
        }
 
        myOutput.flush();
        }
        finally
        {
        myOutput.close();
        }
        }
        finally
        {
        myInput.close();
        }
    }
    
	/**
	 * Builds the instance on the first call only; later calls return it unchanged and ignore all
	 * their arguments, including a different version.
	 */
	public static synchronized LottoDatabaseHelper getInstance(Context context,
			String name, SQLiteDatabase.CursorFactory factory, int version) {
		if (instance == null) {			
			instance = new LottoDatabaseHelper(context, name, factory, version);
			
		}
		return instance;
	}

	/**
	 * The name and factory arguments are not passed on: the helper always uses DB_NAME and the
	 * default cursor factory.
	 */
	public LottoDatabaseHelper(Context context, String name,
			SQLiteDatabase.CursorFactory factory, int version) {
		super(context, DB_NAME, null, version);
		this.appContext = context;
		// Must run before the copy and the open below, because both build their paths from
		// DB_PATH.
		DB_PATH = context.getDatabasePath(DB_NAME).getParent() + "/";

		try
		{
			// Order matters: createTables opens the file with OPEN_READWRITE and no create flag,
			// which fails if the file is absent, so the copy has to come first.
			this.copyDatabaseIfMissing();
			this.createTables();
		}
		catch (Exception e)
		{
		}
		
		
	}
	
	/**
	 * Tables are made by createTables from the constructor rather than here, so this callback adds
	 * nothing.
	 */
	@Override
	public void onCreate(SQLiteDatabase database) {
		
	}

	/**
	 * Ignores oldVersion and newVersion and only creates tables that do not exist yet, so existing
	 * tables keep their rows and columns on any upgrade. The table list matches createTables; a
	 * new or changed table has to be added in both places.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		
		
		if (tableExists(db,"lottonum_info_for_app")==false)
		{
			 db.execSQL("CREATE TABLE lottonum_info_for_app (lotto_type_id INTEGER NOT NULL , period_no VARCHAR NOT NULL , draw_date DATETIME, sn1 INTEGER, sn2 INTEGER, sn3 INTEGER, sn4 INTEGER, sn5 INTEGER, sn6 INTEGER, sn7 INTEGER, sn8 INTEGER, sn9 INTEGER, s1 INTEGER, jackpot_amt INTEGER, jackpot_hit INTEGER, PRIMARY KEY (lotto_type_id, period_no))");
		}
		
		if (tableExists(db,"lottonum_info_for_app_v5")==false)
		{
			 db.execSQL("CREATE TABLE lottonum_info_for_app_v5 (lotto_type_id INTEGER NOT NULL , period_no VARCHAR NOT NULL , draw_date DATETIME, sn1 INTEGER, sn2 INTEGER, sn3 INTEGER, sn4 INTEGER, sn5 INTEGER, sn6 INTEGER, sn7 INTEGER, sn8 INTEGER, sn9 INTEGER, sn10 INTEGER, sn11 INTEGER, sn12 INTEGER, s1 INTEGER, jackpot_amt INTEGER, jackpot_hit INTEGER, PRIMARY KEY (lotto_type_id, period_no))");
		}
		
		if (tableExists(db,"lotto_news")==false)
		{
			 db.execSQL("CREATE TABLE lotto_news (info_type VARCHAR PRIMARY KEY  NOT NULL ,info_value VARCHAR)");
		}
		

		if (tableExists(db,"lotto_app_news")==false)
		{
			 db.execSQL("CREATE TABLE IF NOT EXISTS lotto_app_news("
			 		+ "sno INTEGER NOT NULL , "
			 		+ "apply_type VARCHAR NOT NULL , "
			 		+ "sort_no INTEGER NOT NULL, "
			 		+ "news_title VARCHAR, "
			 		+ "news_url VARCHAR, "
			 		+ "url_externel_flag VARCHAR, "
			 		+ "read_flag VARCHAR, "
			 		+ "eff_dt DATETIME, "
			 		+ "end_dt DATETIME, "
			 		+ "news_type VARCHAR, "
			 		+ "PRIMARY KEY (sno));");
		}
		
		if (tableExists(db,"lotto_app_news_v2")==false)
		{
			 db.execSQL("CREATE TABLE IF NOT EXISTS lotto_app_news_v2 ("
			 		+ "sno INTEGER NOT NULL , "
			 		+ "apply_type VARCHAR NOT NULL , "
			 		+ "sort_no INTEGER NOT NULL, "
			 		+ "news_title VARCHAR, "
			 		+ "news_url VARCHAR , "
			 		+ "eff_dt DATETIME, "
			 		+ "end_dt DATETIME, "
			 		+ "news_type VARCHAR,"
			 		+ "latitude DOUBLE," // Value Type is a float
			 		+ "longitude DOUBLE,"
			 		+ "distance DOUBLE,"
			 		+ "camp_content VARCHAR," 
			 		+ "show_flag VARCHAR,"
			 		+ "show_type VARCHAR,"
			 		+ "storename VARCHAR,"
			 		+ "storeaddress VARCHAR, "
			 		+ "PRIMARY KEY (sno));");
		}		
		
		if (tableExists(db,"lotto_invoice_info")==false)
		{
			 db.execSQL("CREATE TABLE lotto_invoice_info (period_no VARCHAR PRIMARY KEY  NOT NULL , title VARCHAR, n1 VARCHAR, n2 VARCHAR, n3a VARCHAR, n3b VARCHAR, n3c VARCHAR, n6a VARCHAR, n6b VARCHAR, date_info VARCHAR)");	
		}
		
		if (tableExists(db,"lotto_special_item_category")==false)
		{
			db.execSQL("CREATE TABLE lotto_special_item_category (category_id INTEGER PRIMARY KEY  NOT NULL , category_name VARCHAR)");
		}
		
		if (tableExists(db,"lotto_special_item")==false)
		{
			db.execSQL("CREATE TABLE lotto_special_item (item_id INTEGER PRIMARY KEY  NOT NULL , category_id INTEGER, item_name VARCHAR, item_desc VARCHAR, item_balls VARCHAR)");	
		}
		
		if (tableExists(db,"lotto_drawinfo")==false)
			{
			 db.execSQL("CREATE TABLE lotto_drawinfo (typeid INTEGER  , pno VARCHAR, prize_nm VARCHAR, prize_amt  INTEGER, prize_pot INTEGER)");
			}
		if (tableExists(db,"lottonum_special")==false)
		{
		 db.execSQL("CREATE TABLE lottonum_special (typeid INTEGER  , pno VARCHAR, seq_no INTEGER,  prize_nm VARCHAR, dt1 VARCHAR,  sn1 INTEGER, sn2 INTEGER, sn3 INTEGER, sn4 INTEGER, sn5 INTEGER, sn6 INTEGER, sn7 INTEGER, sn8 INTEGER, sn9 INTEGER, sn10 INTEGER, s1 INTEGER,  p_amt  INTEGER, p_hit INTEGER)");
		}
		
		if (tableExists(db,"lotto_sim")==false)
		{
		 db.execSQL("CREATE TABLE lotto_sim (_id INTEGER PRIMARY KEY  NOT NULL , lotto_type_id INTEGER, period_no VARCHAR, method_name VARCHAR, draw_date VARCHAR, sel_num BLOB, star_count VARCHAR, create_dt VARCHAR, f1 VARCHAR, f2 VARCHAR, f3 VARCHAR, f4 VARCHAR, f5 VARCHAR)");
		}
		
		if (tableExists(db,"lotto_jackpot_store")==false)
		{
		 db.execSQL("CREATE TABLE lotto_jackpot_store (id INTEGER PRIMARY KEY  NOT NULL , lotto_type_id INTEGER, period_no VARCHAR, storename VARCHAR, address VARCHAR)");
		}
		
		if (tableExists(db,"lotto_data_statics")==false)
		{
		 db.execSQL("CREATE TABLE lotto_data_statics (ball_no INTEGER NOT NULL , lotto_type_id INTEGER, count INTEGER, s1_count INTEGER, count2 INTEGER, period_type VARCHAR, PRIMARY KEY (ball_no, lotto_type_id ,period_type) )");
		}
		
		if (tableExists(db,"lotto_data_omission")==false)
		{
		 db.execSQL("CREATE TABLE lotto_data_omission (ball_no INTEGER NOT NULL , lotto_type_id INTEGER, count INTEGER, period_type VARCHAR , PRIMARY KEY (ball_no, lotto_type_id ,period_type))");
		}
		
		if (tableExists(db,"lotto_app_news_read")==false)
		{
		 db.execSQL("CREATE TABLE lotto_app_news_read (sno INTEGER NOT NULL, PRIMARY KEY (sno))");
		}
		
		if (tableExists(db,"lotto_user")==false)
		{
		 db.execSQL("CREATE TABLE lotto_user (user_id VARCHAR NOT NULL, membership_level VARCHAR, membership_expiry_date VARCHAR,  PRIMARY KEY (user_id))");
		}	
		
		if (tableExists(db,"lotto_options")==false)
		{
		 db.execSQL("CREATE TABLE lotto_options (_id INTEGER , option_name VARCHAR, option_value VARCHAR ) ");
		}	
				
	}

	
	/**
	 * Returns one row per store inside a rough square around the given point, with jackpot_count
	 * giving how many lotto_jackpot_store rows match the store's name and address for the listed
	 * game ids. The coordinate differences are multiplied by fixed factors and compared with km:
	 * for km = 2, longitude must lie within 2 / 100.8895 ≈ 0.0198 and latitude within 2 / 111.3195
	 * ≈ 0.0180 of the given values. Stores with longitude 0 are left out. The caller owns and must
	 * close the returned cursor.
	 */
	public Cursor queryNearbyStores(double local_long, double local_lan,int km,String game)
	{
		// The game list is turned into bound parameters, one ? per id, so "1, 4" binds "1" and "4"
		// into the IN clause of the join.
		String[] gameIds = splitIdList(game);
		// Because the game filter sits in the join condition and not in the where clause, stores
		// with no matching jackpot row still appear, with jackpot_count 0.
		String query="SELECT _id,a.storename,longitude,lantitude," +
				"SUM(case when b.storename is not null then 1 else 0 end) as jackpot_count " +
				" FROM store a" +
				" left join lotto_jackpot_store b" +
				" on a.storename = b.storename and a.address = b.address" +
				" and b.lotto_type_id in ("+placeholders(gameIds.length)+") " +
				" where longitude<>0  and abs((longitude - "+String.valueOf(local_long)+")*100.8895) <= "+String.valueOf(km)+" and abs((lantitude - "+String.valueOf(local_lan)+")* 111.3195) <= "+String.valueOf(km)+"" +
				" group by _id,a.storename,longitude,lantitude ";		
		Cursor c = getReadableDatabase().rawQuery(query, gameIds); 
		return c;
	}

	/**
	 * Splits a comma-separated list and trims each piece, so " 3, 7 " gives "3" and "7"; null
	 * gives an empty array.
	 */
	private static String[] splitIdList(String list)
	{
		if (list == null)
		{
			return new String[0];
		}
		String[] parts = list.split(",");
		for (int i = 0; i < parts.length; i++)
		{
			parts[i] = parts[i].trim();
		}
		return parts;
	}

	/**
	 * Builds the matching number of comma-separated question marks, for example 3 gives "?,?,?"
	 * and 0 gives an empty string.
	 */
	private static String placeholders(int count)
	{
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < count; i++)
		{
			if (i > 0)
			{
				sb.append(",");
			}
			sb.append("?");
		}
		return sb.toString();
	}

	
	/**
	 * Replaces every row of lottonum_info_for_app with the response's draws. Delete and inserts
	 * share one transaction, so if any insert throws, setTransactionSuccessful is skipped and
	 * endTransaction rolls back the delete too, leaving the old rows.
	 */
	public  void replaceLottoNumInfo(RawListResponse drawLogResp) {
        db.beginTransaction();
        try
        {
        db.execSQL("delete from lottonum_info_for_app");
        for( DrawResult ss : drawLogResp.raws)
        {
            // Numeric fields are appended into the SQL text; only the period number and draw date
            // go in as bound strings.
            String sql="insert into lottonum_info_for_app(lotto_type_id,period_no,draw_date,sn1,sn2,sn3,sn4,sn5,sn6,sn7,sn8,sn9,s1,jackpot_amt,jackpot_hit) values(" +
            		ss.typeId+ ",?,?,"+ss.num1+","+ss.num2+","+ss.num3+","+ss.num4 +","+ss.num5+","+ss.num6+","+
            		ss.num7+","+ss.num8+","+ss.num9+","+ss.special+","+ss.jackpotAmount+","+ss.jackpotHits+")";
            db.execSQL(sql, new Object[] {String.valueOf(ss.periodNo), String.valueOf(ss.drawDate)});

        }
        db.setTransactionSuccessful();
        }
        finally
        {
        db.endTransaction();
        }
	}
	
	/**
	 * Same refresh as replaceLottoNumInfo, for the table that also holds sn10 to sn12.
	 */
	public  void replaceLottoNumInfoV5(RawListResponse drawLogResp) {
        db.beginTransaction();
        try {
        db.execSQL("delete from lottonum_info_for_app_v5");
        for( DrawResult ss : drawLogResp.raws)
        {
            String sql="insert into lottonum_info_for_app_v5(lotto_type_id,period_no,draw_date,sn1,sn2,sn3,sn4,sn5,sn6,sn7,sn8,sn9,sn10,sn11,sn12,s1,jackpot_amt,jackpot_hit) values(" +
            		ss.typeId+ ",?,?,"+ss.num1+","+ss.num2+","+ss.num3+","+ss.num4 +","+ss.num5+","+ss.num6+","+
            		ss.num7+","+ss.num8+","+ss.num9+","+ss.num10+","+ss.num11+","+ss.num12+","+ss.special+","+ss.jackpotAmount+","+ss.jackpotHits+")";
            db.execSQL(sql, new Object[] {String.valueOf(ss.periodNo), String.valueOf(ss.drawDate)});

        }
        db.setTransactionSuccessful();
        } finally {
        	db.endTransaction();
        }
	}
	
	/**
	 * Refreshes lottonum_special in one transaction. The column list fills sn1 to sn9, so sn10
	 * stays null in every inserted row.
	 */
	public  void replaceLottoNumSpecial(RawResultHolder drawLogResp) {
        db.beginTransaction();
        try {
        db.execSQL("delete from lottonum_special");
        for( DrawRecord ss : drawLogResp.raws)
        {
            String sql="insert into lottonum_special(" +
            		"typeid   , " +
            		"pno , " +
            		"seq_no ,  " +
            		"prize_nm , " +
            		"dt1 ,  " +
            		"sn1 , sn2 , sn3 , sn4 , sn5 , sn6 , sn7 , sn8 , sn9 , "+
            		"s1 ,  " +
            		"p_amt  , " +
            		"p_hit ) values(" 
            		+ss.typeId+ ",?," +ss.seqNo+",?,?,"
            		+ss.sn1+","
            		+ss.sn2+","
            		+ss.sn3+","
            		+ss.sn4+","
            		+ss.sn5+","
            		+ss.sn6+","
            		+ss.sn7+","
            		+ss.sn8+","
            		+ss.sn9+","
            		+ss.s1+","
            		+ss.prizeAmount+","
            		+ss.prizeHit+")";
            
            
            // Bind order follows the three ? markers in the SQL: period number, prize name, then
            // draw date.
            db.execSQL(sql, new Object[] {String.valueOf(ss.periodNo), String.valueOf(ss.prizeName), String.valueOf(ss.drawDate)});
        }
        db.setTransactionSuccessful();
        } finally {
        	db.endTransaction();
        }
	}
	
	/**
	 * Rewrites lotto_news from the estimate object inside one transaction, so a failure keeps the
	 * previous rows.
	 */
	public  void replaceNews(LottoEstimate news) {
        String s1="news:"+news.estimate638+","+news.estimate649+","+news.newsList.size();
        db.beginTransaction();
        try {
        db.execSQL("delete from lotto_news");
        for( String ss : news.newsList)
        {
            String sql="insert or replace into lotto_news(info_type,info_value) values('NEWS',?)";
            db.execSQL(sql, new Object[] {String.valueOf(ss)});
        }
        // The two estimates are stored under fixed info_type labels; since the table was just
        // emptied, these plain inserts cannot collide on the primary key.
        db.execSQL("insert into lotto_news(info_type,info_value) values('大樂透',?)", new Object[] {String.valueOf(news.estimate649)});
        db.execSQL("insert into lotto_news(info_type,info_value) values('威力彩',?)", new Object[] {String.valueOf(news.estimate638)});
        db.setTransactionSuccessful();
        } finally {
        	db.endTransaction();
        }

	}
	
	/**
	 * Refreshes lotto_app_news_v2. If any insert throws, the exception is caught,
	 * setTransactionSuccessful is skipped, and endTransaction rolls back the delete as well, so
	 * the old campaign rows stay and the caller sees no error.
	 */
	public void replaceAppNews(List<CampaignInfo> campInfo)
	{
		db.beginTransaction();
		db.execSQL("delete from lotto_app_news_v2");
        try
        {
            for( CampaignInfo camp_info : campInfo)
            {
                String sql="insert into lotto_app_news_v2(sno,apply_type,sort_no,news_title,news_url,eff_dt,end_dt, " +
                		"news_type,latitude,longitude, distance, camp_content, show_flag, show_type, storename, storeaddress) " +
                		"values("
                + camp_info.sno + ",?,"
                + camp_info.sortNo + ",?,?,?,?,?,"
                + camp_info.latitude + ","
                + camp_info.longitude + ","
                + camp_info.distance + ",?,?,?,?,?"
                + ")";
                // Slashes in the two dates become dashes, turning a value such as yyyy/MM/dd into
                // yyyy-MM-dd, the form SQLite's strftime in queryUnreadNewsCount can read.
                db.execSQL(sql, new Object[] {
                		String.valueOf(camp_info.applyType),
                		String.valueOf(camp_info.newsTitle),
                		String.valueOf(camp_info.newsUrl),
                		camp_info.effDate.replace("/","-"),
                		camp_info.endDate.replace("/","-"),
                		String.valueOf(camp_info.newsType),
                		String.valueOf(camp_info.campContent),
                		String.valueOf(camp_info.showFlag),
                		String.valueOf(camp_info.showType),
                		String.valueOf(camp_info.storeName),
                		String.valueOf(camp_info.storeAddress)});
            }
            db.setTransactionSuccessful();
        }
        catch(Exception ee)
        {
        }
        db.endTransaction();
	}
	
	/**
	 * Counts campaigns whose eff_dt to end_dt range includes the current day (compared by day,
	 * both ends inclusive), that target ANDROID or ALL, have show_flag '1' and whose sno is not in
	 * lotto_app_news_read. The single-row cursor holds the count in column cnt and must be closed
	 * by the caller.
	 */
	public Cursor queryUnreadNewsCount()
	{
		String sql="SELECT count(*) as cnt " +
				"FROM lotto_app_news_v2 " +
				"  WHERE strftime('%Y-%m-%d','now')>=strftime('%Y-%m-%d',eff_dt)  " +
				"and  strftime('%Y-%m-%d','now')<= strftime('%Y-%m-%d',end_dt)  " +
				"and apply_type in ('ANDROID','ALL') " +
				"                and show_flag = '1' " +
				"                and sno not in (select sno from lotto_app_news_read) ";
		Cursor c = getReadableDatabase().rawQuery(sql, null);
		return c;
	}

	
	/**
	 * Refreshes lotto_invoice_info in one transaction with every value bound as text, matching the
	 * all-VARCHAR table.
	 */
	public void replaceInvoiceInfo(List<LottoResultRecord> invoiceInfo)
	{
		db.beginTransaction();
		try {
		db.execSQL("delete from lotto_invoice_info");
        
        for( LottoResultRecord ss : invoiceInfo)
        {            
            String sql="insert into lotto_invoice_info(period_no,title,n1,n2,n3a,n3b,n3c,n6a,n6b,date_info) values(?,?,?,?,?,?,?,?,?,?)";
            db.execSQL(sql, new Object[] {
            		String.valueOf(ss.periodNo),
            		String.valueOf(ss.title),
            		String.valueOf(ss.n1),
            		String.valueOf(ss.n2),
            		String.valueOf(ss.n3a),
            		String.valueOf(ss.n3b),
            		String.valueOf(ss.n3c),
            		String.valueOf(ss.n6a),
            		String.valueOf(ss.n6b),
            		String.valueOf(ss.dateInfo)});
        }
 
		db.setTransactionSuccessful();
        } finally {
        	db.endTransaction();
        }
	}
	
	/**
	 * Refreshes lotto_drawinfo in one transaction; type id and the two amounts are appended into
	 * the SQL, while period and prize name are bound.
	 */
	public void replaceDrawInfo(List<PrizeRecord> drawInfo)
		{
			db.beginTransaction();
			try {
			db.execSQL("delete from lotto_drawinfo");
	   
	        for( PrizeRecord ss : drawInfo)
	        {            
	            String sql="insert into lotto_drawinfo(typeid,pno,prize_nm,prize_amt,prize_pot) values("
	            		+ss.typeId+",?,?,"
	            		+ss.prizeAmount+","
	            		+ss.prizePot+")";
	            db.execSQL(sql, new Object[] {String.valueOf(ss.periodNo), String.valueOf(ss.prizeName)});
	        }
	 
			db.setTransactionSuccessful();
	        } finally {
	        	db.endTransaction();
	        }
		}
	
	/**
	 * Refreshes lotto_jackpot_store, whose storename and address are what queryNearbyStores joins
	 * against store rows.
	 */
	public void replaceJackpotStores(List<SiteRecord> sites)
	{
		db.beginTransaction();
		try {
		db.execSQL("delete from lotto_jackpot_store");        
		
        for( SiteRecord ss : sites)
        {            
            String sql="insert into lotto_jackpot_store(id,lotto_type_id,period_no,storename,address) values("
            		+ss.id+","
            		+ss.lottoTypeId+",?,?,?)";
                     
            db.execSQL(sql, new Object[] {String.valueOf(ss.periodNo), String.valueOf(ss.storeName), String.valueOf(ss.address)});
        }
 
		db.setTransactionSuccessful();
        } finally {
        	db.endTransaction();
        }
	}
	
	
	/**
	 * Clears the rows for the given lottoTypeId and periodType and inserts the new list. The
	 * delete is committed in its own transaction before the inserts start, so the inserts form a
	 * second, separate transaction.
	 */
	public void replaceOmissionData(String periodType, int lottoTypeId,
			List<BallRecord> omissionData) {

		db.beginTransaction();
		db.execSQL("delete from lotto_data_omission where lotto_type_id = " + lottoTypeId
				+ " and period_type = ?", new Object[] {String.valueOf(periodType)});
		db.setTransactionSuccessful();
        db.endTransaction();
        
        db.beginTransaction();
        try {
		for( BallRecord ss : omissionData)
        {         
			// Each row takes its type id and period type from the record, not from the method
			// arguments. Two records with the same ball_no, lotto_type_id and period_type break
			// the primary key and make the insert throw.
			String sql = "insert into lotto_data_omission(ball_no,lotto_type_id,count,period_type) values(" + ss.ballNo + "," + ss.lottoTypeId
					+","+ss.count +",?)";
       
            db.execSQL(sql, new Object[] {String.valueOf(ss.periodType)});
        }
		
		db.setTransactionSuccessful();
        } finally {
        	db.endTransaction();
        }
	}

	/**
	 * Same two-step refresh as replaceOmissionData for lotto_data_statics: a committed delete
	 * scoped to the arguments, then the inserts in a second transaction.
	 */
	public void replaceStatistics(String periodType, int lottoTypeId,
			List<BallStats> statics) {
       db.beginTransaction();
       db.execSQL("delete from lotto_data_statics where lotto_type_id = " + lottoTypeId
				+ " and period_type = ?", new Object[] {String.valueOf(periodType)});
		db.setTransactionSuccessful();
        db.endTransaction();
		
        db.beginTransaction();
        try {
        for( BallStats ss : statics)
        {         
			String sql = "insert into lotto_data_statics(ball_no, lotto_type_id, count, s1_count , count2, period_type) values(" 
					+ ss.ballNo+ "," 
		            + ss.lottoTypeId	+ "," 
                    + ss.count+ "," 
		            + ss.s1Count	+ "," 
		            + ss.count2	+ "," 
                    + "?)";
       
            db.execSQL(sql, new Object[] {String.valueOf(ss.periodType)});
        }
        
        db.setTransactionSuccessful();
        } finally {
        	db.endTransaction();
        }
	}
	
	
	/**
	 * Looks the name up in sqlite_master with both values bound and reports whether any table of
	 * that name exists. It returns false for a null name, a null or closed connection, or an empty
	 * result.
	 */
	public boolean tableExists(SQLiteDatabase db, String tableName)
    {
        if (tableName == null || db == null || !db.isOpen())
        {
            return false;
        }
        Cursor cursor = db.rawQuery(
                    "SELECT COUNT(*) FROM sqlite_master WHERE type = ? AND name = ?",
                             new String[] {"table", tableName});
        
        if (!cursor.moveToFirst())
        {
            return false;
        }
        int count = cursor.getInt(0);
        cursor.close();
        return count > 0;
    }
	
	
	/**
	 * Closes the helper's managed connections first, then the separately opened db connection.
	 */
	@Override
    public synchronized void close() {
                   super.close();
                   if (db != null) {
                       db.close();
                   }
 
    }
	
	/**
	 * Adds one simulated pick on the helper's writable connection. _id is an INTEGER PRIMARY KEY,
	 * so SQLite assigns it; create_dt is today as eight digits in yyyyMMdd order; period_no,
	 * draw_date and star_count stay null. Any exception turns into a false return.
	 */
	public boolean insertSimRecord(int lottoTypeId,String method,String selNum){
		try {

			Date date =new Date();
			
			SimpleDateFormat df = new SimpleDateFormat("yyyyMMdd");
			
			StringBuilder d0= new StringBuilder (df.format(date) );
			
			SQLiteDatabase db=getWritableDatabase();
			db.execSQL("insert into lotto_sim(lotto_type_id,method_name,sel_num,create_dt) values("+
					 lottoTypeId+",?,?,?)", new Object[] {String.valueOf(method), String.valueOf(selNum), d0.toString()});
			
			String msg="insert sim ok:"+method+":"+selNum;
			
			return true;
			
		} catch (Exception e) {
			return false;
			
		}
		

	}
	
	/**
	 * Deletes the sim records whose ids are listed, for example "3,7" runs the delete with "?,?"
	 * bound to "3" and "7".
	 */
	public void deleteSimRecords(String id){
		SQLiteDatabase db=getWritableDatabase();
		String[] ids = splitIdList(id);
		db.execSQL("delete from lotto_sim where _id in ("+placeholders(ids.length)+")", ids);
		
		String msg="delete lotto_sim done:id:"+id;

	}
	
	
	 /**
	  * Replaces the single 'userdata' row in lotto_options (SQLite matches table names regardless
	  * of case), then passes the decoded user data to the application object. With clear set, no
	  * row is written and ui.userData is emptied before decoding. Returns false if anything
	  * throws, including the cast of the application context.
	  */
	 public boolean saveUserData(MembershipInfo ui, boolean clear)
	 {
		 try
		 {
			LottoRepository lp=new LottoRepository();
			
		    db.beginTransaction();
		    try {
	        db.execSQL("delete from Lotto_options where option_name = 'userdata'");
	        
	        if(!clear)
	        {
                db.execSQL("insert into Lotto_options(_id, option_name,option_value) values(1,'userdata',?)", new Object[] {String.valueOf(ui.userData)});
	        }
	        else
	        {
	        	ui.userData ="";
	        }
	        
	    	 
            db.setTransactionSuccessful();
	    	} finally {
	    		db.endTransaction();
	    	}
	        	              
            
            ((GlobalApplication) appContext.getApplicationContext()).setEventListener(lp.decodeUserData(ui.userData));
            
            String memberLevel= ui.membershipLevel;
            
            if (memberLevel!=null && !clear)
            {
            	
	            	if(!memberLevel.trim().equalsIgnoreCase("3"))
	            	{
	            	}
            }
            
	    	     
	    	return true;
		 }
		catch(Exception ee)
		{
			
			return false;
		}
	    
     }

		/**
		 * Refreshes the store table that queryNearbyStores reads; longitude and the lantitude
		 * column are filled from appended numbers, the text columns are bound.
		 */
		public void replaceStores(List<Store> stores)
		{
			db.beginTransaction();
			try {
	        db.execSQL("delete from store");
	        for( Store ss : stores)
	        {
	            
	            String sql="insert into store(_id,city,district,storename,address,longitude,lantitude) " +
	            		"values("+ ss.id+ ",?,?,?,?,"
	            		+ss.longitude+ ","
	            		+ss.latitude+")";
	            db.execSQL(sql, new Object[] {String.valueOf(ss.city), String.valueOf(ss.district), String.valueOf(ss.storeName), String.valueOf(ss.address)});
	
	        }
	        db.setTransactionSuccessful();
	        } finally {
	        	db.endTransaction();
	        }
			
		}	

		/**
		 * Refreshes lotto_special_item_category in one transaction from the given list, using each
		 * entry's categoryId and categoryName.
		 */
		public void replaceSpecialItemCategories(List<CityInfo> categories)
		{
			db.beginTransaction();
			try {
	        db.execSQL("delete from lotto_special_item_category");
	        for( CityInfo ss : categories)
	        {
	            
	            String sql="insert into lotto_special_item_category(category_id,category_name) " +
	            		"values("+ ss.categoryId+ ",?)";
	            db.execSQL(sql, new Object[] {String.valueOf(ss.categoryName)});
	
	        }
	        db.setTransactionSuccessful();
	        } finally {
	        	db.endTransaction();
	        }
			
		}	
		/**
		 * Refreshes lotto_special_item in one transaction; ids are appended into the SQL, and
		 * name, description and balls are bound as text.
		 */
		public void replaceSpecialItems(List<LottoGame> items)
		{
			db.beginTransaction();
			try {
	        db.execSQL("delete from lotto_special_item");
	        for( LottoGame ss : items)
	        {
	            
	            String sql="insert into lotto_special_item(item_id,category_id,item_name,item_desc,item_balls) " +
	            		"values("+ ss.itemId+ "," +ss.categoryId +",?,?,?)";
	            db.execSQL(sql, new Object[] {String.valueOf(ss.gameName), String.valueOf(ss.description), String.valueOf(ss.balls)});
	
	        }
	        db.setTransactionSuccessful();
	        } finally {
	        	db.endTransaction();
	        }
			
		}	
		
		
	
}
