package data.dao;

import java.util.ArrayList;
import java.util.List;

/**
 * Parent of every DAO: the insert and update every table offers, and upsert built on them.
 * The generated implementations supply insert and update; MessageDao, ParticipantDao and
 * TopicDao implementations run upsert inside one transaction.
 */
public abstract class BaseDao<T> {

    /**
     * Inserts with OR IGNORE; the id of a row that was ignored is -1.
     */
    public abstract List<Long> insert(T... items);

    /**
     * Updates the rows with the items' primary keys; returns the number of rows changed.
     */
    public abstract int update(List<? extends T> items);

    /**
     * Inserts each item, then updates the ones whose row already existed (insert gave -1).
     */
    public void upsert(T... items) {
        List<Long> ids = insert(items);
        List<T> existing = new ArrayList<>();
        for (int i = 0; i < items.length; i++) {
            if (ids.get(i) == -1L) {
                existing.add(items[i]);
            }
        }
        if (!existing.isEmpty()) {
            update(existing);
        }
    }
}
