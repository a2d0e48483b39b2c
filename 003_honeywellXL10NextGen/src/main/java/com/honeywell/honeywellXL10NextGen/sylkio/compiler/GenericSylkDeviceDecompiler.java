/*
 * Creates instances through two static factories that set the inherited fields directly, because
 * the class declares no constructor of its own. The full factory takes a BApplicationLogic and
 * link info. The quick factory accepts any BIApplication and stores null link info, so code
 * reached from a quick instance must not depend on linksInfo.
 */
package com.honeywell.honeywellXL10NextGen.sylkio.compiler;

import com.honeywell.honeywellXL10NextGen.logicContainers.BApplicationLogic;
import com.honeywell.honeywellXL10NextGen.logicContainers.BIApplication;
import com.honeywell.honeywellXL10NextGen.sylk.fw.LinksInfo;
import com.honeywell.honeywellXL10NextGen.xl10Controller.device.BSylkIODevice;

import javax.baja.sys.BBlob;

public class GenericSylkDeviceDecompiler extends AbstractSylkDeviceDecompiler
{
	public static GenericSylkDeviceDecompiler makeFullDecompiler(BSylkIODevice bSylkIODevice, BBlob [] dataFiles, BApplicationLogic appLogic, LinksInfo linksInfo)
	{
		GenericSylkDeviceDecompiler decompiler = new GenericSylkDeviceDecompiler();	
		decompiler.bSylkIODevice = bSylkIODevice;
		decompiler.dataFiles 	= dataFiles;
		decompiler.appLogic 	= appLogic;
		decompiler.linksInfo 	= linksInfo;
		return decompiler;
	}
	
	public static GenericSylkDeviceDecompiler makeQuickDecompiler(BSylkIODevice bSylkIODevice, BBlob [] dataFiles, BIApplication appLogic)
	{
		GenericSylkDeviceDecompiler decompiler 	= new GenericSylkDeviceDecompiler();	
		decompiler.bSylkIODevice 				= bSylkIODevice;
		decompiler.dataFiles 					= dataFiles;
		decompiler.appLogic 					= appLogic;
		decompiler.linksInfo 					= null;
		return decompiler;	
	}

	@Override
	public void fullDecompile() {
	}

	@Override
	public void quickDecompile() {
	}

}
