/*
 * Callback interface for message events. Each call gets the map named deepMap plus either a typed
 * payload or an error text, and the interface also inherits the ResultCallback2 callbacks. NOOP
 * implements each callback with an empty body, so it can be passed where a listener is required
 * but no reaction is wanted. Its overrides take raw Map parameters, which Java accepts as
 * overriding the generic Map<String, Object> signatures.
 */
package com.caltelix.cc.app.toolkit.cme.messaging;

import com.caltelix.cc.app.toolkit.cam.commons.AuthError;
import com.caltelix.cc.app.toolkit.cam.commons.ResultCallback2;

import java.util.Map;

public interface MessageListener<T extends MessagePayload> extends ResultCallback2
{

    public void handleMessage( Map<String, Object> deepMap, T message );

    public void handleError( Map<String, Object> deepMap, String error );

    public void handleUpdate( Map<String, Object> deepMap, T message );

    /** Listener that ignores all callbacks. */
    public MessageListener<MessagePayload> NOOP = new MessageListener<MessagePayload>()
    {

        @Override
        public final void handleMessage( Map deepMap, MessagePayload message )
        {
        }

        @Override
        public final void handleError( Map deepMap, String error )
        {
        }

        @Override
        public final void handleUpdate( Map deepMap, MessagePayload message )
        {
        }

        @Override
        public final void onResultMap( Map deepMap )
        {
        }

        @Override
        public final void onResult( AuthError error )
        {
        }
    };

}
