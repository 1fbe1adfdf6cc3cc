/*
 * Feeds a RecyclerView debug menu from a list of DataAdapter entries, each tagged with a TypeData
 * kind and carrying a payload whose type depends on that kind. getItemViewType turns each entry's
 * kind into an int. onCreateViewHolder maps that int back to a kind to inflate the matching layout
 * and holder, and onBindViewHolder casts the payload to fill that holder. Server-type rows write
 * the chosen type into TMZAppSettings and mark the row that matches the current setting. The
 * Healthcheck information row opens the base URL in a browser, and the ads row forwards taps to
 * the OnAdsConfigClick callback.
 */
package co.dorrilia.tmz.view.settings;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import co.dorrilia.tmz.applicaiton.TMZAppSettings;

import com.qualara.tmz.R;

import java.util.ArrayList;
import java.util.HashMap;

public class DebugMenuAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    private OnAdsConfigClick m_OnAdsConfigClick;
    /**
     * Backing list, used as given; getItemCount, getItemViewType and onBindViewHolder all index
     * into it, so adapter positions are positions in this list.
     */
    private ArrayList<DataAdapter> m_arrDatas;
    /**
     * Used only to start the browser activity from the Healthcheck row.
     */
    private Context context;

    public DebugMenuAdapter(ArrayList<DataAdapter> m_arrDatas, OnAdsConfigClick onAdsConfigClick, Context context) {
        this.m_arrDatas = m_arrDatas;
        this.m_OnAdsConfigClick = onAdsConfigClick;
        this.context = context;
    }

    /**
     * Pairs a row kind with its payload, and the payload must match the kind: a String for TITLE,
     * and a HashMap with KEY_NAME and KEY_VALUE entries for SERVER_TYPE (String name, ServerType
     * value) and INFORMATION_DATA (String name and value). ADS_CONFIG never reads its payload. A
     * mismatch fails on the cast in onBindViewHolder.
     */
    public static class DataAdapter {
        private TypeData typeData;
        private Object data;
        public DataAdapter(TypeData typeData, Object data){
            this.typeData = typeData;
            this.data = data;
        }

        public TypeData getTypeData() {
            return typeData;
        }

        public Object getData(){
            return data;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        RecyclerView.ViewHolder recyclerShell = null;
        View cellView = null;

        // Here i is the view type from getItemViewType, not a position: an ADS_CONFIG entry yields
        // 3, fromInteger(3) gives ADS_CONFIG, and the ads layout is inflated.
        switch (TypeData.fromInteger(i)) {
            case TITLE:
                cellView = LayoutInflater.from(viewGroup.getContext())
                        .inflate(R.layout.item_title_debug_menu, viewGroup, false);
                recyclerShell = new TitleItemViewHolder(cellView);
                break;
            case SERVER_TYPE:
                cellView = LayoutInflater.from(viewGroup.getContext())
                        .inflate(R.layout.item_server_type_debug_menu, viewGroup, false);
                recyclerShell = new ServerTypeItemViewHolder(cellView);
                break;
            case INFORMATION_DATA:
                cellView = LayoutInflater.from(viewGroup.getContext())
                        .inflate(R.layout.item_info_debug_menu, viewGroup, false);
                recyclerShell = new InformationDataItemViewHolder(cellView);
                break;
            case ADS_CONFIG:
                cellView = LayoutInflater.from(viewGroup.getContext())
                        .inflate(R.layout.item_ads_config_debug_menu, viewGroup, false);
                recyclerShell = new AdsConfigItemViewHolder(cellView);
                break;
        }
        return recyclerShell;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        DataAdapter d = m_arrDatas.get(i);

        // The kind comes from getItemViewType again, so it matches the holder created for this
        // position.
        switch (TypeData.fromInteger(getItemViewType(i))) {

            case TITLE: {
                String title = (String) d.getData();

                ((TitleItemViewHolder)viewHolder).titleTextView.setText(title);
                break;
            }
            case SERVER_TYPE: {
                HashMap<String,Object> d0 = (HashMap<String,Object>) d.getData();
                String title = (String) d0.get(ServerTypeItemViewHolder.KEY_NAME);
                ServerTypeItemViewHolder c = (ServerTypeItemViewHolder)viewHolder;
                c.titleTextView.setText(title);
                c.serverType = (TMZAppSettings.ServerType) d0.get(ServerTypeItemViewHolder.KEY_VALUE);
                // Compares the row's enum constant with the stored setting; only the matching row
                // shows its check box.
                boolean isChecked = (c.serverType == TMZAppSettings.getServerType());
                // INVISIBLE keeps the box's space in the layout whether or not it is shown.
                c.stateCheckBox.setVisibility(isChecked ? View.VISIBLE : View.INVISIBLE);
                break;
            }
            case INFORMATION_DATA: {
                InformationDataItemViewHolder v = (InformationDataItemViewHolder)viewHolder;
                HashMap<String,String> d0 = (HashMap<String,String>) d.getData();
                // Reuses the server-type keys; KEY_NAME must be present, as id is compared with
                // equals below.
                String id = d0.get(ServerTypeItemViewHolder.KEY_NAME);
                String val = d0.get(ServerTypeItemViewHolder.KEY_VALUE);
                v.nameTextView.setText(id);
                v.valTextView.setText(val);
                // Only the row named Healthcheck is clickable, opening TMZAppSettings.getBaseUrl()
                // in whatever activity handles ACTION_VIEW.
                if (id.equals("Healthcheck")) {
                    v.rootView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(TMZAppSettings.getBaseUrl()));
                            context.startActivity(browserIntent);
                        }
                    });
                } else {
                    // Holders are recycled, so a listener left from an earlier Healthcheck binding
                    // has to be cleared here.
                    v.rootView.setOnClickListener(null);
                }
                break;
            }
            case ADS_CONFIG: {
                AdsConfigItemViewHolder c = (AdsConfigItemViewHolder)viewHolder;
                // A new listener is set on every bind, and the callback is checked at tap time, so
                // a null callback makes the tap do nothing.
                c.rootView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (m_OnAdsConfigClick != null)
                            m_OnAdsConfigClick.onAdsConfigClick();
                    }
                });

                break;
            }
        }
    }

    @Override
    public int getItemCount() {
        return m_arrDatas.size();
    }

    @Override
    public int getItemViewType(int i) {
        // Returns the kind's int value, 0 to 3, which onCreateViewHolder receives as its view
        // type.
        return m_arrDatas.get(i).getTypeData().getValue();
    }

    enum TypeData {
        TITLE(0),
        SERVER_TYPE(1),
        INFORMATION_DATA(2),
        ADS_CONFIG(3);

        private int value;

        TypeData(int value){
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        /**
         * Scans the four kinds in turn; any int outside 0 to 3 falls back to TITLE, so an unknown
         * view type gets a title layout.
         */
        public static TypeData fromInteger(int i) {
            for (TypeData t : TypeData.values()) {
                if (i == t.getValue()) {
                    return t;
                }
            }
            return TITLE;
        }
    }

    public interface OnAdsConfigClick {
        void onAdsConfigClick();
    }

    public class TitleItemViewHolder extends RecyclerView.ViewHolder {
        View rootView;
        TextView titleTextView;
        public TitleItemViewHolder(View root) {
            super(root);

            this.rootView = root;
            this.titleTextView = (TextView) this.rootView.findViewById(R.id.titleTextViewTitleItemDebugMenu);
        }
    }

    public class ServerTypeItemViewHolder extends RecyclerView.ViewHolder {
        public static final String KEY_NAME = "KEY_NAME";
        public static final String KEY_VALUE = "KEY_VALUE";
        View rootView;
        TextView titleTextView;
        CheckBox stateCheckBox;
        /**
         * Set on each bind and read when the row is tapped, so a recycled holder applies the type
         * of the row it currently shows.
         */
        TMZAppSettings.ServerType serverType;

        public ServerTypeItemViewHolder(View root) {
            super(root);

            this.rootView = root;
            this.titleTextView = (TextView) this.rootView.findViewById(R.id.titleTextViewServerTypeItemDebugMenu);
            this.stateCheckBox = (CheckBox) this.rootView.findViewById(R.id.stateCheckBoxServerTypeItemDebugMenu);

            // Attached once per holder at creation rather than on each bind, which is why it reads
            // serverType instead of a bound value.
            this.rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TMZAppSettings.setServerType(serverType);
                    // Rebinds adapter positions 1, 2 and 3 so their check boxes are recomputed
                    // against the new setting; rows at other positions keep their old check state
                    // until they are rebound.
                    notifyItemChanged(1);
                    notifyItemChanged(2);
                    notifyItemChanged(3);
                }
            });
        }
    }

    public class InformationDataItemViewHolder extends RecyclerView.ViewHolder {
        View rootView;
        TextView nameTextView;
        TextView valTextView;

        public InformationDataItemViewHolder(View root) {
            super(root);

            this.rootView = root;
            this.nameTextView = (TextView) this.rootView.findViewById(R.id.infoIdNameTextView);
            this.valTextView = (TextView) this.rootView.findViewById(R.id.infoValNameTextView);
        }
    }

    /**
     * Holds only the root view; onBindViewHolder attaches its click handler.
     */
    public class AdsConfigItemViewHolder extends RecyclerView.ViewHolder {
        View rootView;

        public AdsConfigItemViewHolder(View root) {
            super(root);

            this.rootView = root;
        }
    }
}
