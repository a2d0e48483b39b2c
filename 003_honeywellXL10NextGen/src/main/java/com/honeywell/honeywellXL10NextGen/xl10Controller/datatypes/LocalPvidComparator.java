/*
 * Orders fail-detect configuration descriptors by ascending local PVID, so sorting a collection of
 * them with this comparator lines them up from lowest to highest PVID.
 */
package com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes;

import java.util.Comparator;

final class LocalPvidComparator
  implements Comparator
{

  LocalPvidComparator(WMFailDetectConfigurationStore wmfailDetectConfStore)
  {
    super();
    store = wmfailDetectConfStore;
  }

  public final int compare(Object object1, Object object2)
  {
    WMFailDetectConfigurationDescriptor failDetectConfDesc = (WMFailDetectConfigurationDescriptor)object1;
    WMFailDetectConfigurationDescriptor failDetectConfDesc2 = (WMFailDetectConfigurationDescriptor)object2;
    // Using the sign of the float difference rather than casting it to int keeps small gaps apart:
    // 2.5 - 2.0 = 0.5 yields 1, not 0.
    float diffPvidVal = failDetectConfDesc.getLocalPVID() - failDetectConfDesc2.getLocalPVID();
    if(diffPvidVal < 0.0F)
      return -1;
    return diffPvidVal > 0.0F ? 1 : 0;
  }

  final WMFailDetectConfigurationStore store; 
}
