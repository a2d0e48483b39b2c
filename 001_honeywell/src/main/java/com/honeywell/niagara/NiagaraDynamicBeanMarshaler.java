/*
 * Turns bean markup text into a DynamicBean tree. unmarshal parses the text into an XML root
 * element, then hands it to constructDynamicBean, which walks the root's child elements
 * recursively. Each "Object" element becomes a nested bean stored under its name attribute. Every
 * other element becomes a string entry keyed by its element name.
 */
package com.honeywell.niagara;

import com.honeywell.dynamicbean.DynamicBean;
import com.honeywell.dynamicbean.DynamicBeanMarshaler;

import javax.baja.xml.XElem;
import javax.baja.xml.XParser;

public class NiagaraDynamicBeanMarshaler extends DynamicBeanMarshaler {

    @Override
    public DynamicBean unmarshal(String BND)
    {
            // Never returns null: a parse or build failure is thrown as an
            // IllegalArgumentException rather than returning an empty or partly filled bean.
            DynamicBean dbn = new DynamicBean();
            try {
                    XParser xp = XParser.make(BND);
                    XElem xe = xp.parse();
                    // constructDynamicBean fills and returns the same bean it is given, so this
                    // reassignment keeps dbn unchanged.
                    dbn = constructDynamicBean(xe,dbn);
            } catch (Exception e) {
                    throw new IllegalArgumentException("Unable to unmarshal bean markup", e);
            }
            return dbn;
    }

    private final DynamicBean constructDynamicBean(XElem node, DynamicBean dynamicBean) {
           XElem[] childA = node.elems();
           for (int index = 0; index < childA.length; index++) {
                   DynamicBean tempDynamicBean;
                   if (childA[index].name().equals("Object")){
                           tempDynamicBean = new DynamicBean();
                           // The nested bean is attached before recursion and filled in place, so
                           // its parent already holds it.
                           dynamicBean.add(childA[index].get("name"), tempDynamicBean);
                           constructDynamicBean(childA[index],tempDynamicBean);
                   }
                   else
                   {
                           // Elements without text are stored as an empty string, so every leaf
                           // entry holds a string.
                           if(childA[index].string()!=null)
                                   dynamicBean.add(childA[index].name(), childA[index].string());
                           else
                                   dynamicBean.add(childA[index].name(), "");
                   }
                   
           }
           
           return dynamicBean;
    }
}
