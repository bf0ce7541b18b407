/*
 * Applies imported GroupRel records to the database. importItems first calls clearActiveFlags to
 * reset updatedByLastImport on every group row. It then uses find to look up each record's stored
 * group and either merges into it or inserts it, and both paths set the flag again so summarize
 * can read the touched rows. merge also records the group's activation id in GroupActivations,
 * which canInsert consults to refuse a group and activation pair that is already stored.
 */
package com.zenravel.libesmartvirtualcard.controller.importer.target;

import com.zenravel.libesmartvirtualcard.controller.database.DatabaseManager;
import com.zenravel.libesmartvirtualcard.controller.manager.GroupManager;
import com.zenravel.libesmartvirtualcard.controller.manager.ManagerRegistry;
import com.zenravel.libesmartvirtualcard.model.GroupActivations;
import com.zenravel.libesmartvirtualcard.model.GroupActivationsDao;
import com.zenravel.libesmartvirtualcard.model.GroupRel;
import com.zenravel.libesmartvirtualcard.model.GroupRelDao;
import com.zenravel.libesmartvirtualcard.model.RecordEntity;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.greendao.DaoException;
import org.greenrobot.greendao.query.CloseableListIterator;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

public class GroupImportTarget implements ImportTarget {

    // 1: new groups may be inserted; 2: only existing groups with generated key data are found
    private int mode = 2;

    public GroupImportTarget(int mode) {
        this.mode = mode;
    }

    public GroupRel findGroup(RecordEntity groupRecord) {

        GroupRel group = (GroupRel)groupRecord;
        GroupManager facency = ManagerRegistry.get(GroupManager.class);
        GroupRel result;

        result = facency.getGroup(group.getGroupId());
        if (mode == 2) {
            // In mode 2 a stored group counts as found only if its key data generate time is
            // nonzero. Otherwise null is returned, and because isStrict is false in this mode,
            // importItems then fails the import.
            return (result != null) && (result.getKeyDataGenerateDateTime() != 0) ? result : null;
        }

        return result;
    }

    @Override
    public void clearActiveFlags() {

        String strQuery = String.format("UPDATE %s SET %s=?", DatabaseManager.getSession().getGroupRelDao().getTablename(), GroupRelDao.Properties.updatedByLastImport.columnName);
        // Binding 0 clears the flag on all rows, not only those in the incoming data.
        DatabaseManager.getSession().getDatabase().execSQL(strQuery, new Object[]{0});
    }

    @Override
    public void merge(RecordEntity exist, RecordEntity importee) {

        GroupRel target = (GroupRel) exist;
        GroupRel source = (GroupRel) importee;

        // Records without a user id refresh the creation time and, further down, take the key data
        // generate time from the source; records with a user id enable the group instead.
        if (source.getUserId() == null)
            target.setCreationTimeStamp(Calendar.getInstance().getTimeInMillis());
        else
            target.setEnabled(true);

        // These fields are overwritten even when the source value is null, unlike the guarded
        // fields below.
        target.setExchangeVersion(source.getExchangeVersion());
        target.setGroupName(source.getGroupName());
        target.setUserId(source.getUserId());
        target.setAesBleKeyData(source.getAesBleKeyData());
        target.setAesNfcKeyData(source.getAesNfcKeyData());

        // mark the group as touched by this import
        target.setUpdatedByLastImport(true);
        target.setImportTimeStamp(Calendar.getInstance().getTimeInMillis());

        // Key data, default areas and admin strings keep their stored values when the import
        // carries null, zero or an empty string.
        if (source.getKeyData() != null) {
            target.setKeyData(source.getKeyData());
        }
        target.setKeyVersion(source.getKeyVersion());
        if (source.getDefTapArea() > 0)
            target.setDefTapArea(source.getDefTapArea());
        if (source.getDefNotificationArea() > 0)
            target.setDefNotificationArea(source.getDefNotificationArea());

        if (source.getUserId() == null)
            target.setKeyDataGenerateDateTime(source.getKeyDataGenerateDateTime());

        if ((source.getAdminEmail() != null) && (source.getAdminEmail().length() > 0))
            target.setAdminEmail(source.getAdminEmail());
        if ((source.getAdminPhone() != null) && (source.getAdminPhone().length() > 0))
            target.setAdminPhone(source.getAdminPhone());
        if ((source.getHelpText() != null) && (source.getHelpText().length() > 0))
            target.setHelpText(source.getHelpText());
        if ((source.getHelpTextInt() != null) && (source.getHelpTextInt().length() > 0))
            target.setHelpTextInt(source.getHelpTextInt());

        // This block runs once per group: userId was just copied from the source, and once the
        // verify time stamp is set, later merges no longer change expire or activation id.
        if ((target.getVerifyDoneTimeStamp() == 0) && (target.getUserId() != null)) {
            target.setExpire(source.getExpire());
            target.setVerifyDoneTimeStamp(Calendar.getInstance().getTimeInMillis());
            target.setActivationId(source.getActivationId());
        }

        GroupManager groupManager = ManagerRegistry.get(GroupManager.class);
        groupManager.updateGroup(target);

        // A null key makes greenDAO save insert a new row, so each merge adds one activation
        // record.
        GroupActivations groupActivations = new GroupActivations(null, source.getGroupId(), source.getActivationId(), Calendar.getInstance().getTimeInMillis());
        GroupActivationsDao activationsDao = DatabaseManager.getSession().getGroupActivationsDao();

        activationsDao.save(groupActivations);
    }

    public Map<String, Object> summarize() {
        Map<String, Object> map = new HashMap<>();
        Map<String, Object> items = new HashMap<>();
        // Reads groups whose updatedByLastImport matches TRUE; the first row read supplies
        // FirstAffectedGroupId, which ImportStrategy.execute sends in its completion broadcast.
        CloseableListIterator<GroupRel> iterator = DatabaseManager.getSession().getGroupRelDao().queryBuilder().where(GroupRelDao.Properties.updatedByLastImport.eq("TRUE"))
                .orderCustom(GroupRelDao.Properties.updatedByLastImport, "DESC").build().listIterator();
        // With no matching rows the map stays empty, and execute then broadcasts a null group id.
        if (iterator.hasNext()) {
            boolean isFirst = true;
            while(iterator.hasNext()) {
                GroupRel item = iterator.next();
                if (isFirst) {
                    map.put("FirstAffectedGroupId", item.getGroupId());
                    isFirst = false;
                }
                // Keys are group names, so groups sharing a name collapse: two groups both named
                // Lobby give one entry and GroupsAffected counts 1.
                items.put(item.getGroupName(), item.getGroupId());
            }
            map.put("GroupsAffected", items.size());
            map.put("GroupsNames", items);
        }
        try {
            // Closing releases the underlying cursor; any failure here is ignored so the summary
            // is still returned.
            iterator.close();
        } catch (Exception exception) {}

        return map;
    }

    @Override
    public void insert(RecordEntity importee) {

        GroupRel item = (GroupRel)importee;
        GroupManager facency = ManagerRegistry.get(GroupManager.class);
        // One time stamp serves as both creation and import time.
        long timeStamp = Calendar.getInstance().getTimeInMillis();

        item.setCreationTimeStamp(timeStamp);
        item.setUpdatedByLastImport(true);
        item.setImportTimeStamp(timeStamp);
        facency.addGroup(item);
    }

    @Override
    public boolean isStrict() { return mode == 1; }

    @Override
    public boolean canInsert(RecordEntity importee) {

        GroupRel item = (GroupRel)importee;
        GroupActivationsDao dao = DatabaseManager.getSession().getGroupActivationsDao();
        QueryBuilder<GroupActivations> queryBuilder = dao.queryBuilder().where(GroupActivationsDao.Properties.groupId.eq(item.getGroupId()),
                GroupActivationsDao.Properties.activationId.eq(item.getActivationId()));
        Query<GroupActivations> query = queryBuilder.build();
        GroupActivations groupActivations = null;

        try {
            // unique throws DaoException when several rows match, which counts as a refusal; no
            // match returns null and allows the insert.
            groupActivations = query.unique();
        } catch (DaoException daoException) {
            return false;
        }
        return groupActivations == null;
    }

    @Override
    public RecordEntity find(RecordEntity item) { return findGroup(item); }
}
