/*
 * Builds and runs a modal configuration dialog for a wall-module block. initializeClassParameters
 * resets a UI-framework controller and opens a session. For a BSBusWallModule target it copies the
 * target's configuration and resource counter into the session bean. It then builds two tabbed
 * wizard frames, one on a BKFContainer and one on a BTr4xContainer, and shows one of them based on
 * the model ordinal in the session bean and BSBusWallModule.toggleFlag. The controller, session id
 * and memory button sit in static fields, so MemoryUsageSubscriber reaches the same session.
 * windowClosing asks about unsaved changes, then either fires a frame's Finish button or cancels
 * the session and closes.
 */
package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher;

import com.honeywell.generic.ui.framework.IUIFwRequest;
import com.honeywell.generic.ui.framework.UIFwController;
import com.honeywell.generic.ui.framework.UIFwResponse;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.BXL10NextGenFbMenuCommands;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.configuration.BKFConfig;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.resourceCounter.BKFResourceCounter;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.tr4x.ui.BTr4xContainer;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.ui.BEnumWallModuleModel;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.ui.BKFContainer;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.ui.uiframework.uigenframework.BAXUtilKF;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.ui.uiframework.wizardgenframework.BDynamicTabbedWizardFrame;
import com.honeywell.honeywellXL10NextGen.library.BILibItem;
import com.honeywell.honeywellXL10NextGen.util.BUtilityClass;
import com.honeywell.honeywellXL10NextGen.xl10Controller.ui.BStep;
import com.honeywell.honeywellXL10NextGen.xl10Controller.ui.IConfigurationStepContainer;
import com.honeywell.honeywellXL10NextGen.xl10Controller.ui.StepContainerException;

import javax.baja.naming.BLocalHost;
import javax.baja.naming.BOrd;
import javax.baja.nav.BINavNode;
import javax.baja.sys.BComponent;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BButton;
import javax.baja.ui.BDialog;
import javax.baja.ui.BWidget;
import javax.baja.ui.enums.BHalign;
import javax.baja.ui.enums.BValign;
import javax.baja.ui.event.BWidgetEvent;
import javax.baja.ui.event.BWindowEvent;
import javax.baja.ui.pane.BGridPane;
import javax.baja.web.BIWebProfile;
import javax.baja.workbench.BWbProfile;
import javax.baja.workbench.BWbShell;

public class BSBusConfigDialog extends BDialog implements IConfigurationStepContainer
{
	public static final Type TYPE;

	public Type getType()
	{
		return TYPE;
	}

	public static BStep[] steps;
	/**
	 * Shared by every instance and by MemoryUsageSubscriber; initializeControllerInUIFrmwrk
	 * replaces the controller and sessionId on each setup, so only the most recently opened
	 * session is reachable through them.
	 */
	public static UIFwController uiController;
	public static String sessionId;

	/**
	 * Recreated by every setup call; kept static so MemoryUsageSubscriber can take its shell when
	 * opening the memory dialog.
	 */
	static BButton memoryButton;
	/**
	 * Titles chosen in initializeClassParameters: the first for a BSBusWallModule target with
	 * toggleFlag clear, the second in every other case.
	 */
	public final static String TITLE_SBUS_WM = decryptToString(decryptToChars(""));
	public final static String TITLE_CONVEN_WM = decryptToString(decryptToChars(""));
	
	Object contextObject;

	BWbShell shell;
	public BDynamicTabbedWizardFrame wf;
	public BDynamicTabbedWizardFrame tr4xWf;
	protected BKFContainer kfContainer;
	BTr4xContainer tr4xContainer;
	public BComponent target;
	public BWidget owner;
	public String defaultLibPath;

	private boolean initialized;
	
	/**
	 * Stores context, shell, library path and target, and makes a fresh memoryButton;
	 * initializeClassParameters calls it after building the containers but before
	 * kfContainer.setMemoryDetails, so the container receives the new button.
	 */
	void setup(Object owner,
					BWbShell shell,
					String defaultLibPath,
					BComponent service)
	{
		contextObject = owner;
		this.shell = shell;
		this.defaultLibPath = defaultLibPath;
		target = service;
		memoryButton= new BButton(decodedStrings[15]);
	}

	/**
	 * Initialize all the Class parameters
	 * 
	 * @param component
	 * @param bWidget
	 */
	public void initializeClassParameters(BComponent component,
									     	   				BWidget bWidget)
	{
		// The static flag is read once, so the frame, title and pane choices below all use the
		// same value.
		boolean toggleFlag = BSBusWallModule.toggleFlag;
		String frameName = "";
		// This local shadows the field; the field only gets the computed path through setup
		// further down.
		String defaultLibPath = "";
		target = component;
		owner = bWidget;
		BOrd moduleOrd = null;
		shell = BXL10NextGenFbMenuCommands.FbShell;
		BWbProfile bacProfile = shell.getProfile();
		// A web profile builds the path from its nav root ord plus a suffix; any other profile
		// uses the utility's default library path.
		if(bacProfile instanceof BIWebProfile)
		{
			moduleOrd = bacProfile.getNavRootOrd();
			defaultLibPath = moduleOrd.toString() + decodedStrings[7];
		}
		else
			defaultLibPath = BUtilityClass.getDefaultLibraryPath();
		
		// Normalizes separators, so a path such as "a\b\c" becomes "a/b/c".
		defaultLibPath = defaultLibPath.replace('\\', '/');
		// Must run before loadStationObject, which needs uiController and sessionId to be set.
		initializeControllerInUIFrmwrk();
		// Only a BSBusWallModule target has its data copied into the session bean; the pane choice
		// below still reads that bean and casts it to BSBusWallModule.
		if(target instanceof BSBusWallModule)
			loadStationObject();
		kfContainer = new BKFContainer(false, decodedStrings[3], target, BAXUtilKF.getLexicon(this.getClass()), shell, defaultLibPath, owner);
		
		tr4xContainer = new BTr4xContainer(target, shell, defaultLibPath, owner);
		
		setup(owner, shell, defaultLibPath, target);
		kfContainer.setMemoryDetails(memoryButton);
		
		// A wall-module target with toggleFlag clear gets frame name 6 and the first title; with
		// toggleFlag set, or for any other target, frame name 8 and the second title are used.
		if(target instanceof BSBusWallModule)
		{
			frameName = decodedStrings[6];
			setTitle(TITLE_SBUS_WM);
			if(toggleFlag)
			{
				frameName = decodedStrings[8];
				setTitle(TITLE_CONVEN_WM);
			}
		}
		else
		{
			frameName = decodedStrings[8];
			setTitle(TITLE_CONVEN_WM);
		}
		
		// Must follow the creation of kfContainer, since the frame is built on it; subclasses may
		// override initializeWizardFrame to build a different frame.
		initializeWizardFrame(frameName);
		wf.setDynamicButtonPane(kfContainer.makeDynamicButtonPane());
		wf.setDynamicSidePane(makeDynamicSidePane());
		kfContainer.setObjDynTabWizardFrame(wf);
		
		// reset the pane
		wf.resetFunction();	
		
		tr4xWf = new BDynamicTabbedWizardFrame(frameName, tr4xContainer);
		tr4xWf.setDynamicButtonPane(tr4xContainer.makeDynamicButtonPane());
		tr4xContainer.setObjDynTabWizardFrame(tr4xWf);
		
		// reset the pane
		tr4xWf.resetFunction();	
		
		// set the pane depending on the model selection
		if(BTr4xContainer.isTr4xModelsSelected(((BEnumWallModuleModel)((BSBusWallModule)uiController.getSession(sessionId).getBean(decodedStrings[4])).getKFConfiguration().getGeneralSettingsConfig().getModelSelected()).getOrdinal()))
		{
				setContent(tr4xWf);
				if(toggleFlag)
				{
					setContent(wf);
				}
		}
		else
			setContent(wf);
		
		setResizable(false);
  
		try
		{
		    // Failures from open are only logged. In every case the finally block removes the two
		    // nav children and drops the frame and container references, so both frame getters
		    // return null afterwards.
		    open(125, 60, 800, 670);
		}
		catch(Exception ex)
		{
			BUtilityClass.LOG.trace(ex.getMessage(), ex);
		}
		finally
		{
			removeTreeObjFrmStation(new String[]{decodedStrings[9], decodedStrings[5]});
			wf = null;
			kfContainer = null;
			tr4xContainer = null;
			tr4xWf = null;
		}
	}
	
	/**
	 * Builds the main wizard frame on kfContainer; kept separate so a subclass can supply a
	 * different frame.
	 */
	protected void initializeWizardFrame(String frameName)
	{
		wf = new BDynamicTabbedWizardFrame(frameName, kfContainer);		
	}
	public BDynamicTabbedWizardFrame getTr4xModelsUI(){
		return tr4xWf;
	}
	public BDynamicTabbedWizardFrame getTr7xModelsUI(){
		return wf;
	}
	
	/**
	 * Gets the controller by name, discards any loaded configuration, loads one from an ord and
	 * opens a new session. A failure is only logged and leaves sessionId at its previous value.
	 */
	public void initializeControllerInUIFrmwrk(){
		uiController = UIFwController.getInstance(decodedStrings[16]);
		try
		{
			uiController.clearConfiguration();
			uiController.loadConfiguration(BOrd.make(decodedStrings[17]));
			sessionId = uiController.openSession();
		}
		catch (Exception e){
			BUtilityClass.LOG.trace(e.getMessage(), e);
		}
	}
	/**
	 * Fills the session's global bean with copies of the target's configuration and resource
	 * counter, so wizard edits change the copies rather than target; windowClosing later compares
	 * bean and target. Target must be a BSBusWallModule and a BILibItem, or the casts throw
	 * ClassCastException.
	 */
	public void loadStationObject(){
		IUIFwRequest request = uiController.createRequest(sessionId, decodedStrings[0]);
		BSBusWallModule beanTategory = (BSBusWallModule)request.getBean(decodedStrings[1]);//ie the global Object
		beanTategory.setKFConfiguration((BKFConfig)((BSBusWallModule)target).getKFConfiguration().newCopy());
		beanTategory.copyFromLibItem((BILibItem)target);
		if(((BSBusWallModule)target).getKFResourceCounter() != null)
			beanTategory.add(decodedStrings[2], (BKFResourceCounter)((BSBusWallModule)target).getKFResourceCounter().newCopy());
		beanTategory.getKFConfiguration().getGeneralSettingsConfig().setParentLibPath(BUtilityClass.getParentLibPath(shell));
		// The block name on the copy is taken from the target component's name.
		beanTategory.getKFConfiguration().getGeneralSettingsConfig().setBlockName(target.getName());
		UIFwResponse response = (UIFwResponse)uiController.submitRequest(request);
	}

	public void finalUnload()
		throws StepContainerException
	{
	}

	/**
	 * Utility method to get text from the lexicon
	 */
	protected final String getTextFromLexicon(String s)
	{
		return getLexicon().getText(s);
	}

	public BStep[] getSteps()
	{
		return steps;
	}

	/**
	 * getFirstVisibleStep is treated as one-based, so step 1 highlights linkLabel[0]; nothing
	 * happens once wf has been cleared.
	 */
	public void setStepSelected()
	{
		if(wf != null)
		{		
			wf.linkLabel[(wf.getFirstVisibleStep()-1)].setSelected(true);
			wf.linkLabel[(wf.getFirstVisibleStep()-1)].setBackground(wf.selectColor);
			wf.leftMiddlePane.repaint();
		}
	}
	
	public void load(int step)
		throws StepContainerException
	{
	}

	public void reset()
	{
	}

	public void unload(int step)
		throws StepContainerException
	{
	}

	/**
	 * When the user clicks the window close button and the configuration has
	 * changed, a confirmation is shown. Yes fires the Finish action; No, or an
	 * unchanged configuration, cancels the session and closes the dialog.
	 */
	public void windowClosing(BWindowEvent ev)
	{
		boolean toggleFlag = BSBusWallModule.toggleFlag;
		boolean isCfgChanged = false;
		
		int configStatus = 0;
		// Both lookups fetch the same session bean; kFConfigTemp is that bean's configuration.
		BKFConfig kFConfigTemp = ((BSBusWallModule)uiController.getSession(sessionId).getBean(decodedStrings[4])).getKFConfiguration();
		BSBusWallModule beanTategory = (BSBusWallModule)uiController.getSession(sessionId).getBean(decodedStrings[4]);//ie the global Object
		
		if(target instanceof BSBusWallModule)
		{
			// Differences between bean and target found here are recorded as other-configuration
			// modifications, so isConfigChanged below reports them as well.
			if(BTr4xContainer.isKFConfigChanged(beanTategory,(BSBusWallModule)target))
			{
				kFConfigTemp.setOtherConfigurationModified(true);
			}
		}
		isCfgChanged = kFConfigTemp.isConfigChanged();
		// The if governs only the prompt; the YES check below runs either way, with configStatus
		// still 0 when nothing changed.
		if(isCfgChanged)
			configStatus = BDialog.open(this, 
					BUtilityClass.lx.getText(decodedStrings[10]), BUtilityClass.lx.getText(decodedStrings[11]),
					BDialog.YES | BDialog.NO | BDialog.CANCEL, BDialog.WARNING_ICON);
		
			if(configStatus == BDialog.YES)
			{
				// For a TR4x model, Finish is fired on the TR4x frame, and with toggleFlag set on
				// wf too; other models fire Finish on wf only.
				if((BTr4xContainer.isTr4xModelsSelected(kFConfigTemp.getGeneralSettingsConfig().getModelSelected().getOrdinal())))
				{
					tr4xWf.butFinish.fireActionPerformed(new BWidgetEvent(2, this));
					if(toggleFlag)
						wf.butFinish.fireActionPerformed(new BWidgetEvent(2, this));
				}
				else
					wf.butFinish.fireActionPerformed(new BWidgetEvent(2, this));
				

				// Without toggleFlag, Yes returns here without closing. With toggleFlag set,
				// execution continues, but the branch below also needs No or no change, so Yes and
				// Cancel both leave the dialog open.
				if(!toggleFlag)
					return;
			}
		
		// Closing path: removes the nav children and submits a request on the session. The finally
		// block closes the session, runs garbage collection and closes the dialog even when the
		// request throws.
		if(((isCfgChanged) && (configStatus == BDialog.NO)) || !isCfgChanged)
		{
			try
			{
					removeTreeObjFrmStation(new String[] {decodedStrings[9], decodedStrings[5]});
				
					IUIFwRequest request = uiController.createRequest(sessionId, decodedStrings[13]);
	        uiController.submitRequest(request);
			}
			catch(Exception ex)
			{
				BUtilityClass.LOG.trace(decodedStrings[12], ex);
			}
			finally
			{
				uiController.closeSession(sessionId);
				System.gc();
				close();
			}
		}
	}

	public void save()
	{
	}
	
	/**
	 * Places the static memoryButton in a fixed 140 by 170 grid and subscribes a
	 * MemoryUsageSubscriber to it; it must run after setup so the current button is used.
	 */
	public BWidget makeDynamicSidePane(){
		BGridPane memPanel = new BGridPane();
		memPanel.add(decodedStrings[14], memoryButton);
		memPanel.setColumnAlign(BHalign.left);
		memPanel.setRowAlign(BValign.bottom);
		memPanel.setColumnGap(10);
		memPanel.setSize(140, 170);
		memPanel.relayout();

			new MemoryUsageSubscriber(this).subscribe(memoryButton);
		
		return memPanel;
	}
	
	/**
	 * Removes each named local-host nav child that exists; names with no child are skipped, and a
	 * null array does nothing.
	 */
	public static void removeTreeObjFrmStation(String[] navObjName){
		boolean toggleFlag = BSBusWallModule.toggleFlag;
		BINavNode jobEngine;
		if(navObjName != null)
		{
			// with toggleFlag set, the first entry is handled before the bound check
			for(int i=0;(toggleFlag && i == 0) || i < navObjName.length;i++)
			{
				if(BLocalHost.INSTANCE.getNavChild(navObjName[i]) != null)
				{
					jobEngine = BLocalHost.INSTANCE.getNavChild(navObjName[i]);
					BLocalHost.INSTANCE.removeNavChild(jobEngine);
				}
			}
		}  
	}

	/**
	 * Turn this class name to a class, loading it or throwing NoClassDefFoundError.
	 * When initialize is false, the component type of the loaded class is returned.
	 */
	static Class loadClassByName( String classname, boolean initialize )
	{
		try
		{
			Class cl =  Class.forName(classname);
			if(!initialize)
				cl = cl.getComponentType();
			return cl; 
		}
		catch ( ClassNotFoundException x )
		{
			throw new NoClassDefFoundError( x.getMessage() );
		}
	}

	/**
	 * Uses the menu commands' shell and does not call setup; initializeClassParameters performs
	 * the full initialization.
	 */
	public BSBusConfigDialog() 
	{
		super(BXL10NextGenFbMenuCommands.FbShell, "", true);
		markInitialized();
	}
	
	public BSBusConfigDialog(Object owner,
									 BWbShell shell,
									 String defaultLibPath,
									 BComponent service)
	{
		super(shell, "", true);
		markInitialized();
		setup(this.owner, shell, defaultLibPath, service);
	}
	
	/////////////////////////////////////////////////////////
	// Initialization related stuff. 
	/////////////////////////////////////////////////////////
	
	private final void markInitialized() 
	{
		initialized = true;
	}

/**
 * Filled once by the static block below; indexes are used throughout the class, so the order of
 * entries must be kept.
 */
private static final String[] decodedStrings=new String[18];
	static{
		/**
		 * Decrypted string table
		 */
	decodedStrings[0]=decryptToString(decryptToChars(""));
	decodedStrings[1]=decryptToString(decryptToChars(""));
	decodedStrings[2]=decryptToString(decryptToChars(""));
	decodedStrings[3]=decryptToString(decryptToChars(""));
	decodedStrings[4]=decryptToString(decryptToChars(""));
	decodedStrings[5]=decryptToString(decryptToChars(""));
	decodedStrings[6]=decryptToString(decryptToChars(""));
	decodedStrings[7]=decryptToString(decryptToChars(""));
	decodedStrings[8]=decryptToString(decryptToChars(""));
	decodedStrings[9]=decryptToString(decryptToChars(""));
	decodedStrings[10]=decryptToString(decryptToChars(""));
	decodedStrings[11]=decryptToString(decryptToChars(""));
	decodedStrings[12]=decryptToString(decryptToChars(""));
	decodedStrings[13]=decryptToString(decryptToChars(""));
	decodedStrings[14]=decryptToString(decryptToChars(""));
	decodedStrings[15]=decryptToString(decryptToChars(""));
	decodedStrings[16]=decryptToString(decryptToChars(""));
	decodedStrings[17]=decryptToString(decryptToChars(""));
}
	static Class dialogClass;

	/**
	 * Runs after the string table block, since static initializers run in text order; TYPE is
	 * loaded from the class found by name.
	 */
	static 
	{
		if(dialogClass == null)
			dialogClass = loadClassByName(decryptToString(decryptToChars("")), false);
		TYPE = Sys.loadType(dialogClass);
	}

	/**
	 * An array shorter than two characters has its first character XORed with 9 here, before
	 * decryptToString applies the cycling key.
	 */
	private static char[] decryptToChars(String str)
	{
		char[] hexChars = str.toCharArray();
		// a single character gets its own key
		if(hexChars.length < 2)
			hexChars[0] ^= 9;
		return hexChars;
	}
	/**
	 * XORs each character in place with a key chosen by its position modulo 5, then interns the
	 * result so equal strings share one instance.
	 */
	private static String decryptToString(char[] str)
	{
		for (int i = 0; i < str.length; i++)
			str[i] ^= (char) decodeHexBits(i);
		return new String(str).intern();
	}
	/**
	 * Keys repeat every five positions; for example position 7 gives cycle 2 and key 0x3C.
	 */
	private static int decodeHexBits(int aKey)
	{
		int cycle = aKey % 5;
		int hexBits = (char)(cycle==0 ? 0x7A  :
							 cycle==1 ? 0x3B : 
							 cycle==2 ? 0x3C : 
							 cycle==3 ? 0x25 : 
							 			   0x09 );
		return hexBits;
	}
	
}
