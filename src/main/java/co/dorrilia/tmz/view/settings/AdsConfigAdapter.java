/*
 * Adapter that turns a list of (ad type name, AdType) entries into editable rows. Each row shows
 * the name, the first provider, the width and height, the original unit id, and an editable
 * current unit id. Every text change is saved at once to TMZAppSettings under the type name. The
 * row turns grey while the id differs from the original and transparent when it matches. The reset
 * button writes the original id back into the field, which fires the watcher and saves it too.
 */
package co.dorrilia.tmz.view.settings;

import android.graphics.Color;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import co.dorrilia.tmz.applicaiton.TMZAppSettings;
import co.dorrilia.tmz.data.model.ads.AdType;

import com.qualara.tmz.R;

import java.util.ArrayList;
import java.util.Map;

public class AdsConfigAdapter  extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private ArrayList<Map.Entry<String, AdType>> arrData;

    public AdsConfigAdapter(ArrayList<Map.Entry<String, AdType>> arrData) {
        // Keeps the caller's list itself; getItemCount and binding read it as it is at that
        // moment.
        this.arrData = arrData;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_ads_config,
                        parent, false);
        return new AdsItemViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        final AdsItemViewHolder adsItemViewHolder = (AdsItemViewHolder) holder;
        Map.Entry<String, AdType> entry = arrData.get(position);

        final String strAdType = entry.getKey();
        final AdType adType = entry.getValue();

        adsItemViewHolder.adTypeTextView.setText(strAdType);
        // Only the first provider is shown, so every AdType needs at least one or this line
        // throws.
        adsItemViewHolder.providerTextView.setText(adType.getProviders()[0]);
        // For example, width 320 and height 50 show as "320, 50".
        adsItemViewHolder.whTextView.setText(String.valueOf(adType.getWidth())+ ", " + adType.getHeight());
        adsItemViewHolder.unitIdTextView.setText(adType.getOriginAdUnitId());

        // Detach the old watcher, then show the current id and highlight custom ids
        if (adsItemViewHolder.textWatcher != null) {
            // Without this step, the setText below would fire the watcher of the row this holder
            // showed before and save this id under that row's ad type.
            adsItemViewHolder.customUnitIdEditText.removeTextChangedListener(adsItemViewHolder.textWatcher);
            adsItemViewHolder.textWatcher = null;
        }
        adsItemViewHolder.customUnitIdEditText.setText(adType.getAdUnitId());
        // Color.argb(0, 0, 0, 0) is fully transparent and means the id is unchanged; the grey
        // background marks a custom id.
        adsItemViewHolder.rootView.setBackgroundColor((adType.getAdUnitId().equals( adType.getOriginAdUnitId()) ? Color.argb(0, 0, 0, 0): Color.rgb(118, 118, 118)));

        // Store the custom ad unit id for this ad type
        adsItemViewHolder.textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String strCustomId = s.toString();
                // Saves on every keystroke, so typing "ab" stores "a" and then "ab".
                TMZAppSettings.setCustomIdByType(strAdType, strCustomId);
                adsItemViewHolder.rootView.setBackgroundColor((strCustomId.equals( adType.getOriginAdUnitId()) ? Color.argb(0, 0, 0, 0): Color.rgb(118, 118, 118)));
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
        // Attached only after the setText above, so binding a row does not save anything.
        adsItemViewHolder.customUnitIdEditText.addTextChangedListener(adsItemViewHolder.textWatcher);

        // Restore the original ad unit id
        adsItemViewHolder.buttonUpdateUnitIdImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Fires the attached watcher, which saves the original id and clears the grey
                // highlight.
                adsItemViewHolder.customUnitIdEditText.setText(adType.getOriginAdUnitId());
            }
        });
    }

    @Override
    public int getItemCount() {
        return arrData.size();
    }

    /**
     * Holds the row's views, found once, and the watcher currently attached to its edit field.
     */
    public class AdsItemViewHolder extends RecyclerView.ViewHolder {
        View rootView;
        TextView adTypeTextView;
        TextView providerTextView;
        TextView whTextView;
        TextView unitIdTextView;
        EditText customUnitIdEditText;
        View buttonUpdateUnitIdImageView;
        /**
         * Null until the first bind; after that it is replaced on every bind.
         */
        TextWatcher textWatcher;

        public AdsItemViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            adTypeTextView = (TextView) rootView.findViewById(R.id.adTypeTextViewAdsItem);
            providerTextView = (TextView) rootView.findViewById(R.id.providerTextViewAdsItem);
            whTextView = (TextView) rootView.findViewById(R.id.whTextViewAdsItem);
            unitIdTextView = (TextView) rootView.findViewById(R.id.unitIdViewAdsItem);
            customUnitIdEditText = (EditText) rootView.findViewById(R.id.updateUnitIdEditText);
            buttonUpdateUnitIdImageView = rootView.findViewById(R.id.buttonUpdateUnitIdImageView);
        }
    }
}
