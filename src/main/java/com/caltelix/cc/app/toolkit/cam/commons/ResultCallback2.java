/*
 * Callback with two outcomes: onResult takes an AuthError and onResultMap takes a result map,
 * while NO_OP ignores both.
 */
package com.caltelix.cc.app.toolkit.cam.commons;

import java.util.Map;

public interface ResultCallback2
{

  public static final ResultCallback2 NO_OP = new ResultCallback2()
  {
    @Override
    public final void onResultMap(Map<String, Object> result)
    {}

    @Override
    public final void onResult(AuthError error)
    {}
  };

  void onResult(AuthError pError);

  // null means success /no error!
  void onResultMap(Map<String, Object> result);

}
