/*
 * Holds one category's name and description as a configuration component and checks each parameter
 * added to or removed from it against a UI framework controller. The controller and session id are
 * read from static fields of BSBusConfigDialog when an instance is built. Each check sends a
 * request whose category bean carries a copy of the parameter, then accepts the change or throws
 * based on the name of the response's forward config. Checking runs only while this category's
 * checkNeeded and its parent BCategoryParameterConfig's checkNeeded are both true.
 * validationNeeded, removeChkOnHSNotNeeded and the adjacent category name act as per-call options,
 * cleared once a checked add gets past every rejection.
 */
package com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.configuration;

import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.BSBusConfigDialog;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.BUtilityClass;
import com.honeywell.generic.ui.framework.IUIFwRequest;
import com.honeywell.generic.ui.framework.UIFwController;
import com.honeywell.generic.ui.framework.UIFwResponse;

import java.util.ArrayList;

import javax.baja.sys.BComponent;
import javax.baja.sys.BFacets;
import javax.baja.sys.BValue;
import javax.baja.sys.BasicContext;
import javax.baja.sys.Context;
import javax.baja.sys.LocalizableRuntimeException;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BDialog;

public class BCategoryDetailsConfig extends BComponent { 
  /**
   * String property with an empty default, no flags and no facets; checkAdd and checkRemove copy
   * it into each request's category bean so the controller knows which category is meant.
   */
  public static final Property categoryName = newProperty(0, "",null); 
  /**
   * Has the same defaults as categoryName; neither check shown here reads it.
   */
  public static final Property description = newProperty(0, "",null); 
  
  //Component Specific
  boolean checkNeeded;
  /**
   * When false, checkAdd marks the request bean as a context-menu add; when true, checkRemove
   * shows a rejection in an error dialog before throwing. It is cleared after each checked add or
   * remove that reaches the reset.
   */
  boolean validationNeeded;
  boolean contextMenu;
  /**
   * When true, checkAdd skips submitting the pre-add check request and the memory meter refresh,
   * and the flag is passed on to the request bean.
   */
  boolean removeChkOnHSNotNeeded;
  /**
   * Forwarded to the add request only when it is neither null nor empty; set back to null after a
   * checked add, so it applies to one add only.
   */
  String adjacentCategoryName;
  /**
   * Taken from BSBusConfigDialog in initFields; every request in this class is created on this
   * controller under this session.
   */
  String sessionId;
  UIFwController controller;
  /**
   * Only stored and returned through its accessors; no check here reads it.
   */
  String originalCategoryName;

  //////////////////////////////////////////////////////////////
  // Property "categoryName"
  //////////////////////////////////////////////////////////////
  
  /**
   * Get the <code>categoryName</code> property.
   * @see com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.configuration.BCategoryDetailsConfig#categoryName
   */
  public String getCategoryName() { return getString(categoryName); }
  
  /**
   * Set the <code>categoryName</code> property.
   * @see com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.configuration.BCategoryDetailsConfig#categoryName
   */
  public void setCategoryName(String v) { setString(categoryName,v,null); }

  //////////////////////////////////////////////////////////////
  // Property "description"
  //////////////////////////////////////////////////////////////
  
  /**
   * Get the <code>description</code> property.
   * @see com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.configuration.BCategoryDetailsConfig#description
   */
  public String getDescription() { return getString(description); }
  
  /**
   * Set the <code>description</code> property.
   * @see com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.configuration.BCategoryDetailsConfig#description
   */
  public void setDescription(String v) { setString(description,v,null); }

  //////////////////////////////////////////////////////////////
  // Type
  //////////////////////////////////////////////////////////////
  
  /** Type for this slotsheet. */
  public Type getType() { return TYPE; }
  /**
   * Resolved once in the static block below and returned by getType.
   */
  public static final Type TYPE;
  /**
   * Caches the resolved class so the static block resolves it only while the cache is still null.
   */
  static Class typeClass;

  static {
	  Class cls = BCategoryDetailsConfig.typeClass;
	  if( cls == null ) {
		  cls = resolveClass(decodeString(decodeToChars("")),false);
		  BCategoryDetailsConfig.typeClass = cls;
	  }
	  // Sys.loadType maps the resolved class to its Baja Type.
	  TYPE = Sys.loadType(cls);
  }
    
  /*
   * Checks with the controller whether the parameter may be added to this category and,
   * when it may not, rejects the add with the matching message. Before the add request
   * a second request is sent; when its response asks for it a warning dialog is shown
   * on a separate thread.
   */
  
  public void checkAdd(String arg0, BValue arg1, int arg2, BFacets arg3, Context arg4) 
  {
	  // The parent is cast to BCategoryParameterConfig, so any other parent type makes the cast
	  // fail; the checked path also requires this parent to be non-null.
	  BCategoryParameterConfig objCategoryParameter = (BCategoryParameterConfig) this.getParent();
	  BParamDetailsConfig objParamDetails = null;
	 
      //If 'arg1' already has a parent this add request is not a case of new add but a case of copy & paste.
       if( ((BComponent)arg1).getParent() != null ) 
       {
    	  	// A paste is refused with a lexicon message before any request is sent when the pasted
    	  	// component's parent has this category's name, compared case-insensitively.
    	  	if( ((BComponent)arg1).getParent().getName().equalsIgnoreCase(this.getName())) {
    	  		throw new LocalizableRuntimeException(this.getType().getModule().getModuleName(), 
    					new BUtilityClass().getTextFromLexicon(encodedStrings[30]));
    	  	}
    	  	// The paste uses its own request name; the copy carries the new slot name arg0 as both
    	  	// its original and current parameter name, so the controller sees the entry as it will
    	  	// be named here.
    	  	IUIFwRequest requestCopyAdd = controller.createRequest(sessionId,encodedStrings[22]);
    	  	BParamDetailsConfig objBuffer = (BParamDetailsConfig) arg1;
    	  	BCategoryDetailsConfig objCategoryBean = (BCategoryDetailsConfig)requestCopyAdd.getBean(encodedStrings[2]);
    	  	BParamDetailsConfig objParamBean = (BParamDetailsConfig) objBuffer.newCopy();
    	  	objParamBean.setOriginalParamName(arg0);
    	  	objParamBean.setParameterName(arg0);
    	  	objCategoryBean.add(encodedStrings[18], objParamBean);
    	  	objCategoryBean.setCategoryName(this.getCategoryName());
    	  	// Only the forward config name of the response is inspected; a name not matched below
    	  	// lets the paste go on, and this branch never calls super.checkAdd.
    	  	UIFwResponse resposeAdd = (UIFwResponse) controller.submitRequest(requestCopyAdd);
    	  	
    	  	if( resposeAdd.getForwardCfg().getName().equalsIgnoreCase(encodedStrings[27])){
    	        throw new LocalizableRuntimeException(this.getType().getModule().getModuleName(), encodedStrings[17]);
    	    }/*Incase of two forward configs the actions will be similar for both of them*/
    	  	else if(resposeAdd.getForwardCfg().getName().equalsIgnoreCase(encodedStrings[37]) || 
    			  	resposeAdd.getForwardCfg().getName().equalsIgnoreCase(encodedStrings[12])) {
    			 throw new LocalizableRuntimeException(this.getType().getModule().getModuleName(), 
    					new BUtilityClass().getTextFromLexicon(encodedStrings[21]));
             }
       }
       else if(!(arg4 instanceof BasicContext))
      	return; 
      else 
	   {
		// Logs the incoming context at trace level before any decision.
		BUtilityClass.LOG.trace(new StringBuffer(encodedStrings[24]).append(arg4).toString()); 
		// Adds made under the commit, copying or decoding contexts skip every controller check and
		// skip super.checkAdd as well.
		if(arg4  != null && !arg4.equals(Context.commit) && !arg4.equals(Context.copying) && !arg4.equals(Context.decoding)) {
		      // Both this category's flag and the parent's must be set, so clearing either one
		      // turns checking off for adds and removes alike.
		      if(isCheckNeeded() &&  objCategoryParameter != null && objCategoryParameter.isCheckNeeded()) 
		      {
		    	  BUtilityClass.LOG.trace(encodedStrings[11]);
		       	// Only BParamDetailsConfig children are accepted on the checked path; anything
		       	// else is rejected before any request is built.
		       	if( !(arg1 instanceof BParamDetailsConfig) ){
		       		throw new LocalizableRuntimeException(this.getType().getModule().getModuleName(), 
		       				encodedStrings[35]);
		       	}
		      	objParamDetails = (BParamDetailsConfig)arg1; 
		      	
		      	IUIFwRequest requestAdd = controller.createRequest(sessionId,encodedStrings[16]);
		      	BCategoryDetailsConfig objCategoryBean = null;
		      	
				objCategoryBean = (BCategoryDetailsConfig)requestAdd.getBean(encodedStrings[2]);
				// The bean gets a copy named arg0 rather than arg1 itself, so arg1 is not parented
				// by the request bean before the framework adds it here.
				BParamDetailsConfig objParamBean = (BParamDetailsConfig) objParamDetails.newCopy();
				objParamBean.setOriginalParamName(arg0);
				objParamBean.setParameterName(arg0);

				// Carries the move-down marker onto the copy when the source has it set.
				if( ((BParamDetailsConfig)arg1).isMoveDown() ) {
		        	 ((BParamDetailsConfig)objParamBean).setMoveDown(true);
		         }
				
				objCategoryBean.setCategoryName(this.getCategoryName());
				//Contextmenu scenario
				if(!this.validationNeeded) 
					objCategoryBean.setContextMenu(true);
				
				// Options set on this instance before the add are copied onto the request bean for
				// the controller to read.
				if( isRemoveChkOnHSNotNeeded() )
				{
					objCategoryBean.setRemoveChkOnHSNotNeeded(true);
				}
				if( getAdjaceentCategoryName() != null && !getAdjaceentCategoryName().equalsIgnoreCase("") )
				{
					objCategoryBean.setAdjaceentCategoryName(getAdjaceentCategoryName());
				}
				// Clearing checkNeeded on the bean keeps its own checkAdd off the checked path
				// when the parameter is added to it.
				objCategoryBean.setValidationNeeded(false);
				objCategoryBean.setCheckNeeded(false);
				
		        objCategoryBean.add(encodedStrings[18], objParamBean); 
				//Second request, sent before the add request itself.
		        UIFwResponse checkResposeAdd = null;
		        
				// The check request is always built but submitted only when removeChkOnHSNotNeeded
				// is false. Its bean gets a separate copy because objParamBean already sits in the
				// add request's bean.
				IUIFwRequest requestCheckAdd = controller.createRequest(sessionId,encodedStrings[31]);
		  	  	BCategoryDetailsConfig objCheckCategoryBean = (BCategoryDetailsConfig) requestCheckAdd.getBean(encodedStrings[2]);
		  	  	objCheckCategoryBean.setCategoryName(this.getCategoryName());
		  	  	objCheckCategoryBean.setValidationNeeded(false);
		  	  	objCheckCategoryBean.setCheckNeeded(false);
		  	  	objCheckCategoryBean.add(encodedStrings[18], objParamBean.newCopy());
		  	  	
				if( !isRemoveChkOnHSNotNeeded() )
				{
					checkResposeAdd = (UIFwResponse) controller.submitRequest(requestCheckAdd);
					// Only a matching forward name on the check response starts the warning.
					// WarningDialogTask runs on a new thread, so checkAdd goes on to the add
					// request without waiting for the dialog.
					if( checkResposeAdd.getForwardCfg().getName().equalsIgnoreCase(encodedStrings[15])){
						WarningDialogTask objTask =  new WarningDialogTask(this);
						Thread objThread =  new Thread (objTask);
						  objThread.start();
					}
				}	
		        
				// The add response's forward name selects one of several rejections. Each throw
				// stops the add, so the reset below happens only when no rejection name matches.
				UIFwResponse respose = (UIFwResponse) controller.submitRequest(requestAdd);
		         
		         if( respose.getForwardCfg().getName().equalsIgnoreCase(encodedStrings[27])){
		          throw new LocalizableRuntimeException(this.getType().getModule().getModuleName(), encodedStrings[17]);
		         }
		         else if( respose.getForwardCfg().getName().equalsIgnoreCase(encodedStrings[37])){
						throw new LocalizableRuntimeException(this.getType().getModule().getModuleName(), 
								new BUtilityClass().getTextFromLexicon(encodedStrings[29]));
		         }
		         else if( respose.getForwardCfg().getName().equalsIgnoreCase(encodedStrings[34]))
				 	throw new LocalizableRuntimeException(this.getType().getModule().getModuleName(), encodedStrings[33]);
		     	else if( respose.getForwardCfg().getName().equalsIgnoreCase(encodedStrings[12])){
		     		throw new LocalizableRuntimeException(this.getType().getModule().getModuleName(), 
		     				new BUtilityClass().getTextFromLexicon(encodedStrings[12]));		
		        }
		        else if( respose.getForwardCfg().getName().equalsIgnoreCase(encodedStrings[25]))
		        	throw new LocalizableRuntimeException(this.getType().getModule().getModuleName(), encodedStrings[14]);
		        else if( respose.getForwardCfg().getName().equalsIgnoreCase(encodedStrings[13]))
		        	throw new LocalizableRuntimeException(this.getType().getModule().getModuleName(), encodedStrings[19]);
		        else if( respose.getForwardCfg().getName().equalsIgnoreCase(encodedStrings[38])){
		        	// For these two outcomes the controller supplies the message text as a
		        	// response bean, wrapped between two fixed strings.
		        	String message = (String) (respose.getBean(encodedStrings[20]));
		        	throw new LocalizableRuntimeException(this.getType().getModule().getModuleName(), 
		        			new StringBuffer(encodedStrings[36]).append(message).append(encodedStrings[28]).toString());
		        }
		        else if( respose.getForwardCfg().getName().equalsIgnoreCase(encodedStrings[26])) {
		        	String message = (String) (respose.getBean(encodedStrings[32]));
		        	throw new LocalizableRuntimeException(this.getType().getModule().getModuleName(),
		        			new StringBuffer(encodedStrings[23]).append(message).append(encodedStrings[28]).toString());
		        }
		        else if( respose.getForwardCfg().getName().equalsIgnoreCase(encodedStrings[1]))
		        {
		         	 // This outcome re-arms checking on the parent and on this category, and
		         	 // refreshes the parent dialog's memory meter unless removeChkOnHSNotNeeded is
		         	 // set.
		         	 objCategoryParameter.setCheckNeeded(true);
		        	 this.setCheckNeeded(true);
		        	 if( !isRemoveChkOnHSNotNeeded() && objCategoryParameter.getObjDialog()!= null)
		        		 objCategoryParameter.getObjDialog().setMemoryMeter(true);
		        }
		        // Clears the per-call options so the next add starts from the defaults set in
		        // initFields.
		        this.setValidationNeeded(false);
		        this.setRemoveChkOnHSNotNeeded(false);
		        this.setAdjaceentCategoryName(null);
		
		        // The framework's own checks run last, only after the controller has accepted the
		        // add.
		        super.checkAdd(arg0, arg1, arg2, arg3,arg4);
		      }  // if( isCheckNeeded() )  
		}
	  }  // Else
  }
  
  /**
   * Asks the controller whether the parameter in slot arg0 may be removed from this category and
   * refuses with the list of entries the controller returns.
   */
  public void checkRemove(Property arg0, Context arg1) {
	  // The framework's checks run before any request, so they can refuse the remove first.
	  super.checkRemove(arg0, arg1);
      if(!(arg1 instanceof BasicContext))
       	return;
       else 
	   {
		 BUtilityClass.LOG.trace(new StringBuffer(encodedStrings[10]).append(arg1).toString()); 
		 // As in checkAdd, removes under the commit, copying or decoding contexts are never sent
		 // to the controller.
		 if(arg1  != null && !arg1.equals(Context.commit) && !arg1.equals(Context.copying) && !arg1.equals(Context.decoding)) {
	       BCategoryParameterConfig  objCategoryParameter = (BCategoryParameterConfig)this.getParent();
	       if( isCheckNeeded() && objCategoryParameter != null && objCategoryParameter.isCheckNeeded()) 
	       {
	      	 // The slot must hold a BParamDetailsConfig; its slot name becomes both names on the
	      	 // copy that is sent.
	      	 BParamDetailsConfig objParamDetails = (BParamDetailsConfig) this.get(arg0);
	      	  IUIFwRequest request = controller.createRequest(sessionId,encodedStrings[7]);
			  BCategoryDetailsConfig objCategoryBean = (BCategoryDetailsConfig)request.getBean(encodedStrings[2]);
			  
			  BParamDetailsConfig  objParamDetailsRemove = new BParamDetailsConfig();
			  objParamDetailsRemove = (BParamDetailsConfig)objParamDetails.newCopy();
			  objParamDetailsRemove.setOriginalParamName(objParamDetails.getName());
			  objParamDetailsRemove.setParameterName(objParamDetails.getName());

			  objCategoryBean.setCategoryName(this.getCategoryName());
			  objCategoryBean.setCheckNeeded(false);
			  if(this.removeChkOnHSNotNeeded)
			  	objCategoryBean.setRemoveChkOnHSNotNeeded(true);
		      objCategoryBean.add(encodedStrings[0], objParamDetailsRemove); 
		      
		      UIFwResponse response = (UIFwResponse) controller.submitRequest(request);
			  
		      if( response.getForwardCfg().getName().equalsIgnoreCase(encodedStrings[4])){
		         ArrayList listOfField = (ArrayList) response.getBean(encodedStrings[5]);
		         StringBuffer usedBuses = new StringBuffer();
		         // Entries are joined with a separator placed only between them. With three
		         // entries, i=0 and i=1 satisfy size > i+1 and get a separator, and i=2 does not.
		         for( int i = 0; i < listOfField.size(); i++ ) {
		        	 usedBuses.append(listOfField.get(i).toString());
		        	 if(  listOfField.size() > i + 1)
		        		 usedBuses.append(encodedStrings[8]);
		         }
		         String messageErr = new BUtilityClass().getTextFromLexicon(encodedStrings[9]);
		         String messageErr1 = new BUtilityClass().getTextFromLexicon(encodedStrings[3]);
		         // With validationNeeded set, the flag is cleared, the message appears in an error
		         // dialog and the throw carries empty text. Otherwise the same text goes into the
		         // exception itself.
		         if( validationNeeded )
		         {
		        	 this.setValidationNeeded(false);
		        	 BDialog.error(null, encodedStrings[6], 
		        			 messageErr +"\n"+ usedBuses +"\n" + messageErr1);
		        	 throw new LocalizableRuntimeException(this.getType().getModule().getModuleName(), "");
		         }
		         throw new LocalizableRuntimeException(this.getType().getModule().getModuleName(), 
		        		 messageErr +"\n"+ usedBuses + "\n" + messageErr1);  
		      }
		      // On this outcome checking is re-armed as in checkAdd, but the memory meter is
		      // refreshed through the no-argument setMemoryMeter.
		      if(  response.getForwardCfg().getName().equalsIgnoreCase(encodedStrings[1]))
		      {
		         objCategoryParameter.setCheckNeeded(true);
		         this.setCheckNeeded(true);
		         if( !isRemoveChkOnHSNotNeeded() && null != objCategoryParameter.getObjDialog())
		        	 objCategoryParameter.getObjDialog().setMemoryMeter();
		      } 
			  // Unlike checkAdd, the adjacent category name is left unchanged here.
			  this.setValidationNeeded(false);
			  this.setRemoveChkOnHSNotNeeded(false);
	       }// if ends   
		 }//outer if
       }
	}
    
    /**
     * Returns the navigation name whatever the context.
     */
    public String getNavDisplayName( final Context context )
    {
        return getNavName();
    }

    //////////////////////////////////
    // getter/setter methods
    //////////////////////////////////
	  public boolean isCheckNeeded() {
		  return checkNeeded;
	  }
	
	  /**
	   * Set to true by both checks after the re-arm outcome, and set to false on request beans so
	   * their own checks are skipped.
	   */
	  public void setCheckNeeded(boolean checkNeeded) {
		  this.checkNeeded = checkNeeded;
	  }
	
	  public String getOriginalCategoryName() {
		  return originalCategoryName;
	  }
	
	  public void setOriginalCategoryName(String originalCategoryName) {
		  this.originalCategoryName = originalCategoryName;
	  }
	
	  public boolean isValidationNeeded() {
		  return validationNeeded;
	  }
	  
	  public void setValidationNeeded(boolean validationNeeded) {
		  this.validationNeeded = validationNeeded;
	  }
	
	public boolean isContextMenu() {
		return contextMenu;
	}

	public void setContextMenu(boolean contextMenu) {
		this.contextMenu = contextMenu;
	}

	public boolean isRemoveChkOnHSNotNeeded() {
		return removeChkOnHSNotNeeded;
	}

	public void setRemoveChkOnHSNotNeeded(boolean removeChkOnHSNotNeeded) {
		this.removeChkOnHSNotNeeded = removeChkOnHSNotNeeded;
	}

	public String getAdjaceentCategoryName() {
		return adjacentCategoryName;
	}

	public void setAdjaceentCategoryName(String adjaceentCategoryName) {
		this.adjacentCategoryName = adjaceentCategoryName;
	}

	/**
	 * Loads the named class. With flag false it returns the component type instead, which is null
	 * unless the name denotes an array class. A missing class is rethrown as NoClassDefFoundError
	 * with the same message.
	 */
	static Class resolveClass(String s, boolean flag)
    {
       try {
    	   Class class1 = Class.forName(s);
    	   if(flag)
    	   return class1;
    	   else
    	   return class1.getComponentType();
       } catch(ClassNotFoundException ex) {
    	   String message = ex.getMessage();
           throw new NoClassDefFoundError(message);
       }

    }

    // Initialise Fields
   private final void initFields()
    {
        // Every instance starts with checks off, so nothing is sent to the controller until a
        // caller sets checkNeeded here and on the parent.
        checkNeeded = false;
        validationNeeded = false;
        contextMenu = false;
        removeChkOnHSNotNeeded = false;
        // Reads the dialog's static session and controller at construction time, so later changes
        // to those fields do not reach instances that already exist.
        sessionId = BSBusConfigDialog.sessionId;
        controller = BSBusConfigDialog.uiController;
    }
  
   //Constructor
   public BCategoryDetailsConfig() {
        super();
        initFields();
	}
   
   // Arrays of fewer than two characters get their only character masked here; empty input keeps looping.
   private static char[] decodeToChars(String s)
	{
	  char actual[] = s.toCharArray();
	  int length;
	  do {
		  length = actual.length;
		  if( length >= 2 )
			  return actual;
	  } while( length == 0 );
	  // The array is changed in place and returned, and decodeString then works on that same
	  // array.
	  actual[0] = (char)(actual[0] ^ 0x66);
	  return actual;
	}

	// Each character is xor-ed with a key that repeats every five positions.
	private static String decodeString(char original[])
	{
		// k % 5 picks the key. Positions 0 to 4 use 0x77, 0x13, 0x71, 0x3b and 0x66, and position
		// 5 starts again at 0x77, so a seven-character input uses 0x77 and 0x13 for its last two
		// characters.
		int length = original.length;
		int k = 0;
		// actual refers to the same array as original, so the input is overwritten in place.
		char actual[] = original;
		do {
			int key;
			switch( k % 5 ) {
				case 0:
					key = 0x77;
					break;
				case 1:
					key = 0x13;
					break;
				case 2:
					key = 0x71;
					break;
				case 3:
					key = 0x3b;
					break;
				default:
					key = 0x66;
					break;
			}
			actual[k] = (char)(actual[k] ^ key);
			k++;
		} while( k < length );
		// Interning makes equal decoded strings share one instance.
		return new String(actual).intern();
	}
    
    /**
     * Filled in order at class load, after the static block for TYPE, because static initialisers
     * run in textual order. checkAdd and checkRemove index into it by position, from 0 to 38.
     */
    private static final String encodedStrings[] = {
        decodeString(decodeToChars("")), decodeString(decodeToChars("")), decodeString(decodeToChars("")), decodeString(decodeToChars("")), decodeString(decodeToChars("")), 
        decodeString(decodeToChars("")), decodeString(decodeToChars("")), decodeString(decodeToChars("")), decodeString(decodeToChars("")), decodeString(decodeToChars("")), 
        decodeString(decodeToChars("")), decodeString(decodeToChars("")), decodeString(decodeToChars("")), decodeString(decodeToChars("")), decodeString(decodeToChars("")), 
        decodeString(decodeToChars("")), decodeString(decodeToChars("")), decodeString(decodeToChars("")), decodeString(decodeToChars("")), decodeString(decodeToChars("")), 
        decodeString(decodeToChars("")), decodeString(decodeToChars("")), decodeString(decodeToChars("")), decodeString(decodeToChars("")), decodeString(decodeToChars("")), 
        decodeString(decodeToChars("")), decodeString(decodeToChars("")), decodeString(decodeToChars("")), decodeString(decodeToChars("")), decodeString(decodeToChars("")), 
        decodeString(decodeToChars("")), decodeString(decodeToChars("")), decodeString(decodeToChars("")), decodeString(decodeToChars("")), decodeString(decodeToChars("")), 
        decodeString(decodeToChars("")), decodeString(decodeToChars("")), decodeString(decodeToChars("")), decodeString(decodeToChars(""))
     };
}
