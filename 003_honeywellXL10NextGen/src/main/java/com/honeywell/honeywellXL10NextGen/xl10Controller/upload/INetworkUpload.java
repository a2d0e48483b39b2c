/*
 * Declares what an upload object for network objects must provide: binding a BIUpload, setting up
 * references and file variables, reading proxy, DLS and schedule files, and judging by name
 * whether an object may be exposed.
 */
package com.honeywell.honeywellXL10NextGen.xl10Controller.upload;

/**
*Interface class for network objects upload
*/
public interface INetworkUpload {
    /**
     * Integer result codes: zero is success, and each nonzero value marks a distinct failure.
     */
    public static final int ERR_NULL=-1;
    public static final int ERR_INVALID_CNFG=1;
    public static final int ERR_UNKNOWN_EXP=-2;
    public static final int ERR_INVALID_UNIT_INDEX_NV=2;
    public static final int ERR_INVALID_SCALAR_INDEX_NV=3;
    public static final int ERR_READ_FAIL=4;
    public static final int ERR_WRONG_FIELD_TYPE=5;
    public static final int ERR_SUCCESS=0;
        

	void InitializeFileVariables();

	int formNetworkObjConfiguration();

	void setUploadObject(BIUpload dlsupload);

	boolean initializeReferences();

	byte[] readProxyFile(int proxyCount);

	int readFile();

	boolean isObjectExposable(String objectName);

	int readDlsAndScheduleFile();
    
}
