/*
 * Builds one database session that holds a DAO for each of six entity tables, each DAO with its
 * own identity scope. For each DAO the constructor clones the shared configuration and sets up the
 * clone's identity scope of the requested type. It then creates the DAO against this session and
 * registers it under its entity class for the session's generic operations. Four DAOs have
 * getters, while the zone and clipboard DAOs are reachable only through that registration.
 */
package com.zenravel.libesmartvirtualcard.model;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class VirtualCardDaoSession extends AbstractDaoSession {

    private final DaoConfig zoneInfoConfig;
    private final DaoConfig clipBoardConfig;
    private final DaoConfig readerConfig;
    private final DaoConfig groupRelConfig;
    private final DaoConfig cardProfileRelConfig;
    private final DaoConfig groupActivationsConfig;

    private final ZoneInfoDao zoneInfoDao;
    private final ClipBoardDao clipBoardDao;
    private final ReaderDao readerDao;
    private final GroupRelDao groupRelDao;
    private final CardProfileRelDao cardProfileRelDao;
    private final GroupActivationsDao groupActivationsDao;

    public VirtualCardDaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Each config is cloned before its identity scope is set, so this session's entity cache
        // stays separate from other sessions built from the same map. If the map lacks any of the
        // six DAO classes, get returns null and clone throws NullPointerException.
        zoneInfoConfig = daoConfigMap.get(ZoneInfoDao.class).clone();
        zoneInfoConfig.initIdentityScope(type);
        clipBoardConfig = daoConfigMap.get(ClipBoardDao.class).clone();
        clipBoardConfig.initIdentityScope(type);
        readerConfig = daoConfigMap.get(ReaderDao.class).clone();
        readerConfig.initIdentityScope(type);
        groupRelConfig = daoConfigMap.get(GroupRelDao.class).clone();
        groupRelConfig.initIdentityScope(type);
        cardProfileRelConfig = daoConfigMap.get(CardProfileRelDao.class).clone();
        cardProfileRelConfig.initIdentityScope(type);
        groupActivationsConfig = daoConfigMap.get(GroupActivationsDao.class).clone();
        groupActivationsConfig.initIdentityScope(type);

        // The DAOs are created only after all configs are ready, and each one takes its cloned
        // config and this session.
        zoneInfoDao = new ZoneInfoDao(zoneInfoConfig, this);
        clipBoardDao = new ClipBoardDao(clipBoardConfig, this);
        readerDao = new ReaderDao(readerConfig, this);
        groupRelDao = new GroupRelDao(groupRelConfig, this);
        cardProfileRelDao = new CardProfileRelDao(cardProfileRelConfig, this);
        groupActivationsDao = new GroupActivationsDao(groupActivationsConfig, this);

        // Zone entities map to ZoneInfoDao; the entity class, not the DAO name, is the key the
        // session looks up.
        registerDao(Zone.class, zoneInfoDao);
        registerDao(ClipBoard.class, clipBoardDao);
        registerDao(Reader.class, readerDao);
        registerDao(GroupRel.class, groupRelDao);
        registerDao(CardProfileRel.class, cardProfileRelDao);
        registerDao(GroupActivations.class, groupActivationsDao);
    }

    public ReaderDao getReaderDao() {
        return readerDao;
    }

    public GroupRelDao getGroupRelDao() {
        return groupRelDao;
    }

    public CardProfileRelDao getCardProfileRelDao() {
        return cardProfileRelDao;
    }

    public GroupActivationsDao getGroupActivationsDao() {
        return groupActivationsDao;
    }
}
