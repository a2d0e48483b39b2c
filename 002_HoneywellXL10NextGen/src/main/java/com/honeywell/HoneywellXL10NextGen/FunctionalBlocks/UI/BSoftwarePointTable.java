package com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.UI;

import com.honeywell.HoneywellXL10NextGen.library.BIApplication;

import java.util.ArrayList;

import javax.baja.space.Mark;
import javax.baja.sys.BComponent;
import javax.baja.sys.BInteger;
import javax.baja.sys.BObject;
import javax.baja.sys.LocalizableRuntimeException;
import javax.baja.sys.Sys;
import javax.baja.sys.Topic;
import javax.baja.sys.Type;
import javax.baja.ui.CommandArtifact;
import javax.baja.ui.table.BTable;
import javax.baja.ui.transfer.TransferContext;
import javax.baja.ui.transfer.TransferEnvelope;
import javax.baja.ui.transfer.TransferFormat;

/**
 *Table view of software points that are under search to select drop to create
 *multiple points
 */
public class BSoftwarePointTable extends BTable
{

	public static final Topic pointsAdded;

	public static final Type TYPE;
	private static final String[] names;

	private static final String moduleName;

	/**
	 * application that contains this selection form
	 */
	private BIApplication application;

	/**
	 * fire points added
	 * 
	 * @param Integer
	 */
	public void firePointsAdded(BInteger Integer)
	{
		fire(pointsAdded, Integer, null);
	}

	/**
	 * get type
	 * 
	 * @return Type
	 */
	public Type getType()
	{
		return TYPE;
	}

	/**
	 * allow drop during drag over if transfered data is {@link Mark}.
	 * 
	 * @param cx
	 *            - {@link TransferContext} instance
	 * @return int
	 */
	public int dragOver(TransferContext cx)
	{
		if (cx == null)
		{
			FunctionalBlockUIUtil.LOG.trace(strings[3]);
			return 0;
		}
		if (cx.getEnvelope() == null)
		{
			FunctionalBlockUIUtil.LOG.trace(strings[1]);
			return 0;
		}
		TransferEnvelope tr = cx.getEnvelope();
		if (tr.getData(TransferFormat.mark) == null)
		{
			FunctionalBlockUIUtil.LOG.trace(strings[2]);
			return 0;
		}
		Object obj = tr.getData(TransferFormat.mark);
		if (!(obj instanceof Mark))
		{
			FunctionalBlockUIUtil.LOG.trace(strings[0] + obj.getClass());
			return 0;
		}
		Mark mark = (Mark)obj;
		mark.getValues();
		return 16;

	}

	/**
	 * opens a point adder for the objects dropped inside the table window
	 * 
	 * @param cx
	 *            - {@link TransferContext} instance
	 * @return {@link CommandArtifact}
	 */
	public CommandArtifact drop(TransferContext cx) throws Exception
	{
		int flag = FunctionalBlockUIUtil.controlFlag;
		if (cx == null)
		{
			throw new IllegalArgumentException(strings[4]);
		}
		if (cx.getEnvelope() == null)
		{
			throw new IllegalArgumentException(strings[7]);
		}
		TransferEnvelope tr = cx.getEnvelope();
		if (tr.getData(TransferFormat.mark) == null)
		{
			throw new IllegalArgumentException(strings[6]);
		}
		Object obj = tr.getData(TransferFormat.mark);
		if (!(obj instanceof Mark))
		{
			throw new LocalizableRuntimeException(moduleName, strings[5]);
		}
		Mark mark = (Mark)obj;
		BObject[] bObjects = mark.getValues();
		ArrayList list = new ArrayList();
		int i = 0;
		if (flag != 0)
		{
			// the first value is taken without a bounds check
			list.add(bObjects[i]);
			i++;
		}
		for (; i < bObjects.length; i++)
		{
			list.add(bObjects[i]);
		}
		if (list.isEmpty())
		{
			return null;
		}
		BPointAdder dialog = new BPointAdder(this, (BObject[])list
		  .toArray(new BObject[1]), application);
		dialog.open(100, 100, 600, 400);
		refreshTable(list.size());
		return null;
	}

	/**
	 * refreshes the table model and fires the number of added points
	 * 
	 * @param size
	 */
	public void refreshTable(int size)
	{
		PointTableModel.refreshData((PointTableModel)getModel());
		getModel().updateTable(true);
		firePointsAdded(BInteger.make(size));
	}

	/**
	 * Create the point table model for table
	 * 
	 * @param appParam
	 *            - {@link BIApplication} instance
	 */
	public void createAndSetModel(BIApplication appParam)
	{
		this.application = appParam;
		BIApplication app = FunctionalBlockUIUtil
		  .getRootApplication((BComponent)appParam);
		setModel(new PointTableModel(this, app));
	}

	/**
	 * getter method
	 * 
	 * @return array of names
	 */
	static String[] getNames()
	{
		return names;
	}

	/**
	 * clear fields
	 */
	private final void clearFields()
	{
		this.application = null;
	}

	/**
	 * constructor
	 */
	public BSoftwarePointTable()
	{
		clearFields();
	}

	/**
	 * constructor
	 * 
	 * @param application
	 */
	public BSoftwarePointTable(BIApplication application)
	{
		clearFields();
		createAndSetModel(application);
	}
	private static final String[] strings = { decode(toChars("")),
	  decode(toChars("")), decode(toChars("")), decode(toChars("")),
	  decode(toChars("")), decode(toChars("")), decode(toChars("")),
	  decode(toChars("")) };
	static Class typeClass;

	static Class loadClass(String s, boolean flag)
	{
		try
		{
			Class result = Class.forName(s);
			if (!flag)
			{
				result = result.getComponentType();
			}
			return result;
		}
		catch (ClassNotFoundException e)
		{
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

	static
	{
		pointsAdded = newTopic(0, null);
		Class loadedClass;
		if ((loadedClass = typeClass) == null)
		{
			typeClass = loadedClass = loadClass(decode(toChars("")), false);
		}
		TYPE = Sys.loadType(loadedClass);
		names = (new String[] { decode(toChars("")), decode(toChars("")),
		  decode(toChars("")) });
		moduleName = TYPE.getModule().getModuleName();
	}

	/**
	 * first step of restoring an encoded string constant
	 */
	private static char[] toChars(String s)
	{
		char[] chars = s.toCharArray();
		if (chars.length == 1)
		{
			chars[0] ^= 0x1e;
		}
		return chars;
	}

	/**
	 * reverses the XOR encoding of a string constant
	 */
	private static String decode(char[] chars)
	{
		for (int i = 0; i < chars.length; i++)
		{
			int key;
			switch (i % 5)
			{
				case 0:
					key = 52;
					break;
				case 1:
					key = 12;
					break;
				case 2:
					key = 120;
					break;
				case 3:
					key = 49;
					break;
				default:
					key = 30;
					break;
			}
			chars[i] = (char)(chars[i] ^ key);
		}
		return new String(chars).intern();
	}

}
