/*
 * Holds one interface field for listing. The path, display name and label are fixed by make; the
 * field name, the field itself, its facets, its parent info and its dependency are filled in
 * afterwards through setters.
 */
package com.honeywell.honeywellXL10NextGen.sylk.fw.ti;

import javax.baja.sys.BFacets;

/**
 * A field of the Sylk interface folder as the configuration screens list it: its path
 * (device/info/field), its display name, its label, the field itself and its facets.
 */
public class SylkTIFieldInfo
{
  private final String path;
  private final String displayName;
  private final String label;
  private String fieldName;
  private BSylkTIField value;
  /**
   * Starts as BFacets.NULL, so getFacets returns an empty facets object rather than null until
   * setFacets is called.
   */
  private BFacets facets = BFacets.NULL;
  private BSylkTIInfo parentTIInfo;
  /**
   * Stays null until setDependsOn is called. No check is made that the named field exists.
   */
  private String dependsOn;

  private SylkTIFieldInfo(String path, String displayName, String label)
  {
    this.path = path;
    this.displayName = displayName;
    this.label = label;
  }

  /**
   * The only way to construct an instance. Every other member starts unset, apart from facets.
   */
  public static SylkTIFieldInfo make(String path, String displayName, String label)
  {
    return new SylkTIFieldInfo(path, displayName, label);
  }

  public String getPath() { return path; }
  public String getDisplayName() { return displayName; }
  public String getLabel() { return label; }

  public String getFieldName() { return fieldName; }
  public void setFieldName(String fieldName) { this.fieldName = fieldName; }

  public BSylkTIField getValue() { return value; }
  public void setValue(BSylkTIField value) { this.value = value; }

  public BFacets getFacets() { return facets; }
  public void setFacets(BFacets facets) { this.facets = facets; }

  public BSylkTIInfo getParentTIInfo() { return parentTIInfo; }
  public void setParentTIInfo(BSylkTIInfo info) { parentTIInfo = info; }

  public String getDependsOn() { return dependsOn; }
  public void setDependsOn(String dependsOn) { this.dependsOn = dependsOn; }
}
