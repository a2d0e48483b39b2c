package com.honeywell.honeywellXL10NextGen.xl10Controller.compilation;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.BWallModule;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.ui.FunctionalBlockUIUtil;
import com.honeywell.honeywellXL10NextGen.logicContainers.BApplicationLogic;
import com.honeywell.honeywellXL10NextGen.logicContainers.BIApplication;
import com.honeywell.honeywellXL10NextGen.logicContainers.BIMacro;
import com.honeywell.honeywellXL10NextGen.logicContainers.manager.BApplicationManager;
import com.honeywell.honeywellXL10NextGen.points.BIOPointInterface;
import com.honeywell.honeywellXL10NextGen.util.BUtilityClass;
import com.honeywell.honeywellXL10NextGen.xl10Controller.IFunctionBlockConfig;
import com.honeywell.honeywellXL10NextGen.xl10Controller.controllerInfo.ModelInfo;
import com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes.ControlNVRAMStore;
import com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes.DayLightSpecStore;
import com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes.NvPerFieldConfigurationDescriptor;
import com.honeywell.honeywellXL10NextGen.xl10Controller.device.ISpyderDevice;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.baja.batchJob.BValueList;
import javax.baja.driver.BDevice;
import javax.baja.job.BJob;
import javax.baja.sync.Transaction;
import javax.baja.sys.BComponent;
import javax.baja.sys.BFloat;
import javax.baja.sys.BLink;
import javax.baja.sys.BValue;
import javax.baja.sys.Context;
import javax.baja.sys.LocalizableRuntimeException;
import javax.baja.sys.Slot;
import javax.baja.sys.Type;
import javax.baja.util.Array;

public class BCompilation extends BComponent implements ICompiler
{
	public static final Type TYPE;

	public BValueList oldBlobList;

	private BJob job;

	public ISpyderDevice objDevice;

	IFunctionBlockConfig functionBlockConfig;

	public Context tx;

	private String compilationName;

	private Array arrTempA;

	private Array slotArray;

	public BIApplication objApplication;

	public String strApplicationUUID;

	public int nStartNVRAM;

	public INetworkCompilationInterface objNetworkCompiler;

	public ControlNVRAMStore objControlNVRAMStore;

	public DayLightSpecStore objDayLightSpecStore;

	public int nNVRAMCounter;

	public BComponent objAlarmMap;

	public Map mapSourceSlots;

	public ModelInfo objModelInfo;

	private int compileId;

	static Class arrTempAElementClass;

	static Class slotArrayElementClass;

	public static boolean debugMode;

	private final void collectSourceSlots(ISpyderDevice device)
	{
		// Rebuilt on every call, so entries from an earlier compile do not carry over.
		mapSourceSlots = new HashMap();
		BApplicationManager manager = new BApplicationManager();
		BComponent objLogic = (BComponent) device;

		BApplicationLogic application = (BApplicationLogic) objLogic.get(encodedStrings[51]);
		BComponent[] objCollectionBlocks = application.getListOfBlocksInLogic();

		// the element types of both arrays are looked up once and cached
		Class arrTempAType = arrTempAElementClass;
		if (arrTempAType == null)
		{
			arrTempAType = loadClass(encodedStrings[21], false);
			arrTempAElementClass = arrTempAType;
		}
		arrTempA = new Array(arrTempAType);
		Class slotArrayType = slotArrayElementClass;
		if (slotArrayType == null)
		{
			slotArrayType = loadClass(encodedStrings[69], false);
			slotArrayElementClass = slotArrayType;
		}
		slotArray = new Array(slotArrayType);

		for (int blockCount = 0; blockCount < objCollectionBlocks.length; blockCount++)
		{

			BComponent objTarget = objCollectionBlocks[blockCount];

			if (objTarget instanceof BIOPointInterface)
			{

				BIOPointInterface objPoint = (BIOPointInterface) objTarget;

			}

			Slot[] slots = objTarget.getSlotsArray();

			for (int count = 0; count < slots.length; count++)
			{
				BLink[] links = objTarget.getLinks(slots[count]);

				for (int linkCount = 0; linkCount < links.length; linkCount++)
				{
					boolean isOutputPointBlockConfigured = false;
					String slotName = null;
					BComponent objSource = null;
					Slot objSlot = null;
					try
					{
						objSource = manager.getActualSourceComponent(links[linkCount], objTarget, slots[count].getName());
						BComponent objActualTarget = manager.getActualTargetComponent(links[linkCount].getKnob(),
								objTarget);
						if (objActualTarget instanceof BIOPointInterface)
						{
							BIOPointInterface objOP = (BIOPointInterface) objActualTarget;

							// Links feeding a point that reports itself invalid are skipped below.
							if (checkPvidCanBeGeneratedForSourceConnectedToOutputPoint(objOP))
							{
								isOutputPointBlockConfigured = true;
							}
						}
						if (objSource != null)
						{
							slotName = manager.getActualSourceSlotName(links[linkCount], objTarget,
									slots[count].getName());
						}

						if (slotName != null)
						{
							objSlot = objSource.getSlot(slotName);

						}

					}
					catch (Exception e)
					{
						BUtilityClass.LOG.trace(encodedStrings[155]);
					}

					// When the lookup threw, objSlot stays null and the link is skipped. A
					// non-null objSlot implies non-null slotName and objSource, which the code
					// below relies on.
					if ((objSlot == null) || isOutputPointBlockConfigured)
					{

						continue;
					}

					// The key is the source slot ORD path, a dot, then the slot name. A source
					// slot linked to several targets maps to the same key, so it is stored once.
					mapSourceSlots.put(objSource.getSlotPathOrd() + "." + slotName, objSlot);

					if (objSource.getType().getTypeName()
							.equalsIgnoreCase(BWallModule.TYPE.getTypeName())
							&& slotName.equalsIgnoreCase(encodedStrings[101]))
					{
						collectOutputPoints(objTarget);
					}
					// Only the first non-null result is kept; later links never overwrite it.
					if (compilationName == null)
					{
						compilationName = BUtilityClass.isOverrideSlotLinkedToIO(objSource, slots[count].getName(),
								objTarget);
					}

					collectWallModuleSlots(objSource, objTarget);

				}

			}

		}

	}

	protected boolean checkPvidCanBeGeneratedForSourceConnectedToOutputPoint(BIOPointInterface objOP)
	{
		return objOP.isPointInvalid();

	}

	public void generateNetworkObjects(ISpyderDevice device, int compileID) throws Exception
	{
		// The device is stored before initialize() runs.
		objDevice = device;
		initialize();
		objNetworkCompiler.generateNetworkObjects(this, compileID);

	}

	public boolean isSpecialhandlingRequiredForSNVT_HVAC_EMERG()
	{
		return false;

	}

	public int handleSNVT_HVAC_EMERG(NvPerFieldConfigurationDescriptor objDescriptor)
	{

		// The index is taken before the counter is bumped. With nStartNVRAM 100 and nNVRAMCounter
		// 3, this returns 103, sets store entry 3 to the default, and leaves the counter at 4.
		int NvramIndex = nStartNVRAM + nNVRAMCounter;

		BFloat bfAutoMode = BFloat.make("1");

		objDescriptor.setIsEmerg(bfAutoMode);

		objControlNVRAMStore.setValue(nNVRAMCounter++, BFloat.DEFAULT);

		return NvramIndex;

	}

	public void compile(BDevice device, int fwVersion, boolean isBaseLineCreated) throws Exception
	{
		try
		{

			// The non-short-circuit & makes generateBinaries run even when compileLogic or
			// postCompile failed. Java evaluates left to right, so the order is compileLogic, then
			// postCompile, then generateBinaries.
			boolean isCompilationSuccessfull = postCompile(compileLogic(device, fwVersion, isBaseLineCreated))
					& generateBinaries((ISpyderCompile) objDevice, isBaseLineCreated);

			// The existing slot is removed first so the add below does not clash with a slot of
			// the same name.
			if (((BComponent) objDevice).get(encodedStrings[79]) != null)
			{
				((BComponent) objDevice).remove(encodedStrings[79], tx);
			}
			((BComponent) objDevice).add(encodedStrings[79], objAlarmMap, 65540, tx);

			List errors = objNetworkCompiler.getErrorLogs();
			StringBuffer message = new StringBuffer();
			int messageCounter;
			if (errors != null && errors.size() > 0)
			{
				for (messageCounter = 0; messageCounter < errors.size(); messageCounter++)
				{
					message.append(errors.get(messageCounter) + "\n");
				}
			}
			// On failure the collected network error logs come first in the message, followed by
			// the lexicon text. The exception is then rewrapped by the catch block below.
			if (isCompilationSuccessfull == Boolean.FALSE.booleanValue())
			{

				message.append(
						BApplicationLogic.TYPE.getModule().getLexicon().getText(encodedStrings[80]));

				throw new LocalizableRuntimeException(encodedStrings[78], message.toString());

			}
			else
			{
				// The compiled firmware model is recorded and the transaction committed only on
				// success, so tx must be a Transaction here.
				objDevice.setCompiledFwModel(fwVersion);

				((Transaction) tx).commit();

				objNetworkCompiler.writeToDebugFile();

			}

		}
		catch (Exception e)
		{
			BUtilityClass.LOG.trace(encodedStrings[77], e);

			throw new LocalizableRuntimeException(TYPE.getModule().getModuleName(), e.getMessage());
		}
		finally
		{
			// Runs on success and failure alike.
			cleanup();
		}
	}

	protected boolean compileLogic(BDevice device, int fwModel, boolean isBaselineCreated) throws Exception
	{
		boolean compilationStatus = true;

		objDevice = (ISpyderDevice) device;

		compileId = fwModel;

		// Every step is joined with & rather than &&, so all later steps still run and record
		// their errors after an earlier one has failed.
		compilationStatus = compilationStatus & initialize();

		updateJobProgress(40);

		objNetworkCompiler.preCompile(this);

		strApplicationUUID = objDevice.getAppUUID();
		FunctionalBlockUIUtil.LOG.message(encodedStrings[71]);
		compilationStatus = compilationStatus & objNetworkCompiler.generateTempSetPointPvid();

		updateJobProgress(45);
		compilationStatus = compilationStatus & compileModulatingInputs();

		updateJobProgress(48);
		compilationStatus = compilationStatus & compileBinaryInputs();

		updateJobProgress(50);

		compilationStatus = compilationStatus & generateSylkTIPvids();

		updateJobProgress(53);
		compilationStatus = compilationStatus & objNetworkCompiler.compileNetworkInputs();

		updateJobProgress(55);
		compilationStatus = compilationStatus & compileFunctionBlocks();

		updateJobProgress(60);
		compilationStatus = compilationStatus & objNetworkCompiler.compileNetworkOutputs();

		updateJobProgress(65);
		compilationStatus = compilationStatus & compileBinaryOutputs();

		updateJobProgress(70);
		compilationStatus = compilationStatus & compileModulatingOutputs();

		updateJobProgress(75);

		// Relay config is compiled only for models that are neither relay nor configurable models.
		if ((!BUtilityClass.isSpyderRelayModel(objModelInfo.getName()))
				&& (!BUtilityClass.isConfigurableSpyderModel(objModelInfo.getName())))
		{
			compilationStatus = compilationStatus & compileRelayConfig();
		}

		updateJobProgress(80);
		compilationStatus = compilationStatus & compileTimeSync();
		compilationStatus = compilationStatus & compileDaylightSavings(objDayLightSpecStore, objDevice);

		compilationStatus = compilationStatus & compileControlLoops();

		updateJobProgress(85);

		return compilationStatus;
	}

	protected boolean postCompile(boolean compilationStatus)
	{
		// The old compiled data is captured before the network compiler's postCompile runs.
		oldBlobList = objDevice.getSpyderDataManager().getCompiledData();

		compilationStatus = compilationStatus & objNetworkCompiler.postCompile(tx);
		FunctionalBlockUIUtil.LOG.message(encodedStrings[99]);

		updateJobProgress(90);

		return compilationStatus;
	}

	protected boolean generateSylkTIPvids() throws Exception
	{
		return true;
	}

	public BIApplication getControlProgramObject() throws LocalizableRuntimeException
	{

		BValue objApp = ((BComponent) objDevice).get(encodedStrings[51]);

		if ((objApp) != null)
		{

			// The application slot must be both a BIApplication and a BIMacro; anything else
			// throws. A missing slot returns null.
			if ((objApp instanceof BIApplication) && (objApp instanceof BIMacro))
			{

				// A copy held on this component under the same name takes precedence, except in
				// debugMode, where the device's application is used.
				if (get(encodedStrings[51]) != null)
				{
					objApplication = (BIApplication) ((BComponent) this).get(encodedStrings[51]);
					if (debugMode)
					{
						objApplication = (BIApplication) objApp;
					}
				}
				else
				{
					objApplication = (BIApplication) objApp;
				}

			}
			else
			{

				throw new LocalizableRuntimeException(TYPE.getModule().getModuleName(), encodedStrings[52]);
			}

		}
		else
		{

			return null;
		}

		return objApplication;

	}

	public BDevice getDeviceObject() throws Exception
	{
		// Throws when no device has been set by compile or generateNetworkObjects.
		if ((BDevice) objDevice != null)
		{
			return (BDevice) objDevice;
		}
		else
		{
			throw new Exception(encodedStrings[70]);

		}
	}
}
