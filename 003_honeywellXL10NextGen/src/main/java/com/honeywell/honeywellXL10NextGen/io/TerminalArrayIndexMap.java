package com.honeywell.honeywellXL10NextGen.io;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

class TerminalArrayIndexMap {
    //Maps each device address to its start and end index in the 2D terminals array

    Map deviceToTerminalMap;
    private static final String defaultAddressPart = decode("");

    // The string is stored XOR-masked with a repeating five-value key
    private static String decode(String masked) {
        char[] chars = masked.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 124;
                    break;
                case 1:
                    key = 28;
                    break;
                case 2:
                    key = 86;
                    break;
                case 3:
                    key = 74;
                    break;
                default:
                    key = 107;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

    TerminalArrayIndexMap()
    {
        initMap();
    }

    /**
     * Initialize the internal map
     */
    private void initMap()
    {
        deviceToTerminalMap = new TreeMap();
    }

    /**
     * Add a device address and its mapping with terminals index range
     * @param deviceAddress
     * @param startTerminalIndex
     * @param endTerminalIndex
     */
    public void addTerminalArrayIndexAndDeviceMapping(int deviceAddress, int startTerminalIndex, int endTerminalIndex)
    {
        Integer intObj = new Integer(deviceAddress);

        if (deviceToTerminalMap.containsKey(intObj)) {
            deviceToTerminalMap.remove(intObj);
        }
        int[] intArray = new int[]{startTerminalIndex, endTerminalIndex};
        deviceToTerminalMap.put(intObj, intArray);
    }

    /**
     * Get all the device addresses which have been added to map
     * @return deviceAddrList
     */
    public int[] getDeviceAddresses()
    {
        Set set = deviceToTerminalMap.keySet();
        int[] deviceAddrList = new int[set.size()];
        int i = 0;
        for (Iterator iter = set.iterator(); iter.hasNext();) {
            Integer element = (Integer)iter.next();
            deviceAddrList[i++] = element.intValue();
        }
        return deviceAddrList;
    }

    /**
     * Get start and end index in 2D terminal array for a device
     * @param deviceAddress
     * @return terminalIndexRange
     */
    public int[] getTerminalArrayIndexForDevice(int deviceAddress)
    {
        int[] terminalIndexRange = new int[]{-1, -1};
        Integer intObj = new Integer(deviceAddress);
        if (deviceToTerminalMap.containsKey(intObj)) {
            return (int[])deviceToTerminalMap.get(intObj);
        } else {
            return terminalIndexRange;
        }
    }

    /**
     * Get index in 2D terminals where a logical address for a device is located
     * @param deviceAddress
     * @param tid
     * @return index
     */
    public int getTerminalArrayIndex(int deviceAddress, int tid)
    {
        if (tid == -1) {
            return tid;
        } else {
            Integer intObj = new Integer(deviceAddress);
            if (deviceToTerminalMap.containsKey(intObj)) {
                int[] terminalIndexRange = (int[])deviceToTerminalMap.get(intObj);
                return terminalIndexRange[0] + tid;
            }
            return -1;
        }
    }

    /**
     * Get index-pair in 2D terminals array in {startIndex, endIndex} form for an IOAddressDetail
     * @param ioAddressDetail
     * @return index-pair
     */
    public int[] getTerminalArrayIndex(IOAddressDetails ioAddressDetail)
    {
        int[] index = {-1, -1};

        if (ioAddressDetail == null) {
            return index;
        }

        if (ioAddressDetail.getAddrType() != 1) {
            return index;
        }

        Integer keyObj = new Integer(ioAddressDetail.getSylkAddress());
        if (deviceToTerminalMap.containsKey(keyObj)) {
            int[] terminalIndexRange = (int[])deviceToTerminalMap.get(keyObj);

            Integer i = new Integer(ioAddressDetail.getStrAddress()[0]);
            index[0] = terminalIndexRange[0] + i.intValue();

            if (-1 != Integer.valueOf(ioAddressDetail.getStrAddress()[1]).intValue()) {
                i = new Integer(ioAddressDetail.getStrAddress()[1]);
                index[1] = terminalIndexRange[0] + i.intValue();
            }
            return index;
        } else {
            return index;
        }
    }

    /**
     * Get IOAddressDetail object given an index-pair in 2D terminals array in {startIndex, endIndex} form
     *
     * @param index
     * @return IOAddressDetails
     */
    public IOAddressDetails getIOAddressDetail(int[] index)
    {
        if (-1 == index[0]) {
            IOAddressDetails ioAddrDetial = new IOAddressDetails();
            ioAddrDetial.setAddrType(1);
            ioAddrDetial.setSylkAddress(-1);
            String[] ioAddr = {defaultAddressPart, defaultAddressPart};
            ioAddrDetial.setStrAddress(ioAddr);
            return ioAddrDetial;
        }
        for (Iterator iter = deviceToTerminalMap.keySet().iterator(); iter.hasNext();) {
            Integer intObj = (Integer)iter.next();
            int[] terminalIndexRange = (int[])deviceToTerminalMap.get(intObj);
            if ((terminalIndexRange[0] <= index[0]) && (index[0] <= terminalIndexRange[1])) {
                IOAddressDetails ioAddrDetial = new IOAddressDetails();
                ioAddrDetial.setAddrType(1);
                ioAddrDetial.setSylkAddress(intObj.intValue());

                String[] ioAddr = new String[2];
                ioAddr[0] = String.valueOf(index[0] - terminalIndexRange[0]);
                if (-1 == index[1]) {
                    ioAddr[1] = defaultAddressPart;
                } else {
                    ioAddr[1] = String.valueOf(index[1] - terminalIndexRange[0]);
                }
                ioAddrDetial.setStrAddress(ioAddr);
                return ioAddrDetial;
            }
        }
        return null;

    }
}
