package com.evtetra.applet.console;

import com.evtetra.universal.base.Row;
import com.evtetra.universal.base.Table;

import java.awt.Menu;
import java.awt.event.ActionListener;

/**
 * A Table widget implemented by a tree of menus in order to support
 * a large number of entries.
 */
public abstract class TableMenu extends ActionMenu {
    /** serialVersionUID. */
    private static final long serialVersionUID = 1L;
    /** Largest table for which a menu tree is built. */
    private static final int MAXIMUM_TABLE_SIZE = 512;
    /** Threshold; the maximum number of menu items per menu. */
    private static final int MAXIMUM_PER_MENU = 19;
    /** Constructor method. */
    protected TableMenu() {
        super();
    }
    /**
     * @param listener {@linkplain ActionListener} (context or event controller)
     * @param label menu item label
     * @param prefix menu item command prefix
     * @param value menu item command value
     */
    protected TableMenu(ActionListener listener, String label, String prefix, String value) {
        // The command is the prefix joined directly to the value, with no separator.
        super(listener, label, prefix + value);
    }
    /**
     * Determines size (number of items) per submenu.
     * @param size number of items
     * @return size (number of items) per submenu
     */
    private final static int getThreshold(int size) {
        double value = size;
        double limit = MAXIMUM_PER_MENU + 1;
        // Levels needed for at most 20 items per menu, e.g. 400 items give log20(400)+1 = 3.
        int levels = (int) ((Math.log(value) / Math.log(limit)) + 1.0);
        // Per-level fan-out rounded up, e.g. 400 items over 3 levels give 400^(1/3)=7.37, so 8.
        return (int) (Math.pow(value, 1.0 / levels) + 0.99);
    }
    /**
     * Returns label for range of menu entries.
     * @param table menu items
     * @param firstIndex index of first menu item
     * @param lastIndex index of last menu item
     * @return label for range of menu entries
     */
    protected final String getLabel(Table table, int firstIndex, int lastIndex) {
        int size = table.size();
        String label = "";
        if (size > 1) {
            // Compares each end with its neighbour outside the range, or inside it at a table
            // edge, so the label shows just enough characters to tell ranges apart.
            int firstIncrement = (firstIndex == 0) ? 1 : -1;
            int firstNeighbourIndex = firstIndex + firstIncrement;
            String firstLabel = getDifference(table, firstIndex, firstNeighbourIndex);
            // At the last row the neighbour is the one before, since no later row exists.
            int lastIncrement = (lastIndex == (size - 1)) ? -1 : 1;
            int lastNeighbourIndex = lastIndex + lastIncrement;
            String lastLabel = getDifference(table, lastIndex, lastNeighbourIndex);
            label = firstLabel + "-" + lastLabel;
        } else if (size == 1) {
            // One-row tables are labelled by their only row; an empty one has an empty label.
            Row row = table.at(0);
            label = getLabel(row);
        }
        return label;
    }
    /**
     * Returns submenu (branch) of menu tree.
     * @param listener {@linkplain ActionListener} (context or event controller)
     * @param threshold value
     * @param prefix command prefix
     * @param table menu items
     * @param firstIndex index of first menu item
     * @param lastIndex index of last menu item
     * @return submenu (branch) of menu tree
     */
    private final Menu getBranchMenu(ActionListener listener, int threshold, String prefix, Table table, int firstIndex, int lastIndex) {
        Menu menu = new Menu(getLabel(table, firstIndex, lastIndex));
        int size = lastIndex - firstIndex + 1;
        // Integer division; the loop relies on size being at least threshold so increment is never
        // zero.
        int increment = size / threshold;
        for (int i = firstIndex; i <= lastIndex; i += increment) {
            int j = (i + increment) - 1;
            // Clips the last chunk, which may be shorter than the others.
            j = (j > lastIndex) ? lastIndex : j;
            menu.add(getMenu(listener, threshold, prefix, table, i, j));
        }
        return menu;
    }
    /**
     * Returns menu.
     * @param listener {@linkplain ActionListener} (context or event controller)
     * @param threshold value
     * @param prefix command prefix
     * @param table menu items
     * @param firstIndex index of first menu item
     * @param lastIndex index of last menu item
     * @return menu
     */
    private final Menu getMenu(ActionListener listener, int threshold, String prefix, Table table, int firstIndex, int lastIndex) {
        // Fewer than threshold+1 items fit in one leaf menu.
        if ((lastIndex - firstIndex) < threshold) { // base class case:
            return getLeafMenu(listener, prefix, table, firstIndex, lastIndex);
        } // recurse:
        return getBranchMenu(listener, threshold, prefix, table, firstIndex, lastIndex);
    }
    /**
     * Returns menu.
     * @param listener {@linkplain ActionListener} (context or event controller)
     * @param label menu label
     * @param prefix command prefix
     * @param table menu items
     * @return menu
     */
    protected final Menu getMenu(ActionListener listener, String label, String prefix, Table table) {
        Menu menu;
        int size = table.size();
        // Tables over 512 entries get an empty "..." placeholder instead of a tree.
        if (size <= MAXIMUM_TABLE_SIZE) {
            // An empty table gives size -1 as last index, and getThreshold takes log 0, so it gets
            // an empty leaf menu.
            menu = getMenu(listener, getThreshold(size), prefix, table, 0, size - 1);
            // The computed range label is replaced by the caller's label at the top level only.
            menu.setLabel(label);
        } else {
            menu = new Menu("...");
        }
        return menu;
    }
    /**
     * Returns difference.
     * @param thisString first string
     * @param thatString second string
     * @return difference
     */
    protected final static String getDifference(String thisString, String thatString) {
        int limit = Math.min(thisString.length(), thatString.length());
        for (int start = 0; start < limit; start++) {
            // Case-insensitive comparison, but the returned prefix keeps the original case.
            if (thisString.toLowerCase().charAt(start) != thatString.toLowerCase().charAt(start)) {
                // Returns through the first differing character, e.g. "Alpha" against "Alps" gives
                // "Alph".
                return thisString.substring(0, start + 1);
            }
        }
        // When one string prefixes the other, the shorter length is used.
        return thisString.substring(0, limit);
    }
    /**
     * Returns difference.
     * @param table menu items
     * @param thisIndex first index
     * @param thatIndex second index
     * @return difference
     */
    private String getDifference(Table table, int thisIndex, int thatIndex) {
        Row thisRow = table.at(thisIndex);
        Row thatRow = table.at(thatIndex);
        return getDifference(getLabel(thisRow), getLabel(thatRow));
    }
    /**
     * Returns leaf menu;
     * a base class case of menu tree recursion.
     * @param listener {@linkplain ActionListener} (context or event controller)
     * @param prefix command prefix
     * @param table menu items
     * @param firstIndex index of first menu item
     * @param lastIndex index of last menu item
     * @return leaf menu; a base class of menu tree recursion
     */
    protected abstract Menu getLeafMenu(ActionListener listener, String prefix, Table table, int firstIndex, int lastIndex);
    /**
     * Returns label;
     * an abstract method implemented by concrete subclass.
     * @param row menu items
     * @return label
     */
    protected abstract String getLabel(Row row);
}
