package app.player3;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

public abstract class UserAgent {

    public static String buildUserAgent(Context context) {
        // "?" is reported when the package lookup throws. A null versionName from a found package
        // is concatenated as "null".
        String versionName = "?";
        try {
            String packageName = context.getPackageName();
            versionName = context.getPackageManager().getPackageInfo(packageName, 0).versionName;
        } catch (PackageManager.NameNotFoundException unused) {
        }
        String release = Build.VERSION.RELEASE;
        String baseOs = Build.VERSION.BASE_OS;
        String model = Build.MODEL;
        return "Sample Media SDK for Android/" + versionName + " (Linux; Android " + release + "; " + model + " Build/" + baseOs + ") ExoPlayerLib/1.5.1";
    }
}
