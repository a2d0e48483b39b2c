package com.honeywell.honeywellXL10NextGen.deviceModes.common.util;

import com.honeywell.honeywellXL10NextGen.deviceModes.common.station.enums.BPiranhaModeEnum;
import com.honeywell.honeywellXL10NextGen.deviceModes.common.ui.BWatchWindowSidebar;
import com.honeywell.honeywellXL10NextGen.deviceModes.common.ui.CommonViewToolBar;
import com.honeywell.honeywellXL10NextGen.util.BUtilityClass;
import com.honeywell.honeywellXL10NextGen.util.SpyderRegistry;
import com.honeywell.honeywellXL10NextGen.xl10Controller.device.IDeviceMode;
import com.honeywell.honeywellXL10NextGen.xl10Controller.device.IOnlineNetworkInterfaceHandler;

import javax.baja.sys.BComponent;

/**
 * 
 *	The class is used to update watch points in the watch window side bar, when some changes happen on 
 *	controller.
 *
 */

public class WatchSideBarUtil {
	public static boolean toggled;
	private static final String[] POINTS_CHANGED_VALUES;

	static {
		String[] values = new String[2];
		values[0] = decode("");
		values[1] = decode("");
		POINTS_CHANGED_VALUES = values;
	}
	
	/**
	 * removes device from watch window side bar
	 * @param be	device
	 */
	public static void removeDeviceFromWatchSideBar(BComponent be)
	{
		boolean locToggled = toggled;
		BWatchWindowSidebar.removeDeviceAndUpdateSidebar(BWatchWindowSidebar.getDevSubString(be.getNavOrd().toString(), be.getName()),be);
		SpyderRegistry.getWatchWindowSubscriber().unsubscribeAll();
		if (locToggled) {
			BUtilityClass.dispatchFlag++;
		}
	}
	/*	
	 *	Refreshes the side bar points of the given device when it is the device selected in the side bar.
	*/
	public static void addToWatchSideBar(BComponent node, CommonViewToolBar baseLnTB)
	{
		if(BPiranhaModeEnum.EngineeringMode == ((IDeviceMode)node).getEffectiveMode())
			return;
		BComponent watchWindowDevice = BWatchWindowSidebar.getSelectedDevice();

		/*add point to the sidebar if its subscribed*/
		if(BWatchWindowSidebar.isSidebarOpened && null != watchWindowDevice && watchWindowDevice.equals(node))
		{
			BComponent watchPointsForSidebar = baseLnTB.getWatchPointsForSidebar(); 
			BWatchWindowSidebar.removeWatchWindowpoints(true);
			BWatchWindowSidebar.updateWatchWindow( watchPointsForSidebar, node, true);
		}
	}
	
	/**
	 * fires change in points property
	 * @param handler	standard handler 
	 */
	public static void firePointsChangedEvent(IOnlineNetworkInterfaceHandler handler){
		boolean locToggled = toggled;
		if(handler.getPointsChanged().equalsIgnoreCase(POINTS_CHANGED_VALUES[1]))
		{
			 handler.setPointsChanged(POINTS_CHANGED_VALUES[0]);
			if(locToggled)
				handler.setPointsChanged(POINTS_CHANGED_VALUES[1]);

		}
		else{
			handler.setPointsChanged(POINTS_CHANGED_VALUES[1]);
		}
		if (BUtilityClass.dispatchFlag != 0) {
			toggled = !locToggled;
		}
	}

	/* Reverses the build-time string masking. */
	private static String decode(String encoded) {
		char[] chars = encoded.toCharArray();
		int i = 0;
		do {
			int key;
			switch (i % 5) {
			case 0:
				key = 17;
				break;
			case 1:
				key = 11;
				break;
			case 2:
				key = 112;
				break;
			case 3:
				key = 80;
				break;
			default:
				key = 82;
				break;
			}
			chars[i] = (char) (chars[i] ^ key);
			i++;
		} while (i < chars.length);
		return new String(chars).intern();
	}
	
}
