/*
 * A writable numeric input point for XL10 application logic and macros. It keeps its configuration
 * in facets and dynamic properties, and links itself to network variables through dynamic BOrd
 * properties. When started it restores its state, registers with the parent macro's resource
 * manager and strips any proxy extension; stopped() unregisters it again. Value, min, max, unit
 * and range lookups read either the point's own facets or a separate dynamic facet property,
 * chosen by mode ordinal and point type. forceWrite and updateFacetsAndDeviceOnSet convert the
 * point value and write it into the matching field of the network component under a BLonSpyder.
 * Set and override actions are gated by checkIfUIValConfForBinary and mark a Boolean flag property
 * that other package code resets and consumes.
 */
package com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.Points;

import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.NV.BNVManager;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.NV.BNvUnitsParser;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.NV.BXL10NextGenNci;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.NV.BXL10NextGenNvi;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.NV.INetworkVariable;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.UI.FunctionalBlockUIUtil;
import com.honeywell.HoneywellXL10NextGen.Restorer.BInputPointRestorer;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.BApplicationLogic;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.BLogicModifiedEnum;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.BLonSpyder;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.BResourceManager;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.BUtilityClass;
import com.honeywell.HoneywellXL10NextGen.common.station.Enums.BPiranhaModeEnum;
import com.honeywell.HoneywellXL10NextGen.common.ui.BForceInputEnum;
import com.honeywell.HoneywellXL10NextGen.common.ui.BForcedInputValueScreen;
import com.honeywell.HoneywellXL10NextGen.library.BIApplication;
import com.honeywell.HoneywellXL10NextGen.library.BIMacro;
import com.honeywell.HoneywellXL10NextGen.library.BLibFolder;
import com.honeywell.HoneywellXL10NextGen.simulation.util.BHoneywellUtil;
import com.honeywell.HoneywellXL10NextGen.xl10virtual.BIXL10VirtualChild;
import com.honeywell.HoneywellXL10NextGen.xl10virtual.BIXL10VirtualParent;
import com.honeywell.HoneywellXL10NextGen.xl10virtual.VirtualSupport;

import java.text.DecimalFormat;

import javax.baja.agent.AgentList;
import javax.baja.control.BNumericWritable;
import javax.baja.control.ext.BNullProxyExt;
import javax.baja.control.util.BNumericOverride;
import javax.baja.lonworks.BLonComponent;
import javax.baja.lonworks.BNetworkConfig;
import javax.baja.lonworks.londata.BLonEnum;
import javax.baja.lonworks.londata.BLonFloat;
import javax.baja.lonworks.londata.BLonPrimitive;
import javax.baja.naming.BOrd;
import javax.baja.status.BStatus;
import javax.baja.status.BStatusNumeric;
import javax.baja.status.BStatusString;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BComplex;
import javax.baja.sys.BComponent;
import javax.baja.sys.BDouble;
import javax.baja.sys.BEnumRange;
import javax.baja.sys.BFacets;
import javax.baja.sys.BFloat;
import javax.baja.sys.BIcon;
import javax.baja.sys.BInteger;
import javax.baja.sys.BObject;
import javax.baja.sys.BValue;
import javax.baja.sys.BasicContext;
import javax.baja.sys.Context;
import javax.baja.sys.LinkCheck;
import javax.baja.sys.Property;
import javax.baja.sys.Slot;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.units.BUnit;
import javax.baja.util.Array;

/**
 * The superclass supplies the priority levels, fallback, in9 and out slots and the set and
 * override actions used below; this class adds point-type handling, facet storage, network writes
 * and virtual-parent delegation on top.
 */
public class BInputPoint extends BNumericWritable implements BIOPointInterface, BIXL10VirtualChild {
   /**
    * Defaults to ordinal 0, the only ordinal isPointInvalid reports as valid without any further
    * check.
    */
   public static final Property pointType = newProperty(0, BXL10NextGenPointType.make(0), (BFacets)null);
   public static final Type TYPE;
   boolean hasPendingFlag;
   /**
    * Holds the result of the last checkIfUIValConfForBinary call made by doSet, doOverride or
    * doEmergencyOverride; a false value made that action return before reaching the superclass.
    */
   boolean uiBinaryConfigured;
   /**
    * Filled by the static initializer with the class resolved by loadClass, and read back there so
    * TYPE is built from it.
    */
   static Class cachedClass;
   /**
    * Shared by all instances; updateFacetsAndDeviceOnSet copies it at entry and, when it is true,
    * falls through its labelled blocks into the later write and log steps instead of leaving after
    * the first outcome.
    */
   public static boolean skipBreakFlag;
   /**
    * Property names, facet keys, log text, agent type names and icon path parts used throughout
    * the class are taken from this table by index, so reordering entries changes which name each
    * call site uses; each entry is built at class load by decodeString over xorToChars.
    */
   private static final String[] encodedStrings = {
      decodeString(xorToChars("")), decodeString(xorToChars("")), decodeString(xorToChars("")), decodeString(xorToChars("")),
      decodeString(xorToChars("")), decodeString(xorToChars("")), decodeString(xorToChars("")), decodeString(xorToChars("")),
      decodeString(xorToChars("")), decodeString(xorToChars("")), decodeString(xorToChars("")), decodeString(xorToChars("")),
      decodeString(xorToChars("")), decodeString(xorToChars("")), decodeString(xorToChars("")), decodeString(xorToChars("")),
      decodeString(xorToChars("")), decodeString(xorToChars("")), decodeString(xorToChars("")), decodeString(xorToChars("")),
      decodeString(xorToChars("")), decodeString(xorToChars("")), decodeString(xorToChars("")), decodeString(xorToChars("")),
      decodeString(xorToChars("")), decodeString(xorToChars("")), decodeString(xorToChars("")), decodeString(xorToChars("")),
      decodeString(xorToChars("")), decodeString(xorToChars("")), decodeString(xorToChars("")), decodeString(xorToChars("")),
      decodeString(xorToChars("")), decodeString(xorToChars("")), decodeString(xorToChars("")), decodeString(xorToChars("")),
      decodeString(xorToChars("")), decodeString(xorToChars("")), decodeString(xorToChars("")), decodeString(xorToChars("")),
      decodeString(xorToChars("")), decodeString(xorToChars("")), decodeString(xorToChars("")), decodeString(xorToChars("")),
      decodeString(xorToChars("")), decodeString(xorToChars("")), decodeString(xorToChars("")), decodeString(xorToChars("")),
      decodeString(xorToChars("")), decodeString(xorToChars("")), decodeString(xorToChars("")), decodeString(xorToChars("")),
      decodeString(xorToChars("")), decodeString(xorToChars("")), decodeString(xorToChars("")), decodeString(xorToChars("")),
      decodeString(xorToChars("")), decodeString(xorToChars("")), decodeString(xorToChars("")), decodeString(xorToChars("")),
      decodeString(xorToChars("")), decodeString(xorToChars("")), decodeString(xorToChars("")), decodeString(xorToChars("")),
      decodeString(xorToChars("")), decodeString(xorToChars("")), decodeString(xorToChars("")), decodeString(xorToChars("")),
      decodeString(xorToChars("")), decodeString(xorToChars("")), decodeString(xorToChars("")), decodeString(xorToChars("")),
      decodeString(xorToChars("")), decodeString(xorToChars("")), decodeString(xorToChars("")), decodeString(xorToChars("")),
      decodeString(xorToChars("")), decodeString(xorToChars("")), decodeString(xorToChars("")), decodeString(xorToChars("")),
      decodeString(xorToChars("")), decodeString(xorToChars("")), decodeString(xorToChars("")), decodeString(xorToChars("")),
      decodeString(xorToChars("")), decodeString(xorToChars("")), decodeString(xorToChars("")), decodeString(xorToChars("")),
      decodeString(xorToChars("")), decodeString(xorToChars("")), decodeString(xorToChars("")), decodeString(xorToChars(""))};

   public BXL10NextGenPointType getPointType() {
      return (BXL10NextGenPointType)this.get(pointType);
   }

   public void setPointType(BXL10NextGenPointType v) {
      this.set(pointType, v, (Context)null);
   }

   public Type getType() {
      return TYPE;
   }

   /**
    * Restricts placement to application, macro, NVI or NCI parents; the framework rejects adding
    * the point anywhere else.
    */
   public boolean isParentLegal(BComponent bcomp) {
      return bcomp instanceof BIApplication || bcomp instanceof BIMacro || bcomp instanceof BXL10NextGenNvi || bcomp instanceof BXL10NextGenNci;
   }

   public BXL10NextGenPointType getInternalTypeOfObject() {
      return this.getPointType();
   }

   public void setInternalTypeOfObject(BXL10NextGenPointType pointType) {
      this.setPointType(pointType);
   }

   /**
    * With true it returns the dynamic facet property at table index 25, which is null until
    * setFacets(true, ...) has added it; with false it returns the point's regular facets.
    */
   public BFacets getFacets(boolean isFacetUsedOnProxy) {
      BFacets internalFacets = null;
      if(isFacetUsedOnProxy) {
         internalFacets = (BFacets)this.get(encodedStrings[25]);
      } else {
         internalFacets = this.getFacets();
      }

      return internalFacets;
   }

   /**
    * The proxy facet property is added on first use and replaced afterwards, so callers need not
    * know whether it exists; the false path goes through applyFacets. The result is true in both
    * branches.
    */
   public boolean setFacets(boolean isFacetUsedOnProxy, BFacets facet) {
      if(isFacetUsedOnProxy) {
         if(this.get(encodedStrings[25]) == null) {
            this.add(encodedStrings[25], facet);
         } else {
            this.set(encodedStrings[25], facet);
         }
      } else {
         this.applyFacets(facet);
      }

      return true;
   }

   /**
    * Returns null when there are no facets, and also when the unit key is missing, because
    * toString on the absent entry throws and the catch turns it into null after a trace.
    */
   public String getUnitString(boolean isFacetUsedOnProxy) {
      BFacets unitFactet = this.getFacets(isFacetUsedOnProxy);
      if(unitFactet != null) {
         try {
            return unitFactet.get(encodedStrings[52]).toString();
         } catch (Exception e) {
            BUtilityClass.LOG.trace(encodedStrings[78]);
            return null;
         }
      }

      return null;
   }

   /**
    * Writes the regular facets only when the point has a property whose name matches table entry 6
    * ignoring case; without such a property the call changes nothing.
    */
   private final void applyFacets(BFacets facet) {
      Property[] properties = this.getPropertiesArray();

      for(int index = 0; index < properties.length; ++index) {
         if(properties[index].getName().compareToIgnoreCase(encodedStrings[6]) == 0) {
            this.setFacets(facet);
         }
      }

   }

   /**
    * Collects the BOrd children of the class named by table entry 19; these ords are the links to
    * network variables that forceRead, forceWrite and updateFacetsAndDeviceOnSet resolve.
    */
   public BOrd[] getHandleOfHiddenObject() {
      BOrd[] handleOfHiddenProperties = null;

      try {
         Class classname = null;
         classname = Class.forName(encodedStrings[19]);
         handleOfHiddenProperties = (BOrd[])this.getChildren(classname);
      } catch (Exception e) {
         BUtilityClass.LOG.trace(encodedStrings[18]);
         e.printStackTrace();
      }

      // An empty result is turned into null, so callers test for null and then still check the
      // length before indexing.
      if(handleOfHiddenProperties.length == 0) {
         return null;
      } else {
         for(int index = 0; index < handleOfHiddenProperties.length; ++index) {
            BUtilityClass.LOG.trace(handleOfHiddenProperties[index].toString());
         }

         return handleOfHiddenProperties;
      }
   }

   /**
    * Works in two modes and returns false in both. With null old handles, every dynamic BOrd
    * property is removed and each new ord is added under a fresh key. Otherwise old and new are
    * paired by index: the first dynamic BOrd property equal to old[i] is replaced by new[i], or
    * removed when new[i] is null. Example: old {A, B}, new {C, null} turns the property holding A
    * into C and removes the one holding B; new must be at least as long as old.
    */
   public boolean updateHiddenObjectHandle(BOrd[] oldHiddenProperties, BOrd[] newHiddenProperties) {
      Property[] properties;
      if(oldHiddenProperties == null) {
         properties = this.getDynamicPropertiesArray();

         for(int index = 0; index < properties.length; ++index) {
            if(properties[index].getType() == BOrd.TYPE) {
               this.remove(properties[index]);
            }
         }

         for(int index = 0; index < newHiddenProperties.length; ++index) {
            // nextHiddenKey is asked again on each pass, so after one key is added the next call
            // sees it and returns the following suffix, which keeps keys from colliding.
            String key = this.nextHiddenKey();
            if(this.get(key) == null) {
               this.add(key, newHiddenProperties[index]);
            }
         }

         return false;
      } else {
         properties = this.getDynamicPropertiesArray();
         for(int index = 0; index < oldHiddenProperties.length; ++index) {
            for(int propIndex = 0; propIndex < properties.length; ++propIndex) {
               if(properties[propIndex].getType() == BOrd.TYPE) {
                  BOrd temp = (BOrd)this.get(properties[propIndex].getName());
                  BOrd tempBefore = oldHiddenProperties[index];
                  BUtilityClass.LOG.trace((new StringBuffer(encodedStrings[7])).append(temp).append(encodedStrings[8]).append(tempBefore).toString());
                  if(temp.equals(tempBefore)) {
                     if(newHiddenProperties[index] == null) {
                        if(this.get(properties[propIndex].getName()) != null) {
                           this.remove(properties[propIndex].getName());
                        }
                        break;
                     }

                     if(this.get(properties[propIndex].getName()) != null) {
                        this.set(properties[propIndex].getName(), newHiddenProperties[index]);
                     }
                     break;
                  }
               }
            }
         }

         return false;
      }
   }

   /**
    * Scans dynamic BOrd properties whose name contains the prefix at table index 76, reads the
    * number that starts at character position 2 with BInteger.decode, and returns the prefix
    * followed by the highest number plus one. Example: suffixes 0 and 3 leave lastIndex at 3 and
    * give suffix 4; with no matching property lastIndex stays -1 and the suffix is 0.
    */
   private final String nextHiddenKey() {
      Property[] properties = this.getDynamicPropertiesArray();
      int lastIndex = -1;
      BUtilityClass.LOG.trace((new StringBuffer(encodedStrings[77])).append(properties.length).toString());

      for(int i = properties.length - 1; i >= 0; --i) {
         BValue prop = this.get(properties[i]);
         if(prop instanceof BOrd) {
            String propName = properties[i].getName();
            if(propName.indexOf(encodedStrings[76], 0) != -1) {
               String remainingName = propName.substring(2);
               int index = BInteger.decode(remainingName);
               if(lastIndex < index) {
                  lastIndex = index;
               }
            }
         }
      }

      ++lastIndex;
      String key = (new StringBuffer(encodedStrings[76])).append(lastIndex).toString();
      BUtilityClass.LOG.trace((new StringBuffer(encodedStrings[75])).append(key).toString());
      return key;
   }

   /**
    * Other point types are left untouched. For NVI and NCI points, each dynamic BOrd property
    * whose target resolves to an INetworkVariable is removed, cutting the point off from its
    * network variables; the result is true either way.
    */
   public boolean makePointInvalid() {
      if(this.getInternalTypeOfObject() != BXL10NextGenPointType.xl10_nvi && this.getInternalTypeOfObject() != BXL10NextGenPointType.xl10_nci) {
         return true;
      } else {
         Property[] properties = this.getDynamicPropertiesArray();

         for(int i = 0; i < properties.length; ++i) {
            BValue prop = this.get(properties[i].getName());
            if(prop instanceof BOrd) {
               BComponent comp = (BComponent)((BOrd)prop).resolve(this.getComponentSpace()).get();
               if(comp instanceof INetworkVariable) {
                  this.remove(properties[i]);
               }
            }
         }

         return true;
      }
   }

   /**
    * Same as the no-argument form, but only removes links whose network variable name equals
    * nvName ignoring case, so links to other variables survive.
    */
   public boolean makePointInvalid(String nvName) {
      if(this.getInternalTypeOfObject() != BXL10NextGenPointType.xl10_nvi && this.getInternalTypeOfObject() != BXL10NextGenPointType.xl10_nci) {
         return true;
      } else {
         Property[] properties = this.getDynamicPropertiesArray();

         for(int i = 0; i < properties.length; ++i) {
            BValue prop = this.get(properties[i].getName());
            if(prop instanceof BOrd) {
               BComponent comp = (BComponent)((BOrd)prop).resolve(this.getComponentSpace()).get();
               if(comp instanceof INetworkVariable && comp.getName().equalsIgnoreCase(nvName)) {
                  this.remove(properties[i]);
               }
            }
         }

         return true;
      }
   }

   /**
    * Validity by point-type ordinal: 0 is always valid; 1 and 2 are invalid when no hidden BOrd
    * children exist; 3 and 4 are checked against two dynamic properties; any other ordinal counts
    * as valid.
    */
   public boolean isPointInvalid() {
      switch(this.getPointType().getOrdinal()) {
      case 0:
         return false;
      case 1:
      case 2:
         BOrd[] classname = null;

         try {
            classname = (BOrd[])this.getChildren(Class.forName(encodedStrings[19]));
         } catch (Exception e) {
         }

         if(classname.length == 0) {
            return true;
         }
         break;
      case 3:
      case 4:
         // For ordinals 3 and 4 the point is invalid when the property at index 59 is missing, or
         // when the property at index 60 is missing or its text equals table entry 58 ignoring
         // case; only a present, different value at index 60 reaches the valid return.
         if(this.get(encodedStrings[59]) == null) {
            return true;
         }

         if(this.get(encodedStrings[60]) != null && !this.get(encodedStrings[60]).toString().equalsIgnoreCase(encodedStrings[58])) {
            break;
         }

         return true;
      default:
         break;
      }

      return false;
   }

   public void setValidIcon() {
   }

   /**
    * Merges a single unit entry under key 52 with any existing regular facets, or builds facets
    * from that entry alone when there are none, and stores the result through setFacets(false,
    * ...).
    */
   public void setInternalUnitName(String unitName) {
      BUtilityClass.LOG.trace((new StringBuffer(encodedStrings[51])).append(unitName).toString());
      BFacets unitFactet = this.getFacets(false);
      BFacets newUnitFacet;
      if(unitFactet != null) {
         newUnitFacet = BFacets.make(unitFactet, BFacets.make(encodedStrings[52], unitName));
      } else {
         newUnitFacet = BFacets.make(encodedStrings[52], unitName);
      }

      this.setFacets(false, newUnitFacet);
   }

   /**
    * Only constant and NCI points keep a value; it is stored as a string facet under key 11, which
    * changed() later parses into the point and getPointValue reads back. Other types ignore the
    * call.
    */
   public void setPointValue(String value) {
      if(this.getInternalTypeOfObject() == BXL10NextGenPointType.xl10_constant || this.getInternalTypeOfObject() == BXL10NextGenPointType.xl10_nci) {
         BFacets unitFactet = this.getFacets(false);
         BFacets newUnitFacet;
         if(unitFactet != null) {
            newUnitFacet = BFacets.make(unitFactet, BFacets.make(encodedStrings[11], value));
         } else {
            newUnitFacet = BFacets.make(encodedStrings[11], value);
         }

         this.setFacets(false, newUnitFacet);
      }

   }

   /**
    * Returns null for other point types, when there are no facets, or when the value entry is
    * absent.
    */
   public String getPointValue() {
      String pointValue = null;
      if(this.getInternalTypeOfObject() != BXL10NextGenPointType.xl10_constant && this.getInternalTypeOfObject() != BXL10NextGenPointType.xl10_nci) {
         return null;
      } else {
         BFacets unitFactet = this.getFacets(false);
         return null != unitFactet && null != unitFactet.get(encodedStrings[11])?unitFactet.get(encodedStrings[11]).toString():pointValue;
      }
   }

   /**
    * Order matters: the superclass starts first, then the restorer runs with its failures traced
    * and ignored. A macro parent asking to skip started ends the method early. Otherwise alarm
    * slots are flagged and, depending on the macro's started-flag status, the point either
    * registers with the resource manager or has its network variable links checked. The finally
    * blocks run on every path, including the early return, so the proxy extension and the property
    * at index 31 are removed even when started is skipped.
    */
   public void started() {
      try {
         super.started();

         try {
            BInputPointRestorer restorer = new BInputPointRestorer();
            restorer.restore(this);
         } catch (Exception e) {
            BUtilityClass.LOG.trace(encodedStrings[28], e);
         }

         BComplex parent = this.getParent();
         if(parent != null && parent instanceof BIMacro) {
            BUtilityClass.LOG.trace((new StringBuffer(encodedStrings[30])).append(this.getName()).append(encodedStrings[27]).append(((BIMacro)parent).getSkipStarted()).toString());
            if(((BIMacro)parent).getSkipStarted()) {
               return;
            }
         }

         // Looks for slots named by the prefix at index 32 plus 2 through 16 and sets flag value 4
         // on each one that exists; missing numbers are skipped.
         for(int i = 2; i <= 16; ++i) {
            Slot alarmSlot = this.getSlot((new StringBuffer(encodedStrings[32])).append(i).toString());
            if(alarmSlot != null) {
               this.setFlags(alarmSlot, 4);
            }
         }

         if(parent instanceof BIMacro) {
            BIMacro macro = (BIMacro)parent;
            // When the macro's started-flag status is not 1, forced values are cleared before the
            // resource manager and the macro are told that a block was added; without a resource
            // manager nothing is announced.
            if(1 != BUtilityClass.getStartedFlagStatus(macro)) {
               BResourceManager resourceManagerObject = (BResourceManager)macro.getResourceManagerObject();
               if(resourceManagerObject != null) {
                  BComponent[] comps = new BComponent[]{this};
                  BForcedInputValueScreen.cleanAllForcedValues(comps);
                  resourceManagerObject.componentStarted(this);
                  macro.logicModified(BLogicModifiedEnum.xl10_AdditionOfBlock, null);
               }
            } else {
               BUtilityClass.LOG.trace(encodedStrings[29]);
               // A started-flag status of 1 skips registration and instead lets BPointManager
               // check the network variable ords, which may mark the point invalid.
               BPointManager.checkNVOrdAndMakePointInvalid(this);
            }
         }
      } catch (Exception e) {
         e.printStackTrace();
      } finally {
         try {
            BUtilityClass utilObj = new BUtilityClass();
            // A proxy extension other than BNullProxyExt is removed through BUtilityClass;
            // failures are printed and the inner finally still runs.
            if(!(this.getProxyExt() instanceof BNullProxyExt)) {
               utilObj.RemoveProxyToThePoint(this);
            }
         } catch (Exception e) {
            e.printStackTrace();
         } finally {
            if(this.get(encodedStrings[31]) != null) {
               this.remove(encodedStrings[31]);
            }

         }

      }

   }

   /**
    * Mirrors started(): the resource manager is told the component stopped unless the macro's
    * stopped-flag status is 1, and the removal is reported to the macro only while the macro
    * itself is still running.
    */
   public void stopped() {
      try {
         super.stopped();
         BUtilityClass.LOG.trace(encodedStrings[23]);
         BComplex parent = this.getParent();
         if(parent instanceof BIMacro) {
            BIMacro macro = (BIMacro)parent;
            if(1 != BUtilityClass.getStoppedFlagStatus(macro)) {
               BResourceManager resourceManagerObject = (BResourceManager)macro.getResourceManagerObject();
               if(resourceManagerObject != null) {
                  resourceManagerObject.componentStopped(this);
                  if(((BComponent)parent).isRunning()) {
                     BUtilityClass.LOG.trace(encodedStrings[24]);
                     macro.logicModified(BLogicModifiedEnum.xl10_RemovalOfBlock, null);
                  }
               }
            }
         }
      } catch (Exception e) {
         e.printStackTrace();
      }

   }

   /**
    * Changes made under a virtual load context are ignored. For NCI and constant points, a change
    * to a property whose type name matches index 79 parses the value facet into a BDouble and sets
    * the point to it; parse errors are printed and the point keeps its value.
    */
   public void changed(Property property, Context cx) {
      if(VirtualSupport.isLoadContext(cx)) {
         return;
      }

      String constantValue = null;
      BDouble doubleValue = null;

      try {
         if((this.getPointType() == BXL10NextGenPointType.xl10_nci || this.getPointType() == BXL10NextGenPointType.xl10_constant) && property != null && property.getType().getTypeName().equalsIgnoreCase(encodedStrings[79])) {
            BFacets facets = this.getFacets(false);
            if(facets != null) {
               BObject constantObj = facets.get(encodedStrings[11]);
               if(constantObj != null) {
                  constantValue = constantObj.toString();
               }

               if(constantValue != null) {
                  doubleValue = BDouble.make(constantValue);
               }

               if(doubleValue != null) {
                  this.set(doubleValue);
               }
            }
         }
      } catch (Exception e) {
         e.printStackTrace();
      }

   }

   /**
    * Builds an icon path from the prefix at index 84, the module name and a suffix picked by point
    * type. For each of the five handled types, an invalid point under a certain parent type gets
    * its own suffix, and every other case uses the type's normal suffix. Other point types keep
    * the superclass icon.
    */
   public BIcon getIcon() {
      BIcon icon = super.getIcon();
      if(this.getInternalTypeOfObject() == BXL10NextGenPointType.xl10_ai) {
         if(this.isPointInvalid()) {
            BComplex parent = this.getParent();
            if(parent != null && parent instanceof BIApplication) {
               icon = BIcon.make((new StringBuffer(encodedStrings[84])).append(TYPE.getModule().getModuleName()).append(encodedStrings[90]).toString());
            } else {
               icon = BIcon.make((new StringBuffer(encodedStrings[84])).append(TYPE.getModule().getModuleName()).append(encodedStrings[88]).toString());
            }
         } else {
            icon = BIcon.make((new StringBuffer(encodedStrings[84])).append(TYPE.getModule().getModuleName()).append(encodedStrings[88]).toString());
         }
      } else if(this.getInternalTypeOfObject() == BXL10NextGenPointType.xl10_constant) {
         if(this.isPointInvalid()) {
            BComplex parent = this.getParent();
            // Constants test for a macro parent here, whereas the other four types test for an
            // application parent.
            if(parent != null && parent instanceof BIMacro) {
               icon = BIcon.make((new StringBuffer(encodedStrings[84])).append(TYPE.getModule().getModuleName()).append(encodedStrings[85]).toString());
            } else {
               icon = BIcon.make((new StringBuffer(encodedStrings[84])).append(TYPE.getModule().getModuleName()).append(encodedStrings[86]).toString());
            }
         } else {
            icon = BIcon.make((new StringBuffer(encodedStrings[84])).append(TYPE.getModule().getModuleName()).append(encodedStrings[86]).toString());
         }
      } else if(this.getInternalTypeOfObject() == BXL10NextGenPointType.xl10_di) {
         if(this.isPointInvalid()) {
            BComplex parent = this.getParent();
            if(parent != null && parent instanceof BIApplication) {
               icon = BIcon.make((new StringBuffer(encodedStrings[84])).append(TYPE.getModule().getModuleName()).append(encodedStrings[82]).toString());
            } else {
               icon = BIcon.make((new StringBuffer(encodedStrings[84])).append(TYPE.getModule().getModuleName()).append(encodedStrings[83]).toString());
            }
         } else {
            icon = BIcon.make((new StringBuffer(encodedStrings[84])).append(TYPE.getModule().getModuleName()).append(encodedStrings[83]).toString());
         }
      } else if(this.getInternalTypeOfObject() == BXL10NextGenPointType.xl10_nci) {
         if(this.isPointInvalid()) {
            BComplex parent = this.getParent();
            if(parent != null && parent instanceof BIApplication) {
               icon = BIcon.make((new StringBuffer(encodedStrings[84])).append(TYPE.getModule().getModuleName()).append(encodedStrings[87]).toString());
            } else {
               icon = BIcon.make((new StringBuffer(encodedStrings[84])).append(TYPE.getModule().getModuleName()).append(encodedStrings[81]).toString());
            }
         } else {
            icon = BIcon.make((new StringBuffer(encodedStrings[84])).append(TYPE.getModule().getModuleName()).append(encodedStrings[81]).toString());
         }
      } else if(this.getInternalTypeOfObject() == BXL10NextGenPointType.xl10_nvi) {
         if(this.isPointInvalid()) {
            BComplex parent = this.getParent();
            if(parent != null && parent instanceof BIApplication) {
               icon = BIcon.make((new StringBuffer(encodedStrings[84])).append(TYPE.getModule().getModuleName()).append(encodedStrings[80]).toString());
            } else {
               icon = BIcon.make((new StringBuffer(encodedStrings[84])).append(TYPE.getModule().getModuleName()).append(encodedStrings[89]).toString());
            }
         } else {
            icon = BIcon.make((new StringBuffer(encodedStrings[84])).append(TYPE.getModule().getModuleName()).append(encodedStrings[89]).toString());
         }
      }

      return icon;
   }

   /**
    * Removes agents whose type name matches one of three table entries, and a fourth one unless
    * BApplicationLogic.bDebugFlag is set.
    */
   public AgentList getAgents(Context cx) {
      AgentList list = super.getAgents(cx);

      for(int index = 0; index < list.size(); ++index) {
         if(list.get(index).getAgentType().getTypeName().equals(encodedStrings[57])) {
            // Decrementing after remove makes the loop's increment land on the element that moved
            // into this index, so no agent is skipped.
            list.remove(index--);
            continue;
         } else if(list.get(index).getAgentType().getTypeName().equals(encodedStrings[56])) {
            list.remove(index--);
            continue;
         } else if(list.get(index).getAgentType().getTypeName().equals(encodedStrings[54])) {
            list.remove(index--);
            continue;
         }

         if(!BApplicationLogic.bDebugFlag && list.get(index).getAgentType().getTypeName().equals(encodedStrings[55])) {
            list.remove(index--);
         }
      }

      return list;
   }

   /**
    * Only a BasicContext that is not commit, copying or decoding can produce an invalid link, and
    * only when the source property's type name matches index 68; any other context, including
    * null, yields a valid link.
    */
   protected LinkCheck doCheckLink(BComponent source, Slot targetSlot, Slot sourceSlot, Context cx) {
      super.doCheckLink(source, targetSlot, sourceSlot, cx);
      return !(cx instanceof BasicContext)?LinkCheck.makeValid():(cx != null && !cx.equals(Context.commit) && !cx.equals(Context.copying) && !cx.equals(Context.decoding)?(sourceSlot.asProperty().getType().getTypeName().equalsIgnoreCase(encodedStrings[68])?LinkCheck.makeInvalid(encodedStrings[67]):LinkCheck.makeValid()):LinkCheck.makeValid());
   }

   /**
    * Only updates an existing icon property; when it is absent the call does nothing.
    */
   public void setPointIcon(BIcon icon) {
      if(this.get(encodedStrings[22]) != null) {
         this.set(encodedStrings[22], icon);
      }

   }

   /**
    * Resets the fallback to 0.0 with null status, which getActiveMode's last-level case reads as
    * no fallback set; the lonSpyder argument is not used.
    */
   public void clearFallback(BLonSpyder lonSpyder) {
      this.setFallback(new BStatusNumeric(0.0D, BStatus.nullStatus));
   }

   /**
    * The continuous value is kept in the inherited in9 slot; clearing it writes 0.0 with null
    * status.
    */
   public void setContinuosValue(BStatusNumeric continuousValue) {
      this.setIn9(continuousValue);
   }

   public BStatusNumeric getContinuosValue() {
      return this.getIn9();
   }

   public void clearContinuosValue() {
      this.setIn9(new BStatusNumeric(0.0D, BStatus.nullStatus));
   }

   /**
    * Facet source: for a mode ordinal other than 0 or 1 the regular facets are used; for 0 or 1,
    * AI and constant points use their regular facets and the other types use the proxy facets.
    * Missing facets, a missing key or unparsable text throw and are caught, returning the negative
    * of FL_VALID_LIMIT.
    */
   public double getMinValue(BPiranhaModeEnum mode) {
      try {
         String minValue = encodedStrings[21];
         BFacets facets = null;
         if(mode.getOrdinal() != 1 && mode.getOrdinal() != 0) {
            facets = this.getFacets(false);
         } else {
            BXL10NextGenPointType type = this.getPointType();
            if(BXL10NextGenPointType.xl10_ai == type || BXL10NextGenPointType.xl10_constant == type) {
               facets = this.getFacets(false);
            } else {
               facets = this.getFacets(true);
            }
         }

         return (new BStatusNumeric(Double.parseDouble(facets.getFacet(minValue).toString()))).getValue();
      } catch (Exception e) {
         e.printStackTrace();
         return (new BStatusNumeric(-1.0D * BHoneywellUtil.FL_VALID_LIMIT)).getValue();
      }
   }

   /**
    * Uses the same facet choice as getMinValue; any failure returns positive FL_VALID_LIMIT, so a
    * point without limits reports the full symmetric range.
    */
   public double getMaxValue(BPiranhaModeEnum mode) {
      try {
         String maxValue = encodedStrings[14];
         BFacets facets = null;
         if(mode.getOrdinal() != 1 && mode.getOrdinal() != 0) {
            facets = this.getFacets(false);
         } else {
            BXL10NextGenPointType type = this.getPointType();
            if(BXL10NextGenPointType.xl10_ai == type || BXL10NextGenPointType.xl10_constant == type) {
               facets = this.getFacets(false);
            } else {
               facets = this.getFacets(true);
            }
         }

         return (new BStatusNumeric(Double.parseDouble(facets.getFacet(maxValue).toString()))).getValue();
      } catch (Exception e) {
         e.printStackTrace();
         return (new BStatusNumeric(BHoneywellUtil.FL_VALID_LIMIT)).getValue();
      }
   }

   /**
    * Reads the unit facet with the same facet choice as the min and max getters. AI unit names
    * pass through the lexicon; with no unit facet the name is picked by resolveUnitName from the
    * point's min and max. Null facets are not guarded here.
    */
   public String getFacetUnitName(BPiranhaModeEnum mode) {
      String unitKey = encodedStrings[12];
      BFacets facets = null;
      if(mode.getOrdinal() != 1 && mode.getOrdinal() != 0) {
         facets = this.getFacets(false);
      } else {
         BXL10NextGenPointType type = this.getPointType();
         if(BXL10NextGenPointType.xl10_ai == type || BXL10NextGenPointType.xl10_constant == type) {
            facets = this.getFacets(false);
         } else {
            facets = this.getFacets(true);
         }
      }

      BObject unit = facets.getFacet(unitKey);
      String unitName = null;
      if(unit != null) {
         unitName = ((BUnit)unit).getUnitName();
         if(BXL10NextGenPointType.xl10_ai == this.getPointType()) {
            unitName = BUtilityClass.lx.getText(unitName);
         }
      } else {
         unitName = this.resolveUnitName(mode);
      }

      BUtilityClass.LOG.trace((new StringBuffer(encodedStrings[53])).append(unitName).toString());
      return unitName;
   }

   /**
    * Same lookup on the regular facets only; the range fallback always resolves with
    * SimulationMode.
    */
   public String getInternalFacetUnitName() {
      String unitKey = encodedStrings[12];
      BFacets facets = null;
      facets = this.getFacets(false);
      BObject unit = facets.getFacet(unitKey);
      String unitName = null;
      if(unit != null) {
         unitName = ((BUnit)unit).getUnitName();
         if(BXL10NextGenPointType.xl10_ai == this.getPointType()) {
            unitName = BUtilityClass.lx.getText(unitName);
         }
      } else {
         unitName = this.resolveUnitName(BPiranhaModeEnum.SimulationMode);
      }

      BUtilityClass.LOG.trace((new StringBuffer(encodedStrings[13])).append(unitName).toString());
      return unitName;
   }

   // Picks the first candidate unit whose range covers the point's min/max values
   private final String resolveUnitName(BPiranhaModeEnum mode) {
      double minVal = this.getMinValue(mode);
      double maxVal = this.getMaxValue(mode);
      BNvUnitsParser parser = BUtilityClass.getXMLUnitsParserObject();
      // Candidates are tried in the order of indices 72, 70, 74, 73, 71, and the first whose range
      // contains the point's range wins; when none fits, entry 72 is returned, the same as the
      // first candidate.
      if(!this.unitFitsRange(parser, encodedStrings[72], minVal, maxVal)) {
         if(!this.unitFitsRange(parser, encodedStrings[70], minVal, maxVal)) {
            if(!this.unitFitsRange(parser, encodedStrings[74], minVal, maxVal)) {
               if(!this.unitFitsRange(parser, encodedStrings[73], minVal, maxVal)) {
                  if(!this.unitFitsRange(parser, encodedStrings[71], minVal, maxVal)) {
                     return encodedStrings[72];
                  }

                  return encodedStrings[71];
               }

               return encodedStrings[73];
            }

            return encodedStrings[74];
         }

         return encodedStrings[70];
      }

      return encodedStrings[72];
   }

   /**
    * The unit fits when its minimum is at or below the point minimum and its maximum is at or
    * above the point maximum, both inclusive. Example: unit range 0 to 100 fits a point range of 0
    * to 100, but not -1 to 100. Unparsable attribute text throws out of this method.
    */
   private final boolean unitFitsRange(BNvUnitsParser parser, String unitName, double minVal, double maxVal) {
      String unitNameMinRange = parser.getDataTypeAttributes(unitName, encodedStrings[21], "");
      String unitNameMaxRange = parser.getDataTypeAttributes(unitName, encodedStrings[14], "");
      double unitNameMinRangeDouble = Double.parseDouble(unitNameMinRange);
      double unitNameMaxRangeDouble = Double.parseDouble(unitNameMaxRange);
      BUtilityClass.LOG.trace((new StringBuffer(encodedStrings[66])).append(minVal).append(encodedStrings[61]).append(maxVal).toString());
      BUtilityClass.LOG.trace((new StringBuffer(encodedStrings[65])).append(unitNameMinRangeDouble).append(encodedStrings[64]).append(unitNameMaxRangeDouble).toString());
      if(minVal >= unitNameMinRangeDouble && maxVal <= unitNameMaxRangeDouble) {
         BUtilityClass.LOG.trace(encodedStrings[63]);
         return true;
      } else {
         BUtilityClass.LOG.trace(encodedStrings[62]);
         return false;
      }
   }

   /**
    * Unlike the min and max getters, mode ordinals 0 and 1 always use the proxy facets here
    * regardless of point type. The result is null when there are no facets or no range entry.
    */
   public BEnumRange getRange(BPiranhaModeEnum mode) {
      BFacets facets = null;
      if(mode.getOrdinal() != 1 && mode.getOrdinal() != 0) {
         facets = this.getFacets(false);
      } else {
         facets = this.getFacets(true);
      }

      if(facets != null) {
         BObject range = facets.getFacet(encodedStrings[20]);
         return range != null?(BEnumRange)range:null;
      } else {
         return null;
      }
   }

   /**
    * A missing low limit property gives 0.0, while a missing high limit gives FL_VALID_LIMIT, so
    * the defaults are not symmetric.
    */
   public double getLowLimitValue() {
      BValue lowLimit = this.get(encodedStrings[26]);
      return null != lowLimit?((BStatusNumeric)lowLimit).getValue():0.0D;
   }

   public double getHighLimitValue() {
      return this.get(encodedStrings[91]) != null?((BStatusNumeric)this.get(encodedStrings[91])).getValue():BHoneywellUtil.FL_VALID_LIMIT;
   }

   /**
    * Sine, Cosine and Range display tags, compared ignoring case, read the written unit from the
    * property at index 69; every other name reads index 12. Either way the result is null when
    * that property is absent.
    */
   public String getWrittenUnitName(String unitName) {
      if(!unitName.equalsIgnoreCase(BForceInputEnum.Sine.getDisplayTag((Context)null)) && !unitName.equalsIgnoreCase(BForceInputEnum.Cosine.getDisplayTag((Context)null)) && !unitName.equalsIgnoreCase(BForceInputEnum.Range.getDisplayTag((Context)null))) {
         BValue unitNameWritted = this.get(encodedStrings[12]);
         return unitNameWritted != null?((BStatusString)unitNameWritted).getValue():null;
      } else {
         BValue unitNameWritted = this.get(encodedStrings[69]);
         return unitNameWritted != null?((BStatusString)unitNameWritted).getValue():null;
      }
   }

   /**
    * Uses the same facet choice as getMinValue, but without a catch, so missing facets or a
    * missing unit-type entry throw to the caller.
    */
   public String getUnitType(BPiranhaModeEnum mode) {
      String ord = null;
      ord = encodedStrings[15];
      BFacets facets = null;
      if(mode.getOrdinal() != 1 && mode.getOrdinal() != 0) {
         facets = this.getFacets(false);
      } else {
         BXL10NextGenPointType type = this.getPointType();
         if(BXL10NextGenPointType.xl10_ai == type || BXL10NextGenPointType.xl10_constant == type) {
            facets = this.getFacets(false);
         } else {
            facets = this.getFacets(true);
         }
      }

      return facets.getFacet(ord).toString();
   }

   /**
    * Acts only with a spyder, for point-type ordinals 1 or 2, and when the spyder's effective mode
    * ordinal is 1. A point with no proxy that is not a many-to-one NVI gets a proxy attached and
    * then forceWrite pushes its current out value.
    */
   public void AttachProxyIfNull(BLonSpyder lonSpyder) {
      int enumPointType = this.getPointType().getOrdinal();
      if(lonSpyder == null || 2 != enumPointType && 1 != enumPointType) {
         FunctionalBlockUIUtil.LOG.trace(encodedStrings[0]);
      } else if(1 == lonSpyder.getEffectiveMode().getOrdinal()) {
         boolean isProxyNull = this.getProxyExt() instanceof BNullProxyExt;
         boolean isPendingNVi = BUtilityClass.isManyToOneNVI(this);
         if(isProxyNull && !isPendingNVi) {
            BUtilityClass.attachProxyPoint(this, lonSpyder);
            this.forceWrite(lonSpyder);
         }
      }

   }

   /**
    * Only the first hidden ord is used; its network variable's name selects the same-named
    * component under the spyder, whose read is then forced.
    */
   public void forceRead(BLonSpyder lonSpyderCopy) {
      int ordinal = this.getPointType().getOrdinal();
      if(ordinal == 2 || ordinal == 1) {
         BOrd[] handleOfHiddenObject = this.getHandleOfHiddenObject();
         if(handleOfHiddenObject != null && handleOfHiddenObject.length > 0) {
            BComponent nv = (BComponent)handleOfHiddenObject[0].resolve(this).get();
            if(nv != null) {
               BLonComponent lonComponent = (BLonComponent)lonSpyderCopy.get(nv.getName());
               lonComponent.doForceRead();
            }
         }
      }

   }

   /**
    * Finds the network component the same way as forceRead, then writes the out value into the
    * point's field with proxy notification on. Enum fields take makeFromDouble of the value, and a
    * null result is logged instead of written. Other fields take the value converted to network
    * units as a float. Each missing link is logged and stops the write.
    */
   public void forceWrite(BLonSpyder lonSpyderCopy) {
      int ordinal = this.getPointType().getOrdinal();
      if(ordinal == 2 || ordinal == 1) {
         boolean notifyProxy = true;
         BOrd[] handleOfHiddenObject = this.getHandleOfHiddenObject();
         if(handleOfHiddenObject != null && handleOfHiddenObject.length > 0) {
            BComponent nv = (BComponent)handleOfHiddenObject[0].resolve(this).get();
            if(nv != null) {
               BLonComponent lonComponent = (BLonComponent)lonSpyderCopy.get(nv.getName());
               if(lonComponent != null) {
                  Property field = BNVManager.getFieldForPoint((INetworkVariable)nv, this);
                  if(field != null) {
                     BValue value = lonComponent.get(field.getName());
                     if(value instanceof BLonEnum) {
                        BStatusNumeric primitiveObject = this.getOut();
                        BLonPrimitive temp = ((BLonEnum)value).makeFromDouble(primitiveObject.getValue());
                        if(temp != null) {
                           BUtilityClass.setValue(lonComponent, field.getName(), temp, notifyProxy);
                        } else {
                           FunctionalBlockUIUtil.LOG.message((new StringBuffer()).append(this.getName()).append(encodedStrings[48]).toString());
                        }
                     } else {
                        // Example: an out value of 21.5 is passed as the text "21.5", converted to
                        // network units, and the converted text is parsed as the float written to
                        // the field.
                        String temp1 = BUtilityClass.convertToNetworkUnit(this, String.valueOf(this.getOut().getValue()));
                        if(BHoneywellUtil.isInvalid(temp1)) {
                           // An invalid conversion writes FL_INVALID rather than skipping the
                           // field.
                           BUtilityClass.setValue(lonComponent, field.getName(), BLonFloat.make(BHoneywellUtil.FL_INVALID), notifyProxy);
                        } else {
                           FunctionalBlockUIUtil.LOG.trace((new StringBuffer(encodedStrings[50])).append(field.getName()).toString());
                           BUtilityClass.setValue(lonComponent, field.getName(), BLonFloat.make(Float.parseFloat(temp1)), notifyProxy);
                        }
                     }
                  } else {
                     FunctionalBlockUIUtil.LOG.trace((new StringBuffer()).append(this.getName()).append(encodedStrings[42]).toString());
                  }
               } else {
                  FunctionalBlockUIUtil.LOG.trace((new StringBuffer()).append(this.getName()).append(encodedStrings[42]).toString());
               }
            } else {
               FunctionalBlockUIUtil.LOG.trace((new StringBuffer()).append(this.getName()).append(encodedStrings[37]).toString());
            }
         }
      }

   }

   /**
    * Inside a macro chain whose root macro has a spyder parent, the value is checked first and a
    * rejected value returns without setting the flag or calling the superclass. With no macro
    * parent the override always proceeds.
    */
   public void doEmergencyOverride(BDouble eoValue) {
      if(this.getParent() != null && this.getParent() instanceof BIMacro) {
         BIMacro rootMacro = BUtilityClass.getRootMacroItem((BIMacro)this.getParent());
         if(rootMacro != null) {
            BLonSpyder lonSpyder = (BLonSpyder)((BComponent)rootMacro).getParent();
            if(lonSpyder != null) {
               this.uiBinaryConfigured = this.checkIfUIValConfForBinary(lonSpyder, eoValue);
               if(!this.uiBinaryConfigured) {
                  return;
               }
            }
         }
      }

      this.setFlag();
      super.doEmergencyOverride(eoValue);
   }

   /**
    * Same gate as doEmergencyOverride, applied to the override's numeric value.
    */
   public void doOverride(BNumericOverride nOverride) {
      if(this.getParent() != null && this.getParent() instanceof BIMacro) {
         BIMacro rootMacro = BUtilityClass.getRootMacroItem((BIMacro)this.getParent());
         if(rootMacro != null) {
            BLonSpyder lonSpyder = (BLonSpyder)((BComponent)rootMacro).getParent();
            if(lonSpyder != null) {
               this.uiBinaryConfigured = this.checkIfUIValConfForBinary(lonSpyder, BDouble.make(nOverride.getValue()));
               if(!this.uiBinaryConfigured) {
                  return;
               }
            }
         }
      }

      this.setFlag();
      super.doOverride(nOverride);
   }

   public void doSet(BDouble dval) {
      if(this.getParent() != null && this.getParent() instanceof BIMacro) {
         BIMacro rootMacro = BUtilityClass.getRootMacroItem((BIMacro)this.getParent());
         // A root macro inside a library folder skips the check, so library copies never have
         // their parent cast to a spyder.
         if(rootMacro != null && !(((BComponent)rootMacro).getParent() instanceof BLibFolder)) {
            BLonSpyder lonSpyder = (BLonSpyder)((BComponent)rootMacro).getParent();
            if(lonSpyder != null) {
               this.uiBinaryConfigured = this.checkIfUIValConfForBinary(lonSpyder, dval);
               if(!this.uiBinaryConfigured) {
                  return;
               }
            }
         }
      }

      this.setFlag();
      super.doSet(dval);
   }

   /**
    * Leases the point, reads the Boolean flag at index 17, removes it and returns its value. A
    * missing flag throws, so a reset must come before each consume and each reset allows only one
    * consume. Example: resetFlagOf adds FALSE, a successful doSet turns it TRUE through setFlag,
    * and consumeFlagOf then returns true and removes it.
    */
   private final boolean consumeFlag() throws Exception {
      BUtilityClass.customLease(this, 5);
      BValue flagProperty = this.get(encodedStrings[17]);
      if(flagProperty != null) {
         boolean hasFlag = ((BBoolean)flagProperty).getBoolean();
         this.remove(encodedStrings[17]);
         return hasFlag;
      } else {
         throw new Exception(encodedStrings[16]);
      }
   }

   /**
    * Adds the flag as FALSE, or resets it if present; this opens the window in which setFlag can
    * record an action.
    */
   private final void resetFlag() {
      if(this.get(encodedStrings[17]) == null) {
         this.add(encodedStrings[17], BBoolean.FALSE);
      } else {
         this.set(encodedStrings[17], BBoolean.FALSE);
      }

   }

   /**
    * Only marks an existing flag, so set or override actions outside a reset window leave no
    * trace.
    */
   private final void setFlag() {
      if(this.get(encodedStrings[17]) != null) {
         this.set(encodedStrings[17], BBoolean.TRUE);
      }

   }

   /**
    * Maps the active level ordinal: 0 gives Auto, 1 EmergencyOverride, 8 Override, and 9 the mode
    * stored at index 4 or Auto. For 17 the result is Set when the fallback status is not null,
    * otherwise the mode stored at index 3 or Auto. Every other ordinal gives Auto with a trace.
    */
   public BForceInputEnum getActiveMode() {
      BForceInputEnum mode;
      switch(this.getActiveLevel().getOrdinal()) {
      case 0:
         FunctionalBlockUIUtil.LOG.trace(encodedStrings[2]);
         mode = BForceInputEnum.Auto;
         break;
      case 1:
         mode = BForceInputEnum.EmergencyOverride;
         break;
      case 2:
      case 3:
      case 4:
      case 5:
      case 6:
      case 7:
         FunctionalBlockUIUtil.LOG.trace(encodedStrings[5]);
         mode = BForceInputEnum.Auto;
         break;
      case 8:
         mode = BForceInputEnum.Override;
         break;
      case 9:
         mode = (BForceInputEnum)this.get(encodedStrings[4]);
         if(mode == null) {
            mode = BForceInputEnum.Auto;
         }
         break;
      case 10:
      case 11:
      case 12:
      case 13:
      case 14:
      case 15:
      case 16:
         FunctionalBlockUIUtil.LOG.trace(encodedStrings[5]);
         mode = BForceInputEnum.Auto;
         break;
      case 17:
         if(this.getFallback().getStatus() == BStatus.nullStatus) {
            mode = (BForceInputEnum)this.get(encodedStrings[3]);
            if(mode == null) {
               mode = BForceInputEnum.Auto;
            }
         } else {
            mode = BForceInputEnum.Set;
         }
         break;
      default:
         FunctionalBlockUIUtil.LOG.trace(encodedStrings[1]);
         mode = BForceInputEnum.Auto;
      }

      return mode;
   }

   /**
    * Only for NCI points with a spyder. The fallback value is always copied into the value facet.
    * writePoint decides whether the application is marked as having modified NCI values. When the
    * compile status is 0 or 1, the fallback is also written into the network configuration field
    * the same way forceWrite does, using notifyNetwork.
    */
   public void updateFacetsAndDeviceOnSet(BLonSpyder lonSpyderObject, boolean notifyNetwork) {
      // Copied once at entry, so a change to the shared flag during the run does not alter which
      // branches are taken.
      boolean status = skipBreakFlag;
      if(lonSpyderObject != null && BXL10NextGenPointType.xl10_nci == this.getPointType()) {
         FunctionalBlockUIUtil.LOG.trace((new StringBuffer()).append(this.getName()).append(encodedStrings[35]).toString());
         BUtilityClass.customLease(this, 5);
         BStatusNumeric facetPrimitiveObject = this.getFallback();
         BFacets facets = this.getFacets(false);
         double fallBackValue = facetPrimitiveObject.getValue();
         double currValueFacet = 0.0D;
         boolean writePoint = true;
         boolean currrentValueInvalid = true;
         boolean fallbackInvalid = false;

         try {
            // A missing value facet falls back to the default text at index 47; if parsing or
            // formatting fails, the exception is printed and the invalid-state variables keep
            // their starting values, true for the current value and false for the fallback.
            BDouble currValue = BDouble.make(facets.gets(encodedStrings[11], encodedStrings[47]));
            currValueFacet = currValue.getDouble();
            currrentValueInvalid = BHoneywellUtil.isInvalid(String.valueOf(currValueFacet));
            fallbackInvalid = BHoneywellUtil.isInvalid(String.valueOf(fallBackValue));
            BUtilityClass.LOG.trace((new StringBuffer(encodedStrings[44])).append(currrentValueInvalid).toString());
            BUtilityClass.LOG.trace((new StringBuffer(encodedStrings[39])).append(fallbackInvalid).toString());
            if(!currrentValueInvalid && !fallbackInvalid) {
               String prec = facets.get(encodedStrings[46]).toString();
               int precision = Integer.parseInt(prec);
               // Both values are rounded with the precision facet before comparison, so
               // differences below that precision do not count as a change. Example: if the
               // formatter keeps one decimal, 21.04 and 20.96 both become 21.0 and compare equal.
               DecimalFormat df = BUtilityClass.getXMLUnitsParserObject().getFormatter(precision);
               String formattedDouble = df.format(currValueFacet);
               BUtilityClass.LOG.trace((new StringBuffer(encodedStrings[38])).append(formattedDouble).toString());
               currValueFacet = Double.parseDouble(formattedDouble);
               String fallBackFormattedDouble = df.format(fallBackValue);
               BUtilityClass.LOG.trace((new StringBuffer(encodedStrings[36])).append(fallBackFormattedDouble).toString());
               fallBackValue = Double.parseDouble(fallBackFormattedDouble);
            }
         } catch (Exception e) {
            e.printStackTrace();
         }

         // No write is needed when both values are invalid or both round to the same value
         if(currrentValueInvalid && fallbackInvalid) {
            writePoint = false;
         }

         // The equality is exact because both sides went through the same format and parse round
         // trip.
         if(!currrentValueInvalid && !fallbackInvalid && currValueFacet == fallBackValue) {
            writePoint = false;
         }

         BUtilityClass.LOG.trace((new StringBuffer(encodedStrings[45])).append(writePoint).toString());
         BUtilityClass.LOG.trace((new StringBuffer(encodedStrings[41])).append(fallBackValue).toString());
         BUtilityClass.LOG.trace((new StringBuffer(encodedStrings[40])).append(currValueFacet).toString());
         BUtilityClass.LOG.trace((new StringBuffer(encodedStrings[44])).append(currrentValueInvalid).toString());
         BUtilityClass.LOG.trace((new StringBuffer(encodedStrings[39])).append(fallbackInvalid).toString());
         // The facet gets the unrounded fallback value even when writePoint is false.
         BFacets updatedFacet = BFacets.make(facets, BFacets.make(encodedStrings[11], Double.toString(facetPrimitiveObject.getValue())));
         this.setFacets(false, updatedFacet);
         BApplicationLogic apgramObject = (BApplicationLogic)lonSpyderObject.get(encodedStrings[9]);
         FunctionalBlockUIUtil.LOG.trace((new StringBuffer()).append(this.getName()).append(encodedStrings[49]).toString());
         int compileStatus = apgramObject.getCompileStatus();
         FunctionalBlockUIUtil.LOG.trace((new StringBuffer(encodedStrings[43])).append(compileStatus).toString());
         FunctionalBlockUIUtil.LOG.trace(encodedStrings[33]);
         FunctionalBlockUIUtil.LOG.trace(encodedStrings[34]);
         // Any other compile status skips both the modified mark and the network write.
         if(compileStatus == 0 || 1 == compileStatus) {
            // The modified mark is skipped when either the effective or the requested mode ordinal
            // of the spyder is 1.
            if(1 != lonSpyderObject.getEffectiveMode().getOrdinal() && 1 != lonSpyderObject.getRequestedMode().getOrdinal() && writePoint) {
               BUtilityClass.setNciValuesModified(apgramObject);
            }

            BOrd[] handleOfHiddenObject = this.getHandleOfHiddenObject();
            if(handleOfHiddenObject != null && handleOfHiddenObject.length > 0) {
               BComponent nv = (BComponent)handleOfHiddenObject[0].resolve(this).get();
               if(nv != null) {
                  BNetworkConfig config = (BNetworkConfig)lonSpyderObject.get(nv.getName());
                  // Each step leaves its block unless skipBreakFlag lets it fall through
                  configStep: {
                     if(config != null) {
                        Property field = BNVManager.getFieldForPoint((INetworkVariable)nv, this);
                        fieldStep: {
                           if(field != null) {
                              BValue currLonPrimitive = config.get(field.getName());
                              writeStep: {
                                 // With the flag copy false, an enum field gets makeFromDouble of
                                 // the fallback, or a logged message when that is null, and the
                                 // write step ends there; a float field gets FL_INVALID for an
                                 // invalid conversion, otherwise the parsed converted value.
                                 if(currLonPrimitive instanceof BLonEnum) {
                                    BLonPrimitive temp = ((BLonEnum)currLonPrimitive).makeFromDouble(facetPrimitiveObject.getValue());
                                    enumStep: {
                                       if(temp != null) {
                                          BUtilityClass.setValue(config, field.getName(), temp, notifyNetwork);
                                          if(!status) {
                                             break enumStep;
                                          }
                                       }

                                       FunctionalBlockUIUtil.LOG.message((new StringBuffer()).append(this.getName()).append(encodedStrings[48]).toString());
                                    }

                                    if(!status) {
                                       break writeStep;
                                    }
                                 }

                                 BUtilityClass.customLease(this, 5);
                                 // Unlike forceWrite, the one-argument conversion is used here and
                                 // is preceded by another lease.
                                 String temp1 = BUtilityClass.convertToNetworkUnit(this);
                                 if(BHoneywellUtil.isInvalid(temp1)) {
                                    BUtilityClass.setValue(config, field.getName(), BLonFloat.make(BHoneywellUtil.FL_INVALID), notifyNetwork);
                                    if(!status) {
                                       break writeStep;
                                    }
                                 }

                                 FunctionalBlockUIUtil.LOG.trace((new StringBuffer(encodedStrings[50])).append(field.getName()).toString());
                                 BUtilityClass.setValue(config, field.getName(), BLonFloat.make(Float.parseFloat(temp1)), notifyNetwork);
                              }

                              if(!status) {
                                 break fieldStep;
                              }
                           }

                           // Reached when the point has no field in the network variable, or when
                           // the flag copy lets the steps above fall through.
                           FunctionalBlockUIUtil.LOG.trace((new StringBuffer()).append(this.getName()).append(encodedStrings[42]).toString());
                        }

                        if(!status) {
                           break configStep;
                        }
                     }

                     // Reached when the spyder has no component named after the network variable,
                     // or on fall-through.
                     FunctionalBlockUIUtil.LOG.trace((new StringBuffer()).append(this.getName()).append(encodedStrings[42]).toString());
                  }

                  if(!status) {
                     return;
                  }
               }

               // Reached when the first hidden ord does not resolve to a component, or on
               // fall-through.
               FunctionalBlockUIUtil.LOG.trace((new StringBuffer()).append(this.getName()).append(encodedStrings[37]).toString());
            }
         }
      }

   }

   public BIXL10VirtualParent getVirtualParent() {
      return VirtualSupport.getVirtualParent(this);
   }

   /**
    * Returns null when there is no virtual parent or when it is not a BComponent, which lets
    * leaseVirtualParent skip the lease.
    */
   public BComponent getVirtualParentComponent() {
      BIXL10VirtualParent temp = this.getVirtualParent();
      return temp != null && temp instanceof BComponent?(BComponent)temp:null;
   }

   public void leaseVirtualParent(int amount) {
      BComponent parent = this.getVirtualParentComponent();
      if(parent != null) {
         // The lease starts at 0 and lasts for the given amount; without a component parent
         // nothing is leased.
         BUtilityClass.customLease(parent, 0L, (long)amount);
      }

   }

   public void leaseVirtualParent() {
      // Uses a default amount of 60000.
      this.leaseVirtualParent(60000);
   }

   /**
    * Forwards the in-use notice to the virtual parent when one exists; unsubscribeVirtualParent
    * sends the matching not-in-use notice.
    */
   public void subscribeVirtualParent() {
      if(this.getVirtualParent() != null) {
         this.getVirtualParent().componentInUse();
      }

   }

   public void unsubscribeVirtualParent() {
      if(this.getVirtualParent() != null) {
         this.getVirtualParent().componentNotInUse();
      }

   }

   public final BOrd getNavOrd() {
      // Points inside a library keep the superclass navigation ord; all others use the child ord
      // built by VirtualSupport.
      return VirtualSupport.isInLibrary(this)?super.getNavOrd():VirtualSupport.getChildNavOrd(this);
   }

   /**
    * Only NCI points are checked. For each corresponding network variable named like index 10
    * ignoring case, a field configured as a binary UI rejects any non-zero value. Example: 1.0
    * returns false and blocks the caller's action, while 0.0 passes. Non-NCI points, no match and
    * exceptions all return true.
    */
   public boolean checkIfUIValConfForBinary(BLonSpyder lonSpyder, BDouble dblValue) {
      try {
         if(BXL10NextGenPointType.xl10_nci == this.getPointType()) {
            Array nvs = BNVManager.getCorrespondingNVs(this);
            BApplicationLogic appObject = (BApplicationLogic)lonSpyder.get(encodedStrings[9]);

            for(int i = 0; i < nvs.size(); ++i) {
               String userName = ((BComponent)nvs.get(i)).getName();
               if(userName != null && userName.equalsIgnoreCase(encodedStrings[10])) {
                  BUtilityClass.convertToNetworkUnit(this);
                  Property field = BNVManager.getFieldForPoint((INetworkVariable)nvs.get(i), this);
                  if(BUtilityClass.isUIConfiguredAsBinary(field.getName(), appObject)) {
                     // The value goes through its text form into a float, so negative zero also
                     // compares equal to 0.0F and is accepted.
                     BFloat flt = BFloat.make(dblValue.toString());
                     if(flt.getFloat() != 0.0F) {
                        return false;
                     }
                  }
               }
            }
         }

         return true;
      } catch (Exception e) {
         e.printStackTrace();
         return true;
      }
   }

   /**
    * Answers for the first network variable whose name matches index 10; no match, a non-NCI point
    * or an exception all give false.
    */
   public boolean checkIfUIConfAsBinary(BLonSpyder lonSpyder) {
      try {
         if(BXL10NextGenPointType.xl10_nci == this.getPointType()) {
            Array nvs = BNVManager.getCorrespondingNVs(this);
            BApplicationLogic appObject = (BApplicationLogic)lonSpyder.get(encodedStrings[9]);

            for(int i = 0; i < nvs.size(); ++i) {
               String userName = ((BComponent)nvs.get(i)).getName();
               if(userName != null && userName.equalsIgnoreCase(encodedStrings[10])) {
                  Property field = BNVManager.getFieldForPoint((INetworkVariable)nvs.get(i), this);
                  return BUtilityClass.isUIConfiguredAsBinary(field.getName(), appObject);
               }
            }
         }

         return false;
      } catch (Exception e) {
         e.printStackTrace();
         return false;
      }
   }

   /**
    * Static entry points that let other classes in the package reset and consume the private flag.
    */
   static final void resetFlagOf(BInputPoint point) {
      point.resetFlag();
   }

   static final boolean consumeFlagOf(BInputPoint point) throws Exception {
      return point.consumeFlag();
   }

   /**
    * With isType false the component type of the loaded class is returned, the element class for
    * an array class name and null otherwise. A missing class is rethrown as NoClassDefFoundError.
    */
   static Class loadClass(String className, boolean isType) {
      try {
         Class loaded = Class.forName(className);
         return isType?loaded:loaded.getComponentType();
      } catch (ClassNotFoundException e) {
         String message = e.getMessage();
         throw new NoClassDefFoundError(message);
      }
   }

   private final void resetFlags() {
      this.hasPendingFlag = false;
      this.uiBinaryConfigured = false;
   }

   /**
    * Both instance flags start cleared.
    */
   public BInputPoint() {
      this.resetFlags();
   }

   // First stage of restoring the encoded string constants
   private static char[] xorToChars(String text) {
      char[] chars = text.toCharArray();
      int len;
      do {
         len = chars.length;
         // Arrays of two or more characters are returned unchanged; a single character is XORed
         // with 0x17.
         if(len >= 2) {
            return chars;
         }
      } while(len == 0);

      chars[0] ^= 0x17;
      return chars;
   }

   // Second stage: XOR with a repeating five-value key
   private static String decodeString(char[] chars) {
      int len = chars.length;
      int index = 0;
      do {
         int key;
         // The key depends on the position modulo 5, so index 7 uses the third key, 19. The result
         // is interned, so equal table entries share one String instance.
         switch(index % 5) {
         case 0:
            key = 88;
            break;
         case 1:
            key = 42;
            break;
         case 2:
            key = 19;
            break;
         case 3:
            key = 90;
            break;
         default:
            key = 23;
         }

         chars[index] ^= key;
         ++index;
      } while(index < len);

      return (new String(chars)).intern();
   }

   static {
      // Runs after the string table has been built, since static initializers execute in textual
      // order. The resolved class is cached and then registered as this component's TYPE.
      Class loaded = cachedClass;
      if(loaded == null) {
         loaded = loadClass(decodeString(xorToChars("")), false);
         cachedClass = loaded;
      }

      TYPE = Sys.loadType(loaded);
   }
}
