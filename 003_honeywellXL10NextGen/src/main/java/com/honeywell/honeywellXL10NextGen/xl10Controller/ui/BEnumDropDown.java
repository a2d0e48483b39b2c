package com.honeywell.honeywellXL10NextGen.xl10Controller.ui;

import javax.baja.naming.SlotPath;
import javax.baja.sys.BDynamicEnum;
import javax.baja.sys.BEnum;
import javax.baja.sys.BEnumRange;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BListDropDown;
import javax.baja.ui.list.BList;
import javax.baja.util.Lexicon;

/** 
 * BEnumDropDown is a custom enum drop down field that can also
 *  control the display order of the entries in the drop down.
 *  Entries that are not in the range can also be added together with an ordinal.
 */

public class BEnumDropDown extends BListDropDown
{

	//Maintain a list of ordinals to control the order of the list and allow for non enum entries
	BList ordinalList;
	BEnum enumValue;
	BEnumRange enumRange;
	Lexicon lexicon;

	
	/**
	 * initialize fields
	 */
	private final void initFields()
	{
		ordinalList = new BList();
		enumValue = null;
		enumRange = null;
		lexicon = null;	
	}


	/**
	 * set the range based on the passed in enum
	 */
	public void setEnum(BEnum value, Lexicon lex)
	{
		enumValue = value;
		lexicon = lex;
		enumRange = value.getRange();
		populateFromEnum(value);
	}

	/**
	 * set the range based on the passed in enum range 
	 */
	public void setEnumRange(BEnumRange range, Lexicon lex)
	{ 
		enumRange = range;
		lexicon = lex;
		populateFromRange(range);
	}

	/**
	 * set the range based on the passed in enum range 
	 */
	public void setEnumRange(BEnumRange range)
	{ 
		enumRange = range;
		populateFromRange(range);
	}

	/*---- BEnumDropDown interface ----*/
	
	/**
	 * populate the drop down list from the enum
	 */
	private final void populateFromEnum(BEnum value)
	{
		BEnumRange  enumRange  = value.getRange();
		int[] ordinals = enumRange.getOrdinals();
		getList().removeAllItems();

		for (int i = 0; i < ordinals.length; ++i)
		{ 
			String tag = enumRange.getTag( ordinals[i] );
			
			//if we have a lexicon then use it for translation
			if( lexicon != null)
			{
				//if the tag is in the lexicon then use the translation
				if( lexicon.get(tag) != null)
				{
					getList().addItem( lexicon.get(tag) );					
				}
				else
				{
					//not in the lexicon then just use the tag
					getList().addItem( tag );
				}
			}
			else
			{
				//no lexicon then use the tag without translation
				getList().addItem( enumRange.getTag(ordinals[i]) );
			}

			if( ordinals[i] == value.getOrdinal())
				setSelectedIndex(i);	
		}

	}
	
	/**
	 * populate the drop down list from the enum range
	 */
	private final void populateFromRange(BEnumRange range)
	{
		int[] ordinals = range.getOrdinals();

		getList().removeAllItems();

		for (int i = 0; i < ordinals.length; ++i)
		{ 
			//if we have a lexicon then use it for translation
			if( lexicon != null)
			{
				//if the tag is in the lexicon then use the translation
				if( lexicon.get( range.getTag(ordinals[i]) ) != null)
				{
					getList().addItem( lexicon.get( range.getTag(ordinals[i]) ) );					
				}
				else
				{
					//not in the lexicon then just use the unescaped tag
					getList().addItem( SlotPath.unescape( range.getTag(ordinals[i]) ) );
				}
			}
			else
			{
				//no lexicon then use the tag without translation
				getList().addItem( SlotPath.unescape( range.getTag(ordinals[i]) ) );
			}
		}
	}

	/*
	 * method setSelectedEnum - supports named tag as default select
	 * @param the enum, the range of the enum will be verified against
	 * the enum used to build the drop down list
	 */
	public boolean setSelectedEnum(BEnum value) throws Exception
	{
		//make sure the enum passed in is in the range for the drop down
		if(!value.getRange().equals(enumRange))
			throw new Exception( errorMessage );

		int[] ordinals = enumRange.getOrdinals();
		for (int i = 0; i < ordinals.length; ++i)
		{ 
			if( ordinals[i] == value.getOrdinal() )
				setSelectedIndex(i);	
		}
		return true;
	}

	/*
	 * method setSelectedEnumTag - supports named tag as default selected item
	 * @param tag of the selected enum
	 */
	public void setSelectedEnumTag(String string)
	{
		setSelectedOrdinal(enumRange.tagToOrdinal(string));
	}


	public void setSelectedDisplayTag(String displayTag)
	{
		setSelectedItem(displayTag);
	}


	/*
	 * method setSelectedOrdinal - supports named tag as default selected item
	 * @param integer ordinal of the selected enum
	 */
	public void setSelectedOrdinal(int integer)
	{
		int[] ordinals = enumRange.getOrdinals();
		for (int i = 0; i < ordinals.length; ++i)
		{ 
			if( ordinals[i] == integer )
				setSelectedIndex(i);	
		}
	}

	/*
	 * method getSelectedOrdinal
	 * @return the ordinal integer for the current selected enum
	 */
	public int getSelectedOrdinal()
	{
		int[] ordinals = enumRange.getOrdinals();
		return(ordinals[getSelectedIndex()]);		
	}
	
	/*
	 * method getSelectedEnum
	 * @return the enum for the current selected item
	 */
	public BEnum getSelectedEnum()
	{
		return(BDynamicEnum.make(enumRange.getOrdinals()[getSelectedIndex()], enumRange));
	}

	/*
	 * method getSelectedDisplayTag
	 * @return the display tag for the current selected item
	 */
	public String getSelectedDisplayTag()
	{
		return (String)getSelectedItem();
	}

	/*
	 * method getSelectedEnumTag
	 * @return the range tag for the current selected item
	 */
	public String getSelectedEnumTag()
	{
		return getSelectedEnum().getTag();
	}

	/* method addItem
	 * adds a tag to the list with its enum ordinal
	 */
	public void addItem(Object item, int integer)
	{
		getList().addItem(item);
		ordinalList.addItem( String.valueOf(integer) );
	}

	/* method removeItem
	 * removes a tag from the list with its enum ordinal
	 */
	public void removeItem(int integer)
	{
		String current = (String)getList().getSelectedItem();
		String removed = (String)getList().getItem(integer);	
		getList().removeItem(integer);
		ordinalList.removeItem(integer);
		
		if((current != null) && (current.compareToIgnoreCase(removed) != 0))
		{
			getList().setSelectedItem(current);
		}
		else
		{
			getList().setSelectedIndex(getList().getItemCount() -1);
		}
		
		repaint();
	}
	
	/* method removeItem
	 * removes a tag from the list with its enum ordinal
	 */
	public void removeItem(Object obj)
	{

		String current = (String)getList().getSelectedItem();
		String removed = (String)obj;	
		
		int index = getList().indexOfItem(obj);
		getList().removeItem(obj);
		ordinalList.removeItem( index );
		
		if((current != null) && (current.compareToIgnoreCase(removed) != 0))
		{
			getList().setSelectedItem(current);
		}
		else
		{
			getList().setSelectedIndex(getList().getItemCount() -1);
		}
		
		repaint();
	}
	
	/* method removeListItem
	 * removes the tag with the given enum ordinal from the list
	 */
	public void removeListItem(int integer)
	{
		int toRemove = ordinalList.indexOfItem( String.valueOf(integer));
		String current = (String)getList().getSelectedItem();
		String removed = (String)getList().getItem(toRemove);	
		
		getList().removeItem(toRemove);
		ordinalList.removeItem( String.valueOf(integer));
		
		if((current != null) && (current.compareToIgnoreCase(removed) != 0))
		{
			getList().setSelectedItem(current);
		}
		else
		{
			getList().setSelectedIndex(getList().getItemCount() -1);
		}
		repaint();

	}

	/* method insertItem
	 * insert a tag at a specific place within the list with its enum ordinal
	 */
	public void insertItem(int index, Object item, int ordinal)
	{
		String current = (String)getList().getSelectedItem();
				
			getList().insertItem( index, item );
			ordinalList.insertItem( index, String.valueOf(ordinal) );
			getList().setSelectedItem(current);
		repaint();

	}

	/* method getSelectedOrdinalFromList
	 * @return the ordinal stored for the selected item in the list
	 */
	public int getSelectedOrdinalFromList() 
	{
		return( Integer.parseInt( (String)ordinalList.getItem( getList().getSelectedIndex() ) ) );
	}

	/* method getOrdinalFromList
	 * @return the ordinal stored for a specific item in the list
	 */
	public int getOrdinalFromList(int integer) 
	{
		return( Integer.parseInt( (String)ordinalList.getItem( integer ) ) );
	}


	/* method setSelectedOrdinalOfList
	 * @param the ordinal of the item to select
	 */
	public void setSelectedOrdinalOfList(int key) 
	{
		int toSelect = ordinalList.indexOfItem( String.valueOf(key));
		getList().setSelectedIndex( toSelect );
		repaint();
	}

	/* method removeAllItems
	 * removes all item from the list and clears the list of ordinal keys
	 */
	public void removeAllItems()
	{
		getList().removeAllItems();
		ordinalList.removeAllItems();
	}

	//loads a class by name; unless keepArrayType is set the component type of the named array class is returned
	static Class loadClass(String name, boolean keepArrayType)
	{
		try
		{
			Class type = Class.forName(name);
			if(!keepArrayType)
				type = type.getComponentType();
			return type;
		}
		catch(ClassNotFoundException e)
		{
			String message = e.getMessage();
			throw new NoClassDefFoundError(message);
		}
	}

	//constructor
	public BEnumDropDown() 
	{ 
		super();
		initFields();
	}

	public BEnumDropDown(BEnum value, Lexicon lexicon)
	{
		initFields();
		setEnum(value, lexicon);
	}

	public BEnumDropDown(BEnumRange range, Lexicon lexicon)
	{
		initFields();
		setEnumRange(range, lexicon); 
	}

	////////////////////////////////////////////////////////////////
	// Type
	////////////////////////////////////////////////////////////////

	/** The type for this Baja object. */
	public static final Type TYPE;

	static
	{
		Class type = BEnumDropDown.cachedClass;
		if(type == null)
		{
			type = loadClass(decodeString(decodeChars("")), false);
			BEnumDropDown.cachedClass = type;
		}
		TYPE = Sys.loadType(type);
	}

	/** Return the virtual runtime Type. */
	public Type getType() { return TYPE; }


	//-- Message handling
	private static char[] decodeChars(String s)
	{
		char[] newchars = s.toCharArray();
		int size = newchars.length;
		if(size < 2 && size != 0)
			newchars[0] ^= 44;
		return newchars;
	}

	private static String decodeString(char[] chars)
	{
		char[] newchars = chars;
		for(int i = 0; true; i++)
		{
			if(i >= newchars.length)
				break;
			int k;
			switch(i %5)
			{
				case 0:
					k = 35;
					break;

				default:
					k = 44;
					break;

				case 3:
					k = 101;
					break;

				case 2:
					k = 97;
					break;

				case 1:
					k = 5;
					break;
			}
			newchars[i] ^= k;
		}
		return (new String(newchars)).intern();
	}

	static Class cachedClass;

	public static int flag;
	public static int controlFlag;
	
	private static final String errorMessage = decodeString(decodeChars(""));
}
