package com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes;

import java.util.ArrayList;

/**
 * All Chunks need to implement this interface. This interface defines the agreement that should be
 * carried between the files and the components. Note: Configurator convention uses the first two
 * members of a file to be CRC and Length.
 * 
 */
public interface ISpyderDatatype
{
	/**
	 * index of the crc member in the data list
	 */
	static final int CRC = 0;

	/**
	 * index of the length member in the data list
	 */
	static final int LENGTH = 1;

	/**
	 * Returns the arraylist containing the data members.
	 * 
	 * @return ArrayList
	 */
	public ArrayList getData();

	/**
	 * Set the internal data list to null
	 */
	public void clearData();

	/**
	 * Returns the object interested at the Index.
	 * 
	 * @param index
	 * @return Object
	 */
	public Object getDataItem( int index );

	/**
	 * Sets the Crc for the Chunk.
	 * 
	 * @param crc
	 */
	public void setCrc( float crc );

	/**
	 * Sets the length for the Chunk.
	 * 
	 * @param length
	 */
	public void setLength( float length );

}
