package com.valroto.android.velsavio.profile.api.room.dao;

import java.util.List;

import com.valroto.android.velsavio.profile.api.room.entity.XidEntity;
import kotlin.coroutines.Continuation;

public interface XidDao {
    /**
     * Suspending query for all rows of xid_table.
     */
    Object getXid(Continuation<? super List<XidEntity>> continuation);

    /**
     * Inserts the row, replacing an existing one with the same id.
     */
    void insert(XidEntity team);

    /**
     * Removes the row whose id matches.
     */
    void delete(XidEntity xidEntity);

    /**
     * Removes every row of xid_table.
     */
    void deleteAll();
}
