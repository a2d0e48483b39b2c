package com.honeywell.honeywellXL10NextGen.util;

import javax.baja.sys.BComponentEvent;
import javax.baja.sys.Subscriber;

public class SpyderRegistry$WatchWindowSubscriber extends Subscriber {

	public void event(BComponentEvent event) {
		// events are ignored; only the subscription itself is needed
	}
		
}
