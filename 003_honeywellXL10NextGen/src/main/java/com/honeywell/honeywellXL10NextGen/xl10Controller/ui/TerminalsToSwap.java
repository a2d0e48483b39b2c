/*
 * Holds one pending exchange between two terminals. The source side keeps a pin, its address, its
 * drop-down and the old drop-down text, while the destination side keeps a pin, its address, its
 * drop-down and the new text. A new instance starts with null references and -1 addresses, and
 * callers fill each side through the setters.
 */
package com.honeywell.honeywellXL10NextGen.xl10Controller.ui;

import com.honeywell.honeywellXL10NextGen.xl10Controller.device.SylkPin;

import javax.baja.ui.BListDropDown;

/**
 * Data type to hold two terminals to be interchanged in drop downs. It also holds the values selected in the drop downs.
 */
public class TerminalsToSwap {
    private SylkPin sourceSylkPin;
    /**
     * Holds -1 until set, because the constructor calls reset.
     */
    private int sourceSylkAddress;
    private String oldDropDownContent;
    private BListDropDown sourceDropDown;
    /**
     * Destination-side fields mirror the source-side fields above.
     */
    private SylkPin destSylkPin;
    private int destSylkAddress;
    private String newDropDownContent;
    private BListDropDown destDropDown;
    public SylkPin getSourceSylkPin() {
        return sourceSylkPin;
    }
    public void setSourceSylkPin(SylkPin sourceSylkPin) {
        this.sourceSylkPin = sourceSylkPin;
    }
    public int getSourceSylkAddress() {
        return sourceSylkAddress;
    }
    /**
     * No range check is made, so any int, including -1, is stored as given.
     */
    public void setSourceSylkAddress(int sourceSylkAddress) {
        this.sourceSylkAddress = sourceSylkAddress;
    }
    public String getOldDropDownContent() {
        return oldDropDownContent;
    }
    public void setOldDropDownContent(String oldDropDownContent) {
        this.oldDropDownContent = oldDropDownContent;
    }
    public BListDropDown getSourceDropDown() {
        return sourceDropDown;
    }
    public void setSourceDropDown(BListDropDown sourceDropDown) {
        this.sourceDropDown = sourceDropDown;
    }
    public SylkPin getDestSylkPin() {
        return destSylkPin;
    }
    public void setDestSylkPin(SylkPin destSylkPin) {
        this.destSylkPin = destSylkPin;
    }
    public int getDestSylkAddress() {
        return destSylkAddress;
    }
    public void setDestSylkAddress(int destSylkAddress) {
        this.destSylkAddress = destSylkAddress;
    }
    public String getNewDropDownContent() {
        return newDropDownContent;
    }
    public void setNewDropDownContent(String newDropDownContent) {
        this.newDropDownContent = newDropDownContent;
    }
    public BListDropDown getDestDropDown() {
        return destDropDown;
    }
    public void setDestDropDown(BListDropDown destDropDown) {
        this.destDropDown = destDropDown;
    }
    /**
     * Sets both addresses to -1 rather than Java's default 0, so an address that was never set
     * reads as -1.
     */
    private final void reset(){
        this.sourceSylkPin = null;
        this.sourceSylkAddress = -1;
        this.oldDropDownContent = null;
        this.sourceDropDown = null;
        this.destSylkPin = null;
        this.destSylkAddress = -1;
        this.newDropDownContent = null;
        this.destDropDown = null;
    }
    /**
     * The only caller of the private reset, so an instance cannot be cleared later except through
     * the setters.
     */
    public TerminalsToSwap(){
        this.reset();
    }
}
