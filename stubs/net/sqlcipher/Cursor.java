// Stand-in for SQLCipher's Cursor (net.sqlcipher; its registry build needs native libraries that can't load on the JVM).
package net.sqlcipher;

/** A query result; the platform cursor's interface. */
public interface Cursor extends android.database.Cursor {
}
