package com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.Control;

import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BHoneywellComponent;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BStager is a function block type whose properties are generated at runtime. 
 *
 */

public class BStager extends BHoneywellComponent
{
	public static final Type TYPE;
	static Class typeClass;
	
	@Override
	public Type getType()
	{
		return TYPE;
	}
	
	private static final String propertyList = decrypt(xorChars(""));
	
	@Override
	public void started() 
	{
		// -1 signifies the default ID
		if( -1 == getNBlockID() ) 
		{     
			generateProperties( propertyList );    
		}         
	
		super.started();  
	} 
	
	//Private Helper Methods
	
	static Class resolveClass(final String a, final boolean b)
	{
		try
		{
			Class class1=Class.forName(a);
			if (!b) 
			{
				class1=class1.getComponentType();
			}
			return class1;
		}
		catch(ClassNotFoundException cnfe)
		{
			String s=cnfe.getMessage();
			throw new NoClassDefFoundError(s);
		}
	}
	
	// Only a one-character string has its first character masked here
	private static final char[] xorChars(final String a)
	{
		final char[] c=a.toCharArray();
		int i;
		do 
		{
			i=c.length;
			if(i>=2)
			{
				return c;
			}
		}
		while(i==0);
		
		c[0]^=(char)14;
		return c;
	}
	
	// XORs each character with a five-step key; a one-character array is decoded before the length check
	private static final String decrypt(final char[] c)
	{
		int length=c.length;
		int i=0;
		boolean b=(length>1);
		
		while(true)
		{
			if(b && i>=length)
			{
				return (new String(c)).intern();
			}
			
			int chars;
			
			switch(i%5)
			{
				case 0:
					chars=53;
					break;
					
				case 1:
					chars=67;
					break;
				
				case 2:
					chars=33;
					break;
					
				case 3:
					chars=89;
					break;
					
				default:
					chars=14;
					break;
			}//switch ends
			
			c[i]=(char)(chars^c[i]);
			i++;
			b=true;
		}//while ends
	}//decrypt ends

	//static initializer
	static 
	{
		Class z=typeClass;
		
		if(z==null)
		{
			z=resolveClass(decrypt(xorChars("")),false);
			typeClass=z;
		}
		TYPE=Sys.loadType(z);
	}


}
