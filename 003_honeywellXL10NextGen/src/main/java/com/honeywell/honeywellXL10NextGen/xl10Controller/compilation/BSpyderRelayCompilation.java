/*
 * Compiles a controller variant with SYLK COV support, built on the BCompilationCC1 steps.
 * initialize runs the base setup and then creates an empty SylkCovStore, so it must run before
 * generateSylkCovBinaries, which reads that store. No analog mode store is allocated, and each AI
 * mode is written straight into its AnalogInputConfiguration. The emergency HVAC variable takes
 * one zero slot in the control NV RAM store.
 */
package com.honeywell.honeywellXL10NextGen.xl10Controller.compilation;

import com.honeywell.honeywellXL10NextGen.functionalBlocks.ui.FunctionalBlockUIUtil;
import com.honeywell.honeywellXL10NextGen.util.BUtilityClass;
import com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes.AnalogInputConfiguration;
import com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes.NvPerFieldConfigurationDescriptor;
import com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes.SylkCovStore;

import javax.baja.sys.BBlob;
import javax.baja.sys.BDynamicEnum;
import javax.baja.sys.BFloat;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BSpyderRelayCompilation extends BCompilationCC1
{
  public Type getType()
  {
    return TYPE;
  }

  public boolean initialize() throws Exception
  {
		boolean bStatus = super.initialize( );
		
		sylkCovStore = new SylkCovStore( );
		
		return bStatus;
	}
  
  /**
   * The empty override means no analog mode store is allocated for this model.
   */
  protected void initializeAnalogModeStores()
  {
  	//	No store is allocated for analog mode here
  }
  
  
  public int handleSNVT_HVAC_EMERG( NvPerFieldConfigurationDescriptor objConfigDesc )
  {
  	// The address is taken before the counter is incremented, so it names the slot the value goes
  	// into. For example, with nStartNVRAM 100 and nNVRAMCounter 5 the method returns 105, stores
  	// the value at index 5 and leaves the counter at 6.
  	int nHvacConfig = nStartNVRAM + nNVRAMCounter;
		objConfigDesc.setIsEmerg( BFloat.make( 1.0F ) );
		BFloat value = BFloat.make( 0.0F );
		// adds the values
		objControlNVRAMStore.setValue( nNVRAMCounter++, value );
		return nHvacConfig;
	}
	
	protected void populateAIMode( int index , BDynamicEnum mode, AnalogInputConfiguration ai )
	{
		// The index is not used; the mode is stored only on the given configuration.
		ai.setAiMode( mode );
	}
	
	public void generateSylkCovBinaries( )
	{
		FunctionalBlockUIUtil.LOG.message( strings[3] );
		
		// The per-entry size sets the data length; the offset read next is used only in the log
		// message below.
		short nSize = objModelInfo.getFileVariables( strings[4] ).getSize( );
		short nOffset = objModelInfo.getFileVariables( strings[4] ).getOffset( );
		
		// Set length
		int nLength = (sylkCovStore.getData( ).size( )-2) * nSize;
		byte[] dataBufferTemp = byteConverter.toByteArrayInBigEndianFormat( sylkCovStore );
		byte[] dataBuffer = new byte[ nLength ];
		//copy only the data
		System.arraycopy( dataBufferTemp, 4, dataBuffer, 0, nLength );
		char checksumCRC = checksumCRCGenerator.calculateCRCChecksum( dataBuffer, nLength );
		sylkCovStore.setCrc( checksumCRC );
		sylkCovStore.setLength( nLength );

		// The store is serialized again so the CRC and length just set are part of the output, and
		// four bytes are added to the length for the leading bytes skipped above.
		byte[] dataBufferSylkCov = byteConverter.toByteArrayInBigEndianFormat( sylkCovStore );
		nLength += 4;
		byte[] bCompiledBuff = new byte[ nLength ];
		System.arraycopy( dataBufferSylkCov, 0, bCompiledBuff, 0, nLength );
		BUtilityClass.LOG.message(new StringBuffer(strings[2])
	            .append(bCompiledBuff.length).append(strings[0])
	            .append(nOffset).toString());
		//update compiled data list
		updateCompiledDataList( BBlob.make( bCompiledBuff ), ICompiler.SYLK_COV );
		FunctionalBlockUIUtil.LOG.message( strings[1] );
	}

////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////

public static final Type TYPE = Sys.loadType(com.honeywell.honeywellXL10NextGen.xl10Controller.compilation.BSpyderRelayCompilation.class);

	private static char[] decodeChars( String s )
	{
		char[] cs = s.toCharArray( );
		// single character strings get an extra xor
		if( cs.length < 2 )
		{
			cs[0] ^= 0x30;
		}
		return cs;
	}

	private static String decodeString( char[] cs )
	{
		for( int i = 0; i < cs.length; i++ )
		{
			int key;
			switch( i % 5 )
			{
				case 0:
					key = 40;
					break;
				case 1:
					key = 22;
					break;
				case 2:
					key = 117;
					break;
				case 3:
					key = 64;
					break;
				default:
					key = 48;
					break;
			}
			cs[i] = (char)( cs[i] ^ key );
		}
		return new String( cs ).intern( );
	}

	private static final String strings[] = new String[]
	 {
	 	// 0
		decodeString( decodeChars("") ),
	 	// 1
		decodeString( decodeChars("") ),
	 	// 2
		decodeString( decodeChars("") ),
	 	// 3
		decodeString( decodeChars("") ),
	 	// 4
		decodeString( decodeChars("") )
	 };

}
