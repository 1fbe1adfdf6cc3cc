/*
 * Shows a list of attachments, one row per item with its name and a remove button; tapping that
 * button drops the item from the list and redraws. The list given to the constructor is shared
 * with the base ArrayAdapter and also kept in objects, so a removal through objects changes what
 * the adapter shows.
 */
package co.dorrilia.tmz.view.contactus;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import co.dorrilia.tmz.data.model.Tips;

import com.qualara.tmz.R;

import java.util.ArrayList;

public class AttachmentAdapter extends ArrayAdapter<Tips.Attachment> implements View.OnClickListener {
    private LayoutInflater inflater;
    private Activity mActivity;
    private static int _layout = R.layout.contact_us_attached_file;
    private ArrayList<Tips.Attachment> objects;

    public AttachmentAdapter(Activity context, ArrayList<Tips.Attachment> objects) {
        super(context, _layout, objects);
        mActivity = context;
        inflater = mActivity.getWindow().getLayoutInflater();
        this.objects = objects;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = null;

        if(null == convertView) {
            convertView = inflater.inflate(_layout, null);
        }

        view = convertView;
        // Every row, new or recycled, gets this adapter as the button's listener and the current
        // attachment as its tag, so a recycled row never removes the item it showed before.
        view.findViewById(R.id.contact_us_remove_file).setOnClickListener(this);
        ((TextView)view.findViewById(R.id.contact_us_filename)).setText(objects.get(position).name);
        view.setTag(objects.get(position));

        return view;
    }

    @Override
    public void onClick(View view) {
        // The row view holding the remove button carries the attachment as its tag
        Tips.Attachment item = (Tips.Attachment)((View)(view.getParent())).getTag();

        objects.remove(item);
        notifyDataSetChanged();
    }
}
