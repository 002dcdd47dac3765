/*
 * Holds a non-null PreferenceStore with the two string-resource ids used as keys for the
 * deployment flag and version.
 */
package com.caltelix.cc.aftermarket.app.android.internal.framework.b;

import com.caltelix.cc.aftermarket.app.android.framework.AppResourceIds;
import com.caltelix.cc.aftermarket.app.android.framework.util.PreferenceStore;

import org.apache.commons.lang3.Validate;

/**
 * Holds the {@link PreferenceStore} and the preference keys for the diagnosis parameterization
 * deployment state.
 */
public final class ParameterizationPreferences {

  /**
   * Package-private so ParameterizationDeployer reads and writes the store directly without
   * accessors.
   */
  final PreferenceStore preferences;
  static final int deployedKey =
      AppResourceIds.StringIds.prefkey_diagnosis_parameterization_deployed;
  static final int deploymentVersionKey =
      AppResourceIds.StringIds.prefkey_diagnosis_parameterization_deployment_version;

  public ParameterizationPreferences(
      PreferenceStore preferenceStore) {
    this.preferences = Validate.notNull(preferenceStore);
  }

}
