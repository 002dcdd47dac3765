/*
 * Stores blocked adapters as BlockedAdapterModel rows through ActiveAndroid queries, finds them
 * either by adapter id or by row id, and converts between rows and value objects. Each method that
 * changes a row calls notifyChanged afterwards, and only when a row was actually saved or deleted,
 * so calls that change nothing notify no observers.
 */
package com.ixtatia.mercedesproadapterapp.android.domain.blockedadapter;

import com.activeandroid.query.Select;
import com.ixtatia.mercedesproadapterapp.android.domain.observable.ObservableNotifier;

import javax.inject.Inject;

public final class BlockedAdapterRepositoryImpl extends ObservableNotifier
        implements BlockedAdapterRepository {

    @Inject
    public BlockedAdapterRepositoryImpl() {
    }

    @Override
    public long insert(BlockedAdapterVO blockedAdapterVO){

        //We need to return -1 in case of duplicated adapter try to be saved
        long newInstance = -1;

        if(!existsByAdapterId(blockedAdapterVO.obdAdapterId)){

            BlockedAdapterModel newBlockedAdapterModel = new BlockedAdapterModel(blockedAdapterVO);
            newBlockedAdapterModel.save();
            notifyChanged();

            // The row id exists only after save. A first insert of adapter A returns its new row
            // id; a second insert of A returns -1 and leaves the table unchanged.
            newInstance = newBlockedAdapterModel.getId();
        }

        return newInstance;

    }

    @Override
    public void removeByAdapterId(String obdAdapterId) {
        BlockedAdapterModel blockedAdapterModel = findByAdapterId(obdAdapterId);

        if(blockedAdapterModel != null) {
            blockedAdapterModel.delete();
            notifyChanged();
        }
    }

    @Override
    public boolean existsByAdapterId(String obdAdapterId){

        BlockedAdapterModel blockedAdapterModel = findByAdapterId(obdAdapterId);

        return blockedAdapterModel != null;
    }

    private static BlockedAdapterModel findByAdapterId(String obdAdapterId){

        // A null id returns null without querying, so existsByAdapterId(null) is false and
        // removing or updating with a null id does nothing.
        if(obdAdapterId == null) {
            return null;
        }

        // Builds the clause "ObdAdapterId = ?" and binds the id as its argument; executeSingle
        // yields the first matching row or null.
        return new Select().from(BlockedAdapterModel.class)
                .where(String.format("%s = ?",
                                BlockedAdapterModel.COLUMN_OBD_ADAPTER_ID),
                        obdAdapterId)
                .executeSingle();
    }

    @Override
    public BlockedAdapterVO fromId(long id){

        BlockedAdapterModel blockedAdapterModel = findById(id);

        if(blockedAdapterModel != null){
            return new BlockedAdapterVO(blockedAdapterModel.getObdAdapterId(),
                    blockedAdapterModel.getLockDate());
        }

        return null;
    }

    @Override
    public void update(BlockedAdapterVO blockedAdapterVO) {

        // Rows are matched by adapter id, not by row id, and only the lock date is copied; an
        // unknown adapter id is ignored.
        BlockedAdapterModel foundModel = findByAdapterId(blockedAdapterVO.obdAdapterId);

        if(foundModel != null) {
            foundModel.setLockDate(blockedAdapterVO.lockDate);
            foundModel.save();

            notifyChanged();
        }
    }

    @Override
    public void deleteById(long id) {
        BlockedAdapterModel blockedAdapterModel = findById(id);

        if(blockedAdapterModel != null) {
            blockedAdapterModel.delete();
            notifyChanged();
        }
    }

    private static BlockedAdapterModel findById(long id){

        // "Id" is ActiveAndroid's default primary key column.
        return new Select().from(BlockedAdapterModel.class).where("Id = ?", id).executeSingle();
    }
}
