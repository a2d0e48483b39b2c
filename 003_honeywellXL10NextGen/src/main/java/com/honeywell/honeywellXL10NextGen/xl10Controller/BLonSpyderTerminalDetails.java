/*
 * Builds and queries the terminals of a controller's IO points. Each add method makes one terminal
 * of its kind and fills it from the point through setTerminal, which reads the point's first IO
 * child. It then adds the terminal under the given name. getPointsOfType filters the child
 * terminals of any details component by kind. When a Sylk IO terminal goes,
 * handleSylkTerminalRemoval rebuilds that Sylk device's structure and hands every child terminal
 * at the same Sylk address to handleSylkTerminalAddition. The output terminal and Sylk paths cast
 * the parent to ISpyderDevice, so they need the details to sit under such a device.
 */
package com.honeywell.honeywellXL10NextGen.xl10Controller;

import com.honeywell.honeywellXL10NextGen.io.BIOComponent;
import com.honeywell.honeywellXL10NextGen.io.BModulatingInput;
import com.honeywell.honeywellXL10NextGen.io.BModulatingOutput;
import com.honeywell.honeywellXL10NextGen.points.BBITerminal;
import com.honeywell.honeywellXL10NextGen.points.BBOTerminal;
import com.honeywell.honeywellXL10NextGen.points.BIOPointInterface;
import com.honeywell.honeywellXL10NextGen.points.BIOTerminal;
import com.honeywell.honeywellXL10NextGen.points.BMITerminal;
import com.honeywell.honeywellXL10NextGen.points.BMOTerminal;
import com.honeywell.honeywellXL10NextGen.points.BTerminalDetails;
import com.honeywell.honeywellXL10NextGen.points.IBITerminal;
import com.honeywell.honeywellXL10NextGen.points.IBOTerminal;
import com.honeywell.honeywellXL10NextGen.points.IMITerminal;
import com.honeywell.honeywellXL10NextGen.points.IMOTerminal;
import com.honeywell.honeywellXL10NextGen.sylk.fw.ti.BSylkTIDevice;
import com.honeywell.honeywellXL10NextGen.util.BUtilityClass;
import com.honeywell.honeywellXL10NextGen.xl10Controller.device.BSylkIODevice;
import com.honeywell.honeywellXL10NextGen.xl10Controller.device.ISpyderDevice;

import javax.baja.sys.BComponent;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.Array;

/**
 * The terminal details of the LonWorks controller (BLonSpyder), held by the device: a terminal per
 * IO point of its logic, named as the point, with the point's terminals, Sylk address and type.
 */
public class BLonSpyderTerminalDetails
    extends BTerminalDetails
{
    public Type getType() { return TYPE; }
    public static final Type TYPE = Sys.loadType(BLonSpyderTerminalDetails.class);

    /** The terminals of a kind: 1 modulating inputs, 2 modulating outputs, 3 binary inputs, 4 binary outputs. */
    protected BComponent[] getPointsOfType(BComponent objTerminalDetails, int pointType)
    {
        BIOTerminal[] terminals = (BIOTerminal[]) objTerminalDetails.getChildren(BIOTerminal.class);
        Array points = new Array(BComponent.class);
        for (int i = 0; i < terminals.length; i++)
        {
            // The tests are exclusive per call, so a terminal joins only the kind asked for. A
            // pointType outside 1 to 4 matches nothing and gives an empty array.
            if ((pointType == 1 && terminals[i] instanceof IMITerminal)
                || (pointType == 2 && terminals[i] instanceof IMOTerminal)
                || (pointType == 3 && terminals[i] instanceof IBITerminal)
                || (pointType == 4 && terminals[i] instanceof IBOTerminal))
            {
                points.add(terminals[i]);
            }
        }
        // The Array was built for BComponent.class, which is what lets its trimmed array be cast
        // to BComponent[].
        return (BComponent[]) points.trim();
    }

    protected void addMITerminal(String strTerminalName, BIOPointInterface objPoint)
    {
        BMITerminal terminal = new BMITerminal();
        // setTerminal gives null when the point has no IO child. The instanceof test is then
        // false, so the sensor name is skipped, but the unit is still set below.
        BIOComponent io = setTerminal(terminal, objPoint);
        if (io instanceof BModulatingInput)
            terminal.setSensorName(((BModulatingInput) io).getSensorName());
        terminal.setUnitName(objPoint.getUnitString());
        add(strTerminalName, terminal);
    }

    protected void addMOTerminal(String strTerminalName, BIOPointInterface objPoint)
    {
        BMOTerminal terminal = new BMOTerminal();
        BIOComponent io = setTerminal(terminal, objPoint);
        if (io instanceof BModulatingOutput)
        {
            terminal.setTerminal2(((BModulatingOutput) io).getTerminal2());
            // The output type comes from the model factory of the parent device's controller
            // model, looked up for this IO.
            String outputType = BUtilityClass.getModelFactoryReference(((ISpyderDevice) getParent()).getControllerModel())
                .getIoInfoObject().getOutputType(io);
            // A null type leaves the terminal's output type as it was. Otherwise the type string
            // is mapped to its modulating output entry and that entry's value is stored.
            if (outputType != null)
                terminal.setOutputType(BIOTerminal.ioCommonInfo.getModulatingOutputInfo().getModulatingOutputByType(outputType).getValue());
        }
        add(strTerminalName, terminal);
    }

    protected void addBITerminal(String strTerminalName, BIOPointInterface objPoint)
    {
        BBITerminal terminal = new BBITerminal();
        // Binary terminals take only the pin, classification and Sylk address, so the returned IO
        // is not needed.
        setTerminal(terminal, objPoint);
        add(strTerminalName, terminal);
    }

    protected void addBOTerminal(String strTerminalName, BIOPointInterface objPoint)
    {
        BBOTerminal terminal = new BBOTerminal();
        setTerminal(terminal, objPoint);
        add(strTerminalName, terminal);
    }

    /**
     * The Sylk IO device of the removed terminal loses the point's information: its terminal
     * structure is built again and the device's other terminals are added to it again.
     */
    protected void handleSylkTerminalRemoval(BIOTerminal objIOTerminal)
    {
        // A null or non-Sylk terminal has no Sylk device to rebuild.
        if (objIOTerminal == null || !objIOTerminal.isSylkIO())
            return;

        int iSylkDeviceAddress = objIOTerminal.getSylkAddress();
        BSylkTIDevice objSylkTIDevice = ((ISpyderDevice) getParent()).getSylkTIFolder().getDeviceByAddress(iSylkDeviceAddress);
        // A missing device fails instanceof as well, so an address without a Sylk IO device
        // returns without touching anything.
        if (!(objSylkTIDevice instanceof BSylkIODevice))
            return;

        ((BSylkIODevice) objSylkTIDevice).createSylkTIStructure();
        BIOTerminal[] terminals = (BIOTerminal[]) getChildren(BIOTerminal.class);
        for (int i = 0; i < terminals.length; i++)
        {
            // Only terminals at the removed terminal's Sylk address are added back to the rebuilt
            // structure.
            if (terminals[i].getSylkAddress() == iSylkDeviceAddress)
                handleSylkTerminalAddition(terminals[i]);
        }
    }

    /** Gives the terminal the pin, classification and Sylk address of the point's IO; returns the IO. */
    private static BIOComponent setTerminal(BIOTerminal terminal, BIOPointInterface objPoint)
    {
        BIOComponent[] ios = (BIOComponent[]) ((BComponent) objPoint).getChildren(BIOComponent.class);
        // With no IO child the terminal keeps its defaults, and callers get null.
        if (ios.length == 0)
            return null;
        terminal.setTerminal1(ios[0].getTerminal1());
        terminal.setIoClassification(ios[0].getIoClassification());
        terminal.setSylkAddress(ios[0].getSylkAddress());
        return ios[0];
    }
}
