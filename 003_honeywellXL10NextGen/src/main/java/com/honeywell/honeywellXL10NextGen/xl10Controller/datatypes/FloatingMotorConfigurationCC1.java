/*
 * Holds twelve SpyderDataStruct values for a floating motor configuration: the eleven of
 * FloatingMotorConfiguration plus syncPVID, placed right after nPVID. Both PVID structs default to
 * 65535, and the close and open outputs use u16 facets where FloatingMotorConfiguration uses u8.
 * The no-argument constructor builds defaults. The ModelInfo constructor then replaces only nPVID
 * with the model's start value, so syncPVID keeps its default until setSyncPVID is called. getData
 * returns the structs in a fixed order, and the CRC, length and indexed-item methods do nothing or
 * return null. The fields are private, so changes go through the typed accessors or through the
 * structs that getData hands out.
 */
package com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes;

import com.honeywell.honeywellXL10NextGen.xl10Controller.controllerInfo.ModelInfo;

import java.util.ArrayList;

import javax.baja.sys.BBoolean;
import javax.baja.sys.BDynamicEnum;
import javax.baja.sys.BFloat;

public class FloatingMotorConfigurationCC1 implements ISpyderDatatype {

	private	SpyderDataStruct	nPVID;			
	private	SpyderDataStruct	syncPVID;		
	private	SpyderDataStruct	travelTime;		
	private	SpyderDataStruct	powerUpDelayTime;
	private	SpyderDataStruct	closeOutput;		
	private	SpyderDataStruct	openOutput;		
	private	SpyderDataStruct	reverseAction;
	private	SpyderDataStruct	powerUpSync;		
	private	SpyderDataStruct	autoSync;
	private	SpyderDataStruct	autoSyncInterval;
	private	SpyderDataStruct	driveResolution;
	private	SpyderDataStruct	futureByte;
	/**
	 * Computed once at class load and used only by initializePVID as the getStartValues key.
	 */
	private static final String xmlKey = decode("");

	// Each character is XORed with a repeating five-value key
	private static String decode(String encoded)
	{
		char[] chars = encoded.toCharArray();
		for (int index = 0; index < chars.length; index++)
		{
			int key;
			switch (index % 5)
			{
				case 0:
					key = 36;
					break;
				case 1:
					key = 61;
					break;
				case 2:
					key = 65;
					break;
				case 3:
					key = 76;
					break;
				default:
					key = 9;
					break;
			}
			chars[index] = (char) (chars[index] ^ key);
		}
		// Interning makes equal decoded strings share one pooled instance.
		return new String(chars).intern();
	}

	
	
	protected void initializePVID(ModelInfo oModelInfo){
		// The model's start value overwrites the 65535 default in nPVID, and syncPVID is left
		// untouched. This throws NullPointerException if it runs after clearData.
		setNPVID(oModelInfo.getStartValues(xmlKey));
	}
	
	public float getNPVID()
	{
		return ((BFloat)nPVID.getValue()).getFloat();
	}

	public void setNPVID(float nPVID)
	{
		this.nPVID.setValue(BFloat.make(nPVID));
	}

	public float getSyncPVID()
	{
		return ((BFloat)syncPVID.getValue()).getFloat();
	}

	public void setSyncPVID(float syncPVID)
	{
		// Nothing links this to nPVID, so the two PVIDs can be set to different values
		// independently.
		this.syncPVID.setValue(BFloat.make(syncPVID));
	}

	public float getTravelTime()
	{
		return ((BFloat)travelTime.getValue()).getFloat();
	}

	public void setTravelTime(float travelTime)
	{
		this.travelTime.setValue(BFloat.make(travelTime));
	}

	public float getPowerUpDelayTime()
	{
		return ((BFloat)powerUpDelayTime.getValue()).getFloat();
	}

	public void setPowerUpDelayTime(float powerUpDelayTime)
	{
		this.powerUpDelayTime.setValue(BFloat.make(powerUpDelayTime));
	}

	public float getCloseOutput()
	{
		return ((BFloat)closeOutput.getValue()).getFloat();
	}

	public void setCloseOutput(float closeOutput)
	{
		this.closeOutput.setValue(BFloat.make(closeOutput));
	}

	public float getOpenOutput()
	{
		return ((BFloat)openOutput.getValue()).getFloat();
	}

	public void setOpenOutput(float openOutput)
	{
		this.openOutput.setValue(BFloat.make(openOutput));
	}

	public boolean getReverseAction()
	{
		// The cast assumes a BBoolean is still stored. A value of another type placed directly on
		// the struct makes this throw ClassCastException.
		return ((BBoolean)reverseAction.getValue()).getBoolean();
	}

	public void setReverseAction(boolean reverseAction)
	{
		this.reverseAction.setValue(BBoolean.make(reverseAction));
	}

	public BDynamicEnum getPowerUpSync()
	{
		return ((BDynamicEnum)powerUpSync.getValue());
	}

	public void setPowerUpSync(BDynamicEnum powerUp)
	{
		// The enum object is stored exactly as given, and getPowerUpSync returns that same object
		// through a cast.
		this.powerUpSync.setValue(powerUp);
	}
	public BDynamicEnum getAutoSync()
	{
		return ((BDynamicEnum)autoSync.getValue());
	}

	public void setAutoSync(BDynamicEnum autoSync)
	{
		this.autoSync.setValue(autoSync);
	}

	public float getAutoSyncInterval()
	{
		return ((BFloat)autoSyncInterval.getValue()).getFloat();
	}

	public void setAutoSyncInterval(float autoSyncInterval)
	{
		this.autoSyncInterval.setValue(BFloat.make(autoSyncInterval));
	}

	public float getDriveResolution()
	{
		return ((BFloat)driveResolution.getValue()).getFloat();
	}

	public void setDriveResolution(float driveResolution)
	{
		this.driveResolution.setValue(BFloat.make(driveResolution));
	}

	public float getFutureByte()
	{
		return ((BFloat)futureByte.getValue()).getFloat();
	}

	public void setFutureByte(float futureByte)
	{
		this.futureByte.setValue(BFloat.make(futureByte));
	}

	@Override	
	public void clearData()
	{
		// After this, every getter and setter throws NullPointerException, as does initializePVID,
		// and getData returns twelve nulls.
		nPVID			= null;
		syncPVID		= null;
		travelTime		= null;
		powerUpDelayTime= null;
		closeOutput		= null;
		openOutput		= null;
		reverseAction	= null;
		powerUpSync		= null;
		autoSync		= null;
		autoSyncInterval= null;
		driveResolution	= null;
		futureByte		= null;
	}

	@Override  
	public ArrayList getData()
	{
		// syncPVID sits at position 1, so every later struct is one place further along than in
		// FloatingMotorConfiguration's list. For example, travelTime is at position 2 here and at
		// position 1 there.
		ArrayList items = new ArrayList();

		items.add(nPVID);
		items.add(syncPVID);
		items.add(travelTime);
		items.add(powerUpDelayTime);
		items.add(closeOutput);
		items.add(openOutput);
		items.add(reverseAction);
		items.add(powerUpSync);
		items.add(autoSync);
		items.add(autoSyncInterval);
		items.add(driveResolution);
		items.add(futureByte);	
		return items;
	}

	@Override
	public void setCrc(float crc)
	{
	}
	
	@Override
	public void setLength(float length)
	{
	}

	
	@Override
	public Object getDataItem(int index)
	{
		// Returns null for any index, because this type offers no lookup by position.
		return null;
	}


	
	private final void initFields()
	{
		// Both PVID structs use u16 facets. Apart from them, every numeric field starts at 0 and
		// reverseAction starts at false.
		nPVID			 = new SpyderDataStruct(0,BFloat.make(65535.f),CustomeFacetsUtil.makeFacets(BCustomeElementType.u16, null), null);		
		syncPVID		 = new SpyderDataStruct(0,BFloat.make(65535.f),CustomeFacetsUtil.makeFacets(BCustomeElementType.u16, null), null);
		travelTime		 = new SpyderDataStruct(0,BFloat.make(0.f),CustomeFacetsUtil.makeFacets(BCustomeElementType.s16, null), null);
		powerUpDelayTime = new SpyderDataStruct(0,BFloat.make(0.f),CustomeFacetsUtil.makeFacets(BCustomeElementType.s16, null), null);
		closeOutput	= new SpyderDataStruct(0,BFloat.make(0.f),CustomeFacetsUtil.makeFacets(BCustomeElementType.u16, null), null);
		openOutput		 = new SpyderDataStruct(0,BFloat.make(0.f),CustomeFacetsUtil.makeFacets(BCustomeElementType.u16, null), null);
		reverseAction	 = new SpyderDataStruct(0,BBoolean.make(false),CustomeFacetsUtil.makeFacets(BCustomeElementType.b8, null), null);
		powerUpSync		 = new SpyderDataStruct(0,BDynamicEnum.make(0),CustomeFacetsUtil.makeFacets(BCustomeElementType.e8, null), null);
		autoSync		 = new SpyderDataStruct(0,BDynamicEnum.make(0),CustomeFacetsUtil.makeFacets(BCustomeElementType.e8, null), null);
		autoSyncInterval = new SpyderDataStruct(0,BFloat.make(0.f),CustomeFacetsUtil.makeFacets(BCustomeElementType.u8, null), null);
		driveResolution	 = new SpyderDataStruct(0,BFloat.make(0.f),CustomeFacetsUtil.makeFacets(BCustomeElementType.u8, null), null);
		futureByte		 = new SpyderDataStruct(0,BFloat.make(0.f),CustomeFacetsUtil.makeFacets(BCustomeElementType.u8, null), null);
	}

	public FloatingMotorConfigurationCC1()
	{
		initFields();
	}
	
	public FloatingMotorConfigurationCC1(ModelInfo oModelInfo)
	{
		// this() must run first so nPVID exists when initializePVID writes it. Without it,
		// setNPVID would throw NullPointerException.
		this();
		initializePVID(oModelInfo);
	}
}
