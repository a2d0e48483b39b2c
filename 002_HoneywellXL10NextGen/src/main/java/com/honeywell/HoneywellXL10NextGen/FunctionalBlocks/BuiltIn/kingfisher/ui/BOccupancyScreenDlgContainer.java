/*
 * Declares an empty class with no fields, methods or supertype beyond Object.
 */
package com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.ui;

public class BOccupancyScreenDlgContainer {}
