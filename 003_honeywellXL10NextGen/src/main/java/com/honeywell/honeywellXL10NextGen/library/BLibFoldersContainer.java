/*
 * Lists library items for one container in the navigation tree and guards what may be removed from
 * it. getNavChildren returns the folder's own children when it has any. Otherwise it asks the
 * BAppLibrary given through setAppLibObj for bogs chosen by the container type, merging several
 * library types for types 0 and 1. If that lookup fails or yields nothing, it falls back to the
 * folder's children. removed takes a deleted bookmark's ord out of the attachments of the first
 * BILibItem child and marks that item modified, while checkRemove blocks removal of macros.
 */
package com.honeywell.honeywellXL10NextGen.library;

import com.honeywell.honeywellXL10NextGen.logicContainers.BIMacro;
import com.honeywell.honeywellXL10NextGen.util.BUtilityClass;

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

   public String uuid;
   /**
    * Cleared at the end of removed on both the normal and the exception path; nothing shown here
    * sets it to true.
    */
   public boolean bAttRemoval;
   
   private BAppLibrary appLibObj;

   /**
    * Starts at -1 from init and selects which library bog types getNavChildren merges.
    */
   private int containerType;

    /**
     * Filled once at class load by passing each literal through decodeChars and then decodeString;
     * the code uses entries by index for log text, icon ord pieces, a class name and a lexicon
     * key.
     */
    private static final String[] strings = 
    {
        ((String)decodeString(decodeChars(""))).intern(),
        ((String)decodeString(decodeChars(""))).intern(),
        ((String)decodeString(decodeChars(""))).intern(),
        ((String)decodeString(decodeChars(""))).intern(),
        ((String)decodeString(decodeChars(""))).intern(),
        ((String)decodeString(decodeChars(""))).intern(),
        ((String)decodeString(decodeChars(""))).intern(),
        ((String)decodeString(decodeChars(""))).intern(),
        ((String)decodeString(decodeChars("")))
                            .intern(),
      	  };

  public Type getType() { return TYPE; }
  static Class typeClass;
  /**
   * Resolved once; because loadClass is called with isArray false, it returns the component type
   * of the class it loads.
   */
  public static final Type TYPE = Sys.loadType(typeClass != null ? typeClass:(typeClass=loadClass(decodeString(decodeChars("")), false)));

	public String getUuid() {
		return uuid;
	}

	public void setUuid(String uuid) {
		this.uuid = uuid;
	}

	  
	public BIcon getIcon(){
	   // The icon ord is built from three parts: strings[7], then the module name, then
	   // strings[8].
	   return BIcon.make(new StringBuffer(strings[7]).append(TYPE.getModule().getModuleName()).append(strings[8]).toString());   	
	   }


    
	/**
	 * Throws a lexicon-backed exception from this module for any BIMacro child, which vetoes its
	 * removal; other children pass through.
	 */
	public void checkRemove(Property property, Context context) {

		if(this.get(property) instanceof BIMacro)
			throw new LocalizableRuntimeException(TYPE.getModule().getModuleName(),strings[6]);
	}
	
	public void checkAdd(String name, BValue value, int flags, BFacets facets, Context context) {}
	

	public void removed(final Property prop, final BValue value, Context context) {
		final boolean condition = BAppLibrary.branchFlag;
		BUtilityClass.LOG.trace(new StringBuffer(strings[3]).append(prop).toString());		
		try {
		
		if(this.get(prop) instanceof BBookmark){
			BUtilityClass.LOG.trace(strings[1]);	
		final BBookmark temp = ((BBookmark)this.get(prop));
		// Children are filtered by the class named in strings[5], and only the first match is
		// edited.
		final BILibItem[] obj = (BILibItem[])this.getChildren(Class.forName(strings[5]));
		BOrd[] ordArray = null;
		ordArray = obj[0].getAttachments();
		BUtilityClass.LOG.trace(new StringBuffer(strings[4]).append(obj[0].getAttachments()[0]).toString());
		// The copy is one entry shorter, so exactly one attachment is expected to match: with
		// attachments [a, b, c] and a bookmark ord equal to b, tempOrd becomes [a, c]. Any
		// exception here is caught below.
		BOrd[] tempOrd = new BOrd[ordArray.length-1];
		int index = 0;
		int j = 0;
		// when the flag is set, the first pass runs without the bounds check
		boolean check = condition;
		while(check || (j < ordArray.length)){
		  check = false;
		  if(!(ordArray[j].toString().equals(temp.getBookmarkOrd().toString())) ){
			  tempOrd[index++] = ordArray[j];
			  BUtilityClass.LOG.trace(strings[2]);
          }
		  j++;
		}
		obj[0].setAttachments(tempOrd); 
	    // A flag of 0 becomes 2; any other value is kept.
	    if(obj[0].getModifiedFlag() == 0)
	    obj[0].setModifiedFlag(2);
		}
	    bAttRemoval = false;
	   }catch(Exception e){
		   bAttRemoval = false;
		e.printStackTrace();
	}
	   
	}
	
	@Override
	public BINavNode[] getNavChildren() {
		BUtilityClass.LOG.trace(strings[0]);
		
		try{
			// If super.getNavChildren throws, null is returned at once instead of trying the
			// library.
			int length = super.getNavChildren().length;
			if(length >0){
				return super.getNavChildren();
			}
		}catch(Exception e){
		   return null;
		}
		
		BINavNode[] navChilds = null;
		try{
		// container type 0 merges the bogs of library types 0 and 2
		if(getContainerType() == 0){
		Array<BINavNode> temp = null;
		 // Each getBogs result may be null; temp starts from the first non-null array and later
		 // ones are appended, so 3 type-0 bogs and 2 type-2 bogs give 5 nodes with type 0 first.
		 navChilds = getAppLibObj().getBogs(0);
		if(navChilds!=null)
		temp = new Array<BINavNode>(navChilds);
		navChilds = null;
		navChilds = getAppLibObj().getBogs(2);
		if(navChilds!=null){
			if(temp == null){
			temp =  new Array<BINavNode>(navChilds);
		}
		else
			temp.addAll(navChilds);
		}
		if(temp!=null)
		navChilds =(BINavNode[]) temp.trim();
	}
		// container type 1 merges the bogs of library types 1, 6 and 7
		else if(getContainerType() == 1){
		Array<BINavNode> temp = null;
		 navChilds = getAppLibObj().getBogs(1);
		if(navChilds!=null)
		temp = new Array<BINavNode>(navChilds);
		navChilds = null;
		navChilds = getAppLibObj().getBogs(6);
		if(navChilds!=null){
			if(temp == null){
			temp =  new Array<BINavNode>(navChilds);
		}
		else
			temp.addAll(navChilds);
		}
		navChilds = getAppLibObj().getBogs(7);
		if(navChilds!=null){
			if(temp == null){
			temp =  new Array<BINavNode>(navChilds);
		}
		else
			temp.addAll(navChilds);
		}
		if(temp!=null)
		navChilds =(BINavNode[]) temp.trim();
	}
		else
		navChilds = getAppLibObj().getBogs(getContainerType());
	}catch(Exception e){
	 e.printStackTrace();	
	}
	// Also reached when appLibObj is unset, because the resulting exception is printed and
	// navChilds stays null.
	if(navChilds == null)
	return super.getNavChildren();
	else{
		return (BINavNode[])navChilds;
	}
}
	public BAppLibrary getAppLibObj() {
		return appLibObj;
	}


	public void setAppLibObj(BAppLibrary appLibObj) {
		this.appLibObj = appLibObj;
	}
	
	public BLibFoldersContainer(){
		init();
	}

	private final void init()
	{
		uuid = "";
		bAttRemoval = false;
		containerType = -1;
	}

	public void setContainerType(int type) {
		containerType = type;
		
	}
	
	public int getContainerType(){
		return containerType;
	}

	/**
	 * Loads the class by name and, when isArray is false, returns its component type; a missing
	 * class is rethrown as NoClassDefFoundError.
	 */
	static Class loadClass(String typeName, boolean isArray) { 
        try { 
            Class typeClass = Class.forName(typeName); 
            if (!isArray) { 
                typeClass = typeClass.getComponentType(); 
            } 
            return typeClass;
        } 
        catch (ClassNotFoundException cnfe) { 
            String msg = cnfe.getMessage(); 
            throw new NoClassDefFoundError(msg); 
        } 
    }

    /**
     * The loop body only acts when the array has one character, XORing that character with 36 once
     * per pass; longer or empty input comes back unchanged.
     */
    private static char[] decodeChars(String encodedString) {
    	char encryptedChars[] = encodedString.toCharArray();
    	for(int index = 0; index<encryptedChars.length;index++) {
    		if(encryptedChars.length<2)
    			encryptedChars[0]^=36;
    	}
        return encryptedChars;
    }
    
    /**
     * XORs each character in place with a key picked by index mod 5 (26, 1, 46, 76, then 36); for
     * example, index 7 gives 7 % 5 = 2 and key 46. The result is interned.
     */
    private static String decodeString(char encryptedChars[]){
    	for(int index = 0; index<encryptedChars.length;index++) {
    		switch(index%5){
	    	case 0:
	    		encryptedChars[index]^=26;
	    		break;
	    	case 1:
	    		encryptedChars[index]^=1;
	    		break;
	    	case 2:
	    		encryptedChars[index]^=46;
	    		break;
	    	case 3:
	    		encryptedChars[index]^=76;
	    		break;
	    	default:
	    		encryptedChars[index]^=36;
	    		break;
    		}
    	}
        return new String(encryptedChars).intern();
    }
}
