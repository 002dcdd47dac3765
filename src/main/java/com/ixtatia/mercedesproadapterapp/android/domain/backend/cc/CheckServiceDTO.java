/*
 * Carries only the code and message inherited from CCBackendDTO; adds no members.
 */
package com.ixtatia.mercedesproadapterapp.android.domain.backend.cc;

public class CheckServiceDTO extends CCBackendDTO {

}
