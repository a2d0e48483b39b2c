package com.honeywell.honeywellXL10NextGen.sylkio.compiler;

import com.honeywell.honeywellXL10NextGen.logicContainers.BApplicationLogic;
import com.honeywell.honeywellXL10NextGen.logicContainers.BIApplication;
import com.honeywell.honeywellXL10NextGen.sylk.fw.BSylkFileZeroStore;
import com.honeywell.honeywellXL10NextGen.sylk.fw.LinksInfo;
import com.honeywell.honeywellXL10NextGen.sylkio.stores.BSylkIOFile1Store;
import com.honeywell.honeywellXL10NextGen.sylkio.stores.BSylkIOFile2Store;
import com.honeywell.honeywellXL10NextGen.sylkio.stores.BSylkIOFile3Store;
import com.honeywell.honeywellXL10NextGen.sylkio.stores.BUniversalInput;
import com.honeywell.honeywellXL10NextGen.sylkio.stores.BUniversalInputsTable;
import com.honeywell.honeywellXL10NextGen.util.commUtil.ByteArrayConversionUtil;
import com.honeywell.honeywellXL10NextGen.xl10Controller.device.BSylkIODevice;

import javax.baja.sys.BBlob;

public class SylkIODeviceDecompiler extends AbstractSylkDeviceDecompiler
{
	private BSylkFileZeroStore zeroStore;
	
	private BSylkIOFile1Store file1Store;
	private BSylkIOFile2Store file2Store;
	private BSylkIOFile3Store file3Store;
	
	private ByteArrayConversionUtil converter;
	
	private static final String universalInputClassName;
	
	/**
	 * Rebuilds the name once at class load. The key for position i is picked by i % 5, so position
	 * 7 uses key 75.
	 */
	static
	{
		char[] chars = "".toCharArray();
		int i = 0;
		// each character is XORed with a repeating five-value key
		do
		{
			int key;
			switch (i % 5)
			{
			case 0:
				key = 104;
				break;
			case 1:
				key = 13;
				break;
			case 2:
				key = 75;
				break;
			case 3:
				key = 49;
				break;
			default:
				key = 75;
				break;
			}
			chars[i] = (char) (chars[i] ^ key);
			i++;
		}
		while (i < chars.length);
		universalInputClassName = new String(chars).intern();
	}
	
	public static SylkIODeviceDecompiler makeFullDecompiler(BSylkIODevice bSylkIODevice, BBlob [] dataFiles, BApplicationLogic appLogic, LinksInfo linksInfo)
	{
		SylkIODeviceDecompiler decompiler = new SylkIODeviceDecompiler();	
		decompiler.bSylkIODevice 	= bSylkIODevice;
		decompiler.dataFiles 		= dataFiles;
		decompiler.appLogic 		= appLogic;
		decompiler.linksInfo 		= linksInfo;
		return decompiler;
	}
	
	
	public static SylkIODeviceDecompiler makeQuickDecompiler(BSylkIODevice bSylkIODevice, BBlob [] dataFiles, BIApplication appLogic)
	{
		SylkIODeviceDecompiler decompiler 	= new SylkIODeviceDecompiler();	
		decompiler.bSylkIODevice 			= bSylkIODevice;
		decompiler.dataFiles 				= dataFiles;
		decompiler.appLogic 				= appLogic;
		decompiler.linksInfo 				= null;
		return decompiler;
	}
	
	/**
	 * Both factories go through this constructor, so converter is set in every instance they
	 * return.
	 */
	public SylkIODeviceDecompiler() {
		super();
		initConverter();
	}
	
	@Override
	public void fullDecompile() {
	}
	
	public void fullDecompile1() {
		decompileFile0();
		decompileFile1();
		decompileFile2();
		decompileFile3();
		checkUniversalInputs();
		verifyDecompile();
		finishDecompile();
	}
	
	private final void finishDecompile() {
	}


	private final void verifyDecompile() {
	}
	
	/**
	 * Filled lazily by checkUniversalInputs on first use and reused afterwards.
	 */
	static Class universalInputClass;
	
	private final void checkUniversalInputs()
	{
	    final BUniversalInputsTable bUniversalInputsTable = file2Store.getUniversalInputsTable();
	    // loadClass is called with false, so the cached value is the component type of the named
	    // class, not the named class itself.
	    final Object array[] = bUniversalInputsTable.getChildren(universalInputClass == null ? (universalInputClass = loadClass(universalInputClassName, false)) : universalInputClass);
	   	for (int i = 0; i < array.length; i++)
	   	{
	   		// Each child must be a BUniversalInput, or the cast throws ClassCastException.
	   		BUniversalInput input = (BUniversalInput) array[i];
	   	}
	}


	private final void decompileFile3() {
		file3Store = new BSylkIOFile3Store();
		
		byte [] dataFile = dataFiles[3].copyBytes();
		
		// addEmptyRows runs before the converter reads the same byte array into the store; files 1
		// and 3 follow the same order.
		file3Store.addEmptyRows(dataFile, bSylkIODevice);		
		converter.fromByteArrayInLittleEndianFormat(dataFile, file3Store);
	}


	private final void decompileFile2() {
		file2Store = new BSylkIOFile2Store();
		
		byte [] dataFile = dataFiles[2].copyBytes();
		
		file2Store.addEmptyRows(dataFile, bSylkIODevice);		
		converter.fromByteArrayInLittleEndianFormat(dataFile, file2Store);
	}


	private final void decompileFile1() {
		file1Store = new BSylkIOFile1Store();
		
		byte [] dataFile = dataFiles[1].copyBytes();
		
		file1Store.addEmptyRows(dataFile, bSylkIODevice);		
		converter.fromByteArrayInLittleEndianFormat(dataFile, file1Store);
	}


	private final void decompileFile0() {
		zeroStore = new BSylkFileZeroStore();	
		// The zero store first gets the blob's bytes through changeEndinessAndUpdateTableLength
		// with offset 0 and the flag true. The converter then reads the result of a second
		// copyBytes call in big-endian order.
		zeroStore.changeEndinessAndUpdateTableLength(dataFiles[0].copyBytes(), 0, true);	
		converter.fromByteArrayInBigEndianFormat(dataFiles[0].copyBytes(), zeroStore);
	}


	@Override
	public void quickDecompile() {
	}


	/**
	 * Resolves a class by name. With the flag false it returns the class's component type, which
	 * is null unless the name denotes an array class. A missing class is rethrown as
	 * NoClassDefFoundError with the same message.
	 */
	static Class loadClass(String classname, boolean bool)
    {
        try
        {
            Class class1 = Class.forName(classname);
            if(!bool)
                class1 = class1.getComponentType();
            return class1;
        }
        catch(ClassNotFoundException classnotfoundexception)
        {
        	String s1 = classnotfoundexception.getMessage();
            throw new NoClassDefFoundError(s1);
        }
    }
	
	private final void initConverter()
	{
		converter = new ByteArrayConversionUtil();
	}
	
}
