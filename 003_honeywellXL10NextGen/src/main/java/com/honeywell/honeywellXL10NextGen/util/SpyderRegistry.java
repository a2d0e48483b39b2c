/*
 * Holds process-wide static maps of subscribers keyed by each device's virtual file name, creating
 * each map lazily on first use. Callers register one logic subscriber per device through
 * setDeviceSubscriber, which isDeviceInEnggMode later consults. Debug and watch-window subscribers
 * are created on demand. The watch-window entry is keyed by a random identifier generated once per
 * process, and a single shared ObjectSubscriber tracks device components.
 */
package com.honeywell.honeywellXL10NextGen.util;

import com.honeywell.honeywellXL10NextGen.logicContainers.BApplicationLogic;
import com.honeywell.honeywellXL10NextGen.xl10Controller.device.ISpyderDevice;
import com.honeywell.honeywellXL10NextGen.xl10Controller.ui.command.ObjectSubscriber;

import java.util.Map;
import java.util.TreeMap;

import javax.baja.sys.BComponent;
import javax.baja.sys.Subscriber;
import javax.baja.util.BUuid;

/**
 * This class represents spyder registry which stores runtime information of a device 
 */

public class SpyderRegistry {
	
	//stores the device name and its corresponding subscriber information
	private static Map subscriberMap = null;
	private static Map debugSubscriberMap;
	private static String wbIdentifier = null;
	private static ObjectSubscriber deviceObjectSubscriber;
	private static Map watchWindowSubscriberMap = null; 

	
	public static void setDeviceSubscriber(ISpyderDevice device, Subscriber logicSubscriber) {
		if (subscriberMap == null) {
			subscriberMap = new TreeMap();
		}
		String deviceName = device.getVirtualFileName().toString();
		subscriberMap.put(deviceName, logicSubscriber);
	}
	
	private static final String logicPropertyName = "";
	/**
	 * Returns true only when the device has a registered subscriber and that subscriber is
	 * subscribed to the logic child under logicPropertyName.
	 */
	public static boolean isDeviceInEnggMode(ISpyderDevice device) {
		Subscriber subscriber = SpyderRegistry.getSubscriber(device);
		if (subscriber == null) {
			return false;
		}
		
		BComponent deviceComp = (BComponent)device;
		BApplicationLogic logicPoint = (BApplicationLogic)deviceComp.get(logicPropertyName);
		if (logicPoint == null) {
			return false;	
		}
		
		if (subscriber.isSubscribed(logicPoint)) {
			return true;
		}
		return false;
	}
	
    /**
     * Returns null when setDeviceSubscriber was never called for this device name.
     */
    public static Subscriber getSubscriber(ISpyderDevice device) {
		String deviceName = device.getVirtualFileName().toString();
		if (subscriberMap == null) {
			subscriberMap = new TreeMap();
		}
		Object subscriberObj = subscriberMap.get(deviceName);
		if (subscriberObj == null) {
			return null;
		}
		return ((Subscriber)subscriberObj);
	}

	/**
	 * The identifier is generated on first call and stays the same for the rest of the process.
	 */
	public static String getWbIdentifier() {
		if (wbIdentifier == null) {
			wbIdentifier = BUuid.make().toString();
		}
		return wbIdentifier;
	}

	/**
	 * Each device name gets exactly one debug subscriber, created and stored on first request.
	 */
	public static Subscriber getDebugSubscriber(ISpyderDevice device) {
		if (debugSubscriberMap == null) {
			debugSubscriberMap = new TreeMap();
		}
		String deviceName = device.getVirtualFileName().toString();
		Object subscriberObj = debugSubscriberMap.get(deviceName);
		if (subscriberObj == null) {
			SpyderRegistry$DebugSubscriber db = new SpyderRegistry$DebugSubscriber();
			debugSubscriberMap.put(deviceName,db);
			return db;
		}
		return ((Subscriber)subscriberObj);
	}
	
	/**
	 * fileName must match the device's virtual file name string used as the key, or nothing is
	 * removed.
	 */
	public static void cleanUpDebugRegistry(String fileName) {
		if ( debugSubscriberMap != null) {
			debugSubscriberMap.remove(fileName);
		}
	}
	
	public static Subscriber getWatchWindowSubscriber() {
		if(watchWindowSubscriberMap == null) {
			watchWindowSubscriberMap = new TreeMap();
		}
		Object subscriberObj = watchWindowSubscriberMap.get(getWbIdentifier());
		if ( subscriberObj == null) {
			SpyderRegistry$WatchWindowSubscriber wwSubscriber = new SpyderRegistry$WatchWindowSubscriber();
			watchWindowSubscriberMap.put(getWbIdentifier(),wwSubscriber);
			return wwSubscriber;
		}		
		return (Subscriber) subscriberObj;
	}
	
	/**
	 * Drops the whole map, so the next getWatchWindowSubscriber call builds a fresh subscriber
	 * under the same identifier.
	 */
	public static void cleanWatchWindowSubcriberRegistry() {
		 if ( watchWindowSubscriberMap != null) {
			watchWindowSubscriberMap.remove(getWbIdentifier());
			watchWindowSubscriberMap = null;
		}
	}

	public static ObjectSubscriber getDeviceSubscriber() {
		if ( deviceObjectSubscriber == null) {
			deviceObjectSubscriber = new ObjectSubscriber();
		}
		return deviceObjectSubscriber;
	}
	
	
	/**
	 * Devices outside any component space are skipped, and the isSubscribed check prevents
	 * subscribing the same component twice.
	 */
	public static void subscribeDevice(ISpyderDevice device) {
		if ( device == null || ((BComponent)device).getComponentSpace() == null) {
			return;
		}
		if ( !getDeviceSubscriber().isSubscribed((BComponent)device)) {
			getDeviceSubscriber().subscribe((BComponent)device);
			
		}
	}
}
