package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.compilation;

import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.BSBusWallModule;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.tr4x.compilation.BTr40Decompiler;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.tr4x.compilation.BTr42Decompiler;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.ui.BEnumWallModuleModel;

public class BKFDeCompilerFactory
{
    public static BKFDeCompilerFactory kfDeCompilerFactory=null;
    
    /**
     * @return Singleton instance of KFDeCompilerFactory  
     */
    public static synchronized BKFDeCompilerFactory getKFDeCompilerFactory()
    {
            if(kfDeCompilerFactory==null)
                kfDeCompilerFactory = new BKFDeCompilerFactory();
     
            return kfDeCompilerFactory;
    }
    

    /**
     * Uses the current wall module model, falling back to the selected model when it is 0.
     */
    public IKFDeCompiler getKFDeCompiler(BSBusWallModule parent)
    {
        int moduleModel = parent.getCurrentWallModuleModel();
        if(moduleModel == 0)
            moduleModel = parent.getKFConfiguration().getGeneralSettingsConfig().getModelSelected().getOrdinal();
        // Wrapping the ordinal in the enum lets both overloads share one switch.
        BEnumWallModuleModel enumWallModuleModel=BEnumWallModuleModel.make(moduleModel);   
      return  getKFDeCompiler(enumWallModuleModel);
    }

    public IKFDeCompiler getKFDeCompiler(BEnumWallModuleModel enumWallModuleModel)
    {
        IKFDeCompiler deCompiler = null;
        int modelString = enumWallModuleModel.getOrdinal();
        switch (modelString) {
        case 1:
    	case 2:
    	case 3:
	    case 4:
    		deCompiler =new BTr40Decompiler();
    		break;
    		
    	case 5:
    	case 6:
    	case 7:
    	case 8:
    		deCompiler = new BTr42Decompiler();
    		break;
    		
    	case 13:
    	case 14:
    		deCompiler=new BZioplusDeCompiler();
    		break;
    		
    	case 11:	
    	case 12:
    		deCompiler =new BZioEnhDeCompiler();
    		break;
    		
    	case 9: 
    	case 10: 
    		deCompiler=new BKFDeCompilation(); 
    		break;
    	}
        return deCompiler;
    }    

    private BKFDeCompilerFactory()
    {
    }
   
}
