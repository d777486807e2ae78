package data.dao;

import com.lannevel.android.data.entity.NextKey;

public abstract class NextKeyDao extends android.support.v4.media.b_2 {

    /**
     * Returns one NextKey rather than a list, even though a topic can have many rows.
     */
    public abstract NextKey findLatestNextKey(String topicDID);

}
