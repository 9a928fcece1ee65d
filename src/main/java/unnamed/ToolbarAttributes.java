/*
 * Static helpers that set insets on a WindowInsets.Builder and register Toolbar attribute names
 * with a view-inspector PropertyMapper.
 */
package unnamed;

import android.graphics.Insets;
import android.view.WindowInsets;
import android.view.inspector.PropertyMapper;

public abstract class ToolbarAttributes {

    /**
     * The setters replace the builder's value for that inset type with the given Insets.
     */
    public static void setSystemWindowInsets(WindowInsets.Builder builder, Insets insets) {
        builder.setSystemWindowInsets(insets);
    }

    public static void setStableInsets(WindowInsets.Builder builder, Insets insets) {
        builder.setStableInsets(insets);
    }

    public static void setSystemGestureInsets(WindowInsets.Builder builder, Insets insets) {
        builder.setSystemGestureInsets(insets);
    }

    /**
     * Each mapping pairs an attribute name with its attribute resource id and returns the property
     * id the inspector later uses to read that value.
     */
    public static int getContentInsetRight(PropertyMapper propertyMapper) {
        return propertyMapper.mapInt("contentInsetRight", 2130968950);
    }

    public static int getContentInsetStart(PropertyMapper propertyMapper) {
        return propertyMapper.mapInt("contentInsetStart", 2130968951);
    }

    public static int getContentInsetStartWithNavigation(PropertyMapper propertyMapper) {
        return propertyMapper.mapInt("contentInsetStartWithNavigation", 2130968952);
    }

    /**
     * Logo, descriptions, menu, navigation icon, title and subtitle are mapped as objects; insets
     * and margins are mapped as plain ints.
     */
    public static int getLogo(PropertyMapper propertyMapper) {
        return propertyMapper.mapObject("logo", 2130969465);
    }

    public static int getLogoDescription(PropertyMapper propertyMapper) {
        return propertyMapper.mapObject("logoDescription", 2130969467);
    }

    public static int getMenu(PropertyMapper propertyMapper) {
        return propertyMapper.mapObject("menu", 2130969571);
    }

    public static int getNavigationContentDescription(PropertyMapper propertyMapper) {
        return propertyMapper.mapObject("navigationContentDescription", 2130969643);
    }

    public static int getNavigationIcon(PropertyMapper propertyMapper) {
        return propertyMapper.mapObject("navigationIcon", 2130969644);
    }

    /**
     * Mapped as a resource id, so the inspector can show a resource reference rather than a bare
     * number.
     */
    public static int getPopupTheme(PropertyMapper propertyMapper) {
        return propertyMapper.mapResourceId("popupTheme", 2130969716);
    }

    public static int getSubtitle(PropertyMapper propertyMapper) {
        return propertyMapper.mapObject("subtitle", 2130969914);
    }

    public static int getTitle(PropertyMapper propertyMapper) {
        return propertyMapper.mapObject("title", 2130970084);
    }

    public static int getTitleMarginBottom(PropertyMapper propertyMapper) {
        return propertyMapper.mapInt("titleMarginBottom", 2130970089);
    }

    public static int getTitleMarginEnd(PropertyMapper propertyMapper) {
        return propertyMapper.mapInt("titleMarginEnd", 2130970090);
    }

    public static int getTitleMarginStart(PropertyMapper propertyMapper) {
        return propertyMapper.mapInt("titleMarginStart", 2130970091);
    }
}
