/*
 * Static access to the local contact table and to a per-user log of when the whole contact list
 * was last replaced. Every method fetches its DAO from DaoUtil by entity class and casts it, so
 * the two tables share no state beyond the database itself. saveContactsList writes the log that
 * getAllContactsUpdateLog reads back.
 */
package com.galmetra.android.defaults.uc.repository;

import com.galmetra.android.defaults.MainApplication;
import com.galmetra.android.defaults.app.core.db.DaoUtil;
import com.galmetra.android.defaults.app.mapper.ContactsLog;
import com.galmetra.android.defaults.app.mapper.ContactsLogDao;
import com.galmetra.android.defaults.app.mapper.EimContacts;
import com.galmetra.android.defaults.app.mapper.EimContactsDao;

import java.util.List;

/**
 * 沟通联系人的本地库，以及当前用户最后一次整体刷新联系人的时间.
 */
public class ContactsLocalDataSource {

    /**
     * 用整份列表替换本地联系人，并记下当前用户的刷新时间.
     */
    public static void saveContactsList(List<EimContacts> contactsList) {
        EimContactsDao dao = (EimContactsDao) DaoUtil.getDao(EimContacts.class);
        // Deleting all rows first makes the table hold exactly the new list; with
        // insert-or-replace, a duplicate id in the list leaves its later entry.
        dao.deleteAll();
        dao.insertOrReplaceInTx(contactsList);
        ContactsLogDao logDao = (ContactsLogDao) DaoUtil.getDao(ContactsLog.class);
        // The log row is keyed by the current user's id from getUserId_2 and stamped in
        // milliseconds, so each user keeps one time that each full save overwrites.
        logDao.insertOrReplace(new ContactsLog(MainApplication.getUserId_2(), System.currentTimeMillis()));
    }

    public static void saveContacts(EimContacts contacts) {
        EimContactsDao dao = (EimContactsDao) DaoUtil.getDao(EimContacts.class);
        dao.insertOrReplace(contacts);
    }

    public static List<EimContacts> getAllContacts() {
        EimContactsDao dao = (EimContactsDao) DaoUtil.getDao(EimContacts.class);
        return dao.loadAll();
    }

    public static EimContacts getContactsById(String userId) {
        EimContactsDao dao = (EimContactsDao) DaoUtil.getDao(EimContacts.class);
        // Returns null when no contact has that id.
        return dao.load(userId);
    }

    /**
     * 按姓名或拼音模糊查找.
     */
    public static List<EimContacts> getSearchContacts(String keyword) {
        EimContactsDao dao = (EimContactsDao) DaoUtil.getDao(EimContacts.class);
        // Wraps the keyword for a contains match: li becomes %li% and finds any name or pinyin
        // holding li; a null keyword becomes %null%.
        String like = "%" + keyword + "%";
        return dao.queryBuilder()
                .whereOr(EimContactsDao.Properties.UserName.like(like), EimContactsDao.Properties.Pinyin.like(like))
                .list();
    }

    public static void updateFaceUrl(String userId, String faceUrl) {
        EimContactsDao dao = (EimContactsDao) DaoUtil.getDao(EimContacts.class);
        EimContacts contacts = dao.load(userId);
        // An unknown userId is ignored; no row is created for it.
        if (contacts != null) {
            contacts.setFaceUrl(faceUrl);
            dao.update(contacts);
        }
    }

    /**
     * 该用户最后一次刷新联系人的时间（毫秒），从未刷新过为null.
     */
    public static Long getAllContactsUpdateLog(String userId) {
        ContactsLogDao logDao = (ContactsLogDao) DaoUtil.getDao(ContactsLog.class);
        ContactsLog contactsLog = logDao.load(userId);
        return contactsLog == null ? null : contactsLog.getLastModifyTime();
    }
}
