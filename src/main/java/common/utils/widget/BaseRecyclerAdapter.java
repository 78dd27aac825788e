/*
 * Abstract RecyclerView adapter base that adds no members of its own.
 */
package common.utils.widget;

import android.support.v7.widget.RecyclerView;

public abstract class BaseRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> { }
