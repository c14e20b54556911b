package app.listeners;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * 垂直排列
 */
public final class VerticalLayoutManager extends LinearLayoutManager {
    /**
     * The orientation is fixed to vertical here.
     */
    public VerticalLayoutManager() {
        super(LinearLayoutManager.VERTICAL);
    }

    @Override
    public boolean o() {
        return false;
    }
}
