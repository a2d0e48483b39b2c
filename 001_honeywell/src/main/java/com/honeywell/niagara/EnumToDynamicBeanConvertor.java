package com.honeywell.niagara;

import com.honeywell.dynamicbean.DynamicBean;

import java.util.Set;

import javax.baja.sys.BDynamicEnum;
import javax.baja.sys.BEnum;
import javax.baja.sys.BEnumRange;
import javax.baja.util.BTypeSpec;

/**
 * @class EnumToDynamicBeanConvertor
 *
 * EnumToDynamicBeanConvertor is used for converting BEnum values to
 * DynamicBean objects and vice versa.
 *
 */
public class EnumToDynamicBeanConvertor {
    public EnumToDynamicBeanConvertor() 
    {
        
    }
    /**
     *  enumToDynamicBeanConvertor  takes an Object of Type BEnum and 
     *  converts into an Object of type DynamicBean.
     *  
     * @param BEnum  be
     * @return DynamicBean db
     */
    public static  DynamicBean enumToDynamicBeanConvertor(BEnum be){
        DynamicBean db=new DynamicBean();
        // The reserved keys share the bean with the tag keys, so a range tag named
        // "_selectedValue" or "_enumType" would overwrite them.
        db.add("_selectedValue",be.getTag());
        db.add("_enumType",be.getType().getTypeSpec().getTypeInfo().toString());
        BEnumRange beRange = be.getRange();
        int[] ordinals=beRange.getOrdinals();
        
        BEnum element=null;
        
        for(int index =0;index<ordinals.length;index++){
            
            element=beRange.get(ordinals[index]);
            // Each range entry is stored as tag mapped to ordinal; the selected value above is
            // kept as a tag, not an ordinal.
            db.add(element.getTag(), ordinals[index]);
        }
        
        return db;
        
    }
    /**
     * dynamicBeanToEnumConvertor  takes an Object of Type DynamicBean and 
     *  converts into an Object of type BEnum.
     * dynamicbean should conatin _selectedValue and _enumType elements 
     * othewise returns null.
     * 
     * @param DynamicBean db
     * @return BEnum be
     */
    public static BEnum dynamicBeanToEnumConvertor(DynamicBean db){
        // A bean missing either reserved key yields null instead of an exception.
        if(db.getString("_selectedValue")==null || db.getString("_enumType")==null )
            return null;
        BEnum be=null;
        BEnumRange beRange=null;
        String enumTypeString =db.getString("_enumType");
        
        if(enumTypeString.equals(BDynamicEnum.TYPE.getTypeSpec().getTypeInfo().toString()))
        {
            // Assumes the bean holds exactly the two reserved keys plus one key per tag; tags and
            // ordinals are parallel arrays filled in the bean's key order.
            String[] tags = new String[db.getSize()-2];
            int[] ordinals = new int[db.getSize()-2];
            int i=0;
            for(String key:(Set<String>) db.getNames()){
                if(key.equals("_selectedValue") || key.equals("_enumType"))
                    continue;
                tags[i]=key;
                ordinals[i]=db.getInt(key);
                i++;
            }
            beRange  = BEnumRange.make(ordinals,  tags);
           
        }
        else{
            // Non-dynamic enums take their range from the type's default instance, so the stored
            // tag/ordinal entries are ignored here.
            BTypeSpec typeSpec = BTypeSpec.make(enumTypeString);
            if(!typeSpec.getResolvedType().is(BEnum.TYPE))
                throw new RuntimeException("Invalid Data");
            be=(BEnum)typeSpec.getInstance();
            beRange = be.getRange();
        }
        
        if(beRange==null || beRange.equals(BEnumRange.NULL)){
            // With no usable range, _selectedValue must be a decimal ordinal; a non-numeric value
            // throws NumberFormatException.
            int ordinal =Integer.parseInt(db.getString("_selectedValue"));
            if(ordinal>= -9999 && ordinal<=9999)
                return BDynamicEnum.make(ordinal);
            throw new RuntimeException("Invalid Data");
        }
        else
        {
            // Looks the value up by tag in the range.
            return beRange.get(db.getString("_selectedValue"));
        }
        
    }
}
