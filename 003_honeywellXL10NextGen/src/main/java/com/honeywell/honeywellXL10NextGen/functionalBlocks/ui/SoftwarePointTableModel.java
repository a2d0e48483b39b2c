/*
 * Builds the software point table's rows from the input and output points found under one
 * application, and keeps a list of the backing components in step with the rows the table shows.
 * The constructor fills the table at once and refreshRows fills it again. The sort and remove
 * methods change both lists together, so getSubject(i) returns the component shown in row i. A
 * type filter taken from the point table decides which points are listed.
 */
package com.honeywell.honeywellXL10NextGen.functionalBlocks.ui;

import com.honeywell.honeywellXL10NextGen.logicContainers.BIApplication;
import com.honeywell.honeywellXL10NextGen.points.BIOPointInterface;
import com.honeywell.honeywellXL10NextGen.util.BUtilityClass;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import javax.baja.gx.BImage;
import javax.baja.naming.BOrd;
import javax.baja.sys.BComplex;
import javax.baja.sys.BComponent;
import javax.baja.ui.table.DefaultTableModel;
import javax.baja.util.Array;
import javax.baja.util.SortUtil;

class SoftwarePointTableModel extends DefaultTableModel
{

    /**
     * initFields has to run before the application is assigned, because it sets the application to
     * null; populateRows then needs that application to be non-null.
     */
    public SoftwarePointTableModel(BSoftwarePointTable bsoftwarepointtable, BIApplication bioapplication)
    {
        super(BSoftwarePointTable.getKeyNames());
        pointTable = bsoftwarepointtable;
        initFields();
        application = bioapplication;
        populateRows();
    }

    /**
     * Returns the component behind display row i. This is correct only while rows keeps the same
     * order as the table.
     */
    public Object getSubject(int i)
    {
        return rows.get(i);
    }

    public boolean isColumnSortable(int i)
    {
        return true;
    }

    public void removeAllRows()
    {
        try
        {
            rows.clear();
        }
        catch(Exception _ex)
        {
            FunctionalBlockUIUtil.LOG.error(MESSAGES[0]);
        }
        super.removeAllRows();
    }

    /**
     * Sorts the column values and a copy of the backing components as parallel arrays, so each
     * component moves with its value. It rebuilds rows from the reordered copy, lets the
     * superclass sort its own rows by the same column, and then reselects the row that was
     * selected before. On a runtime failure the point table is refreshed with the current row
     * count.
     */
    public synchronized void sortByColumn(int i, boolean flag)
    {
        try
        {
            Object aobj[] = getColumnValues(i);
            Object aobj1[] = new Object[aobj.length];
            System.arraycopy(rows.toArray(), 0, aobj1, 0, aobj.length);
            SortUtil.sort(aobj, aobj1, flag);
            // The selected component is read before rows is cleared, while the selection index
            // still matches the old order.
            Object obj = getSelectedRowObject();
            rows.clear();
            for(int k = 0; k < aobj1.length; k++)
                rows.add(aobj1[k]);

            super.sortByColumn(i, flag);
            restoreSelection(obj);
        }
        catch(RuntimeException _ex)
        {
            pointTable.refreshTable(rows.size());
        }
    }

    private final void ensureSelectionVisible()
    {
        if(getSelection().getRow() != -1)
            getTable().ensureRowIsVisible(getSelection().getRow());
    }

    /**
     * The backing entry is removed first. If that fails, the index is logged and the table row is
     * still removed.
     */
    public void removeRow(int i)
    {
        try
        {
            rows.remove(i);
        }
        catch(Exception _ex)
        {
            FunctionalBlockUIUtil.LOG.error((new StringBuffer(MESSAGES[2])).append(i).toString());
        }
        super.removeRow(i);
    }

    Object getSelectedRowObject()
    {
        Object obj = null;
        if(getSelection().getRow() != -1)
            obj = rows.get(getSelection().getRow());
        return obj;
    }

    /**
     * Finds the component's index in the reordered rows, selects it and then scrolls the selection
     * into view.
     */
    void restoreSelection(Object obj)
    {
        if(obj != null)
        {
            int i = rows.indexOf(obj);
            getSelection().select(i, true);
        }
        ensureSelectionVisible();
    }

    private final void populateRows()
    {
        // Without an application this throws IllegalStateException. Otherwise it clears all
        // existing rows, then adds inputs before outputs.
        if(application == null)
            throw new IllegalStateException(MESSAGES[1]);
        BUtilityClass butilityclass = new BUtilityClass();
        HashMap hashmap = new HashMap();
        String as[] = {
            BUtilityClass.INPUT, BUtilityClass.OUTPUT
        };
        Array array[] = butilityclass.initailiseArrayOfChildComponents(as.length);
        Map map = butilityclass.getAllChildComponentOfType((BComponent)application, as, array, hashmap);
        BComponent abcomponent[] = (BComponent[])map.get(BUtilityClass.INPUT);
        BComponent abcomponent1[] = (BComponent[])map.get(BUtilityClass.OUTPUT);
        removeAllRows();
        addComponentRows(abcomponent);
        addComponentRows(abcomponent1);
    }

    private final void addComponentRows(BComponent abcomponent[])
    {
        if(abcomponent == null || abcomponent.length <= 0)
            return;
        for(int i = 0; i < abcomponent.length; i++)
        {
            // Only I/O points whose direct parent is an application are listed; points nested
            // deeper are skipped.
            if(!(abcomponent[i] instanceof BIOPointInterface) || !(abcomponent[i].getParent() instanceof BIApplication))
                continue;
            abcomponent[i].lease(0, 10L);
            if(!matchesTypeFilter(((BIOPointInterface)abcomponent[i]).getInternalTypeOfObject().getOrdinal()))
                continue;
            rows.add(abcomponent[i]);
            BOrd aord[] = ((BIOPointInterface)abcomponent[i]).getHandleOfHiddenObject();
            // The field-name column stays empty when the point has no hidden-object handles.
            String s = "";
            if(aord != null)
                s = FunctionalBlockUIUtil.getFieldName((BIOPointInterface)abcomponent[i], BSoftwarePointTable.getNiManager(pointTable).getNIFolderTypeName());
            // The columns are the display name, the field name and the parent's slot path.
            addRow(BImage.make(((BComplex)abcomponent[i]).getIcon()), new Object[] {
                ((BComplex)abcomponent[i]).getDisplayName(null), s, ((BComponent)((BComplex)abcomponent[i]).getParent()).getSlotPathOrd().toString()
            });
        }
    }

    private final boolean matchesTypeFilter(int i)
    {
        // A null index array means there is no filter, so every type passes. Otherwise, with
        // indexes {1, 3}, ordinal 3 passes and ordinal 2 is skipped.
        if(BSoftwarePointTable.getRowIndexes(pointTable) == null)
            return true;
        for(int j = 0; j < BSoftwarePointTable.getRowIndexes(pointTable).length; j++)
            if(BSoftwarePointTable.getRowIndexes(pointTable)[j] == i)
                return true;

        return false;
    }

    static final void refreshRows(SoftwarePointTableModel softwarepointtablemodel)
    {
        softwarepointtablemodel.populateRows();
    }

    private final void initFields()
    {
        application = null;
        rows = new ArrayList();
    }

    // Messages are stored XOR-encoded and decoded when the class loads.
    private static String decode(String s)
    {
        int key[] = {
            95, 120, 25, 114, 6
        };
        char ac[] = s.toCharArray();
        for(int i = 0; i < ac.length; i++)
            ac[i] = (char)(ac[i] ^ key[i % 5]);

        return (new String(ac)).intern();
    }

    BIApplication application;
    ArrayList rows;
    final BSoftwarePointTable pointTable;
    private static final String MESSAGES[] = {
        decode(""), decode(""), decode("")
    };

}
