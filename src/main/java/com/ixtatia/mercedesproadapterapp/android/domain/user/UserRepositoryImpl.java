/*
 * Stores users as UserModel rows through ActiveAndroid and converts them to and from UserVO. The
 * current user is not a flag on a row; it is the ciam id held in the app settings, which
 * getCurrentUser resolves to a row. Update, delete, exists and the current-user lookup all match
 * rows by ciam id. fromId and deleteById go by the row id that insert assigns.
 */
package com.ixtatia.mercedesproadapterapp.android.domain.user;

import com.activeandroid.query.Delete;
import com.ixtatia.mercedesproadapterapp.android.app.manager.settings.SettingsManager;

/**
 * User rows in the ActiveAndroid database; the current user's ciam id is kept in the global
 * settings.
 */
public final class UserRepositoryImpl implements UserRepository {

    private final SettingsManager settingsManager;

    public UserRepositoryImpl(SettingsManager settingsManager) {
        this.settingsManager = settingsManager;
    }

    /**
     * save assigns the row id, and insert copies it back into the VO so later calls on the same
     * object can use it.
     */
    @Override
    public long insert(UserVO user) {
        UserModel model = new UserModel();
        model.setFrom(user);
        model.save();
        user.id = model.getId();
        return user.id;
    }

    @Override
    public UserVO fromId(long id) {
        UserModel model = UserFinder.findById(id);
        return model != null ? model.toVO() : null;
    }

    @Override
    public void deleteById(long id) {
        new Delete().from(UserModel.class).where("Id = ?", id).execute();
    }

    public void delete(UserVO user) {
        UserModel model = UserFinder.findByCiamId(user.ciamId);
        if (model != null) {
            model.delete();
        }
    }

    @Override
    public boolean exists(String ciamId) {
        return UserFinder.findByCiamId(ciamId) != null;
    }

    /**
     * The row is matched by ciam id, not by user.id. An unknown ciam id changes nothing and leaves
     * user.id as it was.
     */
    @Override
    public void update(UserVO user) {
        UserModel model = UserFinder.findByCiamId(user.ciamId);
        if (model != null) {
            model.setFrom(user);
            model.save();
            user.id = model.getId();
        }
    }

    /**
     * An unset or empty setting means no one is signed in, so null comes back without a query.
     */
    @Override
    public UserVO getCurrentUser() {
        String ciamId = settingsManager.getAppSettings().getCurrentUser();
        if (ciamId == null || ciamId.isEmpty()) {
            return null;
        }
        UserModel model = UserFinder.findByCiamId(ciamId);
        return model != null ? model.toVO() : null;
    }

    @Override
    public void setCurrentCiamId(String ciamId) {
        // A null id is stored as the empty string, which getCurrentUser treats the same as an
        // unset value.
        settingsManager.getAppSettings().setCurrentUser(ciamId == null ? "" : ciamId);
    }

    @Override
    public void updateCurrentVin(String ciamId, String vin) {
        UserModel model = UserFinder.findByCiamId(ciamId);
        if (model != null) {
            model.setCurrentVin(vin);
            model.save();
        }
    }
}
