/*
 * Declares an empty marker type for output terminals, with no members.
 */
package com.honeywell.honeywellXL10NextGen.points;

public interface IBOTerminal
{

}
