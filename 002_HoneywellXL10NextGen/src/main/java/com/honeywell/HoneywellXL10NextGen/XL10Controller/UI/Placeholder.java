/*
 * Package-private class with no fields, methods or behaviour.
 */
package com.honeywell.HoneywellXL10NextGen.XL10Controller.UI;

final class Placeholder
{
  Placeholder()
  {
  }
}
