// Stand-in for SuspensionIndexBar's ISuspensionInterface (not served): a list item's index letter.
package com.mcxtzhang.indexlib.suspension;

public interface ISuspensionInterface {
    /** The index letter (or "#") the item is filed under. */
    String getSuspensionTag();
}
