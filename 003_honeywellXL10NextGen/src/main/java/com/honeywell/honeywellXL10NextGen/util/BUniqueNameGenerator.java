package com.honeywell.honeywellXL10NextGen.util;

import java.util.Collection;

import javax.baja.naming.BOrd;
import javax.baja.naming.SlotPath;
import javax.baja.space.BComponentSpace;
import javax.baja.space.Mark;
import javax.baja.sys.BComponent;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Slot;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.Array;

/**
 * A BUniqueNameGenerator is a BComponent whose child slots hold the names that
 * are already in use (the available names). Each proposed name is copied in as
 * a child as well, and the name that child receives is collected as the new,
 * unique name. The proposed names are removed again once the new names have
 * been generated.
 *
 * If a name cannot be provided, null is returned, e.g. when no available names
 * or no proposed names have been set.
 */
public class BUniqueNameGenerator extends BComponent
{

    public Type getType()
    {
        return TYPE;
    }


    public void added(Property slot, Context context)
    {
        name = SlotPath.unescape(slot.getName());
    }


    /**
     * Append to the set of available names the names of the given elements
     * (Strings, BComponents or Slots). Each name is added as a child component.
     * Elements that cannot be added are skipped.
     * <p>
     * Calling this method will flag the need to evaluate the set again the
     * next time around.
     */
    public void appendAvailableNames(Array array)
    {
        if (array.size() == 0)
        {
            BUtilityClass.LOG.trace(strings[3]);
            return;
        }
        for (int itick = 0; itick < array.size(); itick++)
        {
            try
            {
                if (array.get(itick) instanceof String)
                {
                    if (caseSensitive)
                    {
                        add(((String)array.get(itick)).trim(), new BComponent());
                    }
                    else
                    {
                        add(((String)array.get(itick)).toLowerCase().trim(), new BComponent());
                    }
                }
                if (array.get(itick) instanceof BComponent)
                {
                    if (caseSensitive)
                    {
                        add(((BComponent)array.get(itick)).getName().trim(), new BComponent());
                    }
                    else
                    {
                        add(((BComponent)array.get(itick)).getName().toLowerCase().trim(), new BComponent());
                    }
                }
                if (array.get(itick) instanceof Slot)
                {
                    if (caseSensitive)
                    {
                        add(((Slot)array.get(itick)).getName().trim(), new BComponent());
                    }
                    else
                    {
                        add(((Slot)array.get(itick)).getName().toLowerCase().trim(), new BComponent());
                    }
                }
            }
            catch (Exception x)
            {
                /* do nothing (i.e. skip processing of the array element [itick])*/
            }
        }
        dirty = true;
    }


    /**
     * Clear the current set of available names (child components),
     * thus enabling starting over.
     * Calling this method will flag the need to evaluate the set again the
     * next time around.
     */
    public void clearAvailableNames()
    {
        removeAll();
        dirty = true;
    }


    /**
     * Set the set of available names from an array Object[]
     * of Strings, BComponents or Slots.
     */
    public void setAvailableNames(Object[] permutations)
    {
        setAvailableNames(new Array(permutations));
    }


    /**
     * Set the set of available names from a Collection
     * of Strings, BComponents or Slots.
     */
    public void setAvailableNames(Collection permutations)
    {
        setAvailableNames(new Array(permutations));
    }


    /**
     * Replace the set of available names with the names of the elements
     * (Strings, BComponents or Slots) of an Array.
     */
    public void setAvailableNames(final Array array)
    {
        removeAll();
        appendAvailableNames(array);
    }


    /**
     * Add a proposed name to the list of proposed names.
     * Calling this method will flag the need to evaluate the set again the
     * next time around.
     */
    public void appendProposedNameSet(String proposedName)
    {
        proposedNames.add((Object)proposedName);
        dirty = true;
    }


    /**
     * Clear the proposedNames set.
     */
    public void clearProposedNameSet()
    {
        proposedNames.clear();
        dirty = true;
    }


    /**
     * Set a proposed name and remove all other proposals in the set of
     * proposed names (names).
     */
    public void setProposedNameSet(String proposedName)
    {
        proposedNames.clear();
        proposedNames.add((Object)proposedName);
        dirty = true;
    }


    /**
     * Set the list of proposed names. This method replaces any existing list
     * of proposed names.
     */
    public void setProposedNameSet(Array names)
    {
        proposedNames = names;
        dirty = true;
    }


    /**
     * Set the proposed (suggested) list of names for checking against
     * the available name set. This method replaces any existing list
     * of proposed names. Processing is deferred until the new names
     * are generated.
     */
    public void setProposedNameSet(Collection names)
    {
        proposedNames = new Array(names);
        dirty = true;
    }


    /**
     * Set the proposed (suggested) list of names for checking against
     * the available name set. This method replaces any existing list
     * of proposed names. Processing is deferred until the new names
     * are generated.
     */
    public void setProposedNameSet(Object[] names)
    {
        proposedNames = new Array(names);
        dirty = true;
    }


    /**
     * Enables name length check.This ensures that the generated name is not longer than the max length.
     * @param - true to enable name length check, false to disable
     */
    public void enableMaxLengthCheck(boolean enableMaxLengthCheck)
    {
        maxLengthEnabled = enableMaxLengthCheck;
    }


    /**
	 * This method indicates if the name length check is enabled or not 
	 * The name length check would be enabled if a postive max length is specified.
	 * @return- true if this name length check is enabled 
	 */
	public boolean isMaxLengthCheckEnabled() {
		return maxLengthEnabled;
	}


    /**
     * Set the limit for the largest text length allowed in any new name.
     * A positive limit enables the name length check.
     */
    public void setMaxLength(int limit)
    {
        maxLength = limit;
        if (limit > 0)
        {
           maxLengthEnabled = true;
        }
        dirty = true;
    }


    /**
     * Gets the Array of newNames that were last generated for the names in proposedNames.
	 * newNames[i] corresponds to proposedNames[i].
     */
    public Array getNewNameSet()
    {
         return newNames;
    }


    /**
     * Generate a new array of unique names that match up to the proposed name
     *
     * This method will set the list of available names, and then generate
     * the new names
     *
     * @return a set of names (Array) such that each name (String) is unique
     * among the available names.
     */
    public Array generateUniqueName(Object[] permutations, String proposedName)
    {
        setAvailableNames(permutations);
        proposedNames.add((Object)proposedName);
        return generateUniqueNameSet();
    }


    /**
     * Generate a new array of unique names that match up to the proposed name
     *
     * This method will set the list of available names, and then generate
     * the new names
     *
     * @return a set of names (Array) such that each name (String) is unique
     * among the available names.
     */
    public Array generateUniqueName(Collection permutations, String proposedName)
    {
        setAvailableNames(permutations);
        proposedNames.add((Object)proposedName);
        return generateUniqueNameSet();
    }


    /**
     * Generate a new array of unique names that match up to the proposed name
     *
     * This method will set the list of available names, and then generate
     * the new names
     *
     * @return a set of names (Array) such that each name (String) is unique
     * among the available names.
     */
    public Array generateUniqueName(Array permutations, String proposedName)
    {
        setAvailableNames(permutations);
        proposedNames.add((Object)proposedName);
        return generateUniqueNameSet();
    }


    /**
     * Generate a new array of unique names that match up to the proposed names
     *
     * This method will set the list of available names, and then generate
     * the new names
     *
     * @return a set of names (Array) such that each name (String) is unique
     * among the available names.
     */
    public Array generateUniqueNameSet(Object[] permutations, Array proposedNames)
    {
        setAvailableNames(permutations);
        this.proposedNames = proposedNames;
        return generateUniqueNameSet();
    }


    /**
     * Generate a new array unique names that match up to the proposed names.
     *
     * This method will set the list of available names, and then generate
     * the new names
     *
     * @return a set of names (Array) such that each name (String) is unique
     * among the available names.
     */
    public Array generateUniqueNameSet(Collection permutations, Array proposedNames)
    {
        setAvailableNames(permutations);
        this.proposedNames = proposedNames;
        return generateUniqueNameSet();
    }


    /**
     * Generate a new array of unique names.<br>
	 * This method will set the list of available names, and then generate
     * the new names
     *
     * @return a set of names (Array) such that each name (String) is unique
     * among the available names.
     */
    public Array generateUniqueNameSet(Array permutations, Array proposedNames)
    {
        setAvailableNames(permutations);
        this.proposedNames = proposedNames;
        return generateUniqueNameSet();
    }


    /**
	 * Generate a new array of unique names.
     *
     * @return a set of names (Array) such that each name (String) is unique
     * among the available names, or null if there are no available or no
     * proposed names.
     */
    public Array generateUniqueNameSet()
    {
        if (dirty == true)
        {
            /**
             * Always clear the array of newly generated names first.
             */
            newNames.clear();

            if (proposedNames.size() == 0 && getChildComponents().length == 0)
            {
                BUtilityClass.LOG.trace(strings[6]);
                return null;
            }

            if (getChildComponents().length == 0)
            {
                BUtilityClass.LOG.trace(strings[5]);
                return null;
            }

            if (proposedNames.size() == 0)
            {
                BUtilityClass.LOG.trace(strings[4]);
                return null;
            }
            for (int j = 0; j < proposedNames.size(); j++)
            {
                String proposedName = (String)proposedNames.get(j);
                if (proposedName != null)
                {
                    String unescaped = SlotPath.unescape(proposedName);
                    if (caseSensitive)
                    {
                        addName(unescaped);
                    }
                    else
                    {
                        addName(unescaped.toLowerCase());
                    }
                    if (maxLengthEnabled)
                    {
                    	truncateToMaxLength();
                    }
                    if (!caseSensitive)
                    {
                        // Restore name to original case, keeping the generated numeric suffix
                        int offset = 0;
                        try
                        {
                            offset = this.name.length() - 1;
                            for (; offset > 0; offset--)
                            {
                                Integer.parseInt(this.name.substring(offset));
                            }
                        }
                        catch (Exception x)
                        {
                            String digits = this.name.substring(offset + 1, this.name.length());
                            String base = this.name.substring(0, offset + 1);
                            this.name = unescaped.substring(0, base.length()) + digits;
                        }
                    }

                    /*
                     * Bottom line: this object maintains an Array of String objects, each of which
                     * is a unique name candidate for the array of proposed names provided.
                     */
                    newNames.add((Object)this.name);
                }
                else
                {
                    newNames.add((Object)null);
                }
            }

            /*
             * Remove the newly created names again, so that only the available
             * names remain as children.
             */
            for (int j = 0; j < newNames.size(); j++)
            {
                if (newNames.get(j) != null)
                {
                    if (caseSensitive)
                    {
                        remove(SlotPath.escape((String)newNames.get(j)));
                    }
                    else if (get(SlotPath.escape(((String)newNames.get(j)).toLowerCase())) != null)
                    {
                        remove(SlotPath.escape(((String)newNames.get(j)).toLowerCase()));
                    }
                }
            }

            dirty = false;
        }
        return newNames;
    }


    /**
     * Remove any trailing '_' underscores from a name.
     */
    private final String stripTrailingUnderscore(final String newName)
    {
        String noUnderscoreName = newName;
        try
        {
            while (noUnderscoreName.lastIndexOf('_') == noUnderscoreName.length() - 1)
            {
                noUnderscoreName = noUnderscoreName.substring(0, noUnderscoreName.length() - 1);
            }
        }
        catch (Exception x)
        {
            x.printStackTrace();
        }
        return noUnderscoreName;
    }


    /**
     * Copy a child with the given name (trailing underscores stripped) into this component;
     * the name it receives is stored in this.name by added().
     * If the maxLength check is enabled and the name is too long, the child is replaced by
     * one whose name is the name without its running tail of digits.
     */
    private final void addName(String n)
    {
    	try
    	{
    		new BComponentSpace(strings[2], null, BOrd.make(strings[0])).setRootComponent(this);
    		try
			{
				String newName = stripTrailingUnderscore(n);
				new Mark(new BComponent(), newName.trim()).copyTo(this, null);
				if(maxLengthEnabled)
				{
					if(this.name.length() > maxLength)
					{
						remove(SlotPath.escape(this.name));
						int offset = 0;
						try
						{
							offset = this.name.length() - 1;
							for(; offset > 0; --offset)
							{
								Integer.parseInt(this.name.substring(offset));
							}
						}
						catch(Exception x)
						{
							newName = this.name.substring(0, offset + 1);
						}
						newName = stripTrailingUnderscore(newName);
						new Mark(new BComponent(), newName.trim()).copyTo(this, null);
					}
				}
			}
			catch (Exception x)
			{
				BUtilityClass.LOG.trace(strings[1], x);
			}
    	}
    	catch (Exception x)
    	{
    		BUtilityClass.LOG.trace(strings[1], x);
    	}
    }

	/**
	 * Truncates this.name while it exceeds the maxLength, re-adding the shortened name each time.
	 */
	private final void truncateToMaxLength()
	{
		/* If the maxlength is exceed, then truncate the name to maxlength and callback */
		if(name.length() > maxLength)
		{
			remove(SlotPath.escape(name));
			addName(trailingDigits(name));
			// callback to truncate since the trailingDigits might itself exceed the maximum length
			truncateToMaxLength();
		}
	}

	/**
	 * Return the part of s before its last non-digit character. For instance, if the
	 * string s = "plant23helloextras999", then the returned name is <i>plant23helloextra</i>.
	 * If every character after the first is a digit, s without its first character is returned.
	 */
	private final String trailingDigits(String s)
	{
		String name = "";
		int offset = 0;
		try
		{
			offset = s.length()-1;
			for(; offset > 0; --offset)
			{
				name = s.substring(offset);
				Integer.parseInt(name);
			}
		}
		catch(Exception x)
		{
			name = s.substring(0, offset);
		}
		return name;
	}

    static Class loadClass(String className, boolean fastFail)
    {
        try
        {
            Class c = Class.forName(className);
            if (!fastFail)
            {
                c = c.getComponentType();
            }
            return c;
        }
        catch (ClassNotFoundException e)
        {
            String msg = e.getMessage();
            throw new NoClassDefFoundError(msg);
        }
    }


    private final void initFields()
    {
       dirty = true;
       maxLength = 0;
       maxLengthEnabled = false;
       proposedNames = new Array();
       name = "";
       newNames = new Array();
       caseSensitive = true;
    }

    /**
     * Create a name generator; caseSensitive selects case sensitive name generation.
     */
    public BUniqueNameGenerator(boolean caseSensitive)
    {
    	initFields();
    	this.caseSensitive = caseSensitive;
    }

    /**
     * Create a name generator and set the available names, the proposed name and
     * the maximum length of any new name.
     */
    public BUniqueNameGenerator(Array permutations, String name, int maxLength, boolean caseSensitive)
    {
        initFields();
        this.caseSensitive = caseSensitive;
        setAvailableNames(permutations);
        proposedNames.add((Object)name);
        this.maxLength = maxLength;
        if (maxLength > 0)
        {
            maxLengthEnabled = true;
        }
    }


    /**
     * Create a new name generator and set the available names, the proposed names and
     * the maximum length of any new name.
     */
    public BUniqueNameGenerator(Array permutations, Array names, int maxLength, boolean caseSensitive)
    {
        initFields();
        this.caseSensitive = caseSensitive;
        setAvailableNames(permutations);
        proposedNames = names;
        this.maxLength = maxLength;
        if (maxLength > 0)
        {
            this.maxLengthEnabled = true;
        }
    }


    /**
     * Create a name generator and set the available names, the proposed name and
     * the maximum length of any new name.
     */
    public BUniqueNameGenerator(Collection permutations, String name, int maxLength, boolean caseSensitive)
    {
        initFields();
        this.caseSensitive = caseSensitive;
        setAvailableNames(permutations);
        proposedNames.add((Object)name);
        this.maxLength = maxLength;
        if (maxLength > 0)
        {
            this.maxLengthEnabled = true;
        }
    }


    /**
     * Create a new name generator and set the available names, the proposed names and
     * the maximum length of any new name.
     */
    public BUniqueNameGenerator(Collection permutations, Array names, int maxLength, boolean caseSensitive)
    {
        initFields();
        this.caseSensitive = caseSensitive;
        setAvailableNames(permutations);
        proposedNames = names;
        this.maxLength = maxLength;
        if (maxLength > 0)
        {
            this.maxLengthEnabled = true;
        }
    }


    /**
     * Create a name generator and set the available names, the proposed name and
     * the maximum length of any new name.
     */
    public BUniqueNameGenerator(Object[] permutations, String name, int maxLength, boolean caseSensitive)
    {
        initFields();
        this.caseSensitive = caseSensitive;
        setAvailableNames(permutations);
        proposedNames.add((Object)name);
        this.maxLength = maxLength;
        if (maxLength > 0)
        {
            maxLengthEnabled = true;
        }
    }


    /**
     * Create a new name generator and set the available names, the proposed names and
     * the maximum length of any new name.
     */
    public BUniqueNameGenerator(Object[] permutations, Array names, int maxLength, boolean caseSensitive)
    {
        initFields();
        this.caseSensitive = caseSensitive;
        setAvailableNames(permutations);
        proposedNames = names;
        this.maxLength = maxLength;
        if (maxLength > 0)
        {
            this.maxLengthEnabled = true;
        }
    }








    /**
     * True when the new names have to be generated again.
     * The dirty boolean is set by the methods that change the available
     * names, the proposed names or the maximum length.
     */
    private boolean dirty;

    /**
     * The limit for the largest text length allowed in any new name.
     */
    private int maxLength;

    /**
     * Check for maximumLength if this flag is enabled
     */
    private boolean maxLengthEnabled;

    /**
     * The set of proposed names that need to be applied against the pre-set
     * available names, which are used to compute the newNames.
     */
    private Array proposedNames;

    /**
     * The unescaped name of the child component that was added last.
     */
    private String name;

    /**
     * The generated names; newNames[i] corresponds to proposedNames[i].
     */
    private Array newNames;
    /**
     * True is BUniqueNameGenerator should do case sensitive name generation
     */
    boolean caseSensitive;


   static Class typeClass;

   private static final String[] strings = {

    xorCharsToString(xorStringToChars("")),
    xorCharsToString(xorStringToChars("")),
    xorCharsToString(xorStringToChars("")),
    xorCharsToString(xorStringToChars("")),
    xorCharsToString(xorStringToChars("")),
    xorCharsToString(xorStringToChars("")),
    xorCharsToString(xorStringToChars("")),
   };


   private static char[] xorStringToChars(String s)
   {
      char[] buf = s.toCharArray();
      // a single character is masked once more
      if (buf.length == 1)
      {
         buf[0] ^= '\u0017';
      }
      return buf;
   }


   private static String xorCharsToString(char[] xorBuf)
   {
      for (int j = 0; j < xorBuf.length; j++)
      {
         switch (j % 5)
         {
            case 0:
               xorBuf[j] ^= '\u0044';
               break;
            case 1:
               xorBuf[j] ^= '\u0053';
               break;
            case 2:
               xorBuf[j] ^= '\u0012';
               break;
            case 3:
               xorBuf[j] ^= '\u0038';
               break;
            default:
               xorBuf[j] ^= '\u0017';
               break;
         }
      }
      return new String(xorBuf).intern();
   }


   public static final Type TYPE;

    static
    {
        Class clazz = typeClass;
        if (clazz == null)
        {
            clazz = loadClass(xorCharsToString(xorStringToChars("")), false);
            typeClass = clazz;
        }
        TYPE = Sys.loadType(clazz);
    }
}
