/*
 * Holds step, error and warning counts for one compilation, tied to it at construction.
 */
package com.honeywell.honeywellXL10NextGen.xl10Controller.compilation;

/**
  Counters held for a compilation.
*/
class CompileCounters
{
  CompileCounters(BCompilation compilation)
  { 
    this.compilation = compilation;
  }
  
  int stepCount;
  final BCompilation compilation;
  
  int errorCount;
  int warningCount;
}
