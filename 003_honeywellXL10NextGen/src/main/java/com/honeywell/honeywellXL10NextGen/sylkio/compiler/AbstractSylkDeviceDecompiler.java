/*
 * Base type that holds the device, its raw data blobs, the application logic and the link info for
 * subclasses to fill, and declares the two abstract entry points every subclass must implement.
 */
package com.honeywell.honeywellXL10NextGen.sylkio.compiler;

import com.honeywell.honeywellXL10NextGen.logicContainers.BIApplication;
import com.honeywell.honeywellXL10NextGen.sylk.fw.LinksInfo;
import com.honeywell.honeywellXL10NextGen.xl10Controller.device.BSylkIODevice;

import javax.baja.sys.BBlob;

public abstract class AbstractSylkDeviceDecompiler
{
	public abstract void fullDecompile();
	public abstract void quickDecompile();
	
	protected BSylkIODevice bSylkIODevice;
	protected BBlob [] dataFiles;
	protected BIApplication appLogic;
	protected LinksInfo linksInfo;
	/**
	 * Static, so one value is shared by every instance of every subclass; it starts at 0.
	 */
	public static int controlFlag;
}
