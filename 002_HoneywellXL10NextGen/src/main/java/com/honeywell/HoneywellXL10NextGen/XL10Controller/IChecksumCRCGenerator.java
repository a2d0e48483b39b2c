package com.honeywell.HoneywellXL10NextGen.XL10Controller;

public interface IChecksumCRCGenerator
{
	/**
	 * <b>Description: </b>Generates the CRC Checksum of a corresponding byte array sent to it.
	 * @param data <i>(byte[])</i> Contains all the bytes to be encoded to a checksum code.
	 * @param paramShort <i>(int)</i> Seed set initially in function before any computation is done.
	 * @return <i>(char)</i> 2 byes representing the unique checksum code.
	 */
	public char calculateCRCChecksum(byte[] data, int paramShort);

	
	/**
	 * <b>Description: </b>Computes the CRC Checksum using the given compiler.
	 * returns void
	 */
	void computeCRCChecksum(ICompiler compiler) ;

	
}
