package com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.ui.uiframework.wizardgenframework;

import javax.baja.sys.BStruct;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BStepModifiedEvent carries the ids of the steps that were affected.
 */
public class BStepModifiedEvent
        extends BStruct
{

   public static final Type TYPE = Sys.loadType(BStepModifiedEvent.class);

   private int[] stepsEffected = null;

   public int[] getStepsEffected() { return stepsEffected; }

   public Type getType() { return TYPE; }

   // BStepModifiedEvent() is a default constructor that leaves
   // stepsEffected null.

   public BStepModifiedEvent() {}

   // BStepModifiedEvent(int[] stepArray) is the primary constructor

   public BStepModifiedEvent(int[] stepArray)
   { stepsEffected = stepArray; }

}
