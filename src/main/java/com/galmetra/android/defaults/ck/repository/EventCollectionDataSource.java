/*
 * Static access to the EventCollection table through the DAO that DaoUtil returns. Saving inserts
 * or replaces one row, loading returns every row, and deleting empties the table.
 */
package com.galmetra.android.defaults.ck.repository;

import com.galmetra.android.defaults.app.core.db.DaoUtil;
import com.galmetra.android.defaults.app.mapper.EventCollection;
import com.galmetra.android.defaults.app.mapper.EventCollectionDao;

import java.util.List;

public class EventCollectionDataSource {

    /**
     * A record whose key already exists overwrites the stored row instead of adding a second one.
     */
    public static void saveEventCollection(EventCollection eventCollection){
        ((EventCollectionDao) DaoUtil.getDao(EventCollection.class)).insertOrReplace(eventCollection);
    }

    public static void deleteAllEventCollection(){
        ((EventCollectionDao) DaoUtil.getDao(EventCollection.class)).deleteAll();
    }

    public static List<EventCollection> getAllEventCollection(){
        return ((EventCollectionDao) DaoUtil.getDao(EventCollection.class)).loadAll();
    }

}
