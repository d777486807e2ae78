package android.support.v4.media;

import java.util.Arrays;
import java.util.List;

/**
 * Parent of data.dao.BaseDao, under the name the message handlers hold a DAO by: insert, upsert
 * and update under their short names. F inserts with OR IGNORE, G upserts, T and U update.
 */
public abstract class b_2<T> {

    public abstract List<Long> insert(T... items);

    public abstract int update(List<? extends T> items);

    public abstract void upsert(T... items);

    public List<Long> F(T... items) {
        return insert(items);
    }

    public void G(T... items) {
        upsert(items);
    }

    public int T(List<? extends T> items) {
        return update(items);
    }

    public void U(T... items) {
        update(Arrays.asList(items));
    }
}
