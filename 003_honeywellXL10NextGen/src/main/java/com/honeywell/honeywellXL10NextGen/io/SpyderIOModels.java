/*
 * Loads IO model definitions from XML files fetched through BOrd and parsed with XParser.
 * getInstance lazily creates one shared instance and runs load, which fills an IOCommonInfo from
 * the file named by strings[2], but only while commonInfo is null. The static getters build a new
 * info object on each call, keep it in a static field and return it.
 */
package com.honeywell.honeywellXL10NextGen.io;

import com.honeywell.honeywellXL10NextGen.util.BUtilityClass;

import javax.baja.file.BIFile;
import javax.baja.naming.BOrd;
import javax.baja.xml.XElem;
import javax.baja.xml.XParser;

public class SpyderIOModels {

    private static SpyderIOModels instance = null;
    private IOCommonInfo commonInfo;

    private static IOModelInfo modelSpecInfo = new IOModelInfo();

    private static IOFixedIOInfo fixedIOInfo = null;

    /**
     * @param fileLoc IO properties file location
     * @return IOFixedIOInfo
     */
    public static IOFixedIOInfo getFixedIOInfo(String fileLoc) {
        try {
            // The fresh object is stored before the read, so a failed ord lookup or parse still
            // returns an empty, non-null IOFixedIOInfo.
            fixedIOInfo = new IOFixedIOInfo();

            BIFile file = (BIFile) BOrd.make(fileLoc).get();
            XElem top = XParser.make(file.getInputStream()).parse();
            // Only the child element named by strings[0] is passed to load, not the whole
            // document.
            fixedIOInfo.load(top.elem(strings[0]));
        } catch (Exception e) {
            BUtilityClass.LOG.trace(strings[1] + e.getMessage());
        }

        return fixedIOInfo;
    }

    private static final String[] strings = {decode(""),
            decode(""),
            decode("") };

    // Strings are stored XOR-masked with a repeating five-value key
    private static String decode(String masked) {
        char[] chars = masked.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 71;
                    break;
                case 1:
                    key = 118;
                    break;
                case 2:
                    key = 46;
                    break;
                case 3:
                    key = 61;
                    break;
                default:
                    key = 5;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

    public static SpyderIOModels getInstance() {
        if (instance == null) {
            SpyderIOModels models = new SpyderIOModels();
            models.load();
            // The field is set only after load returns, and load catches its own errors, so a
            // failed read still leaves a cached instance.
            instance = models;
        }
        return instance;
    }

    public IOCommonInfo getIOCommonInfo() {
        return commonInfo;
    }

    public void setIOCommonInfo(IOCommonInfo commInfo) {
        commonInfo = commInfo;
    }

    /**
     * @param fileLoc
     * @return IOModelInfo
     */
    public static IOModelInfo getIOModelSpecInfo(String fileLoc) {
        // Each call replaces the static field, so an object returned by an earlier call is no
        // longer the one held here.
        modelSpecInfo = new IOModelInfo();

        modelSpecInfo.load(fileLoc);
        return modelSpecInfo;
    }


    private SpyderIOModels() {
        clearCommonInfo();
    }

    public void load() {
        // Once commonInfo is set, even to an object whose load failed, later calls skip the file
        // read.
        if (null == commonInfo) {
            commonInfo = new IOCommonInfo();
            String fileName = strings[2];
            try {
                BIFile file = (BIFile) BOrd.make(fileName).get();
                XElem top = XParser.make(file.getInputStream()).parse();

                commonInfo.load(top);
                setIOCommonInfo(commonInfo);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void clearCommonInfo() {
        commonInfo = null;
    }
}
