/*
 * Wraps a fixed SQL string as a SupportSQLiteQuery with no parameters: bindTo binds nothing and
 * getArgCount reports zero, so the SQL must contain no placeholders.
 */
package app.db;

import androidx.sqlite.db.SupportSQLiteProgram;
import androidx.sqlite.db.SupportSQLiteQuery;

public final class RawSqlQuery implements SupportSQLiteQuery {
    public final String query;

    public RawSqlQuery(String query) {
        this.query = query;
    }

    @Override
    public String getSql() {
        return query;
    }

    @Override
    public void bindTo(SupportSQLiteProgram program) { }

    @Override
    public int getArgCount() {
        return 0;
    }
}
