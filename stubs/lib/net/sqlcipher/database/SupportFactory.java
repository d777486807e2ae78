// Stand-in for net.sqlcipher.database.SupportFactory (android-database-sqlcipher 4.5.4), whose
// native libraries are built for Android only and can't open a database off the device. It opens
// the database with androidx.sqlite's framework helper, whose SQLite has no cipher: the passphrase
// is taken and not used, and the file is written unencrypted.
package net.sqlcipher.database;

import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory;

public class SupportFactory implements SupportSQLiteOpenHelper.Factory {

    public SupportFactory(byte[] passphrase) {
    }

    @Override
    public SupportSQLiteOpenHelper create(SupportSQLiteOpenHelper.Configuration configuration) {
        return new FrameworkSQLiteOpenHelperFactory().create(configuration);
    }
}
