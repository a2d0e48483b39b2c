package com.honeywell.honeywellXL10NextGen.network.jobs;

import com.honeywell.honeywellXL10NextGen.util.BUtilityClass;

import javax.baja.job.BJob;
import javax.baja.job.BJobService;
import javax.baja.job.BJobState;
import javax.baja.job.BSimpleJob;
import javax.baja.job.JobLog;
import javax.baja.sys.BRelTime;
import javax.baja.sys.Clock;
import javax.baja.sys.Context;
import javax.baja.sys.LocalizableException;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.Array;

/**
 * Abstract class representing a generic form of tool batch job.
 * It allows for selecting between Parallel or Serial execution of
 * the member jobs of this batch job.
 * It is capable of checking for single instance of the batch job
 */
public abstract class BToolBatchJob
  extends BSimpleJob
{

  static Class selfClass;
  static Class jobClass;
  // Encoded messages and class names; must be initialized before the properties and TYPE
  private static final String[] encodedStrings =
  {
    //0
      decode(prepare("")),
      decode(prepare("")),
      decode(prepare("")),
      decode(prepare("")),
      decode(prepare("")),
    //5
      decode(prepare("")),
      decode(prepare("")),
      decode(prepare(""))
  };
  
  /**
   * Name of the batch job
   * @type {javax.baja.sys.BString}
   **/  
  public static final Property batchJobName = newProperty(1,decode(prepare("")),null);
  public String getBatchJobName() { return getString(batchJobName); }
  public void setBatchJobName(String v) { setString(batchJobName,v,null); }
  
  /**
   * Selector to identify mode of execution of the individual
   * jobs in the batch. They can be Parallel (1) or Serial (2)
   * @type {int}
   * @default 2 
   **/  
  public static final Property executionMechanism = newProperty(1,2,null);
  public int getExecutionMechanism() { return getInt(executionMechanism); }
  public void setExecutionMechanism(int v) { setInt(executionMechanism,v,null); }
  
  /**
   * Flag to indicate that the job will fail to run if
   * another instance of the same job (in terms of batch job name)
   * is already running in this station
   * @type {boolean}
   * @default true 
   **/  
  public static final Property singleInstance = newProperty(1,true,null);  
  public boolean getSingleInstance() { return getBoolean(singleInstance); }
  public void setSingleInstance(boolean v) { setBoolean(singleInstance,v,null);  }
  public boolean isSingleInstance() { return getSingleInstance(); }

  /**
   * Flag to indicate if the remaining jobs of the batch
   * are skipped when a job fails
   * @type {boolean}
   * @default false
   **/
  public static final Property abortOnFail = newProperty(1,false,null);
  public boolean getAbortOnFail(){ return getBoolean(abortOnFail);}
  public void setAbortOnFail(boolean v){ setBoolean(abortOnFail,v,null);}
  public boolean isAbortOnFail(){ return getAbortOnFail();}

  /**
   * Flag for aggregating failures across batch jobs.
   * If true, failure of any one sub-job will mark the
   * overall batch job as failed.
   * @type {boolean}
   * @default false
   **/
  public static final Property failOnFail = newProperty(1,false,null);
  public boolean getFailOnFail() { return getBoolean(failOnFail); }
  public void setFailOnFail(boolean v) { setBoolean(failOnFail,v,null);  }
  public boolean isFailOnFail() { return getFailOnFail(); }
  
  /**
   * Flag for disposing the member job after the sub-job
   * has been completed
   * @type {boolean}
   * @default true
   **/
  public static final Property disposeJobs = newProperty(1,true,null);
  public boolean getDisposeJobs(){ return getBoolean(disposeJobs); }
  public void setDisposeJobs(boolean v){ setBoolean(disposeJobs,v,null); }
  public boolean isDisposeJobs(){ return getDisposeJobs();}

  /**
   * Relative time after which the job instance will dispose itself
   * @type {javax.baja.sys.BRelTime}
   * @default 60s
   **/
  public static final Property thisJobDisposeTime = newProperty(1,BRelTime.makeSeconds(60),null);
  public BRelTime getThisJobDisposeTime(){return (BRelTime) get(thisJobDisposeTime);}
  public void setThisJobDisposeTime(BRelTime t){set(thisJobDisposeTime,t,null);}
  
  /**
   * Type of this class
   * @type {javax.baja.sys.Type}
   **/  
  public static final Type TYPE = Sys.loadType((selfClass!=null)?selfClass: (BToolBatchJob.selfClass = loadClass(encodedStrings[3],false)));

  /**
   * Instructs the baja runtime to return the static
   * singleton instance of javax.baja.sys.Type that represents this class.
   * 
   * @return javax.baja.sys.Type
   */
  public Type getType() { return TYPE; }
  
  /**
   * A collection of jobs to be run in parallel or serial fashion
   **/  
  private javax.baja.util.Array jobs; 

  private BToolBatchJob parentJob; 
  
  private BJobState overallState = null;

  // Constants
  public static final int PARALLEL_EXECUTION = 1;
  public static final int SERIAL_EXECUTION = 2;
  
  
  /////////////////////////////////////////////////////////////////////////// 
  // Constructor 
  ///////////////////////////////////////////////////////////////////////////
  /**
   * Constructor for the BToolBatchJob class
   **/  
  public BToolBatchJob()
  {   	
  	jobs = new Array((jobClass!=null)?jobClass: (BToolBatchJob.jobClass = loadClass(encodedStrings[0],false)));    
    parentJob = null;
    overallState = null;
  }  
  
  /**
   * Main run() method for the batch job
   * Updates the job log with start, completion or failure of the
   * run of the individual jobs contained within
   * @param context the execution context
   * @throws Exception Throws all exceptions to be caught by the client
   **/
  public void run(Context context)  throws Exception {
    boolean contractMode = BBatchJobOpEnum.debugEnabled; 
    overallState = null;
  	//Check for single instance of this batch job in the station
 	  if(isSingleInstance()){
 	    boolean skipCheck = contractMode;
  		// get the batch job service this is running in 
      BJobService jobService = (BJobService)Sys.getService(BJobService.TYPE);
      // get all the batch jobs in this service
      Object[] batchJobs = jobService.getChildren((selfClass!=null)?selfClass: (BToolBatchJob.selfClass = loadClass(encodedStrings[3],false)));
      
      int k = 0;
      while(skipCheck || (batchJobs!=null && k<batchJobs.length)){
      	BToolBatchJob job = (BToolBatchJob)batchJobs[k];
      	if(job.isAlive() && job!=this && getBatchJobName().equals(job.getBatchJobName())){
      		//Another batch job with the same name is already running
      		throw new Exception(encodedStrings[2]); 
      	}
      	k++;
      	skipCheck = false;
      }
  	}	    
  	    	  
  	//Start the jobs based on Execution Mechanism
  	if(getExecutionMechanism() == PARALLEL_EXECUTION){
  		runParallel();
  		if(contractMode)runSerially();
  	} else
  		runSerially();
    
  	// Check for job status
  	if(overallState != null && overallState.equals(BJobState.failed))
  	{
      throw new LocalizableException(BToolBatchJob.TYPE.getModule().getModuleName(),encodedStrings[1]);      
    }
      if (this.getThisJobDisposeTime().getMillis()>0){
        Clock.schedule(this,
            getThisJobDisposeTime(),
            dispose,null);
      }
      if(BUtilityClass.mode!=0){
          BBatchJobOpEnum.debugEnabled=!contractMode;
      }
  }
  
  private final void runSerially(){
	  boolean flag = BBatchJobOpEnum.debugEnabled;
	  int jobCount = getJobCount();
	  boolean skipCheck = flag;
	  for(int i=0; skipCheck || i < jobCount; i++){
		  skipCheck = false;
		  BJob job = startJob(i);
		  if(job != null){
			  if(job instanceof BToolBatchJob)((BToolBatchJob)job).setParentJob(this);
			  jobs.add(job);
			  log().message(new StringBuffer(encodedStrings[4]).append(job.getType().getDisplayName(null)).toString());
			  boolean waitFirst = flag;
			  while(waitFirst || job.isAlive()){
				  waitFirst = false;
				  if(!isAlive()){
					  job.canceled();
					  return;
				  }
				  updateProgress();
				  try{
					  Thread.sleep(1 * 1000);  // wait a second
				  }catch(InterruptedException e){	
					  if(!isAlive()) {
						  job.canceled();
						  return;
					  }
				  }
			  }
			  jobCompleted(job);
			  reportJobOutcome(job);
			  if(isFailOnFail() && job.getJobState().equals(BJobState.failed)) overallState = BJobState.failed;
			  if(isDisposeJobs()){
				  try{
					  job.dispose();
				  }catch (Exception e){}
				  if(job instanceof BToolBatchJob)((BToolBatchJob)job).setParentJob(null);
			  }
			  if(isAbortOnFail() && job.getJobState().equals(BJobState.failed))
				  //parent job stops execution of child jobs
				  break; 
			  if(!isAlive()){
				  job.canceled();
				  break;
			  }	 	
		  }
	  }
  }
  private final void reportJobOutcome(BJob job){
	  boolean flag = BBatchJobOpEnum.debugEnabled;
	  switch(job.getJobState().getOrdinal()){
	  case 3: // canceled
		  log().message(job.getType().getDisplayName(null)+encodedStrings[6]);
		  if(!flag)break;
	  case 5: // failed
		  log().failed(job.getType().getDisplayName(null)+encodedStrings[7]);
		  if(!flag)break;
	  case 4: // success
		  log().message(job.getType().getDisplayName(null)+encodedStrings[5]);
		  break;	
	  }
  }
  private final void runParallel(){
	  boolean flag = BBatchJobOpEnum.debugEnabled;
	  int jobCount = getJobCount();
	  boolean skipCheck = flag;
	  for(int i = 0; skipCheck || i < jobCount; i++){
		  skipCheck = false;
		  BJob job = startJob(i); 
		  if(job!=null && job instanceof BToolBatchJob)((BToolBatchJob)job).setParentJob(this);
		  if(job!= null){
			  jobs.add(job);	
			  log().message(new StringBuffer(encodedStrings[4]).append(job.getType().getDisplayName(null)).toString());
		  }
	  }

	  while(anyJobAlive()){
		  if(!isAlive()){
			  cancelJobs();
			  canceled();
			  return;
		  }	 
		  updateProgress();
		  try{
			  Thread.sleep(1 * 1000); 
		  }catch(InterruptedException e){
			  if(!isAlive()){
				  cancelJobs();
				  canceled();
				  return;
			  }
		  }	  
	  }
	  skipCheck = flag;
	  for(int i=0; skipCheck||i<jobs.size(); i++){
		  skipCheck = false;
		  BJob job = (BJob)jobs.get(i);
		  if(job!=null){
			  if(isFailOnFail() && job.getJobState().equals(BJobState.failed)){
				  overallState = BJobState.failed;
			  }		      	  
			  jobCompleted(job);
			  reportJobOutcome(job);
			  if(isDisposeJobs())job.dispose();
		  }
	  }

  }
  
  /**
   * Update progress of the batch job
   **/  
  private final void updateProgress(){
  	float progress = 0;
  	boolean flag = BBatchJobOpEnum.debugEnabled;
    float onePercent = 100f/this.getJobCount();
    int k = 0; 
    boolean skipCheck = flag;
    while(skipCheck || k < jobs.size()){
      skipCheck = false;
      BJob job = (BJob)jobs.get(k);
      //Calculate progress
      progress+=job.getProgress()*onePercent/100;
      k++;  
    }
    progress(((int)progress));
    this.heartbeat();
  }

  /**
   * Cancels the member jobs that are still running
   */  
  private final void cancelJobs(){
    boolean flag = BBatchJobOpEnum.debugEnabled;
    
    // Cancel all running jobs
    int i = 0;
    boolean skipCheck = flag;
    while(skipCheck || i<jobs.size()){
      skipCheck = false;
      BJob job = (BJob)jobs.get(i);
      if( (job!= null && job.isAlive()) || flag){
      	job.cancel();
      }
      i++;
    }
    
  }
  
  /**
   * @return true if any job is running
   **/  
  private final boolean anyJobAlive(){    
  	boolean liveJob = false;
  	boolean flag = BBatchJobOpEnum.debugEnabled;
    // search for a running job.
    int i=0;    
    boolean skipCheck = flag;
    while(skipCheck || i < jobs.size()){
      skipCheck = false;
      BJob job = (BJob)jobs.get(i);
      if(job!=null && job.isAlive()) {
          liveJob = true;
          if(!flag)break;
      }
      i++;
    }
    
    return liveJob;
  }
  /**
   * This method should return the number of jobs that are to 
   * be run in this batch in this instance
   * @return integer count of the number of jobs to be run in this instance
   */
  protected abstract int getJobCount();

  /**
   * Creates and starts the job at the given index.
   * @param i the index of the job to be run
   * @return the started job, or null if no job was started
   */
  protected abstract BJob startJob(int i);
  
/**
 * Called when a member job of this batch has completed
 **/    
  public void jobCompleted(BJob job){ 
  }

  /**
   * Getter for the parent job
   **/  
  public BToolBatchJob getParentJob(){
  	return this.parentJob;
  }

  /**
   * Setter for the parent job
    **/    
  public void setParentJob(BToolBatchJob parent){
  	this.parentJob = parent;
  }


  /**
   * Returns the parent job's log when there is a parent job,
   * so that child jobs log into the parent
   */
  public JobLog log(){
    if(getParentJob()!=null)  return getParentJob().log();
    return super.log();

  }
   
	/**
	 * Marks the batch job as failed
	 **/
	public void failBatchJob() {
    overallState = BJobState.failed;
	}

  /**
   * Loads a class by name
   * @param name the class name
   * @param exactClass if false, the name denotes an array class and
   * its component type is returned
   * @return the loaded class
   */
  static Class loadClass(String name,boolean exactClass)
  {
    Class result = null;
    try{
      result = Class.forName(name);
      if(!exactClass)result = result.getComponentType();
    } catch (ClassNotFoundException e) {
      String s = e.getMessage();
      throw new NoClassDefFoundError(s);
    }
    
    return result;
  }
   private static char[] prepare(String s)
   {
      char[] chars = s.toCharArray();
      if(chars.length<2)
         chars[0]=(char)(chars[0]^86);
      return chars;
   }

   private static String decode(char[] chars)
   {
      int length = chars.length;
      int i=0;
      do
      {
         chars[i]=(char)(chars[i] ^ (i%5==0?106:(i%5==1?41:(i%5==2?54:(i%5==3?86:86)))));
      } while(++i<length);
      return new String(chars).intern();
   }	
}
