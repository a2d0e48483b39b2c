/*
 * Maps a wall module's configured model ordinal to a newly built compiler, through one lazily
 * created factory instance. Ordinals 1–4, 5–8, 9–10, 11–12 and 13–14 each share a compiler class,
 * and every call to getKFCompiler returns a fresh compiler object.
 */
package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.compilation;

import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.BSBusWallModule;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.tr4x.compilation.BTr40Compiler;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.tr4x.compilation.BTr42Compiler;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.ui.BEnumWallModuleModel;

public class BKFCompilerFactory {

	private static BKFCompilerFactory instance;
	/**
	 * Synchronized so that concurrent first calls cannot create two factories.
	 */
	public static synchronized BKFCompilerFactory getKFCompilerFactory(){
		
		if(instance==null)
			instance= new BKFCompilerFactory();
		return instance;
	}
	
	/**
	 * Selects the compiler matching the wall module's selected model ordinal.
	 */
	public IKFCompiler getKFCompiler(BSBusWallModule wallModule)
    {
        BEnumWallModuleModel enumWallModuleModel;
        enumWallModuleModel = (BEnumWallModuleModel)wallModule.getKFConfiguration().getGeneralSettingsConfig().getModelSelected();
        // The ordinal alone picks the compiler, for example a selected model with ordinal 6 falls
        // into the 5–8 group and gets a BTr42Compiler.
        int modelString = enumWallModuleModel.getOrdinal();
     	IKFCompiler compiler=null;
    	switch (modelString) {
    	  	case 5:
    	  	case 6:
    	  	case 7:
    	  	case 8: 	    
    	  		compiler = new BTr42Compiler();
	    		break;
    	    
    	  	case 11:
    	  	case 12: 
    	    	compiler= new BZioEnhCompiler();
    	    	break;
    	    	
    	  	case 13:
    	  	case 14:
    	    	compiler=new BZioplusCompiler();
    	    	break;
    	    
    	  	case 1:
    	  	case 2:
    	  	case 3:
    	  	case 4: 
    	    	compiler= new BTr40Compiler();
    	    	break;
    	  	 case 9:
    	  	 case 10:  
     	    	compiler = new BBasicKFCompiler();
     	    	break; 
    	  	}        
        // Ordinal 0 or any value above 14 matches no case, so null is returned and callers must
        // check for it.
        return compiler;
    }
    

    /**
     * Private so instances come only from getKFCompilerFactory.
     */
    private BKFCompilerFactory()
    {
    }
}
