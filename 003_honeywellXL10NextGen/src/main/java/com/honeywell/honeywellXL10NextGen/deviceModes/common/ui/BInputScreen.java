/*
 * Defines a dialog whose second button, once subscribers are set up, opens a fixed message, and
 * which closes itself when its window is closing. The static initializer decodes a class name,
 * loads it through loadClass and registers the resulting type with Sys. It caches the class in
 * typeClass, so the lookup runs only when that field is still null.
 */
package com.honeywell.honeywellXL10NextGen.deviceModes.common.ui;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BButton;
import javax.baja.ui.BDialog;
import javax.baja.ui.BWidget;
import javax.baja.ui.event.BWindowEvent;

public class BInputScreen extends BDialog
{

    public static final Type TYPE;

    static
    {
        Class c = BInputScreen.typeClass;
        if (c == null)
        {
            // decode the type class name
            char[] chars = "".toCharArray();
            int i = 0;
            do
            {
                int key;
                switch (i % 5)
                {
                    case 0:
                        key = 36;
                        break;
                    case 1:
                        key = 39;
                        break;
                    case 2:
                        key = 2;
                        break;
                    case 3:
                        key = 66;
                        break;
                    default:
                        key = 15;
                        break;
                }
                chars[i] = (char) (chars[i] ^ key);
                i++;
            } while (i < chars.length);
            // keepArrayType is false here, so the decoded name has to name an array class, and its
            // element class is the one that gets registered.
            c = typeClass = loadClass(new String(chars).intern(), false);
        }
        TYPE = Sys.loadType(c);
    }

    public Type getType()
    {
        return TYPE;
    }

    public BInputScreen(BWidget parentWidget)
    {
        super(parentWidget, "", true);
    }


    /**
     * Needs at least two buttons; only the button at index 1 gets the OK subscriber.
     */
    public void InstantiateSubscribers(BButton buttons[])
    {
        new BInputScreen$OkButtonSubscriber(this).subscribe(buttons[1]);
    }

    public void windowClosing(BWindowEvent event)
    {
        close();
    }

    /**
     * Loads a class by name; unless keepArrayType is set, the component type
     * of the loaded array class is returned.
     */
    static Class loadClass(String className, boolean keepArrayType)
    {
        Class theClass;
        try
        {
            theClass = Class.forName(className);
            if (!keepArrayType)
                theClass = theClass.getComponentType();
            return theClass;
        }
        catch (ClassNotFoundException ex)
        {
            // A missing class is rethrown as NoClassDefFoundError, which is an Error, so during
            // static initialization it escapes and loading this class fails.
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }

    static Class typeClass;

}
