/*
 * Stores imported Reader records for importItems. find matches a reader by name through
 * ReaderManager, merge copies the imported settings onto that reader, and insert stamps and adds a
 * new one. isStrict and canInsert always return true, so every unmatched reader is inserted and no
 * record is refused.
 */
package com.zenravel.libesmartvirtualcard.controller.importer.target;

import com.zenravel.libesmartvirtualcard.controller.database.DatabaseManager;
import com.zenravel.libesmartvirtualcard.controller.manager.ManagerRegistry;
import com.zenravel.libesmartvirtualcard.controller.manager.ReaderManager;
import com.zenravel.libesmartvirtualcard.model.Reader;
import com.zenravel.libesmartvirtualcard.model.ReaderDao;
import com.zenravel.libesmartvirtualcard.model.RecordEntity;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.greendao.query.CountQuery;

public class ReaderImportTarget implements ImportTarget {

    public Reader findReader(RecordEntity readerRecord) {

        Reader reader = (Reader)readerRecord;
        // Lookup uses the name only, so two imported readers with the same name resolve to the
        // same stored reader.
        return ManagerRegistry.get(ReaderManager.class).findReader(reader.getName());
    }

    @Override
    public void clearActiveFlags() {

        // Binding 0 resets UpdatedByLastImport on every reader row before the import loop.
        String strQuery = String.format("UPDATE %s SET %s=?", DatabaseManager.getSession().getReaderDao().getTablename(), ReaderDao.Properties.UpdatedByLastImport.columnName);
        DatabaseManager.getSession().getDatabase().execSQL(strQuery, new Object[]{0});
    }

    @Override
    public void merge(RecordEntity readerExist, RecordEntity readerRecord) {

        Reader exist = (Reader) readerExist;
        Reader record = (Reader) readerRecord;

        // Fields are copied unconditionally, so null or zero values in the import overwrite stored
        // ones, and the reader is marked as reconnecting.
        exist.setName(record.getName());
        exist.setTapArea(record.getTapArea());
        exist.setNotificationArea(record.getNotificationArea());
        exist.setLocked(record.isLocked());
        exist.setDescription(record.getDescription());
        exist.setAutoOpen(record.isAutoOpen());
        exist.setManualOpen(record.isManualOpen());
        exist.setGroupId(record.getGroupId());
        exist.setReconnecting(true);
    }

    public Map<String, Object> summarize() {

        CountQuery<Reader> queryBuilder = DatabaseManager.getSession().getReaderDao().queryBuilder().where(ReaderDao.Properties.UpdatedByLastImport.eq(true)).buildCount();
        // The count query's only parameter is rebound to 1 before counting, and the count is
        // returned under ReadersAffected.
        queryBuilder.setParameter(0, 1);
        Map<String, Object> map = new HashMap<>();
        map.put("ReadersAffected", queryBuilder.count());

        return map;
    }

    @Override
    public void insert(RecordEntity importee) {

        Reader item = (Reader)importee;
        ReaderManager facency = ManagerRegistry.get(ReaderManager.class);

        item.setReconnecting(true);
        // Only new readers get a key time stamp; merge leaves it unchanged.
        item.setKeyTimestamp(Calendar.getInstance().getTimeInMillis());
        facency.insertReader(item);
    }

    @Override
    public boolean isStrict() { return true; }

    @Override
    public boolean canInsert(RecordEntity item) { return true; }

    @Override
    public RecordEntity find(RecordEntity item) { return findReader(item); }
}
