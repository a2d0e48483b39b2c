/*
 * Models one digital input as an ordered list of SpyderDataStruct fields. The shape of that list
 * depends on the controller model. initializePVID creates the list with the PVID entry, which is
 * seeded from the ModelInfo start value for lookupKey. addDynamicProperties then records the
 * device's model and appends further fields. Micro, relay and configurable models get [pvid,
 * inputType, inputState, name]; any other model gets [pvid, name]. Every accessor repeats the same
 * three-way model test to choose an index or to decline, so initializePVID must run before
 * addDynamicProperties, and both must run before any accessor.
 */
package com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes;

import com.honeywell.honeywellXL10NextGen.io.BEnumDIInputType;
import com.honeywell.honeywellXL10NextGen.util.BUtilityClass;
import com.honeywell.honeywellXL10NextGen.xl10Controller.controllerInfo.ModelInfo;
import com.honeywell.honeywellXL10NextGen.xl10Controller.device.ISpyderDevice;

import java.util.ArrayList;

import javax.baja.sys.BBoolean;
import javax.baja.sys.BDynamicEnum;
import javax.baja.sys.BFloat;
import javax.baja.sys.BString;
import javax.baja.sys.BValue;

public class DigitalInputConfiguration implements ISpyderDatatype
{
    private ArrayList data;
    /**
     * Set only in addDynamicProperties. Every layout check reads it, so it must hold the device
     * model before any accessor is called.
     */
    private String controllerModel;

    SpyderDataStruct pvidStruct;

    public final static int PVID = 0;
    public final static int INPUT_TYPE = PVID+1;
    public final static int INPUT_STATE = INPUT_TYPE + 1;
    /**
     * Index of the name in the four-field layout used by micro, relay and configurable models.
     */
    public final static int DI_NAME_MICRO = INPUT_STATE + 1;

    /**
     * Index of the name in the two-field layout. It equals INPUT_TYPE (1) because the type and
     * state fields are absent there.
     */
    public final static int DI_NAME = INPUT_TYPE;

    /**
     * Key handed to getStartValues to fetch the starting PVID.
     */
    private final static String lookupKey = decode("", new int[] {61, 102, 100, 124, 16});

    public final static String STR_DI_NAME = decode("", new int[] {61, 102, 100, 124, 16});
    public final static String STR_INPUT_STATE = decode("", new int[] {61, 102, 100, 124, 16});
    public final static String STR_INPUT_TYPE = decode("", new int[] {61, 102, 100, 124, 16});

    // the strings are stored XOR-encoded with a repeating key
    private static String decode(String encoded, int[] key)
    {
        char[] chars = encoded.toCharArray();
        for(int i=0; i< chars.length; i++)
            chars[i] = (char)(chars[i] ^ key[i % key.length]);
        return new String(chars).intern();
    }

    public float getNPVID()
    {
        return ((BFloat)((SpyderDataStruct)data.get(PVID)).getValue()).getFloat();
    }

    public void setNPVID(float pvid)
    {
        ((SpyderDataStruct)data.get(PVID)).setValue(BFloat.make(pvid));
    }

    protected void initializePVID(ModelInfo modelInfo)
    {
       // Creates a new list each time, so anything appended earlier is dropped.
       // addDynamicProperties depends on this list already holding the PVID at index 0.
       data = new ArrayList();

       int pvid = modelInfo.getStartValues(lookupKey);
       // The integer start value is stored as a BFloat, so a start value of 7 reads back from
       // getNPVID as 7.0.
       pvidStruct.setValue(BFloat.make(pvid));

       data.add(pvidStruct); // pvid

    }

    protected void addDynamicProperties(ISpyderDevice mSpyder)
    {
        controllerModel = mSpyder.getControllerModel();

        // Only these three model families get the input-type and input-state fields, which makes
        // the later name land at index 3 instead of 1.
        if( BUtilityClass.isMicroModel(controllerModel) || BUtilityClass.isSpyderRelayModel(controllerModel) || BUtilityClass.isConfigurableSpyderModel(controllerModel) )
        {

            data.add(new SpyderDataStruct(4, BDynamicEnum.make(BEnumDIInputType.UnDefined),
            CustomeFacetsUtil.makeFacets(BCustomeElementType.e8, null), null )); // input_type

            data.add(new SpyderDataStruct(4, BBoolean.DEFAULT,
            CustomeFacetsUtil.makeFacets(BCustomeElementType.b8, null), null)); // di state

        }
        // The name is appended last for every model, so its index is DI_NAME_MICRO or DI_NAME
        // depending on the branch above.
        data.add(new SpyderDataStruct(4, BString.DEFAULT,
        CustomeFacetsUtil.makeFacets(BCustomeElementType.st, 18, null), null)); // di name

    }

    /**
     * Takes a raw list index, so the caller must choose it for the current layout. INPUT_STATE,
     * for example, only exists on the three extended model families.
     */
    public void setValue(int whichItem, BValue val)
    {
        ((SpyderDataStruct)data.get(whichItem)).setValue(val);
    }

    /**
     * A single input carries no CRC or length of its own, so these interface methods do nothing
     * here.
     */
    public void setCrc(float crc){};
    public void setLength(float length){};

    public void setInputType(BDynamicEnum inputType)
    {
        SpyderDataStruct ds;

        if( BUtilityClass.isMicroModel(controllerModel) || BUtilityClass.isSpyderRelayModel(controllerModel) || BUtilityClass.isConfigurableSpyderModel(controllerModel) )
        {
            ds = (SpyderDataStruct)data.get(INPUT_TYPE);
            ds.setValue(inputType);

            // Puts back the same struct object that was just updated, so the list keeps its
            // contents and order.
            data.set(INPUT_TYPE,ds);
        }
    }

    public BDynamicEnum getInputType()
    {
        if( BUtilityClass.isMicroModel(controllerModel) || BUtilityClass.isSpyderRelayModel(controllerModel) || BUtilityClass.isConfigurableSpyderModel(controllerModel) )
        {
            return (BDynamicEnum)((SpyderDataStruct)data.get(INPUT_TYPE)).getValue();
        }
        // On models without the input-type field, the method returns null instead of reading index
        // 1, which holds the name there.
        return null;
    }

    public BBoolean getInputState()
    {
        if( BUtilityClass.isMicroModel(controllerModel) || BUtilityClass.isSpyderRelayModel(controllerModel) || BUtilityClass.isConfigurableSpyderModel(controllerModel) )
        {
            return (BBoolean)((SpyderDataStruct)data.get(INPUT_STATE)).getValue();
        }
        return null;
    }

    public void setInputState(BBoolean inputState)
    {
        SpyderDataStruct ds;

        if( BUtilityClass.isMicroModel(controllerModel) || BUtilityClass.isSpyderRelayModel(controllerModel) || BUtilityClass.isConfigurableSpyderModel(controllerModel) )
        {

            ds = (SpyderDataStruct)data.get(INPUT_STATE);
            ds.setValue(inputState);

            data.set(INPUT_STATE,ds);
        }
    }

    public BString getDIName()
    {
        if( BUtilityClass.isMicroModel(controllerModel) || BUtilityClass.isSpyderRelayModel(controllerModel) || BUtilityClass.isConfigurableSpyderModel(controllerModel) )
        {
            return (BString)((SpyderDataStruct)data.get(DI_NAME_MICRO)).getValue();
        }
        else
        {
            return (BString)((SpyderDataStruct)data.get(DI_NAME)).getValue();
        }
    }

    public void setDIName(BString name)
    {
        int index;

        // Chooses index 3 or index 1 with the same test that decided the layout in
        // addDynamicProperties.
        if( BUtilityClass.isMicroModel(controllerModel) || BUtilityClass.isSpyderRelayModel(controllerModel) || BUtilityClass.isConfigurableSpyderModel(controllerModel) )
            index = DI_NAME_MICRO;
        else
            index = DI_NAME;

        SpyderDataStruct st = (SpyderDataStruct)data.get(index);
        st.setValue(name);

        data.set(index,st);
    }

    public void clearData()
    {
        data = null;
    }

    public ArrayList getData()
    {
        return data;
    }

    public Object getDataItem(int i)
    {
        // Indexes the list directly with no header offset, unlike the store classes.
        return data.get(i);
    }

    private void initFields()
    {
        /* the pvid start value is set in initializePVID from modelInfo */

        pvidStruct = new SpyderDataStruct(0, BFloat.make(0),
                CustomeFacetsUtil.makeFacets(BCustomeElementType.u16,null), null);

        // Each instance gets its own pvidStruct, so inputs built from the same ModelInfo do not
        // share a PVID object.
        data = null;
        controllerModel = null;
    }

    public DigitalInputConfiguration()
    {
        initFields();
    }

    /**
     * The order of these three calls is required: fields first, then the list with the PVID, then
     * the model-dependent fields.
     */
    public DigitalInputConfiguration(ISpyderDevice mSpyder, ModelInfo modelInfo)
    {
        initFields();
        initializePVID(modelInfo);
        addDynamicProperties(mSpyder);
    }

}
