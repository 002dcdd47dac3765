/*
 * Stores trips through ActiveAndroid, converting between TripVO values and TripModel rows. Reads
 * are Select queries by row id, by the Identifier column or by the owning "User" column. Every
 * TripVO built from a row gets its user from the injected UserRepository in toVO. insert creates a
 * row, while save and update only overwrite a row already found by identifier. Paged and ordered
 * identifier queries sort by DepartureTime descending through departureOrder.
 */
package com.ixtatia.mercedesproadapterapp.android.domain.trip;

import android.database.Cursor;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.query.Delete;
import com.activeandroid.query.From;
import com.activeandroid.query.Select;
import com.activeandroid.util.SQLiteUtils;
import com.ixtatia.mercedesproadapterapp.android.domain.user.UserVO;
import com.ixtatia.mercedesproadapterapp.android.domain.user.UserFinder;
import com.ixtatia.mercedesproadapterapp.android.domain.user.UserRepository;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public final class ActiveAndroidTripRepository implements TripRepository {

    private final String logTag = "TripRepository: ";

    private final UserRepository userRepository;

    @Override
    public final long insert(TripVO entity) {
        TripVO tripVO = (TripVO) entity;
        TripModel tripModel = new TripModel(tripVO);
        tripModel.setUserModel(UserFinder.findById(tripVO.user.id));
        Long id = tripModel.save();
        tripVO.id = id;
        return id;
    }

    @Override
    public final TripVO fromId(long id) {
        TripModel tripModel = findModelById(id);
        // findModelById returns null when no row has this id, and the null is passed through
        // instead of being converted.
        return tripModel != null ? toVO(tripModel) : null;
    }

    @Override
    public final void update(@NonNull TripVO entity) {
        TripVO tripVO = (TripVO) entity;
        save(tripVO);
    }

    @Inject
    public ActiveAndroidTripRepository(UserRepository userRepository) {
        this.userRepository = userRepository;
    }

    /**
     * Resolves the user with a separate repository lookup by the model's user row id, and maps the
     * stored enum values back with fromValue. The row id is copied last because the constructor
     * does not take it.
     */
    private TripVO toVO(TripModel tripModel) {
        UserVO userVO = userRepository.fromId(tripModel.getUserModel().getId());
        TripVO tripVO = new TripVO(tripModel.getIdentifier(), TripDataType.fromValue(tripModel.getTripDataType()), tripModel.getLicensePlate(), tripModel.getVin(),
                TripType.fromValue(tripModel.getType()), tripModel.getDistance(), tripModel.getDepartureTime(), tripModel.getDepartureLocation(),
                tripModel.getArrivalTime(), tripModel.getArrivalLocation(), userVO);
        tripVO.id = tripModel.getId();
        return tripVO;
    }

    @Override
    public final void save(@NonNull TripVO entity) {
        final String identifier = entity.identifier;
        TripModel trip = findByIdentifier(identifier);

        if (trip != null) {
            trip.setDataSourceHash(0);
            trip.fromVO(entity);
            trip.save();
        }
    }

    @Override
    public final void deleteById(long id) {
        findModelById(id).delete();
    }

    private static TripModel findModelById(long id) {
        return new Select().from(TripModel.class).where("id = ?", id).executeSingle();
    }

    @Override
    public final int countByUser(@Nullable UserVO userVO) {
        final From query = new Select().from(TripModel.class);
        if (userVO != null) {
            query.where(String.format("%s = %s", "User", userVO.id));
        }
        final String sql = query.toCountSql();
        return SQLiteUtils.intQuery(sql, null);
    }

    @Override
    public final ArrayList<TripVO> findPage(@NonNull UserVO userVO, int offset, int pageSize) {
        final String where = String.format("%s = ?", "User");
        final From query = new Select().from(TripModel.class).where(where, userVO.id).orderBy(departureOrder()).offset(offset).limit(pageSize);
        final List<TripModel> listResult = query.execute();
        final ArrayList<TripVO> resultList = new ArrayList<>(listResult.size());
        for (TripModel trip : listResult) {
            resultList.add(toVO(trip));
        }
        return resultList;
    }

    @Override
    public final List<TripModel> findByUser(@NonNull UserVO userVO) {
        final String where = String.format("%s = ?", "User");
        From query = new Select().from(TripModel.class).where(where, userVO.id);
        return query.execute();
    }

    @Override
    public final ArrayList<String> getTripIdentifiers(@NonNull UserVO userVO, @Nullable TripRepository.TripOrder tripOrder) {
        final ArrayList<String> resultList = new ArrayList<>();
        final String where = String.format("%s = %s", "User", userVO.id);
        final From query = new Select("Identifier").from(TripModel.class).where(where);
        if (tripOrder != null) {
            query.orderBy(departureOrder());
        }
        Cursor cursor = ActiveAndroid.getDatabase().rawQuery(query.toSql(), null);
        // moveToFirst is false for an empty result, so the list comes back empty; the cursor is
        // still closed afterwards.
        if (cursor.moveToFirst()) {
            do {
                final String identifier = cursor.getString(0);
                resultList.add(identifier);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return resultList;
    }

    @Override
    public final TripModel findByIdentifier(@NonNull String identifier) {
        // executeSingle yields the first matching row, or null if none matches.
        return new Select().from(TripModel.class).where(String.format("%s = ?", "Identifier"), identifier).executeSingle();
    }

    @Override
    public final int countByIdentifier(@NonNull String identifier) {
        List<TripModel> trips = new Select().from(TripModel.class).where(String.format("%s = ?", "Identifier"), identifier).execute();
        return trips != null ? trips.size() : 0;
    }

    @Override
    public final void deleteByIdentifiers(@NonNull ArrayList<String> identifiers) {
        for (String identifier : identifiers) {
            new Delete().from(TripModel.class).where(String.format("%s = ?", "Identifier"), identifier).execute();
        }
    }

    private static String departureOrder() {
        return String.format("%s %s", "DepartureTime", "DESC");
    }
}
