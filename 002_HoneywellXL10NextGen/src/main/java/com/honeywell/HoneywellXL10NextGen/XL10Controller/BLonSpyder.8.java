package com.honeywell.HoneywellXL10NextGen.XL10Controller;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.datatypes.BAnalogInputConfiguration;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.datatypes.BAnalogInputConfigurationStore;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.datatypes.BAnalogOutputConfiguration;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.datatypes.BAnalogOutputConfigurationStore;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.datatypes.BDigitalInputConfiguration;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.datatypes.BDigitalInputConfigurationStore;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.datatypes.BDigitalOutputConfiguration;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.datatypes.BDigitalOutputConfigurationStore;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.datatypes.BFloatingMotorConfiguration;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.datatypes.BFloatingMotorConfigurationStore;
import com.honeywell.HoneywellXL10NextGen.library.BILibItem;
import com.honeywell.HoneywellXL10NextGen.library.BIMacro;
import com.tridium.lonworks.device.DeviceFacets;
import com.tridium.lonworks.netmessages.QueryStatusResponse;
import com.tridium.lonworks.util.Neuron;
import com.tridium.lonworks.util.NmUtil;
import javax.baja.driver.BDeviceNetwork;
import javax.baja.lonworks.AddressManager;
import javax.baja.lonworks.BDynamicDevice;
import javax.baja.lonworks.BLonComponent;
import javax.baja.lonworks.BLonNetwork;
import javax.baja.lonworks.BNetworkVariable;
import javax.baja.lonworks.LonException;
import javax.baja.lonworks.datatypes.BAliasConfigData;
import javax.baja.lonworks.datatypes.BAliasTable;
import javax.baja.lonworks.datatypes.BDeviceData;
import javax.baja.lonworks.enums.BLonNodeState;
import javax.baja.lonworks.londata.BLonFloat;
import javax.baja.lonworks.util.LonFile;
import javax.baja.status.BStatus;
import javax.baja.sys.Action;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BComponent;
import javax.baja.sys.BIcon;
import javax.baja.sys.BString;
import javax.baja.sys.LocalizableRuntimeException;
import javax.baja.sys.Property;
import javax.baja.sys.Slot;
import javax.baja.sys.Type;
import javax.baja.util.Array;

public class BLonSpyder extends BDynamicDevice implements BILibItem
{
	public static final Action getNv;
	public static final Action trim;
	public static final Type TYPE;
	private static final BIcon icon;
	static Class cachedClass;
	static Class longClass;
	private static final String[] strings;

	public BAnalogInputConfigurationStore doReadAnalogInputStore() throws java.lang.Exception {
		String controllerModel = BUtilityClass.readControllerModelFromDevice(this);
		
		BXL10NextGenParser parser = BXL10NextGenParser.getInstance();
		
		// In the details, index 3 is the address, 0 the record size and 1 the record count. Each
		// must parse as an int, or NumberFormatException propagates.
		int address = Integer.parseInt(parser.getFileVariableDetails(controllerModel, strings[309])[3]);
		int fileSize = Integer.parseInt(parser.getFileVariableDetails(controllerModel, strings[309])[0]);
		int recordCount = Integer.parseInt(parser.getFileVariableDetails(controllerModel, strings[309])[1]);
		
		LonFile lonFile = LonFile.createFile(this);
		lonFile.open(1, true, true);	
		// The read covers every record plus 4 bytes, e.g. 8 records of 12 bytes read 8 * 12 + 4 =
		// 100 bytes.
		byte[] bytes = lonFile.read(address, (recordCount * fileSize + 4));
		
		BAnalogInputConfigurationStore i_store = new BAnalogInputConfigurationStore((BIMacro)get(strings[17]));
		// Records are named with a 1-based suffix. Existing slots are kept and only missing ones
		// added, so the store has a slot for every record before fromNetBytes fills them.
		for(int i=0; i < recordCount; i++) {
			if(i_store.getProperty(strings[37] + (i + 1)) == null) {
				i_store.add(strings[37] + (i + 1), new BAnalogInputConfiguration());
			}
		}
		i_store.fromNetBytes(bytes);
		
		lonFile.close();
		return i_store;
	}
	

	public BDigitalInputConfigurationStore doReadDigitalInputStore() throws java.lang.Exception {
		String controllerModel = BUtilityClass.readControllerModelFromDevice(this);
		 BXL10NextGenParser parser = BXL10NextGenParser.getInstance();

	    // Same read pattern as the analog input store: details at indexes 3, 0 and 1, records plus
	    // 4 bytes, 1-based slots.
	    int address = Integer.parseInt(parser.getFileVariableDetails(controllerModel, strings[122])[3]);
	    int fileSize = Integer.parseInt(parser.getFileVariableDetails(controllerModel, strings[122])[0]);
	    int recordCount = Integer.parseInt(parser.getFileVariableDetails(controllerModel, strings[122])[1]);

	    LonFile lonFile = LonFile.createFile(this);
	    lonFile.open(1, true, true);
	    byte[] bytes = lonFile.read(address, (recordCount * fileSize + 4));

	    BDigitalInputConfigurationStore d_store = new BDigitalInputConfigurationStore((BIMacro)get(strings[17]));
	    for (int i = 0; i < recordCount; i++) {
	      if (d_store.getProperty(strings[37] + (i + 1)) == null) {
	        d_store.add(strings[37] + (i + 1), new BDigitalInputConfiguration());
	      }
	    }
	    d_store.fromNetBytes(bytes);

	    lonFile.close();
	    return d_store;
	  }
	
	
	public BAnalogOutputConfigurationStore doReadAnalogOutputStore() throws java.lang.Exception
	{
		String controllerModel = BUtilityClass.readControllerModelFromDevice(this);
		 BXL10NextGenParser parser = BXL10NextGenParser.getInstance();

	    // Same read pattern as the analog input store, but the store is built without the macro
	    // argument.
	    int address = Integer.parseInt(parser.getFileVariableDetails(controllerModel, strings[313])[3]);
	    int fileSize = Integer.parseInt(parser.getFileVariableDetails(controllerModel, strings[313])[0]);
	    int recordCount = Integer.parseInt(parser.getFileVariableDetails(controllerModel, strings[313])[1]);

	    LonFile lonFile = LonFile.createFile(this);
	    lonFile.open(1, true, true);
	    byte[] bytes = lonFile.read(address, (recordCount * fileSize + 4));

	    BAnalogOutputConfigurationStore a_store = new BAnalogOutputConfigurationStore();
	    for (int i = 0; i < recordCount; i++) {
	      if (a_store.getProperty(strings[37] + (i + 1)) == null) {
	        a_store.add(strings[37] + (i + 1), new BAnalogOutputConfiguration());
	      }
	    }
	    a_store.fromNetBytes(bytes);

	    lonFile.close();
	    return a_store;
	}
	
	
	public BDigitalOutputConfigurationStore doReadDigitalOutputStore() throws java.lang.Exception
	{
		String controllerModel = BUtilityClass.readControllerModelFromDevice(this);
		 BXL10NextGenParser parser = BXL10NextGenParser.getInstance();

	    int address = Integer.parseInt(parser.getFileVariableDetails(controllerModel, strings[122])[3]);
	    int fileSize = Integer.parseInt(parser.getFileVariableDetails(controllerModel, strings[122])[0]);
	    int recordCount = Integer.parseInt(parser.getFileVariableDetails(controllerModel, strings[122])[1]);

	    LonFile lonFile = LonFile.createFile(this);
	    lonFile.open(1, true, true);
	    byte[] bytes = lonFile.read(address, (recordCount * fileSize + 4));

	    BDigitalOutputConfigurationStore d_store = new BDigitalOutputConfigurationStore();
	    for (int i = 0; i < recordCount; i++) {
	      if (d_store.getProperty(strings[37] + (i + 1)) == null) {
	        d_store.add(strings[37] + (i + 1), new BDigitalOutputConfiguration());
	      }
	    }
	    d_store.fromNetBytes(bytes);

	    lonFile.close();
	    return d_store;
	}
	
	public BFloatingMotorConfigurationStore doReadFloatingMotorStore() throws java.lang.Exception
	{
		String controllerModel = BUtilityClass.readControllerModelFromDevice(this);
		BXL10NextGenParser parser = BXL10NextGenParser.getInstance();

	    // Same read pattern as the analog input store, but the store is built without the macro
	    // argument.
	    int address = Integer.parseInt(parser.getFileVariableDetails(controllerModel, strings[36])[3]);
	    int fileSize = Integer.parseInt(parser.getFileVariableDetails(controllerModel, strings[36])[0]);
	    int recordCount = Integer.parseInt(parser.getFileVariableDetails(controllerModel, strings[36])[1]);

	    LonFile lonFile = LonFile.createFile(this);
	    lonFile.open(1, true, true);
	    byte[] bytes = lonFile.read(address, (recordCount * fileSize + 4));

	    BFloatingMotorConfigurationStore f_store = new BFloatingMotorConfigurationStore();
	    for (int i = 0; i < recordCount; i++) {
	      if (f_store.getProperty(strings[37] + (i + 1)) == null) {
	        f_store.add(strings[37] + (i + 1), new BFloatingMotorConfiguration());
	      }
	    }
	    f_store.fromNetBytes(bytes);

	    lonFile.close();
	    return f_store;
	}
	
	public BBoolean doCheckDeviceState() {
		ping();
		// TRUE only if the device is not down after the ping.
		if (isDown()) return BBoolean.FALSE;
		
		return BBoolean.TRUE;
	}

	
	public void descendantsStarted() throws Exception {
		Property property = getProperty(strings[17]);
		if (property != null) {
			int flags = getFlags(property);
			getComponentSpace();

			// Flag bit 2 on the property is cleared once loaded and set while not loaded. The
			// lease runs only when the flag actually changes.
			if (isLoaded()) {
				if ((flags & 2) != 0) {
					setFlags(property, 0);
					BUtilityClass.customLease((BComponent)get(property), 0, 100L);
				}
			} else if ((flags & 2) == 0) {
				setFlags(property, flags | 2);
				BUtilityClass.customLease((BComponent)get(property), 0, 100L);
			}
		}
	}
	
	public String[] getNetworkSlotNames() {
		// The parent must be a BDeviceNetwork, else ClassCastException. Null slots are skipped.
		Slot[] slots = ((BDeviceNetwork)getParent()).getSlotsArray();
		Array networkSlotNames = new Array((longClass != null) ? longClass : (longClass = loadClass(strings[26], false)));
		for (int i = 0; i < slots.length; i++) {
			if (slots[i] != null) {
				networkSlotNames.add(slots[i].getName());
				BUtilityClass.LOG.trace(strings[27] + slots[i].getName());
			}
		}
		return (String[])networkSlotNames.trim();
	}
	ICompiler compiler;
	IValidator validator;	
	boolean initialized;
	boolean applicationUnchanged;
	boolean applicationChanged;
	
	private BComponent[] components;
	private BComponent[] backupComponents;
	
	public boolean hasConfigError() {
		try {
			final String NV_NAME = strings[241];

			final String FIELD_NAME1 = strings[244];
			final String FIELD_NAME2 = strings[239];
			final String FIELD_NAME3 = strings[246];

			BLonComponent nvObject = null;

			// This makes up to 10 attempts with a 1 s sleep after each miss, including the last,
			// so the caller can be blocked for about 10 s.
			for (int c=0; c<10; ++c) {
				try {
					nvObject = (BNetworkVariable)getNv(BString.make(NV_NAME));
					if (nvObject != null) {
						break;
					}
				} catch (Exception e) {
					BUtilityClass.LOG.trace(strings[245], e);
				}
				Thread.sleep(1000);
			}

			// A missing variable counts as a config error, as does any exception below. False is
			// returned only for the exact values 255, 255 and 0.
			if (nvObject == null) {
				return true;
			} else {

				BLonFloat nv1 = (BLonFloat)nvObject.get(FIELD_NAME1);
				BLonFloat nv2 = (BLonFloat)nvObject.get(FIELD_NAME2);
				BLonFloat nv3 = (BLonFloat)nvObject.get(FIELD_NAME3);

				if ((255 == nv1.getInt()) &&
					(255 == nv2.getInt()) &&
					(0 == nv3.getInt())) {
					BUtilityClass.LOG.trace(strings[243]);
					return false;
				} else {
					BUtilityClass.LOG.trace(strings[240]+nv1+strings[242]+nv2+strings[242]+nv3);
					return true;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return true;
	}
	private final void reloadAliases() throws Exception {
		final int RETRY_LIMIT = 3;

		BUtilityClass.LOG.trace(strings[145]);

		BAliasTable alias_table = getDeviceData().getAliasTable();
		alias_table.setAliasCount(alias_table.getAliasCount());
		alias_table.clearTable();
		BAliasConfigData[] a_array = alias_table.getAliasArray();

		int retry_count = 0;

		// retry_count is shared by the whole loop, so at most 3 failures are tolerated across all
		// entries, not 3 per entry. Decrementing i before continue retries the same entry.
		for (int i=0; i<a_array.length; ++i) {
			try {
				NmUtil.updateAliasConfig(this, i, a_array[i]);
			} catch (Exception e) {
				if (retry_count < RETRY_LIMIT) {
					++retry_count;
					--i;
					continue;
				} else {
					throw new LonException(strings[146]);
				}
			}
		}

		BUtilityClass.LOG.trace(strings[144]);
	}
	private final void takeOffline() throws Exception {
		BUtilityClass.LOG.trace(strings[236]);
		// The device is set configOffline and recorded so locally before the delay, then set
		// hardOffline and given a short wait.
		NmUtil.setDeviceState(this, BLonNodeState.configOffline);
		getDeviceData().set(BDeviceData.nodeState, BLonNodeState.configOffline, AddressManager.noDeviceChange);
		BUtilityClass.LOG.trace(strings[235]);

		DeviceFacets.delayToHardOffline(this);

		NmUtil.setDeviceState(this, BLonNodeState.hardOffline);

		NmUtil.wait(10);
	}
	private final void bringOnline() throws Exception {
		BUtilityClass.LOG.trace(strings[295]);
		// The local node state is set before the device is told, then pingOk is called.
		getDeviceData().set(BDeviceData.nodeState, BLonNodeState.configOnline, AddressManager.noDeviceChange);
		NmUtil.setDeviceState(this, BLonNodeState.configOnline);
		pingOk();
	}
	
	public void doDisableAuthentication() throws Exception {
		boolean read_result = false;
		boolean write_result = false;
		byte[] data = null;

		try {
			final int MEMORY_TYPE1 = 2;
			final int MEMORY_ADDRESS2 = 24;
			final int MEMORY_LENGTH3 = 0x0001;

			BUtilityClass.LOG.trace(strings[221]);
			
			try {
				data = Neuron.readMemory(MEMORY_TYPE1, this, 
						MEMORY_ADDRESS2, MEMORY_LENGTH3);
				read_result = true;
			} catch (LonException e) {
				e.printStackTrace();
				read_result = false;
				// A read failure is tolerated only when the error log reports 160. Any other
				// failure ends the method here.
				if (!hasAuthenticationError()) {
					throw new LocalizableRuntimeException(
							getType().getModule().getModuleName(), strings[225]);
				}
			}
			BUtilityClass.LOG.trace(strings[218] + read_result);

			// The first read failed with error log 160, so it is retried with authentication
			// turned on. A second failure throws.
			if (!read_result) {
				BUtilityClass.LOG.trace(strings[222]);

				BUtilityClass.LOG.trace(strings[219]);
				getDeviceData().setAuthenticate(true);

				try {
					data = Neuron.readMemory(MEMORY_TYPE1, 
							this, 
							MEMORY_ADDRESS2, 
							MEMORY_LENGTH3);
					read_result = true;
				} catch (LonException e) {
					e.printStackTrace();
					read_result = false;
					throw new LocalizableRuntimeException(
							getType().getModule().getModuleName(), strings[225]);
				}
				BUtilityClass.LOG.trace(strings[223] + read_result);
			}

			BUtilityClass.LOG.trace(strings[216] + MEMORY_LENGTH3 + 
					strings[227] + MEMORY_ADDRESS2 
					+ ":" + data[0]);

			boolean hasAuthentication =  false;
			if ((data[0] & 0x08) == 0) hasAuthentication = true;
			boolean authenticationBitReset = !hasAuthentication;
			BUtilityClass.LOG.trace(strings[220] + authenticationBitReset);

			// A byte is written only when bit 0x08 is set. The new value is the old one with that
			// bit cleared, e.g. 0x2C becomes 0x24. If the bit is already clear, nothing is written
			// and only the finally block runs.
			if (authenticationBitReset) {

				final int MEMORY_TYPE1b = 2;
				final int MEMORY_ADDRESS2b = 24;
				final int MEMORY_LENGTH3b = 0x0001;
				final int MEMORY_DATA4b = 4;

				BUtilityClass.LOG.trace(strings[224] + (byte)((data[0] & 0xf7)));
				byte[] newData = new byte[] {(byte)((data[0] & 0xf7))};

				for (int i=0; i<newData.length; ++i) {
					BUtilityClass.LOG.trace(newData[i]+" ");
				}

				// A failed write is only logged. The re-read below decides whether the method
				// throws.
				try {
					Neuron.writeMemory(
							MEMORY_TYPE1b, 
							this, 
							MEMORY_ADDRESS2b, 
							MEMORY_DATA4b,
							newData);
					write_result = true;
				} catch (LonException le) {
					le.printStackTrace();
					write_result = false;
				} catch (Exception e) {
					e.printStackTrace();
					write_result = false;
				}

				// The reset and the online, offline, online sequence run even when the write
				// failed. The local node state is then recorded as configOnline.
				NmUtil.resetNode(this);

				NmUtil.setDeviceState(this, BLonNodeState.configOnline);
				NmUtil.setDeviceState(this, BLonNodeState.configOffline);
				NmUtil.setDeviceState(this, BLonNodeState.configOnline);
				getDeviceData().set(BDeviceData.nodeState, BLonNodeState.configOnline, 
						AddressManager.noDeviceChange);

				final int MEMORY_TYPE1c = 2;
				final int MEMORY_ADDRESS2c = 24;
				final int MEMORY_LENGTH3c = 0x0001;

				BUtilityClass.LOG.trace(strings[228]);
				boolean read = true;
				try {
					data = Neuron.readMemory(MEMORY_TYPE1c, this, 
							MEMORY_ADDRESS2c, 
							MEMORY_LENGTH3c);
				} catch (LonException e) {
					e.printStackTrace();
					read = false;
				} catch (Exception e) {
					e.printStackTrace();
					read = false;
				}
				BUtilityClass.LOG.trace(strings[226] + read);

				// If this check read fails, no exception is raised. Only a successful read that
				// still shows bit 0x08 set throws.
				if (read) {
					BUtilityClass.LOG.trace(strings[216] + MEMORY_LENGTH3c + 
							strings[227] + MEMORY_ADDRESS2c 
							+ ":" + data[0]);
					hasAuthentication =  false;
					if ((data[0] & 0x08) == 0) hasAuthentication = true;
					authenticationBitReset = !hasAuthentication;
					BUtilityClass.LOG.trace(strings[220] + authenticationBitReset);
					if (authenticationBitReset) {
						throw new LocalizableRuntimeException(
								getType().getModule().getModuleName(), strings[217]);
					}
				}
			}
		} finally {
			// This runs on every exit, including the exceptions thrown above, so the authenticate
			// flag is always turned off and bringOnline is always attempted.
			getDeviceData().setAuthenticate(false);
			bringOnline();
		}
	}
	private final boolean hasAuthenticationError() throws LonException {
		QueryStatusResponse qstatus = NmUtil.queryStatus(this, 3);
		// Only error log value 160 counts as an authentication error. queryStatus failures
		// propagate as LonException.
		switch(qstatus.getErrorLog()) {
			case 160:
				return true;

			default:
				return false;
		}
	}
	public BStatus getStatus() {
		Boolean isAuthenticate = null;
		
		try {
			BLonNetwork lonNetwork = lonNetwork();
			if ( null == lonNetwork || null == lonNetwork.getLonNetmgmt() ) {
				return super.getStatus();
			}
			// While network management authenticates, the device reports fault with the lexicon
			// cause, unless it is already in fault. Once it no longer authenticates, that cause is
			// cleared only if it is the current one, and status bit 2 is removed.
			if (lonNetwork().getLonNetmgmt().getAuthenticate()) {
				if (super.getStatus() != BStatus.fault) {
					String errorCause = TYPE.getModule().getLexicon().getText(strings[263]);
					setFaultCause(errorCause);
					return BStatus.fault;
				}
			} else {
				String errorCause = TYPE.getModule().getLexicon().getText(strings[263]);
				if (getFaultCause().compareToIgnoreCase(errorCause) == 0) {
					setFaultCause("");
					BStatus s = BStatus.make(super.getStatus(), 2, false);
					setStatus(s);
					return s;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return super.getStatus();
	}
	
	private final boolean isHardOffline() {
		try {
			QueryStatusResponse qstatus = NmUtil.queryStatus(this, 3);
			// Only node state 5 counts. Any query failure returns false.
			if (qstatus.getNodeState() == 5) {
				return true;
			} 
			return false;
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}
	
	private final boolean checkConfigOnline() throws LonException {
		try {
			QueryStatusResponse qstatus = NmUtil.queryStatus(this, 
					3);

			// Node state 4 is recorded locally as configOnline. Any other state or a LonException
			// returns false without changing the device data.
			if (qstatus.getNodeState() == 4) {
				getDeviceData().set(BDeviceData.nodeState, BLonNodeState.configOnline, AddressManager.noDeviceChange);
			} else {
				return false;
			}
		} catch (LonException le) {
			le.printStackTrace();
			return false;
		}
		return true;
	}
	
}
