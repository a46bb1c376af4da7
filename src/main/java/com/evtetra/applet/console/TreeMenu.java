package com.evtetra.applet.console;

import com.evtetra.universal.base.Row;
import com.evtetra.universal.base.Table;
import com.evtetra.universal.base.Track;

import java.awt.Menu;
import java.awt.event.ActionListener;

/**
 * Implements a Tree table (assets) as tree of Menus in order
 * to support an arbitrary and potentially large number of entries.
 */
public class TreeMenu extends TableMenu {
    /** serialVersionUID. */
    private static final long serialVersionUID = 1L;
    /** Singleton instance. */
    public static final TreeMenu INSTANCE = new TreeMenu();
    /** Constructor method. */
    private TreeMenu() {
        super();
    }
    /**
     * @param listener {@linkplain ActionListener} (context or event controller)
     * @param label menu item label
     * @param prefix menu item command prefix
     * @param value menu item command value
     */
    private TreeMenu(ActionListener listener, String label, String prefix, String value) {
        super(listener, label, prefix, value);
    }
    /**
     * Returns menu.
     * @param listener {@linkplain ActionListener} (context or event controller)
     * @param prefix command prefix
     * @param table menu items
     * @return menu
     */
    public Menu getMenu(ActionListener listener, String prefix, Table table) {
        Menu menu;
        // Compared by reference, so only the identical String instance, such as the ActionMenu
        // constant, takes this branch.
        if (prefix == ActionMenu.REQUEST_POSITION) {
            menu = new Menu(prefix);
            menu.add(getMenu(listener, "Select", prefix, table));
            menu.add(new TreeMenu(listener, "In view", prefix, ConsoleAction.IN_VIEW));
            menu.add(new TreeMenu(listener, "Fleet", prefix, ConsoleAction.FLEET));
        } else if (prefix == ActionMenu.SHOW_HISTORY) {
            menu = new Menu(prefix);
            menu.add(new TreeMenu(listener, "None", prefix, ConsoleAction.NONE));
            menu.add(getMenu(listener, "Select", prefix, table));
            menu.add(new TreeMenu(listener, "Fleet", prefix, ConsoleAction.FLEET));
        } else {
            menu = getMenu(listener, prefix, prefix, table);
        }
        return menu;
    }
    /** {@inheritDoc} */
    protected Menu getLeafMenu(ActionListener listener, String prefix, Table table, int firstIndex, int lastIndex) {
        Menu menu = new Menu(getLabel(table, firstIndex, lastIndex));
        for (int i = firstIndex; i <= lastIndex; i++) {
            // Every row must be a Track; the asset name is shown and the asset identifier becomes
            // the command value.
            Track track = (Track) table.at(i);
            String label = track.getAssetName();
            String value = track.getAssetIdentifier();
            menu.add(new TreeMenu(listener, label, prefix, value));
        }
        return menu;
    }
    /** {@inheritDoc} */
    protected String getLabel(Row row) {
        Track track = (Track) row;
        return track.getAssetName();
    }
}
