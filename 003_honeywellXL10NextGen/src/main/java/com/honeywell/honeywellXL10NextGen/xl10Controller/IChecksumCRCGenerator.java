package com.honeywell.honeywellXL10NextGen.xl10Controller;

/**
 * This is used for calculating CRC checksums.
 */
public interface IChecksumCRCGenerator {

    void computeCRCChecksum();

    char calculateCRCChecksum(byte[] bs, int i);

}
