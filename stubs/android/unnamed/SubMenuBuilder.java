// Stand-in for AppCompat's SubMenuBuilder with its MenuItemImpl (mItem and its mFlags).
package unnamed;

public final class SubMenuBuilder extends MenuBuilder {
    public static final class Item {
        /** 0x20: the item shows as an action button. */
        public int mFlags;
    }

    public final Item mItem = new Item();
}
