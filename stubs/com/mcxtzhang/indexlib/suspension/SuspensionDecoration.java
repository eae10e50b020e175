// Stand-in for SuspensionIndexBar's SuspensionDecoration (not served): the app only declares fields of this type and uses its own decoration.
package com.mcxtzhang.indexlib.suspension;

import androidx.recyclerview.widget.RecyclerView;

public class SuspensionDecoration extends RecyclerView.ItemDecoration {
}
