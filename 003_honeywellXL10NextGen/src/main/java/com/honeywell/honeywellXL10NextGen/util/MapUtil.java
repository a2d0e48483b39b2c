package com.honeywell.honeywellXL10NextGen.util;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * Utility for looking up keys in nested maps.
 */

public class MapUtil {

	
	/**
	 * Checks, ignoring case, whether inputStr is a key of the map. Entries whose
	 * value is itself a map are searched recursively instead of comparing their key.
	 * @param map the map to search
	 * @param inputStr the key to look for
	 * @return true if the key was found
	 */
	public static boolean isKeyExistInMap(Map map, String inputStr) {
		boolean result = false;
		if (map==null || inputStr==null){			
			return false;
		}
		Set keyset = map.keySet();
		for (Iterator iterator = keyset.iterator(); (iterator.hasNext() && (result == false));) {
			Object mapKey = (Object) iterator.next();
			Object mapValue = (Object) map.get(mapKey);
			if (mapValue instanceof Map) {
				result = isKeyExistInMap((Map) mapValue, inputStr);
			} else if (mapKey instanceof String) {
				if (inputStr.equalsIgnoreCase((String) mapKey)) {
					result = true;
				}
			}
		}
		return result;
	}
}
