package com.honeywell.honeywellXL10NextGen.xl10Controller.compilation;

import javax.baja.job.BJob;
import javax.baja.naming.BOrd;
import javax.baja.sys.BBoolean;
import javax.baja.util.BBitSet;

public interface ISpyderCompile
{
	/**
	  Starts compiling "this"
	  @param job job
	  @param stage - 0 = first compile, 1 is 2nd compile
	  @param export If true, call export compile method
	*/
  public void beginCompile(BJob job, int stage, boolean export) throws Exception;
  
  public ICompiler getSpyderCompiler( );
  
  /**
	  Set compiler for current link being compiled
	*/
	public void setSpyderCompiler( ICompiler inCompiler );
	
	/**
  Starts a compile and returns its ord
*/
	public abstract BOrd compile(BBoolean export);

	/**
	  Return true, if link needs to compiled
*/
	public abstract boolean isCompileRequired();
	
	/**
  Returns current compile status flag.
*/
	public int getCompileStatusFlag();

	/**
  Set current compile status flag.
  @param flag Compilation status flag value for Compile status property.
*/
	public void setCompileStatusFlag( int flag );
	
	public BSpyderCompileUtility getSpyderCompileUtility( );
	public BBitSet getBinaryModified( );
	public void setBinaryModified( BBitSet pBitSet );
	
	/**
  Time used for unconfigured schedule events
*/
	public int getTimeForUnconfiguredScheduleEvent( );
}
