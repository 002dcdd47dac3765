package com.caltelix.securelib;

import android.content.Context;

import com.caltelix.securelib.database.api.Database;
import com.caltelix.securelib.database.encrypted.EncryptedDatabase;
import com.caltelix.securelib.database.internal.sqlcipher.SqlCipherDatabase;
import com.caltelix.securelib.exceptions.NotInitializedException;

import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteException;
import net.sqlcipher.database.SQLiteOpenHelper;

public abstract class SecureDatabase {
	final SecureDatabase parent = this;

	// in fact final
	InternalOpenHelper internalHelper;

	// in fact final
	final SecureManager secureManager;

	public SecureDatabase(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) throws NotInitializedException {
		secureManager = SecureManager.getInstance();
		secureManager.registerDatabase(name);
		secureManager.checkNotDisposed();

		String databaseName = "SecureSQLiteDatabase_" + name + "_of_user_" + secureManager.userName;
		internalHelper = new InternalOpenHelper(context, databaseName, factory, version);
	}

	public abstract void onCreate(Database db);

	public abstract void onUpgrade(Database db, int oldVersion, int newVersion);

	public abstract void onOpen(Database db);

	public synchronized Database getWritableDatabase() {
		try {
			char[] password = secureManager.getPassword();
			SQLiteDatabase nativeDb = internalHelper.getWritableDatabase(password);

			return wrapDB(nativeDb);
		} catch(SQLiteException e) {
			throw new com.caltelix.securelib.database.api.SQLiteException("Database could not be opened", e);
		}
	}

	public synchronized Database getReadableDatabase() {
		try {
			char[] password = secureManager.getPassword();
			SQLiteDatabase nativeDb = internalHelper.getReadableDatabase(password);

			return wrapDB(nativeDb);
		} catch(SQLiteException e) {
			throw new com.caltelix.securelib.database.api.SQLiteException("Database could not be opened", e);
		}
	}

	private Database wrapDB(SQLiteDatabase writableDatabase) {
		SqlCipherDatabase apiDb = new SqlCipherDatabase(writableDatabase);
		return new EncryptedDatabase(apiDb, secureManager);
	}


	public synchronized void close() {
		internalHelper.close();
	}


	final class InternalOpenHelper extends SQLiteOpenHelper {
		/**
		 * Create a helper object to create, open, and/or manage a database.
		 *
		 * @param context a Context to use to open or create the database
		 * @param name the name of the database file
		 * @param factory an optional factory class that is called to instantiate a
		 * cursor when query is called
		 * @param version the version number of the database
		 */
		public InternalOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
			super(context, name, factory, version);
		}

		@Override
		public final void onCreate(SQLiteDatabase db) {
			if(!parent.secureManager.disposed) {
				parent.onCreate(wrapDB(db));
			}
		}

		@Override
		public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			if(!parent.secureManager.disposed) {
				parent.onUpgrade(wrapDB(db), oldVersion, newVersion);
			}
		}

		@Override
		public final void onOpen(SQLiteDatabase db) {
			if(!parent.secureManager.disposed) {
				parent.onOpen(wrapDB(db));
			}
		}
	}

}
