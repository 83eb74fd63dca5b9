/*
 * Creates and upgrades the app's SQLite file, "carzs.db", which holds nine tables: provinces and
 * their cities, saved cars and their traffic fines, insurance description lines, traffic and
 * oil-card orders, used-car valuation history, and driving-exam questions. Android calls onCreate
 * for a new file and onUpgrade when a stored file's version is below DATABASE_VERSION. onUpgrade
 * adds missing columns first and then calls onCreate. The "if not exists" statements in onCreate
 * leave existing tables alone and create only the tables the file lacks.
 */
package com.syratix.carzs.base.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.syratix.carzs.util.LogUtil;

public class DBHelper extends SQLiteOpenHelper {
	private static final String DATABASE_NAME = "carzs.db";
	/**
	 * Raising this number makes existing installs run onUpgrade with their old version. New
	 * installs get the whole version 17 schema from onCreate and never run onUpgrade.
	 */
	private static final int DATABASE_VERSION = 17;

	public DBHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
		LogUtil.print("onCreate");
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		LogUtil.print("onCreate");
		// A failing statement stops the remaining creates, and the exception is only printed, so
		// opening the database still succeeds with fewer tables.
		try {
			db.execSQL(
					"create table if not exists czs_province(province text PRIMARY KEY,sot text)");
			db.execSQL("create table if not exists czs_area(province text,city text,zm text)");
			db.execSQL("create table if not exists czs_cars(car_id integer PRIMARY KEY, car_no text,engine_id"
					+ " text,frame_id text,car_type text,province text,city text,comment text,"
					+ "fine_fee text,fine_deduct_points text,unprocessed integer,updated integer,err_message text,name text,buy_date text)");
			db.execSQL("create table if not exists czs_cars_item(car_id integer,fine_time text,"
					+ "fine_location text,fine_detail text,fine_deduct_points text,fine_fee text,"
					+ "service_fee text,can_pay text,fine_city text,can_pay_msg text, uniques text,stats text)");
			db.execSQL("create table if not exists czs_baoxian_item(baoxian_id integer,baoxian_desc text)");
			db.execSQL("create table if not exists czs_oilorder(order_id integer,payment text,date text,"
					+ "status integer,worth text)");
			db.execSQL("create table if not exists czs_trafficorder(order_id integer,carno text,payment text,"
					+ "date text,status integer,num integer,remark text)");
			db.execSQL("create table if not exists czs_historyorder(val_id integer,title text,lowprice text,"
					+ "highprice text,regDate text,mile text,zone text)");
			db.execSQL("create table if not exists czs_examquestion(driverquestion_id integer,model text,"
					+ "question_id int,question text,answer text,item1 text,item2 text,item3 text,item4 text,"
					+ "explains text,url text,type int,selectanswer text)");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Version 15 files already have uniques and err_message, so only the two newest czs_cars
		// columns are added; older files need all four. Every older file then gets the stats column
		// and any tables it still lacks.
		if (15 == oldVersion) {
			db.execSQL("alter table czs_cars add column name text");
			db.execSQL("alter table czs_cars add column buy_date text");
		}
		else if (15>oldVersion) {
			db.execSQL("alter table czs_cars_item add column uniques text");
			db.execSQL("alter table czs_cars add column err_message text");
			db.execSQL("alter table czs_cars add column name text");
			db.execSQL("alter table czs_cars add column buy_date text");
		}
		// If the stats column already exists, the error is only printed here and the upgrade goes
		// on to onCreate. The alters above have no try, so an error in any of them aborts the
		// upgrade.
		if (17 > oldVersion) {
			try {
				db.execSQL("alter table czs_cars_item add column stats text");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		onCreate(db);
	}
}
