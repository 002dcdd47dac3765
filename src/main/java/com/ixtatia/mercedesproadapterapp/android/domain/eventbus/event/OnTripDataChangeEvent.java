/*
 * Collects the trips deleted, created and updated in one change into three separate lists; the add
 * methods return this so a poster can chain calls before posting, and the count methods and
 * getDataChangeSum read the list sizes.
 */
package com.ixtatia.mercedesproadapterapp.android.domain.eventbus.event;

import com.ixtatia.mercedesproadapterapp.android.domain.trip.TripVO;

import java.util.ArrayList;

public class OnTripDataChangeEvent extends AppEvent {

    /**
     * The lists are final and start empty, so a freshly built event reports zero for every count.
     */
    private final ArrayList<TripVO> deleteList = new ArrayList<>();
    private final ArrayList<TripVO> createList = new ArrayList<>();
    private final ArrayList<TripVO> updateList = new ArrayList<>();

    /**
     * Returns the live list, not a copy; adding through it changes the counts just as addDelete
     * does, and the same holds for the other two getters.
     */
    public ArrayList<TripVO> getDeleteList() {
        return deleteList;
    }

    public ArrayList<TripVO> getCreateList() {
        return createList;
    }

    public ArrayList<TripVO> getUpdateList() {
        return updateList;
    }

    public int getUpdateCount() {
        return updateList.size();
    }

    public int getDeleteCount() {
        return deleteList.size();
    }

    public int getCreateCount() {
        return createList.size();
    }

    public OnTripDataChangeEvent addDelete(TripVO vo) {
        deleteList.add(vo);
        return this;
    }

    public OnTripDataChangeEvent addCreate(TripVO vo) {
        createList.add(vo);
        return this;
    }

    public OnTripDataChangeEvent addUpdate(TripVO vo) {
        updateList.add(vo);
        return this;
    }

    /**
     * Returns the total as an autoboxed Integer typed Object; for example two creates, one delete
     * and no updates give 3.
     */
    public Object getDataChangeSum() {
        return getCreateList().size() + getDeleteList().size() + getUpdateList().size();
    }
}
