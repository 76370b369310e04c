/*
 * List adapter that shows each AppItem as a row with an icon, an optional badge and a name,
 * reusing row views through a ViewHolder kept in each view's tag. Icons load through ImageLoader,
 * and the item type decides whether the badge shows and where the icon comes from.
 */
package hd.video.player.videoplayer.view;

import android.content.Context;
import android.supprot.design.widgit.vo.AppItem;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import hd.video.player.videoplayer.R;

import java.util.List;

import unnamed.ImageLoader;

public class ItemAdapter extends BaseAdapter
{
    private Context context;
    private List<AppItem> items;

    public ItemAdapter(Context context, List<AppItem> items)
    {
        super();
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount()
    {
        return items.size();
    }

    @Override
    public Object getItem(int position)
    {
        // Returns the position itself, not the AppItem.
        return position;
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        ViewHolder holder;
        // A recycled view without a ViewHolder tag is inflated fresh, because reuse depends on
        // that tag.
        if (convertView == null || convertView.getTag() == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_blocker_settings, null);
            holder = new ViewHolder();

            holder.icon = convertView.findViewById(R.id.image);
            holder.badge = convertView.findViewById(R.id.badge);
            holder.title = convertView.findViewById(R.id.text);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        AppItem item = items.get(position);
        holder.title.setText(item.getName());

        // The badge is hidden first on every bind, so a reused row does not keep the previous
        // item's badge.
        holder.badge.setVisibility(View.GONE);
        if (item.getType() == 9) {
            holder.badge.setVisibility(View.VISIBLE);
         ImageLoader.load(context,holder.icon,item.getIconRes(), R.drawable.splash_in,  R.drawable.splash_in);

            ImageLoader.load(context,holder.badge, R.drawable.glide_white_placeholder);
        } else if (item.getType() == 4) {
            holder.badge.setVisibility(View.VISIBLE);
            ImageLoader.load(context,holder.badge, R.drawable.glide_white_placeholder);
            // Type 4 loads the icon from its URL only when the resource id is 0, with splash_in as
            // placeholder and error image.
            if (item.getIconRes() == 0) {
                ImageLoader.load(context,holder.icon,item.getIconUrl(), R.drawable.splash_in,  R.drawable.splash_in);
            } else {
                ImageLoader.load(context,holder.icon,item.getIconRes());
            }

        } else {
            ImageLoader.load(context,holder.icon,item.getIconRes());
        }

        return convertView;
    }

    private class ViewHolder
    {
        private ImageView icon;
        private ImageView badge;
        private TextView title;
    }

}
