/*
 * Runs one BBatchJobOpEnum operation across a list of devices as a BToolBatchJob. make fills the
 * properties: the operation, device ORDs added into devList, the child job type name, the network
 * ORD and the batch settings. getJobCount reports how many entries there are, and startJob handles
 * one index. It resolves the device, invokes the device action named by the operation's tag, waits
 * until a JobSubscriber collects the job that action created, and records that job against the
 * device. jobCompleted copies a finished child's log into this job's log.
 */
package com.honeywell.honeywellXL10NextGen.network.jobs;

import com.honeywell.honeywellXL10NextGen.network.ui.JobSubscriber;
import com.honeywell.honeywellXL10NextGen.xl10Controller.download.BSpyderDownloadParameters;

import java.util.ArrayList;
import java.util.HashMap;

import javax.baja.driver.BDevice;
import javax.baja.job.BJob;
import javax.baja.job.JobLogItem;
import javax.baja.naming.BOrd;
import javax.baja.sys.Action;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BComponent;
import javax.baja.sys.BObject;
import javax.baja.sys.BRelTime;
import javax.baja.sys.BValue;
import javax.baja.sys.BVector;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * <code>BSpyderBatchOpJob</code> is the Job that runs a batch operation on
 * each device of its device list, one child job per device.
 * 
 * 
 */
public class BSpyderBatchOpJob extends BToolBatchJob
{
    /**
     * Defaults to learnLogic, but make always overwrites it. Its tag is used as the device action
     * name in startJob.
     */
    public static final Property jobOp = newProperty(1,
        BBatchJobOpEnum.learnLogic, null);
    public static final Property devList = newProperty(1,
        new BVector(), null);
    public static final Property childJobType = newProperty(1,
        "", null);
    public static final Property batchJobName = newProperty(1,
        "", null);
    public static final Property network = newProperty(1, "",
        null);
    
    public BBatchJobOpEnum getJobOp()
    {
        return (BBatchJobOpEnum)get(jobOp);
    }
    
    public void setJobOp(BBatchJobOpEnum val)
    {
        set(jobOp, val, null);
    }
    
    public BVector getDevList()
    {
        return (BVector)get(devList);
    }
    
    public void setDevList(BVector val)
    {
        set(devList, val, null);
    }
    
    public String getChildJobType()
    {
        return getString(childJobType);
    }
    
    public void setChildJobType(String val)
    {
        setString(childJobType, val, null);
    }
    
    public String getBatchJobName()
    {
        return getString(batchJobName);
    }
    
    public void setBatchJobName(String val)
    {
        setString(batchJobName, val, null);
    }
    
    public String getNetwork()
    {
        return getString(network);
    }
    
    public void setNetwork(String val)
    {
        setString(network, val, null);
    }
    
    public Type getType()
    {
        return TYPE;
    }
    
    public static final Type TYPE;

    /**
     * TYPE comes from batchJobClass, which is loaded here only if it is still null. Because
     * loadClass gets false, the component type of the resolved class is used.
     */
    static
    {
        if(BSpyderBatchOpJob.batchJobClass == null)
        {
            BSpyderBatchOpJob.batchJobClass =
                loadClass(xorString(xorChars("")), false);
        }
        TYPE = Sys.loadType(BSpyderBatchOpJob.batchJobClass);
    }

    /**
     * Five strings, each built by xorChars and then xorString. Index 0 names the child class
     * counted by getJobCount, 1 the slot of the set-mode-to-auto argument, 2 the optional skip
     * flag read in startJob, 3 a log line written at each child start, and 4 the prefix of the
     * failure message.
     */
    private final static String[] classNames = new String[]{
        xorString(xorChars("")),
        xorString(xorChars("")),
        xorString(xorChars("")),
        xorString(xorChars("")), xorString(xorChars(""))
    };
    /**
     * Maps each child BJob returned by startJob to the BDevice it was started for; the constructor
     * creates it through initJobMap.
     */
    private HashMap jobDeviceMap;
    
    /**
     * Copies every log item message of the finished child job, in order, into this job's log; a
     * job with no items adds nothing.
     */
    public void jobCompleted(BJob job)
    {
        JobLogItem[] jobMessage = job.log().getItems();
        int jobMsgLen = jobMessage.length;
        
        for(int i = 0; i < jobMsgLen; i++)
        {
            log().message(jobMessage[i].getMessage());
        }
    }
    
    public static BSpyderBatchOpJob make(BBatchJobOpEnum jobOp,
        ArrayList devices, Type jobType, String networkOrd)
    {
        BSpyderBatchOpJob batchOpJob = new BSpyderBatchOpJob();
        batchOpJob.setJobOp(jobOp);
        // Stores the type as its toString text, which startJob turns back into a Type with
        // Sys.getType.
        batchOpJob.setChildJobType(jobType.toString());
        BVector devVector = batchOpJob.getDevList();
        for(int i = 0, len = devices.size(); i < len; i++)
        {
            // Each element must be a BValue, and startJob later casts each one to BOrd. Entries
            // are appended to the existing vector with no name.
            devVector.add(null, (BValue) devices.get(i), 1);
        }
        
        batchOpJob.setNetwork(networkOrd);
        batchOpJob.setAbortOnFail(false);
        // The name is the operation tag, the same string startJob matches against device action
        // names.
        batchOpJob.setBatchJobName(jobOp.getTag());
        batchOpJob.setDisposeJobs(true);
        batchOpJob.setExecutionMechanism(2);
        batchOpJob.setFailOnFail(true);
        batchOpJob.setSingleInstance(true);
        batchOpJob.setThisJobDisposeTime(BRelTime.make(0L));
        return batchOpJob;
    }
    
    protected int getJobCount()
    {
        BVector jobList = getDevList();
        Object[] children = jobList.getChildren(
            childJobClass != null ? childJobClass
                : (childJobClass = loadClass(classNames[0], false)));
        // Counts only the devList children of the class named by classNames[0], which is loaded
        // into childJobClass on first use; a null array counts as 0.
        return children != null ? children.length : 0;
    }
    
    protected BJob startJob(final int deviceIndex)
    {
        // Picks the devList property by position, so index 2 is the third device added by make.
        // The resolved object must be a BDevice, or the cast throws.
        Property jobObjOrd = getDevList().getPropertiesArray()[deviceIndex];
        BOrd ord = (BOrd) getDevList().get(jobObjOrd);
        BObject jobObj = ord.resolve().get();
        BDevice device = (BDevice) jobObj;
        log().message(classNames[3]);
        // Prints the message on the BatchJob Dialog
        log().message(
            BatchOperationConstants.composeMessage(
                Sys.getType(getChildJobType()), device));
        // Collects the job that the device action creates.
        JobSubscriber jobList = new JobSubscriber(Sys.getType(getChildJobType())
            .getTypeClass());
        // Subscribed before the action is invoked, so a job the action starts during invoke can
        // already be collected.
        jobList.subscribeToJobService();
        BJob job = null;
        try
        {
            Action action = device.getAction(getJobOp().getTag());
            
            // A device without the action yields null, no job is started, and the finally block
            // still releases the subscription.
            if(action == null)
                return null; // device does not have the requested operation
            
            try
            {
                // A case-insensitive tag match routes set-mode-to-auto to a fresh BComponent
                // argument, not to the action's default parameter.
                if(action.getName().equalsIgnoreCase(
                    BBatchJobOpEnum.setModeToAuto.getTag()))
                {
                    // Set mode to auto takes a component holding one boolean.
                    BComponent argComp = new BComponent();
                    argComp.add(classNames[1], BBoolean.make(true));
                    device.invoke(action, argComp);
                }
                else
                {
                    // For other operations, the action's default parameter is passed; for
                    // batchDownload it must be a BSpyderDownloadParameters so the flag can be set.
                    BValue arg = action.getParameterDefault();
                    if(action.getName().equalsIgnoreCase(
                        BBatchJobOpEnum.batchDownload.getTag()))
                    {
                        // Optional flag on this job; when present it is passed
                        // on to the download parameters.
                        BBoolean checked = (BBoolean) get(classNames[2]);
                        if(checked != null)
                            ((BSpyderDownloadParameters) arg)
                                .setSkipDownloadRevNumMismatchForBatchOperations(checked
                                    .getBoolean());
                    }
                    
                    // The job created by device.invoke() is captured by the
                    // jobList which is a JobSubscriber.
                    device.invoke(action, arg);
                }
            }
            catch(Exception e)
            {
                // Logs the device's display name after the classNames[4] prefix, marks the whole
                // batch failed and returns null for this index.
                log().failed(
                    classNames[4]
                        + device.getDisplayName(null), e);
                failBatchJob();
                return null;
            }
            // Wait for the JobSubscriber job list to have a job waiting.
            BJob[] jobArray;
            // Polls every 100 ms with no time limit until at least one job has been collected; an
            // interrupt is printed and polling continues. Only the first collected job is used.
            while((jobArray = jobList.getCollectedJobs()) == null
                || jobArray.length <= 0)
            {
                try
                {
                    Thread.sleep(100);
                }
                catch(InterruptedException e)
                {
                    e.printStackTrace();
                }
            }
            job = jobArray[0];
        }
        finally
        // unsubscribe the List Subscribed for jobs...
        {
            // Runs on each exit from the try, including both early null returns, so the
            // subscription is released.
            jobList.unsubscribeAll();
        }
        // Remembers the device each job was started for.
        jobDeviceMap.put(job, device);
        // Reached only after a job was collected, so the returned job is never null here.
        return job;
    }
    
    static Class loadClass(String s, boolean type)
    {
        try
        {
            final Class klas = Class.forName(s);
            // Same helper as in BBatchJobOpEnum: with false it returns the component type of the
            // named class.
            return type ? klas : klas.getComponentType();
        }
        catch(ClassNotFoundException ex)
        {
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }
    
    /**
     * This initializes a hash map to keep track of jobs and devices
     */
    private final void initJobMap()
    {
        jobDeviceMap = new HashMap();
    }
    
    private static char[] xorChars(String classNames)
    {
        // Only a one-character input changes: its character is XOR-ed with 75, and empty or longer
        // inputs come back as they are. xorString then applies its key 52 at index 0, so a single
        // character ends up XOR-ed with 75 ^ 52 = 127.
        char[] chars = classNames.toCharArray();
        char[] bs = chars;
        if(bs.length < 2)
        {
            chars = bs;
            if(bs.length != 0)
            {
                chars = bs;
                chars[0] = (char) (chars[0] ^ 75);
            }
        }
        return chars;
    }
    
    private static String xorString(char[] chars)
    {
        // Modifies the array in place and interns the result. The keys repeat every five
        // positions, so index 5 uses 52 again.
        for(int i = 0; i < chars.length; i++)
        {
            int key;
            switch(i % 5)
            {
                case 0:
                    key = 52;
                    break;
                case 1:
                    key = 109;
                    break;
                case 2:
                    key = 5;
                    break;
                case 3:
                    key = 20;
                    break;
                default:
                    key = 75;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }
    
    public BSpyderBatchOpJob()
    {
        // initialize the job Device map in the constructor
        initJobMap();
    }
    
    /* FIELDS */
    static Class batchJobClass;
    
    /**
     * Loaded lazily by getJobCount on first call; being static, it is shared by all instances.
     */
    static Class childJobClass;
}
