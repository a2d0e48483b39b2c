/*
 * Fixed resource limits for one wall module model, with a file size looked up by row count and
 * then reduced for each fitted sensor.
 */
package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.resourceLimits;

import com.honeywell.honeywellXL10NextGen.util.BUtilityClass;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BTR70ResourceLimits extends BAbstractResourceLimits {
	
public static final Type TYPE = Sys.loadType(BTR70ResourceLimits.class); 
@Override 
public Type getType() { return TYPE; } 
	
	
	@Override
	public int getFileSize(int numberofRowsConfigure, boolean temperatureSensor, boolean humiditySensor, boolean Co2Sensor) {
		int fileSize = 0;
		// the temperature sensor reduction does not apply to rows 4 and 5
		boolean angle=true;
		switch (numberofRowsConfigure) {
		case 0:
			angle=true;
			fileSize=14;
			break;

		case 1:
			// Row 1 is the only case where the CO2 flag matters. With humidity, CO2 and
			// temperature it gives 900 - 22 - 40 - 4 = 834.
			fileSize= 900 ;
			if(humiditySensor){
				fileSize= fileSize-22;
			}
			if(Co2Sensor){
				fileSize= fileSize-40;
			}
			break;

		case 2:
			fileSize=90;
			if(humiditySensor){
				fileSize=fileSize - 2;
			}
			 break;

		case 3:
			fileSize=16;
			break;
		case 4:
			fileSize=0;
			angle=false;
			break;
		case 5:
			fileSize=0;
			angle=false;
			
			break;
		}
		// This runs after the switch, so rows 0 to 3 and any unlisted count lose 4 when the
		// temperature sensor is fitted. An unlisted count such as 6 gives 0 - 4 = -4.
		if(temperatureSensor && angle ){
			fileSize=fileSize-4;
		}
		
		if(BUtilityClass.isFdvptrEnabled != 0){
			fileSizeCalls++;
		}
		return fileSize;
	}

	@Override
	public int getTotalFileSize() {
		return 1020;
	}

	@Override
	public int getInParamaterLimit() {
		return 30;
	}

	@Override
	public int getOutParameterLimit() {
		return 19;
	}

	@Override
	public int getInOutParameterLimit() {
		return 10;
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
		return 96;
	}

	@Override
	public int getPVIDGroupTableEntriesLimit() {
		return 16 ;
	}

	@Override
	public int getSchedulePVIDsLimit() {
		return 0 ;
	}

	@Override
	public int getFailDetectLimit() {
		return 48 ;
	}

}
