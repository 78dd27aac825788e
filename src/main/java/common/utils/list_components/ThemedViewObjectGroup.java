/*
 * Applies the same night-mode and font-size check to group view objects, so a group's item view is
 * re-themed on bind after either setting changes. Values come from the router's user config
 * service and are remembered as tags on the item view. The first bind only records them, and
 * binding without the service does nothing.
 */
package common.utils.list_components;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import com.bravero.resources.R;
import com.bravero.common_recyclerview_adapter.registry.AdapterConfig;
import com.bravero.common_recyclerview_adapter.factory.ViewObjectCreator;
import com.bravero.common_recyclerview_adapter.view_object.ViewObjectGroup;
import com.bravero.router.AppRouter;
import com.bravero.multipletheme.theme.ThemeManager;

import common.service_interface.IUserConfigService;

public abstract class ThemedViewObjectGroup<T extends RecyclerView.ViewHolder> extends ViewObjectGroup<T> {
    public ThemedViewObjectGroup(Context context, Object data, AdapterConfig adapterConfig, ViewObjectCreator viewObjectCreator) {
        super(context, data, adapterConfig, viewObjectCreator);
    }

    @Override
    public void onBindViewHolder(T holder) {

        // check for night mode update / font size update
        IUserConfigService service = AppRouter.getService("settings", "config", IUserConfigService.class);
        if (service != null) {
            boolean needNotify = false;
            boolean isNightMode = service.isNightModeEnabled();
            if (holder.itemView.getTag(R.id.tag_night_mode) == null) {
                holder.itemView.setTag(R.id.tag_night_mode, Boolean.valueOf(isNightMode));
            } else if (!holder.itemView.getTag(R.id.tag_night_mode).equals(isNightMode)) {
                holder.itemView.setTag(R.id.tag_night_mode, Boolean.valueOf(isNightMode));
                needNotify = true;
            }

            int fontSize = service.getCurrentFontSize();
            // A null tag means this view has not passed through the check yet, so the size is only
            // recorded.
            if (holder.itemView.getTag(R.id.tag_font_size) == null) {
                holder.itemView.setTag(R.id.tag_font_size, Integer.valueOf(fontSize));
            } else if (!holder.itemView.getTag(R.id.tag_font_size).equals(fontSize)) {
                // The Integer tag is compared by equals after autoboxing; e.g. stored 16 and
                // current 18 update the tag and set needNotify.
                holder.itemView.setTag(R.id.tag_font_size, Integer.valueOf(fontSize));
                needNotify = true;
            }

            // applyTo runs at most once per bind, even when both settings changed.
            if(needNotify) {
                ThemeManager.applyTo(holder.itemView);
            }
        }
    }
}
