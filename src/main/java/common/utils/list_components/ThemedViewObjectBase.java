/*
 * Gives recycler view objects a bind step that reapplies the theme to a reused item view when
 * night mode or font size has changed since that view was last bound. Current values come from the
 * user config service found through the router. They are cached as tags on the item view, so the
 * comparison follows the view rather than the data. The first bind of a view only records the
 * values, and a missing service skips the whole check.
 */
package common.utils.list_components;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import com.bravero.common_recyclerview_adapter.registry.AdapterConfig;
import com.bravero.common_recyclerview_adapter.factory.ViewObjectCreator;
import com.bravero.common_recyclerview_adapter.view_object.ViewObject;
import com.bravero.router.AppRouter;
import com.bravero.resources.R;
import com.bravero.multipletheme.theme.ThemeManager;

import common.service_interface.IUserConfigService;

public abstract class ThemedViewObjectBase<T extends RecyclerView.ViewHolder> extends ViewObject<T> {
    public ThemedViewObjectBase(Context context, Object data, AdapterConfig adapterConfig, ViewObjectCreator viewObjectCreator) {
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
            if (holder.itemView.getTag(R.id.tag_font_size) == null) {
                holder.itemView.setTag(R.id.tag_font_size, Integer.valueOf(fontSize));
            } else if (!holder.itemView.getTag(R.id.tag_font_size).equals(fontSize)) {
                holder.itemView.setTag(R.id.tag_font_size, Integer.valueOf(fontSize));
                needNotify = true;
            }

            // Both checks run before applying, so a single applyTo call covers a change in either
            // setting.
            if(needNotify) {
                ThemeManager.applyTo(holder.itemView);
            }
        }
    }
}
