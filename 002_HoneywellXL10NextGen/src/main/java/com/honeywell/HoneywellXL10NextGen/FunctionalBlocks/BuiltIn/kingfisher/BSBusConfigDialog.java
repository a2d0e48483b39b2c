package com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher;

import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BXL10NextGenFbMenuCommands;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.configuration.BKFConfig;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.resourceCounter.BKFResourceCounter;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.ui.BKFContainer;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.ui.BMemoryMeter;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.ui.uiframework.uigenframework.BAXUtilKF;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.ui.uiframework.wizardgenframework.BDynamicTabbedWizardFrame;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.BUtilityClass;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.UI.BStep;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.UI.IConfigurationStepContainer;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.UI.StepContainerException;
import com.honeywell.HoneywellXL10NextGen.library.BILibItem;
import com.honeywell.generic.ui.framework.IUIFwRequest;
import com.honeywell.generic.ui.framework.UIFwController;
import com.honeywell.generic.ui.framework.UIFwResponse;

import java.text.DecimalFormat;

import javax.baja.naming.BLocalHost;
import javax.baja.naming.BOrd;
import javax.baja.nav.BINavNode;
import javax.baja.sys.BComponent;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BCheckBox;
import javax.baja.ui.BDialog;
import javax.baja.ui.BLabel;
import javax.baja.ui.BWidget;
import javax.baja.ui.enums.BHalign;
import javax.baja.ui.event.BWindowEvent;
import javax.baja.ui.pane.BEdgePane;
import javax.baja.ui.pane.BGridPane;
import javax.baja.web.BIWebProfile;
import javax.baja.workbench.BWbProfile;
import javax.baja.workbench.BWbShell;

/**
 * This class creates the wizard container and adds it to a dynamic tabbed wizard frame. Further the
 * dynamic button pane and dynamic side panel are added to the frame. In addition, it initializes the
 * UI framework session and implements the {@link IConfigurationStepContainer} interface.
 */
public class BSBusConfigDialog extends BDialog implements IConfigurationStepContainer
{   
    private boolean showWarning;
    private BSBusConfigDialog cachedDialog;
    public static UIFwController uiController;
    static BMemoryMeter memoryMeter;
    static BLabel memoryLabel;
    public static BStep[] steps;
    private static final String[] strings;
    public static final String TITLE_SBUS_WM;
    public static final String TITLE_CONVEN_WM;
    public static String sessionId;
    Object context;
    BWbShell shell;
    BDynamicTabbedWizardFrame wizardFrame;
    BKFContainer container;
    public BComponent target;
    public BWidget owner;
    public String defaultLibPath;
    BCheckBox memMeterCheckBox;
    BEdgePane meterPane;
    static Class cachedClass;
    
    public static final Type TYPE;
    
    public Type getType()
    {
        return TYPE;
    }   
    
    public BSBusConfigDialog()
    {
        initDefaults();
        BUtilityClass.LOG.trace( strings[4] );
    }
    
    /**
     * Parameterized Constructor
     */
    public BSBusConfigDialog( Object context, BWbShell shell, String defaultLibPath, BComponent target )
    {
        super( shell, "", true );
        initDefaults();
        setupDialog( owner, shell, defaultLibPath, target );
    }
    
    /**
     * setups dialog components
     * 
     * @param context context object
     * @param shell workbench shell
     * @param defaultLibPath library path 
     * @param target target component
     */
    void setupDialog( Object context, BWbShell shell, String defaultLibPath, BComponent target )
    {
        this.context = context;
        this.shell = shell;
        this.defaultLibPath = defaultLibPath;
        this.target = target;
        memoryMeter = new BMemoryMeter( 0.0 );
        memoryLabel = new BLabel();
    }
    
    /**
     * Sets up the target, the UI framework session and the wizard frame, then opens the dialog.
     * 
     * @param target target component
     * @param owner owner widget
     */
    public void initializeClassParameters( BComponent target, BWidget owner )
    {
        int toggleState = BSBusWallModule.toggleState;

        this.target = target;
        this.owner = owner;

        BOrd homeOrd;
        String basePath;
        this.shell = BXL10NextGenFbMenuCommands.FbShell;
        BWbProfile profile = shell.getProfile();
        
        if( profile instanceof BIWebProfile )
        {
            homeOrd = ( ( BIWebProfile )profile ).getNavRootOrd();
            basePath = homeOrd.toString() + strings[20];
        }
        else
        {
            basePath = new StringBuffer( strings[13]).append( Sys.getBajaHome().getParent() ).append( strings[16] ).toString();
        }
        basePath = basePath.replace( '\\', '/');
        //    Initializing UI controllerFramework
        initializeControllerInUIFrmwrk();
        
        //	 Loading the station values of the selected target
        if( this.target instanceof BSBusWallModule )
        loadStationObject();

        //Creating the wizard container
        container = new BKFContainer( false, strings[19], this.target, BAXUtilKF.getLexicon( getClass() ), shell, basePath, owner );

        // The dialog is created once and reused for successive edits.
        if( cachedDialog == null ) 
        {
            BUtilityClass.LOG.trace( strings[18] );
            cachedDialog = new BSBusConfigDialog( owner, shell, basePath, this.target );
            if ( toggleState != 0 ) 
            {
                //Setting the attributes of the cached Dialog
                BUtilityClass.LOG.trace( strings[15] );
                setupDialog( owner, shell, basePath, this.target );
            }
        } 
        else 
        {
            //Setting the attributes of the cached Dialog
            BUtilityClass.LOG.trace( strings[15] );
            setupDialog( owner, shell, basePath, this.target );
        }
        container.setCbMemMeter( memMeterCheckBox );
        container.setMemoryMeter( memoryMeter );
        container.setMemMeterValue( memoryLabel );

        String dynamicTabbedWizardFrameTitle = "";
        //Title of the dialog depends on the target type.
        if ( this.target instanceof BSBusWallModule )
        {
            dynamicTabbedWizardFrameTitle = strings[17] ;
            cachedDialog.setTitle( TITLE_SBUS_WM );
            if ( toggleState != 0 ) 
            {
                dynamicTabbedWizardFrameTitle = strings[14] ;
                cachedDialog.setTitle( TITLE_CONVEN_WM );
            }
        }
        else
        {
            dynamicTabbedWizardFrameTitle = strings[14] ;
            cachedDialog.setTitle( TITLE_CONVEN_WM );
        }
        wizardFrame = new BDynamicTabbedWizardFrame( dynamicTabbedWizardFrameTitle, container );
        wizardFrame.setDynamicButtonPane( container.makeDynamicButtonPane() );
        wizardFrame.setDynamicSidePane( makeDynamicSidePane() ); 
        container.setObjDynTabWizardFrame( wizardFrame );
        cachedDialog.setContent( wizardFrame );
        cachedDialog.setResizable( false );
        try
        {
            //Opening the dialog
            cachedDialog.open( 125, 60, 800, 650 );
        } 
        catch ( Exception e ) 
        {
            e.printStackTrace();
        }finally
        {
            removeTreeObjFrmStation();
            wizardFrame = null; 
            container = null;
        }
    }


    /**
     * Sets the default field values
     */
    private final void initDefaults()
    {
        showWarning = true;
        cachedDialog = null;
        memMeterCheckBox= new BCheckBox( strings[21] );
    }

    /**
     * Loads the UI framework configuration and opens a session
     */
    public void initializeControllerInUIFrmwrk()
    {
        uiController = UIFwController.getInstance();
        try
        {
            uiController.loadConfiguration( BOrd.make( strings[22] ) );
            sessionId = uiController.openSession();
        }
        catch ( Exception e )
        {
            e.printStackTrace();
        }
    }

    /**
     * Loading the station values of the selected target object into the session bean
     */
    public void loadStationObject()
    {
        BUtilityClass.LOG.trace( strings[11] );
        IUIFwRequest request = uiController.createRequest( sessionId, strings[9] );
        BSBusWallModule startUpDeviceObject = ( ( BSBusWallModule )request.getBean( strings[10] ) );
        // Copying the configuration and library item values of the target into the bean

        startUpDeviceObject.setKFConfiguration( ( ( BKFConfig )( ( ( BSBusWallModule )target ).getKFConfiguration() ).newCopy() ) );
        startUpDeviceObject.copyFromLibItem( ( BILibItem )target );
        if( target.get( strings[12] ) != null )
        {
            startUpDeviceObject.add( strings[12], ( BKFResourceCounter )target.get( strings[12] ).newCopy() );
        }
        //Setting the Shell and the block name
        startUpDeviceObject.getKFConfiguration().getGeneralSettingsConfig().setShell( shell );
        startUpDeviceObject.getKFConfiguration().getGeneralSettingsConfig().setBlockName( target.getName() );

        UIFwResponse response = (UIFwResponse)uiController.submitRequest( request );
    }

    /**
     * Does nothing
     */
    public void finalUnload() throws StepContainerException
    {}
   
    /**
     * Returns the steps
     */
    public BStep[] getSteps()
    {
        return steps;
    }

    /**
     * Does nothing
     */
    public void load( int stepIndex ) throws StepContainerException
    {}

    /**
     * Setting the selected step 
     */
    public void setStepSelected( ) 
    {  
        if ( wizardFrame != null )
        {
            wizardFrame.linkLabel[ wizardFrame.getFirstVisibleStep()-1 ].setSelected( true );
            wizardFrame.linkLabel[ wizardFrame.getFirstVisibleStep()-1 ].setBackground( wizardFrame.selectColor );
            System.out.println(wizardFrame.linkLabel[0].getSelected());
            wizardFrame.leftMiddlePane.repaint();
        }
    }

    /**
     * Does nothing
     */
    public void reset()
    {

    }

    /**
     * Dummy method as abstract method from IConfigurationStepContainer needs to rewritten.
     */
    public void unload( int stepIndex ) throws StepContainerException
    {
    }

    /**
     * Removes the tree object from the station, submits a request and closes the session
     */
    public void windowClosing( BWindowEvent e )
    {
        try
        {
            removeTreeObjFrmStation();
            IUIFwRequest remove = uiController.createRequest( sessionId, strings[1] );
            uiController.submitRequest( remove );
        }
        catch ( Exception ex )
        {
            BUtilityClass.LOG.trace( strings[2] );
        }finally{
        //Closing the session of UIFrmwork
            BUtilityClass.LOG.trace(  new StringBuffer( strings[0] ).append( sessionId ).toString() );
            uiController.closeSession( sessionId );
            System.gc();
            close();
        }
    }

    /**
     * Dummy method as abstract method from IConfigurationStepContainer needs to rewritten.
     */
    public void save()
    {
    }

    /**
     * Adds the check box for check memory usage in side pane
     */
    public BWidget makeDynamicSidePane()
    {
        BSBusWallModule con = ( BSBusWallModule )uiController.createRequest( sessionId, strings[5] ).getSession().getBean( strings[6] );
        BGridPane pane = new BGridPane();
        memMeterCheckBox.setPendingMove( false );
        pane.add( strings[8], memMeterCheckBox );
        memoryMeter.setVisible( false );
        memoryLabel.setVisible( false );

        if ( con != null )
        {
            if ( con.getShowMemoryMeter() )
            {
                memMeterCheckBox.setSelected( true );
                memoryMeter.setVisible( true );
                memoryLabel.setVisible( true );
            }
        }
        memoryLabel.setHalign( BHalign.left );
        memoryMeter.setSessionId( uiController, sessionId );

        meterPane = new BEdgePane();
        meterPane.setTop( memoryMeter );
        meterPane.setCenter( memoryLabel );
        pane.add( strings[7], meterPane );
        final BCheckBox cbRef = memMeterCheckBox;
        new CheckBoxListener( this ).subscribe( cbRef );
        return pane;
    }

    /**
     * Updates the memory meter and shows a warning when the used memory exceeds the limit
     */
    public void setMemoryMeter( boolean useBackgroundThread )
    { 
        BKFResourceCounter krc = ( BKFResourceCounter )uiController.createRequest( sessionId, strings[5] ).getSession().getBean( strings[33] );
        System.out.println( new StringBuffer( strings[31] ).append( krc ).toString() );
        float percent = krc.getPercentageMemUsed();
        System.out.println( new StringBuffer( strings[30] ).append( percent ).toString() );
        memoryMeter.setHeight( percent );
        memoryLabel.setText( new DecimalFormat( strings[24] ).format( percent ) );
        
        //setting the value for the warning dialog
        BGridPane messagePane= null;
        BCheckBox cb = null;
        if ( krc.getUsedMemory() > 834  )
        {
            if ( showWarning ) 
            {
                System.out.println( strings[27] );
                messagePane= new BGridPane(1);
                BSBusWallModule startUpWiz = (BSBusWallModule)uiController.getSession( sessionId ).getBean( strings[6] );
                String devName = startUpWiz.getKFConfiguration().getGeneralSettingsConfig().getModelSelected().getTag();
                if(devName==null)
                	devName=strings[34];
                String strMsg = ( (BUtilityClass)( new BUtilityClass() ) ).getTextFromLexicon( strings[23] )+' '+devName.toUpperCase()+' '+
                           ( (BUtilityClass)( new BUtilityClass() ) ).getTextFromLexicon( strings[28] );
                BLabel label = new BLabel( strMsg );
                messagePane.add( strings[26], label );
                cb = new BCheckBox( strings[29], false );
                messagePane.add( strings[32], cb );
                if ( useBackgroundThread ) 
                {
                    Thread t = new Thread( new WarningDialogTask( this, messagePane, cb ) );
                    t.start();
                    if(BSBusWallModule.toggleState == 0){return;}
                }
                BDialog.warning( this, (( BUtilityClass ) ( new BUtilityClass() ) ).getTextFromLexicon( strings[25]),messagePane );
                showWarning = !cb.isSelected();
            }
        }
    }

    /**
     * Updates the memory meter without a background thread
     */
    public void setMemoryMeter()
    {
        setMemoryMeter( false );
    }

    /**
     * To remove the object from the navigation tree of workbench
     */
    public static void removeTreeObjFrmStation()
    {  
       if( BLocalHost.INSTANCE.getNavChild( strings[3] ) != null )
       {
            BINavNode navObj = BLocalHost.INSTANCE.getNavChild( strings[3] );
            BLocalHost.INSTANCE.removeNavChild( navObj );
        }
    }
    
    /**
     * Used to override the value of showWarning member as per user input.
     * @param b boolean value.
     */
    static void setWarningShown( BSBusConfigDialog dialog, boolean b ) 
    {
        dialog.showWarning = b;
    }
    
    // Loads the class by name; the component type is returned unless flag is set
    static Class loadClass( String s, boolean flag )
    {
        try
        {
            return flag ? Class.forName( s ) : Class.forName( s ).getComponentType();
        }
        catch ( ClassNotFoundException ex )
        {
            throw new NoClassDefFoundError( ex.getMessage() );
        }
    }
    
    static {
        
        TITLE_CONVEN_WM=decode(toChars(""));
        TITLE_SBUS_WM=decode(toChars(""));
        strings=new String[]{
            decode(toChars("")),decode(toChars("")),decode(toChars("")),decode(toChars("")),decode(toChars("")),
            decode(toChars("")),decode(toChars("")),decode(toChars("")),decode(toChars("")),decode(toChars("")),
            decode(toChars("")),decode(toChars("")),decode(toChars("")),decode(toChars("")),decode(toChars("")),
            decode(toChars("")),decode(toChars("")),decode(toChars("")),decode(toChars("")),decode(toChars("")),
            decode(toChars("")),decode(toChars("")),decode(toChars("")),decode(toChars("")),decode(toChars("")),
            decode(toChars("")),decode(toChars("")),decode(toChars("")),decode(toChars("")),decode(toChars("")),
            decode(toChars("")),decode(toChars("")),decode(toChars("")),decode(toChars("")),decode(toChars(""))};
       
        //Loading the class of this dialog for its Type
        Class c = cachedClass;
        if (c == null)
        {  
            c = cachedClass = loadClass(decode(toChars("")), false);
        }TYPE=Sys.loadType(c);}
        
        // Decodes the string by XOR with a repeating five-value key
        private static String decode(char[] c){for(int j=0,i=c.length;j<i;j++){int key;switch(j%5){case 0:key=53;break;case 1:key=56;break;case 2:key=63;break;case 3:key=64;break;default:key=97;break;}c[j]^=key;}
         return new String(c).intern();}
        private static char[] toChars(String s){char[]c;if((c=s.toCharArray()).length<2){
        if(c.length==0){return c;}c[0]^=0x61;return c;}return c;}
}
