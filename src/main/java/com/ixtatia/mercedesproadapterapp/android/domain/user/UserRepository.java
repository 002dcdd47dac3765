package com.ixtatia.mercedesproadapterapp.android.domain.user;

import com.ixtatia.mercedesproadapterapp.android.domain.Repository;

/**
 * Stores the users that signed in and remembers which of them is the current one.
 */
public interface UserRepository extends Repository<UserVO> {

    boolean exists(String ciamId);

    /** Writes the VO's fields into the stored row of the same ciam id. */
    void update(UserVO user);

    /** The current user, or null when nobody is signed in. */
    UserVO getCurrentUser();

    /** Marks the user with this ciam id as current; null clears it. */
    void setCurrentCiamId(String ciamId);

    void updateCurrentVin(String ciamId, String vin);
}
