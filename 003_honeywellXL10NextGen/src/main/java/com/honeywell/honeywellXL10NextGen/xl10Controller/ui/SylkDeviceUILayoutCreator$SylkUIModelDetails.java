/*
 * Holds the data for one selectable Sylk device model: its description, display ord, file
 * descriptor, major and minor device numbers, maximum power and Baja type. The constructor
 * resolves the device name to a model enum. A name that is a tag of the known model range reuses
 * that enum. Any other name gets a one-tag enum range of its own and is registered with the device
 * factory along with the other values.
 */
package com.honeywell.honeywellXL10NextGen.xl10Controller.ui;

import com.honeywell.honeywellXL10NextGen.sylk.fw.ti.BSylkTIDeviceModelEnum;
import com.honeywell.honeywellXL10NextGen.sylk.fw.ti.SylkTIDeviceFactory;

import javax.baja.naming.BOrd;
import javax.baja.sys.BEnum;
import javax.baja.sys.BEnumRange;
import javax.baja.sys.Type;

public class SylkDeviceUILayoutCreator$SylkUIModelDetails 

{

	/**
	 * Set only in the constructor; getModelName and the model comparisons in the layout creator
	 * read it.
	 */
	private BEnum model;
	private String modelDescription;
	private BOrd pxFile;
	private BOrd fileDescriptor;
	private int devMajor;
	private int devMinor;
	private int maxPower;
	private Type bajaType;

	/**
	 * @return Returns the fileDescriptor.
	 */
	public BOrd getFileDescriptor()
	{
		return fileDescriptor;
	}

	public String getModelName()
	{
		// The tag was lower-cased in the constructor, so this gives the name in upper case, e.g.
		// tag "abc" gives "ABC".
		return model.getTag().toUpperCase();
	}

	public BEnum getModel()
	{
		return this.model;
	}
	
	public String getModelDescription()
	{
		return this.modelDescription;
	}

	public BOrd getPxfile()
	{
		return this.pxFile;
	}

	public int getDevMajor()
	{
		return this.devMajor;
	}

	public int getDevMinor()
	{
		return this.devMinor;
	}

	public int getMaxPower()
	{
		return this.maxPower;
	}

	/**
	 * @return Returns the bajaType.
	 */
	public Type getBajaType()
	{
		return this.bajaType;
	}

	public SylkDeviceUILayoutCreator$SylkUIModelDetails(	String deviceName,
								String description,
								BOrd pxFile,
								BOrd fileDescriptor,
								int devMajor,
								int devMinor,
								int maxPower,
								Type bajaType)
	{
		this.modelDescription=description;
		this.pxFile=pxFile;
		this.fileDescriptor=fileDescriptor;
		this.devMajor=devMajor;
		this.devMinor=devMinor;
		this.maxPower=maxPower;
		this.bajaType=bajaType;
		// Lookup uses the lower-cased name, so "ABC" and "abc" resolve to the same model.
		String lowerCasedTag = deviceName.toLowerCase();
		// For a known tag the early return skips factory registration.
		if (BSylkTIDeviceModelEnum.DEFAULT.getRange()
				.isTag(lowerCasedTag))
		{
			this.model=BSylkTIDeviceModelEnum.make(lowerCasedTag);
			return;
		}
		// unknown models get their own enum range and are registered with the factory
		BEnumRange range = BEnumRange.make(new String[]
		{ lowerCasedTag });
		this.model = range.get(lowerCasedTag);
		SylkTIDeviceFactory.getInstance()
				.registerNewModel(model,
						  devMajor,
						  devMinor,
						  maxPower,
						  bajaType,
						  fileDescriptor,
						  0);
	}

}
