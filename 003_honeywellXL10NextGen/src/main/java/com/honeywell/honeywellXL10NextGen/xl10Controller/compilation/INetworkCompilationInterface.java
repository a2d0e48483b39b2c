package com.honeywell.honeywellXL10NextGen.xl10Controller.compilation;

import com.honeywell.honeywellXL10NextGen.sylk.fw.ti.BSylkTIDevice;
import com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes.BFileOffsetStore;

import java.util.List;

import javax.baja.batchJob.BValueList;
import javax.baja.control.BNumericPoint;
import javax.baja.sys.BComponent;
import javax.baja.sys.Context;
import javax.baja.sys.Knob;

/**
	* To abstract the network input/output compilation modules.
	* 
*/
public interface INetworkCompilationInterface
{
	public boolean preCompile( BCompilation compilation );
	public boolean postCompile( Context cx );
	public boolean generateTempSetPointPvid( );
	public boolean compileNetworkInputs( );
	public boolean compileNetworkOutputs( );
	public void freeResources( );
	public boolean initialize() throws Exception;
	public void compileNetworkInputsForOD( BCompilation compilation );
	public void compileNetworkOutputsForOD( );
	public boolean compilePriorityOverrideBlock( BComponent block, boolean debugPrint);
	
	void writeToDebugFile();
	/**
	 * Generate required config binaries
	 *  */
	void generateConfigBinaries( ISpyderCompile compile, BValueList modemap, boolean isCompileGFBfirst );

	/**
	 * Generate required Param file binaries
	 *  */
	void generateParamBinaries( ISpyderCompile compile, BValueList modemap, boolean isCompileGFBfirst );
	
	/**
	 * Generates the network objects.
	 *  */
	public boolean generateNetworkObjects (BCompilation compilationInstance, int compileStep);
	public byte[] getGUIDByteArray( ISpyderCompile compile, String guid );
	//Setting the parent compiler instance
	public void setMainCompiler( ICompiler compilerInstance );
	public void generateSylkTIPvids(BSylkTIDevice sylkTIDeviceObject) throws Exception;

	public void logError( String errorString );
	public List getErrorLogs( );
	
	/**
   	* Gets the actual length of the field descriptor store.
   	*/
	public int getFieldDescriptorStoreLength();

	/**
   	* Compiles file offset details for Network Inputs and Network Outputs.
   	*/
	public int compileFileOffsetsForNetworkObjects( int counter, BFileOffsetStore fileOffsetStore, BComponent NetworkFolder );
	public int compileFileOffsetsForNetworkInterfaceData( int counter, BFileOffsetStore fileOffsetStore, BComponent LibraryGroup );
	
	public boolean isEntryToNVRamStoreRequired( Knob[] appLoop, BNumericPoint node );
}
