/*
 * Single callback reporting which view and adapter position were clicked in a RecyclerView list.
 */
package cn.ralbeno.jsjk.listener;

import android.view.View;

public interface RecyclerViewItemClickListener {

    /**
     * When RecycleView item click.
     *
     * @param view     the view
     * @param position the position
     */
    void onRecycleViewItemClick(View view, int position);

}
