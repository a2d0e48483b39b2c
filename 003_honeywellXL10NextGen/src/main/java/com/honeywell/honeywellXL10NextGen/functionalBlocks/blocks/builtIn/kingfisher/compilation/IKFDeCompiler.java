package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.compilation;

import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.BSBusWallModule;
import com.honeywell.honeywellXL10NextGen.logicContainers.BIApplication;
import com.honeywell.honeywellXL10NextGen.sylk.fw.BSylkDeviceStore;

import java.util.Map;

import javax.baja.sys.BBlob;
import javax.baja.sys.BVector;

public interface IKFDeCompiler
{
	public void fullDeCompile(BVector vblocksvector, BIApplication iApp, Map mapA, Map mapB, Map mapC, Map mapD, int wallType);
	public void quickDeCompile(BVector vblocks, BIApplication iApp, BSBusWallModule objWall);
	public void populateDataStore(BSylkDeviceStore objStore, BBlob blob[]);
}
