/*
 * Declares the compile contract for a wall module: compileKF takes a BSBusWallModule, a
 * SylkLinkTable, a wall number and an ISpyderDevice and returns a BSylkDeviceStore;
 * compileFailDetectTable returns a boolean for a link table.
 */
package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.compilation;

import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.BSBusWallModule;
import com.honeywell.honeywellXL10NextGen.sylk.fw.BSylkDeviceStore;
import com.honeywell.honeywellXL10NextGen.sylk.fw.SylkLinkTable;
import com.honeywell.honeywellXL10NextGen.xl10Controller.device.ISpyderDevice;

public interface IKFCompiler
{
	public BSylkDeviceStore compileKF(BSBusWallModule objKFModule, SylkLinkTable compTable, int wallNo, ISpyderDevice iMobile) ;

	public boolean compileFailDetectTable(SylkLinkTable compTable);
	public void	cleanup();

}
