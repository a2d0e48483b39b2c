// Stand-in for the host framework's API, written from this project's calls to it.
package javax.baja.ui;

import javax.baja.gx.BBrush;
import javax.baja.gx.BFont;
import javax.baja.gx.BImage;
import javax.baja.gx.BInsets;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.enums.BHalign;
import javax.baja.ui.enums.BValign;

/**
 * A text and/or image with its font, colours, alignment and padding.
 */
public class BLabel
  extends BWidget
{
  public static final Property text = newProperty(0, "", null);
  public static final Property image = newProperty(0, BImage.NULL, null);
  public static final Property font = newProperty(0, BFont.NULL, null);
  public static final Property foreground = newProperty(0, BBrush.NULL, null);
  public static final Property background = newProperty(0, BBrush.NULL, null);
  public static final Property halign = newProperty(0, BHalign.center, null);
  public static final Property valign = newProperty(0, BValign.center, null);
  public static final Property padding = newProperty(0, BInsets.NULL, null);
  public static final Property textIconGap = newProperty(0, 4.0, null);

  public static final Type TYPE = Sys.loadType(BLabel.class);

  public BLabel()
  {
  }

  public BLabel(String text)
  {
    setText(text);
  }

  public BLabel(String text, BHalign halign)
  {
    setText(text);
    setHalign(halign);
  }

  public BLabel(String text, BFont font)
  {
    setText(text);
    setFont(font);
  }

  public BLabel(String text, BFont font, BHalign halign)
  {
    setText(text);
    setFont(font);
    setHalign(halign);
  }

  public BLabel(BImage image)
  {
    setImage(image);
  }

  public BLabel(BImage image, String text)
  {
    setImage(image);
    setText(text);
  }

  public String getText() { return getString(text); }
  public void setText(String v) { setString(text, v, null); }
  public void setImage(BImage v) { set(image, v, null); }
  public void setFont(BFont v) { set(font, v, null); }
  public BBrush getForeground() { return (BBrush)get(foreground); }
  public void setForeground(BBrush v) { set(foreground, v, null); }
  public BBrush getBackground() { return (BBrush)get(background); }
  public void setBackground(BBrush v) { set(background, v, null); }
  public void setHalign(BHalign v) { set(halign, v, null); }
  public void setValign(BValign v) { set(valign, v, null); }
  public void setPadding(BInsets v) { set(padding, v, null); }
  public void setTextIconGap(double v) { setDouble(textIconGap, v, null); }
}
