/*
 * Empty type whose instances are passed to the listener constructors that require one; it carries
 * no data.
 */
package com.honeywell.honeywellXL10NextGen.util;

final class ConstructorAccessToken
{
  ConstructorAccessToken()
  {
  }
}
