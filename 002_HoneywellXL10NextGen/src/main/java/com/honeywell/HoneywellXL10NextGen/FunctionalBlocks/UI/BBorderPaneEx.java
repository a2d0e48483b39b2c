package com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.UI;

import com.tridium.ui.theme.Theme;

import javax.baja.gx.BBrush;
import javax.baja.gx.BInsets;
import javax.baja.gx.Graphics;
import javax.baja.gx.RectGeom;
import javax.baja.sys.BIcon;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BBorder;
import javax.baja.ui.BLabel;
import javax.baja.ui.BNullWidget;
import javax.baja.ui.BWidget;

public class BBorderPaneEx
    extends BPaneBase
{

    //region BLabel Pane Definitions

    public static final Property label = newProperty(0, new BNullWidget(), null);

    public BWidget getLabel() { return (BWidget)get(label); }

    public void setLabel(BWidget v) { set(label, v, null); }

    //endregion

    //region Content

    /**
     * Content slot allows the main content of the BPaneBase to be set.
     * <p>When set to BNullWidget no content will be used and only the selected
     * background, margin, padding, and border appearance be shown.
     */
    public static final Property content = newProperty(0, new BNullWidget(), null);

    /**
     * Get the content slot.
     *
     * @see #content
     */
    public BWidget getContent()
    {
        return (BWidget)get(content);
    }

    /**
     * Set the content slot.
     *
     * @see BBorderPaneEx#content
     */
    public void setContent(BWidget v)
    {
        set(content, v, null);
    }

    //endregion

    //region Margin

    public static final Property margin = newProperty(0, BInsets.make(0, 0, 0, 0), null);

    public BInsets getMargin()
    {
        return (BInsets)get(margin);
    }

    public void setMargin(BInsets v)
    {
        set(margin, v, null);
    }

    //endregion

    //region Padding

    public static final Property padding = newProperty(0, BInsets.make(10, 10, 10, 10), null);

    public BInsets getPadding()
    {
        return (BInsets)get(padding);
    }

    public void setPadding(BInsets v)
    {
        set(padding, v, null);
    }

    //endregion

    //region Border

    public static final Property border = newProperty(0, BBorder.none, null);

    public BBorder getBorder()
    {
        return (BBorder)get(border);
    }

    public void setBorder(BBorder v)
    {
        set(border, v, null);
    }

    //endregion

    //region Fill

    public static final Property fill = newProperty(0, BBrush.NULL, null);

    public BBrush getFill()
    {
        return (BBrush)get(fill);
    }

    public void setFill(BBrush v)
    {
        set(fill, v, null);
    }

    //endregion

    //region Type

    public Type getType() { return TYPE; }

    public static final Type TYPE;
    private static final BIcon icon;
    static Class typeClass;
    static
    {
        Class typeClass = BBorderPaneEx.typeClass;
        if (typeClass == null)
        {
            // decode the class name in place
            char[] buffer = "".toCharArray();
            int length = buffer.length;
            int i = 0;

            do
            {
                char c = buffer[i];
                int k;
                switch (i % 5)
                {
                    case 0:
                        k = 63;
                        break;
                    case 1:
                        k = 23;
                        break;
                    case 2:
                        k = 106;
                        break;
                    case 3:
                        k = 53;
                        break;
                    default:
                        k = 112;
                        break;
                }

                buffer[i] = (char) (c ^ k);
                ++i;
            } while (i < length);

            String className = new String(buffer).intern();
            typeClass = loadClass(className, false);
            BBorderPaneEx.typeClass = typeClass;
        }

        TYPE = Sys.loadType(typeClass);

        // decode the icon name in place
        char[] iconBuffer = "".toCharArray();
        int iconLength = iconBuffer.length;
        int j = 0;

        do
        {
            char c = iconBuffer[j];
            int k;
            switch (j % 5)
            {
                case 0:
                    k = 63;
                    break;
                case 1:
                    k = 23;
                    break;
                case 2:
                    k = 106;
                    break;
                case 3:
                    k = 53;
                    break;
                default:
                    k = 112;
                    break;
            }

            iconBuffer[j] = (char) (c ^ k);
            ++j;
        } while (j < iconLength);

        icon = BIcon.std(new String(iconBuffer).intern());
    }

    //endregion

    //region Children

    public BIcon getIcon() { return icon; }

    //endregion

    //region Computed Size

    @Override
    public void computePreferredSize()
    {
        super.computePreferredSize();
    }
    //endregion

    //region Layout

    @Override
    public void doLayout(BWidget[] kids)
    {
        double height = getHeight() ;
        double width = getWidth() ;
        double dy= 0;

        BWidget label = getLabel();
        if(!label.isNull())
        {
            label.computePreferredSize();

            //repositioning the Y axis to mid of the text
            height = height - label.getPreferredHeight()/2;

            //dy moves the border down by half the label height
            dy= dy + label.getPreferredHeight()/2 ;

            label.setBounds(5,0,label.getPreferredWidth(),label.getPreferredHeight());

        }

        // content area inside margin, padding and border
        BInsets margin = getMargin();
        BInsets padding = getPadding();
        BBorder border = getBorder();
        double cx = margin.left + padding.left + border.leftWidth;
        double cy = margin.top + padding.top + border.topWidth + dy;
        double cw = width - margin.left - margin.right - padding.left - padding.right - (border.leftWidth+border.rightWidth);
        double ch = height - margin.top - margin.bottom - padding.top - padding.bottom - (border.topWidth+border.bottomWidth);
        getContent().setBounds(cx, cy, cw, ch);

        // update bounds
        double bx = margin.left;
        double by = margin.top+dy;
        double bw = width - (margin.left+margin.right);
        double bh = height - (margin.top+margin.bottom);

        // update bounds
        if (border.leftWidth > 0) { bx++; bw--; }
        if (border.topWidth > 0) { by++; bh--; }
        if (border.rightWidth > 0) { bw--; }
        if (border.bottomWidth > 0) { bh--;}
        bounds.set(bx, by, bw, bh);

    }

    //endregion

    //region Rendering

    @Override
    public void paint(Graphics g)
    {
        super.paint(g);
        RectGeom bounds = this.bounds;

        BBrush fill = getFill();

        if (!fill.isNull())
        {
            g.setBrush(fill);
            g.fill(bounds);
        }

        paintChild(g, getContent());

        BWidget label = getLabel();

        if (label.isNull())
        {
            BBorder border = getBorder();

            border.paint(g, bounds.x, bounds.y, bounds.width, bounds.height);
            if (FunctionalBlockUIUtil.flag != 0)
            {
                getBorder().paint(g, bounds.x, bounds.y, bounds.width, bounds.height,label.getX(),label.getWidth());
            }
        }
        else
            {
            getBorder().paint(g, bounds.x, bounds.y, bounds.width, bounds.height,label.getX(),label.getWidth());
        }
        // paint the label if present
        BWidget labelObj = getLabel();
        if(!labelObj.isNull()){
             paintChild(g,getLabel());
            }
    }

    //endregion

    //region Geom

    public void setBounds(double x, double y, double w, double h)
    {
        super.setBounds(x, y, w, h);
        repaint();
    }

    //endregion

    //region Private BBorderPaneEx Private Class

    static Class loadClass(String paramString, boolean paramBoolean)
    {
        try
        {
            Class localClass = Class.forName(paramString);
            if (!paramBoolean) {
                localClass = localClass.getComponentType();
            }
            return localClass;
        }
        catch (ClassNotFoundException localClassNotFoundException)
        {
            throw new NoClassDefFoundError(localClassNotFoundException
                    .getMessage());
        }
    }

    private void initGeom()
    {
        this.bounds = new RectGeom();

    }
    //endregion

    //region Private Instance Class Fields

    private RectGeom bounds;

    //endregion

    //region Constructor

    public BBorderPaneEx(BWidget content,String labelStr)
    {
        this(content, new BLabel(labelStr , Theme.widget().getBoldText() ));
    }

    public BBorderPaneEx(BWidget content,BLabel labelObj)
    {
        this(content, labelObj , BBorder.make(1));
    }

    public BBorderPaneEx(BWidget content,BLabel labelObj, BBorder border )
    {
        initGeom();
        setContent(content);
        setLabel(labelObj);
        setBorder(border);
    }

    /**
     * Construct with a content widget, and border.
     */
    public BBorderPaneEx(BWidget content, BBorder border)
    {

        initGeom();
        setContent(content);

        setBorder(border);
    }

    /**
     * Construct with a content widget, border, and padding.
     */
    public BBorderPaneEx(BWidget content, BBorder border, BInsets padding)
    {

        initGeom();
        setContent(content);
        setBorder(border);
        setPadding(padding);
    }

    /**
     * Construct with a content widget, and padding.
     */
    public BBorderPaneEx(BWidget content, double paddingTop, double paddingRight, double paddingBottom, double paddingLeft)
    {
        initGeom();
        setContent(content);
        setPadding(BInsets.make(paddingTop, paddingRight, paddingBottom, paddingLeft));
    }

    /**
     * Construct with a content widget, and padding.
     */
    public BBorderPaneEx(BWidget content, BInsets padding)
    {
        initGeom();
        setContent(content);
        setPadding(padding);
    }

    /**
     * Construct with a content widget that is packed into
     * a pane.
     */
    public BBorderPaneEx(BWidget content)
    {
        initGeom();
        setContent(content);
    }

    /**
     * Construct with no content specified.
     */
    public BBorderPaneEx()
    {

        initGeom();
    }


    //end region
}
