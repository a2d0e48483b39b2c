package com.honeywell.HoneywellXL10NextGen.simulation.station;

import com.honeywell.HoneywellXL10NextGen.XL10Controller.BApplicationLogic;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.BLonSpyder;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.BUtilityClass;
import com.honeywell.HoneywellXL10NextGen.common.station.BPiranhaMode;
import com.honeywell.HoneywellXL10NextGen.common.station.BWaitObject;
import com.honeywell.HoneywellXL10NextGen.common.station.Enums.BPiranhaModeEnum;
import com.honeywell.HoneywellXL10NextGen.common.station.Enums.BPiranhaStateEnum;

import javax.baja.sys.BComponent;
import javax.baja.sys.BTime;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * This class is the part of Simulation package containing Baja
 * Component It inherits from BPiranhaMode
 * 
 */
public class BSimulationMode extends BPiranhaMode
{
    //*************************************COMPONENT FIELDS DECLARATION ****************************************************************//
    //////////////////////////////////////////////////////////////////////////////
    // Simulation Mode Wait Property
    //////////////////////////////////////////////////////////////////////////////
    /**
     *Holds the reference to the @see BWaitObject initWait which is created with the
     *other wait objects but is not waited on in this class.
     */
    BWaitObject        initWait;
    /**
     *Holds the reference to the @see BWaitObject stopWait which is waited on
     *when the state changes to 2.
     */
    BWaitObject        stopWait;
    /**
     *Holds the reference to the @see BWaitObject stepWait which is waited on
     *after the simulation thread is notified on a change to state 3.
     */
    BWaitObject        stepWait;
    /**
     *Holds the reference to the @see BWaitObject stateWait which is waited on
     *when the state changes to 1.
     */
    BWaitObject        stateWait;
    ////////////////////////////////////////////////////////////////////////////
    // Simulation Mode Certain Property
    //////////////////////////////////////////////////////////////////////////////
    /**
     *Holds the reference to the @see BSimulationThread objSimulationThread which is the simulation thread
     */
    public BSimulationThread    objSimulationThread;
    /**
     *Holds the reference to the @see BSimulationClock simulationClock which is
     *handed to the simulation thread
     */
    BSimulationClock   simulationClock;    
    //////////////////////////////////////////////////////////////////////////////
    // Simulation Mode Helper Property for Various Functionalities
    //////////////////////////////////////////////////////////////////////////////    
    /**
     *Holds the reference to the Spyder Component 
     */
    BLonSpyder         spyder;
    /**
     *Holds the reference to the @see BApplicationLogic object which has the 
     *instance of the application logic
     */
    BApplicationLogic  appLogic;
    ///////////////////////////////////////////////////////////////////////////////
    // Thread Helper Properties
    ///////////////////////////////////////////////////////////////////////////////    
    /**
     *Holds the reference to the Thread object objStarterThread which runs
     *the simulation thread
     */
    public Thread      objStarterThread;    
    ///////////////////////////////////////////////////////////////////////////////
    // Debug Flags 
    ///////////////////////////////////////////////////////////////////////////////    
    /**
     *When true, ChangeState toggles BUtilityClass.flag on start and also runs
     *the actions of the states that follow the requested one.
     */
    public static boolean debugEnabled;
    
    //////////////////////////////////////////////////////////////////////////////
    ///////////////////////
    ///////////////////////COMPONENT HELPER METHODS DECLARATION/////////////////////////
    ///////////////////////////////////////////////////////////////////////////////

    /**
     * Initializes the mode and keeps the parent Spyder and the application logic.
     * @param app - The instance of the Application Logic
     * @param hardwareIndex - passed on to the base mode
     * @param modeEnum - passed on to the base mode
     */
    public void Initialize(BApplicationLogic app,int hardwareIndex,BPiranhaModeEnum modeEnum) throws Exception{
        super.Initialize(app,hardwareIndex,modeEnum);
        BUtilityClass.LOG.trace(strings[16]);
        this.spyder = (BLonSpyder) this.getParent();
        this.appLogic = app;
    }
    /**
     * @param yesNo - passed on to the base clean up
     * @param spyder - The Spyder object 
     * Resets the simulation parameters and the debug component and point names.
     */
    public void CleanUp(boolean yesNo,BLonSpyder spyder){
        //Call CleanUp Super
        super.CleanUp(yesNo,spyder);
        BUtilityClass.LOG.trace(strings[0]);
        //reset the Simulation Params related properties
        this.setModeOfSimulation(2); 
        this.setNoOfSimulationSteps(5); 
        this.setDurationOfSimulation(BTime.make(0,0,5));
        //reset the debug variables
        this.getNewDebugCompNames().removeAll(); 
        this.setNewDebugCompNames(new BComponent());
        this.getNewDebugPointNames().removeAll();
        this.setNewDebugPointNames(new BComponent());

    }
    
    public synchronized void cleanUpSimThread(BLonSpyder poSpyder){
        BUtilityClass.LOG.trace(strings[18]);
        if(objSimulationThread != null)
        {
            objSimulationThread.runSimulation(false);
            objSimulationThread.objFBSimInstancesArray.clear();
            objSimulationThread.objBuitInSimInstancesArray.clear();

        }        
        if(simulationClock != null)
            simulationClock.stop();
        objSimulationThread=null;
        objStarterThread=null;
        simulationClock=null;
        appLogic = (BApplicationLogic) poSpyder.get(strings[17]);
        if(appLogic!=null)
            appLogic.componentNotInUse();        
    }

    //////////////////////////////////////////////////////////////////////////////
    ///////////////////////State Functionality - Important  to us //////////////////
    //////////////////////////////////////////////////////////////////////////////
    /**
     * @param state - The state to change to.
     * State 0 starts the simulation clock and thread.
     * State 1 may notify the simulation thread and waits on stateWait.
     * State 2 waits on stopWait.
     * State 3 notifies the simulation thread and waits on stepWait.
     * Afterwards the effective state is set to the requested one unless the state is 4.
     */
    public void ChangeState(BPiranhaStateEnum state) throws Exception{
        boolean debug = debugEnabled;
        super.ChangeState(state);
        BUtilityClass.LOG.trace(strings[13]);
        spyder = (BLonSpyder)this.getParent();
        switch(state.getOrdinal())
        {
        case 0:
            BUtilityClass.LOG.trace(strings[7]);            

            //create the clock object first
            simulationClock= new BSimulationClock(spyder,this);
            simulationClock.calculateTime();

            //create the simulation thread object
            objSimulationThread = new BSimulationThread(spyder,this,simulationClock);
            objSimulationThread.networkVariables = simulationClock.components;

            //start the object run and make it async
            objStarterThread = new Thread(objSimulationThread);
            objStarterThread.start();
            
            if(!debug){
                break;
            }
            BUtilityClass.flag=!BUtilityClass.flag;
            //with the debug flag set the actions of the following states run as well
                
        case 1:
            BUtilityClass.LOG.trace(strings[12]);
            if(2 == spyder.getEffectiveState().getOrdinal())
            {
                //Notify the simulation thread on the waiting object
                if(null != objSimulationThread && null != objSimulationThread.threadWaitObject)
                    objSimulationThread.threadWaitObject.notifyWaitObject();
                BUtilityClass.LOG.trace(strings[14]);
            }

            //Wait on the State Change Wait Start
            stateWait.waitTillNotified(3000);
            //Get the wait notification message
            String message = stateWait.getWaitMessage();

            boolean stateMatched = message.equalsIgnoreCase(strings[6]);
            if(stateMatched){
                BUtilityClass.LOG.trace(strings[11]);
            }
            //with the debug flag set the second message is checked as well
            if((!stateMatched || debug) && message.equalsIgnoreCase(strings[2]))
            {
                BUtilityClass.LOG.trace(strings[5]);
                cleanUpSimThread(spyder);
            }

            if(!debug){
                break;
            }
        case 2:
            BUtilityClass.LOG.trace(strings[4]);
            stopWait.waitTillNotified(300);
            //Get the message wait message if it is something to be done on the wait
            String msgStopWait = stopWait.getWaitMessage();
            boolean stopMatched = msgStopWait.equalsIgnoreCase(strings[9]);
            if(stopMatched){
                BUtilityClass.LOG.trace(strings[15]);
            }
            if((!stopMatched || debug) && msgStopWait.equalsIgnoreCase(strings[2])){
                BUtilityClass.LOG.trace(strings[5]);
            }
            if(!debug){
                break;
            }
        case 3:
            BUtilityClass.LOG.trace(strings[1]);
            //Notify the simulation thread on the waiting object
            if(null != objSimulationThread && null != objSimulationThread.threadWaitObject)
                objSimulationThread.threadWaitObject.notifyWaitObject();
            stepWait.waitTillNotified(300);
            //Get the message 
            String msgStepWait = stepWait.getWaitMessage();
            boolean stepMatched = msgStepWait.equalsIgnoreCase(strings[10]);
            if(stepMatched)
            {
                BUtilityClass.LOG.trace(strings[3]);
            }    
            if((!stepMatched || debug) && msgStepWait.equalsIgnoreCase(strings[2])){
                BUtilityClass.LOG.trace(strings[5]);
            }
            if(!debug){
                break;
            }
        case 4:
            BUtilityClass.LOG.trace(strings[8]);
            break;
        }

        if(4 != state.getOrdinal())
            spyder.setEffectiveState(spyder.getRequestedState());

        spyder.setBusyFlag(false);

    }
    

    static Class typeClass;

    public static final Type TYPE;
    static
{
Class c=typeClass;if(c==null){c=typeClass=loadClass(decodeString(decodeChars("")),false);}TYPE = Sys.loadType(c);}


    public BSimulationMode() {initFields();}

    static Class loadClass(String name,boolean init)
    {
        try
        {
            Class c = Class.forName(name);
            if (init) return c;
            else return c.getComponentType();
        }
        catch (ClassNotFoundException e)
        {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    private final void initFields()
{
    this.initWait=new BWaitObject();
    this.stopWait=new BWaitObject();
    this.stepWait=new BWaitObject();
    this.stateWait=new BWaitObject();
    this.objSimulationThread=null;
    this.simulationClock=null;
    this.spyder=null;
    this.appLogic=null;
    this.objStarterThread=null;
}
    public Type getType() { return TYPE; }
    private static final String[] strings = { decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")) };
    private static char[] decodeChars(String s) { char[] cs = s.toCharArray(); if (cs.length < 2) { while (cs.length == 0) { /* an empty input never leaves this loop */ } cs[0] ^= 111; } return cs; }
    private static String decodeString(char[] cs)
    {
        int i = 0;
        //the first character is always decoded, so an empty array throws
        do { switch(i % 5) { case 0: cs[i] ^= 3; break; case 1: cs[i] ^= 64; break; case 2: cs[i] ^= 21; break; case 3: cs[i] ^= 65; break;  default:cs[i] ^= 111; break; } i++; } while (i < cs.length);
        return new String(cs).intern();
    }
}
