package com.evtetra.applet.console;

import com.evtetra.universal.base.MenuItem;
import com.evtetra.universal.base.Row;
import com.evtetra.universal.base.Table;

import java.awt.Menu;
import java.awt.event.ActionListener;

/**
 * Menu of user and industry zone groups to show.
 */
public class ShowZonesMenu extends TableMenu {
    /** serialVersionUID. */
    private static final long serialVersionUID = 1L;
    /** Singleton instance. */
    public static final ShowZonesMenu INSTANCE = new ShowZonesMenu();
    /** Constructor method. */
    private ShowZonesMenu() {
        super();
    }
    /**
     * @param listener {@linkplain ActionListener} (context or event controller)
     * @param label menu item label
     * @param prefix menu item command prefix
     * @param value menu item command value
     */
    private ShowZonesMenu(ActionListener listener, String label, String prefix, String value) {
        super(listener, label, prefix, value);
    }
    /**
     * Returns menu.
     * @param listener {@linkplain ActionListener} (context or event controller)
     * @param prefix command prefix
     * @param userShowZonesTable user show zones table
     * @param industryShowZonesTable industry show zones table
     * @return menu
     */
    public Menu getMenu(ActionListener listener, String prefix, Table userShowZonesTable, Table industryShowZonesTable) {
        Menu menu = new Menu(prefix);
        // "None" always comes first, even when both tables are empty.
        menu.add(new ShowZonesMenu(listener, "None", prefix, ConsoleAction.NONE));
        if (!userShowZonesTable.isEmpty()) {
            menu.add(getMenu(listener, "My zone groups", prefix, userShowZonesTable));
        }
        if (!industryShowZonesTable.isEmpty()) {
            menu.add(getMenu(listener, "Industry zone groups", prefix, industryShowZonesTable));
        }
        return menu;
    }
    /** {@inheritDoc} */
    protected Menu getLeafMenu(ActionListener listener, String prefix, Table table, int firstIndex, int lastIndex) {
        Menu menu = new Menu(getLabel(table, firstIndex, lastIndex));
        for (int i = firstIndex; i <= lastIndex; i++) {
            // Every row in the table must be a MenuItem or this cast fails.
            MenuItem menuItem = (MenuItem) table.at(i);
            String label = menuItem.getLabel();
            String value = menuItem.getValue();
            menu.add(new ShowZonesMenu(listener, label, prefix, value));
        }
        return menu;
    }
    /** {@inheritDoc} */
    protected String getLabel(Row row) {
        MenuItem menuItem = (MenuItem) row;
        return menuItem.getLabel();
    }
}
