/*
 * Feeds a BaseAdapter-backed list of media routes, showing each route's name.
 * updateAvailableDevices swaps the whole list and notifies observers. getView reuses recycled rows
 * through a holder kept in the row's tag.
 */
package app.ui.adapter;

import res.Ids;
import res.LayoutIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.mediarouter.media.MediaRouter;

import java.util.ArrayList;
import java.util.List;

public class DeviceListAdapter extends BaseAdapter
{
    private List<MediaRouter.RouteInfo> mDeviceList = new ArrayList<>();

    @Override
    public int getCount()
    {
        return (mDeviceList.size());
    }

    @Override
    public Object getItem(int position)
    {
        return (mDeviceList.get(position));
    }

    @Override
    public long getItemId(int position)
    {
        // The id comes from the hash of the route's string form, not its position. Routes with
        // equal strings therefore get equal ids.
        return (mDeviceList.get(position).toString().hashCode());
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        DeviceViewHolder holder;

        // A row is inflated and its holder made only when there is no recycled view. Otherwise the
        // holder saved in the tag is reused.
        if (convertView == null)
        {
            convertView = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.device_list_item, parent, false);

            holder = new DeviceViewHolder(convertView);

            convertView.setTag(holder);
        }

        else
            holder = (DeviceViewHolder) convertView.getTag();

        MediaRouter.RouteInfo route = (MediaRouter.RouteInfo) getItem(position);

        holder.deviceName.setText(route.getName());

        return (convertView);
    }

    public void updateAvailableDevices(List<MediaRouter.RouteInfo> devices)
    {
        // Null becomes an empty list so getCount returns 0. The caller's list is kept by
        // reference.
        mDeviceList = (devices != null) ? devices : new ArrayList<>();

        notifyDataSetChanged();
    }

    class DeviceViewHolder
    {
        TextView deviceName;

        public DeviceViewHolder(View layout)
        {
            deviceName = layout.findViewById(Ids.device_name);
        }
    }
}
