/*
 * Empty final marker type; since the class is package-private, only code in this package can
 * create one.
 */
package com.honeywell.honeywellXL10NextGen.sylkio.compiler;

final class AccessTag
{
}
