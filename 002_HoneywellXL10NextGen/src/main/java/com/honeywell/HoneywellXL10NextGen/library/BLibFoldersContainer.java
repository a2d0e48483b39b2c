/*
 * Provides a Baja folder node for an application library that does three things. It blocks removal
 * of macro slots. When a bookmark child is removed, it drops that bookmark's ord from the
 * attachment list of its first library item child. When it has no nav children of its own, it
 * takes them from its BAppLibrary. A static initializer resolves the class to load and registers
 * TYPE. Every fixed text comes from a table decoded once when the class loads.
 */
package com.honeywell.HoneywellXL10NextGen.library;

import com.honeywell.HoneywellXL10NextGen.XL10Controller.BUtilityClass;

import javax.baja.naming.BOrd;
import javax.baja.nav.BINavNode;
import javax.baja.sys.BFacets;
import javax.baja.sys.BIcon;
import javax.baja.sys.BValue;
import javax.baja.sys.Context;
import javax.baja.sys.LocalizableRuntimeException;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.bookmark.BBookmark;
import javax.baja.util.Array;
import javax.baja.util.BUnrestrictedFolder;

public class BLibFoldersContainer extends BUnrestrictedFolder {
	/**
	 * Source of nav children when the folder has none. If it is unset, getNavChildren catches the
	 * failure and falls back to the folder's own children.
	 */
	private BAppLibrary appLibObj;
	/**
	 * Starts at -1 from initDefaults. Zero merges library groups 0 and 2; any other value goes to
	 * getBogs as is.
	 */
	private int containerType;
	
	  ////////////////////////////////////////////////////////////////
	  //Type
	  ////////////////////////////////////////////////////////////////
	 
	public static final Type TYPE;

	public String uuid;
	/**
	 * Reset to false at the end of every removed call, whether it succeeds or fails.
	 */
	public boolean bAttRemoval;
	  
	  public Type getType() { return TYPE; }
	  
	  public String getUuid() { return this.uuid; }
	  public void setUuid(String v) { this.uuid = v; }
	  
	  public BIcon getIcon()
	  {
	 	 return BIcon.make(encodedStrings[5] + TYPE.getModule().getModuleName() + encodedStrings[6]);
	  }
	  public void checkRemove(Property p, Context cx){
		  // Vetoes removal only when the slot's default value is a BIMacro; every other removal is
		  // allowed.
		  if(p.getDefaultValue() instanceof BIMacro){
        		throw new LocalizableRuntimeException(TYPE.getModule().getModuleName(), encodedStrings[7]);
        }
	  }
	  /**
	   * Left empty, so every add is accepted.
	   */
	  public void checkAdd(String v, BValue m, int i, BFacets facets, Context cx){}
	  
	  public void removed(Property p, BValue m, Context cx)  {
		  boolean iterationFlag = BAppLibrary.iterationFlag;
		  BUtilityClass.LOG.trace(encodedStrings[4] + p);
	  		try{
			 
		  	  // Only a bookmark value leads to the attachment update below.
		  	  if(get(p) instanceof BBookmark){
		  		 BUtilityClass.LOG.trace(encodedStrings[0]);
		  		 BBookmark bookMark = (BBookmark) get(p);
		  		 // Only the first child of the class loaded by name is updated. With no such
		  		 // child, the index fails and the handler below takes over.
		  		 BILibItem[] ilibItems = (BILibItem[]) this.getChildren(Class.forName(encodedStrings[2]));
		  	 	 BOrd[] tempOrd = ilibItems[0].getAttachments();
		  	 	BUtilityClass.LOG.trace(encodedStrings[1] +  ilibItems[0].getAttachments()[0] );
		  	 	// Sized for exactly one matching entry. For example, attachments A, B, C with
		  	 	// bookmark B give A, C.
		  	 	BOrd[] bogsOrd = new BOrd[tempOrd.length-1];
		  	 	int k=0;
		  	 	int i = 0;
		  	 	// with the flag set, the first entry is handled before the bounds check
		  	 	boolean skipCheck = iterationFlag;
		  	 	
		  	 	while(skipCheck || i < tempOrd.length) {
		  	 		skipCheck = false;
		  	        // Ords are compared by their string form.
		  	        if(!tempOrd[i].toString().equals(bookMark.getBookmarkOrd().toString())) {
		  	        	bogsOrd[k++] = tempOrd[i];
		  	        	BUtilityClass.LOG.trace(encodedStrings[3]);
		  	        }
		  	        i++;
		  	    }
		  	    ilibItems[0].setAttachments(bogsOrd);
		  	    // Marks the item with 2 only if it was unmodified; any other non-zero flag is
		  	    // kept.
		  	    if (ilibItems[0].getModifiedFlag() == 0){
		  	    	ilibItems[0].setModifiedFlag(2);
		  	    }
		  	   
		  	}
		  		bAttRemoval = false;
		  }
	  	 catch(Exception e){
	  		bAttRemoval = false;		 
	  		e.printStackTrace();
	  }
	  		
	  }
	  
	  /** Get the nav children for this node.
	     * @return an array of BINavNode objects
	     * @see javax.baja.nav.BINavNode#getNavChildren
 		*/
	  public BINavNode[] getNavChildren(){
		  
		  BUtilityClass.LOG.trace(encodedStrings[8]);
			try {
				// Real children take precedence over library entries.
				if(super.getNavChildren().length > 0){
					return super.getNavChildren();
				}
			} catch (Exception e) {
				 e.printStackTrace();
				return null;
			}
			BINavNode[] imageNode = null;
			try {
				// Type 0 joins group 0 then group 2, skipping a null group. For example, 3 and 2
				// nodes give 5.
				if(this.getContainerType() == 0) {
					Array arr = null;
					imageNode = getAppLibObj().getBogs(0);
					if(imageNode != null) {
						arr = new Array(imageNode);
					}
					imageNode = null;
					imageNode = getAppLibObj().getBogs(2);
					if(imageNode != null) {
						if(arr == null) {
							arr = new Array(imageNode);
						} else{
							arr.addAll(imageNode);
						}	
					}
					if(arr != null) {
						imageNode = (BINavNode[]) arr.trim();
					}
				}
				else {
					imageNode = getAppLibObj().getBogs(this.getContainerType());
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			// Falls back to the folder's own children when the library yields nothing or throws.
			if(imageNode == null){
				return super.getNavChildren();
			}else{
				return imageNode;
			}
    }
	  
	public BAppLibrary getAppLibObj() {
		return appLibObj;
	}

	public void setAppLibObj(BAppLibrary appLibObj) {
		this.appLibObj = appLibObj;
	}
	
	public void setContainerType(int containerType){
		this.containerType = containerType;
	}
	
	public int getContainerType(){
		return containerType;
	}
	  
static Class typeClass;

  /**
   * With returnTypeOnly false, returns the component type of the named array class. A missing
   * class becomes a NoClassDefFoundError.
   */
  static Class resolveClass(String className, boolean returnTypeOnly)
  {
    try
    {
      Class cls = Class.forName(className);
      if (!returnTypeOnly) {
        cls = cls.getComponentType();
      }
      return cls;
    }
    catch (ClassNotFoundException e)
    {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
  
  /**
   * Decoded in this order at class load. Other members read entries by position.
   */
  private static final String[] encodedStrings = { decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")) };
  
  static
  {
    // Resolves once, caches the result in typeClass, then registers TYPE.
    Class cls = typeClass;
    if (cls == null) {
      cls = resolveClass(decodeString(toXorChars("")), false);
      typeClass = cls;
    }
    TYPE = Sys.loadType(cls);
  }
  
  private final void initDefaults()
  {
    this.uuid = "";
    this.bAttRemoval = false;
    this.containerType = -1;
  }
  
  public BLibFoldersContainer() { initDefaults(); }
  
  // single-character strings get an extra XOR before decoding
  private static char[] toXorChars(String s)
  {
	  char[] k = s.toCharArray();
	  if (k.length < 2) {
		  k[0] ^= 0x10;
	  }
	  return k;
  }
  
private static String decodeString(char[] s)
  {
    int i = 0;
    for (int len = s.length; i < len; i++) {
      // Each character is XORed in place with the five-character key, cycling by index modulo 5,
      // so index 7 uses key position 2.
      s[i] = ((char)(s[i] ^ "4tP{\u0010".charAt(i % 5)));
    }
   
    // Interning makes equal decoded texts share one instance.
    return new String(s).intern();
  }
}
