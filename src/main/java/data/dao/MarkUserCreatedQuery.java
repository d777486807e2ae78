/*
 * Holds one reusable SQL statement that sets is_created to 1 on user rows whose user_did equals
 * its single bound argument.
 */
package data.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class MarkUserCreatedQuery extends SharedSQLiteStatement
{
    public MarkUserCreatedQuery(final RoomDatabase roomDatabase) {
        super(roomDatabase);
    }
    
        @Override
        public final String createQuery() {
            return "UPDATE user SET is_created = 1 WHERE user_did = ?";
        }
        
}
