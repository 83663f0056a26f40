/*
 * Keeps one shared handle on the game's SQLite save file and runs raw SQL against it. getInstance
 * hands out a single lazily created object; open builds an SQLiteOpenHelper over
 * StoragePaths.puzzlepang2DbPath at databaseVersion and obtains a writable database; query and
 * both execute overloads then use that handle until close releases it and clears the shared
 * instance. On a brand-new file the helper's onCreate lays out a user table, a score table, two
 * log tables and twelve friend tables, while an existing file at an older version is left as it
 * is. Calls must go getInstance, open, then query or execute, and close last.
 */
package kr.co.bratato.cookiecrushsaga;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class SaveDatabase {

    /**
     * These names are joined straight into every SQL string below, so each must stay a valid
     * SQLite identifier; they are mutable statics, and a change only affects statements built
     * after it.
     */
    public static String userTable = "muser";
    public static String scoreTable = "mscore";
    public static String cashLogTable = "mlog";
    public static String goldLogTable = "glog";
    
    /**
     * The twelve friend tables share one column layout in onCreate, and only their names differ.
     */
    public static String friendsTable100 = "mfriends100";
    public static String friendsTable200 = "mfriends200";
    public static String friendsTable300 = "mfriends300";
    public static String friendsTable400 = "mfriends400";
    public static String friendsTable500 = "mfriends500";
    public static String friendsTable600 = "mfriends600";
    public static String friendsTable700 = "mfriends700";
    public static String friendsTable800 = "mfriends800";
    public static String friendsTable900 = "mfriends900";
    public static String friendsTable1000 = "mfriends1000";
    public static String friendsTable1100 = "mfriends1100";
    public static String friendsTable1200 = "mfriends1200";
    
    public static String emptyText = "";
    
    /**
     * Passed to SQLiteOpenHelper when open builds the helper; the library compares it with the
     * version stored in the file to choose between onCreate and onUpgrade, and a file already
     * above this number makes getWritableDatabase throw, which open rethrows.
     */
    public static int databaseVersion = 3;
    
    /**
     * The object getInstance hands out; close sets it back to null, so the next getInstance builds
     * a new one.
     */
    private static SaveDatabase instance = null;
    
    
    /**
     * Both stay null until open succeeds; before that query returns null and execute returns
     * false, because their catch blocks absorb the NullPointerException, while close throws it.
     */
    private DatabaseHelper helper;
    private SQLiteDatabase database;
    /**
     * Only open uses this context, to build the helper.
     */
    private Context context = null;
    
    private SaveDatabase( Context c ) {
        this.context = c;
    }
    
    /**
     * Only the first call, or the first after close, uses its context argument; later calls get
     * the same object whatever context they pass.
     */
    public static SaveDatabase getInstance( Context context ) { 
        if ( instance == null ) {
            instance = new SaveDatabase( context );
        }
        return instance;
    }
        
    /**
     * Each call builds a new helper and asks it for a writable database, which creates the file
     * and runs onCreate when none exists; the result is always true, since an SQLException is
     * rethrown rather than mapped to false.
     */
    public boolean open() {
        try {
            helper = new DatabaseHelper( context );
            database = helper.getWritableDatabase();
            return true;
        }
        catch ( SQLException e ) {
            throw e;
        }
    }
    
    public void close() {
        // Clearing instance after closing means this object is no longer the one getInstance
        // returns, and any holder of it now works on a closed database.
        database.close();       
        instance = null;
    }
    
    /**
     * Runs the text as it is, with no bind arguments; any failure, including a call before open,
     * yields null, so callers must check for null and close a returned cursor themselves.
     */
    public Cursor query( String query ) {
        Cursor c = null;
        try {          
            c = database.rawQuery( query, null );
        }
        catch ( Exception e ) {
        
        }        
        return c;
    }
    
    /**
     * True only when execSQL returns normally; any exception is dropped, so false is the only sign
     * of failure.
     */
    public boolean execute( String query ) {
        boolean bRet = false;
        try {
            database.execSQL( query );
            bRet = true;
        }
        catch ( Exception e ) {
        
        }
        return bRet;
    }
    
    /**
     * Like execute(String), but binds args to the statement's ? placeholders in order, so values
     * travel as bound parameters instead of being joined into the SQL text.
     */
    public boolean execute( String query, Object[] args ) {
        boolean bRet = false;
        try {
            database.execSQL( query, args );
            bRet = true;
        }
        catch ( Exception e ) {

        }
        return bRet;
    }

    private class DatabaseHelper extends SQLiteOpenHelper {

        
        public DatabaseHelper( Context context ) {
            // Opens the file at StoragePaths.puzzlepang2DbPath with the default cursor factory and
            // the value databaseVersion holds when the helper is built; the callbacks below run
            // inside getWritableDatabase.
            super( context, StoragePaths.puzzlepang2DbPath, null, databaseVersion ); 
        }

        /**
         * Runs only when the file has no schema version yet, inside the helper's transaction;
         * since every statement catches its own exception, one failing statement never stops the
         * rest, and the transaction still commits with whatever tables were made.
         */
        @Override
        public void onCreate( SQLiteDatabase db ) {
            
        	// user table
            String DROP_SQL = "drop table if exists " + userTable;
            // Dropping before each create lets the sequence run on a file that already holds these
            // tables; a failure of this first drop is ignored silently, while every later drop and
            // create logs under the tag Database2.
            try {
                db.execSQL( DROP_SQL );
            }
            catch ( Exception ex ) {
                
            }
            
            // The //N marks count columns from USER_CODE; with select * RowID comes first, so
            // USER_CODE is cursor column 1 and FACEBOOK_FLAG column 25. Every value column is
            // TEXT, so numbers such as gold are stored as text and compare as strings in SQL: '10'
            // sorts before '9' unless cast.
            String CREATE_USER_TABLE_SQL = "create table " + userTable + "("
                + "  RowID INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "   USER_CODE TEXT DEFAULT '',"      //0
                + "   USER_NAME TEXT,"              //1
                + "   USER_GOLD TEXT,"       //2
                + "   USER_C_RUBY TEXT,"    //3
                + "   USER_C_RUBY_COUNT TEXT,"    //4
                + "   USER_MAX_STAGE TEXT,"       // 5
                + "   SELECTED_CHARACTER TEXT," // 6
                + "   SELECTED_PET1 TEXT,"    //7
                + "   SELECTED_PET2 TEXT,"    //8
                + "   P1 TEXT,"    //9
                + "   P2 TEXT,"    //10
                + "   P3 TEXT,"    //11
                + "   P4 TEXT,"    //12
                + "   P5 TEXT,"    //13
                + "   P6 TEXT,"    //14
                + "   P7 TEXT,"    //15
                + "   P8 TEXT,"    //16
                + "   P9 TEXT,"    //17
                + "   P10 TEXT,"   //18
                + "   P11 TEXT,"   //19
                + "   P12 TEXT,"   //20
                + "   YDAY TEXT," //21
                + "   YDAY_LEVEL TEXT," //22
                + "   ETC TEXT,"    //23               
                + "   FACEBOOK_FLAG TEXT,"    //24
                + "   CREATE_DATE TIMESTAMP DEFAULT CURRENT_TIMESTAMP"
                + " )";

            try {
                // AUTOINCREMENT keeps RowID values from being reused after deletes, and
                // CREATE_DATE is filled by SQLite's CURRENT_TIMESTAMP, in UTC as YYYY-MM-DD
                // HH:MM:SS, whenever an insert leaves it out.
                db.execSQL( CREATE_USER_TABLE_SQL );
            }
            catch ( Exception ex ) {
                // Logged and skipped, so the score, log and friend tables are still created even
                // if the user table is not.
                Log.e( "Database2", "Exception in CREATE_SQL", ex );
            }
            
            DROP_SQL = "drop table if exists " + scoreTable;
            try {
                db.execSQL( DROP_SQL );
            }
            catch ( Exception ex ) {
                Log.e( "Database2", "Exception in DROP_SQL", ex );
            }
            // 유저의 스코어 테이블
            String CREATE_SCORE_TABLE_SQL = "create table " + scoreTable + "("
                    + "  RowID INTEGER PRIMARY KEY AUTOINCREMENT,"
                    + "   USER_CODE TEXT DEFAULT '',"                   //0
                    + "   STAGE TEXT,"                                  //1                   
                    + "   S_SCORE TEXT,"                                  //2                    
                    + "   S_BOOSTER TEXT,"                                  //3
                    + "   ETC TEXT,"    //4
                    + "   CREATE_DATE TIMESTAMP DEFAULT CURRENT_TIMESTAMP"
                    + " )";

            try {
                // Score rows carry USER_CODE, STAGE, S_SCORE and S_BOOSTER; nothing makes
                // USER_CODE plus STAGE unique, so repeated inserts for one stage add rows instead
                // of replacing one.
                db.execSQL( CREATE_SCORE_TABLE_SQL );
            }
            catch ( Exception ex ) {
                Log.e( "Database2", "Exception in CREATE_SQL", ex );
            }
                        
            // The gold log table keeps one G_RUBY_LOG text per row, with its USER_CODE and an
            // insert timestamp.
            DROP_SQL = "drop table if exists " + goldLogTable;
            try {
                db.execSQL( DROP_SQL );
            }
            catch ( Exception ex ) {
                Log.e( "Database2", "Exception in DROP_SQL", ex );
            }
            // user log ruby 정보
            String CREATE_LOG_RUBY_TABLE_SQL = "create table " + goldLogTable + "("
                            + "  RowID INTEGER PRIMARY KEY AUTOINCREMENT,"
                            + "   USER_CODE TEXT DEFAULT '',"                   //0
                            + "   G_RUBY_LOG TEXT,"                                  //1                     
                            + "   CREATE_DATE TIMESTAMP DEFAULT CURRENT_TIMESTAMP"
                            + " )";

            try {
                db.execSQL( CREATE_LOG_RUBY_TABLE_SQL );
            }
            catch ( Exception ex ) {
                Log.e( "Database2", "Exception in CREATE_SQL", ex );
            }
            
            // The cash log table has the same layout as the gold log table, with a C_RUBY_LOG
            // column in place of G_RUBY_LOG.
            DROP_SQL = "drop table if exists " + cashLogTable;
            try {
                db.execSQL( DROP_SQL );
            }
            catch ( Exception ex ) {
                Log.e( "Database2", "Exception in DROP_SQL", ex );
            }
            // user log 정보
            String CREATE_LOG_TABLE_SQL = "create table " + cashLogTable + "("
                    + "  RowID INTEGER PRIMARY KEY AUTOINCREMENT,"
                    + "   USER_CODE TEXT DEFAULT '',"                   //0
                    + "   C_RUBY_LOG TEXT,"                                  //1                     
                    + "   CREATE_DATE TIMESTAMP DEFAULT CURRENT_TIMESTAMP"
                    + " )";

            try {
                db.execSQL( CREATE_LOG_TABLE_SQL );
            }
            catch ( Exception ex ) {
                Log.e( "Database2", "Exception in CREATE_SQL", ex );
            }
            
            // Each friend table holds F_CODE, USER_CODE and three point columns, all TEXT; because
            // each is dropped first, IF NOT EXISTS only skips a create when that drop failed and
            // the old table is still there.
            DROP_SQL = "drop table if exists " + friendsTable100;
            try {
                db.execSQL( DROP_SQL );
            }
            catch ( Exception ex ) {
                Log.e( "Database2", "Exception in DROP_SQL", ex );
            }
            
            // 친구용 테이블 100
            // 친구용 스코어 테이블
            String CREATE_FRIENDS_100_TABLE_SQL = "CREATE TABLE IF NOT EXISTS " + friendsTable100 + "("
                    + " RowID INTEGER PRIMARY KEY AUTOINCREMENT,"
                    + "  F_CODE TEXT DEFAULT '',"                   //0
                    + "  USER_CODE TEXT,"                   //1
                    + "  F_STAR_POINT TEXT,"             //2
                    + "  F_SUM_POINT TEXT,"       //3
                    + "  F_STAGE_POINT TEXT,"                   //4
                    + "  CREATE_DATE TIMESTAMP DEFAULT CURRENT_TIMESTAMP"
                    + " )";

            try {
                // F_CODE defaults to an empty string, while USER_CODE has no default and is NULL
                // when an insert omits it.
                db.execSQL( CREATE_FRIENDS_100_TABLE_SQL );
            }
            catch ( Exception ex ) {
                Log.e( "Database2", "Exception in CREATE_SQL", ex );
            }
            
            DROP_SQL = "drop table if exists " + friendsTable200;
            try {
                db.execSQL( DROP_SQL );
            }
            catch ( Exception ex ) {
                Log.e( "Database2", "Exception in DROP_SQL", ex );
            }
            // 친구용 테이블 200
            String CREATE_FRIENDS_200_TABLE_SQL = "CREATE TABLE IF NOT EXISTS " + friendsTable200 + "("
                                + " RowID INTEGER PRIMARY KEY AUTOINCREMENT,"
                                + "  F_CODE TEXT DEFAULT '',"                   //0
                                + "  USER_CODE TEXT,"                   //1
                                + "  F_STAR_POINT TEXT,"             //2
                                + "  F_SUM_POINT TEXT,"       //3
                                + "  F_STAGE_POINT TEXT,"                   //4
                                + "  CREATE_DATE TIMESTAMP DEFAULT CURRENT_TIMESTAMP"
                                + " )";

                        try {
                            // The same layout again, with only the table name changed.
                            db.execSQL( CREATE_FRIENDS_200_TABLE_SQL );
                        }
                        catch ( Exception ex ) {
                            Log.e( "Database2", "Exception in CREATE_SQL", ex );
                        }
            DROP_SQL = "drop table if exists " + friendsTable300;
            try {
                db.execSQL( DROP_SQL );
            }
            catch ( Exception ex ) {
                Log.e( "Database2", "Exception in DROP_SQL", ex );
            }
            // 친구용 테이블 300
            String CREATE_FRIENDS_300_TABLE_SQL = "CREATE TABLE IF NOT EXISTS " + friendsTable300 + "("
                    + " RowID INTEGER PRIMARY KEY AUTOINCREMENT,"
                    + "  F_CODE TEXT DEFAULT '',"                   //0
                    + "  USER_CODE TEXT,"                   //1
                    + "  F_STAR_POINT TEXT,"             //2
                    + "  F_SUM_POINT TEXT,"       //3
                    + "  F_STAGE_POINT TEXT,"                   //4
                    + "  CREATE_DATE TIMESTAMP DEFAULT CURRENT_TIMESTAMP"
                    + " )";

            try {
                db.execSQL( CREATE_FRIENDS_300_TABLE_SQL );
            }
            catch ( Exception ex ) {
                Log.e( "Database2", "Exception in CREATE_SQL", ex );
            }
            DROP_SQL = "drop table if exists " + friendsTable400;
            try {
                db.execSQL( DROP_SQL );
            }
            catch ( Exception ex ) {
                Log.e( "Database2", "Exception in DROP_SQL", ex );
            }
            // 친구용 테이블 400
            String CREATE_FRIENDS_400_TABLE_SQL = "CREATE TABLE IF NOT EXISTS " + friendsTable400 + "("
                    + " RowID INTEGER PRIMARY KEY AUTOINCREMENT,"
                    + "  F_CODE TEXT DEFAULT '',"                   //0
                    + "  USER_CODE TEXT,"                   //1
                    + "  F_STAR_POINT TEXT,"             //2
                    + "  F_SUM_POINT TEXT,"       //3
                    + "  F_STAGE_POINT TEXT,"                   //4
                    + "  CREATE_DATE TIMESTAMP DEFAULT CURRENT_TIMESTAMP"
                    + " )";

            try {
                db.execSQL( CREATE_FRIENDS_400_TABLE_SQL );
            }
            catch ( Exception ex ) {
                Log.e( "Database2", "Exception in CREATE_SQL", ex );
            }
            DROP_SQL = "drop table if exists " + friendsTable500;
            try {
                db.execSQL( DROP_SQL );
            }
            catch ( Exception ex ) {
                Log.e( "Database2", "Exception in DROP_SQL", ex );
            }
            // 친구용 테이블 500
            String CREATE_FRIENDS_500_TABLE_SQL = "CREATE TABLE IF NOT EXISTS " + friendsTable500 + "("
                    + " RowID INTEGER PRIMARY KEY AUTOINCREMENT,"
                    + "  F_CODE TEXT DEFAULT '',"                   //0
                    + "  USER_CODE TEXT,"                   //1
                    + "  F_STAR_POINT TEXT,"             //2
                    + "  F_SUM_POINT TEXT,"       //3
                    + "  F_STAGE_POINT TEXT,"                   //4
                    + "  CREATE_DATE TIMESTAMP DEFAULT CURRENT_TIMESTAMP"
                    + " )";

            try {
                db.execSQL( CREATE_FRIENDS_500_TABLE_SQL );
            }
            catch ( Exception ex ) {
                Log.e( "Database2", "Exception in CREATE_SQL", ex );
            }
            // Adding another friend table takes a new name field plus a drop and create pair here;
            // files that already exist will not get it, since onUpgrade does nothing.
            DROP_SQL = "drop table if exists " + friendsTable600;
            try {
                db.execSQL( DROP_SQL );
            }
            catch ( Exception ex ) {
                Log.e( "Database2", "Exception in DROP_SQL", ex );
            }
            // 친구용 테이블 600
            String CREATE_FRIENDS_600_TABLE_SQL = "CREATE TABLE IF NOT EXISTS " + friendsTable600 + "("
                    + " RowID INTEGER PRIMARY KEY AUTOINCREMENT,"
                    + "  F_CODE TEXT DEFAULT '',"                   //0
                    + "  USER_CODE TEXT,"                   //1
                    + "  F_STAR_POINT TEXT,"             //2
                    + "  F_SUM_POINT TEXT,"       //3
                    + "  F_STAGE_POINT TEXT,"                   //4
                    + "  CREATE_DATE TIMESTAMP DEFAULT CURRENT_TIMESTAMP"
                    + " )";

            try {
                db.execSQL( CREATE_FRIENDS_600_TABLE_SQL );
            }
            catch ( Exception ex ) {
                Log.e( "Database2", "Exception in CREATE_SQL", ex );
            }
            DROP_SQL = "drop table if exists " + friendsTable700;
            try {
                db.execSQL( DROP_SQL );
            }
            catch ( Exception ex ) {
                Log.e( "Database2", "Exception in DROP_SQL", ex );
            }
            // 친구용 테이블 700
            String CREATE_FRIENDS_700_TABLE_SQL = "CREATE TABLE IF NOT EXISTS " + friendsTable700 + "("
                    + " RowID INTEGER PRIMARY KEY AUTOINCREMENT,"
                    + "  F_CODE TEXT DEFAULT '',"                   //0
                    + "  USER_CODE TEXT,"                   //1
                    + "  F_STAR_POINT TEXT,"             //2
                    + "  F_SUM_POINT TEXT,"       //3
                    + "  F_STAGE_POINT TEXT,"                   //4
                    + "  CREATE_DATE TIMESTAMP DEFAULT CURRENT_TIMESTAMP"
                    + " )";

            try {
                db.execSQL( CREATE_FRIENDS_700_TABLE_SQL );
            }
            catch ( Exception ex ) {
                Log.e( "Database2", "Exception in CREATE_SQL", ex );
            }
            DROP_SQL = "drop table if exists " + friendsTable800;
            try {
                db.execSQL( DROP_SQL );
            }
            catch ( Exception ex ) {
                Log.e( "Database2", "Exception in DROP_SQL", ex );
            }
            // 친구용 테이블 800
            String CREATE_FRIENDS_800_TABLE_SQL = "CREATE TABLE IF NOT EXISTS " + friendsTable800 + "("
                    + " RowID INTEGER PRIMARY KEY AUTOINCREMENT,"
                    + "  F_CODE TEXT DEFAULT '',"                   //0
                    + "  USER_CODE TEXT,"                   //1
                    + "  F_STAR_POINT TEXT,"             //2
                    + "  F_SUM_POINT TEXT,"       //3
                    + "  F_STAGE_POINT TEXT,"                   //4
                    + "  CREATE_DATE TIMESTAMP DEFAULT CURRENT_TIMESTAMP"
                    + " )";

            try {
                db.execSQL( CREATE_FRIENDS_800_TABLE_SQL );
            }
            catch ( Exception ex ) {
                Log.e( "Database2", "Exception in CREATE_SQL", ex );
            }
            DROP_SQL = "drop table if exists " + friendsTable900;
            try {
                db.execSQL( DROP_SQL );
            }
            catch ( Exception ex ) {
                Log.e( "Database2", "Exception in DROP_SQL", ex );
            }
            // 친구용 테이블 900
            String CREATE_FRIENDS_900_TABLE_SQL = "CREATE TABLE IF NOT EXISTS " + friendsTable900 + "("
                    + " RowID INTEGER PRIMARY KEY AUTOINCREMENT,"
                    + "  F_CODE TEXT DEFAULT '',"                   //0
                    + "  USER_CODE TEXT,"                   //1
                    + "  F_STAR_POINT TEXT,"             //2
                    + "  F_SUM_POINT TEXT,"       //3
                    + "  F_STAGE_POINT TEXT,"                   //4
                    + "  CREATE_DATE TIMESTAMP DEFAULT CURRENT_TIMESTAMP"
                    + " )";

            try {
                db.execSQL( CREATE_FRIENDS_900_TABLE_SQL );
            }
            catch ( Exception ex ) {
                Log.e( "Database2", "Exception in CREATE_SQL", ex );
            }
            DROP_SQL = "drop table if exists " + friendsTable1000;
            try {
                db.execSQL( DROP_SQL );
            }
            catch ( Exception ex ) {
                Log.e( "Database2", "Exception in DROP_SQL", ex );
            }
            // 친구용 테이블 1000
            String CREATE_FRIENDS_1000_TABLE_SQL = "CREATE TABLE IF NOT EXISTS " + friendsTable1000 + "("
                    + " RowID INTEGER PRIMARY KEY AUTOINCREMENT,"
                    + "  F_CODE TEXT DEFAULT '',"                   //0
                    + "  USER_CODE TEXT,"                   //1
                    + "  F_STAR_POINT TEXT,"             //2
                    + "  F_SUM_POINT TEXT,"       //3
                    + "  F_STAGE_POINT TEXT,"                   //4
                    + "  CREATE_DATE TIMESTAMP DEFAULT CURRENT_TIMESTAMP"
                    + " )";

            try {
                db.execSQL( CREATE_FRIENDS_1000_TABLE_SQL );
            }
            catch ( Exception ex ) {
                Log.e( "Database2", "Exception in CREATE_SQL", ex );
            }
            DROP_SQL = "drop table if exists " + friendsTable1100;
            try {
                db.execSQL( DROP_SQL );
            }
            catch ( Exception ex ) {
                Log.e( "Database2", "Exception in DROP_SQL", ex );
            }
            // 친구용 테이블 1100
            String CREATE_FRIENDS_1100_TABLE_SQL = "CREATE TABLE IF NOT EXISTS " + friendsTable1100 + "("
                    + " RowID INTEGER PRIMARY KEY AUTOINCREMENT,"
                    + "  F_CODE TEXT DEFAULT '',"                   //0
                    + "  USER_CODE TEXT,"                   //1
                    + "  F_STAR_POINT TEXT,"             //2
                    + "  F_SUM_POINT TEXT,"       //3
                    + "  F_STAGE_POINT TEXT,"                   //4
                    + "  CREATE_DATE TIMESTAMP DEFAULT CURRENT_TIMESTAMP"
                    + " )";

            try {
                db.execSQL( CREATE_FRIENDS_1100_TABLE_SQL );
            }
            catch ( Exception ex ) {
                Log.e( "Database2", "Exception in CREATE_SQL", ex );
            }
            // Last of the friend tables; after it onCreate returns and SQLiteOpenHelper records
            // databaseVersion in the file.
            DROP_SQL = "drop table if exists " + friendsTable1200;
            try {
                db.execSQL( DROP_SQL );
            }
            catch ( Exception ex ) {
                Log.e( "Database2", "Exception in DROP_SQL", ex );
            }
            // 친구용 테이블 1200
            String CREATE_FRIENDS_1200_TABLE_SQL = "CREATE TABLE IF NOT EXISTS " + friendsTable1200 + "("
                    + " RowID INTEGER PRIMARY KEY AUTOINCREMENT,"
                    + "  F_CODE TEXT DEFAULT '',"                   //0
                    + "  USER_CODE TEXT,"                   //1
                    + "  F_STAR_POINT TEXT,"             //2
                    + "  F_SUM_POINT TEXT,"       //3
                    + "  F_STAGE_POINT TEXT,"                   //4
                    + "  CREATE_DATE TIMESTAMP DEFAULT CURRENT_TIMESTAMP"
                    + " )";

            try {
                db.execSQL( CREATE_FRIENDS_1200_TABLE_SQL );
            }
            catch ( Exception ex ) {
                Log.e( "Database2", "Exception in CREATE_SQL", ex );
            }
            
            
        }
        
        /**
         * Runs on every open, after any create or upgrade, and does nothing, so no per-open setup
         * is applied.
         */
        @Override
        public void onOpen( SQLiteDatabase db ) {
            
        }

        /**
         * Empty: opening a version 1 or 2 file stamps it as version 3 and leaves its tables and
         * rows as they were, so columns or tables added to onCreate never reach those files.
         */
        @Override
        public void onUpgrade( SQLiteDatabase db, int oldVersion, int newVersion ) {
           
        }
    }
}
