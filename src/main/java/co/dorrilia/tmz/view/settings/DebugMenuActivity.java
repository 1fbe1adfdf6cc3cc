/*
 * Shows a debug screen with server choices, an ads-config entry and a snapshot of app, device,
 * memory, storage, carrier and network facts. onCreate places the inflated layout in the base
 * activity's content container, sets up the toolbar, and gives the list from getDataAdapter to a
 * DebugMenuAdapter shown in a vertical RecyclerView. getDataAdapter builds that list once, in
 * display order, from TITLE rows and rows whose HashMap holds a KEY_NAME label and a KEY_VALUE
 * filled by the helper methods below. The activity passes itself to the adapter as its
 * OnAdsConfigClick listener, and onAdsConfigClick opens AdsConfigActivity.
 */
package co.dorrilia.tmz.view.settings;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StatFs;
import android.provider.Settings;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.widget.Toolbar;
import android.telephony.TelephonyManager;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;

import co.dorrilia.tmz.applicaiton.TMZAppSettings;
import co.dorrilia.tmz.view.generic.BaseActivity;

import com.qualara.tmz.R;
import com.safedk.android.internal.partials.ApptentiveFilesBridge;

import java.io.File;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

public class DebugMenuActivity extends BaseActivity implements DebugMenuAdapter.OnAdsConfigClick {

    private RecyclerView recyclerView;
    private DebugMenuAdapter adapter;
    /**
     * Inflated with no parent, so nothing is attached until onCreate adds it to the content
     * container.
     */
    private View rootLayout;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be added to the container before the findViewById calls below, because
        // those search only views already attached to the activity.
        rootLayout = LayoutInflater.from(this).inflate(R.layout.settings_debug_menu, null);
        FrameLayout frameLayout = getContentContainer();
        if (rootLayout != null) frameLayout.addView(rootLayout);

        Toolbar toolbar = findViewById(R.id.settings_toolbar);
        toolbar.setTitleTextColor(Color.WHITE);
        toolbar.setBackgroundColor(Color.BLACK);
        // setSupportActionBar has to run before getSupportActionBar, which otherwise has no
        // toolbar to return and the up-button call would fail.
        setSupportActionBar(toolbar);
        setTitle("Debug Menu");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        recyclerView = findViewById(R.id.debugMenuRecyclerView);
        // The list is built in full here, before the first draw, so every value is a snapshot from
        // screen creation and is not refreshed while the screen stays open.
        adapter = new DebugMenuAdapter(getDataAdapter(), this, this);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Overrides the base hook with an empty body; the toolbar setup in onCreate is the only header
     * setup this screen does.
     */
    @Override
    protected void setHeaderBarLayout() {

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the up/home item goes back; the method returns true for every item, so no selection
        // is passed on to the superclass.
        switch (item.getItemId()) {
            case android.R.id.home: {
                onBackPressed();
            }
        }
        return true;
    }

    /**
     * Builds the rows in the order they appear: each TITLE starts a section and the rows after it
     * belong to it until the next TITLE. Every non-title row carries a map with a KEY_NAME label
     * and a KEY_VALUE.
     */
    private ArrayList<DebugMenuAdapter.DataAdapter> getDataAdapter() {
        ArrayList<DebugMenuAdapter.DataAdapter> result = new ArrayList<>();

        //Server Type
        result.add(new DebugMenuAdapter.DataAdapter(DebugMenuAdapter.TypeData.TITLE, "Server"));
        HashMap<String, Object> hashMapServerProd = new HashMap<>();
        hashMapServerProd.put("KEY_NAME", "Prod");
        // Server rows store the ServerType constant itself as the value, not display text, unlike
        // the information rows below, which store strings or null.
        hashMapServerProd.put("KEY_VALUE", TMZAppSettings.ServerType.SERVER_TYPE_PROD);
        result.add(new DebugMenuAdapter.DataAdapter(DebugMenuAdapter.TypeData.SERVER_TYPE, hashMapServerProd));
        HashMap<String, Object> hashMapServerStage = new HashMap<>();
        hashMapServerStage.put("KEY_NAME", "Stage");
        hashMapServerStage.put("KEY_VALUE", TMZAppSettings.ServerType.SERVER_TYPE_STAGE);
        result.add(new DebugMenuAdapter.DataAdapter(DebugMenuAdapter.TypeData.SERVER_TYPE, hashMapServerStage));
        HashMap<String, Object> hashMapServerDev = new HashMap<>();
        hashMapServerDev.put("KEY_NAME", "Dev");
        hashMapServerDev.put("KEY_VALUE", TMZAppSettings.ServerType.SERVER_TYPE_DEV);
        result.add(new DebugMenuAdapter.DataAdapter(DebugMenuAdapter.TypeData.SERVER_TYPE, hashMapServerDev));

        //Ads Config
        result.add(new DebugMenuAdapter.DataAdapter(DebugMenuAdapter.TypeData.TITLE, ""));
        // The ads-config section has an empty title and a row with no payload; tapping it reaches
        // onAdsConfigClick.
        result.add(new DebugMenuAdapter.DataAdapter(DebugMenuAdapter.TypeData.ADS_CONFIG, null));

        //System
        result.add(new DebugMenuAdapter.DataAdapter(DebugMenuAdapter.TypeData.TITLE, "System"));
        // If the package lookup fails, pInfo stays null and both version rows fall back to empty
        // strings instead of throwing.
        PackageInfo pInfo = null;
        try {
            pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        String strAppVersion = "";
        if (pInfo != null) {
            strAppVersion = pInfo.versionName;
        }
        HashMap<String, Object> hashMapVersionApp = new HashMap<>();
        hashMapVersionApp.put("KEY_NAME", "Application Version");
        hashMapVersionApp.put("KEY_VALUE", strAppVersion);
        result.add(new DebugMenuAdapter.DataAdapter(DebugMenuAdapter.TypeData.INFORMATION_DATA, hashMapVersionApp));

        String versionCode = "";
        if (pInfo != null) {
            versionCode = Integer.toString(pInfo.versionCode);
        }
        HashMap<String, Object> hashMapVersionCode = new HashMap<>();
        hashMapVersionCode.put("KEY_NAME", "Application Version Code");
        hashMapVersionCode.put("KEY_VALUE", versionCode);
        result.add(new DebugMenuAdapter.DataAdapter(DebugMenuAdapter.TypeData.INFORMATION_DATA, hashMapVersionCode));

        HashMap<String, Object> hashMapBundle = new HashMap<>();
        hashMapBundle.put("KEY_NAME", "Bundle");
        // The package name of the application context, shown under the label Bundle.
        hashMapBundle.put("KEY_VALUE", getApplicationContext().getPackageName());
        result.add(new DebugMenuAdapter.DataAdapter(DebugMenuAdapter.TypeData.INFORMATION_DATA, hashMapBundle));

        HashMap<String, Object> hashMapSystemName = new HashMap<>();
        String systemName = "Android";
        hashMapSystemName.put("KEY_NAME", "System Name");
        hashMapSystemName.put("KEY_VALUE", systemName);
        result.add(new DebugMenuAdapter.DataAdapter(DebugMenuAdapter.TypeData.INFORMATION_DATA, hashMapSystemName));

        HashMap<String, Object> hashMapSystemVersion = new HashMap<>();
        String systemVersion = Build.VERSION.RELEASE;
        hashMapSystemVersion.put("KEY_NAME", "System Version");
        hashMapSystemVersion.put("KEY_VALUE", systemVersion);
        result.add(new DebugMenuAdapter.DataAdapter(DebugMenuAdapter.TypeData.INFORMATION_DATA, hashMapSystemVersion));

        HashMap<String, Object> hashMapApiLevel = new HashMap<>();
        String apiLevel = Integer.toString(Build.VERSION.SDK_INT);
        hashMapApiLevel.put("KEY_NAME", "API Level");
        hashMapApiLevel.put("KEY_VALUE", apiLevel);
        result.add(new DebugMenuAdapter.DataAdapter(DebugMenuAdapter.TypeData.INFORMATION_DATA, hashMapApiLevel));

        HashMap<String, Object> hashMapDeviceName = new HashMap<>();
        hashMapDeviceName.put("KEY_NAME", "Device name");
        hashMapDeviceName.put("KEY_VALUE", getDeviceName());
        result.add(new DebugMenuAdapter.DataAdapter(DebugMenuAdapter.TypeData.INFORMATION_DATA, hashMapDeviceName));

        HashMap<String, Object> hashMapDeviceId = new HashMap<>();
        hashMapDeviceId.put("KEY_NAME", "Device ID");
        // Shows the hashed form from getDeviceId, not the raw ANDROID_ID.
        hashMapDeviceId.put("KEY_VALUE", getDeviceId(this));
        result.add(new DebugMenuAdapter.DataAdapter(DebugMenuAdapter.TypeData.INFORMATION_DATA, hashMapDeviceId));

        //System Memory
        result.add(new DebugMenuAdapter.DataAdapter(DebugMenuAdapter.TypeData.TITLE, "System Memory"));

        HashMap<String, Object> hashMapFreeSystemMemory = new HashMap<>();
        hashMapFreeSystemMemory.put("KEY_NAME", "Free");
        // Whole megabytes are joined to the suffix with no space, for example 1843 gives "1843MB".
        hashMapFreeSystemMemory.put("KEY_VALUE", String.valueOf(getFreeMemory(this)) + "MB");
        result.add(new DebugMenuAdapter.DataAdapter(DebugMenuAdapter.TypeData.INFORMATION_DATA, hashMapFreeSystemMemory));

        HashMap<String, Object> hashMapTotalSystemMemory = new HashMap<>();
        hashMapTotalSystemMemory.put("KEY_NAME", "Total");
        hashMapTotalSystemMemory.put("KEY_VALUE", String.valueOf(getTotalMemory(this)) + "MB");
        result.add(new DebugMenuAdapter.DataAdapter(DebugMenuAdapter.TypeData.INFORMATION_DATA, hashMapTotalSystemMemory));

        //Disk
        result.add(new DebugMenuAdapter.DataAdapter(DebugMenuAdapter.TypeData.TITLE, "Disk"));

        HashMap<String, Object> hashMapDiskCacheMemory = new HashMap<>();
        hashMapDiskCacheMemory.put("KEY_NAME", "Cache");
        // Cache size is rounded down to whole megabytes, so a cache under 1 MB shows "0MB".
        hashMapDiskCacheMemory.put("KEY_VALUE", String.valueOf(getCacheMemory(this)) + "MB");
        result.add(new DebugMenuAdapter.DataAdapter(DebugMenuAdapter.TypeData.INFORMATION_DATA, hashMapDiskCacheMemory));

        HashMap<String, Object> hashMapAvailableInternalMemorySize = new HashMap<>();
        hashMapAvailableInternalMemorySize.put("KEY_NAME", "Available Internal Memory Size");
        // The four storage rows take their text from formatSize, so their units vary between
        // bytes, KB and MB.
        hashMapAvailableInternalMemorySize.put("KEY_VALUE", getAvailableInternalMemorySize());
        result.add(new DebugMenuAdapter.DataAdapter(DebugMenuAdapter.TypeData.INFORMATION_DATA, hashMapAvailableInternalMemorySize));

        HashMap<String, Object> hashMapTotalInternalMemorySize = new HashMap<>();
        hashMapTotalInternalMemorySize.put("KEY_NAME", "Total Internal Memory Size");
        hashMapTotalInternalMemorySize.put("KEY_VALUE", getTotalInternalMemorySize());
        result.add(new DebugMenuAdapter.DataAdapter(DebugMenuAdapter.TypeData.INFORMATION_DATA, hashMapTotalInternalMemorySize));

        HashMap<String, Object> hashMapAvailableExternalMemorySize = new HashMap<>();
        hashMapAvailableExternalMemorySize.put("KEY_NAME", "Available External Memory Size");
        hashMapAvailableExternalMemorySize.put("KEY_VALUE", getAvailableExternalMemorySize());
        result.add(new DebugMenuAdapter.DataAdapter(DebugMenuAdapter.TypeData.INFORMATION_DATA, hashMapAvailableExternalMemorySize));

        HashMap<String, Object> hashMapTotalExternalMemorySize = new HashMap<>();
        hashMapTotalExternalMemorySize.put("KEY_NAME", "Total External Memory Size");
        hashMapTotalExternalMemorySize.put("KEY_VALUE", getTotalExternalMemorySize());
        result.add(new DebugMenuAdapter.DataAdapter(DebugMenuAdapter.TypeData.INFORMATION_DATA, hashMapTotalExternalMemorySize));

        //Carrier
        result.add(new DebugMenuAdapter.DataAdapter(DebugMenuAdapter.TypeData.TITLE, "Carrier"));

        HashMap<String, Object> hashMapISOCountryCode = new HashMap<>();
        hashMapISOCountryCode.put("KEY_NAME", "ISO Country Code");
        // getUserCountry may return null, in which case this row's value is null.
        hashMapISOCountryCode.put("KEY_VALUE", getUserCountry(this));
        result.add(new DebugMenuAdapter.DataAdapter(DebugMenuAdapter.TypeData.INFORMATION_DATA, hashMapISOCountryCode));

        TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        String carrier = telephonyManager.getNetworkOperator();
        // Network operator is MCC (first 3 digits) followed by MNC
        String mcc = "", mnc = "";
        // Splits only when the code is longer than three characters, for example "310260" gives
        // mcc "310" and mnc "260"; an empty or three-character code leaves both empty.
        if (carrier != null && carrier.length() > 3) {
            mcc = carrier.substring(0, 3);
            mnc = carrier.substring(3);
        }

        HashMap<String, Object> hashMapMobileCountry = new HashMap<>();
        hashMapMobileCountry.put("KEY_NAME", "Mobile Country");
        hashMapMobileCountry.put("KEY_VALUE", mcc);
        result.add(new DebugMenuAdapter.DataAdapter(DebugMenuAdapter.TypeData.INFORMATION_DATA, hashMapMobileCountry));

        HashMap<String, Object> hashMapMobileNetwork = new HashMap<>();
        hashMapMobileNetwork.put("KEY_NAME", "Mobile network");
        hashMapMobileNetwork.put("KEY_VALUE", mnc);
        result.add(new DebugMenuAdapter.DataAdapter(DebugMenuAdapter.TypeData.INFORMATION_DATA, hashMapMobileNetwork));

        String carrierName = "";
        // Operator name is read only on devices that report the telephony feature; on others the
        // row stays empty.
        if (getPackageManager().hasSystemFeature(PackageManager.FEATURE_TELEPHONY)) {
            TelephonyManager manager = (TelephonyManager) DebugMenuActivity.this.getSystemService(Context.TELEPHONY_SERVICE);
            carrierName = manager.getNetworkOperatorName();
        }

        HashMap<String, Object> hashMapMobileNetworkName = new HashMap<>();
        hashMapMobileNetworkName.put("KEY_NAME", "Mobile Network Name");
        hashMapMobileNetworkName.put("KEY_VALUE", carrierName);
        result.add(new DebugMenuAdapter.DataAdapter(DebugMenuAdapter.TypeData.INFORMATION_DATA, hashMapMobileNetworkName));

        //Network
        result.add(new DebugMenuAdapter.DataAdapter(DebugMenuAdapter.TypeData.TITLE, "Network"));

        HashMap<String, Object> hashMapHealthCheck = new HashMap<>();
        hashMapHealthCheck.put("KEY_NAME", "Healthcheck");
        // isOnline runs a ping and waits for it to finish, so building this list waits until the
        // ping process ends.
        hashMapHealthCheck.put("KEY_VALUE", isOnline() ? "online" : "offline");
        result.add(new DebugMenuAdapter.DataAdapter(DebugMenuAdapter.TypeData.INFORMATION_DATA, hashMapHealthCheck));

        return result;
    }

    /**
     * Prefers the SIM country, then the network country, and takes a value only if it is exactly
     * two characters, lower-cased with Locale.US so the result does not depend on the device
     * locale. Returns null when neither source qualifies or when any exception is thrown.
     */
    public String getUserCountry(Context context) {
        try {
            final TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            final String simCountryIso = tm.getSimCountryIso();
            if (simCountryIso != null && simCountryIso.length() == 2) {
                // For example a SIM country of "US" is returned as "us"; a one- or three-character
                // value is skipped.
                return simCountryIso.toLowerCase(Locale.US);
            } else if (tm.getPhoneType() != TelephonyManager.PHONE_TYPE_CDMA) {
                // Network country is unreliable on CDMA networks
                String networkCountryIso = tm.getNetworkCountryIso();
                if (networkCountryIso != null && networkCountryIso.length() == 2) {
                    return networkCountryIso.toLowerCase(Locale.US);
                }
            }
        } catch (Exception e) {
        }
        return null;
    }

    public Boolean isOnline() {
        try {
            // Exit status 0 means ping got a reply, and any other status or exception means
            // offline. waitFor() blocks until the ping process ends, which its -w deadline bounds
            // at 2 seconds once the name is resolved.
            Process p1 = java.lang.Runtime.getRuntime().exec("ping -c 1 -w 2 www.newsportal.example");
            int returnVal = p1.waitFor();
            // Reduces the exit status to a boolean; the Boolean return type is autoboxed from this
            // value or from false below.
            boolean reachable = (returnVal == 0);
            return reachable;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * The prefix check is case-sensitive: manufacturer "Acme" with model "Acme X1" gives "Acme
     * X1", while model "x1" gives "Acme x1".
     */
    private String getDeviceName() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        if (model.startsWith(manufacturer)) {
            return capitalize(model);
        } else {
            return capitalize(manufacturer) + " " + model;
        }
    }

    /**
     * Upper-cases only the first character and leaves the rest unchanged, so "acme" becomes "Acme"
     * and "aCME" becomes "ACME"; null or empty input yields an empty string.
     */
    private String capitalize(String s) {
        if (s == null || s.length() == 0) {
            return "";
        }
        char first = s.charAt(0);
        if (Character.isUpperCase(first)) {
            return s;
        } else {
            return Character.toUpperCase(first) + s.substring(1);
        }
    }

    /**
     * Returns a fixed fallback string when ANDROID_ID is null, otherwise an MD5-based base-36
     * string, and the raw ANDROID_ID if hashing throws.
     */
    public String getDeviceId(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (androidId == null) {
            return "12356789";
        } else {
            try {
                // getBytes with no argument uses the platform default charset, so the bytes hashed
                // follow that charset.
                byte[] data = androidId.getBytes();
                MessageDigest m = MessageDigest.getInstance("MD5");
                m.update(data, 0, data.length);
                byte[] digest = m.digest();
                // BigInteger reads the 16 digest bytes as a signed two's-complement number, so abs
                // makes it non-negative before writing it in base 36 with digits 0-9 and a-z; the
                // length varies because leading zeros are not kept.
                return new BigInteger(digest).abs().toString(36);
            } catch (Exception ex) {
                if (ex != null) ex.printStackTrace();
            }
        }
        return androidId;
    }

    /**
     * Suppresses lint's API-level warning for this method; any exception gives 0.
     */
    @SuppressLint("NewApi")
    private long getTotalMemory(final Context context) {
        try {
            ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
            ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            activityManager.getMemoryInfo(mi);
            // 1048576 is 2^20, so bytes become whole megabytes, rounded down, for example
            // 3,221,225,472 bytes gives 3072.
            return mi.totalMem / 1048576L;
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    private long getCacheMemory(Context context) {
        try {
            // Adds the internal and external app cache directories before converting, so the
            // result counts both together; any exception during the walk gives 0.
            long cacheSize = getDirSize(context.getCacheDir()) + getDirSize(context.getExternalCacheDir());
            return cacheSize / 1048576L;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Walks the tree depth-first: each subdirectory adds its own recursive total and each regular
     * file adds its length, while null entries and entries that are neither are skipped. An empty
     * directory gives 0, and recursion depth grows with directory nesting.
     */
    public long getDirSize(File dir) {
        File[] files = ApptentiveFilesBridge.fileListFiles(dir);
        long size = 0;
        for (File file : files) {
            if (file != null && file.isDirectory()) {
                size += getDirSize(file);
            } else if (file != null && file.isFile()) {
                size += ApptentiveFilesBridge.fileLength(file);
            }
        }
        return size;
    }

    private long getFreeMemory(final Context context) {
        try {
            ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
            ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            activityManager.getMemoryInfo(mi);
            // Available memory as reported by ActivityManager, rounded down to whole megabytes.
            long availableMegs = mi.availMem / 1048576L;
            return availableMegs;
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Free space on the data partition in bytes is the number of available blocks times the block
     * size, then formatted.
     */
    public String getAvailableInternalMemorySize() {
        File path = Environment.getDataDirectory();
        StatFs stat = new StatFs(ApptentiveFilesBridge.fileGetPath(path));
        // The block values are stored in long variables before the multiplication, so the byte
        // product is computed in long arithmetic.
        long blockSize = stat.getBlockSize();
        long availableBlocks = stat.getAvailableBlocks();
        // For example 1,000,000 available blocks of 4096 bytes is 4,096,000,000 bytes, which
        // formatSize turns into "3,906MB".
        return formatSize(availableBlocks * blockSize);
    }

    public String getTotalInternalMemorySize() {
        File path = Environment.getDataDirectory();
        StatFs stat = new StatFs(ApptentiveFilesBridge.fileGetPath(path));
        long blockSize = stat.getBlockSize();
        long totalBlocks = stat.getBlockCount();
        // Uses the total block count rather than available blocks, so this is the partition's full
        // capacity.
        return formatSize(totalBlocks * blockSize);
    }

    /**
     * True only for the MEDIA_MOUNTED state; a read-only mount or any other state counts as
     * unavailable.
     */
    public boolean externalMemoryAvailable() {
        return android.os.Environment.getExternalStorageState().equals(
                android.os.Environment.MEDIA_MOUNTED);
    }

    /**
     * Returns the text "NaN" when storage is not mounted, so the row still shows a value.
     */
    public String getAvailableExternalMemorySize() {
        if (externalMemoryAvailable()) {
            File path = Environment.getExternalStorageDirectory();
            StatFs stat = new StatFs(ApptentiveFilesBridge.fileGetPath(path));
            long blockSize = stat.getBlockSize();
            long availableBlocks = stat.getAvailableBlocks();
            return formatSize(availableBlocks * blockSize);
        } else {
            return "NaN";
        }
    }

    /**
     * Same calculation as the available size but with the total block count, and the same "NaN"
     * when not mounted.
     */
    public String getTotalExternalMemorySize() {
        if (externalMemoryAvailable()) {
            File path = Environment.getExternalStorageDirectory();
            StatFs stat = new StatFs(ApptentiveFilesBridge.fileGetPath(path));
            long blockSize = stat.getBlockSize();
            long totalBlocks = stat.getBlockCount();
            return formatSize(totalBlocks * blockSize);
        } else {
            return "NaN";
        }
    }

    /**
     * Divides by 1024 at most twice, so MB is the largest unit and each step rounds down. Values
     * under 1024 keep no suffix, for example 512 gives "512".
     */
    public String formatSize(long size) {
        String suffix = null;

        if (size >= 1024) {
            suffix = "KB";
            // For example 5,368,709,120 bytes becomes 5,242,880 KB here and then 5120 MB after the
            // next division.
            size /= 1024;
            if (size >= 1024) {
                suffix = "MB";
                size /= 1024;
            }
        }

        StringBuilder resultBuffer = new StringBuilder(Long.toString(size));

        // Insert thousands separators
        int commaOffset = resultBuffer.length() - 3;
        while (commaOffset > 0) {
            resultBuffer.insert(commaOffset, ',');
            commaOffset -= 3;
        }

        // Suffix is appended with no space, giving strings such as "5,120MB".
        if (suffix != null) resultBuffer.append(suffix);
        return resultBuffer.toString();
    }

    /**
     * Called through the adapter listener passed in onCreate; opens the ads configuration screen
     * on top of this one.
     */
    @Override
    public void onAdsConfigClick() {
        Intent intent = new Intent(this, AdsConfigActivity.class);
        startActivity(intent);
    }
}
