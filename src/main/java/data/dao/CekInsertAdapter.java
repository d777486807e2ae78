package data.dao;

import androidx.sqlite.db.SupportSQLiteStatement;

import com.lannevel.android.data.entity.Cek;

import app.callbacks.k_2;
import app.callbacks.x_2;

public final class CekInsertAdapter extends k_2 {
    public CekInsertAdapter(x_2 database) {
        super(database);
    }

    @Override
    public final String b() {
        // OR IGNORE skips a row that breaks a uniqueness constraint without raising an error, so
        // the stored row stays unchanged.
        return "INSERT OR IGNORE INTO `Cek` (`cek_id`,`topic_did_of_cek`,`cek_created_time`) VALUES (?,?,?)";
    }

    @Override
    public final void d(SupportSQLiteStatement statement, Object o) {
        Cek cek = (Cek) o;
        // Bind positions follow the column order in the insert statement.
        if (cek.getCekId() == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, cek.getCekId());
        }
        if (cek.getTopicDid() == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, cek.getTopicDid());
        }
        statement.bindLong(3, cek.getCekCreatedTime());
    }
}
