/*
 * Part of the LitePal replacement (see org/litepal/LitePal.java): the base class of stored models.
 * A model remembers the id of its row once saved or loaded, so save() updates and delete() removes it.
 */
package org.litepal.crud;

import org.litepal.LitePal;

public class LitePalSupport {
    private transient long baseObjId;

    /** Stores the model (a new row the first time, its own row afterwards); true when it was written. */
    public boolean save() {
        // Exceptions escape here; LitePal's save() catches them, returning false.
        long id = LitePal.save(this, baseObjId);
        if (id > 0) {
            baseObjId = id;
            return true;
        }
        return false;
    }

    /** Removes the model's row; returns the number of rows deleted (0 for a model never stored). */
    public int delete() {
        if (baseObjId <= 0) {
            return 0;
        }
        int count = LitePal.delete(getClass(), baseObjId);
        baseObjId = 0;
        return count;
    }

    /** Called by LitePal when it loads the row with this id. */
    public void assignId(long id) {
        baseObjId = id;
    }
}
