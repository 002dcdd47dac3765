/*
 * Declares the LocationVO repository contract; all its operations come from the generic Repository
 * type.
 */
package com.ixtatia.mercedesproadapterapp.android.domain.location;

import com.ixtatia.mercedesproadapterapp.android.domain.Repository;

public interface LocationRepository extends Repository<LocationVO> {

}
