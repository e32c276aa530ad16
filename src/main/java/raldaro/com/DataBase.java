/*
 * Wraps an SQLite database with two tables: a personal details table keyed by an autoincrement
 * ID_, and a contacts table of name, phone number and email with no key. A caller builds DataBase,
 * calls open() to get a writable handle, runs the query methods and then calls close(). Every
 * query method uses the db field that open() sets, so calling one before open() fails with a
 * NullPointerException. Contact inserts and edits look a number up both with and without a leading
 * '+', so the two spellings count as the same number.
 */
package raldaro.com;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

public class DataBase 
		{
	private final Context context;
	/**
	 * Set only by open() and shared by every query method below.
	 */
	private SQLiteDatabase db;

	public static final int VERSION = 1;
	public static  final String DATABASENAME = "sabarimaladb";

	public static  final String TABLE_NAME_MYDETAILS = "MyDetails";
	public static final String ID_ = "ID_";
	public static final String NAME = "NAME";
	public static final String FATHERNAME="FATHERNAME";
	public static final String PASSPORTNO="PASSPORTNO";
	public static final String CITIZEN="CITIZEN";
	public static final String HOTELNAME="HOTELNAME";
	public static final String MUALLIMPHONE="MUALLIMPHONE";
	public static final String GUARDIANPHONE="GUARDIANPHONE";
	public static final String ARRIVALDATE="ARRIVALDATE";
	public static final String DEPARTUREDATE="DEPARTUREDATE";

		public static final String NAMECONTACT="namecontacts";
		public static final String PHNUMCONTACT="phnumbers";
		public static final String EMAIL = "email";
		
	/**
	 * Every details column is declared not null, so an insert that puts a null value fails and
	 * insert_Mydetails returns false.
	 */
	public static final String CREATE_TEBLE_MYDETAILS = 	"CREATE TABLE IF NOT EXISTS  "+TABLE_NAME_MYDETAILS+"("
	+ID_+" integer primary key autoincrement "+","
	+NAME+" text not null "+","
	+FATHERNAME+" text not null "+","
	+PASSPORTNO+" text not null "+","
	+CITIZEN+" text not null "+","
	+HOTELNAME+" text not null "+","
	+MUALLIMPHONE+" text not null "+","
	+GUARDIANPHONE+" text not null "+","
	+ARRIVALDATE+" text not null "+","
	+DEPARTUREDATE+" text not null );";

	public static final String CONTACTS_TABLE="contacts_table" ;
	
	/**
	 * Owns the database file; close() goes through this helper, which also closes the handle that
	 * open() returned.
	 */
	private final  OPENHelper ophelp;

	public DataBase(Context context)
	{

		this.context=context;
		ophelp=new OPENHelper(context);
	}

	/**
	 * On first use getWritableDatabase creates the file and runs OPENHelper.onCreate; it throws
	 * SQLiteException when the database can't be opened.
	 */
	public void open() throws SQLiteException {
		db=ophelp.getWritableDatabase();

	}

	private final  class OPENHelper extends SQLiteOpenHelper  {

		public OPENHelper(Context context) {
			super(context, DATABASENAME, null, VERSION);
		}

		/**
		 * Runs only when the database file does not exist yet; the IF NOT EXISTS clauses keep it
		 * from failing if a table is already there.
		 */
		@Override
		public void onCreate(SQLiteDatabase db) {

			db.execSQL(CREATE_TEBLE_MYDETAILS);
			// The contacts table has no primary key, so duplicate numbers are kept out only by the
			// checks in insert_Contacts.
			db.execSQL("create table  if not exists  contacts_table (namecontacts text not null,phnumbers text not null,email text not null);");
			
		}
		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			
			
		}
	}

	public void close() {
		ophelp.close();	
	}


	public boolean insert_Mydetails(String s_name,String s_fathername,String s_passportno,String s_citizen,String s_hotelname,String s_muallimphone,String s_guardianphone,String s_arrivaldate,String s_departuredate){
		ContentValues cv=new ContentValues();
		cv.put(NAME, s_name);
		cv.put(FATHERNAME, s_fathername);
		cv.put(PASSPORTNO, s_passportno);
		cv.put(CITIZEN, s_citizen);
		cv.put(HOTELNAME, s_hotelname);
		cv.put(MUALLIMPHONE, s_muallimphone);
		cv.put(GUARDIANPHONE, s_guardianphone);
		cv.put(ARRIVALDATE, s_arrivaldate);
		cv.put(DEPARTUREDATE, s_departuredate);	
		// insert returns the new row id, or -1 on error, so any positive id counts as success.
		return db.insert(TABLE_NAME_MYDETAILS, null, cv)>0;
	}

	public boolean check_mydetails(){
		// Only the row count is used, and the cursor is closed on both paths before the method
		// returns.
		Cursor c=db.rawQuery("select * from "+ TABLE_NAME_MYDETAILS, null);

		if ((c!=null)&&c.getCount()>0) {
			System.out.println("getCount"+c.getCount());
			c.close();
			return true;
		}else if (c!=null)
			c.close();
		return false;
	}

	/**
	 * Returns an open cursor over every details row; the caller must close it.
	 */
	public Cursor get_Mydetails(){
		return db.rawQuery("select * from "+ TABLE_NAME_MYDETAILS, null);			
	}
	/**
	 * Updates the name, father name, hotel, guardian phone and dates of the row whose ID_ equals
	 * my_ID, while passport number, citizen and muallim phone keep their stored values. It returns
	 * true when at least one row changed, so an unknown ID gives false.
	 */
	public boolean update_Mydetails( int my_ID,String s_name,String s_fathername,String s_hotelname,String s_guardianphone,String s_arrivaldate,String s_departuredate){
		ContentValues cv=new ContentValues();
		cv.put(NAME, s_name);
		cv.put(FATHERNAME, s_fathername);
		cv.put(HOTELNAME, s_hotelname);
		cv.put(GUARDIANPHONE, s_guardianphone);
		cv.put(ARRIVALDATE, s_arrivaldate);
		cv.put(DEPARTUREDATE, s_departuredate);	
		return db.update(TABLE_NAME_MYDETAILS, cv,  ID_ +" = " + my_ID, null)>0;
	}
	// my_ID is not used: all rows of the details table are removed
	public boolean delete_Mydetails(int my_ID){
		return db.delete(TABLE_NAME_MYDETAILS, null, null)>0;
	}

	// Contacts queries

	public boolean check_contacts()
	{
		// Same count check as check_mydetails, run on the contacts table.
		Cursor c=db.rawQuery("select * from contacts_table", null);
		if ((c!=null)&&c.getCount()>0) {
			c.close();
			return true;
		}
		if (c!=null)
			c.close();
		return false;
	}


	public Cursor get_contacts(){		
		Cursor c=db.query(CONTACTS_TABLE, new String[]{NAMECONTACT,PHNUMCONTACT,EMAIL}, null, null, null, null, null);
		if ((c!=null)&&c.getCount()>0) 
		{
			return c;
		}else
		{
			// An empty table gives null rather than an empty cursor, so callers must check for
			// null. The empty cursor is closed here.
			if (c!=null)
				c.close();
			return null;
		}
	}
	
	public void delete_ALLContacts()
	{
		// Removes every contact row; the number of rows removed is not reported.
		db.delete(CONTACTS_TABLE, null, null);
	}

	/**
	 * num must be non-empty, since substring(0,1) throws on an empty string. Example: num "+123"
	 * gives sub2 "123", so c3 looks for "+123" and c1 for "123". The row is inserted only when
	 * neither exists, so "123" is refused if "+123" is stored, and the other way round. The stored
	 * number keeps the caller's spelling.
	 */
	public boolean  insert_Contacts(String name,String num,String semailId){
	
		String sub2;
		if(num.substring(0,1).equals("+"))
			 sub2=num.substring(1, num.length());
	     else
	    	sub2=num;
	    
		Cursor c3=db.rawQuery("select * from contacts_table  where phnumbers=?", new String[]{"+"+sub2});
		Cursor c1=db.rawQuery("select * from contacts_table  where phnumbers=?", new String[]{sub2});
		// c2 matches rows whose number is "...."; below, only its null check is used.
		Cursor c2=db.rawQuery("select * from contacts_table  where phnumbers='" +"....'", null);
		
		if (c1!=null) 
		{
			if(c1.getCount()==0 && c3.getCount()==0)
			{
				ContentValues cv=new ContentValues();
						cv.put(NAMECONTACT, name);
						cv.put(PHNUMCONTACT, num);
						cv.put(EMAIL, semailId);
						db.insert(CONTACTS_TABLE, null, cv);
						return true;
			}
			else if((c2!=null && c1.getCount()>=1) && num.equals("...."))
			{
				ContentValues cv=new ContentValues();
				cv.put(NAMECONTACT, name);
				cv.put(PHNUMCONTACT, num);
				cv.put(EMAIL, semailId);
				db.insert(CONTACTS_TABLE, null, cv);
				return true;
			}
		}
		return false;
	}
	
			/**
			 * Changes the contact whose number equals old_number, or whose email equals old_mailid
			 * with one space on each side, and returns true when at least one row changed. Every
			 * row that matches either condition gets the same new values. phnum must be non-empty,
			 * for the same substring reason as in insert_Contacts.
			 */
			public boolean editSOSNumber(String old_mailid,String  old_number,  String name, String phnum,
					String emails){
		
		
		String sub2;
		
		if(phnum.substring(0,1).equals("+"))
			sub2=phnum.substring(1, phnum.length());
	     else
	    	sub2=phnum;
	    
		// As in insert_Contacts, the number is looked up with and without a leading '+'.
		Cursor c3=db.rawQuery("select * from contacts_table  where phnumbers=?", new String[]{"+"+sub2});
		Cursor c1=db.rawQuery("select * from contacts_table  where phnumbers=?", new String[]{sub2});
		Cursor c2=db.rawQuery("select * from contacts_table  where phnumbers='" +"....'", null);
		if (c1!=null) 
		{
			// The update goes ahead when the new number is unused or equals the old one.
			if(( c1.getCount()==0 && c3.getCount()==0)|| old_number.equals(phnum) )
			{
				ContentValues cv=new ContentValues();
						cv.put(NAMECONTACT, name);
						cv.put(PHNUMCONTACT, phnum);
						cv.put(EMAIL, emails);
						return db.update(CONTACTS_TABLE, cv, PHNUMCONTACT+" = ? or "+EMAIL+" = ?", new String[]{String.valueOf(old_number), " "+old_mailid+" "})>0;
			}
			else if((c2!=null && c1.getCount()>=1) && phnum.equals("...."))
			{
				ContentValues cv=new ContentValues();
				cv.put(NAMECONTACT, name);
				cv.put(PHNUMCONTACT, phnum);
				cv.put(EMAIL, emails);
				return db.update(CONTACTS_TABLE, cv, PHNUMCONTACT+" = ? or "+EMAIL+" = ?", new String[]{String.valueOf(old_number), " "+old_mailid+" "})>0;
			}
			
		}
		
		return false;
	}
			
			/**
			 * Removes every row with this exact name and number, so duplicates of that pair are
			 * deleted together.
			 */
			public void delete_selectContacts(String name, String phnum)
			{			
				 db.delete(CONTACTS_TABLE, NAMECONTACT +" = ? and "+PHNUMCONTACT+" = ?", new String[]{String.valueOf(name), String.valueOf(phnum)});
			}
	

		}
