package com.ixtatia.mercedesproadapterapp.android.domain.user;

import com.activeandroid.query.Select;

/**
 * Looks up user rows.
 */
public final class UserFinder {

    private UserFinder() {
    }

    /** Null when no row has this id. */
    public static UserModel findById(long id) {
        return new Select().from(UserModel.class).where("Id = ?", id).executeSingle();
    }

    /** Null when no row has this ciam id. */
    public static UserModel findByCiamId(String ciamId) {
        return new Select().from(UserModel.class)
                .where(UserModel.COLUMN_CIAM_ID + " = ?", ciamId).executeSingle();
    }
}
