/*
 * Contract for building and decoding a ShortStack image. An implementation generates the image
 * from a device and an object and serializes it for a LON memory address. It also exposes the SI
 * and app-init structures with their lengths, and extracts per-NV SNVT types, directions, service
 * types and names from image bytes.
 */
package com.honeywell.honeywellXL10NextGen.xl10Controller.shortstack;

import javax.baja.lonworks.BLonDevice;
import javax.baja.lonworks.enums.BLonNvDirection;
import javax.baja.lonworks.enums.BLonServiceType;
import javax.baja.lonworks.londata.BLonData;
import javax.baja.sys.BObject;

public interface IShortStack
{
    public void generateShortStackImage(BLonDevice dev, BObject obj) throws Exception;
    public byte[] toNetBytes(int lonMemoryAddress);
    public int getLonSiDataLength();    
    public int getLonAppInitDataLength();
    public BLonData getLonSiData();
    public BLonData getLonAppInitData();
    public int[] getListOfSnvtTypes(byte[] image);    
    public BLonNvDirection[] getListOfNVDirection(byte[] image);
    public BLonServiceType[] getListOfServiceTypes(byte[] image);
    public String[] getListOfNVNames(byte[] image, String netType);
    


}
