/*
 * Adapts the untyped listener callback into a typed one. Each incoming event is checked against
 * the class given at construction, cast, and handed to the subclass's onUpdate. Null events and
 * events of any other type are logged and dropped. onEvent is final, so subclasses can only hook
 * in through onUpdate.
 */
package com.caltelix.cc.aftermarket.app.android.internal.framework.util;

import com.caltelix.cc.aftermarket.app.android.framework.util.BluetoothEvent;
import com.caltelix.cc.aftermarket.app.android.framework.util.EventListener;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class AbstractObserver<T> implements EventListener
    {
	private static final Logger logger = LoggerFactory.getLogger("carla-fw-general----");

	private final Class<T> type;

	public AbstractObserver(Class<T> type)
	    {
		this.type = type;
	    }

	@Override
	public final void onEvent(BluetoothEvent event)
	    {
		if (event == null)
		    {
			logger.error(AbstractObserver.class.getSimpleName() + "#update: observable is null");
		    }
		else if (this.type.isInstance(event))
		    {
			T observable2 = type.cast(event);
			onUpdate(observable2);
		    }
		else
		    {
			logger.error(AbstractObserver.class.getSimpleName() + "#update: expected " + type.getName()
			    + " but was " + event.getClass().getName());
		    }
	    }

	public abstract void onUpdate(T bluetoothEvent);
    }
