/*
 * Sets the caller's LinearLayoutManager to vertical and attaches it to the XRecyclerView, setting
 * the orientation before the manager is handed over.
 */
package com.ralvirel.app.util;

import android.support.v7.widget.LinearLayoutManager;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class RecyclerUtil {

    /**
     * Lays the list out as a vertical list.
     */
    public static void setLayoutManager(XRecyclerView recyclerView, LinearLayoutManager layoutManager) {
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
    }
}
