/*
 * Follows the same row-count table shape as the TR71 limits, with larger sizes for rows 1 and 4, a
 * total of 4950, and a schedule PVID limit of 48 instead of 0.
 */
package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.resourceLimits;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BTR75ResourceLimits extends BAbstractResourceLimits {
	
	
	public static final Type TYPE = Sys.loadType(BTR75ResourceLimits.class); 
	@Override 
	public Type getType() { return TYPE; } 
	
	
	@Override
	public int getFileSize(int numberofRowsConfigure, boolean temperatureSensor, boolean humiditySensor, boolean Co2Sensor) {
		int fileSize = 0;
		switch (numberofRowsConfigure) {
		case 0:
			fileSize=14;
			break;

		case 1:
			// Row 1 with humidity, CO2 and temperature gives 4900 - 22 - 40 - 4 = 4834. CO2
			// changes no other row.
			fileSize=4900 ;
			if(humiditySensor){
				fileSize= fileSize-22;
			}
			if(Co2Sensor){
				fileSize= fileSize-40;
			}
			break;

		case 2:
			fileSize=750;
			if(humiditySensor){
				fileSize=fileSize - 2;
			}
			 break;

		case 3:
			fileSize=16;
			break;
		case 4:
			fileSize=4800;
			if(humiditySensor){
				fileSize=fileSize - 14;
			}
			break;
		case 5:
			fileSize=120;
			if(humiditySensor){
				fileSize=fileSize - 8;
			}
			break;
		}
		// Applies to every row and to unlisted counts; an unlisted count starts from 0 and so
		// becomes -4.
		if(temperatureSensor){
			fileSize=fileSize-4;
		}
		return fileSize;
	}

	@Override
	public int getTotalFileSize() {
		return 4950;
	}

	@Override
	public int getInParamaterLimit() {
		 return 250;
	}

	@Override
	public int getOutParameterLimit() {
		return 255;
	}

	@Override
	public int getInOutParameterLimit() {
		return 125; 
	}

	@Override
	public int getSensorParameterLimit() {
		return 3;
	}

	@Override
	public int getOffsetParameterLimit() {
		return 3; 
	}

	@Override
	public int getPVIDSendTableGroupIndicesLimit() {
		return 256;
	}

	@Override
	public int getPVIDGroupTableEntriesLimit() {
		return 50;
	}

	@Override
	public int getSchedulePVIDsLimit() {
		// This is the only limits class here with schedule PVIDs; the other two return 0.
		return 48;
	}

	@Override
	public int getFailDetectLimit() {
		return 256;
	}

}
